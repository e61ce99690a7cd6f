/*
 * Represents one row of public.twofactor_autofill as a JPA entity: a numeric id, a user email, an
 * app name and the time an OTP was requested. The column mappings sit on the getters. from() and
 * into() copy all four properties between ITwofactorAutofill implementations, and into() hands the
 * work to the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITwofactorAutofill;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "twofactor_autofill", schema = "public")
public class TwofactorAutofill implements ITwofactorAutofill{

    private static final long    serialVersionUID                    = -1930377581L;
    private Long id;
    private String userEmail;
    private String appName;
    private Timestamp otpRequestDttm;

    public TwofactorAutofill() {}

    /**
     * This copy constructor accepts only the concrete class and reads the source's private fields
     * directly, whereas from() accepts any ITwofactorAutofill through its getters. The Timestamp
     * reference is shared with the source, not cloned.
     */
    public TwofactorAutofill(TwofactorAutofill value) {
        this.id = value.id;
        this.userEmail = value.userEmail;
        this.appName = value.appName;
        this.otpRequestDttm = value.otpRequestDttm;
    }

    public TwofactorAutofill(
        Long id,
        String userEmail,
        String appName,
        Timestamp otpRequestDttm
    ) {
        this.id = id;
        this.userEmail = userEmail;
        this.appName = appName;
        this.otpRequestDttm = otpRequestDttm;
    }

    /**
     * The column is declared non-null, and no generation strategy is declared, so nothing in this
     * class assigns the id. The caller has to set it.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "user_email")
    @Override
    public String getUserEmail() {
        return this.userEmail;
    }

    @Override
    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    @Column(name = "app_name")
    @Override
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * This column mapping, like those for user_email and app_name, gives no precision, length or
     * nullability, so those details are left to the provider's defaults.
     */
    @Column(name = "otp_request_dttm")
    @Override
    public Timestamp getOtpRequestDttm() {
        return this.otpRequestDttm;
    }

    @Override
    public void setOtpRequestDttm(Timestamp otpRequestDttm) {
        this.otpRequestDttm = otpRequestDttm;
    }

    /**
     * Prints the fields in declaration order, with null fields written as "null". With only the id
     * set to 3, the result is "TwofactorAutofill (3, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("TwofactorAutofill (");

        sb.append(id);
        sb.append(", ").append(userEmail);
        sb.append(", ").append(appName);
        sb.append(", ").append(otpRequestDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Replaces all four properties, nulls included. A null source throws NullPointerException on
     * the first getter call.
     */
    @Override
    public void from(ITwofactorAutofill from) {
        setId(from.getId());
        setUserEmail(from.getUserEmail());
        setAppName(from.getAppName());
        setOtpRequestDttm(from.getOtpRequestDttm());
    }

    /**
     * Returns the target it was given after that target's from() has copied this object into it.
     * This allows one-line conversion into another implementation.
     */
    @Override
    public <E extends ITwofactorAutofill> E into(E into) {
        into.from(this);
        return into;
    }
}
