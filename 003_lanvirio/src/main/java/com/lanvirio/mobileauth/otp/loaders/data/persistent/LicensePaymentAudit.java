/*
 * Holds one payment audit record as a JPA entity on the public license_payment_audit table. The
 * database generates the id, and customer_id and timestamp_in_seconds have ascending indexes.
 * Persistence runs through the getters and setters, because the mapping annotations, @Id included,
 * sit on the getters rather than on the fields. An object is filled by the no-argument constructor
 * plus setters, by a positional all-field constructor, or by a copy constructor. Values move
 * between ILicensePaymentAudit implementations through from and into. Every instance field is a
 * nullable wrapper or reference, and no setter or constructor checks or derives a value, so each
 * getter returns exactly what was last stored.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicensePaymentAudit;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class is mapped to the LICENSE_PAYMENT_AUDIT table
 */
@Entity
@Table(name = "license_payment_audit", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "license_payment_audit_pkey", columnNames = { "id" }) }, indexes = {
				@Index(name = "i_customer_id", columnList = "customer_id ASC"),
				@Index(name = "i_timestamp", columnList = "timestamp_in_seconds ASC") })
public class LicensePaymentAudit implements ILicensePaymentAudit {

	private static final long serialVersionUID = 1L;

	// This block holds the state that JPA reads and writes through the annotated getters. After
	// the no-argument constructor all of it is null, and only the id column is declared
	// non-nullable.
	private Long customerId;
	private BigDecimal amount;
	private String invoiceNumber;
	private Long fingerprintSequence;
	private Long timestampInSeconds;
	private String fingerprintHash;
	private String responseCode;
	private String responseReasonCode;
	private String responseReasonText;
	private String authCode;
	private String avsCode;
	private String transactionId;
	private String accountNumber;
	private String cardType;
	private String splitTenderId;
	private BigDecimal prepaidRequestedAmount;
	private BigDecimal prepaidBalanceOnCard;
	private String firstName;
	private String lastName;
	private String company;
	private String address;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String phone;
	private String fax;
	private String email;
	private String poNumber;
	private String md5Hash;
	private String cvv2ResponseCode;
	private String cavvResponse;
	private Long transactionUnits;
	private BigDecimal transactionPrice;
	private Long timeUnits;
	private BigDecimal timePrice;
	private Long userUnits;
	private BigDecimal userPrice;
	private String pricingType;
	private String description;
	private String paymentPlan;
	private String paymentPlanDesc;
	private String supportHrsRequested;
	private Long supportTimeUnits;
	private String noOfInstances;
	private Boolean isMultisitePluginRequested;
	private String noOfSubsites;
	private Integer noOfSp;
	// Stays null on a new object until the database assigns it on insert, because its getter uses
	// GenerationType.IDENTITY.
	private Long id;
	private Timestamp paymentTimestamp;

	private Integer subsites;
	private Integer instances;
	private Integer oneTimeSupportHrs;
	private String licenseTag;
	private BigDecimal netAmount;
	private BigDecimal fee;
	private String paymentMode;
	private String paymentType;
	private BigDecimal billingIntervalInMonths;

	// These fields have plain getters and setters with no @Column or @Override. Neither
	// constructor, nor toString, nor from reads or sets them, so a copy made by this class leaves
	// them null and the printed form never shows them.
	private String loginId;
	private String testMode;
	private String relayResponseUrl;
	private String cancelLinkUrl;
	private Date transactionDate;
	// Its accessors are getYearlySupportRequested and setYearlySupportRequested, so the bean
	// property is named yearlySupportRequested, not after the field. The same holds for
	// isTelephonyMethodsRequested.
	private Boolean isYearlySupportRequested;
	private Boolean isTelephonyMethodsRequested;
	private String companyName;
	private Timestamp supportExpiryDate;
	private Long totalAmount;


	// Leaves every field null. JPA needs a no-argument constructor to instantiate the entity when
	// it loads a row, so keep this one even if other constructors are added.
	public LicensePaymentAudit() {
	}

