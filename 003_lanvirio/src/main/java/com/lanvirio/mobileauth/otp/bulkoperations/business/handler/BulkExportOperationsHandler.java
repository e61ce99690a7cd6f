/*
 * Queues background bulk export jobs per admin and tracks their progress in persisted
 * bulk-operation thread records. Each export entry point first refuses to start if any of the
 * given operation types is already active for the admin. It then builds preferences with customer
 * details, inserts an IN_PROGRESS tracking record, and adds a BulkExportProcessingBackgroundThread
 * to a bounded queue. A scheduled task started in postConstruct takes at most one job off that
 * queue per tick and runs it on the export executor. Status updates append to the stored message,
 * and destroy shuts down both executors.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.business.threads.BulkExportProcessingBackgroundThread;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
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
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.List;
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

    @Setter
    private CustomerHandler customerHandler;
    /**
     * Runs the queued export jobs; destroy shuts it down before the polling scheduler.
     */
    @Setter
    private ExecutorService bulkExportExecutorService;
    /**
     * Drives the fixed-rate queue polling started in postConstruct.
     */
    @Setter
    private ScheduledExecutorService scheduledBulkExportExecutorService;
    @Autowired
    private BulkOperationsThreadsHandler bulkOperationsThreadsHandler;
    @Autowired
    private BulkExportConfig bulkExportConfig;
    /**
     * Any queue set through this setter is replaced in postConstruct by a bounded
     * LinkedBlockingQueue sized from configuration.
     */
    @Setter
    private Queue<BulkExportProcessingBackgroundThread<?>> bulkExportOperationsQueue;

    /**
     * bulkExportConfig and scheduledBulkExportExecutorService must both be set before this runs,
     * otherwise the calls below throw NullPointerException.
     */
    @PostConstruct
    public void postConstruct() {
        // Initialize the Queue
        bulkExportOperationsQueue = new LinkedBlockingQueue<>(bulkExportConfig.getBulkExportOperationsQueueSize());
        // Poll the queue at a fixed rate and hand any queued thread to the executor
        scheduledBulkExportExecutorService.scheduleAtFixedRate(() -> {
            try {
                // poll returns null instead of blocking when the queue is empty, so an idle tick
                // does nothing. Only one job is taken per tick, so with a 5-second interval at
                // most 12 jobs start per minute, however much capacity the executor has.
                BulkExportProcessingBackgroundThread<?> bulkExportProcessingBackgroundThread = bulkExportOperationsQueue.poll();
                if (bulkExportProcessingBackgroundThread != null) {
                    log.info("Starting executor thread for bulk export operations");
                    bulkExportExecutorService.execute(bulkExportProcessingBackgroundThread);
                }
            } catch (Exception ex) {
                // Catching everything keeps the fixed-rate schedule alive, because a scheduled
                // task that throws is not run again; the caught exception itself is not logged.
                log.error("Unexpected exception while polling bulk export operations");
            }
        }, bulkExportConfig.getBulkExportPollInitialdelay(), bulkExportConfig.getBulkExportPollInterval(), TimeUnit.SECONDS);
    }

    /**
     * bulkOperation is the type that is recorded and run for this job, while bulkOperationTasks
     * lists every type that blocks it while active; the admin id is taken from the report.
     */
    public <T> void exportEndUserReport(Report report,
                                        UserListPageColumns userListPageColumnsForExport,
                                        IBulkExportOperationTask<T> bulkOperation,
                                        IBulkExportOperationTask<T>[] bulkOperationTasks,
                                        CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences,
                                        FileType fileType
    ) {
        Long anyAdminId = report.getAnyAdminId();
        //Check for at least one operation present in list
        isBulkExportOperationAlreadyInPlay(anyAdminId, bulkOperationTasks);
        // Unlike the other entry points, the preferences here carry the report and the column
        // selection instead of a role string.
        BulkExportOperationPreferences<T> bulkExportOperationPreferences = new BulkExportOperationPreferences<>(anyAdminId,
                report,
                userListPageColumnsForExport,
                bulkOperation,
                buildCustomerDetails(anyAdminId, customerPagesRebrandingPreferences),
                fileType);
        insertBulkExportOperationThread(anyAdminId, bulkOperation);
        BulkExportProcessingBackgroundThread<T> bulkExportProcessingBackgroundThread = new BulkExportProcessingBackgroundThread<>(bulkExportOperationPreferences);
        log.debug("End User bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), anyAdminId, report.getCurrentUserRole());
        // add throws IllegalStateException when the bounded queue is already at its configured
        // capacity.
        bulkExportOperationsQueue.add(bulkExportProcessingBackgroundThread);
    }

    /**
     * Same steps as the end-user export, but the customer admin id and role are passed in directly
     * instead of being read from a report.
     */
    public <T> void exportGroups(Long customerAdminId,
                                 String currentUserRole,
                                 IBulkExportOperationTask<T> bulkOperation,
                                 IBulkExportOperationTask<T>[] bulkOperationTasks,
                                 CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences,
                                 FileType fileType
    ) {
        // Check for at least one operation present in list
        isBulkExportOperationAlreadyInPlay(customerAdminId, bulkOperationTasks);
        BulkExportOperationPreferences<T> bulkExportOperationPreferences = new BulkExportOperationPreferences<>(customerAdminId,
                currentUserRole,
                bulkOperation,
                buildCustomerDetails(customerAdminId, customerPagesRebrandingPreferences),
                fileType);
        insertBulkExportOperationThread(customerAdminId, bulkOperation);
        // Create Background thread and add it to bulkExportOperationsQueue
        BulkExportProcessingBackgroundThread<T> bulkExportProcessingBackgroundThread = new BulkExportProcessingBackgroundThread<>(bulkExportOperationPreferences);
        log.debug("Groups bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);
        bulkExportOperationsQueue.add(bulkExportProcessingBackgroundThread);
    }

    /**
     * Same steps as exportGroups, except the preferences also carry groupId.
     */
    public <T> void exportGroupMembers(Long customerAdminId,
                                       String currentUserRole,
                                       IBulkExportOperationTask<T> bulkOperation,
                                       IBulkExportOperationTask<T>[] bulkOperationTasks,
                                       CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences,
                                       FileType fileType,
                                       Long groupId
    ) {
        isBulkExportOperationAlreadyInPlay(customerAdminId, bulkOperationTasks);
        BulkExportOperationPreferences<T> bulkExportOperationPreferences = new BulkExportOperationPreferences<>(customerAdminId,
                currentUserRole,
                bulkOperation,
                buildCustomerDetails(customerAdminId, customerPagesRebrandingPreferences),
                fileType,
                groupId);
        insertBulkExportOperationThread(customerAdminId, bulkOperation);
        // Create Background thread and add it to bulkExportOperationsQueue
        BulkExportProcessingBackgroundThread<T> bulkExportProcessingBackgroundThread = new BulkExportProcessingBackgroundThread<>(bulkExportOperationPreferences);
        log.debug("Group-Members bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);
        bulkExportOperationsQueue.add(bulkExportProcessingBackgroundThread);
    }

    /**
     * Same steps as exportGroups; only the task types passed in and the log text differ.
     */
    public <T> void exportUserGroupsMapping(Long customerAdminId,
                                            String currentUserRole,
                                            IBulkExportOperationTask<T> bulkOperation,
                                            IBulkExportOperationTask<T>[] bulkOperationTasks,
                                            CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences,
                                            FileType fileType
    ) {
        // Check for at least one operation present in list
        isBulkExportOperationAlreadyInPlay(customerAdminId, bulkOperationTasks);
        BulkExportOperationPreferences<T> bulkExportOperationPreferences = new BulkExportOperationPreferences<>(customerAdminId,
                currentUserRole,
                bulkOperation,
                buildCustomerDetails(customerAdminId, customerPagesRebrandingPreferences),
                fileType);
        insertBulkExportOperationThread(customerAdminId, bulkOperation);
        BulkExportProcessingBackgroundThread<T> bulkExportProcessingBackgroundThread = new BulkExportProcessingBackgroundThread<>(bulkExportOperationPreferences);
        log.debug("Groups Mapping bulk export in {} format initiated by {} having role {}, submitting thread to Queue",
                fileType.getFileType(), customerAdminId, currentUserRole);
        bulkExportOperationsQueue.add(bulkExportProcessingBackgroundThread);
    }

    /**
     * Loads the customer, then loads its option map using the loaded customer's own id. All other
     * CustomerDetails slots are null, so consumers get only the customer, its options and the
     * rebranding preferences.
     */
    private CustomerDetails buildCustomerDetails(Long customerId, CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences) {
        Customer anyCustomer = customerHandler.getCustomerDetailsByCustomerId(customerId);
        HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(anyCustomer.getId());
        return new CustomerDetails(anyCustomer, null, customerOptions, null, null, customerPagesRebrandingPreferences, null, null);
    }

    // If an operation is already in play, we just cannot initiate another one.
    private <T> void isBulkExportOperationAlreadyInPlay(Long adminId, IBulkExportOperationTask<T>[] bulkOperationTasks) {
        log.debug("BulkExportOperationsHandler - isBulkExportOperationAlreadyInPlay, adminId {}, bulkOperationTasks {}", adminId, bulkOperationTasks);
        // Each task is matched by its toString value, which is the same string stored as the
        // operation type on insert and update.
        List<String> opsTypeList = Stream.of(bulkOperationTasks).map(Object::toString).collect(Collectors.toList());
        Boolean operationAlreadyInProgress = bulkOperationsThreadsHandler.searchForActiveOperations(adminId, opsTypeList);
        // BooleanUtils.isTrue treats a null search result as no operation in progress.
        if (BooleanUtils.isTrue(operationAlreadyInProgress)) {
            log.debug(BusinessErrorCode.BULK_EXPORT_OP_ALREADY_IN_PLAY.getDescription());
            throw new BusinessException(BusinessErrorCode.BULK_EXPORT_OP_ALREADY_IN_PLAY);
        }
    }

    /**
     * Records the new operation with no size, IN_PROGRESS status, an empty message and a freshly
     * generated random UUID string. It is synchronized on this handler together with both update
     * overloads.
     */
    private synchronized <T> void insertBulkExportOperationThread(Long adminId, IBulkExportOperationTask<T> bulkOperation) {
        log.debug("BulkExportOperationsHandler - Add bulk operation thread details in database for customer id {}", adminId);
        bulkOperationsThreadsHandler.insert(adminId, bulkOperation.toString(),
                null,
                StatusCode.IN_PROGRESS.toString(),
                "",
                Utility.generateRandomUUIDString());
    }

    /**
     * Status-only update: the report URL and operation size are passed on as null.
     */
    public synchronized <T> void updateBulkExportOperationThread(Long adminId, IBulkExportOperationTask<T> bulkOperation, StatusCode statusCode, String statusMessage) {
        updateBulkExportOperationThread(adminId, bulkOperation, statusCode, statusMessage, null, null);
    }

    public synchronized <T> void updateBulkExportOperationThread(Long adminId, IBulkExportOperationTask<T> bulkOperation, StatusCode statusCode, String statusMessage, String reportUrl, Long operationSize) {
        log.debug("BulkExportOperationsHandler - Update bulk operation thread details in database for customer id {}, statusCode {}, reportUrl {}, operationSize {}", adminId, statusCode, reportUrl, operationSize);
        // A non-blank new message is appended to the stored message with a space: stored "Fetched
        // rows" plus new "Upload done" becomes "Fetched rows Upload done". If nothing is stored,
        // or the stored message is blank, the new message is used alone. A null or blank new
        // message is passed through unchanged, without any lookup.
        String message = Optional.ofNullable(statusMessage)
                .filter(StringUtils::isNotBlank)
                .map(msg -> Optional.ofNullable(fetchBulkOperationThreadsInfo(adminId, bulkOperation))
                        .map(BulkOperationThreads::getStatusMessage)
                        .filter(StringUtils::isNotBlank)
                        .map(statusMsg -> statusMsg + " " + msg)
                        .orElse(msg)
                ).orElse(statusMessage);
        bulkOperationsThreadsHandler.update(adminId, bulkOperation.toString(), operationSize, statusCode.toString(), message, reportUrl);
    }

    /**
     * Looks up the active record for this single operation type; a null result is handled by the
     * message merge above.
     */
    public <T> BulkOperationThreads fetchBulkOperationThreadsInfo(Long adminId, IBulkExportOperationTask<T> bulkOperation) {
        log.debug("BulkExportOperationsHandler - Fetch bulk operation thread details from database for adminId {}", adminId);
        return bulkOperationsThreadsHandler.searchForActiveOperations(adminId, bulkOperation.toString());
    }

    @Override
    public void destroy() throws Exception {
        // Stops the export executor first, then the polling scheduler, each through
        // Utility.shutdownAndAwaitTermination.
        log.info("BulkExportOperationsHandler - Shutting down BulkExportExecutorService");
        Utility.shutdownAndAwaitTermination(bulkExportExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledBulkExportExecutorService);
    }

}
