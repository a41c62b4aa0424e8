/*
 * Gson fills the envelope's code and message through BaseResponse and reads the data array into a
 * List of Data, one element per notification. Each Data keeps the server's raw values, so sentAt
 * stays a string for callers to parse and isRead stays an int.
 */
package com.valrizo.core.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of notifications. sent_at is "yyyy-MM-dd HH:mm:ss"; is_read 0 means unread.
 */
public class GetNotificationsResponse extends BaseResponse<List<GetNotificationsResponse.Data>> {
    public static class Data {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("content")
        @Expose
        private String content;
        @SerializedName("sent_at")
        @Expose
        private String sentAt;
        @SerializedName("is_read")
        @Expose
        private int isRead;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSentAt() {
            return sentAt;
        }

        public void setSentAt(String sentAt) {
            this.sentAt = sentAt;
        }

        /**
         * Returns the raw int, so callers compare it with 0 rather than use it as a flag; an
         * answer without is_read also leaves 0, which reads as unread.
         */
        public int isRead() {
            return isRead;
        }

        public void setRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
