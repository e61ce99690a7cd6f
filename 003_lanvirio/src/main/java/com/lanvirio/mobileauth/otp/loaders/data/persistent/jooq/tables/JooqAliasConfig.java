/*
 * Describes the public.alias_config table to jOOQ, so queries can use typed column fields and map
 * rows to JooqAliasConfigRecord. The shared ALIAS_CONFIG instance is the base table, and as and
 * rename return new instances through the private constructors. getPrimaryKey and getUniqueKeys
 * always build their keys against the base instance's columns. The column definitions also carry
 * defaults the database applies when an insert leaves a column out: uuid comes from
 * gen_random_uuid() cast to text, and created_at and updated_at come from CURRENT_TIMESTAMP.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAliasConfigRecord;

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

public class JooqAliasConfig extends TableImpl<JooqAliasConfigRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.alias_config</code>
     */
    public static final JooqAliasConfig ALIAS_CONFIG = new JooqAliasConfig();

    /**
     * The class holding records for this type
     */
    public Class<JooqAliasConfigRecord> getRecordType() {
        return JooqAliasConfigRecord.class;
    }

    /**
     * The column <code>public.alias_config.id</code>.
     */
    public final TableField<JooqAliasConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.alias_config.customer_id</code>.
     */
    public final TableField<JooqAliasConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.alias_config.uuid</code>.
     */
    public final TableField<JooqAliasConfigRecord, String> UUID = createField(DSL.name("uuid"), SQLDataType.VARCHAR(36).defaultValue(DSL.field("(gen_random_uuid())::text", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.alias_config.display_name</code>.
     */
    public final TableField<JooqAliasConfigRecord, String> DISPLAY_NAME = createField(DSL.name("display_name"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    /**
     * The column <code>public.alias_config.created_at</code>.
     */
    public final TableField<JooqAliasConfigRecord, java.sql.Timestamp> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.alias_config.updated_at</code>.
     */
    public final TableField<JooqAliasConfigRecord, java.sql.Timestamp> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("CURRENT_TIMESTAMP", SQLDataType.TIMESTAMP)), this, "");

    /**
     * Delegates with null parameters, as for a plain table that takes no arguments.
     */
    private JooqAliasConfig(Name alias, Table<JooqAliasConfigRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqAliasConfig(Name alias, Table<JooqAliasConfigRecord> aliased, Field<?>[] parameters) {
        // The schema slot is null here because getSchema decides the schema from whether this
        // instance is aliased.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.alias_config</code> table reference
     */
    public JooqAliasConfig(String alias) {
        // The alias wraps the base ALIAS_CONFIG, so the alias name refers to public.alias_config
        // in SQL.
        this(DSL.name(alias), ALIAS_CONFIG);
    }

    /**
     * Create an aliased <code>public.alias_config</code> table reference
     */
    public JooqAliasConfig(Name alias) {
        this(alias, ALIAS_CONFIG);
    }

    /**
     * Create a <code>public.alias_config</code> table reference
     */
    public JooqAliasConfig() {
        // A null aliased table makes this the unaliased base table, the form held by ALIAS_CONFIG.
        this(DSL.name("alias_config"), null);
    }

    public Schema getSchema() {
        // Aliased copies report no schema so they are qualified by alias only; the base table and
        // renamed copies report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqAliasConfigRecord, Long> getIdentity() {
        // The unchecked cast fits because ID is the only column declared with identity(true) and
        // it is a Long.
        return (Identity<JooqAliasConfigRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqAliasConfigRecord> getPrimaryKey() {
        // The primary key alias_config_pkey covers ID alone and is rebuilt on each call.
        return Internal.createUniqueKey(JooqAliasConfig.ALIAS_CONFIG, DSL.name("alias_config_pkey"), new TableField[]{ JooqAliasConfig.ALIAS_CONFIG.ID }, true);
    }

    public java.util.List<UniqueKey<JooqAliasConfigRecord>> getUniqueKeys() {
        // Declares two unique keys. The first is customer_id with display_name together, so rows
        // (7, 'Main') and (8, 'Main') may coexist but a second (7, 'Main') would clash. The second
        // is uuid alone. A fresh list is returned on each call.
        return java.util.Arrays.<UniqueKey<JooqAliasConfigRecord>>asList(Internal.createUniqueKey(JooqAliasConfig.ALIAS_CONFIG, DSL.name("alias_config_customer_id_display_name_key"), new TableField[]{ JooqAliasConfig.ALIAS_CONFIG.CUSTOMER_ID, JooqAliasConfig.ALIAS_CONFIG.DISPLAY_NAME }, true), Internal.createUniqueKey(JooqAliasConfig.ALIAS_CONFIG, DSL.name("alias_config_uuid_key"), new TableField[]{ JooqAliasConfig.ALIAS_CONFIG.UUID }, true));
    }

    @Override
    public JooqAliasConfig as(String alias) {
        // Wraps this instance rather than the base table, so aliasing an alias chains through it.
        return new JooqAliasConfig(DSL.name(alias), this);
    }

    @Override
    public JooqAliasConfig as(Name alias) {
        return new JooqAliasConfig(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAliasConfig rename(String name) {
        // Renaming drops any alias link, so the copy keeps the public schema and the same columns
        // under the new name.
        return new JooqAliasConfig(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAliasConfig rename(Name name) {
        return new JooqAliasConfig(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------
    @Override
    public Row6<Long, Long, String, String, java.sql.Timestamp, java.sql.Timestamp> fieldsRow() {
        // The row's types follow field declaration order: id, customer_id, uuid, display_name,
        // created_at, updated_at. Reordering the fields would make this unchecked cast disagree
        // with the declared type.
        return (Row6) super.fieldsRow();
    }
}
