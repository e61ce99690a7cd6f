/*
 * Serves two kinds of request: sending one of several email types to a customer's selected end
 * users, and sending a test message through submitted SMTP settings. sendEmail resolves user UUIDs
 * to EndUser records and loads the customer's branding. It turns the users into either a list of
 * primary emails or a list of IdpUserActivation entries, then dispatches on the email type to the
 * injected onboarding, SMTP, end-user or customer handlers. testEmailConfiguration validates the
 * primary or secondary SMTP fields, converts them to connection settings and asks SMTPHandler to
 * send the test. Both public methods catch any Exception and return a ResponseTemplate, with
 * status 400 for BusinessException and 500 otherwise.
 */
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
 * Spring bean whose final collaborators are all injected through the Lombok-generated constructor,
 * so the class holds only these dependencies and no per-request state.
 */
@Service
@AllArgsConstructor
@Slf4j
public class EmailApiHandler {

    private final EndUserDao                        endUserDao;

    private final IdpUserOnboardingHandler          idpUserOnboardingHandler;

    private final CustomerRebrandingPreferencesHandler      brandingHandler;

    private final EndUserHandler                    endUserHandler;

    private final SMTPHandler                       smtpHandler;

    private final CustomerHandler                   customerHandler;

    private final CustomerActionTypesHandler        customerActionTypesHandler;

    private final EndUserSharedIdentityHandler      endUserSharedIdentityHandler;


    /**
     * Exceptions are not propagated: the result is either a success template or a failure
     * template. customerId scopes every lookup, users must be non-empty, emailType selects the
     * branch, and authenticatorType is read only for mfa-activation-email. A null emailType gets
     * past the earlier checks but fails at the switch with a NullPointerException, which the
     * generic catch turns into a 500 response.
     */
    public ResponseTemplate sendEmail(Long customerId, List<UUID> users, String emailType, String authenticatorType) {

        log.debug("Send email of type: {} for customer: {}", emailType, customerId);

        try {
            checkEmptyUserList(users);

            // fetchEndUsers fails only when the DAO returns an empty list, so if some UUIDs match
            // no user, the request continues with whatever users came back.
            List<EndUser>     endUsers       = fetchEndUsers(customerId, users);
            CustomerPagesRebrandingPreferences branding = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
            // The two notification types address users by primary email only; every other type,
            // including unknown ones, goes through the activation branch first.
            boolean    isNotificationType = new HashSet<>(Arrays.asList("mfa-activation-email", "email-notification"))
                                                    .contains(emailType);

            List<String>             userEmails         = new ArrayList<>();
            List<IdpUserActivation>  userActivationList = new ArrayList<>();

            if (isNotificationType) {
                userEmails = endUsers.stream()
                        .map(EndUser::getPrimaryEmail)
                        .collect(Collectors.toList());
            } else {
                // Every non-notification type except password-reset drops users whose IdP flag is
                // TRUE. So an unknown type whose users are all IdP-enabled fails with
                // INVALID_USER_LIST_FOR_ACTIVATION_MAIL before the switch can report
                // INVALID_EMAIL_TYPE, and impersonate-user also works on the filtered list.
                if(Boolean.FALSE.equals("password-reset".equals(emailType))) {
                    fetchValidUsers(customerId, endUsers);
                }
                // Each remaining user becomes an activation entry carrying email and username with
                // sendMail set to TRUE. The onboarding branches and the password-reset loop
                // consume these entries.
                userActivationList = endUsers.stream()
                        .map(user -> {
                            IdpUserActivation activation = new IdpUserActivation();
                            activation.setEmail(user.getPrimaryEmail());
                            activation.setUsername(user.getUsername());
                            activation.setSendMail(Boolean.TRUE);
                            return activation;
                        })
                        .collect(Collectors.toList());
            }

            // Default success text; only the impersonation branch replaces it with its own outcome
            // message.
            String message = Messages.getMessage("message.mail.sent.success");

            switch (emailType) {
                case "activation-email":
                    idpUserOnboardingHandler.sendActivationMail(customerId, userActivationList, branding);
                    break;
                case "link-activation-email":
                    idpUserOnboardingHandler.sendActivationMailWithLink(customerId, userActivationList, branding);
                    break;
                case "password-activation-email":
                    idpUserOnboardingHandler.sendActivationMailWithPassword(customerId, userActivationList, branding);
                    break;
                case "email-notification":
                    // Boolean.FALSE.equals makes only an explicit FALSE result abort; a TRUE or
                    // null result counts as success.
                    if(Boolean.FALSE.equals(smtpHandler.sendBulkEmail(customerId, userEmails, EmailClassType.NON_TRANSACTIONAL))) {
                        log.error("Custom Email Notification template is not configured. Please configure to send email " +
                                "notification.");
                        throw new BusinessException(BusinessErrorCode.CUSTOM_EMAIL_TEMPLATE_NOT_CONFIGURED);
                    }
                    break;
                case "mfa-activation-email":
                    // Validation runs before any send, so a bad authenticator type aborts the
                    // whole request with nothing sent.
                    validateAuthenticatorType(authenticatorType);
                    endUserHandler.bulkSendTotpOverEmail(customerId, userEmails, authenticatorType, branding);
                    break;
                case "password-reset":
                    userActivationList.forEach(user -> {
                        // One token per user is inserted with the reset action type and the
                        // argument 24, and its id goes straight into that user's reset mail. An
                        // exception for one user stops the loop, leaving users earlier in the list
                        // already processed.
                        String tokenId = customerActionTypesHandler.insertToken(customerId, user.getUsername(),
                                ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
                        customerHandler.sendUserPasswordResetLink(customerId, user.getUsername(), tokenId, Boolean.FALSE,
                                branding.getCompanyName());
                    });
                    break;
                case "impersonate-user":
                    // Only the first user is used. The list cannot be empty here because
                    // fetchEndUsers and fetchValidUsers both reject an empty list.
                    message = sendImpersonationEmailForAccess(customerId, endUsers.get(0));
                    break;
                default:
                    log.error("Invalid email type.");
                    throw new BusinessException(BusinessErrorCode.INVALID_EMAIL_TYPE);
            }

            return buildSuccessResponse(message);

        } catch (BusinessException e) {
            log.error("Business exception while sending email", e);
            // The error code's description is passed on as a message key, so buildErrorResponse
            // resolves it through Messages.
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);
        } catch (Exception e) {
            log.error("Unexpected error while sending email", e);
            return buildErrorResponse("error.mail.sent.failed", 500);
        }
    }

