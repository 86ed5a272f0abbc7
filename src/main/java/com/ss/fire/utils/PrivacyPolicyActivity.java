/*
 * Shows the same consent screen as a full Activity rather than a dialog, using the dialog_privacy
 * layout as its content. onCreate makes the status bar transparent, inflates the layout,
 * initialises GameHelper and then wires the views in showPrivacy. Agreeing stores the choice
 * through StoreInfo, starts LaunchActivity and closes this screen, while exiting only closes it.
 * Link taps reuse the page openers in AgreementUtil.
 */
package com.ss.fire.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.extra.GameHelper;
import com.ss.fire.activitys.LaunchActivity;
import com.ybgreate.wdyy.skcity.mi.R;

public class PrivacyPolicyActivity  extends AppCompatActivity {

    /**
     * Must run after setContentView, since all three views are looked up in the Activity's layout.
     */
    private void showPrivacy() {
        TextView tips = findViewById(R.id.tv_privacy_tips);
        final TextView exitBtn = findViewById(R.id.btn_exit);
        final TextView enterBtn = findViewById(R.id.btn_enter);

        //设置协议链接的样式和点击
        String content = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);
        String key2 = getResources().getString(R.string.privacy_tips_key2);
        // Both keys must occur in content, because indexOf returns -1 for a missing key and
        // setSpan rejects that range; only the first occurrence of each key becomes a link.
        int start1 = content.indexOf(key1);
        int start2 = content.indexOf(key2);
        SpannableString spannableString = new SpannableString(content);

        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementUtil.OpenUserAgreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Skipping super drops the default link colour and underline, leaving the blue
                // ForegroundColorSpan visible.
                ds.setUnderlineText(false);
            }
        }, start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AgreementUtil.OpenPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tips.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tips.setMovementMethod(LinkMovementMethod.getInstance());
        tips.setText(spannableString);


        //确定退出
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without recording agreement or starting LaunchActivity.
                finish();
            }
        });

        //同意协议
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement is stored before LaunchActivity starts, and finish() removes this
                // screen so Back cannot return to it.
                StoreInfo.userAgree();
                startActivity(new Intent(PrivacyPolicyActivity.this, LaunchActivity.class));
                finish();
            }
        });
    }

    /**
     * 把状态栏置为透明，并把activity的头部偏移取消
     */
    public final void setTransparentStatusBar(Activity activity) {
        // Does nothing when there is no Activity or no window.
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the content draw under the status bar while the bar stays
        // visible; setting its colour needs API 21, so older devices get only the layout flag.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is set up before setContentView, and GameHelper is initialised before
        // showPrivacy so that link taps can open pages through it.
        setTransparentStatusBar(PrivacyPolicyActivity.this);
        setContentView(R.layout.dialog_privacy);
        GameHelper.getInstance().init(PrivacyPolicyActivity.this);
        showPrivacy();
    }
}
