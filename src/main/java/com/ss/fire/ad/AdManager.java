/*
 * Wraps the ad library in static methods for splash, interstitial, interstitial-video and
 * reward-video ads, keeping all state in static fields shared by every caller. Init stores the
 * application context and real screen size used as the video ad size. Each show method hands the
 * library one of three shared callback objects, and those callbacks set or clear the busy flags,
 * record show times, log analytics events and forward results to the registered IADCallBack. Video
 * requests are refused while mIsStartedVideo is set, and a reward-video error triggers one retry.
 */
package com.ss.fire.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.ss.fire.Interface.IADCallBack;
import com.ss.fire.utils.StoreInfo;
import com.ss.fire.utils.UMengEvent;
import com.ss.fire.utils.Utils;
import com.ss.lib_ads.AdsManager;
import com.ss.lib_ads.IActionCallBack;
import com.ss.lib_ads.IInteractionCallBack;
import com.ss.lib_ads.IRewardVideoCallBack;
import com.ss.lib_ads.ISpashCallBack;
import com.ybgreate.wdyy.skcity.mi.R;

import java.util.ArrayList;

public class AdManager {

    /**
     * The application context of what Init received, so that the LaunchActivity that passes
     * itself is not kept after it finishes.
     */
    public static Context mContext;
    /**
     * Size in pixels passed for interstitial videos; 100 each until Init reads the real display
     * metrics.
     */
    public static int mWidth = 100, mHeight = 100;
    /**
     * Time in whole seconds, from getCurTime, at which Init last ran.
     */
    public static long nAppBootTime;
    /**
     * Busy flags set by the show callbacks and cleared by the closing ones; while set, the
     * matching show methods skip their request.
     */
    public static boolean mIsStartedInteractionAD = false, mIsStartedVideo = false;
    public static IActionCallBack mCallBack;
    public static IADCallBack mADCallBack;
    public static ProgressDialog mProgressDialog;
    public static long nInteractionCD = 300, nRewardVideoCD = 40, nInterVideoCD = 40;
    public static boolean fristRewardVideo = false;
    /**
     * Ad names from the latest show request, echoed to mADCallBack by the reward and
     * interstitial-video callbacks respectively.
     */
    public static String RewardAdName = "";
    public static String InterVideoAdName = "";
    public static ArrayList<String> mExPlatform =null;

    /**
     * Seconds from getCurTime at the latest show, or for reward video at the latest accepted
     * request.
     */
    public static long nInteractionLastTime = 0, nRewardVideoLastTime = 0;
    public static long nInterVideoLastTime = 0;
    public static long nNoAdCD = 30;
    /**
     * Counts interstitial-video requests made while the previous one is still marked shown;
     * reaching nInterVideoShowFailLimit makes a request pass the clear flag to the library.
     */
    public static int nCurInterVideoShowFail = 0;
    public static int nInterVideoShowFailLimit= 2;
    public static boolean bInterVideoShow = false;
    /**
     * Set while the one retry that a reward-video error makes is pending, cleared when it shows.
     */
    public static boolean bRewardVideoRetry = false;

    /**
     * getRealMetrics includes the system-bar areas, so the stored size is the whole display; the
     * failure count is reset for the new session.
     */
    public static void Init(Context context) {
        mContext = context.getApplicationContext();
        nAppBootTime = getCurTime();

        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
        mWidth = displayMetrics.widthPixels;
        mHeight = displayMetrics.heightPixels;

        nCurInterVideoShowFail = 0;
    }

    public static void SetAdCallBack(IADCallBack callback) {
        mADCallBack = callback;
    }

    /**
     * Whole seconds since the epoch; nAppBootTime and every last-time field use this scale.
     */
    public static long getCurTime(){
        return System.currentTimeMillis()/1000;
    }

    /**
     * Shows the "hot_splash" placement over the Unity activity; when StoreInfo disables ads it
     * returns without any callback, and every listener event is only logged or ignored.
     */
    public static void ShowSplash() {
        Utils.i("ShowSplash");

        if(!StoreInfo.IsAdEnable()){
            return;
        }

        AdsManager.GetInstance().showSplash("hot_splash", Utils.getUnityActivity(), "", R.drawable.kaipinglogo, new ISpashCallBack() {
            @Override
            public void onSplashAdLoaded() {
                Utils.i("onSplashAdLoaded:");
            }

            @Override
            public void onSplashNoAdError(boolean isTimeOut, String info) {
                Utils.i("onSplashNoAdError:" + info);
            }

            @Override
            public void onSplashAdTick(long millisUntilFinished) {}

            @Override
            public void onSplashAdClick(double price) {}

            @Override
            public void onSplashAdDismiss(double price) {}

            @Override
            public void onSplashAdShow(double price) {}

            @Override
            public void onSplashAdSkip() {}
        });
    }

