/*
 * Maps one patient-history entry to a PatientHistory by copying its label, file id, duration and
 * both times.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetPatientHistoriesResponse;
import com.valrizo.doctor.model.PatientHistory;

import javax.inject.Inject;

public class GetPatientHistoriesMapper extends BaseResponseMapper<GetPatientHistoriesResponse.Data, PatientHistory> {

    @Inject
    GetPatientHistoriesMapper() {
    }

    @Override
    public PatientHistory mapFromResponse(GetPatientHistoriesResponse.Data data) {
        PatientHistory history = new PatientHistory();

        history.setLabel(data.getLabel());
        history.setFilePatientId(data.getFilePatientId());
        history.setDuration(data.getDuration());
        // Start and end times are copied as received, unlike GetCallHistoriesMapper, which
        // reformats its times through DateTimeUtils, so callers get the server's own format here.
        history.setStartTime(data.getStartTime());
        history.setEndTime(data.getEndTime());

        return history;
    }
}
