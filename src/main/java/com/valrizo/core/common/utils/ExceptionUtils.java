package com.valrizo.core.common.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valrizo.core.R;
import com.valrizo.core.data.remote.exception.ResponseErrorException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * Turns an error into a message a user can read.
 */
public class ExceptionUtils {
    private ExceptionUtils() {
    }

    /**
     * The server's own message for a ResponseErrorException; a fixed text for timeouts, other
     * network errors and HTTP errors; otherwise the error's message, or a generic text when it has
     * none.
     */
    public static String getMessage(Context context, @Nullable Throwable e) {
        if (e instanceof ResponseErrorException && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        if (e instanceof SocketTimeoutException) {
            return context.getString(R.string.msg_exception_timeout);
        }
        if (e instanceof IOException) {
            return context.getString(R.string.msg_exception_network);
        }
        if (e instanceof HttpException) {
            return context.getString(R.string.msg_exception_server, ((HttpException) e).code());
        }
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.msg_exception_unknown);
    }
}
