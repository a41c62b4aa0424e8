package com.valrizo.core.common.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The hours planned at a clinic on one day; day is in epoch seconds (start of the day).
 */
public class Plan {
    private long day;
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
