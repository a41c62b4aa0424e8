/*
 * Declares the single endpoint that posts a plan request as the JSON body and returns the untyped
 * envelope.
 */
package com.valrizo.doctor.data.remote.service;

import com.valrizo.core.data.remote.response.BaseResponse;
import com.valrizo.doctor.data.remote.request.PlanRequest;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PlanService {

    @POST("api/doctor/v1/plans/store")
    Single<BaseResponse> create(@Body PlanRequest request);
}
