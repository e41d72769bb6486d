// Stand-in for the Smaato SDK's InterstitialRequestError (a failed interstitial request; the stand-in's never fail).
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
}
