/*
 * Serves the /profile/mfa HTTP endpoints through which a logged-in caller lists, configures,
 * registers, activates and removes second-factor methods, and switches MFA on or off for the
 * account. Every endpoint first builds a LoggedInBearerToken from the request's "Bearer" header
 * and works from the customer id, end-user id or email it carries. The endpoint then hands the
 * work to one of the injected handlers and wraps the result in a ResponseTemplate. registerMFA,
 * configureMFA and webauthnGetCredentialParams also ask validateAdminPermission whether the admin
 * allows the method, which can end the request with a 403. Most endpoints share one error pattern:
 * a BusinessException becomes a FAILED template with its error code's HTTP status, and any other
 * exception is logged and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.GenerateBackupCodeRequest;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.TransactionsAPIResponse;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.ProfileMfaHandler;
import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.WebAuthnConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileRegistrationResponse;
import com.lanvirio.mobileauth.otp.pattern.matching.PatternRegisterResponse;
import com.lanvirio.mobileauth.otp.react.entity.AuthenticatorResponse;
import com.lanvirio.mobileauth.otp.react.entity.BiometricRequest;
import com.lanvirio.mobileauth.otp.react.entity.ConfigureMfaRequest;
import com.lanvirio.mobileauth.otp.react.entity.ConfigureMfaResponse;
import com.lanvirio.mobileauth.otp.react.entity.DeleteYubikeyRequest;
import com.lanvirio.mobileauth.otp.react.entity.DisplayTokenDetailsDto;
import com.lanvirio.mobileauth.otp.react.entity.GetMfaConfigurationsResponse;
import com.lanvirio.mobileauth.otp.react.entity.GridPatternResponseForFirstRequest;
import com.lanvirio.mobileauth.otp.react.entity.RegisterMfaRequest;
import com.lanvirio.mobileauth.otp.react.entity.SendAppLinkRequest;
import com.lanvirio.mobileauth.otp.react.entity.SetActiveMfaRequest;
import com.lanvirio.mobileauth.otp.react.entity.SyncDisplayTokenRequest;
import com.lanvirio.mobileauth.otp.react.entity.WebauthnCreateCredentialsResult;
import com.lanvirio.mobileauth.otp.react.entity.WebauthnValidateCredentialsResponse;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every mapping below is relative to /profile/mfa, and JSON is the default content type for every
 * response. Only the two challenge and status endpoints override it, on their 403 branch.
 */
@RequestMapping(value = "/profile/mfa", produces = {MediaType.APPLICATION_JSON_VALUE})
@ResponseBody
public class ProfileMfaService {

    private static final Logger LOGGER = LogManager.getLogger(ProfileMfaService.class.getName());

    // Used only by pollMobileRegistration.
    @Autowired
    private MobileRegistrationHandler mobileRegistrationHandler;
    // The main delegate. It carries out listing, activation, registration, configuration, token
    // sync, admin-permission checks and authorization for most endpoints. Through
    // getHardwareTokenHandler it also supplies the object that the hardware-token list and
    // unassign endpoints call.
    @Autowired
    private ProfileMfaHandler profileMfaHandler;

    // Used only by the two /duo-details endpoints, to read and to save the caller customer's
    // integration settings.
    @Autowired
    private DuoIntegrationHandler duoIntegrationHandler;
    // Backs the WebAuthn device endpoints. These are list, update and delete, plus the two-step
    // registration: credential parameters first, then validation and saving of the browser's
    // result.
    @Autowired
    private EndUserWebauthnHandler endUserWebauthnHandler;
    // Used only by downloadSecuritycodes, which asks it for a fresh list of codes for one user
    // GUID.
    @Autowired
    private SecurityCodesHandler securityCodesHandler;
    // Resolves the EndUser record by ids, by bearer token or by GUID. The security-code,
    // hardware-token and backup-code endpoints use it.
    @Autowired
    private EndUserHandler userHandler;
    // Used only by callChallengeUser and callGetAuthStatus, to start an authentication challenge
    // and to query its state.
    @Autowired
    private AuthenticationAPIHandler authenticationAPIHandler;

    // Used only by saveBiometric.
    @Autowired
    private BiometricHandler biometricHandler;

    // Used only by getAssignedDisplayTokenDetailsList.
    @Autowired
    private DisplayHWTokenHandler displayHWTokenHandler;
    // Used only by checkRsaMfa, which compares its answer with the exact string "SUCCESS".
    @Autowired
    private RsaHandler rsaHandler;

