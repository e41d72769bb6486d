/*
 * Library sign-in callback type taken by FirebaseAgent's email, Google and Facebook sign-in
 * methods.
 */
package com.fennenor.traffic.fever.moto.racing.firebase;

import com.fineboost.analytics.firebase.SignCallBack;

public interface SignListener extends SignCallBack {
}
