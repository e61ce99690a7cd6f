/*
 * Keeps, per row of public.profiling_status, one user_id and p_id pair together with attempt, skip
 * and completion state and creation and update timestamps.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint on user_id with p_id allows only one row per pair. A second insert for the
 * same pair fails, so an existing status has to be loaded and updated instead.
 */
@Entity
@Table(name = "profiling_status", schema = "public", uniqueConstraints = { @UniqueConstraint(columnNames = { "user_id", "p_id" }) })
public interface IProfilingStatus extends Serializable {

	public void setUserId(Long value);

	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId();

	public void setPId(Long value);

	@Column(name = "p_id", nullable = false, precision = 64)
	@NotNull
	public Long getPId();

	public void setAttemptDate(Timestamp value);

	@Column(name = "attempt_date")
	public Timestamp getAttemptDate();

	public void setNoOfSkips(Integer value);

	// no_of_skips is nullable, so a new row may read null rather than 0. Incrementing it as
	// getNoOfSkips() + 1 then throws NullPointerException on unboxing.
	@Column(name = "no_of_skips",precision=32)
	public Integer getNoOfSkips();

	public void setIsCompleted(Boolean value);

	@Column(name = "is_completed")
	public Boolean getIsCompleted();

	public void setCreatedDttm(Timestamp value);

	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp value);

	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void from(IProfilingStatus from);

	public <E extends IProfilingStatus> E into(E into);
}
