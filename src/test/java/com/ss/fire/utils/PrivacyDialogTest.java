/*
 * The endDialog(7) post is queued before showDialog starts, so it can only run from inside
 * showDialog's loop, and showDialog then has to return 7.
 */
package com.ss.fire.utils;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    @Test
    public void showDialogReturnsTheResultGivenToEndDialog() throws Exception {
        AtomicInteger result = new AtomicInteger();
        // Robolectric's main looper never leaves a nested loop, so the dialog runs on a looper of
        // its own.
        Thread thread = new Thread(() -> {
            Looper.prepare();
            PrivacyDialog dialog = new PrivacyDialog(RuntimeEnvironment.getApplication());
            new Handler(Looper.myLooper()).post(() -> dialog.endDialog(7));
            result.set(dialog.showDialog());
        });
        thread.start();
        // join waits at most ten seconds, so a showDialog that never returns leaves the result at
        // 0 and the test fails instead of hanging.
        thread.join(10000);
        assertEquals(7, result.get());
    }
}
