// Stand-in for the Pangle (ByteDance) ad SDK (ad service, not rebuilt): SDK constants.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    private TTAdConstant() {
    }

    /** The scene a rewarded video is shown in. */
    public enum RitScenes {
        GAME_GIFT_BONUS
    }
}
