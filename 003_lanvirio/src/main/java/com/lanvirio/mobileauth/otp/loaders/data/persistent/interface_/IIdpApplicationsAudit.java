/*
 * Declares the persistence mapping for one row of public.idp_applications_audit as an interface of
 * paired setters and getters. Each column annotation sits on the getter, so a JPA provider reading
 * an implementing class uses property access and writes every value through the matching setter.
 * The columns record one application session: the customer and end user, the application, login
 * and logout timestamps and statuses, and session and correlation identifiers. The from and into
 * methods each take another instance of the same type, one as a source parameter and one as a
 * generic target that is returned.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This interface class literally represents a row in the idp_applications_audit table
 */

@Entity
@Table(name = "idp_applications_audit", schema = "public")
public interface IIdpApplicationsAudit extends Serializable {

	public void setId(Long val);

	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	public Long getId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCompanyName(String val);

	@Column(name = "company_name")
	public String getCompanyName();

	public void setEndUserId(Long val);

	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId();

	public void setEndUserEmail(String val);

	@Column(name = "end_user_email")
	public String getEndUserEmail();

	public void setAppId(Long val);

	@Column(name = "app_id", precision = 64)
	public Long getAppId();

	public void setApplicationName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	public void setIsSharedAccount(Boolean val);

	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount();

	public void setAppType(String val);

	@Column(name = "app_type")
	public String getAppType();

	public void setAppLoginDttm(Timestamp val);

	@Column(name = "app_login_dttm")
	public Timestamp getAppLoginDttm();

	public void setLoginStatus(String val);

	@Column(name = "login_status")
	public String getLoginStatus();

	public void setAdditionalInfo(String val);

	@Column(name = "additional_info")
	public String getAdditionalInfo();

	public void setLogoutStatus(String val);

	@Column(name = "logout_status")
	public String getLogoutStatus();

	public void setAppLogoutDttm(Timestamp val);

	@Column(name = "app_logout_dttm")
	public Timestamp getAppLogoutDttm();

	public void setSessionId(String val);

	@Column(name = "session_id")
	public String getSessionId();

	public void setImpersonatedBy(String val);

	@Column(name = "impersonated_by")
	public String getImpersonatedBy();

	public void setCorrelationId(UUID val);

	@Column(name = "correlation_id")
	public UUID getCorrelationId();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpApplicationsAudit from);

	/**
	 * The return type is the argument's own type E, so a caller that passes a concrete
	 * implementation gets that type back without a cast.
	 */
	public <E extends IIdpApplicationsAudit> E into(E into);
}
