/*
 * Displays a list of QuickBlox users with one HistoryViewHolder per row. Each holder gets the
 * selection listener, so a tap on a row reports that row's user. The host fills the list through
 * clear and addAll. Neither call notifies the RecyclerView, so the caller must call
 * notifyDataSetChanged afterwards, as HistoryFragment does.
 */
package com.valrizo.doctor.feature.main.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.doctor.R;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Custom adapter used to display the list of history users.
 */
public class HistoryAdapter extends RecyclerView.Adapter {
    /**
     * Final and owned by the adapter; addAll copies the elements in, so the caller's collection
     * itself is not kept.
     */
    private final List<QBUser> mList;
    private OnHistorySelectedListener mListener;

    /**
     * Constructor that initializes the adapter's callback and dataset.
     */
    HistoryAdapter(OnHistorySelectedListener listener) {
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false);
        // Every holder shares the same listener given to the adapter's constructor.
        return new HistoryViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HistoryViewHolder.
        QBUser user = mList.get(position);
        ((HistoryViewHolder) holder).render(user, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Changes the data without notifying; pair with addAll and then notifyDataSetChanged.
     */
    void clear() {
        mList.clear();
    }

    void addAll(Collection<QBUser> collection) {
        mList.addAll(collection);
    }

    public interface OnHistorySelectedListener {
        void onHistorySelected(QBUser patient);
    }
}
