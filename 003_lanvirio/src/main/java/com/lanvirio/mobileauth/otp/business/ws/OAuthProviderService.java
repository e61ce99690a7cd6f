/*
 * Serves the /oauth HTTP endpoints of an OAuth authorization server: issuing tokens, validating
 * and introspecting access and ID tokens, revoking tokens, and a set of end-user account flows
 * (registration by OTP, activation, setting, resetting and recovering a password, and changing
 * email or phone). Most endpoints first authenticate the caller, either by client ID and secret
 * through authorizeRequestWithClientIDSecret or by an access token through
 * authorizeRequestWithAccessToken, and then delegate to OAuthProviderHandler, EndUserHandler or
 * UsersAPIHandler. Form bodies are wrapped in MultiReadRequestWrapper so that their fields can be
 * read with getParameter. Multi-step flows are linked by a txId: one call starts an OTP and
 * returns the txId, and a later call sends that txId with the otp. Registration data is kept in
 * UserSessionDataRegistry between those calls. Most failures are caught and returned as a 400
 * built by getResponse instead of being thrown to the container.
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
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuthCodeChallenge;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.nimbusds.oauth2.sdk.OAuth2Error;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.as.issuer.MD5Generator;
import org.apache.oltu.oauth2.as.issuer.OAuthIssuer;
import org.apache.oltu.oauth2.as.issuer.OAuthIssuerImpl;
import org.apache.oltu.oauth2.as.request.OAuthTokenRequest;
import org.apache.oltu.oauth2.as.response.OAuthASResponse;
import org.apache.oltu.oauth2.common.exception.OAuthProblemException;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.apache.oltu.oauth2.common.message.OAuthResponse;
import org.apache.oltu.oauth2.common.message.types.GrantType;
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

@RequestMapping("/oauth")
@ResponseBody
public class OAuthProviderService {

    /**
     * Debug lines in this class log whether a token is present rather than the token value, so log
     * output shows the lookup path without carrying credentials.
     */
    private static final Logger LOGGER = LogManager.getLogger(OAuthProviderService.class);

    /**
     * Central collaborator used by almost every endpoint. It authenticates clients and tokens,
     * mints and checks codes, OTPs and tokens, and builds the uniform error bodies through
     * getResponse.
     */
    @Autowired
    private OAuthProviderHandler oauthProviderHandler;

    /**
     * Applies profile, email and phone changes for updateUser and the two verify endpoints, and
     * returns a UserAPIResponse that is serialized with OBJECT_MAPPER.
     */
    @Autowired
    private UsersAPIHandler usersAPIHandler;

    /**
     * Finds EndUser records within one customer by an identifier. It is also used by verifyOTP to
     * set verification flags and by setFailureSSOAudit to name the audit actor.
     */
    @Autowired
    private EndUserHandler userHandler;

    /**
     * Used only to stamp the correlation id on the failed-SSO audit record built in
     * setFailureSSOAudit.
     */
    @Autowired
    private CorrelationIdHandler correlationIdHandler;

    /**
     * Used only in setFailureSSOAudit to resolve the role of a found user when setting the audit
     * actor.
     */
    @Autowired
    private UserRolesHandler userRolesHandler;

    /**
     * A single mapper shared by all requests on this controller. It turns UserAPIResponse objects
     * into JSON for the updateUser body and for the debug logs in the email and phone verify
     * endpoints.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @PostMapping(value = "/token", produces = {"application/json", "text/html"})
    @Auditing(auditType = AuditType.SSO, event = "oauth.login.attempt")
    public ResponseEntity<String> getAccesstoken(@RequestBody MultiValueMap<String, String> form, HttpServletRequest req) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService getAccessToken");

        // Wraps the servlet request together with the form that Spring bound, so that
        // getParameter, and the OAuthTokenRequest built later from this wrapper, can read the form
        // fields.
        MultiReadRequestWrapper request = new MultiReadRequestWrapper(req, form);
        // Read once, before any branching, and passed to the challenge lookup and to both handler
        // calls. The grant_type checks that follow call equals on the parameter value, so they
        // need that parameter to be present; they also run outside the try block, so the catch
        // handlers below do not cover them.
        String authCode = request.getParameter("code");
        // Stays null for the password grant and whenever no challenge is stored for the code.
        // validateCredentials receives that null together with code_verifier.
        OAuthCodeChallenge challenge = null;
        // The tenant is chosen from the URL the client called, not from a form field. Its
        // customerId and loginPageUrl go into every handler call below and into the failure audit.
        CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences = RebrandingUtil
                .getCustomerBrandingFromRequestURL(request.getRequestURL().toString());

        //Handle client_credential grant type request
        if (request.getParameter("grant_type").equals(GrantType.CLIENT_CREDENTIALS.toString())) {
            // prevent auditing for this request
            cancelAudit();
            // The handler builds the whole response for this grant, after the audit record was
            // cancelled. None of the PKCE handling, validateCredentials or catch blocks below run
            // for a client-credentials request.
            return oauthProviderHandler.handleClientCredentialRequest(customerPagesRebrandingPreferences.getCustomerId(), request,
                    customerPagesRebrandingPreferences.getLoginPageUrl());
        }

        // PKCE and refresh token requests get a placeholder client secret
        if (!request.getParameter("grant_type").equals(GrantType.PASSWORD.toString())) {
            // Looks up a PKCE challenge stored under this authorization code in a static registry.
            // For example, grant_type=authorization_code with a code issued under a challenge
            // returns that challenge. A code issued without one returns null, and then no
            // client_secret is added, so the client has to send its own.
            challenge = OidcClientSessionTokenRegistry.getCodeChallengeByCode(authCode);
            // A refresh_token grant gets the placeholder secret even when no challenge is found,
            // because the second operand alone makes the condition true. A password grant never
            // reaches this check.
            if (challenge != null || request.getParameter("grant_type").equals(GrantType.REFRESH_TOKEN.toString())) {
                // This changes the bound form map itself, so the added field is part of whatever
                // is built from form from here on.
                form.add("client_secret", "pkce");
                // A new wrapper is built over the updated form and request is reassigned. The
                // OAuthTokenRequest and the failure audit below therefore both see the added
                // client_secret.
                request = new MultiReadRequestWrapper(req, form);
            }
        }
        // requestCode is an optional flag that is passed to getOAuthToken as a Boolean.
        String requestCode = request.getParameter("requestCode");
        String codeVerifier = request.getParameter("code_verifier");
        // BooleanUtils.toBoolean accepts true, on, yes, y and t in any case and gives false for
        // null or any other text. So requestCode=yes gives true, and a missing parameter gives
        // false.
        Boolean requestCodeBoolean = BooleanUtils.toBoolean(requestCode);
        LOGGER.debug("AuthCode present: {}", StringUtils.isNotBlank(authCode));
        try {
            // Oltu's OAuthTokenRequest constructor checks the required parameters for the given
            // grant type and throws OAuthProblemException when something is missing or invalid.
            // That exception is handled by the first catch block below.
            OAuthTokenRequest oauthRequest = new OAuthTokenRequest(request);
            // Oltu issuer backed by the MD5 value generator. It is only handed to getOAuthToken,
            // which uses it to produce token strings.
            OAuthIssuer oauthIssuerImpl = new OAuthIssuerImpl(new MD5Generator());
            // A broker context marked OAUTH, with every other field null. The same instance goes
            // to validateCredentials and then to getOAuthToken, so whatever the first call records
            // on it reaches the second.
            IdentityBrokerSessionContext context = new IdentityBrokerSessionContext(BrokerRequestType.OAUTH, null, (IdpSAMLRequest) null, null, null);
            // The handler signals a rejection by returning a ready response. A null return means
            // the credentials, code and PKCE verifier passed, and the flow goes on to mint the
            // token.
            ResponseEntity<String> validateResponse = oauthProviderHandler.validateCredentials(customerPagesRebrandingPreferences.getCustomerId(), oauthRequest, authCode, challenge, codeVerifier, context, customerPagesRebrandingPreferences.getLoginPageUrl());
            if (validateResponse != null) {
                return validateResponse;
            }
            // Mints the token response. Its status and body are copied into a ResponseEntity, and
            // the content type is always JSON.
            OAuthResponse authResponse = oauthProviderHandler.getOAuthToken(customerPagesRebrandingPreferences.getCustomerId(), oauthIssuerImpl, oauthRequest, authCode, requestCodeBoolean, context, customerPagesRebrandingPreferences.getLoginPageUrl());
            return ResponseEntity.status(authResponse.getResponseStatus()).contentType(MediaType.APPLICATION_JSON)
                    .body(authResponse.getBody());
        } catch (OAuthProblemException e) {
            // For an OAuthProblemException, the exception description is used as a Messages key
            // for both the audit text and the error description, and the exception message is sent
            // as the error code.
            LOGGER.error("OAuthProblemException occurred", e);
            // The audit is written before the response is built. Because setFailureSSOAudit
            // swallows its own errors, a failed audit cannot replace the 400 being returned.
            setFailureSSOAudit(request, Messages.getMessage(e.getDescription()), customerPagesRebrandingPreferences.getCustomerId());
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage(), Messages.getMessage(e.getDescription()));
        } catch (SystemException e) {
            // A SystemException is reported with the ERROR status rather than FAILED, always with
            // the invalid_grant code. The audit uses the description of the exception's error
            // code.
            LOGGER.error("Error occurred while processing access token request: {}", e.getMessage(), e);
            setFailureSSOAudit(request, e.getErrorCode().getDescription(), customerPagesRebrandingPreferences.getCustomerId());
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.ERROR, OAuth2Error.INVALID_GRANT.getCode(), Messages.getMessage(e.getMessage()));
        } catch (Exception e) {
            // Any other exception, including a runtime failure inside the handlers, becomes
            // invalid_grant with Nimbus's standard description, both in the audit and in the
            // response.
            LOGGER.error(e.getMessage(), e);
            setFailureSSOAudit(request, OAuth2Error.INVALID_GRANT.getDescription(), customerPagesRebrandingPreferences.getCustomerId());
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, OAuth2Error.INVALID_GRANT.getCode(), OAuth2Error.INVALID_GRANT.getDescription());
        }
    }

    /**
     * Returns the user info tied to an access token. There is no client authentication here; the
     * token alone decides the result, and validateAccessToken builds the full response.
     */
    @GetMapping(value = "/getuserinfo", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getUserInfo(HttpServletRequest req) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo - GET");

        // The header value is passed on unchanged, so any scheme prefix such as Bearer is left for
        // validateAccessToken to handle.
        String accessToken = req.getHeader("Authorization");
        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        // The header wins over the parameter. For example, with no Authorization header and
        // ?access_token=abc, the value used is abc. With both present, the header value is used.
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            OAuthResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getResponseStatus()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            // Uses the getResponse form without a description, so the body carries only the status
            // and the exception message.
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * POST variant of getuserinfo. The value bound from access_token is checked first, then the
     * Authorization header, and last getParameter for the same name. A blank token still reaches
     * validateAccessToken, which decides how to reject it.
     */
    @PostMapping(value = "/getuserinfo", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getUserInfo(HttpServletRequest req, HttpServletResponse response, @RequestParam(value = "access_token", required = false) String accessToken) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo - POST");
        accessToken = StringUtils.isBlank(accessToken) ? req.getHeader("Authorization") : accessToken;
        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            OAuthResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getResponseStatus()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Reads the stk parameter, which is null when the key is absent, and returns TitleTool's JSON
     * with a fixed 200. Any exception from TitleTool becomes a 400 that carries the exception
     * message.
     */
    @GetMapping(value = "/titletool/getuserinfo", produces = {"application/json", "text/html"})
    public ResponseEntity<String> titleToolGetUserInfo(HttpServletRequest req) throws OAuthSystemException, JsonProcessingException {
        LOGGER.info("OAuthProviderService titleToolGetUserInfo");
        try {
            String stkToken = req.getParameterMap().containsKey("stk") ? req.getParameter("stk") : null;
            LOGGER.debug("final STK Token present : {}", StringUtils.isNotBlank(stkToken));

            JSONObject userResponse = TitleTool.getResponse(stkToken);
            return ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(userResponse.toString());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }


    /**
     * Revokes the token given in the Authorization header. Unlike the userinfo endpoints there is
     * no access_token parameter fallback, so a token sent only as a parameter is never read.
     */
    @GetMapping(value = "/revoke", produces = {"application/json", "text/html"})
    public ResponseEntity<String> revokeAccessToken(HttpServletRequest req) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService revokeAccessToken");

        String accessToken = req.getHeader("Authorization");
        try {
            OAuthResponse oauthResponse;
            // A true result from the handler produces a 200 with a success message. A false result
            // produces a 400 with the invalid-access-token message. Both bodies are built with
            // Oltu's JSON response builder.
            if (oauthProviderHandler.revokeAccessToken(accessToken)) {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("mobile.api.revoke.token.success"))
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("oauth.api.invalid.access.token"))
                        .buildJSONMessage();
            }

            // No content type is set here, unlike the userinfo endpoints, which force
            // application/json.
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (OAuthSystemException e) {
            // buildJSONMessage declares OAuthSystemException, so this handler covers failures
            // while building either JSON body.
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Deprecated POST route with the same header-then-parameter lookup and the same
     * validateAccessToken path as the GET /getuserinfo handler.
     */
    @Deprecated
    @PostMapping(value = "/post/getuserinfo", produces = {"application/json", "text/html"})
    public ResponseEntity<String> getUserInfoPostRequest(HttpServletRequest req) throws JsonProcessingException {
        LOGGER.info("OAuthProviderService getUserInfo");

        String accessToken = req.getHeader("Authorization");
        LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
        accessToken = StringUtils.isBlank(accessToken) ? req.getParameter("access_token") : accessToken;
        LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));
        try {
            OAuthResponse authResponse = oauthProviderHandler.validateAccessToken(accessToken);
            return ResponseEntity.status(authResponse.getResponseStatus()).contentType(MediaType.APPLICATION_JSON).body(authResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Issues a new authorization code for an already authenticated session. The caller proves
     * itself with an access token, and the code comes back as the only field of a JSON body.
     */
    @GetMapping(value = "/code", produces = {"application/json", "text/html"})
    public ResponseEntity<String> generateNewCodeFromAccessToken(HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService generateNewCodeFromAccessToken");

        try {
            // The session token resolved from the request is passed straight to generateAuthCode.
            // A failure in either call lands in the catch blocks and becomes a 400 with the
            // exception message.
            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            String authCode = oauthProviderHandler.generateAuthCode(oidcClientSessionToken);
            OAuthResponse authResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                    .setParam("code", authCode)
                    .buildJSONMessage();
            return ResponseEntity.status(authResponse.getResponseStatus()).body(authResponse.getBody());
        } catch (SystemException | OAuthSystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Starts self-registration. The client is authenticated, duplicate users are rejected, and
     * then an SMS challenge is started through challengeUser with the registration flag set. Later
     * steps read the request back from UserSessionDataRegistry by txId; see registerResendOtp and
     * activateUser.
     */
    @PostMapping(value = "/users/register", produces = {"application/json", "text/html"})
    public ResponseEntity<String> registerUser(@RequestBody UsersAPIRequest usersAPIRequest,
                                               HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService register");
        LOGGER.debug("OAuthProviderService usersAPIRequest : {}", usersAPIRequest);
        try {
            // The customer used for the OTP challenge comes from this client record, while the
            // duplicate lookup below uses the customer key carried in the request body.
            final OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            LOGGER.debug("OAuthProviderService usersAPIRequest : {}", usersAPIRequest.getCustomAttribute3());
            if (StringUtils.isBlank(usersAPIRequest.getUsername())) {
                usersAPIRequest.setUsername(usersAPIRequest.getEmail());
            }

            /* Check if existing enduser with same email or phone exists */
            EndUser existingUser = userHandler.getEndUserByUsernameEmailPhone(usersAPIRequest.getCustomerKeyAsLong(), usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), usersAPIRequest.getPhone());
            // A blank primary email on the returned EndUser is treated as no match, and
            // registration goes on.
            if (StringUtils.isNotBlank(existingUser.getPrimaryEmail())) {
                LOGGER.debug("Found existing user.");
                // The email is compared first, and the phone is checked only when the emails
                // differ. For example, a user found by username whose email and phone both differ
                // from the request does not block registration.
                if (StringUtils.equals(existingUser.getPrimaryEmail(), usersAPIRequest.getEmail())) {
                    return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.email.exists"));
                } else if (StringUtils.isNotBlank(existingUser.getPrimaryPhone())) {
                    if (StringUtils.equals(existingUser.getPrimaryPhone(), usersAPIRequest.getPhone())) {
                        return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.phone.exists"));
                    }
                }
            }

            // The response from challengeUser is returned as is. The method is always SMS and the
            // final true marks this as a registration.
            return oauthProviderHandler.challengeUser(oidcClientDetails.getCustomerId(), usersAPIRequest.getUsername(),
                    usersAPIRequest.getEmail(), usersAPIRequest.getPhone(), AuthenticationType.SMS.getType(),
                    usersAPIRequest, true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Replays a pending registration to send a new OTP. The txId from the first challenge finds
     * the saved UsersAPIRequest.
     */
    @PostMapping(value = "/users/register/resendotp", produces = {"application/json", "text/html"})
    public ResponseEntity<String> registerResendOtp(@RequestBody MultiValueMap<String, String> form,
                                                    HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService Resend OTP for Register");
        try {
            // Client authentication comes before the form is read. A rejected client ends in the
            // catch block with a 400.
            final OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            LOGGER.debug("txId : {}", txId);

            UsersAPIRequest usersAPIRequest = UserSessionDataRegistry.getRegisterUser(txId);
            if (usersAPIRequest != null) {
                // The entry under this txId is removed first. The saved request is then sent
                // through challengeUser with the same SMS method and registration flag that
                // registerUser used.
                UserSessionDataRegistry.removeRegisterUser(txId);
                return oauthProviderHandler.challengeUser(oidcClientDetails.getCustomerId(),
                        usersAPIRequest.getUsername(), usersAPIRequest.getEmail(), usersAPIRequest.getPhone(),
                        AuthenticationType.SMS.getType(), usersAPIRequest, true);
            } else {
                // An unknown or already removed txId gives a 400 that echoes the txId back.
                OAuthResponse oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.invalid.txid"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
                return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Finishes registration. The OTP for txId is checked under the authenticated client's
     * customer, and on success the user saved under that txId is created and activated.
     */
    @PostMapping(value = "/users/activate", produces = {"application/json", "text/html"})
    public ResponseEntity<String> activateUser(@RequestBody MultiValueMap<String, String> form,
                                               HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService activateUser");
        try {
            final OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");
            LOGGER.debug("activateUser txId : {}", txId);
            // This flow checks the OTP with validate, which also takes the customer id. The other
            // OTP endpoints use verifyOTP with only txId and otp.
            AuthnResponse authnResponse = oauthProviderHandler.validate(client.getCustomerId(), txId, otp);

            OAuthResponse oauthResponse;
            // Any status other than SUCCESS gives the 400 branch, which echoes txId.
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                UsersAPIRequest usersAPIRequest = UserSessionDataRegistry.getRegisterUser(txId);

                // The saved registration is fetched by the same txId and passed with false and the
                // raw servlet request, not the wrapper.
                UserAPIResponse createResponse = oauthProviderHandler.createAndActivateUser(client.getCustomerId(), usersAPIRequest,
                        false, httpRequest);
                LOGGER.debug("Create-User API response: {}", createResponse);

                // When the create step reports anything but SUCCESS, its own message is returned
                // in a 400 and the activation message is never sent.
                if (!createResponse.getStatus().equals(AdminAPIStatus.SUCCESS)) {
                    return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, createResponse.getMessage());
                }

                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("mobile.api.user.account.activated"))
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.otp.validate.failed"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
            }
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Sets a new password using a one-time action token. The client is authenticated, both
     * password fields must be present and equal, the token must resolve, and the user must exist
     * and not be marked for deletion before setPassword runs.
     */
    @PostMapping(value = "/users/setpassword", produces = {"application/json", "text/html"})
    public ResponseEntity<String> setPassword(@RequestBody MultiValueMap<String, String> form,
                                              HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService setPassword");
        try {
            // The result is not used. The call serves only as the client check, and any exception
            // from it ends in the Throwable catch.
            oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);

            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String password = request.getParameter("password");
            String confirmPassword = request.getParameter("confirmPassword");
            String token = request.getParameter("token");
            // For example, password=a with an empty confirmPassword fails the blank check, while a
            // and b fail the mismatch check. The token is not looked up until both checks pass.
            if (StringUtils.isBlank(password) || StringUtils.isBlank(confirmPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "Passwords can not be empty.");
            } else if (!StringUtils.equals(password, confirmPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.password.mismatch"));
            }

            // The user is identified by the customer and username stored with the action token,
            // not by anything else in the form. An unknown token gives a 400 that echoes it back.
            CustomerActionTypes customerActionTypes = oauthProviderHandler.getCustomerActionToken(token);
            if (customerActionTypes == null) {
                OAuthResponse oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("error.invalid.token.detail"))
                        .setParam("token", token)
                        .buildJSONMessage();
                return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
            }

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerActionTypes.getCustomerId(), customerActionTypes.getUsername(), true);

            // A null result and a record with a blank primary email are both reported as User not
            // found.
            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User not found.");
            }

            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User account has been locked.");
            }
            // The returned Boolean decides the branch.
            Boolean updateStatus = oauthProviderHandler.setPassword(endUser, password);
            if (updateStatus) {
                // The action token is marked only after a successful update, so a failed update
                // leaves its status unchanged.
                oauthProviderHandler.updateTokenStatus(customerActionTypes);
                return oauthProviderHandler.getResponse(HttpStatus.OK, AdminAPIStatus.SUCCESS, "Password has been updated for the user.");
            } else {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("msg.ldap.password.update.failure"));
            }
        } catch (Throwable e) {
            // The catch is for Throwable, so Errors as well as exceptions are turned into a 400
            // carrying the message.
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Changes the password of the user behind an access token. The current password is checked
     * first through the customer's authentication handler, and only then is the new one set.
     */
    @PostMapping(value = "/users/resetpassword", produces = {"application/json", "text/html"})
    public ResponseEntity<String> resetPassword(@RequestBody MultiValueMap<String, String> form,
                                                HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService resetPassword");
        try {
            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);

            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String currentPassword = request.getParameter("currentPassword");
            String newPassword = request.getParameter("newPassword");
            if (StringUtils.isBlank(currentPassword) || StringUtils.isBlank(newPassword)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "Username/Password can not be empty.");
            }

            // The user is looked up by the external end-user id stored on the session token, so
            // the request cannot name a different account.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), false);

            if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User not found.");
            }

            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "User account has been locked.");
            }

            // Boolean.valueOf is true only for the text true in any case. An unset option gives
            // null and so false, and that flag goes to Utility.getIpAddress.
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            IdpUserLogin idpUserLogin = new IdpUserLogin();
            idpUserLogin.setCustomerId(endUser.getCustomerId());
            idpUserLogin.setEndUserId(endUser.getUserId());
            // The credential check uses the primary email as the username, whatever identifier the
            // session token stored.
            idpUserLogin.setUsername(endUser.getPrimaryEmail());
            idpUserLogin.setCleartextPassword(currentPassword);
            idpUserLogin.setIpAddress(Utility.getIpAddress(request, Boolean.valueOf(isIPHeaderOptionEnabled)));

            // The handler is chosen per customer. The same handler object both checks the current
            // password and then changes it.
            AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(endUser.getCustomerId());
            AuthResponse authResponse = authHandlerFactory.validateIdpUserCredentials(idpUserLogin);
            // A wrong current password stops here, before any change is attempted.
            if (!authResponse.isAuthenticated()) {
                return oauthProviderHandler
                        .getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, "The current password provided is not correct.");
            }
            // The same IdpUserLogin is reused: the cleartext field now holds the new password and
            // oldPassword holds the current one. Success is reported unless changeUserPassword
            // throws, because it returns nothing that is checked.
            idpUserLogin.setCleartextPassword(newPassword);
            idpUserLogin.setOldPassword(currentPassword);
            authHandlerFactory.changeUserPassword(idpUserLogin);
            return oauthProviderHandler.getResponse(HttpStatus.OK, AdminAPIStatus.SUCCESS, "Password has been updated for the user.");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Starts password recovery. The client is authenticated, the user is found within the client's
     * customer, and the response from verifyUser for the chosen delivery method is returned.
     */
    @PostMapping(value = "/users/forgotpassword", produces = {"application/json", "text/html"})
    public ResponseEntity<String> forgotPassword(@RequestBody MultiValueMap<String, String> form,
                                                 HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService forgotPassword");
        try {
            final OidcClientDetails oidcClientDetails = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String userName = request.getParameter("userName");
            String preferredMethod = request.getParameter("preferredMethod");
            LOGGER.debug("OAuthProviderService forgotPassword userName: {}, preferredMethod: {}", userName, preferredMethod);

            // Both userName and preferredMethod are required. A missing one gives a 400 before any
            // lookup.
            if (StringUtils.isBlank(userName) || StringUtils.isBlank(preferredMethod)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.required.parameters.missing"));
            }
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientDetails.getCustomerId(), userName,
                    false);
            if ((endUser == null) || StringUtils.isBlank(endUser.getPrimaryEmail())) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.enduser.invalid"));
            }
            if (endUser.getMarkForDeletion()) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("error.user.disabled"));
            }
            // Whatever identifier the caller sent, verifyUser receives the username, email and
            // phone stored on the matched record, together with preferredMethod unchanged.
            return oauthProviderHandler.verifyUser(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(),
                    endUser.getPrimaryPhone(), preferredMethod);
        } catch (SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Completes the recovery OTP. On success a forgot-password token is stored for the client's
     * customer and the username attached to the OTP, and it is returned under token, the same
     * parameter name that setPassword reads.
     */
    @PostMapping(value = "/users/forgotpassword/verifyotp", produces = {"application/json", "text/html"})
    public ResponseEntity<String> forgotPasswordVerifyOTP(@RequestBody MultiValueMap<String, String> form,
                                                          HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService forgotPasswordVerifyOTP");
        try {
            final OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");
            // verifyOTP takes only txId and otp. The username used below comes from its response,
            // not from the form.
            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);

            OAuthResponse oauthResponse;
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                String forgotPasswordToken = oauthProviderHandler.insertForgotPasswordToken(client.getCustomerId(), authnResponse.getUserName());
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("msg.otp.quicktest.validate.success"))
                        .setParam("token", forgotPasswordToken)
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.otp.validate.failed"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
            }
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Verifies an OTP and, on success, issues both an access token and a forgot-password token for
     * the user tied to the OTP, all under the authenticated client.
     */
    @PostMapping(value = "/users/verifyotp", produces = {"application/json", "text/html"})
    public ResponseEntity<String> verifyOTP(@RequestBody MultiValueMap<String, String> form, HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("OAuthProviderService verifyOTP");
        try {
            final OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(httpRequest);
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");
            LOGGER.debug("verifyOTP txId : {}", txId);
            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);

            OAuthResponse oauthResponse;
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // The user is resolved from the username carried by the OTP result, within the
                // client's customer.
                EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(client.getCustomerId(),
                        authnResponse.getUserName(), true);
                LOGGER.debug("Set phone verified status to true >>> {}", endUser.getPrimaryEmail());
                if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                    LOGGER.debug("Set phone verified status to true >>> {} , {}", endUser.getEmailVerified(), endUser.getPhoneVerified());
                    // BooleanUtils.isFalse is true only for Boolean.FALSE, so the update runs only
                    // when both flags are explicitly false. For example, emailVerified null with
                    // phoneVerified false leaves the record unchanged.
                    if (BooleanUtils.isFalse(endUser.getEmailVerified()) && BooleanUtils.isFalse(endUser.getPhoneVerified())) {
                        // Keeps the current primary phone and sets both Boolean arguments to TRUE.
                        userHandler.updateEndUserPhone(endUser, endUser.getPrimaryPhone(), Boolean.TRUE, Boolean.TRUE);
                    }
                }

                // The access token is issued for the client and the OTP's username, and is
                // returned as access_token next to the forgot-password token.
                String accessToken = oauthProviderHandler.addAccessToken(authnResponse.getUserName(), client);
                String forgotPasswordToken = oauthProviderHandler.insertForgotPasswordToken(client.getCustomerId(), authnResponse.getUserName());
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("msg.otp.quicktest.validate.success"))
                        .setParam("access_token", accessToken)
                        .setParam("token", forgotPasswordToken)
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.otp.validate.failed"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
            }
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Updates profile fields for the user behind an access token. The token's end user must match
     * the request's username or email, and the token's customer must match the request's customer
     * key, before UsersAPIHandler applies the change.
     */
    @PostMapping(value = "/users/update", produces = {"application/json", "text/html"})
    public ResponseEntity<String> updateUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) throws JsonProcessingException {
        LOGGER.debug("Update-User API called: {}", request);
        try {
            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            if (!oidcClientSessionToken.getExternalEndUserId().equals(request.getUsername()) &&
                    !oidcClientSessionToken.getExternalEndUserId().equals(request.getEmail())) {
                // These rejections are plain text/html bodies, not the JSON built by getResponse
                // in the other error paths.
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.TEXT_HTML).body("Invalid authorization token for the user.");
            }
            // Objects.equals compares the two Long ids by value, so equal ids held in separate
            // Long objects still match.
            if (!Objects.equals(oidcClientSessionToken.getCustomerId(), request.getCustomerKeyAsLong())) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.TEXT_HTML).body("Invalid authorization token for the user.");
            }
            UserAPIResponse response = usersAPIHandler.updateEndUserProfile(request);
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            LOGGER.debug("Update-User API response: {}", responseString);
            // The length is counted in UTF-8 bytes, not characters. For example, a body containing
            // é counts 2 for that character, which keeps the header in line with the bytes
            // actually sent.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Starts an email change. newEmail is validated before the caller is authenticated, an OTP is
     * sent to the new address, and the masked address and txId are returned for
     * /users/update/email/verify.
     */
    @PostMapping(value = "/users/update/email", produces = {"application/json", "text/html"})
    public ResponseEntity<String> updateUserEmail(@RequestBody MultiValueMap<String, String> form,
                                                  HttpServletRequest httpRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String newEmail = request.getParameter("newEmail");

            if (StringUtils.isBlank(newEmail)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.invalid.email"));
            }
            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            if (StringUtils.equals(endUser.getPrimaryEmail(), newEmail)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.email.matches"));
            }

            // newEmail is given as both the username and the email, with no phone.
            // updateUserEmailVerify later saves authnResponse.getUserName() as the new email.
            String generatedTxId = oauthProviderHandler.generateOTP(endUser.getCustomerId(), newEmail, newEmail, null, AuthenticationType.EMAIL);
            // Utility.getHiddenEmail masks the address placed in the message, while the txId is
            // returned in full.
            String message = "An OTP has been sent to " + Utility.getHiddenEmail(newEmail) + ".";

            OAuthResponse oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                    .setParam("status", AdminAPIStatus.SUCCESS.toString())
                    .setParam("message", message)
                    .setParam("txId", generatedTxId)
                    .buildJSONMessage();
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Completes an email change. The caller is authenticated and the user loaded before the OTP is
     * checked, and on success the address from the OTP result is saved with both flags set to
     * true.
     */
    @PostMapping(value = "/users/update/email/verify", produces = {"application/json", "text/html"})
    public ResponseEntity<String> updateUserEmailVerify(@RequestBody MultiValueMap<String, String> form,
                                                        HttpServletRequest httpRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");

            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);
            OAuthResponse oauthResponse;
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                UserAPIResponse userResponse = usersAPIHandler.updateEndUserEmail(endUser, authnResponse.getUserName(), true, true);
                // The UserAPIResponse is serialized only for the debug log. The client receives
                // the fixed success message whatever status that response holds.
                String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
                LOGGER.debug("updateUserEmail response: {}", responseString);
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("msg.enduser.email.update.success"))
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.otp.validate.failed"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
            }
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Starts a phone change. It rejects a number equal to the current one once plus signs are
     * removed, and sends an SMS OTP to the new number.
     */
    @PostMapping(value = "/users/update/phone", produces = {"application/json", "text/html"})
    public ResponseEntity<String> updateUserPhone(@RequestBody MultiValueMap<String, String> form,
                                                  HttpServletRequest httpRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String newPhone = request.getParameter("newPhone");

            if (StringUtils.isBlank(newPhone)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.invalid.phone"));
            }
            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);
            // With no current phone the comparison value is empty, so any non-blank newPhone
            // counts as a change.
            String currentPhone = "";
            if (StringUtils.isNotBlank(endUser.getPrimaryPhone())) {
                currentPhone = endUser.getPrimaryPhone().replace("+", "");
            }
            // replace removes every plus sign, not just a leading one. For example, +123456 and
            // 123456 compare equal and are rejected as matching.
            newPhone = newPhone.replace("+", "");
            if (StringUtils.equals(currentPhone, newPhone)) {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, Messages.getMessage("mobile.api.user.phone.matches"));
            }
            // The OTP goes to the number without plus signs, and only the phone argument is set.
            // The same stripped value is masked for the message.
            String generatedTxId = oauthProviderHandler.generateOTP(endUser.getCustomerId(), null, null, newPhone, AuthenticationType.SMS);
            String message = "An OTP has been sent to " + Utility.getHiddenPhone(newPhone) + ".";

            OAuthResponse oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                    .setParam("status", AdminAPIStatus.SUCCESS.toString())
                    .setParam("message", message)
                    .setParam("txId", generatedTxId)
                    .buildJSONMessage();
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    @PostMapping(value = "/users/update/phone/verify", produces = {"application/json", "text/html"})
    public ResponseEntity<String> updateUserPhoneVerify(@RequestBody MultiValueMap<String, String> form,
                                                        HttpServletRequest httpRequest) throws JsonProcessingException {
        try {

            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpRequest, form);
            String txId = request.getParameter("txId");
            String otp = request.getParameter("otp");

            final OidcClientSessionToken oidcClientSessionToken = oauthProviderHandler.authorizeRequestWithAccessToken(httpRequest);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(oidcClientSessionToken.getCustomerId(), oidcClientSessionToken.getExternalEndUserId(), true);

            AuthnResponse authnResponse = oauthProviderHandler.verifyOTP(txId, otp);
            OAuthResponse oauthResponse;
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                // The new phone comes from the OTP result's phone number, not from a form field,
                // and both flags are set to true.
                UserAPIResponse userResponse = usersAPIHandler.updateEndUserPhone(endUser, authnResponse.getPhoneNumber(), true, Boolean.TRUE);
                String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
                LOGGER.debug("updateUserPhoneVerify response: {}", responseString);
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_OK)
                        .setParam("status", AdminAPIStatus.SUCCESS.toString())
                        .setParam("message", Messages.getMessage("msg.enduser.phone.update.success"))
                        .buildJSONMessage();
            } else {
                oauthResponse = OAuthASResponse.tokenResponse(HttpServletResponse.SC_BAD_REQUEST)
                        .setParam("status", AdminAPIStatus.FAILED.toString())
                        .setParam("message", Messages.getMessage("mobile.api.otp.validate.failed"))
                        .setParam("txId", txId)
                        .buildJSONMessage();
            }
            return ResponseEntity.status(oauthResponse.getResponseStatus()).body(oauthResponse.getBody());
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Deprecated check of a token. An access token from the header or the access_token parameter
     * is validated when present. Otherwise an id_token parameter is validated. With neither, it
     * returns a 400 with the ERROR status and invalid_token.
     */
    @Deprecated
    @GetMapping(value = "/verifyToken", produces = {"application/json", "text/html"})
    public ResponseEntity<String> verifyToken(HttpServletRequest request) throws JsonProcessingException {
        try {
            String accessToken = request.getHeader("Authorization");
            LOGGER.debug("accessToken from header present : {}", StringUtils.isNotBlank(accessToken));
            accessToken = StringUtils.isBlank(accessToken) ? request.getParameter("access_token") : accessToken;
            LOGGER.debug("final access token present : {}", StringUtils.isNotBlank(accessToken));

            // id_token is read only when no access token was found. With both present, only the
            // access token is checked.
            String idToken = StringUtils.isBlank(accessToken) ? request.getParameter("id_token") : null;
            LOGGER.debug("Id Token present : {}", StringUtils.isNotBlank(idToken));

            if (StringUtils.isNotBlank(accessToken)) {
                OAuthResponse oAuthResponse = oauthProviderHandler.validateAccessToken(accessToken);
                return ResponseEntity.status(oAuthResponse.getResponseStatus()).contentType(MediaType.APPLICATION_JSON).body(oAuthResponse.getBody());
            } else if (StringUtils.isNotBlank(idToken)) {
                // validateIdToken already returns a full ResponseEntity, so it is passed back
                // unchanged.
                return oauthProviderHandler.validateIdToken(idToken);
            } else {
                return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.ERROR, "invalid_token");
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    /**
     * Token introspection for an authenticated client. Only tokens whose client_id matches the
     * caller get their details returned; for any other client's token the caller sees only active
     * false.
     */
    @PostMapping(value = "/introspect", produces = {"application/json", "text/html"})
    public ResponseEntity<String> introspect(@RequestBody MultiValueMap<String, String> form,
                                             HttpServletRequest httpServletRequest) throws JsonProcessingException {
        try {
            MultiReadRequestWrapper request = new MultiReadRequestWrapper(httpServletRequest, form);
            // Unlike the other client-authenticated endpoints, this one passes the wrapper rather
            // than the raw servlet request to the client check.
            OidcClientDetails client = oauthProviderHandler.authorizeRequestWithClientIDSecret(request);
            String accessToken = request.getParameter("token");
            JSONObject tokenResponse = new JSONObject();
            // A blank token gives an OAuth-style error JSON with a 400, before any lookup.
            if (StringUtils.isBlank(accessToken)) {
                tokenResponse.put("error", "invalid_token");
                tokenResponse.put("error_description", "Token parameter is either not provided or has no value.");
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.APPLICATION_JSON)
                        .body(tokenResponse.toString());
            }
            String tokenType = request.getParameter("token_type_hint");
            // The id_token path is chosen only by an exact, case-sensitive match. A hint of
            // access_token or ID_TOKEN, or no hint at all, uses access-token introspection.
            if (!StringUtils.isBlank(tokenType) && tokenType.equals("id_token")) {
                tokenResponse = oauthProviderHandler.introspectIdToken(accessToken);
            } else {
                tokenResponse = oauthProviderHandler.introspectAccessToken(accessToken);
            }
            // getString throws JSONException when client_id is missing, and that gives the 400
            // below. A match returns the full result: 200 when active is true, 403 when it is
            // false.
            if (StringUtils.equals(client.getClientId(), tokenResponse.getString("client_id"))) {
                return ResponseEntity.status(((Boolean) tokenResponse.get("active")).booleanValue() ? 200 : 403).contentType(MediaType.APPLICATION_JSON).body(tokenResponse.toString());
            } else {
                // For a token issued to a different client the body holds only active false with
                // status 200, and none of the introspection fields.
                JSONObject invalidTokenResponse = new JSONObject();
                invalidTokenResponse.put("active", Boolean.FALSE);
                return ResponseEntity.status(200).contentType(MediaType.APPLICATION_JSON).body(invalidTokenResponse.toString());
            }
        } catch (SystemException e) {
            // A SystemException, for example from the client check, gives 401. Only this and
            // JSONException are caught here, so any other exception leaves the method.
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.UNAUTHORIZED, AdminAPIStatus.FAILED, e.getMessage());
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return oauthProviderHandler.getResponse(HttpStatus.BAD_REQUEST, AdminAPIStatus.FAILED, e.getMessage());
        }
    }

    private void cancelAudit() {
        try {
            AuditManager.getStore().cancelAudit();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Completes the pending oauth.login.attempt audit as a failed SSO event. When no logged-in
     * user is found on the session context the record is cancelled instead, and every error inside
     * is swallowed.
     */
    private void setFailureSSOAudit(HttpServletRequest request,
                                    String errorMessage,
                                    Long customerId) {
        try {
            // The context is read from the request's session. It is a separate lookup from the
            // IdentityBrokerSessionContext that getAccesstoken builds locally.
            final IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            if (context == null || context.getLoggedInUsername() == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            // Looked up within the tenant passed by the caller, using the session's logged-in
            // username.
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);
            if (endUser != null && endUser.getUserId() != null) {
                // The display name is first and last name joined by a space. For example, F and L
                // give F L, and a null last name is printed as null by String formatting.
                AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            }

            // Runs after the lookup-based setActor call whether or not a user was found, passing
            // the session username as both name and display name with the END_USER role.
            AuditManager.getStore().setActor(context.getLoggedInUsername(), Role.END_USER.getRoleName() , context.getLoggedInUsername());

            if (context == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }
            if (context.getExternalIdpConfiguration() != null) {
                // An external IdP's display name takes priority as the target. Otherwise the
                // broker application name and request type are used, and when neither is set no
                // target is recorded.
                AuditManager.getStore().setTarget(context.getExternalIdpConfiguration().getIdpDisplayName(), "OAUTH", context.getExternalIdpConfiguration().getIdpDisplayName());
            } else if (context.getBrokerApplicationName() != null) {
                AuditManager.getStore().setTarget(context.getBrokerApplicationName(), context.getBrokerRequestType().name(), context.getBrokerApplicationName());
            }

            // Marks the record FAILED with the given message and the current correlation id, then
            // sets the customer id and the failure flag on the returned audit object.
            AuditManager.getStore().setSSOAudit("OAUTH", false,
                    AuditStatus.FAILED, errorMessage,
                    null, null, correlationIdHandler.getCorrelationId()).setCustomerId(customerId).setIsFailure(true);
        } catch (Exception e) {
            // Only a fixed message is logged, without the exception. The caller's error response
            // is returned regardless.
            LOGGER.error("Failed to perform SSO Audit");
        }
    }
}
