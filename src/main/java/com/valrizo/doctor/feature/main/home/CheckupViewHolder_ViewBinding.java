/*
 * Fills CheckupViewHolder's nameText from the row's text_name view when ButterKnife.bind runs in
 * the holder's constructor, and clears it again on unbind.
 */
package com.valrizo.doctor.feature.main.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class CheckupViewHolder_ViewBinding implements Unbinder {
    private CheckupViewHolder target;

    @UiThread
    public CheckupViewHolder_ViewBinding(CheckupViewHolder target, View source) {
        this.target = target;

        // Throws if text_name is missing from the row layout or is not a TextView.
        target.nameText = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckupViewHolder target = this.target;
        // unbind works only once. A second call throws because target was set to null the first
        // time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
    }
}
