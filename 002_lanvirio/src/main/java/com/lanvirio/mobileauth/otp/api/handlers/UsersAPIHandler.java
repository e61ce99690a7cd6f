/*
 * Serves the admin API for managing a customer's end users: single and bulk create, search, read,
 * paged listing, update, enable or disable, delete, and password changes. Bulk calls are stamped
 * with source labels and passed to the provisioning handler, which returns a task id. Single-user
 * calls build or overlay an EndUser from the request, store it through the end-user handler, and
 * may push the change to apps that have provisioning enabled. Audited methods fill the shared
 * AuditManager store with actor, target, customer id and final status. Most methods turn
 * BusinessException and SystemException into an error response rather than throwing; deleteUser
 * and changePasswordByAdmin rethrow.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.ApiAppCredentials;
import com.lanvirio.mobileauth.otp.api.dto.BulkUsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.BulkUsersAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.CountResponse;
import com.lanvirio.mobileauth.otp.api.dto.GroupAttributes;
import com.lanvirio.mobileauth.otp.api.dto.Groups;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DeleteUserDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserApiWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UsernameAliasesResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.util.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@Setter
public class UsersAPIHandler {
    private static final Logger LOGGER = LogManager.getLogger(UsersAPIHandler.class.getName());

    /**
     * Used only in updateEndUserGroupDetails, where it is called once for each group the user is
     * newly added to, after that membership is stored.
     */
    @Autowired
    RegistryHandler registryHandler;

    private CustomerHandler customerHandler;

    private CustomerLicenseHandler customerLicenseHandler;

    private EndUserHandler userHandler;

    private UserGroupHandler userGroupHandler;

    private SMTPHandler smtpHandler;

    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    private IdpAuthenticationHandler idpAuthenticationHandler;

    private UserProvisioningHandler userProvisioningHandler;

    private AppCredentialsHandler appCredentialsHandler;

    private DeleteUserDetailsHandler deleteUserDetailsHandler;

    private PasswordPolicyHandler passwordPolicyHandler;

    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    private UsernameAliasesHandler usernameAliasesHandler;

    private CustomRolesHandler customRolesHandler;

    private UserRolesHandler userRolesHandler;

    private EndUserDao endUserDao;

    /**
     * Used only when an update clears the mark-for-deletion flag of a user who had it set, so that
     * re-enabling the user is checked against the customer's user license.
     */
    @Autowired
    LicensingUtility licensingUtility;

    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    private static final String END_USER_BULK_API_UPDATE = "END_USER_BULK_API_UPDATE";
    private static final String END_USER_BULK_API_CREATE = "END_USER_BULK_API_CREATE";

    /**
     * Returns the customer license used for user creation. A demo license gets the
     * default demo user creation limit.
     *
     * @param customerKey the customer key
     * @return CustomerLicense
     */
    public CustomerLicense getCustomerLicenseForUserCreation(Long customerKey) {
        // The order of this list is the priority order. The first type that has an entry in the
        // returned map wins, so a customer holding both a PREMIUM and a DEMO license gets the
        // PREMIUM one.
        List<String> licenseTypes = Arrays.asList("MO_CLOUD_IDP", HiddenLicenseType.USERS.toString(), LicenseType.PREMIUM.toString(), LicenseType.DEMO.toString());
        Map<String, CustomerLicense> customerLicenseMap = customerLicenseHandler.getAllCustomerLicenseByLicenseType(customerKey, licenseTypes);
        // When none of the four types is in the map, the DEMO key is used and the license is read
        // from the map under that key.
        String customerLicenseType = licenseTypes.stream().filter(customerLicenseMap::containsKey).findFirst().orElse(LicenseType.DEMO.toString());
        CustomerLicense customerLicense = customerLicenseMap.get(customerLicenseType);

        // A demo license has its user count replaced by the configured default limit on the
        // returned object. Long.valueOf throws NumberFormatException if that property is not a
        // whole number.
        if (StringUtils.equalsIgnoreCase(customerLicense.getLicenseType(), LicenseType.DEMO.toString()))
            customerLicense.setNoOfUsers(Long.valueOf(PropertiesRegistry.getProperty("license.default.demo.userCreationLimit")));

        return customerLicense;
    }

    /**
     * Validates all the constraints for UserAPIRequest
     *
     * @param request
     * @throws SystemException
     */
    public void validateUserApiObject(UsersAPIRequest request) {
        LOGGER.debug("Validating User API constraints");
        // The customer's default country code is used only for the phone check below. It falls
        // back to "+1" when the customer has no such option.
        String defaultCountryCode = OptionsHandlerProvider.getAllCustomerOptions(request.getCustomerKeyAsLong()).getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1");

        // The checks run in a fixed order and the first failure throws, so a request with both a
        // bad username and a bad email reports only the username error.
        if (!Utility.isValidUserName(request.getUsername())) {
            throw new SystemException(Messages.getMessage("error.username.blank"), SystemErrorCode.REQUEST_ERROR);
        }

        if (!Utility.isValidEmailAddress(request.getEmail())) {
            throw new SystemException(Messages.getMessage("info.enter.valid.email"), SystemErrorCode.REQUEST_ERROR);
        }

        if (!Utility.isValidFirstNameOrLastName(request.getFirstName()) || !Utility.isValidFirstNameOrLastName(request.getLastName())) {
            throw new SystemException(Messages.getMessage("info.invalid.name"), SystemErrorCode.REQUEST_ERROR);
        }

        // Phone is optional: an empty phone skips the check. A non-empty phone is invalid when
        // normalisation with the default country code returns null.
        if (StringUtils.isNotEmpty(request.getPhone()) && Utility.processPhoneNumber(request.getPhone(), defaultCountryCode) == null) {
            throw new SystemException(Messages.getMessage("info.invalid.phone"), SystemErrorCode.REQUEST_ERROR);
        }
    }

    /**
     * Creates a user for a customer.
     *
     * @param request
     * @return UserAPIResponse
     */
    @Auditing(event = "user.add")
    public UserAPIResponse createEndUser(UsersAPIRequest request, Boolean userVerificationRequired, Boolean phoneVerified, HttpServletRequest httpRequest) {
        // The customer lookup and the audit setup run before the try block, so a failure here goes
        // to the caller instead of becoming an error response. The audit target takes the
        // request's username and names before they are normalised.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(request.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(request.getFirstName(), request.getLastName()));
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            String username = request.getUsername();
            Long customerKey = request.getCustomerKeyAsLong();
            String userEmail = request.getEmail();
            // Falls back to the username when the email is empty, contains whitespace, or is the
            // literal text "null" in any case. A request with email " " and username "jdoe" is
            // stored with email "jdoe".
            userEmail = StringUtils.isEmpty(userEmail) || StringUtils.containsWhitespace(userEmail) || StringUtils.equalsIgnoreCase(userEmail, "null") ? username : request.getEmail();
            request.setEmail(userEmail);
            // The raw password is kept here because it is needed later to create the IdP
            // credentials after the user is stored.
            String password = request.getPassword();

            // A missing, whitespace-containing or literal "null" username returns an error
            // response without touching storage. The audit target is rewritten to the text "null"
            // so the failed audit entry has a stable value.
            if (StringUtils.isEmpty(username) || StringUtils.containsWhitespace(username) || StringUtils.equalsIgnoreCase(username, "null")) {
                UserAPIResponse response = new UserAPIResponse(null, null, username, AdminAPIStatus.ERROR, Messages.getMessage("error.username.blank"));
                AuditManager.getStore().setTarget("null", Role.END_USER.getRole(), "%s %s".formatted(request.getFirstName(), request.getLastName()));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("error.username.blank")).setAuditValue(Messages.getMessage("msg.user.add.failure").formatted(username));
                return response;
            }
            // The username is lowercased before the customer check and the build step.
            // createEndUserFromRequest lowercases it again and also lowercases the email.
            request.setUsername(StringUtils.lowerCase(username));
            customerHandler.verifyCustomerById(customerKey);

            // createEndUserFromRequest can throw BusinessException for an unsupported locale or
            // for an alternate email equal to the primary one. The outer catch turns that into an
            // error response.
            EndUser endUser = createEndUserFromRequest(request);
            endUser.setPhoneVerified(phoneVerified);
            endUser.setSourceType(SourceType.LANVIRIO.getLabel());
            endUser.setSourceIdentifier(SourceIdentifier.ADMIN_API.getLabel());

            // A transient password is present only when the request carried a non-blank password.
            // It is checked against the customer's policy before anything is stored. On failure
            // the policy's own error message is returned and no user is created.
            if (endUser.getTransientUserPassword() != null) {
                PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
                PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), endUser.getTransientUserPassword());

                if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(null, passwordPolicy, passwordVerificationParams)) {
                    return new UserAPIResponse(null, null, endUser.getUsername(), AdminAPIStatus.ERROR, passwordPolicy.getErrorMessage());
                }
            }

            // When verification is required, the user is stored with IdP login disabled. It stays
            // disabled because the re-enable step below is skipped in that case.
            if (BooleanUtils.isTrue(userVerificationRequired))
                endUser.setIdpEnabled(false);

            // The returned, stored user replaces the built one, so the ids, guid and email read
            // below come from storage rather than from the request.
            endUser = userHandler.addUserDetails(endUser, StringUtils.EMPTY, true, request.getProvisionToApps(), true);

            String endUserEmail = endUser.getPrimaryEmail();
            Long endUserId = endUser.getUserId();
            Long userCustomerId = endUser.getCustomerId();
            String endUsername = endUser.getUsername();
            // Credentials are created only for a non-blank password. The force-change flag comes
            // from the customer option string through BooleanUtils, so a missing or unrecognised
            // option gives null rather than false.
            if (StringUtils.isNotBlank(password)) {
                Boolean forceUserToChangePwd = BooleanUtils.toBooleanObject(OptionsHandlerProvider.getCustomerOptionValue(endUser.getCustomerId(), CustomerOptionType.FORCE_PWD_CHANGE_FIRST_LOGIN.toString()));
                LOGGER.debug("Create-User API: customerId={}, username={}, FORCE_PWD_CHANGE_FIRST_LOGIN={}", endUser.getCustomerId(), endUser.getUsername(), forceUserToChangePwd);
                idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(customerKey, endUserId, endUserEmail, password, forceUserToChangePwd));
                // isNotTrue also covers null, so IdP login is re-enabled whenever verification was
                // not explicitly required.
                if (BooleanUtils.isNotTrue(userVerificationRequired))
                    userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), Boolean.TRUE);
            }

            // Groups are added one by one. A group whose name does not resolve to an id is skipped
            // silently. A SystemException for one group is logged and the loop moves on. Other
            // exception types leave the loop and reach the outer catch after the user is already
            // stored.
            if (request.getGroups() != null && !request.getGroups().isEmpty()) {
                for (Iterator<Groups> i = request.getGroups().iterator(); i.hasNext(); ) {
                    try {
                        Groups groups1 = i.next();
                        EndUserGroupDetails groupDetails = createGroupDetailsFromRequest(customerKey, endUserEmail, groups1);
                        if (groupDetails.getGroupId() != null)
                            endUserGroupDetailsHandler.addUserGroupDetails(groupDetails);
                    } catch (SystemException e) {
                        LOGGER.error(new LogMessage("Invalid Group Name in the request: "), e);
                    }
                }
            }

            // The success response carries the stored guid, id, username and email. The audit
            // value uses the username as it was before lowercasing.
            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUserId, endUsername, endUserEmail, AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.created"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.add.success.value").formatted(username));
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while creating the user: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), request.getEmail(), AdminAPIStatus.ERROR, e.getMessage());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails()).setAuditValue(Messages.getMessage("msg.user.add.failure").formatted(request.getUsername()));
            return response;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while creating the user: "), t);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), request.getEmail(), AdminAPIStatus.ERROR, Messages.getMessage("error.create.enduser.unknown"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage("error.create.enduser.unknown")).setAuditValue(Messages.getMessage("msg.user.add.failure").formatted(request.getUsername()));
            return response;
        }
    }

    /**
     * Creates multiple users for a customer.
     *
     * @param bulkUsersAPIRequest
     * @return BulkUsersAPIResponse
     */
    public BulkUsersAPIResponse createEndUsersInBulk(BulkUsersAPIRequest bulkUsersAPIRequest) {
        // The list is read before the try block. A null list fails inside the try at forEach and
        // is answered by the generic Throwable branch.
        List<BulkUploadEndUser> bulkUploadEndUserList = bulkUsersAPIRequest.getBulkUploadEndUserList();
        try {
            String appName = bulkUsersAPIRequest.getAppName();
            // With no app name the label is the ADMIN_API label followed by ": Admin". With app
            // name "HR" it is the IMPORT label followed by ": HR".
            String sourceIdentifier = appName == null ? SourceIdentifier.ADMIN_API.getLabel() + ": Admin" : SourceIdentifier.IMPORT.getLabel() + ": " + appName;

            // Each entry of the caller's list is changed in place. The source identifier and the
            // last-updated-by field both receive the same label, and every entry gets the
            // request's app name and app id.
            bulkUploadEndUserList.stream().forEach(bulkUploadEndUser -> {
                bulkUploadEndUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
                bulkUploadEndUser.setSourceIdentifier(sourceIdentifier);
                bulkUploadEndUser.setSourceLastUpdatedBy(sourceIdentifier);
                bulkUploadEndUser.setAppName(appName);
                bulkUploadEndUser.setAppId(bulkUsersAPIRequest.getAppId());
            });

            // The response reports success with the task id returned by the provisioning handler.
            // Any per-user outcome is not part of this response.
            String taskId = userProvisioningHandler.createUsersInBulk(bulkUploadEndUserList);
            return new BulkUsersAPIResponse(AdminAPIStatus.SUCCESS, Messages.getMessage("msg.bulkenduser.created"), taskId);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while creating the users in Bulk: "), e);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, e.getMessage());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while creating the user: "), t);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, Messages.getMessage("error.create.bulkenduser.unknown"));
        }
    }

    /**
     * Updates multiple users for a customer.
     *
     * @param bulkUsersAPIRequest
     * @return BulkUsersAPIResponse
     */
    public BulkUsersAPIResponse updateEndUsersInBulk(BulkUsersAPIRequest bulkUsersAPIRequest) {
        List<BulkUploadEndUser> bulkUploadEndUserList = bulkUsersAPIRequest.getBulkUploadEndUserList();
        try {
            String appName = bulkUsersAPIRequest.getAppName();
            // The label rule is the same as for bulk creation, but here only the last-updated-by
            // field receives it. Each entry's source type and source identifier are left as given.
            String sourceLastUpdatedBy = appName == null ? SourceIdentifier.ADMIN_API.getLabel() + ": Admin" : SourceIdentifier.IMPORT.getLabel() + ": " + appName;

            bulkUploadEndUserList.stream().forEach(bulkUploadEndUser -> {
                bulkUploadEndUser.setSourceLastUpdatedBy(sourceLastUpdatedBy);
                bulkUploadEndUser.setAppName(appName);
                bulkUploadEndUser.setAppId(bulkUsersAPIRequest.getAppId());
            });

            String taskId = userProvisioningHandler.updateUsersInBulk(bulkUploadEndUserList);
            return new BulkUsersAPIResponse(AdminAPIStatus.SUCCESS, Messages.getMessage("msg.bulkenduser.updated"), taskId);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while updating the users in Bulk: "), e);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, e.getMessage());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while updating the user: "), t);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, Messages.getMessage("error.update.bulkenduser.unknown"));
        }
    }

    /**
     * Delete multiple users for a customer.
     *
     * @param bulkUsersAPIRequest
     * @return BulkUsersAPIResponse
     */
    public BulkUsersAPIResponse deleteEndUsersInBulk(BulkUsersAPIRequest bulkUsersAPIRequest) {
        List<BulkUploadEndUser> bulkUploadEndUserList = bulkUsersAPIRequest.getBulkUploadEndUserList();
        try {
            // Entries are passed on unchanged, with no source or app stamping.
            String taskId = userProvisioningHandler.deleteUsersInBulk(bulkUploadEndUserList);
            return new BulkUsersAPIResponse(AdminAPIStatus.SUCCESS, Messages.getMessage("msg.bulkenduser.deleted"), taskId);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while deleting the users in Bulk: "), e);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, e.getMessage());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while deleting the user: "), t);
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, Messages.getMessage("error.delete.bulkenduser.unknown"));
        }
    }

    /**
     * Deletes the selected users of a customer, except the customer's own account.
     *
     * @param customerId
     * @param loggedInUsername
     * @param users
     * @return BulkUsersAPIResponse
     */
    @Transactional(rollbackFor = {Exception.class})
    @Auditing(event = "user.delete")
    public BulkUsersAPIResponse deleteEndUsersInBulk(Long customerId, String loggedInUsername, List<UUID> users) {
        // The class-level rollback setting covers exceptions that leave this method.
        // BusinessException and SystemException are caught below and answered with a response, so
        // they do not leave it.
        LOGGER.debug("Bulk Delete EndUsers for Customer:{}", customerId);
        try {
            Customer customer = customerHandler.getCustomer(customerId);
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(EventNames.END_USER_BULK_DELETE.name(), Role.END_USER.getRole(), EventNames.END_USER_BULK_DELETE.name());
            AuditManager.getStore().setCustomerId(customer.getId());
            // A null or empty selection throws EMPTY_USER_LIST. The catch below turns it into an
            // error response whose text is the exception's message details, and the audit status
            // is recorded as failed.
            checkEmptyUserList(users);
            List<EndUser> endUsers = endUserDao.getEndUsersByUUID(customerId, users);
            // The customer's own account is filtered out by comparing emails without regard to
            // case. If the selection holds three users, one of whom has the customer's email in
            // different case, only two emails are passed on for deletion.
            List<String> userEmails = endUsers.stream().map(EndUser::getPrimaryEmail).filter(primaryEmail -> !StringUtils.equalsIgnoreCase(primaryEmail, customer.getEmail())).toList();
            userHandler.bulkDeleteEndUsers(customerId, loggedInUsername, userEmails);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.enduser.delete.success"));
            return new BulkUsersAPIResponse(AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.delete.success"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while deleting the users in Bulk: "), e);
            // This failure path passes the logged-in username to setStatus and sets a display
            // message, unlike the other audited methods in this class.
            AuditManager.getStore().setStatus(AuditStatus.FAILED, loggedInUsername).setReason(e.getMessageDetails()).setDisplayMessage(Messages.getMessage("error.delete.bulkenduser.unknown")).setAuditValue(Messages.getMessage("error.delete.bulkenduser.unknown"));
            return new BulkUsersAPIResponse(AdminAPIStatus.ERROR, e.getMessageDetails());
        }
    }

    /**
     * Throws exception if the selected user list is empty.
     *
     * @param users list of selected users.
     */
    private void checkEmptyUserList(List<UUID> users) {
        LOGGER.debug("Checking if user-list is empty");
        // Shiro's CollectionUtils.isEmpty is true for both null and an empty list.
        if (CollectionUtils.isEmpty(users)) {
            LOGGER.error("Empty user list in request");
            throw new BusinessException(BusinessErrorCode.EMPTY_USER_LIST);
        }
    }

    /**
     * Sets custom attributes for end user.
     *
     * @param request
     * @return EndUser
     */
    EndUser setCustomAttributes(UsersAPIRequest request, EndUser endUser) {
        // Reads customAttribute1 through customAttribute50 from the request by reflection and
        // copies each non-null value, trimmed, onto the same EndUser object. A null value leaves
        // the user's existing value in place, which lets updates skip attributes. A
        // BusinessException from reflection stops the loop at that attribute, keeps the values
        // already copied, and is only logged.
        try {
            for (int attributeNumber = 1; attributeNumber < 51; attributeNumber++) {
                String customAttribute = "customAttribute" + attributeNumber;
                String attributeValue = (String) Utility.invokeGetter(request, customAttribute);
                if (attributeValue != null)
                    Utility.invokeSetter(endUser, customAttribute, attributeValue.trim());
            }
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return endUser;
    }

    /**
     * Searches a user of the customer by username, email or phone.
     */
    public UserAPIResponse searchEndUser(UsersAPIRequest request) {
        try {
            // The username is lowercased in place before any lookup, so the lookup and the error
            // responses use the lowercase form.
            request.setUsername(StringUtils.lowerCase(request.getUsername()));

            //checking the license type of the customer for on-cloud - For 2FA free customers, skip this check
            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                CustomerLicense customerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(request.getCustomerKeyAsLong(), HiddenLicenseType.USERS);
                if (customerLicense.getCustomerId() == null) {
                    customerLicense = customerLicenseHandler.getCustomerLicenseByLicenseType(request.getCustomerKeyAsLong(), LicenseType.PREMIUM);
                }
                // A 2FA plugin customer with no license type passes. Any other customer whose
                // chosen license has no license type gets the no-premium-license error before any
                // user lookup.
                boolean is2FAFreeCustomer = customerHandler.checkIfUserIs2faPluginUser(request.getCustomerKeyAsLong()) && StringUtils.equals(customerLicense.getLicenseType(), null);
                if (!is2FAFreeCustomer && customerLicense.getLicenseType() == null) {
                    UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, Messages.getMessage("msg.no.premium.license"));
                    return response;
                }
            }

            // The lookup uses the request's customer key. A user whose username is blank is
            // treated as not found.
            EndUser existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUsername(), Boolean.FALSE);
            UserAPIResponse response;
            if (StringUtils.isNotBlank(existingUser.getUsername())) {
                EndUserApiWrapper endUser = new EndUserApiWrapper(existingUser);
                List<UserGroup> userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
                endUser.addAllUserGroups(userGroupList);
                Long customerIdInRequest = request.getRequestCustomerId();
                // The found user's customer id is compared with the authorised request customer id
                // rather than the customer key used for the lookup. On a mismatch the response has
                // null guid and id and the different-customer status.
                if (endUser.getCustomerId().longValue() == customerIdInRequest.longValue()) {
                    response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.USER_FOUND, Messages.getMessage("msg.user.found"));
                } else {
                    response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.USER_FOUND_UNDER_DIFFERENT_CUSTOMER, Messages.getMessage("msg.user.found.under.different.customer"));
                }
                // This line runs in both found branches, so the wrapped user with its groups is
                // attached to the response whether the customer ids matched or not.
                response.setUsers(Collections.singletonList(endUser));
            } else {
                response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.USER_NOT_FOUND, Messages.getMessage("msg.user.not.found"));
            }
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while checking if user exists in system: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            return response;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Unknown exception occurred while checking if user exists in system: "), t);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, Messages.getMessage("error.create.enduser.unknown"));
            return response;
        }
    }

    /**
     * Builds the group membership of a user, including the group's custom attributes.
     */
    private EndUserGroupDetails createGroupDetailsFromRequest(Long customerId, String email, Groups groups) throws SystemException {

        // The group id can be null when no group has that name. The creation path checks for this
        // and skips such a group before storing.
        Long groupId = userGroupHandler.getGroupIdFromGroupName(customerId, groups.getName());
        EndUserGroupDetails groupDetails = new EndUserGroupDetails();
        groupDetails.setPrimaryEmail(email);
        groupDetails.setCustomerId(customerId);
        groupDetails.setGroupId(groupId);

        List<GroupAttributes> groupAttributes = new ArrayList<>();
        groupAttributes = groups.getAttributes();

        // A group with no attributes list yields membership details with only email, customer id
        // and group id set.
        if (groupAttributes != null) {
            for (Iterator<GroupAttributes> i = groupAttributes.iterator(); i.hasNext(); ) {
                GroupAttributes groupAttribute = i.next();
                String key = groupAttribute.getName();
                String value = groupAttribute.getValue();

                // Attribute names are matched without regard to case against customAttribute1
                // through customAttribute20 only. Empty values and any other names are ignored. If
                // a name appears twice, the last non-empty value wins.
                if (key.equalsIgnoreCase("customAttribute1") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute1(value);
                }
                if (key.equalsIgnoreCase("customAttribute2") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute2(value);
                }
                if (key.equalsIgnoreCase("customAttribute3") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute3(value);
                }
                if (key.equalsIgnoreCase("customAttribute4") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute4(value);
                }
                if (key.equalsIgnoreCase("customAttribute5") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute5(value);
                }
                if (key.equalsIgnoreCase("customAttribute6") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute6(value);
                }
                if (key.equalsIgnoreCase("customAttribute7") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute7(value);
                }
                if (key.equalsIgnoreCase("customAttribute8") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute8(value);
                }
                if (key.equalsIgnoreCase("customAttribute9") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute9(value);
                }
                if (key.equalsIgnoreCase("customAttribute10") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute10(value);
                }
                if (key.equalsIgnoreCase("customAttribute11") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute11(value);
                }
                if (key.equalsIgnoreCase("customAttribute12") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute12(value);
                }
                if (key.equalsIgnoreCase("customAttribute13") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute13(value);
                }
                if (key.equalsIgnoreCase("customAttribute14") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute14(value);
                }
                if (key.equalsIgnoreCase("customAttribute15") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute15(value);
                }
                if (key.equalsIgnoreCase("customAttribute16") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute16(value);
                }
                if (key.equalsIgnoreCase("customAttribute17") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute17(value);
                }
                if (key.equalsIgnoreCase("customAttribute18") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute18(value);
                }
                if (key.equalsIgnoreCase("customAttribute19") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute19(value);
                }
                if (key.equalsIgnoreCase("customAttribute20") && !StringUtils.isEmpty(value)) {
                    groupDetails.setCustomAttribute20(value);
                }
            }
        }

        return groupDetails;
    }

    /**
     * Builds a new end user from the request.
     */
    public EndUser createEndUserFromRequest(UsersAPIRequest request) {
        // A blank username throws USERNAME_BLANK from the else branch. Otherwise the request
        // object itself is normalised as a side effect: username and email are lowercased, an
        // empty email is filled from the username, and the phone is stripped and normalised.
        if (StringUtils.isNotBlank(request.getUsername())) {
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            request.setEmail(StringUtils.lowerCase(request.getEmail()));
            EndUser endUser = new EndUser();
            endUser.setCustomerId(request.getCustomerKeyAsLong());
            // The email is filled from the username after both have been lowercased, so a request
            // with no email gets the lowercased username as its primary email and external id.
            if (StringUtils.isBlank(request.getEmail())) {
                request.setEmail(request.getUsername());
            }
            endUser.setPrimaryEmail(request.getEmail());
            endUser.setExternalEndUserId(request.getEmail());

            endUser.setUsername(request.getUsername());

            // StringUtils.remove returns null for a null phone. It strips only plain spaces, so
            // "12 34" becomes "1234".
            request.setPhone(StringUtils.remove(request.getPhone(), " "));
            // Options are read for the authorised request customer id, while the user's customer
            // id above comes from the request's customer key.
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(request.getRequestCustomerId());
            String defaultCountryCode = CustomerOptionUtils.getOption(CustomerOptionType.DEFAULT_COUNTRY_CODE, customerOptions);
            String telephoneNumber = request.getPhone();
            // The phone is normalised only when the customer has a default country code option and
            // the phone passes isvalidPhone. Otherwise the space-stripped value is stored as it
            // is.
            if (!StringUtils.isEmpty(defaultCountryCode) && Utility.isvalidPhone(telephoneNumber)) {
                telephoneNumber = Utility.processPhoneNumber(request.getPhone(), defaultCountryCode);
                request.setPhone(telephoneNumber);
            }
            endUser.setPrimaryPhone(telephoneNumber);

            endUser.setFname(request.getFirstName());
            endUser.setLname(request.getLastName());
            endUser.setMarkForDeletion(request.getMarkForDeletion());
            endUser.setEnforce_2faOnNextLogin(request.getEnforce2faOnNextLogin());
            // A locale is optional, but when one is given it must be supported, or the build fails
            // with UNSUPPORTED_LOCALE.
            if (StringUtils.isNotBlank(request.getPreferredLocale())) {
                if (!LocaleUtils.isValidLocale(request.getPreferredLocale())) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.UNSUPPORTED_LOCALE.getDescription()), BusinessErrorCode.UNSUPPORTED_LOCALE);
                }
                endUser.setPreferredLocale(request.getPreferredLocale());
            }
            // The email is never blank at this point, because it was filled from the username. So
            // a missing alternate email does not match. An alternate email that equals the primary
            // one in any letter case is rejected.
            if (StringUtils.equalsIgnoreCase(request.getAlternateEmail(), request.getEmail())) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.ALTERNATE_EMAIL_SAME_AS_PRIMARY_EMAIL.getDescription()), BusinessErrorCode.ALTERNATE_EMAIL_SAME_AS_PRIMARY_EMAIL);
            }
            endUser.setAlternateEmail(StringUtils.lowerCase(request.getAlternateEmail()));
            // The password is carried only on the transient field. The caller checks it against
            // the password policy and creates the credentials separately.
            if (StringUtils.isNotBlank(request.getPassword())) {
                endUser.setTransientUserPassword(request.getPassword());
            }
            endUser = setCustomAttributes(request, endUser);

            return endUser;
        } else {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.USERNAME_BLANK.getDescription()), BusinessErrorCode.USERNAME_BLANK);
        }
    }

    /**
     * Updates a user and, if requested, its groups and the provisioned apps.
     */
    @Auditing(event = "user.update")
    public UserAPIResponse updateEndUser(UsersAPIRequest request, HttpServletRequest httpRequest) {
        // Both lookups run before the try block, so a missing customer or user leaves this method
        // as an exception. The user loaded here is used for the audit target and for the date
        // format conversion.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getUsername(), Boolean.TRUE);
        userHandler.convertDatesToSpecificFormat(endUser);

        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());

        try {
            // The user is loaded again and the request's changes are applied to that copy. From
            // here on the variable holds the updated user, not the one used for the audit target.
            endUser = updateEndUserFromRequest(request);
            endUser.setSourceLastUpdatedBy(SourceIdentifier.ADMIN_API.getLabel() + ": " + customer.getUsername());
            // The user is stored before groups and provisioning are handled. A failure in either
            // later step returns an error response while the profile change stays stored.
            endUser = userHandler.updateEndUser(endUser);
            if (request.getGroups() != null && !request.getGroups().isEmpty()) {
                // Any exception from the group sync, including the IllegalStateException for
                // duplicate group names, becomes CANNOT_UPDATE_END_USER_GROUP. The outer catch
                // then turns it into an error response.
                try {
                    this.updateEndUserGroupDetails(request, endUser);
                } catch (Exception e) {
                    throw new BusinessException(BusinessErrorCode.CANNOT_UPDATE_END_USER_GROUP);
                }
            }
            // The change is pushed only to apps that have update-user provisioning enabled. The
            // wrapper carries the password returned by checkAndGetPassword.
            if (request.getProvisionToApps()) {
                List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsWithUpdateUserEnabled(endUser.getCustomerId());
                LOGGER.debug("AppsList - " + appsList.toString());
                if (!appsList.isEmpty()) {
                    endUser.setCustomerId(endUser.getCustomerId());
                    userProvisioningHandler.updateUser(userProvisioningHandler.getUserWrapperForProvisioning(endUser, appsList, endUser.checkAndGetPassword()));
                }
            }
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.update.success.value").formatted(endUser.getUsername()));
            // Unlike the other update methods, this response also carries the full updated EndUser
            // object.
            return UserAPIResponse.builder()
                    .guid(endUser.getGuid())
                    .endUser(endUser)
                    .userId(endUser.getUserId())
                    .username(endUser.getUsername())
                    .email(endUser.getPrimaryEmail())
                    .status(AdminAPIStatus.SUCCESS)
                    .message(Messages.getMessage("msg.enduser.update.success"))
                    .build();
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while updating the user: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            // The failure audit uses the username from whichever user object the variable held
            // when the exception occurred: the original lookup if building failed, or the updated
            // copy if a later step failed.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails()).setAuditValue(Messages.getMessage("msg.user.update.failure").formatted(endUser.getUsername()));
            return response;
        }
    }

    /**
     * Updates the profile of a user and, if given, its groups.
     */
    public UserAPIResponse updateEndUserProfile(UsersAPIRequest request) {
        // The customer must pass verifyCustomerById first. Group changes here are not wrapped, so
        // group errors that are not business or system exceptions leave this method. No audit
        // entry is written.
        try {
            customerHandler.verifyCustomerById(request.getCustomerKeyAsLong());

            EndUser endUser = updateEndUserFromRequest(request);
            endUser = userHandler.updateEndUserProfile(endUser);

            if (request.getGroups() != null && !request.getGroups().isEmpty()) {
                this.updateEndUserGroupDetails(request, endUser);
            }

            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.update.success"));
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while updateEndUserProfile: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            return response;
        }
    }

    /**
     * Updates the email of a user.
     */
    public UserAPIResponse updateEndUserEmail(EndUser endUser, String newEmail, Boolean allowProvisioning, Boolean emailVerificationStatus) {
        try {
            // The stored user is replaced only on success. The error response therefore uses the
            // username of the user that was passed in.
            endUser = userHandler.updateEndUserEmail(endUser, newEmail, allowProvisioning, emailVerificationStatus);
            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.update.success"));
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while updateEndUserEmail: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, endUser.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            return response;
        }
    }

    /**
     * Updates the phone of a user.
     */
    public UserAPIResponse updateEndUserPhone(EndUser endUser, String newPhone, Boolean allowProvisioning, Boolean phoneVerificationStatus) {
        try {
            // Mirrors updateEndUserEmail: the handler applies the new phone, and failures become
            // an error response carrying the username of the user that was passed in.
            endUser = userHandler.updateEndUserPhone(endUser, newPhone, allowProvisioning, phoneVerificationStatus);
            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.update.success"));
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred while updateEndUserPhone: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, endUser.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            return response;
        }
    }

    /**
     * Update EndUser Application Credential, Used Update the SSO Credentials
     *
     * @param request
     * @return
     */
    public UserAPIResponse updateSSOCredentials(UsersAPIRequest request) {
        try {
            customerHandler.verifyCustomerById(request.getCustomerKeyAsLong());
            // The user lookup checks that the user exists before any credentials are written. Its
            // guid, id, username and email also fill the success response.
            ArrayList<ApiAppCredentials> requestApplicationCredentials = request.getApplicationCredentials();
            Long customerId = request.getCustomerKeyAsLong();
            String username = request.getUsername();
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, Boolean.TRUE);
            IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
            idpCustomerApplications.setCustomerId(customerId);

            // Entries with a blank username or password are skipped without error. One
            // IdpCustomerApplications object is reused, and its id is overwritten with each
            // entry's app id before the update call.
            for (ApiAppCredentials appCredentials : requestApplicationCredentials) {
                if (!StringUtils.isBlank(appCredentials.getUserName()) && !StringUtils.isBlank(appCredentials.getPassword())) {
                    idpCustomerApplications.setId(Long.valueOf(appCredentials.getAppId()));
                    List<AppCredentials> appCredentialsList = appCredentialsHandler.getAppCredentialsListForEndUserByAppName(request.getCustomerKeyAsLong(), username, appCredentials.getAppName());
                    // When the user has no stored credentials for that app name, a new record is
                    // created with the app id and name. Only the first record in the list receives
                    // the new username, password and domain.
                    if (appCredentialsList.size() <= 0) {
                        AppCredentials appCredentials1 = new AppCredentials();
                        appCredentials1.setAppId(Long.valueOf(appCredentials.getAppId()));
                        appCredentials1.setAppName(appCredentials.getAppName());
                        appCredentialsList.add(appCredentials1);
                    }
                    appCredentialsList.get(0).setUserName(appCredentials.getUserName());
                    appCredentialsList.get(0).setPassword(appCredentials.getPassword());
                    appCredentialsList.get(0).setDomainName(appCredentials.getDomainName());
                    appCredentialsHandler.updateAppCredentialsForEndUser(customerId, appCredentialsList, idpCustomerApplications, username, null);
                }
            }
            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.update.success"));
            return response;
        } catch (BusinessException | SystemException | ArrayIndexOutOfBoundsException e) {
            LOGGER.error(new LogMessage("Exception occurred while updating the user: "), e);
            UserAPIResponse response = new UserAPIResponse(null, null, request.getUsername(), AdminAPIStatus.ERROR, e.getMessage());
            return response;
        }
    }

    /**
     * Syncs the user's groups with the groups in the request: removes the user from groups
     * no longer listed and adds it to the new ones.
     *
     * @param request
     * @param endUser
     */
    private void updateEndUserGroupDetails(UsersAPIRequest request, EndUser endUser) {
        // Makes the user's group memberships match the request's group names. Groups are only
        // removed or added when at least one requested name resolves to an existing group.
        Long customerId = endUser.getCustomerId();

        //Check new set of group names and ignore invalid group names
        Set<String> groupNames = request.getGroups().parallelStream()
                .map(Groups::getName)
                .collect(Collectors.toSet());

        // Collectors.toMap throws IllegalStateException when two requested groups share a name.
        // This map later supplies the custom attributes for each group the user is added to.
        Map<String, Groups> requestGroups = request.getGroups().stream()
                .collect(Collectors.toMap(Groups::getName, Function.identity()));

        // Names with no matching group are dropped by this lookup. If none match, the method
        // returns and the user's current groups are left as they are rather than cleared.
        Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(customerId, groupNames.toArray(new String[]{}));
        if (groupIdsMap.isEmpty()) {
            // no existing group name given in request
            return;
        }

        //Check user's existing groups
        Set<Long> newGroupIds = groupIdsMap.values().parallelStream().map(UserGroup::getId).collect(Collectors.toSet());
        LOGGER.trace("user new group id: {}", newGroupIds);

        Set<Long> userExistingGroupIds = endUserGroupDetailsHandler.getAllUserGroupsForEndUser(customerId, endUser.getPrimaryEmail()).parallelStream()
                .map(UserGroup::getId)
                .collect(Collectors.toSet());

        //Remove Default group id
        Long defaultGroupId = endUserGroupDetailsHandler.getDefaultGroupId(customerId);
        // The default group is removed from both sets, so this sync never removes the user from it
        // or adds the user to it. With default group D, existing {D, 5, 7} and requested {5, 9},
        // the user is removed from 7 and added to 9.
        newGroupIds.remove(defaultGroupId);
        userExistingGroupIds.remove(defaultGroupId);

        Set<Long> removeFromGroups = new HashSet<>(userExistingGroupIds);
        removeFromGroups.removeAll(newGroupIds);
        Set<Long> addToGroups = new HashSet<>(newGroupIds);
        addToGroups.removeAll(userExistingGroupIds);

        LOGGER.trace("user remove from groups: {} and add to groups: {}", removeFromGroups, addToGroups);
        //remove the user from the groups that are no longer requested
        if (!removeFromGroups.isEmpty()) {
            // Removals happen before additions, so a failure while adding leaves the user already
            // removed from the groups that were dropped from the request.
            endUserGroupDetailsHandler.removeUserFromGroups(endUser, new ArrayList<>(removeFromGroups));
        }

        if (addToGroups.isEmpty()) {
            return;
        }

        // The ids to add are turned back into stored names. Each name is used to find the request
        // entry whose attributes go into the new membership row.
        List<String> addGroupNames = endUserGroupDetailsHandler.getGroupNamesForIds(customerId, new ArrayList<>(addToGroups));
        for (String addGroup : addGroupNames) {
            Groups groupDetailsToAdd = requestGroups.get(addGroup);
            EndUserGroupDetails groupDetails = createGroupDetailsFromRequest(customerId, endUser.getPrimaryEmail(), groupDetailsToAdd);
            endUserGroupDetailsHandler.addUserGroupDetails(groupDetails);
            // registry replication
            registryHandler.updateEndUserGroupMembershipForEndUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
        }
    }

    /**
     * Applies the changes in the request to the stored end user.
     *
     * @throws BusinessException
     */
    private EndUser updateEndUserFromRequest(UsersAPIRequest request) throws BusinessException {
        // Loads the stored user and overlays only the fields the request supplies. Blank or null
        // request fields keep the stored values. A blank username throws USERNAME_BLANK, and the
        // request's username and email are lowercased in place first.
        if (StringUtils.isNotBlank(request.getUsername())) {
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            request.setEmail(StringUtils.lowerCase(request.getEmail()));

            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUsername(), Boolean.TRUE);


            if (StringUtils.isNotBlank(request.getEmail())) {
                endUser.setPrimaryEmail(request.getEmail());
            }

            if (StringUtils.isNotBlank(request.getNewUsername())) {
                // Renaming to the current username is refused with the ENDUSER_NOT_FOUND code. The
                // new username is compared and stored as given, without lowercasing.
                if (StringUtils.equals(request.getUsername(), request.getNewUsername())) {
                    throw new BusinessException(Messages.getMessage("info.choose.different.username"), BusinessErrorCode.ENDUSER_NOT_FOUND);
                }

                // The new name is looked up under the authorised request customer. It is refused
                // only when it belongs to a different user id, so a name that resolves to this
                // same user is allowed.
                EndUser existingEndUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getNewUsername(), Boolean.FALSE);
                if (existingEndUser != null && existingEndUser.getUserId() != null && !endUser.getUserId().equals(existingEndUser.getUserId())) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_EXISTS.getDescription()), BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
                }

                endUser.setUsername(request.getNewUsername());
            }

            // A supplied phone is normalised with the customer's default country code, or "+1"
            // when that option is missing, and the normalised value is written back to the request
            // as well.
            if (StringUtils.isNotBlank(request.getPhone())) {
                String defaultCountryCode = OptionsHandlerProvider.getAllCustomerOptions(request.getCustomerKeyAsLong()).getOrDefault(CustomerOptionType.DEFAULT_COUNTRY_CODE.toString(), "+1");
                request.setPhone(Utility.processPhoneNumber(request.getPhone(), defaultCountryCode));
                endUser.setPrimaryPhone(request.getPhone());
            }

            if (StringUtils.isNotBlank(request.getFirstName())) {
                endUser.setFname(request.getFirstName());
            }

            if (StringUtils.isNotBlank(request.getLastName())) {
                endUser.setLname(request.getLastName());
            }

            if (StringUtils.isNotBlank(request.getAuthType())) {
                endUser.setSecondFactorAuthType(request.getAuthType());
            }

            // A null flag leaves the stored enforce-2FA setting unchanged, while an explicit false
            // clears it.
            if (request.getEnforce2faOnNextLogin() != null) {
                endUser.setIsEnforce_2faOnNextLogin(request.getEnforce2faOnNextLogin());
            }

            if (StringUtils.isNotBlank(request.getPreferredLocale())) {
                if (!LocaleUtils.isValidLocale(request.getPreferredLocale())) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.UNSUPPORTED_LOCALE.getDescription()), BusinessErrorCode.UNSUPPORTED_LOCALE);
                }
                endUser.setPreferredLocale(request.getPreferredLocale());
            }

            if (StringUtils.isNotEmpty(request.getAlternateEmail())) {
                // The alternate email is compared only with the email given in this request,
                // ignoring letter case. Unlike creation, it is stored without lowercasing.
                if (request.getAlternateEmail().equalsIgnoreCase(request.getEmail())) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.ALTERNATE_EMAIL_SAME_AS_PRIMARY_EMAIL.getDescription()), BusinessErrorCode.ALTERNATE_EMAIL_SAME_AS_PRIMARY_EMAIL);
                }
                endUser.setAlternateEmail(request.getAlternateEmail());
            }

            if (request.getMarkForDeletion() != null) {
                // Moving a user from marked-for-deletion back to active counts as taking one more
                // user seat, so the license is checked before the flag is cleared. Setting the
                // flag, or leaving it unchanged, skips the check.
                if (BooleanUtils.isTrue(endUser.getMarkForDeletion()) && BooleanUtils.isFalse(request.getMarkForDeletion())) {
                    // since user is being enabled
                    licensingUtility.checkUserLicensing(request.getRequestCustomerId(), 1, "NONE");
                }
                endUser.setMarkForDeletion(request.getMarkForDeletion());
            }

            endUser = setCustomAttributes(request, endUser);

            // Every update built here turns IdP login on, whatever its stored state was.
            endUser.setIdpEnabled(Boolean.TRUE);
            return endUser;
        } else {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.USERNAME_BLANK.getDescription()), BusinessErrorCode.USERNAME_BLANK);
        }
    }

    /**
     * Retrieves users from customer ID and username/email/phone
     *
     * @param request
     * @param includePwdExpDttm
     * @return UserAPIResponse
     * @throws BusinessException
     */
    public UserAPIResponse getEndUser(UsersAPIRequest request, boolean includePwdExpDttm) throws BusinessException {
        // Uses the request's customer key, not the authorised request customer id.
        return getEndUser(request.getCustomerKeyAsLong(), request.getUsername(), includePwdExpDttm);
    }

    /**
     * Retrieves users from customer ID and username/email/phone
     *
     * @param customerId
     * @param username
     * @param includePwdExpDttm
     * @return UserAPIResponse
     * @throws BusinessException
     */
    public UserAPIResponse getEndUser(Long customerId, String username, boolean includePwdExpDttm) throws BusinessException {
        try {
            // The username is lowercased before the lookup, and includePwdExpDttm is passed
            // through to the handler. The wrapped user is used for the response fields, the groups
            // and the role.
            EndUserApiWrapper endUser = new EndUserApiWrapper(userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, StringUtils.lowerCase(username), Boolean.TRUE, includePwdExpDttm));
            UserAPIResponse response = new UserAPIResponse(endUser.getGuid(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryEmail(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.get.success"), endUser.getPrimaryPhone(), endUser.getSecondFactorAuthType());
            List<UserGroup> userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(endUser.getCustomerId(), endUser.getPrimaryEmail());
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);
            // The enforce-2FA value in the response is replaced by the value computed from the
            // customer's options, rather than the stored flag.
            endUser.setIsEnforce_2faOnNextLogin(Utility.promptUserToSetup2FA(endUser, customerOptions));

            List<EndUserApiWrapper> userlist = new ArrayList<>();
            endUser.addAllUserGroups(userGroupList);

            // The user is fetched again by id to read its role. If that fetch returns null or the
            // role is null, the role on the wrapper is left unchanged.
            Optional.ofNullable(customerId)
                    .flatMap(cid -> Optional.ofNullable(userHandler).map(handler ->
                            handler.getEndUserById(cid,
                                    Optional.ofNullable(endUser).map(EndUser::getUserId).orElse(null)))
                    )
                    .map(EndUser::getRole)
                    .ifPresent(role -> {
                        // A stored role that exactly names a Role constant is shown as that
                        // constant's role name. Any other value, such as a custom role string, is
                        // shown unchanged.
                        String finalRole = Optional.ofNullable(role)
                                .flatMap(r -> Optional.ofNullable(mapRole(r)))
                                .map(Role::getRoleName)
                                .orElse(role);
                        endUser.setRole(finalRole);
                    });

            userlist.add(endUser);
            response.setUsers(userlist);
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", customerId, username), e);
            // Errors produce status FAILED, and the exception message is used as a message key for
            // the response text.
            UserAPIResponse response = new UserAPIResponse(null, null, username, AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            return response;
        }
    }

    /**
     * Role.valueOf matches constant names exactly, including case. An unknown name gives null
     * instead of an IllegalArgumentException, so callers can fall back to the raw string.
     */
    private Role mapRole(String role) {
        try {
            return Role.valueOf(role);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * @param customerId customer Id
     * @return CountResponse
     * @throws BusinessException
     */
    public CountResponse getEndUserCountByCustomerId(Long customerId) throws BusinessException {
        LOGGER.debug("getEndUserCountByCustomerId: {}", customerId);
        return new CountResponse(userHandler.getEndUserCountByCustomerId(customerId));
    }

    /**
     * Returns a batch of the customer's users, with their groups and, if requested, their aliases.
     *
     * @throws BusinessException
     */
    public UserAPIResponse getAllUsers(UsersAPIRequest request, boolean includePwdExpDttm) throws BusinessException {
        LOGGER.debug("UsersAPIHandler getAllUsers : {} ", request);
        try {
            int fetchedCount = request.getBatchSize();
            String filterByColumn = request.getFilterBy();
            String fromDate = request.getFromDate();
            String toDate = request.getToDate();
            boolean sendAliasData = request.isSendAliasData();

            List<EndUser> endUsers = new ArrayList<EndUser>();

            // Batch numbers and sizes start at 1. A size above 500 is refused before any query
            // runs.
            if (request.getBatchNo() < 1 || request.getBatchSize() < 1) {
                UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.incorrect.batchnum.requested"));
                return response;
            }

            if (fetchedCount > 500) {
                LOGGER.debug("Only 500 users allowed for bulk export.");
                UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.records.limit.exceeded"));
                return response;
            }

            // With a filter column, the count and page are limited to the fromDate to toDate
            // range, and includePwdExpDttm is not passed. Without one, the full list is paged and
            // includePwdExpDttm is passed through.
            if (StringUtils.isNotBlank(filterByColumn)) {
                int count = userHandler.getEndUserRecordsCount(request.getRequestCustomerId(), filterByColumn, fromDate, toDate);
                endUsers = userHandler.getEndUserListForPage(request.getRequestCustomerId(), "", "", request.getBatchNo(), fetchedCount, filterByColumn, "", count, fromDate, toDate);
            } else {
                int count = userHandler.getEndUserRecordsCount(request.getRequestCustomerId(), "", "");
                endUsers = userHandler.getEndUserListForPage(request.getRequestCustomerId(), "", "", request.getBatchNo(), fetchedCount, "", "", count, includePwdExpDttm);
            }

            List<EndUserApiWrapper> apiEndUsers = addUserGroupsForEndUsers(request.getRequestCustomerId(), endUsers);

            //If user has Username Alias enabled, set the aliases in response
            boolean isEnabled = usernameAliasesHandler.isUsernameAliasEnabled(request.getRequestCustomerId());
            // Aliases are attached only when the request asks for them and the customer has
            // username aliases enabled. Both conditions are checked after the groups are attached.
            if (sendAliasData && isEnabled) {
                Map<Long, List<UsernameAliasesResponse>> endUserAliases = this.usernameAliasesHandler.fetchAliasesDataForEndUsersForCustomer(request.getRequestCustomerId(), endUsers);
                this.attachAliasesToWrappers(apiEndUsers, endUserAliases);
            }

            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.endusers.get.success"));
            response.setUsers(apiEndUsers);
            // A page shorter than the batch size ends the paging with -1. With 250 users and size
            // 100, batches 1, 2 and 3 return 100, 100 and 50, and nextBatch is 2, 3 and -1. With
            // exactly 200 users, batch 2 still points to 3, which returns none and gives -1.
            if (endUsers.size() < request.getBatchSize()) {
                response.setNextBatch(-1);
            } else {
                response.setNextBatch(request.getBatchNo() + 1);
            }
            response.setFetchedCount(endUsers.size());
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "An error occurred. Please try again.");
            return response;
        }

    }

    /**
     * Aliases are matched to wrappers by user id. A user with no entry, or an empty list, gets
     * null rather than an empty list. An empty wrapper list or alias map leaves every wrapper
     * untouched.
     */
    private void attachAliasesToWrappers(List<EndUserApiWrapper> apiEndUsers, Map<Long, List<UsernameAliasesResponse>> endUserAliases) {
        if (ObjectUtils.isEmpty(apiEndUsers) || ObjectUtils.isEmpty(endUserAliases)) {
            return;
        }
        for (EndUserApiWrapper apiUser : apiEndUsers) {
            List<UsernameAliasesResponse> aliases = endUserAliases.get(apiUser.getUserId());
            if (aliases != null && !aliases.isEmpty()) {
                apiUser.setAliases(aliases);
            } else {
                apiUser.setAliases(null);
            }
        }
    }

    /**
     * Add list of groups to users
     *
     * @param customerId
     * @param endUsers
     * @return
     */
    private List<EndUserApiWrapper> addUserGroupsForEndUsers(Long customerId, List<EndUser> endUsers) {
        // Groups for the whole page are fetched in one call keyed by primary email. Users with no
        // entry get an empty group list, and a null or empty input gives an empty result.
        List<EndUserApiWrapper> apiEndUsers = new ArrayList<>();
        if (endUsers != null && !endUsers.isEmpty()) {
            Map<String, List<UserGroup>> userEmailToUserGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUsers(customerId, endUsers.stream().map(EndUser::getPrimaryEmail).collect(Collectors.toList()));
            apiEndUsers = endUsers.stream().map(user -> {
                EndUserApiWrapper apiEndUser = new EndUserApiWrapper(user);
                apiEndUser.addAllUserGroups(userEmailToUserGroupList.getOrDefault(apiEndUser.getPrimaryEmail(), Collections.emptyList()));
                return apiEndUser;
            }).collect(Collectors.toList());
        }
        return apiEndUsers;
    }

    /**
     * Deletes a user by guid, unless the caller's role may not delete the user's admin role.
     *
     * @param customerId
     * @param guid
     * @throws BusinessException
     */
    @Transactional(rollbackFor = {Exception.class})
    public void deleteUser(Long customerId, UUID guid, boolean provisioningToApp, LoggedInBearerToken loggedInBearerToken) throws BusinessException {
        // A guid with no user under this customer throws ENDUSER_NOT_FOUND before any audit data
        // is set. The customer lookup below is also outside the try, so its failures are not
        // audited.
        LOGGER.debug("Delete User For Customer :{}, User :{}", customerId, guid);
        EndUser endUserResult = Optional.ofNullable(userHandler.getEndUserByGuid(customerId, String.valueOf(guid))).orElseThrow(() -> {
            LOGGER.error("EndUser not found for Customer: {} and guid:{}", customerId, guid);
            return new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        });
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
        try {
            AuditManager.getStore().setTarget(endUserResult.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUserResult.getFname(), endUserResult.getLname()));
            AuditManager.getStore().setActor(loggedInBearerToken.getUsername(), loggedInBearerToken.getRoleType(), loggedInBearerToken.getUsername());
            AuditManager.getStore().setCustomerId(customer.getId());

            // The caller's role comes from the customer's admin map, looked up by the caller's
            // email, and is turned into a role alias before the comparison.
            Map<String, UserRoles> adminRoleMap = userRolesHandler.getAdminMapByUsernameAsKey(customerId);
            String loggedInUserEmail = loggedInBearerToken.getEmail();
            String targetUserEmail = endUserResult.getPrimaryEmail();
            String primaryRoleAlias = customRolesHandler.getRoleAlias(customerId, adminRoleMap.get(loggedInUserEmail).getRole());
            boolean isRoleDeletable = Boolean.TRUE;
            // Only a target who appears in the admin map is checked against the caller's role. Any
            // other user can be deleted without this check.
            if (Optional.ofNullable(adminRoleMap.get(targetUserEmail)).isPresent()) {
                isRoleDeletable = userHandler.isRoleDeletable(customer, primaryRoleAlias, adminRoleMap.get(targetUserEmail).getRole());
            }

            if (!Boolean.TRUE.equals(isRoleDeletable)) {
                LOGGER.error("Admin user cannot be deleted from end users section: {} for Customer: {}", targetUserEmail, customerId);
                throw new BusinessException(Messages.getMessage("msg.admin.delete.failure"), BusinessErrorCode.CUSTOMER_ADMIN_DELETE_ERROR);
            }

            // Apps are notified before local deletion, and only apps with delete-user provisioning
            // enabled take part.
            if (Boolean.TRUE.equals(provisioningToApp)) {
                List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsListWithDeleteUserEnabled(customerId);
                LOGGER.debug("AppsList - " + appsList.toString());
                if (!appsList.isEmpty()) {
                    userProvisioningHandler.deleteEndUserInApp(userProvisioningHandler.getUserWrapperForProvisioning(customerId, endUserResult, null));
                }
            }
            deleteUserDetailsHandler.deleteEndUserDetails(customerId, endUserResult);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.delete.success.value").formatted(endUserResult.getUsername()));
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to delete user info for Customer: {}, User:{}", customerId, guid), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails()).setAuditValue(Messages.getMessage("msg.user.delete.failure").formatted(endUserResult.getUsername()));
            // The exception is rethrown after the failed audit is recorded, so it leaves the
            // method and the transaction's rollback setting applies to it.
            throw e;
        }
    }

    /**
     * Deletes a user by username, email or phone and, if requested, from the provisioned apps.
     */
    @Auditing(event = "user.delete")
    public UserAPIResponse deleteEndUser(UsersAPIRequest request, HttpServletRequest httpRequest) {
        try {
            // The user is looked up with the username as given. The request's username is
            // lowercased only afterwards, for the provisioning build.
            EndUser endUserResult = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUsername(), Boolean.TRUE);
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getCustomerKeyAsLong());
            AuditManager.getStore().setTarget(endUserResult.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUserResult.getFname(), endUserResult.getLname()));
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), customer.getUsername());
            AuditManager.getStore().setCustomerId(customer.getId());
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            if (request.getProvisionToApps()) {
                List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsListWithDeleteUserEnabled(request.getCustomerKeyAsLong());
                LOGGER.debug("AppsList - " + appsList.toString());
                if (!appsList.isEmpty()) {
                    // The user sent for app deletion is built from the request rather than from
                    // the stored record. That build applies its own checks and can throw, for
                    // example for an unsupported locale, which stops the delete before anything
                    // local is removed.
                    EndUser endUser = createEndUserFromRequest(request);
                    userProvisioningHandler.deleteEndUserInApp(userProvisioningHandler.getUserWrapperForProvisioning(request.getCustomerKeyAsLong(), endUser, null));
                }
            }

            // Local details are deleted after any app provisioning, using the stored user found at
            // the start.
            deleteUserDetailsHandler.deleteEndUserDetails(request.getCustomerKeyAsLong(), endUserResult);

            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.enduser.delete.success"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.delete.success.value").formatted(endUserResult.getUsername()));
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to delete user info for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails()).setAuditValue(Messages.getMessage("msg.user.delete.failure").formatted(request.getUsername()));
            return response;
        }
    }

    /**
     * Returns a batch of the customer's admins.
     */
    public UserAPIResponse getAllAdminUsers(UsersAPIRequest request) {
        LOGGER.debug("UsersAPIHandler getAllSuperAdminUsers :    " + request);
        try {
            int batchSize = request.getBatchSize();
            // Paging rules match getAllUsers: batch number and size of at least 1, and a size of
            // at most 500.
            if (request.getBatchNo() < 1 || request.getBatchSize() < 1) {
                UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.incorrect.batchnum.requested"));
                return response;
            }
            if (batchSize > 500) {
                LOGGER.debug("Only 500 users allowed for bulk export.");
                UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.records.limit.exceeded"));
                return response;
            }
            Long count = customerHandler.getTotalCustomerCount(request.getRequestCustomerId());
            // The page of admins comes from the customer handler, and the total count is passed to
            // it along with the batch number and size.
            List<EndUser> customerList = customerHandler.getCustomerListForPage(request.getRequestCustomerId(), request.getBatchNo(), batchSize, count);

            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.customer.admins.get.success"));
            List<EndUserApiWrapper> apiCustomerList = addUserGroupsForEndUsers(request.getRequestCustomerId(), customerList);
            response.setUsers(apiCustomerList);
            // nextBatch follows the same rule as getAllUsers: -1 when the page is shorter than the
            // batch size, otherwise the next batch number.
            if (customerList.size() < batchSize) {
                response.setNextBatch(-1);
            } else {
                response.setNextBatch(request.getBatchNo() + 1);
            }
            response.setFetchedCount(customerList.size());
            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get customer admin info for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get customer admin info for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "An error occurred. Please try again.");
            return response;
        }
    }

    /**
     * @param request
     * @param includePwdExpDttm
     * @return {@link UserAPIResponse} containing a batch of the enabled end-users of the customer
     * @throws BusinessException
     */
    @SuppressWarnings("deprecation")
    public UserAPIResponse getAllAdminEndusers(UsersAPIRequest request, boolean includePwdExpDttm) throws BusinessException {
        LOGGER.debug("UsersAPIHandler getAllUsers");

        try {
            int batchSize = request.getBatchSize();
            if (request.getBatchNo() < 1 || request.getBatchSize() < 1) {
                return new UserAPIResponse(request.getCustomerKeyAsLong(), AdminAPIStatus.FAILED, Messages.getMessage("msg.incorrect.batchnum.requested"));
            }
            if (batchSize > 500) {
                return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage("msg.records.limit.exceeded"));
            }

            // The customer is resolved from the request's username, not from the request's
            // customer key, and the paging below uses that customer's id.
            Long customerId = customerHandler.getCustomerByUsername(request.getUsername(), true).getId();

            int count = userHandler.getEndUserRecordsCount(customerId, "", "");
            List<EndUser> endUsers = userHandler.getEndUserListForPage(customerId, "", "", request.getBatchNo(), batchSize, "", "", count, includePwdExpDttm);
            LOGGER.debug("EndUser size : " + endUsers.size());

            // The same batch number and size are fetched again, filtered by mark_for_deletion.
            // Users in that second page are dropped from the first by user id.
            List<EndUser> disabledEndUsers = userHandler.getEndUserListForPage(customerId, "", "", request.getBatchNo(), batchSize, "mark_for_deletion", "", count, includePwdExpDttm);

            List<Long> disableduserIds = disabledEndUsers.stream().map(EndUser::getUserId).collect(Collectors.toList());
            LOGGER.debug("Disabled users : " + disableduserIds.size());

            List<EndUser> filteredList = endUsers.stream().filter(endUser -> !disableduserIds.contains(endUser.getUserId())).collect(Collectors.toList());
            LOGGER.debug("Final users list count: " + filteredList.size());

            List<EndUserApiWrapper> apiFilteredList = addUserGroupsForEndUsers(customerId, filteredList);

            UserAPIResponse response = new UserAPIResponse(request.getCustomerKeyAsLong(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.endusers.get.success"));
            response.setUsers(apiFilteredList);
            response.setFetchedCount(filteredList.size());
            // nextBatch is computed from the size after filtering. A full page that lost some
            // disabled users therefore reports -1 even when more users may follow.
            response.setNextBatch(filteredList.size() < request.getBatchSize() ? -1 : request.getBatchNo() + 1);
            return response;

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
            return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get user info for {}", request), e);
            return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "An error occurred. Please try again.");
        }
    }

    /**
     * Returns the custom attribute mapping of the customer.
     */
    public UserAPIResponse getCustomAttributesMapping(UsersAPIRequest request) {
        LOGGER.debug("UsersAPIHandler getCustomAttributesMapping");

        try {
            // Only the mapping for the request's customer key is returned. Errors become a FAILED
            // response, with a generic text for exceptions that are not business or system errors.
            EnduserCustomAttributesMapping attributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(request.getCustomerKeyAsLong());
            UserAPIResponse response = new UserAPIResponse(request.getCustomerKeyAsLong(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.custom.attributes.fetched"));
            response.setCustomAttributesMapping(attributesMapping);

            return response;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get custom Attributes Mapping for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            return response;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred trying to get custom Attributes Mapping for {}", request), e);
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, "An error occurred. Please try again.");
            return response;
        }
    }

    /**
     * To verify that the customer id of the authorization is the same as the customer id in the Api request
     *
     * @param request
     */
    public void checkCustomerAuthorization(UsersAPIRequest request) {
        Long customerId = request.getCustomerKeyAsLong();
        // A request whose customer key differs from the authorised customer id throws
        // INVALID_CUSTOMER_ID before the customer is verified.
        if (request.getRequestCustomerId().longValue() != customerId.longValue()) {
            LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
            throw new BusinessException(BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        customerHandler.verifyCustomerById(customerId);
    }

    /**
     * To verify that the customer id of the authorization is the same as the customer id in the Api request
     *
     * @param request
     */
    public boolean checkCustomerAuthorization(BulkUsersAPIRequest request) {
        Long customerId = request.getCustomerIdAsLong();
        // Unlike the single-user version, a mismatch returns false instead of throwing.
        // verifyCustomerById can still throw when the ids match.
        if (request.getRequestedCustomerIdAsLong().longValue() != customerId.longValue()) {
            LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
            return false;
        }
        customerHandler.verifyCustomerById(customerId);
        return true;
    }

    /**
     * Disables a user.
     */
    @Auditing(event = "user.disable")
    public UserAPIResponse disableEndUser(UsersAPIRequest request, HttpServletRequest httpRequest) {
        // The audit event is declared here. The shared routine below fills the audit details.
        return enableDisableEndUser(request, false, httpRequest);
    }

    /**
     * Enables a user.
     */
    @Auditing(event = "user.enable")
    public UserAPIResponse enableEndUser(UsersAPIRequest request, HttpServletRequest httpRequest) {
        // Same routine as disableEndUser with the flag set to true, under the user.enable audit
        // event.
        return enableDisableEndUser(request, true, httpRequest);
    }

    /**
     * Enables or disables a user and, if requested, provisions the change to the apps.
     */
    private UserAPIResponse enableDisableEndUser(UsersAPIRequest request, Boolean enableUser, HttpServletRequest httpRequest) {
        try {
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
            AuditManager.getStore().setCustomerId(customer.getId());
            request.setUsername(StringUtils.lowerCase(request.getUsername()));
            EndUser endUser = null;
            // Any exception during the lookup, including runtime errors, is turned into
            // ENDUSER_NOT_FOUND. Before that, the audit actor is set, and the target is set to the
            // request's username or to "null" when the username is blank.
            try {
                endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerKeyAsLong(), request.getUsername(), Boolean.TRUE);
            } catch (Exception e) {
                AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
                if (StringUtils.isBlank(request.getUsername())) {
                    AuditManager.getStore().setTarget("null", Role.END_USER.getRole(), "%s %s".formatted(request.getFirstName(), request.getLastName()));
                } else {
                    AuditManager.getStore().setTarget(request.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(request.getFirstName(), request.getLastName()));
                }
                throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
            }
            // The key is built from the stored user, so the enable or disable call acts on the
            // stored id, username, phone and email rather than on the request values.
            EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId(), endUser.getUserId(), endUser.getUsername(), endUser.getPrimaryPhone(), endUser.getPrimaryEmail());
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));

            EndUser updatedUser;
            String message;

            // The audit status is set to success right after the handler call, before any app
            // provisioning runs.
            if (enableUser) {
                updatedUser = userHandler.enableEndUser(endUserKey);
                message = Messages.getMessage("msg.enduser.enable");
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.enable.success.value").formatted(endUser.getUsername()));
            } else {
                updatedUser = userHandler.disableEndUser(endUserKey);
                // This message key is used here as the success text for a disable.
                message = Messages.getMessage("error.enduser.disabled");
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.disable.success.value").formatted(endUser.getUsername()));
            }

            // Only apps with update-user provisioning enabled receive the change. The wrapper is
            // built from the user returned by the enable or disable call.
            if (request.getProvisionToApps()) {
                List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsWithUpdateUserEnabled(request.getCustomerKeyAsLong());
                LOGGER.debug("AppsList - {}", appsList);
                if (!appsList.isEmpty())
                    userProvisioningHandler.updateUser(userProvisioningHandler.getUserWrapperForProvisioning(updatedUser, appsList, updatedUser.checkAndGetPassword()));
            }

            return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, message);
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to disable user for {}", request), e);
            // The failure key depends on the direction of the change. The resolved text is then
            // formatted with the request's username for the audit value.
            String message = enableUser ? "msg.user.enable.failure" : "msg.user.disable.failure";
            message = (Messages.getMessage(message));
            UserAPIResponse response = new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.FAILED, Messages.getMessage(e.getMessage()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails()).setAuditValue(message.formatted(request.getUsername()));
            return response;
        }
    }


    /**
     * Audit actor, target and customer id are set before the try, so a failure in the customer
     * lookup leaves the method without an audit status. Both the success and failure audit values
     * use the request's username.
     */
    @Auditing(event = "user.update.password")
    public UserAPIResponse updateEndUserPassword(UsersAPIRequest request, EndUser endUser) {
        LOGGER.debug("Update end-user's password for customer: {} and userId: {}", request.getRequestCustomerId(), endUser.getUserId());
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());
        String errorMessage;
        try {
            userHandler.updateEndUserPassword(request);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.update.password.success.value").formatted(request.getUsername()));
            return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.password.update.success"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to update user password", e);
            // An error code with an empty description falls back to the exception's message
            // details. Otherwise the description is used as a message key. Any other Throwable
            // uses its raw message, which may be null.
            if (e.getErrorCode().getDescription().isEmpty()) {
                errorMessage = e.getMessageDetails();
            } else {
                errorMessage = Messages.getMessage(e.getErrorCode().getDescription());
            }
        } catch (Throwable t) {
            LOGGER.error("Exception occurred trying to update user password", t);
            errorMessage = t.getMessage();
        }
        // Both catch branches end here, so a single failed audit entry and an ERROR response cover
        // every failure that did not return early.
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(errorMessage).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(request.getUsername()));
        return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.ERROR, errorMessage);
    }

    /**
     * Same flow as updateEndUserPassword, except that the end-user handler also receives the user
     * object passed in.
     */
    @Auditing(event = "user.update.password")
    public UserAPIResponse setEndUserPassword(UsersAPIRequest request, EndUser endUser) {
        LOGGER.debug("Set end-user's password for customer: {} and userId: {}", request.getRequestCustomerId(), endUser.getUserId());
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());
        String errorMessage;
        try {
            userHandler.setEndUserPassword(request, endUser);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.update.password.success.value").formatted(request.getUsername()));
            return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.SUCCESS, Messages.getMessage("msg.password.update.success"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to update user password", e);
            if (e.getErrorCode().getDescription().isEmpty()) {
                errorMessage = e.getMessageDetails();
            } else {
                errorMessage = Messages.getMessage(e.getErrorCode().getDescription());
            }
        } catch (Throwable t) {
            LOGGER.error("Exception occurred trying to update user password", t);
            errorMessage = t.getMessage();
        }
        AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(errorMessage).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(request.getUsername()));
        return new UserAPIResponse(request.getRequestCustomerId(), AdminAPIStatus.ERROR, errorMessage);
    }

    @Transactional(rollbackFor = {Exception.class})
    public UserAPIResponse changePasswordByAdmin(Long customerId, EndUser endUser, String newPassword, String confirmPassword, LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("Change password by admin for customer: {} and userId: {}", customerId, endUser.getUserId());
        try {
            // The caller's role is looked up by the caller's email and turned into an alias. The
            // caller passes if either the alias or the raw role counts as admin.
            UserRoles callerRole = userRolesHandler.getUserRole(customerId, loggedInBearerToken.getEmail());
            String roleAlias = customRolesHandler.getRoleAlias(customerId, callerRole.getRole());

            if (!Role.isAdmin(roleAlias) && !Role.isAdmin(callerRole.getRole())) {
                LOGGER.error("Non-admin user attempted to change password by admin, email: {}", loggedInBearerToken.getEmail());
                throw new BusinessException(BusinessErrorCode.AUTHORIZATION_ERROR);
            }

            // fetch customer details for audit
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            AuditManager.getStore().setActor(loggedInBearerToken.getUsername(), callerRole.getRole(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            AuditManager.getStore().setCustomerId(customerId);

            // The mismatch check runs after the audit setup, so a mismatch is recorded as a failed
            // audit by the outer catch. StringUtils.equals treats two nulls as equal.
            if (!StringUtils.equals(newPassword, confirmPassword)) {
                LOGGER.error("Password mismatch for Customer: {}, User: {}", customerId, endUser.getUserId());
                throw new BusinessException(Messages.getMessage("error.password.mismatch"), BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH);
            }

            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);

            IdpUserLogin idpUserLogin = new IdpUserLogin();
            idpUserLogin.setCustomerId(endUser.getCustomerId());
            idpUserLogin.setEndUserId(endUser.getUserId());
            idpUserLogin.setUsername(endUser.getPrimaryEmail());
            idpUserLogin.setCleartextPassword(newPassword);
            // The force-change flag comes from the customer's password policy, not from a customer
            // option.
            idpUserLogin.setIsChangePasswordEnabled(passwordPolicy.getForceUsersToChangePassword());
            AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(customerId);
            boolean errorInPrimaryStore = false;
            boolean passwordChangedLocally = false;

            //update password in the primary user store
            try {
                // Updates the password in the customer's primary user store through the handler
                // chosen for this customer.
                authHandlerFactory.changeUserPassword(idpUserLogin);
            } catch (BusinessException businessException) {
                LOGGER.error("Error during change password for Customer: {}, User: {}, Error: {}", customerId, endUser.getUserId(), businessException.getMessage());
                // Because && binds tighter than ||, this rethrows when an update error comes from
                // the IdP handler, or when the password equals a previous one for any handler. Any
                // other business error is noted and the flow continues.
                if (businessException.getErrorCode().getCode() == BusinessErrorCode.USER_PASSORD_UPDATE_ERROR.getCode() && authHandlerFactory instanceof IdpAuthnHandler || businessException.getErrorCode().getCode() == BusinessErrorCode.SAME_AS_PREVIOUS_PASSWORDS.getCode()) {
                    throw businessException;
                }
                errorInPrimaryStore = true;
            }

            //for external user stores, also update the locally stored password
            if (!(authHandlerFactory instanceof IdpAuthnHandler)) {
                passwordChangedLocally = authHandlerFactory.updateLocalPassword(idpUserLogin);
            }

            // IdP login is turned on for a disabled user before the primary-store outcome is
            // checked, so this runs even on the paths that end in failure below.
            if (!endUser.getIdpEnabled())
                userHandler.updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), customerId, Boolean.TRUE);

            String errorMessage;

            // A primary-store error with a successful local update returns a SUCCESS response with
            // a partial-success message, logs the user out of all devices, and records a failed
            // audit without raising the sync event. If the local update also failed, the
            // BusinessException thrown is caught by the outer catch and rethrown.
            if (errorInPrimaryStore) {
                if (passwordChangedLocally) {
                    errorMessage = Messages.getMessage("msg.password.change.external.partial.success");
                    // logging out all devices
                    SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
                    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(errorMessage).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));
                    return new UserAPIResponse(customerId, AdminAPIStatus.SUCCESS, errorMessage);
                } else {
                    errorMessage = Messages.getMessage("msg.password.change.failed");
                    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(errorMessage).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));
                    throw new BusinessException(errorMessage, BusinessErrorCode.USER_PASSORD_UPDATE_ERROR);
                }
            }

            // The sync event and the logout run only after the primary store accepted the new
            // password.
            RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_PASSWORD_SYNC);

            // logging out all devices
            SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));

            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.update.password.success.value").formatted(endUser.getUsername()));
            return new UserAPIResponse(customerId, AdminAPIStatus.SUCCESS, Messages.getMessage("msg.password.change.byadmin.success"));
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred while changing password by admin for enduser", e);
            // The failure audit text follows the same rule as the other password methods. The
            // exception is then rethrown, so callers must handle it, and the transaction's
            // rollback setting applies.
            String errorMessage = e.getErrorCode().getDescription().isEmpty() ? e.getMessageDetails() : Messages.getMessage(e.getErrorCode().getDescription());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(errorMessage).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));
            throw e;
        }
    }

    /**
     * To check if the customer is the super admin end-user
     *
     * @param request
     * @return
     */
    public boolean checkCustomerAdminAuthorization(UsersAPIRequest request) {
        // The authorization check throws on a customer mismatch, so the super-admin check runs
        // only for matching customers.
        this.checkCustomerAuthorization(request);
        return customerHandler.verifyCustomerForSuperAdminByUsernameOrEmail(request.getCustomerKeyAsLong(), request.getCompanyName(), request.getUsername());
    }

    /**
     * To check if the user is under the customer
     *
     * @param request
     * @return
     */
    public boolean checkEndUserAuthorization(UsersAPIRequest request, HttpServletRequest httpRequest) {
        // Throws on a customer mismatch. A business failure when checking the user against the
        // customer is replaced by ENDUSER_NOT_FOUND with the user-not-found message, and success
        // returns true.
        this.checkCustomerAuthorization(request);
        customerHandler.getCustomerDetailsByCustomerId(request.getRequestCustomerId());

        try {
            userHandler.verifyEndUserForCustomerByUsernameOrEmail(request.getCustomerKeyAsLong(), request.getUsername());
            return true;

        } catch (BusinessException e) {
            throw new BusinessException(Messages.getMessage("msg.user.not.found"), BusinessErrorCode.ENDUSER_NOT_FOUND);
        }
    }
}
