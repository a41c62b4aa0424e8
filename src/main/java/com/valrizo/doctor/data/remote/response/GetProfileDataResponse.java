/*
 * Maps the choices for the profile form as a BaseResponse typed over Data, which holds three lists
 * of id-name entries. Each list has its own empty subclass of IdNameResponse, so the three element
 * types differ only by name.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospitals, levels and specialties the profile form offers.
 */
public class GetProfileDataResponse extends BaseResponse<GetProfileDataResponse.Data> {
    public static class Data {
        /**
         * Adds nothing to IdNameResponse; Gson fills id and name through the inherited fields.
         */
        public static class Hospital extends IdNameResponse {
        }

        public static class Level extends IdNameResponse {
        }

        public static class Specialty extends IdNameResponse {
        }

        @SerializedName("hospitals")
        @Expose
        private List<Hospital> hospitals = new ArrayList<>();
        @SerializedName("levels")
        @Expose
        private List<Level> levels = new ArrayList<>();
        @SerializedName("specialties")
        @Expose
        private List<Specialty> specialties = new ArrayList<>();

        public List<Hospital> getHospitals() {
            return hospitals;
        }

        public void setHospitals(List<Hospital> hospitals) {
            this.hospitals = hospitals;
        }

        public List<Level> getLevels() {
            return levels;
        }

        public void setLevels(List<Level> levels) {
            this.levels = levels;
        }

        public List<Specialty> getSpecialties() {
            return specialties;
        }

        public void setSpecialties(List<Specialty> specialties) {
            this.specialties = specialties;
        }
    }
}
