package com.fennenor.traffic.fever.moto.racing;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Cache;
import com.fineboost.core.plugin.Constant;

import java.io.File;

/**
 * The application the manifest names. It sets up the core before any activity starts: the
 * application and cache in AppStart, the start time and count the ad rules read, and the folder
 * downloaded images go to.
 */
public class BaseApplication extends Application {

    /**
     * The application and the cache are set first: every later step and every activity reads them
     * through AppStart.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AppStart.mApp = this;
        AppStart.cache = new Cache(this);
        // The count is what the condition rules call "start".
        AppStart.cache.putInt("app_start_count", AppStart.cache.getInt("app_start_count") + 1);
        Constant.appStartTime = System.currentTimeMillis();
        File dir = new File(getFilesDir(), "public");
        dir.mkdirs();
        // The path ends with a separator, so a file name can be appended directly.
        Constant.publicResourceDir = dir.getAbsolutePath() + File.separator;
    }

    /**
     * Closes the activity on screen, then ends the process.
     */
    public static void exitApp() {
        Activity activity = BaseAgent.currentActivity;
        if (activity != null) {
            activity.finish();
        }
        // finish() only asks the activity to close, and the kill follows at once, so its onDestroy
        // may never run.
        Process.killProcess(Process.myPid());
    }
}
