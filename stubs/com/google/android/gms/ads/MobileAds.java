package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Stand-in for the ad service's entry point: it hands out the rewarded video ad. */
public class MobileAds {
    /**
     * A new object per call; the library returns one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
