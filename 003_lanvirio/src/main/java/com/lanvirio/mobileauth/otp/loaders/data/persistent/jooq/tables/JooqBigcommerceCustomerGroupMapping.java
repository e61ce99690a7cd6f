/*
 * Maps public.bigcommerce_customer_group_mapping for jOOQ. The five non-null columns link a
 * customer id and a store hash to a customer group id and name, keyed by a generated id. Class
 * initialisation creates the shared base instance, whose fields are the reference columns that
 * getPrimaryKey uses. Aliasing and renaming each come in a String form and a Name form. The String
 * forms convert through DSL.name and then build the same kind of table as the Name forms. Aliases
 * wrap a table, while renames build a new unaliased table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBigcommerceCustomerGroupMappingRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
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
 * Every column is declared non-null. store_hash and customer_group_name carry declared lengths of
 * 64 and 255 characters.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBigcommerceCustomerGroupMapping extends TableImpl<JooqBigcommerceCustomerGroupMappingRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.bigcommerce_customer_group_mapping</code>
     */
    public static final JooqBigcommerceCustomerGroupMapping BIGCOMMERCE_CUSTOMER_GROUP_MAPPING = new JooqBigcommerceCustomerGroupMapping();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBigcommerceCustomerGroupMappingRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqBigcommerceCustomerGroupMappingRecord.class;
    }

    /**
     * The column <code>public.bigcommerce_customer_group_mapping.id</code>.
     */
    public final TableField<JooqBigcommerceCustomerGroupMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.bigcommerce_customer_group_mapping.customer_id</code>.
     */
    public final TableField<JooqBigcommerceCustomerGroupMappingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.bigcommerce_customer_group_mapping.store_hash</code>.
     */
    public final TableField<JooqBigcommerceCustomerGroupMappingRecord, String> STORE_HASH = createField(DSL.name("store_hash"), SQLDataType.VARCHAR(64).nullable(false), this, "");

    /**
     * The column <code>public.bigcommerce_customer_group_mapping.customer_group_id</code>.
     */
    public final TableField<JooqBigcommerceCustomerGroupMappingRecord, Integer> CUSTOMER_GROUP_ID = createField(DSL.name("customer_group_id"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * The column <code>public.bigcommerce_customer_group_mapping.customer_group_name</code>.
     */
    public final TableField<JooqBigcommerceCustomerGroupMappingRecord, String> CUSTOMER_GROUP_NAME = createField(DSL.name("customer_group_name"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    // Serves aliases and renames, with null parameters because this is an ordinary table, not a
    // table-valued function.
    private JooqBigcommerceCustomerGroupMapping(Name alias, Table<JooqBigcommerceCustomerGroupMappingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqBigcommerceCustomerGroupMapping(Name alias, Table<JooqBigcommerceCustomerGroupMappingRecord> aliased, Field<?>[] parameters) {
        // The null schema argument defers the schema to getSchema. The empty comment and
        // TableOptions.table() describe a regular table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.bigcommerce_customer_group_mapping</code> table reference
     */
    public JooqBigcommerceCustomerGroupMapping(String alias) {
        // The String is turned into a single-part Name with DSL.name. For example, "g" becomes an
        // alias g over the shared BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.
        this(DSL.name(alias), BIGCOMMERCE_CUSTOMER_GROUP_MAPPING);
    }

    /**
     * Create an aliased <code>public.bigcommerce_customer_group_mapping</code> table reference
     */
    public JooqBigcommerceCustomerGroupMapping(Name alias) {
        // Always wraps the shared instance, not the caller's own instance.
        this(alias, BIGCOMMERCE_CUSTOMER_GROUP_MAPPING);
    }

    /**
     * Create a <code>public.bigcommerce_customer_group_mapping</code> table reference
     */
    public JooqBigcommerceCustomerGroupMapping() {
        // A null aliased table marks the base table named bigcommerce_customer_group_mapping.
        this(DSL.name("bigcommerce_customer_group_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased copies report no schema; only the unaliased table reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBigcommerceCustomerGroupMappingRecord, Long> getIdentity() {
        // Defers to TableImpl instead of a Keys constant. The cast only narrows the generic type
        // to this record and the Long id column.
        return (Identity<JooqBigcommerceCustomerGroupMappingRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqBigcommerceCustomerGroupMappingRecord> getPrimaryKey() {
        // Creates a fresh enforced key on every call, always over the shared instance's ID, even
        // when called on an alias.
        return Internal.createUniqueKey(BIGCOMMERCE_CUSTOMER_GROUP_MAPPING, DSL.name("bigcommerce_customer_group_mapping_pkey"), new TableField[] { BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.ID }, true);
    }

    @Override
    public JooqBigcommerceCustomerGroupMapping as(String alias) {
        // Wraps this instance, unlike the String constructor, which wraps the shared one.
        return new JooqBigcommerceCustomerGroupMapping(DSL.name(alias), this);
    }

    @Override
    public JooqBigcommerceCustomerGroupMapping as(Name alias) {
        // Same as the String form, with the alias already given as a Name.
        return new JooqBigcommerceCustomerGroupMapping(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBigcommerceCustomerGroupMapping rename(String name) {
        // Converts the String with DSL.name and gives an unaliased table under that name, with the
        // same five columns.
        return new JooqBigcommerceCustomerGroupMapping(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBigcommerceCustomerGroupMapping rename(Name name) {
        // A null aliased table keeps the result unaliased, so getSchema still returns PUBLIC.
        return new JooqBigcommerceCustomerGroupMapping(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, String, Integer, String> fieldsRow() {
        // The cast matches the declared field order: id Long, customer_id Long, store_hash String,
        // customer_group_id Integer, customer_group_name String.
        return (Row5) super.fieldsRow();
    }
}
