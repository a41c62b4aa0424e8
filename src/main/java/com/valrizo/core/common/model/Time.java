package com.valrizo.core.common.model;

/**
 * One hour slot shown in a time grid: its label, the hour of day it starts, and whether it is
 * picked.
 */
public class Time {
    private String text;
    private int hour;
    private boolean checked;

    public Time(String text, int hour) {
        this.text = text;
        this.hour = hour;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
