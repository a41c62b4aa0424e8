/*
 * Shows a list of contacts in a RecyclerView. update swaps in a new list and redraws it,
 * onCreateViewHolder inflates a row holder that gets the shared selection listener, and
 * onBindViewHolder asks that holder to render the contact at each position. Row taps flow back
 * through that listener.
 */
package com.valrizo.doctor.feature.main.contact;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.doctor.R;
import com.valrizo.doctor.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter {
    private OnContactSelectedListener mListener;
    private List<Contact> mList;

    ContactAdapter(OnContactSelectedListener listener) {
        this.mListener = listener;
        this.mList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).render(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void update(List<Contact> contactList) {
        // Keeps the caller's list reference instead of copying it, so later edits to that list
        // show only after another notify; notifyDataSetChanged redraws every row.
        mList = contactList;
        notifyDataSetChanged();
    }

    public interface OnContactSelectedListener {
        void onContactSelected(Contact contact, int position);
    }
}
