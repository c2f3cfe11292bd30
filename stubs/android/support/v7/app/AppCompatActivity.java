package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the Android support library's AppCompatActivity, which no registry here serves.
 * The screens run on the platform Activity and its action bar.
 */
public class AppCompatActivity extends Activity {
}
