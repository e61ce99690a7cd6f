package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.provisioning.attributes.AttrMappingParser;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Manages end users: second-factor resets, bulk auto-registration of IdP credentials, and creating
 * or updating users from an external IdP (JIT).
 */
public class EndUserHandler {
    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
    private EndUserDao endUserDao;
    private RegistryManager registryManager;
    private CustomerDao customerDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private ValidationUtility validationUtility;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;

    /**
     * Resets the second factor configuration of an end user.
     * This method verifies the end user, resets their second factor configuration,
     * and updates the end user details accordingly.
     *
     * @param endUserKey the identifier of the end user.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void resetSecondFactorConfiguration(EndUserKey endUserKey) throws BusinessException, SystemException {
        LOGGER.debug("EndUserHandler resetSecondFactorConfiguration for username: {}", endUserKey.getEndUserId());
        // The user is looked up by key before the permission check; the full record is loaded
        // afterwards.
        verifyEndUserById(endUserKey);
        SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
        EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);

        // The stored strong-auth config is removed first, then the user is set back to the
        // customer's default second-factor method.
        customerDao.deleteStrongAuthConfig(endUser);
        LOGGER.debug("EndUserHandler deleteStrongAuthConfig for username: {}", endUser.getPrimaryEmail());

        String defaultSecondFactorMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), null);
        endUser.setSecondFactorAuthType(defaultSecondFactorMethod);
        updateEndUser(endUser);
    }

    /**
     * Resets the second factor configuration of an end user specifically for wipe purposes.
     *
     * @param endUserKey the identifier of the end user.
     * @throws BusinessException if a business-related error occurs during the process.
     * @throws SystemException   if a system-related error occurs during the process.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void resetSecondFactorConfigurationForWipe(EndUserKey endUserKey) throws BusinessException, SystemException {
        LOGGER.debug("EndUserHandler resetSecondFactorConfigurationForWipe for username: {}", endUserKey.getEndUserId());
        // This variant does not call SecurityHelper.checkCustomerPermission; apart from that and
        // the logging, it matches resetSecondFactorConfiguration.
        verifyEndUserById(endUserKey);

        EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);
        customerDao.deleteStrongAuthConfig(endUser);

        String defaultSecondFactorMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), null);
        endUser.setSecondFactorAuthType(defaultSecondFactorMethod);
        updateEndUser(endUser);
    }

    /**
     * Automatically registers a list of bulk upload end users.
     * Each user in the list is registered using the provided password policy.
     *
     * @param newEndUserList the list of new bulk upload end users.
     * @param passwordPolicy the password policy to be applied.
     */
    public void autoRegisterUser(List<BulkUploadEndUser> newEndUserList, PasswordPolicy passwordPolicy) {
        // Users are processed in list order. A BusinessException or SystemException from one user
        // ends the loop, and earlier users keep their changes.
        for (BulkUploadEndUser bulkUploadEndUser : newEndUserList) {
            autoRegisterUser(bulkUploadEndUser, passwordPolicy);
        }
    }

