/*
 * Runs the first-launch consent gate: checkPrivacy either reports an earlier agreement at once or
 * shows a PrivacyDialog whose tip text links to the user agreement and privacy policy pages. Link
 * taps go through GameHelper, which checkPrivacy initialises first. The caller learns the outcome
 * only through AgreementCallback, and an agreement is stored via StoreInfo so later checks skip
 * the dialog.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.extra.GameHelper;
import com.mob.MobSDK;
import com.ybgreate.wdyy.skcity.mi.R;

public class AgreementUtil {
    /**
     * Application context saved by checkPrivacy; null until that method has run.
     */
    public static Context mContext;
    public static String privacyUrl = "https://policy.example/permission/skcity_privacy.html";
    public static String userUrl = "https://policy.example/permission/skcity_user.html";

    public interface AgreementCallback {
        /**
         * isNew is true only when the user has just agreed in the dialog; an earlier stored
         * agreement reports (true, false) and refusing reports (false, false).
         */
        void finishAgreement(boolean isAgree, boolean isNew);//第一个参数 true同意 false拒绝
    }

    //打开隐私政策页面
    public static void OpenPrivacyPolicy() {
        GameHelper.getInstance().openDialogWebView(privacyUrl, "《隐私政策》", "");
    }

    // 打开用户协议界面
    public static void OpenUserAgreement() {
        GameHelper.getInstance().openUserAgreement(userUrl);
    }

    //检查是否是通过隐私协议
    public static void checkPrivacy(final Context context, final AgreementCallback callback) {
        // GameHelper is initialised before the dialog can appear, because both link spans open
        // pages through GameHelper.getInstance().
        GameHelper.getInstance().init(context);
        AgreementUtil.mContext = context.getApplicationContext();
        // With no stored agreement the dialog decides the outcome later; otherwise the callback
        // fires synchronously, before this method returns.
        if (!StoreInfo.isUserAgree()) {
            showPrivacy(context, callback);
        } else {
            if (null != callback) {
                callback.finishAgreement(true, false);
            }
        }
    }

    //显示隐私政策
    public static void showPrivacy(final Context context, final AgreementCallback callback) {
        // context must be an Activity, because it is cast below for the display size and is
        // finished when the user exits.
        final PrivacyDialog dialog = new PrivacyDialog(context);

        TextView tips = dialog.findViewById(R.id.tv_privacy_tips);
        final TextView exitBtn = dialog.findViewById(R.id.btn_exit);
        final TextView enterBtn = dialog.findViewById(R.id.btn_enter);

        dialog.show();

        //设置协议链接的样式和点击
        String content = context.getResources().getString(R.string.privacy_tips);
        String key1 = context.getResources().getString(R.string.privacy_tips_key1);
        String key2 = context.getResources().getString(R.string.privacy_tips_key2);
        // Both keys must occur in content, because indexOf gives -1 for a missing key and setSpan
        // rejects that range; only the first occurrence of each key becomes a link.
        int start1 = content.indexOf(key1);
        int start2 = content.indexOf(key2);
        SpannableString spannableString = new SpannableString(content);

        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlue)), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorBlue)), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Size 18 with dip set to true is density-independent, so the link words keep the same
        // physical size on any screen.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OpenUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Overriding without calling super skips the default link colour and underline, so
                // the blue ForegroundColorSpan shows instead.
                ds.setUnderlineText(false);
            }
        }, start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OpenPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The transparent highlight hides the tap flash on links, and LinkMovementMethod is what
        // routes touches to the ClickableSpans.
        tips.setHighlightColor(Color.TRANSPARENT);
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(spannableString);

        //修改宽度
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Example: a 1080-pixel-wide display gives a width of (int)(1080 * 0.8) = 864 pixels.
        p.width = (int) (display.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

        //确定退出
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refusal reaches the callback before finish() is called on the host Activity.
                dialog.dismiss();
                if (null != callback) {
                    callback.finishAgreement(false, false);
                }
                ((Activity) context).finish();
            }
        });

        //同意协议
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The agreement is stored before the callback, so a later checkPrivacy call
                // returns at once without the dialog.
                StoreInfo.userAgree();
                MobSDK.submitPolicyGrantResult(true, null);
                if (null != callback) {
                    callback.finishAgreement(true, true);
                }
            }
        });

        dialog.show();
    }
}
