package com.lanvirio.mobileauth.otp.business.dto;

import com.lanvirio.mobileauth.otp.authn.session.AuthnLevel;
import com.lanvirio.mobileauth.otp.business.enums.MfaContextStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * MfaContext DTO represents the MFA authentication context
 * Contains information about the current MFA authentication state
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class MfaContext implements Serializable {
    
    /**
     * Fixed version id: serialized copies stay readable only while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Customer identifier
     */
    private Long customerId;
    
    /**
     * User identifier
     */
    private Long endUserId;
    
    /**
     * Session identifier
     */
    private String sessionId;
    
    /**
     * MFA method used for current authentication
     */
    private AuthenticationType mfaMethod;
    
    /**
     * AuthN Level
     */
    private AuthnLevel authnLevel;
    
    /**
     * Current MFA status
     */
    private MfaContextStatus status;
    
    /**
     * Timestamp of the MFA context (UTC)
     */
    private Timestamp timestampUtc;
    
    /**
     * Check if MFA is satisfied
     */
    public boolean isMfaSatisfied() {
        // Both checks must hold. A second-factor level without success, or success at a lower
        // level, is not satisfied. Since == is used, a null level or status yields false.
        return authnLevel == AuthnLevel.SECOND_FACTOR && status == MfaContextStatus.SUCCESS;
    }
}
