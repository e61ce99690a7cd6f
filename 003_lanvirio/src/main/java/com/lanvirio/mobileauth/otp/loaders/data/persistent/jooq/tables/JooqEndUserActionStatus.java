/*
 * Describes the public-schema table end_user_action_status for jOOQ queries. It offers a shared
 * static instance, five typed columns, and alias and rename variants that all pass through one
 * private constructor into TableImpl. Rows map to JooqEndUserActionStatusRecord, and fieldsRow
 * exposes the columns in declaration order as a typed Row5.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserActionStatusRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEndUserActionStatus extends TableImpl<JooqEndUserActionStatusRecord> {
    private static final long serialVersionUID = 1L;
    /**
     * Shared unaliased instance built during class initialisation; the one-argument public
     * constructor aliases this instance, so queries normally reach the columns through it.
     */
    public static final JooqEndUserActionStatus END_USER_ACTION_STATUS = new JooqEndUserActionStatus();

    @Override
    public Class<JooqEndUserActionStatusRecord> getRecordType() {
        return JooqEndUserActionStatusRecord.class;
    }

    public final TableField<JooqEndUserActionStatusRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEndUserActionStatusRecord, String> PRIMARY_EMAIL = createField(DSL.name("primary_email"), SQLDataType.VARCHAR, this, "");
    /**
     * The three boolean flags declare a column default of the SQL literal false, so their declared
     * default is false rather than null.
     */
    public final TableField<JooqEndUserActionStatusRecord, Boolean> MOBILE_AUTH_ENABLED = createField(DSL.name("mobile_auth_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqEndUserActionStatusRecord, Boolean> REMOTE_WIPE_ENABLED = createField(DSL.name("remote_wipe_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqEndUserActionStatusRecord, Boolean> REMOTE_UNLOCK_ENABLED = createField(DSL.name("remote_unlock_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    private JooqEndUserActionStatus(Name alias, Table<JooqEndUserActionStatusRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqEndUserActionStatus(Name alias, Table<JooqEndUserActionStatusRecord> aliased, Field<?>[] parameters) {
        // Passes a null child path, an empty comment and plain table options; aliased is null for
        // the base and renamed tables, and is the source table for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqEndUserActionStatus(Name alias) {
        this(alias, END_USER_ACTION_STATUS);
    }

    public JooqEndUserActionStatus() {
        this(DSL.name("end_user_action_status"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqEndUserActionStatus as(Name alias) {
        return new JooqEndUserActionStatus(alias, this);
    }

    @Override
    public JooqEndUserActionStatus rename(Name name) {
        // Unlike as, this passes no source table, so the result is a fresh table under the new
        // name rather than an alias of this one.
        return new JooqEndUserActionStatus(name, null);
    }

    @Override
    public Row5<Long, String, Boolean, Boolean, Boolean> fieldsRow() {
        // Unchecked narrowing of the superclass row; the generic types hold only while the columns
        // stay in this order: customer_id, primary_email, then the three flags.
        return (Row5) super.fieldsRow();
    }
}
