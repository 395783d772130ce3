package com.dranotix.presencesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.dranotix.presencesdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 0;
  public static final String VERSION_NAME = "${APP_VERSION_MAJOR}.${APP_VERSION_MINOR}.${APP_VERSION_BUILD}";
  // Fields from build type: release
  // Fields from product flavor: prod
  public static final String IDENTITY_LOGIN_COOKIE_DOMAIN = "https://.dranotix.com";
  public static final String IDENTITY_LOGIN_URL = "https://identity.dranotix.com/";
  public static final String FAN_WALLET_BASE_URL = "https://fan-wallet.dranotix.com/";
  public static final String FAN_WALLET_API_KEY = "YOUR_FAN_WALLET_API_KEY";
  public static final String ARCHTICS_OAUTH_URL = "authenticate.oss.dranotix.com";
  public static final String HOST_OAUTH_URL = "oauth.dranotix.com";
  public static final String ACCMGR_OAUTH_PATH = "oauth";
  public static final String NEW_FORGET_PASSWORD_BASE_URL_CA = "https://am.dranotix.com/%s/fr-ca/interstitial-oauth-signup";
  public static final String NEW_FORGET_PASSWORD_BASE_URL = "https://am.dranotix.com/%s/interstitial-oauth-signup";
  public static final String OLD_FORGOT_PASSWORD_URL = "https://oss.dranotix.com/aps/m/%s/EN/apimobile/#/forgot-password";
  public static final String PRESENCE_APIGEE_URL = "/presence-sdk/keys";
  public static final String OAUTH_PATH = "oauth";
  public static final String TMX_BASE_URL = "https://app.dranotix.com";
  public static final String GENESIS_URL = "https://genesis.presence.tmaws.io";
  public static final String GENESIS_KEY = "YOUR_GENESIS_API_KEY";
  public static final String TMX_MEMBER_SECRET_URL_PATH = "/member/createSecretKey";
  public static final String TMX_EVENTTICKET_URL_PATH = "/events/securetickets";
  public static final String TMX_TICKETS_DELIVERIES_URL_PATH = "/events/tickets/deliveries";
  public static final String TMX_GETTRANSFERS_URL_PATH = "/transfers.json";
  public static final String TMX_GETPOSTINGS_URL_PATH = "/postings/postings";
  public static final String TMX_EVENTLIST_URL_PATH = "/events.json";
  public static final String TMX_ALL_EVENTTICKET_URL_PATH = "/events/securetickets.json";
  public static final String TMX_ANALYTICS_URL = "/analytics";
  public static final String GAMEDAY_URL = "https://mobileentry.dranotix.com/?client_id=";
  public static final String TMX_URL_CONFIG = "/tmx-prod/v1";
  public static final String GET_MEMBER_URL_PATH = "https://oss.dranotix.com/api/v1/member";
  public static final int VERSION_MAJOR = 1;
  public static final int VERSION_MINOR = 19;
  public static final int VERSION_REVISION = 0;
  public static final int VERSION_BUILD = 0;
  public static final String LIBRARY_PACKAGE_NAME = "com.dranotix.presencesdk";
}
