/*
 * Holds password policy and lockout settings, built with Lombok's builder and exposing getters and
 * setters; any field the builder leaves unset stays null.
 */
package com.lanvirio.ldap.modal;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class PasswordDTO {
    // --- Password Policy and Format Attributes ---
    String minimumPasswordLength;
    Long minimumPasswordAge;
    Long maximumPasswordAge;
    String passwordHistoryLength;
    Integer lockoutThreshold;
    Long lockoutDuration;
    Long lockoutObservationWindow;
    Integer pwdProperties;
    Boolean requireComplexity;
}
