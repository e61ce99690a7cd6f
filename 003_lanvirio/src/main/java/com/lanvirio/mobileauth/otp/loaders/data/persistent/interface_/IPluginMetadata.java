/*
 * Describes one row of public.plugin_metadata through paired getters and setters, with the JPA
 * column mapping on each getter. Only id and license_plan_name are declared non-null; every other
 * column, from version strings to links and free text, is optional and may read back as null.
 * Version values such as new_version and cms_min_version are plain strings, so String.compareTo
 * sorts them as text: "10.0" comes before "9.0".
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "plugin_metadata", schema = "public")
public interface IPluginMetadata extends Serializable {

	public void setId(Long value);

	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setLicenseType(String value);

	@Column(name = "license_type")
	public String getLicenseType();

	public void setLicensePlanName(String value);

	@Column(name = "license_plan_name", nullable = false)
	@NotNull
	public String getLicensePlanName();

	public void setSlug(String value);

	@Column(name = "slug")
	public String getSlug();

	public void setPluginName(String value);

	@Column(name = "plugin_name")
	public String getPluginName();

	public void setDownloadLink(String value);

	@Column(name = "download_link")
	public String getDownloadLink();

	public void setNewVersion(String value);

	@Column(name = "new_version")
	public String getNewVersion();

	public void setLastUpdated(Timestamp value);

	/**
	 * last_updated is a java.sql.Timestamp, which holds nanoseconds in Java. precision = 6 is the
	 * fractional width the mapping declares for the column, so finer digits may not survive a
	 * round trip.
	 */
	@Column(name = "last_updated", precision = 6)
	public Timestamp getLastUpdated();

	public void setCmsCompatibilityVersion(String value);

	@Column(name = "cms_compatibility_version")
	public String getCmsCompatibilityVersion();

	public void setCmsMinVersion(String value);

	@Column(name = "cms_min_version")
	public String getCmsMinVersion();

	public void setPhpMinVersion(String value);

	@Column(name = "php_min_version")
	public String getPhpMinVersion();

	public void setCmsPluginUrl(String value);

	@Column(name = "cms_plugin_url")
	public String getCmsPluginUrl();

	public void setPluginAuthor(String value);

	@Column(name = "plugin_author")
	public String getPluginAuthor();

	public void setPluginAuthorProfile(String value);

	@Column(name = "plugin_author_profile")
	public String getPluginAuthorProfile();

	public void setBanner(String value);

	@Column(name = "banner")
	public String getBanner();

	public void setIcon(String value);

	@Column(name = "icon")
	public String getIcon();

	public void setChangelog(String value);

	@Column(name = "changelog")
	public String getChangelog();

	public void setLicenseInformation(String value);

	@Column(name = "license_information")
	public String getLicenseInformation();

	public void setHomepage(String value);

	@Column(name = "homepage")
	public String getHomepage();

	public void setDescription(String value);

	@Column(name = "description")
	public String getDescription();

	public void from(IPluginMetadata from);

	public <E extends IPluginMetadata> E into(E into);
}
