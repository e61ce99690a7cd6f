/*
 * Represents one row of the license_payment_audit table as a jOOQ updatable record that is also a
 * JPA entity and an ILicensePaymentAudit. Every column value lives in one of the record's value
 * slots, each at a fixed position from 0 to 58. Each typed setter writes its slot, and the
 * matching getter reads the same slot back with a cast. The full-argument constructor fills the
 * slots directly. from copies any ILicensePaymentAudit in through the typed setters, and into
 * hands this record to another implementation's from. key exposes the single-column primary key
 * held in slot 48.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicensePaymentAudit;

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

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations restate the table layout for JPA tooling. They declare a unique constraint
 * on id, named as the primary key, and ascending indexes on customer_id and timestamp_in_seconds,
 * which lookups by customer or by time can use. jOOQ itself takes the table from the super call in
 * the constructors, not from these annotations.
 */
@Entity
@Table(
	name = "license_payment_audit",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(
			name = "license_payment_audit_pkey",
			columnNames = {
				"id"
			}
		)
	},
	indexes = {
		@Index(
			name = "i_customer_id",
			columnList = "customer_id ASC"
		),
		@Index(
			name = "i_timestamp",
			columnList = "timestamp_in_seconds ASC"
		)
	}
)
public class JooqLicensePaymentAuditRecord extends UpdatableRecordImpl<JooqLicensePaymentAuditRecord> implements ILicensePaymentAudit {

