/*
 * Describes the rule_trigger table of the public schema to jOOQ, with seven typed columns, an
 * identity column, a primary key and two unique keys. The static RULE_TRIGGER instance is the
 * unaliased table; as(...) wraps an existing instance under a new alias, and rename(...) builds a
 * fresh unaliased table under another name. Every key definition points at the singleton's
 * columns, so keys look the same whichever instance is asked for them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRuleTriggerRecord;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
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
 * Each instance is one usable table reference in queries; its column fields are created per
 * instance, so an aliased copy has its own fields.
 */
public class JooqRuleTrigger extends TableImpl<JooqRuleTriggerRecord> {

    private static final long              serialVersionUID = 1L;
    /**
     * Shared default instance named rule_trigger, with no alias; the public String and Name
     * constructors and every key method refer back to it.
     */
    public static final JooqRuleTrigger RULE_TRIGGER = new JooqRuleTrigger();

    @Override
    public Class<JooqRuleTriggerRecord> getRecordType() {
        return JooqRuleTriggerRecord.class;
    }

    /**
     * The only column marked identity(true), which lets getIdentity cast its result to a Long
     * identity.
     */
    public final TableField<JooqRuleTriggerRecord, Long>      ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqRuleTriggerRecord, UUID>      UUID = createField(DSL.name("uuid"), SQLDataType.UUID, this, "");
    public final TableField<JooqRuleTriggerRecord, Long>      RULES_ID = createField(DSL.name("rules_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqRuleTriggerRecord, String>    TRIGGER_TARGET = createField(DSL.name("trigger_target"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqRuleTriggerRecord, String>    TRIGGER_TYPE = createField(DSL.name("trigger_type"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqRuleTriggerRecord, String>    TRIGGER_QUERY_TYPE = createField(DSL.name("trigger_query_type"), SQLDataType.VARCHAR(255), this, "");
    /**
     * The CLOB column is read and written as a plain Java String.
     */
    public final TableField<JooqRuleTriggerRecord, String>    TRIGGER_QUERY = createField(DSL.name("trigger_query"), SQLDataType.CLOB, this, "");

    private JooqRuleTrigger(Name alias, Table<JooqRuleTriggerRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The schema argument is null here; getSchema supplies PUBLIC instead, and the table comment
     * is empty.
     */
    private JooqRuleTrigger(Name alias, Table<JooqRuleTriggerRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Builds an alias of the singleton, so SQL renders as rule_trigger AS the given alias.
     */
    public JooqRuleTrigger(String alias) {
        this(DSL.name(alias), RULE_TRIGGER);
    }

    public JooqRuleTrigger(Name alias) {
        this(alias, RULE_TRIGGER);
    }

    /**
     * Passing null as the aliased table makes this the base table rather than an alias.
     */
    public JooqRuleTrigger() {
        this(DSL.name("rule_trigger"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased table returns no schema, so references to it use the bare alias rather than
        // public.<alias>.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRuleTriggerRecord, Long> getIdentity() {
        return (Identity<JooqRuleTriggerRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRuleTriggerRecord> getPrimaryKey() {
        // Builds a new enforced key named rule_trigger_pkey over ID on every call, always on the
        // singleton even when called on an alias.
        return Internal.createUniqueKey(JooqRuleTrigger.RULE_TRIGGER, DSL.name("rule_trigger_pkey"), new TableField[] { JooqRuleTrigger.RULE_TRIGGER.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqRuleTriggerRecord>> getUniqueKeys() {
        // Returns two enforced keys: the pair (id, rules_id) under unique_rule_trigger_mapping,
        // and uuid alone under rule_trigger_uuid_key.
        return Arrays.asList(Internal.createUniqueKey(JooqRuleTrigger.RULE_TRIGGER, DSL.name("unique_rule_trigger_mapping"), new TableField[] { JooqRuleTrigger.RULE_TRIGGER.ID, JooqRuleTrigger.RULE_TRIGGER.RULES_ID }, true), Internal.createUniqueKey(JooqRuleTrigger.RULE_TRIGGER, DSL.name("rule_trigger_uuid_key"), new TableField[] { JooqRuleTrigger.RULE_TRIGGER.UUID }, true));
    }

    @Override
    public JooqRuleTrigger as(String alias) {
        // The new alias wraps this instance, so aliasing an alias nests one inside the other.
        return new JooqRuleTrigger(DSL.name(alias), this);
    }

    @Override
    public JooqRuleTrigger as(Name alias) {
        return new JooqRuleTrigger(alias, this);
    }

    @Override
    public JooqRuleTrigger rename(String name) {
        // Unlike as(...), passes null as the aliased table, so the result is an unaliased table
        // with the new name.
        return new JooqRuleTrigger(DSL.name(name), null);
    }

    @Override
    public JooqRuleTrigger rename(Name name) {
        return new JooqRuleTrigger(name, null);
    }

    @Override
    public Row7<Long, UUID, Long, String, String, String, String> fieldsRow() {
        // Raw cast; the seven type slots follow the field declaration order, from ID through
        // TRIGGER_QUERY.
        return (Row7) super.fieldsRow();
    }
}
