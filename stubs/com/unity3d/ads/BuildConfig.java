// Stand-in for the Unity Ads SDK (ad service, not rebuilt): its build constants,
// read by reflection in NGAdsAgent's version check.
package com.unity3d.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "3.4.8";
}
