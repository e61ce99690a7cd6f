/*
 * Holds one row of public.idp_attr_mapping as five values: id, idp_config_id, attr_type, attr_name
 * and attr_value at indices 0 to 4. The named getters and setters read and write those indices.
 * The Record5 methods valueN and componentN call the getter for index N-1, and fieldN returns the
 * matching column. from and into copy all five values to and from any IIdpAttrMapping. Each
 * constructor binds the record to JooqIdpAttrMapping.IDP_ATTR_MAPPING before any index is written.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpAttrMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The two declared indexes speed lookups by id and by idp_config_id. Neither is marked unique, and
 * the annotations declare no unique constraint.
 */
@Entity
@Table(name = "idp_attr_mapping", schema = "public", indexes = {
        @Index(name = "idx_idp_attr_mapping_id", columnList = "id ASC"),
        @Index(name = "idx_idp_attr_mapping_idp_config_id", columnList = "idp_config_id ASC")
})
public class JooqIdpAttrMappingRecord extends UpdatableRecordImpl<JooqIdpAttrMappingRecord> implements Record5<Long, Long, Short, String, String>, IIdpAttrMapping {

    // Compared by Java serialization when reading a stream. It stays at 1 while the layout remains
    // compatible.
    private static final long serialVersionUID = 1L;



    // -------------------------------------------------------------------------

    // Constructors

    // -------------------------------------------------------------------------



    /**

     * Create a detached JooqIdpAttrMappingRecord

     */

    public JooqIdpAttrMappingRecord() {

        // Binds the record to IDP_ATTR_MAPPING, so indices 0 to 4 mean that table's columns. Every
        // index starts out null.
        super(JooqIdpAttrMapping.IDP_ATTR_MAPPING);

    }



    /**

     * Create a detached, initialised JooqIdpAttrMappingRecord

     */

    public JooqIdpAttrMappingRecord(Long id, Long idpConfigId, Short attrType, String attrName, String attrValue) {

        // The super call must run before the setters, which write by index into the table's
        // fields.
        super(JooqIdpAttrMapping.IDP_ATTR_MAPPING);



        // Written in index order 0 to 4. attrName and attrValue are both Strings, so swapping them
        // still compiles.
        setId(id);

        setIdpConfigId(idpConfigId);

        setAttrType(attrType);

        setAttrName(attrName);

        setAttrValue(attrValue);

    }



    /**

     * Create a detached, initialised JooqIdpAttrMappingRecord

     */

    public JooqIdpAttrMappingRecord(IdpAttrMapping value) {

        super(JooqIdpAttrMapping.IDP_ATTR_MAPPING);



        // A null value leaves all five indices null instead of throwing.
        if (value != null) {

            setId(value.getId());

            setIdpConfigId(value.getIdpConfigId());

            setAttrType(value.getAttrType());

            setAttrName(value.getAttrName());

            setAttrValue(value.getAttrValue());

        }

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Id

    @Column(name = "id", nullable = false, precision = 64)

    public Long getId() {

        // Index 0 is the @Id, but it has no @GeneratedValue, so under JPA the caller must assign
        // the id before persisting.
        return (Long) get(0);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setId(Long value) {

        set(0, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "idp_config_id", nullable = false, precision = 64)

    @NotNull

    public Long getIdpConfigId() {

        // Marked non-null twice, by nullable = false for schema tools and by @NotNull for Bean
        // Validation. setIdpConfigId(null) still succeeds, and only a validation pass or the
        // database reports it.
        return (Long) get(1);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setIdpConfigId(Long value) {

        set(1, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "attr_type", nullable = false, precision = 16)

    @NotNull

    public Short getAttrType() {

        // A 16-bit Short to match precision 16. Values are stored as given, and this class maps no
        // number to a meaning.
        return (Short) get(2);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAttrType(Short value) {

        set(2, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "attr_name")

    public String getAttrName() {

        // Index 3 is nullable, with no length limit declared.
        return (String) get(3);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAttrName(String value) {

        set(3, value);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    @Column(name = "attr_value")

    public String getAttrValue() {

        return (String) get(4);

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public void setAttrValue(String value) {

        set(4, value);

    }



    // -------------------------------------------------------------------------

    // Primary key information

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public Record1<Long> key() {

        // Returns the single Long key column. The raw cast expects the key to be id alone, which
        // matches the one @Id here.
        return (Record1) super.key();

    }



    // -------------------------------------------------------------------------

    // Record5 type implementation

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public Row5<Long, Long, Short, String, String> fieldsRow() {

        return (Row5) super.fieldsRow();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Row5<Long, Long, Short, String, String> valuesRow() {

        return (Row5) super.valuesRow();

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field1() {

        // ID lines up with index 0. Keep fieldN in the same order as the get and set indices.
        return JooqIdpAttrMapping.IDP_ATTR_MAPPING.ID;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Long> field2() {

        return JooqIdpAttrMapping.IDP_ATTR_MAPPING.IDP_CONFIG_ID;

    }



    /**

     * {@inheritDoc}

     */

    public Field<Short> field3() {

        return JooqIdpAttrMapping.IDP_ATTR_MAPPING.ATTR_TYPE;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field4() {

        return JooqIdpAttrMapping.IDP_ATTR_MAPPING.ATTR_NAME;

    }



    /**

     * {@inheritDoc}

     */

    public Field<String> field5() {

        return JooqIdpAttrMapping.IDP_ATTR_MAPPING.ATTR_VALUE;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component1() {

        // Calls the named getter, so componentN and valueN always match it.
        return getId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long component2() {

        return getIdpConfigId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Short component3() {

        return getAttrType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component4() {

        return getAttrName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String component5() {

        return getAttrValue();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value1() {

        return getId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Long value2() {

        return getIdpConfigId();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public Short value3() {

        return getAttrType();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value4() {

        return getAttrName();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public String value5() {

        return getAttrValue();

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord value1(Long value) {

        // Writes index 0 and returns this record for chaining, so value1(5L).value2(9L) sets id 5
        // and idp_config_id 9.
        setId(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord value2(Long value) {

        setIdpConfigId(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord value3(Short value) {

        setAttrType(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord value4(String value) {

        setAttrName(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord value5(String value) {

        setAttrValue(value);

        return this;

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public JooqIdpAttrMappingRecord values(Long value1, Long value2, Short value3, String value4, String value5) {

        // Overwrites all five indices in order. A null argument is stored, not skipped.
        value1(value1);

        value2(value2);

        value3(value3);

        value4(value4);

        value5(value5);

        return this;

    }



    // -------------------------------------------------------------------------

    // FROM and INTO

    // -------------------------------------------------------------------------



    /**

     * {@inheritDoc}

     */

    @Override

    public void from(IIdpAttrMapping from) {

        // Copies all five values, including id. A null source throws NullPointerException before
        // anything changes.
        setId(from.getId());

        setIdpConfigId(from.getIdpConfigId());

        setAttrType(from.getAttrType());

        setAttrName(from.getAttrName());

        setAttrValue(from.getAttrValue());

    }



    /**

     * {@inheritDoc}

     */

    @Override

    public <E extends IIdpAttrMapping> E into(E into) {

        // Lets the target's from do the copy, then returns the target. A null target throws
        // NullPointerException.
        into.from(this);

        return into;

    }
}
