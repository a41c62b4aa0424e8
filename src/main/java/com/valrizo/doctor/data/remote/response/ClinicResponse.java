/*
 * Maps one clinic entry as sent by the server: id, name, address, price and the hours offered.
 * Unlike the answers in this package that extend BaseResponse, it is a plain element with no
 * wrapper of its own.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One clinic of the doctor; hours are hours of day.
 */
public class ClinicResponse {
    @SerializedName("clinic_id")
    @Expose
    private int clinicId;
    @SerializedName("clinic_name")
    @Expose
    private String clinicName;
    @SerializedName("clinic_address")
    @Expose
    private String clinicAddress;
    @SerializedName("clinic_price")
    @Expose
    private double clinicPrice;
    @SerializedName("hours")
    @Expose
    private List<Integer> hours = new ArrayList<>();

    public int getClinicId() {
        return clinicId;
    }

    public void setClinicId(int clinicId) {
        this.clinicId = clinicId;
    }

    public String getClinicName() {
        return clinicName;
    }

    public void setClinicName(String clinicName) {
        this.clinicName = clinicName;
    }

    public String getClinicAddress() {
        return clinicAddress;
    }

    public void setClinicAddress(String clinicAddress) {
        this.clinicAddress = clinicAddress;
    }

    public double getClinicPrice() {
        return clinicPrice;
    }

    public void setClinicPrice(double clinicPrice) {
        this.clinicPrice = clinicPrice;
    }

    public List<Integer> getHours() {
        return hours;
    }

    public void setHours(List<Integer> hours) {
        this.hours = hours;
    }
}
