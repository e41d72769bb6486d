/*
 * Listens for package-added broadcasts once register is called, using the context given at
 * construction. It adds each new package name to Constant.INSTALL_PACKAGE_NAMES without
 * duplicates. It then runs TaskUtils.checkTask with no listener, so the listener the game set, if
 * any, rewards tasks this install completed.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.TaskUtils;

/**
 * Hears apps being installed while the game runs, notes them for the install tasks and checks the
 * tasks at once.
 */
public class PackageReceiver extends BroadcastReceiver {
    private final Context context;

    public PackageReceiver(Context context) {
        this.context = context;
    }

    public void register() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // The package-added broadcast carries its package as a "package:" data URI, so a filter
        // without this scheme would match none.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        DLog.d("adboost", "package", null, "installed==>" + packageName);
        if (!Constant.INSTALL_PACKAGE_NAMES.contains(packageName)) {
            Constant.INSTALL_PACKAGE_NAMES.add(packageName);
        }
        TaskUtils.checkTask(null);
    }
}
