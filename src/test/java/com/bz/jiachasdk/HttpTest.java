/*
 * Checks that HttpClientHelper calls reach a JsonResultCallback: a parsed list on success, a
 * refusal in onFail and an unreachable server in onError. Each test records outcomes through
 * recorder and polls with waitFor, which also runs the main looper that delivers the callbacks.
 */
package com.bz.jiachasdk;

import static org.junit.Assert.assertEquals;

import com.bz.jiachasdk.bean.ModTagBean;
import com.bz.jiachasdk.http.utils.ServiceInterface;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import changeorientation.HttpClientHelper;
import changeorientation.JsonResultCallback;

/** Requests through HttpClientHelper reach the stand-in and come back on the main thread. */
public class HttpTest extends StandInTest {
    private final List<Object> outcome = new ArrayList<>();

    /**
     * Each outcome is appended as one entry: the parsed result, "fail code message" or "error
     * code". The type token makes a success yield a list of ModTagBean.
     */
    private JsonResultCallback recorder() {
        return new JsonResultCallback(RuntimeEnvironment.getApplication(), new TypeToken<ArrayList<ModTagBean>>() {
        }.getType()) {
            @Override
            public void onSuccess(Object result, int id) {
                outcome.add(result);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                outcome.add("fail " + errCode + " " + errMsg);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                outcome.add("error " + errCode);
            }
        };
    }

    @Test
    public void anAnswerArrivesParsedInOnSuccess() throws Exception {
        HttpClientHelper.get(RuntimeEnvironment.getApplication(), ServiceInterface.game_persona_sdk_gt, new HashMap<String, Object>(), recorder());
        waitFor(() -> !outcome.isEmpty());
        // The server's tag list holds three tags, and the second is 现代.
        List<ModTagBean> tags = (List<ModTagBean>) outcome.get(0);
        assertEquals(3, tags.size());
        assertEquals("现代", tags.get(1).getTag_name());
    }

    @Test
    public void aRefusalGoesToOnFailAndNoAnswerToOnError() throws Exception {
        // A post carrying only a title is refused, so the first outcome starts with fail.
        HashMap<String, Object> params = new HashMap<>();
        params.put("persona_title", "abc");
        HttpClientHelper.post(RuntimeEnvironment.getApplication(), ServiceInterface.game_persona_sdk_ud, params, recorder());
        waitFor(() -> !outcome.isEmpty());
        assertEquals("fail", outcome.get(0).toString().split(" ")[0]);
        // With the server stopped, the next request gets no answer and reaches onError with code
        // -1.
        server.stop();
        HttpClientHelper.get(RuntimeEnvironment.getApplication(), ServiceInterface.game_persona_sdk_gt, params, recorder());
        waitFor(() -> outcome.size() == 2);
        assertEquals("error -1", outcome.get(1));
    }
}
