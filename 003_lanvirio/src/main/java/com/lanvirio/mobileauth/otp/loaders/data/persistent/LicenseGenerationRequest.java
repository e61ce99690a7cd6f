/*
 * Maps a row of public.license_generation_request to a mutable bean of fifteen nullable wrapper
 * values. These are a customer id and username, a payment plan, amount and plan description,
 * counts for instances, subsites, users, SP and hours, a request timestamp and three Boolean
 * flags. Column mappings sit on the getters. The copy constructor, from and into move all fifteen
 * values in field order, and toString prints them in that order, so a new column needs all four
 * updated.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicenseGenerationRequest;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
	name = "license_generation_request",
	schema = "public"
)
public class LicenseGenerationRequest implements ILicenseGenerationRequest {

	private static final long serialVersionUID = 1L;

	private Long       id;
	private Long       customerId;
	private String     username;
	private String     paymentPlan;
	private BigDecimal amount;
	private String     instances;
	private Boolean    isMultisitePluginRequested;
	private String     subsites;
	private Long       noOfUsers;
	private Timestamp  invoiceRequestDttm;
	private Boolean    isRequestExpired;
	private Boolean    isYearlySupportRequested;
	private String     planDescription;
	private Long       noOfSp;
	private Long       hours;

	public LicenseGenerationRequest() {}

	/**
	 * Stores each reference exactly as the source's getter returns it. When the source is another
	 * LicenseGenerationRequest, both objects share the same mutable Timestamp, so changing it
	 * through one changes the other.
	 */
	public LicenseGenerationRequest(ILicenseGenerationRequest value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.username = value.getUsername();
		this.paymentPlan = value.getPaymentPlan();
		this.amount = value.getAmount();
		this.instances = value.getInstances();
		this.isMultisitePluginRequested = value.getIsMultisitePluginRequested();
		this.subsites = value.getSubsites();
		this.noOfUsers = value.getNoOfUsers();
		this.invoiceRequestDttm = value.getInvoiceRequestDttm();
		this.isRequestExpired = value.getIsRequestExpired();
		this.isYearlySupportRequested = value.getIsYearlySupportRequested();
		this.planDescription = value.getPlanDescription();
		this.noOfSp = value.getNoOfSp();
		this.hours = value.getHours();
	}

	/**
	 * Positional constructor whose arguments follow the field order. Five Longs, five Strings and
	 * three Booleans sit among the arguments, so swapping two of the same type compiles without
	 * complaint.
	 */
	public LicenseGenerationRequest(
		Long       id,
		Long       customerId,
		String     username,
		String     paymentPlan,
		BigDecimal amount,
		String     instances,
		Boolean    isMultisitePluginRequested,
		String     subsites,
		Long       noOfUsers,
		Timestamp  invoiceRequestDttm,
		Boolean    isRequestExpired,
		Boolean    isYearlySupportRequested,
		String     planDescription,
		Long       noOfSp,
		Long       hours
	) {
		this.id = id;
		this.customerId = customerId;
		this.username = username;
		this.paymentPlan = paymentPlan;
		this.amount = amount;
		this.instances = instances;
		this.isMultisitePluginRequested = isMultisitePluginRequested;
		this.subsites = subsites;
		this.noOfUsers = noOfUsers;
		this.invoiceRequestDttm = invoiceRequestDttm;
		this.isRequestExpired = isRequestExpired;
		this.isYearlySupportRequested = isYearlySupportRequested;
		this.planDescription = planDescription;
		this.noOfSp = noOfSp;
		this.hours = hours;
	}

	/**
	 * Nothing in this class generates the id, so the row gets whatever value was set before
	 * saving.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "username")
	@Override
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Column(name = "payment_plan")
	@Override
	public String getPaymentPlan() {
		return this.paymentPlan;
	}

	@Override
	public void setPaymentPlan(String paymentPlan) {
		this.paymentPlan = paymentPlan;
	}

	@Column(name = "amount")
	@Override
	public BigDecimal getAmount() {
		return this.amount;
	}

	@Override
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@Column(name = "instances")
	@Override
	public String getInstances() {
		return this.instances;
	}

	@Override
	public void setInstances(String instances) {
		this.instances = instances;
	}

	@Column(name = "is_multisite_plugin_requested")
	@Override
	public Boolean getIsMultisitePluginRequested() {
		return this.isMultisitePluginRequested;
	}

	@Override
	public void setIsMultisitePluginRequested(Boolean isMultisitePluginRequested) {
		this.isMultisitePluginRequested = isMultisitePluginRequested;
	}

	@Column(name = "subsites")
	@Override
	public String getSubsites() {
		return this.subsites;
	}

	@Override
	public void setSubsites(String subsites) {
		this.subsites = subsites;
	}

	@Column(name = "no_of_users", precision = 64)
	@Override
	public Long getNoOfUsers() {
		return this.noOfUsers;
	}

	@Override
	public void setNoOfUsers(Long noOfUsers) {
		this.noOfUsers = noOfUsers;
	}

	@Column(name = "invoice_request_dttm", precision = 6)
	@Override
	public Timestamp getInvoiceRequestDttm() {
		return this.invoiceRequestDttm;
	}

	@Override
	public void setInvoiceRequestDttm(Timestamp invoiceRequestDttm) {
		this.invoiceRequestDttm = invoiceRequestDttm;
	}

	@Column(name = "is_request_expired")
	@Override
	public Boolean getIsRequestExpired() {
		return this.isRequestExpired;
	}

	@Override
	public void setIsRequestExpired(Boolean isRequestExpired) {
		this.isRequestExpired = isRequestExpired;
	}

	@Column(name = "is_yearly_support_requested")
	@Override
	public Boolean getIsYearlySupportRequested() {
		return this.isYearlySupportRequested;
	}

	@Override
	public void setIsYearlySupportRequested(Boolean isYearlySupportRequested) {
		this.isYearlySupportRequested = isYearlySupportRequested;
	}

	@Column(name = "plan_description")
	@Override
	public String getPlanDescription() {
		return this.planDescription;
	}

	@Override
	public void setPlanDescription(String planDescription) {
		this.planDescription = planDescription;
	}

	@Column(name = "no_of_sp", precision = 64)
	@Override
	public Long getNoOfSp() {
		return this.noOfSp;
	}

	@Override
	public void setNoOfSp(Long noOfSp) {
		this.noOfSp = noOfSp;
	}

	@Column(name = "hours", precision = 64)
	@Override
	public Long getHours() {
		return this.hours;
	}

	@Override
	public void setHours(Long hours) {
		this.hours = hours;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ILicenseGenerationRequest from) {
		// Goes through the setters and overwrites all fifteen values, nulls included, so the
		// result is a full replace. A subclass that overrides a setter sees each incoming value
		// here.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUsername(from.getUsername());
		setPaymentPlan(from.getPaymentPlan());
		setAmount(from.getAmount());
		setInstances(from.getInstances());
		setIsMultisitePluginRequested(from.getIsMultisitePluginRequested());
		setSubsites(from.getSubsites());
		setNoOfUsers(from.getNoOfUsers());
		setInvoiceRequestDttm(from.getInvoiceRequestDttm());
		setIsRequestExpired(from.getIsRequestExpired());
		setIsYearlySupportRequested(from.getIsYearlySupportRequested());
		setPlanDescription(from.getPlanDescription());
		setNoOfSp(from.getNoOfSp());
		setHours(from.getHours());
	}

	@Override
	public <E extends ILicenseGenerationRequest> E into(E into) {
		// Makes the target copy from this object, then returns that same target. For example,
		// request.into(new LicenseGenerationRequest()) yields an independent bean holding the same
		// values.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------

	@Override
	public String toString() {
		// The output carries no field names, only fifteen comma-separated values in field order,
		// so reading a log line depends on that order. Null values print as the word null; a fresh
		// instance gives "LicenseGenerationRequest (null, null, ...)" with fifteen nulls.
		StringBuilder sb = new StringBuilder("LicenseGenerationRequest (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(username);
		sb.append(", ").append(paymentPlan);
		sb.append(", ").append(amount);
		sb.append(", ").append(instances);
		sb.append(", ").append(isMultisitePluginRequested);
		sb.append(", ").append(subsites);
		sb.append(", ").append(noOfUsers);
		sb.append(", ").append(invoiceRequestDttm);
		sb.append(", ").append(isRequestExpired);
		sb.append(", ").append(isYearlySupportRequested);
		sb.append(", ").append(planDescription);
		sb.append(", ").append(noOfSp);
		sb.append(", ").append(hours);

		sb.append(")");
		return sb.toString();
	}
}
