/*
 * Maps the doctor's stored profile as a BaseResponse typed over Data. Data holds the same plain
 * fields that UpdateProfileRequest sends back. Where UpdateProfileRequest has hospital_id,
 * level_id and specialties_id, this class holds whole id-name objects under hospital, levels and
 * specialties. Refilling an update body therefore means copying the plain fields across and
 * reading getId() from each of those objects.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's profile. birthday is "yyyy-MM-dd"; hospital and levels may be null; levels is one object.
 */
public class GetProfileResponse extends BaseResponse<GetProfileResponse.Data> {
    public static class Data {
        /**
         * These are separate empty subclasses of IdNameResponse from the same-named ones in
         * GetProfileDataResponse.Data. The two are distinct types, so a value of one cannot be
         * assigned to the other even though both read id and name alike.
         */
        public static class Hospital extends IdNameResponse {
        }

        public static class Levels extends IdNameResponse {
        }

        public static class Specialty extends IdNameResponse {
        }

        /**
         * Like the other strings here, name stays null when its key is missing.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("position")
        @Expose
        private String position;
        /**
         * Kept as the raw string; parse it with new SimpleDateFormat("yyyy-MM-dd") to get a date
         * value.
         */
        @SerializedName("birthday")
        @Expose
        private String birthday;
        /**
         * Primitive; a missing gender reads as 0.
         */
        @SerializedName("gender")
        @Expose
        private int gender;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("phone")
        @Expose
        private String phone;
        /**
         * A separate string from phone; either may be null when its key is missing.
         */
        @SerializedName("sub_phone")
        @Expose
        private String subPhone;
        @SerializedName("email")
        @Expose
        private String email;
        /**
         * The bank fields use the same keys as in UpdateProfileRequest, so they can be copied
         * across one to one.
         */
        @SerializedName("bank_number")
        @Expose
        private String bankNumber;
        @SerializedName("bank_name")
        @Expose
        private String bankName;
        @SerializedName("bank_address")
        @Expose
        private String bankAddress;
        @SerializedName("bank_owner")
        @Expose
        private String bankOwner;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Primitive, read as 0 when missing, so 0 cannot be told apart from no value.
         */
        @SerializedName("experience")
        @Expose
        private int experience;
        @SerializedName("hospital")
        @Expose
        private Hospital hospital;
        @SerializedName("levels")
        @Expose
        private Levels levels;
        /**
         * Starts empty, so a profile sent without a specialties key gives an empty list.
         */
        @SerializedName("specialties")
        @Expose
        private List<Specialty> specialties = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSubPhone() {
            return subPhone;
        }

        public void setSubPhone(String subPhone) {
            this.subPhone = subPhone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBankNumber() {
            return bankNumber;
        }

        public void setBankNumber(String bankNumber) {
            this.bankNumber = bankNumber;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAddress() {
            return bankAddress;
        }

        public void setBankAddress(String bankAddress) {
            this.bankAddress = bankAddress;
        }

        public String getBankOwner() {
            return bankOwner;
        }

        public void setBankOwner(String bankOwner) {
            this.bankOwner = bankOwner;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public Hospital getHospital() {
            return hospital;
        }

        public void setHospital(Hospital hospital) {
            this.hospital = hospital;
        }

        public Levels getLevels() {
            return levels;
        }

        public void setLevels(Levels levels) {
            this.levels = levels;
        }

        public List<Specialty> getSpecialties() {
            return specialties;
        }

        /**
         * Stores the caller's list itself; passing null replaces the empty default.
         */
        public void setSpecialties(List<Specialty> specialties) {
            this.specialties = specialties;
        }
    }
}
