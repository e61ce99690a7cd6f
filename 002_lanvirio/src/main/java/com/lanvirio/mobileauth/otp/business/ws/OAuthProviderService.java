/*
 * Serves the OAuth token, userinfo, revoke, verify and introspect endpoints plus a self-service
 * user account API under /oauth, with each method parsing its request and handing the real work to
 * OAuthProviderHandler, EndUserHandler, UsersAPIHandler and static registries. Form-bodied
 * endpoints wrap the servlet request together with the bound MultiValueMap in a
 * MultiReadRequestWrapper so parameters can be read after Spring has consumed the body. Some flows
 * span calls and share state held elsewhere: resend and activate read a UsersAPIRequest stored
 * under a txId in UserSessionDataRegistry, and the OTP send endpoints return a txId that the
 * matching verify endpoints take back. Every handler except introspect catches Exception or wider
 * and answers 400 through getResponse.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.jwt.apps.TitleTool;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.oauth2.sdk.GrantType;
import com.nimbusds.oauth2.sdk.OAuth2Error;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.http.HTTPRequest;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;
import com.nimbusds.oauth2.sdk.http.ServletUtils;
import com.nimbusds.oauth2.sdk.token.BearerTokenError;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every route below sits under /oauth, and each handler returns a ResponseEntity<String> whose
 * body is either JSON built with org.json or whatever the handler's getResponse produces.
 */
@RequestMapping(value = "/oauth")
@ResponseBody
public class OAuthProviderService {

    /**
     * Token-bearing endpoints log only whether a token is present, using isNotBlank, never the
     * token value.
     */
    private static final Logger LOGGER = LogManager.getLogger(OAuthProviderService.class);
    @Autowired
    private OAuthProviderHandler oauthProviderHandler;
    @Autowired
    private UsersAPIHandler usersAPIHandler;
    @Autowired
    private EndUserHandler userHandler;
    @Autowired
    private CorrelationIdHandler correlationIdHandler;
    @Autowired
    private UserRolesHandler userRolesHandler;
    /**
     * Jackson mapper used only by updateUser and the two update verify endpoints to serialize a
     * UserAPIResponse. It is a per-instance field despite its constant-style name.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Token endpoint. A client_credentials grant is handed off whole. Password grants go straight
     * to parsing. Any other grant first looks up a PKCE challenge stored for the code. The request
     * is then parsed by Nimbus, checked by validateCredentials, and only if that returns null is a
     * token JSON built by getOAuthToken. grant_type must be present, because the comparisons on it
     * run before the try block.
     */
    @PostMapping(value = "/token", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    @Auditing(auditType = AuditType.SSO, event = "oauth.login.attempt")
    public ResponseEntity<String> getAccesstoken (@RequestBody MultiValueMap<String, String> form, HttpServletRequest req) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService getAccessToken");
        // Spring has already bound the body into form, so the wrapper combines the servlet request
        // and the form to make form fields visible through getParameter.
        MultiReadRequestWrapper request = new MultiReadRequestWrapper(req, form);
        String authCode = request.getParameter("code");
        OAuthCodeChallenge challenge = null;
        // The branding looked up from the request URL supplies the customer id and login page URL
        // that every handler call in this method receives.
        CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());

