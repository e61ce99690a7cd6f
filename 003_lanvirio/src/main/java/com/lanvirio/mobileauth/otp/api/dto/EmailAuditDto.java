/*
 * Holds one email audit record as a JSON-mapped bean. Lombok @Data generates getters, setters,
 * equals, hashCode and toString over the private fields set by @FieldDefaults. Jackson fills it
 * through the public no-argument constructor and those setters. JSON keys without a matching
 * property are skipped rather than failing deserialization.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.sql.Timestamp;

import lombok.AccessLevel;
import lombok.Data;
import lombok.experimental.FieldDefaults;

/**
 * Represents a single record in the email audit log.
 */
@FieldDefaults(level = AccessLevel.PRIVATE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class EmailAuditDto {

    @JsonProperty("id")
    Integer id;

    @JsonProperty("customerId")
    Long customerId;

    @JsonProperty("recipientEmail")
    String recipientEmail;

    @JsonProperty("ccEmails")
    String ccEmails;

    @JsonProperty("bccEmails")
    String bccEmails;

    @JsonProperty("fromEmail")
    String fromEmail;

    @JsonProperty("senderName")
    String senderName;

    @JsonProperty("subject")
    String subject;

    @JsonProperty("emailType")
    String emailType;

    @JsonProperty("emailClassType")
    String emailClassType;

    @JsonProperty("emailCategory")
    String emailCategory;

    @JsonProperty("failureReason")
    String failureReason;

    @JsonProperty("awsMessageId")
    String awsMessageId;

    /**
     * Boxed Boolean, so a missing JSON value stays null instead of defaulting to false.
     */
    @JsonProperty("hasAttachments")
    Boolean hasAttachments;

    @JsonProperty("hasInlineImages")
    Boolean hasInlineImages;

    /**
     * With Jackson's default settings, a java.sql.Timestamp is written as epoch milliseconds.
     */
    @JsonProperty("createdDttm")
    Timestamp createdDttm;

    @JsonProperty("errorMessage")
    String errorMessage;

    @JsonProperty("templateName")
    String templateName;

    @JsonProperty("toEmail")
    String toEmail;

    @JsonProperty("logId")
    String logId;

    public EmailAuditDto() {
    }
}
