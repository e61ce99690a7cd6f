package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICorrelationIdHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Provides an implementation of {@link ICorrelationIdHandler} to handle correlation IDs
 * based on session, HTTP servlet request, authorization code, or state parameters.
 *
 * <p>
 * This class manages retrieval and generation of {@link UUID}-based correlation IDs using
 * various contexts such as active HTTP sessions, servlet request attributes, or query parameters.
 * It is thread-safe and uses synchronization when needed for session-specific operations.
 * </p>
 */
@Slf4j
public class CorrelationIdHandler implements ICorrelationIdHandler {

    /**
     * A map that holds locks for each HTTP session to ensure thread safety when generating
     * or accessing correlation IDs associated with that session.
     */
    private final ConcurrentHashMap<String, ReentrantLock> correlationIdLock = new ConcurrentHashMap<>();

    /**
     * Retrieves the correlation ID from the given authorization code.
     * If no correlation ID is associated with the authorization code, a new one is generated.
     *
     * @param authCode The authorization code.
     * @return The existing or newly generated {@link UUID} correlation ID.
     */
    @Override
    public UUID getCorrelationIdFromAuthCode(String authCode) {
        // A new ID for an unknown or null code is not registered, so each such call returns a
        // different ID. Any exception also yields a fresh random ID, never null.
        try {
            UUID correlationId = null;
            if (authCode != null) {
                correlationId = CorrelationIdRegistry.getCorrelationId(authCode);
            }
            if (correlationId != null) {
                return correlationId;
            }
            return UUID.randomUUID();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return UUID.randomUUID();
        }
    }

    /**
     * Retrieves the correlation ID associated with the given {@link HttpServletRequest}.
     * If not found, attempts to retrieve it from the registry using the session ID.
     * If still not found, a new correlation ID is generated and registered for the session.
     *
     * @param httpServletRequest The current HTTP servlet request.
     * @return The existing or newly generated {@link UUID} correlation ID.
     */
    @Override
    public UUID getCorrelationId(HttpServletRequest httpServletRequest) {
        try {
            UUID correlationId = null;

            // getSession(false) never creates a session. A lock exists only after
            // setCorrelationIdWithLock has run for this session; otherwise the lookup below runs
            // without locking.
            HttpSession session = httpServletRequest != null ? httpServletRequest.getSession(false) : null;
            String sessionId = session != null ? session.getId() : null;
            ReentrantLock lock = sessionId != null ? correlationIdLock.get(sessionId) : null;
            if(lock != null){
                lock.lock();
            }
            try {
                if (httpServletRequest != null) {
                    // This checks the request attribute, while the no-argument variants check the
                    // session attribute.
                    Object correlationObj = httpServletRequest.getAttribute("correlation-id");
                    correlationId = (correlationObj instanceof UUID) ? (UUID) correlationObj : null;
                    if (correlationId != null && StringUtils.isNotBlank(String.valueOf(correlationId))) {
                        return correlationId;
                    }
                    if (httpServletRequest.getSession(false) != null) {
                        correlationId = CorrelationIdRegistry.getCorrelationId(httpServletRequest.getSession(false).getId());
                        if (correlationId != null) {
                            return correlationId;
                        }
                    }
                }
                // The ID is registered under the session ID so later calls for the same session
                // return it. Without a session, every call yields a new ID.
                correlationId = UUID.randomUUID();
                if(httpServletRequest != null && httpServletRequest.getSession(false) != null) {
                    CorrelationIdRegistry.setCorrealtionIdforActivesession(httpServletRequest.getSession(false).getId(), String.valueOf(correlationId));
                }
            }finally {
                if(lock != null){
                    lock.unlock();
                }
            }
            return correlationId;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return UUID.randomUUID();
        }
    }

    /**
     * Retrieves the correlation ID from the current request context (from session).
     * If not found, attempts to retrieve from registry using session ID.
     * If still not found, generates a new correlation ID.
     *
     * @return The existing or newly generated {@link UUID} correlation ID.
     */
    @Override
    public UUID getCorrelationId() {
        try {
            UUID correlationId = null;
            HttpSession session = null;
            // Outside a request-bound thread there are no request attributes, so no session is
            // used and each call returns a new, unregistered ID.
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            session = requestAttributes != null ? requestAttributes.getRequest().getSession(false) : null;

            String sessionId = session != null ? session.getId() : null;
            ReentrantLock lock = sessionId != null ? correlationIdLock.get(sessionId) : null;
            if(lock != null){
                lock.lock();
            }
            try {
                if (session != null) {
                    Object correlationObj = session.getAttribute("correlation-id");
                    correlationId = (correlationObj instanceof UUID) ? (UUID) correlationObj : null;
                    if (correlationId != null && StringUtils.isNotBlank(String.valueOf(correlationId))) {
                        return correlationId;
                    }
                    // Falls back to the registry when the session attribute is missing or is not a
                    // UUID.
                    correlationId = CorrelationIdRegistry.getCorrelationId(session.getId());
                    if (correlationId != null) {
                        return correlationId;
                    }
                }
                correlationId = UUID.randomUUID();
                if(session != null){
                    CorrelationIdRegistry.setCorrealtionIdforActivesession(session.getId(), String.valueOf(correlationId));
                }
            }finally {
                if(lock != null){
                    lock.unlock();
                }
            }

            return correlationId;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return UUID.randomUUID();
        }
    }

