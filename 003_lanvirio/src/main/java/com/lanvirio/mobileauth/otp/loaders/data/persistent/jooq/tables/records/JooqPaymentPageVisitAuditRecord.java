/*
 * Holds one row of public.payment_page_visit_audit as a jOOQ updatable record that also exposes
 * the row as a typed twelve-column Record12 and as an IPaymentPageVisitAudit carrying JPA column
 * annotations. Values live in positional slots 0 to 11; the named getters and setters read and
 * write those slots, and the componentN, valueN, valueN(v) and values methods all delegate to
 * them, so slot N-1 backs position N. fieldN returns the matching column constant of the table
 * definition, while fieldsRow and valuesRow narrow the generic rows to Row12. from copies values
 * in from another IPaymentPageVisitAudit and into copies them out through the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPaymentPageVisitAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The annotation names the id column's unique constraint payment_page_visit_audit_pkey; the
 * Record12 type arguments list the column types in slot order, with the Timestamp at position 11.
 */
@Entity
@Table(name = "payment_page_visit_audit", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "payment_page_visit_audit_pkey", columnNames = { "id" }) })
public class JooqPaymentPageVisitAuditRecord extends UpdatableRecordImpl<JooqPaymentPageVisitAuditRecord>
		implements
		Record12<Long, Long, Long, String, String, String, String, String, String, String, Timestamp, String>,
		IPaymentPageVisitAudit {

	private static final long serialVersionUID = 1L;

	// Slot 0 is the primary key; the IDENTITY annotation on the getter tells JPA that the database
	// generates it.
	public void setId(Long value) {
		set(0, value);
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return (Long) get(0);
	}

	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	public void setPaymentPlanId(Long value) {
		set(2, value);
	}

	@Column(name = "payment_plan_id", precision = 64)
	public Long getPaymentPlanId() {
		return (Long) get(2);
	}

	public void setCompany(String value) {
		set(3, value);
	}

	@Column(name = "company")
	public String getCompany() {
		return (String) get(3);
	}

	public void setCustomerEmail(String value) {
		set(4, value);
	}

	@Column(name = "customer_email")
	public String getCustomerEmail() {
		return (String) get(4);
	}

	public void setAreaOfInterest(String value) {
		set(5, value);
	}

	@Column(name = "area_of_interest")
	public String getAreaOfInterest() {
		return (String) get(5);
	}

	public void setPluginType(String value) {
		set(6, value);
	}

	@Column(name = "plugin_type")
	public String getPluginType() {
		return (String) get(6);
	}

	public void setPlanName(String value) {
		set(7, value);
	}

	@Column(name = "plan_name")
	public String getPlanName() {
		return (String) get(7);
	}

	public void setPlanDescription(String value) {
		set(8, value);
	}

	@Column(name = "plan_description")
	public String getPlanDescription() {
		return (String) get(8);
	}

	public void setPlanBasePrice(String value) {
		set(9, value);
	}

	@Column(name = "plan_base_price")
	public String getPlanBasePrice() {
		// The base price is kept as text, so the record does no numeric parsing or rounding;
		// whatever string is set is what gets stored.
		return (String) get(9);
	}

	public void setTimeOfVisit(Timestamp value) {
		set(10, value);
	}

	@Column(name = "time_of_visit", precision = 6)
	public Timestamp getTimeOfVisit() {
		return (Timestamp) get(10);
	}

	public void setHostingDomain(String value) {
		set(11, value);
	}

	@Column(name = "hosting_domain")
	public String getHostingDomain() {
		return (String) get(11);
	}

	// Narrows the inherited key to a one-column record holding id, matching the single @Id column.
	@Override
	public Record1<Long> key() {
		return (Record1) super.key();
	}

	// Narrows the inherited row of the table's fields to Row12 for typed access; the cast holds
	// only while the table defines exactly these twelve fields in this order.
	@Override
	public Row12<Long, Long, Long, String, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
		return (Row12) super.fieldsRow();
	}

	// Same narrowing for the current values; both rows come from the record's fields, so their
	// positions line up with field1 to field12.
	@Override
	public Row12<Long, Long, Long, String, String, String, String, String, String, String, Timestamp, String> valuesRow() {
		return (Row12) super.valuesRow();
	}

	// Field positions are one-based while slots are zero-based: field1 is ID in slot 0, and
	// field11 is TIME_OF_VISIT in slot 10.
	@Override
	public Field<Long> field1() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.ID;
	}

	@Override
	public Field<Long> field2() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_ID;
	}

	@Override
	public Field<Long> field3() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.PAYMENT_PLAN_ID;
	}

	@Override
	public Field<String> field4() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.COMPANY;
	}

	@Override
	public Field<String> field5() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.CUSTOMER_EMAIL;
	}

	@Override
	public Field<String> field6() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.AREA_OF_INTEREST;
	}

	@Override
	public Field<String> field7() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.PLUGIN_TYPE;
	}

	@Override
	public Field<String> field8() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.PLAN_NAME;
	}

	@Override
	public Field<String> field9() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.PLAN_DESCRIPTION;
	}

	@Override
	public Field<String> field10() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.PLAN_BASE_PRICE;
	}

	@Override
	public Field<Timestamp> field11() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.TIME_OF_VISIT;
	}

	@Override
	public Field<String> field12() {
		return JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.HOSTING_DOMAIN;
	}

	// componentN and valueN are two read views of the same slot; component11, value11 and
	// getTimeOfVisit all return slot 10.
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getPaymentPlanId();
	}

	@Override
	public String component4() {
		return getCompany();
	}

	@Override
	public String component5() {
		return getCustomerEmail();
	}

	@Override
	public String component6() {
		return getAreaOfInterest();
	}

	@Override
	public String component7() {
		return getPluginType();
	}

	@Override
	public String component8() {
		return getPlanName();
	}

	@Override
	public String component9() {
		return getPlanDescription();
	}

	@Override
	public String component10() {
		return getPlanBasePrice();
	}

	@Override
	public Timestamp component11() {
		return getTimeOfVisit();
	}

	@Override
	public String component12() {
		return getHostingDomain();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getPaymentPlanId();
	}

	@Override
	public String value4() {
		return getCompany();
	}

	@Override
	public String value5() {
		return getCustomerEmail();
	}

	@Override
	public String value6() {
		return getAreaOfInterest();
	}

	@Override
	public String value7() {
		return getPluginType();
	}

	@Override
	public String value8() {
		return getPlanName();
	}

	@Override
	public String value9() {
		return getPlanDescription();
	}

	@Override
	public String value10() {
		return getPlanBasePrice();
	}

	@Override
	public Timestamp value11() {
		return getTimeOfVisit();
	}

	@Override
	public String value12() {
		return getHostingDomain();
	}

	// Each valueN setter writes through the named setter and returns this, so calls can be
	// chained, for example record.value2(customerId).value11(time).
	@Override
	public JooqPaymentPageVisitAuditRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value3(Long value) {
		setPaymentPlanId(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value4(String value) {
		setCompany(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value5(String value) {
		setCustomerEmail(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value6(String value) {
		setAreaOfInterest(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value7(String value) {
		setPluginType(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value8(String value) {
		setPlanName(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value9(String value) {
		setPlanDescription(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value10(String value) {
		setPlanBasePrice(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value11(Timestamp value) {
		setTimeOfVisit(value);
		return this;
	}

	@Override
	public JooqPaymentPageVisitAuditRecord value12(String value) {
		setHostingDomain(value);
		return this;
	}

	// Assigns positions 1 to 12 in order by chaining the single-value setters; a null argument is
	// stored as null rather than keeping the old value.
	@Override
	public JooqPaymentPageVisitAuditRecord values(Long value1, Long value2, Long value3, String value4, String value5,
			String value6, String value7, String value8, String value9, String value10, Timestamp value11,
			String value12) {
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
		return this;
	}

	// Overwrites all twelve slots, id included, from the source; a null source throws
	// NullPointerException on its first getter call.
	@Override
	public void from(IPaymentPageVisitAudit from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setPaymentPlanId(from.getPaymentPlanId());
		setCompany(from.getCompany());
		setCustomerEmail(from.getCustomerEmail());
		setAreaOfInterest(from.getAreaOfInterest());
		setPluginType(from.getPluginType());
		setPlanName(from.getPlanName());
		setPlanDescription(from.getPlanDescription());
		setPlanBasePrice(from.getPlanBasePrice());
		setTimeOfVisit(from.getTimeOfVisit());
		setHostingDomain(from.getHostingDomain());
	}

	// Hands this record to the target's from and returns the target, so copying out follows the
	// target's own mapping.
	@Override
	public <E extends IPaymentPageVisitAudit> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqPaymentPageVisitAuditRecord
	 */
	public JooqPaymentPageVisitAuditRecord() {
		// Binding to PAYMENT_PAGE_VISIT_AUDIT supplies the field list that both the slot indexes
		// and the Row12 casts rely on.
		super(JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT);
	}

	// Arguments follow slot order 0 to 11; with seven String parameters in a row, a swapped pair
	// still compiles and lands in the wrong columns. Every slot is assigned, so passing null for
	// id still sets slot 0 to null.
	public JooqPaymentPageVisitAuditRecord(Long id, Long customerId, Long paymentPlanId, String company,
			String customerEmail, String areaOfInterest, String pluginType, String planName, String planDescription,
			String planBasePrice, Timestamp timeOfVisit, String hostingDomain) {
		super(JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT);

		setId(id);
		setCustomerId(customerId);
		setPaymentPlanId(paymentPlanId);
		setCompany(company);
		setCustomerEmail(customerEmail);
		setAreaOfInterest(areaOfInterest);
		setPluginType(pluginType);
		setPlanName(planName);
		setPlanDescription(planDescription);
		setPlanBasePrice(planBasePrice);
		setTimeOfVisit(timeOfVisit);
		// hostingDomain fills slot 11, the last one; a new column would need a new slot and
		// changes to the Record12 arity, the field, component and value methods, values, from and
		// this constructor.
		setHostingDomain(hostingDomain);
	}
}
