/*
 * Maps one row of public.captcha_login_settings to an updatable jOOQ record with JPA and Bean
 * Validation annotations, and implements ICaptchaLoginSettings. The eight columns sit in
 * positional slots 0 to 7: id, customer_id, captcha_type, login_flow, user_registration_flow,
 * forgot_password_flow, created_at and updated_at. Every Record8 accessor, value setter,
 * constructor and copy method reads or writes through the typed getters and setters for those
 * slots. key() returns the primary-key part of the record as a one-column record. from and into
 * copy all eight columns to and from other ICaptchaLoginSettings implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICaptchaLoginSettings;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCaptchaLoginSettings;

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

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint on customer_id allows at most one settings row per customer in the schema.
 * These annotations only describe the table; the setters below check none of them.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
@Entity
@Table(name = "captcha_login_settings", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "captcha_login_settings_customer_id_key", columnNames = {"customer_id"})
})
public class JooqCaptchaLoginSettingsRecord extends UpdatableRecordImpl<JooqCaptchaLoginSettingsRecord> implements Record8<Long, Long, String, Boolean, Boolean, Boolean, LocalDateTime, LocalDateTime>, ICaptchaLoginSettings {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // Marked as the JPA identifier with IDENTITY generation, meaning the database column produces
    // the value on insert.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // @NotNull and nullable = false are declarative, so setCustomerId(null) is accepted by the
    // setter and enforcement is left to validation or the database.
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setCaptchaType(String value) {
        set(2, value);
    }

    // @Size(max = 50) matches the column length. A longer string is stored in the record
    // unchanged, because nothing in the setter checks or truncates it.
    @Override
    @Column(name = "captcha_type", nullable = false, length = 50)
    @Size(max = 50)
    public String getCaptchaType() {
        return (String) get(2);
    }

    @Override
    public void setLoginFlow(Boolean value) {
        set(3, value);
    }

    // The three flow flags are boxed Booleans, so a record can hold null even though the columns
    // are declared non-null. In this record, null is distinct from false.
    @Override
    @Column(name = "login_flow", nullable = false)
    public Boolean getLoginFlow() {
        return (Boolean) get(3);
    }

    @Override
    public void setUserRegistrationFlow(Boolean value) {
        set(4, value);
    }

    @Override
    @Column(name = "user_registration_flow", nullable = false)
    public Boolean getUserRegistrationFlow() {
        return (Boolean) get(4);
    }

    @Override
    public void setForgotPasswordFlow(Boolean value) {
        set(5, value);
    }

    @Override
    @Column(name = "forgot_password_flow", nullable = false)
    public Boolean getForgotPasswordFlow() {
        return (Boolean) get(5);
    }

    @Override
    public void setCreatedAt(LocalDateTime value) {
        set(6, value);
    }

    // created_at and updated_at are nullable with six fractional-second digits. Nothing in this
    // record fills or updates them, so callers have to set them.
    @Override
    @Column(name = "created_at", precision = 6)
    public LocalDateTime getCreatedAt() {
        return (LocalDateTime) get(6);
    }

    @Override
    public void setUpdatedAt(LocalDateTime value) {
        set(7, value);
    }

    @Override
    @Column(name = "updated_at", precision = 6)
    public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the superclass key to a one-column Long record, which is why the
        // class suppresses unchecked and rawtypes warnings.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, Boolean, Boolean, Boolean, LocalDateTime, LocalDateTime> fieldsRow() {
        // The raw casts narrow the superclass row to the eight typed columns and rely on the table
        // declaring exactly these fields in slot order.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, String, Boolean, Boolean, Boolean, LocalDateTime, LocalDateTime> valuesRow() {
        return (Row8) super.valuesRow();
    }

    // field1 to field8 return the static column definitions in the same order as slots 0 to 7.
    public Field<Long> field1() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.ID;
    }

    public Field<Long> field2() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CAPTCHA_TYPE;
    }

    public Field<Boolean> field4() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.LOGIN_FLOW;
    }

    public Field<Boolean> field5() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.USER_REGISTRATION_FLOW;
    }

    public Field<Boolean> field6() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.FORGOT_PASSWORD_FLOW;
    }

    public Field<LocalDateTime> field7() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.CREATED_AT;
    }

    public Field<LocalDateTime> field8() {
        return JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS.UPDATED_AT;
    }

    // componentN and valueN both call the getter for slot N-1. For a record built with (1L, 42L,
    // "image", true, false, true, null, null), component2() and value2() both return 42L and
    // value5() returns false.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getCaptchaType();
    }

    @Override
    public Boolean component4() {
        return getLoginFlow();
    }

    @Override
    public Boolean component5() {
        return getUserRegistrationFlow();
    }

    @Override
    public Boolean component6() {
        return getForgotPasswordFlow();
    }

    @Override
    public LocalDateTime component7() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime component8() {
        return getUpdatedAt();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public String value3() {
        return getCaptchaType();
    }

    @Override
    public Boolean value4() {
        return getLoginFlow();
    }

    @Override
    public Boolean value5() {
        return getUserRegistrationFlow();
    }

    @Override
    public Boolean value6() {
        return getForgotPasswordFlow();
    }

    @Override
    public LocalDateTime value7() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime value8() {
        return getUpdatedAt();
    }

    // Each valueN(v) setter writes slot N-1 and returns this record for chaining.
    @Override
    public JooqCaptchaLoginSettingsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value3(String value) {
        setCaptchaType(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value4(Boolean value) {
        setLoginFlow(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value5(Boolean value) {
        setUserRegistrationFlow(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value6(Boolean value) {
        setForgotPasswordFlow(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value7(LocalDateTime value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord value8(LocalDateTime value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqCaptchaLoginSettingsRecord values(Long value1, Long value2, String value3, Boolean value4, Boolean value5, Boolean value6, LocalDateTime value7, LocalDateTime value8) {
        // Sets all eight slots in column order, nulls included, so every column is overwritten and
        // not only the ones given non-null arguments.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // ICaptchaLoginSettings
    // -------------------------------------------------------------------------

    @Override
    public void from(ICaptchaLoginSettings from) {
        // Copies all eight columns, id included, so this record takes on the source's id; a null
        // source throws NullPointerException at the first getter.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCaptchaType(from.getCaptchaType());
        setLoginFlow(from.getLoginFlow());
        setUserRegistrationFlow(from.getUserRegistrationFlow());
        setForgotPasswordFlow(from.getForgotPasswordFlow());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
    }

    @Override
    public <E extends ICaptchaLoginSettings> E into(E into) {
        // The target copies from this record through its own from method and is then returned to
        // the caller.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCaptchaLoginSettingsRecord
     */
    public JooqCaptchaLoginSettingsRecord() {
        // Detached record bound to the captcha_login_settings table definition, with every slot
        // still null.
        super(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS);
    }

    /**
     * Create a detached, initialised JooqCaptchaLoginSettingsRecord
     */
    public JooqCaptchaLoginSettingsRecord(Long id, Long customerId, String captchaType, Boolean loginFlow, Boolean userRegistrationFlow, Boolean forgotPasswordFlow, LocalDateTime createdAt, LocalDateTime updatedAt) {
        super(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS);

        setId(id);
        setCustomerId(customerId);
        setCaptchaType(captchaType);
        setLoginFlow(loginFlow);
        setUserRegistrationFlow(userRegistrationFlow);
        setForgotPasswordFlow(forgotPasswordFlow);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
    }

    /**
     * Create a detached, initialised JooqCaptchaLoginSettingsRecord
     */
    public JooqCaptchaLoginSettingsRecord(CaptchaLoginSettings value) {
        super(JooqCaptchaLoginSettings.CAPTCHA_LOGIN_SETTINGS);

        // A null argument leaves the record with every slot null, as if the no-argument
        // constructor had built it, instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setCaptchaType(value.getCaptchaType());
            setLoginFlow(value.getLoginFlow());
            setUserRegistrationFlow(value.getUserRegistrationFlow());
            setForgotPasswordFlow(value.getForgotPasswordFlow());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
        }
    }
}
