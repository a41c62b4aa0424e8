/*
 * Signs a user in through the remote auth endpoints and turns the reply into an Account. Both
 * sign-in methods follow the same path: the Retrofit-built AuthService emits a response, a body
 * code other than 200 is thrown as a ResponseErrorException carrying the response message, and
 * otherwise AccountResponseMapper builds the Account. The service proxy is built once in the
 * constructor and reused by every call.
 */
package com.valrizo.core.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.common.model.Account;
import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.core.data.remote.mapper.AccountResponseMapper;
import com.valrizo.core.data.remote.service.AuthService;

import io.reactivex.Single;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AuthRemoteDataSource {
    private AuthService mService;

    private AccountResponseMapper mAccountRemoteMapper;

    @Inject
    AuthRemoteDataSource(@NonNull Retrofit retrofit,
                         @NonNull AccountResponseMapper accountRemoteMapper) {
        mAccountRemoteMapper = accountRemoteMapper;
        mService = retrofit.create(AuthService.class);
    }

    public Single<Account> signIn(String domain, String login, String password, String clientId, String clientSecret, String grantType) {
        return mService.signIn(domain, login, password, clientId, clientSecret, grantType).map(signInResponse -> {
            // Failure is also read from the code field of the body: a body code of 401, for
            // example, throws here, so the returned Single errors instead of emitting an Account.
            if (signInResponse.getCode() != 200) {
                throw new ResponseErrorException(signInResponse.getMessage());
            }

            return mAccountRemoteMapper.mapFromResponse(signInResponse);
        });
    }

    public Single<Account> signInAccountKit(String domain, String phone, String token, String clientId, String clientSecret, String grantType) {
        return mService.signInAccountKit(domain, phone, token, clientId, clientSecret, grantType).map(signInResponse -> {
            if (signInResponse.getCode() != 200) {
                throw new ResponseErrorException(signInResponse.getMessage());
            }

            return mAccountRemoteMapper.mapFromResponse(signInResponse);
        });
    }
}
