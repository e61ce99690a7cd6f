/*
 * Holds one row of the public.customer_license table as a JPA entity, with the column mappings
 * placed on the getters and a plain setter beside each that stores its argument unchanged. Values
 * come in through the no-arg constructor plus setters, the positional all-args constructor, the
 * copy constructor, or from, which pulls values out of any ICustomerLicense through its getters.
 * into runs the same copy in the other direction by handing this object to the target's from. No
 * method here checks, derives or limits a value, so counts, flags and dates hold exactly what
 * callers last set, null included.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLicense;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for CustomerLicense Table.
 */
@Entity
@Table(name = "customer_license", schema = "public", indexes = {@Index(name = "i_license_type", columnList = "license_type ASC")})
public class CustomerLicense implements ICustomerLicense {

	// Version stamp that Java serialization compares when it reads a stream back. It only takes
	// effect if the class is Serializable, which here would have to come through ICustomerLicense.
	private static final long serialVersionUID = 1L;
	// Mapped to license_type, the one column the table annotation indexes (i_license_type,
	// ascending), so lookups that filter on it can use that index.
	private String             licenseType;
	// Every flag is a Boolean wrapper rather than boolean, so it can be null; unboxing one into a
	// boolean condition throws NullPointerException when it is unset.
	private Boolean            licensePurchased;
	// Timestamp is mutable, and the constructors, setters and getters all pass the same object
	// through without copying, so changing a date a caller still holds also changes this entity.
	private Timestamp          licensePurchaseDate;
	private Boolean            licenseExpired;
	private Timestamp          licenseExpiryDate;
	private Timestamp          licenseRenewalDate;
	// Totals and their matching remaining counters are independent fields, and nothing in this
	// class keeps a remaining value at or below its total, non-negative or non-null.
	private Long               totalTransactions;
	private Long               totalSmsAllowed;
	private Long               totalEmailAllowed;
	private Long               smsRemaining;
	private Long               emailRemaining;
	private Long               noOfUsers;
	private Long               customerId;
	private Long               noOfTransactionsRemaining;
	private Long               noOfUsersRemaining;
	private Long               licenseId;
	private Long               lowValue;
	private Boolean            supportLicenseRequested;
	private Timestamp          supportExpiryDate;
	// The only decimal-valued field; no precision or scale is given on its column, so those come
	// from the provider's defaults.
	private BigDecimal         telephonyCredits;
	private Boolean            isMultisitePlanRequested;
	private Boolean            isTelephonyMethodsRequested;
	private Boolean            checkTransaction;
	private String             lastAlertSentForSms;
	private Long               noOfAlertEmailRemainingForSms;
	private String             lastAlertSentForEmail;
	private Long               noOfAlertEmailRemainingForEmail;
	private String             lastAlertSentForCombinedPlan;
	private Long               noOfAlertEmailRemainingForCombinedPlan;
	private String             verificationPlanType;
	// Stored as a String in its own column no_of_instances, apart from the Integer field
	// instances; the two are never converted or kept in step here.
	private String             noOfInstances;
	private Long               totalWarningEmails;
	private Long               noOfRemainingWarningEmails;
	private Timestamp          lastWarningEmailSentOn;
	private Timestamp          lastAlertEmailSentDttm;
	private String             licensePlanName;
	private String             areaOfInterest;
	private String             noOfSubsites;
	private Integer            noOfSp;
	// Mapped as a plain column with nullable = false; no @Id annotation appears among the mappings
	// in this class.
	private Long               id;
	private Boolean            isActualLicense;
	private Integer            timeInMonths;
	private Long               totalIvrAllowed;
	private Long               ivrRemaining;
	private Integer            subsites;
	private Integer            instances;
	private Boolean            isTrialLicense;
	private String             allocatedBy;
	// The fields from here down have accessors with no @Column or @Override. None of the
	// constructors or from sets them, so they change only through their own setters, and toString
	// prints them.
	private String             username;
	private String             companyName;
	private String             licensePlanDesc;
	private String             fname;
	private Long               totalAmount;
	private String             licenseDisplayName;
	private Boolean            downloadAvailable;
	private Boolean            subscription;

	// JPA providers need a no-arg constructor to build the entity before filling it through its
	// mapped properties.
	public CustomerLicense() {}

