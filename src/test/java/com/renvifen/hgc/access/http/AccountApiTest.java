/*
 * Drives ApiService's account calls end to end against a PlatformServer started once for the
 * class. The server address is published through hgc.server before any service is created. login
 * rebuilds the password proof the way the app's login does and parses the reply into ZHCG_Client.
 * The tests cover a right and a wrong password, and registration, where lastCode reads back from
 * the server the code it sent to a number.
 */
package com.renvifen.hgc.access.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.Md5Utils;

import java.net.URLEncoder;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.PlatformServer;

/** Login and registration through ApiService, against the platform server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    /**
     * Static, because the server is shared by every test in the class: it starts in startServer
     * and stops in stopServer.
     */
    private static PlatformServer server;
    private ApiService api;

    @BeforeClass
    public static void startServer() throws Exception {
        server = PlatformServer.start(0);
        System.setProperty("hgc.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        // Cleared so that later test classes in the same JVM don't point at a stopped server.
        System.clearProperty("hgc.server");
        server.stop();
    }

    @Before
    public void setUp() {
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication()).createService(ApiService.class);
    }

    /** The login call as LoginPresenterImpl makes it. */
    private ZHCG_Client login(String account, String password) {
        String deviceId = AppInfo.getDeviceId();
        // The proof is md5(md5(password) + "_app_" + deviceId), then URL-encoded. The same
        // password therefore gives a different proof on each device.
        String hash = URLEncoder.encode(Md5Utils.md5Hash(Md5Utils.md5Hash(password) + "_app_" + deviceId));
        // blockingFirst waits for the first reply and rethrows any error the call produced.
        String json = api.validateCustomer(account, deviceId, hash, "").blockingFirst();
        return (ZHCG_Client) GsonUtils.parseJson(json, ZHCG_Client.class);
    }

    @Test
    public void loginChecksThePassword() {
        ZHCG_Client client = login("13800000000", "123456");
        assertEquals("0", client.getStatus());
        assertFalse(client.getToken_validate().isEmpty());

        assertNotEquals("0", login("13800000000", "654321").getStatus());
    }

    @Test
    public void registrationNeedsTheCodeThatWasSent() {
        String mobile = "13700000077";
        api.sendRegisterMobileCode(mobile).blockingFirst();
        // lastCode returns the code the server generated for this number, which the app would
        // otherwise receive by SMS.
        String code = server.lastCode(mobile);

        try {
            // Appending "9" makes the code one digit longer than the one sent, so it cannot match.
            api.validateRegisterMobileCode(code + "9").blockingFirst();
            throw new AssertionError("a wrong code passed");
        } catch (ApiRespException expected) {
            // The refusal arrives as an ApiRespException whose isSuccess is true, the same as the
            // refused call in ApiClientTest.
            assertTrue(expected.isSuccess());
        }
        assertEquals("0", api.validateRegisterMobileCode(code).blockingFirst().getCode());
        assertEquals("0", api.registerByMobile(mobile, "abc123", "").blockingFirst().getCode());
        assertEquals("0", login(mobile, "abc123").getStatus());
    }
}
