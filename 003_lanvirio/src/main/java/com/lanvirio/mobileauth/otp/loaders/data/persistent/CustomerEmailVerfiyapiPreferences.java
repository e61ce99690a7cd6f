/*
 * Holds one customer's email-verification API URL, with a creation and a last-update timestamp, as
 * a JPA entity mapped to public.customer_email_verfiyapi_preferences. Column mapping is declared
 * on the getters, not on the fields. Instances are filled by the constructors or by from(), which
 * copies every property from any ICustomerEmailVerfiyapiPreferences, and into() runs that same
 * copy with this object as the source.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerEmailVerfiyapiPreferences;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "customer_email_verfiyapi_preferences", schema = "public")
public class CustomerEmailVerfiyapiPreferences implements ICustomerEmailVerfiyapiPreferences {

    private static final long serialVersionUID = 1L;

    private Long      customerId;
    private String    emailVerificationApiUrl;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;

    public CustomerEmailVerfiyapiPreferences() {}

    /**
     * Copies all four properties through the source's getters, and a null argument throws
     * NullPointerException on the first call. The references those getters return are stored as
     * they are, and no Timestamp is cloned here.
     */
    public CustomerEmailVerfiyapiPreferences(ICustomerEmailVerfiyapiPreferences value) {
        this.customerId = value.getCustomerId();
        this.emailVerificationApiUrl = value.getEmailVerificationApiUrl();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    public CustomerEmailVerfiyapiPreferences(
        Long      customerId,
        String    emailVerificationApiUrl,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm
    ) {
        this.customerId = customerId;
        this.emailVerificationApiUrl = emailVerificationApiUrl;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "email_verification_api_url")
    public String getEmailVerificationApiUrl() {
        return this.emailVerificationApiUrl;
    }

    @Override
    public void setEmailVerificationApiUrl(String emailVerificationApiUrl) {
        this.emailVerificationApiUrl = emailVerificationApiUrl;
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

    /**
     * An instance with only customerId 7 set prints as "CustomerEmailVerfiyapiPreferences (7,
     * null, null, null)", because StringBuilder.append writes a null reference as the text null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerEmailVerfiyapiPreferences (");

        sb.append(customerId);
        sb.append(", ").append(emailVerificationApiUrl);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all four properties through the setters, nulls included, so it fully replaces
     * this object's state rather than merging into it.
     */
    @Override
    public void from(ICustomerEmailVerfiyapiPreferences from) {
        setCustomerId(from.getCustomerId());
        setEmailVerificationApiUrl(from.getEmailVerificationApiUrl());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * Fills the target from this object and returns that same target instance, so a caller can
     * write copy = source.into(new CustomerEmailVerfiyapiPreferences()).
     */
    @Override
    public <E extends ICustomerEmailVerfiyapiPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
