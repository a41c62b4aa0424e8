/*
 * Maps the missed-call check as a BaseResponse typed over Data, which holds a single flag.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

/**
 * status is true when there are missed calls not yet seen.
 */
public class CheckMissedCallResponse extends BaseResponse<CheckMissedCallResponse.Data> {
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
