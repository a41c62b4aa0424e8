/*
 * Declares the clinic endpoints that Retrofit turns into calls, each emitting the parsed envelope
 * once through an RxJava Single.
 */
package com.valrizo.doctor.data.remote.service;

import com.valrizo.core.data.remote.response.BaseResponse;
import com.valrizo.doctor.data.remote.request.ClinicRequest;
import com.valrizo.doctor.data.remote.response.ClinicResponse;
import com.valrizo.doctor.data.remote.response.PlanResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClinicService {

    @GET("api/doctor/v1/clinics")
    Single<BaseResponse<List<ClinicResponse>>> getAll();

    @POST("api/doctor/v1/clinics/store")
    Single<BaseResponse<ClinicResponse>> create(@Body ClinicRequest request);

    @POST("api/doctor/v1/clinics/update/{id}")
    Single<BaseResponse<ClinicResponse>> update(@Path("id") int id, @Body ClinicRequest request);

    /**
     * The id is sent as a path segment, and the envelope is typed to hold a single clinic.
     */
    @GET("api/doctor/v1/clinics/delete/{id}")
    Single<BaseResponse<ClinicResponse>> delete(@Path("id") int id);

    /**
     * Both the clinic id and the long timestamp are written into the path, so the value appears as
     * decimal digits in the URL.
     */
    @GET("api/doctor/v1/clinics/edit/{clinicId}/{timestamps}")
    Single<BaseResponse<List<PlanResponse>>> getPlansOfMonth(@Path("clinicId") int clinicId, @Path("timestamps") long timestamps);
}
