/*
 * Sets up the process when it starts: it records a static application context, creates the
 * Firebase Analytics instance, starts the push registration service with type if_needed and
 * registers RxActivityResult. Screens report the current activity and navigation activity through
 * setters, and isAppOnBackground reads that state. freshStart clears cart and customer. The client
 * id and base URL are read from default SharedPreferences, falling back to a string resource and
 * Endpoints.BASE_URL.
 */
package com.elvotia.apper_street.utilities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.apperstreet.dolcevita.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elvotia.apper_street.activities.BaseAppCompatActivity;
import com.elvotia.apper_street.activities.BaseNavigationActivity;
import com.elvotia.apper_street.services.CurrentCustomer;
import com.elvotia.apper_street.services.ShoppingCart;
import com.elvotia.apper_street.services.android.RegistrationPushNotificationsIntentService_;
import com.elvotia.apper_street.services.api.Endpoints;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EApplication;
import org.androidannotations.annotations.res.StringRes;

import rx_activity_result.RxActivityResult;

@EApplication
public class ApperApp extends Application {
    /**
     * AndroidAnnotations injects this from the client_id string resource. getClientId uses it only
     * when no client id is stored.
     */
    @StringRes
    protected String client_id;

    private BaseNavigationActivity navigationActivity;
    private BaseAppCompatActivity mCurrentActivity = null;
    private static final String PREF_CLIENT_ID = "prefClientId";
    private static final String PREF_BASE_URL = "prefBaseUrl";
    @Bean
    protected CurrentCustomer currentCustomer;
    @Bean
    protected ShoppingCart shoppingCart;
    /**
     * Assigned in onCreate, so getContext returns null to code that runs earlier. analytics
     * likewise stays null until initGoogleAnalytics runs.
     */
    private static Context context;
    private static FirebaseAnalytics analytics;

    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        initGoogleAnalytics();
        // Runs on every process start; the if_needed value travels to the service as the type
        // extra.
        RegistrationPushNotificationsIntentService_.intent(this).extra("type", "if_needed").start();
        RxActivityResult.register(this);
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can load during
        // application startup.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return context;
    }

    public ShoppingCart getShoppingCart() {
        return shoppingCart;
    }

    private void initGoogleAnalytics() {
        analytics = FirebaseAnalytics.getInstance(this);
    }

    private void initCustomActivityCrash() {
        CustomActivityOnCrash.setDefaultErrorActivityDrawable(R.drawable.common_logo_client);
        CustomActivityOnCrash.install(this);
    }

    public static FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    /*
    * To clear current shopping cart and user.
    */
    public void freshStart() {
        // The cart is cleared before the customer is logged out. Both are the injected beans
        // shared with the rest of the app.
        shoppingCart.clear();
        currentCustomer.logOut();
    }

    public BaseNavigationActivity getCurrentNavigationActivity() {
        return navigationActivity;
    }

    public void setCurrentNavigationActivity(BaseNavigationActivity currentActivity) {
        this.navigationActivity = currentActivity;
    }

    public BaseAppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(BaseAppCompatActivity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    /**
     * @return true if app is on background
     */
    public boolean isAppOnBackground() {
        // True whenever no BaseAppCompatActivity is registered, so the result is right only if
        // activities clear the field when they leave the foreground.
        return getCurrentActivity() == null;
    }

    public String getClientId() {
        String clientId = preferencesGetClientId();
        // An empty stored value, which is also the default when nothing was saved, falls back to
        // the client_id resource.
        if (TextUtils.isEmpty(clientId)) {
            clientId = client_id;
        }

        return clientId;
    }

    public String getBaseUrl() {
        String baseUrl = preferencesGetBaseUrl();

        // preferencesGetBaseUrl already defaults to BASE_URL, so this branch is taken only when an
        // empty string was stored.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = Endpoints.BASE_URL;
        }

        return baseUrl;
    }

    /**
     * Saves Client Id
     *
     * @param clientId new client id value
     */
    public void preferencesPutClientId(String clientId) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString(PREF_CLIENT_ID, clientId);
        // commit writes to disk on the calling thread before returning, so the value is persisted
        // once this method ends.
        sharedPreferencesEditor.commit();
    }

    /**
     * @return client app id
     */
    public String preferencesGetClientId() {
        return PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_CLIENT_ID, "");
    }

    /**
     * Save custom base url
     *
     * @param url new base url value
     */
    public void preferencesPutBaseUrl(String url) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putString(PREF_BASE_URL, url);
        sharedPreferencesEditor.commit();
    }

    /**
     * @return base url
     */
    public String preferencesGetBaseUrl() {
        // BASE_URL is returned when no value has been stored under prefBaseUrl.
        return PreferenceManager.getDefaultSharedPreferences(this).getString(PREF_BASE_URL, Endpoints.BASE_URL);

    }
}