	// Builds a field-by-field copy of another LicensePaymentAudit by plain assignment. References
	// are shared, not cloned, so the copy and the source point at the same paymentTimestamp
	// object, and changing that Timestamp in place shows in both. A null argument throws
	// NullPointerException at the first field read. Fields declared after billingIntervalInMonths
	// are not assigned and stay null.
	public LicensePaymentAudit(LicensePaymentAudit value) {
		this.customerId = value.customerId;
		this.amount = value.amount;
		this.invoiceNumber = value.invoiceNumber;
		this.fingerprintSequence = value.fingerprintSequence;
		this.timestampInSeconds = value.timestampInSeconds;
		this.fingerprintHash = value.fingerprintHash;
		this.responseCode = value.responseCode;
		this.responseReasonCode = value.responseReasonCode;
		this.responseReasonText = value.responseReasonText;
		this.authCode = value.authCode;
		this.avsCode = value.avsCode;
		this.transactionId = value.transactionId;
		this.accountNumber = value.accountNumber;
		this.cardType = value.cardType;
		this.splitTenderId = value.splitTenderId;
		this.prepaidRequestedAmount = value.prepaidRequestedAmount;
		this.prepaidBalanceOnCard = value.prepaidBalanceOnCard;
		this.firstName = value.firstName;
		this.lastName = value.lastName;
		this.company = value.company;
		this.address = value.address;
		this.city = value.city;
		this.state = value.state;
		this.zip = value.zip;
		this.country = value.country;
		this.phone = value.phone;
		this.fax = value.fax;
		this.email = value.email;
		this.poNumber = value.poNumber;
		this.md5Hash = value.md5Hash;
		this.cvv2ResponseCode = value.cvv2ResponseCode;
		this.cavvResponse = value.cavvResponse;
		this.transactionUnits = value.transactionUnits;
		this.transactionPrice = value.transactionPrice;
		this.timeUnits = value.timeUnits;
		this.timePrice = value.timePrice;
		this.userUnits = value.userUnits;
		this.userPrice = value.userPrice;
		this.pricingType = value.pricingType;
		this.description = value.description;
		this.paymentPlan = value.paymentPlan;
		this.paymentPlanDesc = value.paymentPlanDesc;
		this.supportTimeUnits = value.supportTimeUnits;
		this.isMultisitePluginRequested = value.isMultisitePluginRequested;
		this.noOfSp = value.noOfSp;
		// The id is carried over as well, so the copy and the source report the same identity
		// value.
		this.id = value.id;
		this.paymentTimestamp = value.paymentTimestamp;
		this.subsites = value.subsites;
		this.instances = value.instances;
		this.oneTimeSupportHrs = value.oneTimeSupportHrs;
		this.licenseTag = value.licenseTag;
		this.netAmount = value.netAmount;
		this.fee = value.fee;
		this.paymentMode = value.paymentMode;
		this.paymentType = value.paymentType;
		this.billingIntervalInMonths = value.billingIntervalInMonths;
	}

