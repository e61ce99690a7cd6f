/*
 * Describes the auto_assign_group_rules table to jOOQ: six typed columns, an identity id, and a
 * primary key on that id. AUTO_ASSIGN_GROUP_RULES is the base reference. The Name constructor and
 * as() create aliased copies, and rename creates a new base table. The order of the column
 * declarations is the order fieldsRow reports as a Row6, so the fields and the Row6 type
 * parameters must change together.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAutoAssignGroupRulesRecord;

import java.sql.Timestamp;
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
 * Silences the warnings from the raw TableField arrays in the key methods and from the raw Row6
 * cast in fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAutoAssignGroupRules extends TableImpl<JooqAutoAssignGroupRulesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>auto_assign_group_rules</code>
     */
    public static final JooqAutoAssignGroupRules AUTO_ASSIGN_GROUP_RULES = new JooqAutoAssignGroupRules();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAutoAssignGroupRulesRecord> getRecordType() {
        return JooqAutoAssignGroupRulesRecord.class;
    }

    /**
     * The column <code>auto_assign_group_rules.id</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>auto_assign_group_rules.customer_id</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>auto_assign_group_rules.user_attribute</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, String> USER_ATTRIBUTE = createField(DSL.name("user_attribute"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>auto_assign_group_rules.group_attribute</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, String> GROUP_ATTRIBUTE = createField(DSL.name("group_attribute"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>auto_assign_group_rules.created_dttm</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>auto_assign_group_rules.last_updated_dttm</code>.
     */
    public final TableField<JooqAutoAssignGroupRulesRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqAutoAssignGroupRules(Name alias, Table<JooqAutoAssignGroupRulesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqAutoAssignGroupRules(Name alias, Table<JooqAutoAssignGroupRulesRecord> aliased, Field<?>[] parameters) {
        // Passes a null schema to the superclass, and getSchema below supplies the schema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>auto_assign_group_rules</code> table reference
     */
    public JooqAutoAssignGroupRules(Name alias) {
        // Only a Name constructor exists here, so a caller holding a String wraps it with DSL.name
        // first.
        this(alias, AUTO_ASSIGN_GROUP_RULES);
    }

    /**
     * Create a <code>auto_assign_group_rules</code> table reference
     */
    public JooqAutoAssignGroupRules() {
        this(DSL.name("auto_assign_group_rules"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns public for every instance, aliases included, with no check on aliased().
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqAutoAssignGroupRulesRecord, Long> getIdentity() {
        return Keys.IDENTITY_AUTO_ASSIGN_GROUP_RULES;
    }

    @Override
    public UniqueKey<JooqAutoAssignGroupRulesRecord> getPrimaryKey() {
        // Builds a new key object on each call on the base table's ID column, enforced.
        return Internal.createUniqueKey(AUTO_ASSIGN_GROUP_RULES, DSL.name("auto_assign_group_rules_pkey"), new TableField[] { AUTO_ASSIGN_GROUP_RULES.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqAutoAssignGroupRulesRecord>> getKeys() {
        // A one-element list that rebuilds the same id key definition as getPrimaryKey, as a
        // separate object.
        return Arrays.<UniqueKey<JooqAutoAssignGroupRulesRecord>>asList(Internal.createUniqueKey(AUTO_ASSIGN_GROUP_RULES, DSL.name("auto_assign_group_rules_pkey"), new TableField[] { AUTO_ASSIGN_GROUP_RULES.ID }, true));
    }

    @Override
    public JooqAutoAssignGroupRules as(Name alias) {
        return new JooqAutoAssignGroupRules(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAutoAssignGroupRules rename(Name name) {
        return new JooqAutoAssignGroupRules(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, String, Timestamp, Timestamp> fieldsRow() {
        // Narrows the superclass row to the column types in declaration order: Long id, Long
        // customer_id, two String attributes, then two Timestamps. The cast is raw, so reordering
        // the fields without changing these type parameters would mistype the row with no error at
        // runtime.
        return (Row6) super.fieldsRow();
    }
}
