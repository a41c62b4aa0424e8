/*
 * Builds the profile's option lists from the profile-data response. Hospitals, levels and
 * specialties are each copied item by item into new Hospital, Level and core Specialty objects and
 * appended to ProfileData's matching lists. Only the id and name of each item are carried over.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.model.Specialty;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetProfileDataResponse;
import com.valrizo.doctor.model.Hospital;
import com.valrizo.doctor.model.Level;
import com.valrizo.doctor.model.ProfileData;

import javax.inject.Inject;

public class GetProfileDataMapper extends BaseResponseMapper<GetProfileDataResponse.Data, ProfileData> {

    @Inject
    GetProfileDataMapper() {
    }

    @Override
    public ProfileData mapFromResponse(GetProfileDataResponse.Data data) {
        ProfileData profileData = new ProfileData();

        // None of the three response lists is null-checked, so each must be non-null; an empty
        // list adds nothing and leaves the matching ProfileData list as its getter returned it.
        for (GetProfileDataResponse.Data.Hospital h : data.getHospitals()) {
            Hospital hospital = new Hospital();
            hospital.setId(h.getId());
            hospital.setName(h.getName());

            profileData.getHospitals().add(hospital);
        }

        for (GetProfileDataResponse.Data.Level l : data.getLevels()) {
            Level level = new Level();
            level.setId(l.getId());
            level.setName(l.getName());

            profileData.getLevels().add(level);
        }

        for (GetProfileDataResponse.Data.Specialty sp : data.getSpecialties()) {
            Specialty specialty = new Specialty();
            specialty.setId(sp.getId());
            specialty.setName(sp.getName());

            profileData.getSpecialties().add(specialty);
        }

        return profileData;
    }
}