	// Assigns fields straight from another CustomerLicense, bypassing setters, and shares its
	// Timestamp and BigDecimal objects instead of cloning them. A null value throws
	// NullPointerException on the first field read. Fields this constructor does not assign stay
	// null. Any new column has to be added here, in the all-args constructor, in from and in
	// toString, because each one lists fields by hand.
	public CustomerLicense(CustomerLicense value) {
		this.licenseType = value.licenseType;
		this.licensePurchased = value.licensePurchased;
		this.licensePurchaseDate = value.licensePurchaseDate;
		this.licenseExpired = value.licenseExpired;
		this.licenseExpiryDate = value.licenseExpiryDate;
		this.licenseRenewalDate = value.licenseRenewalDate;
		this.totalTransactions = value.totalTransactions;
		this.totalSmsAllowed = value.totalSmsAllowed;
		this.totalEmailAllowed = value.totalEmailAllowed;
		this.smsRemaining = value.smsRemaining;
		this.emailRemaining = value.emailRemaining;
		this.noOfUsers = value.noOfUsers;
		this.customerId = value.customerId;
		this.noOfTransactionsRemaining = value.noOfTransactionsRemaining;
		this.noOfUsersRemaining = value.noOfUsersRemaining;
		this.licenseId = value.licenseId;
		this.lowValue = value.lowValue;
		this.supportLicenseRequested = value.supportLicenseRequested;
		this.supportExpiryDate = value.supportExpiryDate;
		this.telephonyCredits = value.telephonyCredits;
		this.isMultisitePlanRequested = value.isMultisitePlanRequested;
		this.isTelephonyMethodsRequested = value.isTelephonyMethodsRequested;
		this.checkTransaction = value.checkTransaction;
		this.lastAlertSentForSms = value.lastAlertSentForSms;
		this.noOfAlertEmailRemainingForSms = value.noOfAlertEmailRemainingForSms;
		this.lastAlertSentForEmail = value.lastAlertSentForEmail;
		this.noOfAlertEmailRemainingForEmail = value.noOfAlertEmailRemainingForEmail;
		this.lastAlertSentForCombinedPlan = value.lastAlertSentForCombinedPlan;
		this.noOfAlertEmailRemainingForCombinedPlan = value.noOfAlertEmailRemainingForCombinedPlan;
		this.verificationPlanType = value.verificationPlanType;
		this.totalWarningEmails = value.totalWarningEmails;
		this.noOfRemainingWarningEmails = value.noOfRemainingWarningEmails;
		this.lastWarningEmailSentOn = value.lastWarningEmailSentOn;
		this.lastAlertEmailSentDttm = value.lastAlertEmailSentDttm;
		this.licensePlanName = value.licensePlanName;
		this.areaOfInterest = value.areaOfInterest;
		this.noOfSp = value.noOfSp;
		this.id = value.id;
		this.isActualLicense = value.isActualLicense;
		this.timeInMonths = value.timeInMonths;
		this.totalIvrAllowed = value.totalIvrAllowed;
		this.ivrRemaining = value.ivrRemaining;
		this.subsites = value.subsites;
		this.instances = value.instances;
		this.isTrialLicense = value.isTrialLicense;
		this.allocatedBy = value.allocatedBy;
	}

