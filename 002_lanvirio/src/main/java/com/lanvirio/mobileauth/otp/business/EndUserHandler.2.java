package com.lanvirio.mobileauth.otp.business;

import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_USERNAME_ALIASES;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN;
import static org.apache.commons.lang3.StringUtils.equalsIgnoreCase;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionMessageResultString;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.transaction.annotation.Transactional;

public class EndUserHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());

    private RegistryManager registryManager;
    private EndUserActionStatusDao endUserActionStatusDao;
    private CustomerDao customerDao;
    private SMTPHandler smtpHandler;
    private UserRolesDao userRolesDao;
    private CustomerLicenseHandler customerLicenseHandler;
    private EmailTemplateHandler emailTemplateHandler;
    private CustomerActionTypesHandler customerActionTypesHandler;
    private CustomerHandler customerHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    private AuthenticatorHandler authenticatorHandler;

    private UserTransactionsHandler userTransactionsHandler;
    UserCapabilitiesHandler userCapabilitiesHandler;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @Autowired
    LicensingUtility licensingUtility;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;
    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;




    /**
     * Evicts the cached entries of the end user
     * for all possible combinations of username, email and phone number.
     *
     * @param endUser the end user whose entries are evicted
     * @param methodName the name of the cache
     */
    private void evictEndUserCache(EndUser endUser, String methodName) {
        String customerId = String.valueOf(endUser.getCustomerId());
        cacheManager.getCache(methodName).evict(customerId + endUser.getPrimaryEmail());
        cacheManager.getCache(methodName).evict(customerId + endUser.getUsername());
        cacheManager.getCache(methodName).evict(customerId + endUser.getPrimaryPhone());
    }



    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    private EndUser addUserDetails(EndUser endUser, String contextValue, boolean isUser, boolean isLicenseCheckRequired) throws BusinessException {
        ValidationUtils.checkNotNull(endUser, "End User is null");
        
        // Validate email is not blank
        if (isBlank(endUser.getPrimaryEmail())) {
            throw new BusinessException(
                Messages.getMessage(BusinessErrorCode.EMAIL_NOT_CONFIGURED.getDescription()),
                BusinessErrorCode.EMAIL_NOT_CONFIGURED
            );
        }

        // Check if user already exists with username, email or phone
        boolean userExists = false;
        EndUser existingEndUser = getEndUserByUsernameEmailPhone(
                endUser.getCustomerId(),
                endUser.getUsername(),
                endUser.getPrimaryEmail(),
                endUser.getPrimaryPhone());

        if (CustomerOptionUtils.isOptionSet(ENABLE_USERNAME_ALIASES,
                customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId()))) {
            // The alias lookup runs only when the direct lookup found nobody, or found a record
            // with a blank email. Such a record does not count as an existing user.
            if (existingEndUser == null || isBlank(existingEndUser.getPrimaryEmail())) {
                existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(
                        endUser.getCustomerId(),
                        endUser.getUsername(),
                        endUser.getPrimaryEmail(),
                        endUser.getPrimaryPhone()
                );
                // userExists becomes true only through the alias path. It is what tells the alias
                // conflict apart from a phone conflict further down.
                userExists = existingEndUser != null
                        && isNotBlank(existingEndUser.getPrimaryEmail());
            }
        }

        // Conflicts are checked in a fixed order: email, then username, then alias, with phone as
        // the fallback. The first match decides the error code.
        if (existingEndUser != null && isNotBlank(existingEndUser.getPrimaryEmail())) {
            
            // Log failed transaction
            userTransactionsHandler.logUserTransactionForUserWithIp(
                    endUser.getCustomerId(),
                    endUser.getPrimaryEmail(),
                    contextValue,
                    "USER_REGISTRATION",
                    StatusCode.FAILED.toString()
            );
            
            // Check email conflict
            if (equalsIgnoreCase(endUser.getPrimaryEmail(), existingEndUser.getPrimaryEmail())) {
                // Evicting the new user's email, username and phone keys makes the next lookup by
                // these values read from the store instead of the cache.
                evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
                throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ENDUSER_EMAIL_EXISTS.getDescription()),
                    BusinessErrorCode.ENDUSER_EMAIL_EXISTS

                );
            }
            
            // Check username conflict
            if (equalsIgnoreCase(endUser.getUsername(), existingEndUser.getUsername())) {
                evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_EXISTS.getDescription())
                        , BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
            }
            
            // Check username alias conflict
            if (userExists) {
                LOGGER.warn("EndUserHandler addUserDetails user exists with username alias {}",
                        existingEndUser.getPrimaryEmail());
                // Unlike the other three conflicts, the alias conflict throws without evicting the
                // lookup cache.
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.getDescription())
                        , BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS);
            }
            
            // Phone conflict
            evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ENDUSER_PHONE_EXISTS.getDescription())
                    , BusinessErrorCode.ENDUSER_PHONE_EXISTS);
        }
        convertDatesToSpecificFormat(endUser);
        
        LOGGER.debug("add a new user");
        
        // Check user limit when required
        if (isLicenseCheckRequired) {
            // Verifies that the customer's licence allows one more user before any defaults are
            // applied.
            licensingUtility.checkUserLicensing(endUser.getCustomerId(), 1, "NONE");
        }
        
        updateEndUserDefaultsIfNull(endUser);
        
        Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId());
        
        // Set default second factor authentication type if not provided
        if (isEmpty(endUser.getSecondFactorAuthType())) {
            // This default is only provisional. When QR-over-email is enabled, the second factor
            // type is overwritten with the QR auth type below.
            String defaultAuthenticationMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), customerOptions);
            endUser.setSecondFactorAuthType(defaultAuthenticationMethod);
        }
        
        // Only set enforce_2faOnNextLogin when it has not been assigned already
        if (endUser.getEnforce_2faOnNextLogin() == null) {
        	// 2FA setup on first login is enforced only when QR-over-email is off and the enforce
        	// option is on.
        	Boolean isEnforce2FAConfigOnFirstLogin=!CustomerOptionUtils.isOptionSet(ENABLE_SENDING_QR_CODE_OVER_EMAIL, customerOptions)
        			&&CustomerOptionUtils.isOptionSet(ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN, customerOptions);
         
            // The flag is set to TRUE or left null, never FALSE. A value the caller already set is
            // kept as is.
            endUser.setEnforce_2faOnNextLogin(isEnforce2FAConfigOnFirstLogin ? Boolean.TRUE : null);
        }
        
        // QR Code over email handling for end user creation/invitation
        Boolean qrCodeEmail = CustomerOptionUtils.isOptionSet(ENABLE_SENDING_QR_CODE_OVER_EMAIL, customerOptions);
        String authType = CustomerOptionUtils.getOption(AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL, customerOptions);
        
        // Branding is needed for the QR code email and the rule event
         CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(endUser.getCustomerId());

        if (qrCodeEmail) {
            // Send QR code email to end user
            EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(
                    endUser.getCustomerId(),
                    "QR_CODE_OVER_EMAIL",
                    endUser.getPreferredLocale()
            );
            // The QR email is sent before the user record exists. The secret it returns is stored
            // with the authenticator configuration for the same email and auth type.
            AuthnResponse response = smtpHandler.sendQrCodeEmailToEndUserEmail(
                    endUser.getCustomerId(), 
                    emailTemplate, 
                    endUser.getPrimaryEmail(), 
                    endUser.getUsername(), 
                    endUser.getFname(), 
                    endUser.getLname(), 
                    authType,
                    branding);
            
            // Set the authentication type for the user
            endUser.setSecondFactorAuthType(authType);
            
            // Create authenticator configuration
            authenticatorHandler.saveAuthenticatorConfiguration(
                    endUser.getCustomerId(), 
                    endUser.getPrimaryEmail(), 
                    response.getSecret(), 
                    authType);
        }
        
        // Set preferred locale from customer if not provided
        if (StringUtils.isBlank(endUser.getPreferredLocale())) {
            // Falls back to the customer's locale only when the user has none. The QR template
            // above was already chosen with the user's original, possibly blank, locale.
            Customer customer = customerHandler.getCustomer(endUser.getCustomerId());
            endUser.setPreferredLocale(customer.getPreferredLocale());
        }
        
        if (StringUtils.isBlank(endUser.getSourceLastUpdatedBy())) {
            // When no last-updated source is given, it defaults to the source identifier.
            endUser.setSourceLastUpdatedBy(endUser.getSourceIdentifier());
        }



        // A failing transformation is logged and swallowed, so the user is still created without
        // the transformed attributes.
        try {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(
                    endUser.getCustomerId(), endUser, "USER CREATE");
        } catch (Exception e) {
            LOGGER.error("Error applying attribute transformations in addUserDetails", e);
        }


        // Create end user
        endUser = createEndUser(endUser);

        // Trigger event



        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(endUser)),
                endUser.getCustomerId(),
                branding,
                "USER CREATE");




        // Insert user role if not present
        UserRoles userRole = userRolesDao.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
        // A role is inserted only when none exists for this customer and email. isUser chooses
        // between an end-user role and a customer super-admin role.
        if (Objects.isNull(userRole)) {
            if (isUser) {
                userRolesDao.insertEndUserRole(endUser);
            } else {
                userRolesDao.insertCustomerSuperAdminRole(endUser);
            }
        }
        
        // Create action status for the end user
        endUserActionStatusDao.createEndUserOnActionStatus(endUser);
        // The returned object is the one produced by createEndUser, not the instance that was
        // passed in.
        return endUser;
    }

    /**
     * Sends welcome email or activation link to the end user.
     *
     * @param endUser The end user object.
     * @param contextValue The IP address logged with the transaction.
     */
    private void sendWelcomeEmailOrActivationLink(EndUser endUser, String contextValue) {
        // Log a successful user registration transaction
        userTransactionsHandler.logUserTransactionForUserWithIp(
                endUser.getCustomerId(),
                endUser.getPrimaryEmail(),
                contextValue,
                "USER_REGISTRATION",
                StatusCode.SUCCESS.toString()
        );

        // Fetch options
        Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId());

        Boolean enableEmail = CustomerOptionUtils.isOptionSet(
                CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS, customerOptions);
        Boolean sendWelcomeEmail = CustomerOptionUtils.isOptionSet(
                CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS, customerOptions);

        LOGGER.info("EnableEmail: {}, SendWelcomeEmail: {} for customerId: {}",
                enableEmail, sendWelcomeEmail, endUser.getCustomerId());

        // Send activation link if password is not provided
        if (StringUtils.isBlank(endUser.getTransientUserPassword()) && enableEmail 
                && customerLicenseHandler.checkForEmailSendingLimit(endUser.getCustomerId())) {
            sendActivationLinkToSetPassword(endUser);
        }
        // Send welcome email if password is provided
        if (StringUtils.isNotBlank(endUser.getTransientUserPassword()) 
                && sendWelcomeEmail && customerLicenseHandler.checkForEmailSendingLimit(endUser.getCustomerId())) {
            smtpHandler.sendWelcomeEmailToEndUser(endUser, null);
        }
    }

    /**
     * Sends an activation link to the end user to set their password.
     *
     * @param endUser The end user object.
     */
    private void sendActivationLinkToSetPassword(EndUser endUser) {
    	
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(endUser.getCustomerId());
        String tokenId = customerActionTypesHandler.insertToken(
                endUser.getCustomerId(),
                endUser.getUsername(),
                ActionType.USER_PASSWORD_RESET_LINK.getActionType(),
                (int) TimeUnit.DAYS.toHours(customer.getActivationMailExpiryTime()));
        String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
        // The configured URL is a format string whose placeholder receives the token id.
        resetPasswordLink = String.format(resetPasswordLink, tokenId);

        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(
                endUser.getCustomerId(),
                "NEW_USER_REGISTRATION",
                endUser.getPreferredLocale());

        smtpHandler.sendActivationMailWithPasswordResetLink(
            emailTemplate,
            endUser, 
            resetPasswordLink, 
            customer.getActivationMailExpiryTime(), 
            false,
            customer.getBulkEmailEnabled());
    }

    /**
     * Checks that a customer admin does not take a username
     * that is already used by a customer.
     *
     * @param submittedUsername The new username submitted by the customer.
     * @return ActionMessageResultString object containing the result message and status code, or null if allowed.
     */
    public ActionMessageResultString checkUsernameUpdateForCustomer(String submittedUsername) {
        // Only customer admins are checked against existing customer usernames. Other roles always
        // pass this check.
        if (SecurityHelper.isCustomerAdmin() && customerDao.isValidCustomer(submittedUsername)) {
            return ActionMessageResultString.builder()
                    .businessErrorCode(BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS)
                    .result("input")
                    .build();
        }
        return null;
    }

    /**
     * Checks if username update is allowed for the user.
     *
     * @param  userCapabilitiesMap The capabilities of the user.
     *
     * @return ActionMessageResultString object containing the result message and status code, or null if allowed.
     */
    public ActionMessageResultString checkUsernameUpdatePrerequisites(
            HashMap<String, UserCapabilities> userCapabilitiesMap) {
        
        // Customer admins short-circuit past the map lookup. For everyone else, the map must
        // contain "allow_users_to_change_username", or the getIsAllowed call fails with a
        // NullPointerException.
        if (!SecurityHelper.isCustomerAdmin() && !userCapabilitiesMap.get("allow_users_to_change_username").getIsAllowed()) {
            LOGGER.debug("Not allowed to update Username, Either customer is admin or Does not have capability");
            return ActionMessageResultString.builder()
                    .businessErrorCode(BusinessErrorCode.USERNAME_CANNOT_BE_UPDATED)
                    .result("error")
                    .build();
        }
        return null;
    }

    /**
     * Checks if username update is valid and performs the update.
     *
     * @param customerId The id of the customer.
     * @param currentUsername The current username of the end user.
     * @param submittedUsername The new username to be set.
     * @param role The role of the user performing the operation.
     * @return ActionMessageResultString The result message and status code.
     */
    @Auditing(event = "user.update.username")
    public ActionMessageResultString checkUsernameConditionsAndUpdate(Long customerId, String currentUsername, String submittedUsername, String role) {
        AuditManager.getStore().setCustomerId(customerId);
        // The current user must exist, because actor is dereferenced right away. The same user is
        // recorded as both actor and target of the audit.
        EndUser actor = getEndUserByUsernameOrEmailOrPhone(customerId, currentUsername, false);
        AuditManager.getStore()
                .setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore()
                .setTarget(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));

        ActionMessageResultString actionMessageResultString = new ActionMessageResultString();

        // Get customer capabilities
        ArrayList<String> roleType = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
        HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(role, roleType, customerId);

        // orElse evaluates its argument eagerly, so checkUsernameUpdateForCustomer always runs,
        // including its customer lookup, even when the capability check already failed. When both
        // return a result, the capability result wins.
        ActionMessageResultString usernameCheckups = Optional.ofNullable(
                checkUsernameUpdatePrerequisites(userCapabilitiesMap))
                .orElse(checkUsernameUpdateForCustomer(submittedUsername));
        if (usernameCheckups != null) {
            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(Messages.getMessage("msg.user.update.username.failure.reason"))
                    .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure"))
                    .setAuditValue(Messages.getMessage("msg.user.update.username.failure").formatted(actor.getUsername()));
            return usernameCheckups;
        }

        // A blank name, or one equal to the current name ignoring case, skips every check. It
        // falls to the final else and is reported as ENDUSER_USERNAME_EXISTS.
        if (StringUtils.isNotBlank(submittedUsername) && !equalsIgnoreCase(currentUsername, submittedUsername)) {

            // Emails are not allowed as usernames
            if (Utility.isValidEmailAddress(submittedUsername)) {
                actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.EMAIL_NOT_ALLOWED_AS_USERNAME);
                actionMessageResultString.setResult("input");
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("msg.user.update.username.failure"))
                        .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.update.username.failure").formatted(actor.getUsername()));
                return actionMessageResultString;
            }

            EndUser existingEndUser = getEndUserByUsernameOrEmailOrPhone(customerId, submittedUsername,false);

            // evicting cache to make sure there are no stale data in it.
            registryManager.evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",customerId+submittedUsername);

            // The lookup is dereferenced without a null check, so it must return an object even
            // when nothing matches. A null customer id marks that no end user holds the submitted
            // username.
            if (existingEndUser.getCustomerId() == null) {
                // Check if Username Alias is enabled, and check if username exists as an alias
                EndUser existingAliasUser = null;
                if (CustomerOptionUtils.isOptionSet(ENABLE_USERNAME_ALIASES,
                        customerOptionsHandler.getAllCustomerOptions(customerId))) {
                    // Only the submitted username is new here. The email and phone passed are the
                    // actor's own, so an alias match on those values also blocks the rename.
                    existingAliasUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(
                            customerId,
                            submittedUsername,
                            actor.getPrimaryEmail(),
                            actor.getPrimaryPhone()
                    );
                }

                if (existingAliasUser == null) {

                    // Re-reads the current user instead of reusing actor, so the update works on a
                    // fresh lookup.
                    EndUser currentEndUser = getEndUserByUsernameOrEmailOrPhone(customerId, currentUsername, false);
                    updateEndUserUsername(currentEndUser, submittedUsername);

                    actionMessageResultString.setMessage("msg.enduser.username.update.success.logout.required");
                    actionMessageResultString.setResult("success");

                    AuditManager.getStore()
                            .setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.success.value")
                                    .formatted())
                            .setAuditValue(Messages.getMessage("msg.user.update.username.success.value")
                                    .formatted(actor.getUsername(), submittedUsername));
                } else {
                    LOGGER.info("EndUser with this alias value {} already exists " +
                            " under the customer id {} ", submittedUsername, existingEndUser.getCustomerId());
                    actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
                    actionMessageResultString.setResult("input");

                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason(Messages.getMessage("msg.user.update.username.failure"))
                            .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                                    .formatted())
                            .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                                    .formatted(actor.getUsername()));
                }
            } else {
                LOGGER.info("EndUser with username {} already exists " +
                        "under the customer id {} ", submittedUsername, existingEndUser.getCustomerId());
                actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
                actionMessageResultString.setResult("input");

                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("msg.user.update.username.failure"))
                        .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                                .formatted())
                        .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                                .formatted(actor.getUsername()));
            }
        } else {
            actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
            actionMessageResultString.setResult("input");

            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(Messages.getMessage("msg.user.update.username.failure"))
                    .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                            .formatted())
                    .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                            .formatted(actor.getUsername()));
        }
        return actionMessageResultString;
    }

}