    /**
     * Automatically registers a new user.
     *
     * @param endUser        the end user to be registered.
     * @param passwordPolicy the password policy to be applied.
     * @return the updated end user
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser autoRegisterUser(EndUser endUser, PasswordPolicy passwordPolicy) {
        LOGGER.debug("EndUserHandler request to auto register user - current user is: {}", endUser);

        // The submitted password is kept here because endUser is replaced by the stored record on
        // the next lookup.
        String newPassword = endUser.getEndUserPassword();
        List<IdpUserActivation> sendList = new ArrayList<>();

        try {
            endUser = getEndUserByUsernameOrEmailOrPhone(endUser.getCustomerId(), endUser.getUsername(), true);
            // Only users not yet IdP-enabled get credentials. An already enabled user is returned
            // as loaded, with no transient password set.
            if (!endUser.getIdpEnabled()) {
                LOGGER.debug("EndUserHandler request to auto register user - idp enabled false");

                // An empty or null password is replaced by one generated from passwordPolicy.
                if (StringUtils.isNotEmpty(newPassword)) {
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(),
                            endUser.getUserId(), endUser.getPrimaryEmail(), newPassword, Boolean.FALSE));
                } else {
                    PasswordGenerator passwordGenerator = new PasswordGenerator(passwordPolicy);
                    newPassword = passwordGenerator.generatePassword();
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(),
                            endUser.getUserId(), endUser.getPrimaryEmail(), newPassword, Boolean.FALSE));
                }

                // The plain password is kept only on this returned object as a transient field.
                endUser.setTransientUserPassword(newPassword);
                sendList.add(new IdpUserActivation(endUser.getCustomerId(), endUser.getFname(),
                        endUser.getUsername(), endUser.getPrimaryEmail(), newPassword));

                LOGGER.debug("EndUserHandler autoRegisterAndSendEmail - send email to newly registered user.");
                LOGGER.debug("EndUserHandler autoRegisterAndSendEmail - update idp_enabled field for registered user: {}",
                        endUser.getPrimaryEmail());
                // Marking the user IdP-enabled after the credentials exist makes a repeated call
                // skip this block.
                updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), true);

                BulkUploadEndUser newUser = new BulkUploadEndUser();
                newUser.setPrimaryEmail(endUser.getPrimaryEmail());
                newUser.setUsername(endUser.getUsername());
            }
        } catch (BusinessException e) {
            LOGGER.error(new LogMessage("Exception occurred while executing BulkUploadEndUserAction"), e);
            throw new BusinessException(BusinessErrorCode.AUTO_REGISTER_USER_ERROR);
        } catch (SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred during bulk upload users"), e);
            throw new SystemException(e.getErrorCode());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred during bulk upload users"), t);
        }
        return endUser;
    }

    /**
     * Automatically creates a user via JIT flow.
     *
     * @param username      external IDP username
     * @param idpConfig     external IdP configuration details
     * @param valueProvider the value provider for attribute mapping
     */
    @Auditing(event = "user.upsert")
    public EndUser autoCreateUser(String username, ExternalIdpConfiguration idpConfig,
                        AttributeValueProvider valueProvider, SourceType sourceType) {

        // The customer is set on the audit store first, so every later exit is audited under this
        // customer.
        AuditManager.getStore().setCustomerId(idpConfig.getCustomerId());
        LOGGER.info("Initiating user creation process via JIT flow for customerId: {}", idpConfig.getCustomerId());

        List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpConfig.getId(),
                AttrType.USER);

        // username is overwritten by the mapped value below. The identifier as received stays here
        // for the fallback lookups and the cache eviction.
        String externalIdpIdentifier = username;

