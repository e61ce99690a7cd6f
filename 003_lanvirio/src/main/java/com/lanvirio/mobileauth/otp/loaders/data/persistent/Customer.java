/*
 * Maps one row of the public.customer table to a mutable bean. The JPA annotations sit on the
 * getters, so the persistence provider reads and writes state through the getter and setter pairs.
 * The same state is exposed through ICustomer, which lets the copy constructor, from and into move
 * every interface value between this class and other ICustomer implementations. Each copy goes
 * through the interface getters in one fixed order, and toString and the all-arguments constructor
 * follow that order too. Three extra properties, licenseType, licenseCount and
 * transientUserPassword, lie outside that path: none of the copy routines or toString reads or
 * writes them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomer;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * Besides naming the table, the annotation declares two unique constraints, one on id and one on
 * username, plus three ascending indexes. As with any JPA table annotation, these definitions
 * reach the database only when the provider generates the schema from this mapping; otherwise they
 * only describe the expected table. The combined index puts company_name before username, so it
 * serves filters on company_name alone or on both columns together.
 */
@Entity
@Table(name = "customer", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "pk_customer_id", columnNames = { "id" }),
		@UniqueConstraint(name = "customer_unique_username", columnNames = { "username" }) }, indexes = {
				@Index(name = "combo_i_comp_user", columnList = "company_name ASC, username ASC"),
				@Index(name = "i_creation_time", columnList = "creation_time ASC"),
				@Index(name = "i_id", columnList = "id ASC") })
public class Customer implements ICustomer {

	// Fixed serialization version. It matters only when instances are serialized, where changing
	// it makes forms written under the old value unreadable into this class.
	private static final long serialVersionUID = 1L;

	// Holds the key that the database assigns. It stays null on a new instance until the row has
	// been inserted and the provider writes the generated value back through setId.
	private Long id;
	private java.lang.String fname;
	private java.sql.Timestamp creationTime;
	private java.lang.Long noOfUsers;
	private java.lang.Integer timeToKeepOtp;
	private java.lang.Integer noOfOtpDigits;
	private java.lang.String lname;
	private java.lang.String email;
	private java.lang.String address1;
	private java.lang.String address2;
	private java.lang.String city;
	private java.lang.String state;
	private java.lang.String country;
	private java.lang.String postalZip;
	private java.lang.String username;
	private java.lang.Boolean markForDeletion;
	private java.lang.String mname;
	private java.lang.String companyName;
	private java.lang.String externalCustomerId;
	private java.lang.String phone;
	private java.lang.String secondFactorAuthType;
	private java.lang.Boolean secondFactorAuth;
	private java.lang.Boolean quicktestEnabled;
	private java.lang.Integer kbaQuestionLimit;
	private java.lang.Boolean kbaQuestionChangeEnabled;
	private java.lang.Integer kbaTotalQuestionsToVerify;
	private java.lang.Integer activationMailExpiryTime;
	private java.lang.Boolean forgotphoneEnabled;
	private java.lang.String areaOfInterest;
	private java.lang.String forgotphoneType;
	private java.lang.String customerType;
	private java.lang.Boolean userSelectableForgotphoneEnabled;
	private java.lang.Boolean enableFraudPrevention;
	private java.lang.String productInterest;
	private java.lang.Boolean enableStaticCodeGeneration;
	private java.lang.Boolean bulkEmailEnabled;
	private java.lang.Long superadminId;
	private java.lang.Boolean isLoginOnlyInvitedUsers;
	private java.lang.Boolean domainSelected;
	private java.lang.Boolean isIdpInitiatedSloEnabled;
	private java.lang.String areaOfInterestDescription;
	private java.lang.String preferredLocale;
	private java.lang.String hostingDomain;
	private java.lang.Boolean userSecurityCodesEnabled;
	private java.sql.Timestamp activationDttm;
	// These three values have no column annotation and are left out of both copy routines and of
	// toString. A Customer built by the copy constructor therefore starts with them null, and from
	// keeps whatever this instance already held.
	private String licenseType;
	private String licenseCount;
	private String transientUserPassword;

