/*
 * Holds the email settings that go with a report, validated through Bean Validation constraints.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

import lombok.Getter;

@Getter
public class ReportEmailConfig {

    @NotBlank
    private String subject;

    @NotBlank
    private String body;

    @NotBlank
    private String senderName;

    @NotBlank
    private String senderEmail;

    /**
     * At least one recipient is required.
     */
    @NotEmpty
    private List<String> toEmails;

    /**
     * Has no constraint, so it may be null or empty.
     */
    private List<String> ccEmails;

}
