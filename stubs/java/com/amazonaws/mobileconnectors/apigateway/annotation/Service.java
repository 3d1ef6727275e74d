/*
 * Stand-in for com.amazonaws.mobileconnectors.apigateway.annotation.Service of the AWS API Gateway
 * client SDK (aws-android-sdk-apigateway-core), which no registry serves. Only what
 * clientsdk/MobileflexapiClient uses.
 */
package com.amazonaws.mobileconnectors.apigateway.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a generated API client interface and names the gateway endpoint it calls.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Service {

    /** The endpoint the client calls when the factory is given none. */
    String endpoint() default "";
}
