// Stand-in for the third-party MobSDK, which is told whether the user granted the privacy policy.
// It only logs what it is given.
package com.mob;

import android.util.Log;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        Log.i("MobSDK", "submitPolicyGrantResult " + granted);
    }
}
