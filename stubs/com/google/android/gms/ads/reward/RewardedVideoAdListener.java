package com.google.android.gms.ads.reward;

/** Stand-in for the ad service's rewarded video listener: the callbacks the app overrides. */
public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewarded(RewardItem reward);

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
