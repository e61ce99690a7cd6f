/*
 * Maps public.username_aliases for jOOQ. Every column except the two timestamps and uuid is
 * non-null. Two timestamp columns default to now() and uuid defaults to a database-generated UUID
 * string. USERNAME_ALIASES is the shared base reference. String and Name overloads of the
 * constructors, as and rename all reduce to the private two-argument constructor. Aliased
 * references carry no schema, and the unique keys on (customer_id, alias) and on uuid are declared
 * against the shared instance.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUsernameAliasesRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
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
 * The raw TableField arrays and the unchecked row and identity casts depend on this suppression.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUsernameAliases extends TableImpl<JooqUsernameAliasesRecord> {

    // Fixed because table instances are Serializable through TableImpl.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.username_aliases</code>
     */
    public static final JooqUsernameAliases USERNAME_ALIASES = new JooqUsernameAliases();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqUsernameAliasesRecord> getRecordType() {
        // Record class jOOQ instantiates for rows of this table.
        return JooqUsernameAliasesRecord.class;
    }

    /**
     * The column <code>public.username_aliases.id</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.username_aliases.end_user_id</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.username_aliases.customer_id</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.username_aliases.alias_config_id</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Long> ALIAS_CONFIG_ID = createField(DSL.name("alias_config_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.username_aliases.alias</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, String> ALIAS = createField(DSL.name("alias"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.username_aliases.updated_at</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Timestamp> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.username_aliases.created_at</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, Timestamp> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.username_aliases.uuid</code>.
     */
    public final TableField<JooqUsernameAliasesRecord, String> UUID = createField(DSL.name("uuid"), SQLDataType.VARCHAR(36).defaultValue(DSL.field("(gen_random_uuid())::text", SQLDataType.VARCHAR)), this, "");

    // All constructors, as and rename funnel through here. The parameter array is left null as the
    // table takes no arguments.
    private JooqUsernameAliases(Name alias, Table<JooqUsernameAliasesRecord> aliased) {
        this(alias, aliased, null);
    }

    // Schema is passed as null here and reported by getSchema instead. The comment is empty and
    // the options describe a plain table.
    private JooqUsernameAliases(Name alias, Table<JooqUsernameAliasesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.username_aliases</code> table reference
     */
    public JooqUsernameAliases(String alias) {
        // String form of the aliasing constructor. It wraps the text in DSL.name, so new
        // JooqUsernameAliases("u") equals new JooqUsernameAliases(DSL.name("u")).
        this(DSL.name(alias), USERNAME_ALIASES);
    }

    /**
     * Create an aliased <code>public.username_aliases</code> table reference
     */
    public JooqUsernameAliases(Name alias) {
        // Aliases the shared base instance under the given name.
        this(alias, USERNAME_ALIASES);
    }

    /**
     * Create a <code>public.username_aliases</code> table reference
     */
    public JooqUsernameAliases() {
        // Base-table constructor: a null aliased target means the name is the real table name.
        // USERNAME_ALIASES is created here.
        this(DSL.name("username_aliases"), null);
    }

    // Differs from the unaliased case: an alias reports no schema, so it is rendered unqualified,
    // while the base reference reports PUBLIC.
    @Override
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUsernameAliasesRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long. ID is the only column marked identity(true).
        return (Identity<JooqUsernameAliasesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUsernameAliasesRecord> getPrimaryKey() {
        // A fresh key is built per call and tied to the static instance's ID, so aliases report
        // the base table's key. true marks it enforced.
        return Internal.createUniqueKey(JooqUsernameAliases.USERNAME_ALIASES, DSL.name("username_aliases_pkey"), new TableField[] { JooqUsernameAliases.USERNAME_ALIASES.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqUsernameAliasesRecord>> getUniqueKeys() {
        // Lists two enforced unique keys. One covers the pair (CUSTOMER_ID, ALIAS), so one alias
        // text may repeat across customers but not within one. The other covers UUID alone. Both
        // are rebuilt on each call against the static instance.
        return Arrays.<UniqueKey<JooqUsernameAliasesRecord>>asList(
              Internal.createUniqueKey(JooqUsernameAliases.USERNAME_ALIASES, DSL.name("username_aliases_customer_id_alias_key"), new TableField[] { JooqUsernameAliases.USERNAME_ALIASES.CUSTOMER_ID, JooqUsernameAliases.USERNAME_ALIASES.ALIAS }, true)
            , Internal.createUniqueKey(JooqUsernameAliases.USERNAME_ALIASES, DSL.name("username_aliases_uuid_key"), new TableField[] { JooqUsernameAliases.USERNAME_ALIASES.UUID }, true)
        );
    }

    @Override
    public JooqUsernameAliases as(String alias) {
        // Same as as(Name) after wrapping the text with DSL.name. The alias wraps this instance,
        // so repeated calls nest.
        return new JooqUsernameAliases(DSL.name(alias), this);
    }

    @Override
    public JooqUsernameAliases as(Name alias) {
        // Wraps this instance, not the shared one, so an alias of an alias stays nested.
        return new JooqUsernameAliases(alias, this);
    }

    @Override
    public JooqUsernameAliases rename(String name) {
        // String form of rename. It yields a standalone table with the new name and the same
        // columns, not an alias.
        return new JooqUsernameAliases(DSL.name(name), null);
    }

    @Override
    public JooqUsernameAliases rename(Name name) {
        // A null aliased target makes the result an unaliased table, which then reports the PUBLIC
        // schema in getSchema.
        return new JooqUsernameAliases(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Long, Long, String, Timestamp, Timestamp, String> fieldsRow() {
        // Unchecked raw cast. The four Long, one String, two Timestamp and one String type
        // arguments follow the column declaration order, ID through UUID, and need manual updating
        // if columns change.
        return (Row8) super.fieldsRow();
    }
}
