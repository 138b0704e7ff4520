/*
 * Base activity that records itself in ApperApp as the current activity from onResume to onPause;
 * it clears that record before super.onPause, so a paused screen never stays current.
 */
package com.elvotia.apper_street.activities;

import android.app.Activity;

import com.elvotia.apper_street.utilities.ApperApp;

public class BaseAppCompatActivity extends Activity {
    protected ApperApp getApperApp() {
        return (ApperApp) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getApperApp().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        getApperApp().setCurrentActivity(null);
        super.onPause();
    }
}
