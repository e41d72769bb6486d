/*
 * Local name for the library's remote-config fetch callback, used by getRemoteCofigs.
 */
package com.fennenor.traffic.fever.moto.racing.firebase;

import com.fineboost.analytics.firebase.RemoteConfigs;

public interface RemoteConfigCallBack extends RemoteConfigs.FetchConfigBack {
}
