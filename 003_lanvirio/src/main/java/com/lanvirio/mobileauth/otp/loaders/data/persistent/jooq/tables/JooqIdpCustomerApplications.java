/*
 * Describes the public.idp_customer_applications table to jOOQ, so queries can use typed column
 * references and fetched rows map to JooqIdpCustomerApplicationsRecord. Each instance registers
 * its own columns through the createField initializers, so the static reference, every alias and
 * every renamed copy carry the same column set. Column defaults come from the database: most flags
 * default to false; has_linked_apps, show_on_enduser_dashboard and slo_enabled default to true;
 * sso_flows defaults to 'idp'; uuid defaults to uuid_generate_v4(). Index and key metadata is
 * rebuilt on each call and always refers to the static reference instance, even when the call is
 * made on an alias.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpCustomerApplicationsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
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
 * Covers the raw Field[], OrderField[] and TableField[] arrays and the unchecked identity cast
 * below, for the whole class.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpCustomerApplications extends TableImpl<JooqIdpCustomerApplicationsRecord> {

    /**
     * The reference instance of <code>public.idp_customer_applications</code>
     */
    public static final JooqIdpCustomerApplications IDP_CUSTOMER_APPLICATIONS = new JooqIdpCustomerApplications();
    // Fixed serialization version for this Serializable table type; changing it makes instances
    // serialized earlier fail to deserialize.
    private static final long serialVersionUID = 1L;
    /**
     * The column <code>public.idp_customer_applications.id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.idp_customer_applications.customer_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications.application_name</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.is_shared_account</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> IS_SHARED_ACCOUNT = createField(DSL.name("is_shared_account"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.group_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications.group_name</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> GROUP_NAME = createField(DSL.name("group_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.created_dttm</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.idp_customer_applications.last_updated_dttm</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.idp_customer_applications.app_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications.app_type</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.logo_path</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> LOGO_PATH = createField(DSL.name("logo_path"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.is_app_configured</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> IS_APP_CONFIGURED = createField(DSL.name("is_app_configured"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.is_user_app</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> IS_USER_APP = createField(DSL.name("is_user_app"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.has_mobile_app</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> HAS_MOBILE_APP = createField(DSL.name("has_mobile_app"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.username</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.password</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> PASSWORD = createField(DSL.name("password"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.custom_login_page_url</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> CUSTOM_LOGIN_PAGE_URL = createField(DSL.name("custom_login_page_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.custom_application_name</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> CUSTOM_APPLICATION_NAME = createField(DSL.name("custom_application_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_customer_applications.has_linked_apps</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> HAS_LINKED_APPS = createField(DSL.name("has_linked_apps"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.is_login_only_invited_users</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> IS_LOGIN_ONLY_INVITED_USERS = createField(DSL.name("is_login_only_invited_users"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.external_idp_id</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Long> EXTERNAL_IDP_ID = createField(DSL.name("external_idp_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.idp_customer_applications.show_on_enduser_dashboard</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> SHOW_ON_ENDUSER_DASHBOARD = createField(DSL.name("show_on_enduser_dashboard"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.use_customers_idp</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> USE_CUSTOMERS_IDP = createField(DSL.name("use_customers_idp"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.uuid</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * The column <code>public.idp_customer_applications.slo_enabled</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> SLO_ENABLED = createField(DSL.name("slo_enabled"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.enable_app_approval</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> ENABLE_APP_APPROVAL = createField(DSL.name("enable_app_approval"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.idp_customer_applications.sso_flows</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, String> SSO_FLOWS = createField(DSL.name("sso_flows"), SQLDataType.VARCHAR.defaultValue(DSL.field("'idp'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.idp_customer_applications.is_multivalued_attributes_enabled</code>.
     */
    public final TableField<JooqIdpCustomerApplicationsRecord, Boolean> IS_MULTIVALUED_ATTRIBUTES_ENABLED = createField(DSL.name("is_multivalued_attributes_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // Aliasing constructor; the null parameters mark the reference as a plain table rather than a
    // table-valued function call.
    private JooqIdpCustomerApplications(Name alias, Table<JooqIdpCustomerApplicationsRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every other constructor ends here.
    private JooqIdpCustomerApplications(Name alias, Table<JooqIdpCustomerApplicationsRecord> aliased, Field<?>[] parameters) {
        // The schema slot is left null because the getSchema override supplies it, which is what
        // lets aliased references report no schema.
        super(alias, null, aliased, (Field[]) parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_customer_applications</code> table reference
     */
    public JooqIdpCustomerApplications(String alias) {
        // The String is wrapped with DSL.name as a single name part, so new
        // JooqIdpCustomerApplications("a") aliases the static reference instance as "a" without
        // splitting on dots.
        this(DSL.name(alias), IDP_CUSTOMER_APPLICATIONS);
    }

    /**
     * Create an aliased <code>public.idp_customer_applications</code> table reference
     */
    public JooqIdpCustomerApplications(Name alias) {
        // Always aliases the shared static instance, unlike as(), which aliases whatever instance
        // it is called on.
        this(alias, IDP_CUSTOMER_APPLICATIONS);
    }

    /**
     * Create a <code>public.idp_customer_applications</code> table reference
     */
    public JooqIdpCustomerApplications() {
        // Unaliased reference: aliased is null, so aliased() is false and getSchema reports
        // public.
        this(DSL.name("idp_customer_applications"), null);
    }

    // Tells jOOQ which record class to create for each fetched row.
    public Class<JooqIdpCustomerApplicationsRecord> getRecordType() {
        return JooqIdpCustomerApplicationsRecord.class;
    }

    public Schema getSchema() {
        // Aliased references return no schema, so the alias stands unqualified, while the static
        // instance and renamed copies return public; for example IDP_CUSTOMER_APPLICATIONS.as("c")
        // gives null here and rename("x") gives public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Declares one index, idx_idp_customer_applications_app_id on app_id, with the trailing
        // false marking it non-unique; a new list is built per call and it names the static
        // instance's APP_ID even when called on an alias.
        return Arrays.<Index>asList(Internal.createIndex(DSL.name("idx_idp_customer_applications_app_id"), IDP_CUSTOMER_APPLICATIONS, new OrderField[] { IDP_CUSTOMER_APPLICATIONS.APP_ID }, false));
    }

    @Override
    public Identity<JooqIdpCustomerApplicationsRecord, Long> getIdentity() {
        // Narrows the inherited identity to a Long-typed one; ID is the only column declared with
        // identity(true).
        return (Identity<JooqIdpCustomerApplicationsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqIdpCustomerApplicationsRecord> getPrimaryKey() {
        // Primary key over ID alone, named customer_idp_applications_pkey rather than after the
        // table; the trailing true marks it as enforced, and a new key object is built on every
        // call.
        return Internal.createUniqueKey(IDP_CUSTOMER_APPLICATIONS, DSL.name("customer_idp_applications_pkey"), new TableField[] { IDP_CUSTOMER_APPLICATIONS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqIdpCustomerApplicationsRecord>> getUniqueKeys() {
        // Lists uuid as the single unique key besides the primary key, so a uuid value, filled by
        // uuid_generate_v4() when an insert omits it, identifies one row just as id does.
        return Arrays.<UniqueKey<JooqIdpCustomerApplicationsRecord>>asList(Internal.createUniqueKey(IDP_CUSTOMER_APPLICATIONS, DSL.name("idp_customer_applications_uuid_key"), new TableField[] { IDP_CUSTOMER_APPLICATIONS.UUID }, true));
    }

    @Override
    public JooqIdpCustomerApplications as(String alias) {
        // Aliases this instance rather than the static one, so aliasing an alias wraps the
        // existing alias; the String is wrapped with DSL.name as in the String constructor.
        return new JooqIdpCustomerApplications(DSL.name(alias), this);
    }

    @Override
    public JooqIdpCustomerApplications as(Name alias) {
        return new JooqIdpCustomerApplications(alias, this);
    }
    /**
     * Rename this table
     */
    @Override
    public JooqIdpCustomerApplications rename(String name) {
        // Passing null as the aliased table yields an unaliased table of the new name that keeps
        // every column and still reports the public schema.
        return new JooqIdpCustomerApplications(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpCustomerApplications rename(Name name) {
        // Same as rename(String) but takes a ready-made Name, so the caller controls its
        // qualification.
        return new JooqIdpCustomerApplications(name, null);
    }
}
