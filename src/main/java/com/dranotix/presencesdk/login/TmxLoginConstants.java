/*
 * Holds the fixed strings and numbers shared by the login classes: network defaults, the header
 * names, values and URL path used by the account-details request, the file names where member info
 * is saved, and header names for member calls.
 */
package com.dranotix.presencesdk.login;

import java.util.UUID;

/**
 * Constants value used by login sdk
 */
public final class TmxLoginConstants {
    /**
     * 30000 ms, that is a 30 second timeout.
     */
    static final int DEFAULT_TMX_TIMEOUT_MS = 30000;
    static final int DEFAULT_TMX_MAX_RETRIES = 1;

    static final class AccountDetails {
        static final String HEADER_VALUE_ACCEPT_LANGUAGE = "en-us";
        static final String HEADER_VALUE_ACCEPT = "application/vnd.amgr.v1.2+json";
        static final String HEADER_VALUE_CONTENT_TYPE = "application/json";
        /**
         * Evaluated once when AccountDetails is initialized, so every Host request in one process
         * sends the same random session id and a new process gets a new one.
         */
        public static final String HEADER_VALUE_SESSION_ID_VALUE = UUID.randomUUID().toString();

        static final String HEADER_KEY_ACCEPT = "Accept";
        static final String HEADER_KEY_ACCEPT_LANGUAGE = "Accept-Language";
        static final String HEADER_KEY_CONTENT_TYPE = "Content-Type";
        static final String HEADER_KEY_EMAIL_ARCHTICS = "x-tmx-email-archtics";
        static final String HEADER_KEY_EMAIL_HOST = "x-tmx-email-host";
        static final String HEADER_KEY_MEMBER_ID = "Member-Id";

        static final String HEADER_KEY_ACCESS_TOKEN_ARCHTICS = "Access-Token-Archtics";
        static final String HEADER_KEY_INTEGRATION_CLIENT = "Integration-Client";
        static final String HEADER_KEY_ACCESS_TOKEN_HOST = "Access-Token-Host";
        static final String HEADER_KEY_SESSION_ID_HOST = "Session-Id-Host";

        static final String GET_ACCOUNT_DETAILS_URL_PATH = "/tmx-prod/v1/member/account/details.json";

        /**
         * Each backend's member info is saved under its own file name, so Archtics and Host data
         * never overwrite each other.
         */
        static final String ARCHTICS_MEMBER_INFO_SERIALIZED_FILE_NAME = "archtics_member_info.ser";
        static final String HOST_MEMBER_INFO_SERIALIZED_FILE_NAME = "host_member_info.ser";
    }

    static final class Member {


        static final String ARCHTICS_HEADER_OS_VERSION_KEY = "X-OS-Version";
        static final String ARCHTICS_HEADER_OS_NAME_VALUE = "Android";
        static final String ARCHTICS_HEADER_OS_NAME_KEY = "X-OS-Name";
        static final String ARCHTICS_HEADER_KEY_CLIENT_ID = "X-Client";
        static final String ARCHTICS_HEADER_API_KEY = "X-Api-Key";

        static final String HEADER_KEY_GET_MEMBER_AUTH_TOKEN = "X-Auth-Token";
        static final String UMEMBER_TOKEN = "umember_token";
    }
}
