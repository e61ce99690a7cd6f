package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps the public.twofactor_autofill table. id is declared non-null at the column level, and
 * nothing here generates it, so the caller supplies it. user_email, app_name and otp_request_dttm
 * may all be null. Nothing in this mapping keeps user_email and app_name unique as a pair.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "twofactor_autofill", schema = "public")
public interface ITwofactorAutofill extends Serializable {

    /**
     * Setter for <code>public.twofactor_autofill.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.twofactor_autofill.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.twofactor_autofill.user_email</code>.
     */
    public void setUserEmail(String value);

    /**
     * Getter for
     * <code>public.twofactor_autofill.user_email</code>.
     */
    @Column(name = "user_email")
    public String getUserEmail();

    /**
     * Setter for <code>public.twofactor_autofill.app_name</code>.
     */
    public void setAppName(String value);

    /**
     * Getter for <code>public.twofactor_autofill.app_name</code>.
     */
    @Column(name = "app_name")
    public String getAppName();

    /**
     * Setter for
     * <code>public.twofactor_autofill.otp_request_dttm</code>.
     */
    public void setOtpRequestDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.twofactor_autofill.otp_request_dttm</code>.
     */
    @Column(name = "otp_request_dttm")
    public Timestamp getOtpRequestDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface ITwofactorAutofill
     */
    public void from(ITwofactorAutofill from);

    /**
     * Copy data into another Record/POJO implementing the common interface ITwofactorAutofill
     */
    public <E extends ITwofactorAutofill> E into(E into);
}
