// Stand-in for the Mintegral SDK's NetStateOnReceive, the network-change receiver the SDK uses to resume
// downloads; the stand-in downloads nothing, so a change needs no action.
package com.mintegral.msdk.videocommon.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetStateOnReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
