package com.lanvirio.licensingfilter.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
public @interface Licensing {
    public String type() default "EXPIRY";
    // Specifies the audit event associated with this license check. Defaults to "NONE".
    public String auditEvent() default "NONE";

    // Provides configuration for active users within the license. Defaults to an empty ActiveUsageLicensing instance.
    public ActiveUsageLicensing activeUser() default @ActiveUsageLicensing;

    // Defines user licensing settings. Defaults to an empty UserLicensing instance.
    public UserLicensing user() default @UserLicensing;
}
