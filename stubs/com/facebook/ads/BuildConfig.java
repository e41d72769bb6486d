// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): its build constants,
// read by reflection in NGAdsAgent's version check.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "5.10.1";
}
