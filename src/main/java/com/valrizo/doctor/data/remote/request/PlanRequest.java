/*
 * Holds one day plus, for each clinic, the hours chosen there, so a single body can cover several
 * clinics on the same day.
 */
package com.valrizo.doctor.data.remote.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of a plan store: the day and the hours picked at each clinic.
 */
public class PlanRequest {
    public static class PlanTime {
        @SerializedName("clinic_id")
        @Expose
        private Integer clinicId;
        @SerializedName("hours")
        @Expose
        private List<Integer> hours;

        public Integer getClinicId() {
            return clinicId;
        }

        public void setClinicId(Integer clinicId) {
            this.clinicId = clinicId;
        }

        public List<Integer> getHours() {
            return hours;
        }

        public void setHours(List<Integer> hours) {
            this.hours = hours;
        }
    }

    @SerializedName("day")
    @Expose
    private long day;
    @SerializedName("plan_times")
    @Expose
    private List<PlanTime> planTimes;

    public long getDay() {
        return day;
    }

    public void setDay(long day) {
        this.day = day;
    }

    public List<PlanTime> getPlanTimes() {
        return planTimes;
    }

    public void setPlanTimes(List<PlanTime> planTimes) {
        this.planTimes = planTimes;
    }
}
