/*
 * Serializable audit-list column setting holding one nullable Boolean status, with Lombok getters,
 * setters and toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class AuditListPageColumns implements Serializable {
    private Boolean status;
}
