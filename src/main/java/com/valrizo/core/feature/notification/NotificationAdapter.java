/*
 * Feeds a RecyclerView with notification rows followed by a single loading footer. getItemCount
 * always adds one for the footer, which sits at the position equal to the list size.
 * getItemViewType and onBindViewHolder recognise the footer by that position. startLoadMore and
 * loadMoreCompleted switch mLoadingState and rebind the footer. update replaces the whole list,
 * while add appends items and announces only the inserted range.
 */
package com.valrizo.core.feature.notification;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.core.R;
import com.valrizo.core.common.model.Notification;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    private final int ITEM = 1;
    private final int ITEM_LOADING = 2;

    private List<Notification> mList;
    private OnNotificationSelectedListener mListener;
    /**
     * Holds one of LoadingViewHolder's state constants and is read whenever the footer is bound.
     */
    private int mLoadingState;

    public NotificationAdapter(OnNotificationSelectedListener listener) {
        mListener = listener;
        mList = new ArrayList<>();
        mLoadingState = LoadingViewHolder.STATE_NORMAL;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getItem returns null only for positions outside the list, which here means the footer,
        // so the cast to LoadingViewHolder matches the view type that getItemViewType chose.
        Notification notification = getItem(position);
        if (notification != null)
            ((NotificationViewHolder) holder).render(notification, position);
        else
            ((LoadingViewHolder) holder).render(mLoadingState);
    }

    @Override
    public int getItemCount() {
        /*
           add +1 for loading item
         */
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getLoadingItemPosition())
            return ITEM_LOADING;

        return ITEM;
    }

    private Notification getItem(int position) {
        // With three items the valid positions are 0 to 2, and position 3, the footer, gives null.
        // With an empty list, position 0 is the footer.
        boolean isOutOfBounds = position < 0 || position > mList.size() - 1;
        return isOutOfBounds ? null : mList.get(position);
    }

    public void update(List<Notification> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void add(List<Notification> items) {
        // The old size is where the new rows start. For example, 20 rows plus 10 new ones inserts
        // at 20 with a count of 10, and the footer moves from 20 to 30.
        int positionStart = mList.size();
        mList.addAll(items);
        notifyItemRangeInserted(positionStart, items.size());
    }

    private int getLoadingItemPosition() {
        return getItemCount() - 1;
    }

    public void startLoadMore() {
        mLoadingState = LoadingViewHolder.STATE_LOADING;
        // Only the footer is rebound, so the existing rows keep their views.
        notifyItemChanged(getLoadingItemPosition());
    }

    public void loadMoreCompleted() {
        mLoadingState = LoadingViewHolder.STATE_NORMAL;
        notifyItemChanged(getLoadingItemPosition());
    }

    public interface OnNotificationSelectedListener {
        void onNotificationSelected(Notification notification, int position);
    }
}
