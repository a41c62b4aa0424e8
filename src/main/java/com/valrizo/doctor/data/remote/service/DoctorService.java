/*
 * Declares the doctor account endpoints that Retrofit builds calls from: statistics,
 * notifications, profile, status, avatar, contacts, chats, call history and the admin phone. Each
 * method returns a Single that emits one parsed response, and its annotations choose whether the
 * body is form fields, multipart or JSON.
 */
package com.valrizo.doctor.data.remote.service;

import com.valrizo.core.data.remote.response.BaseResponse;
import com.valrizo.core.data.remote.response.CreateCallHistoryResponse;
import com.valrizo.core.data.remote.response.GetNotificationsResponse;
import com.valrizo.doctor.data.remote.request.UpdateProfileRequest;
import com.valrizo.doctor.data.remote.response.ChangePasswordResponse;
import com.valrizo.doctor.data.remote.response.CheckMissedCallResponse;
import com.valrizo.doctor.data.remote.response.GetAdminPhoneResponse;
import com.valrizo.doctor.data.remote.response.GetCallHistoriesResponse;
import com.valrizo.doctor.data.remote.response.GetContactsResponse;
import com.valrizo.doctor.data.remote.response.GetPatientHistoriesResponse;
import com.valrizo.doctor.data.remote.response.GetProfileDataResponse;
import com.valrizo.doctor.data.remote.response.GetProfileResponse;
import com.valrizo.doctor.data.remote.response.GetStatisticsResponse;
import com.valrizo.doctor.data.remote.response.StartChatResponse;
import com.valrizo.doctor.data.remote.response.UpdateStatusResponse;
import com.valrizo.doctor.data.remote.response.UploadAvatarResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DoctorService {

    @GET("api/doctor/v1/statistic")
    Single<GetStatisticsResponse> getStatistics();

    /**
     * The offset is added as a query parameter, which lets callers page through the list.
     */
    @GET("api/doctor/v1/notification/list")
    Single<GetNotificationsResponse> getNotifications(@Query("offset") int offset);

    @GET("api/doctor/v1/profile/list-data")
    Single<GetProfileDataResponse> getProfileData();

    @GET("api/doctor/v1/profile")
    Single<GetProfileResponse> getProfile();

    @POST("api/doctor/v1/profile/update")
    Single<GetProfileResponse> updateProfile(@Body UpdateProfileRequest request);

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than appending
     * it to the base URL's path; the two match only when the base URL has no path of its own.
     */
    @FormUrlEncoded
    @POST("/api/doctor/v1/me/change-password")
    Single<ChangePasswordResponse> changePassword(@Field("old_password") String oldPassword, @Field("new_password") String newPassword);

    @FormUrlEncoded
    @POST("api/doctor/v1/me/update-status")
    Single<UpdateStatusResponse> updateStatus(@Field("status") int status);

    @Multipart
    @POST("api/doctor/v1/avatar")
    Single<UploadAvatarResponse> uploadAvatar(@Part MultipartBody.Part avatar);

    @GET("api/doctor/v1/contact")
    Single<GetContactsResponse> getContacts(@Query("keyword") String keyword);

    @GET("api/doctor/v1/call-history")
    Single<GetCallHistoriesResponse> getCallHistories(@Query("keyword") String keyword);

    /**
     * startChat and startChatFromQuickId hit the same endpoint and differ only in which query key,
     * idPatient or idQuickPatient, carries the id.
     */
    @GET("api/doctor/v1/chat/start-chat")
    Single<StartChatResponse> startChat(@Query("idPatient") int patientId);

    @GET("api/doctor/v1/chat/start-chat")
    Single<StartChatResponse> startChatFromQuickId(@Query("idQuickPatient") int quickId);

    @GET("api/doctor/v1/contact/detail/{contactId}")
    Single<GetPatientHistoriesResponse> getPatientHistories(@Path("contactId") int contactId);

    @GET("api/doctor/v1/call-history/check-read")
    Single<CheckMissedCallResponse> checkMissedCall();

    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/create")
    Single<CreateCallHistoryResponse> createCallHistory(@Field("patient_id") int patientId);

    /**
     * The raw BaseResponse leaves the payload untyped, so callers can read only the envelope
     * fields.
     */
    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/update-type")
    Single<BaseResponse> updateCallHistoryType(@Field("call_id") int callId, @Field("type") int type);

    @FormUrlEncoded
    @POST("api/doctor/v1/call-history/update-endtime")
    Single<BaseResponse> updateCallHistoryEndTime(@Field("call_id") int callId);

    @GET("api/v1/admin/phone")
    Single<GetAdminPhoneResponse> getAdminPhone();
}
