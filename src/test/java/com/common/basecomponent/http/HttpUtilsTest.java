/*
 * Runs HttpUtils against a local StubServer that is started before each test and stopped after it.
 * The tests check that a GET returns the page body, and that postJson sends a JSON body and passes
 * the params map as headers, so a token from a login reply authorises a later call. They also
 * check that an error status surfaces as an IOException whose message includes the code.
 */
package com.common.basecomponent.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void getReturnsTheBody() throws Exception {
        String page = HttpUtils.getString(server.baseUrl() + "/h5/protocol.html", null);
        assertTrue(page, page.contains("用户协议"));
    }

    @Test
    public void postJsonSendsTheBodyAndParamsAsHeaders() throws Exception {
        // The reply is not read; this call runs before the SMS login for the same number.
        HttpUtils.postJson(server.baseUrl() + "/member-api/sms/v1/send", null, "{\"mobile\":\"13800000002\",\"smsType\":\"2\"}");
        String reply = HttpUtils.postJson(server.baseUrl() + "/member-api/member/v1/loginBySms", null,
                "{\"mobile\":\"13800000002\",\"ciphertext\":\"x\"}");
        // The login reply carries the token under data.authorization.
        String authorization = new JSONObject(reply).getJSONObject("data").getString("authorization");

        String info = HttpUtils.postJson(server.baseUrl() + "/member-api/member/v1/getMyMemberInfo",
                Collections.singletonMap("authorization", authorization), "{}");
        assertEquals("13800000002", new JSONObject(info).getJSONObject("data").getString("mobile"));
    }

    @Test
    public void unsuccessfulStatusIsAnIOException() throws Exception {
        try {
            // The server has no page at this path, so getString must throw; reaching fail() would
            // fail the test.
            HttpUtils.getString(server.baseUrl() + "/h5/nothing.html", null);
            fail();
        } catch (IOException e) {
            // The exception message includes the 404 status.
            assertTrue(e.getMessage(), e.getMessage().contains("404"));
        }
    }
}
