/*
 * Maps one row of public.user_group_provisioning, which holds a customer's two sync URLs and its
 * created and last-updated times, with JPA and validation annotations on the getters. Data moves
 * between IUserGroupProvisioning implementations through the copy constructor, from() and into().
 * toString prints all six fields in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroupProvisioning;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "user_group_provisioning", schema = "public")
public class UserGroupProvisioning implements IUserGroupProvisioning {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long customerId;
	private String userGroupMappingSyncUrl;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private String groupsSyncUrl;

	public UserGroupProvisioning() {
	}

	/**
	 * Copies all six properties by reference from value; a null value throws NullPointerException
	 * on the first getter.
	 */
	public UserGroupProvisioning(IUserGroupProvisioning value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.userGroupMappingSyncUrl = value.getUserGroupMappingSyncUrl();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.groupsSyncUrl = value.getGroupsSyncUrl();
	}

	/**
	 * All-args constructor in column order; it does no checking, so the URL length limits are
	 * enforced only when validation runs.
	 */
	public UserGroupProvisioning(Long id, Long customerId, String userGroupMappingSyncUrl, Timestamp createdDttm,
			Timestamp lastUpdatedDttm, String groupsSyncUrl) {
		this.id = id;
		this.customerId = customerId;
		this.userGroupMappingSyncUrl = userGroupMappingSyncUrl;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.groupsSyncUrl = groupsSyncUrl;
	}

	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "user_group_mapping_sync_url", length = 1000)
	@Size(max = 1000)
	@Override
	public String getUserGroupMappingSyncUrl() {
		return this.userGroupMappingSyncUrl;
	}

	@Override
	public void setUserGroupMappingSyncUrl(String userGroupMappingSyncUrl) {
		this.userGroupMappingSyncUrl = userGroupMappingSyncUrl;
	}

	/**
	 * Plain timestamp columns; nothing in this class sets or updates them, so callers must fill
	 * them in.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Column(name = "groups_sync_url", length = 1000)
	@Size(max = 1000)
	@Override
	public String getGroupsSyncUrl() {
		return this.groupsSyncUrl;
	}

	@Override
	public void setGroupsSyncUrl(String groupsSyncUrl) {
		this.groupsSyncUrl = groupsSyncUrl;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserGroupProvisioning (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(userGroupMappingSyncUrl);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(groupsSyncUrl);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IUserGroupProvisioning from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserGroupMappingSyncUrl(from.getUserGroupMappingSyncUrl());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setGroupsSyncUrl(from.getGroupsSyncUrl());
	}

	@Override
	public <E extends IUserGroupProvisioning> E into(E into) {
		into.from(this);
		return into;
	}
}
