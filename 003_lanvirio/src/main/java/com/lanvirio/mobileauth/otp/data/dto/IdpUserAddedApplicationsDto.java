/*
 * Describes an application added for an end user, with its customer, user email, timestamps, logo
 * path and UUID. Lombok generates the accessors, equality and an all-argument constructor, and
 * Jackson leaves out null or empty fields when serializing.
 */
package com.lanvirio.mobileauth.otp.data.dto;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
@JsonInclude(value= JsonInclude.Include.NON_EMPTY)
public class IdpUserAddedApplicationsDto {
	private Long appId;
	private Long customerId;
	private String applicationName;
	private Boolean isPwdLessApp;
	private Long endUserId;
	private String endUserPrimaryEmail;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private Long id;
	private String logoPath;
	private UUID uuid;
	
	/**
	 * Gives a no-argument form next to Lombok's all-argument constructor, leaving every field
	 * null.
	 */
	public IdpUserAddedApplicationsDto() {

	}
}
