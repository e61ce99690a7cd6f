/*
 * Maps one row of public.plugin_version_history, with a required id and a required
 * license_plan_name. No unique constraint is declared, so several rows can share one plan name. A
 * caller looking for one version must narrow further, for example by version_number or
 * release_date.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_version_history", schema = "public")
public interface IPluginVersionHistory extends Serializable {

	public void setId(Long value);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setLicensePlanName(String value);

	@Column(name = "license_plan_name", nullable = false)
	@NotNull
	public String getLicensePlanName();

	public void setVersionNumber(String value);

	@Column(name = "version_number")
	public String getVersionNumber();

	public void setChangelog(String value);

	@Column(name = "changelog")
	public String getChangelog();

	public void setReleaseDate(Timestamp value);

	@Column(name = "release_date", precision = 6)
	public Timestamp getReleaseDate();

	public void setDownloadLink(String value);

	@Column(name = "download_link")
	public String getDownloadLink();

	public void setIsMultisitePlan(Boolean value);

	/**
	 * is_multisite_plan is a nullable Boolean, so it has three states, true, false and null, and
	 * must not be unboxed without a null check.
	 */
	@Column(name = "is_multisite_plan")
	public Boolean getIsMultisitePlan();

	public void setOtherNotes(String value);

	@Column(name = "other_notes")
	public String getOtherNotes();

	public void from(IPluginVersionHistory from);

	public <E extends IPluginVersionHistory> E into(E into);
}
