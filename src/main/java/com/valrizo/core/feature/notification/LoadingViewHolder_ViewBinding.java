/*
 * Wires LoadingViewHolder's progress bar field to its view. ButterKnife.bind in that holder's
 * constructor creates this class, which looks up progress_loading in the row and fails if the view
 * is absent.
 */
package com.valrizo.core.feature.notification;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.core.R;

public class LoadingViewHolder_ViewBinding implements Unbinder {
    private LoadingViewHolder target;

    @UiThread
    public LoadingViewHolder_ViewBinding(LoadingViewHolder target, View source) {
        this.target = target;

        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_loading, "field 'loadingProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadingViewHolder target = this.target;
        // target is cleared first, so a second call to unbind throws instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingProgress = null;
    }
}