    /**
     * Unlike ShowSplash, disabled ads still report a dismissal with price 0, so a caller waiting
     * on the callback can continue; a null callback is allowed on that path.
     */
    public static void LanuchShowSplash(Context context, ISpashCallBack callback) {
        Utils.i("LanuchShowSplash");

        if(!StoreInfo.IsAdEnable()){
            if(callback != null) {
                callback.onSplashAdDismiss(0);
            }
            return;
        }

        AdsManager.GetInstance().showSplash("hot_splash", context, "", R.drawable.kaipinglogo, callback);
    }

    /**
     * Always passes true as the clear flag and does not check mIsStartedVideo, unlike
     * ShowInteractionVideoAd.
     */
    public static void LoadInteractionVideoAd() {

        Utils.runOnUiThread(new Runnable() {
            public void run() {
                AdsManager.GetInstance().showInteractionVideoAd(Utils.getUnityActivity(), mWidth, mHeight, mInteractionVideoCallBack, true);
            }
        });
    }

    /**
     * Skipped while an interstitial or a video is flagged as showing; the time is stored on
     * request and again in OnShow.
     */
    public static void ShowInteractionAd() {

        if(!mIsStartedInteractionAD && !mIsStartedVideo) {
            AdsManager.GetInstance().showInteractionAd("interaction", Utils.getUnityActivity(), 100, 100, mInteractionAdCallBack);

            nInteractionLastTime = getCurTime();
            Utils.i("ShowInteractionAd");
        }
    }

    public static void ShowInteractionVideoAd(String adname) {
        InterVideoAdName = adname;

        if(!mIsStartedVideo){

            Utils.runOnUiThread(new Runnable() {
                public void run() {

                    // With the limit 2 and no OnShow or OnClose in between: call one sees no shown
                    // mark and passes false; call two raises the count to 1 and passes false; call
                    // three raises it to 2, passes true and sets it back to 1, so each further
                    // call also reaches 2 and passes true.
                    if(bInterVideoShow)
                        nCurInterVideoShowFail++;

                    boolean bClearShowFail = false;
                    if(nCurInterVideoShowFail >= nInterVideoShowFailLimit)
                        bClearShowFail = true;

                    AdsManager.GetInstance().showInteractionVideoAd(Utils.getUnityActivity(), mWidth, mHeight, mInteractionVideoCallBack,bClearShowFail);

                    bInterVideoShow = true;
                    if(bClearShowFail)
                    {
                        nCurInterVideoShowFail = 1;
                    }
                }
            });
        }
        else{
            Utils.i("视频正在播放中..");
        }
    }

    public static void ShowRewardVideo(String adname) {
        RewardAdName = adname;
        // The time is taken on the calling thread before posting, so it records when the request
        // was made.
        long curTime = getCurTime();

        if(!mIsStartedVideo) {

            Utils.runOnUiThread(new Runnable() {
                public void run() {
                    Log.i("AdManager", "ShowRewardVideo1");
                    boolean state = AdsManager.GetInstance().showRewardVideo(Utils.getUnityActivity(), mRewardVideoCallBack, "YOUR_REWARD_AD_ID", "YOUR_REWARD_AD_ID", mExPlatform);
                    Utils.i("ShowRewardVideo: " + state + " callback:" + mCallBack);
                    // The library's return decides the outcome here: false leaves no loading
                    // dialog and no recorded time.
                    if (state) {
                        showLoadingDialog("播放视频..");
                        nRewardVideoLastTime = curTime;
                    }
                }
            });
        }
        else{
            Utils.i("视频正在播放中..");
        }
    }


