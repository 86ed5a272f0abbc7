// Part of the ad SDK stand-in (see AdsManager): reward video ad events.
package com.ss.lib_ads;

public interface IRewardVideoCallBack {
    void onAdLoad();

    void onAdLoadError(String s);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdSkipped();

    void onAdComplete();

    void onAdReward();

    void onAdError(String s);
}
