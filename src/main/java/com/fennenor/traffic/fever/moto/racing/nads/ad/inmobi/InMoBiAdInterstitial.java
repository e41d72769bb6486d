/*
 * Wraps an InMobi interstitial for the app's InterstitialAdAdapter. loadAd needs a current
 * activity: it makes sure the InMobi SDK is initialized, reads the placement number from
 * adData.adId, creates a new InMobiInterstitial with a fresh listener and starts loading. show
 * records the page on adData and asks InMobi to present the ad. The listener turns load, display,
 * dismiss and click callbacks into adsListener events and maintains the inherited ready and
 * loading flags; its remaining callbacks only log in debug builds.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

import java.util.Map;

public class InMoBiAdInterstitial extends InterstitialAdAdapter {
    /**
     * Replaced by each loadAd that finds a current activity; otherwise the previous instance
     * stays.
     */
    private InMobiInterstitial interstitial;
    private final String label = "InMoBiAdInterstitial";
    private String placementId;

    @Override
    public void loadAd() {
        try {
            // Without a current activity, init, placement parsing and construction are all
            // skipped.
            if (BaseAgent.currentActivity != null) {
                if (!InMoBiAdSdk.init)
                    InMoBiAdSdk.initAd();
                // The placement is the second underscore-separated segment, so "x_5678" gives
                // 5678. A non-numeric value makes parseLong throw into the catch below.
                String[] splitArray = adData.adId.split("_");
                if (splitArray.length >= 1)
                    placementId = splitArray[1];
                long adplacement = Long.parseLong(placementId);
                interstitial = new InMobiInterstitial(BaseAgent.currentActivity, adplacement, createAdListener());
            }
            // This check sits outside the activity branch. With no activity, an interstitial
            // created by an earlier loadAd is loaded again; if none was ever created, nothing
            // happens and no event fires.
            if (interstitial != null) {
                loading = true;
                interstitial.load();
                adsListener.onAdStartLoad(adData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            adsListener.onAdError(adData, label + " start load error", e);
        }
    }

    @Override
    public void show(String page) {
        try {
            if (interstitial != null) {
                // The page is stored on adData before showing, so the adData passed with display
                // events carries it.
                adData.page = page;
                // Does nothing if loadAd never created an interstitial; show itself does not
                // consult ready.
                interstitial.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from show are reported as an adsListener error, not propagated to the
            // caller.
            adsListener.onAdError(adData, label + "show  is error", e);
        }
    }

    @Override
    public boolean isReady() {
        // Only the listener changes ready: true after a load succeeds, false after display,
        // display failure or load failure.
        return ready;
    }

    private InterstitialAdEventListener createAdListener() {
        // Each call builds a new listener, one for each InMobiInterstitial that loadAd creates.
        return new InterstitialAdEventListener() {
            @Override
            public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdFetchFailed(inMobiInterstitial, inMobiAdRequestStatus);
                if (DLog.isDebug())
                    DLog.d(label + " onAdFetchFailed");
            }

            @Override
            public void onAdWillDisplay(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
                if (DLog.isDebug())
                    DLog.d(label + " onAdWillDisplay");
            }

            @Override
            public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdDisplayed(inMobiInterstitial, adMetaInfo);
                if (DLog.isDebug())
                    DLog.d(label + " onAdDisplayed");
                // Display consumes the ad, so ready is cleared before onAdShow, and another loadAd
                // is needed before the next show.
                ready = false;
                loading = false;
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                if (DLog.isDebug())
                    DLog.d(label + " onAdDisplayFailed");
                // A display failure also clears both flags and is reported as an error with no
                // throwable.
                ready = false;
                loading = false;
                adsListener.onAdError(adData, label + " is onAdDisplayFailed ", null);
            }

            @Override
            public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                if (DLog.isDebug())
                    DLog.d(label + " onAdDismissed");
                // Dismissal only notifies adsListener; the flags were already cleared when the ad
                // was displayed.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
                if (DLog.isDebug())
                    DLog.d(label + " onUserLeftApplication");
            }

            @Override
            public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                if (DLog.isDebug())
                    DLog.d(label + " onRewardsUnlocked");
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);
                if (DLog.isDebug())
                    DLog.d(label + " onAdFetchSuccessful");
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);
                if (DLog.isDebug())
                    DLog.d(label + " onAdLoadSucceeded");
                // The flags change before adsListener is called, so isReady returns true inside
                // its onAdLoadSucceeded.
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                ready = false;
                loading = false;
                InMobiAdRequestStatus.StatusCode code = inMobiAdRequestStatus.getStatusCode();
                // NO_FILL goes to onAdNoFound; any other status becomes onAdError with the InMobi
                // message followed by " Code: " and the status name.
                if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                    adsListener.onAdNoFound(adData);
                } else
                    adsListener.onAdError(adData, inMobiAdRequestStatus.getMessage() + " Code: " + code, null);
            }

            @Override
            public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
                if (DLog.isDebug())
                    DLog.d(label + " onRequestPayloadCreated");
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                if (DLog.isDebug())
                    DLog.d(label + " onRequestPayloadCreationFailed");
            }
        };
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
