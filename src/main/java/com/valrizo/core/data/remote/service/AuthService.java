/*
 * Retrofit interface for the sign-in endpoint: it posts form-encoded credentials to a path that
 * includes a domain segment and returns the parsed SignInResponse as an RxJava Single. Both
 * methods target the same URL and send the client id, secret and grant type; they differ in
 * sending either a password or an account_kit_token.
 */
package com.valrizo.core.data.remote.service;

import com.valrizo.core.data.remote.response.SignInResponse;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthService {

    @FormUrlEncoded
    @POST("api/{domain}/v1/signin")
    Single<SignInResponse> signIn(@Path("domain") String domain,
                                  @Field("username") String username,
                                  @Field("password") String password,
                                  @Field("client_id") String clientId,
                                  @Field("client_secret") String clientSecret,
                                  @Field("grant_type") String grantType);
    /**
     * Same endpoint, but the phone number is sent in the username field and the token takes the
     * place of the password.
     */
    @FormUrlEncoded
    @POST("api/{domain}/v1/signin")
    Single<SignInResponse> signInAccountKit(@Path("domain") String domain,
                                            @Field("username") String phone,
                                            @Field("account_kit_token") String token,
                                            @Field("client_id") String clientId,
                                            @Field("client_secret") String clientSecret,
                                            @Field("grant_type") String grantType);

}
