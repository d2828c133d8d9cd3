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

    @Test
    public void sendsMomentReportOnceATypeIsChosen() throws Exception {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] labels = {activity.getString(R.string.profile_menu_scammer), activity.getString(R.string.profile_menu_underage)};
        final ReportDialog dialog = new ReportDialog(activity, labels, "u42", "m7", new OnReportListener() {
            @Override
            public void onReportSuccess() {
                told = true;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btnSendReport).performClick();
        TextView popup = (TextView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(activity.getString(R.string.select_report_type), popup.getText().toString());

        ((RecyclerView) dialog.findViewById(R.id.rvReportList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) dialog.findViewById(R.id.etReportReason)).setText("looks 15");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.btnTopSendReport).performClick();
        StandIn.waitFor(() -> told);

        assertFalse(dialog.isShowing());
        JSONObject report = StandIn.last("reports");
        assertEquals("/moments/report", report.getString("path"));
        assertEquals("m7", report.getString("moment_id"));
        assertEquals("8", report.getString("type"));
        assertEquals("looks 15", report.getString("reason"));
    }
}
