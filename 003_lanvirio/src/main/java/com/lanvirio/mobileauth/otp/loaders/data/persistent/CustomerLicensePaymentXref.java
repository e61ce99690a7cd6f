/*
 * Maps one row of the public.customer_license_payment_xref table to a JPA entity that links a
 * payment to a customer license and records the quantities, plan choices and charges captured with
 * it. The mapping annotations sit on the getters, so the persistence provider reads and writes
 * state through each getter and setter pair rather than through the fields. Instances are created
 * empty for the provider, from every value at once, or by copying another
 * ICustomerLicensePaymentXref, and from and into copy all properties between two such objects
 * through the interface. Ten properties are both @NotNull and non-nullable and must be set before
 * persisting, while the database fills in the id on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLicensePaymentXref;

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
 * Maps the class to the table in the public schema. The named unique constraint on id is only used
 * when the provider generates the schema from this mapping; it adds nothing to a table that
 * already exists.
 */
@Entity
@Table(name = "customer_license_payment_xref", schema = "public", uniqueConstraints = {@UniqueConstraint(name = "pk_customer_license_payment_xref_id", columnNames = {"id"})})
public class CustomerLicensePaymentXref
implements ICustomerLicensePaymentXref {
    // Java serialization reads this value when the class is serializable. Changing it makes
    // streams written under the old value fail to deserialize.
    private static final long serialVersionUID = 1L;
    // Stays null on a new instance until an insert runs, because the database assigns the value
    // (see getId).
    private Long id;
    private Long paymentId;
    private Long customerLicenseId;
    private Long customerId;
    private String email;
    private String licenseType;
    // Timestamp is mutable and is stored and returned by reference, so changing the object in
    // place alters this entity without going through the setter.
    private Timestamp paymentTimestamp;
    private Timestamp licensePurchaseDate;
    private Timestamp licenseExpiryDate;
    // The quantity fields are boxed and map to nullable columns, so null means "not recorded".
    // Unboxing one in arithmetic, such as noOfSms * 2 while it is null, throws
    // NullPointerException.
    private Long noOfSms;
    private Long noOfEmail;
    private Long noOfIvr;
    private Long noOfUsers;
    // The three Boolean flags can be true, false or null, so a null check is needed before using
    // one in an if condition, where it would be unboxed.
    private Boolean isMultisitePlanRequested;
    private Integer noOfInstances;
    private Integer noOfSp;
    private Integer noOfSubsites;
    private Integer timeInMonths;
    // Compare money values with compareTo rather than equals, because BigDecimal.equals also
    // compares scale: new BigDecimal("2.0").equals(new BigDecimal("2.00")) is false, while
    // compareTo returns 0.
    private BigDecimal amount;
    private String invoiceNumber;
    private String description;
    private String paymentPlan;
    private String paymentPlanDesc;
    // Unlike the BigDecimal charges, these two costs are whole numbers, so a fractional cost such
    // as 0.5 cannot be held here.
    private Long smsTransactionCost;
    private Long emailTransactionCost;
    private BigDecimal userbasedCharge;
    private BigDecimal licenseBaseAmount;
    private BigDecimal supporthrsUnitCharge;
    private Integer noOfSupportHrs;
    private Boolean isYearlySupportRequested;
    private String yearlySupportPlanName;
    private Long noOfYear;
    private BigDecimal discount;
    private BigDecimal yearlySupportPlanCharge;
    private BigDecimal multisiteSupportPlanCharge;
    private Boolean isLanvirioGatewayRequested;
    private BigDecimal instanceBasedCharge;

    // JPA requires a no-argument constructor. The provider creates the instance with it and then
    // fills each property through its setter.
    public CustomerLicensePaymentXref() {
    }

    // Copies every property, id included, by assigning whatever each getter of value returns, so
    // the copy carries the same key. When value is another CustomerLicensePaymentXref, whose
    // getters return their fields, both objects share the same Timestamp instances. A null value
    // throws NullPointerException on the first getter call.
    public CustomerLicensePaymentXref(ICustomerLicensePaymentXref value) {
        this.id = value.getId();
        this.paymentId = value.getPaymentId();
        this.customerLicenseId = value.getCustomerLicenseId();
        this.customerId = value.getCustomerId();
        this.email = value.getEmail();
        this.licenseType = value.getLicenseType();
        this.paymentTimestamp = value.getPaymentTimestamp();
        this.licensePurchaseDate = value.getLicensePurchaseDate();
        this.licenseExpiryDate = value.getLicenseExpiryDate();
        this.noOfSms = value.getNoOfSms();
        this.noOfEmail = value.getNoOfEmail();
        this.noOfIvr = value.getNoOfIvr();
        this.noOfUsers = value.getNoOfUsers();
        this.isMultisitePlanRequested = value.getIsMultisitePlanRequested();
        this.noOfInstances = value.getNoOfInstances();
        this.noOfSp = value.getNoOfSp();
        this.noOfSubsites = value.getNoOfSubsites();
        this.timeInMonths = value.getTimeInMonths();
        this.amount = value.getAmount();
        this.invoiceNumber = value.getInvoiceNumber();
        this.description = value.getDescription();
        this.paymentPlan = value.getPaymentPlan();
        this.paymentPlanDesc = value.getPaymentPlanDesc();
        this.smsTransactionCost = value.getSmsTransactionCost();
        this.emailTransactionCost = value.getEmailTransactionCost();
        this.userbasedCharge = value.getUserbasedCharge();
        this.licenseBaseAmount = value.getLicenseBaseAmount();
        this.supporthrsUnitCharge = value.getSupporthrsUnitCharge();
        this.noOfSupportHrs = value.getNoOfSupportHrs();
        this.isYearlySupportRequested = value.getIsYearlySupportRequested();
        this.yearlySupportPlanName = value.getYearlySupportPlanName();
        this.noOfYear = value.getNoOfYear();
        this.discount = value.getDiscount();
        this.yearlySupportPlanCharge = value.getYearlySupportPlanCharge();
        this.multisiteSupportPlanCharge = value.getMultisiteSupportPlanCharge();
        this.isLanvirioGatewayRequested = value.getIsLanvirioGatewayRequested();
        this.instanceBasedCharge = value.getInstanceBasedCharge();
    }

    // The parameters follow the same order as the output of toString. Many neighbouring parameters
    // share a type, for example noOfSms, noOfEmail, noOfIvr and noOfUsers are all Long, so
    // swapping two of them still compiles. Nulls are accepted here even for @NotNull properties
    // and are only rejected later, by validation or by the insert.
    public CustomerLicensePaymentXref(Long id, Long paymentId, Long customerLicenseId, Long customerId, String email, String licenseType, Timestamp paymentTimestamp, Timestamp licensePurchaseDate, Timestamp licenseExpiryDate, Long noOfSms, Long noOfEmail, Long noOfIvr, Long noOfUsers, Boolean isMultisitePlanRequested, Integer noOfInstances, Integer noOfSp, Integer noOfSubsites, Integer timeInMonths, BigDecimal amount, String invoiceNumber, String description, String paymentPlan, String paymentPlanDesc, Long smsTransactionCost, Long emailTransactionCost, BigDecimal userbasedCharge, BigDecimal licenseBaseAmount, BigDecimal supporthrsUnitCharge, Integer noOfSupportHrs, Boolean isYearlySupportRequested, String yearlySupportPlanName, Long noOfYear, BigDecimal discount, BigDecimal yearlySupportPlanCharge, BigDecimal multisiteSupportPlanCharge, Boolean isLanvirioGatewayRequested, BigDecimal instanceBasedCharge) {
        this.id = id;
        this.paymentId = paymentId;
        this.customerLicenseId = customerLicenseId;
        this.customerId = customerId;
        this.email = email;
        this.licenseType = licenseType;
        this.paymentTimestamp = paymentTimestamp;
        this.licensePurchaseDate = licensePurchaseDate;
        this.licenseExpiryDate = licenseExpiryDate;
        this.noOfSms = noOfSms;
        this.noOfEmail = noOfEmail;
        this.noOfIvr = noOfIvr;
        this.noOfUsers = noOfUsers;
        this.isMultisitePlanRequested = isMultisitePlanRequested;
        this.noOfInstances = noOfInstances;
        this.noOfSp = noOfSp;
        this.noOfSubsites = noOfSubsites;
        this.timeInMonths = timeInMonths;
        this.amount = amount;
        this.invoiceNumber = invoiceNumber;
        this.description = description;
        this.paymentPlan = paymentPlan;
        this.paymentPlanDesc = paymentPlanDesc;
        this.smsTransactionCost = smsTransactionCost;
        this.emailTransactionCost = emailTransactionCost;
        this.userbasedCharge = userbasedCharge;
        this.licenseBaseAmount = licenseBaseAmount;
        this.supporthrsUnitCharge = supporthrsUnitCharge;
        this.noOfSupportHrs = noOfSupportHrs;
        this.isYearlySupportRequested = isYearlySupportRequested;
        this.yearlySupportPlanName = yearlySupportPlanName;
        this.noOfYear = noOfYear;
        this.discount = discount;
        this.yearlySupportPlanCharge = yearlySupportPlanCharge;
        this.multisiteSupportPlanCharge = multisiteSupportPlanCharge;
        this.isLanvirioGatewayRequested = isLanvirioGatewayRequested;
        this.instanceBasedCharge = instanceBasedCharge;
    }

    // @Id on this getter is what makes the provider use property access for the whole entity, so
    // mapping annotations placed on fields would not apply. IDENTITY means the value comes from
    // the database column on insert, and the id is readable here only after that insert.
    @Override
    @Id
    @GeneratedValue(strategy=GenerationType.IDENTITY)
    @Column(name="id", nullable=false, precision=64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // @NotNull is checked by Bean Validation when it is enabled, before the row is written.
    // nullable=false describes the column for schema generation and is enforced by the database if
    // the column was created that way.
    @Override
    @NotNull
    @Column(name="payment_id", nullable=false, precision=64)
    public Long getPaymentId() {
        return this.paymentId;
    }

    @Override
    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
    }

    @Override
    @NotNull
    @Column(name="customer_license_id", nullable=false, precision=64)
    public Long getCustomerLicenseId() {
        return this.customerLicenseId;
    }

    @Override
    public void setCustomerLicenseId(Long customerLicenseId) {
        this.customerLicenseId = customerLicenseId;
    }

    @Override
    @NotNull
    @Column(name="customer_id", nullable=false, precision=64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Required at both the validation level and the column level. No format check is applied to
    // the address here.
    @Override
    @NotNull
    @Column(name="email", nullable=false)
    public String getEmail() {
        return this.email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    @NotNull
    @Column(name="license_type", nullable=false)
    public String getLicenseType() {
        return this.licenseType;
    }

    @Override
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    // Returns the stored reference itself, so a caller that changes the returned Timestamp in
    // place changes this entity as well.
    @Override
    @NotNull
    @Column(name="payment_timestamp", nullable=false, precision=6)
    public Timestamp getPaymentTimestamp() {
        return this.paymentTimestamp;
    }

    @Override
    public void setPaymentTimestamp(Timestamp paymentTimestamp) {
        this.paymentTimestamp = paymentTimestamp;
    }

    @Override
    @NotNull
    @Column(name="license_purchase_date", nullable=false, precision=6)
    public Timestamp getLicensePurchaseDate() {
        return this.licensePurchaseDate;
    }

    @Override
    public void setLicensePurchaseDate(Timestamp licensePurchaseDate) {
        this.licensePurchaseDate = licensePurchaseDate;
    }

    @Override
    @NotNull
    @Column(name="license_expiry_date", nullable=false, precision=6)
    public Timestamp getLicenseExpiryDate() {
        return this.licenseExpiryDate;
    }

    @Override
    public void setLicenseExpiryDate(Timestamp licenseExpiryDate) {
        this.licenseExpiryDate = licenseExpiryDate;
    }

    // No nullable attribute is given, so the column defaults to nullable, like the other optional
    // quantity columns below.
    @Override
    @Column(name="no_of_sms", precision=64)
    public Long getNoOfSms() {
        return this.noOfSms;
    }

    @Override
    public void setNoOfSms(Long noOfSms) {
        this.noOfSms = noOfSms;
    }

    @Override
    @Column(name="no_of_email", precision=64)
    public Long getNoOfEmail() {
        return this.noOfEmail;
    }

    @Override
    public void setNoOfEmail(Long noOfEmail) {
        this.noOfEmail = noOfEmail;
    }

    @Override
    @Column(name="no_of_ivr", precision=64)
    public Long getNoOfIvr() {
        return this.noOfIvr;
    }

    @Override
    public void setNoOfIvr(Long noOfIvr) {
        this.noOfIvr = noOfIvr;
    }

    @Override
    @Column(name="no_of_users", precision=64)
    public Long getNoOfUsers() {
        return this.noOfUsers;
    }

    @Override
    public void setNoOfUsers(Long noOfUsers) {
        this.noOfUsers = noOfUsers;
    }

    // With property access, the persistent property name comes from the getter, here
    // isMultisitePlanRequested. Renaming the getter therefore changes the name that queries must
    // use.
    @Override
    @Column(name="is_multisite_plan_requested")
    public Boolean getIsMultisitePlanRequested() {
        return this.isMultisitePlanRequested;
    }

    @Override
    public void setIsMultisitePlanRequested(Boolean isMultisitePlanRequested) {
        this.isMultisitePlanRequested = isMultisitePlanRequested;
    }

    // The instance, SP and subsite counts are Integer rather than Long, so values above 2147483647
    // cannot be held.
    @Override
    @Column(name="no_of_instances", precision=32)
    public Integer getNoOfInstances() {
        return this.noOfInstances;
    }

    @Override
    public void setNoOfInstances(Integer noOfInstances) {
        this.noOfInstances = noOfInstances;
    }

    @Override
    @Column(name="no_of_sp", precision=32)
    public Integer getNoOfSp() {
        return this.noOfSp;
    }

    @Override
    public void setNoOfSp(Integer noOfSp) {
        this.noOfSp = noOfSp;
    }

    @Override
    @Column(name="no_of_subsites", precision=32)
    public Integer getNoOfSubsites() {
        return this.noOfSubsites;
    }

    @Override
    public void setNoOfSubsites(Integer noOfSubsites) {
        this.noOfSubsites = noOfSubsites;
    }

    // Stored independently: nothing in this class derives it from, or checks it against, the
    // purchase and expiry timestamps.
    @Override
    @Column(name="time_in_months", precision=32)
    public Integer getTimeInMonths() {
        return this.timeInMonths;
    }

    @Override
    public void setTimeInMonths(Integer timeInMonths) {
        this.timeInMonths = timeInMonths;
    }

    // This is one of the required money columns. The mapping sets no precision or scale, so the
    // stored scale depends on how the database column is defined.
    @Override
    @NotNull
    @Column(name="amount", nullable=false)
    public BigDecimal getAmount() {
        return this.amount;
    }

    @Override
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    // Must be present, but this mapping declares no uniqueness for it, so two rows may carry the
    // same invoice number.
    @Override
    @NotNull
    @Column(name="invoice_number", nullable=false)
    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    @Override
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    // Optional free text, so it may be null.
    @Override
    @Column(name="description")
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    // The plan name and its description are separate optional strings, and nothing here keeps them
    // consistent with each other.
    @Override
    @Column(name="payment_plan")
    public String getPaymentPlan() {
        return this.paymentPlan;
    }

    @Override
    public void setPaymentPlan(String paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    @Override
    @Column(name="payment_plan_desc")
    public String getPaymentPlanDesc() {
        return this.paymentPlanDesc;
    }

    @Override
    public void setPaymentPlanDesc(String paymentPlanDesc) {
        this.paymentPlanDesc = paymentPlanDesc;
    }

    @Override
    @Column(name="sms_transaction_cost", precision=64)
    public Long getSmsTransactionCost() {
        return this.smsTransactionCost;
    }

    @Override
    public void setSmsTransactionCost(Long smsTransactionCost) {
        this.smsTransactionCost = smsTransactionCost;
    }

    @Override
    @Column(name="email_transaction_cost", precision=64)
    public Long getEmailTransactionCost() {
        return this.emailTransactionCost;
    }

    @Override
    public void setEmailTransactionCost(Long emailTransactionCost) {
        this.emailTransactionCost = emailTransactionCost;
    }

    // Like the other BigDecimal charges, this is a stored figure only. The class does no pricing
    // arithmetic with it.
    @Override
    @Column(name="userbased_charge")
    public BigDecimal getUserbasedCharge() {
        return this.userbasedCharge;
    }

    @Override
    public void setUserbasedCharge(BigDecimal userbasedCharge) {
        this.userbasedCharge = userbasedCharge;
    }

    @Override
    @Column(name="license_base_amount")
    public BigDecimal getLicenseBaseAmount() {
        return this.licenseBaseAmount;
    }

    @Override
    public void setLicenseBaseAmount(BigDecimal licenseBaseAmount) {
        this.licenseBaseAmount = licenseBaseAmount;
    }

    @Override
    @Column(name="supporthrs_unit_charge")
    public BigDecimal getSupporthrsUnitCharge() {
        return this.supporthrsUnitCharge;
    }

    @Override
    public void setSupporthrsUnitCharge(BigDecimal supporthrsUnitCharge) {
        this.supporthrsUnitCharge = supporthrsUnitCharge;
    }

    // The support hours count pairs with supporthrsUnitCharge, but this class never multiplies
    // them. Any total is computed elsewhere and kept in amount.
    @Override
    @Column(name="no_of_support_hrs", precision=32)
    public Integer getNoOfSupportHrs() {
        return this.noOfSupportHrs;
    }

    @Override
    public void setNoOfSupportHrs(Integer noOfSupportHrs) {
        this.noOfSupportHrs = noOfSupportHrs;
    }

    @Override
    @Column(name="is_yearly_support_requested")
    public Boolean getIsYearlySupportRequested() {
        return this.isYearlySupportRequested;
    }

    @Override
    public void setIsYearlySupportRequested(Boolean isYearlySupportRequested) {
        this.isYearlySupportRequested = isYearlySupportRequested;
    }

    @Override
    @Column(name="yearly_support_plan_name")
    public String getYearlySupportPlanName() {
        return this.yearlySupportPlanName;
    }

    @Override
    public void setYearlySupportPlanName(String yearlySupportPlanName) {
        this.yearlySupportPlanName = yearlySupportPlanName;
    }

    // Long here, unlike the Integer timeInMonths, and likewise not linked to the dates.
    @Override
    @Column(name="no_of_year", precision=64)
    public Long getNoOfYear() {
        return this.noOfYear;
    }

    @Override
    public void setNoOfYear(Long noOfYear) {
        this.noOfYear = noOfYear;
    }

    // Stored as a plain value. Nothing in this class applies it to amount, so whether amount is
    // before or after the discount depends on the code that fills it.
    @Override
    @Column(name="discount")
    public BigDecimal getDiscount() {
        return this.discount;
    }

    @Override
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    @Override
    @Column(name="yearly_support_plan_charge")
    public BigDecimal getYearlySupportPlanCharge() {
        return this.yearlySupportPlanCharge;
    }

    @Override
    public void setYearlySupportPlanCharge(BigDecimal yearlySupportPlanCharge) {
        this.yearlySupportPlanCharge = yearlySupportPlanCharge;
    }

    @Override
    @Column(name="multisite_support_plan_charge")
    public BigDecimal getMultisiteSupportPlanCharge() {
        return this.multisiteSupportPlanCharge;
    }

    @Override
    public void setMultisiteSupportPlanCharge(BigDecimal multisiteSupportPlanCharge) {
        this.multisiteSupportPlanCharge = multisiteSupportPlanCharge;
    }

    // Another optional three-state flag, with the same null handling as isMultisitePlanRequested.
    @Override
    @Column(name="is_lanvirio_gateway_requested")
    public Boolean getIsLanvirioGatewayRequested() {
        return this.isLanvirioGatewayRequested;
    }

    @Override
    public void setIsLanvirioGatewayRequested(Boolean isLanvirioGatewayRequested) {
        this.isLanvirioGatewayRequested = isLanvirioGatewayRequested;
    }

    // Last property in constructor, toString and copy order. A new property has to be added in all
    // of those places, and in the interface, or copies will silently drop it.
    @Override
    @Column(name="instance_based_charge")
    public BigDecimal getInstanceBasedCharge() {
        return this.instanceBasedCharge;
    }

    @Override
    public void setInstanceBasedCharge(BigDecimal instanceBasedCharge) {
        this.instanceBasedCharge = instanceBasedCharge;
    }

    // Produces the values in constructor order with no property names, for example
    // "CustomerLicensePaymentXref (7, 12, 3, ...)". StringBuilder prints a null property as the
    // text null. Every property is printed, including the email address.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerLicensePaymentXref (");
        sb.append(this.id);
        sb.append(", ").append(this.paymentId);
        sb.append(", ").append(this.customerLicenseId);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.email);
        sb.append(", ").append(this.licenseType);
        sb.append(", ").append(this.paymentTimestamp);
        sb.append(", ").append(this.licensePurchaseDate);
        sb.append(", ").append(this.licenseExpiryDate);
        sb.append(", ").append(this.noOfSms);
        sb.append(", ").append(this.noOfEmail);
        sb.append(", ").append(this.noOfIvr);
        sb.append(", ").append(this.noOfUsers);
        sb.append(", ").append(this.isMultisitePlanRequested);
        sb.append(", ").append(this.noOfInstances);
        sb.append(", ").append(this.noOfSp);
        sb.append(", ").append(this.noOfSubsites);
        sb.append(", ").append(this.timeInMonths);
        sb.append(", ").append(this.amount);
        sb.append(", ").append(this.invoiceNumber);
        sb.append(", ").append(this.description);
        sb.append(", ").append(this.paymentPlan);
        sb.append(", ").append(this.paymentPlanDesc);
        sb.append(", ").append(this.smsTransactionCost);
        sb.append(", ").append(this.emailTransactionCost);
        sb.append(", ").append(this.userbasedCharge);
        sb.append(", ").append(this.licenseBaseAmount);
        sb.append(", ").append(this.supporthrsUnitCharge);
        sb.append(", ").append(this.noOfSupportHrs);
        sb.append(", ").append(this.isYearlySupportRequested);
        sb.append(", ").append(this.yearlySupportPlanName);
        sb.append(", ").append(this.noOfYear);
        sb.append(", ").append(this.discount);
        sb.append(", ").append(this.yearlySupportPlanCharge);
        sb.append(", ").append(this.multisiteSupportPlanCharge);
        sb.append(", ").append(this.isLanvirioGatewayRequested);
        sb.append(", ").append(this.instanceBasedCharge);
        sb.append(")");
        return sb.toString();
    }

    // Copies all properties from another instance through this object's setters, unlike the copy
    // constructor, which assigns fields directly. The id is overwritten too, so calling this on a
    // managed entity also takes on the source's key. A null source throws NullPointerException on
    // the first getter call.
    @Override
    public void from(ICustomerLicensePaymentXref from) {
        this.setId(from.getId());
        this.setPaymentId(from.getPaymentId());
        this.setCustomerLicenseId(from.getCustomerLicenseId());
        this.setCustomerId(from.getCustomerId());
        this.setEmail(from.getEmail());
        this.setLicenseType(from.getLicenseType());
        this.setPaymentTimestamp(from.getPaymentTimestamp());
        this.setLicensePurchaseDate(from.getLicensePurchaseDate());
        this.setLicenseExpiryDate(from.getLicenseExpiryDate());
        this.setNoOfSms(from.getNoOfSms());
        this.setNoOfEmail(from.getNoOfEmail());
        this.setNoOfIvr(from.getNoOfIvr());
        this.setNoOfUsers(from.getNoOfUsers());
        this.setIsMultisitePlanRequested(from.getIsMultisitePlanRequested());
        this.setNoOfInstances(from.getNoOfInstances());
        this.setNoOfSp(from.getNoOfSp());
        this.setNoOfSubsites(from.getNoOfSubsites());
        this.setTimeInMonths(from.getTimeInMonths());
        this.setAmount(from.getAmount());
        this.setInvoiceNumber(from.getInvoiceNumber());
        this.setDescription(from.getDescription());
        this.setPaymentPlan(from.getPaymentPlan());
        this.setPaymentPlanDesc(from.getPaymentPlanDesc());
        this.setSmsTransactionCost(from.getSmsTransactionCost());
        this.setEmailTransactionCost(from.getEmailTransactionCost());
        this.setUserbasedCharge(from.getUserbasedCharge());
        this.setLicenseBaseAmount(from.getLicenseBaseAmount());
        this.setSupporthrsUnitCharge(from.getSupporthrsUnitCharge());
        this.setNoOfSupportHrs(from.getNoOfSupportHrs());
        this.setIsYearlySupportRequested(from.getIsYearlySupportRequested());
        this.setYearlySupportPlanName(from.getYearlySupportPlanName());
        this.setNoOfYear(from.getNoOfYear());
        this.setDiscount(from.getDiscount());
        this.setYearlySupportPlanCharge(from.getYearlySupportPlanCharge());
        this.setMultisiteSupportPlanCharge(from.getMultisiteSupportPlanCharge());
        this.setIsLanvirioGatewayRequested(from.getIsLanvirioGatewayRequested());
        this.setInstanceBasedCharge(from.getInstanceBasedCharge());
    }

    // Copies this object's properties into the given target and returns that same target. The
    // generic return type lets the caller keep its own type without a cast.
    @Override
    public <E extends ICustomerLicensePaymentXref> E into(E into) {
        // This delegates to the target's from method, so the target's own implementation decides
        // how each value is received. A null target throws NullPointerException here.
        into.from(this);
        return into;
    }
}