	// Needed by JPA, which creates the entity with this constructor when loading a row and then
	// fills it through the setters. Every property starts null, including those whose columns are
	// mapped as non-nullable.
	public Customer() {
	}

	// Copies each value ICustomer exposes, id included, by assigning the fields directly rather
	// than calling the setters, so overridden setters in a subclass are not run. A null argument
	// throws NullPointerException at the first getter call. The new object carries the same key as
	// the source.
	public Customer(ICustomer value) {
		this.id = value.getId();
		this.fname = value.getFname();
		this.creationTime = value.getCreationTime();
		this.noOfUsers = value.getNoOfUsers();
		this.timeToKeepOtp = value.getTimeToKeepOtp();
		this.noOfOtpDigits = value.getNoOfOtpDigits();
		this.lname = value.getLname();
		this.email = value.getEmail();
		this.address1 = value.getAddress1();
		this.address2 = value.getAddress2();
		this.city = value.getCity();
		this.state = value.getState();
		this.country = value.getCountry();
		this.postalZip = value.getPostalZip();
		this.username = value.getUsername();
		this.markForDeletion = value.getMarkForDeletion();
		this.mname = value.getMname();
		this.companyName = value.getCompanyName();
		this.externalCustomerId = value.getExternalCustomerId();
		this.phone = value.getPhone();
		this.secondFactorAuthType = value.getSecondFactorAuthType();
		this.secondFactorAuth = value.getSecondFactorAuth();
		this.quicktestEnabled = value.getQuicktestEnabled();
		this.kbaQuestionLimit = value.getKbaQuestionLimit();
		this.kbaQuestionChangeEnabled = value.getKbaQuestionChangeEnabled();
		this.kbaTotalQuestionsToVerify = value.getKbaTotalQuestionsToVerify();
		this.activationMailExpiryTime = value.getActivationMailExpiryTime();
		this.forgotphoneEnabled = value.getForgotphoneEnabled();
		this.areaOfInterest = value.getAreaOfInterest();
		this.forgotphoneType = value.getForgotphoneType();
		this.customerType = value.getCustomerType();
		this.userSelectableForgotphoneEnabled = value.getUserSelectableForgotphoneEnabled();
		this.enableFraudPrevention = value.getEnableFraudPrevention();
		this.productInterest = value.getProductInterest();
		this.enableStaticCodeGeneration = value.getEnableStaticCodeGeneration();
		this.bulkEmailEnabled = value.getBulkEmailEnabled();
		this.superadminId = value.getSuperadminId();
		this.isLoginOnlyInvitedUsers = value.getIsLoginOnlyInvitedUsers();
		this.domainSelected = value.getDomainSelected();
		this.isIdpInitiatedSloEnabled = value.getIsIdpInitiatedSloEnabled();
		this.areaOfInterestDescription = value.getAreaOfInterestDescription();
		this.preferredLocale = value.getPreferredLocale();
		this.hostingDomain = value.getHostingDomain();
		this.userSecurityCodesEnabled = value.getUserSecurityCodesEnabled();
		this.activationDttm = value.getActivationDttm();
	}

