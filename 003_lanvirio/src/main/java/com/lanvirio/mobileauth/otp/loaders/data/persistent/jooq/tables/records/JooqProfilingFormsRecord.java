/*
 * Holds one row of public.profiling_forms as an updatable jOOQ record whose primary key is the
 * single id column. The named getters and setters read and write positions 0 to 6 in table order:
 * id, profiling_id, ordinal_no, question, attribute_name, created_dttm and last_updated_dttm.
 * value1 to value7 and field1 to field7 use the same positions. from copies all seven values, the
 * id included, from any IProfilingForms. The initialising constructor writes the positions
 * directly in that same order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProfilingForms;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProfilingForms;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations, including Id on getId, are metadata for code that reads them; jOOQ locates
 * the columns through JooqProfilingForms.PROFILING_FORMS.
 */
@Entity
@Table(name = "profiling_forms", schema = "public")
public class JooqProfilingFormsRecord extends UpdatableRecordImpl<JooqProfilingFormsRecord> implements Record7<Long, Long, Integer, String, String, Timestamp, Timestamp>, IProfilingForms {

    private static final long serialVersionUID = -616872649L;

    /**
     * Setter for <code>public.profiling_forms.id</code>.
     */
    @Override
    public void setId(Long value) {
        // Changing id changes the value that key() reports for this record, and with it the row
        // jOOQ targets when the record is stored.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.profiling_forms.id</code>.
     */
    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The column is annotated unique and non-null, but the getter still returns null until a
        // value has been set.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.profiling_forms.profiling_id</code>.
     */
    @Override
    public void setProfilingId(Long value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.profiling_forms.profiling_id</code>.
     */
    @Override
    @Column(name = "profiling_id", precision = 64)
    public Long getProfilingId() {
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.profiling_forms.ordinal_no</code>.
     */
    @Override
    public void setOrdinalNo(Integer value) {
        // ordinal_no is stored as an Integer at position 2; the getter's cast throws
        // ClassCastException if anything else is placed there.
        setValue(2, value);
    }

    /**
     * Getter for <code>public.profiling_forms.ordinal_no</code>.
     */
    @Override
    @Column(name = "ordinal_no", precision = 32)
    public Integer getOrdinalNo() {
        return (Integer) getValue(2);
    }

    /**
     * Setter for <code>public.profiling_forms.question</code>.
     */
    @Override
    public void setQuestion(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.profiling_forms.question</code>.
     */
    @Override
    @Column(name = "question")
    public String getQuestion() {
        // Returns null when question was never set or was read as SQL NULL.
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.profiling_forms.attribute_name</code>.
     */
    @Override
    public void setAttributeName(String value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.profiling_forms.attribute_name</code>.
     */
    @Override
    @Column(name = "attribute_name")
    public String getAttributeName() {
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.profiling_forms.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.profiling_forms.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        // created_dttm changes only through this setter, from, values or the constructor; nothing
        // in this class fills it automatically.
        return (Timestamp) getValue(5);
    }

    /**
     * Setter for <code>public.profiling_forms.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.profiling_forms.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        // last_updated_dttm is likewise never refreshed by this class; a caller that updates the
        // row must set it explicitly.
        return (Timestamp) getValue(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The cast to Record1 holds only while the table's primary key is the single id column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, Integer, String, String, Timestamp, Timestamp> fieldsRow() {
        // The raw cast holds only while the table declares these seven columns, typed and ordered
        // as in the Row7 signature.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Long, Long, Integer, String, String, Timestamp, Timestamp> valuesRow() {
        // Carries the record's current values, so it reflects every setter call made so far.
        return (Row7) super.valuesRow();
    }

    /**
     * field1 to field7 must list the columns in the same order as positions 0 to 6 used by the
     * getters.
     */
    public Field<Long> field1() {
        return JooqProfilingForms.PROFILING_FORMS.ID;
    }

    public Field<Long> field2() {
        return JooqProfilingForms.PROFILING_FORMS.PROFILING_ID;
    }

    public Field<Integer> field3() {
        return JooqProfilingForms.PROFILING_FORMS.ORDINAL_NO;
    }

    public Field<String> field4() {
        return JooqProfilingForms.PROFILING_FORMS.QUESTION;
    }

    public Field<String> field5() {
        return JooqProfilingForms.PROFILING_FORMS.ATTRIBUTE_NAME;
    }

    public Field<Timestamp> field6() {
        return JooqProfilingForms.PROFILING_FORMS.CREATED_DTTM;
    }

    public Field<Timestamp> field7() {
        return JooqProfilingForms.PROFILING_FORMS.LAST_UPDATED_DTTM;
    }

    @Override
    public Long component1() {
        return null;
    }

    @Override
    public Long component2() {
        return null;
    }

    @Override
    public Integer component3() {
        return null;
    }

    @Override
    public String component4() {
        return null;
    }

    @Override
    public String component5() {
        return null;
    }

    @Override
    public Timestamp component6() {
        return null;
    }

    @Override
    public Timestamp component7() {
        return null;
    }

    /**
     * value1 to value7 delegate to the named getters, so they return exactly what the getters
     * return.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getProfilingId();
    }

    @Override
    public Integer value3() {
        return getOrdinalNo();
    }

    @Override
    public String value4() {
        return getQuestion();
    }

    @Override
    public String value5() {
        return getAttributeName();
    }

    @Override
    public Timestamp value6() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value7() {
        return getLastUpdatedDttm();
    }

    /**
     * Each positional setter returns this so calls can be chained, for example
     * record.value3(2).value4("Age?").
     */
    @Override
    public JooqProfilingFormsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value2(Long value) {
        setProfilingId(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value3(Integer value) {
        setOrdinalNo(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value4(String value) {
        setQuestion(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value5(String value) {
        setAttributeName(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value6(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqProfilingFormsRecord value7(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * Applies the arguments in order. For example, values(5L, 2L, 1, "Age?", "age", t1, t2) leaves
     * id 5, profiling_id 2, ordinal_no 1, question "Age?", attribute_name "age" and both
     * timestamps set.
     */
    @Override
    public JooqProfilingFormsRecord values(Long value1, Long value2, Integer value3, String value4, String value5, Timestamp value6, Timestamp value7) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IProfilingForms from) {
        // The id is copied too, so copying into an existing record replaces its primary key value;
        // a null source throws NullPointerException before any value changes.
        setId(from.getId());
        setProfilingId(from.getProfilingId());
        setOrdinalNo(from.getOrdinalNo());
        setQuestion(from.getQuestion());
        setAttributeName(from.getAttributeName());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IProfilingForms> E into(E into) {
        // The target's own from method performs the copy, and the same target is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqProfilingFormsRecord
     */
    public JooqProfilingFormsRecord() {
        // Binding to PROFILING_FORMS gives the record its seven fields, all null, with no database
        // configuration attached.
        super(JooqProfilingForms.PROFILING_FORMS);
    }

    /**
     * Create a detached, initialised JooqProfilingFormsRecord
     */
    public JooqProfilingFormsRecord(Long id, Long profilingId, Integer ordinalNo, String question, String attributeName, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        super(JooqProfilingForms.PROFILING_FORMS);

        // Writes the positions directly with setValue, as the named setters do, so the parameter
        // order must keep matching positions 0 to 6.
        setValue(0, id);
        setValue(1, profilingId);
        setValue(2, ordinalNo);
        setValue(3, question);
        setValue(4, attributeName);
        setValue(5, createdDttm);
        setValue(6, lastUpdatedDttm);
    }
}
