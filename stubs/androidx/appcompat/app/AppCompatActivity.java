// Stand-in for AndroidX's AppCompatActivity: the platform Activity, whose framework theme gives
// the action bar.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Adds nothing to Activity here, unlike AndroidX, where it extends FragmentActivity.
 */
public class AppCompatActivity extends Activity {
}