	// Pins the serialization version, since jOOQ records are Serializable, instead of letting the
	// JVM derive one from the class shape.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.license_payment_audit.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Slot 0 is read and cast to Long, and the result is null when the column was NULL or
		// never set. Each getter and setter pair in this class shares one hard-coded index. That
		// index must equal the column's position in the table's field list, or reads and writes
		// land in the wrong column.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.license_payment_audit.amount</code>.
	 */
	@Override
	public void setAmount(BigDecimal value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.amount</code>.
	 */
	@Column(name = "amount")
	@Override
	public BigDecimal getAmount() {
		// Money columns in this class, such as this one, use BigDecimal so amounts keep their
		// exact decimal digits rather than being rounded to binary floating point.
		return (BigDecimal) get(1);
	}

	/**
	 * Setter for <code>public.license_payment_audit.invoice_number</code>.
	 */
	@Override
	public void setInvoiceNumber(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.invoice_number</code>.
	 */
	@Column(name = "invoice_number")
	@Override
	public String getInvoiceNumber() {
		// Text columns come back exactly as they were set or loaded. These accessors do no
		// trimming, format check or length check.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.license_payment_audit.fingerprint_sequence</code>.
	 */
	@Override
	public void setFingerprintSequence(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.fingerprint_sequence</code>.
	 */
	@Column(name = "fingerprint_sequence", precision = 64)
	@Override
	public Long getFingerprintSequence() {
		// fingerprint_sequence and fingerprint_hash in slot 5 are stored as given; this class
		// neither produces nor verifies them.
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.license_payment_audit.timestamp_in_seconds</code>.
	 */
	@Override
	public void setTimestampInSeconds(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.timestamp_in_seconds</code>.
	 */
	@Column(name = "timestamp_in_seconds", precision = 64)
	@Override
	public Long getTimestampInSeconds() {
		// Seconds are kept as a plain Long, separate from the Timestamp in slot 49. This is the
		// column behind the i_timestamp index, and nothing in this class keeps the two time
		// columns consistent with each other.
		return (Long) get(4);
	}

	/**
	 * Setter for <code>public.license_payment_audit.fingerprint_hash</code>.
	 */
	@Override
	public void setFingerprintHash(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.fingerprint_hash</code>.
	 */
	@Column(name = "fingerprint_hash")
	@Override
	public String getFingerprintHash() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.license_payment_audit.response_code</code>.
	 */
	@Override
	public void setResponseCode(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.response_code</code>.
	 */
	@Column(name = "response_code")
	@Override
	public String getResponseCode() {
		// The response columns in slots 6 to 11 and 29 to 31 are plain strings, and this class
		// does not interpret any of their codes.
		return (String) get(6);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.response_reason_code</code>.
	 */
	@Override
	public void setResponseReasonCode(String value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.response_reason_code</code>.
	 */
	@Column(name = "response_reason_code")
	@Override
	public String getResponseReasonCode() {
		return (String) get(7);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.response_reason_text</code>.
	 */
	@Override
	public void setResponseReasonText(String value) {
		set(8, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.response_reason_text</code>.
	 */
	@Column(name = "response_reason_text")
	@Override
	public String getResponseReasonText() {
		return (String) get(8);
	}

	/**
	 * Setter for <code>public.license_payment_audit.auth_code</code>.
	 */
	@Override
	public void setAuthCode(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.auth_code</code>.
	 */
	@Column(name = "auth_code")
	@Override
	public String getAuthCode() {
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.license_payment_audit.avs_code</code>.
	 */
	@Override
	public void setAvsCode(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.avs_code</code>.
	 */
	@Column(name = "avs_code")
	@Override
	public String getAvsCode() {
		return (String) get(10);
	}

	/**
	 * Setter for <code>public.license_payment_audit.transaction_id</code>.
	 */
	@Override
	public void setTransactionId(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.transaction_id</code>.
	 */
	@Column(name = "transaction_id")
	@Override
	public String getTransactionId() {
		// Kept as a String, so no numeric parsing happens and any characters the caller supplies
		// are accepted unchanged.
		return (String) get(11);
	}

	/**
	 * Setter for <code>public.license_payment_audit.account_number</code>.
	 */
	@Override
	public void setAccountNumber(String value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.account_number</code>.
	 */
	@Column(name = "account_number")
	@Override
	public String getAccountNumber() {
		return (String) get(12);
	}

	/**
	 * Setter for <code>public.license_payment_audit.card_type</code>.
	 */
	@Override
	public void setCardType(String value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.card_type</code>.
	 */
	@Column(name = "card_type")
	@Override
	public String getCardType() {
		return (String) get(13);
	}

	/**
	 * Setter for <code>public.license_payment_audit.split_tender_id</code>.
	 */
	@Override
	public void setSplitTenderId(String value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.split_tender_id</code>.
	 */
	@Column(name = "split_tender_id")
	@Override
	public String getSplitTenderId() {
		return (String) get(14);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.prepaid_requested_amount</code>.
	 */
	@Override
	public void setPrepaidRequestedAmount(BigDecimal value) {
		set(15, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.prepaid_requested_amount</code>.
	 */
	@Column(name = "prepaid_requested_amount")
	@Override
	public BigDecimal getPrepaidRequestedAmount() {
		// The prepaid amounts use BigDecimal like the other money columns and can be null
		// independently of amount.
		return (BigDecimal) get(15);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.prepaid_balance_on_card</code>.
	 */
	@Override
	public void setPrepaidBalanceOnCard(BigDecimal value) {
		set(16, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.prepaid_balance_on_card</code>.
	 */
	@Column(name = "prepaid_balance_on_card")
	@Override
	public BigDecimal getPrepaidBalanceOnCard() {
		return (BigDecimal) get(16);
	}

	/**
	 * Setter for <code>public.license_payment_audit.first_name</code>.
	 */
	@Override
	public void setFirstName(String value) {
		set(17, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.first_name</code>.
	 */
	@Column(name = "first_name")
	@Override
	public String getFirstName() {
		// Slots 17 to 28 hold contact details as unvalidated text, and each is stored as given,
		// including null.
		return (String) get(17);
	}

	/**
	 * Setter for <code>public.license_payment_audit.last_name</code>.
	 */
	@Override
	public void setLastName(String value) {
		set(18, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.last_name</code>.
	 */
	@Column(name = "last_name")
	@Override
	public String getLastName() {
		return (String) get(18);
	}

	/**
	 * Setter for <code>public.license_payment_audit.company</code>.
	 */
	@Override
	public void setCompany(String value) {
		set(19, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.company</code>.
	 */
	@Column(name = "company")
	@Override
	public String getCompany() {
		return (String) get(19);
	}

	/**
	 * Setter for <code>public.license_payment_audit.address</code>.
	 */
	@Override
	public void setAddress(String value) {
		set(20, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.address</code>.
	 */
	@Column(name = "address")
	@Override
	public String getAddress() {
		return (String) get(20);
	}

	/**
	 * Setter for <code>public.license_payment_audit.city</code>.
	 */
	@Override
	public void setCity(String value) {
		set(21, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.city</code>.
	 */
	@Column(name = "city")
	@Override
	public String getCity() {
		return (String) get(21);
	}

	/**
	 * Setter for <code>public.license_payment_audit.state</code>.
	 */
	@Override
	public void setState(String value) {
		set(22, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.state</code>.
	 */
	@Column(name = "state")
	@Override
	public String getState() {
		return (String) get(22);
	}

	/**
	 * Setter for <code>public.license_payment_audit.zip</code>.
	 */
	@Override
	public void setZip(String value) {
		set(23, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.zip</code>.
	 */
	@Column(name = "zip")
	@Override
	public String getZip() {
		return (String) get(23);
	}

	/**
	 * Setter for <code>public.license_payment_audit.country</code>.
	 */
	@Override
	public void setCountry(String value) {
		set(24, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.country</code>.
	 */
	@Column(name = "country")
	@Override
	public String getCountry() {
		return (String) get(24);
	}

	/**
	 * Setter for <code>public.license_payment_audit.phone</code>.
	 */
	@Override
	public void setPhone(String value) {
		set(25, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.phone</code>.
	 */
	@Column(name = "phone")
	@Override
	public String getPhone() {
		return (String) get(25);
	}

	/**
	 * Setter for <code>public.license_payment_audit.fax</code>.
	 */
	@Override
	public void setFax(String value) {
		set(26, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.fax</code>.
	 */
	@Column(name = "fax")
	@Override
	public String getFax() {
		return (String) get(26);
	}

	/**
	 * Setter for <code>public.license_payment_audit.email</code>.
	 */
	@Override
	public void setEmail(String value) {
		set(27, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.email</code>.
	 */
	@Column(name = "email")
	@Override
	public String getEmail() {
		return (String) get(27);
	}

	/**
	 * Setter for <code>public.license_payment_audit.po_number</code>.
	 */
	@Override
	public void setPoNumber(String value) {
		set(28, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.po_number</code>.
	 */
	@Column(name = "po_number")
	@Override
	public String getPoNumber() {
		return (String) get(28);
	}

	/**
	 * Setter for <code>public.license_payment_audit.md5_hash</code>.
	 */
	@Override
	public void setMd5Hash(String value) {
		set(29, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.md5_hash</code>.
	 */
	@Column(name = "md5_hash")
	@Override
	public String getMd5Hash() {
		return (String) get(29);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.cvv2_response_code</code>.
	 */
	@Override
	public void setCvv2ResponseCode(String value) {
		set(30, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.cvv2_response_code</code>.
	 */
	@Column(name = "cvv2_response_code")
	@Override
	public String getCvv2ResponseCode() {
		return (String) get(30);
	}

	/**
	 * Setter for <code>public.license_payment_audit.cavv_response</code>.
	 */
	@Override
	public void setCavvResponse(String value) {
		set(31, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.cavv_response</code>.
	 */
	@Column(name = "cavv_response")
	@Override
	public String getCavvResponse() {
		return (String) get(31);
	}

	/**
	 * Setter for <code>public.license_payment_audit.transaction_units</code>.
	 */
	@Override
	public void setTransactionUnits(Long value) {
		set(32, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.transaction_units</code>.
	 */
	@Column(name = "transaction_units", precision = 64)
	@Override
	public Long getTransactionUnits() {
		// Unit counts such as this one are Long, while their prices in the following slots are
		// BigDecimal. No total is computed from a count and its price anywhere in this class.
		return (Long) get(32);
	}

	/**
	 * Setter for <code>public.license_payment_audit.transaction_price</code>.
	 */
	@Override
	public void setTransactionPrice(BigDecimal value) {
		set(33, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.transaction_price</code>.
	 */
	@Column(name = "transaction_price")
	@Override
	public BigDecimal getTransactionPrice() {
		return (BigDecimal) get(33);
	}

	/**
	 * Setter for <code>public.license_payment_audit.time_units</code>.
	 */
	@Override
	public void setTimeUnits(Long value) {
		set(34, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.time_units</code>.
	 */
	@Column(name = "time_units", precision = 64)
	@Override
	public Long getTimeUnits() {
		return (Long) get(34);
	}

	/**
	 * Setter for <code>public.license_payment_audit.time_price</code>.
	 */
	@Override
	public void setTimePrice(BigDecimal value) {
		set(35, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.time_price</code>.
	 */
	@Column(name = "time_price")
	@Override
	public BigDecimal getTimePrice() {
		return (BigDecimal) get(35);
	}

	/**
	 * Setter for <code>public.license_payment_audit.user_units</code>.
	 */
	@Override
	public void setUserUnits(Long value) {
		set(36, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.user_units</code>.
	 */
	@Column(name = "user_units", precision = 64)
	@Override
	public Long getUserUnits() {
		return (Long) get(36);
	}

	/**
	 * Setter for <code>public.license_payment_audit.user_price</code>.
	 */
	@Override
	public void setUserPrice(BigDecimal value) {
		set(37, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.user_price</code>.
	 */
	@Column(name = "user_price")
	@Override
	public BigDecimal getUserPrice() {
		return (BigDecimal) get(37);
	}

	/**
	 * Setter for <code>public.license_payment_audit.pricing_type</code>.
	 */
	@Override
	public void setPricingType(String value) {
		set(38, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.pricing_type</code>.
	 */
	@Column(name = "pricing_type")
	@Override
	public String getPricingType() {
		// pricing_type is free text here, and this class enforces no set of allowed values.
		return (String) get(38);
	}

	/**
	 * Setter for <code>public.license_payment_audit.description</code>.
	 */
	@Override
	public void setDescription(String value) {
		set(39, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.description</code>.
	 */
	@Column(name = "description")
	@Override
	public String getDescription() {
		return (String) get(39);
	}

	/**
	 * Setter for <code>public.license_payment_audit.payment_plan</code>.
	 */
	@Override
	public void setPaymentPlan(String value) {
		set(40, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.payment_plan</code>.
	 */
	@Column(name = "payment_plan")
	@Override
	public String getPaymentPlan() {
		return (String) get(40);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.payment_plan_desc</code>.
	 */
	@Override
	public void setPaymentPlanDesc(String value) {
		set(41, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.payment_plan_desc</code>.
	 */
	@Column(name = "payment_plan_desc")
	@Override
	public String getPaymentPlanDesc() {
		return (String) get(41);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.support_hrs_requested</code>.
	 */
	@Override
	public void setSupportHrsRequested(String value) {
		set(42, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.support_hrs_requested</code>.
	 */
	@Column(name = "support_hrs_requested")
	@Override
	public String getSupportHrsRequested() {
		// support_hrs_requested is text, while one_time_support_hrs in slot 52 is an Integer.
		// Neither accessor converts between them.
		return (String) get(42);
	}

	/**
	 * Setter for <code>public.license_payment_audit.support_time_units</code>.
	 */
	@Override
	public void setSupportTimeUnits(Long value) {
		set(43, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.support_time_units</code>.
	 */
	@Column(name = "support_time_units", precision = 64)
	@Override
	public Long getSupportTimeUnits() {
		return (Long) get(43);
	}

	/**
	 * Setter for <code>public.license_payment_audit.no_of_instances</code>.
	 */
	@Override
	public void setNoOfInstances(String value) {
		set(44, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.no_of_instances</code>.
	 */
	@Column(name = "no_of_instances")
	@Override
	public String getNoOfInstances() {
		// no_of_instances is held as text, while instances in slot 51 is an Integer. Nothing here
		// keeps the two in step.
		return (String) get(44);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.is_multisite_plugin_requested</code>.
	 */
	@Override
	public void setIsMultisitePluginRequested(Boolean value) {
		set(45, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.is_multisite_plugin_requested</code>.
	 */
	@Column(name = "is_multisite_plugin_requested")
	@Override
	public Boolean getIsMultisitePluginRequested() {
		// The Boolean is boxed, so null means no value and differs from false. Unboxing the result
		// into a primitive boolean throws NullPointerException when the column is null.
		return (Boolean) get(45);
	}

	/**
	 * Setter for <code>public.license_payment_audit.no_of_subsites</code>.
	 */
	@Override
	public void setNoOfSubsites(String value) {
		set(46, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.no_of_subsites</code>.
	 */
	@Column(name = "no_of_subsites")
	@Override
	public String getNoOfSubsites() {
		// no_of_subsites is text, while subsites in slot 50 is an Integer, and each is read
		// independently.
		return (String) get(46);
	}

	/**
	 * Setter for <code>public.license_payment_audit.no_of_sp</code>.
	 */
	@Override
	public void setNoOfSp(Integer value) {
		set(47, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.no_of_sp</code>.
	 */
	@Column(name = "no_of_sp", precision = 32)
	@Override
	public Integer getNoOfSp() {
		// Integer columns carry precision 32 in their annotation and Long columns carry precision
		// 64, matching the width of the Java type each getter returns.
		return (Integer) get(47);
	}

	/**
	 * Setter for <code>public.license_payment_audit.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(48, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// GenerationType.IDENTITY means the database assigns this value on insert, and the column
		// is non-nullable. A record made with the no-argument constructor returns null here until
		// id is set or loaded.
		return (Long) get(48);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.payment_timestamp</code>.
	 */
	@Override
	public void setPaymentTimestamp(Timestamp value) {
		set(49, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.payment_timestamp</code>.
	 */
	@Column(name = "payment_timestamp", precision = 6)
	@Override
	public Timestamp getPaymentTimestamp() {
		// Unlike timestamp_in_seconds, this time column is read as a java.sql.Timestamp. It is
		// null when unset.
		return (Timestamp) get(49);
	}

	/**
	 * Setter for <code>public.license_payment_audit.subsites</code>.
	 */
	@Override
	public void setSubsites(Integer value) {
		set(50, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.subsites</code>.
	 */
	@Column(name = "subsites", precision = 32)
	@Override
	public Integer getSubsites() {
		return (Integer) get(50);
	}

	/**
	 * Setter for <code>public.license_payment_audit.instances</code>.
	 */
	@Override
	public void setInstances(Integer value) {
		set(51, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.instances</code>.
	 */
	@Column(name = "instances", precision = 32)
	@Override
	public Integer getInstances() {
		return (Integer) get(51);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.one_time_support_hrs</code>.
	 */
	@Override
	public void setOneTimeSupportHrs(Integer value) {
		set(52, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.one_time_support_hrs</code>.
	 */
	@Column(name = "one_time_support_hrs", precision = 32)
	@Override
	public Integer getOneTimeSupportHrs() {
		// Held as an Integer, so only whole hours are representable in this column.
		return (Integer) get(52);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.license_tag</code>.
	 */
	@Column(name = "license_tag")
	@Override
	public String getLicenseTag() {
		// This getter uses getValue rather than get, and its setter uses setValue rather than set.
		// Both forms address the same positional slot 53, so license_tag behaves like the other
		// columns.
		return (String) getValue(53);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.license_tag</code>.
	 */
	@Override
	public void setLicenseTag(String value) {
		setValue(53, value);
	}

	/**
	 * Setter for <code>public.license_payment_audit.net_amount</code>.
	 */
	@Override
	public void setNetAmount(BigDecimal value) {
		set(54, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.net_amount</code>.
	 */
	@Column(name = "net_amount")
	@Override
	public BigDecimal getNetAmount() {
		// amount, net_amount and fee are stored independently. Nothing here derives net_amount
		// from amount and fee, so each has to be set on its own.
		return (BigDecimal) get(54);
	}

	/**
	 * Setter for <code>public.license_payment_audit.fee</code>.
	 */
	@Override
	public void setFee(BigDecimal value) {
		set(55, value);
	}

	/**
	 * Getter for <code>public.license_payment_audit.fee</code>.
	 */
	@Column(name = "fee")
	@Override
	public BigDecimal getFee() {
		return (BigDecimal) get(55);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.payment_mode</code>.
	 */
	@Override
	public void setPaymentMode(String value) {
		set(56, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.payment_mode</code>.
	 */
	@Column(name = "payment_mode")
	@Override
	public String getPaymentMode() {
		// payment_mode and payment_type are free text, with no allowed values enforced in this
		// class.
		return (String) get(56);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.payment_type</code>.
	 */
	@Override
	public void setPaymentType(String value) {
		set(57, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.payment_type</code>.
	 */
	@Column(name = "payment_type")
	@Override
	public String getPaymentType() {
		return (String) get(57);
	}

	/**
	 * Setter for
	 * <code>public.license_payment_audit.billing_interval_in_months</code>.
	 */
	@Override
	public void setBillingIntervalInMonths(BigDecimal value) {
		set(58, value);
	}

	/**
	 * Getter for
	 * <code>public.license_payment_audit.billing_interval_in_months</code>.
	 */
	@Column(name = "billing_interval_in_months")
	@Override
	public BigDecimal getBillingIntervalInMonths() {
		// BigDecimal lets a non-whole number of months be stored. Callers that need an integer
		// count must convert the value and choose a rounding.
		return (BigDecimal) get(58);
	}

	/**
	 * Create a detached, initialised JooqLicensePaymentAuditRecord
	 */
	public JooqLicensePaymentAuditRecord(Long customerId, BigDecimal amount, String invoiceNumber,
			Long fingerprintSequence, Long timestampInSeconds, String fingerprintHash, String responseCode,
			String responseReasonCode, String responseReasonText, String authCode, String avsCode, String transactionId,
			String accountNumber, String cardType, String splitTenderId, BigDecimal prepaidRequestedAmount,
			BigDecimal prepaidBalanceOnCard, String firstName, String lastName, String company, String address,
			String city, String state, String zip, String country, String phone, String fax, String email,
			String poNumber, String md5Hash, String cvv2ResponseCode, String cavvResponse, Long transactionUnits,
			BigDecimal transactionPrice, Long timeUnits, BigDecimal timePrice, Long userUnits, BigDecimal userPrice,
			String pricingType, String description, String paymentPlan, String paymentPlanDesc, Long supportTimeUnits,
			Boolean isMultisitePluginRequested, Integer noOfSp, Long id, Timestamp paymentTimestamp, Integer subsites,
			Integer instances, Integer oneTimeSupportHrs, String licenseTag, BigDecimal netAmount, BigDecimal fee,
			String paymentMode, String paymentType, BigDecimal billingIntervalInMonths) {
		// Binding to the LICENSE_PAYMENT_AUDIT table definition gives the record its field list,
		// and that list is what the numeric slot positions used throughout this class refer to.
		super(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT);

		// Each argument is written straight into its slot without going through the typed setters.
		// The positions here must therefore match the indices used by the getters above.
		setValue(0, customerId);
		setValue(1, amount);
		setValue(2, invoiceNumber);
		setValue(3, fingerprintSequence);
		setValue(4, timestampInSeconds);
		setValue(5, fingerprintHash);
		setValue(6, responseCode);
		setValue(7, responseReasonCode);
		setValue(8, responseReasonText);
		setValue(9, authCode);
		setValue(10, avsCode);
		setValue(11, transactionId);
		setValue(12, accountNumber);
		setValue(13, cardType);
		setValue(14, splitTenderId);
		setValue(15, prepaidRequestedAmount);
		setValue(16, prepaidBalanceOnCard);
		setValue(17, firstName);
		setValue(18, lastName);
		setValue(19, company);
		setValue(20, address);
		setValue(21, city);
		setValue(22, state);
		setValue(23, zip);
		setValue(24, country);
		setValue(25, phone);
		setValue(26, fax);
		setValue(27, email);
		setValue(28, poNumber);
		setValue(29, md5Hash);
		setValue(30, cvv2ResponseCode);
		setValue(31, cavvResponse);
		setValue(32, transactionUnits);
		setValue(33, transactionPrice);
		setValue(34, timeUnits);
		setValue(35, timePrice);
		setValue(36, userUnits);
		setValue(37, userPrice);
		setValue(38, pricingType);
		setValue(39, description);
		setValue(40, paymentPlan);
		setValue(41, paymentPlanDesc);
		// Slots 42, 44 and 46 receive no argument. A record built by this constructor leaves
		// support_hrs_requested, no_of_instances and no_of_subsites null until their setters are
		// called.
		setValue(43, supportTimeUnits);
		setValue(45, isMultisitePluginRequested);
		setValue(47, noOfSp);
		// The id argument is stored as given, like every other value; this constructor generates
		// nothing.
		setValue(48, id);
		setValue(49, paymentTimestamp);
		setValue(50, subsites);
		setValue(51, instances);
		setValue(52, oneTimeSupportHrs);
		setValue(53, licenseTag);
		setValue(54, netAmount);
		setValue(55, fee);
		setValue(56, paymentMode);
		setValue(57, paymentType);
		setValue(58, billingIntervalInMonths);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The unchecked cast narrows the inherited primary-key record to a single Long value, the
		// id column in slot 48 marked @Id above. The cast holds only while the table's primary key
		// has exactly one field.
		return (Record1) super.key();
	}

	/**
	 * Create a detached JooqLicensePaymentAuditRecord
	 */
	public JooqLicensePaymentAuditRecord() {
		// Leaves every slot null. jOOQ creates records reflectively through a no-argument
		// constructor when fetching, and JPA requires one for entities, so this constructor has to
		// remain public.
		super(JooqLicensePaymentAudit.LICENSE_PAYMENT_AUDIT);
	}

	@Override
	public <E extends ILicensePaymentAudit> E into(E into) {
		// Copying is delegated to the target's own from, so the target's implementation decides
		// which values it takes. The same target object is returned, which allows chaining.
		into.from(this);
		return into;
	}

	@Override
	public void from(ILicensePaymentAudit from) {
		// Every value is pulled from the source through its getter and written through this
		// record's typed setter. Each copied slot is overwritten, null values included, and
		// nothing is skipped when the source returns null.
		setCustomerId(from.getCustomerId());
		setAmount(from.getAmount());
		setInvoiceNumber(from.getInvoiceNumber());
		setFingerprintSequence(from.getFingerprintSequence());
		setTimestampInSeconds(from.getTimestampInSeconds());
		setFingerprintHash(from.getFingerprintHash());
		setResponseCode(from.getResponseCode());
		setResponseReasonCode(from.getResponseReasonCode());
		setResponseReasonText(from.getResponseReasonText());
		setAuthCode(from.getAuthCode());
		setAvsCode(from.getAvsCode());
		setTransactionId(from.getTransactionId());
		setAccountNumber(from.getAccountNumber());
		setCardType(from.getCardType());
		setSplitTenderId(from.getSplitTenderId());
		setPrepaidRequestedAmount(from.getPrepaidRequestedAmount());
		setPrepaidBalanceOnCard(from.getPrepaidBalanceOnCard());
		setFirstName(from.getFirstName());
		setLastName(from.getLastName());
		setCompany(from.getCompany());
		setAddress(from.getAddress());
		setCity(from.getCity());
		setState(from.getState());
		setZip(from.getZip());
		setCountry(from.getCountry());
		setPhone(from.getPhone());
		setFax(from.getFax());
		setEmail(from.getEmail());
		setPoNumber(from.getPoNumber());
		setMd5Hash(from.getMd5Hash());
		setCvv2ResponseCode(from.getCvv2ResponseCode());
		setCavvResponse(from.getCavvResponse());
		setTransactionUnits(from.getTransactionUnits());
		setTransactionPrice(from.getTransactionPrice());
		setTimeUnits(from.getTimeUnits());
		setTimePrice(from.getTimePrice());
		setUserUnits(from.getUserUnits());
		setUserPrice(from.getUserPrice());
		setPricingType(from.getPricingType());
		setDescription(from.getDescription());
		setPaymentPlan(from.getPaymentPlan());
		setPaymentPlanDesc(from.getPaymentPlanDesc());
		// These text columns are copied here even though the full-argument constructor does not
		// fill them.
		setSupportHrsRequested(from.getSupportHrsRequested());
		setSupportTimeUnits(from.getSupportTimeUnits());
		setNoOfInstances(from.getNoOfInstances());
		setIsMultisitePluginRequested(from.getIsMultisitePluginRequested());
		setNoOfSubsites(from.getNoOfSubsites());
		setNoOfSp(from.getNoOfSp());
		// The source's id is copied like any other value. The copy therefore names the same
		// primary key as its source unless id is changed afterward.
		setId(from.getId());
		setPaymentTimestamp(from.getPaymentTimestamp());
		setSubsites(from.getSubsites());
		setInstances(from.getInstances());
		setOneTimeSupportHrs(from.getOneTimeSupportHrs());
		// setLicenseTag goes through setValue on slot 53, the same slot the constructor fills for
		// licenseTag.
		setLicenseTag(from.getLicenseTag());
		setNetAmount(from.getNetAmount());
		setPaymentMode(from.getPaymentMode());
		setPaymentType(from.getPaymentType());
		setNetAmount(from.getNetAmount());
		setFee(from.getFee());
		setPaymentMode(from.getPaymentMode());
		setPaymentType(from.getPaymentType());
		// By the time this last copy runs, from has written all 59 slots, 0 through 58, from the
		// source, so none of this record's earlier values survive the call.
		setBillingIntervalInMonths(from.getBillingIntervalInMonths());
	}

}
