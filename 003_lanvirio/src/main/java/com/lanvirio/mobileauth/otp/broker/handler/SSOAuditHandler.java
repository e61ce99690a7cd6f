/*
 * Turns an SSOAuditBuilder into an audit record in the current AuditManager store, with the end
 * user as actor and the application as target. Status, message and correlation id come from the
 * builder and its request; records lacking either party are cancelled.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dto.SSOAuditBuilder;

import lombok.AllArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@AllArgsConstructor
public class SSOAuditHandler {
    private static final Logger LOGGER = LogManager.getLogger(SSOAuditHandler.class.getName());

    private final CorrelationIdHandler correlationIdHandler;

    // Records the SSO audit; cancels it when the end user or application is unknown
    public void recordSSOAudit(SSOAuditBuilder audit) {
        // Any exception is logged and swallowed, so auditing errors do not reach the caller.
        try {
            // No store means auditing is off for this context; nothing is recorded or cancelled.
            if (AuditManager.getStore() == null) {
                return;
            }

            if (audit.getEnduserIdentifier() == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            // The actor's display name falls back to the end-user identifier when absent.
            AuditManager.getStore().setActor(audit.getEnduserIdentifier(), audit.getRole(),
                    audit.getActorDisplayName() != null ? audit.getActorDisplayName() : audit.getEnduserIdentifier());

            // Set target (Application)
            if (audit.getAppIdentifier() != null) {
                AuditManager.getStore().setTarget(audit.getAppIdentifier(), audit.getAppType(),
                        audit.getTargetDisplayName() != null ? audit.getTargetDisplayName() : audit.getAppIdentifier());

                // Status and message both follow isSuccess: the display message on success, the
                // error message on failure; the customer id is set on the object this call
                // returns.
                AuditManager.getStore().setSSOAudit(audit.getAppType(), true,
                        audit.isSuccess() ? AuditStatus.SUCCESS : AuditStatus.FAILED,
                        audit.isSuccess() ? audit.getDisplayMessage() : audit.getErrorMessage(), audit.getRequestPayload(),
                                audit.getResponsePayload(), correlationIdHandler.getCorrelationId(audit.getRequest()))
                        .setCustomerId(audit.getCustomerId());
                // Add additional attributes
                if (audit.getAttributes() != null) {
                    AuditManager.getStore().setAttributes(audit.getAttributes());
                }
            } else {
                // An audit with an actor but no application is cancelled rather than stored.
                AuditManager.getStore().cancelAudit();
                return;
            }
        } catch (Exception e) {
            LOGGER.error("Failed to record SSO Audit", e);
        }
    }

}
