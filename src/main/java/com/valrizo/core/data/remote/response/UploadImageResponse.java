/*
 * Gson maps data into Data with its single id field; getData() returns null when data is absent,
 * and an absent id reads as 0.
 */
package com.valrizo.core.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to an image upload: the stored image's id.
 */
public class UploadImageResponse extends BaseResponse<UploadImageResponse.Data> {
    public static class Data {
        @SerializedName("id")
        @Expose
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
