/*
 * Queues OIDC signing-key replacement requests and hands them, one at a time, to a separate
 * executor. updateOidcCertificate wraps the old and new keys, the shared scheduler and the token
 * expiry service in an OIDCCertificateOperation and adds it to a concurrent queue. A task
 * scheduled in postConstruct polls that queue every 10 ms and submits at most one operation per
 * tick to oidcCertificateExecutorService. Both the scheduler and the executor must be set before
 * any work flows: without the scheduler no polling task is registered, and while the executor is
 * null the queue is not polled, so operations wait.
 */
package com.lanvirio.mobileauth.otp.business.handler;

import com.lanvirio.mobileauth.otp.business.OidcTokenExpiryService;
import com.lanvirio.mobileauth.otp.business.handler.oidc.OIDCCertificateOperation;
import com.lanvirio.mobileauth.otp.dao.OidcAuthenticationDao;
import com.lanvirio.mobileauth.otp.dao.OidcSigningKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public class OIDCCertificateHandler {

    private final int RATE_PER_SEC = 100;
    /**
     * Lock-free queue shared by callers of updateOidcCertificate and the scheduler thread; it is
     * unbounded, so requests pile up for as long as the executor stays unset.
     */
    private Queue<OIDCCertificateOperation> oidcCertificateOperationQueue = new ConcurrentLinkedQueue<>();
    private ExecutorService oidcCertificateExecutorService;
    @Setter
    private OidcSigningKeysDao oidcSigningKeysDao;
    @Setter
    private OidcAuthenticationDao oidcAuthenticationDao;
    @Setter
    private ScheduledExecutorService scheduledExecutorService;
    @Setter
    private OidcTokenExpiryService oidcTokenExpiryService;

    /**
     * Runs once after the setters have been applied, so scheduledExecutorService must already be
     * injected or polling is never started. With an initial delay of 0 and a period of 10 ms, at
     * most 1000 / 10 = 100 operations are dispatched per second.
     */
    @PostConstruct
    void postConstruct() {
        try{
            if (scheduledExecutorService == null) {
                log.error("scheduledExecutorService is null. Cannot initialize OIDC certificate update scheduler.");
                return;
            }
            this.scheduledExecutorService.scheduleAtFixedRate(() -> {
                try {
                    if (oidcCertificateExecutorService != null) {
                        OIDCCertificateOperation operation = oidcCertificateOperationQueue.poll();
                        if (operation != null) {
                            log.info("Updating Existing threads.");
                            oidcCertificateExecutorService.execute(operation);
                        }
                    }
                } catch (Throwable t) {
                    // Swallowing everything here keeps polling alive: an exception escaping a
                    // scheduleAtFixedRate task suppresses every later run.
                    log.error("An error occurred while scheduling the OIDC Certificate Updation Executor service.", t);
                }
            }, 0L, 10L, TimeUnit.MILLISECONDS);
        }catch (Exception e) {
            log.error("Error initializing OIDC Certificate Update Handler scheduler", e);
        }
    }

    /**
     * Only enqueues; the operation runs later on the executor. A null key fails at the log call
     * with a NullPointerException before anything is queued.
     */
    public void updateOidcCertificate(OidcSigningKeys oldKeys, OidcSigningKeys newKeys) {
        log.info("Submitting OIDC Certificate Update Request :: '{}' updated to '{}'", oldKeys.getKeyId(), newKeys.getKeyId());
        // The scheduler and expiry service references current at submit time are captured into the
        // operation.
        OIDCCertificateOperation operation = new OIDCCertificateOperation(oldKeys, newKeys, scheduledExecutorService, oidcTokenExpiryService);
        oidcCertificateOperationQueue.add(operation);
    }

    public ExecutorService getOidcCertificateExecutorService() {
        return oidcCertificateExecutorService;
    }

    public void setOidcCertificateExecutorService(ExecutorService oidcCertificateExecutorService) {
        this.oidcCertificateExecutorService = oidcCertificateExecutorService;
    }
}