	// Positional constructor whose parameters follow the field declaration order from licenseType
	// through allocatedBy. Many neighbours share a type, such as the run of Long counters, so
	// swapped arguments still compile. In that case a value lands in the wrong column without any
	// error.
	public CustomerLicense(
			String licenseType,
			Boolean licensePurchased,
			Timestamp licensePurchaseDate,
			Boolean licenseExpired,
			Timestamp licenseExpiryDate,
			Timestamp licenseRenewalDate,
			Long totalTransactions,
			Long totalSmsAllowed,
			Long totalEmailAllowed,
			Long smsRemaining,
			Long emailRemaining,
			Long noOfUsers,
			Long customerId,
			Long noOfTransactionsRemaining,
			Long noOfUsersRemaining,
			Long licenseId,
			Long lowValue,
			Boolean supportLicenseRequested,
			Timestamp supportExpiryDate,
			BigDecimal telephonyCredits,
			Boolean isMultisitePlanRequested,
			Boolean isTelephonyMethodsRequested,
			Boolean checkTransaction,
			String lastAlertSentForSms,
			Long noOfAlertEmailRemainingForSms,
			String lastAlertSentForEmail,
			Long noOfAlertEmailRemainingForEmail,
			String lastAlertSentForCombinedPlan,
			Long noOfAlertEmailRemainingForCombinedPlan,
			String verificationPlanType,
			String noOfInstances,
			Long totalWarningEmails,
			Long noOfRemainingWarningEmails,
			Timestamp lastWarningEmailSentOn,
			Timestamp lastAlertEmailSentDttm,
			String licensePlanName,
			String areaOfInterest,
			String noOfSubsites,
			Integer noOfSp,
			Long id,
			Boolean isActualLicense,
			Integer timeInMonths,
			Long totalIvrAllowed,
			Long ivrRemaining,
			Integer subsites,
			Integer instances,
			Boolean isTrialLicense,
			String allocatedBy
	) {
		this.licenseType = licenseType;
		this.licensePurchased = licensePurchased;
		this.licensePurchaseDate = licensePurchaseDate;
		this.licenseExpired = licenseExpired;
		this.licenseExpiryDate = licenseExpiryDate;
		this.licenseRenewalDate = licenseRenewalDate;
		this.totalTransactions = totalTransactions;
		this.totalSmsAllowed = totalSmsAllowed;
		this.totalEmailAllowed = totalEmailAllowed;
		this.smsRemaining = smsRemaining;
		this.emailRemaining = emailRemaining;
		this.noOfUsers = noOfUsers;
		this.customerId = customerId;
		this.noOfTransactionsRemaining = noOfTransactionsRemaining;
		this.noOfUsersRemaining = noOfUsersRemaining;
		this.licenseId = licenseId;
		this.lowValue = lowValue;
		this.supportLicenseRequested = supportLicenseRequested;
		this.supportExpiryDate = supportExpiryDate;
		this.telephonyCredits = telephonyCredits;
		this.isMultisitePlanRequested = isMultisitePlanRequested;
		this.isTelephonyMethodsRequested = isTelephonyMethodsRequested;
		this.checkTransaction = checkTransaction;
		this.lastAlertSentForSms = lastAlertSentForSms;
		this.noOfAlertEmailRemainingForSms = noOfAlertEmailRemainingForSms;
		this.lastAlertSentForEmail = lastAlertSentForEmail;
		this.noOfAlertEmailRemainingForEmail = noOfAlertEmailRemainingForEmail;
		this.lastAlertSentForCombinedPlan = lastAlertSentForCombinedPlan;
		this.noOfAlertEmailRemainingForCombinedPlan = noOfAlertEmailRemainingForCombinedPlan;
		this.verificationPlanType = verificationPlanType;
		this.noOfInstances = noOfInstances;
		this.totalWarningEmails = totalWarningEmails;
		this.noOfRemainingWarningEmails = noOfRemainingWarningEmails;
		this.lastWarningEmailSentOn = lastWarningEmailSentOn;
		this.lastAlertEmailSentDttm = lastAlertEmailSentDttm;
		this.licensePlanName = licensePlanName;
		this.areaOfInterest = areaOfInterest;
		this.noOfSubsites = noOfSubsites;
		this.noOfSp = noOfSp;
		this.id = id;
		this.isActualLicense = isActualLicense;
		this.timeInMonths = timeInMonths;
		this.totalIvrAllowed = totalIvrAllowed;
		this.ivrRemaining = ivrRemaining;
		this.subsites = subsites;
		this.instances = instances;
		this.isTrialLicense = isTrialLicense;
		this.allocatedBy = allocatedBy;
	}

	// Each @Column sits on a getter, and its setter carries no annotation. A renamed or retyped
	// column therefore changes on the getter.
	@Override
	@Column(name = "license_type")
	public String getLicenseType() {
		return this.licenseType;
	}

	@Override
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	@Override
	@Column(name = "license_purchased")
	public Boolean getLicensePurchased() {
		return this.licensePurchased;
	}

	@Override
	public void setLicensePurchased(Boolean licensePurchased) {
		this.licensePurchased = licensePurchased;
	}

