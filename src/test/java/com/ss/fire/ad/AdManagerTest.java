/*
 * Tests of AdManager's interstitial, interstitial video, reward video and splash flows. The
 * AdsManager in stubs posts each ad event as its own main-looper task and logs every show under
 * the tag AdsManager. The tests therefore step the looper with runOneTask to stop between events,
 * or with idle to run everything. They then check the order of IADCallBack results, SDK log lines
 * and analytics events.
 */
package com.ss.fire.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fire.unitybridge.MainActivity;
import com.ss.fire.Interface.IADCallBack;
import com.ss.lib_ads.ISpashCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<String> results = new ArrayList<>();
    private final ShadowLooper main = shadowOf(Looper.getMainLooper());
    private Activity game;

    @Before
    public void setUp() {
        // AdManager keeps its state in static fields that outlive a test, so the flags and
        // progress dialog are cleared and Init runs again before each test. Creating MainActivity
        // first also sets the activity that the analytics calls use.
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager.mIsStartedVideo = false;
        AdManager.mIsStartedInteractionAD = false;
        AdManager.bInterVideoShow = false;
        AdManager.bRewardVideoRetry = false;
        AdManager.mProgressDialog = null;
        AdManager.Init(game);
        AdManager.SetAdCallBack(new IADCallBack() {
            public void onOpenResult(boolean success, String adName) {
                results.add("open " + success + " " + adName);
            }
            public void onClose(String adName) {
                results.add("close " + adName);
            }
            public void onClicked(String adName) {
                results.add("click " + adName);
            }
        });
    }

    /** What the ad service and the analytics stand-ins were asked, in order. */
    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void rewardVideoRewardsReportsAndIsRefusedWhileOnePlays() {
        AdManager.mCallBack = success -> results.add("reward " + success);
        AdManager.ShowRewardVideo("coins");
        // After one main task the progress dialog is up; two tasks later the video counts as
        // started and the dialog is gone.
        main.runOneTask();
        assertTrue(AdManager.mProgressDialog.isShowing());
        main.runOneTask();
        main.runOneTask();
        assertTrue(AdManager.mIsStartedVideo);
        assertFalse(AdManager.mProgressDialog.isShowing());

        // A second request while the first plays is refused. After idle the SDK was asked only
        // once, and the reward, open and close were each reported once, with the reward ahead of
        // the open report.
        AdManager.ShowRewardVideo("coins");
        main.idle();
        assertEquals(List.of("reward true", "open true coins", "close coins"), results);
        assertEquals(List.of("showRewardVideo YOUR_REWARD_AD_ID"), logged("AdsManager"));
        assertEquals(List.of("onEvent reward_ad_page_show"), logged("MobclickAgent"));
    }

    @Test
    public void rewardVideoErrorRetriesOnceThenReportsTheFailure() {
        AdManager.RewardAdName = "coins";
        // The SDK callback's onAdError is called directly. The first error reports nothing and
        // only schedules a retry, which reaches the SDK after two main tasks.
        AdManager.mRewardVideoCallBack.onAdError("no fill");
        assertTrue(logged("AdsManager").isEmpty());
        main.runOneTask();
        main.runOneTask();
        assertEquals(List.of("showRewardVideo YOUR_REWARD_AD_ID"), logged("AdsManager"));
        assertTrue(results.isEmpty());

        // With the retry used up, a second error reports open false at once. The single log line
        // after idle shows no further retry is made.
        AdManager.mRewardVideoCallBack.onAdError("no fill");
        assertEquals(List.of("open false coins"), results);
        main.idle();
        assertEquals(1, logged("AdsManager").size());
    }

    @Test
    public void interactionVideoReportsAndCountsUnansweredRequests() {
        // Three requests are made before any task runs. Only the third reaches the SDK with
        // clearShowFail=true, and at that point nCurInterVideoShowFail is 1. Once idle runs the
        // ad's events, the counter is back to 0 and bInterVideoShow is false.
        AdManager.ShowInteractionVideoAd("video");
        AdManager.ShowInteractionVideoAd("video");
        AdManager.ShowInteractionVideoAd("video");
        main.runOneTask();
        main.runOneTask();
        main.runOneTask();
        assertEquals(List.of("showInteractionVideoAd clearShowFail=false", "showInteractionVideoAd clearShowFail=false",
                "showInteractionVideoAd clearShowFail=true"), logged("AdsManager"));
        assertEquals(1, AdManager.nCurInterVideoShowFail);

        main.idle();
        assertEquals(0, AdManager.nCurInterVideoShowFail);
        assertFalse(AdManager.bInterVideoShow);
        // Only the first open and close pair is checked, since each of the three shows posts its
        // own events.
        assertEquals(List.of("open true video", "close video"), results.subList(0, 2));
        assertEquals("onEvent inter_video_ad_page_show", logged("MobclickAgent").get(0));
    }

    @Test
    public void interactionAdIsSkippedWhileOneShows() {
        AdManager.ShowInteractionAd();
        main.runOneTask();
        // After two tasks the first ad counts as started, so the second call is skipped: the SDK
        // is asked once and one analytics event is sent.
        main.runOneTask();
        assertTrue(AdManager.mIsStartedInteractionAD);
        AdManager.ShowInteractionAd();
        main.idle();
        assertFalse(AdManager.mIsStartedInteractionAD);
        assertEquals(List.of("showInteractionAd interaction"), logged("AdsManager"));
        assertEquals(List.of("onEvent inter_ad_page_show"), logged("MobclickAgent"));
    }

    @Test
    public void splashWaitsForTheNoAdTimeAfterBoot() {
        // Init records the display's pixel size in mWidth and mHeight.
        assertEquals(game.getResources().getDisplayMetrics().widthPixels, AdManager.mWidth);
        assertEquals(game.getResources().getDisplayMetrics().heightPixels, AdManager.mHeight);
        List<Double> dismissed = new ArrayList<>();
        AdManager.LanuchShowSplash(game, new ISpashCallBack() {
            public void onSplashAdLoaded() {}
            public void onSplashNoAdError(boolean isTimeOut, String info) {}
            public void onSplashAdTick(long millisUntilFinished) {}
            public void onSplashAdClick(double price) {}
            public void onSplashAdDismiss(double price) {
                dismissed.add(price);
            }
            public void onSplashAdShow(double price) {}
            public void onSplashAdSkip() {}
        });
        // LanuchShowSplash calls onSplashAdDismiss(0) before it returns and asks the SDK for
        // nothing. ShowSplash right after Init also asks for nothing, because IsAdEnable is false
        // within nNoAdCD of boot.
        assertEquals(List.of(0.0), dismissed);
        AdManager.ShowSplash();
        assertTrue(logged("AdsManager").isEmpty());

        // Moving the boot time back by nNoAdCD makes the elapsed time at least nNoAdCD. For
        // example, with boot at 100 and a gap of 30, boot becomes 70; at time 100, 100 − 70 = 30 ≥
        // 30, so IsAdEnable is true and hot_splash is requested.
        AdManager.nAppBootTime -= AdManager.nNoAdCD;
        AdManager.ShowSplash();
        assertEquals(List.of("showSplash hot_splash"), logged("AdsManager"));
    }
}
