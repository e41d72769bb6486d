// Stand-in for the Smaato SDK's AutoReloadInterval (the stand-in banner never reloads itself).
package com.smaato.sdk.banner.ad;

public enum AutoReloadInterval { DISABLED }
