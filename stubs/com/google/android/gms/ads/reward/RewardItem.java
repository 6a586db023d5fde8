package com.google.android.gms.ads.reward;

/** Stand-in for the ad service's reward: the app only receives it. */
public interface RewardItem {
}
