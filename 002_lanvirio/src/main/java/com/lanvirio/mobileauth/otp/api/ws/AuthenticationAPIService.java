/*
 * Exposes HTTP endpoints under /auth for authentication: OTP challenge and validation, status
 * polling, mobile and authenticator registration, authenticator secret generation and validation,
 * RSA method choice and OTP checks, and grid-pattern registration. Each handler checks that the
 * request URI contains /api/auth/ (every handler except the RSA OTP one). Several also require the
 * customer-key header to match the customer key or id in the body. They then resolve a username
 * alias when the customer enables aliases, delegate to an injected handler, and write the result
 * as a JSON string with a UTF-8 Content-Length. Failures a handler catches are logged and returned
 * as a 500 with an ErrorResponse body.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterMobileRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.ChooseRsaMfa;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.ValidateRsaOtp;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternApiResponseForRegistration;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.react.entity.GridPatternResponseForFirstRequest;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every route below is relative to /auth, and return values are written straight to the response
 * body rather than resolved as views.
 */
@RequestMapping(value = "/auth")
@ResponseBody
public class AuthenticationAPIService {

    /**
     * Shared by all endpoints; request and response objects are logged at debug level, so their
     * toString output reaches the log when debug is on.
     */
    private static final Logger LOGGER = LogManager.getLogger(AuthenticationAPIService.class.getName());

    /**
     * Performs the actual challenge, validation, status and registration work; endpoints here only
     * authorize, normalize input and serialize what it returns.
     */
    @Autowired
    private AuthenticationAPIHandler authenticationAPIHandler;

    /**
     * Used only for username alias resolution: first to test whether the given name is already a
     * real username or email, then to map an alias to the stored username.
     */
    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * One mapper per controller instance, used to turn each handler result into a String before it
     * is returned. Serializing to a String first is what lets every endpoint compute the exact
     * Content-Length it sets.
     */
    private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    @Autowired
    private GridPatternHandler gridPatternHandler;
    @Autowired
    private RsaHandler rsaHandler;


