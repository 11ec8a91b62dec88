package com.obmeto.toph.api.entity;

/**
 * A backend answer with a status code outside 2xx (or 0 when no answer came). The message is the
 * error text of the response.
 */
public class HttpException extends Exception {

    private final int code;
    private boolean payInProgress = false;

    public HttpException(int code, String error) {
        super(error);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean payInProgress() {
        return payInProgress;
    }

    public HttpException withPayInProgress(boolean payInProgress) {
        this.payInProgress = payInProgress;
        return this;
    }
}