        // With no USER mappings for this IdP, the audit is cancelled and the existing user is
        // returned without any create or update.
        if (idpAttrMappingList.isEmpty()) {
            cancelAudit();
            return getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(),
                    username, false);
        }

        Map<String, String> mappedAttributes = extractMappedAttributes(idpAttrMappingList, valueProvider, idpConfig);
        // Missing mappings default to "", which the validation below treats as blank.
        username = mappedAttributes.getOrDefault("usernameFromJIT", "");
        String primaryEmailFromJIT = mappedAttributes.getOrDefault("primaryEmailFromJIT", "");
        String phoneFromJIT = mappedAttributes.getOrDefault("phoneFromJIT", "");

        // A blank username, a blank email or an invalid email means no provisioning. The user is
        // looked up by the original identifier instead.
        Boolean isValidUsernameAndEmail = validateUsernameAndEmailReceivedFromExternalIdp(username,
                primaryEmailFromJIT);
        if(!isValidUsernameAndEmail) {
            return  getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(), externalIdpIdentifier,
                    false);
        }

        // invalidate the cache on username, email and phone
        if (!externalIdpIdentifier.toLowerCase().equals(username)
                && !externalIdpIdentifier.toLowerCase().equals(primaryEmailFromJIT)) {
            // A blank identifier skips only its own eviction. The mapped keys are still evicted,
            // with the phone not lowercased.
            if (!StringUtils.isBlank(externalIdpIdentifier)) {
                registryManager.evictAllEndUserKeys(idpConfig.getCustomerId(), externalIdpIdentifier.toLowerCase(), "",
                        "");
            }
            registryManager.evictAllEndUserKeys(idpConfig.getCustomerId(), username.toLowerCase(),
                    primaryEmailFromJIT.toLowerCase(), phoneFromJIT);
        }

        EndUser endUser = getEndUserByUsernameEmailPhone(idpConfig.getCustomerId(), username, primaryEmailFromJIT,
                phoneFromJIT);

        // The lookup can return a user with no customer id. The IdP's customer is filled in so the
        // copy and the create path carry it.
        if (endUser.getCustomerId() == null) {
            endUser.setCustomerId(idpConfig.getCustomerId());
        }

        // Mapping is applied to a copy, so endUser keeps the stored values and serves as the
        // before state for the update.
        EndUser newDetailedUser = new EndUser(endUser);

        createUserFromMapping(valueProvider, idpAttrMappingList, newDetailedUser);
        // This is taken after mapping, so audit entries show the mapped username.
        String usernameForAudit = newDetailedUser.getUsername();
        AuditManager.getStore().setTarget(
                idpConfig.getIdentifier(),
                idpConfig.getIdpType(),
                "%s".formatted(idpConfig.getIdpDisplayName())
        );
        // A stored user has a userId. Without one, a new user is created.
        if (endUser.getUserId() != null) {
            //update user
            try {
                // A username of the wrong length fails before any update. It is audited with the
                // username masked, and the stored user is returned by the original identifier.
                if (!validationUtility.isValidUsernameLength(newDetailedUser.getUsername())) {
                    String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(), validationUtility.getMaxLength());
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                endUser = this.updateEndUserProfileByAdmin(endUser, newDetailedUser, true, true);
                // A null result leaves the audit status unset.
                if (endUser != null) {
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(), "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("msg.user.updated.sucessfully").formatted())
                            .setAuditValue(
                                    Messages.getMessage("msg.jit.user.updated.success.value").formatted(usernameForAudit,
                                            idpConfig.getIdpDisplayName())
                            );
                }
            } catch (BusinessException e) {
                LOGGER.warn("JIT provisioning failed for user ID: {}", externalIdpIdentifier);
                // Only length failures are written to the audit. Other business errors are logged,
                // and the same fallback lookup is returned.
                if(BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                    usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(),
                            "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails())
                            .setDisplayMessage(Messages.getMessage("error.user.not.updated.ext.idp.display.message"))
                            .setAuditValue(
                                    Messages.getMessage("msg.user.update.failure").
                                            formatted(usernameForAudit)
                            );
                }
                LOGGER.error(e.getMessageDetails());
                return getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(),
                        externalIdpIdentifier, false);
            }

            // Aliases are synced only after a successful update, because every caught failure
            // returns above.
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(
                    CustomerOptionType.ENABLE_USERNAME_ALIASES,
                    customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId())
            );
            if(isUsernameAliasEnabled) {
                usernameAliasesHandler.syncUserAliases(idpConfig, endUser.getUserId(), valueProvider);
            }

        } else {
            //create user
            endUser = new EndUser(newDetailedUser);
            // A blank mapped email falls back to the username when that username is itself a valid
            // email address.
            if (StringUtils.isBlank(endUser.getPrimaryEmail()) && Utility.isValidEmailAddress(username)) {
                endUser.setPrimaryEmail(username);
            }
            // Source type and identifier are set only on creation, recording which IdP produced
            // the user.
            endUser.setSourceType(sourceType.getLabel());
            endUser.setSourceIdentifier(idpConfig.getIdentifier());
            //add user
            try {
                if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                    usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                    String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(), validationUtility.getMaxLength());
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                endUser = this.addUserDetails(endUser, "");
                if (endUser != null) {
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(), "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("msg.user.created.successfully").formatted())
                            .setAuditValue(Messages.getMessage("msg.jit.user.created.success.value").formatted(
                                    usernameForAudit,
                                    idpConfig.getIdpDisplayName()
                            ));
                }
            } catch (BusinessException e) {
                // An alias conflict returns the unsaved user built from the mapping. Alias sync
                // and group update are skipped.
                if (BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.equals(e.getErrorCode())) {
                    LOGGER.error("Username alias already exists: {}", e.getMessage());
                    return endUser;
                } else if (!BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                    LOGGER.error("BusinessException occurred while adding user details: {}", e.getMessage(), e);
                    throw e;
                }
                // After a length failure, execution goes on to alias sync and group update with
                // the unsaved user.
                usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                AuditManager.getStore().setActor(usernameForAudit,
                        Role.END_USER.getRole(),
                        "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails())
                        .setDisplayMessage(Messages.getMessage("error.user.not.created.ext.idp.display.message"))
                        .setAuditValue(
                                Messages.getMessage("msg.user.add.failure").formatted(usernameForAudit)
                        );
                LOGGER.error(e.getMessage());
            } catch (Exception e) {
                LOGGER.error("Unexpected exception occurred while adding user details", e);
                throw e;
            }

            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(
                    CustomerOptionType.ENABLE_USERNAME_ALIASES,
                    customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId())
            );
            if(isUsernameAliasEnabled) {
                usernameAliasesHandler.syncUserAliases(idpConfig, endUser.getUserId(), valueProvider);
            }
        }
        // Groups are updated last, on both the update and the create path.
        return updateGroupsForUser(endUser, idpAttrMappingList, valueProvider);
    }

    /**
     * Only the username, primaryEmail and primaryPhone mappings are kept, under the *FromJIT keys.
     * If a name is mapped twice, the later mapping wins; other names are ignored.
     */
    private Map<String, String> extractMappedAttributes(List<IdpAttrMapping> idpAttrMappingList, AttributeValueProvider valueProvider,
                                                        ExternalIdpConfiguration idpConfig) {
        Map<String, String> mappedAttributes = new HashMap<>();
        for (IdpAttrMapping mapping : idpAttrMappingList) {
            String attrValue = AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider);

            String attrName = mapping.getAttrName();
            if ("username".equals(attrName)) {
                mappedAttributes.put("usernameFromJIT", attrValue);
            } else if ("primaryEmail".equals(attrName)) {
                mappedAttributes.put("primaryEmailFromJIT", attrValue);
            } else if ("primaryPhone".equals(attrName)) {
                mappedAttributes.put("phoneFromJIT", attrValue);
            }
        }

        return mappedAttributes;
    }

    /**
     * Returns true only when both values are non-blank and the email passes
     * Utility.isValidEmailAddress.
     */
    private boolean validateUsernameAndEmailReceivedFromExternalIdp(String username, String primaryEmailFromJIT) {
        if (StringUtils.isBlank(username) || StringUtils.isBlank(primaryEmailFromJIT)) {
            LOGGER.debug("username or email received from JIT is NULL");
            return false;
        }

        if (!Utility.isValidEmailAddress(primaryEmailFromJIT)) {
            LOGGER.debug("JIT provisioning failed because of invalid email: {}", primaryEmailFromJIT);
            return false;
        }

        return true;
    }
    public EndUser getEndUserByEmail(Long customerId, String primaryEmail) throws BusinessException {
        return this.endUserDao.getEndUserByEmail(customerId, primaryEmail);
    }

    public Map<String, EndUser> getEndUserMapByUsernames(Long customerId, List<String> usernames) {
        return this.endUserDao.getEndUserMapByUsernames(customerId, usernames);
    }
}