	// Assigns each of the 45 arguments to the field of the same name, with no checks, so null is
	// accepted everywhere. Arguments bind by position only, and long runs share a type; for
	// example, address1 through username are seven Strings in a row, so two values placed in the
	// wrong slots still compile.
	public Customer(java.lang.Long id, java.lang.String fname, java.sql.Timestamp creationTime, java.lang.Long noOfUsers,
			java.lang.Integer timeToKeepOtp, java.lang.Integer noOfOtpDigits, java.lang.String lname,
			java.lang.String email, java.lang.String address1, java.lang.String address2, java.lang.String city,
			java.lang.String state, java.lang.String country, java.lang.String postalZip, java.lang.String username,
			java.lang.Boolean markForDeletion, java.lang.String mname, java.lang.String companyName,
			java.lang.String externalCustomerId, java.lang.String phone, java.lang.String secondFactorAuthType,
			java.lang.Boolean secondFactorAuth, java.lang.Boolean quicktestEnabled, java.lang.Integer kbaQuestionLimit,
			java.lang.Boolean kbaQuestionChangeEnabled, java.lang.Integer kbaTotalQuestionsToVerify,
			java.lang.Integer activationMailExpiryTime, java.lang.Boolean forgotphoneEnabled,
			java.lang.String areaOfInterest, java.lang.String forgotphoneType, java.lang.String customerType,
			java.lang.Boolean userSelectableForgotphoneEnabled, java.lang.Boolean enableFraudPrevention,
			java.lang.String productInterest, java.lang.Boolean enableStaticCodeGeneration,
			java.lang.Boolean bulkEmailEnabled, java.lang.Long superadminId,
			java.lang.Boolean isLoginOnlyInvitedUsers, java.lang.Boolean domainSelected,
			java.lang.Boolean isIdpInitiatedSloEnabled, java.lang.String areaOfInterestDescription,
			java.lang.String preferredLocale, java.lang.String hostingDomain, java.lang.Boolean userSecurityCodesEnabled,
			java.sql.Timestamp activationDttm) {
		// Passing null here leaves the key for the identity column to assign on insert, as
		// described at the id field.
		this.id = id;
		this.fname = fname;
		this.creationTime = creationTime;
		this.noOfUsers = noOfUsers;
		this.timeToKeepOtp = timeToKeepOtp;
		this.noOfOtpDigits = noOfOtpDigits;
		this.lname = lname;
		this.email = email;
		this.address1 = address1;
		this.address2 = address2;
		this.city = city;
		this.state = state;
		this.country = country;
		this.postalZip = postalZip;
		this.username = username;
		this.markForDeletion = markForDeletion;
		this.mname = mname;
		this.companyName = companyName;
		this.externalCustomerId = externalCustomerId;
		this.phone = phone;
		this.secondFactorAuthType = secondFactorAuthType;
		this.secondFactorAuth = secondFactorAuth;
		this.quicktestEnabled = quicktestEnabled;
		this.kbaQuestionLimit = kbaQuestionLimit;
		this.kbaQuestionChangeEnabled = kbaQuestionChangeEnabled;
		this.kbaTotalQuestionsToVerify = kbaTotalQuestionsToVerify;
		this.activationMailExpiryTime = activationMailExpiryTime;
		this.forgotphoneEnabled = forgotphoneEnabled;
		this.areaOfInterest = areaOfInterest;
		this.forgotphoneType = forgotphoneType;
		this.customerType = customerType;
		this.userSelectableForgotphoneEnabled = userSelectableForgotphoneEnabled;
		this.enableFraudPrevention = enableFraudPrevention;
		this.productInterest = productInterest;
		this.enableStaticCodeGeneration = enableStaticCodeGeneration;
		this.bulkEmailEnabled = bulkEmailEnabled;
		this.superadminId = superadminId;
		this.isLoginOnlyInvitedUsers = isLoginOnlyInvitedUsers;
		this.domainSelected = domainSelected;
		this.isIdpInitiatedSloEnabled = isIdpInitiatedSloEnabled;
		this.areaOfInterestDescription = areaOfInterestDescription;
		this.preferredLocale = preferredLocale;
		this.hostingDomain = hostingDomain;
		this.userSecurityCodesEnabled = userSecurityCodesEnabled;
		this.activationDttm = activationDttm;
	}