    /**
     * Starts an authentication challenge for a user. The body's customer key must equal the
     * customer-key header and must not be the default admin key. Blank transaction type,
     * identifier and name are filled with defaults before delegating.
     */
    @PostMapping(value = "/challenge", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> challengeUser(@RequestBody AuthnChallengeRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Challenge User API called: " + request);
            // getHeader on HttpServletRequest matches header names case-insensitively, so this
            // reads the same header as checkCustomerAuthz's "Customer-Key".
            String customerId = httpServletRequest.getHeader("customer-key");

            // The option lookup runs before the authorization check, so a missing or non-numeric
            // header makes Long.valueOf throw NumberFormatException. The caller then gets the
            // generic 500 error instead of a 403.
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerId), CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // Boolean.valueOf returns false for null or any text other than "true" in any case, so
            // a customer without this option set gets the default IP detection behavior of
            // Utility.getIpAddress.
            request.setIpAddress(Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
            LOGGER.debug("ipAddress: " + request.getIpAddress());
            // Both checks must pass: the body key must equal the header key, and the URI must
            // contain /api/auth/. The customer check runs first and logs its own error when it
            // fails.
            if (!this.checkCustomerAuthz(request, httpServletRequest) || !this.verifyAPIUrl(httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }
            request.setDeviceName(Utility.getDeviceDetails(httpServletRequest));
            if (StringUtils.isBlank(request.getTransactionType())) {
                request.setTransactionType("API");
            }
            if (StringUtils.isBlank(request.getTransactionIdentifier())) {
                // With no identifier supplied, the resolved client IP stands in, so two anonymous
                // challenges from the same address share an identifier.
                request.setTransactionIdentifier(request.getIpAddress());
            }
            if (StringUtils.isBlank(request.getTransactionName())) {
                request.setTransactionName("API Challenge");
            }

            // Long.valueOf throws on a non-numeric key, which lands in the catch block as a 500.
            // Because the key already equals the header, this effectively bars callers
            // authenticating as the default admin customer.
            if (request.getCustomerKey() != null &&
                    (Constants.DEFAULTS.DEFAULT_CUSTOMER_ADMIN_KEY.equals(Long.valueOf(request.getCustomerKey())))) {
                LOGGER.debug("Customer Key is default admin key 16555. Denying the request. {}", request);
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()));
            }

            // The ActorDetails carries the endpoint path, identifying this API as the actor behind
            // whatever the handler records.
            AuthnResponse response = this.authenticationAPIHandler.challengeUser(request, new ActorDetails("/auth/challenge"));
            LOGGER.debug("Challenge User API response: " + response);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            // Content-Length must count UTF-8 bytes, not characters; for example the body
            // {"m":"é"} is 9 characters but 10 bytes, and a length of 9 would cut the last byte
            // off.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the challenge user request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Validates the user's answer to a challenge. Only the URI check is applied here; there is no
     * header-versus-body customer check.
     */
    @PostMapping(value = "/validate", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> validateChallenge(@RequestBody AuthnValidateRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Validate-Challenge API called: " + request);
            if (!this.verifyAPIUrl(httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }

            // The handler needs an IdpPolicy, and this call has none from an identity provider, so
            // one is built with the same fixed label in all three name fields.
            IdpPolicy tempIdpPolicy = new IdpPolicy();
            tempIdpPolicy.setApplicationName("/validate-otp API/Windows MFA flow");
            tempIdpPolicy.setApplicationProviderName("/validate-otp API/Windows MFA flow");
            tempIdpPolicy.setPolicyName("/validate-otp API/Windows MFA flow");

            AuthnResponse response = this.authenticationAPIHandler.validateAndUpdateAuthResponse(request, tempIdpPolicy);
            LOGGER.debug("Validate-Challenge API response: " + response);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the validate user request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Returns the current state of an authentication transaction, guarded only by the URI check.
     */
    @PostMapping(value = "/auth-status", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> getAuthStatus(@RequestBody AuthnStatusRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Auth-Status API called: " + request);
            if (!this.verifyAPIUrl(httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }

            AuthnResponse response = this.authenticationAPIHandler.getAuthStatus(request);
            LOGGER.debug("Auth-Status API response: " + response);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the auth status request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Passes the user's RSA MFA method choice to RsaHandler and wraps the returned status string
     * as {"status": ...}. Only Exception is caught here, so an Error propagates to the container.
     */
    @PostMapping(value = "/choose-rsa-method", consumes = MediaType.APPLICATION_JSON_VALUE, produces
            = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getRsaMethod(@RequestBody ChooseRsaMfa chooseRsaMfa, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Method name chosen for RSA is : {}", chooseRsaMfa);
            if (!this.verifyAPIUrl(httpServletRequest)) {
                // Unlike the other endpoints, the refusal here is labelled as JSON even though the
                // body is the plain message, because this mapping only produces JSON.
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body("You are not authorized to perform this operation.");
            }

            // JSONObject.put stores the status under "status"; a null status would remove the key
            // rather than add it, giving {}.
            String status = this.rsaHandler.chooseMfaMethod(chooseRsaMfa);
            JSONObject json = new JSONObject();
            json.put("status", status);
            String responseString = json.toString();

            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the rsa method get request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Checks an RSA OTP through RsaHandler and returns {"status": ...}. The method's body type is
     * String, so the error branch sends the ErrorResponse's toString output instead of letting the
     * framework serialize the object.
     */
    @PostMapping(value = "/validate-rsa-otp", consumes = MediaType.APPLICATION_JSON_VALUE, produces
            = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<String> validateRsaOtp(@RequestBody ValidateRsaOtp validateRsaOtp, HttpServletRequest httpServletRequest) throws JSONException {
        try {
            // No URI or customer check precedes this call; the body goes straight to RsaHandler.
            String status = this.rsaHandler.validateRsaOtp(validateRsaOtp);

            JSONObject json = new JSONObject();
            json.put("status", status);
            String responseString = json.toString();

            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
        } catch (Exception e) {
            LOGGER.error("Error validating RSA OTP", e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error validating the RSA OTP.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse.toString());
        }
    }

    /**
     * Registers a mobile device for a user after the URI check and a match between the body's
     * customer id and the customer-key header.
     */
    @PostMapping(value = "/register-mobile", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> registerMobile(@RequestBody AuthnRegisterMobileRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Register-Mobile API called: " + request);
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerId(request.getCustomerId(), httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }

            Long customerId = request.getCustomerId();
            // Boolean.parseBoolean yields false for a null option value, so customers without the
            // option set never have aliases resolved.
            final boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled) {
                String username = request.getUsername();
                // Alias lookup happens only when the name is not already a username or email. For
                // example, if the name is "jdoe" and no user has that username or email, the
                // username stored for alias "jdoe" replaces it; a real username passes through
                // unchanged.
                if (!endUserHandler.isExistingUserByUsernameOrEmail(customerId, username)) {
                    request.setUsername(endUserHandler.getUserByUsernameAlias(username, customerId));
                }
            }

            AuthnResponse response = this.authenticationAPIHandler.registerMobile(request);
            LOGGER.debug("Register-Mobile API response: " + response);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the register mobile request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Registers an authentication type for a user, defaulting to the Google authenticator type
     * when none is given. It returns the handler's response, which may carry a secret, so only a
     * generic line is logged.
     */
    @PostMapping(value = "/register", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> registerAuthenticationType(@RequestBody AuthnRegisterRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Registration API called: " + request);
            // This check precedes authorization so a request missing username or key gets a 400.
            // It also keeps verifyAPICustomerKey from passing when both header and body key are
            // absent.
            if(isUsernameOrCustomerKeyBlank(request)) {
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType(MediaType.TEXT_HTML).body(Messages.getMessage("mobile.api.username.customerkey.missing"));
            }
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerKey(request, httpServletRequest)) {
                // The refusal message comes from the message bundle, not the fixed English text
                // used by most other endpoints.
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.APPLICATION_JSON).body(Messages.getMessage("error.authorize"));
            }

            if (request.getAuthenticatorType() == null) {
                request.setAuthenticatorType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
            }
            // After the header match the key is still free text, so a non-numeric value makes
            // parseLong throw and the request ends as a 500.
            Long customerKey = Long.parseLong(request.getCustomerKey());
            String username = request.getUsername();
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

            // Same alias rule as the other endpoints: an unknown username or email is treated as
            // an alias and replaced by the stored username.
            if (usernameAliasEnabled && !this.endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                request.setUsername(this.endUserHandler.getUserByUsernameAlias(username, customerKey));
            }

            AuthnResponse response = this.authenticationAPIHandler.registerAuthenticationType(request);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);

            // The serialized response is not logged here, unlike the other endpoints.
            LOGGER.debug("get API Application Secret response generated");

            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);


        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, Messages.getMessage("error.throwable.msg"));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Reports the registration status of a user's mobile device, using the same customer id check
     * and alias resolution as register-mobile.
     */
    @PostMapping(value = "/registration-status", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> getRegistrationStatus(@RequestBody AuthnRegisterMobileRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Registration-Status API called: " + request);
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerId(request.getCustomerId(), httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }

            Long customerKey = request.getCustomerId();
            final boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled){
                String username = request.getUsername();
                if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                    request.setUsername(endUserHandler.getUserByUsernameAlias(username, customerKey));
                }
            }

            AuthnResponse response = this.authenticationAPIHandler.getRegisterMobileStatus(request);
            LOGGER.debug("Registration-Status API response: " + response);

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the registration status request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Asks the handler to generate an authenticator secret for the user, defaulting to the Google
     * authenticator type. Unlike /register there is no blank check first, so a request without
     * customer key and without header passes verifyAPICustomerKey and then fails in parseLong with
     * a 500.
     */
    @PostMapping(value = "/google-auth-secret", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> generateSecret(@RequestBody AuthnRegisterRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Google-Auth-Secret API called: " + request.toString());
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerKey(request, httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }

            if (request.getAuthenticatorType() == null) {
                request.setAuthenticatorType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
            }

            Long customerKey = Long.parseLong(request.getCustomerKey());
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled) {
                String username = request.getUsername();
                if (!this.endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                    request.setUsername(this.endUserHandler.getUserByUsernameAlias(username, customerKey));
                }
            }
            AuthnResponse response = this.authenticationAPIHandler.generateSecretKey(request);

            // response.toString() runs before serialization, so a null response from the handler
            // throws NullPointerException here and yields a 500.
            LOGGER.debug("Response: " + response.toString());

            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the generate auth secret request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Checks a user-supplied authenticator code against the secret and saves it via the handler,
     * with the same defaults, checks and alias rule as the secret generation endpoint.
     */
    @PostMapping(value = "/validate-google-auth-secret", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
    public ResponseEntity<?> validateSecret(@RequestBody AuthnRegisterRequest request, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.debug("Validate Google-Auth-Secret API called: {} ", request.toString());
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerKey(request, httpServletRequest)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body("You are not authorized to perform this operation.");
            }
            LOGGER.debug("authenticator type:" + request.getAuthenticatorType());

            if (request.getAuthenticatorType() == null) {
                request.setAuthenticatorType(AuthenticationType.GOOGLE_AUTHENTICATOR.getType());
            }

            Long customerKey = Long.parseLong(request.getCustomerKey());
            boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled) {
                String username = request.getUsername();
                if (!this.endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
                    request.setUsername(this.endUserHandler.getUserByUsernameAlias(username, customerKey));
                }
            }
            LOGGER.debug("authenticator type: {}", request.getAuthenticatorType());
            AuthnResponse response = this.authenticationAPIHandler.validateAndSaveSecret(request);

            LOGGER.debug("Validate Response: {}", response.toString());
            String responseString = OBJECT_MAPPER.writeValueAsString(response);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            // contentLength(long) on the builder sets the same Content-Length header the other
            // endpoints add by name.
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).contentLength(contentLength).body(responseString);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error processing the validate auth secret request.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Generates a new grid pattern for the customer named in the customer-key header. Only the URI
     * is checked; there is no body to compare the header against.
     */
    @GetMapping(value = "/get-grid-pattern", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> getInitialGridForRegistration(HttpServletRequest httpServletRequest) {
        try {
            LOGGER.info("Get grid pattern configurations");
            if (!this.verifyAPIUrl(httpServletRequest)) {
                LOGGER.error("The request URL is not valid");
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body(Messages.getMessage("error.authorize"));
            }
            String customerId = httpServletRequest.getHeader("customer-key");
            // A missing or non-numeric header makes Long.valueOf throw, which is caught and
            // returned as a 500.
            GridPatternResponseForFirstRequest responseForGridPattern = gridPatternHandler.generateNewPattern(Long.valueOf(customerId));

            String responseString = OBJECT_MAPPER.writeValueAsString(responseForGridPattern);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error getting the grid pattern");
            return ResponseEntity.status(500).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * Stores a user's chosen grid pattern after the URI and customer id checks and alias
     * resolution. The handler's status string is wrapped in an AuthnResponse marked SUCCESS.
     */
    @PostMapping(value = "/add-grid-pattern", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> addGridPattern(@RequestBody GridPatternApiResponseForRegistration gridPatternApiResponseForRegistration, HttpServletRequest httpServletRequest) {
        try {
            LOGGER.info("Add Grid Pattern for user");
            if (!this.verifyAPIUrl(httpServletRequest) ||
                    !this.verifyAPICustomerId(gridPatternApiResponseForRegistration.getCustomerId(), httpServletRequest)) {
                LOGGER.error("Error occurred while performing this operation, the URL is not valid");
                return ResponseEntity.status(HttpStatus.FORBIDDEN).contentType(MediaType.TEXT_HTML).body(Messages.getMessage("error.authorize"));
            }
            Long customerKey = gridPatternApiResponseForRegistration.getCustomerId();
            final boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
            if (usernameAliasEnabled){
                String username = gridPatternApiResponseForRegistration.getUsername();
                if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey,username)){
                    gridPatternApiResponseForRegistration.setUsername(endUserHandler.getUserByUsernameAlias(username,customerKey));
                }
            }
            String status = gridPatternHandler.addNewPatternWithUsername(gridPatternApiResponseForRegistration);
            // The transaction status is always SUCCESS when the handler returns normally; any
            // failure has to surface as an exception to reach the error branch.
            AuthnResponse authnResponse = new AuthnResponse(AuthnTransactionStatus.SUCCESS, status);
            String responseString = OBJECT_MAPPER.writeValueAsString(authnResponse);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
            return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);

        } catch (Exception e) {
            LOGGER.error("Error while adding grid pattern", e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "There was an error adding the grid pattern");
            return ResponseEntity.status(500).contentType(MediaType.APPLICATION_JSON).body(errorResponse);
        }
    }

    /**
     * True only when the Customer-Key header is present and equals the body's customer key
     * exactly; a null body key with a present header compares unequal, so it fails.
     */
    private boolean checkCustomerAuthz(AuthnChallengeRequest request, HttpServletRequest httpServletRequest) {
        String httpRequestCustomerId = httpServletRequest.getHeader("Customer-Key");

        if (httpRequestCustomerId != null && StringUtils.equals(request.getCustomerKey(), httpRequestCustomerId)) {
            return true;
        }

        LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
        return false;
    }

    /**
     * A substring test, so any URI containing /api/auth/ anywhere passes; a request mapped to
     * /auth but reached through another prefix is refused.
     */
    private boolean verifyAPIUrl(final HttpServletRequest request) {
        final String requestUri = request.getRequestURI();
        return StringUtils.contains(requestUri, "/api/auth/");
    }

    /**
     * StringUtils.equals treats two nulls as equal, so this returns true when both header and body
     * key are absent. Callers must reject a blank key elsewhere, as /register does first.
     */
    private Boolean verifyAPICustomerKey(AuthnRegisterRequest request, HttpServletRequest httpServletRequest) {
        return StringUtils.equals(httpServletRequest.getHeader("customer-Key"), request.getCustomerKey());
    }
    /**
     * The id is rendered in plain decimal, so id 42 matches header "42" but not "042" or " 42". A
     * null id is refused before any comparison.
     */
    private boolean verifyAPICustomerId(Long customerId, HttpServletRequest httpServletRequest) {
        return customerId != null && StringUtils.equals(httpServletRequest.getHeader("customer-key"), String.valueOf(customerId));
    }
    /**
     * isAnyBlank is true if either value is null, empty or whitespace only, such as a username of
     * "  ".
     */
    private Boolean isUsernameOrCustomerKeyBlank(AuthnRegisterRequest request){
        return StringUtils.isAnyBlank(request.getUsername(), request.getCustomerKey());
    }
    // setter for authenticationAPIHandler
    public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
        // Replaces the injected handler; every endpoint that delegates to authenticationAPIHandler
        // uses the new instance from then on.
        this.authenticationAPIHandler = authenticationAPIHandler;
    }
}
