/*
 * Runs the launch screen: once the privacy-agreement callback reports consent, it configures
 * analytics on a first launch, shows a full-screen asset image, checks phone-state and storage
 * permissions, and then opens the Unity bridge MainActivity. Control flows init → initPermissions
 * → (system permission dialog → onRequestPermissionsResult) → initMain → gotoMain. mIsInitMain
 * records that MainActivity was started, so later permission results, resumes or skip tasks do not
 * start it again, and onResume closes this screen once it is set. The ad library's interaction
 * video is preloaded once on the way out.
 */
package com.ss.fire.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.fire.unitybridge.MainActivity;
import com.ss.fire.ad.AdManager;
import com.ss.fire.utils.AgreementUtil;
import com.ss.fire.utils.StoreInfo;
import com.ss.fire.utils.Utils;
import com.ss.fire.views.PermissionsDialog;
import com.ss.lib_ads.AdsManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ybgreate.wdyy.skcity.mi.R;

import java.io.File;
import java.io.InputStream;

public class LaunchActivity extends Activity {

    /**
     * Runnable that hands control to gotoMain, so whoever posts it passes through the same
     * single-start guard.
     */
    public Runnable SkipSplashTask = new Runnable() {
        public void run() {
            gotoMain();
        }
    };

    public RelativeLayout rootView;
    public ImageView lancherImageView;

