/*
 * Maps public.blocked_users for jOOQ. Each row holds a customer id, an end-user email, a phone
 * number, an IP address, transaction and delivery types and a creation time, keyed by a generated
 * id. Class initialisation creates the shared base instance, and aliases and renames take only
 * Name arguments. getSchema returns PUBLIC for aliased copies too. Identity comes from the shared
 * Keys constant. The id primary key is reported both by getPrimaryKey and inside getKeys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBlockedUsersRecord;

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
 * Only id is declared non-null; every other column, customer_id included, may hold null.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBlockedUsers extends TableImpl<JooqBlockedUsersRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.blocked_users</code>
     */
    public static final JooqBlockedUsers BLOCKED_USERS = new JooqBlockedUsers();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBlockedUsersRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqBlockedUsersRecord.class;
    }

    /**
     * The column <code>public.blocked_users.id</code>.
     */
    public final TableField<JooqBlockedUsersRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.blocked_users.customer_id</code>.
     */
    public final TableField<JooqBlockedUsersRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.blocked_users.end_user_email</code>.
     */
    public final TableField<JooqBlockedUsersRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.blocked_users.phone_number</code>.
     */
    public final TableField<JooqBlockedUsersRecord, String> PHONE_NUMBER = createField(DSL.name("phone_number"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.blocked_users.ip_address</code>.
     */
    public final TableField<JooqBlockedUsersRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.blocked_users.transaction_type</code>.
     */
    public final TableField<JooqBlockedUsersRecord, String> TRANSACTION_TYPE = createField(DSL.name("transaction_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.blocked_users.delivery_type</code>.
     */
    public final TableField<JooqBlockedUsersRecord, String> DELIVERY_TYPE = createField(DSL.name("delivery_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.blocked_users.creation_dttm</code>.
     */
    public final TableField<JooqBlockedUsersRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Used for aliases and renames; null parameters mark an ordinary table, not a table-valued
    // function.
    private JooqBlockedUsers(Name alias, Table<JooqBlockedUsersRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqBlockedUsers(Name alias, Table<JooqBlockedUsersRecord> aliased, Field<?>[] parameters) {
        // The null schema argument leaves the schema to getSchema. The empty comment and
        // TableOptions.table() describe a regular table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.blocked_users</code> table reference
     */
    public JooqBlockedUsers(Name alias) {
        // Always wraps the shared BLOCKED_USERS, so an alias u still targets blocked_users.
        this(alias, BLOCKED_USERS);
    }

    /**
     * Create a <code>public.blocked_users</code> table reference
     */
    public JooqBlockedUsers() {
        // A null aliased table marks the base table named blocked_users.
        this(DSL.name("blocked_users"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC whether or not this copy is aliased.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBlockedUsersRecord, Long> getIdentity() {
        // Identity comes from the shared Keys constant, which tells jOOQ that id is generated.
        return Keys.IDENTITY_BLOCKED_USERS;
    }

    @Override
    public UniqueKey<JooqBlockedUsersRecord> getPrimaryKey() {
        // Creates a fresh enforced key over the shared instance's ID on every call.
        return Internal.createUniqueKey(BLOCKED_USERS, DSL.name("blocked_users_pkey"), new TableField[] { BLOCKED_USERS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqBlockedUsersRecord>> getKeys() {
        // Returns a one-element list whose key has the same name and column as the primary key,
        // rebuilt on each call.
        return Arrays.asList(
            Internal.createUniqueKey(BLOCKED_USERS, DSL.name("blocked_users_pkey"), new TableField[] { BLOCKED_USERS.ID }, true)
        );
    }

    @Override
    public JooqBlockedUsers as(Name alias) {
        // Wraps this instance rather than the shared one.
        return new JooqBlockedUsers(alias, this);
    }

    @Override
    public JooqBlockedUsers rename(Name name) {
        // A null aliased table gives an unaliased table under the new name, with the same eight
        // columns.
        return new JooqBlockedUsers(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, String, String, String, Timestamp> fieldsRow() {
        // The cast matches the declared order: id and customer_id as Long, five String columns
        // from end_user_email to delivery_type, then creation_dttm as Timestamp.
        return (Row8) super.fieldsRow();
    }
}