	// Returns the stored Timestamp itself, so calling setTime on the result changes this entity's
	// purchase date.
	@Override
	@Column(name = "license_purchase_date", precision = 6)
	public Timestamp getLicensePurchaseDate() {
		return this.licensePurchaseDate;
	}

	@Override
	public void setLicensePurchaseDate(Timestamp licensePurchaseDate) {
		this.licensePurchaseDate = licensePurchaseDate;
	}

	@Override
	@Column(name = "license_expired")
	public Boolean getLicenseExpired() {
		return this.licenseExpired;
	}

	@Override
	public void setLicenseExpired(Boolean licenseExpired) {
		this.licenseExpired = licenseExpired;
	}

	@Override
	@Column(name = "license_expiry_date", precision = 6)
	public Timestamp getLicenseExpiryDate() {
		return this.licenseExpiryDate;
	}

	@Override
	public void setLicenseExpiryDate(Timestamp licenseExpiryDate) {
		this.licenseExpiryDate = licenseExpiryDate;
	}

	@Override
	@Column(name = "license_renewal_date", precision = 6)
	public Timestamp getLicenseRenewalDate() {
		return this.licenseRenewalDate;
	}

	@Override
	public void setLicenseRenewalDate(Timestamp licenseRenewalDate) {
		this.licenseRenewalDate = licenseRenewalDate;
	}

	// Like the other Long counters, this may return null when the column is empty; callers doing
	// arithmetic must check for null before unboxing.
	@Override
	@Column(name = "total_transactions", precision = 64)
	public Long getTotalTransactions() {
		return this.totalTransactions;
	}

	@Override
	public void setTotalTransactions(Long totalTransactions) {
		this.totalTransactions = totalTransactions;
	}

	@Override
	@Column(name = "total_sms_allowed", precision = 64)
	public Long getTotalSmsAllowed() {
		return this.totalSmsAllowed;
	}

	@Override
	public void setTotalSmsAllowed(Long totalSmsAllowed) {
		this.totalSmsAllowed = totalSmsAllowed;
	}

	@Override
	@Column(name = "total_email_allowed", precision = 64)
	public Long getTotalEmailAllowed() {
		return this.totalEmailAllowed;
	}

	@Override
	public void setTotalEmailAllowed(Long totalEmailAllowed) {
		this.totalEmailAllowed = totalEmailAllowed;
	}

	// Nothing in this class decrements this value, so any count of sent messages has to be written
	// back through the setter.
	@Override
	@Column(name = "sms_remaining", precision = 64)
	public Long getSmsRemaining() {
		return this.smsRemaining;
	}

	@Override
	public void setSmsRemaining(Long smsRemaining) {
		this.smsRemaining = smsRemaining;
	}

	@Override
	@Column(name = "email_remaining", precision = 64)
	public Long getEmailRemaining() {
		return this.emailRemaining;
	}

	@Override
	public void setEmailRemaining(Long emailRemaining) {
		this.emailRemaining = emailRemaining;
	}

	@Override
	@Column(name = "no_of_users", precision = 64)
	public Long getNoOfUsers() {
		return this.noOfUsers;
	}

	@Override
	public void setNoOfUsers(Long noOfUsers) {
		this.noOfUsers = noOfUsers;
	}

	// Enforced twice: @NotNull makes Bean Validation reject a null id when validation runs on
	// persist or update, and nullable = false marks the column NOT NULL for schema generation.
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
	@Column(name = "no_of_transactions_remaining", precision = 64)
	public Long getNoOfTransactionsRemaining() {
		return this.noOfTransactionsRemaining;
	}

	@Override
	public void setNoOfTransactionsRemaining(Long noOfTransactionsRemaining) {
		this.noOfTransactionsRemaining = noOfTransactionsRemaining;
	}

	@Override
	@Column(name = "no_of_users_remaining", precision = 64)
	public Long getNoOfUsersRemaining() {
		return this.noOfUsersRemaining;
	}

	@Override
	public void setNoOfUsersRemaining(Long noOfUsersRemaining) {
		this.noOfUsersRemaining = noOfUsersRemaining;
	}

	// Same double guard as customerId: @NotNull for Bean Validation and nullable = false on the
	// column.
	@Override
	@Column(name = "license_id", nullable = false, precision = 64)
	@NotNull
	public Long getLicenseId() {
		return this.licenseId;
	}

