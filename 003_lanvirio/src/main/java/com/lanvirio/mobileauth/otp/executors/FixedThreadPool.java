/*
 * Declares Spring singleton ExecutorService beans that other components look up by bean name, each
 * sized and named from an external property. Most beans come from Executors.newFixedThreadPool,
 * whose task queue has no bound, so a busy pool queues work rather than refusing it. The three
 * bulk export beans and the MFA and push notification beans are hand-built ThreadPoolExecutors
 * with a bounded queue, so they can grow past their core size and can reject tasks. No placeholder
 * here has a default, so a missing property stops the context from starting.
 */
package com.lanvirio.mobileauth.otp.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

@Configuration
@SuppressWarnings({"all"})
public class FixedThreadPool {

    /**
     * User group provisioning executor service configurations
     */
    @Value("${executor.userGroupProvisioning.nthread}")
    private int userGroupProvisioningExecutorServiceThread;

    // CustomizableThreadFactory uses this as the thread name prefix and appends a running counter,
    // so a value of ugp- gives threads ugp-1, ugp-2 and so on. Every other name field below works
    // the same way.
    @Value("${executor.userGroupProvisioning.name}")
    private String userGroupProvisioningExecutorServiceName;

    /**
     * Auth service membership executor service configurations
     */
    @Value("${executor.membership.nthread}")
    private int membershipExecutorServiceThread;

    @Value("${executor.membership.name}")
    private String membershipExecutorServiceName;

    /**
     * Audit executor service configurations
     */
    @Value("${executor.audit.nthread}")
    int auditExecutorServiceThread;

    @Value("${executor.audit.name}")
    String auditExecutorServiceName;

    /**
     * SMTP executor service configurations
     */
    @Value("${executor.smtp.nthread}")
    int smtpExecutorServiceThread;

    @Value("${executor.smtp.name}")
    String smtpExecutorServiceName;

    // Only the thread name differs from the main SMTP pool; this pool's thread count also comes
    // from executor.smtp.nthread.
    @Value("${executor.non.trans.smtp.name}")
    String nonTransactionalSmtpExecutorServiceName;

    // Like the non-transactional pool, this pool takes only its name from its own property and
    // shares the SMTP thread count.
    @Value("${executor.notif.smtp.name}")
    String notifSmtpExecutorServiceName;

    /**
     * Radius executor service configurations.
     */
    @Value("${executor.radius.nthread}")
    int radiusExecutorServiceThread;

    @Value("${executor.radius.name}")
    String radiusExecutorServiceName;

    /*
        Active Use Executor service configurations
     */
    @Value("${executor.active.usage.nthread}")
    int activeUsageExecutorServiceThread;

    @Value("${executor.active.usage.name}")
    String activeUsageExecutorServiceName;

    /**
     * Authentication Executor Service properties
     */
    @Value("${executor.authentication.nthread}")
    int authenticationExecutorServiceThread;

    @Value("${executor.authentication.name}")
    String authenticationExecutorServiceName;

    /**
     * Office365ExecutorService configurations
     */
    @Value("${executor.office365.nthread}")
    int office365ExecutorServiceThread;

    @Value("${executor.office365.name}")
    String office365ExecutorServiceName;

    /**
     * Bulk operations and coordinator executor service configurations
     */

    @Value("${executor.bulkOperations.nthread}")
    int bulkOperationsExecutorServiceThread;

    // These two properties size and name the bean registered as bulkUploadExecutorService.
    @Value("${executor.bulkOperations.name}")
    String bulkOperationsExecutorServiceName;

    // Sizes a separate coordinator pool, so coordinator tasks never wait for threads held by the
    // bulk operation workers.
    @Value("${executor.bulkOperations.coordinator.nthread}")
    int bulkOperationsCoordinatorExecutorServiceThread;

    @Value("${executor.bulkOperations.coordinator.name}")
    String bulkOperationsCoordinatorExecutorServiceName;

    /**
     * User provisioning executor service configurations
     */

    @Value("${executor.userProvisioning.nthread}")
    int userProvisioningExecutorServiceThread;

    @Value("${executor.userProvisioning.name}")
    String userProvisioningExecutorServiceName;