    // Returns the caller's MFA configuration as built by profileMfaHandler.getMfaDetails from the
    // whole token. On success the response is HTTP 200 with the fetched details as data.
    @GetMapping(produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> getMFAConfigurations(
            HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            GetMfaConfigurationsResponse response = profileMfaHandler.getMfaDetails(loggedInBearerToken);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.second.factor.fetch"))
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            // A BusinessException carries an error code, and that code's HTTP status becomes the
            // response status. Business failures therefore reach the client with their own status
            // and message instead of the generic error. This catch must stay before catch
            // (Exception), or Java rejects the unreachable clause.
            LOGGER.error("Error fetching mfa configuration details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            // Any other failure is logged with its stack trace and turned into
            // InternalServerException. The response for that exception is decided outside this
            // class.
            LOGGER.error("Error processing MFA methods. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Switches which of the caller's methods is active. There are three outcomes: 400 when input
    // is missing, 400 when the handler refuses, and 200 when it accepts.
    @PostMapping(value = "/active", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> setActiveMFA(HttpServletRequest httpRequest,
                                          @Valid @RequestBody SetActiveMfaRequest requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            // isBlank treats null, "" and "   " all as missing, so a whitespace-only authenticator
            // type never reaches the handler. The customer id is read from the token, not from the
            // body.
            if (StringUtils.isBlank(requestBody.getAuthenticatorType()) || customerId == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).
                        body(responseTemplate);
            }
            Boolean response = profileMfaHandler.setActiveMfaMethod(loggedInBearerToken,
                    requestBody.getAuthenticatorType());
            // A false result means the handler declined the change without throwing. It is
            // reported as 400 with the change-error message instead of through the
            // BusinessException path.
            if (!response) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.second.factor.change"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).
                        body(responseTemplate);
            }
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.second.factor.change"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error setting active mfa method. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error processing MFA methods. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Completes registration of one method. The steps run in order: a required-field check,
    // conversion to AuthenticationType, the admin-permission check, the handler call, and a status
    // taken from the handler's own response type.
    @PostMapping(produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> registerMFA(
            HttpServletRequest httpRequest, @RequestBody RegisterMfaRequest requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            // isEmpty only catches the empty string. A type of "  " passes this check, unlike in
            // setActiveMFA, and goes on to AuthenticationType.getAuthenticationType.
            if (requestBody.getAuthenticatorType().isEmpty() || customerId == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }

            // The text is converted to the enum here, because both validateAdminPermission and the
            // handler's later decisions depend on the typed value.
            AuthenticationType authType = AuthenticationType.getAuthenticationType(requestBody.getAuthenticatorType());
            // When the admin does not allow the method, the ready-made 403 response is returned
            // unchanged, so the handler is never called and nothing is registered.
            Optional<ResponseEntity<ResponseTemplate>> adminPermissionNotAllowed =
                    validateAdminPermission(authType, customerId);
            if (adminPermissionNotAllowed.isPresent()) {
                return adminPermissionNotAllowed.get();
            }
            AuthenticatorResponse response = profileMfaHandler.registerAuthenticationType(
                    loggedInBearerToken, requestBody);
            // StatusCode.valueOf needs the handler's response type to match an enum constant name
            // exactly. For example "SUCCESS" maps to StatusCode.SUCCESS, while an unknown name
            // throws IllegalArgumentException and ends in the generic catch. The HTTP status is
            // 200 even when the type is FAILED, so clients must read the status field.
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.valueOf(response.getResponseType()))
                    .message(response.getMessage())
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error updating mfa method details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error updating mfa method details. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Returns an empty Optional when the method is allowed. Otherwise it returns a 403 response
    // carrying the access-restricted message, and each caller returns that response as is. The
    // check sends the enum's getType() string and the customer id to
    // profileMfaHandler.checkAuthMethodAllowedByAdmin.
    private Optional<ResponseEntity<ResponseTemplate>> validateAdminPermission(AuthenticationType authType,
                                                                               Long customerId) {
        boolean isAllowed = profileMfaHandler.checkAuthMethodAllowedByAdmin(authType.getType(), customerId);
        if (!isAllowed) {
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(Messages.getMessage("error.access.restricted.admin"))
                    .build();
            return Optional.of(ResponseEntity
                    .status(HttpStatus.FORBIDDEN)
                    .body(responseTemplate));
        }
        return Optional.empty();
    }


    // Lists the display tokens assigned to the caller, looked up by the token's customer id and
    // end-user id, and maps each entity to a DisplayTokenDetailsDto.
    @GetMapping(value = "/display-tokens", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> getAssignedDisplayTokenDetailsList(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            List<DisplayTokenDetails> displayTokenDetailsList =
                    displayHWTokenHandler.getAssignedDisplayTokenDetailsList(loggedInBearerToken.getCustomerId(),
                            loggedInBearerToken.getEnduserId());

            // The list order is kept, and an empty list still yields 200 with empty data. A null
            // token counter becomes 0. intValue keeps only the low 32 bits of the Long, so 42L
            // gives 42, but a counter above Integer.MAX_VALUE wraps.
            List<DisplayTokenDetailsDto> displayTokenDetailsDtoList = displayTokenDetailsList.stream()
                    .map(details -> DisplayTokenDetailsDto.builder()
                            .id(details.getId())
                            .customerId(details.getCustomerId())
                            .tokenSerialNumber(details.getTokenSerialNumber())
                            .tokenType(details.getTokenType())
                            .tokenCounter(details.getTokenCounter() != null ? details.getTokenCounter().intValue() : 0) // Convert Long to int
                            .build())
                    .collect(Collectors.toList());

            // The HTTP status is also written into the body's statusCode field. The
            // BusinessException branch below does the same with the error code's status, so body
            // and header agree.
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.second.factor.displaytoken.fetch.success"))
                    .statusCode(200)
                    .data(displayTokenDetailsDtoList)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error in fetching display token details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .statusCode(e.getErrorCode().getHttpStatusCode())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error in fetching display token details. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    // Resynchronises the caller's display token from three consecutive one-time passwords given in
    // the body.
    @PostMapping(value = "/sync-token", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> syncToken(HttpServletRequest httpRequest,
                                                      @Valid @RequestBody SyncDisplayTokenRequest requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // All three OTPs must be non-blank. For example, otp1 "123456", otp2 "234567" and otp3
            // "  " is rejected with 400 before the handler runs.
            if (StringUtils.isBlank(requestBody.getOtp1()) || StringUtils.isBlank(requestBody.getOtp2()) || StringUtils.isBlank(requestBody.getOtp3())) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.sync.display.token.otp.missing"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            AuthenticatorResponse response = profileMfaHandler.syncPasswordToken(loggedInBearerToken, requestBody);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.valueOf(response.getResponseType()))
                    .message(response.getMessage())
                    .build();
            // Only a SUCCESS response type gets 200. FAILED or any other constant is answered with
            // 409 CONFLICT and the handler's message. An unmatched type name throws in
            // StatusCode.valueOf above.
            if (responseTemplate.getStatus().equals(StatusCode.SUCCESS)) {
                return ResponseEntity.ok(responseTemplate);
            }
            return ResponseEntity.status(HttpStatus.CONFLICT).
                    body(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error syncing disply token. Errors: {}",  e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error syncing display token. Errors: {}",  e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Reports the state of a mobile registration for the token's email and customer id. The
    // optional mfaMethod query parameter is passed through, and it is null when absent. The status
    // is SUCCESS whenever no exception occurs, and the message comes from the handler's response.
    @GetMapping(value = "/poll-registration", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> pollMobileRegistration(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            MobileRegistrationResponse response = mobileRegistrationHandler.
                    pollMobileRegistration(loggedInBearerToken.getEmail(),
                            loggedInBearerToken.getCustomerId(),
                            httpRequest.getParameter("mfaMethod"));
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(response.getMessage())
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error fetching details of mobile registration. Errors: {}",  e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error fetching details of mobile registration. Errors: {}",  e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    // Sends the caller a link to the authenticator app at a phone number. The number is first
    // normalised with the customer's default country code.
    @PostMapping(value = "/send-auth-download-link", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> sendAppLink(HttpServletRequest httpRequest,
                                           @Valid @RequestBody SendAppLinkRequest requestBody) {

        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Each of the three body fields must be non-empty. The check runs before any customer
            // options are loaded, so incomplete requests cost no lookup.
            if (requestBody.getAuthenticatorType().isEmpty()
            || requestBody.getDeviceType().isEmpty()
            || requestBody.getPhone().isEmpty()) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            Long customerId = loggedInBearerToken.getCustomerId();
            // The customer's options map supplies DEFAULT_COUNTRY_CODE. When that entry is absent,
            // "+1" is used, so a customer without the option has every number processed as
            // processPhoneNumber(phone, "+1").
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
            String phoneNumber = Utility.processPhoneNumber(requestBody.getPhone(),
                    customerOptions.getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1"));
            // A null from processPhoneNumber means the number could not be processed. The request
            // ends with 400 and no link is sent.
            if (phoneNumber == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.invalid.phone"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }

            // The normalised number, not the raw body value, is what the handler receives.
            profileMfaHandler.sendAppLink(phoneNumber, requestBody.getDeviceType(),
                    requestBody.getAuthenticatorType(), loggedInBearerToken.getEmail(), customerId);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.send.app.link.success"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error sending app link. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error sending app link. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // First step of setting up a method. After the required-field and admin-permission checks it
    // dispatches on the method type to one of three handler calls.
    @PostMapping(value = "/configure", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> configureMFA(HttpServletRequest httpRequest,
                                          @Valid @RequestBody ConfigureMfaRequest requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            if (requestBody.getAuthenticatorType().isEmpty() || customerId == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            AuthenticationType authType = AuthenticationType.getAuthenticationType(requestBody.getAuthenticatorType());
            Optional<ResponseEntity<ResponseTemplate>> adminPermissionNotAllowed =
                    validateAdminPermission(authType, customerId);
            if (adminPermissionNotAllowed.isPresent()) {
                return adminPermissionNotAllowed.get();
            }
            ConfigureMfaResponse response;
            // The four app or push types go to registerMobile, and GRID_PATTERN gets its own
            // response below. Every other type falls to generateSecretKey. Adding a type to this
            // list changes which handler call it gets.
            if (authType == AuthenticationType.MOBILE_AUTHENTICATION ||
                    authType == AuthenticationType.PUSH_NOTIFICATIONS ||
                    authType == AuthenticationType.SOFT_TOKEN ||
                    authType == AuthenticationType.DUO) {
                response = profileMfaHandler.registerMobile(loggedInBearerToken, requestBody);
            } else if (authType == AuthenticationType.GRID_PATTERN) {
                LOGGER.debug("Matching authentication type {}", requestBody.getAuthenticatorType());
                GridPatternResponseForFirstRequest responseForGridPattern = profileMfaHandler.getGridPattern
                        (loggedInBearerToken, requestBody);
                // The grid-pattern branch returns early with SUCCESS and the grid data but no
                // message. It skips the common template built after the if-chain.
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.SUCCESS)
                        .data(responseForGridPattern)
                        .build();
                return ResponseEntity.ok(responseTemplate);
            } else {
                response = profileMfaHandler.generateSecretKey(loggedInBearerToken, requestBody);
            }
            // This template is shared by the registerMobile and generateSecretKey branches. Both
            // return a ConfigureMfaResponse whose own message becomes the template message.
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(response.getMessage())
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error configuring mfa method. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error configuring mfa method. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Turns MFA on for the caller by calling updateMfaForAdminOrEndUser with true. disableMfaAdmin
    // below is identical except that it passes false and returns a different message key.
    @PostMapping(value = "/enable", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> enableMfaAdmin(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            profileMfaHandler.updateMfaForAdminOrEndUser(loggedInBearerToken, true);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.2fa.admin.enabled"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error while enabling MFA for Admin. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error while enabling MFA for Admin. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Counterpart of enableMfaAdmin: the same handler call with false and the same error handling.
    @PostMapping(value = "/disable", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> disableMfaAdmin(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            profileMfaHandler.updateMfaForAdminOrEndUser(loggedInBearerToken, false);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.2fa.admin.disabled"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error while disabling MFA for Admin. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error while disabling MFA for Admin. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Returns the per-customer transaction data that profileMfaHandler.getTransactions builds from
    // the token's customer id alone. The end user is not passed.
    @GetMapping(value = "/transactions", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> smsAndEmailTransactions(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            TransactionsAPIResponse response = profileMfaHandler.getTransactions(loggedInBearerToken.getCustomerId());
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.user.transactions.fetched"))
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error fetching SMS and EMAIL transaction limits. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error fetching SMS and EMAIL transaction limits. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }



    // Returns the customer's stored integration details. A null result still gives HTTP 200, with
    // status FAILED and the not-integrated message. A found record gives SUCCESS, with a message
    // that is the text form of StatusCode.SUCCESS produced by String.valueOf.
    @GetMapping(value = "/duo-details", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> duoDetails(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            DuoIntegrationDetails response = duoIntegrationHandler.
                    getDuoIntegrationDetailsByCustomerID(loggedInBearerToken.getCustomerId());
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(response == null ? StatusCode.FAILED : StatusCode.SUCCESS)
                    .message(String.valueOf(response == null ?
                            Messages.getMessage("error.duo.not.integrated") : StatusCode.SUCCESS))
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error fetching DUO integration details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error fetching DUO integration details. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Saves or updates the customer's integration settings. The customer id from the token
    // overwrites any value in the body before validation, so the caller's own customer is the one
    // written.
    @PostMapping(value = "/duo-details", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> saveOrUpdateDuoIntegrationDetails(
            HttpServletRequest httpRequest,@Valid @RequestBody DuoIntegrationDetails requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            requestBody.setCustomerId(loggedInBearerToken.getCustomerId());
            // The three settings must be non-empty. isEmpty lets whitespace-only values through,
            // unlike the isBlank checks elsewhere in this class.
            if (StringUtils.isEmpty(requestBody.getApiHostname())
                    || StringUtils.isEmpty(requestBody.getIntegrationKey())
                    || StringUtils.isEmpty(requestBody.getSecretKey())) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            String response = duoIntegrationHandler.saveOrUpdateDuoIntegrationDetails(requestBody);
            // The handler reports its outcome as a string. Only "success" in any letter case, such
            // as "Success" or "SUCCESS", gives status SUCCESS; any other string gives FAILED with
            // that string as the message. On this path the HTTP status is always 200.
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StringUtils.equalsIgnoreCase(response, "success") ? StatusCode.SUCCESS : StatusCode.FAILED)
                    .message(response)
                    .data(requestBody)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error saving DUO integration details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error saving DUO integration details. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Lists the caller's registered WebAuthn credentials by customer id and end-user id, wrapped
    // through the ResponseTemplate single-argument constructor.
    @GetMapping(value = "/web-authn-devices", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> getWebAuthnList(HttpServletRequest httpRequest) {
        try {
            final LoggedInBearerToken token = new LoggedInBearerToken
                    (httpRequest.getHeader("Bearer"));
            LOGGER.debug("Fetching Web Authentication List for customer with customerID:{}", token.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(endUserWebauthnHandler.getWebauthnCredentialsList
                    (
                            token.getCustomerId(), token.getEnduserId())));
        } catch (SystemException | BusinessException e) {
            // Both exception types are read through IErrorCode to get their error code. Its HTTP
            // status is written both into the body's statusCode and into the response status.
            LOGGER.error("Error fetching Web Authentication List. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(((IErrorCode) e).getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status
                    (((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error fetching Web Authentication List. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    // Configures push notification as a method. Only the authenticator type is checked before
    // profileMfaHandler.configureMicrosoftPush receives the whole token and body. The email logged
    // first is the body's value, not the token's.
    @PostMapping(value = "/microsoft-push", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> configureMicrosoftPush(HttpServletRequest httpRequest,
                                                                      @RequestBody RegisterMfaRequest requestBody) {
        try {
            LOGGER.info("Configuring Microsoft Push Notification for user: {}", requestBody.getEmail());
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            if (requestBody.getAuthenticatorType().isEmpty()) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.required.fields"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            profileMfaHandler.configureMicrosoftPush(loggedInBearerToken, requestBody);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("Microsoft Push Notification Configured Successfully"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error updating mfa method details. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error updating mfa method details. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Starts an authentication challenge on behalf of an authorized caller. The wildcard return
    // type is needed because the body differs by branch: a plain text string on 403, a JSON string
    // on 200 and an ErrorResponse on 500.
    @PostMapping(value = "/microsoft-push/auth/challenge", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> callChallengeUser(@RequestBody AuthnChallengeRequest request,
                                               HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // Authorization is decided by profileMfaHandler from both the raw request and the
            // token. It runs before the request object is changed or the challenge is started.
            if (!profileMfaHandler.isUserAuthorized(httpRequest, loggedInBearerToken)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }
            // The device name is always replaced by details read from the HTTP request. The three
            // transaction fields are only filled when blank. For example, type null, identifier ""
            // and name "Login" become "API", the request's ipAddress and "Login".
            request.setDeviceName(Utility.getDeviceDetails(httpRequest));
            if (StringUtils.isBlank(request.getTransactionType()))
                request.setTransactionType("API");
            if (StringUtils.isBlank(request.getTransactionIdentifier()))
                request.setTransactionIdentifier(request.getIpAddress());
            if (StringUtils.isBlank(request.getTransactionName()))
                request.setTransactionName("API Challenge");
            // The challenge runs under an ActorDetails labelled with the path "/auth/challenge".
            AuthnResponse response = authenticationAPIHandler.challengeUser(request, new ActorDetails("/auth/challenge"));
            LOGGER.debug("Microsoft Push Challenge User API response: {}", response);
            // The response is serialised to a String by a new default-configured ObjectMapper on
            // every call. It is sent with an explicit JSON content type, so the client gets the
            // same JSON the mapper produced.
            String responseString = new ObjectMapper().writeValueAsString(response);
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(responseString);
        } catch (Exception e) {
            // One catch handles every exception, BusinessException included. Every failure becomes
            // a 500 with a fixed ErrorResponse message, and the cause appears only in the log.
            LOGGER.error("Error calling challengeUser API: {}", e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "Error calling challengeUser API.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(errorResponse);
        }
    }

    // Returns the state of a challenge started by callChallengeUser, after the same authorization
    // check. No request fields are defaulted here, and the reply is serialised in the same way.
    @PostMapping(value = "/microsoft-push/auth/auth-status", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> callGetAuthStatus(@RequestBody AuthnStatusRequest request,
                                               HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            if (!profileMfaHandler.isUserAuthorized(httpRequest, loggedInBearerToken)) {
                return ResponseEntity.status(HttpStatus.FORBIDDEN)
                        .contentType(MediaType.TEXT_HTML)
                        .body("You are not authorized to perform this operation.");
            }
            AuthnResponse response = authenticationAPIHandler.getAuthStatus(request);
            LOGGER.debug("Microsoft Push Auth-Status API response: {} ", response);
            String responseString = new ObjectMapper().writeValueAsString(response);
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .body(responseString);
        } catch (Exception e) {
            LOGGER.error("Error calling getAuthStatus API: {}", e.getMessage(), e);
            ErrorResponse errorResponse = new ErrorResponse(StatusCode.ERROR, "Error calling getAuthStatus API.");
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(errorResponse);
        }

    }

    // Updates one WebAuthn device's configuration, as given by the @Valid body, under the token's
    // customer id, and returns the handler's result wrapped in a template.
    @PutMapping(value = "/web-authn-devices", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> updateWebAuthn(HttpServletRequest httpRequest,
                                            @RequestBody @Valid WebauthnDevices webAuthnDeviceConfigurationRequest) {
        try {
            final LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            LOGGER.debug("Updating Web Authentication Device configuration " +
                    "for customer with customerID:{}", token.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(endUserWebauthnHandler.updateWebauthnCredentials(
                    token.getCustomerId(), webAuthnDeviceConfigurationRequest)));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error Updating Web Authentication Device configuration. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(((IErrorCode) e).getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status
                    (((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error Updating Web Authentication Device configuration. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Deletes one WebAuthn credential named by the "uuid" key of a JSON object body. Jackson
    // converts the value into a UUID before this method runs. When the key is absent, body.get
    // returns null, and that null is passed to the handler as is.
    @DeleteMapping(value = "/web-authn-devices", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> deleteWebAuthn(HttpServletRequest httpRequest,
                                                           @RequestBody Map<String, UUID> body) {
        try {
            final UUID uuid = body.get("uuid");
            final LoggedInBearerToken token = new LoggedInBearerToken
                    (httpRequest.getHeader("Bearer"));
            LOGGER.debug("Deleting Web Authentication Device configuration " +
                    "for customer with customerID:{}", token.getCustomerId());
            // The whole token, not only the customer id, goes to the handler together with the
            // UUID. Success answers 204 No Content with no body.
            endUserWebauthnHandler.deleteWebauthnCredentials(token, uuid);
            return ResponseEntity.noContent().build();
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error Deleting Web Authentication Device configuration. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(((IErrorCode) e).getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status
                    (((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error Deleting Web Authentication Device configuration. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // First step of WebAuthn registration: it builds the credential-creation parameters from the
    // request and the token. The parameters are built before the customer-id check and the FIDO2
    // permission check, so a request refused by either check has still called
    // createWebauthnRegisterCredentials.
    @GetMapping(value = "/webauthn-get-credential-params", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> webauthnGetCredentialParams(
            HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            WebAuthnConfiguration webauthnCreateCredentials = endUserWebauthnHandler.
                    createWebauthnRegisterCredentials(httpRequest, loggedInBearerToken);
            Long customerId = loggedInBearerToken.getCustomerId();
            if (customerId == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("invalid.customerid"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).
                        body(responseTemplate);
            }
            // The permission check is fixed to AuthenticationType.FIDO2 because this endpoint
            // serves only that method, whatever the body or query holds.
            Optional<ResponseEntity<ResponseTemplate>> adminPermissionNotAllowed =
                    validateAdminPermission(AuthenticationType.FIDO2, customerId);
            if (adminPermissionNotAllowed.isPresent()) {
                return adminPermissionNotAllowed.get();
            }
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.webauthn.cred.params.success"))
                    .data(webauthnCreateCredentials)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error fetching webauthn create credential params. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error fetching webauthn create credential params. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Second step of WebAuthn registration. The handler validates the browser's credential result
    // against the request and the token, and saves it when valid.
    @PostMapping(value = "/webauthn-credential-details", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> saveWebauthnCredential(HttpServletRequest httpRequest,
                                                                   @RequestBody WebauthnCreateCredentialsResult
                               requestBody) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            WebauthnValidateCredentialsResponse webauthnValidateCredentialsResponse =
                    endUserWebauthnHandler.validateAndSaveWebauthnCredentials
                            (httpRequest, requestBody, loggedInBearerToken);
            // An invalid credential is reported as 400 with the save-error message and no data. A
            // valid one returns the stored device configuration.
            if (!webauthnValidateCredentialsResponse.getIsValidCredential()) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("msg.webauthn.config.saved.error"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(webauthnValidateCredentialsResponse.getWebAuthnDeviceConfigurationResponse())
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.webauthn.config.saved.success"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error while storing webauthn credentials. Errors: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error while storing webauthn credentials. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Stores biometric enrolment data for the caller. Both the ids from the token and a non-empty
    // list of enrolment templates are required, and either failure gives 400 with the same message
    // key.
    @PostMapping(value = "/save-biometric", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> saveBiometric(HttpServletRequest httpRequest, @RequestBody BiometricRequest biometricRequest) {
        LOGGER.debug("/save-biometric");
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            Long userId = loggedInBearerToken.getEnduserId();
            LOGGER.debug("saveBiometric for customerId: {}, userId: {}", customerId, userId);
            if (customerId == null || userId ==null) {
                LOGGER.warn("Missing customerId or userId in bearer token. Cannot proceed with biometric save.");
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.digital.persona"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
        // Check if FMD list is empty
        List<String> enrollFmds = biometricRequest.getEnrollFmds();
        // Null and empty are both rejected: [] gives 400. A list with at least one element passes,
        // whatever its strings contain.
        if (enrollFmds == null || enrollFmds.isEmpty()) {
            LOGGER.debug("FMD list is null or empty");
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(Messages.getMessage("error.digital.persona"))
                    .build();
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
        }
        LOGGER.debug("Received {} FMDs in biometric request", enrollFmds != null ? enrollFmds.size() : 0);
            // The list is saved under the customer id and user id from the token, so a caller can
            // only enrol for itself. The response data is simply true.
            biometricHandler.saveBiometricToken(customerId, userId, enrollFmds);
            LOGGER.info("Biometric credentials saved successfully for customerId {} and userId: {}", customerId, userId);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(true)
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("success.save.digital.persona"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (SystemException e) {
            // Only SystemException is mapped through its error code here. Any other exception goes
            // to the generic catch and becomes InternalServerException. Both log lines include the
            // request object.
            LOGGER.error("SystemException in /save-biometric endpoint for request: {}, Error: {}", biometricRequest, e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(((IErrorCode) e).getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Exception in /save-biometric endpoint for request: {}, Error: {}", biometricRequest, e.getMessage(), e);
            throw new InternalServerException();
        }
    }
    // Generates a new list of security codes for the caller and returns them as data. The user's
    // GUID comes from the EndUser record found by the token's customer id and end-user id.
    @PostMapping(value = "/get-security-codes", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> downloadSecuritycodes(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            Long userId = loggedInBearerToken.getEnduserId();

            if (customerId == null || userId == null) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(Messages.getMessage("error.code.generation"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            EndUser endUser = userHandler.getEndUserById(customerId, userId);
            List<String> securityCodes = securityCodesHandler.
                    generateSecurityCodesforUser(customerId, endUser.getGuid());
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(securityCodes)
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("success.save.backup.code"))
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            // Every BusinessException, whatever its cause, is answered with 403, the
            // admin-disabled message and an empty list as data. No status field is set on this
            // template.
            LOGGER.error("Admin has disabled security codes usage {} , {}", e.getMessage(),e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(Collections.emptyList())
                    .message(Messages.getMessage("error.admin.securitycode.disabled"))
                    .build();
            return ResponseEntity.status(HttpStatus.FORBIDDEN).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error while generating security codes.  Errors: {}", e.getMessage(), e);
            // Unlike most endpoints here, unexpected errors are rethrown as SystemException with
            // SECURITY_CODES_GENERATION_ERROR instead of InternalServerException.
            throw new SystemException("Error while generating security codes",
                    SystemErrorCode.SECURITY_CODES_GENERATION_ERROR);
        }
    }

    // Lists the caller's hardware-token ids. These are looked up by the customer id and primary
    // email of the EndUser record resolved from the token, not by values taken directly from the
    // token.
    @GetMapping(value = "/yubikey/token-ids", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> getYubikeyTokenIds(HttpServletRequest httpRequest) {
        try {
            LOGGER.debug("getYubikeyTokenIds Called");
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
            List<String> yubikeyIds = profileMfaHandler.getHardwareTokenHandler()
                    .getYubikeys(endUser.getCustomerId(), endUser.getPrimaryEmail());
            // An empty list is not an error: it still returns SUCCESS and 200, only with the
            // not-configured message key instead of the success key.
            String messageKey = yubikeyIds.isEmpty() ?
                    "msg.second.factor.yubikey.not.configured" :
                    "msg.second.factor.yubikey.success";
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(200)
                    .message(Messages.getMessage(messageKey))
                    .data(yubikeyIds)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error in getting token ids. Errors: {}",  e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(e.getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error in getting token ids. Errors: {}",  e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Removes one hardware token from the caller and returns the ids that remain. For example,
    // with ids [A, B], unassigning A returns [B]. Unassigning C returns 400 and deletes nothing.
    @PostMapping(value = "/yubikey/unassign", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> getYubikeyTokenIdsAfterDelete(HttpServletRequest httpRequest,
                                                                          @Valid @RequestBody DeleteYubikeyRequest requestBody) {
        try {
            LOGGER.debug("getYubikeyTokenIdsAfterDelete Called");
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            EndUser endUser = userHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
            String tokenId = requestBody.getTokenId();
            // The existence check runs before deleteYubikey, so an unknown token id never reaches
            // the delete call and gets its own 400 message.
            boolean isYubikeyExist = profileMfaHandler.getHardwareTokenHandler().isYubikeyExist(endUser.getCustomerId(), endUser.getPrimaryEmail(),tokenId);
            if(!isYubikeyExist) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .statusCode(400)
                        .message(Messages.getMessage("error.second.factor.yubikey.does.not.exist"))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }
            profileMfaHandler.getHardwareTokenHandler().deleteYubikey(endUser.getCustomerId(), endUser.getPrimaryEmail(), tokenId);
            // The list is read again after the delete, so the response shows the stored state
            // rather than a list edited in memory.
            List<String> yubikeyIds = profileMfaHandler.getHardwareTokenHandler()
                    .getYubikeys(endUser.getCustomerId(), endUser.getPrimaryEmail());
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("msg.second.factor.yubikey.delete.success"))
                    .statusCode(200)
                    .data(yubikeyIds)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error in deleting yubikey. Errors: {}",  e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(e.getErrorCode().getHttpStatusCode())
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error in deleting yubikey. Errors: {}",  e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    /**
     * Generates a one-time backup code for a specified user.
     *
     * <p>The validity period defaults to 60 minutes and can be overridden by the
     * {@code backup.code.validity.minutes} property.
     *
     * <p>Required request body:
     * <ul>
     *   <li>userGuid: String - The unique GUID of the user for whom to generate the backup code</li>
     * </ul>
     *
     * <p>Returns:
     * <ul>
     *   <li>code: String - The generated one-time backup code</li>
     *   <li>validityMinutes: Integer - Duration in minutes for which the code is valid</li>
     * </ul>
     *
     * <p>Error responses:
     * <ul>
     *   <li>400 BAD_REQUEST - Missing required fields (customerId or userGuid)</li>
     *   <li>400 BAD_REQUEST - User not found or business error</li>
     *   <li>500 INTERNAL_SERVER_ERROR - Unexpected error during code generation</li>
     * </ul>
     *
     * @param httpRequest HTTP request containing the bearer token
     * @param request Request body containing the userGuid
     * @return ResponseEntity with the generated backup code and validity period, or error response
     */
    @PostMapping(value = "/generate-backup-code", consumes = MediaType.APPLICATION_JSON_VALUE,
            produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> generateBackupCode(
            HttpServletRequest httpRequest,
            @Valid @RequestBody GenerateBackupCodeRequest request) {
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            String userGuid = request.getUserGuid();
            // The customer id comes from the token and the user GUID from the body. A missing id
            // or a blank GUID gives 400 with status ERROR through buildErrorResponse.
            if (customerId == null || StringUtils.isBlank(userGuid)) {
                return buildErrorResponse("Missing customerId or userGuid", HttpStatus.BAD_REQUEST);
            }
            // The user is looked up under the caller's customer id. A null result ends the request
            // with 400 before any code is generated.
            EndUser endUser = userHandler.getEndUserByGuid(customerId, userGuid);
            if (endUser == null) {
                return buildErrorResponse("User not found", HttpStatus.BAD_REQUEST);
            }
            // The code is generated before the validity period is read, so validityMinutes is only
            // reported in the response and is never passed to generateOneTimeBackupCode.
            String backupCode = profileMfaHandler.generateOneTimeBackupCode(loggedInBearerToken, userGuid);
            // Validity in minutes, overridable by property
            int validityMinutes = 60;
            // The property is trimmed and parsed. " 30 " gives 30, while a blank or missing value
            // keeps 60. "abc" throws NumberFormatException, which is caught here and also keeps
            // 60. Any integer, zero or negative included, is used as parsed.
            try {
                String configuredTime = PropertiesRegistry.getProperty("backup.code.validity.minutes");
                if (StringUtils.isNotBlank(configuredTime)) {
                    validityMinutes = Integer.parseInt(configuredTime.trim());
                }
            } catch (Exception e) {
                LOGGER.debug("Could not parse backup.code.validity.minutes property, using default: {}", e.getMessage());
            }

            // The data is a plain map with exactly two keys: "code" holds the string and
            // "validityMinutes" holds the int.
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("code", backupCode);
            responseData.put("validityMinutes", validityMinutes);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(responseData)
                    .status(StatusCode.SUCCESS)
                    .message("Backup code generated successfully")
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            // Every BusinessException is answered with 400 regardless of its error code, unlike
            // most endpoints in this class. Unexpected errors get a 500 body here instead of a
            // thrown exception.
            LOGGER.error("Business error generating one-time backup code: {}", e.getMessage(), e);
            return buildErrorResponse(e.getMessage(), HttpStatus.BAD_REQUEST);
        } catch (Exception e) {
            LOGGER.error("Error generating one-time backup code: {}", e.getMessage(), e);
            return buildErrorResponse("Internal server error", HttpStatus.INTERNAL_SERVER_ERROR);
        }
    }
    /**
     * Handle adding grid pattern
     *
     * @param patternRegisteredGrid the pattern to be stored
     *
     * @return the final response
     */
    @PostMapping(value = "/add-grid-pattern", produces = {MediaType.APPLICATION_JSON_VALUE})
    public ResponseEntity<ResponseTemplate> addGridPattern(HttpServletRequest httpRequest,@RequestBody PatternRegisterResponse patternRegisteredGrid) {
        // Stores a new grid pattern for the caller. The customer id and user id from the token
        // overwrite any values in the body before the handler sees it.
        try {
            LoggedInBearerToken loggedInBearerToken =
                    new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            patternRegisteredGrid.setCustomerId(loggedInBearerToken.getCustomerId());
            patternRegisteredGrid.setUserId(loggedInBearerToken.getEnduserId());
            // The handler returns a pair: the left value is a StatusCode constant name, and the
            // right value is a message used as both data and message. A left value that matches no
            // constant makes valueOf throw. No BusinessException catch exists here, so every
            // failure becomes InternalServerException.
            Pair<String, String> status = profileMfaHandler.addNewPatternForUser(patternRegisteredGrid);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .data(status.getRight())
                    .status(StatusCode.valueOf(status.getLeft()))
                    .message(status.getRight())
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (Exception e) {
            LOGGER.error("Error while storing grid pattern. Errors: {}",  e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    // Reports whether the caller has this kind of MFA configured, using the token's customer id
    // and end-user id.
    @GetMapping(value = "/check-rsa-mfa", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> checkRsaMfa(HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            String response = rsaHandler.checkIfMfaIsConfigured(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId());
            // Only the exact, case-sensitive string "SUCCESS" counts as configured. "success", any
            // other text, and null all give status FAILED with the message "FAILED". HTTP is 200
            // either way, so clients must read the status field.
            if (!"SUCCESS".equals(response)) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .status(StatusCode.FAILED)
                        .message(StatusCode.FAILED.toString())
                        .build();
                return ResponseEntity.ok(responseTemplate);
            }

            // RSA MFA is configured
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .data(response)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Error checking RSA MFA configuration. Errors: {}", e.getMessage(), e);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();

            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);

        } catch (Exception e) {
            LOGGER.error("Error occurred while checking RSA MFA configuration", e);
            throw new InternalServerException();
        }
    }

    // Used only by generateBackupCode. It sets status ERROR rather than FAILED, with the given
    // message and HTTP status, and no data.
    private ResponseEntity<ResponseTemplate> buildErrorResponse(String message, HttpStatus status) {
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.ERROR)
                .message(message)
                .build();
        return ResponseEntity.status(status).body(responseTemplate);
    }
}
