/*
 * Accepts bulk export requests for end users, groups, group members, user-group mappings and
 * custom reports, and runs each one later on a background executor. Every export method except the
 * custom report one first rejects the call if a matching operation is already active for the
 * admin. Each method then builds the operation preferences with customer details, records an
 * IN_PROGRESS row through the threads handler, wraps the preferences in a background thread and
 * adds it to a bounded queue. A scheduled poller, started after construction, takes at most one
 * job per tick and hands it to the export executor. Status updates and lookups of the stored row
 * go through the same threads handler, and destroy stops both executors.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.business.threads.BulkExportProcessingBackgroundThread;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportMetadata;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;
import com.lanvirio.mobileauth.otp.business.BulkExportConfig;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public class BulkExportOperationsHandler implements DisposableBean {

    /**
     * Used only to load the customer record when building customer details, so it must be set
     * before any export call.
     */
    @Setter
    private CustomerHandler customerHandler;

    /**
     * Runs the dequeued background threads. The poller only submits to it, so this executor's own
     * configuration decides how many exports run at once.
     */
    @Setter
    private ExecutorService bulkExportExecutorService;

    /**
     * Drives the queue poller. It must be set before postConstruct runs, because postConstruct
     * schedules on it straight away.
     */
    @Setter
    private ScheduledExecutorService scheduledBulkExportExecutorService;

    /**
     * Replaced in postConstruct by a bounded LinkedBlockingQueue, so any queue passed through the
     * setter before then is discarded.
     */
    @Setter
    private Queue<BulkExportProcessingBackgroundThread<?>> bulkExportOperationsQueue;

    @Autowired
    private BulkOperationsThreadsHandler bulkOperationsThreadsHandler;

    @Autowired
    private BulkExportConfig bulkExportConfig;

    @PostConstruct
    public void postConstruct() {

        // Capacity comes from config. Once that many jobs are waiting, add() on a full
        // LinkedBlockingQueue throws IllegalStateException, so further export calls fail.
        this.bulkExportOperationsQueue = new LinkedBlockingQueue<>(bulkExportConfig.getBulkExportOperationsQueueSize());

        // Each tick polls at most one job. With a 5-second interval and 3 queued jobs, the last
        // one is handed over about 10 seconds after the first. The initial delay and the interval
        // are both read as seconds.
        this.scheduledBulkExportExecutorService.scheduleAtFixedRate(() -> {
            try {
                // poll() returns null instead of blocking when the queue is empty, so an idle tick
                // does nothing.
                BulkExportProcessingBackgroundThread<?> thread = this.bulkExportOperationsQueue.poll();
                if (thread != null) {
                    log.info("Starting executor thread for bulk export operations");
                    this.bulkExportExecutorService.execute(thread);
                }
            } catch (Exception ex) {
                // Catching here keeps scheduleAtFixedRate alive, since an exception escaping the
                // task would cancel every later run. The exception itself is not included in the
                // log.
                log.error("Unexpected exception while polling bulk export operations");
            }
        }, bulkExportConfig.getBulkExportPollInitialdelay(), bulkExportConfig.getBulkExportPollInterval(), TimeUnit.SECONDS);
    }

    /**
     * Whichever admin id the report carries becomes the owner of the operation for the in-play
     * check, the stored row and the customer details.
     */
    public <T> void exportEndUserReport(
            Report report,
            UserListPageColumns userListPageColumnsForExport,
            IBulkExportOperationTask<T> task,
            IBulkExportOperationTask<T>[] taskList,
            CustomerPagesRebrandingPreferences branding,
            FileType fileType,
            Map<String, UserCapabilities> userCapabilities) {

        Long adminId = report.getAnyAdminId();

        // Throws BusinessException before anything is stored if any of the listed task types is
        // already active for this admin.
        isBulkExportOperationAlreadyInPlay(adminId, taskList);

        BulkExportOperationPreferences<T> preferences = new BulkExportOperationPreferences<>(
                adminId, report, userListPageColumnsForExport, task
                , buildCustomerDetails(adminId, branding), fileType, userCapabilities);

        // The IN_PROGRESS row is written before the job is queued, so it exists under this task id
        // by the time the poller can start the job.
        insertBulkExportOperationThread(adminId, task, preferences.getTaskId());

        BulkExportProcessingBackgroundThread<T> bulkExportThread = new BulkExportProcessingBackgroundThread<>(preferences);

        log.debug("End User bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), adminId, report.getCurrentUserRole());

        // Because add() is used, a full queue raises IllegalStateException to the caller instead
        // of returning false.
        this.bulkExportOperationsQueue.add(bulkExportThread);
    }

    /**
     * Follows the same flow as the end-user export, but takes an explicit admin id and role and
     * has no report or column selection.
     */
    public <T> void exportGroups(
            Long customerAdminId,
            String currentUserRole,
            IBulkExportOperationTask<T> task,
            IBulkExportOperationTask<T>[] taskList,
            CustomerPagesRebrandingPreferences branding,
            FileType fileType,
            Map<String, UserCapabilities> userCapabilitiesMap) {

        isBulkExportOperationAlreadyInPlay(customerAdminId, taskList);

        BulkExportOperationPreferences<T> preferences = new BulkExportOperationPreferences<>(
                customerAdminId, currentUserRole, task
                , buildCustomerDetails(customerAdminId, branding), fileType, userCapabilitiesMap);

        insertBulkExportOperationThread(customerAdminId, task, preferences.getTaskId());

        BulkExportProcessingBackgroundThread<T> bulkExportThread = new BulkExportProcessingBackgroundThread<>(preferences);

        log.debug("Groups bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);

        this.bulkExportOperationsQueue.add(bulkExportThread);
    }

    /**
     * Follows the same flow, scoped to a single group: groupId goes into the preferences in place
     * of the capabilities map.
     */
    public <T> void exportGroupMembers(
            Long customerAdminId,
            String currentUserRole,
            IBulkExportOperationTask<T> task,
            IBulkExportOperationTask<T>[] taskList,
            CustomerPagesRebrandingPreferences branding,
            FileType fileType,
            Long groupId) {

        isBulkExportOperationAlreadyInPlay(customerAdminId, taskList);

        BulkExportOperationPreferences<T> preferences = new BulkExportOperationPreferences<>(
                customerAdminId, currentUserRole, task
                , buildCustomerDetails(customerAdminId, branding), fileType, groupId);

        insertBulkExportOperationThread(customerAdminId, task, preferences.getTaskId());

        BulkExportProcessingBackgroundThread<T> bulkExportThread = new BulkExportProcessingBackgroundThread<>(preferences);

        log.debug("Group-Members bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);

        this.bulkExportOperationsQueue.add(bulkExportThread);
    }


    /**
     * Builds preferences with the same kinds of arguments as exportGroups; only the task and the
     * task list passed in tell the two apart.
     */
    public <T> void exportUserGroupsMapping(
            Long customerAdminId,
            String currentUserRole,
            IBulkExportOperationTask<T> task,
            IBulkExportOperationTask<T>[] taskList,
            CustomerPagesRebrandingPreferences branding,
            FileType fileType,
            Map<String, UserCapabilities> userCapabilitiesMap) {

        isBulkExportOperationAlreadyInPlay(customerAdminId, taskList);

        BulkExportOperationPreferences<T> preferences = new BulkExportOperationPreferences<>(
                customerAdminId, currentUserRole, task
                , buildCustomerDetails(customerAdminId, branding), fileType, userCapabilitiesMap);

        insertBulkExportOperationThread(customerAdminId, task, preferences.getTaskId());

        BulkExportProcessingBackgroundThread<T> bulkExportThread = new BulkExportProcessingBackgroundThread<>(preferences);

        log.debug("Groups Mapping bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);

        this.bulkExportOperationsQueue.add(bulkExportThread);
    }


    /**
     * Takes no task list and makes no in-play check, so several custom report exports can be
     * queued for the same admin. It returns the task id so the caller can later look the operation
     * up through fetchBulkOperationThreadsInfo(customerId, taskId).
     */
    public <T> String exportCustomReportData(Long customerAdminId, ReportMetadata reportMetadata,
                                     IBulkExportOperationTask<T> task,
                                     CustomerPagesRebrandingPreferences branding, FileType fileType) {
        log.debug("Export custom report : {} data handler called for the customer : {}", reportMetadata.getReportName(), customerAdminId);

        BulkExportOperationPreferences<T> preferences = new BulkExportOperationPreferences<>(customerAdminId,
                reportMetadata.getUserRole(), task,
                buildCustomerDetails(customerAdminId, branding), fileType, reportMetadata);

        String taskId = insertBulkExportOperationThread(customerAdminId, task, preferences.getTaskId());

        BulkExportProcessingBackgroundThread<T> bulkExportThread = new BulkExportProcessingBackgroundThread<>(preferences);

        log.debug("{} bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                reportMetadata.getReportName(), fileType.getFileType(), customerAdminId, reportMetadata.getUserRole());

        bulkExportOperationsQueue.add(bulkExportThread);

        return taskId;
    }


    /**
     * Loads the customer by admin id, then all options keyed by that customer's id. Only the
     * customer, the options and the branding are filled in; the other CustomerDetails arguments
     * are null.
     */
    private CustomerDetails buildCustomerDetails(Long adminId, CustomerPagesRebrandingPreferences branding) {
        Customer admin = this.customerHandler.getCustomerDetailsByCustomerId(adminId);
        HashMap<String, String> options = OptionsHandlerProvider.getAllCustomerOptions(admin.getId());

        return new CustomerDetails(admin, null, options, null, null, branding, null, null);
    }

    /**
     * Returns nothing despite its name: it throws BusinessException when an operation is in play
     * and otherwise returns normally.
     */
    private <T> void isBulkExportOperationAlreadyInPlay(Long adminId, IBulkExportOperationTask<T>[] bulkOperationTasks) {

        log.debug("BulkExportOperationsHandler - isBulkExportOperationAlreadyInPlay, adminId {}, bulkOperationTasks {}", adminId, bulkOperationTasks);

        // Task types are compared by their toString() form, which is the same string passed to
        // insert and update.
        List<String> opsTypeList = Stream.of(bulkOperationTasks).map(Object::toString).collect(Collectors.toList());

        Boolean isInPlay = bulkOperationsThreadsHandler.searchForActiveOperations(adminId, opsTypeList);

        // BooleanUtils.isTrue treats a null answer as not in play.
        if (BooleanUtils.isTrue(isInPlay)) {
            log.debug(BusinessErrorCode.BULK_EXPORT_OP_ALREADY_IN_PLAY.getDescription());
            throw new BusinessException(BusinessErrorCode.BULK_EXPORT_OP_ALREADY_IN_PLAY);
        }
    }

    /**
     * Synchronized on this handler, so inserts and updates from request threads and background
     * threads are serialized within this instance. The task id from the preferences is returned
     * unchanged.
     */
    private synchronized <T> String insertBulkExportOperationThread(
            Long adminId,
            IBulkExportOperationTask<T> task,
            String taskId) {

        log.debug("BulkExportOperationsHandler - Add bulk operation thread details in database for customer id {} with taskId : {}", adminId, taskId);

        // Stored with status IN_PROGRESS, an empty message and null in the third argument.
        this.bulkOperationsThreadsHandler.insert(adminId, task.toString(), null, StatusCode.IN_PROGRESS.toString(), "", taskId);

        return taskId;
    }

    /**
     * Status-only update: passes null for both the report URL and the operation size.
     */
    public synchronized <T> void updateBulkExportOperationThread(
            Long adminId,
            IBulkExportOperationTask<T> task,
            StatusCode statusCode,
            String message,
            String taskId) {
        updateBulkExportOperationThread(adminId, task, statusCode, message, null, null, taskId);
    }


    /**
     * Writes status, message, report URL and size for the row identified by admin id and task id.
     * A non-blank message is prefixed with the stored one, read through the String taskId
     * overload. For example, a stored "Exported 500 rows" plus "Upload done" becomes "Exported 500
     * rows Upload done". A null or blank message is passed to the handler as given.
     */
    public synchronized <T> void updateBulkExportOperationThread(
            Long adminId,
            IBulkExportOperationTask<T> task,
            StatusCode statusCode,
            String message, String reportUrl, Long operationSize, String taskId) {

        log.debug("BulkExportOperationsHandler - Update bulk operation thread details in database for customer id {}, statusCode {}, reportUrl {}, operationSize {}, taskId {}",
                adminId, statusCode, reportUrl, operationSize, taskId);

        // A non-blank message is appended to the status message already stored for the task
        String finalMessage = Optional.ofNullable(message)
                .filter(StringUtils::isNotBlank)
                .map(msg -> Optional.ofNullable(fetchBulkOperationThreadsInfo(adminId, taskId))
                        .map(info -> info.getStatusMessage())
                        .filter(StringUtils::isNotBlank)
                        .map(prefix -> prefix + " " + msg)
                        .orElse(msg))
                .orElse(message);

        // The task type again uses toString(), matching the value written at insert.
        this.bulkOperationsThreadsHandler.update(adminId, task.toString(), operationSize, statusCode.toString(), finalMessage, reportUrl, taskId);
    }

    /**
     * Finds the row by task type string instead of task id. This uses the single-type form of
     * searchForActiveOperations, unlike the list form in the in-play check, which yields a
     * Boolean.
     */
    public <T> BulkOperationThreads fetchBulkOperationThreadsInfo(Long adminId, IBulkExportOperationTask<T> task) {
        log.debug("BulkExportOperationsHandler - Fetch bulk operation thread details from database for adminId {}", adminId);
        return this.bulkOperationsThreadsHandler.searchForActiveOperations(adminId, task.toString());
    }

    /**
     * Finds the row by customer id and task id; the update method calls it to read the stored
     * status message before appending.
     */
    public BulkOperationThreads fetchBulkOperationThreadsInfo(Long customerId, String taskId) {
        log.debug("Fetch bulk operation thread for the customer : {} with the taskId : {}", customerId, taskId);
        return this.bulkOperationsThreadsHandler.getBulkOperation(customerId, taskId);
    }

    @Override
    public void destroy() throws Exception {
        log.info("BulkExportOperationsHandler - Shutting down BulkExportExecutorService");
        Utility.shutdownAndAwaitTermination(bulkExportExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledBulkExportExecutorService);
    }
}
