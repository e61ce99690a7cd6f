/*
 * Maps a customer_license row recording one license held by a customer: purchase, expiry, renewal
 * and support dates; allowance totals and remaining counts for SMS, email, IVR, users and
 * transactions; telephony credits; alert and warning-email bookkeeping; and plan details such as
 * instances, subsites and months. Each column is declared through an annotated getter with a
 * matching setter. customer_id, license_id, is_actual_license, is_trial_license and id are
 * non-null columns. from and into take another instance of this type, and into returns the
 * caller's own subtype.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The ascending index on license_type supports queries that filter or sort by license type; it
 * adds no uniqueness, so many rows may share a type.
 */
@Entity
@Table(name = "customer_license", schema = "public", indexes = {
		@Index(name = "i_license_type", columnList = "license_type ASC") })
public interface ICustomerLicense extends Serializable {

	public void setLicenseType(String value);
	@Column(name = "license_type")
	public String getLicenseType();

	public void setLicensePurchased(Boolean value);
	@Column(name = "license_purchased")
	public Boolean getLicensePurchased();

	public void setLicensePurchaseDate(Timestamp value);
	@Column(name = "license_purchase_date", precision = 6)
	public Timestamp getLicensePurchaseDate();

	public void setLicenseExpired(Boolean value);
	@Column(name = "license_expired")
	public Boolean getLicenseExpired();

	public void setLicenseExpiryDate(Timestamp value);
	@Column(name = "license_expiry_date", precision = 6)
	public Timestamp getLicenseExpiryDate();

	public void setLicenseRenewalDate(Timestamp value);
	@Column(name = "license_renewal_date", precision = 6)
	public Timestamp getLicenseRenewalDate();

	public void setTotalTransactions(Long value);
	// Totals and remaining counts are independent nullable Long columns; this interface sets no
	// relation between, for example, sms_remaining and total_sms_allowed.
	@Column(name = "total_transactions", precision = 64)
	public Long getTotalTransactions();

	public void setTotalSmsAllowed(Long value);
	@Column(name = "total_sms_allowed", precision = 64)
	public Long getTotalSmsAllowed();

	public void setTotalEmailAllowed(Long value);
	@Column(name = "total_email_allowed", precision = 64)
	public Long getTotalEmailAllowed();

	public void setSmsRemaining(Long value);
	@Column(name = "sms_remaining", precision = 64)
	public Long getSmsRemaining();

	public void setEmailRemaining(Long value);
	@Column(name = "email_remaining", precision = 64)
	public Long getEmailRemaining();

	public void setNoOfUsers(Long value);
	@Column(name = "no_of_users", precision = 64)
	public Long getNoOfUsers();

	public void setCustomerId(Long value);
	// customer_id and license_id are required twice over: @NotNull fails validation on null, and
	// the column is declared non-null.
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setNoOfTransactionsRemaining(Long value);
	@Column(name = "no_of_transactions_remaining", precision = 64)
	public Long getNoOfTransactionsRemaining();

	public void setNoOfUsersRemaining(Long value);
	@Column(name = "no_of_users_remaining", precision = 64)
	public Long getNoOfUsersRemaining();

	public void setLicenseId(Long value);
	@Column(name = "license_id", nullable = false, precision = 64)
	@NotNull
	public Long getLicenseId();

	public void setLowValue(Long value);
	@Column(name = "low_value", precision = 64)
	public Long getLowValue();

	public void setSupportLicenseRequested(Boolean value);
	@Column(name = "support_license_requested")
	public Boolean getSupportLicenseRequested();

	public void setSupportExpiryDate(Timestamp value);
	@Column(name = "support_expiry_date", precision = 6)
	public Timestamp getSupportExpiryDate();

	// Telephony credits use BigDecimal so fractional amounts keep exact decimal values instead of
	// binary floating-point approximations.
	public void setTelephonyCredits(BigDecimal value);
	@Column(name = "telephony_credits")
	public BigDecimal getTelephonyCredits();

	public void setIsMultisitePlanRequested(Boolean value);
	@Column(name = "is_multisite_plan_requested")
	public Boolean getIsMultisitePlanRequested();

	public void setIsTelephonyMethodsRequested(Boolean value);
	@Column(name = "is_telephony_methods_requested")
	public Boolean getIsTelephonyMethodsRequested();

	public void setCheckTransaction(Boolean value);
	@Column(name = "check_transaction")
	public Boolean getCheckTransaction();

