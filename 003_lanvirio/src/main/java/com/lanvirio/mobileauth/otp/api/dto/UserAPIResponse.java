/*
 * Carries the result of a user-related API call as a serializable value, with fields for one
 * user's details, a batch of users with paging counts, and status, message and error text. Lombok
 * generates accessors, a builder, a no-argument constructor and an all-arguments constructor. Each
 * hand-written constructor fills only a subset of fields and leaves the rest null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserApiWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Because of NON_EMPTY, fields that are null or empty, such as an empty string or an empty users
 * list, are left out of the JSON.
 */
@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UserAPIResponse implements Serializable {
    private Long userId;
    private String guid;
    private Long customerId;
    private String username;
    private String email;
    private AdminAPIStatus status;
    private String message;
    private String phone;
    private String firstName;
    private String lastName;
    private String authType;
    /**
     * The users list and its counts are only set through the builder, setters or the all-arguments
     * constructor.
     */
    private List<EndUserApiWrapper> users;
    private Integer fetchedCount;
    private Integer nextBatch;
    private EnduserCustomAttributesMapping customAttributesMapping;
    private EndUser endUser;
    private String error;

    /**
     * Serialized under the snake_case key error_description, while error keeps its plain name.
     */
    @JsonProperty("error_description")
    private String errorDescription;

    public UserAPIResponse(String guid, Long userId, String username, String email, AdminAPIStatus status, String message, String phone, String authType) {
        this.guid = guid;
        this.userId = userId;
        this.username = username;
        this.email = email;
        this.status = status;
        this.message = message;
        this.phone = phone;
        this.authType = authType;
    }

    public UserAPIResponse(Long customerId, AdminAPIStatus status, String message) {
        // The Lombok setter only assigns, so this matches direct assignment.
        this.setCustomerId(customerId);
        this.status = status;
        this.message = message;
    }

    public UserAPIResponse(AdminAPIStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Error form: error and errorDescription reach the JSON only when they are non-empty.
     */
    public UserAPIResponse(AdminAPIStatus status, String message, String error, String errorDescription){
        this.status = status;
        this.message = message;
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public UserAPIResponse(String guid, Long userId, String username, String email, AdminAPIStatus status, String message) {
        this.guid = guid;
        this.userId = userId;
        this.username = username;
        this.email = email;
        this.status = status;
        this.message = message;
    }

    /**
     * Same as the six-argument form but without email, which stays null and is omitted.
     */
    public UserAPIResponse(String guid, Long userId, String username,  AdminAPIStatus status, String message) {
        this.guid = guid;
        this.userId = userId;
        this.username = username;
        this.status = status;
        this.message = message;
    }
}