    /**
     * Mutates the caller's list in place with removeIf, so the list returned by the DAO must be
     * modifiable. Users with a null IdP flag are kept because only Boolean.TRUE matches.
     */
    private void fetchValidUsers(Long customerId, List<EndUser> endUsers) {
        log.debug("Fetch valid Users for Customer: {}", customerId);

        endUsers.removeIf(endUser -> Boolean.TRUE.equals(endUser.getIdpEnabled()));

        if(endUsers.isEmpty()) {
            log.error("The users selected are already onboarded, Customer: {}", customerId);
            throw new BusinessException(BusinessErrorCode.INVALID_USER_LIST_FOR_ACTIVATION_MAIL);
        }
    }

    /**
     * The associated user is whoever owns the customer's registered email. In order: a pending
     * request returns a message; a missing or identical associated user throws; a token that
     * isExpiredToken reports TRUE for returns the approval message; existing shared access returns
     * a has-access message; only otherwise is an approval mail sent. Every non-throwing outcome is
     * a message, so all of them reach the caller as 200.
     */
    private String sendImpersonationEmailForAccess(Long customerId, EndUser endUser) {
        log.trace("Impersonate EndUser - guid: {}, id: {}, username: {}",
                endUser.getGuid(), endUser.getUserId(), endUser.getUsername());

        String associatedUserEmail = customerHandler.getCustomerDetailsByCustomerId(customerId).getEmail();

        // check if there is a pending impersonation request with the same details
        if(customerHandler.checkIfPendingImpersonationRequests(endUser.getCustomerId(), endUser.getPrimaryEmail(),
                associatedUserEmail)) {
            return Messages.getMessage("msg.impersonation.email.sent");
        }

        // check if the associated user exists
        EndUser associatedUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(endUser.getCustomerId(),
                associatedUserEmail, true);

        // The lookup result is dereferenced directly, so a missing associated user is detected
        // only through a null userId.
        if(associatedUser.getUserId() == null) {
            log.error("User with the provided Associated User Identifier does not exists");
            throw new BusinessException(BusinessErrorCode.IMPERSONATION_USER_NOT_EXISTS);
        }

        if(associatedUser.getUserId().equals(endUser.getUserId())) {
            log.error("User Identifier provided for Impersonated as well as Associated User is same.");
            throw new BusinessException(BusinessErrorCode.IMPERSONATION_SAME_USER);
        }

        // check if there was a token generated for the same combination earlier
        CustomerActionTypes customerActionTypes = new CustomerActionTypes();
        // The token key joins both emails with a semicolon: impersonated P and associated A give
        // the username "P;A", so the check is per ordered pair.
        customerActionTypes.setUsername(endUser.getPrimaryEmail() + ";" + associatedUserEmail);
        customerActionTypes.setCustomerId(customerId);
        customerActionTypes.setActionType(ActionType.USER_IMPERSONATION.getActionType());

        // When the handler returns TRUE for this pair, the method returns the approval message
        // without sending another mail.
        if(Boolean.TRUE.equals(customerActionTypesHandler.isExpiredToken(customerActionTypes))) {
            return Messages.getMessage("msg.impersonation.email.approval");
        }

        // check if the associated user already has access to the impersonated user
        if(Boolean.TRUE.equals(endUserSharedIdentityHandler.checkIfImpersonationIsAllowed(endUser.getCustomerId(),
                endUser.getPrimaryEmail(), associatedUser.getPrimaryEmail()))) {
            // The message template takes two arguments in this order: the associated user's email,
            // then the impersonated user's.
            return Messages.getMessage("msg.impersonation.user.has.access")
                    .formatted(associatedUser.getPrimaryEmail(), endUser.getPrimaryEmail());
        }

        // send a email to the associated user for approval
        customerHandler.sendImpersonationMailForAccess(endUser, associatedUser, endUser.getCustomerId());

        return Messages.getMessage("msg.impersonation.email.approval");
    }

