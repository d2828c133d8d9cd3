/*
 * Shows a full-screen report form where the user picks a reason from a list, may type extra text,
 * and sends a report for a user or a moment. The constructors chain down to the themed one, which
 * sets the status bar colour and then inflates and injects the views. The convenience constructor
 * then fills the RecyclerView with the given labels. A send click either hands the chosen label
 * and text to a caller callback or goes through sendReport. sendReport maps the label to a numeric
 * code and calls a Utils report method. A successful report reaches the internal listener, which
 * notifies the caller's listener and closes the dialog.
 */
package com.norrovel.dating.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.am.utility.utils.ViewUtil;
import com.norrovel.dating.lib.R;
import com.norrovel.dating.lib.adapter.ReportAdapter;
import com.norrovel.dating.lib.app.App;
import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.listener.OnReportListener;
import com.norrovel.dating.lib.utils.ScreenUtils;
import com.norrovel.dating.lib.utils.Utils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.RecyclerViewDivider;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.viewinject.utils.MasonViewUtils;
import com.norrovel.dating.lib.widget.ObservableScrollView;
import com.norrovel.dating.lib.widget.SnackTopPopup;
import com.githang.statusbar.StatusBarCompat;

import java.util.Arrays;
import java.util.List;

public class ReportDialog extends Dialog {

    @BindViewById(id = "layoutReportRoot")
    private LinearLayout layoutReportRoot;

    @BindViewById(id = "scrollViewReport")
    private ObservableScrollView scrollViewReport;

    @BindViewById(id = "flToolbar")
    private FrameLayout flToolbar;

    @BindViewById(id = "btnSendReport")
    private Button btnSendReport;

    @BindViewById(id = "btnTopSendReport")
    private TextView btnTopSendReport;

    @BindViewById(id = "etReportReason")
    private EditText etReportReason;

    @BindViewById(id = "rvReportList")
    private RecyclerView rvReportList;

    /**
     * Owns the current selection; onButtonClick and sendReport read the chosen label only through
     * getSelectItem.
     */
    private ReportAdapter reportAdapter;
    /**
     * Stays null when the constructor receives a null or empty array, and is passed to the adapter
     * as it is.
     */
    List<String> reportTypeList;
    private Context mContext;
    private String userID;
    private String momentId;
    /**
     * When set, send clicks go to this callback instead of sendReport, so no Utils report call is
     * made here.
     */
    private OnReportItemClickListener onReportItemClickListener;

    /**
     * Values for setReportType; only the non-moment path of sendReport forwards the stored type.
     */
    public static final String REPORT_TYPE_MOMENTS = "moments";
    public static final String REPORT_TYPE_PROFILE = "profile";
    public static final String REPORT_TYPE_BLOG = "blog";
    public static final String REPORT_TYPE_MESSAGE = "message";

    private String mReportType = null;

    /**
     * Receives the selected label and the free text exactly as entered, which may be empty.
     */
    public interface OnReportItemClickListener {
        void onClick(String reportType, String reason);
    }

