/*
 * Handles self-service profile changes for a logged-in end user: renaming, changing email or phone
 * through an OTP challenge, copying profile fields, setting the preferred locale, and reading
 * shared identities, impersonated users and session capabilities. An email or phone change takes
 * two calls: sendOtpChallenge posts to the OTP service's challenge endpoint and returns its txId,
 * and validateAndUpdate later sends that txId with the user's token to the validate endpoint,
 * checks uniqueness and saves the new value. Each audited method first fills the shared
 * AuditManager store with customer, actor and target, with the same user as both. It then records
 * success or failure with message keys before returning or rethrowing. Collaborators arrive three
 * ways: constructor injection for final fields, field injection for @Autowired ones, and setters
 * for the configuration DAO and cache eviction.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.UserSessionDataRegistry;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.cache.CustomerConfigurationCacheEviction;
import com.lanvirio.mobileauth.otp.dao.CustomerConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionMessageResultString;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.EmailUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.react.entity.UpdateEmailOrPhone;
import com.lanvirio.mobileauth.otp.react.entity.UpdateEmailOrPhoneResponse;
import com.lanvirio.mobileauth.otp.react.entity.UserProfileDTO;
import com.lanvirio.mobileauth.otp.react.entity.UsernameObject;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.utils.LoginUtility;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Lombok generates a constructor taking only the final fields, in declaration order; the non-final
 * fields are left to Spring field injection or to the setters at the end of the class.
 */
@RequiredArgsConstructor
public class ProfileServiceHandler {

    private static final Logger LOGGER = LogManager.getLogger(ProfileServiceHandler.class.getName());
    private final EndUserHandler endUserHandler;
    private final CustomerHandler customerHandler;
    /**
     * A second EndUserHandler reference; validateAndUpdate uses this one for lookups and updates,
     * while the other methods use endUserHandler.
     */
    private final EndUserHandler userHandler;

    /**
     * Used by every audited method to look up the user's role for actor and target, and by the
     * super admin domain check.
     */
    @Autowired
    private UserRolesHandler userRolesHandler;

    private final EndUserSharedIdentityHandler endUserSharedIdentityHandler;
    private final EndUserDao endUserDao;
    private final UserCapabilitiesHandler userCapabilitiesHandler;
    private final UserProvisioningHandler userProvisioningHandler;
    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Set only through setCustomerConfigurationDao; it must be set before a super admin's email is
     * changed, because updateCustomerDomainForSuperadmin calls it directly.
     */
    private CustomerConfigurationDao customerConfigurationDao;
    /**
     * When never set, the default domain is still updated but no cached domain is evicted.
     */
    private CustomerConfigurationCacheEviction customerConfigurationCacheEviction;

    /**
     * Lets a user rename only their own account: the prevUsername sent must equal the token's
     * username (a null-safe comparison), otherwise an error result with USERNAME_CANNOT_BE_UPDATED
     * is returned without throwing. Example: token user "jdoe" with prevUsername "jsmith" gets the
     * error; with "jdoe" the checks and update are left to EndUserHandler with the token's
     * customer and role.
     */
    public ActionMessageResultString checkCurrentUserAccess(LoggedInBearerToken loggedInBearerToken, UsernameObject usernameObject) {
        if (!StringUtils.equals(loggedInBearerToken.getUsername(), usernameObject.getPrevUsername())) {
            return ActionMessageResultString.builder()
                    .businessErrorCode(BusinessErrorCode.USERNAME_CANNOT_BE_UPDATED)
                    .result("error")
                    .build();
        }
        return endUserHandler.checkUsernameConditionsAndUpdate(
                loggedInBearerToken.getCustomerId(), loggedInBearerToken.getUsername(),
                usernameObject.getNewUsername(), loggedInBearerToken.getRole()
        );
    }

