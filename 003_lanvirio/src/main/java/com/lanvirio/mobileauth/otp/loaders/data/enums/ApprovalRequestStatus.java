/*
 * Lifecycle states an approval request can be in, from OPEN through decisions such as APPROVED,
 * DENIED or REVOKED to end states like EXPIRED or CLOSED.
 */
package com.lanvirio.mobileauth.otp.loaders.data.enums;

import java.io.Serializable;

public enum ApprovalRequestStatus implements Serializable {
    OPEN,
    DENIED,
    EXPIRED,
    APPROVED,
    RESOURCE_DELETED,
    CLOSED,
    IN_PROGRESS,
    REQUEST_DELETED,
    RE_APPROVE,
    REVOKED,
    INVALIDATED;
}
