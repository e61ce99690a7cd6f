/*
 * Maps a customer_license_payment_xref row tying one payment to a customer license and a customer.
 * It records the payer email, license type, payment and license dates, and purchased quantities of
 * SMS, email, IVR, users, instances, sp and subsites. Alongside the amount sit charge figures such
 * as base amount, per-user, per-instance and support-plan charges, discount and invoice number.
 * Getters carry the mapping and @NotNull rules, each paired with a setter. from and into take
 * another instance, and into returns the caller's own subtype.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint covers only id, so the same payment_id or customer_license_id may appear
 * in several rows.
 */
@Entity
@Table(name = "customer_license_payment_xref", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "pk_customer_license_payment_xref_id", columnNames = { "id" }) })
public interface ICustomerLicensePaymentXref extends Serializable {

	public void setId(Long value);
	// IDENTITY generation has the database assign id on insert, so a new row is saved with id
	// unset.
	@Column(name = "id", nullable = false, precision = 64)
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId();

	public void setPaymentId(Long value);
	// payment_id, customer_license_id and customer_id are all required, so validation fails unless
	// all three references are set.
	@Column(name = "payment_id", nullable = false, precision = 64)
	@NotNull
	public Long getPaymentId();

	public void setCustomerLicenseId(Long value);
	@Column(name = "customer_license_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerLicenseId();

	public void setCustomerId(Long value);
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setEmail(String value);
	@Column(name = "email", nullable = false)
	@NotNull
	public String getEmail();

	public void setLicenseType(String value);
	@Column(name = "license_type", nullable = false)
	@NotNull
	public String getLicenseType();

	public void setPaymentTimestamp(Timestamp value);
	// The payment timestamp and both license dates are required here, whereas in customer_license
	// the purchase and expiry dates may be null.
	@Column(name = "payment_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getPaymentTimestamp();

	public void setLicensePurchaseDate(Timestamp value);
	@Column(name = "license_purchase_date", nullable = false, precision = 6)
	@NotNull
	public Timestamp getLicensePurchaseDate();

	public void setLicenseExpiryDate(Timestamp value);
	@Column(name = "license_expiry_date", nullable = false, precision = 6)
	@NotNull
	public Timestamp getLicenseExpiryDate();

	public void setNoOfSms(Long value);
	// Quantities are nullable Long or Integer values; a null stays distinct from zero when read
	// back, and unboxing it throws NullPointerException.
	@Column(name = "no_of_sms", precision = 64)
	public Long getNoOfSms();

	public void setNoOfEmail(Long value);
	@Column(name = "no_of_email", precision = 64)
	public Long getNoOfEmail();

	public void setNoOfIvr(Long value);
	@Column(name = "no_of_ivr", precision = 64)
	public Long getNoOfIvr();

	public void setNoOfUsers(Long value);
	@Column(name = "no_of_users", precision = 64)
	public Long getNoOfUsers();

	public void setIsMultisitePlanRequested(Boolean value);
	@Column(name = "is_multisite_plan_requested")
	public Boolean getIsMultisitePlanRequested();

	public void setNoOfInstances(Integer value);
	// no_of_instances and no_of_subsites are Integer here but String in customer_license, so
	// moving a value between the two needs a conversion.
	@Column(name = "no_of_instances", precision = 32)
	public Integer getNoOfInstances();

	public void setNoOfSp(Integer value);
	@Column(name = "no_of_sp", precision = 32)
	public Integer getNoOfSp();

	public void setNoOfSubsites(Integer value);
	@Column(name = "no_of_subsites", precision = 32)
	public Integer getNoOfSubsites();

	public void setTimeInMonths(Integer value);
	@Column(name = "time_in_months", precision = 32)
	public Integer getTimeInMonths();

	public void setAmount(BigDecimal value);
	// amount and invoice_number are required; money values use BigDecimal so decimal sums stay
	// exact, for example 0.1 plus 0.2 gives exactly 0.3.
	@Column(name = "amount", nullable = false)
	@NotNull
	public BigDecimal getAmount();

	public void setInvoiceNumber(String value);
	@Column(name = "invoice_number", nullable = false)
	@NotNull
	public String getInvoiceNumber();

	public void setDescription(String value);
	@Column(name = "description")
	public String getDescription();

	public void setPaymentPlan(String value);
	@Column(name = "payment_plan")
	public String getPaymentPlan();

	public void setPaymentPlanDesc(String value);
	@Column(name = "payment_plan_desc")
	public String getPaymentPlanDesc();

	public void setSmsTransactionCost(Long value);
	// Transaction costs are Long rather than BigDecimal, so they hold whole numbers only and a
	// cost of 0.5 cannot be stored.
	@Column(name = "sms_transaction_cost", precision = 64)
	public Long getSmsTransactionCost();

	public void setEmailTransactionCost(Long value);
	@Column(name = "email_transaction_cost", precision = 64)
	public Long getEmailTransactionCost();

	public void setUserbasedCharge(BigDecimal value);
	@Column(name = "userbased_charge")
	public BigDecimal getUserbasedCharge();

	public void setLicenseBaseAmount(BigDecimal value);
	@Column(name = "license_base_amount")
	public BigDecimal getLicenseBaseAmount();

	public void setSupporthrsUnitCharge(BigDecimal value);
	@Column(name = "supporthrs_unit_charge")
	public BigDecimal getSupporthrsUnitCharge();

	public void setNoOfSupportHrs(Integer value);
	@Column(name = "no_of_support_hrs", precision = 32)
	public Integer getNoOfSupportHrs();

	public void setIsYearlySupportRequested(Boolean value);
	@Column(name = "is_yearly_support_requested")
	public Boolean getIsYearlySupportRequested();

	public void setYearlySupportPlanName(String value);
	@Column(name = "yearly_support_plan_name")
	public String getYearlySupportPlanName();

	public void setNoOfYear(Long value);
	@Column(name = "no_of_year", precision = 64)
	public Long getNoOfYear();

	public void setDiscount(BigDecimal value);
	@Column(name = "discount")
	public BigDecimal getDiscount();

	public void setYearlySupportPlanCharge(BigDecimal value);
	@Column(name = "yearly_support_plan_charge")
	public BigDecimal getYearlySupportPlanCharge();

	public void setMultisiteSupportPlanCharge(BigDecimal value);
	@Column(name = "multisite_support_plan_charge")
	public BigDecimal getMultisiteSupportPlanCharge();

	public void setIsLanvirioGatewayRequested(Boolean value);
	@Column(name = "is_lanvirio_gateway_requested")
	public Boolean getIsLanvirioGatewayRequested();

	public void setInstanceBasedCharge(BigDecimal value);
	@Column(name = "instance_based_charge")
	public BigDecimal getInstanceBasedCharge();

	public void from(ICustomerLicensePaymentXref from);
	public <E extends ICustomerLicensePaymentXref> E into(E into);
}
