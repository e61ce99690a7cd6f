package com.lanvirio.audit.config.audit;

import com.lanvirio.audit.dto.AuditType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method whose call is an audited event. While it runs, AuditManager.getStore() collects
 * the event's details; when it returns, AuditManager writes the event. When it throws, the event
 * is written only if it was marked a failure (isFailure here or through the store).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Auditing {

    String event() default "";

    AuditType auditType() default AuditType.ADMIN;

    boolean isFailure() default false;

    boolean isEventUpdatable() default false;
}