	@Override
	public void setLicenseId(Long licenseId) {
		this.licenseId = licenseId;
	}

	@Override
	@Column(name = "low_value", precision = 64)
	public Long getLowValue() {
		return this.lowValue;
	}

	@Override
	public void setLowValue(Long lowValue) {
		this.lowValue = lowValue;
	}

	@Override
	@Column(name = "support_license_requested")
	public Boolean getSupportLicenseRequested() {
		return this.supportLicenseRequested;
	}

	@Override
	public void setSupportLicenseRequested(Boolean supportLicenseRequested) {
		this.supportLicenseRequested = supportLicenseRequested;
	}

	@Override
	@Column(name = "support_expiry_date", precision = 6)
	public Timestamp getSupportExpiryDate() {
		return this.supportExpiryDate;
	}

	@Override
	public void setSupportExpiryDate(Timestamp supportExpiryDate) {
		this.supportExpiryDate = supportExpiryDate;
	}

	// BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal. Compare credits with
	// compareTo, where new BigDecimal("1.0").compareTo(new BigDecimal("1.00")) is 0.
	@Override
	@Column(name = "telephony_credits")
	public BigDecimal getTelephonyCredits() {
		return this.telephonyCredits;
	}

	@Override
	public void setTelephonyCredits(BigDecimal telephonyCredits) {
		this.telephonyCredits = telephonyCredits;
	}

	@Override
	@Column(name = "is_multisite_plan_requested")
	public Boolean getIsMultisitePlanRequested() {
		return this.isMultisitePlanRequested;
	}

	@Override
	public void setIsMultisitePlanRequested(Boolean isMultisitePlanRequested) {
		this.isMultisitePlanRequested = isMultisitePlanRequested;
	}

	@Override
	@Column(name = "is_telephony_methods_requested")
	public Boolean getIsTelephonyMethodsRequested() {
		return this.isTelephonyMethodsRequested;
	}

	@Override
	public void setIsTelephonyMethodsRequested(Boolean isTelephonyMethodsRequested) {
		this.isTelephonyMethodsRequested = isTelephonyMethodsRequested;
	}

	@Override
	@Column(name = "check_transaction")
	public Boolean getCheckTransaction() {
		return this.checkTransaction;
	}

	@Override
	public void setCheckTransaction(Boolean checkTransaction) {
		this.checkTransaction = checkTransaction;
	}

	@Override
	@Column(name = "last_alert_sent_for_sms")
	public String getLastAlertSentForSms() {
		return this.lastAlertSentForSms;
	}

	@Override
	public void setLastAlertSentForSms(String lastAlertSentForSms) {
		this.lastAlertSentForSms = lastAlertSentForSms;
	}

	@Override
	@Column(name = "no_of_alert_email_remaining_for_sms", precision = 64)
	public Long getNoOfAlertEmailRemainingForSms() {
		return this.noOfAlertEmailRemainingForSms;
	}

	@Override
	public void setNoOfAlertEmailRemainingForSms(Long noOfAlertEmailRemainingForSms) {
		this.noOfAlertEmailRemainingForSms = noOfAlertEmailRemainingForSms;
	}

	@Override
	@Column(name = "last_alert_sent_for_email")
	public String getLastAlertSentForEmail() {
		return this.lastAlertSentForEmail;
	}

	@Override
	public void setLastAlertSentForEmail(String lastAlertSentForEmail) {
		this.lastAlertSentForEmail = lastAlertSentForEmail;
	}

	@Override
	@Column(name = "no_of_alert_email_remaining_for_email", precision = 64)
	public Long getNoOfAlertEmailRemainingForEmail() {
		return this.noOfAlertEmailRemainingForEmail;
	}

	@Override
	public void setNoOfAlertEmailRemainingForEmail(Long noOfAlertEmailRemainingForEmail) {
		this.noOfAlertEmailRemainingForEmail = noOfAlertEmailRemainingForEmail;
	}

	@Override
	@Column(name = "last_alert_sent_for_combined_plan")
	public String getLastAlertSentForCombinedPlan() {
		return this.lastAlertSentForCombinedPlan;
	}

	@Override
	public void setLastAlertSentForCombinedPlan(String lastAlertSentForCombinedPlan) {
		this.lastAlertSentForCombinedPlan = lastAlertSentForCombinedPlan;
	}

