package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class EndUserHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());

    private EndUserDao endUserDao;

    private RegistryManager registryManager;

    private CustomerDao customerDao;

    private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;

    @Autowired
    private WorkflowService workflowService;

    private ValidationUtility validationUtility;

    private UserProvisioningHandler userProvisioningHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;


    private MobileAuthenticationHandler mobileAuthenticationHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;

    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    public void updateEndUserUsername(EndUser currentEndUser, String newUsername) throws BusinessException {
        // The customer is looked up by the old username before the DAO renames the user.
        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        endUserDao.updateEndUserUsername(currentEndUser.getCustomerId(), currentEndUser.getUsername(), newUsername);
        if (!Objects.equals(customer.getId(), null)) {
            customer.setUsername(newUsername);
            customerDao.updateCustomerDetails(customer);
        }
        // Evicts the keys under the old username while it is still set, and only then switches the
        // object to the new one.
        evictAllEndUserKeys(currentEndUser);
        currentEndUser.setUsername(newUsername);
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        LOGGER.info("EndUser Username Updated Successfully.");
    }

    public void updateEndUserLocale(Long customerId, Long userId, String locale) throws BusinessException {
        // The user is reloaded after the write so that eviction and the event use the full stored
        // record.
        endUserDao.updateEndUserLocale(userId, locale);

        EndUser endUser = endUserDao.getEndUserByUserId(customerId, userId);
        evictAllEndUserKeys(endUser);
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED);
    }

    public EndUser updateEndUserEmail(EndUser currentEndUser, String emailToUpdate, Boolean allowProvisioning, Boolean emailVerificationStatus) throws BusinessException {
        // Snapshot of the identifiers before any change. The DAO needs the old email to find the
        // row, and the cache entries stored under the old username, email and phone must be
        // evicted once the email has moved.
        EndUser existingEndUserBeforeUpdate = new EndUser();
        existingEndUserBeforeUpdate.setCustomerId(currentEndUser.getCustomerId());
        existingEndUserBeforeUpdate.setPrimaryEmail(currentEndUser.getPrimaryEmail());
        existingEndUserBeforeUpdate.setUsername(currentEndUser.getUsername());
        existingEndUserBeforeUpdate.setPrimaryPhone(currentEndUser.getPrimaryPhone());
        // Email and external id are stored in lower case, so a later case-insensitive comparison
        // with the stored value matches.
        currentEndUser.setPrimaryEmail(StringUtils.lowerCase(emailToUpdate));
        currentEndUser.setExternalEndUserId(StringUtils.lowerCase(emailToUpdate));
        currentEndUser.setEmailVerified(emailVerificationStatus);
        boolean isGuidPresent = mobileAuthenticationHandler.isGuidPresent(currentEndUser.getUserId());
        // With a GUID present, mobile and push methods stay as they are and only soft token and
        // voice fall back to EMAIL. Without one, every method in the list below is switched to
        // EMAIL.
        if (isGuidPresent) {
            if (currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION) {
                currentEndUser.setSecondFactorAuthType("EMAIL");
            }
        } else if (currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN
                || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.PUSH_NOTIFICATIONS || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.MICROSOFT_PUSH
                || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION) {
            currentEndUser.setSecondFactorAuthType("EMAIL");
        }
        endUserDao.updateEndUserEmail(currentEndUser, existingEndUserBeforeUpdate.getPrimaryEmail());
        // Evicts the keys under the old identity first, then the key under the new email, so
        // neither lookup returns the pre-update record.
        evictAllEndUserKeys(existingEndUserBeforeUpdate);
        evictAllEndUserKeys(currentEndUser.getCustomerId(), (currentEndUser.getPrimaryEmail()));

        // The lookup must return a non-null Customer; an id of null means no matching customer,
        // and the customer record is then left alone. The username has not been changed yet at
        // this point.
        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        if (!Objects.equals(customer.getId(), null)) {
            customer.setEmail(emailToUpdate);
            customerDao.updateCustomerDetails(customer);
            // The license payment cross-reference is updated only outside on-premise builds.
            if (!(ComponentAccessor.getSystemInfo().isOnPremiseBuild())) {
                customerLicensePaymentXrefDao.updateEmailforcustomerLicensePaymentXref(customer.getId(), emailToUpdate);
            }
        }
        LOGGER.info("EndUser email Updated Successfully.");
        // A username that is itself an email follows the new email. A change only in letter case
        // leaves the username as it is. updateEndUserUsername must see the old username, so it
        // runs before the field is overwritten.
        if (Utility.isValidEmailAddress(currentEndUser.getUsername()) && !StringUtils.equalsIgnoreCase(currentEndUser.getUsername(), emailToUpdate)) {
            updateEndUserUsername(currentEndUser, currentEndUser.getPrimaryEmail());
            currentEndUser.setUsername(StringUtils.lowerCase(emailToUpdate));
        }
        // allowProvisioning is unboxed here, so it must not be null.
        if (allowProvisioning) {
            try {
                userProvisioningHandler.provisionUsersInApp(currentEndUser);
            } catch (BusinessException e) {
                LOGGER.info("Exception occurred while updating email in the app");
            }
        }
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        return currentEndUser;
    }

    public EndUser updateEndUserPhone(EndUser currentEndUser, String phoneToUpdate, Boolean allowProvisioning, Boolean phoneVerificationStatus) throws BusinessException {
        // The old phone is kept because the cache key under it must be evicted after the change.
        String phoneNumberBeforeUpdate = currentEndUser.getPrimaryPhone();
        currentEndUser.setPrimaryPhone(phoneToUpdate);
        currentEndUser.setPhoneVerified(phoneVerificationStatus);
        endUserDao.updateEndUserPhone(currentEndUser);

        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        if (!Objects.equals(customer.getId(), null)) {
            customer.setPhone(phoneToUpdate);
            customerDao.updateCustomerDetails(customer);
        }
        registryManager.evictAllEndUserKeys(currentEndUser.getCustomerId(), currentEndUser.getUsername(), currentEndUser.getPrimaryEmail(), phoneNumberBeforeUpdate);
        LOGGER.info("EndUser phone Updated Successfully.");
        if (allowProvisioning) {
            try {
                userProvisioningHandler.provisionUsersInApp(currentEndUser);
            } catch (BusinessException e) {
                LOGGER.info("Exception occurred while updating phone in the app");
            }
        }
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        return currentEndUser;
    }

    /**
     * Spring rolls back by default only on unchecked exceptions and errors; listing these two
     * makes them roll back the transaction as well.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser updateEndUserProfile(EndUser endUser) throws BusinessException {
        EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId(), endUser.getUserId());
        EndUser previousUser = this.getEndUserDetailsByEndUserKey(endUserKey);
        LOGGER.debug("End user : {} ", endUser);
        LOGGER.debug("Previous end user : {} ", previousUser);
        // Unlike the other update paths, here the customer is matched by the previous primary
        // email, not by the username.
        Customer customer = customerDao.findCustomerByName(previousUser.getPrimaryEmail());
        // Second factor, email, external id, phone, admin second factor and source fields always
        // come from the stored record. Values for them in the request are ignored; they change
        // only through the dedicated update methods.
        endUser.setSecondFactorAuthType(previousUser.getSecondFactorAuthType());

        endUser.setPrimaryEmail(previousUser.getPrimaryEmail());
        endUser.setExternalEndUserId(previousUser.getExternalEndUserId());
        endUser.setPrimaryPhone(previousUser.getPrimaryPhone());
        endUser.setAdminLoginSecondFactorEnabled(previousUser.getAdminLoginSecondFactorEnabled());
        endUser.setSourceType(previousUser.getSourceType());
        endUser.setSourceIdentifier(previousUser.getSourceIdentifier());

        // A blank value from the request keeps the stored one instead of clearing it.
        if (StringUtils.isBlank(endUser.getSourceLastUpdatedBy())) {
            endUser.setSourceLastUpdatedBy(previousUser.getSourceLastUpdatedBy());
        }//If not sent in request


        // A failing attribute transformation is logged, and the update goes on with the
        // untransformed values.
        try {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        } catch (Exception e) {
            LOGGER.error("Error applying attribute transformations in updateEndUserProfile", e);
        }

        EndUser updatedEndUser = endUserDao.updateEndUser(endUser);
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(endUser.getCustomerId());
        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)), updatedEndUser.getCustomerId(), branding, "USER UPDATE");

        //Trigger update user workflow if exist
        workflowService.triggerUpdateUserWorkflowIfExist(endUser.getCustomerId(), updatedEndUser);

        if (!Objects.equals(customer.getId(), null)) {
            customer.setFname(endUser.getFname());
            customer.setMname(endUser.getMname());
            customer.setLname(endUser.getLname());
            customer.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            customer.setSecondFactorAuth(endUser.getAdminLoginSecondFactorEnabled());
            // A blank company name from the request never overwrites the customer's existing one.
            if (!StringUtils.isBlank(endUser.getCompanyName())) {
                customer.setCompanyName(endUser.getCompanyName());
            }
            customerDao.updateCustomerDetails(customer);
        }
        try {
            userProvisioningHandler.provisionUsersInApp(updatedEndUser);
        } catch (BusinessException e) {
            LOGGER.info("Exception occurred while updating profile in the app");
        }
        RaiseEvent.endUserModificationEvent(updatedEndUser, EventNames.END_USER_UPDATED);
        return updatedEndUser;
    }

    public EndUser updateEndUserProfileByAdmin(EndUser prevEndUser, EndUser newEndUser, Boolean isUsernameChangeAllowed, Boolean isEmailChangeAllowed) throws BusinessException {
        LOGGER.debug("Updating enduser details by customer admin");

        // With username aliases enabled, the update is rejected when the alias lookup finds a user
        // with a non-blank email for the new username, email or phone.
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(newEndUser.getCustomerId()))) {
            EndUser existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(newEndUser.getCustomerId(), newEndUser.getUsername(), newEndUser.getPrimaryEmail(), newEndUser.getPrimaryPhone());
            if (existingEndUser != null && StringUtils.isNotBlank(existingEndUser.getPrimaryEmail())) {
                LOGGER.warn("EndUserHandler addUserDetails user exists with username alias {}", existingEndUser.getPrimaryEmail());
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.getDescription()),
                        BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS);

            }
        }

        // To update the username
        if (isUsernameChangeAllowed) {
            // The comparison ignores case, so a change only in letter case is not treated as a
            // username change.
            if (!StringUtils.equalsIgnoreCase(newEndUser.getUsername(), prevEndUser.getUsername())) {
                EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getUsername(), false);
                // The lookup returns an object with a blank username when there is no match. A
                // match on the same userId is allowed.
                if (StringUtils.isNotBlank(endUser.getUsername()) && !ObjectUtils.equals(endUser.getUserId(), prevEndUser.getUserId())) {
                    LOGGER.debug("Username already exists: {}", newEndUser.getUsername());
                    throw new BusinessException(Messages.getMessage("info.choose.different.username"), BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS);
                }
                // The username is lowercased before the length check and storage, so both apply to
                // the stored form.
                String newUsername = newEndUser.getUsername().toLowerCase();

                //Validation check
                if (!validationUtility.isValidUsernameLength(newUsername)) {
                    String errorMessage = MessageFormat.format(
                            Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(),
                            validationUtility.getMaxLength()
                    );
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                LOGGER.info("Updating username from '{}' to '{}'", prevEndUser.getUsername(), newEndUser.getUsername());
                // This also sets the new username on prevEndUser, so the email update below works
                // with the new username.
                updateEndUserUsername(prevEndUser, newUsername);
            }
        } else if (!StringUtils.equalsIgnoreCase(newEndUser.getUsername(), prevEndUser.getUsername())) {
            LOGGER.debug("Username change is not allowed");
            throw new BusinessException(Messages.getMessage("msg.username.cannot.update"), BusinessErrorCode.USERNAME_CANNOT_BE_UPDATED);
        }

        // To update the email
        if (isEmailChangeAllowed) {
            if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryEmail(), prevEndUser.getPrimaryEmail())) {
                EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getPrimaryEmail(), false);
                if (StringUtils.isNotBlank(endUser.getPrimaryEmail()) && !ObjectUtils.equals(endUser.getUserId(), prevEndUser.getUserId())) {
                    LOGGER.debug("Email already exists: {}", newEndUser.getPrimaryEmail());
                    throw new BusinessException(Messages.getMessage("info.choose.different.email"),
                            BusinessErrorCode.CHOOSE_DIFFERENT_EMAIL);
                }
                LOGGER.info("Updating the email: {} to: {}", prevEndUser.getPrimaryEmail(), newEndUser.getPrimaryEmail());
                // Provisioning is off here because updateEndUserProfile provisions once at the
                // end. The new email is stored as verified.
                EndUser updateduser = this.updateEndUserEmail(prevEndUser, newEndUser.getPrimaryEmail(), false, true);
                //If username==email --> username is already updated with new email by above function
                newEndUser.setUsername(updateduser.getUsername());
            }
        } else if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryEmail(), prevEndUser.getPrimaryEmail())) {
            LOGGER.debug("Email change not allowed.");
            throw new BusinessException(Messages.getMessage("msg.email.cannot.update"), BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
        }

        // To update the phone
        if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryPhone(), prevEndUser.getPrimaryPhone())) {
            EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getPrimaryPhone(), false);
            // Any existing holder of the new phone number rejects the change; unlike the username
            // and email checks, no userId is excluded here.
            if (StringUtils.isNotBlank(endUser.getPrimaryPhone())) {
                LOGGER.debug("Phone already exists: {}", newEndUser.getPrimaryPhone());
                throw new BusinessException(Messages.getMessage("info.choose.different.phone"),
                        BusinessErrorCode.CHOOSE_DIFFERENT_PHONE);
            }
            LOGGER.info("Updating the phone: {} to: {}", prevEndUser.getPrimaryPhone(), newEndUser.getPrimaryPhone());
            // Provisioning is off here too; the new phone is stored as verified.
            this.updateEndUserPhone(prevEndUser, newEndUser.getPrimaryPhone(), false, true);
        }

        // To update other fields
        newEndUser = this.updateEndUserProfile(newEndUser);

        LOGGER.info("Returned user: {}", newEndUser);
        return newEndUser;
    }

}
