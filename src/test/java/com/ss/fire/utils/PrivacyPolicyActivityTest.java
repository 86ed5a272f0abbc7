/*
 * Tests the consent screen shown as an activity. Accepting stores consent, finishes it and starts
 * LaunchActivity, which then shows no consent dialog; refusing finishes it without storing consent
 * or starting anything. latestWebView is taken from LaunchActivityTest to read which page a link
 * opened.
 */
package com.ss.fire.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ss.fire.activitys.LaunchActivityTest.latestWebView;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ss.fire.activitys.LaunchActivity;
import com.ybgreate.wdyy.skcity.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void agreeStoresConsentAndStartsLaunchWithoutDialog() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        activity.findViewById(R.id.btn_enter).performClick();
        assertTrue(StoreInfo.isUserAgree());
        assertTrue(activity.isFinishing());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        // The started intent is run through setup, so the launch screen reads the consent just
        // stored; the null latest dialog shows it skipped asking again.
        Robolectric.buildActivity(LaunchActivity.class, next).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refuseStoresNothingAndLinksOpenTheirPages() {
        PrivacyPolicyActivity activity = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // links[0] is the user agreement and links[1] the privacy policy, the same order
        // LaunchActivityTest checks by span text.
        links[0].onClick(tips);
        assertEquals(AgreementUtil.userUrl, shadowOf(latestWebView()).getLastLoadedUrl());
        links[1].onClick(tips);
        assertEquals(AgreementUtil.privacyUrl, shadowOf(latestWebView()).getLastLoadedUrl());

        // The links are opened before exit, so viewing the pages must not count as consent.
        activity.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(StoreInfo.isUserAgree());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
