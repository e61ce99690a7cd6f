/*
 * Event-name constants, each made of two words that RuleEventHandler splits at the space.
 */
package com.lanvirio.mobileauth.otp.rules.events;

public interface RuleEventNames {
    String USER_CREATE = "USER CREATE";
    String USER_UPDATE = "USER UPDATE";
    String USER_DELETE = "USER DELETE";
    String USER_ENABLED = "USER ENABLED";
    String USER_DISABLED = "USER DISABLED";
}
