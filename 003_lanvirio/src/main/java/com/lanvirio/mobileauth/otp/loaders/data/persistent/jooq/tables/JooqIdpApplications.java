/*
 * Describes the public.idp_applications table to jOOQ, so queries can name its twenty columns with
 * Java types and see its identity, its primary key on application_id and its unique key on uuid.
 * One shared instance, IDP_APPLICATIONS, stands for the base table. Every alias built from a
 * String or Name points back to it, and each instance gets its own field objects, qualified by
 * that instance's name. Several columns carry database-side defaults that apply when an insert
 * leaves them out: the three boolean flags default to false, certificate_type to 'RSA' and uuid to
 * uuid_generate_v4().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpApplicationsRecord;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row20;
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
 * Instances are never changed in place; as and rename each build a new instance around a name and
 * an optional aliased table.
 */
public class JooqIdpApplications extends TableImpl<JooqIdpApplicationsRecord> {

    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>public.idp_applications</code>
     */
    public static final JooqIdpApplications IDP_APPLICATIONS = new JooqIdpApplications();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpApplicationsRecord> getRecordType() {
        // Tells jOOQ which record class to create when rows of this table are fetched or built.
        return JooqIdpApplicationsRecord.class;
    }

    /**
     * The column <code>public.idp_applications.application_id</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Long> APPLICATION_ID = createField(DSL.name("application_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.idp_applications.application_name</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.idp_applications.application_provider_name</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> APPLICATION_PROVIDER_NAME = createField(DSL.name("application_provider_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.description</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.logo_path</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> LOGO_PATH = createField(DSL.name("logo_path"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.show_icon</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Boolean> SHOW_ICON = createField(DSL.name("show_icon"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_applications.show_in_list</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Boolean> SHOW_IN_LIST = createField(DSL.name("show_in_list"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_applications.linked_app_id</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Long> LINKED_APP_ID = createField(DSL.name("linked_app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_applications.app_type</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.acs_url</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> ACS_URL = createField(DSL.name("acs_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.certificate_type</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> CERTIFICATE_TYPE = createField(DSL.name("certificate_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'RSA'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column
     * <code>public.idp_applications.default_relay_state</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> DEFAULT_RELAY_STATE = createField(DSL.name("default_relay_state"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.customer_id</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>public.idp_applications.provisioning_type</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> PROVISIONING_TYPE = createField(DSL.name("provisioning_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.idp_applications.is_provisioning_supported</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Boolean> IS_PROVISIONING_SUPPORTED = createField(DSL.name("is_provisioning_supported"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_applications.docs_url</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> DOCS_URL = createField(DSL.name("docs_url"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>public.idp_applications.app_version</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> APP_VERSION = createField(DSL.name("app_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.idp_applications.authentication_type</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, String> AUTHENTICATION_TYPE = createField(DSL.name("authentication_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_applications.popular</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, Long> POPULAR = createField(DSL.name("popular"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_applications.uuid</code>.
     */
    public final TableField<JooqIdpApplicationsRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * Aliasing entry point with no table-valued function parameters; a null aliased table makes
     * the instance a base table rather than an alias.
     */
    private JooqIdpApplications(Name alias, Table<JooqIdpApplicationsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqIdpApplications(Name alias, Table<JooqIdpApplicationsRecord> aliased, Field<?>[] parameters) {
        // Passes a null schema to the superclass; getSchema below supplies public for unaliased
        // instances. The empty comment and plain table options mark an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_applications</code> table reference
     */
    public JooqIdpApplications(String alias) {
        // Wraps the string in a Name and aliases the reference instance, so new
        // JooqIdpApplications("a") yields columns qualified by a, such as a.application_id.
        this(DSL.name(alias), IDP_APPLICATIONS);
    }

    /**
     * Create an aliased <code>public.idp_applications</code> table reference
     */
    public JooqIdpApplications(Name alias) {
        // Same as the String overload, but keeps the caller's Name, including its quoting, as
        // given.
        this(alias, IDP_APPLICATIONS);
    }

    /**
     * Create a <code>public.idp_applications</code> table reference
     */
    public JooqIdpApplications() {
        // Builds the unaliased table named idp_applications; IDP_APPLICATIONS is created through
        // this constructor during class initialisation.
        this(DSL.name("idp_applications"), null);
    }

    /**
     * An alias reports no schema, so its columns are qualified only by the alias; the base table
     * and renamed copies report public.
     */
    @Override
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    /**
     * Narrows the superclass identity to a Long-typed one by unchecked cast; APPLICATION_ID is the
     * column declared with identity(true).
     */
    @Override
    public Identity<JooqIdpApplicationsRecord, Long> getIdentity() {
        return (Identity<JooqIdpApplicationsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqIdpApplicationsRecord> getPrimaryKey() {
        // Each call builds a new key object, always over IDP_APPLICATIONS.APPLICATION_ID, even
        // when called on an alias; the true flag marks the key as enforced.
        return Internal.createUniqueKey(IDP_APPLICATIONS, DSL.name("applications_pkey"), new TableField[] { IDP_APPLICATIONS.APPLICATION_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqIdpApplicationsRecord>> getUniqueKeys() {
        // Holds only the uniqueness constraint on uuid, since the primary key is reported by
        // getPrimaryKey. Like that key, this list is rebuilt on each call against the reference
        // instance.
        return Arrays.<UniqueKey<JooqIdpApplicationsRecord>>asList(
                Internal.createUniqueKey(IDP_APPLICATIONS, DSL.name("unique_uuid"), new TableField[] { IDP_APPLICATIONS.UUID }, true)
        );
    }

    @Override
    public JooqIdpApplications as(String alias) {
        // Aliases this instance rather than the reference one, so aliasing an alias wraps the
        // alias.
        return new JooqIdpApplications(DSL.name(alias), this);
    }

    @Override
    public JooqIdpApplications as(Name alias) {
        return new JooqIdpApplications(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpApplications rename(String name) {
        // No aliased table is passed, so the result is a standalone table under the new name, in
        // the public schema with the same columns, not an alias.
        return new JooqIdpApplications(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpApplications rename(Name name) {
        // Name overload of rename, with the same effect as the String one.
        return new JooqIdpApplications(name, null);
    }

    // -------------------------------------------------------------------------
    // Row20 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row20<Long, String, String, String, String, Boolean, Boolean, Long, String, String, String, String, Long, String, Boolean, String, String, String, Long, UUID> fieldsRow() {
        // The twenty type arguments follow the column declaration order, from application_id
        // through uuid. Adding, removing or reordering a column means changing Row20 to the new
        // arity and this list to match, because the raw cast is unchecked. In a type position,
        // UUID here still names java.util.UUID, not the field of that name.
        return (Row20) super.fieldsRow();
    }
}
