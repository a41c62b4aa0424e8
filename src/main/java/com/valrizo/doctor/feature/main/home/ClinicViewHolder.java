/*
 * Renders one clinic row with name, address, formatted price and a four-column grid of one-hour
 * slots built from the clinic's hours. The grid's TimeAdapter is created once per holder and
 * refilled on every bind. Tapping the edit icon sends the clinic and position from the latest bind
 * to the adapter's listener.
 */
package com.valrizo.doctor.feature.main.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.common.model.Time;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.core.common.view.GridSpaceItemDecoration;
import com.valrizo.core.feature.time.TimeAdapter;
import com.valrizo.doctor.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This class represents a view holder to hold clinic
 */
class ClinicViewHolder extends RecyclerView.ViewHolder {

    /**
     * One adapter per holder, reused across binds so recycling does not rebuild the grid.
     */
    private TimeAdapter mTimeAdapter;

    private ClinicAdapter.OnClinicSelectedListener mListener;

    @BindView(R.id.text_clinic_name)
    TextView nameText;
    @BindView(R.id.text_clinic_address)
    TextView addressText;
    @BindView(R.id.text_clinic_price_value)
    TextView priceText;
    @BindView(R.id.image_edit)
    ImageView editImage;
    @BindView(R.id.recycler_time)
    RecyclerView timeRecycler;

    @BindColor(R.color.colorTextDark)
    int textColor;
    @BindColor(R.color.colorTextDarkSecondary)
    int textSecondaryColor;
    @BindColor(R.color.colorPrimary)
    int primaryColor;

    @BindColor(R.color.green500)
    int greenColor;
    @BindColor(R.color.red500)
    int redColor;


    ClinicViewHolder(@NonNull View itemView, ClinicAdapter.OnClinicSelectedListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mListener = listener;

        // ButterKnife.bind must come first, because initTimeList uses the bound timeRecycler.
        initTimeList(itemView.getContext());
    }

    private void initTimeList(Context context) {
        // Four slots per grid row. For example, 6 hours fill two rows.
        timeRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        timeRecycler.setHasFixedSize(true);
        // With no item animator, the full refresh on each bind redraws without change animations.
        timeRecycler.setItemAnimator(null);
        // The same 5dp dimension is used for both gaps between grid cells.
        int horizontalSpacing = (int) context.getResources().getDimension(R.dimen._5dp);
        int verticalSpacing = (int) context.getResources().getDimension(R.dimen._5dp);
        timeRecycler.addItemDecoration(new GridSpaceItemDecoration(horizontalSpacing, verticalSpacing));

        mTimeAdapter = new TimeAdapter();
        mTimeAdapter.setIndicator(true);
        timeRecycler.setAdapter(mTimeAdapter);
    }

    /**
     * position is captured into the edit listener. It is only correct while the adapter's list is
     * unchanged since this bind.
     */
    void render(Clinic clinic, int position) {
        nameText.setText(clinic.getName());
        addressText.setText(clinic.getAddress());

        // Set clinic price
        priceText.setText(StringUtils.convertToCurrencyText(clinic.getPrice()));

        // Set time list
        final Set<Integer> hourSet = new LinkedHashSet<>(clinic.getHours());
        final List<Time> timeList = new ArrayList<>();

        // The LinkedHashSet drops repeated hours and keeps their first-seen order, so hours [9,
        // 14, 9] give two slots, 9 then 14. getHours must not return null, because the set
        // constructor would throw.
        for (Integer hour : hourSet) {
            // Each hour becomes a two-digit range. 9 gives "09h - 10h", and 23 gives "23h - 24h".
            final String text = String.format(Locale.getDefault(), "%02dh - %02dh", hour, hour + 1);
            timeList.add(new Time(text, hour));
        }

        // Replaces the previous clinic's slots and redraws the whole grid, because a recycled
        // holder still holds its old list.
        mTimeAdapter.clear();
        mTimeAdapter.addAll(timeList);
        mTimeAdapter.notifyDataSetChanged();

        // A clinic with no hours hides the grid completely instead of leaving empty space.
        timeRecycler.setVisibility(timeList.size() > 0 ? View.VISIBLE : View.GONE);

        editImage.setVisibility(View.VISIBLE);
        // The listener is replaced on each bind, so it reports this bind's clinic and position.
        editImage.setOnClickListener(view -> {
            if (mListener != null)
                mListener.onClinicSelected(clinic, position);
        });
    }


}
