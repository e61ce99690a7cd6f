/*
 * Builds an OpenID Connect discovery document whose endpoint URLs are derived from a base URL.
 * Each constructor sets the issuer and authorization endpoint in its own way, then calls
 * initializeCommonFields, which fills every remaining field from the base URL, fixed value lists
 * and three PropertiesRegistry lookups. The issuer must be assigned before initializeCommonFields
 * runs, because the JWKS URI is built from it. Fields are typed Object, so a value can be a
 * string, a list or a Boolean.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.util.Arrays;
import java.util.Collections;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * OpenID Connect Provider Metadata configuration.
 * This class represents the standard OpenID Connect discovery document
 * containing all necessary endpoints and configuration details for
 * OIDC authentication flows.
 */
@Getter
@Setter
@ToString
public class OpenIDMetaData {

    private Object issuer;
    private Object authorizationEndpoint;

    /**
     * With NON_EMPTY, Jackson leaves this field out of the JSON when it is null or empty; only the
     * three-argument constructor sets it and the discovery field below.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private Object authorizationBrokerEndpoint;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private Object authorizationDiscoveryEndpoint;

    private Object tokenEndpoint;
    private Object userinfoEndpoint;
    private Object jwksUri;
    private Object registrationEndpoint;
    private Object scopesSupported;
    private Object responseTypesSupported;
    private Object grantTypesSupported;
    private Object subjectTypesSupported;
    private Object userinfoSigningAlgValuesSupported;
    private Object idTokenSigningAlgValuesSupported;
    private Object tokenEndpointAuthMethodsSupported;
    private Object tokenEndpointAuthSigningAlgValuesSupported;
    private Object claimTypesSupported;
    private Object claimsSupported;
    private Object serviceDocumentation;
    private Object claimsParameterSupported;
    private Object requestParameterSupported;
    private Object requestUriParameterSupported;
    private Object requireRequestUriRegistration;
    private Object opPolicyUri;
    private Object opTosUri;
    private Object introspectionEndpoint;
    private Object revocationEndpoint;
    private Object endSessionEndpoint;

    /**
     * For base B and customer 7 this sets the authorization endpoint to B/idp/openidsso, the
     * broker endpoint to B/broker/login/oauth/7 and the discovery endpoint to
     * B/broker/login/oauth/7?discovery=true.
     */
    public OpenIDMetaData(String baseURL, Long customerID, String issuerURL) {
        this.issuer = issuerURL;
        this.authorizationEndpoint = baseURL + "/idp/openidsso";
        this.authorizationBrokerEndpoint = baseURL + "/broker/login/oauth/" + customerID;
        this.authorizationDiscoveryEndpoint = baseURL + "/broker/login/oauth/" + customerID + "?discovery=true";
        // Called after the issuer is set because initializeCommonFields reads this.issuer for the
        // JWKS URI.
        initializeCommonFields(baseURL);
    }

    /**
     * Puts the chosen URL into authorizationEndpoint alone; the broker and discovery fields stay
     * null and are omitted from the JSON.
     */
    public OpenIDMetaData(String baseURL, Long customerID, String issuerURL, Boolean isExternalIdP, String type) {
        this.issuer = issuerURL;
        buildAuthorizationEndpoint(baseURL, customerID, isExternalIdP, type);
        initializeCommonFields(baseURL);
    }

    /**
     * The issuer is the base URL itself, so the JWKS URI becomes baseURL + "/.well-known/jwks".
     */
    public OpenIDMetaData(String baseURL) {
        this.issuer = baseURL;
        this.authorizationEndpoint = baseURL + "/idp/openidsso";
        initializeCommonFields(baseURL);
    }

    private void buildAuthorizationEndpoint(String baseURL, Long customerID, Boolean isExternalIdP, String type) {
        StringBuilder endpoint = new StringBuilder();
        endpoint.append(baseURL);

        // A discovery type wins even when isExternalIdP is true; both checks are null-safe, so a
        // null type or null flag falls through. Example: type "Broker" with a null flag gives
        // B/broker/login/oauth/7.
        if (StringUtils.equalsIgnoreCase(type, "discovery"))
            endpoint.append("/broker/login/oauth/").append(customerID).append("?discovery=true");
        else if (StringUtils.equalsIgnoreCase(type, "broker") || Boolean.TRUE.equals(isExternalIdP))
            endpoint.append("/broker/login/oauth/").append(customerID);
        else
            endpoint.append("/idp/openidsso");

        this.authorizationEndpoint = endpoint.toString();
    }

    private void initializeCommonFields(String baseURL) {
        this.tokenEndpoint = baseURL + "/rest/oauth/token";
        this.userinfoEndpoint = baseURL + "/rest/oauth/getuserinfo";
        // Built from the issuer, not baseURL, so it follows whichever issuer URL the constructor
        // received.
        this.jwksUri = this.issuer + "/.well-known/jwks";
        this.registrationEndpoint = baseURL + "/api/auth/register";
        // These Arrays.asList results are fixed-size lists; adding to them later throws
        // UnsupportedOperationException.
        this.scopesSupported = Arrays.asList("profile", "openid", "email");
        this.responseTypesSupported = Arrays.asList("code", "token", "id_token");
        this.grantTypesSupported = Arrays.asList("authorization_code", "implicit", "client_credentials", "refresh_token");
        this.subjectTypesSupported = Arrays.asList("public", "pairwise");
        this.userinfoSigningAlgValuesSupported = Collections.singletonList("RS256");
        this.idTokenSigningAlgValuesSupported = Collections.singletonList("RS256");
        this.tokenEndpointAuthMethodsSupported = Arrays.asList("client_secret_post", "client_secret_basic");
        this.tokenEndpointAuthSigningAlgValuesSupported = Collections.singletonList("RS256");
        this.claimsSupported = Arrays.asList("sub", "name", "preferred_username", "given_name", "family_name", "middle_name", "nickname", "profile", "picture", "website", "gender", "zone_info", "locale", "updated_time", "birthdate", "email", "email_verified", "phone_number", "address", "at_hash");
        this.claimTypesSupported = Collections.singletonList("normal");
        // Whatever the registry returns for these keys is stored as is, including null.
        this.serviceDocumentation = PropertiesRegistry.getProperty("oauth.server.guide");
        // These four request-parameter capabilities are always reported as false.
        this.claimsParameterSupported = Boolean.FALSE;
        this.requestParameterSupported = Boolean.FALSE;
        this.requestUriParameterSupported = Boolean.FALSE;
        this.requireRequestUriRegistration = Boolean.FALSE;
        this.opPolicyUri = PropertiesRegistry.getProperty("privacy.policy");
        this.opTosUri = PropertiesRegistry.getProperty("user.agreement");
        this.introspectionEndpoint = baseURL + "/rest/oauth/introspect";
        this.revocationEndpoint = baseURL + "/rest/oauth/revoke";
        this.endSessionEndpoint = baseURL + "/idp/oidc/logout";
    }
}
