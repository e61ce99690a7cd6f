/*
 * Groups the constants shared by the OAuth identity-provider code. The top level holds OAuth
 * parameter names, and nested interfaces keep apart session keys, request parameters, response
 * fields, age ranges, gender and device labels, provider names and attribute names. Every member
 * is implicitly public static final, so callers read them as OAuthConstants.X or
 * OAuthConstants.SESSION.X.
 */
package com.lanvirio.mobileauth.otp.oauth.idp;

public interface OAuthConstants {
    String REDIRECT_URI = "redirect_uri";
    String OAUTH_PROTOCOL = "OAUTH";
    String GRANT_TYPE = "grant_type";
    String CLIENT_ID = "client_id";
    String CLIENT_SECRET = "client_secret";
    String CODE = "code";
    String ACCESS_TOKEN = "access_token";
    String REFRESH_TOKEN = "refresh_token";
    String ID_TOKEN = "id_token";
    String TOKEN_TYPE = "token_type";
    String GRANT_TYPE_AUTH_CODE = "authorization_code";
    String OAUTH_VERIFIER = "oauth_verifier";
    String TWITTER_APP = "twitter_oauth";
    String OAUTH_TOKEN = "oauth_token";
    String OAUTH_TOKEN_SECRET = "oauth_token_secret";
    String OAUTH_SCOPE = "scope";
    String OAUTH_SCOPE_OPENID = "openid";
    String OAUTH_STATE = "state";
    String EXPIRES_IN = "expires_in";
    String LOGIN_HINT = "login_hint";
    String TRANSACTION_ID = "transactionId";

    /**
     * Holds each identifier both bare and in square brackets, ten entries in all; the array
     * reference is final, but any caller can still reassign its elements.
     */
    String[] OAUTH_IDENTIFIER_ARRAY = {
            "EMAIL", "USERNAME", "ID", "ACCOUNT", "SUB",
            "[USERNAME]", "[EMAIL]", "[ID]", "[ACCOUNT]", "[SUB]"
    };
    String OAUTH_TEST_CONFIG_RETURN_URL = "testOAuthConfig";
    /**
     * The six entries match APP_NAME.CUSTOM_OAUTH, APPLE_ID, AZURE_B2C, IMIS_OAUTH, YM_OAUTH and
     * MICROSOFT_OAUTH, so a name added to one list must also go into the other to keep them in
     * step.
     */
    String[] CUSTOM_ENDPOINTS_APP_NAMES = {
            "custom_oauth", "appleid_oauth", "azure_b2c",
            "imis_oauth", "ym_oauth", "microsoft_oauth"
    };

    /**
     * Inside this interface the simple name CLIENT_ID resolves to SESSION.CLIENT_ID, shadowing the
     * top-level client_id constant.
     */
    interface SESSION {
        String CUSTOMER_ID = "MO_ID";
        String RETURN_URL = "RETURN_URL";
        String CLIENT_ID = "CLIENT_ID";
        String APP_NAME = "APP";
        String CLIENT_NAME = "CLIENT_NAME";
        String ADDITIONAL_INFO = "ADDITIONAL_INFO";
        String USER_DATA = "USER_DATA";
        String ENCRYPT_RESPONSE = "ENCRYPT_RESPONSE";
    }

    interface REQUEST {
        String TOKEN = "token";
        String ID = "id";
        String ENCRYPTED = "encrypted";
        String APP_NAME = "app";
        String RETURN_URL = "returnurl";
        String ADDITIONAL_INFO = "additionalinfo";
        String USER_DATA = "userdata";
        String ENCRYPT_RESPONSE = "encrypt_response";
    }

    interface RESPONSE {
        String ACCESS_TOKEN = "access_token";
        String TOKEN_TYPE = "token_type";
        String RESPONSE_DATA = "response_data";
    }

    interface AGE {
        String RANGE_BELOW18 = "below18";
        String RANGE_18TO24 = "18to24";
        String RANGE_25TO35 = "25to35";
        String RANGE_36TO50 = "36to50";
        String RANGE_ABOVE50 = "above50";
        /**
         * The bounds line up with the labels: 18 and 24 close 18to24, 25 and 35 close 25to35, and
         * 36 and 50 close 36to50, leaving below18 and above50 open-ended.
         */
        Integer AGE18 = 18;
        Integer AGE24 = 24;
        Integer AGE25 = 25;
        Integer AGE35 = 35;
        Integer AGE36 = 36;
        Integer AGE50 = 50;
    }

    interface GENDER {
        String MALE = "male";
        String FEMALE = "female";
    }

    interface DEVICE {
        String DESKTOP = "desktop";
        String TABLET = "tablet";
        String MOBILE = "mobile";
    }

    interface APP_NAME {
        String FACEBOOK = "Facebook";
        String GOOGLE = "Google";
        String TWITTER = "Twitter";
        String LINKEDIN = "LinkedIn";
        String CUSTOM_OAUTH = "custom_oauth";
        String APPLE_ID = "appleid_oauth";
        String AZURE_B2C = "azure_b2c";
        String IMIS_OAUTH = "imis_oauth";
        String YM_OAUTH = "ym_oauth";
        String MICROSOFT_OAUTH = "microsoft_oauth";
        String OAUTH2_OPENID_CONNECT = "OAuth2/OpenID Connect";
    }

    interface ATTRIBUTES {
        String SUB = "SUB";
        String EMAIL = "EMAIL";
    }
}
