/*
 * Sends user and moment reports: both public methods build the shared user_id, type and reason
 * parameters, add their own field and post to their own path through RestClient. The answer
 * arrives on the main thread, where success goes to the listener and failure shows a popup built
 * from the context, which must be a BaseActivity.
 */
package com.norrovel.dating.lib.utils;

import android.content.Context;
import android.view.View;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.http.RestClient;
import com.norrovel.dating.lib.listener.OnReportListener;
import com.norrovel.dating.lib.widget.SnackTopPopup;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Utils {

    /**
     * Reports a user's profile, tagged with reportType.
     */
    public static void reportConcern(String userId, int type, String reason, Context context, View anchor,
                                     String reportType, OnReportListener listener) {
        Map<String, String> params = reportParams(userId, type, reason);
        // A null reportType, like any null value, is left out of the body by RestClient.
        params.put("report_type", reportType);
        report("user/report", params, context, anchor, listener);
    }

    /**
     * Reports a moment of a user's.
     */
    public static void reportConcernOnMoments(String userId, int type, String reason, Context context, boolean isBlog,
                                              String momentId, View anchor, OnReportListener listener) {
        Map<String, String> params = reportParams(userId, type, reason);
        params.put("moment_id", momentId);
        report("moments/report", params, context, anchor, listener);
    }

    private static Map<String, String> reportParams(String userId, int type, String reason) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        // The int type is sent as its decimal string, so 3 becomes "3".
        params.put("type", String.valueOf(type));
        params.put("reason", reason);
        return params;
    }

    /**
     * Tells the listener on success; on failure a popup under the anchor says so.
     */
    private static void report(String path, Map<String, String> params, final Context context, final View anchor,
                               final OnReportListener listener) {
        RestClient.post(path, params, new RestClient.Callback() {
            @Override
            public void onResult(JSONObject result) {
                // Any failure, whether network, parsing or a non-zero code, arrives as null.
                if (result != null) {
                    listener.onReportSuccess();
                } else {
                    new SnackTopPopup((BaseActivity) context, ViewUtils.getString(R.string.report_failed)).showAsDropDown(anchor);
                }
            }
        });
    }
}
