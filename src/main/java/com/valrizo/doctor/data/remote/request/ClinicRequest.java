/*
 * Holds a clinic's name, address, price and list of day plans as a Gson-mapped body. Callers fill
 * it through the setters, or add Plan objects to the live list that getPlans returns.
 */
package com.valrizo.doctor.data.remote.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of clinic create/update; each plan's day is in epoch seconds.
 */
public class ClinicRequest {
    /**
     * Pairs one day value with its list of hours; hours starts null, so a Plan built without
     * setHours holds no list.
     */
    public static class Plan {
        @SerializedName("day")
        @Expose
        private long day;
        @SerializedName("hours")
        @Expose
        private List<Integer> hours;

        public long getDay() {
            return day;
        }

        /**
         * Takes seconds, not milliseconds, so a Java millisecond time must be divided by 1000
         * first, e.g. 86400000 ms becomes 86400.
         */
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

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("price")
    @Expose
    private double price;
    @SerializedName("plans")
    @Expose
    private List<Plan> plans = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<Plan> getPlans() {
        return plans;
    }

    public void setPlans(List<Plan> plans) {
        this.plans = plans;
    }
}
