/*
 * Maps the admin phone answer as a BaseResponse typed over Data, which holds a single string.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

/**
 * The admin's phone number.
 */
public class GetAdminPhoneResponse extends BaseResponse<GetAdminPhoneResponse.Data> {
    public static class Data {
        @SerializedName("phone")
        @Expose
        private String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
