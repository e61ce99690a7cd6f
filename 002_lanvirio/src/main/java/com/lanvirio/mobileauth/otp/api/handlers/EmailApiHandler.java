package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmtpPreferencesWrapper;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Implements handler to handle APIs to send different types of emails
 *
 * <p>This class is responsible for interacting with the dao to send email of different types.</p>
 */
@AllArgsConstructor
@Service
@Slf4j
public class EmailApiHandler {

    private final EndUserDao endUserDao;
    private final IdpUserOnboardingHandler idpUserOnboardingHandler;
    private final CustomerRebrandingPreferencesHandler brandingHandler;
    private final EndUserHandler endUserHandler;
    private final SMTPHandler smtpHandler;
    private final CustomerHandler customerHandler;
    private final CustomerActionTypesHandler customerActionTypesHandler;
    private final EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    /**
     * Sends email of different types - activation mail, mail with link, mail with password, otp-service-type
     * authenticator qr-code over mail, custom email notification, password reset & impersonation access
     *
     * @param customerId Customer Id of the Customer's Account
     * @param users      UUID List of users in the customer account
     * @param emailType  Type of Email to be sent
     * @param authenticatorType authenticator types - GOOGLE AUTHENTICATOR | MICROSOFT AUTHENTICATOR | AUTHY AUTHENTICATOR
     * @param loggedInEndUserId end user id bound to the logged-in dashboard session
     * @return Response Object
     */
    public ResponseTemplate sendEmail(Long customerId, List<UUID> users, String emailType, String authenticatorType,Long loggedInEndUserId) {
        // The whole flow runs in one try block, so every failure becomes a ResponseTemplate and
        // nothing is thrown to the caller. A BusinessException maps to 400, with its error code's
        // description used as the message key. Anything else maps to 500, for example a null users
        // list or a null emailType reaching the switch.
        log.debug("Send email of type: {} for customer: {}, loggedInEndUserId: {}", emailType, customerId,loggedInEndUserId);
        try {

            // This runs before any lookup, so an empty request fails with EMPTY_USER_LIST without
            // a DAO call.
            checkEmptyUserList(users);

            // This fails only when none of the UUIDs resolve. If some resolve, the others are
            // dropped without notice and only the resolved users are mailed.
            List<EndUser> endUsers = fetchEndUsers(customerId, users);

            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);

            // The two notification types only need addresses, so for them userActivationList stays
            // empty. Every other type, including an unknown one, builds activation records and
            // leaves userEmails empty.
            boolean isNotificationType = new HashSet<>(Arrays.asList
                            ("mfa-activation-email", "email-notification"))
                    .contains(emailType);

            List<String> userEmails = new ArrayList<>();
            List<IdpUserActivation> userActivationList = new ArrayList<>();

            if (isNotificationType) {
                userEmails = endUsers.stream().map(EndUser::getPrimaryEmail).collect(Collectors.toList());
            } else {
                // Password reset and impersonation must reach users who are already IdP-enabled,
                // so only the remaining types drop them. An unrecognised emailType still passes
                // through this filter. It can therefore fail with
                // INVALID_USER_LIST_FOR_ACTIVATION_MAIL before the switch reports
                // INVALID_EMAIL_TYPE.
                if (Boolean.FALSE.equals
                        ("password-reset".equals(emailType)) && Boolean.FALSE.equals("impersonate-user".equals(emailType)))
                    fetchValidUsers(customerId, endUsers);
                userActivationList = endUsers.stream().map(user -> {
                    IdpUserActivation activation = new IdpUserActivation();
                    activation.setEmail(user.getPrimaryEmail());
                    activation.setUsername(user.getUsername());
                    activation.setSendMail(Boolean.TRUE);
                    return activation;
                }).collect(Collectors.toList());
            }

            // This is the default success text; only the impersonation branch replaces it with its
            // own outcome message.
            String message = Messages.getMessage("message.mail.sent.success");
            switch (emailType) {
                case "activation-email" ->
                        idpUserOnboardingHandler.sendActivationMail(customerId, userActivationList, branding);
                case "link-activation-email" ->
                        idpUserOnboardingHandler.sendActivationMailWithLink(customerId, userActivationList, branding);
                case "password-activation-email" ->{
                    idpUserOnboardingHandler.sendActivationMailWithPassword(customerId, userActivationList,branding);
                }
                case "email-notification" -> {

                // A FALSE result means no custom notification template exists, and it is turned
                // into CUSTOM_EMAIL_TEMPLATE_NOT_CONFIGURED, a 400 response.
                if (Boolean.FALSE.equals(smtpHandler.sendBulkEmail(customerId, userEmails, EmailClassType.NON_TRANSACTIONAL))) {
                    log.error("Custom Email Notification template is not configured. Please configure to send email notification.");
                    throw new BusinessException(BusinessErrorCode.CUSTOM_EMAIL_TEMPLATE_NOT_CONFIGURED);
                }
            }
                case "mfa-activation-email" -> {
                // The authenticator type is checked only for this email type; other types ignore
                // it, so it may be null for them.
                validateAuthenticatorType(authenticatorType);
                endUserHandler.bulkSendTotpOverEmail(customerId, userEmails, authenticatorType, branding);
            }
                // One reset token is inserted per user before the link mail, so the mail can carry
                // the token id. A failure partway through leaves earlier users with tokens created
                // and mails already sent.
                case "password-reset" -> userActivationList.forEach(user -> {
                String tokenId = customerActionTypesHandler.insertToken(customerId,
                        user.getUsername(),
                        ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
                customerHandler.sendUserPasswordResetLink(customerId, user.getUsername(), tokenId,
                        Boolean.FALSE, branding.getCompanyName());
            });
                case "impersonate-user" ->{
                    // Only the first resolved user is used; any further UUIDs in the request are
                    // ignored for impersonation.
                    message = sendImpersonationEmailForAccess(customerId, endUsers.get(0), loggedInEndUserId);
                }
                default -> {
                log.error("Invalid email type.");
                throw new BusinessException(BusinessErrorCode.INVALID_EMAIL_TYPE);
                }
            }
            return buildSuccessResponse(message);

        } catch (BusinessException e) {
            log.error("Business exception while sending email", e);
            // The error code's description is passed as a message key and is resolved again in
            // buildErrorResponse.
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);

        } catch (Exception e) {
            log.error("Unexpected error while sending email", e);
            return buildErrorResponse("error.mail.sent.failed", 500);

        }
    }

    /**
     * Removes users whose IdP flag is TRUE, changing the given list in place; a null flag counts
     * as not onboarded. It throws when nobody is left, so activation mails are never sent to an
     * empty list.
     */
    private void fetchValidUsers(Long customerId, List<EndUser> endUsers) {
        log.debug("Fetch valid Users for Customer: {}", customerId);
        endUsers.removeIf
                (endUser -> Boolean.TRUE.equals(endUser.getIdpEnabled()));

        if (endUsers.isEmpty()) {
            log.error("The users selected are already onboarded, Customer: {}", customerId);
            throw new BusinessException(BusinessErrorCode.INVALID_USER_LIST_FOR_ACTIVATION_MAIL);
        }
    }

    /**
     * Decides the impersonation outcome and returns the message to show: pending request, awaiting
     * approval, access already granted, or a newly sent access request mail. Throws when no
     * session user is bound, the session user cannot be found, or both sides are the same user.
     */
    private String sendImpersonationEmailForAccess(Long customerId, EndUser endUser,Long loggedInEndUserId){
        log.trace("Impersonate EndUser - guid: {}, id: {}, username: {}",
              endUser.getGuid(), endUser.getUserId(), endUser.getUsername());

        if (loggedInEndUserId == null) {
            log.error("Logged-in dashboard session has no end user id for customer {}", customerId);
            throw new BusinessException(BusinessErrorCode.REQUIRED_FIELDS_NOT_PROVIDED);
        }

        // Resolve only after we know the caller has a real session binding.
        EndUser associatedUser = endUserHandler.getEndUserById(customerId, loggedInEndUserId);
        // A record without a user id is treated like a missing one, since that id is needed for
        // the same-user check below.
        if (associatedUser == null || associatedUser.getUserId() == null) {
            log.error("Dashboard user for endUserId {} does not exist under customer {}", loggedInEndUserId, customerId);
            throw new BusinessException(BusinessErrorCode.IMPERSONATION_USER_NOT_EXISTS);
        }

        String associatedUserEmail = associatedUser.getPrimaryEmail();

        // This check comes first, so an existing pending request returns the "sent" message even
        // when both sides are the same user. It uses the target's own customer id rather than the
        // customerId argument.
        if (customerHandler.checkIfPendingImpersonationRequests(endUser.getCustomerId(), endUser.getPrimaryEmail(), associatedUserEmail)) {
            return Messages.getMessage("msg.impersonation.email.sent");

        } else if (associatedUser.getUserId().equals(endUser.getUserId())) {
            log.error("User Identifier provided for Impersonated as well as Associated User is same.");
            throw new BusinessException(BusinessErrorCode.IMPERSONATION_SAME_USER);

        } else {
            CustomerActionTypes customerActionTypes = new CustomerActionTypes();
            customerActionTypes.setUsername(endUser.getPrimaryEmail() + ";" + associatedUserEmail);
            customerActionTypes.setCustomerId(customerId);
            customerActionTypes.setActionType(ActionType.USER_IMPERSONATION.getActionType());

            // A TRUE here returns the approval message without sending another mail.
            if(Boolean.TRUE.equals(customerActionTypesHandler.isExpiredToken(customerActionTypes))){
                return Messages.getMessage("msg.impersonation.email.approval");
            } else{
                if (Boolean.TRUE.equals
                        (endUserSharedIdentityHandler.checkIfImpersonationIsAllowed
                                (endUser.getCustomerId(), endUser.getPrimaryEmail(), associatedUser.getPrimaryEmail()))) {
                    // The message format takes the associated address first and the target address
                    // second.
                    return Messages.getMessage("msg.impersonation.user.has.access")
                            .formatted(associatedUser.getPrimaryEmail(), endUser.getPrimaryEmail());

                } else {
                    // A mail is sent only when no request is pending, the token check is not TRUE,
                    // and impersonation is not yet allowed.
                    customerHandler.sendImpersonationMailForAccess(endUser, associatedUser, endUser.getCustomerId());
                    return Messages.getMessage("msg.impersonation.email.approval");
                }
            }
        }
    }


    /**
     * Tests the SMTP configuration of an existing customer
     *
     * <p>Sets the smtp preferences in a connection object. For checking customer's transactional preferences,
     * the isPrimary field in request body should be set to true. Similarly, for non-transactional preferences,
     * isPrimary field should set to false. Sends a mail for testing the SMTP configuration.</p>
     *
     * @param customerId             Customer Id of the Customer's Account
     * @param customerSmtpPreference The configured SMTP preferences
     * @param isPrimary              Flag indicating primary/secondary SMTP preference
     * @return Response Object
     */
    public ResponseTemplate testEmailConfiguration(Long customerId,
                                                   CustomerSmtpPreferencesWrapper customerSmtpPreference,
                                                   Boolean isPrimary) {
        log.debug("Test-configuration email provider API called for customer:{}, isPrimary:{}", customerId, isPrimary);

        String message = Messages.getMessage("message.mail.sent.success");
        try {
            // This is rejected up front because Boolean.TRUE.equals(null) below would otherwise
            // quietly choose the secondary preferences.
            if (isPrimary == null) {
                log.error("isPrimary field is not provided");
                throw new BusinessException(BusinessErrorCode.REQUIRED_FIELDS_NOT_PROVIDED);
            }

            validateSmtpPreferenceRequest(isPrimary, customerSmtpPreference);
            // Both branches are read through getPrimarySmtpServer; isPrimary only chooses which
            // helper builds the configuration.
            SmtpConfiguration prefs = Boolean.TRUE.equals(isPrimary) ? CustomerSmtpConfigurationHelper.getSmtpConfigWithPrimaryPrefs(customerSmtpPreference) :
                    CustomerSmtpConfigurationHelper.getSmtpConfigWithSecondaryPrefs(customerSmtpPreference);
            SMTPConnectionSettings smtpSettings = new SMTPConnectionSettings(prefs.getPrimarySmtpServer());
            // Sends a real test mail to the request's test address. Any failure is reported as a
            // response, not thrown.
            smtpHandler.testSmtpConfiguration(smtpSettings, customerSmtpPreference.getTestEmailAddress(), customerId, isPrimary);
            return buildSuccessResponse(message);
        } catch (BusinessException e) {
            log.error("Business exception while testing SMTP configuration", e);
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);

        } catch (Exception e) {
            log.error("Unexpected error while testing SMTP configuration", e);
            return buildErrorResponse("error.mail.sent.failed", 500);
        }

    }


    /**
     * Checks for empty UUID list of users
     *
     * <p>Throws error if no UUIDs are provided in the request body</p>
     *
     * @param users UUID list of users
     * @throws BusinessException if the user list is empty.
     */
    private void checkEmptyUserList(List<UUID> users) {
        log.debug("Checking if user-list is empty");
        // A null list is not handled here and ends up as the 500 response in sendEmail.
        if (users.isEmpty()) {
            log.error("Empty user list in request");
            throw new BusinessException(BusinessErrorCode.EMPTY_USER_LIST);
        }
    }

    /**
     * Validates the authenticator type
     *
     * <p>Checks if the authenticator type has any incorrect data in it or is left empty</p>
     *
     * @param authenticatorType Authenticator type string
     */
    private void validateAuthenticatorType(String authenticatorType) {
        // isBlank is checked first so matches is never called on null. The pattern is anchored,
        // case-sensitive and uses single spaces, so "google authenticator" or a trailing space is
        // rejected.
        if (StringUtils.isBlank(authenticatorType) ||
                !authenticatorType.matches("^(GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|AUTHY AUTHENTICATOR)$")) {
            log.error("Invalid or missing authenticator type: {}", authenticatorType);
            throw new BusinessException(BusinessErrorCode.INVALID_AUTHENTICATOR_TYPE);
        }
    }

    /**
     * Builds a success response with the provided message.
     */
    private ResponseTemplate buildSuccessResponse(String message) {
        return ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .statusCode(200)
                .message(message)
                .build();
    }

    /**
     * Builds an error response with the provided error message and status code.
     */
    private ResponseTemplate buildErrorResponse(String messageKey, int statusCode) {
        // messageKey is a key looked up in Messages, not display text.
        return ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .statusCode(statusCode)
                .message(Messages.getMessage(messageKey))
                .build();
    }

    /**
     * Fetches a list of EndUser objects based on customerId and the provided list of UUIDs.
     * Throws a BusinessException if no users are found.
     *
     * @param customerId The ID of the customer.
     * @param users      A list of UUIDs identifying the users to be fetched.
     * @return A list of EndUser objects.
     * @throws BusinessException If no users are found for the given customerId and UUIDs.
     */
    private List<EndUser> fetchEndUsers(Long customerId, List<UUID> users) {
        List<EndUser> endUsers = endUserDao.getEndUsersByUUID(customerId, users);

        if (endUsers.isEmpty()) {
            log.error("Invalid users provided for customer:{}", customerId);
            throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        }

        return endUsers;
    }


    /**
     * Validates SMTP Preferences
     * <p>Checks if the request has the required data and throws error according to it.</p>
     *
     * @param smtpPreferences SMTP configuration object
     * @param isPrimary       Boolean field indicating whether primary or secondary smtp preference need to be validated
     */
    private void validateSmtpPreferenceRequest(Boolean isPrimary,
                                               CustomerSmtpPreferencesWrapper smtpPreferences) {
        // The test address is required for both primary and secondary checks and is validated
        // before either.
        if (StringUtils.isBlank(smtpPreferences.getTestEmailAddress())) {
            log.error("Send-Email address is null");
            throw new BusinessException(BusinessErrorCode.SEND_EMAIL_ADDRESS_IS_BLANK);
        }
        if (Boolean.TRUE.equals(isPrimary)) {
            // The wrapper is passed where CustomerSmtpPreferences is expected, so each check reads
            // the primary or secondary fields of the same object.
            validatePrimarySmtpPreference(smtpPreferences);
        } else {
            validateSecondarySmtpPreference(smtpPreferences);
        }
    }

    /**
     * Validates Primary Preferences
     *
     * <p>Checks if the required data is present in request or not. Throws an error if the required data is absent or invalid.</p>
     *
     * @param smtpPreferences SmtpConfiguration in request
     */
    private void validatePrimarySmtpPreference(CustomerSmtpPreferences smtpPreferences) {
        log.debug("validating primary smtp-preferences");
        boolean requiredParamsProvided = Boolean.TRUE;
        // All three fields are required; any one of them blank fails the whole check.
        if (StringUtils.isBlank(smtpPreferences.getPrimaryHostName())
                || StringUtils.isBlank(String.valueOf(smtpPreferences.getPrimaryPortNo()))
                || StringUtils.isBlank(smtpPreferences.getPrimaryEncryptionType())) {
            requiredParamsProvided = Boolean.FALSE;
        }
        isValidRequest(requiredParamsProvided);
    }

    /**
     * Validates Secondary SMTP Preferences
     *
     * <p>Checks if the required data is present in request or not. Throws an error if the required data is absent.</p>
     *
     * @param smtpPreferences SmtpConfiguration in request
     */
    private void validateSecondarySmtpPreference(CustomerSmtpPreferences smtpPreferences) {
        log.debug("validating secondary smtp-preferences");
        boolean requiredParamsProvided = Boolean.TRUE;
        if (StringUtils.isBlank(smtpPreferences.getSecondaryHostName())
                || StringUtils.isBlank(String.valueOf(smtpPreferences.getSecondaryPortNo()))
                || StringUtils.isBlank(smtpPreferences.getSecondaryEncryptionType())) {
            requiredParamsProvided = Boolean.FALSE;
        }
        isValidRequest(requiredParamsProvided);
    }

    /**
     * checks if the given request is valid.
     *
     * @param requiredParamsProvided Boolean field indicating if the request needs to be proceeded further.
     */
    private void isValidRequest(boolean requiredParamsProvided) {
        // Both preference checks share this, so they report the same REQUIRED_FIELDS_NOT_PROVIDED
        // error.
        if (Boolean.FALSE.equals(requiredParamsProvided)) {
            log.error("Required fields are not provided. Please provide all required fields.");
            throw new BusinessException(BusinessErrorCode.REQUIRED_FIELDS_NOT_PROVIDED);
        }
    }

}
