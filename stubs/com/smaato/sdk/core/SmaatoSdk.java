// Stand-in for the Smaato SDK entry point (com.smaato.sdk.core.SmaatoSdk): keeps the publisher id and the
// user's age (targeting data a real SDK would send with requests); no network.
package com.smaato.sdk.core;

import android.app.Application;

public final class SmaatoSdk {
    private static String publisherId;
    private static Integer age;

    public static void init(Application application, Config config, String publisherId) {
        SmaatoSdk.publisherId = publisherId;
    }

    public static void setAge(Integer age) {
        SmaatoSdk.age = age;
    }

    /** Null until init. */
    public static String getPublisherId() {
        return publisherId;
    }

    /** The SDK version this stand-in takes the place of. */
    public static String getVersion() {
        return "21.3.6";
    }
}
