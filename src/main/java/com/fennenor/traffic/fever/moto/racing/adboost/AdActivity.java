/*
 * Hosts one self-promotion screen per launch. View types 2 to 4 hand the whole lifecycle to a
 * model view. Otherwise the activity builds the exit or interstitial page itself from a layout and
 * a SelfAdData: it picks the ad (the next interstitial from DataAdapter, or the icon ad serialized
 * in the intent), fills the ad block in bindAd, and reports each step both as a broadcast and as
 * an analytics event through event(). The static interstitial field lets hideInterstitial close
 * the plain interstitial from outside, and onDestroy clears it.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ImgLoader;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfImageInfo;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.BaseModelView;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.DetailModelView;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.MoreModelView;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

/**
 * Shows one self-promotion screen, chosen by the extra "view_type": 1 the interstitial (the exit
 * page when "page" is "exit", the tapped icon's ad when "icon_show"), 2 and 3 the offer detail
 * page, 4 the "more games" list. What happens is broadcast as
 * "&lt;package&gt;.&lt;type&gt;.&lt;event&gt;:&lt;unique_id&gt;" for the adapter's receiver; the web pages
 * send their own.
 */
public class AdActivity extends Activity {
    /** The interstitial page on screen, if any. */
    private static AdActivity interstitial;
    /**
     * Set only for view types 2, 3 and 4. When it is non-null, every lifecycle call below is
     * forwarded to it and the native page fields stay unused.
     */
    private BaseModelView modelView;
    /**
     * Appended to every broadcast so the receiver can match this screen; when the extra is absent,
     * Java string concatenation makes the suffix ":null".
     */
    private String uniqueId;
    /**
     * Broadcast and event type of the native screens: interstitial, exit or icon.
     */
    private String type;
    /**
     * The "page" extra; it selects the exit layout and is passed on to logs and events.
     */
    private String page;
    private SelfAdData adData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        uniqueId = intent.getStringExtra("unique_id");
        // A missing extra defaults to 1, the native exit or interstitial path.
        int viewType = intent.getIntExtra("view_type", 1);
        if (viewType == 2 || viewType == 3) {
            modelView = new DetailModelView();
        } else if (viewType == 4) {
            modelView = new MoreModelView();
        }
        // Model views build their own content, so all of the native page setup below is skipped.
        if (modelView != null) {
            modelView.onCreate(this, savedInstanceState);
            return;
        }

