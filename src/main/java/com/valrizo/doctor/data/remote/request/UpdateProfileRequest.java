/*
 * Collects the doctor's editable profile fields into one Gson-mapped body, with the same JSON keys
 * the profile answer uses for the plain fields. Hospital, level and specialties are sent as ids
 * under hospital_id, level_id and specialties_id, not as the id-name objects the profile answer
 * holds. Callers copy values in through the setters, and nothing here checks or converts them.
 */
package com.valrizo.doctor.data.remote.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a profile update. A null hospital_id or level_id is left out of the JSON.
 */
public class UpdateProfileRequest {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("position")
    @Expose
    private String position;
    /**
     * A plain string, not a date type, so it is sent exactly as set;
     * GetProfileResponse.Data.setBirthday also takes a string, so no conversion happens in either
     * class.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;
    /**
     * Primitive, so it can never be null and cannot be left out the way hospital_id can; it holds
     * 0 when never set.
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
    @SerializedName("sub_phone")
    @Expose
    private String subPhone;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * The four bank_* fields are independent strings; nothing here requires them to be filled
     * together.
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
     * Primitive like gender: 0 when never set, and 0 cannot be told apart from no value.
     */
    @SerializedName("experience")
    @Expose
    private int experience;
    /**
     * Boxed so that it can be null and be left out; a primitive int here would always send a
     * number, 0 when unset.
     */
    @SerializedName("hospital_id")
    @Expose
    private Integer hospitalId;
    @SerializedName("level_id")
    @Expose
    private Integer levelId;
    /**
     * Starts empty so ids can be added through getSpecialtiesId(); an empty list is still a value
     * and is written as an empty JSON array.
     */
    @SerializedName("specialties_id")
    @Expose
    private List<Integer> specialtiesId = new ArrayList<>();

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

    public Integer getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(Integer hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Integer getLevelId() {
        return levelId;
    }

    public void setLevelId(Integer levelId) {
        this.levelId = levelId;
    }

    public List<Integer> getSpecialtiesId() {
        return specialtiesId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list change this body.
     */
    public void setSpecialtiesId(List<Integer> specialtiesId) {
        this.specialtiesId = specialtiesId;
    }
}