	@Override
	@Column(name = "no_of_alert_email_remaining_for_combined_plan", precision = 64)
	public Long getNoOfAlertEmailRemainingForCombinedPlan() {
		return this.noOfAlertEmailRemainingForCombinedPlan;
	}

	@Override
	public void setNoOfAlertEmailRemainingForCombinedPlan(Long noOfAlertEmailRemainingForCombinedPlan) {
		this.noOfAlertEmailRemainingForCombinedPlan = noOfAlertEmailRemainingForCombinedPlan;
	}

	@Override
	@Column(name = "verification_plan_type")
	public String getVerificationPlanType() {
		return this.verificationPlanType;
	}

	@Override
	public void setVerificationPlanType(String verificationPlanType) {
		this.verificationPlanType = verificationPlanType;
	}

	// Returns the String column, not a number; callers needing a count must parse it, and null or
	// non-numeric text would fail in Integer.parseInt.
	@Override
	@Column(name = "no_of_instances")
	public String getNoOfInstances() {
		return this.noOfInstances;
	}

	@Override
	public void setNoOfInstances(String noOfInstances) {
		this.noOfInstances = noOfInstances;
	}

	@Override
	@Column(name = "total_warning_emails", precision = 64)
	public Long getTotalWarningEmails() {
		return this.totalWarningEmails;
	}

	@Override
	public void setTotalWarningEmails(Long totalWarningEmails) {
		this.totalWarningEmails = totalWarningEmails;
	}

	@Override
	@Column(name = "no_of_remaining_warning_emails", precision = 64)
	public Long getNoOfRemainingWarningEmails() {
		return this.noOfRemainingWarningEmails;
	}

	@Override
	public void setNoOfRemainingWarningEmails(Long noOfRemainingWarningEmails) {
		this.noOfRemainingWarningEmails = noOfRemainingWarningEmails;
	}

	@Override
	@Column(name = "last_warning_email_sent_on", precision = 6)
	public Timestamp getLastWarningEmailSentOn() {
		return this.lastWarningEmailSentOn;
	}

	@Override
	public void setLastWarningEmailSentOn(Timestamp lastWarningEmailSentOn) {
		this.lastWarningEmailSentOn = lastWarningEmailSentOn;
	}

	@Override
	@Column(name = "last_alert_email_sent_dttm", precision = 6)
	public Timestamp getLastAlertEmailSentDttm() {
		return this.lastAlertEmailSentDttm;
	}

	@Override
	public void setLastAlertEmailSentDttm(Timestamp lastAlertEmailSentDttm) {
		this.lastAlertEmailSentDttm = lastAlertEmailSentDttm;
	}

	@Override
	@Column(name = "license_plan_name")
	public String getLicensePlanName() {
		return this.licensePlanName;
	}

	@Override
	public void setLicensePlanName(String licensePlanName) {
		this.licensePlanName = licensePlanName;
	}

	@Override
	@Column(name = "area_of_interest")
	public String getAreaOfInterest() {
		return this.areaOfInterest;
	}

	@Override
	public void setAreaOfInterest(String areaOfInterest) {
		this.areaOfInterest = areaOfInterest;
	}

	// Text column like noOfInstances, kept separate from the Integer subsites field.
	@Override
	@Column(name = "no_of_subsites")
	public String getNoOfSubsites() {
		return this.noOfSubsites;
	}

	@Override
	public void setNoOfSubsites(String noOfSubsites) {
		this.noOfSubsites = noOfSubsites;
	}

	@Override
	@Column(name = "no_of_sp", precision = 32)
	public Integer getNoOfSp() {
		return this.noOfSp;
	}

	@Override
	public void setNoOfSp(Integer noOfSp) {
		this.noOfSp = noOfSp;
	}

	// Marked nullable = false but carries no @NotNull, so a null id is not caught by Bean
	// Validation and is only stopped by a NOT NULL column when the schema follows these mappings.
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// Non-nullable column without @NotNull, like id. It is a Boolean, so code testing it directly
	// in an if throws NullPointerException when it was never set.
	@Override
	@Column(name = "is_actual_license", nullable = false)
	public Boolean getIsActualLicense() {
		return this.isActualLicense;
	}