    /**
     * First step of an email or phone change: normalizes and validates the new value, asks the OTP
     * service to send a challenge to it, and returns the service's txId. The caller must pass that
     * txId back to validateAndUpdate with the code the user received; nothing on the user record
     * changes here.
     */
    @Auditing(event = "user.profile.phone.email.update")
    public UpdateEmailOrPhoneResponse sendOtpChallenge(Long customerId, String updateField, String newField, EndUser endUser) throws Exception {
        // The role is fetched separately for actor and for target, though both describe the same
        // user.
        AuditManager.getStore().setCustomerId(customerId);
        AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        try {
            // Only phone values are normalized, using the customer's DEFAULT_COUNTRY_CODE option;
            // this match ignores case, while the later checks compare updateField exactly.
            if(updateField.equalsIgnoreCase("phone")) {
                HashMap<String,String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                newField = Utility.processPhoneNumber(newField, customerOptions.get(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString()));
            }
            // Runs after normalization, so a phone is checked in its processed form, and before
            // any remote call is made.
            isvalidEmailOrPhone(updateField, newField);
            Map<String, CustomerKeys> keysMap = customerHandler.getAllCustomerKeysForCustomer(customerId);
            // The customer must have a key stored under "API"; it goes into the request headers
            // sent to the OTP service.
            String apiKey = keysMap.get("API").getKeyValue();
            // Only the exact value "email" selects EMAIL; any other field name, including "Email",
            // is sent as SMS.
            String authTypeField = updateField.equals("email") ? "EMAIL" : "SMS";
            String generateUrl = PropertiesRegistry.getProperty("otp.base.url") + "/api/auth/challenge";
            Map<String, String> map = new HashMap<>();
            map.put("customerKey", customerId.toString());
            map.put(updateField, newField);
            map.put("authType", authTypeField);
            map.put("transactionName", "Update %s".formatted(updateField));
            map.put("enduserId", String.valueOf(endUser.getUserId()));
            String response = Http5Utils.sendPostRequest(generateUrl, Utility.createJSONObject(map).toString(), ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey));
            JSONObject jsonObject = Utility.createJSONObject(response);
            // A FAILED status means the OTP was not sent; the specific audit set here is then
            // overwritten by the catch below, which also handles this exception.
            if (jsonObject.get("status").equals("FAILED")) {
                AuditManager.getStore()
                        .setReason(Messages.getMessage(BusinessErrorCode.ERROR_OTP_NOT_SEND.getDescription()))
                        .setStatus(AuditStatus.FAILED)
                        .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.update.failure").formatted(authTypeField))
                        .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.update.failure").formatted(endUser.getUsername(), authTypeField));
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.ERROR_OTP_NOT_SEND.getDescription()), BusinessErrorCode.ERROR_OTP_NOT_SEND);
            }
            AuditManager.getStore()
                    .setStatus(AuditStatus.SUCCESS)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.update.success").formatted(authTypeField))
                    .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.update.success").formatted(endUser.getUsername(), authTypeField, newField));
            // The txId ties this challenge to the later validate call.
            return UpdateEmailOrPhoneResponse.builder().txId(jsonObject.get("txId").toString()).build();
        } catch (Throwable e) {
            AuditManager.getStore()
                    .setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.update.failure").formatted("phone/email"))
                    .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.update.failure").formatted(endUser.getUsername(), "phone/email"));
            throw e;
        }
    }

    /**
     * Second step of an email or phone change: confirms the OTP with txID and token, then rejects
     * an email or phone already in use and checks alias conflicts before reloading the user by
     * username and saving the new value. newField is saved as given, with none of the phone
     * normalization or format checks sendOtpChallenge applies.
     */
    @Auditing(event = "user.profile.phone.email.validate")
    public void validateAndUpdate(Long customerId, String username, String txID, String token, UpdateEmailOrPhone updateEmailOrPhone, EndUser endUser) throws Exception {

        AuditManager.getStore().setCustomerId(customerId);
        AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));

        try {
            Map<String, CustomerKeys> keysMap = customerHandler.getAllCustomerKeysForCustomer(customerId);
            String apiKey = keysMap.get("API").getKeyValue();

            // Only txId and token are sent; the OTP service decides whether they match the
            // challenge created in sendOtpChallenge.
            String generateUrl = PropertiesRegistry.getProperty("otp.base.url") + "/api/auth/validate";
            Map<String, String> map = new HashMap<>();
            map.put("txId", txID);
            map.put("token", token);
            String response = Http5Utils.sendPostRequest(generateUrl, Utility.createJSONObject(map).toString(), ContentType.APPLICATION_JSON, Utility.getRequestHeaders(customerId, apiKey));
            JSONObject jsonObject = Utility.createJSONObject(response);

            if (jsonObject.get("status").equals("FAILED")) {
                AuditManager.getStore()
                        .setReason(Messages.getMessage(BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID.getDescription()))
                        .setStatus(AuditStatus.FAILED)
                        .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.failure").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.failure").formatted(endUser.getUsername()));
                throw new BusinessException(Messages.getMessage("error.otp.msg"), BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
            }
            // Only the exact value "email" takes this branch; every other updateField value is
            // handled as a phone.
            if (updateEmailOrPhone.getUpdateField().equals("email")) {
                // A conflict exists when the caller is a customer admin and the address identifies
                // a customer, or when a user of this customer already has it as username or email.
                if ((SecurityHelper.isCustomerAdmin() && customerHandler.isValidCustomerbyEmail(updateEmailOrPhone.getNewField())) || userHandler.isExistingUserByUsernameOrEmail(customerId, updateEmailOrPhone.getNewField())) {
                    AuditManager.getStore()
                            .setReason(Messages.getMessage(BusinessErrorCode.CHOOSE_DIFFERENT_EMAIL.getDescription()))
                            .setStatus(AuditStatus.FAILED)
                            .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.failure").formatted())
                            .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.failure").formatted(endUser.getUsername()));
                    throw new BusinessException(Messages.getMessage("info.choose.different.email"), BusinessErrorCode.CHOOSE_DIFFERENT_EMAIL);
                }
                validateUsernameAliasConflict(customerId, endUser, updateEmailOrPhone.getNewField(), BusinessErrorCode.CHOOSE_DIFFERENT_EMAIL, "info.choose.different.email");
                // The user is reloaded by the username argument rather than reusing endUser, so
                // the update applies to the record found by that lookup.
                EndUser currentEndUser =
                        userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
                userHandler.updateEndUserEmail(currentEndUser, updateEmailOrPhone.getNewField(), true, Boolean.TRUE);
                // Called after the save with the new address, which is the value the role lookup
                // inside uses.
                updateCustomerDomainForSuperadmin(customerId, updateEmailOrPhone.getNewField());
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.success.value").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.success.value").formatted(endUser.getUsername()));
            } else {
                HashMap<String,String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
                // Phone uniqueness is enforced only when the customer allows logging in with a
                // phone number.
                final Boolean isLoginWithPhone = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, customerOptions);
                if(isLoginWithPhone) {
                    EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, updateEmailOrPhone.getNewField(), false);
                    // A result whose customerId is set counts as another user already holding that
                    // number.
                    if (existingEndUser.getCustomerId()!= null) {
                        AuditManager.getStore()
                                .setReason(Messages.getMessage(BusinessErrorCode.CHOOSE_DIFFERENT_PHONE.getDescription()))
                                .setStatus(AuditStatus.FAILED)
                                .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.failure").formatted())
                                .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.failure").formatted(endUser.getUsername()));
                        throw new BusinessException(Messages.getMessage("info.choose.different.phone"), BusinessErrorCode.CHOOSE_DIFFERENT_PHONE);
                    }
                }
                // Alias conflicts are checked for phone changes whether or not phone login is
                // enabled.
                validateUsernameAliasConflict(customerId, endUser, updateEmailOrPhone.getNewField(), BusinessErrorCode.CHOOSE_DIFFERENT_PHONE, "info.choose.different.phone");
                EndUser currentEndUser =
                        userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
                userHandler.updateEndUserPhone(currentEndUser, updateEmailOrPhone.getNewField(), true, Boolean.TRUE);
                AuditManager.getStore()
                        .setStatus(AuditStatus.SUCCESS)
                        .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.success.value").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.success.value").formatted(endUser.getUsername()));
            }
        } catch (Throwable e) {
            AuditManager.getStore()
                    .setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.failure").formatted(endUser.getUsername()));
            throw e;
        }
    }

    /**
     * Looks up the shared identities recorded for the token's customer and email and returns only
     * their shared email addresses, in the order the handler gives them.
     */
    public List<String> getSharedIdentities(LoggedInBearerToken token) {
        return endUserSharedIdentityHandler
                .getSharedEndUsersForUsername(token.getCustomerId(), token.getEmail())
                .stream()
                .map(EndUserSharedIdentity::getSharedEmail)
                .collect(Collectors.toList());
    }

    /**
     * When the user found by newEmail has the SUPER_ADMIN role and the address yields a non-blank
     * domain, stores that domain as the customer's default domain and evicts the customer's cached
     * domain. No role, any other role or a blank domain leaves configuration untouched.
     */
    private void updateCustomerDomainForSuperadmin(Long customerId, String newEmail) {
        UserRoles role = userRolesHandler.getUserRole(customerId, newEmail);
        String domain = EmailUtility.extractDomain(newEmail);
        if (role == null || !StringUtils.equals(role.getRole(), Role.SUPER_ADMIN.getRole()) || StringUtils.isBlank(domain)) {
            return;
        }

        customerConfigurationDao.updateDefaultDomainIfExists(customerId, domain);
        if (customerConfigurationCacheEviction != null) {
            customerConfigurationCacheEviction.evictCustomerDomainCache(customerId);
        }
    }

    /**
     * Returns the handler's list of impersonated users for the token's customer and email without
     * change.
     */
    public List<String> getImpersonatedUsers(LoggedInBearerToken token) {
        return endUserSharedIdentityHandler
                .getImpersonatedEndUsersForEmail(token.getCustomerId(), token.getEmail());
    }

    /**
     * Copies each non-null property of the request onto the logged-in user's record, saves it,
     * then pushes the updated user to the provisioning app; fields left null in the request keep
     * their stored values.
     */
    @Auditing(event = "user.update")
    public EndUser updateUser(UserProfileDTO request, LoggedInBearerToken token) {
        //fetch the current end user
        EndUser endUser = endUserHandler.getEndUserByLoggedInBearerToken(token);

        AuditManager.getStore().setCustomerId(token.getCustomerId());
        AuditManager.getStore().setTarget(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        //get declared fields of request
        Field[] fields = request.getClass().getDeclaredFields();
        for (Field field : fields) {
            //get the value of the field
            Object getter = Utility.invokeGetter(request, field.getName());
            //if value is not null, then set the value in the end user
            if (getter != null) {
                Utility.invokeSetter(endUser, field.getName(), getter);
            }
        }

        // Marks the change as made by the user themselves: the SELF label, a colon, a space and
        // the username.
        endUser.setSourceLastUpdatedBy(SourceIdentifier.SELF.getLabel() + ": " + endUser.getUsername());

        //update end user
        endUserHandler.updateEndUser(endUser);


        // Success is recorded before provisioning because the local save has already happened.
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.user.update.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.user.update.success.value").formatted(endUser.getUsername()));
        // A provisioning BusinessException neither undoes the save nor propagates: the audit is
        // switched to FAILED and the updated user is still returned. Other exception types are not
        // caught here.
        try {
            userProvisioningHandler.provisionUsersInApp(endUser);
        }  catch (BusinessException e) {
            LOGGER.info("Exception occurred while updating user in the provisioning app {}", e.getMessage());
            AuditManager.getStore()
                    .setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.update.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.update.failure").formatted(endUser.getUsername()));
        }

        return endUser;
    }

    /**
     * Throws INVALID_EMAIL or INVALID_PHONE when the value fails the matching format check; the
     * field name comparison is case-sensitive and any other name passes.
     */
    private void isvalidEmailOrPhone(String updateField, String newField) {
        if (updateField.equals("email") && !Utility.isValidEmailAddress(newField)) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_EMAIL.getDescription()), BusinessErrorCode.INVALID_EMAIL);
        }
        if (updateField.equals("phone") && !Utility.isvalidPhone(newField)) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.INVALID_PHONE.getDescription()), BusinessErrorCode.INVALID_PHONE);
        }
    }

    /**
     * Saves the locale for the user identified by the token's customer and enduser id; the locale
     * string is stored as given and also appears in the audit value.
     */
    @Auditing(event = "user.profile.preferred.locale.update")
    public void updateUserPreferredLocale(String locale, LoggedInBearerToken loggedInBearerToken) {
        AuditManager.getStore().setCustomerId(loggedInBearerToken.getCustomerId());
        EndUser actor = endUserHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
        AuditManager.getStore().setActor(actor.getUsername(), userRolesHandler.getUserRole(actor.getCustomerId(), actor.getPrimaryEmail()).getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget(actor.getUsername(), userRolesHandler.getUserRole(actor.getCustomerId(), actor.getPrimaryEmail()).getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        try {
            endUserHandler.updateEndUserLocale(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(), locale);
            AuditManager.getStore()
                    .setStatus(AuditStatus.SUCCESS)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.profile.preferred.locale.update.success.value").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.profile.preferred.locale.update.success.value").formatted(actor.getUsername(), locale));
        } catch (Throwable e) {
            AuditManager.getStore()
                    .setReason(e.getMessage())
                    .setStatus(AuditStatus.FAILED)
                    .setDisplayMessage(Messages.getMessage("display.msg.user.profile.preferred.locale.update.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.user.profile.preferred.locale.update.failure").formatted(actor.getUsername(), locale));
            throw e;
        }
    }


    /**
     * Reads the capabilities held for this session id. When nothing is held and the Shiro subject
     * is authenticated, it loads the data for the given username and customer and reads again. An
     * unauthenticated session with nothing held gets null.
     */
    public HashMap<String, UserCapabilities> getUserCapabilities(HttpSession session, Long customerId, String username) throws IOException {
        HashMap<String, UserCapabilities> capabilitiesHashMap = UserSessionDataRegistry.getUserCapabilities(session.getId());
        // An authenticated session may not have its user data in the registry yet; load it into the session now
        if (capabilitiesHashMap == null && SecurityUtils.getSubject().isAuthenticated()) {
            LoginUtility.setUserDataInSession(username, customerId, session);
            capabilitiesHashMap = UserSessionDataRegistry.getUserCapabilities(session.getId());
            return capabilitiesHashMap;
        }
        return capabilitiesHashMap;
    }

    /**
     * Active only when the customer's ENABLE_USERNAME_ALIASES option is set. Asks the alias
     * handler for a user matching the current username, the new value or the current primary phone
     * as aliases. A hit with a non-blank primary email is a conflict: it is audited as FAILED and
     * thrown with the caller's error code and message key, so email and phone changes each report
     * their own error.
     */
    private void validateUsernameAliasConflict(Long customerId, EndUser endUser, String newField,
                                               BusinessErrorCode errorCode, String errorMessageKey) {
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(customerId))) {
            EndUser existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(
                    customerId, endUser.getUsername(), newField, endUser.getPrimaryPhone());
            if (existingEndUser != null && StringUtils.isNotBlank(existingEndUser.getPrimaryEmail())) {
                LOGGER.error("The value you entered is already in use as an alias by another user");
                AuditManager.getStore().setReason(Messages.getMessage(errorCode.getDescription())).setStatus(AuditStatus.FAILED);
                AuditManager.getStore().setDisplayMessage(Messages.getMessage("display.msg.user.profile.phone.email.validate.failure").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.profile.phone.email.validate.failure").formatted(endUser.getUsername()));
                throw new BusinessException(Messages.getMessage(errorMessageKey), errorCode);
            }
        }
    }

    /**
     * Setter injection point for the DAO that the super admin domain update uses.
     */
    public void setCustomerConfigurationDao(CustomerConfigurationDao customerConfigurationDao) {
        this.customerConfigurationDao = customerConfigurationDao;
    }

    /**
     * Optional setter; leaving it unset only skips cache eviction after a domain update.
     */
    public void setCustomerConfigurationCacheEviction(CustomerConfigurationCacheEviction customerConfigurationCacheEviction) {
        this.customerConfigurationCacheEviction = customerConfigurationCacheEviction;
    }
}
