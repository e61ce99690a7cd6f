/*
 * Describes rows of public.backup_code: a code string held for a customer. Each row also has an
 * expired flag, a hostname, a delay_host_check timestamp, a code type, a version string, and
 * creation and update timestamps. Only customer_id is required, and the database generates id.
 * Every other column may be null. Setter and getter pairs expose the columns, and from and into
 * are declared for exchanging values between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "backup_code",
        schema = "public"
)
public interface IBackupCode extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setCode(String Code);
	/**
	 * Validation and the column share the 255 limit, so a 256-character code fails validation
	 * before it reaches the column.
	 */
	@Size(max = 255)
    @Column(name = "code", length = 255)
	public String getCode();

	public void setExpired(Boolean Expired);
	/**
	 * A boxed Boolean, so a row can hold true, false or null.
	 */
	@Column(name = "expired")
	public Boolean getExpired();

	public void setCreatedDttm(Timestamp CreatedDttm);
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp LastUpdatedDttm);
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void setHostname(String Hostname);
	@Column(name = "hostname")
	public String getHostname();

	public void setDelayHostCheck(Timestamp DelayHostCheck);
	@Column(name = "delay_host_check")
	public Timestamp getDelayHostCheck();

	public void setCodeType(String CodeType);
	@Column(name = "code_type")
	public String getCodeType();

	public void setVersion(String Version);
	@Column(name = "version")
	public String getVersion();

	public void from(IBackupCode from);
	public <E extends IBackupCode> E into(E into);
}