	@Override
	public void setIsActualLicense(Boolean isActualLicense) {
		this.isActualLicense = isActualLicense;
	}

	@Override
	@Column(name = "time_in_months", precision = 32)
	public Integer getTimeInMonths() {
		return this.timeInMonths;
	}

	@Override
	public void setTimeInMonths(Integer timeInMonths) {
		this.timeInMonths = timeInMonths;
	}

	@Override
	@Column(name = "total_ivr_allowed", precision = 64)
	public Long getTotalIvrAllowed() {
		return this.totalIvrAllowed;
	}

	@Override
	public void setTotalIvrAllowed(Long totalIvrAllowed) {
		this.totalIvrAllowed = totalIvrAllowed;
	}

	@Override
	@Column(name = "ivr_remaining", precision = 64)
	public Long getIvrRemaining() {
		return this.ivrRemaining;
	}

	@Override
	public void setIvrRemaining(Long ivrRemaining) {
		this.ivrRemaining = ivrRemaining;
	}

	// Integer column beside the String noOfSubsites; the two hold separate values.
	@Override
	@Column(name = "subsites", precision = 32)
	public Integer getSubsites() {
		return this.subsites;
	}

	@Override
	public void setSubsites(Integer subsites) {
		this.subsites = subsites;
	}

	@Override
	@Column(name = "instances", precision = 32)
	public Integer getInstances() {
		return this.instances;
	}

	@Override
	public void setInstances(Integer instances) {
		this.instances = instances;
	}

	// Nullable flag, unlike isActualLicense, whose column is declared non-nullable.
	@Override
	@Column(name = "is_trial_license")
	public Boolean getIsTrialLicense() {
		return this.isTrialLicense;
	}

	@Override
	public void setIsTrialLicense(Boolean isTrialLicense) {
		this.isTrialLicense = isTrialLicense;
	}

	// Set by the all-args constructor, the copy constructor and this setter.
	@Override
	@Column(name = "allocated_by")
	public String getAllocatedBy() {
		return this.allocatedBy;
	}

	@Override
	public void setAllocatedBy(String allocatedBy) {
		this.allocatedBy = allocatedBy;
	}

	// No mapping annotation and no @Override, unlike the accessors above it; the value is held
	// only in memory by the code shown.
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getLicensePlanDesc() {
		return licensePlanDesc;
	}

