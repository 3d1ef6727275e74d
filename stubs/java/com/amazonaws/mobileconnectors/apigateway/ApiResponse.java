/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiResponse of the AWS API Gateway client
 * SDK (aws-android-sdk-apigateway-core), which no registry serves. Only what
 * clientsdk/MobileflexapiClient and common/PublicServiceManager use.
 */
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The gateway's answer to an {@link ApiRequest}: status and the body.
 */
public class ApiResponse {

    private final int statusCode;
    private final byte[] content;

    public ApiResponse(int statusCode, byte[] content) {
        this.statusCode = statusCode;
        this.content = content == null ? new byte[0] : content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** The body, read as often as asked. */
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }
}
