/*
 * Mutable bean of profile fields with no logic. Each getter returns what its setter last stored;
 * numbers start at zero and strings at null until set.
 */
package com.valrizo.core.common.model;

/**
 * The signed-in doctor as cached in the user preferences.
 */
public class User {
    private String name;
    private String hospital;
    private String department;
    /**
     * The prices and the balance are doubles, so sums of these amounts can pick up binary
     * rounding. The class keeps whatever value it is given.
     */
    private double priceChat;
    private double priceCall;
    /**
     * Plain ints with no range check here, so negative or out-of-scale values are kept as set.
     */
    private int vote;
    private int rate;
    private double balance;
    /**
     * A bare int. Which numbers are valid is not defined in this class.
     */
    private int status;
    /**
     * Stored as a plain string. Nothing here checks that it is a URL or that it is non-empty.
     */
    private String avatarUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public double getPriceChat() {
        return priceChat;
    }

    public void setPriceChat(double priceChat) {
        this.priceChat = priceChat;
    }

    public double getPriceCall() {
        return priceCall;
    }

    public void setPriceCall(double priceCall) {
        this.priceCall = priceCall;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
