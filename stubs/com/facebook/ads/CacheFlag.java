// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): what an ad load caches.
package com.facebook.ads;

import java.util.EnumSet;

public enum CacheFlag {
    ICON, IMAGE, VIDEO;

    public static final EnumSet<CacheFlag> ALL = EnumSet.allOf(CacheFlag.class);
}
