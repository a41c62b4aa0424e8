/*
 * Shows a mixed list of chat and call history records and picks the row type from each record's
 * label. getItemViewType maps 'chat' and 'call', compared without regard to case, to two view
 * types. onCreateViewHolder inflates the matching layout and holder for that type.
 * onBindViewHolder repeats the same label test to cast the holder and call render. update replaces
 * the whole list, and only chat rows receive the callback given at construction.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrizo.doctor.R;
import com.valrizo.doctor.model.PatientHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom adapter used to display a patient's chat and call history.
 */
public class PatientHistoryAdapter extends RecyclerView.Adapter {
    private List<PatientHistory> mList;
    private PatientHistoryAdapterCallback mAdapterCallback;

    /**
     * View-type codes returned by getItemViewType and handed back to onCreateViewHolder; a label
     * other than chat or call maps to 0.
     */
    private final int ITEM_UNKNOWN_HISTORY = 0;
    private final int ITEM_CHAT_HISTORY = 1;
    private final int ITEM_CALL_HISTORY = 2;

    /**
     * Constructor that initializes the adapter's callback and dataset.
     *
     * @param callback Callback to the adapter.
     */
    PatientHistoryAdapter(PatientHistoryAdapterCallback callback) {
        // Starts empty, so getItemCount returns 0 until update supplies data.
        mList = new ArrayList<>();
        this.mAdapterCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_CHAT_HISTORY) {
            View viewChat = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_patient_chat_history, parent, false);
            return new PatientChatHistoryViewHolder(viewChat, mAdapterCallback);
        }
        else if (viewType == ITEM_CALL_HISTORY) {
            View viewCall = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_patient_call_history, parent, false);
            return new PatientCallHistoryViewHolder(viewCall);
        }
        // Type 0, and any other value, falls through to here and gets the call-history layout and
        // holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_call_history, parent, false);
        return new PatientCallHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // getLabel must not return null, because equalsIgnoreCase is called on it. The casts below
        // hold because getItemViewType applies the same two tests, so the holder created for this
        // position has the matching class.
        PatientHistory patient = mList.get(position);
        String label = patient.getLabel();
        if (label.equalsIgnoreCase("chat")) {
            ((PatientChatHistoryViewHolder) holder).render(patient, position);
        } else if (label.equalsIgnoreCase("call")) {
            ((PatientCallHistoryViewHolder) holder).render(patient, position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a label of 'CHAT' or 'Chat' gives 1, 'call' gives 2, and anything else gives 0.
        PatientHistory patient = mList.get(position);
        String label = patient.getLabel();
        if (label.equalsIgnoreCase("chat")) {
            return ITEM_CHAT_HISTORY;
        } else if (label.equalsIgnoreCase("call")) {
            return ITEM_CALL_HISTORY;
        }
        return ITEM_UNKNOWN_HISTORY;
    }

    /**
     * Sets the new list of patient history items
     *
     * @param items List of patient history items.
     */
    public void update(List<PatientHistory> items) {
        // The given list is kept by reference, not copied, and notifyDataSetChanged makes every
        // visible row rebind from it.
        this.mList = items;
        notifyDataSetChanged();
    }
}
