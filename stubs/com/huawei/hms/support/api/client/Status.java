// Stand-in for HMS Core's Status (com.huawei.hms.support.api.client), which is not served: a result
// status code with an optional message.
package com.huawei.hms.support.api.client;

public class Status {

    public static final Status SUCCESS = new Status(0);

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == 0;
    }
}
