/*
 * Holds one row of public.profiling_status as a mutable JPA entity. For each pair of user id and p
 * id, it records an attempt date, a skip count, a completion flag and two timestamps. The table
 * declares a unique constraint on (user_id, p_id), so at most one row may exist per pair where the
 * schema enforces it. from and into copy all seven properties between IProfilingStatus
 * implementations, and the copy constructor takes only this concrete class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProfilingStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "profiling_status", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = { "user_id", "p_id" }))
public class ProfilingStatus implements IProfilingStatus {

	private static final long serialVersionUID = 1190885943;

	private Long userId;

	private Long pId;

	private Timestamp attemptDate;

	private Integer noOfSkips;

	private Boolean isCompleted;

	private Timestamp createdDttm;

	private Timestamp lastUpdatedDttm;

	public ProfilingStatus() {
	}

	// Reads the source's fields directly, and value must not be null. The mutable Timestamp
	// objects are shared, so setTime on one copy shows through in the other.
	public ProfilingStatus(ProfilingStatus value) {
		this.userId = value.userId;
		this.pId = value.pId;
		this.attemptDate = value.attemptDate;
		this.noOfSkips = value.noOfSkips;
		this.isCompleted = value.isCompleted;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
	}

	public ProfilingStatus(Long userId, Long pId, Timestamp attemptDate, Integer noOfSkips, Boolean isCompleted,
			Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		this.userId = userId;
		this.pId = pId;
		this.attemptDate = attemptDate;
		this.noOfSkips = noOfSkips;
		this.isCompleted = isCompleted;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId() {
		return this.userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	// p_id, like user_id, is non-null both in its column definition and through @NotNull. Together
	// the two form the table's unique key, so changing either on an existing row can collide with
	// another row that has the same pair.
	@Override
	@Column(name = "p_id", nullable = false, precision = 64)
	@NotNull
	public Long getPId() {
		return this.pId;
	}

	@Override
	public void setPId(Long pId) {
		this.pId = pId;
	}

	@Override
	@Column(name = "attempt_date")
	public Timestamp getAttemptDate() {
		return this.attemptDate;
	}

	@Override
	public void setAttemptDate(Timestamp attemptDate) {
		this.attemptDate = attemptDate;
	}

	// noOfSkips is a nullable Integer, so arithmetic on it, such as adding one, needs a null check
	// first to avoid a NullPointerException from unboxing.
	@Override
	@Column(name = "no_of_skips", precision = 32)
	public Integer getNoOfSkips() {
		return this.noOfSkips;
	}

	@Override
	public void setNoOfSkips(Integer noOfSkips) {
		this.noOfSkips = noOfSkips;
	}

	@Override
	@Column(name = "is_completed")
	public Boolean getIsCompleted() {
		return this.isCompleted;
	}

	@Override
	public void setIsCompleted(Boolean isCompleted) {
		this.isCompleted = isCompleted;
	}

	@Override
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	public void from(IProfilingStatus from) {
		setUserId(from.getUserId());
		setPId(from.getPId());
		setAttemptDate(from.getAttemptDate());
		setNoOfSkips(from.getNoOfSkips());
		setIsCompleted(from.getIsCompleted());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IProfilingStatus> E into(E into) {
		into.from(this);
		return into;
	}
}
