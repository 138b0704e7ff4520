/*
 * Tests through Robolectric that the push registration service started by the app sends the token
 * once, and that after a failed send it sends again at the next start. Each run takes the next
 * service intent the app queued at start, and calling app.onCreate again queues one more with type
 * "if_needed".
 */
package com.elvotia.apper_street.services.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.apperstreet.dolcevita.R;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import webservice.PushControllerServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    /** The one local port of the web service for all tests, since Api_ keeps the first base URL. */
    public static final int PORT = freePort();
    public static final String BASE_URL = "http://localhost:" + PORT + "/app/";

    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
    private PushControllerServer server;

    @Before
    public void setUp() {
        // Set before each run so the service posts to the local port.
        app.preferencesPutBaseUrl(BASE_URL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startRegistersTokenOnlyOnceIfNeeded() throws IOException {
        server = new PushControllerServer(PORT);
        runStartedService();
        // The stub InstanceID gives the same stored token the service read.
        String token = InstanceID.getInstance(app).getToken(app.getString(R.string.gcm_defaultSenderId), "GCM");
        assertEquals(Collections.singleton(token), server.getTokens().get(app.getClientId()));
        server.getTokens().clear();
        // Queues a second if_needed start; its token now matches the stored one, so nothing is
        // sent.
        app.onCreate();
        runStartedService();
        assertTrue(server.getTokens().isEmpty());
    }

    @Test
    public void startWhileServerIsDownSendsAgainAtNextStart() throws IOException {
        // No server listens yet, so this send fails and no token is stored.
        runStartedService();
        server = new PushControllerServer(PORT);
        app.onCreate();
        runStartedService();
        assertEquals(1, server.getTokens().get(app.getClientId()).size());
    }

    private void runStartedService() {
        Robolectric.buildIntentService(RegistrationPushNotificationsIntentService_.class,
                shadowOf(app).getNextStartedService()).create().handleIntent();
    }

    private static int freePort() {
        // Port 0 lets the system choose a free port; the socket closes before returning so the
        // server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
