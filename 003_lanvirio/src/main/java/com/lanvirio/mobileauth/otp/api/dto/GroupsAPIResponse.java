/*
 * Response for group operations: a customer id, an AdminAPIStatus and a message set by either
 * constructor, plus optional group lists, failed bulk users and paging counters filled through
 * setters.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * NON_EMPTY drops null fields and empty lists, so the lists that neither constructor sets are left
 * out of the JSON.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class GroupsAPIResponse implements Serializable {
	private Long customerId;
	private AdminAPIStatus status;
	private String message;
	private List<UserGroup> groups;
	/**
	 * Package-private, with Lombok accessors rather than hand-written ones like the other fields.
	 */
	@Getter
	@Setter
	List<EndUserGroupDetails> groupDetails;
	@Getter
	@Setter
	List<BulkUploadEndUser> failedUsers;

	/**
	 * Defaults to 0 since neither constructor sets it or nextBatch.
	 */
	private int fetchedCount;

	private int nextBatch;

	public GroupsAPIResponse(Long customerId, AdminAPIStatus status, String message) {
		this.customerId = customerId;
		this.status = status;
		this.message = message;
	}

	/**
	 * Same as the three-argument form, also recording the users that failed a bulk upload.
	 */
	public GroupsAPIResponse(Long customerId, AdminAPIStatus status, String message, List<BulkUploadEndUser> failedUsers) {
		this.customerId = customerId;
		this.status = status;
		this.message = message;
		this.failedUsers = failedUsers;
	}


	public AdminAPIStatus getStatus() {
		return status;
	}

	public void setStatus(AdminAPIStatus status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		// Leaves out groups, groupDetails and failedUsers, so logs show only the id, status,
		// message and paging counters.
		return "GroupsAPIResponse [customerId=" + customerId + ", status=" + status + ", message=" + message + ", fetchedCount=" + fetchedCount
				+ ", nextBatch=" + nextBatch + "]";
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public int getFetchedCount() {
		return fetchedCount;
	}

	public void setFetchedCount(int fetchedCount) {
		this.fetchedCount = fetchedCount;
	}

	public int getNextBatch() {
		return nextBatch;
	}

	public void setNextBatch(int nextBatch) {
		this.nextBatch = nextBatch;
	}

	public List<UserGroup> getGroups() {
		return groups;
	}

	public void setGroups(List<UserGroup> groups) {
		this.groups = groups;
	}

}
