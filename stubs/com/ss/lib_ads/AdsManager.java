// Stand-in for the ad SDK: it shows no ad. Each show call posts to the main looper, one post per
// callback, the events of an ad that loads, shows, is watched to the end and closes.
package com.ss.lib_ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class AdsManager {

    public static final String TAG = "AdsManager";
    private static AdsManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AdsManager GetInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private void post(Runnable... events) {
        for (Runnable event : events) {
            handler.post(event);
        }
    }

    public void preloadInteractionVideoAd(String name, Context context, int width, int height) {
        Log.i(TAG, "preloadInteractionVideoAd " + name);
    }

    public void showSplash(String name, Context context, String codeId, int logoResId, ISpashCallBack callBack) {
        Log.i(TAG, "showSplash " + name);
        post(callBack::onSplashAdLoaded, () -> callBack.onSplashAdShow(0), () -> callBack.onSplashAdDismiss(0));
    }

    public void showInteractionAd(String name, Activity activity, int width, int height, IInteractionCallBack callBack) {
        Log.i(TAG, "showInteractionAd " + name);
        post(callBack::onAdLoad, callBack::OnShow, callBack::OnClose);
    }

    public void showInteractionVideoAd(Activity activity, int width, int height, IInteractionCallBack callBack, boolean clearShowFail) {
        Log.i(TAG, "showInteractionVideoAd clearShowFail=" + clearShowFail);
        post(callBack::onAdLoad, callBack::OnShow, callBack::OnClose);
    }

    public boolean showRewardVideo(Activity activity, IRewardVideoCallBack callBack, String codeId, String extraId, ArrayList<String> exPlatform) {
        Log.i(TAG, "showRewardVideo " + codeId);
        post(callBack::onAdLoad, callBack::onAdShown, callBack::onAdComplete, callBack::onAdReward, callBack::onAdClosed);
        return true;
    }
}
