/*
 * Adds a second record in ApperApp, the current navigation activity, held from onCreate until
 * onDestroy, so it stays set while the screen is paused or stopped.
 */
package com.elvotia.apper_street.activities;

import android.os.Bundle;

public class BaseNavigationActivity extends BaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getApperApp().setCurrentNavigationActivity(this);
    }

    @Override
    protected void onDestroy() {
        getApperApp().setCurrentNavigationActivity(null);
        super.onDestroy();
    }
}
