/*
 * Describes public.custom_roles to jOOQ: a non-null customer_id, the nullable strings role_name
 * and role_alias, an integer identity id and a uuid column. When an insert leaves them out, the
 * database fills role_alias with 'END_USER' and uuid with uuid_generate_v4(), so a new row gets a
 * random UUID without the caller supplying one. CUSTOM_ROLES is the shared base reference. as()
 * and rename() accept a String or a Name, the String forms being wrapped through DSL.name, and
 * custom_roles_pkey is built over CUSTOM_ROLES.ID.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomRolesRecord;

import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqCustomRoles extends TableImpl<JooqCustomRolesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.custom_roles</code>
     */
    public static final JooqCustomRoles CUSTOM_ROLES = new JooqCustomRoles();

    @Override
    public Class<JooqCustomRolesRecord> getRecordType() {
        // Tells jOOQ to turn each fetched row into a JooqCustomRolesRecord.
        return JooqCustomRolesRecord.class;
    }

    /**
     * The column <code>public.custom_roles.customer_id</code>.
     */
    public final TableField<JooqCustomRolesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.custom_roles.role_name</code>.
     */
    public final TableField<JooqCustomRolesRecord, String> ROLE_NAME = createField(DSL.name("role_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.custom_roles.role_alias</code>.
     */
    public final TableField<JooqCustomRolesRecord, String> ROLE_ALIAS = createField(DSL.name("role_alias"), SQLDataType.VARCHAR.defaultValue(DSL.field("'END_USER'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.custom_roles.id</code>.
     */
    public final TableField<JooqCustomRolesRecord, Integer> ID = createField(DSL.name("id"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.custom_roles.uuid</code>.
     */
    public final TableField<JooqCustomRolesRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    private JooqCustomRoles(Name alias, Table<JooqCustomRolesRecord> aliased) {
        // Aliased is CUSTOM_ROLES for a public alias, the calling instance for as(), and null for
        // the base table and for renames.
        this(alias, aliased, null);
    }

    private JooqCustomRoles(Name alias, Table<JooqCustomRolesRecord> aliased, Field<?>[] parameters) {
        // Passes no path and no parameters, plus an empty table comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.custom_roles</code> table reference
     */
    public JooqCustomRoles(String alias) {
        // Same as the Name constructor once the string is wrapped with DSL.name.
        this(DSL.name(alias), CUSTOM_ROLES);
    }

    /**
     * Create an aliased <code>public.custom_roles</code> table reference
     */
    public JooqCustomRoles(Name alias) {
        this(alias, CUSTOM_ROLES);
    }

    /**
     * Create a <code>public.custom_roles</code> table reference
     */
    public JooqCustomRoles() {
        // Base reference named custom_roles. The null aliased table makes aliased() false, so
        // getSchema returns PUBLIC.
        this(DSL.name("custom_roles"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null and render with their alias name only, while base and renamed
        // instances are public-qualified.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomRolesRecord, Integer> getIdentity() {
        // Narrows to Integer because id is declared INTEGER in this table, not BIGINT.
        return (Identity<JooqCustomRolesRecord, Integer>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomRolesRecord> getPrimaryKey() {
        // Always built on CUSTOM_ROLES.ID from the base instance, and the true flag marks the key
        // as enforced.
        return Internal.createUniqueKey(CUSTOM_ROLES, DSL.name("custom_roles_pkey"), new TableField[] { CUSTOM_ROLES.ID }, true);
    }

    @Override
    public JooqCustomRoles as(String alias) {
        // Wraps this instance after turning the string into a Name.
        return new JooqCustomRoles(DSL.name(alias), this);
    }

    @Override
    public JooqCustomRoles as(Name alias) {
        return new JooqCustomRoles(alias, this);
    }

    @Override
    public JooqCustomRoles rename(String name) {
        // No aliased table is passed, so the result is a base table under the new name.
        return new JooqCustomRoles(DSL.name(name), null);
    }

    @Override
    public JooqCustomRoles rename(Name name) {
        return new JooqCustomRoles(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, String, String, Integer, UUID> fieldsRow() {
        // Row5 order is customer_id, role_name, role_alias, id, uuid, so position 4 is an Integer.
        // The field named UUID and the type UUID can coexist because Java keeps variable and type
        // names in separate namespaces.
        return (Row5) super.fieldsRow();
    }
}