	// Placing @Id on this getter rather than on the field makes JPA use property access for the
	// whole entity, so mapping annotations only take effect on getters and the provider goes
	// through these accessors instead of the fields. GenerationType.IDENTITY leaves the key to the
	// database column, so the value is read back after insert rather than chosen by the
	// application.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	// The copy constructor and from both take over the source's key, so a copied instance carries
	// the same id as the customer it came from.
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "fname")
	public java.lang.String getFname() {
		return this.fname;
	}

	@Override
	public void setFname(java.lang.String fname) {
		this.fname = fname;
	}

	// The table declares an ascending index on creation_time, i_creation_time, which supports
	// queries that filter or sort customers by this timestamp.
	@Override
	@Column(name = "creation_time", precision = 6)
	public java.sql.Timestamp getCreationTime() {
		return this.creationTime;
	}

	@Override
	public void setCreationTime(java.sql.Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	@Override
	@Column(name = "no_of_users", precision = 64)
	public java.lang.Long getNoOfUsers() {
		return this.noOfUsers;
	}

	@Override
	public void setNoOfUsers(java.lang.Long noOfUsers) {
		this.noOfUsers = noOfUsers;
	}

	@Override
	@Column(name = "time_to_keep_otp", precision = 32)
	public java.lang.Integer getTimeToKeepOtp() {
		return this.timeToKeepOtp;
	}

	@Override
	public void setTimeToKeepOtp(java.lang.Integer timeToKeepOtp) {
		this.timeToKeepOtp = timeToKeepOtp;
	}

	@Override
	@Column(name = "no_of_otp_digits", precision = 32)
	public java.lang.Integer getNoOfOtpDigits() {
		return this.noOfOtpDigits;
	}

	@Override
	public void setNoOfOtpDigits(java.lang.Integer noOfOtpDigits) {
		this.noOfOtpDigits = noOfOtpDigits;
	}

	@Override
	@Column(name = "lname")
	public java.lang.String getLname() {
		return this.lname;
	}

	@Override
	public void setLname(java.lang.String lname) {
		this.lname = lname;
	}

	@Override
	@Column(name = "email")
	public java.lang.String getEmail() {
		return this.email;
	}

	@Override
	public void setEmail(java.lang.String email) {
		this.email = email;
	}

	@Override
	@Column(name = "address1")
	public java.lang.String getAddress1() {
		return this.address1;
	}

	@Override
	public void setAddress1(java.lang.String address1) {
		this.address1 = address1;
	}

	@Override
	@Column(name = "address2")
	public java.lang.String getAddress2() {
		return this.address2;
	}

	@Override
	public void setAddress2(java.lang.String address2) {
		this.address2 = address2;
	}

	@Override
	@Column(name = "city")
	public java.lang.String getCity() {
		return this.city;
	}

	@Override
	public void setCity(java.lang.String city) {
		this.city = city;
	}

	@Override
	@Column(name = "state")
	public java.lang.String getState() {
		return this.state;
	}

	@Override
	public void setState(java.lang.String state) {
		this.state = state;
	}

	@Override
	@Column(name = "country")
	public java.lang.String getCountry() {
		return this.country;
	}

	@Override
	public void setCountry(java.lang.String country) {
		this.country = country;
	}

	@Override
	@Column(name = "postal_zip")
	public java.lang.String getPostalZip() {
		return this.postalZip;
	}

	@Override
	public void setPostalZip(java.lang.String postalZip) {
		this.postalZip = postalZip;
	}

	// Under the customer_unique_username constraint declared on the table, a second row with the
	// same username is rejected. The column is also the second key of the combo_i_comp_user index.
	@Override
	@Column(name = "username")
	public java.lang.String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(java.lang.String username) {
		this.username = username;
	}

	@Override
	@Column(name = "mark_for_deletion")
	public java.lang.Boolean getMarkForDeletion() {
		return this.markForDeletion;
	}

	@Override
	public void setMarkForDeletion(java.lang.Boolean markForDeletion) {
		this.markForDeletion = markForDeletion;
	}

	@Override
	@Column(name = "mname")
	public java.lang.String getMname() {
		return this.mname;
	}

	@Override
	public void setMname(java.lang.String mname) {
		this.mname = mname;
	}

	// company_name is the leading column of combo_i_comp_user, ahead of username.
	@Override
	@Column(name = "company_name")
	public java.lang.String getCompanyName() {
		return this.companyName;
	}

	@Override
	public void setCompanyName(java.lang.String companyName) {
		this.companyName = companyName;
	}

	@Override
	@Column(name = "external_customer_id")
	public java.lang.String getExternalCustomerId() {
		return this.externalCustomerId;
	}

	@Override
	public void setExternalCustomerId(java.lang.String externalCustomerId) {
		this.externalCustomerId = externalCustomerId;
	}

	@Override
	@Column(name = "phone")
	public java.lang.String getPhone() {
		return this.phone;
	}

	@Override
	public void setPhone(java.lang.String phone) {
		this.phone = phone;
	}

	@Override
	@Column(name = "second_factor_auth_type")
	public java.lang.String getSecondFactorAuthType() {
		return this.secondFactorAuthType;
	}

	@Override
	public void setSecondFactorAuthType(java.lang.String secondFactorAuthType) {
		this.secondFactorAuthType = secondFactorAuthType;
	}

	@Override
	@Column(name = "second_factor_auth")
	public java.lang.Boolean getSecondFactorAuth() {
		return this.secondFactorAuth;
	}

	@Override
	public void setSecondFactorAuth(java.lang.Boolean secondFactorAuth) {
		this.secondFactorAuth = secondFactorAuth;
	}

	@Override
	@Column(name = "quicktest_enabled")
	public java.lang.Boolean getQuicktestEnabled() {
		return this.quicktestEnabled;
	}

	@Override
	public void setQuicktestEnabled(java.lang.Boolean quicktestEnabled) {
		this.quicktestEnabled = quicktestEnabled;
	}

	@Override
	@Column(name = "kba_question_limit", precision = 32)
	public java.lang.Integer getKbaQuestionLimit() {
		return this.kbaQuestionLimit;
	}

	@Override
	public void setKbaQuestionLimit(java.lang.Integer kbaQuestionLimit) {
		this.kbaQuestionLimit = kbaQuestionLimit;
	}

	@Override
	@Column(name = "kba_question_change_enabled")
	public java.lang.Boolean getKbaQuestionChangeEnabled() {
		return this.kbaQuestionChangeEnabled;
	}

	@Override
	public void setKbaQuestionChangeEnabled(java.lang.Boolean kbaQuestionChangeEnabled) {
		this.kbaQuestionChangeEnabled = kbaQuestionChangeEnabled;
	}

	@Override
	@Column(name = "kba_total_questions_to_verify", precision = 32)
	public java.lang.Integer getKbaTotalQuestionsToVerify() {
		return this.kbaTotalQuestionsToVerify;
	}

	@Override
	public void setKbaTotalQuestionsToVerify(java.lang.Integer kbaTotalQuestionsToVerify) {
		this.kbaTotalQuestionsToVerify = kbaTotalQuestionsToVerify;
	}

	@Override
	@Column(name = "activation_mail_expiry_time", precision = 32)
	public java.lang.Integer getActivationMailExpiryTime() {
		return this.activationMailExpiryTime;
	}

	@Override
	public void setActivationMailExpiryTime(java.lang.Integer activationMailExpiryTime) {
		this.activationMailExpiryTime = activationMailExpiryTime;
	}

	@Override
	@Column(name = "forgotphone_enabled")
	public java.lang.Boolean getForgotphoneEnabled() {
		return this.forgotphoneEnabled;
	}

	@Override
	public void setForgotphoneEnabled(java.lang.Boolean forgotphoneEnabled) {
		this.forgotphoneEnabled = forgotphoneEnabled;
	}

	@Override
	@Column(name = "area_of_interest")
	public java.lang.String getAreaOfInterest() {
		return this.areaOfInterest;
	}

	@Override
	public void setAreaOfInterest(java.lang.String areaOfInterest) {
		this.areaOfInterest = areaOfInterest;
	}

	@Override
	@Column(name = "forgotphone_type")
	public java.lang.String getForgotphoneType() {
		return this.forgotphoneType;
	}

	@Override
	public void setForgotphoneType(java.lang.String forgotphoneType) {
		this.forgotphoneType = forgotphoneType;
	}

	@Override
	@Column(name = "customer_type")
	public java.lang.String getCustomerType() {
		return this.customerType;
	}

	@Override
	public void setCustomerType(java.lang.String customerType) {
		this.customerType = customerType;
	}

	@Override
	@Column(name = "user_selectable_forgotphone_enabled")
	public java.lang.Boolean getUserSelectableForgotphoneEnabled() {
		return this.userSelectableForgotphoneEnabled;
	}

	@Override
	public void setUserSelectableForgotphoneEnabled(java.lang.Boolean userSelectableForgotphoneEnabled) {
		this.userSelectableForgotphoneEnabled = userSelectableForgotphoneEnabled;
	}

	@Override
	@Column(name = "enable_fraud_prevention")
	public java.lang.Boolean getEnableFraudPrevention() {
		return this.enableFraudPrevention;
	}

	@Override
	public void setEnableFraudPrevention(java.lang.Boolean enableFraudPrevention) {
		this.enableFraudPrevention = enableFraudPrevention;
	}

	@Override
	@Column(name = "product_interest")
	public java.lang.String getProductInterest() {
		return this.productInterest;
	}

	@Override
	public void setProductInterest(java.lang.String productInterest) {
		this.productInterest = productInterest;
	}

	// The mapping marks this column non-nullable, yet the no-argument constructor leaves the flag
	// null. It must be given a value before the entity is stored, or the insert conflicts with the
	// column definition.
	@Override
	@Column(name = "enable_static_code_generation", nullable = false)
	public java.lang.Boolean getEnableStaticCodeGeneration() {
		return this.enableStaticCodeGeneration;
	}

	@Override
	public void setEnableStaticCodeGeneration(java.lang.Boolean enableStaticCodeGeneration) {
		this.enableStaticCodeGeneration = enableStaticCodeGeneration;
	}

	@Override
	@Column(name = "bulk_email_enabled")
	public java.lang.Boolean getBulkEmailEnabled() {
		return this.bulkEmailEnabled;
	}

	@Override
	public void setBulkEmailEnabled(java.lang.Boolean bulkEmailEnabled) {
		this.bulkEmailEnabled = bulkEmailEnabled;
	}

	// Mapped as non-nullable, like enable_static_code_generation, so a value is required before
	// the row is written.
	@Override
	@Column(name = "superadmin_id", nullable = false, precision = 64)
	public java.lang.Long getSuperadminId() {
		return this.superadminId;
	}

	@Override
	public void setSuperadminId(java.lang.Long superadminId) {
		this.superadminId = superadminId;
	}

	@Override
	@Column(name = "is_login_only_invited_users")
	public java.lang.Boolean getIsLoginOnlyInvitedUsers() {
		return this.isLoginOnlyInvitedUsers;
	}

	@Override
	public void setIsLoginOnlyInvitedUsers(java.lang.Boolean isLoginOnlyInvitedUsers) {
		this.isLoginOnlyInvitedUsers = isLoginOnlyInvitedUsers;
	}

	// Also mapped as non-nullable; null is only acceptable on an instance that is never saved.
	@Override
	@Column(name = "domain_selected", nullable = false)
	public java.lang.Boolean getDomainSelected() {
		return this.domainSelected;
	}

	@Override
	public void setDomainSelected(java.lang.Boolean domainSelected) {
		this.domainSelected = domainSelected;
	}

	@Override
	@Column(name = "is_idp_initiated_slo_enabled")
	public java.lang.Boolean getIsIdpInitiatedSloEnabled() {
		return this.isIdpInitiatedSloEnabled;
	}

	@Override
	public void setIsIdpInitiatedSloEnabled(java.lang.Boolean isIdpInitiatedSloEnabled) {
		this.isIdpInitiatedSloEnabled = isIdpInitiatedSloEnabled;
	}

	// The text is limited to 250 characters in two places. The length attribute sizes the column
	// when the schema is generated, and @Size lets Bean Validation reject longer strings when
	// validation runs. A null value passes @Size.
	@Override
	@Column(name = "area_of_interest_description", length = 250)
	@Size(max = 250)
	public java.lang.String getAreaOfInterestDescription() {
		return this.areaOfInterestDescription;
	}

	@Override
	public void setAreaOfInterestDescription(java.lang.String areaOfInterestDescription) {
		this.areaOfInterestDescription = areaOfInterestDescription;
	}

	@Override
	@Column(name = "preferred_locale")
	public java.lang.String getPreferredLocale() {
		return this.preferredLocale;
	}

	@Override
	public void setPreferredLocale(java.lang.String preferredLocale) {
		this.preferredLocale = preferredLocale;
	}

	@Override
	@Column(name = "hosting_domain")
	public java.lang.String getHostingDomain() {
		return this.hostingDomain;
	}

	@Override
	public void setHostingDomain(java.lang.String hostingDomain) {
		this.hostingDomain = hostingDomain;
	}

	// Carries no column annotation and is skipped by from, the copy constructor and toString, so
	// it has to be set separately on each instance that needs it.
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	public String getLicenseType() {
		return this.licenseType;
	}

	public void setLicenseCount(String licenseCount) {
		this.licenseCount = licenseCount;
	}

	public String getLicenseCount() {
		return this.licenseCount;
	}

	// Like licenseType and licenseCount, this value stays on this one instance. toString leaves it
	// out, so printing a Customer does not show it, and neither copy routine carries it across.
	public String getTransientUserPassword() {
		return transientUserPassword;
	}

	public void setTransientUserPassword(String transientUserPassword) {
		this.transientUserPassword = transientUserPassword;
	}

	@Override
	@Column(name = "user_security_codes_enabled")
	public java.lang.Boolean getUserSecurityCodesEnabled() {
		return this.userSecurityCodesEnabled;
	}

	@Override
	public void setUserSecurityCodesEnabled(java.lang.Boolean userSecurityCodesEnabled) {
		this.userSecurityCodesEnabled = userSecurityCodesEnabled;
	}

	@Override
	@Column(name = "activation_dttm", precision = 6)
	public java.sql.Timestamp getActivationDttm() {
		return this.activationDttm;
	}

	@Override
	public void setActivationDttm(java.sql.Timestamp activationDttm) {
		this.activationDttm = activationDttm;
	}

	// Builds "Customer (", then the 45 copied values in constructor order separated by ", ", then
	// ")". StringBuilder.append writes a null reference as the text null. For example, with id 7,
	// fname Ann and everything else null, the result begins "Customer (7, Ann, null, null" and
	// ends "null)".
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Customer (");

		// id is appended without a leading separator, so the list starts right after the opening
		// parenthesis and each later value brings its own ", ".
		sb.append(id);
		sb.append(", ").append(fname);
		sb.append(", ").append(creationTime);
		sb.append(", ").append(noOfUsers);
		sb.append(", ").append(timeToKeepOtp);
		sb.append(", ").append(noOfOtpDigits);
		sb.append(", ").append(lname);
		sb.append(", ").append(email);
		sb.append(", ").append(address1);
		sb.append(", ").append(address2);
		sb.append(", ").append(city);
		sb.append(", ").append(state);
		sb.append(", ").append(country);
		sb.append(", ").append(postalZip);
		sb.append(", ").append(username);
		sb.append(", ").append(markForDeletion);
		sb.append(", ").append(mname);
		sb.append(", ").append(companyName);
		sb.append(", ").append(externalCustomerId);
		sb.append(", ").append(phone);
		sb.append(", ").append(secondFactorAuthType);
		sb.append(", ").append(secondFactorAuth);
		sb.append(", ").append(quicktestEnabled);
		sb.append(", ").append(kbaQuestionLimit);
		sb.append(", ").append(kbaQuestionChangeEnabled);
		sb.append(", ").append(kbaTotalQuestionsToVerify);
		sb.append(", ").append(activationMailExpiryTime);
		sb.append(", ").append(forgotphoneEnabled);
		sb.append(", ").append(areaOfInterest);
		sb.append(", ").append(forgotphoneType);
		sb.append(", ").append(customerType);
		sb.append(", ").append(userSelectableForgotphoneEnabled);
		sb.append(", ").append(enableFraudPrevention);
		sb.append(", ").append(productInterest);
		sb.append(", ").append(enableStaticCodeGeneration);
		sb.append(", ").append(bulkEmailEnabled);
		sb.append(", ").append(superadminId);
		sb.append(", ").append(isLoginOnlyInvitedUsers);
		sb.append(", ").append(domainSelected);
		sb.append(", ").append(isIdpInitiatedSloEnabled);
		sb.append(", ").append(areaOfInterestDescription);
		sb.append(", ").append(preferredLocale);
		sb.append(", ").append(hostingDomain);
		sb.append(", ").append(userSecurityCodesEnabled);
		sb.append(", ").append(activationDttm);

		// The closing parenthesis is added only after activationDttm, the last value in the
		// constructor order.
		sb.append(")");
		return sb.toString();
	}

	// Overwrites each ICustomer property of this instance with the source's value, through the
	// setters and in constructor order. licenseType, licenseCount and transientUserPassword keep
	// their current values. Passing this instance writes each value back onto itself and changes
	// nothing, and a null source throws NullPointerException at the first getter.
	@Override
	public void from(ICustomer from) {
		// The key is taken over as well, so after the call this object carries the source's id;
		// clearing it is left to the caller.
		setId(from.getId());
		setFname(from.getFname());
		setCreationTime(from.getCreationTime());
		setNoOfUsers(from.getNoOfUsers());
		setTimeToKeepOtp(from.getTimeToKeepOtp());
		setNoOfOtpDigits(from.getNoOfOtpDigits());
		setLname(from.getLname());
		setEmail(from.getEmail());
		setAddress1(from.getAddress1());
		setAddress2(from.getAddress2());
		setCity(from.getCity());
		setState(from.getState());
		setCountry(from.getCountry());
		setPostalZip(from.getPostalZip());
		setUsername(from.getUsername());
		setMarkForDeletion(from.getMarkForDeletion());
		setMname(from.getMname());
		setCompanyName(from.getCompanyName());
		setExternalCustomerId(from.getExternalCustomerId());
		setPhone(from.getPhone());
		setSecondFactorAuthType(from.getSecondFactorAuthType());
		setSecondFactorAuth(from.getSecondFactorAuth());
		setQuicktestEnabled(from.getQuicktestEnabled());
		setKbaQuestionLimit(from.getKbaQuestionLimit());
		setKbaQuestionChangeEnabled(from.getKbaQuestionChangeEnabled());
		setKbaTotalQuestionsToVerify(from.getKbaTotalQuestionsToVerify());
		setActivationMailExpiryTime(from.getActivationMailExpiryTime());
		setForgotphoneEnabled(from.getForgotphoneEnabled());
		setAreaOfInterest(from.getAreaOfInterest());
		setForgotphoneType(from.getForgotphoneType());
		setCustomerType(from.getCustomerType());
		setUserSelectableForgotphoneEnabled(from.getUserSelectableForgotphoneEnabled());
		setEnableFraudPrevention(from.getEnableFraudPrevention());
		setProductInterest(from.getProductInterest());
		// A null here is copied as null, even though this column is mapped as non-nullable.
		setEnableStaticCodeGeneration(from.getEnableStaticCodeGeneration());
		setBulkEmailEnabled(from.getBulkEmailEnabled());
		setSuperadminId(from.getSuperadminId());
		setIsLoginOnlyInvitedUsers(from.getIsLoginOnlyInvitedUsers());
		setDomainSelected(from.getDomainSelected());
		setIsIdpInitiatedSloEnabled(from.getIsIdpInitiatedSloEnabled());
		setAreaOfInterestDescription(from.getAreaOfInterestDescription());
		setPreferredLocale(from.getPreferredLocale());
		setHostingDomain(from.getHostingDomain());
		setUserSecurityCodesEnabled(from.getUserSecurityCodesEnabled());
		setActivationDttm(from.getActivationDttm());
	}

	// Fills a caller-supplied ICustomer from this one and returns that same object typed as E. For
	// example, a.into(new Customer()) returns the new Customer holding a's values.
	@Override
	public <E extends ICustomer> E into(E into) {
		// Delegating to the target's from means the target's own implementation decides which
		// values it takes; a null target throws NullPointerException here.
		into.from(this);
		// Returning the argument rather than a new object means the caller's instance is the one
		// modified, and the call can be used inline in an assignment.
		return into;
	}
}
