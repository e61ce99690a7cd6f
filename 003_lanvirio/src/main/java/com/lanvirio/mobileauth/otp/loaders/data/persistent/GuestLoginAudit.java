/*
 * Maps one row of public.guest_login_audit, a record of a guest login with company, email, CMS and
 * app details, plugin version and quotation and plan fields, to a mutable bean. Most columns are
 * Strings, including the ones whose names suggest counts or amounts, so no numeric checking
 * happens in this class. The id column is marked non-null, but nothing here generates it, so
 * callers must supply it. Instances are copied field by field through the copy constructor, from()
 * or into(), and toString prints all eighteen fields in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGuestLoginAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Only the table is declared: no index or unique constraint is attached, so nothing declared here
 * stops duplicate audit rows.
 */
@Entity
@Table(name = "guest_login_audit", schema = "public")
public class GuestLoginAudit implements IGuestLoginAudit {

	private static final long serialVersionUID = 1L;

	private String    companyName;
	private String    emailAddress;
	private String    cmsName;
	private String    appType;
	private String    appName;
	private Timestamp loginDttm;
	/**
	 * id sits in seventh place among the fields, and the all-args constructor, from() and toString
	 * all keep that same position.
	 */
	private Long      id;
	private String    inUse;
	private Timestamp lastUpdatedDttm;
	private String    pluginVersion;
	private String    quotationNumber;
	/**
	 * totalAmount and the three numberOf fields are stored as text, so a value like "10" and one
	 * like "ten" are both accepted here, and any arithmetic needs parsing by the caller.
	 */
	private String    totalAmount;
	private String    addons;
	private String    supportPlan;
	private String    numberOfIdps;
	private String    numberOfSubsites;
	private String    numberOfInstances;
	private String    planName;

	public GuestLoginAudit() {}

	/**
	 * Copies all eighteen values by reference, so the new object shares the same Timestamp
	 * instances as the source.
	 */
	public GuestLoginAudit(IGuestLoginAudit value) {
		this.companyName = value.getCompanyName();
		this.emailAddress = value.getEmailAddress();
		this.cmsName = value.getCmsName();
		this.appType = value.getAppType();
		this.appName = value.getAppName();
		this.loginDttm = value.getLoginDttm();
		this.id = value.getId();
		this.inUse = value.getInUse();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.pluginVersion = value.getPluginVersion();
		this.quotationNumber = value.getQuotationNumber();
		this.totalAmount = value.getTotalAmount();
		this.addons = value.getAddons();
		this.supportPlan = value.getSupportPlan();
		this.numberOfIdps = value.getNumberOfIdps();
		this.numberOfSubsites = value.getNumberOfSubsites();
		this.numberOfInstances = value.getNumberOfInstances();
		this.planName = value.getPlanName();
	}

	/**
	 * Parameters follow the field order, with id as the seventh argument between loginDttm and
	 * inUse; most are Strings, so a misplaced argument still compiles.
	 */
	public GuestLoginAudit(
		String    companyName,
		String    emailAddress,
		String    cmsName,
		String    appType,
		String    appName,
		Timestamp loginDttm,
		Long      id,
		String    inUse,
		Timestamp lastUpdatedDttm,
		String    pluginVersion,
		String    quotationNumber,
		String    totalAmount,
		String    addons,
		String    supportPlan,
		String    numberOfIdps,
		String    numberOfSubsites,
		String    numberOfInstances,
		String    planName
	) {
		this.companyName = companyName;
		this.emailAddress = emailAddress;
		this.cmsName = cmsName;
		this.appType = appType;
		this.appName = appName;
		this.loginDttm = loginDttm;
		this.id = id;
		this.inUse = inUse;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.pluginVersion = pluginVersion;
		this.quotationNumber = quotationNumber;
		this.totalAmount = totalAmount;
		this.addons = addons;
		this.supportPlan = supportPlan;
		this.numberOfIdps = numberOfIdps;
		this.numberOfSubsites = numberOfSubsites;
		this.numberOfInstances = numberOfInstances;
		this.planName = planName;
	}

	/**
	 * The mapping annotations here sit on the getters, as in the other entities, so the columns
	 * are read and written through these accessors.
	 */
	@Column(name = "company_name")
	@Override
	public String getCompanyName() {
		return this.companyName;
	}

	@Override
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Column(name = "email_address")
	@Override
	public String getEmailAddress() {
		return this.emailAddress;
	}

	@Override
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	@Column(name = "cms_name")
	@Override
	public String getCmsName() {
		return this.cmsName;
	}

	@Override
	public void setCmsName(String cmsName) {
		this.cmsName = cmsName;
	}

