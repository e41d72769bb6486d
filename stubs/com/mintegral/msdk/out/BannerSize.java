// Stand-in for the Mintegral SDK's BannerSize (width x height in dp; the size type picks nothing in the stand-in).
package com.mintegral.msdk.out;

public class BannerSize {
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width;
        this.height = height;
    }
}
