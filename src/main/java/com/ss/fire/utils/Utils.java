package com.ss.fire.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.fire.unitybridge.MainActivity;

public class Utils {

    public static final String TAG = "fire";

    public static String getChannelId(Context context) {
        return getMetaData(context, "UMENG_CHANNEL");
    }

    public static String getUmengAppkey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    /**
     * Reads a meta-data value of the manifest's application, or "" when it cannot be read.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(key, "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int CheckSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Always posts, even on the main thread, so the runnable runs after the caller returns.
     */
    public static void runOnUiThread(Runnable runnable) {
        TaskUtil.postToMain(runnable, 0);
    }

    /**
     * The running game screen.
     */
    public static Activity getUnityActivity() {
        return MainActivity.currentActivity;
    }
}
