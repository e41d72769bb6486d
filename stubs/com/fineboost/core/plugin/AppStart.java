// Replacement for the maker's core library class com.fineboost.core.plugin.AppStart (not served by any registry):
// the application and the key-value cache, both set by the app's BaseApplication when it starts.
package com.fineboost.core.plugin;

import android.app.Application;

public class AppStart {
    public static Application mApp;
    public static Cache cache;
}
