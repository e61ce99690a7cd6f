/*
 * Describes the public.tacacs_app_attributes table to jOOQ with five typed column fields, every
 * one declared non-null. TACACS_APP_ATTRIBUTES is the shared base instance; the String constructor
 * and as() alias a given instance, and rename() builds a new base table. Key lookups return the
 * constant kept in Keys, so base and aliased instances report the same key object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsAppAttributesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * vendor_id and attr_id are marked defaulted, which tells jOOQ the database can fill them when an
 * insert leaves them out. The other three non-null columns carry no such mark.
 */
public class JooqTacacsAppAttributes extends TableImpl<JooqTacacsAppAttributesRecord> {

    /**
     * Pins the serialization version of this serializable table type.
     */
    private static final long serialVersionUID = -855458635;

    /**
     * The reference instance of <code>public.tacacs_app_attributes</code>
     */
    public static final JooqTacacsAppAttributes TACACS_APP_ATTRIBUTES = new JooqTacacsAppAttributes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqTacacsAppAttributesRecord> getRecordType() {
        return JooqTacacsAppAttributesRecord.class;
    }

    /**
     * The column <code>public.tacacs_app_attributes.idp_customer_app_id</code>.
     */
    public final TableField<JooqTacacsAppAttributesRecord, Long> IDP_CUSTOMER_APP_ID = createField("idp_customer_app_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.tacacs_app_attributes.vendor_id</code>.
     */
    public final TableField<JooqTacacsAppAttributesRecord, Integer> VENDOR_ID = createField("vendor_id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_app_attributes.attr_id</code>.
     */
    public final TableField<JooqTacacsAppAttributesRecord, Integer> ATTR_ID = createField("attr_id", SQLDataType.INTEGER.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.tacacs_app_attributes.value_type</code>.
     */
    public final TableField<JooqTacacsAppAttributesRecord, String> VALUE_TYPE = createField("value_type", SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.tacacs_app_attributes.attr_value</code>.
     */
    public final TableField<JooqTacacsAppAttributesRecord, String> ATTR_VALUE = createField("attr_value", SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * Create a <code>public.tacacs_app_attributes</code> table reference
     */
    public JooqTacacsAppAttributes() {
        // A null aliased table makes this the base table, and the shared instance is built through
        // it.
        this("tacacs_app_attributes", null);
    }

    /**
     * Create an aliased <code>public.tacacs_app_attributes</code> table reference
     */
    public JooqTacacsAppAttributes(String alias) {
        // Example: new JooqTacacsAppAttributes("t") aliases the shared instance as t.
        this(alias, TACACS_APP_ATTRIBUTES);
    }

    private JooqTacacsAppAttributes(String alias, Table<JooqTacacsAppAttributesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqTacacsAppAttributes(String alias, Table<JooqTacacsAppAttributesRecord> aliased, Field<?>[] parameters) {
        // The schema is fixed to PUBLIC for every instance, aliases included, and the table
        // comment is empty.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public UniqueKey<JooqTacacsAppAttributesRecord> getPrimaryKey() {
        return Keys.TACACS_APP_ATTRIBUTES_PKEY;
    }

    @Override
    public List<UniqueKey<JooqTacacsAppAttributesRecord>> getKeys() {
        // Lists the primary key as the only key. Arrays.asList gives a fixed-size list, so callers
        // cannot add to it.
        return Arrays.<UniqueKey<JooqTacacsAppAttributesRecord>>asList(Keys.TACACS_APP_ATTRIBUTES_PKEY);
    }

    @Override
    public JooqTacacsAppAttributes as(String alias) {
        // Wraps this instance, so aliasing an alias chains the two.
        return new JooqTacacsAppAttributes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqTacacsAppAttributes rename(String name) {
        // With a null aliased table, returns a new base table called name in PUBLIC and drops any
        // alias.
        return new JooqTacacsAppAttributes(name, null);
    }
}
