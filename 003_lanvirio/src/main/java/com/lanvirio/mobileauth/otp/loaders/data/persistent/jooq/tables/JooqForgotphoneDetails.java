/*
 * Describes public.forgotphone_details to jOOQ as an identity BIGINT forgotphone_id, which alone
 * is the primary key, plus nullable VARCHAR columns forgotphone_type and description. The static
 * FORGOTPHONE_DETAILS instance is the base table; as(Name) and the Name constructor make aliases
 * of it, and rename(Name) makes an unaliased table under another name. The overrides below answer
 * schema, identity and key lookups, with every copy reporting the public schema.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqForgotphoneDetailsRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row3;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqForgotphoneDetails extends TableImpl<JooqForgotphoneDetailsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.forgotphone_details</code>
     */
    public static final JooqForgotphoneDetails FORGOTPHONE_DETAILS = new JooqForgotphoneDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqForgotphoneDetailsRecord> getRecordType() {
        return JooqForgotphoneDetailsRecord.class;
    }

    /**
     * The column <code>public.forgotphone_details.forgotphone_id</code>.
     */
    public final TableField<JooqForgotphoneDetailsRecord, Long> FORGOTPHONE_ID = createField(DSL.name("forgotphone_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.forgotphone_details.forgotphone_type</code>.
     */
    public final TableField<JooqForgotphoneDetailsRecord, String> FORGOTPHONE_TYPE = createField(DSL.name("forgotphone_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.forgotphone_details.description</code>.
     */
    public final TableField<JooqForgotphoneDetailsRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");

    /**
     * A null aliased table marks the instance as the base table rather than an alias.
     */
    private JooqForgotphoneDetails(Name alias, Table<JooqForgotphoneDetailsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqForgotphoneDetails(Name alias, Table<JooqForgotphoneDetailsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so only getSchema decides schema qualification.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.forgotphone_details</code> table reference
     */
    public JooqForgotphoneDetails(Name alias) {
        // Aliases the static reference instance, so the alias reads the same table.
        this(alias, FORGOTPHONE_DETAILS);
    }

    /**
     * Create a <code>public.forgotphone_details</code> table reference
     */
    public JooqForgotphoneDetails() {
        this(DSL.name("forgotphone_details"), null);
    }

    @Override
    public Schema getSchema() {
        // Public is returned for aliased copies as well as for the base table.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqForgotphoneDetailsRecord, Long> getIdentity() {
        // Narrows the superclass identity to this record type with Long values. FORGOTPHONE_ID is
        // the one column declared identity(true) and is a Long, which matches the cast.
        return (Identity<JooqForgotphoneDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqForgotphoneDetailsRecord> getPrimaryKey() {
        // A new key on the static instance's FORGOTPHONE_ID is built on each call; true marks it
        // as enforced.
        return Internal.createUniqueKey(FORGOTPHONE_DETAILS, DSL.name("forgotphone_details_pkey"), new TableField[] { FORGOTPHONE_DETAILS.FORGOTPHONE_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqForgotphoneDetailsRecord>> getKeys() {
        // Repeats the key from getPrimaryKey instead of calling it. Changes to the name
        // forgotphone_details_pkey or its column must be made in both places.
        return Arrays.<UniqueKey<JooqForgotphoneDetailsRecord>>asList(Internal.createUniqueKey(FORGOTPHONE_DETAILS, DSL.name("forgotphone_details_pkey"), new TableField[] { FORGOTPHONE_DETAILS.FORGOTPHONE_ID }, true));
    }

    @Override
    public JooqForgotphoneDetails as(Name alias) {
        return new JooqForgotphoneDetails(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqForgotphoneDetails rename(Name name) {
        return new JooqForgotphoneDetails(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, String, String> fieldsRow() {
        // Row3 follows declaration order FORGOTPHONE_ID, FORGOTPHONE_TYPE, DESCRIPTION. The type
        // parameters must change with any added or reordered column field.
        return (Row3) super.fieldsRow();
    }
}
