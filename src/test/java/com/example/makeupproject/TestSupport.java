/*
 * Shared helpers for the Robolectric tests: a static initializer makes sure a CoushuServer is
 * reachable and publishes its base URL in the "coushu.server" system property and in SERVER.
 * waitUntil repeatedly drains the main looper so results posted from network threads get handled.
 * signIn drives LoginActivity the way a user would and blocks until it finishes. post sends forms
 * to the server outside the app and fails on any non-200 "code". Every test class reads SERVER in
 * a field initializer, which forces this static block to run before the class builds any activity.
 */
package com.example.makeupproject;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.example.makeupproject.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import coushu.server.CoushuServer;

import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the backend stand-in once per JVM and points the app at it; waits on the app's async work. */
public final class TestSupport {
    /**
     * Base URL ending in "/", so callers append paths without a leading slash.
     */
    public static final String SERVER;

    static {
        // A value set from outside the tests wins; otherwise a server is started on port 0, so the
        // OS picks a free port, and the property is set only on the first class initialization.
        if (System.getProperty("coushu.server") == null) {
            System.setProperty("coushu.server", "http://127.0.0.1:" + CoushuServer.start(0).port() + "/");
        }
        SERVER = System.getProperty("coushu.server");
    }

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Ten-second deadline; the condition is checked after every idle, so one that already
        // holds returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on Robolectric's paused main looper, including callbacks that
            // worker threads posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A short pause gives the app's worker threads time to post their results before
                // the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in through LoginActivity as a user does. */
    public static void signIn(String phone) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.et_phone)).setText(phone);
        ((Button) login.get().findViewById(R.id.btn_login)).performClick();
        // LoginActivity finishing is the signal that the sign-in request came back.
        waitUntil(() -> login.get().isFinishing());
    }

    /** Posts a form to the stand-in directly, as the platform or a buyer's app would; answers "result". */
    public static JsonObject post(String path, Map<String, String> form) {
        FormBody.Builder body = new FormBody.Builder();
        // Each map entry becomes one form field, in the map's iteration order.
        form.forEach(body::add);
        Request request = new Request.Builder().url(SERVER + path).post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // Any "code" other than 200 fails the calling test with the whole answer as its
            // message, so callers only ever receive success bodies.
            if (answer.get("code").getAsInt() != 200) {
                throw new AssertionError(answer.toString());
            }
            return answer;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
