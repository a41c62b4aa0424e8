package com.valrizo.doctor.model;

/**
 * One chat or call session with a patient. label is "chat" or "call"; times are
 * "yyyy-MM-dd HH:mm:ss"; duration is in seconds.
 */
public class PatientHistory {
    private String label;
    private int filePatientId;
    private int duration;
    private String startTime;
    private String endTime;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getFilePatientId() {
        return filePatientId;
    }

    public void setFilePatientId(int filePatientId) {
        this.filePatientId = filePatientId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
}