    /**
     * Field initializers, including the internal onReportListener, run before this body, so that
     * listener already exists when initView runs.
     */
    public ReportDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // API 23 and up gets the toolbar colour; older versions get black, passed with the same
        // flag.
        if (Build.VERSION.SDK_INT >= 23) {
            int color = ViewUtils.getColor(R.color.theme_tool_bar_bg);//这里是颜色
            StatusBarCompat.setStatusBarColor(getWindow(), color, true);
        } else {
            int color = ViewUtils.getColor(R.color.black);//这里是颜色
            StatusBarCompat.setStatusBarColor(getWindow(), color, true);
        }
        initView(context);
    }

    /**
     * The chosen label and text go to this callback, bypassing sendReport.
     */
    public ReportDialog(Context context, String[] reportList, String userId, String momentId, OnReportItemClickListener onReportItemClickListener) {
        this(context, reportList, userId, momentId);
        this.onReportItemClickListener = onReportItemClickListener;
    }

    /**
     * This listener is stored in mOnReportListener, which the internal onReportListener reads when
     * it is called, so it works although it is assigned after construction.
     */
    public ReportDialog(Context context, String[] reportList, String userId, String momentId, OnReportListener onReportListener) {
        this(context, reportList, userId, momentId);
        mOnReportListener = onReportListener;
    }

    public ReportDialog(Context context, String[] reportList, String userId, String momentId) {
        this(context);
        // Arrays.asList gives a fixed-size view over the caller's array.
        if (reportList != null && reportList.length > 0) {
            reportTypeList = Arrays.asList(reportList);
        }
        userID = userId;
        this.momentId = momentId;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The view is looked up again after injection in initView, from the content view that
        // setContentView installed.
        rvReportList = findViewById(R.id.rvReportList);
        rvReportList.addItemDecoration(new RecyclerViewDivider(mContext, 0, R.color.list_divider_default_color));
        // Item clicks are ignored here; the selection is read from the adapter when send is
        // pressed.
        reportAdapter = new ReportAdapter(mContext, reportTypeList, new ReportAdapter.ReportItemClickListener() {
            public void onClick() {

            }
        });
        rvReportList.setLayoutManager(linearLayoutManager);
        rvReportList.setAdapter(reportAdapter);

    }

    /**
     * Every constructor ends here, so all dialogs use the full-screen style and the same layout.
     */
    public ReportDialog(Context context) {
        this(context, R.style.fullscreen_dialog);
    }

    @Override
    public void cancel() {

        // The keyboard is hidden before the dialog closes; afterwards its window would be gone.
        ScreenUtils.hideSoftKeyboardIfShow(this);

        super.cancel();
    }

    /**
     * Must be called before send for the profile path to receive a type; otherwise null is
     * forwarded.
     */
    public void setReportType(String type) {
        mReportType = type;
    }

    /**
     * 本界面所有控件的点击事件监听，都在这里了
     *
     * @param v 被点击的控件
     */
    @OnClickEvent(ids = {"btnSendReport", "tvCancel", "btnTopSendReport"})
    public void onButtonClick(View v) {
        // A repeated tap within the fast-click window is dropped, so a double tap sends only one
        // report.
        if (ViewUtils.isFastClick()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.tvCancel) {
            dismiss();
        } else if (id == R.id.btnSendReport || id == R.id.btnTopSendReport) {
            // A null or empty selection shows a popup under the toolbar, and nothing is sent.
            if (reportAdapter.getSelectItem() == null || TextUtils.isEmpty(reportAdapter.getSelectItem())) {
                // The cast requires the dialog to have been built with a BaseActivity context; any
                // other context throws ClassCastException here.
                SnackTopPopup snackTopPopup = new SnackTopPopup((BaseActivity) mContext, ViewUtils.getString(R.string.select_report_type));
                snackTopPopup.showAsDropDown(flToolbar);
            } else {
                if (onReportItemClickListener != null) {
                    onReportItemClickListener.onClick(reportAdapter.getSelectItem(), etReportReason.getText().toString());
                } else {
                    sendReport();
                }
            }
        }
    }

    /**
     * Matches the selected label against localized strings in a fixed order and calls one report
     * method with its code; a label that matches none sends nothing.
     */
    private void sendReport() {
        String reportType = reportAdapter.getSelectItem();
        String concernReason = etReportReason.getText().toString();

        // A non-empty momentId reports the moment, passing false as an extra argument; otherwise
        // the user is reported together with mReportType.
        if (!TextUtils.isEmpty(momentId)) {

            // For example, a selection equal to the profile_menu_other string falls through to the
            // code 9 branch, and the underage label gets 8.
            if (reportType.equals(ViewUtils.getString(R.string.profile_menu_scammer))) {
                Utils.reportConcernOnMoments(userID, 1, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_fakeooffensive_content))) {
                Utils.reportConcernOnMoments(userID, 4, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_inappropriate_content))) {
                Utils.reportConcernOnMoments(userID, 2, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_user_complaint))) {
                Utils.reportConcernOnMoments(userID, 3, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_fake_content))) {
                // This label and fakeooffensive_content both send code 4.
                Utils.reportConcernOnMoments(userID, 4, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_copyrighted_problem))) {
                Utils.reportConcernOnMoments(userID, 5, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_dangerour_content))) {
                Utils.reportConcernOnMoments(userID, 6, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_offensive_content))) {
                Utils.reportConcernOnMoments(userID, 7, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_other))) {
                Utils.reportConcernOnMoments(userID, 9, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_bad_photo))) {
                Utils.reportConcernOnMoments(userID, 10, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_underage))) {
                Utils.reportConcernOnMoments(userID, 8, concernReason, mContext, false, momentId, flToolbar, onReportListener);
            }

        } else {
            // Same label-to-code table as the moment branch, so a change to one table needs the
            // same change in the other.
            if (reportType.equals(ViewUtils.getString(R.string.profile_menu_scammer))) {
                Utils.reportConcern(userID, 1, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_fakeooffensive_content))) {
                Utils.reportConcern(userID, 4, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_inappropriate_content))) {
                Utils.reportConcern(userID, 2, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_user_complaint))) {
                Utils.reportConcern(userID, 3, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_fake_content))) {
                Utils.reportConcern(userID, 4, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_copyrighted_problem))) {
                Utils.reportConcern(userID, 5, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_dangerour_content))) {
                Utils.reportConcern(userID, 6, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_offensive_content))) {
                Utils.reportConcern(userID, 7, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_other))) {
                Utils.reportConcern(userID, 9, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_bad_photo))) {
                Utils.reportConcern(userID, 10, concernReason, mContext, flToolbar, mReportType, onReportListener);
            } else if (reportType.equals(ViewUtils.getString(R.string.profile_menu_underage))) {
                Utils.reportConcern(userID, 8, concernReason, mContext, flToolbar, mReportType, onReportListener);
            }
        }
    }

    /**
     * 界面上的控件都放到了xml的dialog_report_view.xml
     *
     * @param context 当前上下文
     */
    private void initView(Context context) {
        // Inflating with a null parent lets setContentView supply the layout parameters.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_report_view, null);
        setContentView(contentView);

        // Fills the annotated fields and wires onButtonClick; none of those fields can be used
        // before this call.
        MasonViewUtils.getInstance(context).inject(this, contentView);

        // An upward scroll, where scrollY drops below oldY, hides the keyboard and removes focus
        // from the reason field.
        scrollViewReport.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {

            public void onScrollChanged(int scrollX, int scrollY, int oldx, int oldY) {
                if (scrollY < oldY) {
                    ScreenUtils.hideSoftKeyboardIfShow(ReportDialog.this);
                    etReportReason.clearFocus();
                }
            }

        });
        layoutReportRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The root view keeps the full window height while this layout shrinks when the
                // keyboard opens, so the difference approximates the keyboard height.
                int heightDiff = layoutReportRoot.getRootView().getHeight() - layoutReportRoot.getHeight();
                // Any gap over 200 dp, converted to pixels for the device, is taken to mean the
                // keyboard is open.
                if (heightDiff > ViewUtil.dip2px(mContext, 200)) { // if more than 200 dp, it's probably a keyboard...
                    // The 200 ms delay lets the resize settle before scrolling to the bottom so
                    // the reason field stays visible; each qualifying layout pass posts another
                    // scroll.
                    App.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewReport.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 200L);

                }

            }
        });

    }

    /**
     * Compares the event's coordinates with the reason field's bounds in window coordinates. With
     * the field at left 40 and width 200, x must lie in 41..239, because the edges are excluded.
     */
    private boolean isTouchReasonRegion(MotionEvent ev) {
        int left, top, right, bottom;
        int reasonLocation[] = {0, 0};
        etReportReason.getLocationInWindow(reasonLocation);
        left = reasonLocation[0];
        top = reasonLocation[1];
        bottom = top + etReportReason.getHeight();
        right = left + etReportReason.getWidth();
        if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
            return true;
        }
        return false;
    }

    /**
     * The caller's listener, set only by the OnReportListener constructor.
     */
    private OnReportListener mOnReportListener;
    /**
     * This instance is passed to every Utils report call, so a success always closes the dialog,
     * whether or not a caller listener is set.
     */
    private OnReportListener onReportListener = new OnReportListener() {
        @Override
        public void onReportSuccess() {

            if (mOnReportListener != null) {
                mOnReportListener.onReportSuccess();
            }

            // Closes the dialog after the caller is notified, without going through cancel.
            dismiss();
        }
    };

}
