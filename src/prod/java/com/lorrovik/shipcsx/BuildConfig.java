package com.lorrovik.shipcsx;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lorrovik.shipcsx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "3.9.2";
  public static final String AWS_ASSUME_ROLE_ARN = "arn:aws:iam::000000000000:role/ROLE_NAME_PLACEHOLDER";
  public static final String AWS_AUTH_URL = "https://sso.example/oauth2/AUTH_SERVER_ID_PLACEHOLDER/v1/authorize?client_id=CLIENT_ID_PLACEHOLDER&response_type=id_token&scope=openid%20email&prompt=none&redirect_uri=https://app.example&response_mode=okta_post_message&sessionToken=";
  public static final String AWS_IDP_LOGIN = "https://sso.example/api/v1/authn";
  public static final String AWS_LOGOUT_URL = "https://sso.example/api/v1/sessions/me";
  public static final String AWS_PRIVATE_ADAPTER_URL = "/stage/mobileflexadapters";
  public static final String AWS_PUBLIC_ADAPTER_URL = "/stage/mobileflexadapterspublic";
  public static final String AWS_REGION = "us-east-1";
  public static final String AWS_STAGE = "prod";
  public static final String XGATE_MOTION_DETECTION_ALLOW_BY_DEFAULT = "true";
  public static final String XGATE_MOTION_DETECTION_TOGGLE_VISIBLE = "false";
  public static final String XGATE_MQTT_BROKER_PORT = "4443";
  public static final String XGATE_MQTT_BROKER_URI = "ssl://";
  public static final String XGATE_MQTT_BROKER_URL = "broker.example";
  public static final String XGATE_PASS_SCAN_BUTTON_VISIBLE = "false";
}
