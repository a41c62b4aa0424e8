/*
 * Response envelope for creating a call history entry; its Data carries the call_id field of the
 * JSON, which Gson binds to callId.
 */
package com.valrizo.core.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateCallHistoryResponse extends BaseResponse<CreateCallHistoryResponse.Data> {
    public static class Data {
        @SerializedName("call_id")
        @Expose
        private int callId;

        public int getCallId() {
            return callId;
        }

        public void setCallId(int callId) {
            this.callId = callId;
        }
    }
}
