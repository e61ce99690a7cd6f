package com.lanvirio.mobileauth.otp.loaders.constants;

/**
 * OIDC Constants Class
 * 
 * This class contains constant values used throughout the OIDC implementation.
 * 
 */
public class OidcConstants {
    
    /**
     * Secure random byte length for small secure random generation
     */
    public static final int SECURE_RANDOM_BYTE_LENGTH_SMALL = 10;
    
    /**
     * Secure random byte length for normal secure random generation
     */
    public static final int SECURE_RANDOM_BYTE_LENGTH_NORMAL = 40;
    
    /**
     * Default not-before (nbf) minutes for JWT tokens
     */
    public static final int DEFAULT_NBF_MINUTES = 2;
    
    /**
     * Default callback URL separator
     */
    public static final String DEFAULT_CALLBACK_URL_SEPARATOR = ";";
    /**
     * Default display name and fixed client identifier for the SSO extension app.
     */
    public static final String DEFAULT_SSO_EXTENSION_APP_NAME = "Password Vault Application";
    public static final String DEFAULT_SSO_EXTENSION_APP_CLIENT_ID = "PASSWORD_VAULT_SSO_EXTENSION_APP";

    /**
     * SSO Flow Types
     */
    public static final class SsoFlowTypes {
        /**
         * SSO Flow - IDP initiated flow
         */
        public static final String MO_IDP="idp"; 
        
        /**
         * SSO Flow - Broker initiated flow
         */
        public static final String MO_BROKER = "broker";
        /**
         * Distinct from MO_BROKER so the discovery-based broker flow can be told apart from the
         * plain broker flow.
         */
        public static final String MO_BROKER_WITH_DISCOVERY = "discovery";
    }
    
    /**
     * OIDC Discovery Endpoint Paths
     */
    public static final class DiscoveryPath {
        
        /**
         * Authorization endpoint path
         */
        public static final String AUTHORIZATION_ENDPOINT = "/idp/openidsso";

        /**
         * Broker login oauth authorization endpoint path
         */
        public static final String AUTHORIZATION_BROKER_ENDPOINT = "/broker/login/oauth/";
        
        /**
         * Token endpoint path
         */
        public static final String TOKEN_ENDPOINT = "/rest/oauth/token";
        
        /**
         * UserInfo endpoint path
         */
        public static final String USERINFO_ENDPOINT = "/rest/oauth/getuserinfo";
        
        /**
         * JWKS URI path
         */
        public static final String JWKS_URI = "/.well-known/jwks";
        
        /**
         * Discovery endpoint path
         */
        public static final String DISCOVERY_ENDPOINT = "/.well-known/openid-configuration";

        /**
         * Discovery base endpoint path
         */
        public static final String DISCOVERY_BASE="/discovery/v2.0/";
        
        /**
         * Registration endpoint path
         */
        public static final String REGISTRATION_ENDPOINT = "/api/auth/register";
        
        /**
         * Introspection endpoint path
         */
        public static final String INTROSPECTION_ENDPOINT = "/rest/oauth/introspect";
        
        /**
         * Revocation endpoint path
         */
        public static final String REVOKE_ENDPOINT = "/rest/oauth/revoke";
        
        /** 
         * Single Logout endpoint path
         */
        public static final String SLO_ENDPOINT = "/idp/oidc/logout";

        /**
         * Query parameter marking the discovery flow
         */
        public static final String DISCOVERY_FLOW_ENDPOINT = "?discovery=true";

    }
    
    /**
     * OpenID Grant Type Constants
     */
    public static final class OpenIdGrantType {
        
        /**
         * Bearer authorization type
         */
        public static final String AUTHORIZATION_TYPE_BEARER = "Bearer";
        
        /**
         * Authorization response type - code
         */
        public static final String AUTHORIZATION_RESPONSE_TYPE_CODE = "code";
        
