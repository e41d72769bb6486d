/*
 * Wraps an InMobi banner view for the app's BannerAdAdapter. loadAd makes sure the InMobi SDK is
 * initialized and takes the placement number from adData.adId. It then builds a new fixed-size
 * banner on the current activity and starts a load, and getBannerView hands that view to the
 * caller. The listener field turns InMobi load results and clicks into adsListener events and
 * keeps the inherited ready and loading flags current; most other callbacks only log in debug
 * builds. isReady reports the ready flag.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;

import java.util.Map;

public class InMoBiAdBanner extends BannerAdAdapter {

    private InMobiBanner banner;
    private final String label = "InMoBi banner";
    private String placementId;

    /**
     * A single listener instance is attached to every banner that createBanner builds.
     */
    private BannerAdEventListener eventListener = new BannerAdEventListener() {
        @Override
        public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdFetchFailed(inMobiBanner, inMobiAdRequestStatus);
            if (DLog.isDebug())
                DLog.d(label + " onAdFetchFailed");
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
            if (DLog.isDebug())
                DLog.d(label + " onAdDisplayed");
            // Display consumes the loaded banner, so isReady reports false until the next load
            // succeeds.
            ready = false;
            loading = false;
        }

        @Override
        public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            if (DLog.isDebug())
                DLog.d(label + " onAdDismissed");
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
            if (DLog.isDebug())
                DLog.d(label + " onUserLeftApplication");
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiBanner, map);
            if (DLog.isDebug())
                DLog.d(label + " onRewardsUnlocked");
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiBanner, adMetaInfo);
            if (DLog.isDebug())
                DLog.d(label + " onAdFetchSuccessful");
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);
            // ready is set before adsListener is told, so a caller that checks isReady inside
            // onAdLoadSucceeded sees true.
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
            ready = false;
            loading = false;
            InMobiAdRequestStatus.StatusCode code = inMobiAdRequestStatus.getStatusCode();
            // NO_FILL goes to onAdNoFound instead of an error. Every other status goes to
            // onAdError as the InMobi message followed by " Code: " and the status name.
            if (code == InMobiAdRequestStatus.StatusCode.NO_FILL) {
                adsListener.onAdNoFound(adData);
            } else
                adsListener.onAdError(adData, inMobiAdRequestStatus.getMessage() + " Code: " + code, null);
        }

        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);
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

    @Override
    public void loadAd() {
        try {
            if (!InMoBiAdSdk.init)
                InMoBiAdSdk.initAd();


            // The placement is the second underscore-separated segment: "x_1234" splits to ["x",
            // "1234"] and gives 1234. A non-numeric segment makes parseLong throw, and the catch
            // below turns that into onAdError.
            String[] splitArray = adData.adId.split("_");
            if (splitArray.length >= 1)
                placementId = splitArray[1];
            long adplacement = Long.parseLong(placementId);
            // A zero or negative placement is skipped silently: no banner is built and no
            // adsListener event fires.
            if (adplacement > 0) {
                createBanner(adplacement);
                // banner is null when there is no current activity; then no load starts and
                // nothing is reported.
                if (banner != null) {
                    // loading is raised here and lowered only by the load callbacks or the display
                    // callback.
                    loading = true;
                    banner.load();
                    if (DLog.isDebug())
                        DLog.d(label + " start load");
                    adsListener.onAdStartLoad(adData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from init, parsing or the load call is reported under this label
            // together with the exception.
            adsListener.onAdError(adData, label + " start load error", e);
        }
    }

    private void createBanner(long adplacement) {
        // The old reference is dropped so each load gets a new InMobiBanner. A caller still
        // holding the view from an earlier getBannerView keeps the old instance.
        if (banner != null) {
            banner = null;
        }
        if (BaseAgent.currentActivity != null) {
            banner = new InMobiBanner(BaseAgent.currentActivity, adplacement);
            banner.setListener(eventListener);
            // Sized at 320 by 50 units scaled by AdSize.density; for example, density 2.0 gives
            // 640 by 100 pixels.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (320 * AdSize.density), (int) (50 * AdSize.density));
            banner.setLayoutParams(params);
            // With auto refresh off, a new ad comes only from another loadAd call.
            banner.setEnableAutoRefresh(false);
            banner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
        }
    }

    @Override
    public View getBannerView() {
        // Null before any banner was built, or when the last createBanner found no current
        // activity.
        return banner;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "inmobi";
    }
}
