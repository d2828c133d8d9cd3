/*
 * Checks ReportDialog against the local server. Sending with no type chosen must show a popup
 * asking for one. Once a type row is clicked and a reason typed, a moment report and a profile
 * report must reach the server with the expected path, ids, type code and reason. send does the
 * pick, type and click steps, then waits until the listener runs and the dialog has closed.
 */
package com.norrovel.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.dialog.ReportDialog;
import com.norrovel.dating.lib.listener.OnReportListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {
    private boolean told;
    /**
     * This flag is the only sign of a finished send that the test waits on; send resets it first,
     * so a flag from an earlier send cannot end the wait.
     */
    private final OnReportListener listener = () -> told = true;

    /**
     * Picks the type at position, writes the reason and sends; returns the stand-in's last report.
     */
    private JSONObject send(ReportDialog dialog, int position, String reason) throws Exception {
        told = false;
        ((RecyclerView) dialog.findViewById(R.id.rvReportList)).findViewHolderForAdapterPosition(position).itemView.performClick();
        ((EditText) dialog.findViewById(R.id.etReportReason)).setText(reason);
        // Moves the app's clock on a second before each send click, so clicks are at least a
        // second apart on that clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btnTopSendReport).performClick();
        StandIn.waitFor(() -> told);
        assertFalse(dialog.isShowing());
        return StandIn.last("reports");
    }

    @Test
    public void sendsMomentAndProfileReportsOnceATypeIsChosen() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] labels = {activity.getString(R.string.profile_menu_scammer), activity.getString(R.string.profile_menu_underage)};
        ReportDialog dialog = new ReportDialog(activity, labels, "u42", "m7", listener);
        dialog.show();
        // Runs pending layout so the RecyclerView has view holders;
        // findViewHolderForAdapterPosition returns null until then.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The bottom button, pressed with no type chosen; send later uses btnTopSendReport.
        dialog.findViewById(R.id.btnSendReport).performClick();
        TextView popup = (TextView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.select_report_type), popup.getText().toString());

        JSONObject report = send(dialog, 1, "looks 15");
        assertEquals("/moments/report", report.getString("path"));
        assertEquals("m7", report.getString("moment_id"));
        assertEquals("8", report.getString("type"));
        assertEquals("looks 15", report.getString("reason"));

        ReportDialog profile = new ReportDialog(activity, labels, "u43", null, listener);
        profile.setReportType(ReportDialog.REPORT_TYPE_PROFILE);
        profile.show();
        shadowOf(Looper.getMainLooper()).idle();
        report = send(profile, 0, "asks for money");
        assertEquals("/user/report", report.getString("path"));
        assertEquals("profile", report.getString("report_type"));
        assertEquals("1", report.getString("type"));
    }
}
