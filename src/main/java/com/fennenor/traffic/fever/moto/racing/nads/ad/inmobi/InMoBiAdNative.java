/*
 * Loads an InMobi native ad for the placement encoded in adData.adId and, once a load has
 * succeeded, builds a native layout from the ad's title, description, call-to-action, icon and
 * primary view and places it in adLayout. loadAd creates an InMobiNative in loadingNative.
 * bindView hands that ad over to readyNative, destroying the previous one, and does nothing while
 * a load is still in progress. showNativeAd then runs inflation, content binding, click
 * registration and attachment in that order. The ready and loading flags from NativeAdAdapter are
 * set by the SDK listener and read by bindView and isReady, while taps on registered views reach
 * the SDK through onClick.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdClick;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;

import java.util.Map;

public class InMoBiAdNative extends NativeAdAdapter implements View.OnClickListener
{
    /**
     * Prefix for debug logs and for the error messages passed to adsListener.
     */
    private final String logTag="InMoBiAdNative";

    /**
     * Ad currently bound to the view; it is destroyed and replaced on the next bindView call that
     * finds no load in progress.
     */
    private InMobiNative readyNative=null;
    /**
     * Ad created by the latest loadAd; it stays here until bindView moves it into readyNative.
     */
    private InMobiNative loadingNative=null;

    /**
     * Outer layout of the inflated view; a tap on it reaches onClick but reports nothing to the
     * SDK.
     */
    private LinearLayout rootLayout;
    /**
     * Inflated layout that attachView adds to adLayout; it is also passed as the parent to
     * getPrimaryViewOfWidth.
     */
    private ViewGroup nativeRootView;

    /**
     * Holder that receives the SDK's primary view in bindContent.
     */
    private RelativeLayout mediaContainer;
    private ImageView mediaImage;
    private ImageView iconImage;
    private TextView titleText;
    private TextView descText;
    private TextView ctaText;

    /**
     * Second '_'-separated part of adData.adId, parsed as the numeric placement id.
     */
    private String adUnitId;
    /**
     * Set in onClick when mediaContainer is tapped; every path through onClick resets it to false
     * before returning.
     */
    private boolean clickPending;

    @Override
    public void loadAd() {
        // A pending load is destroyed, so its listener no longer touches adData and the
        // ready/loading flags. Only the newest InMobiNative is kept.
        if(loadingNative!=null){
            loadingNative.destroy();
            loadingNative=null;
        }

        try {
            // With no current activity no InMobiNative is made; loadingNative is already null, so
            // neither onAdStartLoad nor load runs and no error is reported.
            if(BaseAgent.currentActivity!=null){

                // The adId is split on '_', and the second part is the numeric placement id. For
                // example, "inmobi_1234567890" gives 1234567890. An id with no '_' throws here, and
                // the catch below reports it as a load error.
                String[] arr=adData.adId.split("_");
                if(arr.length>=1) {
                    adUnitId = arr[1];
                }

                // Long.parseLong throws NumberFormatException on a non-numeric or null part, reported
                // the same way.
                long placementId=Long.parseLong(adUnitId);
                // Each load gets a new listener from createEventListener; its callbacks ignore
                // which InMobiNative fired and update the shared ready and loading flags.
                loadingNative =new InMobiNative(BaseAgent.currentActivity, placementId, createEventListener());
            }
            if(loadingNative!=null){
                adsListener.onAdStartLoad(adData);
                // loading is set before load(), so an SDK callback that clears it has the last word.
                loading=true;
                loadingNative.load();
            }
        }catch (Exception e){
            e.printStackTrace();
            adsListener.onAdError(adData,logTag+" start load error",e);
        }
    }

    @Override
    public void bindView(String page) {
        adData.page=page;
        // A load still in progress keeps its ad in the loading slot until it succeeds.
        if(loading){
            return;
        }

        // The previously shown ad is destroyed before the new one takes its place, so at most one
        // shown ad is held at a time.
        if(readyNative !=null){
            readyNative.destroy();
            readyNative =null;
        }

        // If no loadAd came before this call, loadingNative is null and readyNative ends up null,
        // so nothing is shown.
        readyNative =loadingNative;
        loadingNative=null;

        if(readyNative !=null&& readyNative.isReady()){
            // Both the SDK's isReady and the adapter's ready flag must be true; ready is cleared
            // before showing, so one load result is shown once.
            if(ready){
                ready=false;
                if(DLog.isDebug()){
                    DLog.d(logTag+" show native");
                }
                showNativeAd();
            }
        }else{
            if(DLog.isDebug()){
                DLog.d(logTag+" inMobiNative=null");
            }
        }
    }

    /**
     * Reflects the flag set in onAdLoadSucceeded and cleared on load failure, on full-screen
     * display and when bindView shows the ad.
     */
    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    /**
     * The steps depend on each other: bindContent and setClickListeners use the views found by
     * inflateView, and attachView adds the filled layout. An exception in any step skips the later
     * steps and is reported as a show error.
     */
    private void showNativeAd() {
        try{
            inflateView();//1.inflate View
            bindContent();//2.bind Content
            setClickListeners();//3. assign viewListener
            attachView();//4.add to container
        }catch (Exception e){
            e.printStackTrace();
            adsListener.onAdError(adData,logTag + " show error", e);
        }
    }

    private void inflateView() {
        LayoutInflater inflater= (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the view fields keep their earlier values; on a first show they are
        // null, and the NullPointerException in the next step is caught in showNativeAd.
        if (inflater == null) {
            return;
        }
        DLog.d(logTag + "__initView...");
        // The layout is inflated without a parent, so its size comes from the designWidth and
        // designHeight params set below, which assume a RelativeLayout parent.
        nativeRootView = (ViewGroup) inflater.inflate(R.layout.simgamestrafficfever_native_2, null);

        RelativeLayout.LayoutParams relativeLayoutParams =new RelativeLayout.LayoutParams(designWidth,designHeight);
        relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nativeRootView.setLayoutParams(relativeLayoutParams);

        rootLayout= nativeRootView.findViewById(R.id.simgamestrafficfever_rootLayout);

        iconImage =nativeRootView.findViewById(R.id.simgamestrafficfever_nativeAdIcon);
        titleText=nativeRootView.findViewById(R.id.simgamestrafficfever_nativeAdTitle);
        descText =nativeRootView.findViewById(R.id.simgamestrafficfever_nativeAdDesc);
        mediaImage =nativeRootView.findViewById(R.id.simgamestrafficfever_nativeAdMedia);
        mediaContainer =nativeRootView.findViewById(R.id.simgamestrafficfever_view);
        ctaText =nativeRootView.findViewById(R.id.simgamestrafficfever_nativeAdCallToAction);

    }

    /**
     * The ad is checked again, because showNativeAd also runs the later steps without it; if it is
     * not ready, the labels stay empty but the layout is still attached.
     */
    private void bindContent() {
        if(readyNative !=null&& readyNative.isReady()){
            DLog.d(logTag+"__assignView get to view add Content...");

            String title= readyNative.getAdTitle();
            String desc= readyNative.getAdDescription();
            String callToAction= readyNative.getAdCtaText();
            String iconImgUrl= readyNative.getAdIconUrl();

            // The primary view is 320 scaled by screen density; for example, a density of 2.0
            // gives 640 px.
            int mediaWidth=(int)(320*AdSize.density);
            //生成逻辑view
            View primaryView= readyNative.getPrimaryViewOfWidth(BaseAgent.currentActivity,
                    mediaContainer,nativeRootView,mediaWidth);
            //添加逻辑view到局部容器内
            mediaContainer.setVisibility(View.VISIBLE);
            mediaContainer.addView(primaryView);
            titleText.setText(title);
            descText.setText(desc);
            ctaText.setText(callToAction);
            // The icon URL is loaded into both iconImage and mediaImage, so mediaImage shows the
            // icon rather than the primary view.
            ImgLoader.getInstance().loadImg(iconImgUrl,iconImage);
            ImgLoader.getInstance().loadImg(iconImgUrl,mediaImage);
        }
    }

    /**
     * Removing all views first keeps a single native ad inside adLayout; if adLayout is null, the
     * view is built but never added.
     */
    private void attachView() {
        if(adLayout!=null){
            adLayout.removeAllViews();
            adLayout.addView(nativeRootView);
            DLog.d(logTag +"__addView...");
        }
    }

    private void setClickListeners() {
        DLog.d(logTag +"__addViewListener "+" to  view add Listener...");
        // Mode 4 is the default when AdClick has no instance.
        int clickMode=4;
        AdClick adClick=AdClick.getInstance();
        if(adClick!=null){
            // clickCtrl picks which child views take taps for this network and format.
            clickMode=adClick.clickCtrl("inmobi","native");
        }

        // the root layout swallows clicks outside the registered views; mode 0 falls back to mode 5
        if(clickMode!=0){
            rootLayout.setOnClickListener(this);
        }else{
            clickMode=5;
        }

        // Each mode registers a set of child views, from two in modes 1 and 2 up to all six in
        // mode 5; a value outside 0 to 5 registers none, so only the root layout listens.
        switch (clickMode){
            case 1:
                ctaText.setOnClickListener(this);
                mediaImage.setOnClickListener(this);
                break;
            case 2:
                mediaContainer.setOnClickListener(this);
                ctaText.setOnClickListener(this);
                break;
            case 3:
                mediaImage.setOnClickListener(this);
                iconImage.setOnClickListener(this);
                ctaText.setOnClickListener(this);
                break;
            case 4:
                mediaContainer.setOnClickListener(this);
                iconImage.setOnClickListener(this);
                mediaImage.setOnClickListener(this);
                ctaText.setOnClickListener(this);
                break;
            case 5:
                mediaContainer.setOnClickListener(this);
                iconImage.setOnClickListener(this);
                titleText.setOnClickListener(this);
                descText.setOnClickListener(this);
                mediaImage.setOnClickListener(this);
                ctaText.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the root layout only clears clickPending and reports nothing.
        if(view==rootLayout){
            if (clickPending) {
                clickPending = false;
            }
            return;
        }

        // mediaContainer is the only view checked here; its click is reported in this block alone.
        View[] clickViews=new View[]{mediaContainer};
        for (View clicked : clickViews) {
            if (view != null && view == clicked) {
                clickPending = true;
                break;
            }
        }

        // This branch and the final one make the same SDK call, so mediaContainer and the other
        // registered views lead to the same landing-page action.
        if (clickPending) {
            clickPending = false;
           // After bindView has handed over a null ad, taps do nothing.
           if(readyNative !=null){
               readyNative.reportAdClickAndOpenLandingPage();
           }
           return;
        }

        // Every other registered child view reports a click and opens the landing page.
        if(readyNative !=null){
            readyNative.reportAdClickAndOpenLandingPage();
        }
    }

    /**
     * Builds the listener given to each InMobiNative; it maps SDK events onto the ready and
     * loading flags and onto adsListener calls.
     */
    private NativeAdEventListener createEventListener() {
        return new NativeAdEventListener() {

            @Override
            public void onAdFullScreenDismissed(@NonNull InMobiNative inMobiNative){
                super.onAdFullScreenDismissed(inMobiNative);

                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdFullScreenDismissed");
                }

                // Closing the ad's full-screen view is reported as the ad closing; the flags are
                // left as they are.
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdFullScreenWillDisplay(@NonNull InMobiNative inMobiNative){
                super.onAdFullScreenWillDisplay(inMobiNative);

                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdFullScreenWillDisplay");
                }
            }

            @Override
            public void onAdFullScreenDisplayed(@NonNull InMobiNative inMobiNative){
                super.onAdFullScreenDisplayed(inMobiNative);

                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdFullScreenDisplayed");
                }

                // Full-screen display clears both flags, so isReady returns false until another
                // load succeeds.
                ready=false;
                loading=false;

                adsListener.onAdShow(adData);
            }

            @Override
            public void onUserWillLeaveApplication(@NonNull InMobiNative inMobiNative) {
                super.onUserWillLeaveApplication(inMobiNative);
                if(DLog.isDebug()){
                    DLog.d(logTag+" onUserWillLeaveApplication");
                }
            }

            @Override
            public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
                super.onAdImpressed(inMobiNative);
                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdImpressed");
                }
            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative) {
                super.onAdClicked(inMobiNative);

                // Both onAdClicked overloads forward the same adsListener.onAdClicked call.
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {
                super.onAdStatusChanged(inMobiNative);

                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdStatusChanged");
                }
            }

            @Override
            public void onAdFetchSuccessful(@NonNull InMobiNative inMobiNative,
                                                @NonNull AdMetaInfo adMetaInfo) {
                super.onAdFetchSuccessful(inMobiNative,adMetaInfo);

                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdFetchSuccessful");
                }
            }

            @Override
            public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative,
                                              @NonNull AdMetaInfo adMetaInfo) {
                super.onAdLoadSucceeded(inMobiNative,adMetaInfo);
                if(DLog.isDebug()){
                    DLog.d(logTag+" onAdLoadSucceeded");
                }

                // bindView needs ready set before it shows the ad, and clearing loading stops
                // bindView from returning early.
                ready=true;
                loading=false;

                adsListener.onAdLoadSucceeded(adData);
            }


            @Override
            public void onAdLoadFailed(@NonNull InMobiNative inMobiNative,
                                           @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiNative,inMobiAdRequestStatus);

                ready=false;
                loading=false;

                InMobiAdRequestStatus.StatusCode codeType=inMobiAdRequestStatus.getStatusCode();
                // NO_FILL is reported as no ad found; any other status becomes an error combining
                // the SDK message with the status code.
                if(codeType== InMobiAdRequestStatus.StatusCode.NO_FILL){
                    adsListener.onAdNoFound(adData);
                }else{
                    adsListener.onAdError(adData,inMobiAdRequestStatus.getMessage()+" Code: "+codeType,null);
                }

            }

            @Override
            public void onAdClicked(@NonNull InMobiNative inMobiNative, Map<Object, Object> map) {
                super.onAdClicked(inMobiNative, map);

                adsListener.onAdClicked(adData);
            }


            @Override
            public void onRequestPayloadCreated(byte[] impressionId){
                super.onRequestPayloadCreated(impressionId);
                if(DLog.isDebug()){
                    DLog.d(logTag+" onRequestPayloadCreated");
                }
            }

            @Override
            public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus){
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
                if(DLog.isDebug()){
                    DLog.d(logTag+" onRequestPayloadCreationFailed");
                }
            }
        };
    }

}
