/*
 * Backs a RecyclerView list of users. Each row inflates item_history, gets a CheckupViewHolder
 * that shares this adapter's listener, and is rendered from the user at its position. The list is
 * filled through clear and addAll, and neither one notifies the RecyclerView, so the caller must
 * call a notify method after changing the list.
 */
package com.valrizo.doctor.feature.main.home;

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
 * This class represents an adapter to hold checkups
 */
public class CheckupAdapter extends RecyclerView.Adapter {

    /**
     * The rows' backing store, read by position in onBindViewHolder and getItemCount.
     */
    private final List<QBUser> mList;

    private OnCheckupSelectedListener mListener;

    CheckupAdapter(OnCheckupSelectedListener listener) {
        mListener = listener;
        mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history, parent, false);

        return new CheckupViewHolder(rootView, mListener);
    }

    /**
     * The cast holds because onCreateViewHolder builds only CheckupViewHolder instances, whatever
     * the viewType.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CheckupViewHolder) holder).render(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Only empties the list. The RecyclerView keeps its old rows until a notify call.
     */
    void clear() {
        mList.clear();
    }

    /**
     * Appends in the collection's iteration order, with no notification.
     */
    void addAll(Collection<QBUser> users) {
        mList.addAll(users);
    }

    public interface OnCheckupSelectedListener {
        /**
         * Called once an item is selected
         *
         * @param user to select
         */
        void onCheckupSelected(QBUser user);
    }
}