	// Sets each field from customerId through billingIntervalInMonths from one parameter, in
	// declaration order. Long runs of neighbouring parameters share a type (String, Long,
	// BigDecimal), so swapping two arguments still compiles and quietly stores values under the
	// wrong columns. Match arguments to this order by name. Passing a non-null id here sets the
	// identity directly instead of leaving it to the database.
	public LicensePaymentAudit(Long customerId, BigDecimal amount, String invoiceNumber, Long fingerprintSequence,
			Long timestampInSeconds, String fingerprintHash, String responseCode, String responseReasonCode,
			String responseReasonText, String authCode, String avsCode, String transactionId, String accountNumber,
			String cardType, String splitTenderId, BigDecimal prepaidRequestedAmount, BigDecimal prepaidBalanceOnCard,
			String firstName, String lastName, String company, String address, String city, String state, String zip,
			String country, String phone, String fax, String email, String poNumber, String md5Hash,
			String cvv2ResponseCode, String cavvResponse, Long transactionUnits, BigDecimal transactionPrice,
			Long timeUnits, BigDecimal timePrice, Long userUnits, BigDecimal userPrice, String pricingType,
			String description, String paymentPlan, String paymentPlanDesc, String supportHrsRequested,
			Long supportTimeUnits, String noOfInstances, Boolean isMultisitePluginRequested, String noOfSubsites,
			Integer noOfSp, Long id, Timestamp paymentTimestamp, Integer subsites, Integer instances,
			Integer oneTimeSupportHrs, String licenseTag, BigDecimal netAmount, BigDecimal fee, String paymentMode,
			String paymentType, BigDecimal billingIntervalInMonths) {
		this.customerId = customerId;
		this.amount = amount;
		this.invoiceNumber = invoiceNumber;
		this.fingerprintSequence = fingerprintSequence;
		this.timestampInSeconds = timestampInSeconds;
		this.fingerprintHash = fingerprintHash;
		this.responseCode = responseCode;
		this.responseReasonCode = responseReasonCode;
		this.responseReasonText = responseReasonText;
		this.authCode = authCode;
		this.avsCode = avsCode;
		this.transactionId = transactionId;
		this.accountNumber = accountNumber;
		this.cardType = cardType;
		this.splitTenderId = splitTenderId;
		this.prepaidRequestedAmount = prepaidRequestedAmount;
		this.prepaidBalanceOnCard = prepaidBalanceOnCard;
		this.firstName = firstName;
		this.lastName = lastName;
		this.company = company;
		this.address = address;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country = country;
		this.phone = phone;
		this.fax = fax;
		this.email = email;
		this.poNumber = poNumber;
		this.md5Hash = md5Hash;
		this.cvv2ResponseCode = cvv2ResponseCode;
		this.cavvResponse = cavvResponse;
		this.transactionUnits = transactionUnits;
		this.transactionPrice = transactionPrice;
		this.timeUnits = timeUnits;
		this.timePrice = timePrice;
		this.userUnits = userUnits;
		this.userPrice = userPrice;
		this.pricingType = pricingType;
		this.description = description;
		this.paymentPlan = paymentPlan;
		this.paymentPlanDesc = paymentPlanDesc;
		this.supportHrsRequested = supportHrsRequested;
		this.supportTimeUnits = supportTimeUnits;
		this.noOfInstances = noOfInstances;
		this.isMultisitePluginRequested = isMultisitePluginRequested;
		this.noOfSubsites = noOfSubsites;
		this.noOfSp = noOfSp;
		this.id = id;
		this.paymentTimestamp = paymentTimestamp;
		this.subsites = subsites;
		this.instances = instances;
		this.oneTimeSupportHrs = oneTimeSupportHrs;
		this.licenseTag = licenseTag;
		this.netAmount = netAmount;
		this.fee = fee;
		this.paymentMode = paymentMode;
		this.paymentType = paymentType;
		this.billingIntervalInMonths = billingIntervalInMonths;
	}

	// Mapped to customer_id, which the table's i_customer_id index covers in ascending order, so
	// lookups of one customer's payment records by this column can use that index.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	// Stored exactly as given: no rounding or scale is applied in this class, and nothing here
	// ties it to netAmount, fee or totalAmount.
	@Override
	@Column(name = "amount")
	public BigDecimal getAmount() {
		return this.amount;
	}

	@Override
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@Override
	@Column(name = "invoice_number")
	public String getInvoiceNumber() {
		return this.invoiceNumber;
	}

	@Override
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	@Override
	@Column(name = "fingerprint_sequence", precision = 64)
	public Long getFingerprintSequence() {
		return this.fingerprintSequence;
	}

	@Override
	public void setFingerprintSequence(Long fingerprintSequence) {
		this.fingerprintSequence = fingerprintSequence;
	}