        page = intent.getStringExtra("page");
        if ("exit".equals(page)) {
            type = "exit";
            // The exit page carries an ad only when it is asked for one; otherwise adData stays
            // null and bindAd hides the ad block.
            if (intent.getBooleanExtra("show_ad", false)) {
                adData = DataAdapter.getNextSelfAdData("interstitial");
            }
            setContentView(R.layout.simgamestrafficfever_exit_1);
            findViewById(R.id.simgamestrafficfever_yesBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer("exit");
                }
            });
            findViewById(R.id.simgamestrafficfever_noBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer("no");
                }
            });
        } else {
            if (intent.getBooleanExtra("icon_show", false)) {
                type = "icon";
                adData = (SelfAdData) intent.getSerializableExtra("icon_data");
            } else {
                type = "interstitial";
                adData = DataAdapter.getNextSelfAdData("interstitial");
                // Only the plain interstitial registers itself here, so hideInterstitial never
                // closes an icon or exit page.
                interstitial = this;
            }
            // Nothing to show: closing at once still tells the receiver the ad closed.
            if (adData == null) {
                finish();
                return;
            }
            setContentView(R.layout.simgamestrafficfever_interstitial_p);
            findViewById(R.id.simgamestrafficfever_closeBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Runs for both layouts, so each must contain the views bindAd looks up; "displayed" is
        // sent even when the exit page has no ad.
        bindAd();
        send("displayed");
    }

    /**
     * Fills the ad part of the layout, or hides it when there is no ad.
     */
    private void bindAd() {
        View adLayout = findViewById(R.id.simgamestrafficfever_adLayout);
        if (adData == null) {
            adLayout.setVisibility(View.GONE);
            return;
        }
        // res starts as the icon name and is replaced by the chosen image's URL whenever a large
        // image is shown.
        adData.res = adData.icon;
        ImageView image = findViewById(R.id.simgamestrafficfever_adImageView);
        // Guarded so that a layout without the large image view still gets its icon, title and
        // text.
        if (image != null) {
            // An image tagged for the current orientation ("p" or "l") is preferred, with any
            // random image as the fallback. For example, in landscape with only "p" images, a
            // random "p" image is used; with no images at all, the view is hidden.
            boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            SelfImageInfo info = adData.getRandomImageByType(portrait ? "p" : "l");
            if (info == null) {
                info = adData.getRandomImage();
            }
            if (info != null) {
                adData.res = info.imgurl;
                ImgLoader.getInstance().loadImg(Constant.getUrlResource(Constant.currentDomain, info.imgurl), image);
            } else {
                image.setVisibility(View.GONE);
            }
        }
        ImgLoader.getInstance().loadImg(adData.iconurl, (ImageView) findViewById(R.id.simgamestrafficfever_adIcon));
        ((TextView) findViewById(R.id.simgamestrafficfever_adTitle)).setText(adData.title);
        ((TextView) findViewById(R.id.simgamestrafficfever_adDesc)).setText(adData.sdesc);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        };
        // The whole ad block and the install button share one handler, so both count as the same
        // click.
        adLayout.setOnClickListener(click);
        findViewById(R.id.simgamestrafficfever_installBtn).setOnClickListener(click);
        // Logged only when an ad was bound, unlike the "displayed" broadcast.
        event("show");
    }

    private void onAdClick() {
        // Opens the ad's target first, then reports the click; the activity itself stays open.
        ActionUtils.gotoAction(this, adData, type);
        send("clicked");
        event("click");
    }

    /**
     * Used by both exit buttons and by back. The answer is broadcast before finishing, so the
     * "dismissed" from onDestroy comes after it.
     */
    private void answer(String event) {
        send(event);
        finish();
    }

    private void send(String event) {
        // Example: package p, type exit, event no and id 7 give the action "p.exit.no:7".
        sendBroadcast(new Intent(getPackageName() + "." + type + "." + event + ":" + uniqueId));
    }

    private void event(String action) {
        try {
            // adData is dereferenced here; callers reach this only with an ad bound, and any
            // exception is logged rather than thrown.
            DLog.d("adboost", type, page, action + "==>" + adData.pkgname);
            // The analytics call is made only when SelfConstant reports a data agent.
            if (SelfConstant.hasDataAgent) {
                EventUtils.event(type, page, action, adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (modelView != null) {
            modelView.onResume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (modelView != null) {
            modelView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onBackPressed() {
        if (modelView != null) {
            // The activity closes only when the model view did not handle back itself.
            if (!modelView.onBackPressed()) {
                super.onBackPressed();
            }
        } else if ("exit".equals(type)) {
            // Backing out of the exit page answers "no".
            answer("no");
        } else {
            super.onBackPressed();
        }
    }

    /** Closes the interstitial page on screen; it reports its close as its close button does. */
    public static void hideInterstitial() {
        // Does nothing when no interstitial is registered; finishing leads to onDestroy and its
        // "dismissed" broadcast.
        if (interstitial != null) {
            interstitial.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer interstitial opened in
        // the meantime stays registered.
        if (interstitial == this) {
            interstitial = null;
        }
        if (modelView != null) {
            modelView.onDestroy();
        } else {
            // Every native page ends with "dismissed", including one finished at once for lack of
            // an ad; the "close" event needs a bound ad.
            send("dismissed");
            if (adData != null) {
                event("close");
            }
        }
        super.onDestroy();
    }
}
