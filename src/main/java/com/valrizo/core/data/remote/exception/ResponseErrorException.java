/*
 * Checked exception for a failed response, created with or without a detail message.
 */
package com.valrizo.core.data.remote.exception;

public class ResponseErrorException extends Exception {
    public ResponseErrorException() {
    }

    public ResponseErrorException(String message) {
        super(message);
    }
}
