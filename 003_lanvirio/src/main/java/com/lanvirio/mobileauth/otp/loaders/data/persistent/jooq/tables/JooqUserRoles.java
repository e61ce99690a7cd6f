/*
 * Describes the user_roles table of the public schema as a jOOQ table that links customer,
 * end-user and username values to a role, with an integer identity id. Besides the Name-based
 * constructors and methods, it also accepts String aliases and names and turns them into names
 * with DSL.name. getSchema returns the public schema only for unaliased instances, and
 * getPrimaryKey reports user_roles_pkey on id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserRolesRecord;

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

public class JooqUserRoles extends TableImpl<JooqUserRolesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The public alias constructors use this instance as the aliased table, so aliases created
     * through the String or the Name form refer back to user_roles.
     */
    public static final JooqUserRoles USER_ROLES = new JooqUserRoles();

    @Override
    public Class<JooqUserRolesRecord> getRecordType() {
        return JooqUserRolesRecord.class;
    }

    /**
     * All columns except id are nullable, so a role row may lack any of customer, end user,
     * username or role.
     */
    public final TableField<JooqUserRolesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqUserRolesRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqUserRolesRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqUserRolesRecord, String> ROLE = createField(DSL.name("role"), SQLDataType.VARCHAR, this, "");

    /**
     * An Integer identity, unlike the Long ids of the other tables, so the identity type and the
     * last row type are Integer.
     */
    public final TableField<JooqUserRolesRecord, Integer> ID = createField(DSL.name("id"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    private JooqUserRoles(Name alias, Table<JooqUserRolesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserRoles(Name alias, Table<JooqUserRolesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * DSL.name wraps the string as one quoted identifier, so a dot in the alias is not split into
     * parts.
     */
    public JooqUserRoles(String alias) {
        this(DSL.name(alias), USER_ROLES);
    }

    public JooqUserRoles(Name alias) {
        this(alias, USER_ROLES);
    }

    public JooqUserRoles() {
        this(DSL.name("user_roles"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias returns null here, so it is not qualified with the public schema, while the
        // base table and renamed copies are.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserRolesRecord, Integer> getIdentity() {
        return (Identity<JooqUserRolesRecord, Integer>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUserRolesRecord> getPrimaryKey() {
        // Built fresh on each call from the shared instance's ID, so aliases report the base
        // table's key. The final true marks it as enforced.
        return Internal.createUniqueKey(JooqUserRoles.USER_ROLES, DSL.name("user_roles_pkey"), new TableField[] { JooqUserRoles.USER_ROLES.ID }, true);
    }

    @Override
    public JooqUserRoles as(String alias) {
        // The String overload converts the alias to a Name and then behaves like as(Name).
        return new JooqUserRoles(DSL.name(alias), this);
    }

    @Override
    public JooqUserRoles as(Name alias) {
        return new JooqUserRoles(alias, this);
    }

    @Override
    public JooqUserRoles rename(String name) {
        // Null for the aliased table makes the renamed table stand alone, and getSchema still
        // gives it the public schema.
        return new JooqUserRoles(DSL.name(name), null);
    }

    @Override
    public JooqUserRoles rename(Name name) {
        return new JooqUserRoles(name, null);
    }

    @Override
    public Row5<Long, Long, String, String, Integer> fieldsRow() {
        // The unchecked cast depends on the row types matching the declared column order:
        // customer_id, end_user_id, username, role, id.
        return (Row5) super.fieldsRow();
    }
}
