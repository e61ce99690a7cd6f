/*
 * Maps one row of public.idp_user_added_applications, an application recorded against an end user.
 * Besides the user and application keys, it holds the application name, logo path, the
 * is_pwd_less_app flag, the owning customer, and created and last-updated timestamps. Column
 * annotations are on the getters, so the provider uses property access through the setters. The
 * from and into methods take another instance of this type, either as a source or as a returned
 * generic target.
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
 * This interface class literally represents a row in the
 * idp_user_added_applications table
 */

@Entity
@Table(name = "idp_user_added_applications", schema = "public", uniqueConstraints = @UniqueConstraint(name = "idp_user_added_applications_pkey", columnNames = {
		"app_id", "end_user_id" }))
public interface IIdpUserAddedApplications extends Serializable {

	public void setAppId(Long val);

	// app_id and end_user_id are both required and together form the table's unique pair. One end
	// user can therefore hold a given application only once, and a second insert of the same pair
	// fails.
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setApplicationName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	public void setIsPwdLessApp(Boolean val);

	@Column(name = "is_pwd_less_app")
	public Boolean getIsPwdLessApp();

	public void setEndUserId(Long val);

	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	public Long getEndUserId();

	public void setEndUserPrimaryEmail(String val);

	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail();

	public void setCreatedDttm(Timestamp val);

	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp val);

	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm();

	public void setId(Long val);

	// id is declared not nullable but has neither @NotNull nor a generation strategy, so the
	// caller must supply it before insert.
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setLogoPath(String val);

	@Column(name = "logo_path")
	public String getLogoPath();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpUserAddedApplications from);

	public <E extends IIdpUserAddedApplications> E into(E into);
}
