// Stand-in for the InMobi SDK's AdMetaInfo (facts about a served ad); the stand-in's ads carry none.
package com.inmobi.ads;

public class AdMetaInfo {
}
