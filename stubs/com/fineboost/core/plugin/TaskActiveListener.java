// Replacement for the maker's core library interface com.fineboost.core.plugin.TaskActiveListener (not served by
// any registry): told the reward type when a self-promotion task is done.
package com.fineboost.core.plugin;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int type);
}
