// Stand-in for Unity's generated UnityPlayerActivity: a plain Activity that makes itself
// the engine's current activity; the game view itself is not rendered here.
package com.norvotia.cargames.speed.fever.traffic;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayer.currentActivity = this;
    }
}
