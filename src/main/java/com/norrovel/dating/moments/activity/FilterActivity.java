/*
 * Lets the user edit the moments filter (genders, an age range, a photo-only switch and a sort
 * order), starting from the filter bean held in CacheUtils. initUI loads that bean, builds the
 * gender tags through initGender and makeFlowLayout, and restores the range bar, switch and sort
 * list; each control's listener then keeps one field up to date. Gender choices live in
 * selectDataSet, and tag clicks and the any-gender button keep it in step with the tag colours set
 * by setChecked. doSave packs the fields into a new bean, and it caches the bean and returns
 * RESULT_OK only when it differs from the loaded one.
 */
package com.norrovel.dating.moments.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovel.dating.lib.app.BaseActivity;
import com.norrovel.dating.lib.bean.MomentsFilterBean;
import com.norrovel.dating.lib.mustache.MustacheBase;
import com.norrovel.dating.lib.mustache.manager.MustacheManager;
import com.norrovel.dating.lib.utils.CacheUtils;
import com.norrovel.dating.lib.utils.ViewUtils;
import com.norrovel.dating.lib.view.RangeBar;
import com.norrovel.dating.lib.viewinject.annotation.BindLayoutById;
import com.norrovel.dating.lib.viewinject.annotation.BindViewById;
import com.norrovel.dating.lib.viewinject.annotation.OnClickEvent;
import com.norrovel.dating.lib.widget.BeautifulSlipButton;
import com.norrovel.dating.lib.widget.FlowLayout;
import com.norrovel.dating.moments.R;
import com.norrovel.dating.moments.adapter.SortByAdapter;
import com.norrovel.dating.moments.utils.MomentsCantSeekUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@BindLayoutById(layoutId = "activity_moments_filter")
public class FilterActivity extends BaseActivity {

    /**
     * Holds the tagKey values of the selected gender tags. As a set it counts each key once when
     * doSave sums them, and an empty set means any gender.
     */
    private final Set<String> selectDataSet = new LinkedHashSet<>();
    @BindViewById
    private FrameLayout flAnyGender;
    @BindViewById
    private FlowLayout flGender;
    @BindViewById
    private TextView tvAnyGender;
    @BindViewById
    private LinearLayout lnlGenderSep;
    @BindViewById
    private RangeBar mRangeBar;
    @BindViewById
    private TextView tvAgeRange;
    @BindViewById
    private BeautifulSlipButton bsbPhotoOnly;
    /**
     * Kept as "1" or "0", the form the bean stores, so it can be copied straight into the bean in
     * doSave.
     */
    private String isPhotoOnly = "0";

    @BindViewById
    private ListView lvSortBy;

    @BindViewById
    private TextView tv_genderTitle;

    private int defaultMinAge;
    private int defaultMaxAge;

    private SortByAdapter sortByAdapter;
    private String sortBy = "";
    /**
     * The ages stay strings because they go into the bean unchanged and are parsed only to place
     * the range bar pins.
     */
    private String minAge;
    private String maxAge;

    /**
     * Loaded in initUI and compared with the new bean in doSave. initUI may overwrite it with the
     * untouched-form defaults so that this comparison works.
     */
    private MomentsFilterBean cachedFilterBean;

    @Override
    protected void initUI() {
        cachedFilterBean = CacheUtils.getInstance().getMomentsFilterBean();
        initGender(cachedFilterBean);

        defaultMinAge = ViewUtils.getInteger(R.integer.age_picker_min_age);
        defaultMaxAge = ViewUtils.getInteger(R.integer.age_picker_max_age);

        mRangeBar.setDrawTicks(false);
        mRangeBar.setOnRangeBarChangeListener(new RangeBar.OnRangeBarChangeListener() {
            @Override
            public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
                // Pin values outside the resource defaults are clamped to them. For example, with
                // a default minimum of 18, a left pin of "16" gives "18".
                minAge = Integer.parseInt(leftPinValue) < defaultMinAge ? "" + defaultMinAge : leftPinValue;
                maxAge = Integer.parseInt(rightPinValue) > defaultMaxAge ? "" + defaultMaxAge : rightPinValue;
                tvAgeRange.setText(minAge + "-" + maxAge);
            }
        });
        // A missing bean or an empty field falls back to the default. The stored values must be
        // numeric, because the next step parses them as floats to place the pins.
        minAge = (cachedFilterBean == null || TextUtils.isEmpty(cachedFilterBean.minAge)) ? "" + defaultMinAge : cachedFilterBean.minAge;
        maxAge = (cachedFilterBean == null || TextUtils.isEmpty(cachedFilterBean.maxAge)) ? "" + defaultMaxAge : cachedFilterBean.maxAge;
        mRangeBar.setRangePinsByValue(Float.parseFloat(minAge), Float.parseFloat(maxAge));
        tvAgeRange.setText(minAge + "-" + maxAge);


