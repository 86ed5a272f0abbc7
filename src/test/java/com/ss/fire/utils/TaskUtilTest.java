/*
 * Checks TaskUtil's two queues. postToTask runs on a looper thread named TaskUtil and postToMain
 * runs on the main looper, each after its delay, and removeTask and removeMainTask drop a runnable
 * still pending.
 */
package com.ss.fire.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilTest {

    @Test
    public void postedWorkRunsInOrderOnItsThreadAndRemovedWorkDoesNot() {
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        Runnable dropped = () -> ran.add("dropped");
        Runnable droppedMain = () -> ran.add("dropped main");
        TaskUtil.postToTask(() -> ran.add("later " + Thread.currentThread().getName()), 100);
        TaskUtil.postToTask(dropped, 50);
        TaskUtil.postToTask(() -> ran.add("first " + Thread.currentThread().getName()));
        TaskUtil.removeTask(dropped);
        TaskUtil.postToMain(droppedMain, 10);
        TaskUtil.postToMain(() -> ran.add("main " + Thread.currentThread().getName()), 20);
        TaskUtil.removeMainTask(droppedMain);

        // Robolectric's paused loopers run nothing until told. Idling the task looper runs the
        // undelayed post; advancing the shared clock 100 ms runs the 20 ms main post and makes the
        // 100 ms task post due for the second idle.
        ShadowLooper task = shadowOf(TaskUtil.handlerThread.getLooper());
        task.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        task.idle();
        assertEquals(Arrays.asList("first TaskUtil", "main " + Looper.getMainLooper().getThread().getName(), "later TaskUtil"), ran);
    }
}
