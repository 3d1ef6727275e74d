/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiRequest of the AWS API Gateway client
 * SDK (aws-android-sdk-apigateway-core), which no registry serves. Only what
 * clientsdk/MobileflexapiClient and common/PublicServiceManager use.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.http.HttpMethodName;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request to an arbitrary path of the gateway, sent by the client's execute method.
 */
public class ApiRequest {

    private String path = "/";
    private HttpMethodName httpMethod = HttpMethodName.GET;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public ApiRequest(String apiName) {
    }

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest withHttpMethod(HttpMethodName httpMethod) {
        this.httpMethod = httpMethod;
        return this;
    }

    public ApiRequest addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public String getPath() {
        return path;
    }

    public HttpMethodName getHttpMethod() {
        return httpMethod;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
