package com.google.android.gms.ads;

/** Stand-in for the ad service's request: no ad server is reached, so it carries nothing. */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * Ignored here; the library gives that device test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
