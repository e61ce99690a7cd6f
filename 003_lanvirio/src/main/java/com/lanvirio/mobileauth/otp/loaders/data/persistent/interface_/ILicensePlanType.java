package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(schema = "public", name = "license_plan_type", uniqueConstraints = @UniqueConstraint(columnNames = "id", name = "pk_license_plan_type_id"))
public interface ILicensePlanType extends Serializable
{

    /**
     * Setter for <code>public.license_plan_type.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.license_plan_type.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.license_plan_type.license_type</code>.
     */
    public void setLicenseType(String value);

    /**
     * Getter for <code>public.license_plan_type.license_type</code>.
     */
    @Column(name = "license_type", nullable = false)
    @NotNull
    public String getLicenseType();

    /**
     * Setter for <code>public.license_plan_type.license_display_name</code>.
     */
    public void setLicenseDisplayName(String value);

    /**
     * Getter for <code>public.license_plan_type.license_display_name</code>.
     */
    @Column(name = "license_display_name", nullable = false)
    @NotNull
    public String getLicenseDisplayName();

    /**
     * Setter for <code>public.license_plan_type.user_license</code>.
     */
    public void setUserLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.user_license</code>.
     */
    @Column(name = "user_license", nullable = false)
    @NotNull
    public Boolean getUserLicense();

    /**
     * Setter for <code>public.license_plan_type.one_time_license</code>.
     */
    public void setOneTimeLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.one_time_license</code>.
     */
    @Column(name = "one_time_license", nullable = false)
    @NotNull
    public Boolean getOneTimeLicense();

    /**
     * Setter for <code>public.license_plan_type.sms_license</code>.
     */
    public void setSmsLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.sms_license</code>.
     */
    @Column(name = "sms_license", nullable = false)
    @NotNull
    public Boolean getSmsLicense();

    /**
     * Setter for <code>public.license_plan_type.email_license</code>.
     */
    public void setEmailLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.email_license</code>.
     */
    @Column(name = "email_license", nullable = false)
    @NotNull
    public Boolean getEmailLicense();

    /**
     * Setter for <code>public.license_plan_type.ivr_license</code>.
     */
    public void setIvrLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.ivr_license</code>.
     */
    @Column(name = "ivr_license", nullable = false)
    @NotNull
    public Boolean getIvrLicense();

    /**
     * Setter for <code>public.license_plan_type.transaction_license</code>.
     */
    public void setTransactionLicense(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.transaction_license</code>.
     */
    @Column(name = "transaction_license", nullable = false)
    @NotNull
    public Boolean getTransactionLicense();

    /**
     * Setter for <code>public.license_plan_type.subscription</code>.
     */
    public void setSubscription(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.subscription</code>.
     */
    @Column(name = "subscription", nullable = false)
    @NotNull
    public Boolean getSubscription();

    /**
     * Setter for <code>public.license_plan_type.subscription_type</code>.
     */
    public void setSubscriptionType(String value);

    /**
     * Getter for <code>public.license_plan_type.subscription_type</code>.
     */
    @Column(name = "subscription_type")
    public String getSubscriptionType();

    /**
     * Setter for <code>public.license_plan_type.license_plans</code>.
     */
    public void setLicensePlans(String value);

    /**
     * Getter for <code>public.license_plan_type.license_plans</code>.
     */
    @Column(name = "license_plans", nullable = false)
    @NotNull
    public String getLicensePlans();

    /**
     * Setter for <code>public.license_plan_type.download_available</code>.
     */
    public void setDownloadAvailable(Boolean value);

    /**
     * Getter for <code>public.license_plan_type.download_available</code>.
     */
    @Column(name = "download_available", nullable = false)
    public Boolean getDownloadAvailable();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ILicensePlanType
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePlanType from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ILicensePlanType
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePlanType> E into(E into);
}
