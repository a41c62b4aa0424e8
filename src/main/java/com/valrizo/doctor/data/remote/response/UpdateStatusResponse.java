/*
 * Maps the answer to a status change as a BaseResponse typed over Data, which holds a single
 * string.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

/**
 * The status now stored on the server, as a numeric string.
 */
public class UpdateStatusResponse extends BaseResponse<UpdateStatusResponse.Data> {
    public static class Data {
        @SerializedName("status")
        @Expose
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
