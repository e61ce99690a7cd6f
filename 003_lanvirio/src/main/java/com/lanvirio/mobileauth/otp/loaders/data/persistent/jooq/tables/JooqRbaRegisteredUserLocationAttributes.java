/*
 * Maps the public.rba_registered_user_location_attributes table for jOOQ queries. It uses six
 * typed columns: an identity id, customer_id, user_id, location_attributes_group_id and a varchar
 * attr_name/attr_value pair. The static RBA_REGISTERED_USER_LOCATION_ATTRIBUTES instance is the
 * base table. The Name constructor and as() derive aliases that keep a reference to it, whereas
 * rename() creates an unrelated table under another name. location_attributes_group_id has the
 * same name as a column of rba_registered_user_profile, but no foreign key is declared here, so
 * any join between them is written by the caller. Apart from id, all columns are nullable.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserLocationAttributesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row6;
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
 * Each instance, base or alias, creates its own column fields during construction. The field order
 * below is the order used for records and for fieldsRow().
 */
public class JooqRbaRegisteredUserLocationAttributes extends TableImpl<JooqRbaRegisteredUserLocationAttributesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rba_registered_user_location_attributes</code>
     */
    public static final JooqRbaRegisteredUserLocationAttributes RBA_REGISTERED_USER_LOCATION_ATTRIBUTES = new JooqRbaRegisteredUserLocationAttributes();

    /**
     * The class holding records for this type
     */
    public Class<JooqRbaRegisteredUserLocationAttributesRecord> getRecordType() {
        // Tells jOOQ which record class to instantiate for rows fetched from this table.
        return JooqRbaRegisteredUserLocationAttributesRecord.class;
    }

    /**
     * The column <code>public.rba_registered_user_location_attributes.id</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rba_registered_user_location_attributes.customer_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_location_attributes.user_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_location_attributes.location_attributes_group_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, Long> LOCATION_ATTRIBUTES_GROUP_ID = createField(DSL.name("location_attributes_group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_location_attributes.attr_name</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, String> ATTR_NAME = createField(DSL.name("attr_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_location_attributes.attr_value</code>.
     */
    public final TableField<JooqRbaRegisteredUserLocationAttributesRecord, String> ATTR_VALUE = createField(DSL.name("attr_value"), SQLDataType.VARCHAR, this, "");

    private JooqRbaRegisteredUserLocationAttributes(Name alias, Table<JooqRbaRegisteredUserLocationAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Shared end of all constructor paths. A null schema is handed to the superclass, and the
     * public schema comes from getSchema() instead.
     */
    private JooqRbaRegisteredUserLocationAttributes(Name alias, Table<JooqRbaRegisteredUserLocationAttributesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rba_registered_user_location_attributes</code> table reference
     */
    public JooqRbaRegisteredUserLocationAttributes(Name alias) {
        // Must run only after the static reference instance exists, since that instance is used as
        // the aliased base. Alias loc then stands for this table under the name loc.
        this(alias, RBA_REGISTERED_USER_LOCATION_ATTRIBUTES);
    }

    /**
     * Create a <code>public.rba_registered_user_location_attributes</code> table reference
     */
    public JooqRbaRegisteredUserLocationAttributes() {
        // A null aliased argument makes this instance the base table itself. The static reference
        // instance is created through this constructor.
        this(DSL.name("rba_registered_user_location_attributes"), null);
    }

    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    /**
     * Relies on the superclass to find the identity column. Only id carries identity(true), so the
     * cast to a Long identity matches it.
     */
    @Override
    public Identity<JooqRbaRegisteredUserLocationAttributesRecord, Long> getIdentity() {
        return (Identity<JooqRbaRegisteredUserLocationAttributesRecord, Long>) super.getIdentity();
    }

    /**
     * The key is rebuilt on every call and always uses the ID field of the static reference
     * instance rather than that of an alias.
     */
    @Override
    public UniqueKey<JooqRbaRegisteredUserLocationAttributesRecord> getPrimaryKey() {
        return Internal.createUniqueKey(RBA_REGISTERED_USER_LOCATION_ATTRIBUTES, DSL.name("rba_registered_user_location_attributes_pkey"), new TableField[] { RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqRbaRegisteredUserLocationAttributesRecord>> getKeys() {
        return Arrays.<UniqueKey<JooqRbaRegisteredUserLocationAttributesRecord>>asList(Internal.createUniqueKey(RBA_REGISTERED_USER_LOCATION_ATTRIBUTES, DSL.name("rba_registered_user_location_attributes_pkey"), new TableField[] { RBA_REGISTERED_USER_LOCATION_ATTRIBUTES.ID }, true));
    }

    /**
     * Passing this as the aliased table keeps the chain back to the base, so an alias of an alias
     * still resolves to the same physical table.
     */
    @Override
    public JooqRbaRegisteredUserLocationAttributes as(Name alias) {
        return new JooqRbaRegisteredUserLocationAttributes(alias, this);
    }

    /**
     * Drops any alias link by passing null, yielding a standalone table under the given name.
     */
    @Override
    public JooqRbaRegisteredUserLocationAttributes rename(Name name) {
        return new JooqRbaRegisteredUserLocationAttributes(name, null);
    }

    /**
     * The cast narrows the row to (Long, Long, Long, Long, String, String), matching id,
     * customer_id, user_id, location_attributes_group_id, attr_name and attr_value in that order.
     * This order must stay in step with the field declarations.
     */
    @Override
    public Row6<Long, Long, Long, Long, String, String> fieldsRow() {
        return (Row6) super.fieldsRow();
    }
}
