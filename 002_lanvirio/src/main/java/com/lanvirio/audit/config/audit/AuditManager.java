package com.lanvirio.audit.config.audit;

import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditEntity;
import com.lanvirio.audit.dto.AuditStore;
import com.lanvirio.audit.dto.DefaultAuditStatus;
import com.lanvirio.audit.dto.IAudit;
import com.lanvirio.audit.dto.SSOAudit;
import com.lanvirio.audit.service.IamDataService;

import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.util.ThreadContext;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * Runs the audited calls (methods marked {@link Auditing}) and writes audit records.
 * <p>
 * Each audited call gets its own {@link AuditStore}, reachable through {@link #getStore()} on the
 * calling thread while the call runs (calls nest). When the call ends the store is written,
 * unless it was cancelled: as an SSO audit when the call made it one (setSSOAudit), otherwise as
 * an event of the annotation's type. A call that throws is recorded as FAILED with the
 * exception's message unless it set a status itself, and the exception goes on. A record that
 * cannot be written is logged; it never changes the outcome of the audited call.
 * <p>
 * Creating an AuditManager names the writer every record goes to (the last one created wins).
 */
@Aspect
public class AuditManager {

    private static final Logger LOGGER = LogManager.getLogger(AuditManager.class);

    private static final ThreadLocal<Deque<AuditStore>> STORES = ThreadLocal.withInitial(ArrayDeque::new);

    private static volatile RabbitMQAuditWriter auditWriter;

    private static volatile IamDataService iamDataService;

    public AuditManager(RabbitMQAuditWriter rabbitMQAuditWriter) {
        auditWriter = rabbitMQAuditWriter;
    }

    public void setIamDataService(IamDataService service) {
        iamDataService = service;
    }

    /**
     * The store of the innermost audited call running on this thread. Outside any audited call a
     * fresh store is returned that is never written.
     */
    public static AuditStore getStore() {
        AuditStore store = STORES.get().peek();
        if (store == null) {
            LOGGER.debug("No audited call is running; audit details are dropped.");
            return new AuditStore(null);
        }
        return store;
    }

    /** The common part of the current call's record. */
    public static Audit getAudit() {
        return getStore().getAudit();
    }

    public static void setIpAddress(String ipAddress) {
        getStore().setIpAddress(ipAddress);
    }

    @Around("@annotation(auditing)")
    public Object audit(ProceedingJoinPoint joinPoint, Auditing auditing) throws Throwable {
        AuditStore store = new AuditStore(auditing.event())
                .setAuditType(auditing.auditType())
                .setIsFailure(auditing.isFailure())
                .setIsEventUpdatable(auditing.isEventUpdatable());
        Deque<AuditStore> stores = STORES.get();
        stores.push(store);
        Throwable failure = null;
        try {
            return joinPoint.proceed();
        } catch (Throwable t) {
            failure = t;
            throw t;
        } finally {
            stores.pop();
            if (stores.isEmpty()) {
                STORES.remove();
            }
            complete(store, failure);
        }
    }

    private static void complete(AuditStore store, Throwable failure) {
        if (store.isCancelled()) {
            LOGGER.debug("Audit of {} cancelled", store.getEvent());
            return;
        }
        if (store.getStatus() == null) {
            boolean failed = failure != null || Boolean.TRUE.equals(store.getIsFailure());
            store.setStatus(failed ? DefaultAuditStatus.FAILED : DefaultAuditStatus.SUCCESS);
            if (failure != null && store.getReason() == null) {
                store.setReason(failure.getMessage());
            }
        }
        try {
            SSOAudit ssoAudit = store.getSsoAudit();
            if (ssoAudit != null) {
                ssoAudit.setAudit(store.getAudit());
                ssoAudit.setCustomerId(store.getCustomerId());
                writeAudits(ssoAudit);
            } else {
                writeAudits(store);
            }
        } catch (Exception e) {
            LOGGER.error("Could not write the audit of {}", store.getEvent(), e);
        }
    }

    /**
     * Writes the records now, in order. Throws when no writer was named or the store refuses one.
     */
    public static void writeAudits(IAudit... audits) {
        RabbitMQAuditWriter writer = auditWriter;
        if (writer == null) {
            throw new IllegalStateException("No audit writer: create an AuditManager with one first");
        }
        for (IAudit audit : audits) {
            resolveActor(audit);
            writer.write(audit);
        }
    }

    private static void resolveActor(IAudit record) {
        IamDataService service = iamDataService;
        Audit audit = record instanceof SSOAudit ? ((SSOAudit) record).getAudit()
                : record instanceof AuditStore ? ((AuditStore) record).getAudit() : null;
        if (service == null || audit == null || audit.getActor() == null) {
            return;
        }
        // The service reads the web request's security context (bound to the thread by the Shiro
        // filter for each request). Off a web request (RADIUS and TACACS+ workers, schedulers) the
        // actor is written as the caller gave it.
        if (ThreadContext.getSecurityManager() == null) {
            return;
        }
        AuditEntity actor = audit.getActor();
        IamDataService.UserInfo info = service.getUserInfo(actor.getIdentifier(), actor.getDisplayName(), actor.getType());
        if (info != null) {
            AuditEntity resolved = new AuditEntity(info.getIdentifier(), info.getType(), info.getDisplayName());
            if (record instanceof AuditStore) {
                ((AuditStore) record).setActor(resolved);
            } else {
                audit.setActor(resolved);
            }
        }
    }
}
