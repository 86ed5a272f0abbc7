/*
 * Robolectric tests of the launch flow: the consent dialog on first launch, stored consent, the
 * permission request and the start of the game activity, plus the consent links, the delegate's
 * intent and the resume checks. Each test builds LaunchActivity with setup, which runs create,
 * start and resume. It then drives the activity by clicking dialog buttons or calling
 * onRequestPermissionsResult directly, and checks the outcome through StoreInfo and Robolectric
 * shadows. Tests meant to skip the dialog first call GameHelper.init and then StoreInfo.userAgree,
 * because the consent flag is read and written through the Context given to GameHelper.
 */
package com.ss.fire.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fire.unitybridge.MainActivity;
import com.google.extra.GameHelper;
import com.ss.fire.utils.AgreementUtil;
import com.ss.fire.utils.StoreInfo;
import com.ybgreate.wdyy.skcity.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each 0 equals PackageManager.PERMISSION_GRANTED; these are passed as the grant results for
     * permissionsStr.
     */
    private static final int[] GRANTED = {0, 0, 0};

    /**
     * The common ending of every path that reaches the game. getNextStartedActivity removes the
     * intent it returns, so each call sees the next started activity, and a null one fails here.
     */
    private void assertStartedGameAndFinished(LaunchActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** The WebView of the page dialog that GameHelper opened last. */
    public static WebView latestWebView() {
        // GameHelper hands the WebView straight to setContentView, so it is the first child of the
        // dialog's android.R.id.content frame; the cast fails if the latest dialog holds something
        // else.
        return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void firstLaunchAgreeStoresConsentAndStartsGameAfterPermissions() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Clicking enter is expected to close the dialog, store consent, report the grant to
        // MobSDK and initialise analytics. The log checks read entry 0, so each expected line must
        // be the first logged under its tag in this test.
        dialog.findViewById(R.id.btn_enter).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(StoreInfo.isUserAgree());
        assertEquals("submitPolicyGrantResult true", ShadowLog.getLogsForTag("MobSDK").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("UMConfigure").get(0).msg.startsWith("init appkey=YOUR_UMENG_APPKEY channel=YOUR_UMENG_CHANNEL"));
        // Until the permissions are answered, the launch screen's root shows an image.
        assertTrue(activity.rootView.getChildAt(0) instanceof ImageView);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(LaunchActivity.permissionsStr, request.requestedPermissions);

        // Robolectric shows no system prompt, so the result is fed by hand with the request code
        // the activity used.
        activity.onRequestPermissionsResult(request.requestCode, LaunchActivity.permissionsStr, GRANTED);
        assertTrue(StoreInfo.isPermissionCompleted(app));
        // GetIsFirstLaunch turning false shows the first launch time was stored once the
        // permissions were answered.
        assertFalse(StoreInfo.GetIsFirstLaunch(app));
        assertTrue(activity.hasPreloadAd);
        assertStartedGameAndFinished(activity);
    }

    @Test
    public void refuseFinishesStoresNothingAndNextLaunchAsksAgain() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(StoreInfo.isUserAgree());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(StoreInfo.GetIsFirstLaunch(app));

        // The second launch in the same test sees the same preferences. Because the refusal stored
        // nothing, a new dialog is built; assertNotSame shows it is not the first one.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterLaunchSkipsDialogAndKeepsFirstLaunchInfo() {
        GameHelper.getInstance().init(app);
        StoreInfo.userAgree();
        // Any stored first launch time, here 1, makes GetIsFirstLaunch false. The later check that
        // it is still 1 shows a later launch does not overwrite it with the current time.
        StoreInfo.getPreferences(app).edit().putLong(StoreInfo.FIRST_LAUNCH_TIME, 1).apply();
        // With the permissions already held, the activity is expected to skip the request, which
        // the null last request below confirms.
        shadowOf(app).grantPermissions(LaunchActivity.permissionsStr);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(1, StoreInfo.getPreferences(app).getLong(StoreInfo.FIRST_LAUNCH_TIME, 0));
        assertStartedGameAndFinished(activity);
    }

    @Test
    public void deniedPermissionsStillGoOnToGame() {
        GameHelper.getInstance().init(app);
        StoreInfo.userAgree();
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // The request code here is OPEN_SET_REQUEST_CODE, and -1 is PERMISSION_DENIED. Of the
        // three results only one is granted, so mPermissionsCount is 1, and the activity still
        // goes on to the game without a dialog.
        activity.onRequestPermissionsResult(LaunchActivity.OPEN_SET_REQUEST_CODE, LaunchActivity.permissionsStr, new int[]{-1, 0, -1});
        assertEquals(1, activity.mPermissionsCount);
        assertNull(ShadowDialog.getLatestDialog());
        assertStartedGameAndFinished(activity);
    }

    @Test
    public void consentLinksAreBlueLargeAndOpenTheirPages() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_privacy_tips);
        Spanned text = (Spanned) tips.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly two links are expected, the user agreement first and the privacy policy second,
        // identified by the text each span covers.
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[1]), text.getSpanEnd(links[1])).toString());
        int blue = app.getResources().getColor(R.color.colorBlue);
        // Every colour span has to be colorBlue and every size span 18 in dip units.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertEquals(blue, span.getForegroundColor());
        }
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), AbsoluteSizeSpan.class)) {
            assertEquals(18, span.getSize());
            assertTrue(span.getDip());
        }

        // The spans' onClick is called directly; each opens a page dialog, and its WebView's last
        // loaded URL shows which page it was.
        links[0].onClick(tips);
        assertEquals(AgreementUtil.userUrl, shadowOf(latestWebView()).getLastLoadedUrl());
        links[1].onClick(tips);
        assertEquals(AgreementUtil.privacyUrl, shadowOf(latestWebView()).getLastLoadedUrl());
    }

    @Test
    public void delegateIntentResolvesToLaunchActivity() {
        LaunchDelegateActivity delegate = Robolectric.buildActivity(LaunchDelegateActivity.class).setup().get();
        Intent intent = shadowOf(delegate).getNextStartedActivity();
        assertEquals("com.ybgreate.wdyy.skcity.mi.action.SHOW_ACT_BACK", intent.getAction());
        assertEquals("launcher_hy", intent.getData().getScheme());
        // Resolving through the package manager tests the manifest's intent filter: the custom
        // action together with the launcher_hy scheme has to lead to LaunchActivity.
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(LaunchActivity.class.getName(), info.activityInfo.name);
        assertTrue(delegate.isFinishing());
    }

    @Test
    public void resumeFinishesAfterGameStartedAndGoesOnAfterSplashAdClick() {
        GameHelper.getInstance().init(app);
        StoreInfo.userAgree();
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity activity = controller.get();
        // With isSplashAdClicked set, a pause and resume counts as coming back from a clicked
        // splash ad, and the activity goes on to the game.
        activity.isSplashAdClicked = true;
        controller.pause().resume();
        assertStartedGameAndFinished(activity);

        ActivityController<LaunchActivity> second = Robolectric.buildActivity(LaunchActivity.class).setup();
        // mIsInitMain set to true marks the game as already started, so on resume the activity is
        // expected to finish.
        second.get().mIsInitMain = true;
        second.pause().resume();
        assertTrue(second.get().isFinishing());
    }
}
