/*
 * Tests MyJsonParseUtils against a local HTTP server started for each test on a free port. The
 * server answers fixed bodies by path: a success, an error message, the /out code, a status and
 * token object, and non-JSON for anything else. Callbacks add their outcome to answers, prefixed
 * with "worker " when they run off the main thread. Matching the expected lists therefore also
 * proves each callback ran on the main thread.
 */
package com.example.makeupproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.example.makeupproject.activity.LoginActivity;
import com.example.makeupproject.base.MyJsonParseUtils;
import com.example.makeupproject.bean.RemoteReturnData;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyJsonParseUtilsTest {
    private final Type type = new TypeToken<RemoteReturnData<String>>() {}.getType();
    private final List<String> answers = new ArrayList<>();
    private HttpServer http;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build base.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path other than the four listed gets non-JSON text, used for the parse-error
            // case.
            String body = path.equals("/ok") ? "{\"code\":200,\"message\":\"\",\"result\":\"r\"}"
                    : path.equals("/fail") ? "{\"code\":500,\"message\":\"缺少参数\"}"
                    : path.equals("/out") ? "{\"code\":8001,\"message\":\"\"}"
                    : path.equals("/status") ? "{\"status\":\"1\",\"token\":\"t2\"}" : "<html>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        // A plain Activity serves as the context, and the /out test expects this activity to
        // finish.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        http.stop(0);
    }

    /** "" on the main thread, where callbacks may touch views. */
    private static String thread() {
        return Looper.myLooper() == Looper.getMainLooper() ? "" : "worker ";
    }

    private MyJsonParseUtils.MyOkHttpCallback<String> record() {
        return new MyJsonParseUtils.MyOkHttpCallback<String>() {
            @Override
            public void onMyResponse(String result) {
                answers.add(thread() + "ok:" + result);
            }

            @Override
            public void onFailure(String error) {
                answers.add(thread() + "fail:" + error);
            }
        };
    }

    @Test
    public void gsonMethodHandsResultMessageOrJsonError() {
        MyJsonParseUtils.okHttpGsonMethod(base + "ok", new HashMap<>(), activity, type, record());
        // Each call waits for its answer before the next starts, so the order of answers is fixed.
        TestSupport.waitUntil(() -> answers.size() == 1);
        MyJsonParseUtils.okHttpGsonMethod(base + "fail", new HashMap<>(), activity, type, record());
        TestSupport.waitUntil(() -> answers.size() == 2);
        MyJsonParseUtils.okHttpGsonMethod(base + "html", new HashMap<>(), activity, type, record());
        TestSupport.waitUntil(() -> answers.size() == 3);
        // Code 200 hands over result, another code hands over its message, and unparsable text
        // gives the fixed JSON error text.
        assertEquals(List.of("ok:r", "fail:缺少参数", "fail:服务器Json异常！"), answers);
    }

    @Test
    public void jsonMethodAnswersOnTheMainThread() {
        MyJsonParseUtils.okHttpJsonMethod(base + "ok", "{}", activity, type, record());
        TestSupport.waitUntil(() -> answers.size() == 1);
        MyJsonParseUtils.okHttpJsonMethod(base + "fail", "{}", activity, type, record());
        TestSupport.waitUntil(() -> answers.size() == 2);
        assertEquals(List.of("ok:r", "fail:缺少参数"), answers);
    }

    @Test
    public void jsonMethodOnSignedOutOpensLoginAndFinishes() {
        // The /out answer must finish the activity and start login without calling either
        // callback.
        MyJsonParseUtils.okHttpJsonMethod(base + "out", "{}", activity, type, record());
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void objectMethodOnStatusOneStoresToken() {
        // Here answers::add is the callback itself; the check is that the token from the status-1
        // reply is saved in the staff file.
        MyJsonParseUtils.okHttpObjectMethod(base + "status", new HashMap<>(), activity, answers::add);
        TestSupport.waitUntil(() -> answers.size() == 1);
        assertEquals("t2", activity.getSharedPreferences("staff", 0).getString("token", ""));
    }
}
