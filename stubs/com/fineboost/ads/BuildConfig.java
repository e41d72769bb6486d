// Stand-in for the maker's ad network SDK (ad service, not rebuilt): its build constants,
// read by reflection in NGAdsAgent's version check.
package com.fineboost.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "1.0.8";
}
