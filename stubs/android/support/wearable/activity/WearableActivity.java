// Stand-in for the Wear support library's WearableActivity: a plain Activity, as the wear
// screens call nothing beyond Activity.
package android.support.wearable.activity;

import android.app.Activity;

public class WearableActivity extends Activity {
}
