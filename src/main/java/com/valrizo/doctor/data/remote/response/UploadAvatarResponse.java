/*
 * Maps the avatar upload answer as a BaseResponse typed over Data, which holds the stored image
 * URL.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

/**
 * The URL of the uploaded avatar.
 */
public class UploadAvatarResponse extends BaseResponse<UploadAvatarResponse.Data> {
    public static class Data {
        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
