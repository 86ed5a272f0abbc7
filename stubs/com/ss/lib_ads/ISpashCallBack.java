// Part of the ad SDK stand-in (see AdsManager): splash ad events.
package com.ss.lib_ads;

public interface ISpashCallBack {
    void onSplashAdLoaded();

    void onSplashNoAdError(boolean isTimeOut, String info);

    void onSplashAdTick(long millisUntilFinished);

    void onSplashAdClick(double price);

    void onSplashAdDismiss(double price);

    void onSplashAdShow(double price);

    void onSplashAdSkip();
}
