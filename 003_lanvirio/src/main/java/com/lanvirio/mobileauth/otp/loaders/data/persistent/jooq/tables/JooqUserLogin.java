/*
 * Describes the user_login table of the public schema as a jOOQ table with seven typed columns.
 * The shared USER_LOGIN instance is used directly, and as() or rename() build new instances that
 * share the same column definitions. Constructors chain down to the private three-argument one,
 * which leaves the schema null, so getSchema supplies the public schema. fieldsRow follows
 * declaration order, in which username comes first and id fifth.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserLoginRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqUserLogin extends TableImpl<JooqUserLoginRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * This instance is the aliased target for the public alias constructor, so it must exist
     * before any alias is made, and static initialisation ensures that.
     */
    public static final JooqUserLogin USER_LOGIN = new JooqUserLogin();

    @Override
    public Class<JooqUserLoginRecord> getRecordType() {
        return JooqUserLoginRecord.class;
    }

    /**
     * Username and password are the only text columns declared non-null, so an insert must set
     * both.
     */
    public final TableField<JooqUserLoginRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR.nullable(false), this, "");

    public final TableField<JooqUserLoginRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * Nullable, so reading this column may give null rather than false.
     */
    public final TableField<JooqUserLoginRecord, Boolean> ENABLED = createField(DSL.name("enabled"), SQLDataType.BOOLEAN, this, "");

    public final TableField<JooqUserLoginRecord, Timestamp> CREATION_TIME = createField(DSL.name("creation_time"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The identity column is declared fifth, so it sits fifth in fieldsRow even though it is the
     * table's id.
     */
    public final TableField<JooqUserLoginRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqUserLoginRecord, String> ROLE = createField(DSL.name("role"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqUserLoginRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    private JooqUserLogin(Name alias, Table<JooqUserLoginRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserLogin(Name alias, Table<JooqUserLoginRecord> aliased, Field<?>[] parameters) {
        // The comment and table options passed here are empty defaults, so the table carries no
        // database comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqUserLogin(Name alias) {
        this(alias, USER_LOGIN);
    }

    public JooqUserLogin() {
        this(DSL.name("user_login"), null);
    }

    @Override
    public Schema getSchema() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserLoginRecord, Long> getIdentity() {
        return (Identity<JooqUserLoginRecord, Long>) super.getIdentity();
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin as(Name alias) {
        // Creates an alias over this instance, so its column references are qualified by the alias
        // name.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin(alias, this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin rename(Name name) {
        // The aliased table is null, so the result stands alone under the new name.
        return new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLogin(name, null);
    }

    @Override
    public Row7<String, String, Boolean, Timestamp, Long, String, Long> fieldsRow() {
        // The unchecked cast relies on the row types matching the declaration order: username,
        // password, enabled, creation_time, id, role, customer_id.
        return (Row7) super.fieldsRow();
    }
}
