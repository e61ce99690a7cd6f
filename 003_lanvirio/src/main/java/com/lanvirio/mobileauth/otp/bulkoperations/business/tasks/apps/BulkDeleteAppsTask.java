/*
 * perform wraps the preferences and filters the requested apps against those the IdP handler
 * reports as existing. It then deletes the remaining apps across IdP applications,
 * browser-extension fields, policies and customer-app links, and refreshes the in-memory
 * registries. Missing apps and failures are recorded as error text on the wrapper and in the
 * thread audit. After that the batch completion status is set, and the inherited finalization may
 * send the completion email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.business.BrowserExtensionAppFieldsRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * This task deletes the listed apps of a customer. An app is deleted only if it exists in the database.
 * In case the record does not exist in the database, the task does not fail. It keeps only the apps which are present in the db
 * in the final list and builds an error message for apps which are not present in the db.
 */

public class BulkDeleteAppsTask extends BulkAppUploadTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkDeleteAppsTask.class.getName());


    @Override
    public EventNames getEventName() {
        return EventNames.BR_EXT_DELETE_APPS;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadApp> prefs) {
        LOGGER.debug("Started a background process to delete apps: {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadApp> wrapper = new BulkOperationWrapper<>(prefs);
        // Starts as FAILED so that any exception below leaves the batch marked failed.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {
            synchronized (this) {
                checkAndDeleteApps(wrapper, prefs.getCustomerId());
                updateStatusMessageInDb(wrapper);
            }
            // Compares the number of apps requested with the number left in the final list after
            // filtering.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());

        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk apps delete task", e);
            // The error text is built before the final list is cleared, so it still names the
            // affected apps.
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
        }
        // Both steps run after success or after a caught failure, so the batch status and the
        // last-thread finalization are reached either way.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private synchronized void checkAndDeleteApps(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        checkIsAppsExist(wrapper, customerId);
        if (!wrapper.getFinalList().isEmpty()) {
            // Names are lowercased, the same form used when matching against existing apps in
            // filterAppList.
            List<String> applicationNames = wrapper.getFinalList().stream().map(BrowserExtensionAppFields::getAppName)
                    .map(StringUtils::lowerCase).collect(Collectors.toList());
            appsToDelete(applicationNames, customerId);
        }

    }

    private void checkIsAppsExist(BulkOperationWrapper<BulkUploadApp> wrapper, Long customerId) {
        List<BulkUploadApp> list = wrapper.getFinalList();
        List<String> existingIdpApplications = idpApplicationsHandler.fetchExistingApp(list, customerId);

        // When no requested app is found, the error names every app in the list.
        if (existingIdpApplications == null || existingIdpApplications.isEmpty()) {

            buildErrorMessage(wrapper, list);

        } else {

            synchronized (this) {
                filterAppList(wrapper, existingIdpApplications);
            }
        }
    }

    /* This function stores the list of apps which are to be deleted in the final list and builds error message
     * for apps which do not exist in the system. */
    private void filterAppList(BulkOperationWrapper<BulkUploadApp> wrapper, List<String> existingIdpApplications) {
        List<BulkUploadApp> appList = wrapper.getFinalList();
        Map<Boolean, List<BulkUploadApp>> partitioned = appList.stream()
                .collect(Collectors.partitioningBy(app -> existingIdpApplications.contains(StringUtils.lowerCase(app.getAppName()))));
        List<BulkUploadApp> filteredAppList = partitioned.get(true);
        List<BulkUploadApp> missingApps = partitioned.get(false);

        if (!missingApps.isEmpty()) {
            buildErrorMessage(wrapper, missingApps);
        }
        LOGGER.debug("Inside filterAppList and the filteredAppList for BulkDeleteApps is : {}", filteredAppList);
        synchronized (wrapper) {
            wrapper.setFinalList(filteredAppList);
        }

    }

    private void buildErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, List<BulkUploadApp> missingApps) {
        List<String> appNames = missingApps.stream().map(BrowserExtensionAppFields::getAppName).collect(Collectors.toList());
        // The list is formatted by its toString, giving text such as 'An app with [a, b] doesn't
        // exist in the system.' followed by a line separator.
        String errorMessage = "An app with %s doesn't exist in the system. %n";
        wrapper.concatErrorMessage(String.format(errorMessage, appNames));
    }

    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    private void appsToDelete(List<String> applicationsList, Long customerId) {
        LOGGER.debug("appsToDelete: customerId: {}", customerId);
        List<String> idpApplicationsIds = new ArrayList<>();
        // The IdP deletion returns application ids, which key the browser-extension and
        // customer-application deletes; policies are removed by the lowercased names.
        idpApplicationsIds = idpApplicationsHandler.deleteIdpApplications(applicationsList, customerId);
        LOGGER.debug("appsToDelete idpApplicationsIds: {}", idpApplicationsIds);
        browserExtensionAppFieldsHandler.deleteBrowserExtensionApps(idpApplicationsIds);
        idpPolicyHandler.deleteAppPolicies(applicationsList, customerId);
        idpCustomerApplicationsHandler.deleteIdpCustomerApplications(idpApplicationsIds, customerId);
        // Caches are refreshed after the deletes so that lookups no longer see the removed apps.
        refreshRegistry();

    }

    public void refreshRegistry() {
        // Refresh failures are logged at debug level and swallowed, so a completed delete is not
        // reported as failed. An exception in one refresh skips the refreshes after it.
        try {
            idpApplicationsHandler.refreshIdpApplicationsCache();
            BrowserExtensionAppFieldsRegistry.getInstance().refreshMap();
            SupportedLocaleRegistry.getStaticInstance().refresh();
        } catch (Exception t) {
            LOGGER.debug("Error occurred in refreshing registry ", t);
        }
    }
}
