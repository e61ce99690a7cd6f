/*
 * Maps one row of public.progressive_profiling, holding settings for one customer: a name and
 * heading, prompt and break limits, skippable, enabled and after-signup flags, an ordering number
 * and timestamps. id is the declared primary key with no generation strategy, so the caller
 * assigns it. customer_id is required both by @NotNull and by the column mapping.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "progressive_profiling", schema = "public")
public interface IProgressiveProfiling extends Serializable {

	public void setId(Long value);

	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getId();

	public void setName(String value);

	@Column(name = "name")
	public String getName();

	public void setCustomerId(Long value);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setMaxPrompt(Integer value);

	/**
	 * max_prompt, break_days and preference_no are nullable Integers. Any arithmetic on them, such
	 * as comparing a skip count against max_prompt, must deal with null before unboxing.
	 */
	@Column(name = "max_prompt",precision=32)
	public Integer getMaxPrompt();

	public void setIsSkippable(Boolean value);

	@Column(name = "is_skippable")
	public Boolean getIsSkippable();

	public void setBreakDays(Integer value);

	@Column(name = "break_days",precision=32)
	public Integer getBreakDays();

	public void setCreatedDttm(Timestamp value);

	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp value);

	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	/**
	 * is_enabled is a nullable Boolean. Boolean.TRUE.equals(getIsEnabled()) reads a null as false
	 * without throwing.
	 */
	public void setIsEnabled(Boolean value);

	@Column(name = "is_enabled")
	public Boolean getIsEnabled();

	public void setPreferenceNo(Integer value);

	@Column(name = "preference_no",precision=32)
	public Integer getPreferenceNo();

	public void setProfileHeading(String value);

	@Column(name = "profile_heading")
	public String getProfileHeading();

	public void setShowProfileAfterSignup(Boolean value);

	@Column(name = "show_profile_after_signup")
	public Boolean getShowProfileAfterSignup();

	public void from(IProgressiveProfiling from);

	public <E extends IProgressiveProfiling> E into(E into);
}
