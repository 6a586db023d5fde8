package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad service's rewarded video ad. No ad server is reached: no ad loads, so
 * isLoaded() stays false and show() shows nothing.
 */
public class RewardedVideoAd {
    /**
     * Dropped here; the library sends load and reward events to it.
     */
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
