/*
 * Same-package alias of the core plugin's TaskActiveListener; onReward receives a Context and an
 * integer type.
 */
package com.fennenor.traffic.fever.moto.racing;

import android.content.Context;

public interface TaskActiveListener extends com.fineboost.core.plugin.TaskActiveListener {
    @Override
    void onReward(Context context, int type);
}
