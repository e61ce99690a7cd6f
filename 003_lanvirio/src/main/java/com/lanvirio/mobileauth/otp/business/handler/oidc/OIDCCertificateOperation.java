/*
 * Decides when the old signing key's recorded token expiry is dropped from OidcTokenExpiryService.
 * The constructor only stores its four inputs; all work happens in run, which is meant to be
 * handed to an executor. run looks up the latest token expiry recorded for the old key id and
 * compares it with the current time. A future expiry schedules the eviction on the given executor
 * after the remaining delay; every other case evicts at once. Each path writes the same completion
 * log line just before evicting.
 */
package com.lanvirio.mobileauth.otp.business.handler.oidc;

import com.lanvirio.mobileauth.otp.business.OidcTokenExpiryService;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

/*
 * Runs after a signing key update. The old key is kept as expired. If tokens signed with the old key
 * may still be valid, the eviction of the old key's recorded token expiry is scheduled for the time the
 * latest of those tokens expires; otherwise it is evicted right away.
 * */

@Slf4j
public class OIDCCertificateOperation implements Runnable {

    private final OidcSigningKeys oldKeys;
    private final OidcSigningKeys newKeys;
    private final ScheduledExecutorService scheduledExecutorService;
    private final OidcTokenExpiryService oidcTokenExpiryService;

    public OIDCCertificateOperation(OidcSigningKeys oldKeys, OidcSigningKeys newKeys, ScheduledExecutorService scheduledExecutorService, OidcTokenExpiryService oidcTokenExpiryService) {
        this.oldKeys = oldKeys;
        this.newKeys = newKeys;
        this.scheduledExecutorService = scheduledExecutorService;
        this.oidcTokenExpiryService = oidcTokenExpiryService;
    }

    @Override
    public void run() {
        log.info("Running OIDCCertificateOperation");
        // Both key sets must be present. Otherwise run stops after the start log line and nothing
        // is evicted.
        if (newKeys == null || oldKeys == null) {
            return;
        }

        // With no expiry service the expiry is null. That sends control to the final else branch,
        // whose own null check then skips eviction.
        Timestamp latestExpiry = oidcTokenExpiryService != null ? oidcTokenExpiryService.getLatestExpiryTime(oldKeys.getKeyId()) : null;
        Boolean previouslyUsed = latestExpiry != null;

        log.info("OIDCCertificateOperation LatestExpiry :: {}", previouslyUsed ? latestExpiry.getTime() : "null");

        // Example: an expiry of 10:05 with the clock at 10:00 takes the scheduling branch. An
        // expiry of 09:55, or none at all, takes the final else branch and evicts immediately.
        if (previouslyUsed && latestExpiry.after(Utility.getCurrentTimestamp())) {
            // Without an executor nothing can wait, so the old key's expiry is evicted now even
            // though tokens signed with it are still unexpired.
            if (scheduledExecutorService == null) {
                log.error("scheduledExecutorService is null. Cannot schedule certificate cleanup task.");
                log.info("Certificate update complete. Old key {} is kept as expired for audit purposes.", oldKeys.getKeyId());
                if (oidcTokenExpiryService != null) {
                    oidcTokenExpiryService.evictExpiry(oldKeys.getKeyId());
                }
                return;
            }

            // The delay is measured against System.currentTimeMillis, not the timestamp used in
            // the check above. Example: an expiry of 1,000,300 ms at a current time of 1,000,000
            // ms gives 300.
            long delayMillis = latestExpiry.getTime() - System.currentTimeMillis();
            // Time may have passed the expiry since the check above. A delay of zero or less falls
            // through to evicting inline rather than scheduling.
            if (delayMillis > 0) {
                // The task runs on an executor thread after the delay and reads the final fields
                // captured by this instance. The returned future is not kept, so this class cannot
                // cancel the task.
                scheduledExecutorService.schedule(() -> {
                    log.info("Certificate update complete. Old key {} is kept as expired for audit purposes.", oldKeys.getKeyId());
                    if (oidcTokenExpiryService != null) {
                        oidcTokenExpiryService.evictExpiry(oldKeys.getKeyId());
                    }
                }, delayMillis, TimeUnit.MILLISECONDS);
                log.info("Scheduled certificate cleanup task for old key {} to run in {} milliseconds", oldKeys.getKeyId(), delayMillis);
            } else {
                log.info("Certificate update complete. Old key {} is kept as expired for audit purposes.", oldKeys.getKeyId());
                if (oidcTokenExpiryService != null) {
                    oidcTokenExpiryService.evictExpiry(oldKeys.getKeyId());
                }
            }
        } else {
            log.info("Certificate update complete. Old key {} is kept as expired for audit purposes.", oldKeys.getKeyId());
            if (oidcTokenExpiryService != null) {
                oidcTokenExpiryService.evictExpiry(oldKeys.getKeyId());
            }
        }
    }
}
