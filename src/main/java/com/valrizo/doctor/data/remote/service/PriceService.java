/*
 * Posts both prices as form fields; each double is sent in its string form, so 150 arrives as
 * 150.0.
 */
package com.valrizo.doctor.data.remote.service;

import com.valrizo.core.data.remote.response.BaseResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PriceService {

    @FormUrlEncoded
    @POST("api/doctor/v1/price/update")
    Single<BaseResponse> update(@Field("price_chat") double priceChat, @Field("price_call") double priceCall);
}
