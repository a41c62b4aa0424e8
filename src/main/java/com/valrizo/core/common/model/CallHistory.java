/*
 * Plain mutable holder for one call-history row, filled through its setters and read through its
 * getters. It does no parsing or checks, so each field keeps whatever value was last set, and the
 * strings stay null until they are set.
 */
package com.valrizo.core.common.model;

/**
 * One row of the call history. id is the patient's id, quickId the patient's QuickBlox id.
 */
public class CallHistory {
    private int id;
    private int quickId;
    private String name;
    /**
     * A bare int. Nothing in this class defines which values are valid or what they mean.
     */
    private int type;
    /**
     * Both times are kept as text exactly as set. Nothing here parses or orders them, so an end
     * before the start is not caught.
     */
    private String startTime;
    private String endTime;
    private String avatar;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuickId() {
        return quickId;
    }

    public void setQuickId(int quickId) {
        this.quickId = quickId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