    /**
     * Bulk Export Thread Pool Configurations
     */
    @Value("${bulkexport.threadpoolexecutor.core.pool.size}")
    int bulkExportExecutorCorePoolSize;

    // Must be above zero and at least the core size, or ThreadPoolExecutor throws
    // IllegalArgumentException when the bean is built.
    @Value("${bulkexport.threadpoolexecutor.max.pool.size}")
    int bulkExportExecutorMaxPoolSize;

    // The bean method reads this in seconds. Because core threads are also allowed to time out, it
    // must be above zero: allowCoreThreadTimeOut rejects a zero keep-alive.
    @Value("${bulkexport.threadpoolexecutor.keep.alive.time}")
    long bulkExportExecutorKeepAliveTime;

    // Sets the capacity of the bounded queue. LinkedBlockingQueue rejects zero or less, and
    // threads above the core count start only once this queue is full.
    @Value("${bulkexport.threadpoolexecutor.blocking.queue.size}")
    int bulkExportExecutorBlockingQueueSize;

    @Value("${bulkexport.threadpoolexecutor.thread.name}")
    String bulkExportExecutorThreadName;

    /**
     * Bulk Export Thread Write Pool Configurations
     */
    @Value("${bulkexport.writethreadpoolexecutor.core.pool.size}")
    int bulkExportWritePoolExecutorCorePoolSize;

    // The write pool follows the same rules as the bulk export pool: max must be positive and no
    // less than core, keep-alive must be above zero, and queue size must be positive.
    @Value("${bulkexport.writethreadpoolexecutor.max.pool.size}")
    int bulkExportWritePoolExecutorMaxPoolSize;

    @Value("${bulkexport.writethreadpoolexecutor.keep.alive.time}")
    long bulkExportWritePoolExecutorKeepAliveTime;

    @Value("${bulkexport.writethreadpoolexecutor.blocking.queue.size}")
    int bulkExportWritePoolExecutorBlockingQueueSize;

    @Value("${bulkexport.writethreadpoolexecutor.thread.name}")
    String bulkExportWritePoolExecutorThreadName;

    /**
     * Bulk Export Thread Upload Pool Configurations
     */
    @Value("${bulkexport.uploadthreadpoolexecutor.core.pool.size}")
    int bulkExportUploadPoolExecutorCorePoolSize;

    // The upload pool has the same constraints as the write pool above, including a keep-alive
    // above zero, because its core threads also time out.
    @Value("${bulkexport.uploadthreadpoolexecutor.max.pool.size}")
    int bulkExportUploadPoolExecutorMaxPoolSize;

    @Value("${bulkexport.uploadthreadpoolexecutor.keep.alive.time}")
    long bulkExportUploadPoolExecutorKeepAliveTime;

    @Value("${bulkexport.uploadthreadpoolexecutor.blocking.queue.size}")
    int bulkExportUploadPoolExecutorBlockingQueueSize;

    @Value("${bulkexport.uploadthreadpoolexecutor.thread.name}")
    String bulkExportUploadPoolExecutorThreadName;

    /**
     * BigCommerce Executor Service Configurations
     */
    @Value("${executor.bigCommerce.nthread}")
    int bigCommerceExecutorServiceThread;

    @Value("${executor.bigCommerce.name}")
    String bigCommerceExecutorServiceName;

    /**
     * MFA Thread Pool Properties
     */

    @Value("${executor.mfa.corePoolSize}")
    private int mfaExecutorCorePoolSize;

    @Value("${executor.mfa.maxPoolSize}")
    private int mfaExecutorMaxPoolSize;

    // This is an int, widened to long for the ThreadPoolExecutor constructor and read in seconds.
    // The MFA pool keeps its core threads, so zero is accepted here and only ends extra threads at
    // once.
    @Value("${executor.mfa.keepAliveTime}")
    private int mfaExecutorKeepAliveTime;

    // Tasks wait here once all core threads are busy; only when it is full does the pool add
    // threads up to the max.
    @Value("${executor.mfa.queueSize}")
    private int mfaExecutorBlockingQueueSize;

    @Value("${executor.mfa.name}")
    private String mfaExecutorThreadName;

    /**
     * Microsoft Push Notification Executor Service Configurations
     */
    @Value("${executor.microsoftPushNotification.name}")
    String microsoftPushNotificationExecutorServiceName;

