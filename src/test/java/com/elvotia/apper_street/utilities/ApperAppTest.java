/*
 * Tests ApperApp on Robolectric, which makes a fresh application with empty preferences for each
 * test. It covers what start-up reads and starts, the fallbacks of the saved settings, freshStart,
 * and how shown activities are tracked.
 */
package com.elvotia.apper_street.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.apperstreet.dolcevita.R;
import com.elvotia.apper_street.activities.BaseNavigationActivity;
import com.elvotia.apper_street.models.Customer;
import com.elvotia.apper_street.services.CurrentCustomer_;
import com.elvotia.apper_street.services.ShoppingCart_;
import com.elvotia.apper_street.services.android.RegistrationPushNotificationsIntentService_;
import com.elvotia.apper_street.services.api.Endpoints;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ApperAppTest {
    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();

    @Test
    public void startReadsClientIdInjectsBeansAndStartsPushRegistration() {
        // The client_id field comes from the client_id string resource.
        assertEquals(app.getString(R.string.client_id), app.client_id);
        assertSame(CurrentCustomer_.getInstance_(app), app.currentCustomer);
        assertSame(ShoppingCart_.getInstance_(app), app.getShoppingCart());
        assertSame(app, ApperApp.getContext());
        assertNotNull(ApperApp.getAnalytics());
        // Start-up queued the push registration service with type if_needed.
        Intent push = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationPushNotificationsIntentService_.class.getName(), push.getComponent().getClassName());
        assertEquals("if_needed", push.getStringExtra("type"));
    }

    @Test
    public void settingsFallBackUntilSaved() {
        // With nothing saved, the client id falls back to the resource and the base URL to
        // Endpoints.BASE_URL.
        assertEquals(app.getString(R.string.client_id), app.getClientId());
        assertEquals(Endpoints.BASE_URL, app.getBaseUrl());
        assertTrue(app.getBaseUrl().startsWith("https://"));
        // Saved values then take over from those fallbacks.
        app.preferencesPutClientId("client-7");
        app.preferencesPutBaseUrl("http://localhost:1/app/");
        assertEquals("client-7", app.getClientId());
        assertEquals("http://localhost:1/app/", app.getBaseUrl());
    }

    @Test
    public void freshStartEmptiesCartAndLogsCustomerOut() {
        // The cart's live list is filled directly before freshStart.
        app.getShoppingCart().getItems().add("item");
        app.currentCustomer.setCustomer(new Customer());
        app.freshStart();
        assertTrue(app.getShoppingCart().getItems().isEmpty());
        assertNull(app.currentCustomer.getCustomer());
    }

    @Test
    public void activitiesAreCurrentWhileShown() {
        ActivityController<BaseNavigationActivity> controller = Robolectric.buildActivity(BaseNavigationActivity.class).create();
        // Only created: the navigation activity is set, but no activity is current, so the app
        // counts as in the background.
        assertSame(controller.get(), app.getCurrentNavigationActivity());
        assertTrue(app.isAppOnBackground());
        // Resuming makes it current and the app foreground; pausing clears it and puts the app
        // back in the background.
        controller.start().resume();
        assertSame(controller.get(), app.getCurrentActivity());
        assertFalse(app.isAppOnBackground());
        controller.pause();
        assertTrue(app.isAppOnBackground());
    }
}
