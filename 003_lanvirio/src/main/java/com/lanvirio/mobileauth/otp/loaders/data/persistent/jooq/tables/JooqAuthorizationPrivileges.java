/*
 * Describes the authorization_privileges table to jOOQ using the older string-based API. Columns
 * are created from plain names, and the schema is passed to the superclass when each instance is
 * built. AUTHORIZATION_PRIVILEGES is the base reference, the alias constructor and as() produce
 * aliased copies, and rename makes a fresh base table. The primary key comes from the shared Keys
 * class rather than being built here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthorizationPrivilegesRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAuthorizationPrivileges extends TableImpl<JooqAuthorizationPrivilegesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>authorization_privileges</code>
     */
    public static final JooqAuthorizationPrivileges AUTHORIZATION_PRIVILEGES = new JooqAuthorizationPrivileges();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAuthorizationPrivilegesRecord> getRecordType() {
        return JooqAuthorizationPrivilegesRecord.class;
    }

    /**
     * The column <code>authorization_privileges.customer_id</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>authorization_privileges.privilege_id</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, Long> PRIVILEGE_ID = createField("privilege_id", SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>authorization_privileges.name</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> NAME = createField("name", SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>authorization_privileges.vendor_id</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, Long> VENDOR_ID = createField("vendor_id", SQLDataType.BIGINT, this, "");

    /**
     * The column <code>authorization_privileges.services</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> SERVICES = createField("services", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_privileges.commands</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> COMMANDS = createField("commands", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_privileges.deny_commands</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> DENY_COMMANDS = createField("deny_commands", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_privileges.allowed_conf</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> ALLOWED_CONF = createField("allowed_conf", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_privileges.deny_conf</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> DENY_CONF = createField("deny_conf", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>authorization_privileges.user_permissions</code>.
     */
    public final TableField<JooqAuthorizationPrivilegesRecord, String> USER_PERMISSIONS = createField("user_permissions", SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>authorization_privileges</code> table reference
     */
    public JooqAuthorizationPrivileges() {
        this("authorization_privileges", null);
    }

    /**
     * Create an aliased <code>authorization_privileges</code> table reference
     */
    public JooqAuthorizationPrivileges(String alias) {
        // Always wraps the static base instance, whereas as() below wraps the receiver.
        this(alias, AUTHORIZATION_PRIVILEGES);
    }

    private JooqAuthorizationPrivileges(String alias, Table<JooqAuthorizationPrivilegesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqAuthorizationPrivileges(String alias, Table<JooqAuthorizationPrivilegesRecord> aliased, Field<?>[] parameters) {
        // The schema is fixed to public for every instance, aliased or not, because it is set here
        // and getSchema is not overridden.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public UniqueKey<JooqAuthorizationPrivilegesRecord> getPrimaryKey() {
        // Returns the shared constant, so the base table and every alias report the same key
        // object.
        return Keys.AUTHORIZATION_PRIVILEGES_PKEY;
    }

    @Override
    public List<UniqueKey<JooqAuthorizationPrivilegesRecord>> getKeys() {
        // A one-element list holding only the primary key, so no other unique key is declared for
        // this table.
        return Arrays.<UniqueKey<JooqAuthorizationPrivilegesRecord>>asList(Keys.AUTHORIZATION_PRIVILEGES_PKEY);
    }

    @Override
    public JooqAuthorizationPrivileges as(String alias) {
        return new JooqAuthorizationPrivileges(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAuthorizationPrivileges rename(String name) {
        // A null aliased table makes the result a new base table with this name and the same ten
        // columns.
        return new JooqAuthorizationPrivileges(name, null);
    }
}
