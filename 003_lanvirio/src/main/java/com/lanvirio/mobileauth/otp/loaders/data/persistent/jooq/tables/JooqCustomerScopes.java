/*
 * Maps the customer_scopes table, with its id, customer_id and scopes columns, for jOOQ through
 * the static CUSTOMER_SCOPES instance. as and rename accept either a String or a Name. The String
 * forms wrap the text with DSL.name and then follow the same constructors as the Name forms.
 * fieldsRow exposes the three columns as a typed Row3 for row-value expressions.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerScopesRecord;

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

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerScopes extends TableImpl<JooqCustomerScopesRecord> {

  
	private static final long serialVersionUID = 1L;
	public static final JooqCustomerScopes CUSTOMER_SCOPES = new JooqCustomerScopes();

    @Override
    public Class<JooqCustomerScopesRecord> getRecordType() {
        return JooqCustomerScopesRecord.class;
    }

    // Non-nullable identity column and the only column in the primary key.
    public final TableField<JooqCustomerScopesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    // Unlike the other customer tables shown, this customer_id is nullable, so a scopes row may
    // carry no customer.
    public final TableField<JooqCustomerScopesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    // Stored as a CLOB and read back as a Java String with no length bound.
    public final TableField<JooqCustomerScopesRecord, String> SCOPES = createField(DSL.name("scopes"), SQLDataType.CLOB, this, "");

    private JooqCustomerScopes(Name alias, Table<JooqCustomerScopesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerScopes(Name alias, Table<JooqCustomerScopesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    // Wraps the text with DSL.name, so it is handled as a quoted identifier and not parsed as SQL.
    public JooqCustomerScopes(String alias) {
        this(DSL.name(alias), JooqCustomerScopes.CUSTOMER_SCOPES);
    }

    public JooqCustomerScopes(Name alias) {
        this(alias, JooqCustomerScopes.CUSTOMER_SCOPES);
    }

    public JooqCustomerScopes() {
        this(DSL.name("customer_scopes"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased copy reports no schema, so for example as("s") is referred to as plain s,
        // while the base table stays qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerScopesRecord, Long> getIdentity() {
        return (Identity<JooqCustomerScopesRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerScopesRecord> getPrimaryKey() {
        // Built from the static instance on every call, with ID alone as the key, flagged as
        // enforced.
        return Internal.createUniqueKey(JooqCustomerScopes.CUSTOMER_SCOPES, DSL.name("customer_scopes_pkey"), new TableField[] { JooqCustomerScopes.CUSTOMER_SCOPES.ID }, true);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes as(String alias) {
        // Forwards to the Name-based alias constructor after wrapping the text with DSL.name.
        return new JooqCustomerScopes(DSL.name(alias), this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes as(Name alias) {
        return new JooqCustomerScopes(alias, this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes rename(String name) {
        // Passes null as the aliased table, so the result is a standalone table under the new
        // name.
        return new JooqCustomerScopes(DSL.name(name), null);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes rename(Name name) {
        return new JooqCustomerScopes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, String> fieldsRow() {
        // The type arguments follow the declaration order of ID, CUSTOMER_ID and SCOPES, and the
        // raw cast checks none of this, so adding or reordering fields means updating this
        // signature.
        return (Row3) super.fieldsRow();
    }
}
