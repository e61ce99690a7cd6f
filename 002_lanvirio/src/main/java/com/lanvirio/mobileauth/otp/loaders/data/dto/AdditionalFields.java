/*
 * Carries optional end-user contact details, an enrollment flag and twenty free-text custom fields
 * as a serializable Lombok bean; any field may be null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Extra values an end user gives on the OTP form: contact details and up to twenty
 * customer-defined fields.
 */
@Getter
@Setter
@ToString
public class AdditionalFields implements Serializable {
    /**
     * Fixed, so adding fields keeps older serialized instances readable.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private String company;
    private String address;
    private String website;
    private String comment;
    /**
     * Boxed, so it can be null; Lombok names its accessors getIsEnrolled and setIsEnrolled.
     */
    private Boolean isEnrolled;
    private String field1;
    private String field2;
    private String field3;
    private String field4;
    private String field5;
    private String field6;
    private String field7;
    private String field8;
    private String field9;
    private String field10;
    private String field11;
    private String field12;
    private String field13;
    private String field14;
    private String field15;
    private String field16;
    private String field17;
    private String field18;
    private String field19;
    private String field20;
}
