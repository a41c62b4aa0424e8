/*
 * Renders one user row as the full name and id, and forwards taps on the whole row to the listener
 * the adapter passed in.
 */
package com.valrizo.doctor.feature.main.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.doctor.R;
import com.quickblox.users.model.QBUser;

/**
 * This class represents a view holder to hold checkup
 */
class CheckupViewHolder extends RecyclerView.ViewHolder {

    private CheckupAdapter.OnCheckupSelectedListener mListener;

    @BindView(R.id.text_name)
    TextView nameText;

    CheckupViewHolder(@NonNull View itemView, CheckupAdapter.OnCheckupSelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;
    }

    void render(QBUser user, int position) {

        // The click listener is set again on every bind, so a recycled holder reports the user it
        // now shows, not the one it showed before.
        onItemClick(user);

        // String concatenation gives, for example, full name "A B" and id 7 as "A B - 7". A null
        // full name appears as "null".
        final String userName = user.getFullName() + " - " + user.getId();
        nameText.setText(userName);
    }

    private void onItemClick(QBUser user) {
        itemView.setOnClickListener(view -> {
            // With no listener, a tap does nothing.
            if (mListener != null)
                mListener.onCheckupSelected(user);
        });
    }
}
