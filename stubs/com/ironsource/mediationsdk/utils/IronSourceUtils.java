// Stand-in for the ironSource SDK's IronSourceUtils (only the version query is used).
package com.ironsource.mediationsdk.utils;

public final class IronSourceUtils {
    /** The SDK version this stand-in takes the place of. */
    public static String getSDKVersion() {
        return "6.17.0";
    }
}
