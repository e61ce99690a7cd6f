/*
 * Holds one row of the public.customer_license_payment_xref table as a jOOQ updatable record, with
 * JPA and Bean Validation annotations on the getters describing the same mapping. Every property
 * is a numbered slot, 0 to 36, in the record's value array. The getters and setters read and write
 * these slots by index, so each index must line up with the field order of the table object that
 * both constructors pass to the superclass. The from method and the all-arguments constructor fill
 * every slot in that same order. The into method hands this record to another implementation of
 * the shared interface, which then copies it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLicensePaymentXref;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicensePaymentXref;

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

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations name the table, its schema and a unique constraint on id. The values
 * themselves still live in jOOQ's slots, not in Java fields.
 */
@Entity
@Table(name = "customer_license_payment_xref", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "pk_customer_license_payment_xref_id", columnNames = {"id"})
})
public class JooqCustomerLicensePaymentXrefRecord extends UpdatableRecordImpl<JooqCustomerLicensePaymentXrefRecord> implements ICustomerLicensePaymentXref {

	// Fixed serial version for Java serialization of the record, which the jOOQ record base
	// classes support.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.customer_license_payment_xref.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.id</code>.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// get(0) returns Object, and the cast to Long is checked at runtime, so a slot holding
		// another type throws ClassCastException here. With IDENTITY generation the database
		// supplies the id, so the value may be null on a record that has not been stored yet.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.payment_id</code>.
	 */
	@Override
	public void setPaymentId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.payment_id</code>.
	 */
	@Override
	@Column(name = "payment_id", nullable = false, precision = 64)
	@NotNull
	public Long getPaymentId() {
		// The annotations declare this column non-null, but set(1, value) accepts null. A missing
		// payment id therefore shows up only when a Bean Validation check runs or when the row is
		// written.
		return (Long) get(1);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.customer_license_id</code>.
	 */
	@Override
	public void setCustomerLicenseId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.customer_license_id</code>.
	 */
	@Override
	@Column(name = "customer_license_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerLicenseId() {
		// Slot 2 follows payment id. Moving it would shift every later index, and each getter and
		// setter below, the from method and the constructor would all need the same change.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// The record stores this as a plain number. The shown code does not check it against any
		// customer table or against the license id in slot 2.
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.email</code>.
	 */
	@Override
	public void setEmail(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.email</code>.
	 */
	@Override
	@Column(name = "email", nullable = false)
	@NotNull
	public String getEmail() {
		// The email is stored as given. No format check or normalization such as lower-casing
		// happens in this class.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.license_type</code>.
	 */
	@Override
	public void setLicenseType(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.license_type</code>.
	 */
	@Override
	@Column(name = "license_type", nullable = false)
	@NotNull
	public String getLicenseType() {
		// The license type is a free-form string. The record accepts any text, so callers that
		// branch on it must handle values they do not expect.
		return (String) get(5);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.payment_timestamp</code>.
	 */
	@Override
	public void setPaymentTimestamp(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.payment_timestamp</code>.
	 */
	@Override
	@Column(name = "payment_timestamp", nullable = false, precision = 6)
	@NotNull
	public Timestamp getPaymentTimestamp() {
		// precision = 6 declares six fractional-second digits, that is microseconds. A Timestamp
		// can carry nanoseconds, so a value read back after a round trip may not equal the one
		// that was set.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.license_purchase_date</code>.
	 */
	@Override
	public void setLicensePurchaseDate(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.license_purchase_date</code>.
	 */
	@Override
	@Column(name = "license_purchase_date", nullable = false, precision = 6)
	@NotNull
	public Timestamp getLicensePurchaseDate() {
		// The purchase and expiry dates are independent slots. Nothing here checks that the expiry
		// comes after the purchase.
		return (Timestamp) get(7);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.license_expiry_date</code>.
	 */
	@Override
	public void setLicenseExpiryDate(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.license_expiry_date</code>.
	 */
	@Override
	@Column(name = "license_expiry_date", nullable = false, precision = 6)
	@NotNull
	public Timestamp getLicenseExpiryDate() {
		// Like the two timestamps before it, this is marked non-null and has precision 6, and null
		// is still accepted by the setter.
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.no_of_sms</code>.
	 */
	@Override
	public void setNoOfSms(Long value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.no_of_sms</code>.
	 */
	@Override
	@Column(name = "no_of_sms", precision = 64)
	public Long getNoOfSms() {
		// This column is nullable, so null and zero are different states. Assigning the result to
		// a long, or comparing it with ==, throws NullPointerException when the slot is empty.
		return (Long) get(9);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.no_of_email</code>.
	 */
	@Override
	public void setNoOfEmail(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.no_of_email</code>.
	 */
	@Override
	@Column(name = "no_of_email", precision = 64)
	public Long getNoOfEmail() {
		// A nullable Long like the SMS count. Callers should test for null before doing arithmetic
		// with it.
		return (Long) get(10);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.no_of_ivr</code>.
	 */
	@Override
	public void setNoOfIvr(Long value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.no_of_ivr</code>.
	 */
	@Override
	@Column(name = "no_of_ivr", precision = 64)
	public Long getNoOfIvr() {
		// Returns null when the count was never set, for example on a fresh record made with the
		// no-argument constructor.
		return (Long) get(11);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.no_of_users</code>.
	 */
	@Override
	public void setNoOfUsers(Long value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.no_of_users</code>.
	 */
	@Override
	@Column(name = "no_of_users", precision = 64)
	public Long getNoOfUsers() {
		// No upper or lower bound is enforced, so negative counts pass through unchanged.
		return (Long) get(12);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.is_multisite_plan_requested</code>
	 * .
	 */
	@Override
	public void setIsMultisitePlanRequested(Boolean value) {
		set(13, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.is_multisite_plan_requested</code>
	 * .
	 */
	@Override
	@Column(name = "is_multisite_plan_requested")
	public Boolean getIsMultisitePlanRequested() {
		// A Boolean with three states. Null means unset, and using it directly in an if condition
		// unboxes it and throws NullPointerException.
		return (Boolean) get(13);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.no_of_instances</code>.
	 */
	@Override
	public void setNoOfInstances(Integer value) {
		set(14, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.no_of_instances</code>.
	 */
	@Override
	@Column(name = "no_of_instances", precision = 32)
	public Integer getNoOfInstances() {
		// precision = 32 matches a 32-bit Integer. That is unlike the 64-bit Long counters above,
		// so mixing them in arithmetic widens to long.
		return (Integer) get(14);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.no_of_sp</code>.
	 */
	@Override
	public void setNoOfSp(Integer value) {
		set(15, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.no_of_sp</code>.
	 */
	@Override
	@Column(name = "no_of_sp", precision = 32)
	public Integer getNoOfSp() {
		// A nullable Integer, read by casting slot 15.
		return (Integer) get(15);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.no_of_subsites</code>.
	 */

	@Override
	public void setNoOfSubsites(Integer value) {
		set(16, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.no_of_subsites</code>.
	 */
	@Override
	@Column(name = "no_of_subsites", precision = 32)
	public Integer getNoOfSubsites() {
		// A nullable Integer. Nothing here relates it to the multisite flag in slot 13.
		return (Integer) get(16);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.time_in_months</code>.
	 */

	@Override
	public void setTimeInMonths(Integer value) {
		set(17, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.time_in_months</code>.
	 */
	@Override
	@Column(name = "time_in_months", precision = 32)
	public Integer getTimeInMonths() {
		// Stored as a plain count of months. The record does not derive the expiry date from it or
		// check it against the dates in slots 7 and 8.
		return (Integer) get(17);
	}

	/**
	 * Setter for <code>public.customer_license_payment_xref.amount</code>.
	 */

	@Override
	public void setAmount(BigDecimal value) {
		set(18, value);
	}

	/**
	 * Getter for <code>public.customer_license_payment_xref.amount</code>.
	 */
	@Override
	@Column(name = "amount", nullable = false)
	@NotNull
	public BigDecimal getAmount() {
		// No scale is declared, so the stored scale comes back as is. BigDecimal.equals treats 2.0
		// and 2.00 as different, so compare amounts with compareTo, which returns 0 for those two.
		return (BigDecimal) get(18);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.invoice_number</code>.
	 */

	@Override
	public void setInvoiceNumber(String value) {
		set(19, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.invoice_number</code>.
	 */
	@Override
	@Column(name = "invoice_number", nullable = false)
	@NotNull
	public String getInvoiceNumber() {
		// Marked non-null like amount, and enforced by no code in this class.
		return (String) get(19);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.description</code>.
	 */

	@Override
	public void setDescription(String value) {
		set(20, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.description</code>.
	 */
	@Override
	@Column(name = "description")
	public String getDescription() {
		// A nullable free-text column, returned as stored.
		return (String) get(20);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.payment_plan</code>.
	 */

	@Override
	public void setPaymentPlan(String value) {
		set(21, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.payment_plan</code>.
	 */
	@Override
	@Column(name = "payment_plan")
	public String getPaymentPlan() {
		// A nullable plan identifier string. No lookup of the plan happens here.
		return (String) get(21);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.payment_plan_desc</code>.
	 */

	@Override
	public void setPaymentPlanDesc(String value) {
		set(22, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.payment_plan_desc</code>.
	 */
	@Override
	@Column(name = "payment_plan_desc")
	public String getPaymentPlanDesc() {
		// Nullable text that goes with slot 21. The two values are set independently.
		return (String) get(22);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.sms_transaction_cost</code>.
	 */

	@Override
	public void setSmsTransactionCost(Long value) {
		set(23, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.sms_transaction_cost</code>.
	 */
	@Override
	@Column(name = "sms_transaction_cost", precision = 64)
	public Long getSmsTransactionCost() {
		// The transaction costs are whole numbers (Long), while the charges below are BigDecimal.
		// Code that combines them must convert, for example with BigDecimal.valueOf.
		return (Long) get(23);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.email_transaction_cost</code>.
	 */

	@Override
	public void setEmailTransactionCost(Long value) {
		set(24, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.email_transaction_cost</code>.
	 */
	@Override
	@Column(name = "email_transaction_cost", precision = 64)
	public Long getEmailTransactionCost() {
		// Same type and rules as the SMS transaction cost in slot 23.
		return (Long) get(24);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.userbased_charge</code>.
	 */

	@Override
	public void setUserbasedCharge(BigDecimal value) {
		set(25, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.userbased_charge</code>.
	 */
	@Override
	@Column(name = "userbased_charge")
	public BigDecimal getUserbasedCharge() {
		// A nullable BigDecimal. Treat null as absent rather than zero when summing charges.
		return (BigDecimal) get(25);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.license_base_amount</code>.
	 */

	@Override
	public void setLicenseBaseAmount(BigDecimal value) {
		set(26, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.license_base_amount</code>.
	 */
	@Override
	@Column(name = "license_base_amount")
	public BigDecimal getLicenseBaseAmount() {
		// A nullable BigDecimal. This class does no arithmetic that links it to amount.
		return (BigDecimal) get(26);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.supporthrs_unit_charge</code>.
	 */

	@Override
	public void setSupporthrsUnitCharge(BigDecimal value) {
		set(27, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.supporthrs_unit_charge</code>.
	 */
	@Override
	@Column(name = "supporthrs_unit_charge")
	public BigDecimal getSupporthrsUnitCharge() {
		// A nullable unit charge. Any total built from it and the hours in slot 28 is computed
		// outside this record.
		return (BigDecimal) get(27);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.no_of_support_hrs</code>.
	 */

	@Override
	public void setNoOfSupportHrs(Integer value) {
		set(28, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.no_of_support_hrs</code>.
	 */
	@Override
	@Column(name = "no_of_support_hrs", precision = 32)
	public Integer getNoOfSupportHrs() {
		// A nullable Integer count of hours.
		return (Integer) get(28);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.is_yearly_support_requested</code>
	 * .
	 */

	@Override
	public void setIsYearlySupportRequested(Boolean value) {
		set(29, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.is_yearly_support_requested</code>
	 * .
	 */
	@Override
	@Column(name = "is_yearly_support_requested")
	public Boolean getIsYearlySupportRequested() {
		// A nullable Boolean, like the multisite flag, so check it against Boolean.TRUE to avoid
		// unboxing null.
		return (Boolean) get(29);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.yearly_support_plan_name</code>.
	 */

	@Override
	public void setYearlySupportPlanName(String value) {
		set(30, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.yearly_support_plan_name</code>.
	 */
	@Override
	@Column(name = "yearly_support_plan_name")
	public String getYearlySupportPlanName() {
		// A nullable plan name. It is not checked against the flag in slot 29.
		return (String) get(30);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.no_of_year</code>.
	 */

	@Override
	public void setNoOfYear(Long value) {
		set(31, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.no_of_year</code>.
	 */
	@Override
	@Column(name = "no_of_year", precision = 64)
	public Long getNoOfYear() {
		// A nullable Long, kept apart from the month count in slot 17. Nothing here keeps the two
		// consistent.
		return (Long) get(31);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.discount</code>.
	 */

	@Override
	public void setDiscount(BigDecimal value) {
		set(32, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.discount</code>.
	 */
	@Override
	@Column(name = "discount")
	public BigDecimal getDiscount() {
		// A nullable BigDecimal, stored as given.
		return (BigDecimal) get(32);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.yearly_support_plan_charge</code>
	 * .
	 */

	@Override
	public void setYearlySupportPlanCharge(BigDecimal value) {
		set(33, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.yearly_support_plan_charge</code>
	 * .
	 */
	@Override
	@Column(name = "yearly_support_plan_charge")
	public BigDecimal getYearlySupportPlanCharge() {
		// A nullable charge that belongs with the yearly support fields in slots 29 and 30.
		return (BigDecimal) get(33);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.multisite_support_plan_charge</code>
	 * .
	 */

	@Override
	public void setMultisiteSupportPlanCharge(BigDecimal value) {
		set(34, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.multisite_support_plan_charge</code>
	 * .
	 */
	@Override
	@Column(name = "multisite_support_plan_charge")
	public BigDecimal getMultisiteSupportPlanCharge() {
		// A nullable charge, independent of the multisite flag in slot 13.
		return (BigDecimal) get(34);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.is_lanvirio_gateway_requested</code>
	 * .
	 */

	@Override
	public void setIsLanvirioGatewayRequested(Boolean value) {
		set(35, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.is_lanvirio_gateway_requested</code>
	 * .
	 */
	@Override
	@Column(name = "is_lanvirio_gateway_requested")
	public Boolean getIsLanvirioGatewayRequested() {
		// A nullable Boolean, so unset is a third state alongside true and false.
		return (Boolean) get(35);
	}

	/**
	 * Setter for
	 * <code>public.customer_license_payment_xref.instance_based_charge</code>.
	 */

	@Override
	public void setInstanceBasedCharge(BigDecimal value) {
		set(36, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license_payment_xref.instance_based_charge</code>.
	 */
	@Override
	@Column(name = "instance_based_charge")
	public BigDecimal getInstanceBasedCharge() {
		// Slot 36 is the last slot. A new column needs its own index here, plus a line in from and
		// in the all-arguments constructor.
		return (BigDecimal) get(36);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// super.key() builds a record from the table's primary-key fields. The raw cast to Record1
		// holds only while that key is the single id column; a composite key would make the cast
		// throw ClassCastException.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */

	@Override
	public void from(ICustomerLicensePaymentXref from) {
		// Copies every slot from any implementation of the interface, in slot order, going through
		// its getters. Null source values overwrite the current ones, and the id is copied too, so
		// this record takes on the source's identity.
		setId(from.getId());
		setPaymentId(from.getPaymentId());
		setCustomerLicenseId(from.getCustomerLicenseId());
		setCustomerId(from.getCustomerId());
		setEmail(from.getEmail());
		setLicenseType(from.getLicenseType());
		setPaymentTimestamp(from.getPaymentTimestamp());
		setLicensePurchaseDate(from.getLicensePurchaseDate());
		setLicenseExpiryDate(from.getLicenseExpiryDate());
		setNoOfSms(from.getNoOfSms());
		setNoOfEmail(from.getNoOfEmail());
		setNoOfIvr(from.getNoOfIvr());
		setNoOfUsers(from.getNoOfUsers());
		setIsMultisitePlanRequested(from.getIsMultisitePlanRequested());
		setNoOfInstances(from.getNoOfInstances());
		setNoOfSp(from.getNoOfSp());
		setNoOfSubsites(from.getNoOfSubsites());
		setTimeInMonths(from.getTimeInMonths());
		setAmount(from.getAmount());
		setInvoiceNumber(from.getInvoiceNumber());
		setDescription(from.getDescription());
		setPaymentPlan(from.getPaymentPlan());
		setPaymentPlanDesc(from.getPaymentPlanDesc());
		setSmsTransactionCost(from.getSmsTransactionCost());
		setEmailTransactionCost(from.getEmailTransactionCost());
		setUserbasedCharge(from.getUserbasedCharge());
		setLicenseBaseAmount(from.getLicenseBaseAmount());
		setSupporthrsUnitCharge(from.getSupporthrsUnitCharge());
		setNoOfSupportHrs(from.getNoOfSupportHrs());
		setIsYearlySupportRequested(from.getIsYearlySupportRequested());
		setYearlySupportPlanName(from.getYearlySupportPlanName());
		setNoOfYear(from.getNoOfYear());
		setDiscount(from.getDiscount());
		setYearlySupportPlanCharge(from.getYearlySupportPlanCharge());
		setMultisiteSupportPlanCharge(from.getMultisiteSupportPlanCharge());
		setIsLanvirioGatewayRequested(from.getIsLanvirioGatewayRequested());
		// Keep this list in step with the getters. A property left out here would be silently
		// skipped when copying.
		setInstanceBasedCharge(from.getInstanceBasedCharge());
	}

	/**
	 * {@inheritDoc}
	 */

	@Override
	public <E extends ICustomerLicensePaymentXref> E into(E into) {
		// The copying is done by the target's own from method, so the target decides how to store
		// the values. The same object is returned for chaining, and a null argument throws
		// NullPointerException.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqCustomerLicensePaymentXrefRecord
	 */
	public JooqCustomerLicensePaymentXrefRecord() {
		// A detached record has no Configuration attached. store or refresh first need
		// attach(Configuration) or a record created through a DSLContext.
		super(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF);
	}

	/**
	 * Create a detached, initialised
	 * JooqCustomerLicensePaymentXrefRecord
	 */
	public JooqCustomerLicensePaymentXrefRecord(Long id, Long paymentId, Long customerLicenseId, Long customerId,
			String email, String licenseType, Timestamp paymentTimestamp, Timestamp licensePurchaseDate,
			Timestamp licenseExpiryDate, Long noOfSms, Long noOfEmail, Long noOfIvr, Long noOfUsers,
			Boolean isMultisitePlanRequested, Integer noOfInstances, Integer noOfSp, Integer noOfSubsites,
			Integer timeInMonths, BigDecimal amount, String invoiceNumber, String description, String paymentPlan,
			String paymentPlanDesc, Long smsTransactionCost, Long emailTransactionCost, BigDecimal userbasedCharge,
			BigDecimal licenseBaseAmount, BigDecimal supporthrsUnitCharge, Integer noOfSupportHrs,
			Boolean isYearlySupportRequested, String yearlySupportPlanName, Long noOfYear, BigDecimal discount,
			BigDecimal yearlySupportPlanCharge, BigDecimal multisiteSupportPlanCharge,
			Boolean isLanvirioGatewayRequested, BigDecimal instanceBasedCharge) {
		// The superclass call has to come first because it sets up the slots for the table's
		// fields. The setters below index into those slots.
		super(JooqCustomerLicensePaymentXref.CUSTOMER_LICENSE_PAYMENT_XREF);

		// The arguments are applied in slot order. Swapping two arguments of the same type, such
		// as noOfSms and noOfEmail, still compiles and stores each value in the wrong column.
		setId(id);
		setPaymentId(paymentId);
		setCustomerLicenseId(customerLicenseId);
		setCustomerId(customerId);
		setEmail(email);
		setLicenseType(licenseType);
		setPaymentTimestamp(paymentTimestamp);
		setLicensePurchaseDate(licensePurchaseDate);
		setLicenseExpiryDate(licenseExpiryDate);
		setNoOfSms(noOfSms);
		setNoOfEmail(noOfEmail);
		setNoOfIvr(noOfIvr);
		setNoOfUsers(noOfUsers);
		setIsMultisitePlanRequested(isMultisitePlanRequested);
		setNoOfInstances(noOfInstances);
		setNoOfSp(noOfSp);
		setNoOfSubsites(noOfSubsites);
		setTimeInMonths(timeInMonths);
		setAmount(amount);
		setInvoiceNumber(invoiceNumber);
		setDescription(description);
		setPaymentPlan(paymentPlan);
		setPaymentPlanDesc(paymentPlanDesc);
		setSmsTransactionCost(smsTransactionCost);
		setEmailTransactionCost(emailTransactionCost);
		setUserbasedCharge(userbasedCharge);
		setLicenseBaseAmount(licenseBaseAmount);
		setSupporthrsUnitCharge(supporthrsUnitCharge);
		setNoOfSupportHrs(noOfSupportHrs);
		setIsYearlySupportRequested(isYearlySupportRequested);
		setYearlySupportPlanName(yearlySupportPlanName);
		setNoOfYear(noOfYear);
		setDiscount(discount);
		setYearlySupportPlanCharge(yearlySupportPlanCharge);
		setMultisiteSupportPlanCharge(multisiteSupportPlanCharge);
		setIsLanvirioGatewayRequested(isLanvirioGatewayRequested);
		// After this the record holds all 37 values as given, nulls included. Nothing in the
		// constructor checks the non-null annotations.
		setInstanceBasedCharge(instanceBasedCharge);
	}
}
