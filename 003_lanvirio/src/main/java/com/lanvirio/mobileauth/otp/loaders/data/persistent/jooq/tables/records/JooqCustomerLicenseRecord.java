/*
 * Maps one row of the public.customer_license table to a jOOQ table record that also carries JPA
 * mapping annotations and implements ICustomerLicense. Every property lives in the record's
 * positional value array. Each setter writes an index with set or setValue, and each getter reads
 * that same index back with a cast, so the record's array is the only state. The full constructor
 * fills positions in parameter order. from copies another ICustomerLicense through the setters,
 * and into hands this record to a target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * Declares the class as a JPA entity on public.customer_license with an ascending index named
 * i_license_type on license_type. The column mappings sit on the getters, and the class has no
 * Java fields of its own apart from serialVersionUID.
 */
@Entity
@Table(name = "customer_license", schema = "public", indexes = {
		@Index(name = "i_license_type", columnList = "license_type ASC") })

public class JooqCustomerLicenseRecord extends TableRecordImpl<JooqCustomerLicenseRecord>
		implements ICustomerLicense {

	// jOOQ records are Serializable, and a fixed version id keeps the serialized form stable
	// across compatible changes to this class.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.customer_license.license_type</code>.
	 */
	@Override
	public void setLicenseType(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_type</code>.
	 */
	@Column(name = "license_type")
	@Override
	public String getLicenseType() {
		// Position numbers are the only link between a setter, its getter and the table's field
		// order, so changing the index on one side alone makes it read a different column. Null
		// comes back when nothing was stored at that position.
		return (String) get(0);
	}

	/**
	 * Setter for <code>public.customer_license.license_purchased</code>.
	 */
	@Override
	public void setLicensePurchased(Boolean value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_purchased</code>.
	 */
	@Column(name = "license_purchased")
	@Override
	public Boolean getLicensePurchased() {
		// A boxed Boolean gives three states: true, false, or null when the column is empty or was
		// never set. Unboxing it directly in a caller throws NullPointerException on null.
		return (Boolean) get(1);
	}

	/**
	 * Setter for <code>public.customer_license.license_purchase_date</code>.
	 */
	@Override
	public void setLicensePurchaseDate(Timestamp value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_purchase_date</code>.
	 */
	@Column(name = "license_purchase_date", precision = 6)
	@Override
	public Timestamp getLicensePurchaseDate() {
		// precision = 6 on this and the other Timestamp columns declares six fractional-second
		// digits, which is microsecond resolution.
		return (Timestamp) get(2);
	}

	/**
	 * Setter for <code>public.customer_license.license_expired</code>.
	 */
	@Override
	public void setLicenseExpired(Boolean value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_expired</code>.
	 */
	@Column(name = "license_expired")
	@Override
	public Boolean getLicenseExpired() {
		// This flag is stored exactly as given, and nothing here derives it from
		// license_expiry_date. The two can disagree unless callers keep them in step.
		return (Boolean) get(3);
	}

	/**
	 * Setter for <code>public.customer_license.license_expiry_date</code>.
	 */
	@Override
	public void setLicenseExpiryDate(Timestamp value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_expiry_date</code>.
	 */
	@Column(name = "license_expiry_date", precision = 6)
	@Override
	public Timestamp getLicenseExpiryDate() {
		// Returns null when no expiry has been set, so a caller comparing it with the current time
		// must handle that case first.
		return (Timestamp) get(4);
	}

	/**
	 * Setter for <code>public.customer_license.license_renewal_date</code>.
	 */
	@Override
	public void setLicenseRenewalDate(Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_renewal_date</code>.
	 */
	@Column(name = "license_renewal_date", precision = 6)
	@Override
	public Timestamp getLicenseRenewalDate() {
		// The renewal date sits at position 5, right after the expiry date at 4, and the full
		// constructor's first parameters follow this same order.
		return (Timestamp) get(5);
	}

	/**
	 * Setter for <code>public.customer_license.total_transactions</code>.
	 */
	@Override
	public void setTotalTransactions(Long value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.customer_license.total_transactions</code>.
	 */
	@Column(name = "total_transactions", precision = 64)
	@Override
	public Long getTotalTransactions() {
		// Count columns use boxed Long, and precision = 64 mirrors Long's 64-bit range. An unset
		// count reads as null, not 0.
		return (Long) get(6);
	}

	/**
	 * Setter for <code>public.customer_license.total_sms_allowed</code>.
	 */
	@Override
	public void setTotalSmsAllowed(Long value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.customer_license.total_sms_allowed</code>.
	 */
	@Column(name = "total_sms_allowed", precision = 64)
	@Override
	public Long getTotalSmsAllowed() {
		return (Long) get(7);
	}

	/**
	 * Setter for <code>public.customer_license.total_email_allowed</code>.
	 */
	@Override
	public void setTotalEmailAllowed(Long value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.customer_license.total_email_allowed</code>.
	 */
	@Column(name = "total_email_allowed", precision = 64)
	@Override
	public Long getTotalEmailAllowed() {
		return (Long) get(8);
	}

	/**
	 * Setter for <code>public.customer_license.sms_remaining</code>.
	 */
	@Override
	public void setSmsRemaining(Long value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.customer_license.sms_remaining</code>.
	 */
	@Column(name = "sms_remaining", precision = 64)
	@Override
	public Long getSmsRemaining() {
		// Allowed totals and their remaining counters are separate columns, for example
		// total_sms_allowed at 7 and sms_remaining at 9. This record never subtracts one from the
		// other or caps one by the other, so any decrement happens in calling code.
		return (Long) get(9);
	}

	/**
	 * Setter for <code>public.customer_license.email_remaining</code>.
	 */
	@Override
	public void setEmailRemaining(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.customer_license.email_remaining</code>.
	 */
	@Column(name = "email_remaining", precision = 64)
	@Override
	public Long getEmailRemaining() {
		return (Long) get(10);
	}

	/**
	 * Setter for <code>public.customer_license.no_of_users</code>.
	 */
	@Override
	public void setNoOfUsers(Long value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.customer_license.no_of_users</code>.
	 */
	@Column(name = "no_of_users", precision = 64)
	@Override
	public Long getNoOfUsers() {
		return (Long) get(11);
	}

	/**
	 * Setter for <code>public.customer_license.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.customer_license.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// customer_id is declared nullable = false for the schema and @NotNull for bean
		// validation. The setter itself accepts null, so the check only takes effect when a
		// validator runs or the database rejects the write.
		return (Long) get(12);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.no_of_transactions_remaining</code>.
	 */
	@Override
	public void setNoOfTransactionsRemaining(Long value) {
		set(13, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.no_of_transactions_remaining</code>.
	 */
	@Column(name = "no_of_transactions_remaining", precision = 64)
	@Override
	public Long getNoOfTransactionsRemaining() {
		// Like the other remaining counters, no_of_transactions_remaining is stored as given, not
		// computed from total_transactions at position 6.
		return (Long) get(13);
	}

	/**
	 * Setter for <code>public.customer_license.no_of_users_remaining</code>.
	 */
	@Override
	public void setNoOfUsersRemaining(Long value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.customer_license.no_of_users_remaining</code>.
	 */
	@Column(name = "no_of_users_remaining", precision = 64)
	@Override
	public Long getNoOfUsersRemaining() {
		return (Long) get(14);
	}

	/**
	 * Setter for <code>public.customer_license.license_id</code>.
	 */
	@Override
	public void setLicenseId(Long value) {
		set(15, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_id</code>.
	 */
	@Column(name = "license_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getLicenseId() {
		// license_id carries the same two non-null declarations as customer_id, and its setter
		// likewise does not reject null.
		return (Long) get(15);
	}

	/**
	 * Setter for <code>public.customer_license.low_value</code>.
	 */
	@Override
	public void setLowValue(Long value) {
		set(16, value);
	}

	/**
	 * Getter for <code>public.customer_license.low_value</code>.
	 */
	@Column(name = "low_value", precision = 64)
	@Override
	public Long getLowValue() {
		return (Long) get(16);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.support_license_requested</code>.
	 */
	@Override
	public void setSupportLicenseRequested(Boolean value) {
		set(17, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.support_license_requested</code>.
	 */
	@Column(name = "support_license_requested")
	@Override
	public Boolean getSupportLicenseRequested() {
		return (Boolean) get(17);
	}

	/**
	 * Setter for <code>public.customer_license.support_expiry_date</code>.
	 */
	@Override
	public void setSupportExpiryDate(Timestamp value) {
		set(18, value);
	}

	/**
	 * Getter for <code>public.customer_license.support_expiry_date</code>.
	 */
	@Column(name = "support_expiry_date", precision = 6)
	@Override
	public Timestamp getSupportExpiryDate() {
		return (Timestamp) get(18);
	}

	/**
	 * Setter for <code>public.customer_license.telephony_credits</code>.
	 */
	@Override
	public void setTelephonyCredits(BigDecimal value) {
		set(19, value);
	}

	/**
	 * Getter for <code>public.customer_license.telephony_credits</code>.
	 */
	@Column(name = "telephony_credits")
	@Override
	public BigDecimal getTelephonyCredits() {
		// telephony_credits is the only BigDecimal property, so it keeps exact decimal values.
		// Compare such values with compareTo rather than equals, because equals treats 1.0 and
		// 1.00 as different.
		return (BigDecimal) get(19);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.is_multisite_plan_requested</code>.
	 */
	@Override
	public void setIsMultisitePlanRequested(Boolean value) {
		set(20, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.is_multisite_plan_requested</code>.
	 */
	@Column(name = "is_multisite_plan_requested")
	@Override
	public Boolean getIsMultisitePlanRequested() {
		return (Boolean) get(20);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.is_telephony_methods_requested</code>.
	 */
	@Override
	public void setIsTelephonyMethodsRequested(Boolean value) {
		set(21, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.is_telephony_methods_requested</code>.
	 */
	@Column(name = "is_telephony_methods_requested")
	@Override
	public Boolean getIsTelephonyMethodsRequested() {
		return (Boolean) get(21);
	}

	/**
	 * Setter for <code>public.customer_license.check_transaction</code>.
	 */
	@Override
	public void setCheckTransaction(Boolean value) {
		set(22, value);
	}

	/**
	 * Getter for <code>public.customer_license.check_transaction</code>.
	 */
	@Column(name = "check_transaction")
	@Override
	public Boolean getCheckTransaction() {
		return (Boolean) get(22);
	}

	/**
	 * Setter for <code>public.customer_license.last_alert_sent_for_sms</code>.
	 */
	@Override
	public void setLastAlertSentForSms(String value) {
		set(23, value);
	}

	/**
	 * Getter for <code>public.customer_license.last_alert_sent_for_sms</code>.
	 */
	@Column(name = "last_alert_sent_for_sms")
	@Override
	public String getLastAlertSentForSms() {
		// The last-alert markers for SMS, email and the combined plan are Strings, unlike the
		// Timestamp alert fields at positions 33 and 34. Whatever text callers write is stored
		// without parsing.
		return (String) get(23);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_sms</code>.
	 */
	@Override
	public void setNoOfAlertEmailRemainingForSms(Long value) {
		set(24, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_sms</code>.
	 */
	@Column(name = "no_of_alert_email_remaining_for_sms", precision = 64)
	@Override
	public Long getNoOfAlertEmailRemainingForSms() {
		return (Long) get(24);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.last_alert_sent_for_email</code>.
	 */
	@Override
	public void setLastAlertSentForEmail(String value) {
		set(25, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.last_alert_sent_for_email</code>.
	 */
	@Column(name = "last_alert_sent_for_email")
	@Override
	public String getLastAlertSentForEmail() {
		return (String) get(25);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_email</code>.
	 */
	@Override
	public void setNoOfAlertEmailRemainingForEmail(Long value) {
		set(26, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_email</code>.
	 */
	@Column(name = "no_of_alert_email_remaining_for_email", precision = 64)
	@Override
	public Long getNoOfAlertEmailRemainingForEmail() {
		return (Long) get(26);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.last_alert_sent_for_combined_plan</code>.
	 */
	@Override
	public void setLastAlertSentForCombinedPlan(String value) {
		set(27, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.last_alert_sent_for_combined_plan</code>.
	 */
	@Column(name = "last_alert_sent_for_combined_plan")
	@Override
	public String getLastAlertSentForCombinedPlan() {
		return (String) get(27);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_combined_plan</code>.
	 */
	@Override
	public void setNoOfAlertEmailRemainingForCombinedPlan(Long value) {
		set(28, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.no_of_alert_email_remaining_for_combined_plan</code>.
	 */
	@Column(name = "no_of_alert_email_remaining_for_combined_plan", precision = 64)
	@Override
	public Long getNoOfAlertEmailRemainingForCombinedPlan() {
		return (Long) get(28);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.verification_plan_type</code>.
	 */
	@Override
	public void setVerificationPlanType(String value) {
		set(29, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.verification_plan_type</code>.
	 */
	@Column(name = "verification_plan_type")
	@Override
	public String getVerificationPlanType() {
		return (String) get(29);
	}

	/**
	 * Setter for <code>public.customer_license.no_of_instances</code>.
	 */
	@Override
	public void setNoOfInstances(String value) {
		set(30, value);
	}

	/**
	 * Getter for <code>public.customer_license.no_of_instances</code>.
	 */
	@Column(name = "no_of_instances")
	@Override
	public String getNoOfInstances() {
		// no_of_instances is typed String, while the separate instances column at position 45 is
		// Integer. Nothing here converts values between the two.
		return (String) get(30);
	}

	/**
	 * Setter for <code>public.customer_license.total_warning_emails</code>.
	 */
	@Override
	public void setTotalWarningEmails(Long value) {
		set(31, value);
	}

	/**
	 * Getter for <code>public.customer_license.total_warning_emails</code>.
	 */
	@Column(name = "total_warning_emails", precision = 64)
	@Override
	public Long getTotalWarningEmails() {
		return (Long) get(31);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.no_of_remaining_warning_emails</code>.
	 */
	@Override
	public void setNoOfRemainingWarningEmails(Long value) {
		set(32, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.no_of_remaining_warning_emails</code>.
	 */
	@Column(name = "no_of_remaining_warning_emails", precision = 64)
	@Override
	public Long getNoOfRemainingWarningEmails() {
		// Total and remaining warning-email counts are kept in separate columns, and nothing here
		// keeps the remaining count at or below the total.
		return (Long) get(32);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.last_warning_email_sent_on</code>.
	 */
	@Override
	public void setLastWarningEmailSentOn(Timestamp value) {
		set(33, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.last_warning_email_sent_on</code>.
	 */
	@Column(name = "last_warning_email_sent_on", precision = 6)
	@Override
	public Timestamp getLastWarningEmailSentOn() {
		return (Timestamp) get(33);
	}

	/**
	 * Setter for
	 * <code>public.customer_license.last_alert_email_sent_dttm</code>.
	 */
	@Override
	public void setLastAlertEmailSentDttm(Timestamp value) {
		set(34, value);
	}

	/**
	 * Getter for
	 * <code>public.customer_license.last_alert_email_sent_dttm</code>.
	 */
	@Column(name = "last_alert_email_sent_dttm", precision = 6)
	@Override
	public Timestamp getLastAlertEmailSentDttm() {
		return (Timestamp) get(34);
	}

	/**
	 * Setter for <code>public.customer_license.license_plan_name</code>.
	 */
	@Override
	public void setLicensePlanName(String value) {
		set(35, value);
	}

	/**
	 * Getter for <code>public.customer_license.license_plan_name</code>.
	 */
	@Column(name = "license_plan_name")
	@Override
	public String getLicensePlanName() {
		return (String) get(35);
	}

	/**
	 * Setter for <code>public.customer_license.area_of_interest</code>.
	 */
	@Override
	public void setAreaOfInterest(String value) {
		set(36, value);
	}

	/**
	 * Getter for <code>public.customer_license.area_of_interest</code>.
	 */
	@Column(name = "area_of_interest")
	@Override
	public String getAreaOfInterest() {
		return (String) get(36);
	}

	/**
	 * Setter for <code>public.customer_license.no_of_subsites</code>.
	 */

	@Override
	public void setNoOfSubsites(String value) {
		set(37, value);
	}

	/**
	 * Getter for <code>public.customer_license.no_of_subsites</code>.
	 */
	@Column(name = "no_of_subsites")
	@Override
	public String getNoOfSubsites() {
		// no_of_subsites is likewise a String, separate from the Integer subsites column read at
		// position 44.
		return (String) get(37);
	}

	/**
	 * Setter for <code>public.customer_license.no_of_sp</code>.
	 */
	@Override
	public void setNoOfSp(Integer value) {
		set(38, value);
	}

	/**
	 * Getter for <code>public.customer_license.no_of_sp</code>.
	 */
	@Column(name = "no_of_sp", precision = 32)
	@Override
	public Integer getNoOfSp() {
		// Integer columns declare precision = 32, the 32-bit counterpart of the 64 used on Long
		// columns.
		return (Integer) get(38);
	}

	/**
	 * Setter for <code>public.customer_license.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(39, value);
	}

	/**
	 * Getter for <code>public.customer_license.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// id is declared nullable = false but, unlike customer_id and license_id, carries no
		// @NotNull, so bean validation does not check it.
		return (Long) get(39);
	}

	/**
	 * Setter for <code>public.customer_license.is_actual_license</code>.
	 */
	@Override
	public void setIsActualLicense(Boolean value) {
		set(40, value);
	}

	/**
	 * Getter for <code>public.customer_license.is_actual_license</code>.
	 */
	@Column(name = "is_actual_license", nullable = false)
	@Override
	public Boolean getIsActualLicense() {
		// is_actual_license is non-null in the mapping, yet a record made with the no-argument
		// constructor holds null here until a value is set.
		return (Boolean) get(40);
	}

	/**
	 * Setter for <code>public.customer_license.time_in_months</code>.
	 */
	@Override
	public void setTimeInMonths(Integer value) {
		set(41, value);
	}

	/**
	 * Getter for <code>public.customer_license.time_in_months</code>.
	 */
	@Column(name = "time_in_months", precision = 32)
	@Override
	public Integer getTimeInMonths() {
		// time_in_months is a plain Integer, and this class does no date arithmetic with it
		// against the purchase or expiry dates.
		return (Integer) get(41);
	}

	/**
	 * Setter for <code>public.customer_license.total_ivr_allowed</code>.
	 */
	@Override
	public void setTotalIvrAllowed(Long value) {
		set(42, value);
	}

	/**
	 * Getter for <code>public.customer_license.total_ivr_allowed</code>.
	 */
	@Column(name = "total_ivr_allowed", precision = 64)
	@Override
	public Long getTotalIvrAllowed() {
		return (Long) get(42);
	}

	/**
	 * Setter for <code>public.customer_license.ivr_remaining</code>.
	 */
	@Override
	public void setIvrRemaining(Long value) {
		set(43, value);
	}

	/**
	 * Getter for <code>public.customer_license.ivr_remaining</code>.
	 */
	@Column(name = "ivr_remaining", precision = 64)
	@Override
	public Long getIvrRemaining() {
		// IVR allowance and remaining count follow the same pattern as SMS and email: two
		// independent Long columns with no limit enforced here.
		return (Long) get(43);
	}

	/**
	 * Setter for <code>public.customer_license.subsites</code>.
	 */
	@Override
	public void setSubsites(Integer value) {
		set(44, value);
	}

	/**
	 * Getter for <code>public.customer_license.subsites</code>.
	 */
	@Column(name = "subsites", precision = 32)
	@Override
	public Integer getSubsites() {
		return (Integer) get(44);
	}

	/**
	 * Setter for <code>public.customer_license.instances</code>.
	 */
	@Override
	public void setInstances(Integer value) {
		set(45, value);
	}

	/**
	 * Getter for <code>public.customer_license.instances</code>.
	 */
	@Column(name = "instances", precision = 32)
	@Override
	public Integer getInstances() {
		// In jOOQ, getValue(int) reads the same positional slot that get(int) reads in the other
		// getters.
		return (Integer) getValue(45);
	}

	/**
	 * Create a detached, initialised JooqCustomerLicenseRecord
	 */
	public JooqCustomerLicenseRecord(String licenseType,Boolean licensePurchased,Timestamp licensePurchaseDate,Boolean licenseExpired,Timestamp licenseExpiryDate,Timestamp licenseRenewalDate,Long totalTransactions,Long totalSmsAllowed,Long totalEmailAllowed,Long smsRemaining,Long emailRemaining,Long noOfUsers,
											Long customerId,Long noOfTransactionsRemaining,Long noOfUsersRemaining,Long licenseId,Long lowValue,Boolean supportLicenseRequested,Timestamp supportExpiryDate,BigDecimal telephonyCredits,Boolean isMultisitePlanRequested,
											Boolean isTelephonyMethodsRequested,Boolean checkTransaction,String lastAlertSentForSms,Long noOfAlertEmailRemainingForSms,String lastAlertSentForEmail,Long noOfAlertEmailRemainingForEmail,String lastAlertSentForCombinedPlan,
											Long noOfAlertEmailRemainingForCombinedPlan,String verificationPlanType,Long totalWarningEmails,Long noOfRemainingWarningEmails,Timestamp lastWarningEmailSentOn,Timestamp lastAlertEmailSentDttm,String licensePlanName
											, String areaOfInterest, Integer noOfSp,Long id,Boolean isActualLicense ,Integer timeInMonths ,Long totalIvrAllowed ,Long ivrRemaining ,Integer subsites ,Integer instances,Boolean isTrialLicense,String allocatedBy){
		// Binds the record to the CUSTOMER_LICENSE table definition, which supplies the fields and
		// their order that every index in this class refers to. The new record is detached, with
		// no database configuration attached.
		super(JooqCustomerLicense.CUSTOMER_LICENSE);

		// Values are written by position in parameter order without checks, so a null is stored as
		// given, even for a column declared non-null. Each write also marks that field as changed
		// for a later store.
		setValue(0, licenseType);
		setValue(1, licensePurchased);
		setValue(2, licensePurchaseDate);
		setValue(3, licenseExpired);
		setValue(4, licenseExpiryDate);
		setValue(5, licenseRenewalDate);
		setValue(6, totalTransactions);
		setValue(7, totalSmsAllowed);
		setValue(8, totalEmailAllowed);
		setValue(9, smsRemaining);
		setValue(10, emailRemaining);
		setValue(11, noOfUsers);
		setValue(12, customerId);
		setValue(13, noOfTransactionsRemaining);
		setValue(14, noOfUsersRemaining);
		setValue(15, licenseId);
		setValue(16,lowValue);
		setValue(17,supportLicenseRequested);
		setValue(18,supportExpiryDate);
		setValue(19,telephonyCredits);
		setValue(20,isMultisitePlanRequested);
		setValue(21,isTelephonyMethodsRequested);
		setValue(22,checkTransaction);
		setValue(23,lastAlertSentForSms);
		setValue(24,noOfAlertEmailRemainingForSms);
		setValue(25,lastAlertSentForEmail);
		setValue(26,noOfAlertEmailRemainingForEmail);
		setValue(27,lastAlertSentForCombinedPlan);
		setValue(28,noOfAlertEmailRemainingForCombinedPlan);
		setValue(29,verificationPlanType);
		setValue(30,totalWarningEmails);
		setValue(31,noOfRemainingWarningEmails);
		setValue(32,lastWarningEmailSentOn);
		setValue(33,lastAlertEmailSentDttm);
		setValue(34,licensePlanName);
		setValue(35,areaOfInterest);
		setValue(36,noOfSp);
		setValue(37,id);
		setValue(38,isActualLicense);
		setValue(39,timeInMonths);
		setValue(40,totalIvrAllowed);
		setValue(41,ivrRemaining);
		setValue(42,subsites);
		setValue(43,instances);
		// The last two parameters fill positions 44 and 45, the slots that getIsTrialLicense and
		// getAllocatedBy read back.
		setValue(44,isTrialLicense);
		setValue(45,allocatedBy);
	}

	// is_trial_license is both nullable = false and @NotNull, so a trial flag must be supplied
	// before bean validation passes.
	@Column(name = "is_trial_license", nullable = false)
	@NotNull
	@Override
	public Boolean getIsTrialLicense() {
		return (Boolean) getValue(44);
	}

	@Override
	public void setIsTrialLicense(Boolean value) {
		// Uses setValue, which writes the slot and marks it changed in the same way as set in the
		// other setters.
		setValue(44, value);
	}

	@Override
	public String getAllocatedBy() {
		return (String) getValue(45);
	}

	@Override
	public void setAllocatedBy(String value) {
		setValue(45, value);
	}

	// Copies this record into any other ICustomerLicense by calling the target's from, which reads
	// the values back through this record's getters. The same target is returned so the call can
	// be chained.
	@Override
	public <E extends ICustomerLicense> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCustomerLicenseRecord
	 */
	public JooqCustomerLicenseRecord() {
		// Leaves every position null. JPA requires a no-argument constructor on entities, and from
		// or the setters fill in the values afterwards.
		super(JooqCustomerLicense.CUSTOMER_LICENSE);
	}

	// Copies every ICustomerLicense property through this record's setters, so each one becomes a
	// changed value of this record. Nulls in the source overwrite existing values rather than
	// being skipped. Passing null as from throws NullPointerException at the first getter call.
	@Override
	public void from(ICustomerLicense from) {
		setLicenseType(from.getLicenseType());
		setLicensePurchased(from.getLicensePurchased());
		setLicensePurchaseDate(from.getLicensePurchaseDate());
		setLicenseExpired(from.getLicenseExpired());
		setLicenseExpiryDate(from.getLicenseExpiryDate());
		setLicenseRenewalDate(from.getLicenseRenewalDate());
		setTotalTransactions(from.getTotalTransactions());
		setTotalSmsAllowed(from.getTotalSmsAllowed());
		setTotalEmailAllowed(from.getTotalEmailAllowed());
		setSmsRemaining(from.getSmsRemaining());
		setEmailRemaining(from.getEmailRemaining());
		setNoOfUsers(from.getNoOfUsers());
		setCustomerId(from.getCustomerId());
		setNoOfTransactionsRemaining(from.getNoOfTransactionsRemaining());
		setNoOfUsersRemaining(from.getNoOfUsersRemaining());
		setLicenseId(from.getLicenseId());
		setLowValue(from.getLowValue());
		setSupportLicenseRequested(from.getSupportLicenseRequested());
		setSupportExpiryDate(from.getSupportExpiryDate());
		setTelephonyCredits(from.getTelephonyCredits());
		setIsMultisitePlanRequested(from.getIsMultisitePlanRequested());
		setIsTelephonyMethodsRequested(from.getIsTelephonyMethodsRequested());
		setCheckTransaction(from.getCheckTransaction());
		setLastAlertSentForSms(from.getLastAlertSentForSms());
		setNoOfAlertEmailRemainingForSms(from.getNoOfAlertEmailRemainingForSms());
		setLastAlertSentForEmail(from.getLastAlertSentForEmail());
		setNoOfAlertEmailRemainingForEmail(from.getNoOfAlertEmailRemainingForEmail());
		setLastAlertSentForCombinedPlan(from.getLastAlertSentForCombinedPlan());
		setNoOfAlertEmailRemainingForCombinedPlan(from.getNoOfAlertEmailRemainingForCombinedPlan());
		setVerificationPlanType(from.getVerificationPlanType());
		// Unlike the full constructor, from also copies noOfInstances and noOfSubsites, which have
		// no constructor parameters.
		setNoOfInstances(from.getNoOfInstances());
		setTotalWarningEmails(from.getTotalWarningEmails());
		setNoOfRemainingWarningEmails(from.getNoOfRemainingWarningEmails());
		setLastWarningEmailSentOn(from.getLastWarningEmailSentOn());
		setLastAlertEmailSentDttm(from.getLastAlertEmailSentDttm());
		setLicensePlanName(from.getLicensePlanName());
		setAreaOfInterest(from.getAreaOfInterest());
		setNoOfSubsites(from.getNoOfSubsites());
		setNoOfSp(from.getNoOfSp());
		setId(from.getId());
		setIsActualLicense(from.getIsActualLicense());
		setTimeInMonths(from.getTimeInMonths());
		setTotalIvrAllowed(from.getTotalIvrAllowed());
		setIvrRemaining(from.getIvrRemaining());
		setSubsites(from.getSubsites());
		setInstances(from.getInstances());
		setIsTrialLicense(from.getIsTrialLicense());
		setAllocatedBy(from.getAllocatedBy());
	}
}
