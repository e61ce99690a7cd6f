/*
 * Serializable audit-list search filter of actor, target, event type, status and a from/to date
 * range, all kept as plain strings.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AuditListSearch implements Serializable {
    private String actor;
    private String target;
    private String eventType;
    private String status;
    private String fromDate;
    private String toDate;
}
