/*
 * Maps one monthly statistics entry to a Statistic. Its year-month date becomes a display label,
 * and the six counters are copied from the nested log when it is present.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetStatisticsResponse;
import com.valrizo.doctor.model.Statistic;

import javax.inject.Inject;

public class GetStatisticsMapper extends BaseResponseMapper<GetStatisticsResponse.Data, Statistic> {

    private final String DATE_RESPONSE_PATTERN = "yyyy-MM";
    private final String DATE_APP_PATTERN = "MMMM / yyyy";
    private final String DATE_APP_SHORT_PATTERN = "MMMM";

    @Inject
    GetStatisticsMapper() {
    }

    @Override
    public Statistic mapFromResponse(GetStatisticsResponse.Data data) {
        Statistic statistic = new Statistic();

        String pattern;
        // The year is dropped for months of the current year: such an entry shows only the month
        // name through MMMM, while a month from any other year shows the month name, a slash and
        // the four-digit year.
        if (DateTimeUtils.isCurrentYear(data.getDate(), DATE_RESPONSE_PATTERN))
            pattern = DATE_APP_SHORT_PATTERN;
        else
            pattern = DATE_APP_PATTERN;

        statistic.setDate(DateTimeUtils.getStringByPattern(data.getDate(), DATE_RESPONSE_PATTERN, pattern));

        GetStatisticsResponse.Data.Log log = data.getLog();
        // A null log leaves all six counters at Statistic's own defaults, and the date label is
        // still set.
        if (log != null) {
            statistic.setNewPatient(log.getNewPatient());
            statistic.setTotalAmount(log.getTotalAmount());
            statistic.setTotalCall(log.getTotalCall());
            statistic.setTotalChat(log.getTotalChat());
            statistic.setTotalDuration(log.getTotalDuration());
            statistic.setTotalPatient(log.getTotalPatient());
        }

        return statistic;
    }
}
