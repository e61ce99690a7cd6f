/*
 * Maps the public.app_group table for jOOQ with eleven typed columns. id is the non-null identity.
 * app_id, customer_app_id, customer_id, user_group_id and app_group_name are declared non-null.
 * open_in_multitab has an SQL default of true. Every constructor and the as and rename methods
 * pass null as the schema to TableImpl, and the getSchema override supplies PUBLIC instead.
 * fieldsRow narrows the generic row to Row11, whose type arguments follow the column declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppGroupRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row11;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Each instance owns its own column fields, built with this as their owner, so alias copies render
 * their columns with the alias name.
 */
public class JooqAppGroup extends TableImpl<JooqAppGroupRecord> {

    /**
     * Version id for Java serialization of this Serializable jOOQ table reference.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.app_group</code>
     */
    public static final JooqAppGroup APP_GROUP = new JooqAppGroup();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAppGroupRecord> getRecordType() {
        // jOOQ creates instances of this record class for rows of app_group, so it must agree with
        // the TableImpl type parameter.
        return JooqAppGroupRecord.class;
    }

    /**
     * The column <code>public.app_group.id</code>.
     */
    public final TableField<JooqAppGroupRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.app_group.app_id</code>.
     */
    public final TableField<JooqAppGroupRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_group.customer_app_id</code>.
     */
    public final TableField<JooqAppGroupRecord, Long> CUSTOMER_APP_ID = createField(DSL.name("customer_app_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_group.customer_id</code>.
     */
    public final TableField<JooqAppGroupRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_group.user_group_id</code>.
     */
    public final TableField<JooqAppGroupRecord, Long> USER_GROUP_ID = createField(DSL.name("user_group_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_group.app_group_name</code>.
     */
    public final TableField<JooqAppGroupRecord, String> APP_GROUP_NAME = createField(DSL.name("app_group_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.app_group.redirect_url</code>.
     */
    public final TableField<JooqAppGroupRecord, String> REDIRECT_URL = createField(DSL.name("redirect_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_group.custom_app_name</code>.
     */
    public final TableField<JooqAppGroupRecord, String> CUSTOM_APP_NAME = createField(DSL.name("custom_app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_group.image</code>.
     */
    public final TableField<JooqAppGroupRecord, String> IMAGE = createField(DSL.name("image"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_group.user_group_name</code>.
     */
    public final TableField<JooqAppGroupRecord, String> USER_GROUP_NAME = createField(DSL.name("user_group_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_group.open_in_multitab</code>.
     */
    public final TableField<JooqAppGroupRecord, Boolean> OPEN_IN_MULTITAB = createField(DSL.name("open_in_multitab"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    private JooqAppGroup(Name alias, Table<JooqAppGroupRecord> aliased) {
        // A plain table takes no function arguments, so the parameters are null.
        this(alias, aliased, null);
    }

    private JooqAppGroup(Name alias, Table<JooqAppGroupRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema below returns PUBLIC. The empty comment
        // and TableOptions.table() mark this as an ordinary table, not a view or a table-valued
        // function.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.app_group</code> table reference
     */
    public JooqAppGroup(Name alias) {
        // Aliases the static base reference, so SQL renders as app_group AS the given name.
        this(alias, APP_GROUP);
    }

    /**
     * Create a <code>public.app_group</code> table reference
     */
    public JooqAppGroup() {
        // A null aliased table makes this the base table itself rather than an alias.
        this(DSL.name("app_group"), null);
    }

    @Override
    public Schema getSchema() {
        // This override is where the schema comes from, since the constructors hand TableImpl a
        // null schema; removing it would leave these table references without the PUBLIC
        // qualifier.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqAppGroupRecord, Long> getIdentity() {
        // Pairs with ID's identity(true) declaration, so jOOQ can fetch the database-generated id
        // after an insert.
        return Keys.IDENTITY_APP_GROUP;
    }

    @Override
    public JooqAppGroup as(Name alias) {
        // Wraps this instance, so the alias keeps the columns and types of whatever table it was
        // taken from.
        return new JooqAppGroup(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAppGroup rename(Name name) {
        // The null aliased table makes the result a base table under the new name, in the PUBLIC
        // schema via getSchema, not an alias of app_group.
        return new JooqAppGroup(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, Long, Long, Long, Long, String, String, String, String, String, Boolean> fieldsRow() {
        // The raw cast is unchecked, so the Row11 type arguments must match the field order by
        // hand: five Long (id through user_group_id), five String (app_group_name through
        // user_group_name), then Boolean (open_in_multitab). Adding or reordering a column without
        // updating this signature would give values the wrong static types.
        return (Row11) super.fieldsRow();
    }
}