	@Column(name = "app_type")
	@Override
	public String getAppType() {
		return this.appType;
	}

	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return this.appName;
	}

	@Override
	public void setAppName(String appName) {
		this.appName = appName;
	}

	/**
	 * Stores the login moment separately from lastUpdatedDttm, and this class never sets either
	 * one itself.
	 */
	@Column(name = "login_dttm", precision = 6)
	@Override
	public Timestamp getLoginDttm() {
		return this.loginDttm;
	}

	@Override
	public void setLoginDttm(Timestamp loginDttm) {
		this.loginDttm = loginDttm;
	}

	/**
	 * The column rejects null and there is no generation strategy, so an insert works only if id
	 * was set first through the constructor or setId.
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

	/**
	 * inUse is free text, so its allowed values are not limited by anything in this class.
	 */
	@Column(name = "in_use")
	@Override
	public String getInUse() {
		return this.inUse;
	}

	@Override
	public void setInUse(String inUse) {
		this.inUse = inUse;
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * The plugin version is kept as an opaque String and is never parsed or compared here.
	 */
	@Column(name = "plugin_version")
	@Override
	public String getPluginVersion() {
		return this.pluginVersion;
	}

	@Override
	public void setPluginVersion(String pluginVersion) {
		this.pluginVersion = pluginVersion;
	}

	@Column(name = "quotation_number")
	@Override
	public String getQuotationNumber() {
		return this.quotationNumber;
	}

	@Override
	public void setQuotationNumber(String quotationNumber) {
		this.quotationNumber = quotationNumber;
	}

	@Column(name = "total_amount")
	@Override
	public String getTotalAmount() {
		return this.totalAmount;
	}

	@Override
	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	@Column(name = "addons")
	@Override
	public String getAddons() {
		return this.addons;
	}

	@Override
	public void setAddons(String addons) {
		this.addons = addons;
	}

	@Column(name = "support_plan")
	@Override
	public String getSupportPlan() {
		return this.supportPlan;
	}

	@Override
	public void setSupportPlan(String supportPlan) {
		this.supportPlan = supportPlan;
	}

	@Column(name = "number_of_idps")
	@Override
	public String getNumberOfIdps() {
		return this.numberOfIdps;
	}

	@Override
	public void setNumberOfIdps(String numberOfIdps) {
		this.numberOfIdps = numberOfIdps;
	}

	@Column(name = "number_of_subsites")
	@Override
	public String getNumberOfSubsites() {
		return this.numberOfSubsites;
	}

	@Override
	public void setNumberOfSubsites(String numberOfSubsites) {
		this.numberOfSubsites = numberOfSubsites;
	}

	@Column(name = "number_of_instances")
	@Override
	public String getNumberOfInstances() {
		return this.numberOfInstances;
	}

	@Override
	public void setNumberOfInstances(String numberOfInstances) {
		this.numberOfInstances = numberOfInstances;
	}

	@Column(name = "plan_name")
	@Override
	public String getPlanName() {
		return this.planName;
	}

	@Override
	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		// Every field is appended, so an instance with only id 5 set prints as "GuestLoginAudit
		// (null, null, null, null, null, null, 5, null, ...)" with eighteen values in total.
		StringBuilder sb = new StringBuilder("GuestLoginAudit (");

		sb.append(companyName);
		sb.append(", ").append(emailAddress);
		sb.append(", ").append(cmsName);
		sb.append(", ").append(appType);
		sb.append(", ").append(appName);
		sb.append(", ").append(loginDttm);
		sb.append(", ").append(id);
		sb.append(", ").append(inUse);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(pluginVersion);
		sb.append(", ").append(quotationNumber);
		sb.append(", ").append(totalAmount);
		sb.append(", ").append(addons);
		sb.append(", ").append(supportPlan);
		sb.append(", ").append(numberOfIdps);
		sb.append(", ").append(numberOfSubsites);
		sb.append(", ").append(numberOfInstances);
		sb.append(", ").append(planName);

		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IGuestLoginAudit from) {
		// Copies in field declaration order through the setters, id included, so the target takes
		// over the source's key.
		setCompanyName(from.getCompanyName());
		setEmailAddress(from.getEmailAddress());
		setCmsName(from.getCmsName());
		setAppType(from.getAppType());
		setAppName(from.getAppName());
		setLoginDttm(from.getLoginDttm());
		setId(from.getId());
		setInUse(from.getInUse());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setPluginVersion(from.getPluginVersion());
		setQuotationNumber(from.getQuotationNumber());
		setTotalAmount(from.getTotalAmount());
		setAddons(from.getAddons());
		setSupportPlan(from.getSupportPlan());
		setNumberOfIdps(from.getNumberOfIdps());
		setNumberOfSubsites(from.getNumberOfSubsites());
		setNumberOfInstances(from.getNumberOfInstances());
		setPlanName(from.getPlanName());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGuestLoginAudit> E into(E into) {
		// Delegates to the target's from() and returns that target, letting audit.into(new
		// GuestLoginAudit()) produce a filled copy.
		into.from(this);
		return into;
	}

}
