/*
 * Result type with no fields, returned by the OPTIONS operations in MobileflexapiClient.
 */
package com.lorrovik.shipcsx.clientsdk;

public class Empty {



}
