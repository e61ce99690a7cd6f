/*
 * Runs a background bulk update of browser-extension apps for one customer. When any uploaded rows
 * match stored applications by lowercased name, only those rows are kept and the rest are reported
 * as missing; the kept rows are then written to the application, extension-field and
 * customer-application tables, followed by per-group login policies. perform runs check, update
 * and status steps under the task's own monitor, and every step shares one BulkOperationWrapper:
 * its final list is narrowed by filtering, and its error message collects text from each step.
 * Caches are refreshed after the writes, and completion status, audit and email are recorded
 * whether or not an exception occurred.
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
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

public class BulkUpdateAppsTask extends BulkAppUploadTask {
    private static final Logger LOGGER = LogManager.getLogger(BulkUpdateAppsTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.BR_EXT_UPDATE_APPS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadApp> prefs) {
        LOGGER.debug("Started a background process to upload apps for customer LOG1 : {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadApp> wrapper = new BulkOperationWrapper<>(prefs);
        // Starts as FAILED, so any exception in the try block leaves the batch marked failed.
        StatusCode batchTaskStatus = StatusCode.FAILED;
        LOGGER.debug("Inside update apps task");

        try {
            // Holding this task's monitor keeps the check, update and status steps from
            // interleaving with another call on the same instance; the synchronized helper methods
            // re-enter the same lock.
            synchronized (this) {
                // check if any of the app exist in db
                checkIsAppsExist(wrapper, prefs.getCustomerId());
                // update the existing apps and their policies in db
                updateAppsToDb(wrapper, prefs.getCustomerId());
                //update the status in db
                updateStatusMessageInDb(wrapper);
            }
            // Computed from the number of submitted rows and the number left in the final list
            // after filtering, so rows dropped as missing count against the result.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk import app task", e);
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // Clearing the final list means the completion step that follows sees no rows as
            // processed after a failure.
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
                    wrapper.getErrorMessage(), prefs.getUuid());
        }
        // Both run after the try/catch, so status, audit and email happen on success and on
        // failure alike.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private synchronized void updateAppsToDb(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        // An empty final list skips the update, so no database writes or cache refresh happen when
        // nothing is left to update.
        if (!wrapper.getFinalList().isEmpty()){
            bulkUpdateApps(wrapper, customerId);
        }
    }

    private synchronized void checkIsAppsExist(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId){
        List<BulkUploadApp> list = wrapper.getFinalList();
        // Returns the names of uploaded apps already stored for this customer; filterAppList
        // matches them against lowercased upload names.
        List<String> existingIdpApplications = idpApplicationsHandler.fetchExistingApp(list, customerId);
        if (!existingIdpApplications.isEmpty()){
            filterAppList(wrapper, existingIdpApplications);
        }else{
            // When none of the names are found, every uploaded row is reported as missing.
            buildErrorMessage(wrapper, list);
        }
    }

    private synchronized void filterAppList(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> existingIdpApplications){
        List<BulkUploadApp> appList = wrapper.getFinalList();
        List<BulkUploadApp> filteredAppList = new ArrayList<>();
        List<BulkUploadApp> missingApps = new ArrayList<>();
        for (BulkUploadApp app : appList){
            // Matching is on the lowercased upload name, e.g. an upload named "GitHub" matches a
            // stored "github".
            if (existingIdpApplications.contains(StringUtils.lowerCase(app.getAppName()))) {
                filteredAppList.add(app);
            } else {
                missingApps.add(app);
            }
        }
        // All missing rows go into one message rather than one message per row.
        if (!missingApps.isEmpty()) {
            buildErrorMessage(wrapper, missingApps);
        }
        LOGGER.debug("Inside filterAppList and the filteredAppList for BulkUpdateAppsTask is : {}", filteredAppList);
        // Replaces the shared final list, so the later update and policy steps see only matching
        // rows.
        wrapper.setFinalList(filteredAppList);
    }

    private void buildErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, List<BulkUploadApp> missingApps){
        // The method reference compiles because BulkUploadApp is used as a
        // BrowserExtensionAppFields.
        List<String> appNames = missingApps.stream().map(BrowserExtensionAppFields::getAppName).collect(Collectors.toList());
        String errorMessage= "An app with %s doesn't exist in the system.%n";
        // The list's toString fills the placeholder, e.g. names Foo and Bar give "An app with
        // [Foo, Bar] doesn't exist in the system." followed by the platform line separator from
        // %n.
        String formattedMessage = errorMessage.formatted(appNames);
        // Appending happens under the wrapper's lock because the wrapper's error text is shared by
        // every step.
        synchronized (wrapper){
            wrapper.concatErrorMessage(formattedMessage);
        }
    }

    /**
     * Spring rolls back on unchecked exceptions by default; rollbackFor also makes the checked
     * SystemException and SQLException roll back the writes.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void bulkUpdateApps(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        LOGGER.debug("bulkUpdateApps : customerId : {}", customerId);
        List<BulkUploadApp> list = wrapper.getFinalList();
        List<IdpApplications> applicationsList = new ArrayList<>();
        Map<String, Long> idpApplicationsIds = new HashMap<>();
        List<BrowserExtensionAppFields> extensionAppList = new ArrayList<>();
        List<IdpCustomerApplications> IdpCustomerApps = new ArrayList<>();
        for (BulkUploadApp appList : list) {
            // The trimmed name is used as given for display fields and lowercased for application
            // name, provider name and domain.
            String appName = appList.getAppName().trim();
            // A null flag becomes false.
            Boolean isAppMultiplePages = BooleanUtils.isTrue(appList.getIsAppMultiplePages());
            // Null field selectors become empty strings, and a missing app type defaults to
            // SIMPLE_LOGIN.
            String userNameField = appList.getUsernameField() != null ? appList.getUsernameField() : "";
            String passwordField = appList.getPasswordField() != null ? appList.getPasswordField() : "";
            String buttonField = appList.getButtonField() != null ? appList.getButtonField() : "";
            String appType = appList.getAppType() != null ? appList.getAppType() : "SIMPLE_LOGIN";
            /*
             * For idp applications
             *
             * */
            IdpApplicationsWrapper idpApplicationsWrapper = IdpApplicationsWrapper.builder()
                    .applicationName(appName.toLowerCase())
                    .applicationProviderName(appName.toLowerCase())
                    .appType("EXT_SSO")
                    .acsUrl(appList.getLoginUrl())
                    .description("Login to %s using lanviRio".formatted(appName))
                    .logoPath("images/solution-logos/customapp.png")
                    .showIcon(Boolean.TRUE)
                    .customerId(customerId)
                    .showInList(Boolean.TRUE).build();
            // Application entries are collected here and written in one call after the loop.
            applicationsList.add(idpApplicationsWrapper);

            /*
             * For browser extension app fields
             * */
            if ("EXT_SSO".equals(appType) || "SIMPLE_LOGIN".equals(appType) || "LOGIN_WITH_DOMAIN".equals(appType)
                    || "LOGIN_AFTER_CLICK".equals(appType) || "LOGIN_SECOND_PAGE".equals(appType) || "LOGIN_WITH_PRE_CLICK".equals(appType)) {
                // Extension field rows are built only for the six listed app types; a row with any
                // other type string still gets its application and customer-application updates.
                BrowserExtensionAppFieldsWrapper browserExtensionAppFieldsWrapper = BrowserExtensionAppFieldsWrapper.builder()
                            .appId(idpApplicationsIds.get(appName.toLowerCase()))
                            .appName(appName)
                            .appDomain(appName.toLowerCase())
                            .appType(appType)
                            .isAppMultiplePages(isAppMultiplePages)
                            .formField(appList.getFormField())
                            .usernameField(userNameField)
                            .passwordField(passwordField)
                            .buttonField(buttonField)
                            .domainNameField(appList.getDomainNameField() != null ? appList.getDomainNameField() : "")
                            .preLoginClickField(appList.getPreLoginClickField() != null ? appList.getPreLoginClickField() : "").build();
                extensionAppList.add(browserExtensionAppFieldsWrapper);
            }

            /*
            * For idp customer applications
            * */
            Boolean isSharedAccount = appList.getIsSharedAccount() != Boolean.TRUE ? Boolean.FALSE : Boolean.TRUE;
            // Anything other than Boolean.TRUE, including null, is stored as not shared.
            IdpCustomerApplicationsWrapper idpCustomerApplicationsWrapper = IdpCustomerApplicationsWrapper.builder()
                    .isSharedAccount(isSharedAccount).build();
            // The customer-application update runs inside the loop, once per row, keyed by
            // customer and trimmed app name.
            IdpCustomerApps.add(idpCustomerApplicationsWrapper);
            // update the customer applications for this customer and app name
            idpCustomerApplicationsHandler.updateIdpCustomerApplications(IdpCustomerApps, customerId, appName);
        }
        // Applications and extension fields are written before the policy step, which reads
        // customer application UUIDs back by app name.
        idpApplicationsHandler.updateIdpApplications(applicationsList, customerId);
        browserExtensionAppFieldsHandler.updateBulkExtensionAppFields(extensionAppList);
        // Refresh happens after the writes so the in-memory lookups reflect the updated rows.
        refreshRegistry();
        updateIdpPolicies(wrapper, customerId);
    }

    private void updateIdpPolicies(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        LOGGER.debug("updateIdpPolicies: customerId : {}", customerId);
        List<BulkUploadApp> list = wrapper.getFinalList();
        List<IdpPolicy> updateIdpPolicies = new ArrayList<>();
        List<IdpPolicy> insertIdpPolicies = new ArrayList<>();
        //get uuid's of all apps and add it as app uuid
        Map<String, UUID> idpCustomerApp = idpCustomerApplicationsHandler.getAllIdpCustomerApplicationsUUIDAndAppName(customerId);
        // Each map is checked as group name to app name by checkThisPolicyIsExist.
        List<Map<String, String>> idpPolicyList = idpPolicyHandler.getAllIdpPoliciesByApplicationNameForCustomer(customerId);
        boolean isGroupExist = false;
        List<String> userGroups = userGroupHandler.getUserGroupNames(customerId);
        List<String> missingGroups = new ArrayList<>();
        boolean isAppExist = false;
        for (BulkUploadApp applicationList : list) {
            String appName = applicationList.getAppName().trim();
            String policyName = appName + " Policy";
            String groupName = applicationList.getGroupName();
            // The lookup uses the trimmed name as uploaded, while the UUID for a new policy is
            // fetched with the lowercased name.
            isAppExist = idpCustomerApp.containsKey(appName);
            if (groupName != null) {
                groupName = groupName.trim();
                // Groups are comma-separated, e.g. "Sales, default" yields "Sales" and "default",
                // the latter normalised to "DEFAULT".
                String[] groupNamesArray = groupName.split(",");
                for (String groupNameElement : groupNamesArray) {
                    groupNameElement = groupNameElement.trim();
                    // The group id is fetched with the name as written, before the default-name
                    // normalisation below.
                    Long groupId = userGroupHandler.getGroupIdFromGroupName(customerId, groupNameElement);
                    // Only the exact spellings "default" and "Default" are uppercased; other
                    // casings pass through unchanged.
                    if ("default".equals(groupNameElement) || "Default".equals(groupNameElement)) {
                        groupNameElement = groupNameElement.toUpperCase();
                    }
                    // A policy exists when any stored entry maps this exact group name to this app
                    // name.
                    Boolean isPolicyExist = checkThisPolicyIsExist(groupNameElement, idpPolicyList, appName);
                    isGroupExist = userGroups.contains(groupNameElement);
                    //need to update idp policies
                    if (isPolicyExist) {
                        // For an existing policy, only the login URL is carried in the update.
                        IdpPolicyWrapper idpPolicyWrapper = IdpPolicyWrapper.builder()
                                .acsUrl(applicationList.getLoginUrl())
                                .build();
                        updateIdpPolicies.add(idpPolicyWrapper);
                    } else if (isGroupExist && isAppExist) {// need to create idp policies
                        // A new policy is named "<app> Policy", e.g. "Jira Policy", gets a random
                        // UUID, uses password as first factor and has every risk-based and
                        // second-factor option turned off.
                        IdpPolicyWrapper idpPolicyWrapper = IdpPolicyWrapper.builder()
                                .acsUrl(applicationList.getLoginUrl())
                                .customerId(customerId)
                                .applicationName(appName)
                                .applicationProviderName(appName)
                                .spEntityId(null)
                                .appUuid(idpCustomerApp.get(appName.toLowerCase()))
                                .uuid(UUID.randomUUID())
                                .firstFactorAuthType("PASSWORD")
                                .secondFactorAuthType(null)
                                .isDefault(Boolean.FALSE)
                                .policyName(policyName)
                                .isSecondFactorMandatory(Boolean.FALSE)
                                .isEndUserSecondFactorEnabled(Boolean.FALSE)
                                .enableRbaDevice(Boolean.FALSE)
                                .enableRbaLocation(Boolean.FALSE)
                                .enableRbaTimeOfAccess(Boolean.FALSE)
                                .customerRbaConfigurationId(null)
                                .allowMultipleAccountLogins(Boolean.FALSE)
                                .groupId(groupId)
                                .checkDeviceId(Boolean.FALSE)
                                .enableRbaIp(Boolean.FALSE)
                                .force_2faOnLogin(Boolean.FALSE)
                                .groupName(groupNameElement)
                                .build();
                        insertIdpPolicies.add(idpPolicyWrapper);
                    } else if (!isGroupExist) {
                        // Only a missing group is reported; a group that exists for an app absent
                        // from the UUID map creates nothing and reports nothing.
                        missingGroups.add(groupNameElement);
                    }
                }
            }
            // The update call is made per uploaded row with the policies gathered so far, scoped
            // by app name.
            if (!updateIdpPolicies.isEmpty()) {
                idpPolicyHandler.updateIdpPolicy(updateIdpPolicies, customerId, appName);
            }
        }
        // New policies for all rows are inserted in a single call after the loop.
        if (!insertIdpPolicies.isEmpty()) {
            idpPolicyHandler.createIdpPolicy(insertIdpPolicies, customerId);
        }
        // All missing group names are reported together in one message.
        if (!missingGroups.isEmpty()) {
            showErrorMessage(wrapper, missingGroups);
        }
    }

    private void showErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> groupName) {
        String errorMessage = "Groups with %s don't exist in the system.%n";
        // E.g. a missing group Sales gives "Groups with [Sales] don't exist in the system." plus a
        // line separator.
        String formattedMessage = errorMessage.formatted(groupName);
        synchronized (wrapper) {
            wrapper.concatErrorMessage(formattedMessage);
        }
    }

    public Boolean checkThisPolicyIsExist(String groupName, List<Map<String, String>> idpPolicyList, String appName) {
        // Null or empty input means no match.
        if (idpPolicyList == null || idpPolicyList.isEmpty() || groupName == null || appName == null) {
            return false;
        }
        // Both the group-name key and the app-name value must match exactly, with case taken into
        // account.
        return idpPolicyList.stream()
                .anyMatch(policy -> policy.containsKey(groupName) && appName.equals(policy.get(groupName)));
    }

    public void refreshRegistry() {
        // The three refreshes run in order; an exception skips the remaining ones.
        try {
            idpApplicationsHandler.refreshIdpApplicationsCache();
            BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
            SupportedLocaleRegistry.getStaticInstance().refresh();
        } catch (Exception t) {
            // Refresh failures are only logged at debug level and never rethrown, so they do not
            // abort the update.
            LOGGER.debug("Error occurred in refreshing registry ", t);
        }
    }
}
