// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): the token a bid request
// carries to name this device's bidder; one random token per process.
package com.facebook.ads;

import android.content.Context;

import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getBidderToken(Context context) {
        return TOKEN;
    }
}
