/*
 * Maps one day's planned hours as a plain element with no BaseResponse wrapper. day counts
 * seconds, so multiply it by 1000 before building a java.util.Date or setting a Calendar.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The hours planned on one day; day is in epoch seconds.
 */
public class PlanResponse {
    @SerializedName("day")
    @Expose
    private long day;
    @SerializedName("hours")
    @Expose
    private List<Integer> hours = new ArrayList<>();

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public List<Integer> getHours() {
        return hours;
    }

    public void setHours(List<Integer> hours) {
        this.hours = hours;
    }
}
