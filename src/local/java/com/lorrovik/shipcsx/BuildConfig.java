package com.lorrovik.shipcsx;

/**
 * The local flavor: the prod flavor's fields, with every sign-in, gateway and broker address
 * pointing at this machine, where stubs/ runs the stand-in services and mosquitto the broker.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.lorrovik.shipcsx";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "local";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "3.9.2";
  public static final String AWS_ASSUME_ROLE_ARN = "arn:aws:iam::000000000000:role/local";
  public static final String AWS_AUTH_URL = "http://127.0.0.1:18080/oauth2/default/v1/authorize?client_id=local&response_type=id_token&scope=openid%20email&prompt=none&redirect_uri=https://app.example&response_mode=okta_post_message&sessionToken=";
  public static final String AWS_IDP_LOGIN = "http://127.0.0.1:18080/api/v1/authn";
  public static final String AWS_LOGOUT_URL = "http://127.0.0.1:18080/api/v1/sessions/me";
  public static final String AWS_PRIVATE_ADAPTER_URL = "/stage/mobileflexadapters";
  public static final String AWS_PUBLIC_ADAPTER_URL = "/stage/mobileflexadapterspublic";
  public static final String AWS_REGION = "us-east-1";
  public static final String AWS_STAGE = "local";
  /** The API gateway and STS endpoints; the prod flavor has none and keeps the SDK's own. */
  public static final String AWS_GATEWAY_ENDPOINT = "http://127.0.0.1:18080/local";
  public static final String AWS_STS_ENDPOINT = "http://127.0.0.1:18080/sts";
  public static final String XGATE_MOTION_DETECTION_ALLOW_BY_DEFAULT = "true";
  public static final String XGATE_MOTION_DETECTION_TOGGLE_VISIBLE = "false";
  public static final String XGATE_MQTT_BROKER_PORT = "1883";
  public static final String XGATE_MQTT_BROKER_URI = "tcp://";
  public static final String XGATE_MQTT_BROKER_URL = "127.0.0.1";
  public static final String XGATE_PASS_SCAN_BUTTON_VISIBLE = "false";
}
