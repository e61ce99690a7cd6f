/*
 * Holds one row of the public.guest_login_audit table as a jOOQ table record of eighteen typed
 * columns, also exposed through JPA column annotations and the IGuestLoginAudit interface. Each
 * named getter and setter reads or writes one fixed index, 0 to 17, in the record's value store.
 * The positional Record18 accessors valueN, componentN and valueN(value) all route through those
 * same getters and setters, so that index order is the one piece of state they share. from copies
 * another IGuestLoginAudit into this record column by column, and into reverses the direction by
 * asking the target to copy from this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGuestLoginAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record18;
import org.jooq.Row18;
import org.jooq.impl.TableRecordImpl;

/**
 * The suppressed unchecked and rawtypes warnings come from the raw Row18 casts in fieldsRow and
 * valuesRow. Entity and Table map the same class to guest_login_audit in schema public for JPA.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "guest_login_audit", schema = "public")
public class JooqGuestLoginAuditRecord extends TableRecordImpl<JooqGuestLoginAuditRecord> implements Record18<String, String, String, String, String, Timestamp, Long, String, Timestamp, String, String, String, String, String, String, String, String, String>, IGuestLoginAudit {

	// Serialization version for this record type. Keep it in step with any change to the column
	// list or its order.
	private static final long	serialVersionUID	= 1L;

	/**
	 * Setter for <code>public.guest_login_audit.company_name</code>.
	 */
	public void setCompanyName(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.company_name</code>.
	 */
	@Column(name = "company_name")
	public String getCompanyName() {
		// Index 0 must stay aligned with field1, which returns COMPANY_NAME. The cast assumes the
		// stored value is a String or null.
		return (String) get(0);
	}

	/**
	 * Setter for <code>public.guest_login_audit.email_address</code>.
	 */
	public void setEmailAddress(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.email_address</code>.
	 */
	@Column(name = "email_address")
	public String getEmailAddress() {
		// Index 1 pairs with field2, value1 through value2 and component2. All of them reach the
		// value through this getter.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.guest_login_audit.cms_name</code>.
	 */
	public void setCmsName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.cms_name</code>.
	 */
	@Column(name = "cms_name")
	public String getCmsName() {
		// Index 2 pairs with field3, so moving a column means renumbering both sides together.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.guest_login_audit.app_type</code>.
	 */
	public void setAppType(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.app_type</code>.
	 */
	@Column(name = "app_type")
	public String getAppType() {
		// Index 3 pairs with field4.
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.guest_login_audit.app_name</code>.
	 */
	public void setAppName(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.app_name</code>.
	 */
	@Column(name = "app_name")
	public String getAppName() {
		// Index 4 pairs with field5.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.guest_login_audit.login_dttm</code>.
	 */
	public void setLoginDttm(Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.login_dttm</code>.
	 */
	@Column(name = "login_dttm", precision = 6)
	public Timestamp getLoginDttm() {
		// Index 5 holds a java.sql.Timestamp and pairs with field6. A different temporal type
		// stored here would fail this cast.
		return (Timestamp) get(5);
	}

	/**
	 * Setter for <code>public.guest_login_audit.id</code>.
	 */
	public void setId(Long value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Index 6 pairs with field7. The annotation declares id as not nullable, but setId accepts
		// null and nothing in this class checks it.
		return (Long) get(6);
	}

	/**
	 * Setter for <code>public.guest_login_audit.in_use</code>.
	 */
	public void setInUse(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.in_use</code>.
	 */
	@Column(name = "in_use")
	public String getInUse() {
		// in_use is held as text rather than a boolean, so callers compare string values.
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.guest_login_audit.last_updated_dttm</code>.
	 */
	public void setLastUpdatedDttm(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		// Index 8 pairs with field9, the second Timestamp column.
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.guest_login_audit.plugin_version</code>.
	 */
	public void setPluginVersion(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.plugin_version</code>.
	 */
	@Column(name = "plugin_version")
	public String getPluginVersion() {
		// Index 9 pairs with field10.
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.guest_login_audit.quotation_number</code>.
	 */
	public void setQuotationNumber(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.quotation_number</code>.
	 */
	@Column(name = "quotation_number")
	public String getQuotationNumber() {
		// The quotation number is kept as a String, so any leading zeros or formatting in it are
		// preserved as given.
		return (String) get(10);
	}

	/**
	 * Setter for <code>public.guest_login_audit.total_amount</code>.
	 */
	public void setTotalAmount(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.total_amount</code>.
	 */
	@Column(name = "total_amount")
	public String getTotalAmount() {
		// total_amount is text, not a numeric type, so any arithmetic needs the caller to parse it
		// first.
		return (String) get(11);
	}

	/**
	 * Setter for <code>public.guest_login_audit.addons</code>.
	 */
	public void setAddons(String value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.addons</code>.
	 */
	@Column(name = "addons")
	public String getAddons() {
		// Index 12 pairs with field13.
		return (String) get(12);
	}

	/**
	 * Setter for <code>public.guest_login_audit.support_plan</code>.
	 */
	public void setSupportPlan(String value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.support_plan</code>.
	 */
	@Column(name = "support_plan")
	public String getSupportPlan() {
		// Index 13 pairs with field14.
		return (String) get(13);
	}

	/**
	 * Setter for <code>public.guest_login_audit.number_of_idps</code>.
	 */
	public void setNumberOfIdps(String value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.number_of_idps</code>.
	 */
	@Column(name = "number_of_idps")
	public String getNumberOfIdps() {
		// number_of_idps is a String; a count such as "3" must be parsed before it is used as a
		// number.
		return (String) get(14);
	}

	/**
	 * Setter for <code>public.guest_login_audit.number_of_subsites</code>.
	 */
	public void setNumberOfSubsites(String value) {
		set(15, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.number_of_subsites</code>.
	 */
	@Column(name = "number_of_subsites")
	public String getNumberOfSubsites() {
		// Like the other number_of_ columns, this count is stored as text at index 15.
		return (String) get(15);
	}

	/**
	 * Setter for <code>public.guest_login_audit.number_of_instances</code>.
	 */
	public void setNumberOfInstances(String value) {
		set(16, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.number_of_instances</code>.
	 */
	@Column(name = "number_of_instances")
	public String getNumberOfInstances() {
		// Index 16 pairs with field17.
		return (String) get(16);
	}

	/**
	 * Setter for <code>public.guest_login_audit.plan_name</code>.
	 */
	public void setPlanName(String value) {
		set(17, value);
	}

	/**
	 * Getter for <code>public.guest_login_audit.plan_name</code>.
	 */
	@Column(name = "plan_name")
	public String getPlanName() {
		// Index 17 is the last slot and pairs with field18, so the record has eighteen values in
		// all.
		return (String) get(17);
	}

	// -------------------------------------------------------------------------
	// Record18 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row18<String, String, String, String, String, Timestamp, Long, String, Timestamp, String, String, String, String, String, String, String, String, String> fieldsRow() {
		// The parent returns an untyped Row. Casting it to Row18 is valid because the table
		// defines exactly these eighteen fields in this order.
		return (Row18) super.fieldsRow();
	}

	@Override
	public Row18<String, String, String, String, String, Timestamp, Long, String, Timestamp, String, String, String, String, String, String, String, String, String> valuesRow() {
		// Same cast as fieldsRow, but the resulting row carries the record's current values
		// instead of the column definitions.
		return (Row18) super.valuesRow();
	}

	// field1 to field18 return the static column objects of GUEST_LOGIN_AUDIT. fieldN matches
	// getter index N minus 1; for example, field7 returns ID, which getId reads at index 6.
	public Field<String> field1() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.COMPANY_NAME;
	}

	public Field<String> field2() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.EMAIL_ADDRESS;
	}

	public Field<String> field3() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.CMS_NAME;
	}

	public Field<String> field4() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.APP_TYPE;
	}

	public Field<String> field5() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.APP_NAME;
	}

	public Field<Timestamp> field6() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.LOGIN_DTTM;
	}

	public Field<Long> field7() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ID;
	}

	public Field<String> field8() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.IN_USE;
	}

	public Field<Timestamp> field9() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.LAST_UPDATED_DTTM;
	}

	public Field<String> field10() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.PLUGIN_VERSION;
	}

	public Field<String> field11() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.QUOTATION_NUMBER;
	}

	public Field<String> field12() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.TOTAL_AMOUNT;
	}

	public Field<String> field13() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.ADDONS;
	}

	public Field<String> field14() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.SUPPORT_PLAN;
	}

	public Field<String> field15() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_IDPS;
	}

	public Field<String> field16() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_SUBSITES;
	}

	public Field<String> field17() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.NUMBER_OF_INSTANCES;
	}

	public Field<String> field18() {
		return JooqGuestLoginAudit.GUEST_LOGIN_AUDIT.PLAN_NAME;
	}

	// component1 to component18 give positional access, as Record18 requires. Each delegates to
	// the named getter, so it always returns the same value as the matching valueN.
	@Override
	public String component1() {
		return getCompanyName();
	}

	@Override
	public String component2() {
		return getEmailAddress();
	}

	@Override
	public String component3() {
		return getCmsName();
	}

	@Override
	public String component4() {
		return getAppType();
	}

	@Override
	public String component5() {
		return getAppName();
	}

	// Position 6 is the first Timestamp, so component6 returns the login time.
	@Override
	public Timestamp component6() {
		return getLoginDttm();
	}

	// Position 7 returns the id as a boxed Long and may be null.
	@Override
	public Long component7() {
		return getId();
	}

	@Override
	public String component8() {
		return getInUse();
	}

	@Override
	public Timestamp component9() {
		return getLastUpdatedDttm();
	}

	@Override
	public String component10() {
		return getPluginVersion();
	}

	@Override
	public String component11() {
		return getQuotationNumber();
	}

	@Override
	public String component12() {
		return getTotalAmount();
	}

	@Override
	public String component13() {
		return getAddons();
	}

	@Override
	public String component14() {
		return getSupportPlan();
	}

	@Override
	public String component15() {
		return getNumberOfIdps();
	}

	@Override
	public String component16() {
		return getNumberOfSubsites();
	}

	@Override
	public String component17() {
		return getNumberOfInstances();
	}

	@Override
	public String component18() {
		return getPlanName();
	}

	// value1 to value18 read through the named getters. valueN reads index N minus 1: value1 reads
	// index 0, and value18 reads index 17.
	@Override
	public String value1() {
		return getCompanyName();
	}

	@Override
	public String value2() {
		return getEmailAddress();
	}

	@Override
	public String value3() {
		return getCmsName();
	}

	@Override
	public String value4() {
		return getAppType();
	}

	@Override
	public String value5() {
		return getAppName();
	}

	@Override
	public Timestamp value6() {
		return getLoginDttm();
	}

	@Override
	public Long value7() {
		return getId();
	}

	@Override
	public String value8() {
		return getInUse();
	}

	@Override
	public Timestamp value9() {
		return getLastUpdatedDttm();
	}

	@Override
	public String value10() {
		return getPluginVersion();
	}

	@Override
	public String value11() {
		return getQuotationNumber();
	}

	@Override
	public String value12() {
		return getTotalAmount();
	}

	@Override
	public String value13() {
		return getAddons();
	}

	@Override
	public String value14() {
		return getSupportPlan();
	}

	@Override
	public String value15() {
		return getNumberOfIdps();
	}

	@Override
	public String value16() {
		return getNumberOfSubsites();
	}

	@Override
	public String value17() {
		return getNumberOfInstances();
	}

	@Override
	public String value18() {
		return getPlanName();
	}

	// The single-value setters return this so that calls can chain. For example,
	// rec.value1("a").value7(5L) sets index 0 and then index 6 on the same record.
	@Override
	public JooqGuestLoginAuditRecord value1(String value) {
		setCompanyName(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value2(String value) {
		setEmailAddress(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value3(String value) {
		setCmsName(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value4(String value) {
		setAppType(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value5(String value) {
		setAppName(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value6(Timestamp value) {
		setLoginDttm(value);
		return this;
	}

	// value7 takes a Long because position 7 is the id column.
	@Override
	public JooqGuestLoginAuditRecord value7(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value8(String value) {
		setInUse(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value9(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value10(String value) {
		setPluginVersion(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value11(String value) {
		setQuotationNumber(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value12(String value) {
		setTotalAmount(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value13(String value) {
		setAddons(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value14(String value) {
		setSupportPlan(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value15(String value) {
		setNumberOfIdps(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value16(String value) {
		setNumberOfSubsites(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value17(String value) {
		setNumberOfInstances(value);
		return this;
	}

	@Override
	public JooqGuestLoginAuditRecord value18(String value) {
		setPlanName(value);
		return this;
	}

	// Assigns all eighteen values in argument order through value1 to value18, so argument N lands
	// at index N minus 1. Nulls are written as given, not skipped.
	@Override
	public JooqGuestLoginAuditRecord values(String value1, String value2, String value3, String value4, String value5, Timestamp value6, Long value7, String value8, Timestamp value9, String value10, String value11, String value12, String value13, String value14, String value15, String value16, String value17, String value18) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		value12(value12);
		value13(value13);
		value14(value14);
		value15(value15);
		value16(value16);
		value17(value17);
		value18(value18);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IGuestLoginAudit from) {
		// Copies every column, including id and both timestamps, so afterwards this record carries
		// the source's identity. A null in the source overwrites any existing value here.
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
		// plan_name is copied last, which keeps the copy order the same as the column order 0 to
		// 17.
		setPlanName(from.getPlanName());
	}

	@Override
	public <E extends IGuestLoginAudit> E into(E into) {
		// Delegates to the target's own from, so the target's implementation decides how the
		// values are taken. The same target object is returned, which allows chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqGuestLoginAuditRecord
	 */
	public JooqGuestLoginAuditRecord() {
		// Binding to the GUEST_LOGIN_AUDIT table gives the record its eighteen fields. Every value
		// starts as null until a setter writes it.
		super(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT);
	}

	/**
	 * Create a detached, initialised JooqGuestLoginAuditRecord
	 */
	public JooqGuestLoginAuditRecord(String companyName, String emailAddress, String cmsName, String appType, String appName, Timestamp loginDttm, Long id, String inUse, Timestamp lastUpdatedDttm, String pluginVersion, String quotationNumber, String totalAmount, String addons, String supportPlan, String numberOfIdps, String numberOfSubsites, String numberOfInstances, String planName) {
		// The super call must run first so that the table's field layout exists before the setters
		// below write into it by index.
		super(JooqGuestLoginAudit.GUEST_LOGIN_AUDIT);

		// The setters run in column order 0 to 17, matching values and from, so a constructed
		// record equals one filled through values with the same arguments.
		setCompanyName(companyName);
		setEmailAddress(emailAddress);
		setCmsName(cmsName);
		setAppType(appType);
		setAppName(appName);
		setLoginDttm(loginDttm);
		setId(id);
		setInUse(inUse);
		setLastUpdatedDttm(lastUpdatedDttm);
		setPluginVersion(pluginVersion);
		setQuotationNumber(quotationNumber);
		setTotalAmount(totalAmount);
		setAddons(addons);
		setSupportPlan(supportPlan);
		setNumberOfIdps(numberOfIdps);
		setNumberOfSubsites(numberOfSubsites);
		setNumberOfInstances(numberOfInstances);
		setPlanName(planName);
	}
}
