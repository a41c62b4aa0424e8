/*
 * Converts one call-history entry from the response into a CallHistory, copying identity and
 * display fields and rewriting both timestamps from the server's date-time layout into the app's
 * display layout through DateTimeUtils.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.model.CallHistory;
import com.valrizo.core.common.utils.DateTimeUtils;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetCallHistoriesResponse;

import javax.inject.Inject;

public class GetCallHistoriesMapper extends BaseResponseMapper<GetCallHistoriesResponse.Data, CallHistory> {

    /**
     * Layout the response timestamps are read with; start and end times both use it, so changing
     * it changes both conversions.
     */
    private final String DATE_RESPONSE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final String DATE_APP_PATTERN = "HH:mm - dd/MM/yyyy";

    @Inject
    GetCallHistoriesMapper() {
    }

    @Override
    public CallHistory mapFromResponse(GetCallHistoriesResponse.Data data) {
        CallHistory callHistory = new CallHistory();

        // The history id comes from the patient id, not from an id of the call itself.
        callHistory.setId(data.getPatientId());
        callHistory.setQuickId(data.getQuickId());
        callHistory.setName(data.getPatientName());
        callHistory.setAvatar(data.getAvatar());
        callHistory.setType(data.getType());
        callHistory.setStartTime(DateTimeUtils.getStringByPattern(data.getStartTime(), DATE_RESPONSE_PATTERN,
                DATE_APP_PATTERN));
        callHistory.setEndTime(DateTimeUtils.getStringByPattern(data.getEndTime(), DATE_RESPONSE_PATTERN,
                DATE_APP_PATTERN));

        return callHistory;
    }
}