    @Value("${executor.microsoftPushNotification.corePoolSize}")
    int microsoftPushNotificationExecutorCorePoolSize;

    @Value("${executor.microsoftPushNotification.maxPoolSize}")
    int microsoftPushNotificationExecutorMaxPoolSize;

    // Read in seconds; as with the MFA pool, only threads above the core count end after this idle
    // time.
    @Value("${executor.microsoftPushNotification.keepAliveTime}")
    int microsoftPushNotificationExecutorKeepAliveTime;

    // Bounds the number of pending tasks. Once it is full and maxPoolSize threads are busy, submit
    // throws RejectedExecutionException under the default abort policy.
    @Value("${executor.microsoftPushNotification.queueCapacity}")
    int microsoftPushNotificationExecutorBlockingQueueSize;


    @Bean(name = "userGroupProvisioningExecutorService")
    public ExecutorService getUserGroupProvisioningExecutorService() {
        // newFixedThreadPool keeps exactly this many threads and queues extra tasks without limit.
        // A count of zero or less makes it throw IllegalArgumentException at startup.
        return Executors.newFixedThreadPool(userGroupProvisioningExecutorServiceThread,
                new CustomizableThreadFactory(this.userGroupProvisioningExecutorServiceName));
    }

    @Bean(name = "membershipExecutorService")
    public ExecutorService getMembershipExecutorService() {
        return Executors.newFixedThreadPool(membershipExecutorServiceThread,
                new CustomizableThreadFactory(this.membershipExecutorServiceName));
    }

    @Bean(name = "auditExecutorService")
    public ExecutorService getAuditExecutorService() {
        return Executors.newFixedThreadPool(auditExecutorServiceThread,
                new CustomizableThreadFactory(auditExecutorServiceName));
    }

    @Bean(name = "smtpExecutorService")
    public ExecutorService getSmtpExecutorService() {
        return Executors.newFixedThreadPool(smtpExecutorServiceThread,
                new CustomizableThreadFactory(smtpExecutorServiceName));
    }

    @Bean(name = "nonTransactionalSmtpExecutorService")
    public ExecutorService getNonTransactionalSmtpExecutorService() {
        // Reuses smtpExecutorServiceThread, so this pool always has as many threads as the main
        // SMTP pool, and changing that property resizes both.
        return Executors.newFixedThreadPool(smtpExecutorServiceThread,
                new CustomizableThreadFactory(nonTransactionalSmtpExecutorServiceName));
    }

    @Bean(name = "notificationSmtpExecutorService")
    public ExecutorService getNotificationSmtpExecutorService() {
        // This is the third pool sized by the shared SMTP thread count.
        return Executors.newFixedThreadPool(smtpExecutorServiceThread,
                new CustomizableThreadFactory(notifSmtpExecutorServiceName));
    }

    @Bean(name = "radiusExecutorService")
    public ExecutorService getRadiusExecutorService() {
        return Executors.newFixedThreadPool(radiusExecutorServiceThread,
                new CustomizableThreadFactory(radiusExecutorServiceName));
    }

    @Bean(name = "activeUsageExecutorService")
    public ExecutorService getActiveUsageExecutorService() {
        return Executors.newFixedThreadPool(activeUsageExecutorServiceThread,
                new CustomizableThreadFactory(activeUsageExecutorServiceName));
    }

    @Bean(name = "authenticationExecutorService")
    public ExecutorService getAuthenticationExecutorService() {
        return Executors.newFixedThreadPool(authenticationExecutorServiceThread,
                new CustomizableThreadFactory(authenticationExecutorServiceName));
    }

    @Bean(name = "office365ExecutorService")
    public ExecutorService getOffice365ExecutorService() {
        return Executors.newFixedThreadPool(office365ExecutorServiceThread,
                new CustomizableThreadFactory(office365ExecutorServiceName));
    }

    @Bean(name = "bulkUploadExecutorService")
    public ExecutorService getBulkUploadExecutorService() {
        return Executors.newFixedThreadPool(bulkOperationsExecutorServiceThread,
                new CustomizableThreadFactory(bulkOperationsExecutorServiceName));
    }

