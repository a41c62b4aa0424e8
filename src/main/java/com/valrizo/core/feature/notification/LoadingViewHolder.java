/*
 * Holds the footer row of the notification list and turns a loading state into the visibility of
 * its progress bar. NotificationAdapter keeps that state and passes it in each time the footer is
 * bound.
 */
package com.valrizo.core.feature.notification;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.R;

class LoadingViewHolder extends RecyclerView.ViewHolder {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    @BindView(R.id.progress_loading)
    ProgressBar loadingProgress;

    LoadingViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A value other than the two constants matches no case and leaves the visibility as it was.
     */
    void render(int state) {
        switch (state) {
            case STATE_NORMAL:
                loadingProgress.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                loadingProgress.setVisibility(View.VISIBLE);
                break;
        }
    }
}
