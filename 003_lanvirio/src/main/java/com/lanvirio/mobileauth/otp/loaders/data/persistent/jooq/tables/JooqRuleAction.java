/*
 * Describes the rule_action table to jOOQ. Its columns are a non-null BIGINT identity ID as
 * primary key, a nullable java.util.UUID column, and nullable BIGINT RULES_ID and TRIGGER_ID. It
 * also has VARCHAR(255) ACTION, ACTION_TYPE and NOTIFY_USER_METHOD; CLOB columns ACTION_ITEMS and
 * ACTION_EXCEPTION, read as String; a TIMESTAMP(6) ACTION_UPDATED_DTM; and a BOOLEAN NOTIFY_USER.
 * Besides the primary key, it declares one unique key over ID, RULES_ID and TRIGGER_ID and another
 * over UUID. getSchema reports PUBLIC only for unaliased instances. Aliases and new names are
 * accepted either as a String or as a jOOQ Name.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleActionRecord;

import java.sql.Timestamp;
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

public class JooqRuleAction extends TableImpl<JooqRuleActionRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>rule_action</code>
     */
    public static final com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction RULE_ACTION = new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction();

    @Override
    public Class<JooqRuleActionRecord> getRecordType() {
        return JooqRuleActionRecord.class;
    }

    /**
     * The column <code>rule_action.id</code>.
     */
    public final TableField<JooqRuleActionRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>rule_action.uuid</code>.
     */
    public final TableField<JooqRuleActionRecord, java.util.UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>rule_action.rules_id</code>.
     */
    public final TableField<JooqRuleActionRecord, Long> RULES_ID = createField(DSL.name("rules_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>rule_action.trigger_id</code>.
     */
    public final TableField<JooqRuleActionRecord, Long> TRIGGER_ID = createField(DSL.name("trigger_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>rule_action.action</code>.
     */
    public final TableField<JooqRuleActionRecord, String> ACTION = createField(DSL.name("action"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>rule_action.action_type</code>.
     */
    public final TableField<JooqRuleActionRecord, String> ACTION_TYPE = createField(DSL.name("action_type"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>rule_action.action_items</code>.
     */
    public final TableField<JooqRuleActionRecord, String> ACTION_ITEMS = createField(DSL.name("action_items"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>rule_action.action_exception</code>.
     */
    public final TableField<JooqRuleActionRecord, String> ACTION_EXCEPTION = createField(DSL.name("action_exception"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>rule_action.action_updated_dtm</code>.
     */
    public final TableField<JooqRuleActionRecord, Timestamp> ACTION_UPDATED_DTM = createField(DSL.name("action_updated_dtm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>rule_action.notify_user</code>.
     */
    public final TableField<JooqRuleActionRecord, Boolean> NOTIFY_USER = createField(DSL.name("notify_user"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>rule_action.notify_user_method</code>.
     */
    public final TableField<JooqRuleActionRecord, String> NOTIFY_USER_METHOD = createField(DSL.name("notify_user_method"), SQLDataType.VARCHAR(255), this, "");

    private JooqRuleAction(Name alias, Table<JooqRuleActionRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqRuleAction(Name alias, Table<JooqRuleActionRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>rule_action</code> table reference
     */
    public JooqRuleAction(String alias) {
        // DSL.name wraps the whole string as one identifier, so "x.y" becomes a single alias
        // containing a dot rather than a qualified name. The result aliases the static
        // RULE_ACTION.
        this(DSL.name(alias), RULE_ACTION);
    }

    /**
     * Create an aliased <code>rule_action</code> table reference
     */
    public JooqRuleAction(Name alias) {
        this(alias, RULE_ACTION);
    }

    /**
     * Create a <code>rule_action</code> table reference
     */
    public JooqRuleAction() {
        // Null aliased makes this the rule_action table itself, the unaliased reference that the
        // static field holds.
        this(DSL.name("rule_action"), null);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true only for instances that wrap another table. So RULE_ACTION.getSchema()
        // gives PUBLIC, while RULE_ACTION.as("r").getSchema() gives null. Renamed instances wrap
        // nothing and still report PUBLIC.
        return aliased() ? null : com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRuleActionRecord, Long> getIdentity() {
        // Narrowed to Long because ID is the only column declared identity(true).
        return (Identity<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleActionRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRuleActionRecord> getPrimaryKey() {
        // Built anew on each call over the static instance's ID, with the name rule_action_pkey
        // and the enforced flag set to true.
        return Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION, DSL.name("rule_action_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqRuleActionRecord>> getUniqueKeys() {
        // Lists the unique keys other than the primary key, each built fresh over the static
        // instance and both flagged enforced. The first is unique_rule_trigger_action_mapping on
        // ID, RULES_ID and TRIGGER_ID, in that order. The second is rule_action_uuid_key on UUID
        // alone. Code that picks a key by list position depends on this order.
        return Arrays.<UniqueKey<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleActionRecord>>asList(Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION, DSL.name("unique_rule_trigger_action_mapping"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION.ID, com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION.RULES_ID, com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION.TRIGGER_ID}, true), Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION, DSL.name("rule_action_uuid_key"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION.UUID}, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction as(String alias) {
        // The String overload wraps the alias with DSL.name and then behaves like as(Name),
        // wrapping this instance rather than the static one.
        return new JooqRuleAction(DSL.name(alias), this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction as(Name alias) {
        return new JooqRuleAction(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction rename(String name) {
        // Same as rename(Name) after DSL.name: null aliased gives a plain table called name with
        // these eleven columns, reported in PUBLIC.
        return new JooqRuleAction(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction rename(Name name) {
        return new JooqRuleAction(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, java.util.UUID, Long, Long, String, String, String, String, Timestamp, Boolean, String> fieldsRow() {
        // The raw cast is unchecked, so Row11's order (Long, UUID, Long, Long, then four Strings,
        // Timestamp, Boolean, String) must match the eleven column fields as declared. The two
        // CLOB columns fill the seventh and eighth String slots.
        return (Row11) super.fieldsRow();
    }
}
