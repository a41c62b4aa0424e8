/*
 * Maps the answer to a password change as a BaseResponse typed over Data, which holds a single
 * flag.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

/**
 * Answer to a password change; status tells whether it was changed.
 */
public class ChangePasswordResponse extends BaseResponse<ChangePasswordResponse.Data> {
    public static class Data {
        @SerializedName("status")
        @Expose
        private boolean status;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