    public static final int OPEN_SET_REQUEST_CODE = 100;
    /**
     * Per-permission results indexed like permissionsStr: a PackageManager grant value, or -2 when
     * the system will no longer show a rationale for a denied entry; rebuilt by each
     * initPermissions call.
     */
    public int[] mPermissions;
    /**
     * Number of handled results for this request code since initPermissions reset it to zero.
     */
    public int mPermissionsCount;
    /**
     * Set by gotoMain when MainActivity is started; onRequestPermissionsResult returns early and
     * onResume finishes this activity while it is true.
     */
    public boolean mIsInitMain;
    public static final String[] permissionsStr = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE };

    /**
     * When true and MainActivity has not been started, onResume calls gotoMain.
     */
    public boolean isSplashAdClicked = false;
    public boolean hasPreloadAd = false;

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Everything except AdManager setup waits for this callback; without agreement init never
        // runs, so the splash layout is never set and no permission is requested.
        AgreementUtil.checkPrivacy(this, new AgreementUtil.AgreementCallback() {
            @Override
            public void finishAgreement(boolean isAgree, boolean isFirstLaunch) {
                if(isAgree) {
                    // The analytics SDK is set up only when the callback reports a first launch,
                    // using the channel and app key read through Utils.
                    if(isFirstLaunch){
                        // 友盟初始化
                        String channel = Utils.getChannelId(getApplicationContext());
                        UMConfigure.init(LaunchActivity.this, Utils.getUmengAppkey(getApplicationContext()), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                        UMConfigure.setProcessEvent(true);//支持多进程打点
                        UMConfigure.setLogEnabled(false);
                    }
                    init();
                }
            }
        });

        // Sits outside the agreement callback, so AdManager gets the application context and
        // screen size whatever the user decides.
        AdManager.Init(this);
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    private void init() {
        initLauncher();
        initPermissions();
    }

    private void initLauncher() {
        setContentView(R.layout.launcher_activity_splash);
        rootView = findViewById(R.id.rootView);
        // Any failure opening or reading the asset is only printed, leaving the layout without the
        // image; try-with-resources closes the stream in every case.
        try (InputStream in = getAssets().open("launcherRes" + File.separator + "launcher-land.jpg")) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode, in which case no view is added.
            if (bitmap != null) {
                lancherImageView = new ImageView(getApplicationContext());
                // The view fills the parent and FIT_XY stretches the bitmap to it, so the image's
                // aspect ratio is not kept.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                lancherImageView.setImageBitmap(bitmap);
                lancherImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                rootView.addView(lancherImageView, lp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any one of the three entries in permissionsStr is not granted; false only
     * when all three are.
     */
    public boolean lacksPermission() {
        for (String str : permissionsStr) {
            if (Utils.CheckSelfPermission(getApplicationContext(), str) != PackageManager.PERMISSION_GRANTED)
                return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean bCanRequestAgain = false;
        // Only answers to the request made by initPermissions are handled; others just reach the
        // superclass.
        if (requestCode == OPEN_SET_REQUEST_CODE) {
            boolean bFinished = true;
            if (grantResults.length > 0) {
                // Copies each returned result into the slot of the permissionsStr entry with the
                // same name, so the returned order does not matter for this step.
                for (int i = 0; i < permissions.length; i++) {
                    for (int j = 0; j < permissionsStr.length; j++) {
                        if (TextUtils.equals(permissions[i], permissionsStr[j])) {
                            mPermissions[j] = grantResults[i];
                        }
                    }
                }
                bFinished = true;
                // Any denial marks the request unfinished; this loop indexes permissionsStr by
                // position in grantResults, and an entry the system will no longer ask about gets
                // -2, which the check below does not count as a plain denial.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsStr[i])) {
                            mPermissions[i] = -2;
                        }
                        bFinished = false;
                    }
                }
            } else {
                // An empty result array, which the platform delivers when the request is
                // interrupted, counts as unfinished.
                bFinished = false;
            }
            // After MainActivity has started, a result changes nothing and mPermissionsCount is
            // not advanced.
            if (mIsInitMain) {
                return;
            }
            if (bFinished) {
                initMain();
            } else {
                // The dialogs run only while mPermissionsCount is below zero; with the count at
                // zero or above, an unfinished request still falls through to initMain.
                if (!bFinished && mPermissionsCount < 0) {
                    for (int i = 0; i < mPermissions.length; i++) {
                        // A plain denial means the system can still ask, so the dialog
                        // re-requests. Otherwise the user is sent to the app settings.
                        if (mPermissions[i] == PackageManager.PERMISSION_DENIED) {
                            bCanRequestAgain = true;
                            break;
                        }
                    }
                    if (bCanRequestAgain) {
                        final PermissionsDialog dialog = new PermissionsDialog(LaunchActivity.this);
                        dialog.setMessage("需要您提供以下权限：设备信息、存储信息。").setImageResId(R.drawable.img_shouquanshezhi).setTitle("授权设置").setSingle(true).setOnClickBottomListener(new PermissionsDialog.OnClickBottomListener() {
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Re-runs the whole request, since initPermissions resets the
                                // result slots and the counter before asking again.
                                initPermissions();
                            }
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    } else {
                        final PermissionsDialog dialog = new PermissionsDialog(LaunchActivity.this);
                        dialog.setMessage("需要您提供以下权限：设备信息、存储信息。").setImageResId(R.drawable.img_shouquanshezhi).setTitle("授权设置").setSingle(true).setOnClickBottomListener(new PermissionsDialog.OnClickBottomListener() {
                            public void onPositiveClick() {
                                dialog.dismiss();
                                // Opens the system app-details page for this package, addressed by
                                // a "package" URI built from the package name.
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri uri = Uri.fromParts("package", LaunchActivity.this.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                } else {
                    initMain();
                }
            }
            // Advanced after every handled result that did not return early.
            mPermissionsCount++;
        }
    }

    /**
     * Resets the per-request state, then either asks the system for the permissions, whose answer
     * arrives in onRequestPermissionsResult, or goes straight to initMain when all three are
     * already granted.
     */
    private void initPermissions() {

        mIsInitMain = false;
        mPermissions = new int[permissionsStr.length];
        mPermissionsCount = 0;

        if (lacksPermission()) {
            Utils.i("获取权限");
            // All three permissions are passed, including any already granted.
            ActivityCompat.requestPermissions(this, permissionsStr, OPEN_SET_REQUEST_CODE);
        } else {
            Utils.i("已经拥有权限");
            initMain();
        }
    }

    /**
     * preloadAd is called on every visit but works only once; MainActivity is started and this
     * activity finished only on the first call, later calls just log the flag.
     */
    private void gotoMain() {
        preloadAd();
        if(!mIsInitMain){
            mIsInitMain = true;
            Utils.i("LaunchActivity gotoMain");
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            finish();
        }
        else {
            Utils.i("LaunchActivity mIsInitMain=" + mIsInitMain);
        }
    }

    /**
     * Records in StoreInfo that the permission step is done and, on a first launch, the launch
     * info, before leaving through gotoMain.
     */
    private void initMain() {
        if (!StoreInfo.isPermissionCompleted(getApplicationContext())) {
            StoreInfo.setPermissionCompleted(getApplicationContext(), true);

        }

        if (StoreInfo.GetIsFirstLaunch(this)) {
            StoreInfo.SetLauchInfo(this);
        }
        gotoMain();
    }

    private void preloadAd() {
        // The flag is set before the library call, so a failed preload is never attempted again by
        // this instance.
        if (hasPreloadAd) return;
        hasPreloadAd = true;

        AdsManager.GetInstance().preloadInteractionVideoAd("video", this,0,0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once MainActivity has been started, any return to this screen closes it; otherwise a
        // clicked splash ad resumes the hand-off.
        if(mIsInitMain){
            this.finish();
        }
        else if (isSplashAdClicked) {
            gotoMain();
        }

        // Paired with MobclickAgent.onPause below so the analytics SDK sees this page's visible
        // time.
        MobclickAgent.onResume(this);
    }

    /**
     * 当Activity转入后台时回调此方法。
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
