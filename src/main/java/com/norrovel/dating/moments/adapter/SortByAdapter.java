/*
 * Shows the sort options, read from MustacheManager as key/value pairs when the adapter is made,
 * with each value in a single-choice row. Tapping a row makes its key the selection, redraws the
 * list so only rows with that key stay checked, and then reports the position and key to the
 * listener.
 */
package com.norrovel.dating.moments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.norrovel.dating.lib.mustache.manager.MustacheManager;

import java.util.List;
import java.util.Map;

/**
 * The moments sort orders, one row each, the chosen one checked.
 */
public class SortByAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Map.Entry<String, String>> options = MustacheManager.getInstance().getMomentsFilterSortBy().getCacheDataList();
    /**
     * Rows are matched by key: a key that matches no option leaves every row unchecked, and
     * duplicate keys would check several rows.
     */
    private String selectKey;
    private OnOptionSelectedListener listener;

    public interface OnOptionSelectedListener {
        void onOptionSelected(int pos, String sortByKey);
    }

    public SortByAdapter(Context context, String selectKey) {
        mContext = context;
        this.selectKey = selectKey;
    }

    public void setListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the row layout must be a CheckedTextView, as
        // android.R.layout.simple_list_item_single_choice is.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        final String key = options.get(position).getKey();
        view.setText(options.get(position).getValue());
        view.setChecked(key.equals(selectKey));
        // The listener is set again on every bind, so a recycled row always reports the position
        // and key it currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectKey = key;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onOptionSelected(position, key);
                }
            }
        });
        return view;
    }
}
