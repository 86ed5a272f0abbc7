/*
 * Builds a PermissionsDialog on a set-up LaunchActivity, fills it with one chained call and checks
 * that each setter reached its view. It checks the title and message text, the image's source
 * resource and the negative button being GONE under setSingle(true). The listener records clicks
 * in order, and setSingle(false) makes the negative button visible and clickable again.
 */
package com.ss.fire.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.fire.activitys.LaunchActivity;
import com.ybgreate.wdyy.skcity.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsDialogTest {

    @Test
    public void showsWhatItIsGivenAndReportsClicks() {
        List<String> clicks = new ArrayList<>();
        final PermissionsDialog dialog = new PermissionsDialog(Robolectric.buildActivity(LaunchActivity.class).setup().get());
        dialog.setMessage("需要您提供以下权限：设备信息、存储信息。").setImageResId(R.drawable.img_shouquanshezhi).setTitle("授权设置").setSingle(true).setOnClickBottomListener(new PermissionsDialog.OnClickBottomListener() {
            public void onPositiveClick() {
                clicks.add("positive");
            }
            public void onNegtiveClick() {
                clicks.add("negative");
            }
        }).show();

        assertTrue(dialog.isShowing());
        assertEquals("授权设置", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("需要您提供以下权限：设备信息、存储信息。", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        ImageView image = dialog.findViewById(R.id.iv_image);
        // getCreatedFromResId tells which resource the drawable was loaded from, since the
        // drawable itself carries no id to compare.
        assertEquals(R.drawable.img_shouquanshezhi, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_negative).getVisibility());
        // The positive click comes while the negative button is hidden. The list checked at the
        // end shows that each button reaches its own listener method, in click order.
        dialog.findViewById(R.id.btn_positive).performClick();

        dialog.setSingle(false);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_negative).getVisibility());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertEquals(List.of("positive", "negative"), clicks);
    }
}
