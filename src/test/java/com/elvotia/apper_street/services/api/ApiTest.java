/*
 * Tests the shared Api against a MockWebServer. It checks that Api_ wires in the app's beans and
 * resource, that a controller call puts all its arguments in the query and reads the data payload,
 * and that a REST call sends its path, headers and multipart body and reads plain JSON.
 */
package com.elvotia.apper_street.services.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.apperstreet.dolcevita.R;
import com.elvotia.apper_street.models.Customer;
import com.elvotia.apper_street.services.Appearance_;
import com.elvotia.apper_street.services.CurrentCustomer_;
import com.elvotia.apper_street.services.GlobalCache_;
import com.elvotia.apper_street.services.PayPal_;
import com.elvotia.apper_street.services.ShoppingCart_;
import com.elvotia.apper_street.services.android.PushRegistrationTest;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private final ApperApp app = (ApperApp) RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();
    private Api api;

    @Before
    public void setUp() throws IOException {
        // Binds the same port as PushRegistrationTest, since whichever test first creates Api_
        // fixes the base URL for the whole run.
        server.start(InetAddress.getLoopbackAddress(), PushRegistrationTest.PORT);
        app.preferencesPutBaseUrl(PushRegistrationTest.BASE_URL);
        api = Api_.getInstance_(app);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void oneSharedApiWiredToAppBeansAndResources() {
        // A second lookup gives the same object, so the instance is shared.
        assertSame(api, Api_.getInstance_(app));
        assertNotNull(api.app);
        assertSame(GlobalCache_.getInstance_(app), api.cache);
        assertSame(CurrentCustomer_.getInstance_(app), api.currentCustomer);
        assertSame(ShoppingCart_.getInstance_(app), api.shoppingCart);
        assertSame(Appearance_.getInstance_(app), api.appearance);
        assertSame(PayPal_.getInstance_(app), api.payPal);
        // The field holds the integer resource's value.
        assertEquals(app.getResources().getInteger(R.integer.text_generic_error), api.text_generic_error);
    }

    @Test
    public void controllerCallSendsQueryAndReadsPayload() throws InterruptedException {
        // The queued reply answers the next request; an empty data object still gives a non-null
        // Customer.
        server.enqueue(new MockResponse().setBody("{\"data\":{}}"));
        Response<ApperApiResponse<Customer>> response = api.getEndpoints()
                .login("client", "es", "login", "a@b.c", "secret", true, "monday").toBlocking().first();
        assertNotNull(response.body().getData());
        assertEquals("/app/customer/CustomerController.php?token=client&lang=es&action=login"
                + "&email=a%40b.c&password=secret&orderNow=true&day=monday", server.takeRequest().getPath());
    }

    @Test
    public void restCallSendsUrlHeadersAndPartsAndReadsJson() throws IOException, InterruptedException {
        server.enqueue(new MockResponse().setBody("{\"id\":7}"));
        // The id 7 is appended to Endpoints.NEW_EDIT_ADDRESS, and the request line shows the
        // result under the /app/ base path.
        JsonObject reply = api.getEndpoints().editAddress(Endpoints.NEW_EDIT_ADDRESS + 7,
                Collections.singletonMap("Authorization", "Bearer t"),
                part("Madrid"), part("Home"), part("Gran Via"), part("1"), part("28013")).execute().body();
        assertEquals(7, reply.get("id").getAsInt());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /app/account/update-address/7 HTTP/1.1", request.getRequestLine());
        assertEquals("Bearer t", request.getHeader("Authorization"));
        String body = request.getBody().readUtf8();
        // Checks only that the body holds a part named city and the value Madrid, not that the two
        // belong together.
        assertTrue(body.contains("name=\"city\"") && body.contains("Madrid"));
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
