// Stand-in for the Unity game screen (the engine is not part of this project): a plain Activity
// that records itself as the running game activity.
package com.fire.unitybridge;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }
}
