/*
 * Shows one user row with the name and id, and reports a tap anywhere on the row to the listener
 * it was built with. Binding in the constructor fills nameText, so render can run right away. Each
 * render sets a new click listener tied to the current user.
 */
package com.valrizo.doctor.feature.main.history;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.doctor.R;
import com.quickblox.users.model.QBUser;

/**
 * Description: Manages the views and data for a single {@link RecyclerView} list item.
 */
class HistoryViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_name)
    TextView nameText;

    /**
     * May be null; a tap then does nothing.
     */
    private HistoryAdapter.OnHistorySelectedListener mListener;

    HistoryViewHolder(@NonNull View itemView, HistoryAdapter.OnHistorySelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mListener = listener;
    }

    void render(QBUser user, int position) {
        // Replacing the listener on every bind keeps a recycled row from reporting the user it
        // showed before.
        onItemClick(user);

        // Example: full name Test 01 with id 67785073 gives 'Test 01 - 67785073'; a null full name
        // prints as the text null.
        String nameText = user.getFullName() + " - " + user.getId();
        nameText(nameText);
    }

    //============================ Handle Event =============================//
    private void onItemClick(QBUser user) {
        itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onHistorySelected(user);
            }
        });
    }
    //=======================================================================//

    //=============================== Set Data ==================================//
    private void nameText(String nameText) {
        this.nameText.setText(nameText);
    }
    //==========================================================================//
}
