// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): global request settings.
package com.google.android.gms.ads;

public class RequestConfiguration {
    final int tagForChildDirectedTreatment;

    RequestConfiguration(int tagForChildDirectedTreatment) {
        this.tagForChildDirectedTreatment = tagForChildDirectedTreatment;
    }

    public int getTagForChildDirectedTreatment() {
        return tagForChildDirectedTreatment;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment);
    }

    public static class Builder {
        /**
         * Starts at 0 when never set, unlike the SDK's builder, which starts as unspecified (-1).
         */
        private int tag;

        public Builder setTagForChildDirectedTreatment(int tag) {
            this.tag = tag;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(tag);
        }
    }
}
