/*
 * Describes which report configuration to use, its name and role, and optional email delivery
 * settings.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.util.UUID;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class ReportMetadata {

    @NotNull
    private UUID reportConfigIdentifier;

    @NotBlank
    private String reportName;

    @NotBlank
    private String userRole;

    /**
     * Cascades validation into the email settings, and a null value passes.
     */
    @Valid
    private ReportEmailConfig reportEmailConfig;
}
