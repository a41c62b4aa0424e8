/*
 * Builds a core Clinic from a ClinicResponse by copying its id, name, price, address and hours one
 * to one, so the rest of the app works with Clinic rather than the response type.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.model.Clinic;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.ClinicResponse;

import javax.inject.Inject;

public class ClinicResponseMapper extends BaseResponseMapper<ClinicResponse, Clinic> {

    @Inject
    ClinicResponseMapper() {
    }

    @Override
    public Clinic mapFromResponse(ClinicResponse body) {
        // A new Clinic is built on every call, and body must be non-null because its getters are
        // called without a check.
        Clinic clinic = new Clinic();
        clinic.setId(body.getClinicId());
        clinic.setName(body.getClinicName());
        clinic.setPrice(body.getClinicPrice());
        clinic.setAddress(body.getClinicAddress());
        clinic.setHours(body.getHours());
        return clinic;
    }
}
