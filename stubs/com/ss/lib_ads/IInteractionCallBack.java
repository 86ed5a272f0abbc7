// Part of the ad SDK stand-in (see AdsManager): interstitial and interstitial video ad events.
package com.ss.lib_ads;

public interface IInteractionCallBack {
    void onAdLoad();

    void OnShow();

    void OnClose();

    void OnClick();

    void onAdLoadError(String s);

    void onSkipped();

    void onComplete();

    void onAdRenderFail(String s);
}
