// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): called when start-up completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
