/*
 * Plain JUnit tests of ExceptionEngine.interceptException, which turns a call's failure into the
 * ApiException code and message the screens show. http(status) wraps a Retrofit error Response
 * with a text body in an HttpException. Each assertion pins one status or throwable to its result.
 */
package com.zalletia.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParseException;

import org.junit.Test;

import java.net.ConnectException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava2.HttpException;

/** What each failure of a call turns into for the screens. */
public class ExceptionEngineTest {
    private static ApiException http(int status) {
        return ExceptionEngine.interceptException(new HttpException(
                Response.error(status, ResponseBody.create(MediaType.parse("text/plain"), "body"))));
    }

    @Test
    public void httpStatuses() {
        // 401 keeps its code; 403 is reported as 404, and 408 and 504 as 500.
        assertEquals(401, http(401).getCode());
        assertEquals("登录已失效", http(401).getErrorMsg());
        assertEquals(404, http(403).getCode());
        assertEquals(404, http(404).getCode());
        assertEquals(500, http(408).getCode());
        assertEquals(500, http(504).getCode());
        assertEquals("服务器繁忙，请稍后再试~", http(500).getErrorMsg());
        // 510 keeps its code but gets the network-unavailable message, and it alone among these
        // carries the response body; 500 has none.
        ApiException notExtended = http(510);
        assertEquals(510, notExtended.getCode());
        assertEquals("网络连接不可用，请检查网络", notExtended.getErrorMsg());
        assertNotNull(notExtended.getResponseBody());
        assertNull(http(500).getResponseBody());
        // A status not handled above, such as 418, becomes 1000 with the server-busy message.
        assertEquals(1000, http(418).getCode());
        assertEquals("服务器繁忙，请稍后再试~", http(418).getErrorMsg());
    }

    @Test
    public void otherFailures() {
        // A JSON parse error and an unknown host both become 1001; only the latter's message is
        // checked.
        assertEquals(1001, ExceptionEngine.interceptException(new JsonParseException("x")).getCode());
        ApiException noHost = ExceptionEngine.interceptException(new UnknownHostException());
        assertEquals(1001, noHost.getCode());
        assertEquals("网络连接不可用，请检查网络", noHost.getErrorMsg());
        // ConnectException and any other throwable become 999.
        assertEquals(999, ExceptionEngine.interceptException(new ConnectException()).getCode());
        assertEquals(999, ExceptionEngine.interceptException(new IllegalStateException()).getCode());
    }
}
