/*
 * Describes the public.active_usage table to jOOQ, so queries can be built from typed column
 * fields and fetched rows map to JooqActiveUsageRecord. The shared ACTIVE_USAGE instance is the
 * base table, and each alias or rename is a new instance built through the private constructors.
 * An alias keeps a link to the table it wraps, while a renamed copy does not. That link decides
 * whether getSchema reports the public schema, and the key is always built on the base instance's
 * ID column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqActiveUsageRecord;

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

public class JooqActiveUsage extends TableImpl<JooqActiveUsageRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.active_usage</code>
     */
    public static final JooqActiveUsage ACTIVE_USAGE = new JooqActiveUsage();

    /**
     * The class holding records for this type
     */
    public Class<JooqActiveUsageRecord> getRecordType() {
        return JooqActiveUsageRecord.class;
    }

    /**
     * The column <code>public.active_usage.id</code>.
     */
    public final TableField<JooqActiveUsageRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.active_usage.customer_id</code>.
     */
    public final TableField<JooqActiveUsageRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.active_usage.end_user_id</code>.
     */
    public final TableField<JooqActiveUsageRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.active_usage.end_user_email</code>.
     */
    public final TableField<JooqActiveUsageRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.active_usage.transaction_time</code>.
     */
    public final TableField<JooqActiveUsageRecord, java.sql.Timestamp> TRANSACTION_TIME = createField(DSL.name("transaction_time"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.active_usage.correlation_id</code>.
     */
    public final TableField<JooqActiveUsageRecord, java.util.UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    /**
     * The column <code>public.active_usage.type</code>.
     */
    public final TableField<JooqActiveUsageRecord, String> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR, this, "");

    /**
     * Delegates with null parameters, as for a plain table that takes no arguments.
     */
    private JooqActiveUsage(Name alias, Table<JooqActiveUsageRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqActiveUsage(Name alias, Table<JooqActiveUsageRecord> aliased, Field<?>[] parameters) {
        // The schema slot is passed as null here; getSchema supplies the schema instead. The empty
        // comment and TableOptions.table() give an ordinary table with no description.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.active_usage</code> table reference
     */
    public JooqActiveUsage(String alias) {
        // The alias wraps the base ACTIVE_USAGE, so the alias name refers to public.active_usage
        // in SQL.
        this(DSL.name(alias), ACTIVE_USAGE);
    }

    /**
     * Create an aliased <code>public.active_usage</code> table reference
     */
    public JooqActiveUsage(Name alias) {
        this(alias, ACTIVE_USAGE);
    }

    /**
     * Create a <code>public.active_usage</code> table reference
     */
    public JooqActiveUsage() {
        // A null aliased table makes this the unaliased base table, the form used for
        // ACTIVE_USAGE.
        this(DSL.name("active_usage"), null);
    }

    public Schema getSchema() {
        // An aliased copy reports no schema, so it is referred to by its alias alone; the base
        // table and renamed copies report the public schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqActiveUsageRecord, Long> getIdentity() {
        // ID is the only column declared with identity(true), which is why the unchecked cast to a
        // Long identity fits; changing ID's type would break it.
        return (Identity<JooqActiveUsageRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqActiveUsageRecord> getPrimaryKey() {
        // A new key object is built on each call, always on ACTIVE_USAGE.ID even when called on an
        // alias, and it is named active_user_pkey rather than after the table.
        return Internal.createUniqueKey(JooqActiveUsage.ACTIVE_USAGE, DSL.name("active_user_pkey"), new TableField[]{ JooqActiveUsage.ACTIVE_USAGE.ID }, true);
    }

    @Override
    public JooqActiveUsage as(String alias) {
        // Wraps this instance rather than the base table, so aliasing an alias chains through it.
        return new JooqActiveUsage(DSL.name(alias), this);
    }

    @Override
    public JooqActiveUsage as(Name alias) {
        return new JooqActiveUsage(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqActiveUsage rename(String name) {
        // Renaming drops any alias link: the copy is a base-style table under the new name with
        // the same columns and the public schema.
        return new JooqActiveUsage(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqActiveUsage rename(Name name) {
        return new JooqActiveUsage(name, null);
    }

    // -------------------------------------------------------------------------
    // Row7 type methods
    // -------------------------------------------------------------------------
    @Override
    public Row7<Long, Long, Long, String, java.sql.Timestamp, java.util.UUID, String> fieldsRow() {
        // The row's types follow the declaration order of the fields: id, customer_id,
        // end_user_id, end_user_email, transaction_time, correlation_id, type. Reordering the
        // fields would make this unchecked cast disagree with the declared type.
        return (Row7) super.fieldsRow();
    }
}
