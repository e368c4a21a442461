// Stand-in for the support library's AppCompatActivity (appcompat-v7): a plain Activity, not a FragmentActivity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
