package com.valrizo.doctor.data.remote.source;

import android.support.annotation.NonNull;

import com.valrizo.core.data.remote.exception.ResponseErrorException;
import com.valrizo.doctor.data.remote.service.PriceService;

import io.reactivex.Completable;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Sends the doctor's call prices.
 */
public class PriceRemoteDataSource {

    private PriceService mService;

    @Inject
    /* package */ PriceRemoteDataSource(@NonNull Retrofit retrofit) {
        mService = retrofit.create(PriceService.class);
    }

    /**
     * Order matters: the chat price comes first and the call price second, and both go to the
     * service unchanged. A non-200 code fails with ResponseErrorException.
     */
    public Completable update(double chatPrice, double callPrice) {
        return mService.update(chatPrice, callPrice)
                .flatMapCompletable(response -> {
                    if (response.getCode() != 200) {
                        throw new ResponseErrorException(response.getMessage());
                    }

                    return Completable.complete();
                });
    }
}
