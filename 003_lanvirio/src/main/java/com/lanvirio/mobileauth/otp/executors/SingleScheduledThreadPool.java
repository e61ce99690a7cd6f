/*
 * Declares Spring scheduled executor beans. Five run on a single thread each, so the tasks of any
 * one of them never overlap, and tasks due at the same moment run in submission order. The two
 * bulk export schedulers use a pool size taken from properties, so their tasks can run side by
 * side.
 */
package com.lanvirio.mobileauth.otp.executors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.concurrent.CustomizableThreadFactory;

@Configuration
public class SingleScheduledThreadPool {

    @Value("${executor.authnSchedule.name}")
    private String idpAuthnScheduledExecutorServiceName;

    @Value("${executor.smtpSchedule.name}")
    private String smtpScheduledExecutorServiceName;

    @Value("${executor.auditSchedule.name}")
    private String auditScheduledExecutorServiceName;

    @Value("${executor.bulkUploadSchedule.name}")
    private String scheduledBulkUploadExecutorServiceName;

    /**
     * This is the only placeholder in these configuration classes with a default. Without the
     * property, the thread prefix is oidc-certificate-scheduler, while every other property here
     * must be present for startup to succeed.
     */
    @Value("${executor.oidcCertificateSchedule.name:oidc-certificate-scheduler}")
    private String oidcCertificateScheduledExecutorServiceName;


    /**
     * Bulk Export Scheduled Thread Pool Configurations
     */
    @Value("${bulkexport.scheduledthreadpool.core.pool.size}")
    private int bulkExportScheduledExecutorCorePoolSize;

    @Value("${bulkexport.scheduledthreadpool.thread.name}")
    private String bulkExportScheduledExecutorThreadName;

    /**
     * Sizes a scheduler kept separate from the bulk export one above, so orchestrator tasks get
     * their own threads and are not delayed by export work.
     */
    @Value("${bulkexport.asyncorchestrator.core.pool.size}")
    private int bulkExportAsyncOrchestratorCorePoolSize;

    @Value("${bulkexport.asyncorchestrator.scheduler.name}")
    private String bulkExportAsyncOrchestratorSchedulerName;

    @Bean(name = "idpAuthnScheduledExecutorService")
    public ScheduledExecutorService getIdpAuthnScheduledExecutorService() {
        // One worker runs this scheduler's tasks one at a time, so a long-running task delays
        // every later task due on it.
        return Executors.newSingleThreadScheduledExecutor(
                new CustomizableThreadFactory(this.idpAuthnScheduledExecutorServiceName));
    }

    @Bean(name = "smtpScheduledExecutorService")
    public ScheduledExecutorService getSMTPScheduledExecutorService() {
        // Email-related scheduled tasks share this single thread, so they are serialized with one
        // another but not with the SMTP send pools.
        return Executors.newSingleThreadScheduledExecutor(
                new CustomizableThreadFactory(this.smtpScheduledExecutorServiceName));
    }

    @Bean(name = "auditScheduledExecutorService")
    public ScheduledExecutorService getAuditScheduledExecutorService() {
        // Audit scheduling is kept on its own thread, apart from the audit send pool.
        return Executors.newSingleThreadScheduledExecutor(
                new CustomizableThreadFactory(auditScheduledExecutorServiceName));
    }

    @Bean(name = "scheduledBulkUploadExecutorService")
    public ScheduledExecutorService getScheduledBulkUploadExecutorService() {
        // Bulk upload scheduling runs on its own single thread, so a slow task here does not hold
        // up the other schedulers.
        return Executors.newSingleThreadScheduledExecutor(
                new CustomizableThreadFactory(this.scheduledBulkUploadExecutorServiceName));
    }

    @Bean(name = "oidcCertificateScheduledExecutorService")
    public ScheduledExecutorService getOidcCertificateScheduledExecutorService() {
        // Its thread name comes from the defaulted property, so this bean is the only one still
        // built when its name property is missing.
        return Executors.newSingleThreadScheduledExecutor(
                new CustomizableThreadFactory(this.oidcCertificateScheduledExecutorServiceName));
    }

    @Bean(name = "scheduledBulkExportExecutorService")
    public ScheduledExecutorService getScheduledBulkExportExecutorService() {
        // Unlike the single-thread beans above, this pool lets export tasks that are due at once
        // run together, up to the configured core size.
        return Executors.newScheduledThreadPool(
                bulkExportScheduledExecutorCorePoolSize,
                new CustomizableThreadFactory(this.bulkExportScheduledExecutorThreadName)
        );
    }

    @Bean(name = "bulkExportAsyncOrchestratorScheduler")
    public ScheduledExecutorService getScheduledBulkExportAsyncOrchestratorExecutorService() {
        // A separate pool sized by the orchestrator properties. Negative values throw
        // IllegalArgumentException when the bean is built.
        return Executors.newScheduledThreadPool(
                bulkExportAsyncOrchestratorCorePoolSize,
                new CustomizableThreadFactory(this.bulkExportAsyncOrchestratorSchedulerName)
        );
    }

}