	// Mapped to timestamp_in_seconds, the column behind the i_timestamp index. It is a separate
	// Long from paymentTimestamp, and nothing in this class keeps the two in step.
	@Override
	@Column(name = "timestamp_in_seconds", precision = 64)
	public Long getTimestampInSeconds() {
		return this.timestampInSeconds;
	}

	@Override
	public void setTimestampInSeconds(Long timestampInSeconds) {
		this.timestampInSeconds = timestampInSeconds;
	}

	@Override
	@Column(name = "fingerprint_hash")
	public String getFingerprintHash() {
		return this.fingerprintHash;
	}

	@Override
	public void setFingerprintHash(String fingerprintHash) {
		this.fingerprintHash = fingerprintHash;
	}

	@Override
	@Column(name = "response_code")
	public String getResponseCode() {
		return this.responseCode;
	}

	@Override
	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	@Override
	@Column(name = "response_reason_code")
	public String getResponseReasonCode() {
		return this.responseReasonCode;
	}

	@Override
	public void setResponseReasonCode(String responseReasonCode) {
		this.responseReasonCode = responseReasonCode;
	}

	@Override
	@Column(name = "response_reason_text")
	public String getResponseReasonText() {
		return this.responseReasonText;
	}

	@Override
	public void setResponseReasonText(String responseReasonText) {
		this.responseReasonText = responseReasonText;
	}

	@Override
	@Column(name = "auth_code")
	public String getAuthCode() {
		return this.authCode;
	}

	@Override
	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

	@Override
	@Column(name = "avs_code")
	public String getAvsCode() {
		return this.avsCode;
	}

	@Override
	public void setAvsCode(String avsCode) {
		this.avsCode = avsCode;
	}

	@Override
	@Column(name = "transaction_id")
	public String getTransactionId() {
		return this.transactionId;
	}

	@Override
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	@Override
	@Column(name = "account_number")
	public String getAccountNumber() {
		return this.accountNumber;
	}

	@Override
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	@Override
	@Column(name = "card_type")
	public String getCardType() {
		return this.cardType;
	}

	@Override
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	@Override
	@Column(name = "split_tender_id")
	public String getSplitTenderId() {
		return this.splitTenderId;
	}

	@Override
	public void setSplitTenderId(String splitTenderId) {
		this.splitTenderId = splitTenderId;
	}

	@Override
	@Column(name = "prepaid_requested_amount")
	public BigDecimal getPrepaidRequestedAmount() {
		return this.prepaidRequestedAmount;
	}

	@Override
	public void setPrepaidRequestedAmount(BigDecimal prepaidRequestedAmount) {
		this.prepaidRequestedAmount = prepaidRequestedAmount;
	}

	@Override
	@Column(name = "prepaid_balance_on_card")
	public BigDecimal getPrepaidBalanceOnCard() {
		return this.prepaidBalanceOnCard;
	}

	@Override
	public void setPrepaidBalanceOnCard(BigDecimal prepaidBalanceOnCard) {
		this.prepaidBalanceOnCard = prepaidBalanceOnCard;
	}

	@Override
	@Column(name = "first_name")
	public String getFirstName() {
		return this.firstName;
	}

	@Override
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	@Override
	@Column(name = "last_name")
	public String getLastName() {
		return this.lastName;
	}

	@Override
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	@Column(name = "company")
	public String getCompany() {
		return this.company;
	}

	@Override
	public void setCompany(String company) {
		this.company = company;
	}

	@Override
	@Column(name = "address")
	public String getAddress() {
		return this.address;
	}

	@Override
	public void setAddress(String address) {
		this.address = address;
	}

	@Override
	@Column(name = "city")
	public String getCity() {
		return this.city;
	}

	@Override
	public void setCity(String city) {
		this.city = city;
	}

	@Override
	@Column(name = "state")
	public String getState() {
		return this.state;
	}

	@Override
	public void setState(String state) {
		this.state = state;
	}