        bsbPhotoOnly.setOnSwitchExtendListener(new BeautifulSlipButton.OnSwitchExtendListener() {
            @Override
            public void onSwitchExtend(boolean isSwitchOn) {
                isPhotoOnly = isSwitchOn ? "1" : "0";
            }
        });
        // The field is assigned from the bean after the listener is attached, so it starts with
        // the cached value rather than anything the listener reported.
        isPhotoOnly = (cachedFilterBean == null || TextUtils.isEmpty(cachedFilterBean.photoOnly)) ? "0" : cachedFilterBean.photoOnly;
        bsbPhotoOnly.updateSwitchState(isPhotoOnly.equals("1"));

        // A default bean is given the same values an untouched form produces in doSave: gender
        // "-10000", the default ages, photoOnly "0" and sortBy "0". This lets the equals check
        // there recognise that nothing changed.
        if (cachedFilterBean.isDefault()) {
            cachedFilterBean.gender = "-10000";
            cachedFilterBean.minAge = "" + defaultMinAge;
            cachedFilterBean.maxAge = "" + defaultMaxAge;
            cachedFilterBean.photoOnly = "0";
            cachedFilterBean.sortBy = "0";
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int toolbarColor = ViewUtils.getColor(R.color.theme_tool_bar_bg);
            StatusBarCompat.setStatusBarColor(getWindow(), toolbarColor, true);
        } else {
            int blackColor = ViewUtils.getColor(R.color.black);
            StatusBarCompat.setStatusBarColor(getWindow(), blackColor, true);
        }

        // An empty cached sort order starts as "0", the same value the default bean is given.
        if (TextUtils.isEmpty(cachedFilterBean.sortBy)) {
            MustacheManager.getInstance().getMomentsFilterSortBy();
            sortBy = "0";
        } else {
            sortBy = cachedFilterBean.sortBy;
        }

