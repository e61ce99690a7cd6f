package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Maps public.license_payment_audit. The id is IDENTITY-generated and declared unique as
 * license_payment_audit_pkey, so new rows leave id null. Two ascending indexes are declared:
 * i_customer_id on customer_id and i_timestamp on timestamp_in_seconds. Renaming either column
 * means renaming it in the index list too, or schema generation from this mapping fails. Apart
 * from id, every column accepts null, including the indexed customer_id, so queries by customer
 * must allow for rows without one.
 */
@Entity
@Table(schema = "public", name = "license_payment_audit", uniqueConstraints = @UniqueConstraint(columnNames = "id", name = "license_payment_audit_pkey"), indexes = {
    @Index(name = "i_customer_id", columnList = "customer_id ASC"), @Index(name = "i_timestamp", columnList = "timestamp_in_seconds ASC")
})
public interface ILicensePaymentAudit extends Serializable
{

    /**
     * Setter for <code>public.license_payment_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.license_payment_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.license_payment_audit.amount</code>.
     */
    public void setAmount(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.amount</code>.
     */
    @Column(name = "amount")
    public BigDecimal getAmount();

    /**
     * Setter for <code>public.license_payment_audit.invoice_number</code>.
     */
    public void setInvoiceNumber(String value);

    /**
     * Getter for <code>public.license_payment_audit.invoice_number</code>.
     */
    @Column(name = "invoice_number")
    public String getInvoiceNumber();

    /**
     * Setter for <code>public.license_payment_audit.fingerprint_sequence</code>.
     */
    public void setFingerprintSequence(Long value);

    /**
     * Getter for <code>public.license_payment_audit.fingerprint_sequence</code>.
     */
    @Column(name = "fingerprint_sequence", precision = 64)
    public Long getFingerprintSequence();

    /**
     * Setter for <code>public.license_payment_audit.timestamp_in_seconds</code>.
     */
    public void setTimestampInSeconds(Long value);

    /**
     * Getter for <code>public.license_payment_audit.timestamp_in_seconds</code>.
     */
    @Column(name = "timestamp_in_seconds", precision = 64)
    public Long getTimestampInSeconds();

    /**
     * Setter for <code>public.license_payment_audit.fingerprint_hash</code>.
     */
    public void setFingerprintHash(String value);

    /**
     * Getter for <code>public.license_payment_audit.fingerprint_hash</code>.
     */
    @Column(name = "fingerprint_hash")
    public String getFingerprintHash();

    /**
     * Setter for <code>public.license_payment_audit.response_code</code>.
     */
    public void setResponseCode(String value);

    /**
     * Getter for <code>public.license_payment_audit.response_code</code>.
     */
    @Column(name = "response_code")
    public String getResponseCode();

    /**
     * Setter for <code>public.license_payment_audit.response_reason_code</code>.
     */
    public void setResponseReasonCode(String value);

    /**
     * Getter for <code>public.license_payment_audit.response_reason_code</code>.
     */
    @Column(name = "response_reason_code")
    public String getResponseReasonCode();

    /**
     * Setter for <code>public.license_payment_audit.response_reason_text</code>.
     */
    public void setResponseReasonText(String value);

    /**
     * Getter for <code>public.license_payment_audit.response_reason_text</code>.
     */
    @Column(name = "response_reason_text")
    public String getResponseReasonText();

    /**
     * Setter for <code>public.license_payment_audit.auth_code</code>.
     */
    public void setAuthCode(String value);

    /**
     * Getter for <code>public.license_payment_audit.auth_code</code>.
     */
    @Column(name = "auth_code")
    public String getAuthCode();

    /**
     * Setter for <code>public.license_payment_audit.avs_code</code>.
     */
    public void setAvsCode(String value);

    /**
     * Getter for <code>public.license_payment_audit.avs_code</code>.
     */
    @Column(name = "avs_code")
    public String getAvsCode();

    /**
     * Setter for <code>public.license_payment_audit.transaction_id</code>.
     */
    public void setTransactionId(String value);

    /**
     * Getter for <code>public.license_payment_audit.transaction_id</code>.
     */
    @Column(name = "transaction_id")
    public String getTransactionId();

    /**
     * Setter for <code>public.license_payment_audit.account_number</code>.
     */
    public void setAccountNumber(String value);

    /**
     * Getter for <code>public.license_payment_audit.account_number</code>.
     */
    @Column(name = "account_number")
    public String getAccountNumber();

    /**
     * Setter for <code>public.license_payment_audit.card_type</code>.
     */
    public void setCardType(String value);

    /**
     * Getter for <code>public.license_payment_audit.card_type</code>.
     */
    @Column(name = "card_type")
    public String getCardType();

    /**
     * Setter for <code>public.license_payment_audit.split_tender_id</code>.
     */
    public void setSplitTenderId(String value);

    /**
     * Getter for <code>public.license_payment_audit.split_tender_id</code>.
     */
    @Column(name = "split_tender_id")
    public String getSplitTenderId();

    /**
     * Setter for <code>public.license_payment_audit.prepaid_requested_amount</code>.
     */
    public void setPrepaidRequestedAmount(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.prepaid_requested_amount</code>.
     */
    @Column(name = "prepaid_requested_amount")
    public BigDecimal getPrepaidRequestedAmount();

    /**
     * Setter for <code>public.license_payment_audit.prepaid_balance_on_card</code>.
     */
    public void setPrepaidBalanceOnCard(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.prepaid_balance_on_card</code>.
     */
    @Column(name = "prepaid_balance_on_card")
    public BigDecimal getPrepaidBalanceOnCard();

    /**
     * Setter for <code>public.license_payment_audit.first_name</code>.
     */
    public void setFirstName(String value);

    /**
     * Getter for <code>public.license_payment_audit.first_name</code>.
     */
    @Column(name = "first_name")
    public String getFirstName();

    /**
     * Setter for <code>public.license_payment_audit.last_name</code>.
     */
    public void setLastName(String value);

    /**
     * Getter for <code>public.license_payment_audit.last_name</code>.
     */
    @Column(name = "last_name")
    public String getLastName();

    /**
     * Setter for <code>public.license_payment_audit.company</code>.
     */
    public void setCompany(String value);

    /**
     * Getter for <code>public.license_payment_audit.company</code>.
     */
    @Column(name = "company")
    public String getCompany();

    /**
     * Setter for <code>public.license_payment_audit.address</code>.
     */
    public void setAddress(String value);

    /**
     * Getter for <code>public.license_payment_audit.address</code>.
     */
    @Column(name = "address")
    public String getAddress();

    /**
     * Setter for <code>public.license_payment_audit.city</code>.
     */
    public void setCity(String value);

    /**
     * Getter for <code>public.license_payment_audit.city</code>.
     */
    @Column(name = "city")
    public String getCity();

    /**
     * Setter for <code>public.license_payment_audit.state</code>.
     */
    public void setState(String value);

    /**
     * Getter for <code>public.license_payment_audit.state</code>.
     */
    @Column(name = "state")
    public String getState();

    /**
     * Setter for <code>public.license_payment_audit.zip</code>.
     */
    public void setZip(String value);

    /**
     * Getter for <code>public.license_payment_audit.zip</code>.
     */
    @Column(name = "zip")
    public String getZip();

    /**
     * Setter for <code>public.license_payment_audit.country</code>.
     */
    public void setCountry(String value);

    /**
     * Getter for <code>public.license_payment_audit.country</code>.
     */
    @Column(name = "country")
    public String getCountry();

    /**
     * Setter for <code>public.license_payment_audit.phone</code>.
     */
    public void setPhone(String value);

    /**
     * Getter for <code>public.license_payment_audit.phone</code>.
     */
    @Column(name = "phone")
    public String getPhone();

    /**
     * Setter for <code>public.license_payment_audit.fax</code>.
     */
    public void setFax(String value);

    /**
     * Getter for <code>public.license_payment_audit.fax</code>.
     */
    @Column(name = "fax")
    public String getFax();

    /**
     * Setter for <code>public.license_payment_audit.email</code>.
     */
    public void setEmail(String value);

    /**
     * Getter for <code>public.license_payment_audit.email</code>.
     */
    @Column(name = "email")
    public String getEmail();

    /**
     * Setter for <code>public.license_payment_audit.po_number</code>.
     */
    public void setPoNumber(String value);

    /**
     * Getter for <code>public.license_payment_audit.po_number</code>.
     */
    @Column(name = "po_number")
    public String getPoNumber();

    /**
     * Setter for <code>public.license_payment_audit.md5_hash</code>.
     */
    public void setMd5Hash(String value);

    /**
     * Getter for <code>public.license_payment_audit.md5_hash</code>.
     */
    @Column(name = "md5_hash")
    public String getMd5Hash();

    /**
     * Setter for <code>public.license_payment_audit.cvv2_response_code</code>.
     */
    public void setCvv2ResponseCode(String value);

    /**
     * Getter for <code>public.license_payment_audit.cvv2_response_code</code>.
     */
    @Column(name = "cvv2_response_code")
    public String getCvv2ResponseCode();

    /**
     * Setter for <code>public.license_payment_audit.cavv_response</code>.
     */
    public void setCavvResponse(String value);

    /**
     * Getter for <code>public.license_payment_audit.cavv_response</code>.
     */
    @Column(name = "cavv_response")
    public String getCavvResponse();

    /**
     * Setter for <code>public.license_payment_audit.transaction_units</code>.
     */
    public void setTransactionUnits(Long value);

    /**
     * Getter for <code>public.license_payment_audit.transaction_units</code>.
     */
    @Column(name = "transaction_units", precision = 64)
    public Long getTransactionUnits();

    /**
     * Setter for <code>public.license_payment_audit.transaction_price</code>.
     */
    public void setTransactionPrice(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.transaction_price</code>.
     */
    @Column(name = "transaction_price")
    public BigDecimal getTransactionPrice();

    /**
     * Setter for <code>public.license_payment_audit.time_units</code>.
     */
    public void setTimeUnits(Long value);

    /**
     * Getter for <code>public.license_payment_audit.time_units</code>.
     */
    @Column(name = "time_units", precision = 64)
    public Long getTimeUnits();

    /**
     * Setter for <code>public.license_payment_audit.time_price</code>.
     */
    public void setTimePrice(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.time_price</code>.
     */
    @Column(name = "time_price")
    public BigDecimal getTimePrice();

    /**
     * Setter for <code>public.license_payment_audit.user_units</code>.
     */
    public void setUserUnits(Long value);

    /**
     * Getter for <code>public.license_payment_audit.user_units</code>.
     */
    @Column(name = "user_units", precision = 64)
    public Long getUserUnits();

    /**
     * Setter for <code>public.license_payment_audit.user_price</code>.
     */
    public void setUserPrice(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.user_price</code>.
     */
    @Column(name = "user_price")
    public BigDecimal getUserPrice();

    /**
     * Setter for <code>public.license_payment_audit.pricing_type</code>.
     */
    public void setPricingType(String value);

    /**
     * Getter for <code>public.license_payment_audit.pricing_type</code>.
     */
    @Column(name = "pricing_type")
    public String getPricingType();

    /**
     * Setter for <code>public.license_payment_audit.description</code>.
     */
    public void setDescription(String value);

    /**
     * Getter for <code>public.license_payment_audit.description</code>.
     */
    @Column(name = "description")
    public String getDescription();

    /**
     * Setter for <code>public.license_payment_audit.payment_plan</code>.
     */
    public void setPaymentPlan(String value);

    /**
     * Getter for <code>public.license_payment_audit.payment_plan</code>.
     */
    @Column(name = "payment_plan")
    public String getPaymentPlan();

    /**
     * Setter for <code>public.license_payment_audit.payment_plan_desc</code>.
     */
    public void setPaymentPlanDesc(String value);

    /**
     * Getter for <code>public.license_payment_audit.payment_plan_desc</code>.
     */
    @Column(name = "payment_plan_desc")
    public String getPaymentPlanDesc();

    /**
     * Setter for <code>public.license_payment_audit.support_hrs_requested</code>.
     */
    public void setSupportHrsRequested(String value);

    /**
     * Getter for <code>public.license_payment_audit.support_hrs_requested</code>.
     */
    @Column(name = "support_hrs_requested")
    public String getSupportHrsRequested();

    /**
     * Setter for <code>public.license_payment_audit.support_time_units</code>.
     */
    public void setSupportTimeUnits(Long value);

    /**
     * Getter for <code>public.license_payment_audit.support_time_units</code>.
     */
    @Column(name = "support_time_units", precision = 64)
    public Long getSupportTimeUnits();

    /**
     * Setter for <code>public.license_payment_audit.no_of_instances</code>.
     */
    public void setNoOfInstances(String value);

    /**
     * Getter for <code>public.license_payment_audit.no_of_instances</code>.
     */
    @Column(name = "no_of_instances")
    public String getNoOfInstances();

    /**
     * Setter for <code>public.license_payment_audit.is_multisite_plugin_requested</code>.
     */
    public void setIsMultisitePluginRequested(Boolean value);

    /**
     * Getter for <code>public.license_payment_audit.is_multisite_plugin_requested</code>.
     */
    @Column(name = "is_multisite_plugin_requested")
    public Boolean getIsMultisitePluginRequested();

    /**
     * Setter for <code>public.license_payment_audit.no_of_subsites</code>.
     */
    public void setNoOfSubsites(String value);

    /**
     * Getter for <code>public.license_payment_audit.no_of_subsites</code>.
     */
    @Column(name = "no_of_subsites")
    public String getNoOfSubsites();

    /**
     * Setter for <code>public.license_payment_audit.no_of_sp</code>.
     */
    public void setNoOfSp(Integer value);

    /**
     * Getter for <code>public.license_payment_audit.no_of_sp</code>.
     */
    @Column(name = "no_of_sp", precision = 32)
    public Integer getNoOfSp();

    /**
     * Setter for <code>public.license_payment_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.license_payment_audit.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.license_payment_audit.payment_timestamp</code>.
     */
    public void setPaymentTimestamp(Timestamp value);

    /**
     * Getter for <code>public.license_payment_audit.payment_timestamp</code>.
     */
    @Column(name = "payment_timestamp", precision = 6)
    public Timestamp getPaymentTimestamp();

    /**
     * Setter for <code>public.license_payment_audit.subsites</code>.
     */
    public void setSubsites(Integer value);

    /**
     * Getter for <code>public.license_payment_audit.subsites</code>.
     */
    @Column(name = "subsites", precision = 32)
    public Integer getSubsites();

    /**
     * Setter for <code>public.license_payment_audit.instances</code>.
     */
    public void setInstances(Integer value);

    /**
     * Getter for <code>public.license_payment_audit.instances</code>.
     */
    @Column(name = "instances", precision = 32)
    public Integer getInstances();

    /**
     * Setter for <code>public.license_payment_audit.one_time_support_hrs</code>.
     */
    public void setOneTimeSupportHrs(Integer value);

    /**
     * Getter for <code>public.license_payment_audit.one_time_support_hrs</code>.
     */
    @Column(name = "one_time_support_hrs", precision = 32)
    public Integer getOneTimeSupportHrs();

    /**
     * Getter for <code>public.license_payment_audit.license_tag</code>.
     */
    @Column(name = "license_tag")
    public String getLicenseTag();

    /**
     * Setter for <code>public.license_payment_audit.license_tag</code>.
     */
    public void setLicenseTag(String value);

    /**
     * Setter for <code>public.license_payment_audit.net_amount</code>.
     */
    public void setNetAmount(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.net_amount</code>.
     */
    @Column(name = "net_amount")
    public BigDecimal getNetAmount();

    /**
     * Setter for <code>public.license_payment_audit.payment_mode</code>.
     */
    public void setPaymentMode(String value);

    /**
     * Getter for <code>public.license_payment_audit.payment_mode</code>.
     */
    @Column(name = "payment_mode")
    public String getPaymentMode();

    /**
     * Setter for <code>public.license_payment_audit.payment_type</code>.
     */
    public void setPaymentType(String value);

    /**
     * Getter for <code>public.license_payment_audit.payment_type</code>.
     */
    @Column(name = "payment_type")
    public String getPaymentType();

    /**
     * Setter for <code>public.license_payment_audit.fee</code>.
     */
    public void setFee(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.fee</code>.
     */
    @Column(name = "fee")
    public BigDecimal getFee();

    /**
     * Setter for <code>public.license_payment_audit.billing_interval_in_months</code>.
     */
    public void setBillingIntervalInMonths(BigDecimal value);

    /**
     * Getter for <code>public.license_payment_audit.billing_interval_in_months</code>.
     */
    @Column(name = "billing_interval_in_months")
    public BigDecimal getBillingIntervalInMonths();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ILicensePaymentAudit
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePaymentAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ILicensePaymentAudit
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePaymentAudit> E into(E into);
}
