/*
 * Each show method sends one fixed event id through onEvent, which passes the activity from
 * Utils.getUnityActivity to the analytics agent as its Context.
 */
package com.ss.fire.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * Analytics events for the ads that were shown.
 */
public class UMengEvent {

    public static void InterAdPageShow() {
        onEvent("inter_ad_page_show");
    }

    public static void InterVideoAdPageShow() {
        onEvent("inter_video_ad_page_show");
    }

    public static void RewardAdPageShow() {
        onEvent("reward_ad_page_show");
    }

    public static void onEvent(String eventId) {
        MobclickAgent.onEvent(Utils.getUnityActivity(), eventId);
    }
}
