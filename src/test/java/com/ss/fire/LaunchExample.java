/*
 * The activity is not named here: its class comes from the manifest's launcher entry, so this
 * follows whichever activity the manifest marks for launch. setup runs it through create, start
 * and resume, and the newest dialog is then read as the consent dialog.
 */
package com.ss.fire;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.ybgreate.wdyy.skcity.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app from its launcher intent under Robolectric and prints the consent dialog's text.
 * Run with: mvn -B test -Dtest=LaunchExample
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A view id absent from that dialog gives null, and getText on it throws.
        for (int id : new int[]{R.id.tv_privacy_tips, R.id.btn_exit, R.id.btn_enter}) {
            System.out.println(((TextView) dialog.findViewById(id)).getText());
        }
    }
}
