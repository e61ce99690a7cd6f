package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(schema = "public", name = "license_generation_request")
public interface ILicenseGenerationRequest extends Serializable
{

    /**
     * Setter for <code>public.license_generation_request.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.license_generation_request.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.license_generation_request.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.license_generation_request.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.license_generation_request.username</code>.
     */
    public void setUsername(String value);

    /**
     * Getter for <code>public.license_generation_request.username</code>.
     */
    @Column(name = "username")
    public String getUsername();

    /**
     * Setter for <code>public.license_generation_request.payment_plan</code>.
     */
    public void setPaymentPlan(String value);

    /**
     * Getter for <code>public.license_generation_request.payment_plan</code>.
     */
    @Column(name = "payment_plan")
    public String getPaymentPlan();

    /**
     * Setter for <code>public.license_generation_request.amount</code>.
     */
    public void setAmount(BigDecimal value);

    /**
     * Getter for <code>public.license_generation_request.amount</code>.
     */
    @Column(name = "amount")
    public BigDecimal getAmount();

    /**
     * Setter for <code>public.license_generation_request.instances</code>.
     */
    public void setInstances(String value);

    /**
     * Getter for <code>public.license_generation_request.instances</code>.
     */
    @Column(name = "instances")
    public String getInstances();

    /**
     * Setter for <code>public.license_generation_request.is_multisite_plugin_requested</code>.
     */
    public void setIsMultisitePluginRequested(Boolean value);

    /**
     * Getter for <code>public.license_generation_request.is_multisite_plugin_requested</code>.
     */
    @Column(name = "is_multisite_plugin_requested")
    public Boolean getIsMultisitePluginRequested();

    /**
     * Setter for <code>public.license_generation_request.subsites</code>.
     */
    public void setSubsites(String value);

    /**
     * Getter for <code>public.license_generation_request.subsites</code>.
     */
    @Column(name = "subsites")
    public String getSubsites();

    /**
     * Setter for <code>public.license_generation_request.no_of_users</code>.
     */
    public void setNoOfUsers(Long value);

    /**
     * Getter for <code>public.license_generation_request.no_of_users</code>.
     */
    @Column(name = "no_of_users", precision = 64)
    public Long getNoOfUsers();

    /**
     * Setter for <code>public.license_generation_request.invoice_request_dttm</code>.
     */
    public void setInvoiceRequestDttm(Timestamp value);

    /**
     * Getter for <code>public.license_generation_request.invoice_request_dttm</code>.
     */
    @Column(name = "invoice_request_dttm", precision = 6)
    public Timestamp getInvoiceRequestDttm();

    /**
     * Setter for <code>public.license_generation_request.is_request_expired</code>.
     */
    public void setIsRequestExpired(Boolean value);

    /**
     * Getter for <code>public.license_generation_request.is_request_expired</code>.
     */
    @Column(name = "is_request_expired")
    public Boolean getIsRequestExpired();

    /**
     * Setter for <code>public.license_generation_request.is_yearly_support_requested</code>.
     */
    public void setIsYearlySupportRequested(Boolean value);

    /**
     * Getter for <code>public.license_generation_request.is_yearly_support_requested</code>.
     */
    @Column(name = "is_yearly_support_requested")
    public Boolean getIsYearlySupportRequested();

    /**
     * Setter for <code>public.license_generation_request.plan_description</code>.
     */
    public void setPlanDescription(String value);

    /**
     * Getter for <code>public.license_generation_request.plan_description</code>.
     */
    @Column(name = "plan_description")
    public String getPlanDescription();

    /**
     * Setter for <code>public.license_generation_request.no_of_sp</code>.
     */
    public void setNoOfSp(Long value);

    /**
     * Getter for <code>public.license_generation_request.no_of_sp</code>.
     */
    @Column(name = "no_of_sp", precision = 64)
    public Long getNoOfSp();

    /**
     * Setter for <code>public.license_generation_request.hours</code>.
     */
    public void setHours(Long value);

    /**
     * Getter for <code>public.license_generation_request.hours</code>.
     */
    @Column(name = "hours", precision = 64)
    public Long getHours();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ILicenseGenerationRequest
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicenseGenerationRequest from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ILicenseGenerationRequest
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicenseGenerationRequest> E into(E into);
}
