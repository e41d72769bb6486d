// Replacement for the maker's com.fineboost.analytics.firebase.SignCallBack (library not served by any
// registry): the outcome of a sign-up or sign-in, given on the main thread.
package com.fineboost.analytics.firebase;

import com.fineboost.analytics.modle.CurrentUser;

public interface SignCallBack {
    void onSuccess(CurrentUser user);

    void onFailure(String error);

    /** The user left the sign-in screen without signing in. */
    void onCancel();
}
