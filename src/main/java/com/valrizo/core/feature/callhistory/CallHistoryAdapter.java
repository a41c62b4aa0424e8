/*
 * Recycler list adapter that shows call history entries. It holds the current list and inflates
 * one row layout per holder. On each bind it hands the row its entry and position to render. The
 * listener passed in is shared by every holder and called when a row is tapped, and update swaps
 * the whole list and redraws every row.
 */
package com.valrizo.core.feature.callhistory;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.core.R;
import com.valrizo.core.common.model.CallHistory;

import java.util.ArrayList;
import java.util.List;

public class CallHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount is 0 before the first update.
     */
    private List<CallHistory> mList;
    private OnCallHistorySelectedListener mListener;

    public CallHistoryAdapter(OnCallHistorySelectedListener listener) {
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_history, parent, false);
        return new CallHistoryViewHolder(itemView, mListener);
    }

    /**
     * The cast holds because onCreateViewHolder only creates this holder type; the row renders the
     * entry at that position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CallHistoryViewHolder)holder).render(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void update(List<CallHistory> list) {
        // Keeps the given list itself rather than a copy, so later changes to it appear on the
        // next redraw.
        this.mList = list;
        notifyDataSetChanged();
    }

    public interface OnCallHistorySelectedListener {
        void onCallHistorySelected(CallHistory callHistory, int position);
    }
}
