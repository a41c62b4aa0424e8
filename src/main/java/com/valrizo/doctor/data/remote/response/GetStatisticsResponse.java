/*
 * Describes the JSON returned for the doctor statistics request: the envelope's data payload is a
 * list of entries, and each entry pairs a date string with a nested object of integer totals. Gson
 * fills the fields by their serialized keys, and callers read them through the getters.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.List;

public class GetStatisticsResponse extends BaseResponse<List<GetStatisticsResponse.Data>>{

    /**
     * One list entry; a JSON object without a date or log key leaves that field null, so callers
     * must check getLog() before reading any totals.
     */
    public static class Data {
        /**
         * Static so Gson can build it without an enclosing Data instance; a key absent from the
         * JSON leaves its int at 0, and Gson rejects a fractional number for these int fields, so
         * every total must arrive as a whole number.
         */
        public static class Log {
            @SerializedName("total_amount")
            @Expose
            private int totalAmount;
            @SerializedName("total_call")
            @Expose
            private int totalCall;
            @SerializedName("total_duration")
            @Expose
            private int totalDuration;
            @SerializedName("total_chat")
            @Expose
            private int totalChat;
            @SerializedName("new_patient")
            @Expose
            private int newPatient;
            @SerializedName("total_patient")
            @Expose
            private int totalPatient;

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

        /**
         * Kept as the raw string sent by the server; nothing here parses it.
         */
        @SerializedName("date")
        @Expose
        private String date;

        @SerializedName("log")
        @Expose
        private Log log;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public Log getLog() {
            return log;
        }

        public void setLog(Log log) {
            this.log = log;
        }
    }
}
