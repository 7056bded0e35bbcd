package com.DrameZa.AnalyticsActivity;

import android.support.v7.app.AppCompatActivity;

/**
 * The base activity of the app's screens: an AppCompat activity, so that each screen can set
 * its own Toolbar as the action bar.
 */
public class AnalyticsActivty extends AppCompatActivity {
}
