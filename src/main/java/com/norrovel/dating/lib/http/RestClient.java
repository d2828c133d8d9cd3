/*
 * Static HTTP helper: request builds a URL-encoded form body, posts it to the server URL plus a
 * path, and returns the parsed JSON only when its code is 0, else null. post runs request on a new
 * thread and hands the result to the main thread through App's Handler. login also runs on a new
 * thread, but stores the returned IM credentials on the shared User, saves them and starts the IM
 * login from that thread.
 */
package com.norrovel.dating.lib.http;

import android.util.Log;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.bean.User;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.message.im.IMManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Talks to the app's server (R.string.server_url): form posts answered with JSON, code 0 on success.
 */
public class RestClient {
    private static final String TAG = "RestClient";

    public interface Callback {
        /**
         * @param result the server's answer, or null when the request failed
         */
        void onResult(JSONObject result);
    }

    /**
     * Posts off the main thread and answers on it.
     */
    public static void post(final String path, final Map<String, String> params, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = request(path, params);
                App.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Logs the saved user in, then connects IM with the IM credentials that the server gives.
     */
    public static void login(String type) {
        final User user = App.getCurrentUser();
        final Map<String, String> params = new HashMap<>();
        params.put("user_name", user.userName);
        params.put("password", user.password);
        params.put("type", type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject result = request("login", params);
                // On failure nothing is stored and IM is not started; no retry happens here.
                if (result != null) {
                    // optString gives "" for a missing key, so a reply without credentials
                    // overwrites the old ones with empty strings.
                    user.imUser = result.optString("im_user");
                    user.imPassword = result.optString("im_password");
                    App.saveUser();
                    IMManager.getInstance().login();
                }
            }
        }).start();
    }

    private static JSONObject request(String path, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Null values are left out, so an unsaved user's name or password is simply not
                // sent.
                if (param.getValue() != null) {
                    // In HashMap iteration order, {a=1, b=x y} becomes a=1&b=x+y; the "&" is added
                    // only once the body is non-empty.
                    body.append(body.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(ViewUtils.getString(R.string.server_url) + path).openConnection();
            // With output enabled, getting the output stream below turns the default GET into a
            // POST.
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // The \A delimiter matches only the start of input, so next() returns the whole
            // response as one token.
            JSONObject result = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            // A missing code reads as -1, so a reply without one counts as failure.
            return result.optInt("code", -1) == 0 ? result : null;
        } catch (IOException | JSONException e) {
            Log.w(TAG, path + " failed", e);
            return null;
        }
    }
}
