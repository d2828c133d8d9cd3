/*
 * Shows each report type string as a platform single-choice row. The choice is kept as the chosen
 * string rather than a position, so binding checks any row whose text equals it. A tap stores the
 * string, rebinds every row and only then calls the listener, which reads the choice through
 * getSelectItem.
 */
package com.norrovel.dating.lib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * The report types, one row each; a tap selects one.
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ViewHolder> {
    private final Context mContext;
    private final List<String> reportList;
    private final ReportItemClickListener listener;
    /**
     * Matched by equals, so two rows with identical text would both show as checked.
     */
    private String selectItem;

    public interface ReportItemClickListener {
        void onClick();
    }

    public ReportAdapter(Context context, List<String> reportList, ReportItemClickListener listener) {
        mContext = context;
        this.reportList = reportList;
        this.listener = listener;
    }

    /**
     * The selected type, or null before any is tapped.
     */
    public String getSelectItem() {
        return selectItem;
    }

    @Override
    public int getItemCount() {
        return reportList == null ? 0 : reportList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String item = reportList.get(position);
        CheckedTextView view = (CheckedTextView) holder.itemView;
        view.setText(item);
        view.setChecked(item.equals(selectItem));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem = item;
                // Rebinding every row is what unchecks the previous choice; the listener runs
                // afterwards, so getSelectItem already returns the new one.
                notifyDataSetChanged();
                listener.onClick();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
