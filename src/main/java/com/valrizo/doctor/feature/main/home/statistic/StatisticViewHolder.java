/*
 * Renders one Statistic into a list row. Views and format strings are bound once in the
 * constructor. render then fills each TextView by formatting a bound resource string with the
 * statistic's values, and the income text is parsed as HTML so that markup in it shows as styled
 * text.
 */
package com.valrizo.doctor.feature.main.home.statistic;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrizo.core.common.utils.StringUtils;
import com.valrizo.doctor.R;
import com.valrizo.doctor.model.Statistic;

class StatisticViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.text_month)
    TextView monthText;
    @BindView(R.id.text_income)
    TextView incomeText;
    @BindView(R.id.text_total_call)
    TextView totalCallText;
    @BindView(R.id.text_total_call_duration)
    TextView totalCallDurationText;
    @BindView(R.id.text_total_chat)
    TextView totalChatText;
    @BindView(R.id.text_new_patient)
    TextView newPatientText;

    @BindString(R.string.text_statistic_income)
    String income;
    @BindString(R.string.text_statistic_total_call)
    String totalCall;
    @BindString(R.string.text_statistic_total_call_duration)
    String totalCallDuration;
    @BindString(R.string.text_statistic_total_chat)
    String totalChat;
    @BindString(R.string.text_new_patient)
    String newPatient;

    StatisticViewHolder(@NonNull View itemView) {
        super(itemView);
        // Binding in the constructor means a recycled holder looks up its views only once, while
        // render may run many times on the same holder.
        ButterKnife.bind(this, itemView);

    }

    void render(Statistic statistic) {
        monthText.setText(statistic.getDate());
        // The amount is first turned into currency text, and that text is then substituted into
        // the income format string.
        String textCurrency = StringUtils.convertToCurrencyText(statistic.getTotalAmount());
        String incomeSpan = String.format(income, textCurrency);
        // Html.fromHtml turns tags in the formatted string into spans, and the SPANNABLE buffer
        // type keeps them as spans in the TextView.
        incomeText.setText(Html.fromHtml(incomeSpan), TextView.BufferType.SPANNABLE);
        // String.format uses the device's default locale, so numbers in these rows follow that
        // locale's formatting.
        totalCallText.setText(String.format(totalCall, statistic.getTotalCall()));
        totalCallDurationText.setText(String.format(totalCallDuration, statistic.getTotalDuration()));
        totalChatText.setText(String.format(totalChat, statistic.getTotalChat()));
        // This format takes two arguments in order: new patients first, then total patients.
        newPatientText.setText(String.format(newPatient, statistic.getNewPatient(), statistic.getTotalPatient()));
    }
}
