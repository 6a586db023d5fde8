package com.google.android.gms.ads;

/** Stand-in for the ad service's listener: the one callback the app overrides. */
public abstract class AdListener {
    /**
     * The library's AdListener also has onAdLoaded and onAdOpened.
     */
    public void onAdClosed() {
    }
}
