/*
 * Retrofit interface that uploads one image as a multipart part and returns the parsed
 * UploadImageResponse as a Single.
 */
package com.valrizo.core.data.remote.service;

import com.valrizo.core.data.remote.response.UploadImageResponse;

import io.reactivex.Single;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {
    @Multipart
    @POST("api/v1/image/upload")
    Single<UploadImageResponse> uploadImage(@Part MultipartBody.Part file);
}
