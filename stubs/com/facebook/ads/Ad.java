// Stand-in for the Facebook Audience Network SDK (ad service, not rebuilt): the common type of its ads,
// with the load and show settings its ads are given.
package com.facebook.ads;

import java.util.EnumSet;

public interface Ad {

    /** Load settings; the builder is the settings. */
    class LoadAdConfig<L extends AdListener> {
        L listener;
        EnumSet<CacheFlag> cacheFlags;
        String bidPayload;

        public LoadAdConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> withCacheFlags(EnumSet<CacheFlag> cacheFlags) {
            this.cacheFlags = cacheFlags;
            return this;
        }

        public LoadAdConfig<L> withBid(String bidPayload) {
            this.bidPayload = bidPayload;
            return this;
        }

        public LoadAdConfig<L> build() {
            return this;
        }
    }

    /** Show settings of a full-screen ad. */
    class ShowAdConfig {
        public ShowAdConfig build() {
            return this;
        }
    }
}