	@Override
	@Column(name = "zip")
	public String getZip() {
		return this.zip;
	}

	@Override
	public void setZip(String zip) {
		this.zip = zip;
	}

	@Override
	@Column(name = "country")
	public String getCountry() {
		return this.country;
	}

	@Override
	public void setCountry(String country) {
		this.country = country;
	}

	@Override
	@Column(name = "phone")
	public String getPhone() {
		return this.phone;
	}

	@Override
	public void setPhone(String phone) {
		this.phone = phone;
	}

	@Override
	@Column(name = "fax")
	public String getFax() {
		return this.fax;
	}

	@Override
	public void setFax(String fax) {
		this.fax = fax;
	}

	@Override
	@Column(name = "email")
	public String getEmail() {
		return this.email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	@Column(name = "po_number")
	public String getPoNumber() {
		return this.poNumber;
	}

	@Override
	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

	@Override
	@Column(name = "md5_hash")
	public String getMd5Hash() {
		return this.md5Hash;
	}

	@Override
	public void setMd5Hash(String md5Hash) {
		this.md5Hash = md5Hash;
	}

	@Override
	@Column(name = "cvv2_response_code")
	public String getCvv2ResponseCode() {
		return this.cvv2ResponseCode;
	}

	@Override
	public void setCvv2ResponseCode(String cvv2ResponseCode) {
		this.cvv2ResponseCode = cvv2ResponseCode;
	}

	@Override
	@Column(name = "cavv_response")
	public String getCavvResponse() {
		return this.cavvResponse;
	}

	@Override
	public void setCavvResponse(String cavvResponse) {
		this.cavvResponse = cavvResponse;
	}

	// Units and price for transactions, time and users are each stored as separate columns.
	// Nothing in this class multiplies units by price or sums them into amount.
	@Override
	@Column(name = "transaction_units", precision = 64)
	public Long getTransactionUnits() {
		return this.transactionUnits;
	}

	@Override
	public void setTransactionUnits(Long transactionUnits) {
		this.transactionUnits = transactionUnits;
	}

	@Override
	@Column(name = "transaction_price")
	public BigDecimal getTransactionPrice() {
		return this.transactionPrice;
	}

	@Override
	public void setTransactionPrice(BigDecimal transactionPrice) {
		this.transactionPrice = transactionPrice;
	}

	@Override
	@Column(name = "time_units", precision = 64)
	public Long getTimeUnits() {
		return this.timeUnits;
	}

	@Override
	public void setTimeUnits(Long timeUnits) {
		this.timeUnits = timeUnits;
	}

	@Override
	@Column(name = "time_price")
	public BigDecimal getTimePrice() {
		return this.timePrice;
	}

	@Override
	public void setTimePrice(BigDecimal timePrice) {
		this.timePrice = timePrice;
	}

	@Override
	@Column(name = "user_units", precision = 64)
	public Long getUserUnits() {
		return this.userUnits;
	}

	@Override
	public void setUserUnits(Long userUnits) {
		this.userUnits = userUnits;
	}

	@Override
	@Column(name = "user_price")
	public BigDecimal getUserPrice() {
		return this.userPrice;
	}

	@Override
	public void setUserPrice(BigDecimal userPrice) {
		this.userPrice = userPrice;
	}

	@Override
	@Column(name = "pricing_type")
	public String getPricingType() {
		return this.pricingType;
	}

	@Override
	public void setPricingType(String pricingType) {
		this.pricingType = pricingType;
	}

	@Override
	@Column(name = "description")
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	@Column(name = "payment_plan")
	public String getPaymentPlan() {
		return this.paymentPlan;
	}

	@Override
	public void setPaymentPlan(String paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	@Override
	@Column(name = "payment_plan_desc")
	public String getPaymentPlanDesc() {
		return this.paymentPlanDesc;
	}

	@Override
	public void setPaymentPlanDesc(String paymentPlanDesc) {
		this.paymentPlanDesc = paymentPlanDesc;
	}

	// Kept as a String in support_hrs_requested, apart from the Integer oneTimeSupportHrs and the
	// Long supportTimeUnits. No conversion links these three values.
	@Override
	@Column(name = "support_hrs_requested")
	public String getSupportHrsRequested() {
		return this.supportHrsRequested;
	}

	@Override
	public void setSupportHrsRequested(String supportHrsRequested) {
		this.supportHrsRequested = supportHrsRequested;
	}

	@Override
	@Column(name = "support_time_units", precision = 64)
	public Long getSupportTimeUnits() {
		return this.supportTimeUnits;
	}

	@Override
	public void setSupportTimeUnits(Long supportTimeUnits) {
		this.supportTimeUnits = supportTimeUnits;
	}

	// no_of_instances holds a String, while getInstances maps an Integer to the separate instances
	// column. The same split exists for noOfSubsites and subsites. Setting one of a pair never
	// updates the other.
	@Override
	@Column(name = "no_of_instances")
	public String getNoOfInstances() {
		return this.noOfInstances;
	}

	@Override
	public void setNoOfInstances(String noOfInstances) {
		this.noOfInstances = noOfInstances;
	}

	// The Boolean is null until set. Using it directly in a condition unboxes it and throws
	// NullPointerException when it is unset, so compare with Boolean.TRUE.equals instead.
	@Override
	@Column(name = "is_multisite_plugin_requested")
	public Boolean getIsMultisitePluginRequested() {
		return this.isMultisitePluginRequested;
	}

	@Override
	public void setIsMultisitePluginRequested(Boolean isMultisitePluginRequested) {
		this.isMultisitePluginRequested = isMultisitePluginRequested;
	}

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

	// The @Id on this getter makes JPA use property access for the whole entity. The provider
	// reads and writes state through these getters and setters, so mapping annotations belong on
	// getters, not fields. Under JPA's default rules, any further getter and setter pair not
	// marked @Transient is treated as persistent. With IDENTITY, the database fills the id during
	// insert.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return id;
	}

	// Under property access, the provider calls this to store the generated key. from also calls
	// it to copy the source's id.
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// Returns the stored Timestamp object itself rather than a copy. A caller that calls setTime
	// on the result therefore changes this entity too.
	@Override
	@Column(name = "payment_timestamp", precision = 6)
	public Timestamp getPaymentTimestamp() {
		return this.paymentTimestamp;
	}

	@Override
	public void setPaymentTimestamp(Timestamp paymentTimestamp) {
		this.paymentTimestamp = paymentTimestamp;
	}

	@Override
	@Column(name = "subsites", precision = 32)
	public Integer getSubsites() {
		return subsites;
	}

	@Override
	public void setSubsites(Integer subsites) {
		this.subsites = subsites;
	}

	@Override
	@Column(name = "instances", precision = 32)
	public Integer getInstances() {
		return instances;
	}

	@Override
	public void setInstances(Integer instances) {
		this.instances = instances;
	}

	// The matching setter sits further down, after setBillingIntervalInMonths. Under property
	// access, the @Column here covers the whole property.
	@Override
	@Column(name = "one_time_support_hrs", precision = 32)
	public Integer getOneTimeSupportHrs() {
		return oneTimeSupportHrs;
	}

	@Override
	@Column(name = "license_tag", precision = 33)
	public String getLicenseTag() {
		return licenseTag;
	}

	@Override
	public void setLicenseTag(String licenseTag) {
		this.licenseTag = licenseTag;
	}

	// Stored as given. Nothing in this class computes net_amount from amount and fee or checks
	// that the three agree.
	@Override
	@Column(name = "net_amount")
	public BigDecimal getNetAmount() {
		return netAmount;
	}

	@Override
	public void setNetAmount(BigDecimal netAmount) {
		this.netAmount = netAmount;
	}

	@Override
	@Column(name = "fee")
	public BigDecimal getFee() {
		return fee;
	}

	@Override
	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	@Override
	@Column(name = "payment_mode")
	public String getPaymentMode() {
		return paymentMode;
	}

	@Override
	public void setPaymentMode(String paymentMode) {
		this.paymentMode = paymentMode;
	}

	@Override
	@Column(name = "payment_type")
	public String getPaymentType() {
		return paymentType;
	}

	@Override
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	// A BigDecimal, so fractional values such as 0.5 are representable. Nothing here checks that
	// the value is positive.
	@Override
	@Column(name = "billing_interval_in_months")
	public BigDecimal getBillingIntervalInMonths() {
		return billingIntervalInMonths;
	}

	@Override
	public void setBillingIntervalInMonths(BigDecimal billingIntervalInMonths) {
		this.billingIntervalInMonths = billingIntervalInMonths;
	}

	@Override
	public void setOneTimeSupportHrs(Integer oneTimeSupportHrs) {
		this.oneTimeSupportHrs = oneTimeSupportHrs;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getTestMode() {
		return testMode;
	}

	public void setTestMode(String testMode) {
		this.testMode = testMode;
	}

	public String getRelayResponseUrl() {
		return relayResponseUrl;
	}

	public void setRelayResponseUrl(String relayResponseUrl) {
		this.relayResponseUrl = relayResponseUrl;
	}

	public String getCancelLinkUrl() {
		return cancelLinkUrl;
	}

	public void setCancelLinkUrl(String cancelLinkUrl) {
		this.cancelLinkUrl = cancelLinkUrl;
	}

	public Date getTransactionDate() {
		return transactionDate;
	}

	public void setTransactionDate(Date transactionDate) {
		this.transactionDate = transactionDate;
	}

	// Returns null when unset, so unboxing it in a condition throws NullPointerException.
	public Boolean getYearlySupportRequested() {
		return isYearlySupportRequested;
	}

	public void setYearlySupportRequested(Boolean yearlySupportRequested) {
		isYearlySupportRequested = yearlySupportRequested;
	}

	public Boolean getTelephonyMethodsRequested() {
		return isTelephonyMethodsRequested;
	}

	public void setTelephonyMethodsRequested(Boolean telephonyMethodsRequested) {
		isTelephonyMethodsRequested = telephonyMethodsRequested;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	// Stored as given. Neither constructor nor from copies it, so it must be set separately on any
	// copy.
	public Timestamp getSupportExpiryDate() {
		return supportExpiryDate;
	}

	public void setSupportExpiryDate(Timestamp supportExpiryDate) {
		this.supportExpiryDate = supportExpiryDate;
	}

	// A Long, unlike the BigDecimal amount columns. Nothing in this class derives it from amount,
	// netAmount or fee.
	public Long getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(Long totalAmount) {
		this.totalAmount = totalAmount;
	}

	// Prints values in a fixed order, without field names, inside "LicensePaymentAudit (" and ")".
	// A null prints as the word null, so the number of separators never changes. With only
	// customerId 7 set, the output begins "LicensePaymentAudit (7, null, null".
	// fingerprintSequence, fingerprintHash, cvv2ResponseCode, cavvResponse and every field after
	// billingIntervalInMonths are left out. licenseTag follows netAmount and fee, so match
	// positions against this method, not against the field list.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("LicensePaymentAudit (");

		// customerId goes first with no separator. Every later value gets a leading ", ", so the
		// text never ends with a trailing comma before the closing parenthesis.
		sb.append(customerId);
		sb.append(", ").append(amount);
		sb.append(", ").append(invoiceNumber);
		sb.append(", ").append(timestampInSeconds);
		sb.append(", ").append(responseCode);
		sb.append(", ").append(responseReasonCode);
		sb.append(", ").append(responseReasonText);
		sb.append(", ").append(authCode);
		sb.append(", ").append(avsCode);
		sb.append(", ").append(transactionId);
		sb.append(", ").append(accountNumber);
		sb.append(", ").append(cardType);
		sb.append(", ").append(splitTenderId);
		sb.append(", ").append(prepaidRequestedAmount);
		sb.append(", ").append(prepaidBalanceOnCard);
		sb.append(", ").append(firstName);
		sb.append(", ").append(lastName);
		sb.append(", ").append(company);
		sb.append(", ").append(address);
		sb.append(", ").append(city);
		sb.append(", ").append(state);
		sb.append(", ").append(zip);
		sb.append(", ").append(country);
		sb.append(", ").append(phone);
		sb.append(", ").append(fax);
		sb.append(", ").append(email);
		sb.append(", ").append(poNumber);
		sb.append(", ").append(md5Hash);
		sb.append(", ").append(transactionUnits);
		sb.append(", ").append(transactionPrice);
		sb.append(", ").append(timeUnits);
		sb.append(", ").append(timePrice);
		sb.append(", ").append(userUnits);
		sb.append(", ").append(userPrice);
		sb.append(", ").append(pricingType);
		sb.append(", ").append(description);
		sb.append(", ").append(paymentPlan);
		sb.append(", ").append(paymentPlanDesc);
		sb.append(", ").append(supportHrsRequested);
		sb.append(", ").append(supportTimeUnits);
		sb.append(", ").append(noOfInstances);
		sb.append(", ").append(isMultisitePluginRequested);
		sb.append(", ").append(noOfSubsites);
		sb.append(", ").append(noOfSp);
		sb.append(", ").append(id);
		sb.append(", ").append(paymentTimestamp);
		sb.append(", ").append(subsites);
		sb.append(", ").append(instances);
		sb.append(", ").append(oneTimeSupportHrs);
		sb.append(", ").append(netAmount);
		sb.append(", ").append(fee);
		sb.append(", ").append(licenseTag);
		sb.append(", ").append(paymentMode);
		sb.append(", ").append(paymentType);
		sb.append(", ").append(billingIntervalInMonths);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites this object's properties with those of the argument, through this class's
	// setters, so any setter override in a subclass also runs. Every value is read through an
	// ILicensePaymentAudit getter, so the source can be any implementation. loginId through
	// totalAmount are not touched and keep their current values. A null argument throws
	// NullPointerException at the first getter call.
	@Override
	public void from(ILicensePaymentAudit from) {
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
		setSupportHrsRequested(from.getSupportHrsRequested());
		setSupportTimeUnits(from.getSupportTimeUnits());
		setNoOfInstances(from.getNoOfInstances());
		setIsMultisitePluginRequested(from.getIsMultisitePluginRequested());
		setNoOfSubsites(from.getNoOfSubsites());
		setNoOfSp(from.getNoOfSp());
		// The id is copied too, so after this call both objects report the same identity.
		setId(from.getId());
		setPaymentTimestamp(from.getPaymentTimestamp());
		setSubsites(from.getSubsites());
		setInstances(from.getInstances());
		// setOneTimeSupportHrs is reached here through the setter declared after
		// setBillingIntervalInMonths, so the value is copied like the others.
		setOneTimeSupportHrs(from.getOneTimeSupportHrs());
		setNetAmount(from.getNetAmount());
		setFee(from.getFee());
		setLicenseTag(from.getLicenseTag());
		setPaymentMode(from.getPaymentMode());
		setPaymentType(from.getPaymentType());
		setBillingIntervalInMonths(from.getBillingIntervalInMonths());
	}

	// Hands the work to the target's own from, passing this object, so the target's implementation
	// decides which values are taken. It then returns the same target, typed as the caller passed
	// it. For example, LicensePaymentAudit copy = audit.into(new LicensePaymentAudit()) fills and
	// returns the new object. A null target throws NullPointerException.
	@Override
	public <E extends ILicensePaymentAudit> E into(E into) {
		into.from(this);
		return into;
	}

}
