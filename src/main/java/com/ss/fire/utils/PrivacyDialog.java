/*
 * Shows the privacy layout as a dialog that the back key and outside taps cannot cancel, and can
 * also show it modally: showDialog runs a nested message loop and returns the result passed to
 * endDialog.
 */
package com.ss.fire.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ybgreate.wdyy.skcity.mi.R;

public class PrivacyDialog extends Dialog {

    public Handler mHandler = null;
    public Context mContext = null;
    public int dialogResult;
    public static boolean isCheckPrivacy;
    public static long currentVersionCode;
    public static long versionCode;
    public static String APP_VERSION_CODE = "app_version_code";
    public static String APP_PRIVACY = "app_privacy";

    public PrivacyDialog(Context context) {
        super(context, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        mContext = context;
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    //结束弹窗
    public void endDialog(int result) {
        // Must follow showDialog, since mHandler is only created there; the message it sends makes
        // the handler throw, which ends the nested loop.
        dismiss();
        setDialogResult(result);
        Message message = mHandler.obtainMessage();
        mHandler.sendMessage(message);
    }

    //设置弹窗结果
    public void setDialogResult(int result) {
        dialogResult = result;
    }

    //显示弹窗
    public int showDialog() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                //抛出异常以退出下面的消息循环
                throw new RuntimeException();
            }
        };
        super.show();
        try {
            // Blocks here while still dispatching events, until the handler's RuntimeException
            // escapes Looper.loop(); the catch then lets dialogResult be returned.
            Looper.loop();
        } catch (RuntimeException e) {
            //异常 不做处理
        }
        return dialogResult;
    }

}
