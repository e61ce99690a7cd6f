/*
 * Holds one row of the public.customer table as a jOOQ updatable record, with JPA and validation
 * annotations that describe the same table to any tool that reads them. Each of the 45 columns
 * lives at a fixed position, 0 through 44, in the record's value storage. Every setter writes its
 * position with set, and every getter reads that position back with get and a cast. The from
 * method and the constructors fill the positions through those setters, while into hands this
 * record to another ICustomer's from, so all copying between customer shapes runs through the same
 * setter calls.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;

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

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The table, unique constraints and indexes named here are metadata only; none of the code below
 * reads them, and values still move through positional set and get calls. They describe unique id
 * and username columns and a composite index on company_name then username, as a JPA provider or
 * schema tool would see the table.
 */
@Entity
@Table(
	name = "customer",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(
			name = "pk_customer_id",
			columnNames = {
				"id"
			}
		),
		@UniqueConstraint(
			name = "customer_unique_username",
			columnNames = {
				"username"
			}
		)
	},
	indexes = {
		@Index(
			name = "combo_i_comp_user",
			columnList = "company_name ASC, username ASC"
		),
		@Index(
			name = "i_creation_time",
			columnList = "creation_time ASC"
		),
		@Index(
			name = "i_id",
			columnList = "id ASC"
		)
	}
)
public class JooqCustomerRecord extends UpdatableRecordImpl<JooqCustomerRecord>
		implements ICustomer {

	// Explicit serialization version, so the class's serialized identity does not come from a
	// computed default that would shift whenever a member is added.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.customer.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.customer.id</code>.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Position 0 must hold the id column; get returns null until a value is set, and the cast
		// throws ClassCastException if anything other than a Long was stored there. The identity
		// annotation marks id as generated by the database, so a record built before insertion may
		// still carry null here despite nullable=false.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.customer.fname</code>.
	 */
	@Override
	public void setFname(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.customer.fname</code>.
	 */
	@Override
	@Column(name = "fname")
	public String getFname() {
		// Every getter follows this read-and-cast pattern, so moving a column to another position
		// means changing its setter, getter, from and every constructor together.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.customer.creation_time</code>.
	 */
	@Override
	public void setCreationTime(Timestamp value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.customer.creation_time</code>.
	 */
	@Override
	@Column(name = "creation_time", precision = 6)
	public Timestamp getCreationTime() {
		// Position 2 holds a java.sql.Timestamp; the precision given in the annotation only
		// describes the column and is not applied to the value returned here.
		return (Timestamp) get(2);
	}

	/**
	 * Setter for <code>public.customer.no_of_users</code>.
	 */
	@Override
	public void setNoOfUsers(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.customer.no_of_users</code>.
	 */
	@Override
	@Column(name = "no_of_users", precision = 64)
	public Long getNoOfUsers() {
		// The precision of 64 on this Long column, like the 32 on the Integer columns, is
		// annotation metadata; the stored value, including null, is returned unchanged.
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.customer.time_to_keep_otp</code>.
	 */
	@Override
	public void setTimeToKeepOtp(Integer value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.customer.time_to_keep_otp</code>.
	 */
	@Override
	@Column(name = "time_to_keep_otp", precision = 32)
	public Integer getTimeToKeepOtp() {
		// An unset or SQL NULL value comes back as null, so a caller unboxing it to int gets a
		// NullPointerException.
		return (Integer) get(4);
	}

	/**
	 * Setter for <code>public.customer.no_of_otp_digits</code>.
	 */
	@Override
	public void setNoOfOtpDigits(Integer value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.customer.no_of_otp_digits</code>.
	 */
	@Override
	@Column(name = "no_of_otp_digits", precision = 32)
	public Integer getNoOfOtpDigits() {
		return (Integer) get(5);
	}

	/**
	 * Setter for <code>public.customer.lname</code>.
	 */
	@Override
	public void setLname(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.customer.lname</code>.
	 */
	@Override
	@Column(name = "lname")
	public String getLname() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.customer.email</code>.
	 */
	@Override
	public void setEmail(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.customer.email</code>.
	 */
	@Override
	@Column(name = "email")
	public String getEmail() {
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.customer.address1</code>.
	 */
	@Override
	public void setAddress1(String value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.customer.address1</code>.
	 */
	@Override
	@Column(name = "address1")
	public String getAddress1() {
		return (String) get(8);
	}

	/**
	 * Setter for <code>public.customer.address2</code>.
	 */
	@Override
	public void setAddress2(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.customer.address2</code>.
	 */
	@Override
	@Column(name = "address2")
	public String getAddress2() {
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.customer.city</code>.
	 */
	@Override
	public void setCity(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.customer.city</code>.
	 */
	@Override
	@Column(name = "city")
	public String getCity() {
		return (String) get(10);
	}

	/**
	 * Setter for <code>public.customer.state</code>.
	 */
	@Override
	public void setState(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.customer.state</code>.
	 */
	@Override
	@Column(name = "state")
	public String getState() {
		return (String) get(11);
	}

	/**
	 * Setter for <code>public.customer.country</code>.
	 */
	@Override
	public void setCountry(String value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.customer.country</code>.
	 */
	@Override
	@Column(name = "country")
	public String getCountry() {
		return (String) get(12);
	}

	/**
	 * Setter for <code>public.customer.postal_zip</code>.
	 */
	@Override
	public void setPostalZip(String value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.customer.postal_zip</code>.
	 */
	@Override
	@Column(name = "postal_zip")
	public String getPostalZip() {
		return (String) get(13);
	}

	/**
	 * Setter for <code>public.customer.username</code>.
	 */
	@Override
	public void setUsername(String value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.customer.username</code>.
	 */
	@Override
	@Column(name = "username")
	public String getUsername() {
		return (String) get(14);
	}

	/**
	 * Setter for <code>public.customer.mark_for_deletion</code>.
	 */
	@Override
	public void setMarkForDeletion(Boolean value) {
		set(15, value);
	}

	/**
	 * Getter for <code>public.customer.mark_for_deletion</code>.
	 */
	@Override
	@Column(name = "mark_for_deletion")
	public Boolean getMarkForDeletion() {
		// Nullable Boolean: using it directly as a primitive boolean, for example in an if
		// condition, throws NullPointerException when the flag was never set.
		return (Boolean) get(15);
	}

	// Stores mname at position 16, after markForDeletion and before companyName, so positions
	// follow the table's column order rather than any grouping of the names.
	@Override
	public void setMname(String value) {
		set(16, value);
	}

	/**
	 * Getter for <code>public.customer.mname</code>.
	 */
	@Override
	@Column(name = "mname")
	public String getMname() {
		return (String) get(16);
	}

	/**
	 * Setter for <code>public.customer.company_name</code>.
	 */
	@Override
	public void setCompanyName(String value) {
		set(17, value);
	}

	/**
	 * Getter for <code>public.customer.company_name</code>.
	 */
	@Override
	@Column(name = "company_name")
	public String getCompanyName() {
		return (String) get(17);
	}

	/**
	 * Setter for <code>public.customer.external_customer_id</code>.
	 */
	@Override
	public void setExternalCustomerId(String value) {
		set(18, value);
	}

	/**
	 * Getter for <code>public.customer.external_customer_id</code>.
	 */
	@Override
	@Column(name = "external_customer_id")
	public String getExternalCustomerId() {
		return (String) get(18);
	}

	/**
	 * Setter for <code>public.customer.phone</code>.
	 */
	@Override
	public void setPhone(String value) {
		set(19, value);
	}

	/**
	 * Getter for <code>public.customer.phone</code>.
	 */
	@Override
	@Column(name = "phone")
	public String getPhone() {
		return (String) get(19);
	}

	/**
	 * Setter for <code>public.customer.second_factor_auth_type</code>.
	 */
	@Override
	public void setSecondFactorAuthType(String value) {
		set(20, value);
	}

	/**
	 * Getter for <code>public.customer.second_factor_auth_type</code>.
	 */
	@Override
	@Column(name = "second_factor_auth_type")
	public String getSecondFactorAuthType() {
		// The type string at position 20 and the flag at position 21 are stored independently;
		// nothing in this record keeps the two consistent.
		return (String) get(20);
	}

	/**
	 * Setter for <code>public.customer.second_factor_auth</code>.
	 */
	@Override
	public void setSecondFactorAuth(Boolean value) {
		set(21, value);
	}

	/**
	 * Getter for <code>public.customer.second_factor_auth</code>.
	 */
	@Override
	@Column(name = "second_factor_auth")
	public Boolean getSecondFactorAuth() {
		return (Boolean) get(21);
	}

	/**
	 * Setter for <code>public.customer.quicktest_enabled</code>.
	 */
	@Override
	public void setQuicktestEnabled(Boolean value) {
		set(22, value);
	}

	/**
	 * Getter for <code>public.customer.quicktest_enabled</code>.
	 */
	@Override
	@Column(name = "quicktest_enabled")
	public Boolean getQuicktestEnabled() {
		return (Boolean) get(22);
	}

	/**
	 * Setter for <code>public.customer.kba_question_limit</code>.
	 */
	@Override
	public void setKbaQuestionLimit(Integer value) {
		set(23, value);
	}

	/**
	 * Getter for <code>public.customer.kba_question_limit</code>.
	 */
	@Override
	@Column(name = "kba_question_limit", precision = 32)
	public Integer getKbaQuestionLimit() {
		// kba_question_limit at position 23 and kba_total_questions_to_verify at position 25 are
		// separate values, and no check here relates one to the other.
		return (Integer) get(23);
	}

	/**
	 * Setter for
	 * <code>public.customer.kba_question_change_enabled</code>.
	 */
	@Override
	public void setKbaQuestionChangeEnabled(Boolean value) {
		set(24, value);
	}

	/**
	 * Getter for <code>public.customer.kba_question_change_enabled</code>.
	 */
	@Override
	@Column(name = "kba_question_change_enabled")
	public Boolean getKbaQuestionChangeEnabled() {
		return (Boolean) get(24);
	}

	/**
	 * Setter for
	 * <code>public.customer.kba_total_questions_to_verify</code>.
	 */
	@Override
	public void setKbaTotalQuestionsToVerify(Integer value) {
		set(25, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.kba_total_questions_to_verify</code>.
	 */
	@Override
	@Column(name = "kba_total_questions_to_verify", precision = 32)
	public Integer getKbaTotalQuestionsToVerify() {
		return (Integer) get(25);
	}

	/**
	 * Setter for
	 * <code>public.customer.activation_mail_expiry_time</code>.
	 */
	@Override
	public void setActivationMailExpiryTime(Integer value) {
		set(26, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.activation_mail_expiry_time</code>.
	 */
	@Override
	@Column(name = "activation_mail_expiry_time", precision = 32)
	public Integer getActivationMailExpiryTime() {
		// The raw Integer is returned as stored; this record applies no unit, range or default to
		// it.
		return (Integer) get(26);
	}

	/**
	 * Setter for <code>public.customer.forgotphone_enabled</code>.
	 */
	@Override
	public void setForgotphoneEnabled(Boolean value) {
		set(27, value);
	}

	/**
	 * Getter for <code>public.customer.forgotphone_enabled</code>.
	 */
	@Override
	@Column(name = "forgotphone_enabled")
	public Boolean getForgotphoneEnabled() {
		return (Boolean) get(27);
	}

	/**
	 * Setter for <code>public.customer.area_of_interest</code>.
	 */
	@Override
	public void setAreaOfInterest(String value) {
		set(28, value);
	}

	/**
	 * Getter for <code>public.customer.area_of_interest</code>.
	 */
	@Override
	@Column(name = "area_of_interest")
	public String getAreaOfInterest() {
		return (String) get(28);
	}

	/**
	 * Setter for <code>public.customer.forgotphone_type</code>.
	 */
	@Override
	public void setForgotphoneType(String value) {
		set(29, value);
	}

	/**
	 * Getter for <code>public.customer.forgotphone_type</code>.
	 */
	@Override
	@Column(name = "forgotphone_type")
	public String getForgotphoneType() {
		return (String) get(29);
	}

	/**
	 * Setter for <code>public.customer.customer_type</code>.
	 */
	@Override
	public void setCustomerType(String value) {
		set(30, value);
	}

	/**
	 * Getter for <code>public.customer.customer_type</code>.
	 */
	@Override
	@Column(name = "customer_type")
	public String getCustomerType() {
		return (String) get(30);
	}

	/**
	 * Setter for
	 * <code>public.customer.user_selectable_forgotphone_enabled</code>.
	 */
	@Override
	public void setUserSelectableForgotphoneEnabled(Boolean value) {
		set(31, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.user_selectable_forgotphone_enabled</code>.
	 */
	@Override
	@Column(name = "user_selectable_forgotphone_enabled")
	public Boolean getUserSelectableForgotphoneEnabled() {
		return (Boolean) get(31);
	}

	/**
	 * Setter for <code>public.customer.enable_fraud_prevention</code>.
	 */
	@Override
	public void setEnableFraudPrevention(Boolean value) {
		set(32, value);
	}

	/**
	 * Getter for <code>public.customer.enable_fraud_prevention</code>.
	 */
	@Override
	@Column(name = "enable_fraud_prevention")
	public Boolean getEnableFraudPrevention() {
		return (Boolean) get(32);
	}

	/**
	 * Setter for <code>public.customer.product_interest</code>.
	 */
	@Override
	public void setProductInterest(String value) {
		set(33, value);
	}

	/**
	 * Getter for <code>public.customer.product_interest</code>.
	 */
	@Override
	@Column(name = "product_interest")
	public String getProductInterest() {
		return (String) get(33);
	}

	/**
	 * Setter for
	 * <code>public.customer.enable_static_code_generation</code>.
	 */
	@Override
	public void setEnableStaticCodeGeneration(Boolean value) {
		set(34, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.enable_static_code_generation</code>.
	 */
	@Override
	@Column(name = "enable_static_code_generation", nullable = false)
	public Boolean getEnableStaticCodeGeneration() {
		// Annotated nullable=false, yet the setter accepts null and this getter returns whatever
		// was stored, so the constraint only takes effect at the database or JPA layer.
		return (Boolean) get(34);
	}

	/**
	 * Setter for <code>public.customer.bulk_email_enabled</code>.
	 */
	@Override
	public void setBulkEmailEnabled(Boolean value) {
		set(35, value);
	}

	/**
	 * Getter for <code>public.customer.bulk_email_enabled</code>.
	 */
	@Override
	@Column(name = "bulk_email_enabled")
	public Boolean getBulkEmailEnabled() {
		return (Boolean) get(35);
	}

	/**
	 * Setter for <code>public.customer.superadmin_id</code>.
	 */
	@Override
	public void setSuperadminId(Long value) {
		set(36, value);
	}

	/**
	 * Getter for <code>public.customer.superadmin_id</code>.
	 */
	@Override
	@Column(name = "superadmin_id", nullable = false, precision = 64)
	public Long getSuperadminId() {
		// Like id, superadmin_id is marked nullable=false; a record made with the no-argument
		// constructor holds null here until setSuperadminId is called.
		return (Long) get(36);
	}

	/**
	 * Setter for <code>public.customer.is_login_only_invited_users</code>.
	 */
	@Override
	public void setIsLoginOnlyInvitedUsers(Boolean value) {
		set(37, value);
	}

	/**
	 * Getter for <code>public.customer.is_login_only_invited_users</code>.
	 */
	@Override
	@Column(name = "is_login_only_invited_users")
	public Boolean getIsLoginOnlyInvitedUsers() {
		return (Boolean) get(37);
	}

	/**
	 * Setter for <code>public.customer.domain_selected</code>.
	 */
	@Override
	public void setDomainSelected(Boolean value) {
		set(38, value);
	}

	/**
	 * Getter for <code>public.customer.domain_selected</code>.
	 */
	@Override
	@Column(name = "domain_selected", nullable = false)
	public Boolean getDomainSelected() {
		// Marked nullable=false like enable_static_code_generation; a null passed to
		// setDomainSelected is still kept in the record and returned here.
		return (Boolean) get(38);
	}

	/**
	 * Setter for <code>public.customer.is_idp_initiated_slo_enabled</code>.
	 */
	@Override
	public void setIsIdpInitiatedSloEnabled(Boolean value) {
		set(39, value);
	}

	/**
	 * Getter for <code>public.customer.is_idp_initiated_slo_enabled</code>.
	 */
	@Override
	@Column(name = "is_idp_initiated_slo_enabled")
	public Boolean getIsIdpInitiatedSloEnabled() {
		return (Boolean) get(39);
	}

	/**
	 * Setter for
	 * <code>public.customer.area_of_interest_description</code>. The max
	 * length of the column is <code>250</code>.
	 */
	@Override
	public void setAreaOfInterestDescription(String value) {
		set(40, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.area_of_interest_description</code>. The max
	 * length of the column is <code>250</code>.
	 */
	@Override
	@Column(name = "area_of_interest_description", length = 250)
	@Size(max = 250)
	public String getAreaOfInterestDescription() {
		// Both the length of 250 and @Size(max = 250) are annotations only:
		// setAreaOfInterestDescription stores a longer string unchanged. For example, a
		// 300-character value stays in full at position 40 until a Bean Validation run or the
		// database rejects it.
		return (String) get(40);
	}

	/**
	 * Setter for <code>public.customer.preferred_locale</code>.
	 */
	@Override
	public void setPreferredLocale(String value) {
		set(41, value);
	}

	/**
	 * Getter for <code>public.customer.preferred_locale</code>.
	 */
	@Override
	@Column(name = "preferred_locale")
	public String getPreferredLocale() {
		return (String) get(41);
	}

	/**
	 * Setter for <code>public.customer.hosting_domain</code>.
	 */
	@Override
	public void setHostingDomain(String value) {
		set(42, value);
	}

	/**
	 * Getter for <code>public.customer.hosting_domain</code>.
	 */
	@Override
	@Column(name = "hosting_domain")
	public String getHostingDomain() {
		return (String) get(42);
	}

	/**
	 * Setter for
	 * <code>public.customer.user_security_code_enabled</code>.
	 */
	@Override
	public void setUserSecurityCodesEnabled(Boolean value) {
		set(43, value);
	}

	/**
	 * Getter for
	 * <code>public.customer.user_security_code_enabled</code>.
	 */
	@Override
	@Column(name = "user_security_code_enabled")
	public Boolean getUserSecurityCodesEnabled() {
		// The accessors say UserSecurityCodesEnabled while the annotated column is
		// user_security_code_enabled; the value is located by position 43 alone, not by either
		// name.
		return (Boolean) get(43);
	}

	/**
	 * Setter for <code>public.customer.activation_dttm</code>.
	 */
	@Override
	public void setActivationDttm(Timestamp value) {
		set(44, value);
	}

	/**
	 * Getter for <code>public.customer.activation_dttm</code>.
	 */
	@Override
	@Column(name = "activation_dttm", precision = 6)
	public Timestamp getActivationDttm() {
		// Position 44 is the last column, so valid positions run from 0 to 44; an added column
		// would take position 45 in its setter, getter, from and constructors.
		return (Timestamp) get(44);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The raw cast narrows the inherited key to a one-column record; it holds as long as the
		// table's primary key is the single Long id column, which jOOQ uses to locate the row on
		// update or delete.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(ICustomer from) {
		// Copies all 45 values from the source's getters into this record's setters, in position
		// order. Because each set marks its field as changed, a later store writes every column,
		// including id. Nulls in the source overwrite any values already held here rather than
		// being skipped.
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
		// Values are copied as-is with no conversion, so a source returning null for
		// mark_for_deletion leaves null here too.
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
		// Null copies through here as well, even though the column is annotated nullable=false.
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
		// Last of the 45 copies; from has no null check, so a null argument fails with
		// NullPointerException at the first getter call above.
		setActivationDttm(from.getActivationDttm());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends ICustomer> E into(E into) {
		// The copy logic lives in the target's from method, so copying into another record type of
		// this class runs the same 45 setter calls in reverse direction.
		into.from(this);
		// Returns the same instance that was passed in, letting a caller create and fill a target
		// in one expression.
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqCustomerRecord
	 */
	public JooqCustomerRecord() {
		// Binds the record to the customer table with every position null and no attached
		// configuration; jOOQ needs the record attached before it can store, refresh or delete it.
		super(JooqCustomer.CUSTOMER);
	}

	/**
	 * Create a detached, initialised JooqCustomerRecord
	 */
	public JooqCustomerRecord(Long id, String fname, Timestamp creationTime,
			Long noOfUsers, Integer timeToKeepOtp, Integer noOfOtpDigits,
			String lname, String email, String address1, String address2,
			String city, String state, String country, String postalZip,
			String username, Boolean markForDeletion, String mname,
			String companyName, String externalCustomerId, String phone,
			String secondFactorAuthType, Boolean secondFactorAuth,
			Boolean quicktestEnabled, Integer kbaQuestionLimit,
			Boolean kbaQuestionChangeEnabled, Integer kbaTotalQuestionsToVerify,
			Integer activationMailExpiryTime, Boolean forgotphoneEnabled,
			String areaOfInterest, String forgotphoneType, String customerType,
			Boolean userSelectableForgotphoneEnabled, Boolean enableFraudPrevention,
			String productInterest, Boolean enableStaticCodeGeneration,
			Boolean bulkEmailEnabled, Long superadminId,
			Boolean isLoginOnlyInvitedUsers, Boolean domainSelected,
			Boolean isIdpInitiatedSloEnabled, String areaOfInterestDescription,
			String preferredLocale, String hostingDomain,
			Boolean userSecurityCodesEnabled, Timestamp activationDttm) {
		// The table must be bound first, since the positional setters below depend on the table's
		// field list to know what each position is.
		super(JooqCustomer.CUSTOMER);

		// Arguments are taken in the same order as positions 0 to 44; passing two same-typed
		// arguments in swapped order would store each in the other's column with no error.
		setId(id);
		setFname(fname);
		setCreationTime(creationTime);
		setNoOfUsers(noOfUsers);
		setTimeToKeepOtp(timeToKeepOtp);
		setNoOfOtpDigits(noOfOtpDigits);
		setLname(lname);
		setEmail(email);
		setAddress1(address1);
		setAddress2(address2);
		setCity(city);
		setState(state);
		setCountry(country);
		setPostalZip(postalZip);
		setUsername(username);
		setMarkForDeletion(markForDeletion);
		setMname(mname);
		setCompanyName(companyName);
		setExternalCustomerId(externalCustomerId);
		setPhone(phone);
		setSecondFactorAuthType(secondFactorAuthType);
		setSecondFactorAuth(secondFactorAuth);
		setQuicktestEnabled(quicktestEnabled);
		setKbaQuestionLimit(kbaQuestionLimit);
		setKbaQuestionChangeEnabled(kbaQuestionChangeEnabled);
		setKbaTotalQuestionsToVerify(kbaTotalQuestionsToVerify);
		setActivationMailExpiryTime(activationMailExpiryTime);
		setForgotphoneEnabled(forgotphoneEnabled);
		setAreaOfInterest(areaOfInterest);
		setForgotphoneType(forgotphoneType);
		setCustomerType(customerType);
		setUserSelectableForgotphoneEnabled(userSelectableForgotphoneEnabled);
		setEnableFraudPrevention(enableFraudPrevention);
		setProductInterest(productInterest);
		setEnableStaticCodeGeneration(enableStaticCodeGeneration);
		setBulkEmailEnabled(bulkEmailEnabled);
		setSuperadminId(superadminId);
		setIsLoginOnlyInvitedUsers(isLoginOnlyInvitedUsers);
		setDomainSelected(domainSelected);
		setIsIdpInitiatedSloEnabled(isIdpInitiatedSloEnabled);
		setAreaOfInterestDescription(areaOfInterestDescription);
		setPreferredLocale(preferredLocale);
		setHostingDomain(hostingDomain);
		setUserSecurityCodesEnabled(userSecurityCodesEnabled);
		// Every value goes through its setter, so all 45 fields are flagged as changed and a store
		// after attaching would write them all.
		setActivationDttm(activationDttm);
	}

	// Builds a record from a Customer value, covering the same 45 columns that from copies from an
	// ICustomer.
	public JooqCustomerRecord(Customer value) {
		// Binds the table before the null check, so a null argument still yields a usable empty
		// record rather than a half-built object.
		super(JooqCustomer.CUSTOMER);

		// A null Customer is accepted and leaves every position null, unlike from, which throws on
		// null.
		if (value != null) {
			// Copies start with id, so a Customer that already carries an id makes this record
			// refer to that existing row's key.
			setId(value.getId());
			setFname(value.getFname());
			setCreationTime(value.getCreationTime());
			setNoOfUsers(value.getNoOfUsers());
			setTimeToKeepOtp(value.getTimeToKeepOtp());
			setNoOfOtpDigits(value.getNoOfOtpDigits());
			setLname(value.getLname());
			setEmail(value.getEmail());
			setAddress1(value.getAddress1());
			setAddress2(value.getAddress2());
			setCity(value.getCity());
			setState(value.getState());
			setCountry(value.getCountry());
			setPostalZip(value.getPostalZip());
			setUsername(value.getUsername());
			setMarkForDeletion(value.getMarkForDeletion());
			setMname(value.getMname());
			setCompanyName(value.getCompanyName());
			setExternalCustomerId(value.getExternalCustomerId());
			setPhone(value.getPhone());
			setSecondFactorAuthType(value.getSecondFactorAuthType());
			setSecondFactorAuth(value.getSecondFactorAuth());
			setQuicktestEnabled(value.getQuicktestEnabled());
			setKbaQuestionLimit(value.getKbaQuestionLimit());
			setKbaQuestionChangeEnabled(value.getKbaQuestionChangeEnabled());
			setKbaTotalQuestionsToVerify(value.getKbaTotalQuestionsToVerify());
			setActivationMailExpiryTime(value.getActivationMailExpiryTime());
			setForgotphoneEnabled(value.getForgotphoneEnabled());
			setAreaOfInterest(value.getAreaOfInterest());
			setForgotphoneType(value.getForgotphoneType());
			setCustomerType(value.getCustomerType());
			setUserSelectableForgotphoneEnabled(value.getUserSelectableForgotphoneEnabled());
			setEnableFraudPrevention(value.getEnableFraudPrevention());
			setProductInterest(value.getProductInterest());
			setEnableStaticCodeGeneration(value.getEnableStaticCodeGeneration());
			setBulkEmailEnabled(value.getBulkEmailEnabled());
			setSuperadminId(value.getSuperadminId());
			setIsLoginOnlyInvitedUsers(value.getIsLoginOnlyInvitedUsers());
			setDomainSelected(value.getDomainSelected());
			setIsIdpInitiatedSloEnabled(value.getIsIdpInitiatedSloEnabled());
			setAreaOfInterestDescription(value.getAreaOfInterestDescription());
			setPreferredLocale(value.getPreferredLocale());
			setHostingDomain(value.getHostingDomain());
			setUserSecurityCodesEnabled(value.getUserSecurityCodesEnabled());
			// Final copy at position 44; like the other constructors, this leaves the record
			// detached, so it must be attached before it can be stored.
			setActivationDttm(value.getActivationDttm());
		}
	}
}
