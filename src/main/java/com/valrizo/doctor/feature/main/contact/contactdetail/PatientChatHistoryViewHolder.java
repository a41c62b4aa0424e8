/*
 * Fills one chat-history row from a PatientHistory record and forwards taps on its file button to
 * the adapter's callback. render picks the duration text: a zero duration is shown as the start
 * and end times, each reformatted and joined by the bound 'to' label. Any other value goes through
 * StringUtils.convertToTimeText with the unit labels. The description always gets the
 * empty-description label. The file button's listener is replaced on each bind, so a recycled row
 * reports the file id of the record it currently shows.
 */
package com.valrizo.doctor.feature.main.contact.contactdetail;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.doctor.R;
import com.valrizo.doctor.model.PatientHistory;

import java.util.Locale;

/**
 * Description: Manages the views and data for a single {@link RecyclerView} list item in a patient chat history list.
 */
class PatientChatHistoryViewHolder extends RecyclerView.ViewHolder {
    @BindString(R.string.text_day)
    String day;
    @BindString(R.string.text_hour)
    String hour;
    @BindString(R.string.text_minute)
    String minute;
    @BindString(R.string.text_second)
    String second;
    /**
     * Text used as the description of every chat row.
     */
    @BindString(R.string.text_description_empty)
    String descriptionEmpty;
    @BindString(R.string.text_to)
    String to;

    @BindView(R.id.text_price)
    TextView priceText;

    @BindView(R.id.text_duration)
    TextView durationText;

    @BindView(R.id.text_description)
    TextView descriptionText;

    @BindView(R.id.button_file)
    Button fileButton;

    /**
     * May be null; the click listener checks before calling it, so with no callback a tap on the
     * file button does nothing.
     */
    private PatientHistoryAdapterCallback mAdapterCallback;

    /**
     * Times arrive in the first pattern and are shown in the second, with hour and minute first,
     * then a dash, then day, month and year.
     */
    private final String DATE_RESPONSE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final String DATE_APP_PATTERN = "HH:mm - dd/MM/yyyy";

    PatientChatHistoryViewHolder(@NonNull View itemView, PatientHistoryAdapterCallback adapterCallback) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.mAdapterCallback = adapterCallback;
    }

    void render(PatientHistory patient, int position) {
        String durationText;
        // Example: with duration 0 the text is the formatted start time, the 'to' label and the
        // formatted end time, separated by single spaces.
        if (patient.getDuration() == 0) {
            String startTimeText = DateTimeUtils.getStringByPattern(patient.getStartTime(), DATE_RESPONSE_PATTERN, DATE_APP_PATTERN);
            String endTimeText = DateTimeUtils.getStringByPattern(patient.getEndTime(), DATE_RESPONSE_PATTERN, DATE_APP_PATTERN);
            // All three arguments are already strings, so the locale does not change how they are
            // joined.
            durationText = String.format(Locale.getDefault(),
                    "%s %s %s", startTimeText, to, endTimeText);
        }
        else durationText = StringUtils.convertToTimeText(patient.getDuration(), day, hour, minute, second);
        durationText(durationText);

        // Set on every bind, so a recycled row never keeps a description from an earlier record.
        descriptionText(descriptionEmpty);

        // The id is copied into a final local so the lambda captures this record's value, not that
        // of a later record bound into the same holder.
        final int patientFileId = patient.getFilePatientId();
        fileButton.setOnClickListener(view -> {
            if (mAdapterCallback != null) {
                mAdapterCallback.onPatientFileClicked(patientFileId);
            }
        });
    }

    //=============================== Set Data ==================================//
    private void durationText(String durationText) {
        this.durationText.setText(durationText);
    }

    private void descriptionText(String descriptionText) {
        this.descriptionText.setText(descriptionText);
    }
    //==========================================================================//

}