        // For client_credentials the audit for this request is cancelled before delegating, so no
        // SSO audit is recorded for that grant here.
        if (request.getParameter("grant_type").equals(GrantType.CLIENT_CREDENTIALS.toString())) {
            cancelAudit();
            return oauthProviderHandler.handleClientCredentialRequest(customerPagesRebrandingPreferences.getCustomerId(), request, customerPagesRebrandingPreferences.getLoginPageUrl());
        } else if (!request.getParameter("grant_type").equals(GrantType.PASSWORD.toString())) {
            // The challenge stays null for a code with no stored PKCE data, and
            // validateCredentials receives it either way together with code_verifier.
            challenge = OidcClientSessionTokenRegistry.getCodeChallengeByCode(authCode);
            if (challenge != null || request.getParameter("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
                // PKCE and refresh requests get a placeholder client secret
                form.add("client_secret", "pkce");
                // The wrapper is rebuilt from the updated form so the added client_secret is among
                // the parameters that createHTTPRequest reads below.
                request = new MultiReadRequestWrapper(req, form);
            }
        }
        String requestCode = request.getParameter("requestCode");
        String codeVerifier = request.getParameter("code_verifier");
        // BooleanUtils.toBoolean is lenient: "true", "yes", "on" and "y" (case-insensitive) give
        // true, while null or any other text gives false. For example, requestCode=yes gives true
        // and an absent parameter gives false.
        Boolean requestCodeBoolean = BooleanUtils.toBoolean(requestCode);
        LOGGER.debug("AuthCode present: {}", StringUtils.isNotBlank(authCode));

        try {
            // A malformed token request makes Nimbus throw a ParseException here, which the
            // generic catch turns into invalid_grant with status FAILED.
            HTTPRequest httpRequest = ServletUtils.createHTTPRequest(request);
            TokenRequest oauthRequest = com.nimbusds.oauth2.sdk.TokenRequest.parse(httpRequest);
            // An OAUTH broker context with every other field null, shared by the validation and
            // token calls so both see the same context object.
            IdentityBrokerSessionContext context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, null, (IdpSAMLRequest) null, null, null);
            // Contract with the handler: a null result means the credentials, code and PKCE
            // verifier passed, and any non-null response is an error that is returned unchanged.
            ResponseEntity<String> validateResponse = oauthProviderHandler.validateCredentials(customerPagesRebrandingPreferences.getCustomerId(), oauthRequest, authCode, challenge, codeVerifier, context, customerPagesRebrandingPreferences.getLoginPageUrl());
            if (validateResponse != null) {
                return validateResponse;
            }
            JSONObject authResponse = oauthProviderHandler.getOAuthToken(customerPagesRebrandingPreferences.getCustomerId(), oauthRequest, authCode, requestCodeBoolean, context, customerPagesRebrandingPreferences.getLoginPageUrl());
            return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(authResponse.toString());

        } catch (SystemException e) {
            LOGGER.error("Error occurred while processing access token request: {}", e.getMessage(), e);
            setFailureSSOAudit(request, e.getErrorCode().getDescription(), customerPagesRebrandingPreferences.getCustomerId());
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.ERROR, OAuth2Error.INVALID_GRANT.getCode(), Messages.getMessage(e.getMessage()));
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            setFailureSSOAudit(request, OAuth2Error.INVALID_GRANT.getDescription(), customerPagesRebrandingPreferences.getCustomerId());
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, OAuth2Error.INVALID_GRANT.getCode(), OAuth2Error.INVALID_GRANT.getDescription());
        }
    }

    /**
     * The Authorization header takes precedence, and the access_token query parameter is used only
     * when the header is blank. The header value is passed whole to validateAccessToken, and the
     * status and content it returns are relayed with the content type forced to JSON.
     */
    @GetMapping(value = "/getuserinfo", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> getUserInfo (HttpServletRequest req) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo - GET");
        String accessToken = req.getHeader("Authorization");

        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            HTTPResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getStatusCode()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getContent());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Precedence is reversed from the GET variant: the bound access_token parameter is checked
     * first, and the Authorization header is used only when that parameter is blank.
     */
    @PostMapping(value = "/getuserinfo", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> getUserInfo (HttpServletRequest req, HttpServletResponse response, @RequestParam(name = "access_token", required = false) String accessToken) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo - POST");
        accessToken = StringUtils.isBlank(accessToken) ? req.getHeader("Authorization") : accessToken;
        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            HTTPResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getStatusCode()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getContent());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * stk is read only when the parameter key exists, otherwise TitleTool.getResponse receives
     * null. On success the status is always 200, and any exception from TitleTool becomes a 400.
     */
    @GetMapping(value = "/titletool/getuserinfo", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> titleToolGetUserInfo (HttpServletRequest req) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService titleToolGetUserInfo");
        try {
            String stkToken = (req.getParameterMap().containsKey("stk")) ? req.getParameter("stk") : null;
            LOGGER.debug("STK Token present : {}", StringUtils.isNotBlank(stkToken));
            JSONObject userResponse = TitleTool.getResponse(stkToken);
            return ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(userResponse.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Only the Authorization header is consulted here, with no parameter fallback.
     * revokeAccessToken returning true gives a 200 success message, and false gives a 400
     * invalid-token message.
     */
    @GetMapping(value = "/revoke", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> revokeAccessToken (HttpServletRequest req) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService revokeAccessToken");
        String accessToken = req.getHeader("Authorization");
        try {
            if (oauthProviderHandler.revokeAccessToken(accessToken)) {
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.SUCCESS.toString());
                body.put("message", Messages.getMessage("mobile.api.revoke.token.success"));
                return ResponseEntity.ok(body.toString());
            } else {
                JSONObject errorBody = new JSONObject();
                errorBody.put("status", AdminAPIStatus.FAILED.toString());
                errorBody.put("message", Messages.getMessage("oauth.api.invalid.access.token"));
                return ResponseEntity.badRequest().body(errorBody.toString());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Same header-then-parameter lookup and relay as the GET userinfo endpoint, exposed on a
     * separate POST path.
     */
    @Deprecated
    @PostMapping(value = "/post/getuserinfo", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> getUserInfoPostRequest (HttpServletRequest req) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo");
        String accessToken = req.getHeader("Authorization");
        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            HTTPResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getStatusCode()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getContent());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // SSO Restapi
    @GetMapping(value = "/code", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> generateNewCodeFromAccessToken (HttpServletRequest httpRequest) throws JsonProcessingException {
        // Issues a new authorization code for the session behind the caller's access token.
        // authorizeRequestWithAccessToken must succeed first, because its session token is what
        // generateAuthCode works from. The body is {"code": ...}, and both catch branches answer
        // the same way.
        LOGGER.debug("OAuthProviderService generateNewCodeFromAccessToken");
        try {
            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            String authCode = oauthProviderHandler.generateAuthCode(oidcClientSessionToken);
            return ResponseEntity.status(HttpStatus.OK).body(new JSONObject().put("code", authCode).toString());
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Create User
    @PostMapping(value = "/users/register", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> registerUser (@RequestBody UsersAPIRequest usersAPIRequest, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Registration start. The request is authorized by client id and secret, checked against
        // existing users for a clash, and then answered by challengeUser with an SMS challenge.
        // The final true argument is passed unchanged to the handler.
        LOGGER.debug("OAuthProviderService register");
        LOGGER.debug("OAuthProviderService usersAPIRequest : {}", usersAPIRequest);

        try {
            // The returned client fixes the customer id used for the challenge below. The
            // duplicate lookup instead uses the customer key carried in the request body.
            OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            LOGGER.debug("OAuthProviderService usersAPIRequest : {}", usersAPIRequest.getCustomAttribute3());

            // When no username is supplied, the email becomes the username, so later lookups and
            // the challenge use the email in both roles.
            if (StringUtils.isBlank(usersAPIRequest.getUsername())) {
                usersAPIRequest.setUsername(usersAPIRequest.getEmail());
            }

            EndUser existingUser = userHandler.getEndUserByUsernameEmailPhone(usersAPIRequest.getCustomerKeyAsLong(), usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), usersAPIRequest.getPhone());

            // A result with a blank primary email is treated as no existing user. Otherwise an
            // email clash is reported first, then a phone clash. For example, with an existing
            // user holding a@x and 111, a request for b@x and 111 fails on the phone, while b@x
            // and 222 passes through to the challenge.
            if (StringUtils.isNotBlank(existingUser.getPrimaryEmail())) {
                LOGGER.debug("Found existing user.");
                if (StringUtils.equals(existingUser.getPrimaryEmail(), usersAPIRequest.getEmail())) {
                    return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.email.exists"));
                } else if (StringUtils.isNotBlank(existingUser.getPrimaryPhone()) && StringUtils.equals(existingUser.getPrimaryPhone(), usersAPIRequest.getPhone())) {
                    return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.phone.exists"));
                }
            }

            return oauthProviderHandler.challengeUser(oidcClientDetails.getCustomerId(), usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), usersAPIRequest.getPhone(), AuthenticationType.SMS.getType(), usersAPIRequest, true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Resends the registration OTP for a known txId. The stored request is removed before
     * re-challenging, so the old txId stops resolving here. An unknown txId gives a 400 that
     * echoes the txId.
     */
    @PostMapping(value = "/users/register/resendotp", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> registerResendOtp (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService Resend OTP for Register");

        try {
            OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            LOGGER.debug("txId : {}", txId);
            UsersAPIRequest usersAPIRequest = UserSessionDataRegistry.getRegisterUser(txId);
            if (usersAPIRequest != null) {
                UserSessionDataRegistry.removeRegisterUser(txId);
                return oauthProviderHandler.challengeUser(oidcClientDetails.getCustomerId(), usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), usersAPIRequest.getPhone(), AuthenticationType.SMS.getType(), usersAPIRequest, true);
            }
            JSONObject body = new JSONObject();
            body.put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("mobile.api.invalid.txid")).put("txId", txId);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Final API call to activate user account.
     *
     * @param form plain body containing TX ID and the OTP.
     * @param httpRequest the HTTP servlet Request
     * @return the activation result as JSON
     * @throws JsonProcessingException when the error response can not be serialized
     */
    @PostMapping(value = "/users/activate", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> activateUser (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Flow: authorize the client, validate the OTP for txId under that client's customer, and
        // only on SUCCESS create and activate the user from the registration data stored under the
        // same txId. That data is read here but not removed.
        LOGGER.debug("OAuthProviderService activateUser");

        try {
            OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");
            LOGGER.debug("activateUser txId : {}", txId);
            HTTPResponse httpResponse;
            JSONObject json = new JSONObject();

            AuthnResponse authnResponse = oauthProviderHandler.validate(client.getCustomerId(), txId, otp);

            int statusCode;
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                UsersAPIRequest usersAPIRequest = UserSessionDataRegistry.getRegisterUser(txId);
                // The false flag and the servlet request are passed unchanged to
                // createAndActivateUser. A non-SUCCESS status from creation is returned as a 400
                // carrying the handler's message.
                UserAPIResponse createResponse = oauthProviderHandler.createAndActivateUser(client.getCustomerId(), usersAPIRequest, false, httpRequest);
                LOGGER.debug("Create-User API response: {}", createResponse);
                if (!createResponse.getStatus().equals(AdminAPIStatus.SUCCESS)) {
                    return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, createResponse.getMessage());
                }
                statusCode = HttpStatus.OK.value();
                json.put("status", AdminAPIStatus.SUCCESS.toString());
                json.put("message", Messages.getMessage("mobile.api.user.account.activated"));
            } else {
                // On a failed OTP the txId is echoed so the client can retry or resend against the
                // same transaction.
                statusCode = HttpStatus.BAD_REQUEST.value();
                json.put("status", AdminAPIStatus.FAILED.toString());
                json.put("message", Messages.getMessage("mobile.api.otp.validate.failed"));
                json.put("txId", txId);
            }

            // Only the status and content of this Nimbus response reach the returned
            // ResponseEntity.
            httpResponse = new HTTPResponse(statusCode);
            httpResponse.setContentType(ContentType.APPLICATION_JSON.getMimeType());
            httpResponse.setContent(json.toString());

            return ResponseEntity.status(httpResponse.getStatusCode()).body(httpResponse.getContent());

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : set User Password
    @PostMapping(value = "/users/setpassword", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> setPassword (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Password set by token. The client must authenticate, although the returned client is not
        // used. The checks run in order: both passwords non-blank, passwords equal, token
        // resolvable to a customer action, user found with a primary email, and account not marked
        // for deletion. The first check that fails returns a 400.
        LOGGER.debug("OAuthProviderService setPassword");

        try {
            oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String password = request.getParameter("password");
            String confirmPassword = request.getParameter("confirmPassword");
            String token = request.getParameter("token");

            if (StringUtils.isBlank(password) || StringUtils.isBlank(confirmPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "Passwords can not be empty.");
            }

            if (!StringUtils.equals(password, confirmPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.password.mismatch"));
            }

            // The resolved action gives the customer id and username used for the lookup, so the
            // user is chosen by the token and not by any request parameter. An unknown token gives
            // a 400 that echoes it.
            CustomerActionTypes customerActionTypes = oauthProviderHandler.getCustomerActionToken(token);

            if (customerActionTypes == null) {
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("error.invalid.token.detail")).put("token", token);
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerActionTypes.getCustomerId(), customerActionTypes.getUsername(), true);

            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User not found.");
            }

            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User account has been locked.");
            }

            // The token status is updated and all devices are logged out only after the password
            // update reports success, so a failed update leaves the token as it was.
            Boolean updateStatus = oauthProviderHandler.setPassword(endUser, password);
            if (updateStatus) {

                // mark the token verified
                oauthProviderHandler.updateTokenStatus(customerActionTypes);

                SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));

                return oauthProviderHandler.getResponse(HttpStatus.OK, AdminAPIStatus.SUCCESS, "Password has been updated for the user.");
            }

            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("msg.ldap.password.update.failure"));

        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Reset User Password
    @PostMapping(value = "/users/resetpassword", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> resetPassword (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Password change for a logged-in user. The access token identifies the user through its
        // customer id and external end user id, the current password is checked through the
        // customer's authentication handler, and then the same handler changes the password.
        LOGGER.debug("OAuthProviderService resetPassword");

        try {
            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);

            String currentPassword = request.getParameter("currentPassword");
            String newPassword = request.getParameter("newPassword");

            if (StringUtils.isBlank(currentPassword) || StringUtils.isBlank(newPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "Username/Password can not be empty.");
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), false);

            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User not found.");
            }

            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User account has been locked.");
            }

            // The DISABLE_IP_HEADERS option string goes through Boolean.valueOf, so only "true"
            // (case-insensitive) yields true, and null or any other value yields false before it
            // reaches getIpAddress.
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            IdpUserLogin idpUserLogin = new IdpUserLogin();
            idpUserLogin.setCustomerId(endUser.getCustomerId());
            idpUserLogin.setEndUserId(endUser.getUserId());
            idpUserLogin.setUsername(endUser.getPrimaryEmail());
            idpUserLogin.setCleartextPassword(currentPassword);
            idpUserLogin.setIpAddress(Utility.getIpAddress(request, Boolean.valueOf(isIPHeaderOptionEnabled)));

            // The handler is chosen per customer, and the same factory object performs both the
            // credential check and the change, so both run against the same backend.
            AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(endUser.getCustomerId());
            AuthResponse authResponse = authHandlerFactory.validateIdpUserCredentials(idpUserLogin);

            if (authResponse.isAuthenticated()) { // If the user has entered correct current password.

                // The IdpUserLogin built for the check is reused, with the new password as
                // cleartext and the current one as old password, keeping customer, user id,
                // username and IP unchanged.
                idpUserLogin.setCleartextPassword(newPassword);
                idpUserLogin.setOldPassword(currentPassword);
                authHandlerFactory.changeUserPassword(idpUserLogin);

                // logout on all devices
                SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));

                return oauthProviderHandler.getResponse(HttpStatus.OK, AdminAPIStatus.SUCCESS, "Password has been updated for the user.");

            }

            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "The current password provided is not correct.");

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Forgot Password
    @PostMapping(value = "/users/forgotpassword", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> forgotPassword (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Starts password recovery. userName and preferredMethod are both required. The user is
        // looked up under the authenticated client's customer, and verifyUser receives the stored
        // username, email and phone along with the caller's preferred method and builds the
        // response itself.
        LOGGER.debug("OAuthProviderService forgotPassword");

        try {
            OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);

            String userName = request.getParameter("userName");
            String preferredMethod = request.getParameter("preferredMethod");
            LOGGER.debug("OAuthProviderService forgotPassword userName: {}, preferredMethod: {}", userName, preferredMethod);

            if (StringUtils.isBlank(userName) || StringUtils.isBlank(preferredMethod)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.required.parameters.missing"));
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientDetails.getCustomerId(), userName, false);

            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.invalid"));
            }

            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.user.disabled"));
            }

            return oauthProviderHandler.verifyUser(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), preferredMethod);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Forgot Password - Verify OTP
    @PostMapping(value = "/users/forgotpassword/verifyotp", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> forgotPasswordVerifyOTP (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Verifies a password recovery OTP. verifyOTP takes only txId and otp, and on SUCCESS a
        // token is created for the authenticated client's customer and the username recorded on
        // the OTP transaction, then returned in the body.
        LOGGER.debug("OAuthProviderService forgotPasswordVerifyOTP");

        try {
            OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);
            JSONObject body = new JSONObject();

            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                String forgotPasswordToken = oauthProviderHandler.insertForgotPasswordToken(client.getCustomerId(), authnResponse.getUserName());
                body.put("status", AdminAPIStatus.SUCCESS.toString()).put("message", Messages.getMessage("msg.otp.quicktest.validate.success")).put("token", forgotPasswordToken);

                return ResponseEntity.status(HttpStatus.OK).body(body.toString());
            } else {
                body.put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("mobile.api.otp.validate.failed")).put("txId", txId);
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * General OTP verification. On SUCCESS it may mark the phone verified, then returns both an
     * access token for the authenticated client and a token from insertForgotPasswordToken. On
     * failure it returns a 400 with the txId.
     */
    @PostMapping(value = "/users/verifyotp", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> verifyOTP (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService verifyOTP");

        try {
            OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");
            LOGGER.debug("verifyOTP txId : {}", txId);

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);

            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {

                EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(client.getCustomerId(), authnResponse.getUserName(), true);
                LOGGER.debug("Set phone verified status to true >>> {}", endUser.getPrimaryEmail());
                if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    LOGGER.debug("Set phone verified status to true >>> {} , {}", endUser.getEmailVerified(), endUser.getPhoneVerified());
                    // BooleanUtils.isFalse is true only for Boolean.FALSE, so a null flag counts
                    // as not false. For example, emailVerified=false with phoneVerified=null skips
                    // the update, and only false/false triggers it.
                    if (BooleanUtils.isFalse(endUser.getEmailVerified()) && BooleanUtils.isFalse(endUser.getPhoneVerified())) {
                        userHandler.updateEndUserPhone(endUser, endUser.getPrimaryPhone(), Boolean.TRUE, Boolean.TRUE);
                    }
                }

                String accessToken = oauthProviderHandler.addAccessToken(authnResponse.getUserName(), client);
                String forgotPasswordToken = oauthProviderHandler.insertForgotPasswordToken(client.getCustomerId(), authnResponse.getUserName());
                JSONObject body = new JSONObject().put("status", AdminAPIStatus.SUCCESS.toString()).put("message", Messages.getMessage("msg.otp.quicktest.validate.success")).put("access_token", accessToken).put("token", forgotPasswordToken);
                return ResponseEntity.status(HttpStatus.OK).body(body.toString());
            } else {
                JSONObject body = new JSONObject().put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("mobile.api.otp.validate.failed")).put("txId", txId);
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Update User
    @PostMapping(value = "/users/update", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> updateUser (@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) throws JsonProcessingException {
        // The access token must belong to the user being updated. Its external end user id has to
        // equal the request's username or email, and the request's customer key has to equal the
        // token's customer id. Either mismatch gives a text/html 400.
        LOGGER.debug("Update-User API called: {}", request);
        try {
            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            if (!oidcClientSessionToken.getExternalEndUserId().equals(request.getUsername()) && !oidcClientSessionToken.getExternalEndUserId().equals(request.getEmail())) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.TEXT_HTML).body("Invalid authorization token for the user.");
            }
            // Objects.equals avoids a null pointer when either side is null.
            if (!Objects.equals(request.getCustomerKeyAsLong(), oidcClientSessionToken.getCustomerId())) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.TEXT_HTML).body("Invalid authorization token for the user.");
            }

            UserAPIResponse response = usersAPIHandler.updateEndUserProfile(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);

            LOGGER.debug("Update-User API response: {}", responseString);
            // Content-Length counts UTF-8 bytes, not characters. For example, a body containing
            // "é" counts it as 2 bytes.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header("Content-Length", String.valueOf(contentLength)).body(responseString);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Update User Email
    @PostMapping(value = "/users/update/email", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> updateUserEmail (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Sends an OTP to a new email address. newEmail is checked before the access token, so a
        // blank value gets a 400 whatever the token. The returned txId is what the email verify
        // endpoint takes back.
        try {

            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);

            String newEmail = request.getParameter("newEmail");
            if (StringUtils.isBlank(newEmail)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.invalid.email"));
            }

            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);
            // StringUtils.equals is exact and case-sensitive. "A@x" against a stored "a@x" counts
            // as different, so an OTP is still sent.
            if (StringUtils.equals(endUser.getPrimaryEmail(), newEmail)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.email.matches"));
            }

            // The new email fills the first two address arguments and phone is null, so the OTP
            // goes out by EMAIL to the address that is not yet saved.
            String generatedTxId = oauthProviderHandler.generateOTP(endUser.getCustomerId(), newEmail, newEmail, null, AuthenticationType.EMAIL);
            String message = "An OTP has been sent to " + Utility.getHiddenEmail(newEmail) + ".";
            JSONObject body = new JSONObject();
            body.put("status", AdminAPIStatus.SUCCESS.toString());
            body.put("message", message);
            body.put("txId", generatedTxId);
            return ResponseEntity.status(HttpStatus.OK).body(body.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Completes an email change. The user comes from the access token, and the new email is taken
     * from the OTP transaction's user name, not from any request field. userResponse is serialized
     * only for the debug log.
     */
    @PostMapping(value = "/users/update/email/verify", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> updateUserEmailVerify (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");

            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                UserAPIResponse userResponse = usersAPIHandler.updateEndUserEmail(endUser, authnResponse.getUserName(), true, true);
                String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
                LOGGER.debug("updateUserEmail response: {}", responseString);
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.SUCCESS.toString());
                body.put("message", Messages.getMessage("msg.enduser.email.update.success"));
                return ResponseEntity.status(HttpStatus.OK).body(body.toString());
            } else {
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("mobile.api.otp.validate.failed")).put("txId", txId);
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    // REST-API : Update User Phone
    @PostMapping(value = "/users/update/phone", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> updateUserPhone (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        // Sends an OTP to a new phone number for the access token's user. The txId returned is
        // what the phone verify endpoint takes back.
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);

            String newPhone = request.getParameter("newPhone");
            if (StringUtils.isBlank(newPhone)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.invalid.phone"));
            }

            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            String currentPhone = "";
            if (StringUtils.isNotBlank(endUser.getPrimaryPhone())) {
                currentPhone = endUser.getPrimaryPhone().replace("+", "");
            }
            // '+' is stripped from both numbers before comparing. For example, a stored
            // "+15551234" and a new "15551234" compare equal and are rejected. A user with no
            // stored phone compares against "", so any non-blank new number passes.
            newPhone = newPhone.replace("+", "");
            if (StringUtils.equals(currentPhone, newPhone)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.phone.matches"));
            }

            // The stripped number, without '+', is what the OTP is sent to and what the hidden
            // display in the message shows.
            String generatedTxId = oauthProviderHandler.generateOTP(endUser.getCustomerId(), null, null, newPhone, AuthenticationType.SMS);
            String message = "An OTP has been sent to " + Utility.getHiddenPhone(newPhone) + ".";
            JSONObject body = new JSONObject();
            body.put("status", AdminAPIStatus.SUCCESS.toString());
            body.put("message", message);
            body.put("txId", generatedTxId);
            return ResponseEntity.status(HttpStatus.OK).body(body.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Completes a phone change. The number saved comes from the OTP transaction's phone number,
     * not from the request, and the user comes from the access token.
     */
    @PostMapping(value = "/users/update/phone/verify", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> updateUserPhoneVerify (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");

            OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                UserAPIResponse userResponse = usersAPIHandler.updateEndUserPhone(endUser, authnResponse.getPhoneNumber(), true, Boolean.TRUE);
                String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
                LOGGER.debug("updateUserPhoneVerify response: {}", responseString);
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.SUCCESS.toString());
                body.put("message", Messages.getMessage("msg.enduser.phone.update.success"));
                return ResponseEntity.status(HttpStatus.OK).body(body.toString());
            } else {
                JSONObject body = new JSONObject();
                body.put("status", AdminAPIStatus.FAILED.toString()).put("message", Messages.getMessage("mobile.api.otp.validate.failed")).put("txId", txId);
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(body.toString());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * The endpoint verifies access token or id token
     *
     * @param request HTTP Request
     * @return {@link ResponseEntity}
     * @throws JsonProcessingException when object is not able to convert in to json format
     */
    @GetMapping(value = "/verifyToken", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    @Deprecated
    public ResponseEntity<String> verifyToken (HttpServletRequest request) throws JsonProcessingException {
        // The Authorization header is checked first, then the access_token parameter. id_token is
        // read only when neither gives an access token, so a request carrying both is judged by
        // the access token alone. With no token at all the reply is a 400 with the invalid_token
        // code.
        try {
            String accessToken = request.getHeader("Authorization");
            LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
            accessToken = StringUtils.isBlank(accessToken) ? request.getParameter("access_token") : accessToken;
            LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));

            String idToken = StringUtils.isBlank(accessToken) ? request.getParameter("id_token") : null;
            LOGGER.debug("Id Token present : {}", StringUtils.isNotBlank(idToken));

            if (StringUtils.isNotBlank(accessToken)) {
                HTTPResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
                return ResponseEntity.status(authResponse.getStatusCode()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getContent());
            } else if (StringUtils.isNotBlank(idToken)) {
                return this.oauthProviderHandler.validateIdToken(idToken);
            } else {
                return this.oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.ERROR, BearerTokenError.INVALID_TOKEN.getCode());
            }

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * This endpoint returns the status of tokens
     * @param form request
     * @param httpServletRequest request
     * @return Response
     * @throws JsonProcessingException exception
     */
    @PostMapping(value = "/introspect", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
    public ResponseEntity<String> introspect (@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpServletRequest) throws JsonProcessingException {
        // The client authenticates against the wrapper, not the raw request, so credentials sent
        // in the form body are visible to the check. SystemException from any step becomes 401 and
        // JSONException becomes 400. Other exceptions are not caught here.
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpServletRequest, form);
            OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(request);

            String accessToken = request.getParameter("token");
            JSONObject tokenResponse = new JSONObject();
            if (StringUtils.isBlank(accessToken)) {
                tokenResponse.put("error", BearerTokenError.INVALID_TOKEN.getCode());
                tokenResponse.put("error_description", "Token parameter is either not provided or has no value.");
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON).body(tokenResponse.toString());
            }

            String tokenType = request.getParameter("token_type_hint");
            // Only the exact hint "id_token" selects id token introspection. Absent, blank,
            // "access_token" or any other hint all go to access token introspection.
            if (StringUtils.isBlank(tokenType) || !tokenType.equals("id_token")) {
                tokenResponse = this.oauthProviderHandler.introspectAccessToken(accessToken);
            } else {
                tokenResponse = this.oauthProviderHandler.introspectIdToken(accessToken);
            }

            // A token issued to a different client is answered 200 with only {"active":false},
            // revealing nothing else. For the caller's own token the full result is returned, with
            // 200 when active and 403 otherwise. A result with no client_id throws JSONException
            // and gives a 400.
            if (StringUtils.equals(client.getClientId(), tokenResponse.getString("client_id"))) {
                return ResponseEntity.status(((Boolean) tokenResponse.get("active")).booleanValue() ? HttpStatus.OK : HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body(tokenResponse.toString());
            } else {
                JSONObject invalidTokenResponse = new JSONObject();
                invalidTokenResponse.put("active", Boolean.FALSE);
                return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(invalidTokenResponse.toString());
            }

        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.UNAUTHORIZED, AdminAPIStatus.FAILED, e.getMessage());
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Cancels the current audit and logs any failure without rethrowing, so the audit store cannot
     * break the token response.
     */
    private void cancelAudit () {
        try {
            AuditManager.getStore().cancelAudit();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Records a failed SSO audit after a token error. The broker context is read from the session,
     * not taken from the one built in getAccesstoken. With no context or no logged-in username,
     * the audit is cancelled and nothing is recorded. Any exception is logged without its stack
     * trace and swallowed, so the caller's 400 still goes out.
     */
    private void setFailureSSOAudit (HttpServletRequest request, String errorMessage, Long customerId) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            if (context == null || context.getLoggedInUsername() == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);
            if (endUser != null && endUser.getUserId() != null) {
                // The role comes from userRolesHandler for the found user, and the display name
                // joins first and last name. For example, Ana and Ruiz give "Ana Ruiz", and a null
                // last name gives "Ana null".
                AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            }

            // This runs whether or not the lookup above found a user, using the session username
            // as name and display name with the END_USER role.
            AuditManager.getStore().setActor(context.getLoggedInUsername(), Role.END_USER.getRoleName(), context.getLoggedInUsername());

            if (context == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            // The target is an external IdP's display name with type OAUTH when one is configured,
            // otherwise the broker application name with its request type name. When neither is
            // set, no target is recorded.
            if (context.getExternalIdpConfiguration() != null) {
                AuditManager.getStore().setTarget(context.getExternalIdpConfiguration().getIdpDisplayName(), "OAUTH", context.getExternalIdpConfiguration().getIdpDisplayName());

            } else if (context.getBrokerApplicationName() != null) {
                AuditManager.getStore().setTarget(context.getBrokerApplicationName(), context.getBrokerRequestType().name(), context.getBrokerApplicationName());
            }

            // The failure entry carries the error message chosen by the caller, the current
            // correlation id and the customer id from the request branding, with the failure flag
            // set.
            AuditManager.getStore().setSSOAudit("OAUTH", false, AuditStatus.FAILED, errorMessage, null, null, correlationIdHandler.getCorrelationId()).setCustomerId(customerId).setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error("Failed to perform SSO Audit");
        }
    }
}
