/*
 * Imports a batch of uploaded browser-extension apps for one customer. Apps whose names already
 * exist are dropped first. The rest are written in order as application rows, extension field
 * rows, customer-application rows and group policies, and each later step is joined to the earlier
 * ones by maps keyed by the lower-cased app name. Problems found along the way are added to the
 * wrapper's error text. The completion status, audit and email steps then run whether or not an
 * exception was thrown.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.BrowserExtensionAppFieldsWrapper;
import com.lanvirio.mobileauth.otp.loaders.wrapper.IdpApplicationsWrapper;
import com.lanvirio.mobileauth.otp.loaders.wrapper.IdpCustomerApplicationsWrapper;
import com.lanvirio.mobileauth.otp.loaders.wrapper.IdpPolicyWrapper;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings({"unused", "java:S1192"})
public class BulkImportAppsTask extends BulkAppUploadTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVAppsTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.BR_EXT_CREATE_APPS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadApp> prefs) {
        LOGGER.debug("Started a background process to upload apps " + "for customer " + "LOG1" + " : {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadApp> wrapper = new BulkOperationWrapper<>(prefs);
        // The status starts as FAILED, so any exception in the try block leaves it FAILED; only
        // the normal path replaces it.
        StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
            // The order matters: filtering must run before the insert so names that already exist
            // are never inserted again, and the status message is written after both steps so it
            // sees the final list and every error added so far.
            synchronized (this) {
                checkNewAppsList(wrapper, prefs.getCustomerId());
                addAppsToDb(wrapper, prefs.getCustomerId());
                updateStatusMessageInDb(wrapper);
            }
            // Compares the requested count with the count that survived filtering; for example, 10
            // uploaded apps of which 3 already existed gives 10 and 7.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk import app task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper,e));
            // The final list is emptied so the completion steps below receive no apps for a batch
            // that failed partway.
            wrapper.getFinalList().clear();
            // Thread details are recorded as IN_PROGRESS with the error text; the FAILED batch
            // status is written just below.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
        }
        // Both lines run on the success path and the failure path.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private synchronized void addAppsToDb(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        // If every uploaded app already existed, filtering leaves an empty list and no inserts
        // happen.
        if (!wrapper.getFinalList().isEmpty()) {
            bulkImportApps(wrapper, customerId);
        }
    }

    @Transactional(rollbackFor = {SystemException.class, java.sql.SQLException.class})
    private void bulkImportApps(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        List<BulkUploadApp> list = wrapper.getFinalList();
        LOGGER.debug("bulkImportApps : customerId" + " : {}", customerId);
        List<IdpApplications> applicationsList = new ArrayList<>();
        Map<String, Long> idpApplicationsIds;
        List<BrowserExtensionAppFields> extensionAppList = new ArrayList<>();
        boolean isGroupExist = false;
        for (BulkUploadApp applicationList : list) {
            // Names are lower-cased here because the returned ID map is later read with
            // appName.toLowerCase(); the other loops keep the name's original case.
            String appName = applicationList.getAppName().trim().toLowerCase();
            IdpApplicationsWrapper idpApplicationsWrapper;

            idpApplicationsWrapper = IdpApplicationsWrapper.builder().applicationName(appName).applicationProviderName(appName).appType("EXT_SSO")
                    .acsUrl(applicationList.getLoginUrl())
                    .description("Login to %s using lanviRio".formatted(appName)).logoPath("images/solution-logos/customapp.png").showIcon(true).customerId(customerId).showInList(true).build();
            applicationsList.add(idpApplicationsWrapper);
        }
        // Later loops look up IDs in this map by lower-cased, trimmed name; a name missing from it
        // gives a null appId.
        idpApplicationsIds = idpApplicationsHandler.insertIdpApplications(applicationsList, customerId);
        for (BulkUploadApp applicationList : list) {
            // A null app type defaults to SIMPLE_LOGIN.
            String appType = applicationList.getAppType() != null ? applicationList.getAppType() : "SIMPLE_LOGIN";
            // An app with an unrecognised type gets no extension field row, but the later loops
            // still give it a customer-application row and policies.
            if (!("EXT_SSO".equals(appType) || "SIMPLE_LOGIN".equals(appType)
                    || "LOGIN_WITH_DOMAIN".equals(appType) || "LOGIN_AFTER_CLICK".equals(appType)
                    || "LOGIN_SECOND_PAGE".equals(appType) || "LOGIN_WITH_PRE_CLICK".equals(appType))) {
                continue;
            }
            String appName = applicationList.getAppName().trim();
            // BooleanUtils.isTrue turns null into false.
            Boolean isAppMultiplePages = BooleanUtils
                    .isTrue(applicationList.getIsAppMultiplePages());
            // Null username, password and button fields become empty strings; the form,
            // domain-name and pre-login-click fields are passed on as they are, nulls included.
            String userNameField = applicationList.getUsernameField() != null ? applicationList.getUsernameField() : "";
            String passwordField = applicationList.getPasswordField() != null ? applicationList.getPasswordField() : "";
            String buttonField = applicationList.getButtonField() != null ? applicationList.getButtonField() : "";
            BrowserExtensionAppFieldsWrapper browserExtensionAppFieldsWrapper = BrowserExtensionAppFieldsWrapper
                    .builder().appId(idpApplicationsIds.get(appName.toLowerCase())).appName(appName)
                    .appDomain(appName).appType(appType).isAppMultiplePages(isAppMultiplePages)
                    .formField(applicationList.getFormField()).usernameField(userNameField)
                    .passwordField(passwordField).buttonField(buttonField)
                    .domainNameField(applicationList.getDomainNameField())
                    .preLoginClickField(applicationList.getPreLoginClickField()).build();
            extensionAppList.add(browserExtensionAppFieldsWrapper);
        }
        browserExtensionAppFieldsHandler.insertBulkExtensionAppFields(extensionAppList);
        // Refreshes the caches after the field rows are inserted; refreshRegistry logs and
        // swallows any failure, so a failed refresh does not stop the import.
        refreshRegistry();
        List<IdpCustomerApplications> IdpCustomerApps = new ArrayList<>();
        Map<String, UUID> idpCustomerApp = new HashMap<String, UUID>();
        for (BulkUploadApp applicationList : list) {
            String appName = applicationList.getAppName().trim();
            // Only an exact Boolean.TRUE gives a shared account; null gives FALSE.
            Boolean isSharedAccount = applicationList.getIsSharedAccount() != Boolean.TRUE ? Boolean.FALSE : Boolean.TRUE;
            IdpCustomerApplicationsWrapper idpCustomerApplicationsWrapper = IdpCustomerApplicationsWrapper.builder()
                    .customerId(customerId).applicationName(appName)
                    .isSharedAccount(isSharedAccount).groupId(null).groupName(null)
                    .createdDttm(Utility.getCurrentTimestampInUTC())
                    .lastUpdatedDttm(Utility.getCurrentTimestampInUTC()).appId(idpApplicationsIds.get(appName.toLowerCase()))
                    .appType("EXT_SSO").logoPath(null).isAppConfigured(false).isUserApp(false)
                    .hasMobileApp(null).username(null).password(null).customLoginPageUrl(null)
                    .customApplicationName(appName).hasLinkedApps(true).isLoginOnlyInvitedUsers(null)
                    .externalIdpId(null).showOnEnduserDashboard(true).useCustomersIdp(null)
                    .uuid(UUID.randomUUID()).sloEnabled(true).build();
            IdpCustomerApps.add(idpCustomerApplicationsWrapper);
        }
        // The returned UUIDs are read below by lower-cased name and used as each policy's appUuid.
        idpCustomerApp = idpCustomerApplicationsHandler.createIdpCustomerApplications(IdpCustomerApps, customerId);
        refreshRegistry();
        List<IdpPolicy> idpPolicies = new ArrayList<>();
        // Group names are fetched once per import; each matching group then costs one more lookup
        // to get its ID.
        List<String> userGroups = userGroupHandler.getUserGroupNames(customerId);
        List<String> missingGroups = new ArrayList<>();
        for (BulkUploadApp applicationList : list) {
            String appName = applicationList.getAppName().trim();
            String policyName = appName + " Policy";
            String groupName = applicationList.getGroupName();
            if (groupName != null) {
                groupName = groupName.trim();
                // Splits a comma-separated list; for example, "Sales, default" is split into
                // "Sales" and " default", which is trimmed to "default" and then upper-cased to
                // "DEFAULT".
                String[] groupNamesArray = groupName.split(",");
                for (String groupNameElement : groupNamesArray) {
                    groupNameElement = groupNameElement.trim();
                    // Only the exact spellings "default" and "Default" are upper-cased; any other
                    // casing is matched as written.
                    if ("default".equals(groupNameElement) || "Default".equals(groupNameElement)) {
                        groupNameElement = groupNameElement.toUpperCase();
                    }
                    IdpPolicyWrapper idpPolicyWrapper;
                    // contains is case-sensitive, so a group name must match the fetched name
                    // exactly.
                    isGroupExist = userGroups.contains(groupNameElement);
                    if (isGroupExist) {
                        Long groupId = userGroupHandler.getGroupIdFromGroupName(customerId, groupNameElement);
                        // One policy is built for each app and each existing group, all named
                        // "<app> Policy", with PASSWORD as the first factor, no second factor and
                        // every RBA check switched off.
                        idpPolicyWrapper = IdpPolicyWrapper.builder().customerId(customerId).applicationName(appName).applicationProviderName(appName)
                                .acsUrl(applicationList.getLoginUrl()).spEntityId(null).appUuid(idpCustomerApp.get(appName.toLowerCase()))
                                .uuid(UUID.randomUUID()).firstFactorAuthType("PASSWORD").secondFactorAuthType(null)
                                .isDefault(false).policyName(policyName).isSecondFactorMandatory(false)
                                .isEndUserSecondFactorEnabled(false).enableRbaDevice(false).enableRbaLocation(false)
                                .enableRbaTimeOfAccess(false).customerRbaConfigurationId(null).allowMultipleAccountLogins(false)
                                .groupId(groupId).checkDeviceId(false).enableRbaIp(false).force_2faOnLogin(false).groupName(groupNameElement).build();
                        idpPolicies.add(idpPolicyWrapper);
                    } else {
                        // The same missing group can be added more than once when several apps
                        // name it.
                        missingGroups.add(groupNameElement);
                    }
                }
            }
        }
        // createIdpPolicy is called only when at least one group matched.
        if (!idpPolicies.isEmpty()) {
            idpPolicyHandler.createIdpPolicy(idpPolicies, customerId);
        }
        if (!missingGroups.isEmpty()) {
            // Missing groups only add error text; the apps and the other policies are still
            // created.
            showErrorMessage(wrapper, missingGroups);
        }

    }

    private synchronized void showErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> groupName) {
        // The list's toString fills %s, for example "Groups with [Sales, HR] don't exist in the
        // system." followed by the platform line separator.
        String errorMessage = "Groups with %s don't exist in the system. %n";
        wrapper.concatErrorMessage(errorMessage.formatted(groupName));
    }

    private synchronized void checkNewAppsList(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        List<BulkUploadApp> list = wrapper.getFinalList();
        List<String> existingIdpApplications = new ArrayList<>();
        // Returns the names of uploaded apps that already exist for the customer; filterAppList
        // compares them with the lower-cased upload names.
        existingIdpApplications = idpApplicationsHandler.fetchExistingApp(list, customerId);
        LOGGER.debug("Inside checkNewAppsList existingIdpApplications: {}", existingIdpApplications);
        if (!existingIdpApplications.isEmpty()) {
            // The list is filtered first, and the message then names every app that was dropped.
            filterAppList(wrapper, existingIdpApplications);
            buildErrorMessage(wrapper, existingIdpApplications);
        }
    }

    private synchronized void filterAppList(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> existingIdpApplications) {
        List<BulkUploadApp> appList = wrapper.getFinalList();
        List<BulkUploadApp> filteredAppList = new ArrayList<>();
        for (BulkUploadApp app : appList) {
            // StringUtils.lowerCase returns null for a null name. The name is not trimmed here,
            // unlike in bulkImportApps.
            if (!existingIdpApplications.contains(StringUtils.lowerCase(app.getAppName()))) {
                filteredAppList.add(app);
            }
        }
        LOGGER.debug("Inside filterAppList and the filteredAppList is : {}", filteredAppList);
        // Replaces the wrapper's list; later steps, including the size count in perform, read only
        // this filtered list.
        wrapper.setFinalList(filteredAppList);
    }

    // Refreshes the application cache, the extension field registry and the locale registry in
    // that order; an exception at any step skips the rest and is logged at debug level only.
    public void refreshRegistry(){
        try {
            idpApplicationsHandler.refreshIdpApplicationsCache();
            BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
            SupportedLocaleRegistry.getStaticInstance().refresh();
        } catch (Exception t){
            LOGGER.debug("Error occurred in refreshing registry ",t);
        }
    }

    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> appList) {
        // Produces, for example, "An app with [mail, crm] already exists." followed by the line
        // separator, appended to any earlier error text.
        String errorMessage = "An app with %s already exists. %n";
        wrapper.concatErrorMessage(errorMessage.formatted(appList));
    }
}
