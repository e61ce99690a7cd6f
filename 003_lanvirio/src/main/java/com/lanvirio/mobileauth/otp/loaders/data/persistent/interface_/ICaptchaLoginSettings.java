/*
 * Describes rows of public.captcha_login_settings. Each row holds a customer's captcha type and
 * three Boolean switches, for the login, user-registration and forgot-password flows, plus created
 * and updated times. The unique customer_id constraint refuses a second settings row for the same
 * customer. Setter and getter pairs expose the columns, and from and into are declared for
 * exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "captcha_login_settings",
        schema = "public",
        uniqueConstraints =
            @UniqueConstraint(
                name = "captcha_login_settings_customer_id_key",
                columnNames = { "customer_id" }
            )
)
public interface ICaptchaLoginSettings extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setCaptchaType(String CaptchaType);
	// Validation checks only the 50-character limit, so a null passes validation and is then
	// refused by the NOT NULL column.
	@Size(max = 50)
    @Column(name = "captcha_type", nullable = false, length = 50)
	public String getCaptchaType();

	public void setLoginFlow(Boolean LoginFlow);
	// A boxed Boolean on a NOT NULL column, so each of the three flags must be set to true or
	// false before insert.
	@Column(name = "login_flow", nullable = false)
	public Boolean getLoginFlow();

	public void setUserRegistrationFlow(Boolean UserRegistrationFlow);
	@Column(name = "user_registration_flow", nullable = false)
	public Boolean getUserRegistrationFlow();

	public void setForgotPasswordFlow(Boolean ForgotPasswordFlow);
	@Column(name = "forgot_password_flow", nullable = false)
	public Boolean getForgotPasswordFlow();

	public void setCreatedAt(LocalDateTime CreatedAt);
	// created_at and updated_at are named differently from the *_dttm columns elsewhere.
	@Column(name = "created_at", precision = 6)
	public LocalDateTime getCreatedAt();

	public void setUpdatedAt(LocalDateTime UpdatedAt);
	@Column(name = "updated_at", precision = 6)
	public LocalDateTime getUpdatedAt();

	public void from(ICaptchaLoginSettings from);
	public <E extends ICaptchaLoginSettings> E into(E into);
}
