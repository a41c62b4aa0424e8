/*
 * Backs a RecyclerView of QBChatDialog rows and filters them by name. Two lists are kept: mList
 * holds whatever update last received, and mFilteredList holds what the rows show. getItemCount
 * and onBindViewHolder read only mFilteredList. The Filter searches mList and publishes its
 * matches back into mFilteredList. The selection listener is handed to every view holder the
 * adapter creates.
 */
package com.valrizo.core.feature.chatdialog;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.valrizo.core.R;
import com.valrizo.core.common.utils.StringUtils;
import com.quickblox.chat.model.QBChatDialog;

import java.util.ArrayList;
import java.util.List;

public class ChatDialogAdapter extends RecyclerView.Adapter implements Filterable {
    private OnChatDialogSelectedListener mListener;

    private List<QBChatDialog> mFilteredList;
    private List<QBChatDialog> mList;

    /**
     * Both lists start empty, so getItemCount is 0 until the first update.
     */
    public ChatDialogAdapter(OnChatDialogSelectedListener listener) {
        this.mListener = listener;
        mList = new ArrayList<>();
        mFilteredList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_chat_dialog, parent, false);
        return new ChatDialogViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ChatDialogViewHolder) holder).render(mFilteredList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    /**
     * Both fields point at the caller's list itself, so any active query is dropped and all
     * dialogs show until the filter runs again.
     */
    public void update(List<QBChatDialog> list) {
        this.mList = list;
        this.mFilteredList = list;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A fresh Filter is built on each call, and it reads mList when filtering runs, so it
        // searches the list set by the latest update.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String constraint = charSequence.toString();
                List<QBChatDialog> result;
                // An empty query yields the full list itself rather than a copy.
                if (constraint.isEmpty()) {
                    result = mList;
                } else {
                    // Query and name are both lowercased and passed through
                    // StringUtils.removeAccent before a substring test; e.g. "Ann" becomes "ann"
                    // and matches a dialog named "Joanna".
                    String normalizedQuery = StringUtils.removeAccent(constraint.toLowerCase());
                    List<QBChatDialog> filteredList = new ArrayList<>();
                    for (QBChatDialog dialog : mList) {
                        String normalizedDialogName = StringUtils.removeAccent(dialog.getName().toLowerCase());
                        if (normalizedDialogName.contains(normalizedQuery)) {
                            filteredList.add(dialog);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // This runs on a worker thread; only publishResults, on the UI thread, sets the
                // list that the rows read.
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the list the rows read and redraws every row.
                mFilteredList = (ArrayList<QBChatDialog>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the dialog and the position it had when its row was last bound.
     */
    public interface OnChatDialogSelectedListener {
        void onChatDialogSelected(QBChatDialog dialog, int position);
    }
}
