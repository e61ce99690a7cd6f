package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.PasswordResetOptionsResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResetPasswordContext;
import com.lanvirio.mobileauth.otp.api.dto.ResetPasswordRequest;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.Validate2faRequest;
import com.lanvirio.mobileauth.otp.business.BlockedUsersHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.AmbiguousMessageException;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Handler for end user forgot password API operations.
 * This class handles the API-based password reset functionality for end users.
 *
 */
@Service
public class EndUserForgotPasswordAPIHandler {
    private static final Logger LOGGER = LogManager.getLogger(EndUserForgotPasswordAPIHandler.class.getName());

    @Setter
    @Getter
    private CustomerHandler customerHandler;

    @Setter
    @Getter
    private EndUserHandler endUserHandler;
    
    @Setter
    @Getter
    private CustomerRebrandingPreferencesHandler brandingHandler;
    
    @Setter
    @Getter
    private CustomerActionTypesHandler customerActionTypesHandler;
    
    @Setter
    @Getter
    private UserRolesHandler userRolesHandler;
    
    @Setter
    @Getter
    private UserCapabilitiesHandler userCapabilitiesHandler;
    
    @Setter
    @Getter
    private BlockedUsersHandler blockedUsersHandler;
    
    @Setter
    @Getter
    private IdpAuthenticationHandler idpAuthenticationHandler;
    
    @Setter
    @Getter
    private PasswordPolicyHandler passwordPolicyHandler;
    
    @Setter
    @Getter
    private UserTransactionsHandler userTransactionsHandler;
    
    @Setter
    @Getter
    private EndUserMfaHandler endUserMfaHandler;

    /** Masked placeholder for email when message is ambiguous */
    private static final String MASKED_EMAIL_PLACEHOLDER = "***@***";
    
    /** Masked placeholder for phone when message is ambiguous */
    private static final String MASKED_PHONE_PLACEHOLDER = "***-***-****";

    /**
     * Process password reset request for end user.
     * This method handles different password reset methods and performs necessary validations.
     *
     * @param request The password reset request containing user details and selected method
     * @param httpServletRequest HTTP servlet request context
     * @return PasswordResetOptionsResponse containing API response details
     */
    public PasswordResetOptionsResponse processPasswordResetRequest(ResetPasswordRequest request, HttpServletRequest httpServletRequest) {
        LOGGER.info("Reset password request: {}", request);
        // The order matters. The customer must be resolved first, because options, locale and rate
        // limits all depend on the customer id. Request validation runs before the user lookup,
        // and user-level checks run only once a user is found.
        ResetPasswordContext context = validateAndCreatePasswordResetContext(request, httpServletRequest);
        // validateSelectedMethod needs the resolved end user and customer options, so it can only
        // run after the context is built. By then selectedMethod is known to be non-blank, so the
        // switch statements below never see null.
        validateSelectedMethod(request.getSelectedMethod(), context);
        return processPasswordResetByMethod(request.getSelectedMethod(), context);
    }

    /**
     * Validate 2FA in password reset
     */
    public PasswordResetOptionsResponse validate2faForReset(Validate2faRequest request, HttpServletRequest httpServletRequest) {
        LOGGER.info("Validate 2FA in password reset flow: {}", request);

        // The token is the MFA transaction id from the reset-initiation response. It is used both
        // for validation and for the registry lookup below.
        if (StringUtils.isBlank(request.getToken())) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()), BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // Call existing MFA Handler to perform validation
        AuthnResponse authnResponse = endUserMfaHandler.validateMfaChallenge(request, httpServletRequest);

        // Reject the request unless the MFA challenge was validated successfully
        if (authnResponse.getStatus() != AuthnTransactionStatus.SUCCESS) {
            LOGGER.error("MFA validation failed for txId: {}, status: {}, message: {}",
                    request.getToken(), authnResponse.getStatus(), authnResponse.getMessage());
            throw new BusinessException(authnResponse.getMessage(), BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // retrieve the cached request context that holds the original challenge request
        // to extract the username and customer identifier for resolving the end user.
        AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(request.getToken());
        // The cached request is cast to AuthnChallengeRequest. A transaction started with any
        // other request type throws ClassCastException here.
        AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();

        String username = challengeRequest.getUsername();
        // The customer key is parsed as a decimal Long. A non-numeric key throws
        // NumberFormatException.
        Long customerId = Long.valueOf(challengeRequest.getCustomerKey());
        // The user is resolved by the username stored in the challenge, with the same lookup as
        // the reset-initiation flow.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);

        // generate resetToken
        String resetToken = customerActionTypesHandler.insertToken(endUser.getCustomerId(), endUser.getUsername(), ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);

        // authMethod comes from the validated challenge, not from the incoming request.
        return PasswordResetOptionsResponse.builder()
                .status(AdminAPIStatus.SUCCESS)
                .message(Messages.getMessage("forgot.password.2fa.validation.success"))
                .authMethod(challengeRequest.getAuthType())
                .resetToken(resetToken)
                .build();
    }

    /**
     * Set password for user without old password requirement.
     *
     * @param request The password set request containing user details and passwords
     * @return UserAPIResponse containing API response details
     */
    public UserAPIResponse setPasswordUsingToken(ResetPasswordRequest request){
        if (StringUtils.isBlank(request.getToken())) {
            LOGGER.error("Password Token is blank. Invalid Request");
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_TOKEN);
        }


        // Both fields must be non-blank. A blank password or confirmation gets the same mismatch
        // error code and message as two differing values.
        if (!StringUtils.isBlank(request.getPassword()) && !StringUtils.isBlank(request.getConfirmPassword())) {
            if (StringUtils.equals(request.getPassword(), request.getConfirmPassword())) {
                EndUser endUser = customerHandler.updateUserPassword(request.getToken(), request.getPassword());

                // The password is already changed at this point. A failure to end other sessions
                // is logged and swallowed, so the caller still gets a success response.
                try {
                    if (endUser.getUserId() != null) {
                        SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
                    }
                } catch (Exception e) {
                    LOGGER.error("Failed to invalidate sessions for userId: {}", endUser.getUserId(), e);
                }

                return new UserAPIResponse(AdminAPIStatus.SUCCESS, Messages.getMessage("msg.password.update.success"));
            } else {
                LOGGER.error("Your password and confirm password did not match. Please try again.");
                throw new BusinessException(Messages.getMessage("forgot.password.not.match"),
                        BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH);
            }
        } else {
            LOGGER.error("Your password and confirm password did not match. Please try again.");
            throw new BusinessException(Messages.getMessage("forgot.password.not.match"),
                    BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH);
        }
    }