	public void setLicensePlanDesc(String licensePlanDesc) {
		this.licensePlanDesc = licensePlanDesc;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLicenseDisplayName() {
		return licenseDisplayName;
	}

	public void setLicenseDisplayName(String licenseDisplayName) {
		this.licenseDisplayName = licenseDisplayName;
	}

	public Boolean getDownloadAvailable() {
		return downloadAvailable;
	}

	public void setDownloadAvailable(Boolean downloadAvailable) {
		this.downloadAvailable = downloadAvailable;
	}

	public Boolean getSubscription() {
		return subscription;
	}

	public void setSubscription(Boolean subscription) {
		this.subscription = subscription;
	}

	// Whole-number amount held as Long; any fractional part is lost before it reaches this field.
	public Long getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

	// Builds the text by concatenation, so null fields print as null and String fields are wrapped
	// in single quotes. With licenseType null the output starts
	// CustomerLicense{licenseType='null', which looks the same as the literal string null.
	// Timestamps print in their own yyyy-mm-dd hh:mm:ss.fffffffff form.
	@Override
	public String toString() {
		return "CustomerLicense{" +
				"licenseType='" + licenseType + '\'' +
				", licensePurchased=" + licensePurchased +
				", licensePurchaseDate=" + licensePurchaseDate +
				", licenseExpired=" + licenseExpired +
				", licenseExpiryDate=" + licenseExpiryDate +
				", licenseRenewalDate=" + licenseRenewalDate +
				", totalTransactions=" + totalTransactions +
				", totalSmsAllowed=" + totalSmsAllowed +
				", totalEmailAllowed=" + totalEmailAllowed +
				", smsRemaining=" + smsRemaining +
				", emailRemaining=" + emailRemaining +
				", noOfUsers=" + noOfUsers +
				", customerId=" + customerId +
				", noOfTransactionsRemaining=" + noOfTransactionsRemaining +
				", noOfUsersRemaining=" + noOfUsersRemaining +
				", licenseId=" + licenseId +
				", lowValue=" + lowValue +
				", supportLicenseRequested=" + supportLicenseRequested +
				", supportExpiryDate=" + supportExpiryDate +
				", telephonyCredits=" + telephonyCredits +
				", isMultisitePlanRequested=" + isMultisitePlanRequested +
				", isTelephonyMethodsRequested=" + isTelephonyMethodsRequested +
				", checkTransaction=" + checkTransaction +
				", lastAlertSentForSms='" + lastAlertSentForSms + '\'' +
				", noOfAlertEmailRemainingForSms=" + noOfAlertEmailRemainingForSms +
				", lastAlertSentForEmail='" + lastAlertSentForEmail + '\'' +
				", noOfAlertEmailRemainingForEmail=" + noOfAlertEmailRemainingForEmail +
				", lastAlertSentForCombinedPlan='" + lastAlertSentForCombinedPlan + '\'' +
				", noOfAlertEmailRemainingForCombinedPlan=" + noOfAlertEmailRemainingForCombinedPlan +
				", verificationPlanType='" + verificationPlanType + '\'' +
				", totalWarningEmails=" + totalWarningEmails +
				", noOfRemainingWarningEmails=" + noOfRemainingWarningEmails +
				", lastWarningEmailSentOn=" + lastWarningEmailSentOn +
				", lastAlertEmailSentDttm=" + lastAlertEmailSentDttm +
				", licensePlanName='" + licensePlanName + '\'' +
				", areaOfInterest='" + areaOfInterest + '\'' +
				", noOfSp=" + noOfSp +
				", id=" + id +
				", isActualLicense=" + isActualLicense +
				", timeInMonths=" + timeInMonths +
				", totalIvrAllowed=" + totalIvrAllowed +
				", ivrRemaining=" + ivrRemaining +
				", subsites=" + subsites +
				", instances=" + instances +
				", isTrialLicense=" + isTrialLicense +
				", username='" + username + '\'' +
				", companyName='" + companyName + '\'' +
				", licensePlanDesc='" + licensePlanDesc + '\'' +
				", fname='" + fname + '\'' +
				", totalAmount=" + totalAmount +
				", licenseDisplayName='" + licenseDisplayName + '\'' +
				", downloadAvailable=" + downloadAvailable +
				", subscription=" + subscription +
				'}';
	}

	// Overwrites this object's values through its own setters with whatever the given
	// ICustomerLicense's getters return, nulls included, so it works for any implementation and
	// not only CustomerLicense. Fields it does not call a setter for keep their current values.
	@Override
	public void from(ICustomerLicense from) {
		// If from is null, this first getter call throws NullPointerException before any field is
		// written. Because each setter is a plain assignment, the order of the calls below does
		// not change the result.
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
		setNoOfInstances(from.getNoOfInstances());
		setTotalWarningEmails(from.getTotalWarningEmails());
		setNoOfRemainingWarningEmails(from.getNoOfRemainingWarningEmails());
		setLastWarningEmailSentOn(from.getLastWarningEmailSentOn());
		setLastAlertEmailSentDttm(from.getLastAlertEmailSentDttm());
		setLicensePlanName(from.getLicensePlanName());
		setAreaOfInterest(from.getAreaOfInterest());
		setNoOfSubsites(from.getNoOfSubsites());
		setNoOfSp(from.getNoOfSp());
		// The identifier is copied too, so afterwards both objects report the same id value.
		setId(from.getId());
		setIsActualLicense(from.getIsActualLicense());
		setTimeInMonths(from.getTimeInMonths());
		setTotalIvrAllowed(from.getTotalIvrAllowed());
		setIvrRemaining(from.getIvrRemaining());
		setSubsites(from.getSubsites());
		setInstances(from.getInstances());
		setIsTrialLicense(from.getIsTrialLicense());
	}

	// Copies this object's values into the given target and returns that same target, so a caller
	// can write CustomerLicense copy = license.into(new CustomerLicense()).
	@Override
	public <E extends ICustomerLicense> E into(E into) {
		// Delegates to the target's from, so the target's implementation decides which values it
		// takes; for a CustomerLicense target that is the from method above.
		into.from(this);
		return into;
	}
}
