/*
 * Describes public.bigcommerce_company_role_mapping for jOOQ queries. Each row ties a store_hash
 * and role_name pair to an integer company_role_id. There is one shared reference instance, five
 * typed columns, an identity primary key on id, and an index plus a unique key, both on
 * (store_hash, role_name). Aliases come from as(...) and wrap the instance they are called on,
 * while rename(...) builds a new base table. When an insert omits updated_at, the database fills
 * it with CURRENT_TIMESTAMP.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBigcommerceCompanyRoleMappingRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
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
 * The reference instance is created at class load. Column fields are made per instance with this
 * as owner, so each alias carries its own field objects.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBigcommerceCompanyRoleMapping extends TableImpl<JooqBigcommerceCompanyRoleMappingRecord> {

    // A fixed serial version keeps serialized table references compatible as long as the class
    // shape stays the same.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of
     * <code>public.bigcommerce_company_role_mapping</code>
     */
    public static final JooqBigcommerceCompanyRoleMapping BIGCOMMERCE_COMPANY_ROLE_MAPPING = new JooqBigcommerceCompanyRoleMapping();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBigcommerceCompanyRoleMappingRecord> getRecordType() {
        // Fetched rows of this table are materialised as this record class.
        return JooqBigcommerceCompanyRoleMappingRecord.class;
    }

    /**
     * The column
     * <code>public.bigcommerce_company_role_mapping.id</code>.
     */
    public final TableField<JooqBigcommerceCompanyRoleMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column
     * <code>public.bigcommerce_company_role_mapping.store_hash</code>.
     */
    public final TableField<JooqBigcommerceCompanyRoleMappingRecord, String> STORE_HASH = createField(DSL.name("store_hash"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column
     * <code>public.bigcommerce_company_role_mapping.role_name</code>.
     */
    public final TableField<JooqBigcommerceCompanyRoleMappingRecord, String> ROLE_NAME = createField(DSL.name("role_name"), SQLDataType.VARCHAR(512).nullable(false), this, "");

    /**
     * The column
     * <code>public.bigcommerce_company_role_mapping.company_role_id</code>.
     */
    public final TableField<JooqBigcommerceCompanyRoleMappingRecord, Integer> COMPANY_ROLE_ID = createField(DSL.name("company_role_id"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * The column
     * <code>public.bigcommerce_company_role_mapping.updated_at</code>.
     */
    public final TableField<JooqBigcommerceCompanyRoleMappingRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(6).nullable(false).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.LOCALDATETIME)), this, "");

    private JooqBigcommerceCompanyRoleMapping(Name alias, Table<JooqBigcommerceCompanyRoleMappingRecord> aliased) {
        // A null parameter array marks a plain table, not one called with arguments.
        this(alias, aliased, null);
    }

    private JooqBigcommerceCompanyRoleMapping(Name alias, Table<JooqBigcommerceCompanyRoleMappingRecord> aliased, Field<?>[] parameters) {
        // The schema goes in as null and comes from getSchema instead. The comment is empty and
        // default table options apply.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased
     * <code>public.bigcommerce_company_role_mapping</code> table reference
     */
    public JooqBigcommerceCompanyRoleMapping(String alias) {
        // The string becomes a Name that aliases the shared reference instance.
        this(DSL.name(alias), BIGCOMMERCE_COMPANY_ROLE_MAPPING);
    }

    /**
     * Create an aliased
     * <code>public.bigcommerce_company_role_mapping</code> table reference
     */
    public JooqBigcommerceCompanyRoleMapping(Name alias) {
        // Takes a ready Name for the alias, so its quoting is kept as given.
        this(alias, BIGCOMMERCE_COMPANY_ROLE_MAPPING);
    }

    /**
     * Create a <code>public.bigcommerce_company_role_mapping</code> table
     * reference
     */
    public JooqBigcommerceCompanyRoleMapping() {
        // aliased is null here, making this the real table; the static instance is built this way.
        this(DSL.name("bigcommerce_company_role_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema and the base table reports PUBLIC, so an alias is referenced
        // by its alias name alone.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // The final false marks this index on (store_hash, role_name) as non-unique. Uniqueness
        // for the same pair comes from getUniqueKeys.
        return Arrays.<Index>asList(Internal.createIndex(DSL.name("idx_bc_company_role_mapping_store_role"), BIGCOMMERCE_COMPANY_ROLE_MAPPING, new OrderField[] { BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH, BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME }, false));
    }

    @Override
    public Identity<JooqBigcommerceCompanyRoleMappingRecord, Long> getIdentity() {
        // The inherited lookup returns the column flagged identity(true), which is ID, and the
        // cast pins it to Long.
        return (Identity<JooqBigcommerceCompanyRoleMappingRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqBigcommerceCompanyRoleMappingRecord> getPrimaryKey() {
        // The key is built on each call from the static instance's ID, so aliases report the base
        // column. true marks it enforced.
        return Internal.createUniqueKey(BIGCOMMERCE_COMPANY_ROLE_MAPPING, DSL.name("bigcommerce_company_role_mapping_pkey"), new TableField[] { BIGCOMMERCE_COMPANY_ROLE_MAPPING.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqBigcommerceCompanyRoleMappingRecord>> getUniqueKeys() {
        // Only one row may hold a given store_hash and role_name pair. For example, a second row
        // for store "s1" with role "Buyer" would be rejected even if its company_role_id differs.
        return Arrays.<UniqueKey<JooqBigcommerceCompanyRoleMappingRecord>>asList(Internal.createUniqueKey(BIGCOMMERCE_COMPANY_ROLE_MAPPING, DSL.name("uk_bc_company_role_store_name"), new TableField[] { BIGCOMMERCE_COMPANY_ROLE_MAPPING.STORE_HASH, BIGCOMMERCE_COMPANY_ROLE_MAPPING.ROLE_NAME }, true));
    }

    @Override
    public JooqBigcommerceCompanyRoleMapping as(String alias) {
        // Wraps this instance, so calling as on an alias aliases that alias.
        return new JooqBigcommerceCompanyRoleMapping(DSL.name(alias), this);
    }

    @Override
    public JooqBigcommerceCompanyRoleMapping as(Name alias) {
        // Same as the String form, with a ready Name.
        return new JooqBigcommerceCompanyRoleMapping(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBigcommerceCompanyRoleMapping rename(String name) {
        // A null aliased argument yields a fresh base table under the new name, keeping the
        // columns.
        return new JooqBigcommerceCompanyRoleMapping(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBigcommerceCompanyRoleMapping rename(Name name) {
        // Same as the String form, taking a ready Name.
        return new JooqBigcommerceCompanyRoleMapping(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, String, String, Integer, LocalDateTime> fieldsRow() {
        // The cast is valid because five fields are declared, in the order id, store_hash,
        // role_name, company_role_id, updated_at. Changing the fields means changing Row5 to
        // match.
        return (Row5) super.fieldsRow();
    }
}
