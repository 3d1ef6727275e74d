/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Operation of the AWS API Gateway
 * client SDK (aws-android-sdk-apigateway-core), which no registry serves. Only what
 * clientsdk/MobileflexapiClient uses.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a client method to a path and HTTP method of the gateway.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Operation {

    String path();

    String method() default "GET";
}