    /**
     * isPrimary picks which half of the submitted preferences is validated and converted. Null is
     * rejected up front because both later branches test it with Boolean.TRUE.equals and would
     * otherwise treat null as the secondary case.
     */
    public ResponseTemplate testEmailConfiguration(Long customerId, CustomerSmtpPreferencesWrapper customerSmtpPreference,
                                   Boolean isPrimary) {
        log.debug("Test-configuration email provider API called for customer:{}, isPrimary:{}", customerId, isPrimary);
        String message = Messages.getMessage("message.mail.sent.success");

        try {
            if (isPrimary == null) {
                log.error("isPrimary field is not provided");
                throw new BusinessException(BusinessErrorCode.REQUIRED_FIELDS_NOT_PROVIDED);
            }

            validateSmtpPreferenceRequest(isPrimary, customerSmtpPreference);

            SmtpConfiguration prefs = Boolean.TRUE.equals(isPrimary)
                    ? CustomerSmtpConfigurationHelper.getSmtpConfigWithPrimaryPrefs(customerSmtpPreference)
                    : CustomerSmtpConfigurationHelper.getSmtpConfigWithSecondaryPrefs(customerSmtpPreference);

            // The settings are built from getPrimarySmtpServer of whichever configuration the
            // helper produced, in both the primary and the secondary case.
            SMTPConnectionSettings smtpSettings = new SMTPConnectionSettings(prefs.getPrimarySmtpServer());
            smtpHandler.testSmtpConfiguration(smtpSettings, customerSmtpPreference.getTestEmailAddress(),
                    customerId, isPrimary);

            return buildSuccessResponse(message);
        } catch (BusinessException e) {
            log.error("Business exception while testing SMTP configuration", e);
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);
        } catch (Exception e) {
            log.error("Unexpected error while testing SMTP configuration", e);
            return buildErrorResponse("error.mail.sent.failed", 500);
        }
    }

    private void checkEmptyUserList(List<UUID> users) {
        log.debug("Checking if user-list is empty");
        // A null list throws a NullPointerException here, which sendEmail reports as a 500 rather
        // than EMPTY_USER_LIST.
        if (users.isEmpty()) {
            log.error("Empty user list in request");
            throw new BusinessException(BusinessErrorCode.EMPTY_USER_LIST);
        }
    }

    private void validateAuthenticatorType(String authenticatorType) {
        // String.matches requires the whole value to equal one of the three names,
        // case-sensitively, so "Google Authenticator" or a value with a trailing space is
        // rejected.
        if (StringUtils.isBlank(authenticatorType) || !authenticatorType.matches(
                "^(GOOGLE AUTHENTICATOR|MICROSOFT AUTHENTICATOR|AUTHY AUTHENTICATOR)$")) {
            log.error("Invalid or missing authenticator type: {}", authenticatorType);
            throw new BusinessException(BusinessErrorCode.INVALID_AUTHENTICATOR_TYPE);
        }
    }

    private ResponseTemplate buildSuccessResponse(String message) {
        return ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .statusCode(200)
                .message(message)
                .build();
    }

    private ResponseTemplate buildErrorResponse(String messageKey, int statusCode) {
        // messageKey is always resolved through Messages, so callers pass keys, not display text.
        return ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .statusCode(statusCode)
                .message(Messages.getMessage(messageKey))
                .build();
    }

    private List<EndUser> fetchEndUsers(Long customerId, List<UUID> users) {
        List<EndUser> endUsers = endUserDao.getEndUsersByUUID(customerId, users);
        if (endUsers.isEmpty()) {
            log.error("Invalid users provided for customer:{}", customerId);
            throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        }
        return endUsers;
    }

    /**
     * The test recipient address is checked before the server fields, so a blank address is
     * reported even when the server fields are also missing.
     */
    private void validateSmtpPreferenceRequest(Boolean isPrimary, CustomerSmtpPreferencesWrapper smtpPreferences) {
        if (StringUtils.isBlank(smtpPreferences.getTestEmailAddress())) {
            log.error("Send-Email address is null");
            throw new BusinessException(BusinessErrorCode.SEND_EMAIL_ADDRESS_IS_BLANK);
        }

        if (Boolean.TRUE.equals(isPrimary)) {
            validatePrimarySmtpPreference(smtpPreferences);
        } else {
            validateSecondarySmtpPreference(smtpPreferences);
        }
    }

    /**
     * The wrapper is accepted here as a CustomerSmtpPreferences. Host name, port text and
     * encryption type of the primary server are tested together, and the throw itself happens in
     * isValidRequest.
     */
    private void validatePrimarySmtpPreference(CustomerSmtpPreferences smtpPreferences) {
        log.debug("validating primary smtp-preferences");
        boolean requiredParamsProvided = Boolean.TRUE;

        if (StringUtils.isBlank(smtpPreferences.getPrimaryHostName())
                || StringUtils.isBlank(String.valueOf(smtpPreferences.getPrimaryPortNo()))
                || StringUtils.isBlank(smtpPreferences.getPrimaryEncryptionType())) {
            requiredParamsProvided = Boolean.FALSE;
        }

        isValidRequest(requiredParamsProvided);
    }

    /**
     * Mirrors the primary check using the secondary host name, port text and encryption type.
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
     * Shared tail of both validators: throws REQUIRED_FIELDS_NOT_PROVIDED, which the public method
     * maps to a 400 response.
     */
    private void isValidRequest(boolean requiredParamsProvided) {
        if (Boolean.FALSE.equals(requiredParamsProvided)) {
            log.error("Required fields are not provided. Please provide all required fields.");
            throw new BusinessException(BusinessErrorCode.REQUIRED_FIELDS_NOT_PROVIDED);
        }
    }
}