        // The adapter receives the starting key, and its listener replaces sortBy with the key of
        // each option the user picks.
        sortByAdapter = new SortByAdapter(mContext, sortBy);
        sortByAdapter.setListener(new SortByAdapter.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int pos, String sortByKey) {
                sortBy = sortByKey;
            }
        });
        lvSortBy.setAdapter(sortByAdapter);
        lvSortBy.setFocusable(false);
    }

    private void initGender(MomentsFilterBean cachedFilterBean) {
        // When can_click_seek is off, the whole gender section is hidden and the set stays empty,
        // so doSave stores gender "-10000".
        if (!ViewUtils.getBoolean(R.bool.can_click_seek)) {
            tv_genderTitle.setVisibility(View.GONE);
            flGender.setVisibility(View.GONE);
            lnlGenderSep.setVisibility(View.GONE);
            flAnyGender.setVisibility(View.GONE);
            return;
        }

        MomentsCantSeekUtils.setSeekFilter(cachedFilterBean);
        if (cachedFilterBean != null) {
            String filterGender = cachedFilterBean.gender;
            // "-10000" stands for any gender
            if (TextUtils.isEmpty(filterGender) || filterGender.equals("-10000")) {
                setChecked(tvAnyGender, true);
            } else {
                // A stored total is turned into comma-separated keys by getKeysByTotal. These keys
                // preload the set so that makeFlowLayout draws their tags checked. An empty result
                // leaves the any-gender button unstyled here.
                String selectKeys = MustacheManager.getInstance().getGender().getKeysByTotal(filterGender, 1);
                if (!TextUtils.isEmpty(selectKeys)) {
                    String[] keys = selectKeys.split(",");
                    for (String key : keys) {
                        selectDataSet.add(key);
                    }
                    setChecked(tvAnyGender, false);
                }
            }
        } else {
            setChecked(tvAnyGender, true);
        }

        // Each tag click toggles its key in the set and its own colour. Any-gender is checked
        // exactly when the set ends up empty.
        makeFlowLayout(MustacheManager.getInstance().getMatchGender(), flGender, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextView tvOption = (TextView) ViewUtils.findViewById(view, R.id.tvOption);
                String key = (String) view.getTag(R.id.tagKey);

                if (selectDataSet.contains(key)) {
                    selectDataSet.remove(key);
                    setChecked(tvOption, false);
                } else {
                    selectDataSet.add(key);
                    setChecked(tvOption, true);
                }
                if (selectDataSet.size() <= 0) {
                    setChecked(tvAnyGender, true);
                } else {
                    setChecked(tvAnyGender, false);
                }
            }
        });
    }

    /**
     * Only styles the view; the selection itself is tracked in selectDataSet.
     */
    private void setChecked(TextView tvOption, boolean isChecked) {
        if (isChecked) {
            tvOption.setBackgroundResource(R.drawable.shape_tag_activity);
            tvOption.setTextColor(ViewUtils.getColor(R.color.white));
        } else {
            tvOption.setBackgroundResource(R.drawable.shape_tag_normal);
            tvOption.setTextColor(ViewUtils.getColor(R.color.theme_primary_text_color));
        }
    }

    private void makeFlowLayout(MustacheBase baseData, FlowLayout flowLayout, View.OnClickListener itemClickListener) {
        List<Map.Entry<String, String>> dataList = baseData.getCacheDataList();
        for (Map.Entry<String, String> entry : dataList) {
            // Each entry of the cached gender list becomes one inflated tag. Its key goes into
            // tagKey for the click listener, and its value is shown as the label.
            LinearLayout lnlItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_gender_tag, null, false);
            TextView tvOption = (TextView) ViewUtils.findViewById(lnlItem, R.id.tvOption);
            tvOption.setText(entry.getValue());
            lnlItem.setTag(R.id.tagKey, entry.getKey());
            lnlItem.setTag(R.id.tagValue, entry.getValue());

            if (itemClickListener != null) {
                lnlItem.setOnClickListener(itemClickListener);
            }
            // Relies on initGender having filled the set before this call, so restored choices
            // appear checked.
            if (selectDataSet.contains(entry.getKey())) {
                setChecked(tvOption, true);
            }
            flowLayout.addView(lnlItem, null);
        }
    }

    @OnClickEvent(ids = {"tvCancel", "tvSave", "tvAnyGender"})
    public void onClickEvent(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvCancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (viewId == R.id.tvSave) {
            doSave();
        } else if (viewId == R.id.tvAnyGender) {
            // Any-gender clears the set and unchecks every tag, so the next save stores "-10000".
            selectDataSet.clear();
            int cnt = flGender.getChildCount();
            for (int i = 0; i < cnt; i++) {
                LinearLayout lnlItem = (LinearLayout) flGender.getChildAt(i);
                TextView tvOption = (TextView) ViewUtils.findViewById(lnlItem, R.id.tvOption);
                setChecked(tvOption, false);
            }
            setChecked(tvAnyGender, true);
        }
    }

    private void doSave() {
        MomentsFilterBean data = new MomentsFilterBean();

        // selected gender keys are summed into one filter value
        int genderTotal = 0;
        // Summing means that, for example, keys "1" and "2" save gender "3". Each key must parse
        // as an integer. No selection saves "-10000".
        if (selectDataSet != null && selectDataSet.size() > 0) {
            Iterator<String> iterator = selectDataSet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                genderTotal += Integer.parseInt(key);
            }
        } else {
            genderTotal = -10000;
        }
        data.gender = "" + genderTotal;
        data.minAge = minAge;
        data.maxAge = maxAge;
        data.photoOnly = isPhotoOnly;
        data.sortBy = sortBy;

        // When equals reports a match, the filter is not cached again and the result is
        // RESULT_CANCELED, just as with the cancel button.
        if (cachedFilterBean.equals(data)) {
            setResult(RESULT_CANCELED);
            this.finish();
        } else {
            CacheUtils.getInstance().cacheMomentsFilter(data);
            setResult(RESULT_OK);
            this.finish();
        }
    }
}
