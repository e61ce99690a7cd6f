/*
 * Maps one row of public.user_grid_pattern_configuration, tying a customer and a user to a pattern
 * string and a grid size, with JPA and validation annotations on the getters. The key is a UUID
 * that the code never generates, so it has to be set before the entity is persisted. The copy
 * constructor, from() and into() move all seven fields between IUserGridPatternConfiguration
 * implementations, and toString prints them in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGridPatternConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "user_grid_pattern_configuration", schema = "public")
public class UserGridPatternConfiguration implements IUserGridPatternConfiguration {

	private static final long serialVersionUID = 1L;

	private UUID id;
	private Long customerId;
	private Long userId;
	private String patternPositions;
	private Timestamp createdAt;
	private Timestamp updatedAt;
	private Integer gridSize;

	public UserGridPatternConfiguration() {
	}

	/**
	 * Copies all seven properties and stores the returned references as they are, Timestamps
	 * included; a null value throws NullPointerException.
	 */
	public UserGridPatternConfiguration(IUserGridPatternConfiguration value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.userId = value.getUserId();
		this.patternPositions = value.getPatternPositions();
		this.createdAt = value.getCreatedAt();
		this.updatedAt = value.getUpdatedAt();
		this.gridSize = value.getGridSize();
	}

	public UserGridPatternConfiguration(UUID id, Long customerId, Long userId, String patternPositions,
			Timestamp createdAt, Timestamp updatedAt, Integer gridSize) {
		this.id = id;
		this.customerId = customerId;
		this.userId = userId;
		this.patternPositions = patternPositions;
		this.createdAt = createdAt;
		this.updatedAt = updatedAt;
		this.gridSize = gridSize;
	}

	@Id
	@Column(name = "id", nullable = false)
	@NotNull
	@Override
	public UUID getId() {
		return this.id;
	}

	@Override
	public void setId(UUID id) {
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

	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getUserId() {
		return this.userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	@Column(name = "pattern_positions")
	@Override
	public String getPatternPositions() {
		return this.patternPositions;
	}

	@Override
	public void setPatternPositions(String patternPositions) {
		this.patternPositions = patternPositions;
	}

	@Column(name = "created_at", precision = 6)
	@Override
	public Timestamp getCreatedAt() {
		return this.createdAt;
	}

	@Override
	public void setCreatedAt(Timestamp createdAt) {
		this.createdAt = createdAt;
	}

	@Column(name = "updated_at", precision = 6)
	@Override
	public Timestamp getUpdatedAt() {
		return this.updatedAt;
	}

	@Override
	public void setUpdatedAt(Timestamp updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * Boxed Integer with no bounds check here, so null, zero and negative sizes are all accepted.
	 */
	@Column(name = "grid_size", precision = 32)
	@Override
	public Integer getGridSize() {
		return this.gridSize;
	}

	@Override
	public void setGridSize(Integer gridSize) {
		this.gridSize = gridSize;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("UserGridPatternConfiguration (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(userId);
		sb.append(", ").append(patternPositions);
		sb.append(", ").append(createdAt);
		sb.append(", ").append(updatedAt);
		sb.append(", ").append(gridSize);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IUserGridPatternConfiguration from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setPatternPositions(from.getPatternPositions());
		setCreatedAt(from.getCreatedAt());
		setUpdatedAt(from.getUpdatedAt());
		setGridSize(from.getGridSize());
	}

	@Override
	public <E extends IUserGridPatternConfiguration> E into(E into) {
		into.from(this);
		return into;
	}
}
