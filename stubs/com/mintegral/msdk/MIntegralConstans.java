// Stand-in for the Mintegral SDK's MIntegralConstans (switches the app sets; the stand-in downloads nothing).
package com.mintegral.msdk;

public final class MIntegralConstans {
    public static boolean IS_DOWANLOAD_FINSH_PLAY;
}
