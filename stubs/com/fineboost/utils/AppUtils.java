// Replacement for the maker's com.fineboost.utils.AppUtils (library not served by any registry):
// installed-package check and manifest meta-data reads through PackageManager.
package com.fineboost.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {

    public static boolean isInstallPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The application's meta-data value as text (numbers included), null when absent. */
    public static String getMetaDataInApp(Context context, String key) {
        Object value = metaData(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The application's integer meta-data value, 0 when absent. */
    public static int getMetaDataByInt(Context context, String key) {
        return metaData(context).getInt(key);
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle data = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return data != null ? data : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
