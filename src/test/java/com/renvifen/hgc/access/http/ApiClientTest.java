/*
 * Checks how ApiService, as ApiClient builds it, talks HTTP. A fresh MockWebServer starts for each
 * test and is named through hgc.server, and the cached request token "token-1" is stored before
 * the service is made. Replies are queued in order and requests are taken back to inspect the
 * method, headers and form body. call() triggers a status-only call and returns the
 * ApiRespException that a non-"0" resultCode produces.
 */
package com.renvifen.hgc.access.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.renvifen.hgc.utils.ConstantPrefs;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiService as ApiClient builds it, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private MockWebServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Set before createService, so the service built below sends its requests to this loopback
        // server.
        System.setProperty("hgc.server", server.url("/").toString());
        Context context = RuntimeEnvironment.getApplication();
        // Stored before the service is built; the first test expects it back in the WEHGC-AUTH
        // header.
        ConstantPrefs.setCacheRequestToken(context, "token-1");
        api = ApiClient.getInstance(context).createService(ApiService.class);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("hgc.server");
        server.shutdown();
    }

    @Test
    public void sendsFormFieldsAndClientHeaders() throws Exception {
        // One queued reply answers one call, and MockWebServer serves replies in the order they
        // were enqueued.
        server.enqueue(new MockResponse().setBody("{\"status\":\"0\"}"));

        // The hash argument is passed already URL-encoded, as AccountApiTest's login builds it.
        String body = api.validateCustomer("13800000000", "device-1", "sign%3D", "").blockingFirst();

        assertEquals("{\"status\":\"0\"}", body);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("Android", request.getHeader("WEHGC-CLIENT"));
        assertEquals("token-1", request.getHeader("WEHGC-AUTH"));
        // readUtf8 consumes the recorded body, so the form is read once into a string and checked
        // from there.
        String form = request.getBody().readUtf8();
        assertTrue(form, form.contains("user_name=13800000000"));
        assertTrue(form, form.contains("random_number=device-1"));
    }

    @Test
    public void failedStatusComesBackAsApiRespException() {
        // The first queued reply answers the first call() and the second answers the second, so
        // the order matters.
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"401\",\"resultMsg\":\"expired\"}"));
        server.enqueue(new MockResponse().setBody("{\"resultCode\":\"1\",\"resultMsg\":\"no such message\"}"));

        ApiRespException unauthorized = call();
        assertTrue(unauthorized.isUnauthorized());
        ApiRespException refused = call();
        assertEquals("no such message", refused.getMessage());
        // A resultCode of "1" is refused but not unauthorized, while "401" counts as unauthorized.
        assertTrue(!refused.isUnauthorized() && refused.isSuccess());
    }

    @Test
    public void aBodyIsReadInTheCharsetItsResponseDeclares() throws Exception {
        // The body bytes are GBK. Reading them as UTF-8, ignoring the declared charset, would
        // garble the Chinese text.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json; charset=GBK")
                .setBody(new Buffer().write("{\"resultCode\":\"0\",\"datas\":\"密码已修改\"}".getBytes("GBK"))));

        assertEquals("密码已修改", api.changePassword("old", "new").blockingFirst().getDatas());
    }

    /**
     * fail throws an AssertionError, so the trailing return null is never reached.
     */
    private ApiRespException call() {
        try {
            api.markMessageRead(7).blockingFirst();
        } catch (ApiRespException e) {
            return e;
        }
        fail("no ApiRespException");
        return null;
    }
}