    /**
     * Process password reset based on the selected method.
     *
     * @param selectedMethod The selected password reset method
     * @param context The validated context containing all necessary information
     * @return PasswordResetOptionsResponse containing API response for the specific method
     */
    private PasswordResetOptionsResponse processPasswordResetByMethod(String selectedMethod, 
                                                                      ResetPasswordContext context) {
        CustomerPagesRebrandingPreferences branding = context.getCustomerRebranding();
        
        // Process based on selected method
        switch (selectedMethod) {
            case "ACTIVE 2FA":
                return initiate2FAPasswordResetFlow(context);
                
            case "CONFIGURED 2FA":
                return initiateConfigured2FAPasswordResetFlow(context);
                
            case "OUT OF BAND EMAIL":
                return handleEmailLinkReset(context, branding);

            case "ALTERNATE EMAIL LINK":
                return handleAlternateEmailLinkReset(context, branding);
                
            case "ALTERNATE EMAIL":
                return handleAlternateEmailOtpReset(context);
                
            case "EMAIL":
                return handleEmailOtpReset(context);
                
            case "OUT OF BAND SMS":
                return handlePhoneLinkReset(context, branding);
                
            case "SMS":
                return handlePhoneOtpReset(context);
                
            default:
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_PASSWORD_RESET_METHOD.getDescription()),
                        BusinessErrorCode.INVALID_PASSWORD_RESET_METHOD);
        }
    }

    /**
     * Initiates the MFA-based password reset flow using the user's primary 2FA method.
     */
    private PasswordResetOptionsResponse initiate2FAPasswordResetFlow(ResetPasswordContext context) {
        LOGGER.info("Initiating 2FA password reset flow for user: {} and customerId: {}",
                context.getEndUser().getUsername(), context.getEndUser().getCustomerId());

        // endUser
        EndUser endUser = context.getEndUser();

        // get primary auth type
        String secondFactorAuthTypeString = endUser.getSecondFactorAuthType();
        // ACTIVE 2FA always uses the user's stored second factor type, not anything the request
        // names.
        AuthenticationType primaryAuthType = AuthenticationType.getAuthenticationType(secondFactorAuthTypeString);

        LOGGER.info("Using primary 2FA method: {} for user: {}", primaryAuthType, endUser.getUsername());

        // Generate authentication using primary 2FA method
        return handleMfaPasswordReset(context, primaryAuthType);
    }

    /**
     * Initiates the MFA-based password reset flow using the user-selected 2FA method.
     */
    private PasswordResetOptionsResponse initiateConfigured2FAPasswordResetFlow(ResetPasswordContext context) {
        LOGGER.info("Initiating configured 2FA password reset flow for user: {} and customerId: {}",
                context.getEndUser().getUsername(), context.getEndUser().getCustomerId());

        // get two factor selected method
        String selectedTwoFactorMethod = context.getSelectedTwoFactorMethod();
        // This value was already checked against the user's configured methods in
        // validateConfigured2FAMethod.
        AuthenticationType selectedAuthType = AuthenticationType.getAuthenticationType(selectedTwoFactorMethod);

        // Generate authentication using selected 2FA method
        return handleMfaPasswordReset(context, selectedAuthType);
    }

    /**
     * Handle email link password reset.
     */
    private PasswordResetOptionsResponse handleEmailLinkReset(ResetPasswordContext context, 
                                                      CustomerPagesRebrandingPreferences branding) {
        return handleLinkReset(context, branding,
                EndUser::getPrimaryEmail,
                "OUT OF BAND EMAIL", false, false);
    }

    /**
     * Handle alternate email link password reset.
     */
    private PasswordResetOptionsResponse handleAlternateEmailLinkReset(ResetPasswordContext context,
                                                              CustomerPagesRebrandingPreferences branding) {
        return handleLinkReset(context, branding,
                EndUser::getPrimaryEmail,
                "ALTERNATE EMAIL LINK", true, false);
    }

    /**
     * Handle phone link password reset.
     */
    private PasswordResetOptionsResponse handlePhoneLinkReset(ResetPasswordContext context, 
                                                      CustomerPagesRebrandingPreferences branding) {
        return handleLinkReset(context, branding,
                EndUser::getPrimaryEmail,
                "OUT OF BAND SMS", false, true);
    }
    
    /**
     * Handle phone OTP password reset.
     */
    private PasswordResetOptionsResponse handlePhoneOtpReset(ResetPasswordContext context) {
        return handleOtpReset(context, AuthenticationType.SMS, "SMS");
    }

    /**
     * Handle email OTP password reset.
     */
    private PasswordResetOptionsResponse handleEmailOtpReset(ResetPasswordContext context) {
        return handleOtpReset(context, AuthenticationType.EMAIL, "EMAIL");
    }

    /**
     * Handle Alternate Email OTP password reset.
     */
    private PasswordResetOptionsResponse handleAlternateEmailOtpReset(ResetPasswordContext context) {
        return handleOtpReset(context, AuthenticationType.ALTERNATE_EMAIL, "ALTERNATE EMAIL");
    }

    /**
     * Handle link-based password reset (Email or Phone).
     */
    private PasswordResetOptionsResponse handleLinkReset(ResetPasswordContext context, 
                                                        CustomerPagesRebrandingPreferences branding,
                                                        Function<EndUser, String> contactExtractor,
                                                        String resetMethod,
                                                        boolean isAlternateEmail,
                                                        boolean isPhone) {
        EndUser endUser = context.getEndUser();
        
        // Insert password reset token
        String tokenId = insertPasswordResetToken(endUser);
        
        // Extract contact from end user
        String contact = contactExtractor.apply(endUser);
        
        // Send password reset link
        if (isPhone) {
            customerHandler.sendUserPasswordResetLink(endUser.getCustomerId(), contact,
                    tokenId, branding.getCompanyName(), Boolean.TRUE);
        } else {
            // For the alternate-email link, the extractor still supplies the primary email, and
            // isAlternateEmail is passed to this overload as a separate flag.
            customerHandler.sendUserPasswordResetLink(endUser.getCustomerId(), contact,
                    tokenId, isAlternateEmail, branding.getCompanyName());
        }

        return PasswordResetOptionsResponse.builder()
                .status(AdminAPIStatus.SUCCESS)
                .message(getResetMessage(resetMethod, endUser, false, context.getPreferredLocale()))
                .build();
    }

    /**
     * Handle MFA-based password reset (KBA, Soft Token, Mobile Authentication, etc.)
     */
    private PasswordResetOptionsResponse handleMfaPasswordReset(ResetPasswordContext context,
                                                                AuthenticationType authType) {
        EndUser endUser = context.getEndUser();

        // generate authentication transaction id
        AuthnResponse authnResponse = endUserMfaHandler.initiateMfaChallenge(endUser, authType, "FORGOT_PASSWORD", context.getHttpRequest(), context.getPreferredLocale());

        // generate response
        PasswordResetOptionsResponse.PasswordResetOptionsResponseBuilder responseBuilder = PasswordResetOptionsResponse.builder()
                .status(AdminAPIStatus.SUCCESS)
                .message(authnResponse.getMessage())
                .authMethod(authType.getType())
                .txId(authnResponse.getTxId());

        // Add authType-specific data
        addAuthTypeSpecificData(responseBuilder, authType, authnResponse, endUser);

        return responseBuilder.build();
    }

    /**
     * Handle OTP-based password reset (SMS, Email, Alternate Email)
     */
    private PasswordResetOptionsResponse handleOtpReset(ResetPasswordContext context,
                                                        AuthenticationType authType,
                                                        String authMethod) {
        EndUser endUser = context.getEndUser();
        
        // OTP and transaction id will be generated
        AuthnResponse authnResponse = endUserMfaHandler.initiateMfaChallenge(endUser, authType,
                "FORGOT_PASSWORD", context.getHttpRequest(), context.getPreferredLocale());
        
        // A non-success status becomes ERROR_OTP_NOT_SEND. handleMfaPasswordReset, by contrast,
        // returns SUCCESS with whatever message and txId the MFA handler produced.
        if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
            return PasswordResetOptionsResponse.builder()
                    .status(AdminAPIStatus.SUCCESS)
                    .txId(authnResponse.getTxId())
                    .authMethod(authMethod)
                    .message(authnResponse.getMessage())
                    .build();
        } else {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.ERROR_OTP_NOT_SEND.getDescription()),
                    BusinessErrorCode.ERROR_OTP_NOT_SEND);
        }
    }


    /**
     * Insert password reset token for end user.
     */
    private String insertPasswordResetToken(EndUser endUser) {
        // All link flows and the 2FA validation path share this action type and the argument 24.
        return customerActionTypesHandler.insertToken(endUser.getCustomerId(), endUser.getUsername(),
                ActionType.USER_PASSWORD_RESET_LINK.getActionType(),
                24);
    }
    
    /**
     * Validate password reset request based on method and configuration.
     *
     * @param request The password reset request
     * @param customerOptions Customer options configuration
     * @throws BusinessException if validation fails
     */
    private void validatePasswordResetRequest(ResetPasswordRequest request, HashMap<String, String> customerOptions) {
        if (StringUtils.isBlank(request.getSelectedMethod())) {
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        String method = request.getSelectedMethod();

        // ACTIVE 2FA and CONFIGURED 2FA count as email-based here. They need a username, and they
        // reject any phone value. Any method outside both lists is refused before a user is looked
        // up.
        if (isPhoneBasedResetMethod(method)) {
            validatePhoneBasedPasswordResetRequest(request, customerOptions);
        } else if (isEmailBasedResetMethod(method)) {
            validateEmailBasedPasswordResetRequest(request);
        } else {
            LOGGER.error("Invalid password reset method: {}", method);
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * Validates phone-based password reset requests (SMS or phone link).
     *
     * @param request         The password reset request containing user details and selected method
     * @param customerOptions Customer configuration options used to check if phone login is enabled
     * @throws BusinessException if phone is missing or invalid when phone login is enabled,
     *                           or if username/email is blank when phone login is not enabled
     */
    private void validatePhoneBasedPasswordResetRequest(ResetPasswordRequest request,
                                                        HashMap<String, String> customerOptions) {
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, customerOptions)) {
            // With phone login on, only the phone format is checked and username may be blank.
            // With it off, the username is required and the phone is not checked.
            if (!Utility.isvalidPhone(request.getPhone())) {
                LOGGER.error(
                        "Phone number is not in valid format for password reset method: {} for endUser: {}",
                        request.getSelectedMethod(), request.getUsername());
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_PHONE.getDescription()),
                        BusinessErrorCode.INVALID_PHONE);
            }
        } else if (StringUtils.isBlank(request.getUsername())) {
            LOGGER.error("Username or Email is blank for password reset method: {} for endUser: {}",
                    request.getSelectedMethod(), request.getUsername());
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_USERNAME_OR_PHONE.getDescription()),
                    BusinessErrorCode.INVALID_USERNAME_OR_PHONE);
        }
    }

    /**
     * Validates email-based password reset requests (ACTIVE 2FA, OUT OF BAND EMAIL, ALTERNATE EMAIL LINK,
     * ALTERNATE EMAIL, EMAIL, and CONFIGURED 2FA).
     *
     * @param request The password reset request containing user details and selected method
     * @throws BusinessException if username is blank or phone is provided for email-based reset methods
     */
    private void validateEmailBasedPasswordResetRequest(ResetPasswordRequest request) {
        // Ensures username is provided.
        if (StringUtils.isBlank(request.getUsername())) {
            LOGGER.error("Username is blank for password reset method: {} for endUser: {}",
                    request.getSelectedMethod(), request.getUsername());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // Ensures phone is not provided (email-based methods should not include phone)
        if (StringUtils.isNotBlank(request.getPhone())) {
            LOGGER.error("Phone number is not allowed for password reset method: {} for endUser: {}",
                    request.getSelectedMethod(), request.getUsername());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }
    
    /**
     * Validate password reset request and create context.
     * This method performs all necessary validations and returns context for further processing.
     *
     * @param request The password reset request
     * @param httpRequest HTTP servlet request for IP validation
     * @return ResetPasswordContext containing all necessary information for further processing
     * @throws BusinessException if validation fails
     */
    private ResetPasswordContext validateAndCreatePasswordResetContext(ResetPasswordRequest request,
                                                                       HttpServletRequest httpRequest) {
        CustomerPagesRebrandingPreferences customerRebranding = null;
        Long customerId = null;

        // Method 1: Extract customerId from API request URL
        String requestURL = httpRequest.getRequestURL().toString();
        // The customer is taken from branding matched to the request URL first. The username is
        // used only when no branding matches.
        customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(requestURL);
        if (customerRebranding != null) {
            customerId = customerRebranding.getCustomerId();
            LOGGER.debug("Extracted customerId: {} from URL: {}", customerId, requestURL);
        }

        // Method 2: If URL extraction failed, extract customerId from username
        if (customerId == null) {
            LOGGER.debug("URL extraction failed, extracting customer from username: {}", request.getUsername());
            // Not found is signalled by a customer with a null id, not by a null customer.
            Customer customer = customerHandler.getCustomerByUsername(request.getUsername(), false);
            
            if (customer.getId() == null) {
                LOGGER.error("Customer not found for username: {}", request.getUsername());
                // No customer is known yet, so the locale is fixed to English. The message is the
                // ambiguous form, which uses placeholders and reads no user data. That is why null
                // can be passed for the end user.
                throw new AmbiguousMessageException(getResetMessage(request.getSelectedMethod(), null, true, Locale.ENGLISH),
                        BusinessErrorCode.INVALID_QUERY_PARAMETER);
            }
            
            customerId = customer.getId();
            customerRebranding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        }

        // Get customer options
        HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);

        // Get customer details and determine preferred locale for localized error messages
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
        // The locale needs the customer record and options, so it is computed after both are
        // loaded. Every later user-facing message uses it.
        Locale preferredLocale = LocaleUtils.determinePreferredLocale(request.getPreferredLocale(), customer, customerOptions);

        // Check transaction limits
        String rateLimitCheck = verifyRemainingEmailTransactions(customerId, request.getUsername(),
                customerOptions, httpRequest, preferredLocale);
        // An empty string means the email limit was not reached. Any text is the localized limit
        // message, which is passed through as the exception message.
        if (StringUtils.isNotBlank(rateLimitCheck)) {
            throw new BusinessException(rateLimitCheck, BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }

        // validate password reset request
        validatePasswordResetRequest(request, customerOptions);

        // Validate transaction limits
        validateTransactionLimits(customerId, request.getUsername(), httpRequest, customerOptions);

        // get end user configuration
        EndUser endUser = getEndUserInPasswordReset(request, customerId, customerOptions, preferredLocale);

        // check if phone login is enabled
        boolean phoneLoginEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, customerOptions);

        // check if phone method is selected and phone login is enabled
        if (phoneLoginEnabled && isPhoneBasedResetMethod(request.getSelectedMethod()) && !StringUtils.equals(request.getPhone(), endUser.getPrimaryPhone())) {
            throw new AmbiguousMessageException(getResetMessage(request.getSelectedMethod(), endUser, true, preferredLocale),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // Validate user's configured methods
        validateUserConfiguration(endUser, request.getSelectedMethod(), preferredLocale, phoneLoginEnabled);

        // Validate user role and capabilities
        validateUserRoleAndCapabilities(endUser);

        // Validate user is blocked or disabled
        validateUserBlockingAndDisabledStatus(endUser, customerId, httpRequest, customerOptions);

        // create password reset context
        return ResetPasswordContext.builder()
                .endUser(endUser)
                .customerRebranding(customerRebranding)
                .customerOptions(customerOptions)
                .httpRequest(httpRequest)
                .preferredLocale(preferredLocale)
                .selectedTwoFactorMethod(request.getSelectedTwoFactorMethod())
                .build();
    }

    /**
     * Get end user based on customer configuration and ensure user exists.
     *
     * @param request         The password reset request containing username/phone and selected method
     * @param customerId      The customer ID
     * @param customerOptions Customer configuration options
     * @param preferredLocale Locale used for ambiguous error messages when the user is not found
     * @return EndUser object
     * @throws AmbiguousMessageException if user is not found
     */
    private EndUser getEndUserInPasswordReset(ResetPasswordRequest request,
                                              Long customerId,
                                              HashMap<String, String> customerOptions,
                                              Locale preferredLocale) {
        EndUser endUser;
        boolean phoneMethod = isPhoneBasedResetMethod(request.getSelectedMethod());
        boolean phoneLoginEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, customerOptions);

        // Fetch user based on phone or username lookup
        if (phoneMethod && phoneLoginEnabled){
            // The phone is used as the lookup key only when the method is phone-based and phone
            // login is enabled. SMS requests without phone login are resolved by username.
            endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, request.getPhone(), false);
        } else {
            endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, request.getUsername(), false);
        }

        // Ensure a valid user is found; otherwise throw ambiguous message
        return Optional.ofNullable(endUser).filter(user -> user.getUserId() != null).orElseThrow(() -> new AmbiguousMessageException(
                getResetMessage(request.getSelectedMethod(), endUser, true, preferredLocale), BusinessErrorCode.ENDUSER_NOT_FOUND));
    }

    /**
     * Validates whether the selected password reset method is enabled for the given customer.
     * Maps the selected method to its corresponding {@code CustomerOptionType} and ensures it is configured.
     *
     * @param selectedMethod The selected password reset method to validate
     * @param context        Password reset context containing end user, customer ID, and configuration options
     * @throws BusinessException if the selected method is invalid or not enabled for the customer
     */
    private void validateSelectedMethod(String selectedMethod, ResetPasswordContext context) {
        Map<String, String> customerOptions = context.getCustomerOptions();
        Long customerId = context.getEndUser().getCustomerId();

        // Each reset method is accepted only when its own customer option is set, except for the
        // email-link fallback and CONFIGURED 2FA, which does its own checks.
        switch (selectedMethod) {
            case "ACTIVE 2FA":
                // Password reset through active two-factor authentication (2FA)
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA, customerOptions)) {
                    LOGGER.error("Password reset via Active 2FA is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "OUT OF BAND SMS":
                // Password reset via SMS link (out-of-band phone-based reset)
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE, customerOptions)) {
                    LOGGER.error("Password reset via phone link is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "SMS":
                // Password reset via SMS OTP (phone-based reset)
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE, customerOptions)) {
                    LOGGER.error("Password reset via phone OTP is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "EMAIL":
                // Password reset via email OTP (primary email-based authentication flow)
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_EMAIL_OTP, customerOptions)) {
                    LOGGER.error("Password reset via Email OTP is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "ALTERNATE EMAIL LINK":
                // Password reset using alternate email link
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL, customerOptions)) {
                    LOGGER.error("Password reset via alternate email link is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "ALTERNATE EMAIL":
                // Password reset using alternate email OTP
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL_OTP, customerOptions)) {
                    LOGGER.error("Password reset via alternate email OTP is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "OUT OF BAND EMAIL":
                // Password reset via email link; also allowed when no reset method is configured at all
                if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_EMAIL_LINK, customerOptions)
                        && !isNoPasswordResetMethodConfigured(customerOptions)) {
                    LOGGER.error("Password reset via Email Link is not configured for customerId: {}", customerId);
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                            BusinessErrorCode.INVALID_QUERY_PARAMETER);
                }
                break;

            case "CONFIGURED 2FA":
                // Password reset via one of the user's configured two-factor authentication methods
                validateConfigured2FAMethod(context);
                break;

            default:
                // Invalid or unsupported password reset method
                LOGGER.error("Invalid password reset method selected for customerId: {}", customerId);
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                        BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }
    /**
     * Get Success response message based on the selected password reset method and end user details.
     *
     * @param resetMethod     The selected password reset method
     * @param endUser         The end user object
     * @param isAmbiguous     Flag to indicate if the response should use masked messages
     * @param preferredLocale Locale to use for localized messages
     * @return Localized success message for the password reset method
     */
    private String getResetMessage(String resetMethod, EndUser endUser, boolean isAmbiguous, Locale preferredLocale) {
        switch (resetMethod) {
            case "ACTIVE 2FA":
            case "OUT OF BAND EMAIL":
                // ACTIVE 2FA shares the email-link message and shows the primary email. The masked
                // placeholder is used whenever the message is ambiguous, so endUser may be null in
                // that case.
                String maskedEmail = !isAmbiguous ? Utility.getHiddenEmail(endUser.getPrimaryEmail()) : MASKED_EMAIL_PLACEHOLDER;
                return Messages.getMessage("forgot.password.reset.success.api", preferredLocale).formatted(maskedEmail);
            case "ALTERNATE EMAIL LINK":
                // Both alternate methods show the alternate email, not the primary one.
                maskedEmail = !isAmbiguous ? Utility.getHiddenEmail(endUser.getAlternateEmail()) : MASKED_EMAIL_PLACEHOLDER;
                return Messages.getMessage("forgot.password.reset.success.api", preferredLocale).formatted(maskedEmail);
            case "ALTERNATE EMAIL":
                maskedEmail = !isAmbiguous ? Utility.getHiddenEmail(endUser.getAlternateEmail()) : MASKED_EMAIL_PLACEHOLDER;
                return Messages.getMessage("forgot.password.email.otp.success", preferredLocale).formatted(maskedEmail);
            case "OUT OF BAND SMS":
                String maskedPhone = !isAmbiguous ? Utility.getHiddenPhone(endUser.getPrimaryPhone()) : MASKED_PHONE_PLACEHOLDER;
                // The ambiguous phone messages take no argument and are looked up without the
                // preferred locale. Only the non-ambiguous forms are localized and filled with the
                // masked phone.
                return isAmbiguous ? Messages.getMessage("forgot.password.ambiguous.phone.link.success") : Messages.getMessage("forgot.password.phone.link.success", preferredLocale).formatted(maskedPhone);
            case "SMS":
                maskedPhone = !isAmbiguous ? Utility.getHiddenPhone(endUser.getPrimaryPhone()) : MASKED_PHONE_PLACEHOLDER;
                return isAmbiguous ? Messages.getMessage("forgot.password.ambiguous.phone.otp.success") : Messages.getMessage("forgot.password.phone.otp.success", preferredLocale).formatted(maskedPhone);
            case "EMAIL":
                maskedEmail = !isAmbiguous ? Utility.getHiddenEmail(endUser.getPrimaryEmail()) : MASKED_EMAIL_PLACEHOLDER;
                return Messages.getMessage("forgot.password.email.otp.success", preferredLocale).formatted(maskedEmail);
            default:
                // CONFIGURED 2FA and unknown methods fall here and get this fixed English text,
                // which ignores the locale.
                return "Password reset initiated successfully.";
        }
    }

    /**
     * Validate transaction limits for password reset.
     */
    private void validateTransactionLimits(Long customerId, String username, HttpServletRequest request,
                                                   HashMap<String, String> customerOptions) {
        // The DISABLE_IP_HEADERS flag is turned into a String and parsed back to a Boolean before
        // it is passed to getIpAddress.
        String isIPHeaderOptionEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.DISABLE_IP_HEADERS, customerOptions).toString();
        // Counted under the FORGOT_PASSWORD transaction type. This is the same tag passed when the
        // MFA challenge is started.
        if (!userTransactionsHandler.isTransactionAllowedForIP(customerId,
                Utility.getIpAddress(request, Boolean.valueOf(isIPHeaderOptionEnabled)), username, "FORGOT_PASSWORD")) {
            LOGGER.error("Password reset transaction limit exceeded for user:{} with customer:{}", username, customerId);
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription()),
                    BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
        }
    }
    
    /**
     * Verifies the remaining email transaction limits for a user and customer combination.
     * Validates whether the user has exceeded the allowed email transaction threshold and
     * generates an appropriate error message with time-to-live information if the limit is exceeded.
     * 
     * @param customerId The customer ID associated with the user
     * @param username The username for which email transactions are being validated
     * @param customerOptions Customer-specific configuration options
     * @param httpRequest HTTP servlet request for IP address extraction
     * @param preferredLocale Locale for localized error messages
     * @return Empty string if transaction is allowed, error message with remaining TTL if limit exceeded
     */
    private String verifyRemainingEmailTransactions(Long customerId, String username, HashMap<String, String> customerOptions,
                                                     HttpServletRequest httpRequest, Locale preferredLocale) {
        LOGGER.debug("Verifying remaining email transactions of reset password for user:{} with customer:{}", username, customerId);
        String isIPHeaderOptionEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.DISABLE_IP_HEADERS, customerOptions).toString();
        String clientIp = Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled));

        // The client IP is derived the same way as in validateTransactionLimits and
        // validateUserBlockingAndDisabledStatus. Changing one derivation without the others would
        // make the limits and the block check key on different addresses.
        if (!userTransactionsHandler.validateEmailTransactions(customerId, clientIp, username)) {
            Long remainingExpirationTime = userTransactionsHandler.getRemainingTtl(customerId, clientIp, username);
            // The remaining time from getRemainingTtl is inserted into the message as-is, with no
            // unit conversion.
            return Messages.getMessage("forgot.password.email.sent.limit.exceeded", preferredLocale).formatted(remainingExpirationTime);
        }
        return StringUtils.EMPTY;
    }

    /**
     * Validate user configuration based on selected password reset method.
     * 
     * @param endUser The end user to validate
     * @param selectedMethod The selected password reset method
     * @param preferredLocale Locale for ambiguous messages
     * @param phoneLoginEnabled Whether phone login is enabled
     * @throws AmbiguousMessageException if validation fails
     */
    private void validateUserConfiguration(EndUser endUser, String selectedMethod, Locale preferredLocale, boolean phoneLoginEnabled) {
        boolean isValidConfiguration = true;

        // When phone login is on, phone methods need a valid primary phone. When it is off, SMS
        // and phone-link requests fall to the email branch and need a valid primary email instead.
        // Methods not named here, the two 2FA methods, pass without a contact check.
        if (phoneLoginEnabled && isPhoneBasedResetMethod(selectedMethod)) {
            // For SMS and phone link reset methods, user must have primary phone number
            if (!Utility.isvalidPhone(endUser.getPrimaryPhone())) {
                LOGGER.error("SMS/Phone password reset requested but phone number not configured for user: {} (customerId: {})",
                        endUser.getUsername(), endUser.getCustomerId());
                isValidConfiguration = false;
            } else {
                LOGGER.debug("Phone number configuration validated for user: {}", endUser.getUsername());
            }
        } else if("OUT OF BAND EMAIL".equals(selectedMethod) || "EMAIL".equals(selectedMethod) || (!phoneLoginEnabled && isPhoneBasedResetMethod(selectedMethod))) {
            if (!Utility.isValidEmailAddress(endUser.getPrimaryEmail())) {
                LOGGER.error("Email password reset requested but email not configured for user: {} (customerId: {})",
                        endUser.getPrimaryEmail(), endUser.getCustomerId());
                isValidConfiguration = false;
            } else {
                LOGGER.debug("Email configuration validated for user: {}", endUser.getUsername());
            }
        } else if ("ALTERNATE EMAIL LINK".equals(selectedMethod) || "ALTERNATE EMAIL".equals(selectedMethod)) {
            if (!Utility.isValidEmailAddress(endUser.getAlternateEmail())) {
                LOGGER.error("Alternate Email password reset requested but alternate email not configured for user: {} (customerId: {})",
                        endUser.getPrimaryEmail(), endUser.getCustomerId());
                isValidConfiguration = false;
            }
            else {
                LOGGER.debug("Alternate email configuration validated for user: {}", endUser.getUsername());
            }
        }

        // Any failed contact check ends in the ambiguous message for the selected method. The
        // reply does not show which contact was missing.
        if (!isValidConfiguration) {
            throw new AmbiguousMessageException(getResetMessage(selectedMethod, endUser, true, preferredLocale),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * Validates user role and capabilities to ensure they are authorized to change password.
     *
     * @param endUser endUser whose role authorization is to be validated
     */
    private void validateUserRoleAndCapabilities(EndUser endUser) {
        // get the user role
        UserRoles userRoles = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());

        // Only users whose role is the end-user role are checked against the change-password
        // capability. Other roles pass without a capability lookup.
        if (Role.isEndUser(userRoles.getRole())) {
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities
                    ("END_USER", new ArrayList<>(Collections.singletonList(Role.END_USER.getRole())),
                            endUser.getCustomerId());
            if (!userCapabilitiesMap.get("allow_users_to_change_password").getIsAllowed()) {
                LOGGER.error("User is not authorized to change password: {}", endUser.getUsername());
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),
                        BusinessErrorCode.NOT_AUTHORIZED);
            }
        }
    }

    /**
     * Validates user blocking status and whether the user is disabled for password reset.
     *
     * @param endUser Enduser which needs to be validated
     * @param customerId the user request is mapped to
     * @param httpServletRequest contains request context including IP address
     * @param customerOptions Customer configuration options the provided request's all possible configuration
     */
    private void validateUserBlockingAndDisabledStatus(EndUser endUser, Long customerId,
                                                       HttpServletRequest httpServletRequest,
                                                       HashMap<String, String> customerOptions) {
        // check if user is marked for deletion or blocked
        String isIPHeaderOptionEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.DISABLE_IP_HEADERS,
                customerOptions).toString();

        // A user marked for deletion is refused the same way as a blocked user. Both get
        // ENDUSER_DISABLED.
        if (endUser.getMarkForDeletion() ||
                blockedUsersHandler.checkIfUserIsBlocked(customerId, endUser.getPrimaryEmail(),null,
                        Utility.getIpAddress(httpServletRequest, Boolean.valueOf(isIPHeaderOptionEnabled)))) {
            LOGGER.error("User is blocked for password reset: {}", endUser.getUsername());
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_DISABLED.getDescription()), BusinessErrorCode.ENDUSER_DISABLED);
        }

        // check if user is disabled
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
        // A disabled user may still reset when the customer's password policy allows unlocking
        // through reset. Only the combination of disabled and no unlock-by-reset is refused.
        if (idpAuthenticationHandler.isUserDisabled(customerId, endUser, passwordPolicy) && !passwordPolicy.getUnlockUsingReset()) {
            LOGGER.error("User is disabled for password reset: {}", endUser.getUsername());
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_DISABLED.getDescription()), BusinessErrorCode.ENDUSER_DISABLED);
        }
    }

    /**
     * Determines whether the selected password reset method is a phone-based method.
     * Includes both SMS OTP reset and phone link reset ("OUT OF BAND SMS").
     *
     * @param method The selected password reset method
     * @return {@code true} if the method is phone-based, otherwise {@code false}
     */
    private boolean isPhoneBasedResetMethod(String method) {
        // Exactly these two strings are treated as phone-based. The phone lookup, phone-login
        // checks and contact checks all depend on this list.
        return "OUT OF BAND SMS".equals(method) || "SMS".equals(method);
    }

    /**
     * Determines whether the selected password reset method is an email-based method.
     * Includes email OTP, alternate email OTP, email link, and other email-related reset methods.
     *
     * @param method The selected password reset method
     * @return {@code true} if the method is email-based, otherwise {@code false}
     */
    private boolean isEmailBasedResetMethod(String method) {
        // This list must stay in step with the method switch statements. A method missing here is
        // rejected in validatePasswordResetRequest before it reaches them.
        return "ACTIVE 2FA".equals(method) ||
                "OUT OF BAND EMAIL".equals(method) ||
                "ALTERNATE EMAIL LINK".equals(method) ||
                "EMAIL".equals(method) ||
                "CONFIGURED 2FA".equals(method) ||
                "ALTERNATE EMAIL".equals(method);
    }

    /**
     * Checks whether no password reset method is explicitly enabled in the customer configuration.
     * This represents a fallback when no reset method flags are set, allowing default reset behavior.
     *
     * @param customerOptions The customer configuration options
     * @return true if no password reset method is enabled, otherwise false
     */
    private boolean isNoPasswordResetMethodConfigured(Map<String, String> customerOptions) {
        // Returns true only when every listed reset option is unset. Adding a new reset option
        // type without listing it here would let the email-link fallback stay open while that
        // option is on.
        return Stream.of(
                CustomerOptionType.RESET_PASSWORD_EMAIL_LINK,
                CustomerOptionType.RESET_PASSWORD_LINK_ON_PHONE,
                CustomerOptionType.RESET_PASSWORD_OTP_ONLY_PHONE,
                CustomerOptionType.RESET_PASSWORD_EMAIL_OTP,
                CustomerOptionType.RESET_PASSWORD_VIA_ACTIVE_2FA,
                CustomerOptionType.RESET_PASSWORD_VIA_CONFIGURED_2FA,
                CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL,
                CustomerOptionType.RESET_PASSWORD_ALTERNATE_EMAIL_OTP
        ).noneMatch(option -> CustomerOptionUtils.isOptionSet(option, customerOptions));
    }

    /**
     * Validates Configured 2FA password reset method.
     * Ensures customer is enabled and user has the selected 2FA method configured.
     *
     * @param context The password reset context containing all necessary information
     * @throws BusinessException if validation fails
     */
    private void validateConfigured2FAMethod(ResetPasswordContext context) {
        // check if customer option is set
        if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.RESET_PASSWORD_VIA_CONFIGURED_2FA, context.getCustomerOptions())) {
            LOGGER.error("Password reset via configured 2FA is not configured for customerId: {}",
                    context.getEndUser().getCustomerId());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        } else {
            // Validate selected two factor method and user configuration
            String selectedTwoFactorMethod = context.getSelectedTwoFactorMethod();
            EndUser endUser = context.getEndUser();
            Long customerId = endUser.getCustomerId();

            // The 2FA method is only required for CONFIGURED 2FA. Other methods ignore
            // selectedTwoFactorMethod.
            if (StringUtils.isBlank(selectedTwoFactorMethod)) {
                LOGGER.error("Selected two factor method is required for CONFIGURED_2FA reset method for user: {} (customerId: {})",
                        endUser.getUsername(), customerId);
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                        BusinessErrorCode.INVALID_QUERY_PARAMETER);
            }

            // Validate the selected method is one of the allowed 2FA methods
            AuthenticationType selectedAuthType = AuthenticationType.getAuthenticationType(selectedTwoFactorMethod);
            // Any text that getAuthenticationType maps to NONE is rejected before the user's
            // configured methods are fetched.
            if (selectedAuthType == AuthenticationType.NONE) {
                LOGGER.error("Invalid two factor method selected: {} for user: {} (customerId: {})",
                        selectedTwoFactorMethod, endUser.getUsername(), customerId);
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                        BusinessErrorCode.INVALID_QUERY_PARAMETER);
            }

            // Validate user has actually configured this method
             List<User2FAMethods> allowedMethods = endUserMfaHandler.getConfigured2FAMethodsForUser(endUser);
             // The selected method must equal a configured method's display name exactly,
             // including case. Matching on the enum type alone is not enough.
             boolean isMethodAllowed = allowedMethods.stream().anyMatch(method -> selectedTwoFactorMethod.equals(method.getMethodDisplayName()));

            if (!isMethodAllowed) {
                LOGGER.error("User {} (customerId: {}) is not configured for 2FA method: {} or method is not enabled by admin",
                        endUser.getUsername(), customerId, selectedTwoFactorMethod);
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.INVALID_QUERY_PARAMETER.getDescription()),
                        BusinessErrorCode.INVALID_QUERY_PARAMETER);
            }

            LOGGER.debug("Validated CONFIGURED_2FA method: {} for user: {} (customerId: {})",
                    selectedTwoFactorMethod, endUser.getUsername(), customerId);

        }
    }

    /**
     * Enhances the password reset response with authentication type-specific data required by the frontend.
     * Adds KBA challenge questions for KBA authentication,
     * QR code for mobile authentication,
     * Grid pattern data for grid pattern authentication,
     * WebAuthn challenge for FIDO2 authentication.
     *
     * @param responseBuilder The response builder to add data to
     * @param authType the authentication type in use
     * @param authnResponse response containing authentication-specific data
     * @param endUser the end user initiating the reset
     */
    private void addAuthTypeSpecificData(PasswordResetOptionsResponse.PasswordResetOptionsResponseBuilder responseBuilder,
            AuthenticationType authType,
            AuthnResponse authnResponse,
            EndUser endUser) {
        // At most one branch applies. KBA questions are loaded from the user whatever the
        // challenge returned. For the other types, data is added only when the challenge response
        // carries a non-blank value.
        if (authType == AuthenticationType.KBA) {
            // For KBA, add KBA challenge questions
            List<KbaQuestionAnswer> questions = endUserMfaHandler.getKbaQuestionsForUser(endUser);
            // KBA questions are added even though the challenge message was already set from
            // authnResponse.
            responseBuilder.questions(questions);
        } else if (authType == AuthenticationType.MOBILE_AUTHENTICATION && StringUtils.isNotBlank(authnResponse.getQrCode())) {
            // For mobile authentication, add QR code
            responseBuilder.qrCode(authnResponse.getQrCode());
        } else if (authType == AuthenticationType.GRID_PATTERN && StringUtils.isNotBlank(authnResponse.getGridPattern())) {
            // For grid pattern, add grid pattern data
            responseBuilder.gridPattern(authnResponse.getGridPattern());
        } else if (authType == AuthenticationType.FIDO2 && StringUtils.isNotBlank(authnResponse.getQrCode())) {
            // For FIDO2, add WebAuthn challenge
            responseBuilder.webauthnChallenge(authnResponse.getQrCode());
        }
    }
}