    @Bean(name = "bulkOperationCoordinatorExecutorService")
    public ExecutorService getBulkOperationsCoordinatorService() {

        return Executors.newFixedThreadPool(bulkOperationsCoordinatorExecutorServiceThread,
                new CustomizableThreadFactory(bulkOperationsCoordinatorExecutorServiceName));
    }

    @Bean(name = "userProvisioningExecutorService")
    public ExecutorService getUserProvisioningExecutorService() {
        return Executors.newFixedThreadPool(userProvisioningExecutorServiceThread,
                new CustomizableThreadFactory(userProvisioningExecutorServiceName));
    }

    @Bean(name = "bulkExportExecutorService")
    public ExecutorService getBulkExportExecutorService() {

        // With core 2, max 4 and queue 10, the first 2 tasks each start a thread and the next 10
        // wait in the queue. Tasks 13 and 14 start the third and fourth threads. A 15th task
        // arriving while all of them are busy is rejected with RejectedExecutionException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                bulkExportExecutorCorePoolSize,
                bulkExportExecutorMaxPoolSize,
                bulkExportExecutorKeepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(bulkExportExecutorBlockingQueueSize),
                new CustomizableThreadFactory(this.bulkExportExecutorThreadName)
        );
        // Lets even core threads end after the keep-alive passes with no work, so an idle pool
        // drops to zero threads. The call throws IllegalArgumentException if the keep-alive is
        // zero.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean(name = "bulkExportWritePoolExecutorService")
    public ExecutorService getBulkExportWritePoolExecutorService() {

        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                bulkExportWritePoolExecutorCorePoolSize,
                bulkExportWritePoolExecutorMaxPoolSize,
                bulkExportWritePoolExecutorKeepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(bulkExportWritePoolExecutorBlockingQueueSize),
                new CustomizableThreadFactory(this.bulkExportWritePoolExecutorThreadName)
        );
        // Gives the write pool the same shrink-to-zero behaviour when idle, with the same need for
        // a keep-alive above zero.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    @Bean(name = "bulkExportUploadPoolExecutorService")
    public ExecutorService getBulkExportUploadPoolExecutorService() {

        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                bulkExportUploadPoolExecutorCorePoolSize,
                bulkExportUploadPoolExecutorMaxPoolSize,
                bulkExportUploadPoolExecutorKeepAliveTime,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(bulkExportUploadPoolExecutorBlockingQueueSize),
                new CustomizableThreadFactory(this.bulkExportUploadPoolExecutorThreadName)
        );
        // Gives the upload pool the same idle shrinking as the other two bulk export pools.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * MFA Thread Pool
     */
    @Bean(name = "mfaExecutorService")
    public ExecutorService getmfaExecutorService() {
        // Built like the bulk export pools but without allowCoreThreadTimeOut, so core threads
        // stay alive when idle and only threads above the core count end after the keep-alive.
        return new ThreadPoolExecutor(mfaExecutorCorePoolSize, mfaExecutorMaxPoolSize,
                mfaExecutorKeepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(mfaExecutorBlockingQueueSize),
                new CustomizableThreadFactory(this.mfaExecutorThreadName));
    }

    /**
     * Microsoft Push Notification Thread Pool
     */
    @Bean(name = "microsoftPushNotificationExecutorService")
    public ExecutorService getMicrosoftPushNotificationExecutorService() {
        // Has the same bounded shape as the MFA pool: extra threads up to the max start only when
        // the queue is full, and tasks beyond both limits are rejected.
        return new ThreadPoolExecutor(microsoftPushNotificationExecutorCorePoolSize,
                microsoftPushNotificationExecutorMaxPoolSize,
                microsoftPushNotificationExecutorKeepAliveTime, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(microsoftPushNotificationExecutorBlockingQueueSize),
                new CustomizableThreadFactory(this.microsoftPushNotificationExecutorServiceName));
    }

    /**
     * BigCommerce Fixed Thread Pool
     */
    @Bean(name = "bigCommerceExecutorService")
    public ExecutorService getBigCommerceExecutorService() {
        // A fixed pool with an unbounded queue, like the other fixed pools. Spring's inferred
        // destroy method calls shutdown on this and every other executor bean when the context
        // closes.
        return Executors.newFixedThreadPool(bigCommerceExecutorServiceThread,
                new CustomizableThreadFactory(bigCommerceExecutorServiceName));
    }
}
