package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.react.entity.EnduserCustomAttributesWrapper;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EndUserHandler {
    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
    private EndUserDao endUserDao;

    private CustomerDao customerDao;
    private SMTPHandler smtpHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    private CsvHandler csvHandler;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;

    private PasswordPolicyHandler passwordPolicyHandler;

    private IdpApplicationsHandler idpApplicationsHandler;

    private UserProfileFieldsHandler userProfileFieldsHandler;

    /**
     * This registry is fetched from ComponentAccessor when the handler is constructed, unlike the
     * other collaborators.
     */
    private final MfaContextRegistry mfaContextRegistry = ComponentAccessor.getComponent(MfaContextRegistry.class);

    public List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String primaryEmail) {

        LOGGER.debug("getRegisteredApplicationsForEndUser with customerId: {} and primaryEmail: {}", customerId, primaryEmail);

        List<IdpCustomerSamlApplication> customerSamlApps = new ArrayList<>();
        endUserDao.getRegisteredApplicationsForEndUser(customerId, primaryEmail).forEach(samlApp -> {
            // An application that has linked apps is not listed itself. It is replaced by the
            // linked apps returned for it.
            if (idpApplicationsHandler.getLinkedAppsForApplicationName(samlApp.getApplicationName()).isEmpty())
                customerSamlApps.add(samlApp);
            else
                customerSamlApps.addAll(LinkedAppsUtils.getLinkedAppsForUser(samlApp));
        });
        return customerSamlApps;

    }

    public List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId,
                                                                                      String username,
                                                                                      List<IdpCustomerApplications> registeredCustomerApplications) {
        // The lookup runs with the resolved user's customer id and primary email, not the raw
        // username. A phone number or username given here therefore still finds the group apps.
        EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        return endUserDao.getRegisteredGroupApplicationsForEndUser(endUser.getCustomerId(),
                endUser.getPrimaryEmail(), registeredCustomerApplications);
    }

    public void deleteEndUserDetails(EndUser endUser) {
        LOGGER.debug("EndUserHandler deleteEndUserDetails");
        endUserDao.deleteEndUser(endUser);
        // The cache entry is keyed by customer id and user id and is removed after the row delete.
        // The deletion event is raised last.
        mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DELETED);
    }

    public void deleteEndUsersOfCustomer(long customerId) {
        LOGGER.debug("EndUserHandler deleteEndUsersOfCustomer");
        // The users are read before the bulk delete, because their ids are needed afterwards to
        // evict each user's MFA cache entry.
        List<EndUser> endUsers = endUserDao.getEndUserList(customerId);
        endUserDao.deleteEndUsers(customerId);
        for (EndUser endUser : endUsers) {
            mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
        }
    }

    public void deleteMultipleEndUsers(List<EndUser> endUsers) {
        endUserDao.deleteMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> {
            mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
            RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DELETED);
        });
    }

    public EndUser getEndUserById(Long customerId, Long endUserId) {
        LOGGER.debug("EndUserHandler getEndUserByUserId : {}", endUserId);
        return endUserDao.getEndUserByUserId(customerId, endUserId);
    }

    public List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> endUserIdList) {
        LOGGER.info("getEndUserListByEndUserIdList for customerId : {}", customerId);
        return endUserDao.getEndUserListByEndUserIdList(customerId, endUserIdList);
    }

    public EnduserCustomAttributesWrapper getEndUserByLoggedInBearerToken(LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("EndUserHandler getEndUserByUserId : {}", loggedInBearerToken.getEnduserId());
        EndUser endUser = endUserDao.getEndUserByUserId(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId());
        // The custom field labels are fetched in the user's preferred locale.
        List<CustomFields> customFieldsList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(
                loggedInBearerToken.getCustomerId(),
                "USER_PROFILE",
                endUser.getPreferredLocale());
        HashMap<Long,String> customAttributes = new HashMap<>();
        try {
            // Keys run 1, 2, 3… in the order of customFieldsList, not by attribute number. Fields
            // with attribute numbers 3 and 7 end up under keys 1 and 2.
            Long index = 1L;
            if (customFieldsList != null) {
                for (CustomFields customFields : customFieldsList) {
                    // Reads the user's value through the numbered getCustomAttributeN getter
                    Method customAttributeMethodGet = EndUser.class.getMethod("getCustomAttribute" + customFields.getAttributeNumber());
                    String attributeValue = (String) customAttributeMethodGet.invoke(endUser);
                    customAttributes.put(index++, attributeValue);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Methods could not be computed. Skipping disable field for user check for custom attribute: ", e);
        }

        EnduserCustomAttributesWrapper enduserCustomAttributesWrapper = new EnduserCustomAttributesWrapper(endUser);
        enduserCustomAttributesWrapper.setCustomAttributes(customAttributes);
        enduserCustomAttributesWrapper.setCustomFields(customFieldsList);
        enduserCustomAttributesWrapper.setUserGroups(
                endUserGroupDetailsHandler.getGroupsAssignedToUser(
                        endUser.getCustomerId(),
                        endUser.getPrimaryEmail()
                )
        );
        // If the default field options fail to load, they are left unset, and the wrapper is still
        // returned.
        try {
            enduserCustomAttributesWrapper.setDefaultUserProfileFields(userProfileFieldsHandler.getDefaultFieldsOptions(endUser.getCustomerId(), CustomerOptionType.DEFAULT_USER_PROFILE_FIELDS));
            enduserCustomAttributesWrapper.setDefaultRequiredFields(userProfileFieldsHandler.getDefaultFieldsOptions(endUser.getCustomerId(), CustomerOptionType.DEFAULT_REQUIRED_FIELDS));
        } catch (IOException e) {
            LOGGER.error("Error occurred while fetching default profile fields", e);
        }
        return enduserCustomAttributesWrapper;
    }

    public List<CustomFields> getUserCustomAttributesByLocale(LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("getUserCustomAttributesByLocale : {}", loggedInBearerToken.getEnduserId());
        EndUser endUser = endUserDao.getEndUserByUserId(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId());
        return enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(
                loggedInBearerToken.getCustomerId(),
                "USER_PROFILE",
                endUser.getPreferredLocale());
    }

    public List<BulkUploadEndUser> getEndUserListByEmail(Long customerId, List<String> emailList) {
        LOGGER.debug("EndUserHandler getSubsetOfEndUserListForCustomer");
        return endUserDao.getSubsetOfEndUserListForCustomer(customerId, emailList);
    }

    public List<EndUser> getEndUserListForCustomer(Long customerId, List<String> emailList) {
        LOGGER.debug("EndUserHandler getEndUserListForCustomer");
        return endUserDao.getEndUserListForCustomer(customerId, emailList);
    }

    public Set<String> getUserEmailSetByEmail(Long customerId, List<String> emailList) {
        LOGGER.debug("getSubsetOfUserEmailListForCustomer");
        return endUserDao.getSubsetOfUserEmailListForCustomer(customerId, emailList);
    }

    @Deprecated
    public ByteArrayInputStream exportUsersToCSV(Long customerId, UserListPageColumns userListPageColumnsForExport) {

        LOGGER.debug("Received a User CSV Export Request ");
        // If anything fails, null is returned instead of a stream, so callers must check for null.
        ByteArrayInputStream decodedInputCSVReport = null;

        try {
            ByteArrayOutputStream baos = writeUserCsv(customerId, userListPageColumnsForExport);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return decodedInputCSVReport;
    }

    @Deprecated
    public ByteArrayInputStream exportUsersToCSVBySuperAdmin(Report report) {
        LOGGER.debug("EndUserHandler exportUsersToCSVBySuperAdmin");
        ByteArrayInputStream decodedInputCSVReport = null;

        try {
            ByteArrayOutputStream baos = writeUserCsvBySuperAdmin(report);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return decodedInputCSVReport;

    }

    @Deprecated
    ByteArrayOutputStream writeUserCsv(Long customerId, UserListPageColumns userListPageColumnsForExport) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // opencsv writes comma-separated fields quoted with double quotes and no escape character,
        // ending lines with "\n". OutputStreamWriter encodes with the platform default charset.
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\000', "\n");
        try {
            List<EndUser> endUserList;

            boolean roleRequired = BooleanUtils.isTrue(userListPageColumnsForExport.getRole());
            boolean passExpRequired = BooleanUtils.isTrue(userListPageColumnsForExport.getPasswordExpiryDttm());
            // The role and password-expiry columns need a separate DAO query. Without either one,
            // the plain user list is used.
            if (roleRequired || passExpRequired) {
                endUserList = endUserDao.getEndUserListWithRoleAndPassExp(customerId, roleRequired, passExpRequired);
            } else {
                endUserList = endUserDao.getEndUserList(customerId);
            }

            LOGGER.debug("got group list for customer ");
            List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS");
            attributesList = reduceAttributeList(attributesList, userListPageColumnsForExport);
            Map<String, List<String>> userGroupsNameList = new HashMap<>();
            // When the column is not selected, an empty map is passed instead of null, so the CSV
            // writer always gets a map.
            if (BooleanUtils.isTrue(userListPageColumnsForExport.getGroup())) {
                userGroupsNameList = endUserGroupDetailsHandler.getGroupsNamesForUser(customerId, endUserList);
            }
            Map<String, Integer> endUserEmailAndProfilesLimitMap = new HashMap<>();
            if (BooleanUtils.isTrue(userListPageColumnsForExport.getDeviceLimit())) {
                endUserEmailAndProfilesLimitMap = rbaNumberOfProfilesLimitHandler.getEndUserEmailAndProfileLimitsMap(customerId);
            }

            csvHandler.writeUsersListSelectedColumns(writer, endUserList, attributesList, userListPageColumnsForExport, endUserEmailAndProfilesLimitMap, userGroupsNameList);
            // Closing flushes the writer into baos. baos is returned only after this, so its bytes
            // are complete.
            writer.close();
        } catch (Exception e) {
            // The writer is closed before rethrowing, and every failure reaches the caller as an
            // IOException.
            writer.close();
            LOGGER.error(e.getMessage(), e);
            throw new IOException("Error occurred while writing CSV.", e);
        }
        return baos;
    }

    // Drops trailing custom attributes up to the last one selected for export
    private List<String> reduceAttributeList(List<String> attributesList, UserListPageColumns userListPageColumnsForExport) {
        // The list passed in is shortened in place and returned. The loop walks from the last
        // attribute back and stops at the first one whose customAttributeN column is selected.
        // Earlier unselected entries stay, so each position still matches its attribute number.
        // Example: five labels with only customAttribute2 selected removes entries 5, 4 and 3 and
        // keeps 1 and 2. An empty list is returned unchanged.
        int attrIndex = attributesList.size();
        while (attrIndex > 0) {
            String getterMethodNameForColumn = "customAttribute".concat(String.valueOf(attrIndex));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumnsForExport, getterMethodNameForColumn);
            // A null flag counts as not selected, so that column is removed as well.
            if (BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) break;
            attributesList.remove(--attrIndex);
        }
        return attributesList;
    }

    @Deprecated
    private ByteArrayOutputStream writeUserCsvBySuperAdmin(Report report) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\000', "\n");

        List<EndUser> endUserList = endUserDao.getEndUserListForSuperAdmin(report);
        Set<Long> customerIdSet = new HashSet<>();
        // Customer ids are collected into a set, so each customer is loaded once in a single call.
        endUserList.forEach(endUser -> customerIdSet.add(endUser.getCustomerId()));
        Map<Long, Customer> customerIdMap = customerDao.getCustomerIdMap(customerIdSet);

        LOGGER.debug("got group list for customer ");
        // The column labels come from the super admin's mapping, not from each customer's.
        List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(report.getSuperAdminId(), "USER_PROFILE_FIELD_LABELS");
        csvHandler.writeUsersList(writer, endUserList, attributesList, null, customerIdMap);
        // The writer is closed before returning so that buffered rows reach baos.
        writer.close();

        return baos;
    }

    public Boolean checkIfCustomerOrSuperAdmin(String email, Long customerId) {
        LOGGER.debug("Check if currentEndUser is customer Or SuperAdmin");
        Customer customer = customerDao.findCustomerById(customerId);
        // The match is exact and case-sensitive against either the username or the email.
        // StringUtils.equals treats two nulls as equal, so a null email matches a customer whose
        // username or email is null.
        if (!StringUtils.equals(customer.getUsername(), email) && !StringUtils.equals(customer.getEmail(), email)) {
            return false;
        }
        return true;
    }

    public Boolean checkIfCustomerOrSuperAdmin(Customer customer, String usernameOrEmail) {
        LOGGER.debug("Check if currentEndUser is customer Or SuperAdmin");
        if (!StringUtils.equals(customer.getUsername(), usernameOrEmail) && !StringUtils.equals(customer.getEmail(), usernameOrEmail)) {
            return false;
        }
        return true;
    }

    public Boolean checkIfCustomerOrSuperAdmin(String email, Customer customer) {
        if (!(StringUtils.equals(customer.getUsername(), email))&& !StringUtils.equals(customer.getEmail(), email)) {
            return false;
        }
        return true;
    }

    public boolean upsertPassword(EndUser endUser, String newPassword)
            throws BusinessException {
        LOGGER.debug("upsertPassword");
        // With a blank primary email nothing is changed and no mail is sent. The caller gets false
        // instead of an exception.
        if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
            LOGGER.debug("End User Email Not Found, can't reset password");
            return false;
        }
        IdpUserLogin idpUserLogin = new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(),
                endUser.getPrimaryEmail(),
                newPassword);
        IdpAuthnHandler idpAuthnHandler = ComponentAccessor.getComponent(IdpAuthnHandler.class);
        idpAuthnHandler.changeUserPassword(idpUserLogin);
        AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler
                .getAuthenticationHandler(idpUserLogin.getCustomerId());
        // The password is always changed through IdpAuthnHandler. The customer's own handler is
        // called as well only when it is a different type, so the IdP store is not changed twice.
        if (!(authHandlerFactory instanceof IdpAuthnHandler))
            authHandlerFactory.changeUserPassword(idpUserLogin);

        LOGGER.debug("Password updated successfully");
        // The mail is sent only after both password changes return. An exception from either one
        // means no mail is sent.
        smtpHandler.sendUpdateMail(endUser);
        return true;
    }

    public void updateEndUserPassword(UsersAPIRequest request) throws Throwable {
        // This path requires the old password and passes it on. The other overloads below pass
        // null in that position.
        ValidationUtils.checkNotNull(request.getOldPassword(), Messages.getMessage("error.password.match"));
        EndUser endUser = getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getUsername(),
                true);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(request.getRequestCustomerId());
        EndUserHandler endUserHandler = this;
        // The same request password is given for both the fourth and fifth arguments.
        endUserHandler.updateEndUserPassword(new IdpUserLogin(request.getRequestCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), request.getPassword()), passwordPolicy, request.getOldPassword(), request.getPassword(), request.getPassword(), endUser);
    }

    public void updateEndUserPassword(EndUser user, String password, String userIp) {
        IdpUserLogin idpUserLogin = new IdpUserLogin(user.getCustomerId(), user.getUserId(), user.getPrimaryEmail(), password, userIp);
        // Here no old password is supplied, and the login also carries the caller's IP.
        this.updateEndUserPassword(idpUserLogin, passwordPolicyHandler.getPasswordPolicyForCustomer(user.getCustomerId()), null, password, password, user);
    }

    public void setEndUserPassword(UsersAPIRequest request, EndUser endUser) {
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(request.getRequestCustomerId());
        EndUserHandler endUserHandler = this;
        endUserHandler.updateEndUserPassword(new IdpUserLogin(request.getRequestCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), request.getPassword()), passwordPolicy, null, request.getPassword(), request.getPassword(), endUser);
    }
}