        /**
         * Authorization response type - token (implicit flow)
         */
        public static final String AUTHORIZATION_RESPONSE_TYPE_TOKEN = "token";
        
        /**
         * Authorization scope
         */
        public static final String AUTHORIZATION_SCOPE = "openid";


        /**
         * Scope parameter name
         */
        public static final String SCOPE_PARAMETER = "scope";
        
        /**
         * Default scope for OpenID Connect
         */
        public static final String AUTHORIZATION_DEFAULT_SCOPE = "profile";
        
        /**
         * Authorization expiry time in seconds
         */
        public static final String AUTHORIZATION_EXPIRY = "3600";
        
        /**
         * Signing algorithm value
         */
        public static final String AUTHORIZATION_SIGNING_ALG_VALUE = "RS256";

        /**
         * Access token parameter constants
         */
        public static final String ACCESS_TOKEN_PARAMETER = "access_token";
    }
    
    /**
     * PKCE (Proof Key for Code Exchange) Constants
     */
    public static final class PKCE {
        
        /**
         * Code challenge parameter
         */
        public static final String CODE_CHALLENGE = "code_challenge";
        
        /**
         * Code challenge method parameter
         */
        public static final String CODE_CHALLENGE_METHOD = "code_challenge_method";
        
        /**
         * Code verifier parameter
         */
        public static final String CODE_VERIFIER = "code_verifier";
        
        /**
         * Auth code challenge method parameter
         */
        public static final String AUTH_CODE_CHALLENGE_METHOD = "auth_code_challenge_method";
    }
    
    /**
     * OpenID Hashing Algorithm Constants
     */
    public static final class OpenIdHashingAlgorithm {
        
        /**
         * SHA-256 algorithm for code challenge
         */
        public static final String SHA_256 = "SHA-256";
        
        /**
         * MD5 algorithm
         */
        public static final String MD5 = "MD5";
    }
    
    /**
     * OAuth 2.0 Prompt Constants
     */
    public static final class Prompts {
        
        /**
         * Login prompt - forces user to log in
         */
        public static final String LOGIN = "login";
        
        /**
         * None prompt - no user interaction
         */
        public static final String NONE = "none";
        
        /**
         * Consent prompt - asks for user consent
         */
        public static final String CONSENT = "consent";
        
        /**
         * Select account prompt - asks user to select account
         */
        public static final String SELECT_ACCOUNT = "select_account";
    }
    
    /**
     * OAuth 2.0 Response Type Constants
     */
    public static final class ResponseType {
        
        /**
         * Code - authorization code flow
         */
        public static final String CODE = "code";
        
        /**
         * Token - implicit flow
         */
        public static final String TOKEN = "token";
        
        /**
         * ID Token - for OpenID Connect
         */
        public static final String ID_TOKEN = "id_token";
        
    }
    
    /**
     * OAuth 2.0 Response Mode Constants
     */
    public static final class ResponseMode {
        
        /**
         * Query - parameters in query string
         */
        public static final String QUERY = "query";
        
        /**
         * Fragment - parameters in fragment
         */
        public static final String FRAGMENT = "fragment";
        
        /**
         * Form post - parameters in form post
         */
        public static final String FORM_POST = "form_post";
    }
    
    /**
     * OpenID Connect Scope Constants
     */
    public static final class OpenIdScopes {
        
        /**
         * OpenID scope - required for OpenID Connect
         */
        public static final String OPEN_ID = "openid";
        
        /**
         * Profile scope - user profile information
         */
        public static final String PROFILE = "profile";
        
        /**
         * Email scope - email address
         */
        public static final String EMAIL = "email";
        
    }

    /**
     * Certificate constants
     */
    public static final class Certificate {
        /**
         * RSA256 Open ID Public Key PEM file
         */
        public static final String RSA256_OPENID_PUBLIC_KEY_PEM = "RSA256_OpenID_public_key.pem";
    }
}
