/*
 * Declares the calls that an API Gateway mobile connector client makes to the single service
 * endpoint set in @Service. Each @Operation method maps to an HTTP verb and a path under that
 * endpoint. The OPTIONS calls return Empty, the POST calls return nothing, and none of them take
 * parameters or a body. execute sends any ApiRequest and returns the raw ApiResponse, for paths or
 * payloads that the fixed methods cannot express.
 */
package com.lorrovik.shipcsx.clientsdk;

import com.amazonaws.mobileconnectors.apigateway.ApiRequest;
import com.amazonaws.mobileconnectors.apigateway.ApiResponse;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Service;

@Service(endpoint = "https://gateway.example/prod2")
public interface MobileflexapiClient {

    /**
     *
     * A generic invoker that can be used to invoke any path.
     * @param request A request to invoke an arbitrary path.
     * @return The result of the invocation.
     */
    ApiResponse execute(ApiRequest request);


    /**
     * Each build and dev pair has the same path and verb. For example,
     * buildMobileflexdeviceOptions and devMobileflexdeviceOptions both send OPTIONS to
     * /stage/mobileflexdevice, so they issue identical requests.
     */
    @Operation(path = "/stage/mobileflexdevice",method = "OPTIONS")
    Empty buildMobileflexdeviceOptions();


    @Operation(path = "/stage/mobileflexdevice",method = "POST")
    void buildMobileflexdevicePost();


    @Operation(path = "/stage/mobileflexsnspush",method = "POST")
    void buildMobileflexsnspushPost();


    @Operation(path = "/stage/mobileflexadapters",method = "OPTIONS")
    Empty devMobileflexadaptersOptions();


    @Operation(path = "/stage/mobileflexadapters",method = "POST")
    void devMobileflexadaptersPost();


    @Operation(path = "/stage/mobileflexdevice",method = "OPTIONS")
    Empty devMobileflexdeviceOptions();


    @Operation(path = "/stage/mobileflexdevice",method = "POST")
    void devMobileflexdevicePost();


    /**
     * /stage/mobileflexsns is a different path from /stage/mobileflexsnspush above.
     */
    @Operation(path = "/stage/mobileflexsns",method = "POST")
    void buildMobileflexsnsPost();


    @Operation(path = "/stage/mobileflexadapters",method = "OPTIONS")
    Empty buildMobileflexadaptersOptions();


    @Operation(path = "/stage/mobileflexadapters",method = "POST")
    void buildMobileflexadaptersPost();


    @Operation(path = "/stage/mobileflexadapterspublic",method = "OPTIONS")
    Empty devMobileflexadapterspublicOptions();


    @Operation(path = "/stage/mobileflexadapterspublic",method = "POST")
    void devMobileflexadapterspublicPost();


    @Operation(path = "/stage/mobileflexsns",method = "POST")
    void devMobileflexsnsPost();


    @Operation(path = "/stage/mobileflexlogin",method = "OPTIONS")
    Empty buildMobileflexloginOptions();


    @Operation(path = "/stage/mobileflexlogin",method = "POST")
    void buildMobileflexloginPost();


    @Operation(path = "/stage/mobileflexadapterspublic",method = "OPTIONS")
    Empty buildMobileflexadapterspublicOptions();


    @Operation(path = "/stage/mobileflexadapterspublic",method = "POST")
    void buildMobileflexadapterspublicPost();


    @Operation(path = "/stage/mobileflexsnspush",method = "POST")
    void devMobileflexsnspushPost();


    @Operation(path = "/stage/mobileflexlogin",method = "OPTIONS")
    Empty devMobileflexloginOptions();


    /**
     * devMobileflexloginPost matches buildMobileflexloginPost: both POST to
     * /stage/mobileflexlogin.
     */
    @Operation(path = "/stage/mobileflexlogin",method = "POST")
    void devMobileflexloginPost();
}
