/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiResponse of the AWS API Gateway client
 * SDK (aws-android-sdk-apigateway-core), which no registry serves. Only what
 * clientsdk/MobileflexapiClient and common/PublicServiceManager use.
 */
package com.amazonaws.mobileconnectors.apigateway;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;

/**
 * The gateway's answer to an {@link ApiRequest}: status, headers and the body.
 */
public class ApiResponse {

    private final int statusCode;
    private final String statusText;
    private final Map<String, String> headers;
    private final byte[] content;

    public ApiResponse(int statusCode, String statusText, Map<String, String> headers, byte[] content) {
        this.statusCode = statusCode;
        this.statusText = statusText;
        this.headers = headers;
        this.content = content == null ? new byte[0] : content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /** The body, read as often as asked. */
    public InputStream getContent() {
        return new ByteArrayInputStream(content);
    }

    public InputStream getRawContent() {
        return getContent();
    }
}
