/*
 * Fills ClinicViewHolder's views and colors when ButterKnife.bind runs in the holder's
 * constructor. It looks up the five views by id in the row and resolves the five colors from the
 * row's context. unbind clears the view fields only.
 */
package com.valrizo.doctor.feature.main.home;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valrizo.doctor.R;

public class ClinicViewHolder_ViewBinding implements Unbinder {
    private ClinicViewHolder target;

    @UiThread
    public ClinicViewHolder_ViewBinding(ClinicViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the item_clinic layout or has another view
        // type, so the layout must contain all five.
        target.nameText = Utils.findRequiredViewAsType(source, R.id.text_clinic_name, "field 'nameText'", TextView.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.text_clinic_address, "field 'addressText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.text_clinic_price_value, "field 'priceText'", TextView.class);
        target.editImage = Utils.findRequiredViewAsType(source, R.id.image_edit, "field 'editImage'", ImageView.class);
        target.timeRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_time, "field 'timeRecycler'", RecyclerView.class);
        // Colors are resolved through ContextCompat with the row's context, so theme and API-level
        // differences are handled there.
        Context context = source.getContext();
        target.greenColor = ContextCompat.getColor(context, R.color.green500);
        target.redColor = ContextCompat.getColor(context, R.color.red500);
        target.textColor = ContextCompat.getColor(context, R.color.colorTextDark);
        target.textSecondaryColor = ContextCompat.getColor(context, R.color.colorTextDarkSecondary);
        target.primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the view references are set to null. The int color fields keep their values after
        // unbind.
        ClinicViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameText = null;
        target.addressText = null;
        target.priceText = null;
        target.editImage = null;
        target.timeRecycler = null;
    }
}
