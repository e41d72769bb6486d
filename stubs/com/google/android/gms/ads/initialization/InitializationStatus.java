// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): the result handed to the init listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
