/*
 * Holds one row of public.progressive_profiling as a mutable JPA entity with a set of profiling
 * settings tied to a customer id. The settings are a name, a heading, a prompt limit, a skippable
 * flag, break days, a preference number, an enabled flag, a show-after-signup flag and two
 * timestamps. @Id on getId selects property access, so the twelve getter and setter pairs marked
 * @Column define the stored columns. Two further fields, a ProfilingFormResponse list and a
 * hasClickOnSkip flag, get Lombok accessors. The copy constructor carries both, but this class's
 * from carries neither.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.dto.ProfilingFormResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProgressiveProfiling;

import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Entity
@Table(name = "progressive_profiling", schema = "public")
public class ProgressiveProfiling implements IProgressiveProfiling {

	private static final long serialVersionUID = -2110305469;

	private Long id;

	private String name;

	private Long customerId;

	private Integer maxPrompt;

	private Boolean isSkippable;

	private Integer breakDays;

	private Timestamp createdDttm;

	private Timestamp lastUpdatedDttm;

	private Boolean isEnabled;

	private Integer preferenceNo;

	private String  profileHeading;

	private Boolean showProfileAfterSignup;

	@Getter
	@Setter
	private List<ProfilingFormResponse> profilingFormResponseList;

	/**
	 * Lombok generates getHasClickOnSkip and setHasClickOnSkip. The value can be null, so a caller
	 * testing it as a boolean must guard against unboxing null.
	 */
	@Getter
	@Setter
	private Boolean  hasClickOnSkip;



	public ProgressiveProfiling() {
	}

	/**
	 * Copies all fourteen fields, both unmapped ones included, by reading the source's private
	 * fields, so only a concrete ProgressiveProfiling is accepted. The list and the Timestamp
	 * objects are shared by reference, so adding to the list through one instance shows in the
	 * other.
	 */
	public ProgressiveProfiling(ProgressiveProfiling value) {
		this.id = value.id;
		this.name = value.name;
		this.customerId = value.customerId;
		this.maxPrompt = value.maxPrompt;
		this.isSkippable = value.isSkippable;
		this.breakDays = value.breakDays;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
		this.isEnabled = value.isEnabled;
		this.preferenceNo = value.preferenceNo;
		this.profileHeading = value.profileHeading;
		this.showProfileAfterSignup = value.showProfileAfterSignup;
		this.profilingFormResponseList = value.profilingFormResponseList;
		this.hasClickOnSkip = value.hasClickOnSkip;
	}

	/**
	 * Takes every field except profilingFormResponseList, which stays null. There are thirteen
	 * arguments, with hasClickOnSkip last, so the argument order must match exactly.
	 */
	public ProgressiveProfiling(Long id, String name, Long customerId, Integer maxPrompt, Boolean isSkippable,
			Integer breakDays, Timestamp createdDttm, Timestamp lastUpdatedDttm, Boolean isEnabled, Integer preferenceNo,
			String  profileHeading, Boolean showProfileAfterSignup, Boolean hasClickOnSkip) {
		this.id = id;
		this.name = name;
		this.customerId = customerId;
		this.maxPrompt = maxPrompt;
		this.isSkippable = isSkippable;
		this.breakDays = breakDays;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.isEnabled = isEnabled;
		this.preferenceNo = preferenceNo;
		this.profileHeading = profileHeading;
		this.showProfileAfterSignup = showProfileAfterSignup;
		this.hasClickOnSkip = hasClickOnSkip;
	}

	/**
	 * Primary key, unique and non-null, with no generated value, so id must be assigned before the
	 * entity is persisted.
	 */
	@Override
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "name")
	public String getName() {
		return this.name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "max_prompt", precision = 32)
	public Integer getMaxPrompt() {
		return this.maxPrompt;
	}

	@Override
	public void setMaxPrompt(Integer maxPrompt) {
		this.maxPrompt = maxPrompt;
	}

	@Override
	@Column(name = "is_skippable")
	public Boolean getIsSkippable() {
		return this.isSkippable;
	}

	@Override
	public void setIsSkippable(Boolean isSkippable) {
		this.isSkippable = isSkippable;
	}

	@Override
	@Column(name = "break_days", precision = 32)
	public Integer getBreakDays() {
		return this.breakDays;
	}

	@Override
	public void setBreakDays(Integer breakDays) {
		this.breakDays = breakDays;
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
	@Column(name = "is_enabled")
	public Boolean getIsEnabled() {
		return this.isEnabled;
	}

	@Override
	public void setIsEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	@Override
	@Column(name = "preference_no", precision = 32)
	public Integer getPreferenceNo() {
		return this.preferenceNo;
	}

	@Override
	public void setPreferenceNo(Integer preferenceNo) {
		this.preferenceNo = preferenceNo;
	}

	@Override
	@Column(name = "profile_heading")
	public String getProfileHeading() {
		return this.profileHeading;
	}

	@Override
	public void setProfileHeading(String  profileHeading) {
		this.profileHeading = profileHeading;
	}

	@Override
	@Column(name = "show_profile_after_signup")
	public Boolean getShowProfileAfterSignup() {
		return this.showProfileAfterSignup;
	}

	@Override

	public void setShowProfileAfterSignup(Boolean showProfileAfterSignup) {
		this.showProfileAfterSignup = showProfileAfterSignup;
	}

	/**
	 * Copies the twelve column-mapped properties through their setters, nulls included.
	 * profilingFormResponseList and hasClickOnSkip on this object are left untouched, so a list
	 * set earlier is still there after from(source).
	 */
	@Override
	public void from(IProgressiveProfiling from) {
		setId(from.getId());
		setName(from.getName());
		setCustomerId(from.getCustomerId());
		setMaxPrompt(from.getMaxPrompt());
		setIsSkippable(from.getIsSkippable());
		setBreakDays(from.getBreakDays());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setIsEnabled(from.getIsEnabled());
		setPreferenceNo(from.getPreferenceNo());
		setProfileHeading(from.getProfileHeading());
		setShowProfileAfterSignup(from.getShowProfileAfterSignup());
	}

	/**
	 * Calls the target's from with this object and returns the target. When the target is a
	 * ProgressiveProfiling, only the twelve mapped properties arrive, and its list and
	 * hasClickOnSkip keep their old values.
	 */
	@Override
	public <E extends IProgressiveProfiling> E into(E into) {
		into.from(this);
		return into;
	}
}
