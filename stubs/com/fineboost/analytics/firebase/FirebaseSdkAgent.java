// Replacement for the maker's Firebase wrapper com.fineboost.analytics.firebase.FirebaseSdkAgent (library
// not served by any registry). A small local Firebase: e-mail accounts, the signed-in user and database
// paths (JSON text) kept in SharedPreferences, remote config through RemoteConfigs. Google and Facebook
// sign-in are sign-in services: plain stand-ins that answer as a cancelled sign-in. Every answer comes
// on the main thread.
package com.fineboost.analytics.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fineboost.analytics.modle.CurrentUser;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.EncryptUtils;
import com.fineboost.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Map;
import java.util.UUID;

/**
 * Sign-in, accounts and database paths live only in this app's preferences in this stub, so
 * nothing is shared across devices or installs as it is with Firebase.
 */
public class FirebaseSdkAgent {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final String KEY_UID = "current_uid";
    private static final String KEY_EMAIL = "current_email";
    /** The sign-in started with Google or Facebook, waiting for its activity result. */
    private static SignCallBack pendingSignIn;

    public static CurrentUser getCurrentUser() {
        String uid = prefs().getString(KEY_UID, null);
        if (uid == null) return null;
        CurrentUser user = new CurrentUser();
        user.uid = uid;
        user.email = prefs().getString(KEY_EMAIL, null);
        return user;
    }

    public static void signOut() {
        prefs().edit().remove(KEY_UID).remove(KEY_EMAIL).apply();
    }

    public static void createUserWithEmailAndPassword(String email, String password, final SignCallBack callBack) {
        if (prefs().contains(accountKey(email))) {
            fail(callBack, "The email address is already in use by another account.");
            return;
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        prefs().edit().putString(accountKey(email), uid + ":" + EncryptUtils.encryptMD5(password)).apply();
        signIn(uid, email, callBack);
    }

    public static void signInWithEmailAndPassword(String email, String password, SignCallBack callBack) {
        String account = prefs().getString(accountKey(email), null);
        if (account == null || !account.endsWith(":" + EncryptUtils.encryptMD5(password))) {
            fail(callBack, "The email address or the password is wrong.");
            return;
        }
        signIn(account.substring(0, account.indexOf(':')), email, callBack);
    }

    public static void signInWithGoogle(Activity activity, SignCallBack callBack) {
        startSignIn(callBack);
    }

    /**
     * In this stub the request code, result code and intent are ignored and any pending sign-in
     * ends as cancelled, whereas real Google sign-in reads the account from the returned intent.
     */
    public static void signInWithGoogleOnActivityResult(int requestCode, int resultCode, Intent data) {
        finishSignIn();
    }

    public static void signInWithFacebook(Activity activity, SignCallBack callBack) {
        startSignIn(callBack);
    }

    /**
     * Facebook's result is ignored in the same way: any pending sign-in is ended as cancelled, not
     * read from the intent.
     */
    public static void signInWithFacebookOnActivityResult(int requestCode, int resultCode, Intent data) {
        finishSignIn();
    }

    public static boolean writeCurrentUserConfigs(Object json, RealtimeDBSaveListener listener) {
        CurrentUser user = getCurrentUser();
        return user != null && writeConfigs("users", user.uid, json, listener);
    }

    /**
     * In this stub every write returns true and reports success, since onFailure is never called,
     * whereas a real Firebase database write can be refused, for example by its security rules.
     */
    public static boolean writeConfigs(String topic, String subtopic, Object json, final RealtimeDBSaveListener listener) {
        prefs().edit().putString(pathKey(topic, subtopic), JsonUtils.toJSON(json)).apply();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
        return true;
    }

    public static void getCurrentUserConfigs(RealtimeDBQueryListener listener) {
        getCurrentUserConfigs(null, listener);
    }

    public static <T> void getCurrentUserConfigs(Class<T> clazz, final RealtimeDBQueryListener listener) {
        CurrentUser user = getCurrentUser();
        if (user == null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFailure("No user is signed in.");
                }
            });
            return;
        }
        getConfigs("users", user.uid, clazz, listener);
    }

    public static void getConfigs(String topic, String subtopic, RealtimeDBQueryListener listener) {
        getConfigs(topic, subtopic, null, listener);
    }

    /** Reads the path; with a class, a JSON object there is turned into an instance of it. */
    public static <T> void getConfigs(String topic, String subtopic, Class<T> clazz, final RealtimeDBQueryListener listener) {
        String text = prefs().getString(pathKey(topic, subtopic), null);
        Object value = null;
        String error = null;
        try {
            value = text == null ? null : new JSONTokener(text).nextValue();
            if (clazz != null && value instanceof JSONObject) value = JsonUtils.fromJSON((JSONObject) value, clazz);
        } catch (JSONException | ReflectiveOperationException e) {
            error = String.valueOf(e);
        }
        final Object data = value;
        final String failure = error;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) listener.onFailure(failure);
                else listener.onSuccess(data);
            }
        });
    }

    public static boolean initRemoteCofigs(Map<String, Object> defaultConfigs) {
        RemoteConfigs.setDefaults(defaultConfigs);
        return true;
    }

    public static void getRemoteCofigs(final RemoteConfigs.FetchConfigBack callBack) {
        final Map<String, Object> configs = RemoteConfigs.fetch();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(configs);
            }
        });
    }

    private static void signIn(String uid, String email, final SignCallBack callBack) {
        prefs().edit().putString(KEY_UID, uid).putString(KEY_EMAIL, email).apply();
        final CurrentUser user = getCurrentUser();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(user);
            }
        });
    }

    private static void fail(final SignCallBack callBack, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error);
            }
        });
    }

    /** No sign-in screen exists here, so the sign-in ends at once as one the user cancelled. */
    private static void startSignIn(SignCallBack callBack) {
        pendingSignIn = callBack;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                finishSignIn();
            }
        });
    }

    private static void finishSignIn() {
        SignCallBack callBack = pendingSignIn;
        pendingSignIn = null;
        if (callBack != null) callBack.onCancel();
    }

    private static String accountKey(String email) {
        return "account:" + email.trim().toLowerCase(java.util.Locale.ROOT);
    }

    private static String pathKey(String topic, String subtopic) {
        return "db:" + topic + "/" + subtopic;
    }

    private static SharedPreferences prefs() {
        return AppStart.mApp.getSharedPreferences("fineboost_firebase", Context.MODE_PRIVATE);
    }
}
