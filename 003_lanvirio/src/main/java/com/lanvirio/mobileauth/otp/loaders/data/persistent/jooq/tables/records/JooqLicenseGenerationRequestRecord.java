/*
 * Holds one row of the public.license_generation_request table as a jOOQ table record that is also
 * annotated as a JPA entity and implements ILicenseGenerationRequest. Every column value lives in
 * the inherited value array at a fixed index from 0 to 14: each named setter writes through
 * set(index, value), and each named getter reads through get(index) with a cast. The Record15
 * methods (fieldN, componentN, valueN and values) wrap those same getters and setters, so position
 * N in the typed row matches array index N-1. from and into copy all fifteen columns between this
 * record and another ILicenseGenerationRequest.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicenseGenerationRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLicenseGenerationRequest;

import java.math.BigDecimal;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations on the class and getters describe the same columns for JPA tooling, while
 * jOOQ reads and writes them by position through the table constant passed to the constructors.
 * The type list in Record15 must stay in getter-index order: Long id, Long customer_id, String
 * username, and so on through Long hours.
 */
@Entity
@Table(name = "license_generation_request", schema = "public")
public class JooqLicenseGenerationRequestRecord
    extends TableRecordImpl<JooqLicenseGenerationRequestRecord> implements Record15<Long, Long, String, String, BigDecimal, String, Boolean, String, Long, Timestamp, Boolean, Boolean, String, Long, Long>, ILicenseGenerationRequest
{

    /**
     * Pins the serialization version so the JVM does not derive one from the class shape;
     * serialized records load only into builds that keep this value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.license_generation_request.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.license_generation_request.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Index 0 is the first column. The cast assumes the slot holds a Long or null, and a null
        // passes through the cast unchanged, as on a record built with the no-argument constructor
        // before setId is called.
        return (Long) get(0);
    }


    /**
     * Setter for <code>public.license_generation_request.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.license_generation_request.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // @NotNull lets Bean Validation reject a record whose customer_id slot is null; it is a
        // separate check from the nullable = false schema hint on @Column.
        return (Long) get(1);
    }


    /**
     * Setter for <code>public.license_generation_request.username</code>.
     */
    @Override
    public void setUsername(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.license_generation_request.username</code>.
     */
    @Column(name = "username")
    @Override
    public String getUsername() {
        // Index 2; returns null when username was never set or the column is NULL, so callers must
        // handle a missing name.
        return (String) get(2);
    }


    /**
     * Setter for <code>public.license_generation_request.payment_plan</code>.
     */
    @Override
    public void setPaymentPlan(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.license_generation_request.payment_plan</code>.
     */
    @Column(name = "payment_plan")
    @Override
    public String getPaymentPlan() {
        // Index 3, paired with setPaymentPlan above and with field4, component4 and value4 below.
        return (String) get(3);
    }


    /**
     * Setter for <code>public.license_generation_request.amount</code>.
     */
    @Override
    public void setAmount(BigDecimal value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.license_generation_request.amount</code>.
     */
    @Column(name = "amount")
    @Override
    public BigDecimal getAmount() {
        // Amount uses BigDecimal, so the exact decimal scale is kept: 19.90 stays 19.90 instead of
        // becoming an approximate double.
        return (BigDecimal) get(4);
    }


    /**
     * Setter for <code>public.license_generation_request.instances</code>.
     */
    @Override
    public void setInstances(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.license_generation_request.instances</code>.
     */
    @Column(name = "instances")
    @Override
    public String getInstances() {
        // instances is held as a String rather than a number, so any numeric use has to parse it
        // first.
        return (String) get(5);
    }


    /**
     * Setter for
     * <code>public.license_generation_request.is_multisite_plugin_requested</code>
     * .
     */
    @Override
    public void setIsMultisitePluginRequested(Boolean value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.license_generation_request.is_multisite_plugin_requested</code>
     * .
     */
    @Column(name = "is_multisite_plugin_requested")
    @Override
    public Boolean getIsMultisitePluginRequested() {
        // Returns a Boolean object, so an unset or NULL column yields null; unboxing that into a
        // primitive boolean without a check throws NullPointerException.
        return (Boolean) get(6);
    }


    /**
     * Setter for <code>public.license_generation_request.subsites</code>.
     */
    @Override
    public void setSubsites(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.license_generation_request.subsites</code>.
     */
    @Column(name = "subsites")
    @Override
    public String getSubsites() {
        // subsites is also a String at index 7, read back by component8 and value8.
        return (String) get(7);
    }


    /**
     * Setter for <code>public.license_generation_request.no_of_users</code>.
     */
    @Override
    public void setNoOfUsers(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.license_generation_request.no_of_users</code>.
     */
    @Column(name = "no_of_users", precision = 64)
    @Override
    public Long getNoOfUsers() {
        // Index 8. Moving any of these indexes would put the named accessors out of step with
        // field9, component9 and value9, which assume this slot.
        return (Long) get(8);
    }


    /**
     * Setter for
     * <code>public.license_generation_request.invoice_request_dttm</code>.
     */
    @Override
    public void setInvoiceRequestDttm(Timestamp value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.license_generation_request.invoice_request_dttm</code>.
     */
    @Column(name = "invoice_request_dttm", precision = 6)
    @Override
    public Timestamp getInvoiceRequestDttm() {
        // Returns null for a NULL column, like the Boolean getters; precision = 6 is the
        // fractional-second precision declared to JPA for this column.
        return (Timestamp) get(9);
    }


    /**
     * Setter for
     * <code>public.license_generation_request.is_request_expired</code>.
     */
    @Override
    public void setIsRequestExpired(Boolean value) {
        set(10, value);
    }

    /**
     * Getter for
     * <code>public.license_generation_request.is_request_expired</code>.
     */
    @Column(name = "is_request_expired")
    @Override
    public Boolean getIsRequestExpired() {
        // Index 10, read back by component11 and value11; may be null as well as true or false.
        return (Boolean) get(10);
    }


    /**
     * Setter for
     * <code>public.license_generation_request.is_yearly_support_requested</code>
     * .
     */
    @Override
    public void setIsYearlySupportRequested(Boolean value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.license_generation_request.is_yearly_support_requested</code>
     * .
     */
    @Column(name = "is_yearly_support_requested")
    @Override
    public Boolean getIsYearlySupportRequested() {
        // Index 11; again a nullable Boolean, so treat null as a third state rather than false.
        return (Boolean) get(11);
    }


    /**
     * Setter for
     * <code>public.license_generation_request.plan_description</code>.
     */
    @Override
    public void setPlanDescription(String value) {
        set(12, value);
    }

    /**
     * Getter for
     * <code>public.license_generation_request.plan_description</code>.
     */
    @Column(name = "plan_description")
    @Override
    public String getPlanDescription() {
        // Index 12, read back by component13 and value13.
        return (String) get(12);
    }


    /**
     * Setter for <code>public.license_generation_request.no_of_sp</code>.
     */
    @Override
    public void setNoOfSp(Long value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.license_generation_request.no_of_sp</code>.
     */
    @Column(name = "no_of_sp", precision = 64)
    @Override
    public Long getNoOfSp() {
        // Index 13, the second-to-last slot; field14 returns NO_OF_SP for the same position.
        return (Long) get(13);
    }


    /**
     * Setter for <code>public.license_generation_request.hours</code>.
     */
    @Override
    public void setHours(Long value) {
        set(14, value);
    }

    /**
     * Getter for <code>public.license_generation_request.hours</code>.
     */
    @Column(name = "hours", precision = 64)
    @Override
    public Long getHours() {
        // Index 14 is the last slot. The Record15 arity ends here, so an added column would need a
        // wider record type and new positional methods.
        return (Long) get(14);
    }

    // -------------------------------------------------------------------------
    // Record15 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row15<Long, Long, String, String, BigDecimal, String, Boolean, String, Long, Timestamp, Boolean, Boolean, String, Long, Long> fieldsRow() {
        // Narrows the inherited row to Row15 with a raw cast; the cast is sound only while the
        // table constant exposes exactly these fifteen fields in this order.
        return (Row15) super.fieldsRow();
    }

    /**
     * Unlike fieldsRow, which gives the column definitions, valuesRow gives this record's current
     * values in the same fifteen positions.
     */
    @Override
    public Row15<Long, Long, String, String, BigDecimal, String, Boolean, String, Long, Timestamp, Boolean, Boolean, String, Long, Long> valuesRow() {
        return (Row15) super.valuesRow();
    }

    /**
     * Each fieldN returns the table column at position N, which is the column the getter for index
     * N-1 reads; field1 is ID for index 0.
     */
    public Field<Long> field1() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.ID;
    }

    public Field<Long> field2() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.USERNAME;
    }

    public Field<String> field4() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.PAYMENT_PLAN;
    }

    public Field<BigDecimal> field5() {
        // Position 5 is AMOUNT, matching getAmount at index 4 and the BigDecimal in slot five of
        // the Record15 type list.
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.AMOUNT;
    }

    public Field<String> field6() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.INSTANCES;
    }

    public Field<Boolean> field7() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.IS_MULTISITE_PLUGIN_REQUESTED;
    }

    public Field<String> field8() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.SUBSITES;
    }

    public Field<Long> field9() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.NO_OF_USERS;
    }

    public Field<Timestamp> field10() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.INVOICE_REQUEST_DTTM;
    }

    public Field<Boolean> field11() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.IS_REQUEST_EXPIRED;
    }

    public Field<Boolean> field12() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.IS_YEARLY_SUPPORT_REQUESTED;
    }

    public Field<String> field13() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.PLAN_DESCRIPTION;
    }

    public Field<Long> field14() {
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.NO_OF_SP;
    }

    public Field<Long> field15() {
        // Position 15 is HOURS, matching getHours at index 14.
        return JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST.HOURS;
    }

    /**
     * componentN reads through the named getter, so it always returns the same value as valueN for
     * the same N.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getUsername();
    }

    @Override
    public String component4() {
        return getPaymentPlan();
    }

    @Override
    public BigDecimal component5() {
        return getAmount();
    }

    @Override
    public String component6() {
        return getInstances();
    }

    @Override
    public Boolean component7() {
        return getIsMultisitePluginRequested();
    }

    @Override
    public String component8() {
        return getSubsites();
    }

    @Override
    public Long component9() {
        return getNoOfUsers();
    }

    @Override
    public Timestamp component10() {
        return getInvoiceRequestDttm();
    }

    @Override
    public Boolean component11() {
        return getIsRequestExpired();
    }

    @Override
    public Boolean component12() {
        return getIsYearlySupportRequested();
    }

    @Override
    public String component13() {
        return getPlanDescription();
    }

    @Override
    public Long component14() {
        return getNoOfSp();
    }

    @Override
    public Long component15() {
        return getHours();
    }

    /**
     * The no-argument valueN methods are the Record15 read form; like componentN, each goes
     * through the named getter.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public String value3() {
        return getUsername();
    }

    @Override
    public String value4() {
        return getPaymentPlan();
    }

    @Override
    public BigDecimal value5() {
        return getAmount();
    }

    @Override
    public String value6() {
        return getInstances();
    }

    @Override
    public Boolean value7() {
        return getIsMultisitePluginRequested();
    }

    @Override
    public String value8() {
        return getSubsites();
    }

    @Override
    public Long value9() {
        return getNoOfUsers();
    }

    @Override
    public Timestamp value10() {
        return getInvoiceRequestDttm();
    }

    @Override
    public Boolean value11() {
        return getIsRequestExpired();
    }

    @Override
    public Boolean value12() {
        return getIsYearlySupportRequested();
    }

    @Override
    public String value13() {
        return getPlanDescription();
    }

    @Override
    public Long value14() {
        return getNoOfSp();
    }

    @Override
    public Long value15() {
        return getHours();
    }

    /**
     * The one-argument valueN methods write through the named setter and return this so calls
     * chain: record.value1(7L).value2(3L) sets id to 7 and then customer_id to 3.
     */
    @Override
    public JooqLicenseGenerationRequestRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value3(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value4(String value) {
        setPaymentPlan(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value5(BigDecimal value) {
        setAmount(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value6(String value) {
        setInstances(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value7(Boolean value) {
        setIsMultisitePluginRequested(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value8(String value) {
        setSubsites(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value9(Long value) {
        setNoOfUsers(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value10(Timestamp value) {
        setInvoiceRequestDttm(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value11(Boolean value) {
        setIsRequestExpired(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value12(Boolean value) {
        setIsYearlySupportRequested(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value13(String value) {
        setPlanDescription(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value14(Long value) {
        setNoOfSp(value);
        return this;
    }

    @Override
    public JooqLicenseGenerationRequestRecord value15(Long value) {
        setHours(value);
        return this;
    }

    /**
     * Sets all fifteen columns in positional order and returns this. Each argument is written as
     * given, so passing null clears that column rather than leaving its old value.
     */
    @Override
    public JooqLicenseGenerationRequestRecord values(Long value1, Long value2, String value3, String value4, BigDecimal value5, String value6, Boolean value7, String value8, Long value9, Timestamp value10, Boolean value11, Boolean value12, String value13, Long value14, Long value15)
    {
        // value1 here resolves to the one-argument setter form because an argument is passed; the
        // parameter names shadow nothing, since they are not fields.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ILicenseGenerationRequest from) {
        // Copies every column from the source, including nulls, which overwrite values already
        // held here. A null source throws NullPointerException on this first getter call.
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

    /**
     * Lets jOOQ's into(...) fill any ILicenseGenerationRequest implementation from this record's
     * current values.
     */
    @Override
    public <E extends ILicenseGenerationRequest> E into(E into) {
        // Delegates to the target's own from, so what is copied depends on that implementation;
        // with another record of this class all fifteen columns are copied. The same target object
        // is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqLicenseGenerationRequestRecord
     */
    public JooqLicenseGenerationRequestRecord() {
        // Binds the record to the license_generation_request table constant, which fixes the field
        // list behind every index; all fifteen values start as null.
        super(JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST);
    }

    /**
     * Create a detached, initialised JooqLicenseGenerationRequestRecord
     */
    public JooqLicenseGenerationRequestRecord(Long id, Long customerId, String username, String paymentPlan, BigDecimal amount, String instances, Boolean isMultisitePluginRequested, String subsites, Long noOfUsers, Timestamp invoiceRequestDttm, Boolean isRequestExpired, Boolean isYearlySupportRequested, String planDescription, Long noOfSp, Long hours) {
        // The table binding has to be in place before the setters below run, since each setter
        // writes to a slot whose meaning comes from that table's field list.
        super(JooqLicenseGenerationRequest.LICENSE_GENERATION_REQUEST);

        // Arguments are applied in column order through the setters, giving the same state as the
        // no-argument constructor followed by values(...) with the same arguments.
        setId(id);
        setCustomerId(customerId);
        setUsername(username);
        setPaymentPlan(paymentPlan);
        setAmount(amount);
        setInstances(instances);
        setIsMultisitePluginRequested(isMultisitePluginRequested);
        setSubsites(subsites);
        setNoOfUsers(noOfUsers);
        setInvoiceRequestDttm(invoiceRequestDttm);
        setIsRequestExpired(isRequestExpired);
        setIsYearlySupportRequested(isYearlySupportRequested);
        setPlanDescription(planDescription);
        setNoOfSp(noOfSp);
        setHours(hours);
    }
}
