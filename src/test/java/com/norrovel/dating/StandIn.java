/*
 * HTTP helpers for the local test server on port 8765. state and last read named arrays from its
 * /state JSON, post sends a body and requires status 200, and waitFor polls a condition while
 * running main-looper tasks.
 */
package com.norrovel.dating;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Reads and steers the server stand-in (stubs/server.py), and waits for the app's threads.
 */
class StandIn {
    private static final String URL = "http://127.0.0.1:8765/";

    static JSONArray state(String key) throws Exception {
        // The \A delimiter makes next() return the whole response as one token; an empty body
        // makes it throw.
        return new JSONObject(new Scanner(new URL(URL + "state").openStream(), "UTF-8").useDelimiter("\\A").next()).getJSONArray(key);
    }

    static JSONObject last(String key) throws Exception {
        JSONArray list = state(key);
        // An empty array fails here, because index -1 is requested.
        return list.getJSONObject(list.length() - 1);
    }

    static void post(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL + path).openConnection();
        conn.setDoOutput(true);
        conn.getOutputStream().write(body.getBytes("UTF-8"));
        assertTrue(conn.getResponseCode() == 200);
    }

    /**
     * Runs the main looper until the condition holds, for at most 40 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is checked before any idling, so one that is already true returns at once;
        // the 50 ms sleep gives other threads time between polls.
        for (long end = System.nanoTime() + 40_000_000_000L; !condition.call(); Thread.sleep(50)) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
