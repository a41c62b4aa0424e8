/*
 * Maps the call history answer as a BaseResponse typed over a list of Data rows, one per call.
 * Each row names the patient by id, QuickBlox id, name and avatar, and carries the call's outcome
 * type and its start and end times.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.List;

/**
 * Call history rows. type: 1 reject, 2 no answer, 3 hung up; times are "yyyy-MM-dd HH:mm:ss".
 */
public class GetCallHistoriesResponse extends BaseResponse<List<GetCallHistoriesResponse.Data>> {
    public static class Data {
        @SerializedName("patient_id")
        @Expose
        private int patientId;
        @SerializedName("quick_id")
        @Expose
        private int quickId;
        @SerializedName("patient_name")
        @Expose
        private String patientName;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("type")
        @Expose
        private int type;
        @SerializedName("start_time")
        @Expose
        private String startTime;
        @SerializedName("end_time")
        @Expose
        private String endTime;

        public int getPatientId() {
            return patientId;
        }

        public void setPatientId(int patientId) {
            this.patientId = patientId;
        }

        public int getQuickId() {
            return quickId;
        }

        public void setQuickId(int quickId) {
            this.quickId = quickId;
        }

        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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
    }
}
