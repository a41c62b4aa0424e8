/*
 * Maps one patient's session history as a BaseResponse typed over a list of Data rows. Each row is
 * labelled as a chat or a call and carries its file id, length, and start and end times.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.List;

/**
 * Chat and call sessions with one patient. label is "chat" or "call"; duration in seconds.
 */
public class GetPatientHistoriesResponse extends BaseResponse<List<GetPatientHistoriesResponse.Data>> {
    public static class Data {
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("file_patient_id")
        @Expose
        private int filePatientId;
        @SerializedName("duration")
        @Expose
        private int duration;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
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
}
