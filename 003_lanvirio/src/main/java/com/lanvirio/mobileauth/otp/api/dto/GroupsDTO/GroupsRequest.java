/*
 * Carries the input for a group: a required name and default flag plus fifty optional free-text
 * attributes. Lombok generates the accessors and constructors, and Bean Validation checks the
 * constraint annotations when the object is validated.
 */
package com.lanvirio.mobileauth.otp.api.dto.GroupsDTO;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.hibernate.validator.constraints.NotBlank;
import org.springframework.validation.annotation.Validated;

/**
 * The no-argument constructor leaves every field null, while the required-arguments constructor
 * takes only groupName and defaultGroup, in that order, and throws NullPointerException if either
 * is null.
 */
@Getter
@Setter
@NoArgsConstructor
@Validated
@RequiredArgsConstructor
public class GroupsRequest {

    /**
     * Lombok's NonNull also makes setGroupName reject null; NotBlank additionally fails validation
     * for empty or whitespace-only names such as "   ".
     */
    @NonNull
    @NotBlank(message = "name is a required field")
    private String groupName;

    /**
     * A Boolean wrapper rather than a primitive lets a missing value stay null so NotNull can
     * report it.
     */
    @NonNull
    @NotNull(message = "defaultGroup is a required field")
    private Boolean defaultGroup;
    /**
     * The numbered attributes carry no constraints, so each may be null or empty.
     */
    private String groupAttribute1;
    private String groupAttribute2;
    private String groupAttribute3;
    private String groupAttribute4;
    private String groupAttribute5;
    private String groupAttribute6;
    private String groupAttribute7;
    private String groupAttribute8;
    private String groupAttribute9;
    private String groupAttribute10;
    private String groupAttribute11;
    private String groupAttribute12;
    private String groupAttribute13;
    private String groupAttribute14;
    private String groupAttribute15;
    private String groupAttribute16;
    private String groupAttribute17;
    private String groupAttribute18;
    private String groupAttribute19;
    private String groupAttribute20;
    private String groupAttribute21;
    private String groupAttribute22;
    private String groupAttribute23;
    private String groupAttribute24;
    private String groupAttribute25;
    private String groupAttribute26;
    private String groupAttribute27;
    private String groupAttribute28;
    private String groupAttribute29;
    private String groupAttribute30;

    private String groupAttribute31;
    private String groupAttribute32;
    private String groupAttribute33;
    private String groupAttribute34;
    private String groupAttribute35;
    private String groupAttribute36;
    private String groupAttribute37;
    private String groupAttribute38;
    private String groupAttribute39;
    private String groupAttribute40;
    private String groupAttribute41;
    private String groupAttribute42;
    private String groupAttribute43;
    private String groupAttribute44;
    private String groupAttribute45;
    private String groupAttribute46;
    private String groupAttribute47;
    private String groupAttribute48;
    private String groupAttribute49;
    private String groupAttribute50;
}
