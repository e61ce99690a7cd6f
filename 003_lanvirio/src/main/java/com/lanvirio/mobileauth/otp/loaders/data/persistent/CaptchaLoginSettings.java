/*
 * Maps one row of the captcha_login_settings table: a customer's captcha type, on/off flags for
 * the login, user registration and forgot-password flows, and creation and update times. The
 * mapping annotations sit on the getters, and because @Id is placed there, JPA reads and writes
 * state through these getters and setters rather than the fields. Data moves between
 * ICaptchaLoginSettings implementations in three ways: the copy constructor assigns fields
 * directly, from() copies through setters, and into() hands this object to the target's from() and
 * returns the target. The unique constraint on customer_id allows at most one row per customer.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICaptchaLoginSettings;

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

/**
 * The database enforces the named unique constraint, so inserting a second row with an existing
 * customer_id fails when the insert reaches the database, not in this class.
 */
@Entity
@Table(
    name = "captcha_login_settings",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "captcha_login_settings_customer_id_key", columnNames = {
        "customer_id"
    })
)
public class CaptchaLoginSettings implements ICaptchaLoginSettings {

    private static final long serialVersionUID = 1L;

    // Stays null until the row is inserted, because the IDENTITY strategy on getId leaves the
    // value to the database.
    private Long     id;
    private Long     customerId;
    private String   captchaType;
    // Boolean wrappers, so each flag can hold true, false or null in memory, while its column
    // requires a value when the row is written.
    private Boolean  loginFlow;
    private Boolean  userRegistrationFlow;
    private Boolean  forgotPasswordFlow;
    private LocalDateTime createdAt;
    private LocalDateTime updatedAt;

    public CaptchaLoginSettings() {}

    // Copies every field straight from the source, id and timestamps included, so the new object
    // describes the same row. A null argument throws NullPointerException at the first getter
    // call.
    public CaptchaLoginSettings(ICaptchaLoginSettings value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.captchaType = value.getCaptchaType();
        this.loginFlow = value.getLoginFlow();
        this.userRegistrationFlow = value.getUserRegistrationFlow();
        this.forgotPasswordFlow = value.getForgotPasswordFlow();
        this.createdAt = value.getCreatedAt();
        this.updatedAt = value.getUpdatedAt();
    }

    // Parameters follow the order toString prints, with id first and updatedAt last.
    public CaptchaLoginSettings(
        Long id,
        Long customerId,
        String captchaType,
        Boolean loginFlow,
        Boolean userRegistrationFlow,
        Boolean forgotPasswordFlow,
        LocalDateTime createdAt,
        LocalDateTime updatedAt
    ) {
        this.id = id;
        this.customerId = customerId;
        this.captchaType = captchaType;
        this.loginFlow = loginFlow;
        this.userRegistrationFlow = userRegistrationFlow;
        this.forgotPasswordFlow = forgotPasswordFlow;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
    }

    // With IDENTITY the database generates the id during the insert, and under property access JPA
    // writes it back through setId.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Bean Validation checks @NotNull when validation runs. nullable=false only shapes the
    // generated column definition.
    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Limits the value to 50 characters to match the column length. @Size accepts null, so a
    // missing value is left to the column's not-null rule.
    @Size(max = 50)
    @Column(name = "captcha_type", nullable = false, length = 50)
    @Override
    public String getCaptchaType() {
        return this.captchaType;
    }

    @Override
    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    @Column(name = "login_flow", nullable = false)
    @Override
    public Boolean getLoginFlow() {
        return this.loginFlow;
    }

    @Override
    public void setLoginFlow(Boolean loginFlow) {
        this.loginFlow = loginFlow;
    }

    @Column(name = "user_registration_flow", nullable = false)
    @Override
    public Boolean getUserRegistrationFlow() {
        return this.userRegistrationFlow;
    }

    @Override
    public void setUserRegistrationFlow(Boolean userRegistrationFlow) {
        this.userRegistrationFlow = userRegistrationFlow;
    }

    @Column(name = "forgot_password_flow", nullable = false)
    @Override
    public Boolean getForgotPasswordFlow() {
        return this.forgotPasswordFlow;
    }

    @Override
    public void setForgotPasswordFlow(Boolean forgotPasswordFlow) {
        this.forgotPasswordFlow = forgotPasswordFlow;
    }

    // Nothing in this class sets either timestamp, so their values come from callers or from the
    // row as loaded.
    @Column(name = "created_at", precision = 6)
    @Override
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    @Column(name = "updated_at", precision = 6)
    @Override
    public LocalDateTime getUpdatedAt() {
        return this.updatedAt;
    }

    @Override
    public void setUpdatedAt(LocalDateTime updatedAt) {
        this.updatedAt = updatedAt;
    }

    // Lists every field in constructor order for logging. Null fields print as the text null.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CaptchaLoginSettings (");
        sb.append(this.id);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.captchaType);
        sb.append(", ").append(this.loginFlow);
        sb.append(", ").append(this.userRegistrationFlow);
        sb.append(", ").append(this.forgotPasswordFlow);
        sb.append(", ").append(this.createdAt);
        sb.append(", ").append(this.updatedAt);
        sb.append(")");
        return sb.toString();
    }

    // Overwrites all eight fields through the setters, id included, so the target takes on the
    // source's identifier as well as its settings.
    @Override
    public void from(ICaptchaLoginSettings from) {
        this.setId(from.getId());
        this.setCustomerId(from.getCustomerId());
        this.setCaptchaType(from.getCaptchaType());
        this.setLoginFlow(from.getLoginFlow());
        this.setUserRegistrationFlow(from.getUserRegistrationFlow());
        this.setForgotPasswordFlow(from.getForgotPasswordFlow());
        this.setCreatedAt(from.getCreatedAt());
        this.setUpdatedAt(from.getUpdatedAt());
    }

    // Works in the opposite direction to from(): the target pulls this object's values. Because
    // the target is returned, settings.into(new CaptchaLoginSettings()) yields the filled copy in
    // one expression.
    @Override
    public <E extends ICaptchaLoginSettings> E into(E into) {
        into.from(this);
        return into;
    }
}
