// Stand-in for the Unity engine's UnityPlayer (the engine is not part of this build).
// It keeps the current activity and prints each message sent back to the game's scripts.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * Only prints; in Unity this calls that method on the named GameObject.
     */
    public static void UnitySendMessage(String object, String method, String value) {
        System.out.println("UnitySendMessage " + object + " " + method + " " + value);
    }
}