    /**
     * Compares the main looper's thread with the current thread.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }


    public static void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * One dialog is built on first use against the current Unity activity and reused after, with
     * only the message changed; ShowRewardVideo calls it on the UI thread.
     */
    public static void showLoadingDialog(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(Utils.getUnityActivity());
            mProgressDialog.setProgressStyle(
                    ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog
                .setMessage(message);
        mProgressDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mProgressDialog.show();
    }

    /**
     * Keeps mIsStartedInteractionAD in step with the interstitial: set on show, cleared on close
     * or render failure; a load error leaves it unchanged.
     */
    public static IInteractionCallBack mInteractionAdCallBack = new IInteractionCallBack() {
        @Override
        public void onAdLoad() {
        }

        @Override
        public void OnShow() {
            Utils.i("插屏OnShow:");
            mIsStartedInteractionAD = true;
            //记录插屏广告显示时间
            nInteractionLastTime = getCurTime();
            UMengEvent.InterAdPageShow();
        }

        @Override
        public void OnClose() {
            Utils.i("插屏OnClose");
            mIsStartedInteractionAD = false;
        }

        @Override
        public void OnClick() {
            Utils.i("插屏OnClick:");
        }

        @Override
        public void onAdLoadError(String s) {}

        @Override
        public void onSkipped() {}

        @Override
        public void onComplete() {}

        @Override
        public void onAdRenderFail(String s) {
            Utils.i("插屏onAdRenderFail:"+s);
            mIsStartedInteractionAD = false;
        }
    };

    /**
     * OnShow marks a video as playing and resets the failure count; OnClose clears the shown mark
     * as well. A render failure reports false but leaves mIsStartedVideo and bInterVideoShow as
     * they were, so the next request counts toward the limit.
     */
    public static IInteractionCallBack mInteractionVideoCallBack = new IInteractionCallBack() {
        @Override
        public void onAdLoad() {}

        @Override
        public void OnShow() {
            Utils.i("插屏视频OnShow");
            mIsStartedVideo = true;

            nInterVideoLastTime = getCurTime();

            nCurInterVideoShowFail = 0;

            UMengEvent.InterVideoAdPageShow();

            if (mADCallBack != null) {
                mADCallBack.onOpenResult(true, InterVideoAdName);
            }
        }

        @Override
        public void OnClose() {
            Utils.i("插屏视频OnClose");
            bInterVideoShow = false;
            nCurInterVideoShowFail = 0;
            mIsStartedVideo = false;

            if (mADCallBack != null) {
                mADCallBack.onClose(InterVideoAdName);
            }
        }

        @Override
        public void OnClick() {
            Utils.i("插屏视频OnClick");

            if (mADCallBack != null) {
                mADCallBack.onClicked(InterVideoAdName);
            }
        }

        @Override
        public void onAdLoadError(String s) {}

        @Override
        public void onSkipped() {
            Utils.i("插屏视频onSkipped");
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onAdRenderFail(String s) {
            Utils.i("插屏视频onAdRenderFail");

            if (mADCallBack != null) {
                mADCallBack.onOpenResult(false, InterVideoAdName);
            }
        }
    };

    /**
     * Success is reported only from onAdComplete, to both mCallBack and mADCallBack; onAdClosed
     * reports just a close and onAdReward does nothing.
     */
    public static IRewardVideoCallBack mRewardVideoCallBack = new IRewardVideoCallBack() {
        @Override
        public void onAdLoad() {
        }

        @Override
        public void onAdLoadError(String s) {
        }

        @Override
        public void onAdShown() {
            // Clearing the retry flag here lets an error in a later playback retry again.
            mIsStartedVideo = true;
            bRewardVideoRetry = false;
            Utils.i("onPlayStart");
            hideLoadingDialog();

            UMengEvent.RewardAdPageShow();
        }

        @Override
        public void onAdClosed() {
            Utils.i("激励视频OnClose");
            hideLoadingDialog();

            mIsStartedVideo = false;

            if (mADCallBack != null) {
                mADCallBack.onClose(RewardAdName);
            }
        }

        @Override
        public void onAdClicked() {
            Utils.i("onClick");

            if (mADCallBack != null) {
                mADCallBack.onClicked(RewardAdName);
            }
        }

        @Override
        public void onAdSkipped() {
            Utils.i("onAdSkipped");
        }

        @Override
        public void onAdComplete() {
            mIsStartedVideo = false;
            Utils.i("onAdComplete");
            hideLoadingDialog();
            if(mCallBack != null){
                mCallBack.callback(true);
            }

            if (mADCallBack != null) {
                mADCallBack.onOpenResult(true, RewardAdName);
            }
        }

        @Override
        public void onAdReward() {
        }

        @Override
        public void onAdError(String s) {
            Utils.i("视频加载失败==" + s);
            hideLoadingDialog();
            // Retries once, and only if playback never started. The posted retry runs after the
            // line below clears the flag, so it is not refused. The game hears of the failure
            // only when no retry follows.
            if(mIsStartedVideo == false && !bRewardVideoRetry) {
                bRewardVideoRetry = true;
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.ShowRewardVideo(RewardAdName);
                    }
                });
            }
            else {
                // A second error in a row, or one after playback began, ends the retry cycle, so
                // the failure is reported below.
                bRewardVideoRetry = false;
            }
            mIsStartedVideo = false;
            if (mADCallBack != null && !bRewardVideoRetry) {
                mADCallBack.onOpenResult(false, RewardAdName);
            }
        }
    };
}
