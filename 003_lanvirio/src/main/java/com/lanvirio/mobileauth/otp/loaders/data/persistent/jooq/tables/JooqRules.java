/*
 * Describes the rules table of the public schema to jOOQ: nine columns, an identity id, a primary
 * key on id and a unique key on uuid. The static RULES instance is the base table; as(...) creates
 * aliases that wrap an existing instance, and rename(...) creates unaliased copies under a new
 * name. The key methods always build their keys on the singleton's columns, whatever instance they
 * are called on.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRulesRecord;

import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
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
 * One instance per table reference used in a query; an alias is a separate instance with its own
 * column fields.
 */
public class JooqRules extends TableImpl<JooqRulesRecord> {

    private static final long              serialVersionUID = 1L;
    /**
     * Default unaliased instance named rules, used as the base for aliases made through the public
     * constructors and as the owner of every key.
     */
    public static final JooqRules RULES = new JooqRules();

    @Override
    public Class<JooqRulesRecord> getRecordType() {
        return JooqRulesRecord.class;
    }

    /**
     * Declared identity(true) and non-null; it is the column that getIdentity's Long cast relies
     * on.
     */
    public final TableField<JooqRulesRecord, Long>                      ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqRulesRecord, UUID>                      UUID = createField(DSL.name("uuid"), SQLDataType.UUID, this, "");
    public final TableField<JooqRulesRecord, Long>                      CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqRulesRecord, String>                    RULE_NAME = createField(DSL.name("rule_name"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqRulesRecord, Boolean>                   IS_ACTIVATED = createField(DSL.name("is_activated"), SQLDataType.BOOLEAN, this, "");
    /**
     * Both timestamp columns keep six fractional digits and are typed as java.sql.Timestamp in
     * records.
     */
    public final TableField<JooqRulesRecord, Timestamp>                 CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqRulesRecord, Timestamp>                 UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqRulesRecord, Boolean>                   IS_CUSTOM = createField(DSL.name("is_custom"), SQLDataType.BOOLEAN, this, "");
    /**
     * Stored as BIGINT, so records carry the priority as a Long.
     */
    public final TableField<JooqRulesRecord, Long>                      PRIORITY = createField(DSL.name("priority"), SQLDataType.BIGINT, this, "");

    private JooqRules(Name alias, Table<JooqRulesRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Schema is passed as null and supplied by getSchema, and the table comment is empty.
     */
    private JooqRules(Name alias, Table<JooqRulesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Aliases the singleton, so queries render rules AS the given name.
     */
    public JooqRules(String alias) {
        this(DSL.name(alias), RULES);
    }

    public JooqRules(Name alias) {
        this(alias, RULES);
    }

    /**
     * A null aliased table marks this as the base table, not an alias.
     */
    public JooqRules() {
        this(DSL.name("rules"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases return no schema so they are referenced by alias alone; the base table reports
        // PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRulesRecord, Long> getIdentity() {
        return (Identity<JooqRulesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRulesRecord> getPrimaryKey() {
        // Creates a new enforced key named rules_pkey on ID each time it is called.
        return Internal.createUniqueKey(JooqRules.RULES, DSL.name("rules_pkey"), new TableField[] { JooqRules.RULES.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqRulesRecord>> getUniqueKeys() {
        // Only one unique key, rules_uuid_key on uuid; the primary key is reported separately by
        // getPrimaryKey.
        return Arrays.asList(Internal.createUniqueKey(JooqRules.RULES, DSL.name("rules_uuid_key"), new TableField[] { JooqRules.RULES.UUID }, true));
    }

    @Override
    public JooqRules as(String alias) {
        return new JooqRules(DSL.name(alias), this);
    }

    @Override
    public JooqRules as(Name alias) {
        // Wraps this instance, so an alias of an alias nests both.
        return new JooqRules(alias, this);
    }

    @Override
    public JooqRules rename(String name) {
        // Passes null as the aliased table, giving an unaliased table under the new name.
        return new JooqRules(DSL.name(name), null);
    }

    @Override
    public JooqRules rename(Name name) {
        return new JooqRules(name, null);
    }

    @Override
    public Row9<Long, UUID, Long, String, Boolean, OffsetDateTime, OffsetDateTime, Boolean, Long> fieldsRow() {
        // Raw cast to the nine-slot row, in field declaration order from ID through PRIORITY.
        return (Row9) super.fieldsRow();
    }
}