	// The last-alert markers are String columns, unlike last_warning_email_sent_on and
	// last_alert_email_sent_dttm, which are Timestamps.
	public void setLastAlertSentForSms(String value);
	@Column(name = "last_alert_sent_for_sms")
	public String getLastAlertSentForSms();

	public void setNoOfAlertEmailRemainingForSms(Long value);
	@Column(name = "no_of_alert_email_remaining_for_sms", precision = 64)
	public Long getNoOfAlertEmailRemainingForSms();

	public void setLastAlertSentForEmail(String value);
	@Column(name = "last_alert_sent_for_email")
	public String getLastAlertSentForEmail();

	public void setNoOfAlertEmailRemainingForEmail(Long value);
	@Column(name = "no_of_alert_email_remaining_for_email", precision = 64)
	public Long getNoOfAlertEmailRemainingForEmail();

	public void setLastAlertSentForCombinedPlan(String value);
	@Column(name = "last_alert_sent_for_combined_plan")
	public String getLastAlertSentForCombinedPlan();

	public void setNoOfAlertEmailRemainingForCombinedPlan(Long value);
	@Column(name = "no_of_alert_email_remaining_for_combined_plan", precision = 64)
	public Long getNoOfAlertEmailRemainingForCombinedPlan();

	public void setVerificationPlanType(String value);
	@Column(name = "verification_plan_type")
	public String getVerificationPlanType();

	// no_of_instances and no_of_subsites are String columns, while instances and subsites hold
	// Integer values; each pair is mapped separately.
	public void setNoOfInstances(String value);
	@Column(name = "no_of_instances")
	public String getNoOfInstances();

	public void setTotalWarningEmails(Long value);
	@Column(name = "total_warning_emails", precision = 64)
	public Long getTotalWarningEmails();

	public void setNoOfRemainingWarningEmails(Long value);
	@Column(name = "no_of_remaining_warning_emails", precision = 64)
	public Long getNoOfRemainingWarningEmails();

	public void setLastWarningEmailSentOn(Timestamp value);
	@Column(name = "last_warning_email_sent_on", precision = 6)
	public Timestamp getLastWarningEmailSentOn();

	public void setLastAlertEmailSentDttm(Timestamp value);
	@Column(name = "last_alert_email_sent_dttm", precision = 6)
	public Timestamp getLastAlertEmailSentDttm();

	public void setLicensePlanName(String value);
	@Column(name = "license_plan_name")
	public String getLicensePlanName();

	public void setAreaOfInterest(String value);
	@Column(name = "area_of_interest")
	public String getAreaOfInterest();

	public void setNoOfSubsites(String value);
	@Column(name = "no_of_subsites")
	public String getNoOfSubsites();

	public void setNoOfSp(Integer value);
	@Column(name = "no_of_sp", precision = 32)
	public Integer getNoOfSp();

	public void setId(Long value);
	// The @Column annotation attaches to getId across the blank line, making id a non-null column.
	@Column(name = "id", nullable = false, precision = 64)

	public Long getId();

	public void setIsActualLicense(Boolean value);
	// Only the column definition marks is_actual_license non-null; it carries no @NotNull, so Bean
	// Validation does not check it.
	@Column(name = "is_actual_license", nullable = false)
	public Boolean getIsActualLicense();

	public void setTimeInMonths(Integer value);
	@Column(name = "time_in_months", precision = 32)
	public Integer getTimeInMonths();

	public void setTotalIvrAllowed(Long value);
	@Column(name = "total_ivr_allowed", precision = 64)
	public Long getTotalIvrAllowed();

	public void setIvrRemaining(Long value);
	@Column(name = "ivr_remaining", precision = 64)
	public Long getIvrRemaining();

	public void setSubsites(Integer value);
	@Column(name = "subsites", precision = 32)
	public Integer getSubsites();

	public void setInstances(Integer value);
	@Column(name = "instances", precision = 32)
	public Integer getInstances();

	// Here the getter comes before its setter, so @NotNull and @Column apply to getIsTrialLicense.
	@NotNull
	@Column(name = "is_trial_license", nullable = false)
	public Boolean getIsTrialLicense();

	public void setIsTrialLicense(Boolean value);
	// This annotation follows setIsTrialLicense but applies to the next declaration,
	// getAllocatedBy, mapping it to allocated_by; setAllocatedBy follows as its setter.
	@Column(name = "allocated_by")
	public String getAllocatedBy();

	public void setAllocatedBy(String value);
	public void from(ICustomerLicense from);
	public <E extends ICustomerLicense> E into(E into);
}
