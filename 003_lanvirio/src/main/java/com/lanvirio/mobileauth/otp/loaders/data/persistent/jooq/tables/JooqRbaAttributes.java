/*
 * Describes the rba_attributes table to jOOQ as eleven typed column handles keyed by the identity
 * column attr_id, for reading and writing JooqRbaAttributesRecord rows. The static RBA_ATTRIBUTES
 * instance is the base reference. The constructors, as and rename produce aliases of it or
 * standalone copies under another name. getPrimaryKey and getKeys rebuild the key metadata on each
 * call, always against the base instance's attr_id column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaAttributesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row11;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * attr_id and attr_name are the only columns declared non-nullable. is_default declares a database
 * default of true, while is_fingerprint and is_session declare none.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaAttributes extends TableImpl<JooqRbaAttributesRecord> {

    // Fixed version id for Java serialization of table instances.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>rba_attributes</code>
     */
    public static final JooqRbaAttributes RBA_ATTRIBUTES = new JooqRbaAttributes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqRbaAttributesRecord> getRecordType() {
        // jOOQ creates an instance of this record class for each row fetched through this table.
        return JooqRbaAttributesRecord.class;
    }

    /**
     * The column <code>rba_attributes.attr_id</code>.
     */
    public final TableField<JooqRbaAttributesRecord, Long> ATTR_ID = createField(DSL.name("attr_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>rba_attributes.attr_name</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_NAME = createField(DSL.name("attr_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>rba_attributes.attr_uri</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_URI = createField(DSL.name("attr_uri"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_attributes.attr_type</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_TYPE = createField(DSL.name("attr_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_attributes.attr_category</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_CATEGORY = createField(DSL.name("attr_category"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_attributes.attr_display_name</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_DISPLAY_NAME = createField(DSL.name("attr_display_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_attributes.attr_datatype</code>.
     */
    public final TableField<JooqRbaAttributesRecord, String> ATTR_DATATYPE = createField(DSL.name("attr_datatype"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_attributes.is_fingerprint</code>.
     */
    public final TableField<JooqRbaAttributesRecord, Boolean> IS_FINGERPRINT = createField(DSL.name("is_fingerprint"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>rba_attributes.is_session</code>.
     */
    public final TableField<JooqRbaAttributesRecord, Boolean> IS_SESSION = createField(DSL.name("is_session"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>rba_attributes.is_default</code>.
     */
    public final TableField<JooqRbaAttributesRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>rba_attributes.customer_id</code>.
     */
    public final TableField<JooqRbaAttributesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    private JooqRbaAttributes(Name alias, Table<JooqRbaAttributesRecord> aliased) {
        // Passes a null parameter array, which TableImpl treats as a plain table rather than one
        // called with arguments.
        this(alias, aliased, null);
    }

    private JooqRbaAttributes(Name alias, Table<JooqRbaAttributesRecord> aliased, Field<?>[] parameters) {
        // The schema argument to TableImpl is null because getSchema supplies it. The aliased
        // table is set only for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>rba_attributes</code> table reference
     */
    public JooqRbaAttributes(Name alias) {
        // Aliases RBA_ATTRIBUTES, so the reference still reads rba_attributes under the given
        // alias name.
        this(alias, RBA_ATTRIBUTES);
    }

    /**
     * Create a <code>rba_attributes</code> table reference
     */
    public JooqRbaAttributes() {
        // Builds the unaliased table under its real name; RBA_ATTRIBUTES is created through this
        // constructor.
        this(DSL.name("rba_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for every reference, whether aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRbaAttributesRecord, Long> getIdentity() {
        // ATTR_ID is the only column declared with identity(true), so the inherited identity is
        // narrowed to Long keys.
        return (Identity<JooqRbaAttributesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRbaAttributesRecord> getPrimaryKey() {
        // Creates a new enforced UniqueKey on each call, over the attr_id column of the static
        // reference instance even when called on an alias.
        return Internal.createUniqueKey(JooqRbaAttributes.RBA_ATTRIBUTES, DSL.name("rba_attributes_pkey"), new TableField[] { JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqRbaAttributesRecord>> getKeys() {
        // Lists the primary key as the table's only unique key. It is a separate object built the
        // same way as the one from getPrimaryKey, so the list always holds exactly one entry.
        return Arrays.<UniqueKey<JooqRbaAttributesRecord>>asList(
        Internal.createUniqueKey(JooqRbaAttributes.RBA_ATTRIBUTES, DSL.name("rba_attributes_pkey"), new TableField[] { JooqRbaAttributes.RBA_ATTRIBUTES.ATTR_ID }, true)
        );
    }

    @Override
    public JooqRbaAttributes as(Name alias) {
        // Wraps this reference rather than the static one, so the new alias refers to whatever
        // this is, aliased or not.
        return new JooqRbaAttributes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRbaAttributes rename(Name name) {
        // No aliased table is passed, so the result is a standalone table under the new name that
        // keeps the columns and the public schema.
        return new JooqRbaAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, String, String, String, String, String, String, Boolean, Boolean, Boolean, Long> fieldsRow() {
        // The type arguments follow the column declarations: Long attr_id, six String columns,
        // three Boolean flags, then Long customer_id. The cast narrows TableImpl's untyped row and
        // is not checked at runtime.
        return (Row11) super.fieldsRow();
    }
}
