/*
 * Maps the contact list answer as a BaseResponse typed over a list of Data entries, one per
 * patient, each giving the ids, name, avatar, gender, age and address.
 */
package com.valrizo.doctor.data.remote.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valrizo.core.data.remote.response.BaseResponse;

import java.util.List;

/**
 * The doctor's patients. quick_id is the patient's QuickBlox id; gender 0 means female.
 */
public class GetContactsResponse extends BaseResponse<List<GetContactsResponse.Data>> {
    public static class Data {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("quick_id")
        @Expose
        private int quickId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("avatar")
        @Expose
        private String avatar;
        @SerializedName("gender")
        @Expose
        private int gender;
        @SerializedName("age")
        @Expose
        private int age;
        @SerializedName("address")
        @Expose
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuickId() {
            return quickId;
        }

        public void setQuickId(int quickId) {
            this.quickId = quickId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
