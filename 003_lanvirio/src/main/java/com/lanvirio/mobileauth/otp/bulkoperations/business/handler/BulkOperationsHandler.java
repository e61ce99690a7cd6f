/*
 * Queues bulk jobs as background workers, records each job in the operations audit table, and, for
 * license-checked flows, runs one license check across all batches of a job. The CSV upload entry
 * points reject a request while any listed operation is still active for the customer, validate
 * the file and the caller's admin role, insert an IN_PROGRESS audit row, raise a start event and
 * enqueue one worker. asyncTask splits a list into batches of a configured size and enqueues one
 * worker per batch. For flows in the license-enabled set, the batches share a Phaser, a results
 * queue and license flags, and a coordinator task sums their counts and checks the license before
 * arriving at the Phaser. A scheduled tick hands queued workers to the executor, and destroy shuts
 * both executors down.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.bulkoperations.business.threads.BulkProcessingBackgroundThread;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AppProvisioningDetailsLists;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Phaser;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.annotation.PostConstruct;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class BulkOperationsHandler implements DisposableBean {
    private static final Logger LOGGER = LogManager.getLogger(BulkOperationsHandler.class.getName());

    @Setter
    private ExecutorService bulkUploadExecutorService;

    @Setter
    private ScheduledExecutorService scheduledBulkUploadExecutorService;

    @Autowired
    private BulkOperationsThreadsHandler threadsHandler;

    @Autowired
    private LicensingUtility licensingUtility;

    @Autowired
    @Qualifier("bulkOperationCoordinatorExecutorService")
    ExecutorService bulkOperationCoordinatorExService;

    /**
     * FIFO of workers waiting to start; the upload methods and divideAndInitializeThreads add to
     * it, and the scheduled task in postConstruct removes one worker per tick.
     */
    @Setter
    private ConcurrentLinkedQueue<BulkProcessingBackgroundThread<?>> bulkUploadOperations;

    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;

    @Setter
    private CustomerHandler customerHandler;

    @Setter
    private UserProvisioningHandler userProvisioningHandler;

    @Setter
    private EndUserHandler endUserHandler;

    /**
     * The queue is created in the constructor so it exists before any setter runs and before
     * postConstruct schedules the task that polls it.
     */
    private BulkOperationsHandler() {
        LOGGER.info("Starting an executor service for Bulk Operations");
        bulkUploadOperations = new ConcurrentLinkedQueue<>();
    }

    /**
     * Both executors must be injected before this runs, or scheduling fails with a
     * NullPointerException.
     */
    @PostConstruct
    public void postConstruct() {
        // Only one worker is polled per 5500 ms tick, with no initial delay, so a job split into
        // 10 batches needs about ten ticks (roughly 50 seconds) before every batch has reached the
        // executor, whatever the executor's size.
        scheduledBulkUploadExecutorService.scheduleAtFixedRate(() -> {
            BulkProcessingBackgroundThread<?> thread = bulkUploadOperations.poll();
            if (thread != null) {
                bulkUploadExecutorService.execute(thread);
            }
        }, 0, 5500, TimeUnit.MILLISECONDS);
    }

    /**
     * Synchronized so that the read, concatenate and write sequence on a task's audit message
     * cannot interleave between workers sharing this bean. A non-blank message is appended to the
     * stored message of the active row; for example, "Row 3 failed;" plus "Row 7 failed;" becomes
     * "Row 3 failed;Row 7 failed;". A null stored message counts as empty, and a blank message
     * skips the lookup and is written as it is.
     */
    public synchronized <T> void updateThreadAudit(Long customerId, IBulkOperationTask<T> operations, StatusCode statusCode,
                                                   String message, String taskId) {
        LOGGER.info("Update the thread details in database for taskId: {}", taskId);
        if(!StringUtils.isBlank(message)) {
            BulkOperationThreads threadsInfo = fetchThreadInfo(customerId, operations);
            if(threadsInfo != null) {
                message = StringUtils.defaultString(threadsInfo.getStatusMessage()).concat(message);
            }
        }
        threadsHandler.update(customerId, operations.toString(), statusCode.toString(), message, taskId);
    }

    /**
     * The lookup key is the operation's toString(), which is the same string auditThreadDetails
     * stores as the operation type.
     */
    public <T> BulkOperationThreads fetchThreadInfo(Long customerId, IBulkOperationTask<T> operations) {
        LOGGER.debug("Fetch the thread details in database for operations : {}", operations);
        return threadsHandler.searchForActiveOperations(customerId, operations.toString());
    }

    /**
     * Gathers the admin's customer record, options, keys, the provisioning-enabled apps and the
     * password policy into one CustomerDetails. The current user and capabilities are passed as
     * null.
     */
    public CustomerDetails buildCustomerDetails(Long adminId, CustomerPagesRebrandingPreferences branding) {
        Customer superAdmin = customerHandler.getCustomerDetailsByCustomerId(adminId);
        HashMap<String, String> options = OptionsHandlerProvider.getAllCustomerOptions(superAdmin.getId());
        Map<String, CustomerKeys> customerKeys = customerHandler.getAllCustomerKeysForCustomer(adminId);
        AppProvisioningDetailsLists provisioningDetailsLists = new AppProvisioningDetailsLists();
        List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsListWithProvisioningEnabled(adminId);
        // Each app is pushed into the lists object one at a time, so an empty app list yields an
        // empty AppProvisioningDetailsLists rather than null.
        appsList.forEach(provisioningDetailsLists::push);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(adminId);
        return new CustomerDetails(superAdmin,
                customerKeys, options, provisioningDetailsLists, passwordPolicy, branding,
                null,null);
    }

    /**
     * Same assembly as the two-argument version, but it carries the current user's id and
     * capability map into CustomerDetails.
     */
    public CustomerDetails buildCustomerDetails(Long adminId, CustomerPagesRebrandingPreferences branding, Long currentUserId, HashMap<String, UserCapabilities> userCapabilities) {
        Customer customerAdmin = customerHandler.getCustomerDetailsByCustomerId(adminId);
        HashMap<String, String> options = OptionsHandlerProvider.getAllCustomerOptions(customerAdmin.getId());
        Map<String, CustomerKeys> customerKeys = customerHandler.getAllCustomerKeysForCustomer(adminId);
        AppProvisioningDetailsLists provisioningDetailsLists = new AppProvisioningDetailsLists();
        List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsListWithProvisioningEnabled(adminId);
        appsList.forEach(provisioningDetailsLists::push);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(adminId);
        return new CustomerDetails(customerAdmin,
                customerKeys, options, provisioningDetailsLists, passwordPolicy, branding,currentUserId,userCapabilities);
    }

    /**
     * Despite the name, this returns nothing. It throws BusinessException BULK_OP_ALREADY_IN_PLAY
     * when the audit store reports any of the given operations as active for the customer. A null
     * answer counts as not in play.
     */
    public <T> void isOperationAlreadyInPlay(Long customerId, IBulkOperationTask<T>[] bulkOperations) {
        List<IBulkOperationTask<T>> list = Arrays.asList(bulkOperations);
        List<String> stringList = list.stream().map(Object::toString).collect(Collectors.toList());
        Boolean isInPlay = threadsHandler.searchForActiveOperations(customerId,stringList);
        if(BooleanUtils.isTrue(isInPlay)) {
            LOGGER.debug(BusinessErrorCode.BULK_OP_ALREADY_IN_PLAY.getDescription());
            throw new BusinessException(BusinessErrorCode.BULK_OP_ALREADY_IN_PLAY);
        }
    }

    /**
     * The in-play check runs before file validation, so a busy operation rejects even an invalid
     * file. If the file or admin check fails, the method returns quietly: nothing is audited, no
     * event is raised and nothing is queued.
     */
    public <T> void uploadCSV(File file, String fileName, Long adminId,
                              CSVDefaults defaults, IBulkOperationTask<T> task,
                              CustomerPagesRebrandingPreferences branding,
                              IBulkOperationTask<T>[] taskList, Long currentUserId, HashMap<String, UserCapabilities> userCapabilities) {

        isOperationAlreadyInPlay(adminId,taskList);
        LOGGER.info("Submitting CSV upload to Executor Service.");
        if (BooleanUtils.isTrue(checkFileAndPermissions(file, fileName))) {
            BulkOperationPreferences<T> preferences = BulkOperationPreferences.forCsvValidation(file, task,
                    defaults, buildCustomerDetails(adminId, branding, currentUserId, userCapabilities));
            // For CSV uploads the audit size is the file length in bytes, not a row count.
            auditThreadDetails(adminId, file.length(), task, preferences.getUuid());
            RaiseEvent.bulkOperationStartedEvent(preferences.getCustomerId(), preferences.getBulkOperation().getEventName(), preferences.getUuid());
            BulkProcessingBackgroundThread<T> thread = new BulkProcessingBackgroundThread<>(preferences);
            bulkUploadOperations.add(thread);
        }
    }

    /**
     * Same flow as the overload above, without the current user and capability context.
     */
    public <T> void uploadCSV(File file, String fileName, Long adminId,
                              CSVDefaults defaults, IBulkOperationTask<T> task,
                              CustomerPagesRebrandingPreferences branding, IBulkOperationTask<T>[] taskList) {

        isOperationAlreadyInPlay(adminId,taskList);
        LOGGER.info("Submitting CSV upload to Executor Service.");
        if (BooleanUtils.isTrue(checkFileAndPermissions(file, fileName))) {
            BulkOperationPreferences<T> preferences = BulkOperationPreferences.forCsvValidation(file, task,
                    defaults, buildCustomerDetails(adminId, branding, null, null));
            auditThreadDetails(adminId, file.length(), task, preferences.getUuid());
            RaiseEvent.bulkOperationStartedEvent(preferences.getCustomerId(), preferences.getBulkOperation().getEventName(), preferences.getUuid());
            BulkProcessingBackgroundThread<T> thread = new BulkProcessingBackgroundThread<>(preferences);
            bulkUploadOperations.add(thread);
        }
    }

    /**
     * An empty list does nothing at all: no audit row, no event, no workers. Otherwise the audit
     * row and the start event come first, the batches are queued next, and the coordinator is
     * started last, only for license-enabled flows.
     */
    public <T> void asyncTask(List<T> list, BulkOperationPreferences<T> prefs,
                              IBulkOperationTask<T> task) throws BusinessException {
        if (!list.isEmpty()) {
            LOGGER.debug("Starting a thread for: {} & list size:{} for: {}",
                    task, list.size(), prefs.getCustomerId());
            auditThreadDetails(prefs.getCustomerId(), (long) list.size(), task, prefs.getUuid());
            RaiseEvent.bulkOperationStartedEvent(prefs.getCustomerId(), task.getEventName(), prefs.getUuid());
            divideAndInitializeThreads(list, prefs, task);
            if (!Constants.CUSTOMER_LICENSE.LICENSE_ENABLED_BULK_FLOWS.contains(task.toString())) {
                return;
            }
            // The coordinator runs on its own executor because it blocks until every batch has
            // reported a count. Running it on the bulk executor could tie up a slot the batches
            // need.
            bulkOperationCoordinatorExService.execute(() -> {
                checkAndProcessLiceningifRequired(prefs, task);
            });
        }
    }

    /**
     * This returns without any license check when one of the four shared objects is missing, which
     * happens when divideAndInitializeThreads did not set them on these preferences.
     */
    private <T> void checkAndProcessLiceningifRequired(BulkOperationPreferences<T> prefs, IBulkOperationTask<T> task) {
        Phaser phaser = prefs.getPhaser();
        BlockingQueue<Integer> results = prefs.getResultsQueue();
        AtomicBoolean globalLicenseOk = prefs.getGlobalLicenseOk();
        AtomicReference<String> licenseFailMessage = prefs.getLicenseFailMessage();
        if (phaser == null || results == null || globalLicenseOk == null || licenseFailMessage == null) {
            return;
        }
        checkLicensing(prefs);
    }

    /**
     * The method takes exactly noOfThreads values from the results queue, blocking until each
     * batch has posted its count, then sums them. For example, three batches reporting 40, 25 and
     * 10 lead to a single license check for 75.
     */
    public <T> void checkLicensing(BulkOperationPreferences<T> prefs) {
        try {
            int totalEnableCount = 0;
            Integer noOfThreads = prefs.getNoOfThreads();
            BlockingQueue<Integer> results = prefs.getResultsQueue();
            List<Integer> totalEnableList = new ArrayList<>(noOfThreads);
            for (int i = 0; i < noOfThreads; i++) {
                totalEnableList.add(results.take());
            }
            totalEnableCount = totalEnableList.stream()
                    .mapToInt(Integer::intValue).sum();
            try {
                // A passed check sets the shared flag to true. A LicenseException sets it to false
                // and stores the exception message for the batches to read.
                licensingUtility.checkUserLicensing(prefs.getCustomerId(), totalEnableCount, "NONE");
                prefs.getGlobalLicenseOk().set(true);
            } catch (LicenseException e) {
                LOGGER.error("license check for customer: %s and count: %s"
                        .formatted(prefs.getCustomerId(), totalEnableCount), e);
                prefs.getGlobalLicenseOk().set(false);
                prefs.getLicenseFailMessage().set(e.getMessage());
            }
            // The coordinator arrives at the Phaser and waits for the registered batch parties, so
            // the flag and message are set before that phase advances.
            prefs.getPhaser().arriveAndAwaitAdvance();
        } catch (Exception e) {
            LOGGER.error("Coordinator encountered an error", e);
            if (prefs.getGlobalLicenseOk() != null) {
                prefs.getGlobalLicenseOk().set(false);
            }
            if (prefs.getLicenseFailMessage() != null) {
                AtomicReference<String> licenseErrorMessage = new AtomicReference<>(e.getMessage());
                prefs.setLicenseFailMessage(licenseErrorMessage);
            }
        } finally {
            // Deregistering in finally removes the coordinator's party on every path, so the
            // Phaser does not keep counting it after an error.
            prefs.getPhaser().arriveAndDeregister();
        }
    }

    /**
     * Runs on the caller's thread as a single batch: index 0, covering the whole list, with a
     * one-entry status map. The audit row is inserted before perform, and unlike asyncTask no
     * start event is raised.
     */
    public <T> void runEmailUpdateSync(List<T> list, BulkOperationPreferences<T> prefs, IBulkOperationTask<T> task) throws BusinessException {
        if (!list.isEmpty()) {
            LOGGER.debug("Running synchronous email update task for: {} & list size:{} for: {}", task, list.size(), prefs.getCustomerId());
            ConcurrentHashMap<Integer, StatusCode> taskStatusData = initializeTaskStatusData(1);
            BulkOperationPreferences<T> preferences = BulkOperationPreferences.forBatch(list, prefs, task, 0, list.size(), taskStatusData);

            auditThreadDetails(prefs.getCustomerId(), (long) list.size(), task, prefs.getUuid());

            task.perform(preferences);
        }
    }

    /**
     * Inserts an IN_PROGRESS row with an empty message. Later updateThreadAudit calls find this
     * row by operation and append to it.
     */
    private synchronized <T> void auditThreadDetails(Long customerId, Long listSize, IBulkOperationTask<T> operations, String taskId) {
        LOGGER.info("Add thread details in database");
        threadsHandler.insert(customerId, operations.toString(), listSize,
                StatusCode.IN_PROGRESS.toString(), "", taskId);
    }

    private <T> void divideAndInitializeThreads(List<T> list, BulkOperationPreferences<T> prefs,
                                                IBulkOperationTask<T> operations) {
        LOGGER.info("Dividing and starting background thread for processing bulk operation");
        // The batch size is read and parsed on every call. A missing or non-numeric property
        // throws NumberFormatException before anything is queued.
        int max = Integer.parseInt(PropertiesRegistry.getProperty("maximum.objects.in.list"));
        List<List<T>> dividedList = BulkUploadUtils.divideIntoLists(list, max);
        // noOfThreads equals the batch count. checkLicensing relies on it as the number of results
        // to take.
        prefs.setNoOfThreads(dividedList.size());

        if (Constants.CUSTOMER_LICENSE.LICENSE_ENABLED_BULK_FLOWS.contains(operations.toString())) {
            // The initial party of 1 belongs to the coordinator, and each batch registers one
            // more, so three batches give four parties.
            Phaser phaser = new Phaser(1);
            // The queue is bounded to the batch count because each batch is expected to post one
            // result.
            BlockingQueue<Integer> results = new LinkedBlockingQueue<>(dividedList.size());
            AtomicBoolean globalLicenseOk = new AtomicBoolean(false);
            AtomicReference<String> licenseFailMessage = new AtomicReference<>(null);
            prefs.setPhaser(phaser);
            prefs.setResultsQueue(results);
            prefs.setGlobalLicenseOk(globalLicenseOk);
            prefs.setLicenseFailMessage(licenseFailMessage);
        }

        ConcurrentHashMap<Integer, StatusCode> taskStatusData = initializeTaskStatusData(dividedList.size());

        IntStream.range(0, dividedList.size()).forEach(index -> {
            // Each batch gets its own index and the size of the full list, plus the shared status
            // map.
            BulkOperationPreferences<T> preferences = BulkOperationPreferences.forBatch(dividedList.get(index), prefs,
                    operations, index, list.size(), taskStatusData);
            if (Constants.CUSTOMER_LICENSE.LICENSE_ENABLED_BULK_FLOWS.contains(operations.toString())) {
                preferences.setPhaser(prefs.getPhaser());
                preferences.setResultsQueue(prefs.getResultsQueue());
                preferences.setGlobalLicenseOk(prefs.getGlobalLicenseOk());
                preferences.setLicenseFailMessage(prefs.getLicenseFailMessage());
                prefs.getPhaser().register(); //Needed for synchronized check and update threads
            }
            BulkProcessingBackgroundThread<T> thread = new BulkProcessingBackgroundThread<>(preferences);
            bulkUploadOperations.add(thread);
        });
    }

    /**
     * Keys are one-based, so totalBatches 3 gives {1, 2, 3}, all IN_PROGRESS, and totalBatches 0
     * gives an empty map.
     */
    private ConcurrentHashMap<Integer, StatusCode> initializeTaskStatusData(int totalBatches) {
        ConcurrentHashMap<Integer, StatusCode> taskCompletionStatus = new ConcurrentHashMap<>();
        IntStream.range(0, totalBatches)
                .forEach(index -> taskCompletionStatus.put(index + 1, StatusCode.IN_PROGRESS));
        return taskCompletionStatus;
    }

    private Boolean checkFileAndPermissions(File file, String fileName) {
        // The admin check runs first and short-circuits, so file validation is skipped for
        // non-admin callers.
        return BulkUploadUtils.isAdmin() && BulkUploadUtils.isValidUploadedFile(file, fileName, FileType.CSV);
    }

    /**
     * Only the bulk executor and the scheduler are shut down here; the coordinator executor is
     * left alone.
     */
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down bulkUploadExecutorService");
        Utility.shutdownAndAwaitTermination(bulkUploadExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledBulkUploadExecutorService);
    }

}