    /**
     * Retrieves the correlation ID from a given state or transaction ID.
     * If not present, a new correlation ID is generated and mapped to the key.
     *
     * @param identifier The state or transaction identifier.
     * @return The existing or newly generated {@link UUID} correlation ID.
     */
    @Override
    public UUID getCorrelationIdFromStateOrTransaction(String identifier) {
        try {
            UUID correlationId = null;
            if (identifier != null) {
                correlationId = CorrelationIdRegistry.getCorrelationId(identifier);
            }
            if (correlationId != null) {
                return correlationId;
            }
            // Unlike the auth-code variant, a generated ID is registered under the identifier, so
            // later requests carrying the same state or transaction get the same ID.
            correlationId = UUID.randomUUID();
            if (identifier != null) {
                CorrelationIdRegistry.setCorrealtionIdforActivesession(identifier, String.valueOf(correlationId));
            }
            return correlationId;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return UUID.randomUUID();
        }
    }

    /**
     * Retrieves the correlation ID from the session, the registry, or the thread context.
     * Without a session, a missing thread-context ID is generated, added to the context, and returned.
     * This method is thread-safe and uses a lock for session-based access.
     *
     * @return The existing or newly generated {@link UUID} correlation ID.
     */
    @Override
    public UUID getCorrelationIdFromContext() {
        try {
            UUID correlationId = null;
            ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            HttpSession session = null;
            session = requestAttributes != null ? requestAttributes.getRequest().getSession(false) : null;
            String sessionId = session != null ? session.getId() : null;
            ReentrantLock lock = sessionId != null ? correlationIdLock.get(sessionId) : null;
            if(lock != null){
                lock.lock();
            }
            try {
                // With a session this branch always returns, so the thread context below is used
                // only when no session exists.
                if (session != null) {
                    Object correlationObj = session.getAttribute("correlation-id");
                    correlationId = (correlationObj instanceof UUID) ? (UUID) correlationObj : null;
                    if (correlationId != null && StringUtils.isNotBlank(String.valueOf(correlationId))) {
                        return correlationId;
                    }
                    if (StringUtils.isNotBlank(String.valueOf(CorrelationIdRegistry.getCorrelationId(session.getId())))) {
                        correlationId = CorrelationIdRegistry.getCorrelationId(session.getId());
                    }
                    return correlationId;
                }
                correlationId = CorrelationIdContext.get(); // get correlationId from plain java threads
                // Storing the generated ID in the context makes later calls on the same thread
                // return it.
                if (correlationId == null) {
                    correlationId = UUID.randomUUID();
                    CorrelationIdContext.set(correlationId);
                }
            }finally {
                if(lock != null){
                    lock.unlock();
                }
            }

            return correlationId;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            return UUID.randomUUID();
        }
    }

    /**
     * Ensures that a correlation ID is associated with the provided HTTP session.
     * If a correlation ID doesn't exist, it generates a new one (synchronized per session) and stores it.
     *
     * @param session The associated {@link HttpSession}.
     */
    @Override
    public void setCorrelationIdWithLock(HttpSession session){
        try{
            if(session == null) return;
            if(session.getAttribute("correlation-id") == null){
                UUID corrId = null;

                // The registry is checked first so the session attribute reuses an ID already
                // registered for this session ID.
                corrId = CorrelationIdRegistry.getCorrelationId(session.getId());

                if(corrId == null){
                    // This is the only place a lock is created; the read methods lock only for
                    // sessions that have passed through here.
                    ReentrantLock lock = this.getLockForSession(session.getId());
                    lock.lock();
                    try {
                        corrId = UUID.randomUUID();
                        CorrelationIdRegistry.setCorrealtionIdforActivesession(session.getId(), String.valueOf(corrId));
                    } finally {
                        lock.unlock();
                        // This is in finally so the attribute is set even if the registry write
                        // throws. corrId is assigned before that call, so it is never null here.
                        session.setAttribute("correlation-id", corrId);
                    }
                }else{
                    session.setAttribute("correlation-id", corrId);
                }
            }else{
                // The attribute is present but the registry is empty, so the attribute's string
                // form is copied into the registry to keep lookups by session ID consistent.
                if(CorrelationIdRegistry.getCorrelationId(session.getId()) == null){
                    CorrelationIdRegistry.setCorrealtionIdforActivesession(session.getId(), String.valueOf(session.getAttribute("correlation-id")));
                }
            }
        }catch(Exception e){
            // Failures are only logged, and the session may then have no correlation-id attribute.
            log.error(e.getMessage(), e);
        }
    }

    /**
     * Returns (or creates) a {@link ReentrantLock} associated with a given session ID.
     * This ensures thread safety when generating a correlation ID for a session.
     *
     * @param sessionId The session identifier.
     * @return A {@link ReentrantLock} instance associated with the session.
     */
    private ReentrantLock getLockForSession(String sessionId) {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers for one session
        // get the same lock instance.
        return correlationIdLock.computeIfAbsent(sessionId, k -> new ReentrantLock());
    }

}
