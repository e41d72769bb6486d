package com.fennenor.traffic.fever.moto.racing.adboost.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.util.List;

/**
 * Self ads of type "push" posted as notifications; tapping one opens the promoted app's store page.
 */
public class OptionPush {
    /**
     * Differs from Push's 1001, so the two kinds of notification never replace each other.
     */
    private static final int NOTIFICATION_ID = 1002;

    private OptionPush() {
    }

    public static OptionPush getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final OptionPush instance = new OptionPush();
    }

    /**
     * Whether the config keeps the optional push back right after a push.
     */
    public boolean hasMutex() {
        return AdConfig.getInstance().push_mutex;
    }

    /**
     * Due when pushes are on, a push ad is available and a day has passed since the last one.
     */
    public boolean hasOptPush() {
        long now = System.currentTimeMillis() / 1000;
        // Times are in seconds, as Push.DAY is. This gap is kept apart from the gap for the game's
        // own pushes.
        return SelfConstant.pushEnable && DataAdapter.hasAdDataByType("push")
                && now - AppStart.cache.getLong(SelfConstant.APP_LAST_OPT_PUSH_TIME) >= Push.DAY;
    }

    /**
     * Posts the next push ad; nothing while pushes are off.
     */
    public void show(Context context) {
        if (!SelfConstant.pushEnable) {
            DLog.d("adboost push is disabled");
            return;
        }
        // Moves the push rotation even when nothing gets posted below.
        SelfAdData ad = DataAdapter.getNextSelfAdData("push");
        if (ad == null) {
            return;
        }
        List<String> links = ActionUtils.getLinks(ad);
        // With no link nothing is posted and the last push time stays unchanged, so hasOptPush
        // stays due.
        if (links.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(0)));
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Push.notify(context, NOTIFICATION_ID, ad.title, ad.sdesc, intent);
        AppStart.cache.putLong(SelfConstant.APP_LAST_OPT_PUSH_TIME, System.currentTimeMillis() / 1000);
        DLog.d("adboost", "push", null, "show==>" + ad.pkgname);
        // Set on the served copy, so the show event reports the icon as the resource.
        ad.res = ad.icon;
        EventUtils.event("push", null, "show", ad);
    }
}
