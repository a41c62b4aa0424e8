/*
 * Fills one call-history row from a PatientHistory record. render reformats the record's start
 * time from the response pattern to the display pattern. It turns the duration into text using the
 * bound day, hour, minute and second labels. Each string then goes into its TextView through the
 * small setters. ButterKnife.bind in the constructor fills both the label strings and the views,
 * so render can only run after construction.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.doctor.R;
import com.valrizo.doctor.model.PatientHistory;

/**
 * Description: Manages the views and data for a single {@link RecyclerView} list item in a patient call history list.
 */
class PatientCallHistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * Unit labels passed, in this order, to StringUtils.convertToTimeText together with the
     * duration; they are read from resources when the holder is bound.
     */
    @BindString(R.string.text_day)
    String day;
    @BindString(R.string.text_hour)
    String hour;
    @BindString(R.string.text_minute)
    String minute;
    @BindString(R.string.text_second)
    String second;

    @BindView(R.id.text_price)
    TextView priceText;

    @BindView(R.id.text_duration)
    TextView durationText;

    @BindView(R.id.text_start_time)
    TextView startTimeText;

    /**
     * Start times arrive in the first pattern and are shown in the second, which puts hour and
     * minute first, then a dash, then day, month and year.
     */
    private final String DATE_RESPONSE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final String DATE_APP_PATTERN = "HH:mm - dd/MM/yyyy";

    PatientCallHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding must happen before render, because it fills both the label strings and the
        // TextViews; until then they are null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The adapter calls this on each bind, so every call overwrites both texts and no text from a
     * recycled row's earlier record remains.
     */
    void render(PatientHistory patient, int position) {
        String startTimeText = DateTimeUtils.getStringByPattern(patient.getStartTime(), DATE_RESPONSE_PATTERN, DATE_APP_PATTERN);
        startTimeText(startTimeText);

        String durationText = StringUtils.convertToTimeText(patient.getDuration(), day, hour, minute, second);
        durationText(durationText);
    }

    //=============================== Set Data ==================================//
    private void durationText(String durationText) {
        this.durationText.setText(durationText);
    }

    private void startTimeText(String startTimeText) {
        this.startTimeText.setText(startTimeText);
    }
    //==========================================================================//

}
