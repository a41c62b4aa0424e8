/*
 * Shows a list of users in a RecyclerView, one view holder per row, and hands the same selection
 * listener to every holder. The adapter owns the list and changes it only through clear and
 * addAll, which do not notify, so callers must call a notify method afterwards.
 */
package com.valrizo.doctor.feature.main.patient;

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

public class PatientHistoryAdapter extends RecyclerView.Adapter {

    private OnPatientHistorySelectedListener mListener;

    private final List<QBUser> mList;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_history, parent, false);
        return new PatientHistoryViewHolder(itemView, mListener);
    }

    /**
     * The cast in this method holds because onCreateViewHolder only ever creates
     * PatientHistoryViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PatientHistoryViewHolder) holder).render(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The listener is shared by all holders; the list starts empty.
     */
    PatientHistoryAdapter(OnPatientHistorySelectedListener listener) {
        this.mListener = listener;
        mList = new ArrayList<>();
    }

    void clear() {
        mList.clear();
    }

    void addAll(Collection<QBUser> users) {
        mList.addAll(users);
    }

    public interface OnPatientHistorySelectedListener {
        void onPatientHistorySelected(QBUser user);
    }
}
