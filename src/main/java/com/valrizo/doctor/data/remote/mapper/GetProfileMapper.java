/*
 * Converts the profile response into a Profile. Bank details, contact data, description and
 * similar scalar fields are copied directly. The nested hospital and level objects become Hospital
 * and Level models when present, and each specialty is appended to the profile's specialty list.
 */
package com.valrizo.doctor.data.remote.mapper;

import com.valrizo.core.common.model.Specialty;
import com.valrizo.core.data.remote.mapper.BaseResponseMapper;
import com.valrizo.doctor.data.remote.response.GetProfileResponse;
import com.valrizo.doctor.model.Hospital;
import com.valrizo.doctor.model.Level;
import com.valrizo.doctor.model.Profile;

import javax.inject.Inject;

public class GetProfileMapper extends BaseResponseMapper<GetProfileResponse.Data, Profile> {

    @Inject
    GetProfileMapper() {
    }

    @Override
    public Profile mapFromResponse(GetProfileResponse.Data data) {
        Profile profile = new Profile();
        profile.setBankAddress(data.getBankAddress());
        profile.setBankName(data.getBankName());
        profile.setBankNumber(data.getBankNumber());
        profile.setBankOwner(data.getBankOwner());
        profile.setBirthday(data.getBirthday());
        profile.setAddress(data.getAddress());
        profile.setDescription(data.getDescription());
        profile.setEmail(data.getEmail());
        profile.setExperience(data.getExperience());
        profile.setGender(data.getGender());

        // Hospital is optional in the response; when it is null, setHospital is never called and
        // the profile keeps the hospital it was constructed with.
        GetProfileResponse.Data.Hospital h = data.getHospital();
        if (h != null) {
            Hospital hospital = new Hospital();
            hospital.setId(h.getId());
            hospital.setName(h.getName());

            profile.setHospital(hospital);
        }

        // The response field is named Levels but holds a single entry, which becomes the profile's
        // one Level; a null entry skips setLevel in the same way.
        GetProfileResponse.Data.Levels l = data.getLevels();
        if (l != null) {
            Level level = new Level();
            level.setId(l.getId());
            level.setName(l.getName());

            profile.setLevel(level);
        }

        profile.setName(data.getName());
        profile.setPhone(data.getPhone());
        profile.setPosition(data.getPosition());
        profile.setSubPhone(data.getSubPhone());

        // Unlike hospital and level, the specialty list is iterated without a null check, so the
        // response must supply a list, even an empty one.
        for (GetProfileResponse.Data.Specialty sp : data.getSpecialties()) {
            Specialty specialty = new Specialty();
            specialty.setId(sp.getId());
            specialty.setName(sp.getName());

            profile.getSpecialties().add(specialty);
        }

        return profile;
    }
}
