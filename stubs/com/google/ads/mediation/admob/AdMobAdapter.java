// Stand-in for the Google Mobile Ads SDK's AdMob mediation adapter (ad service, not rebuilt):
// the key under which AdRequest.Builder keeps the network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
