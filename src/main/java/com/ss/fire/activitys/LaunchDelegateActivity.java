/*
 * Forwards the launch: starts an activity through the app's custom action, default category and a
 * fixed data URI, then finishes at once without showing a layout.
 */
package com.ss.fire.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public final class LaunchDelegateActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		Intent intent =new Intent("com.ybgreate.wdyy.skcity.mi.action.SHOW_ACT_BACK");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setData(Uri.parse("launcher_hy://www.baidu.com"));
		startActivity(intent);
		finish();
	}
}
