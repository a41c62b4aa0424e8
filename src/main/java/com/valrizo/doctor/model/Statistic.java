/*
 * A plain holder of one period's counts and amount, filled through setters. Nothing here computes,
 * checks or relates the totals; for example, newPatient is not kept at or below totalPatient.
 */
package com.valrizo.doctor.model;

/**
 * Totals of one month; date is already formatted for display.
 */
public class Statistic {
    private String date;
    /**
     * All the counts, the amount included, are ints, so they hold whole numbers only and any value
     * put into them must fit in 32 bits.
     */
    private int totalAmount;
    private int totalCall;
    private int totalDuration;
    private int totalChat;
    private int newPatient;
    private int totalPatient;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalCall() {
        return totalCall;
    }

    public void setTotalCall(int totalCall) {
        this.totalCall = totalCall;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public int getTotalChat() {
        return totalChat;
    }

    public void setTotalChat(int totalChat) {
        this.totalChat = totalChat;
    }

    public int getNewPatient() {
        return newPatient;
    }

    public void setNewPatient(int newPatient) {
        this.newPatient = newPatient;
    }

    public int getTotalPatient() {
        return totalPatient;
    }

    public void setTotalPatient(int totalPatient) {
        this.totalPatient = totalPatient;
    }
}
