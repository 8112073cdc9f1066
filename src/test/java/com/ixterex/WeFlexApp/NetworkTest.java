/*
 * Drives OkHttpClientManager's GET and POST requests against a local MockWebServer, each time
 * queuing one canned body and recording which callback fired in the shared result field. reply
 * resets that field, sends the request and polls until a callback sets it, so calls to reply must
 * run one after another. The server is shut down after each test.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertEquals;

import com.ixterex.WeFlexApp.entity.UserInfoEntity;
import com.ixterex.WeFlexApp.http.HttpResponseCallback;
import com.ixterex.WeFlexApp.http.OkHttpClientManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The network layer hands every reply to its callback: one that doesn't fit the callback's type,
 * or an error without a message, arrives at onError with a message to show.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Null means no callback has arrived yet, which is the condition the wait in reply polls on.
     */
    private String result;

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private String reply(String body, boolean post) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        // Reset before each request so a value left by the previous reply cannot end the wait
        // early.
        result = null;
        HttpResponseCallback<UserInfoEntity> callback = new HttpResponseCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(UserInfoEntity response) {
                result = "success";
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // String.valueOf turns a null message into the text "null", so a missing message
                // still ends the wait and shows up in the assertion.
                result = String.valueOf(errorMessage);
            }
        };
        String url = server.url("/api/users/u1").toString();
        if (post) {
            OkHttpClientManager.getInstance().requestByPost(RuntimeEnvironment.getApplication(), url,
                    new FormBody.Builder().build(), callback);
        } else {
            OkHttpClientManager.getInstance().requestByGet(RuntimeEnvironment.getApplication(), url, callback);
        }
        AppTestCase.waitFor(() -> result != null);
        return result;
    }

    @Test
    public void repliesThatDontFitReachOnError() throws Exception {
        // The first body is a JSON array where UserInfoEntity expects an object; the next two send
        // an error object by GET and by POST; the last is a matching object sent by POST.
        assertEquals("数据异常，请重新请求！", reply("[{\"nickname\":\"张三\"}]", false));
        assertEquals("请求出错，请重新请求！", reply("{\"error\":{\"statusCode\":500}}", false));
        assertEquals("请求出错，请重新请求！", reply("{\"error\":{\"statusCode\":500}}", true));
        assertEquals("success", reply("{\"nickname\":\"张三\"}", true));
    }
}
