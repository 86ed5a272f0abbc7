package com.ss.fire.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.extra.GameHelper;
import com.ss.fire.ad.AdManager;

/**
 * Flags kept in SharedPreferences. The consent calls take no Context and use the one given to
 * GameHelper.init, which both consent paths call first.
 */
public class StoreInfo {

    public static final String PERMISSION_COMPLETED = "permission_completed";
    public static final String FIRST_LAUNCH_TIME = "first_launch_time";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("StoreInfo", Context.MODE_PRIVATE);
    }

    public static boolean isUserAgree() {
        return getPreferences(GameHelper.getInstance().mContext).getBoolean(PrivacyDialog.APP_PRIVACY, false);
    }

    public static void userAgree() {
        getPreferences(GameHelper.getInstance().mContext).edit().putBoolean(PrivacyDialog.APP_PRIVACY, true).apply();
    }

    public static boolean isPermissionCompleted(Context context) {
        return getPreferences(context).getBoolean(PERMISSION_COMPLETED, false);
    }

    public static void setPermissionCompleted(Context context, boolean completed) {
        getPreferences(context).edit().putBoolean(PERMISSION_COMPLETED, completed).apply();
    }

    /**
     * True until SetLauchInfo has stored the time of the first launch.
     */
    public static boolean GetIsFirstLaunch(Context context) {
        return !getPreferences(context).contains(FIRST_LAUNCH_TIME);
    }

    public static void SetLauchInfo(Context context) {
        getPreferences(context).edit().putLong(FIRST_LAUNCH_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Ads stay off for the first AdManager.nNoAdCD seconds after AdManager.Init.
     */
    public static boolean IsAdEnable() {
        return AdManager.getCurTime() - AdManager.nAppBootTime >= AdManager.nNoAdCD;
    }
}
