/*
 * Holds one row of public.idp_user_added_applications as a mutable JPA entity that pairs an
 * application with an end user, along with the application's name, logo path, a password-less flag
 * and timestamps. Instances come from the no-argument constructor, the all-fields constructor, or
 * the copy constructor over any IIdpUserAddedApplications. The from and into methods move all ten
 * values between implementations of that interface. Column mappings and validation sit on the
 * getters, and the table mapping declares each (app_id, end_user_id) pair unique.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserAddedApplications;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint covers app_id plus end_user_id, so where the schema follows this mapping,
 * an application can be added only once per end user; a second insert of the same pair fails.
 */
@Entity
@Table(
    name = "idp_user_added_applications",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "idp_user_added_applications_pkey", 
            columnNames = { "app_id", "end_user_id" }
        )
    }
)
public class IdpUserAddedApplications implements IIdpUserAddedApplications {
	private static final long serialVersionUID = 1L;
	private Long appId;
	private Long customerId;
	private String applicationName;
	private Boolean isPwdLessApp;
	private Long endUserId;
	private String endUserPrimaryEmail;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private Long id;
	private String logoPath;

	public IdpUserAddedApplications() {
	}

	// Copies every field from value through its getters; value must not be null, or the first
	// getter call throws NullPointerException.
	public IdpUserAddedApplications(IIdpUserAddedApplications value) {
		this.appId = value.getAppId();
		this.customerId = value.getCustomerId();
		this.applicationName = value.getApplicationName();
		this.isPwdLessApp = value.getIsPwdLessApp();
		this.endUserId = value.getEndUserId();
		this.endUserPrimaryEmail = value.getEndUserPrimaryEmail();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.id = value.getId();
		this.logoPath = value.getLogoPath();
	}

	// Assigns the arguments as given with no checks, so a null appId or endUserId only surfaces
	// when bean validation runs against the getters' @NotNull.
	public IdpUserAddedApplications(
		Long appId,
		Long customerId,
		String applicationName,
		Boolean isPwdLessApp,
		Long endUserId,
		String endUserPrimaryEmail,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm,
		Long id,
		String logoPath
	) {
		this.appId = appId;
		this.customerId = customerId;
		this.applicationName = applicationName;
		this.isPwdLessApp = isPwdLessApp;
		this.endUserId = endUserId;
		this.endUserPrimaryEmail = endUserPrimaryEmail;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.id = id;
		this.logoPath = logoPath;
	}

	// @NotNull with nullable = false makes appId required: validation rejects a null value, and a
	// generated schema declares the column NOT NULL.
	@Override
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId() {
		return this.appId;
	}

	@Override
	public void setAppId(Long appId) {
		this.appId = appId;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Override
	@Column(name = "is_pwd_less_app")
	public Boolean getIsPwdLessApp() {
		return this.isPwdLessApp;
	}

	@Override
	public void setIsPwdLessApp(Boolean isPwdLessApp) {
		this.isPwdLessApp = isPwdLessApp;
	}

	// endUserId is the second half of the unique pair with appId and is required in the same way.
	@Override
	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Override
	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail() {
		return this.endUserPrimaryEmail;
	}

	@Override
	public void setEndUserPrimaryEmail(String endUserPrimaryEmail) {
		this.endUserPrimaryEmail = endUserPrimaryEmail;
	}

	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	// id is declared non-nullable, but nothing in this class generates it, so callers must set it
	// before persisting.
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "logo_path")
	public String getLogoPath() {
		return this.logoPath;
	}

	@Override
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	// Lists all ten values in constructor order, separated by commas, and a null field prints as
	// null; for example, an entity with only appId 7 and endUserId 3 set renders as
	// IdpUserAddedApplications (7, null, null, null, 3, null, null, null, null, null).
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("IdpUserAddedApplications (");

		sb.append(appId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(applicationName);
		sb.append(", ").append(isPwdLessApp);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(endUserPrimaryEmail);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(id);
		sb.append(", ").append(logoPath);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites every field of this object with from's values, id and timestamps included, so a
	// null in from clears the existing value here.
	@Override
	public void from(IIdpUserAddedApplications from) {
		setAppId(from.getAppId());
		setCustomerId(from.getCustomerId());
		setApplicationName(from.getApplicationName());
		setIsPwdLessApp(from.getIsPwdLessApp());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setId(from.getId());
		setLogoPath(from.getLogoPath());
	}

	// Pushes this object's values into the target by calling the target's from, then returns that
	// same target, so passing new IdpUserAddedApplications() yields a field-for-field copy.
	@Override
	public <E extends IIdpUserAddedApplications> E into(E into) {
		into.from(this);
		return into;
	}
}
