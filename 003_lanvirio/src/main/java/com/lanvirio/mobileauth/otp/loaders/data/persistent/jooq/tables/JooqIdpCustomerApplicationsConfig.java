/*
 * Describes the public.idp_customer_applications_config table to jOOQ, giving typed column
 * references and mapping fetched rows to JooqIdpCustomerApplicationsConfigRecord. Each instance
 * registers its ten columns through the createField initializers, and fieldsRow exposes them as a
 * Row10 in that declaration order. Unlike the applications table, getSchema returns public for
 * aliased references too.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsConfigRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Covers the raw Field[] cast, the raw Row10 cast and the unchecked identity cast, for the whole
 * class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpCustomerApplicationsConfig extends TableImpl<JooqIdpCustomerApplicationsConfigRecord> {

    // Fixed serialization version; changing it makes instances serialized earlier fail to
    // deserialize.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.idp_customer_applications_config</code>
     */
    public static final JooqIdpCustomerApplicationsConfig IDP_CUSTOMER_APPLICATIONS_CONFIG = new JooqIdpCustomerApplicationsConfig();

    /**
     * The class holding records for this type
     */
    public Class<JooqIdpCustomerApplicationsConfigRecord> getRecordType() {
        // Tells jOOQ which record class to create for each fetched row.
        return JooqIdpCustomerApplicationsConfigRecord.class;
    }

    /**
     * The column <code>public.idp_customer_applications_config.id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.idp_customer_applications_config.customer_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.end_user_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.end_user_primary_email</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, String> END_USER_PRIMARY_EMAIL = createField(DSL.name("end_user_primary_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.application_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Long> APPLICATION_ID = createField(DSL.name("application_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.application_name</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.is_configured</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Boolean> IS_CONFIGURED = createField(DSL.name("is_configured"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications_config.is_hidden</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Boolean> IS_HIDDEN = createField(DSL.name("is_hidden"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications_config.position</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Integer> POSITION = createField(DSL.name("position"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.idp_customer_applications_config.is_user_app</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsConfigRecord, Boolean> IS_USER_APP = createField(DSL.name("is_user_app"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // Aliasing constructor; null parameters mark a plain table rather than a table-valued function
    // call.
    private JooqIdpCustomerApplicationsConfig(Name alias, Table<JooqIdpCustomerApplicationsConfigRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqIdpCustomerApplicationsConfig(Name alias, Table<JooqIdpCustomerApplicationsConfigRecord> aliased, Field<?>[] parameters) {
        // The schema slot is null here because getSchema below supplies public for every instance.
        super(alias, null, aliased, (Field[]) parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_customer_applications_config</code> table reference
     */
    public JooqIdpCustomerApplicationsConfig(Name alias) {
        // Aliases the shared static instance, so new
        // JooqIdpCustomerApplicationsConfig(DSL.name("c")) and
        // IDP_CUSTOMER_APPLICATIONS_CONFIG.as(DSL.name("c")) alias the same base table.
        this(alias, IDP_CUSTOMER_APPLICATIONS_CONFIG);
    }

    /**
     * Create a <code>public.idp_customer_applications_config</code> table reference
     */
    public JooqIdpCustomerApplicationsConfig() {
        // Unaliased reference: aliased is null, so this is the base table itself.
        this(DSL.name("idp_customer_applications_config"), null);
    }

    public Schema getSchema() {
        // Returns public unconditionally, so even aliased references report the public schema,
        // unlike JooqIdpCustomerApplications, which returns null once aliased.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqIdpCustomerApplicationsConfigRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long; ID is the only column declared with
        // identity(true).
        return (Identity<JooqIdpCustomerApplicationsConfigRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqIdpCustomerApplicationsConfig as(Name alias) {
        // Aliases this instance rather than the static one, so aliasing an alias wraps the
        // existing alias.
        return new JooqIdpCustomerApplicationsConfig(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpCustomerApplicationsConfig rename(Name name) {
        // Passing null as the aliased table yields an unaliased table of the new name that keeps
        // every column.
        return new JooqIdpCustomerApplicationsConfig(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, Long, String, Long, String, Boolean, Boolean, Integer, Boolean> fieldsRow() {
        // The Row10 type parameters follow the column declaration order: id, customer_id,
        // end_user_id, end_user_primary_email, application_id, application_name, is_configured,
        // is_hidden, position, is_user_app. Adding, removing or reordering a column changes the
        // row, and this signature must change with it or callers get the wrong types.
        return (Row10) super.fieldsRow();
    }
}
