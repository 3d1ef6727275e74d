/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiClientFactory of the AWS API Gateway
 * client SDK (aws-android-sdk-apigateway-core), which no registry serves. Builds a working client
 * for an interface annotated with @Service; only what common/PublicServiceManager uses.
 */
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

import java.lang.reflect.Proxy;

/**
 * Builds a client for a generated API interface. With a credentials provider, every request is
 * signed with AWS Signature Version 4 (service "execute-api").
 */
public class ApiClientFactory {

    private String endpoint;
    private String regionName = "us-east-1";
    private AWSCredentialsProvider credentialsProvider;

    public ApiClientFactory endpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public ApiClientFactory region(String regionName) {
        this.regionName = regionName;
        return this;
    }

    public ApiClientFactory credentialsProvider(AWSCredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
        return this;
    }

    /**
     * Returns an implementation of the given interface; its endpoint is the one given to this
     * factory, or else the interface's {@link Service#endpoint()}.
     */
    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> apiClass) {
        String url = endpoint;
        if (url == null || url.isEmpty()) {
            Service service = apiClass.getAnnotation(Service.class);
            if (service == null) {
                throw new IllegalArgumentException(apiClass + " has no @Service annotation");
            }
            url = service.endpoint();
        }
        ApiClientHandler handler = new ApiClientHandler(url, regionName, credentialsProvider);
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[]{apiClass}, handler);
    }
}
