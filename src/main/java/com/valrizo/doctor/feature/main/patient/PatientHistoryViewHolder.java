/*
 * Binds one row of the history list: rendering a user only installs a click listener that forwards
 * that user to the selection listener.
 */
package com.valrizo.doctor.feature.main.patient;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.quickblox.users.model.QBUser;

class PatientHistoryViewHolder extends RecyclerView.ViewHolder {

    private PatientHistoryAdapter.OnPatientHistorySelectedListener mListener;

    PatientHistoryViewHolder(@NonNull View itemView, PatientHistoryAdapter.OnPatientHistorySelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mListener = listener;
    }

    /**
     * Each bind replaces the click listener, so a recycled row reports the user it currently
     * shows.
     */
    void render(QBUser item, int position) {
        onItemClick(item);
    }

    private void onItemClick(QBUser item) {
        itemView.setOnClickListener(v -> {
            // With a null listener, taps do nothing.
            if (mListener != null) {
                mListener.onPatientHistorySelected(item);
            }
        });
    }
}
