/*
 * Describes the idp_user_added_applications table of the PUBLIC schema to jOOQ, so queries can
 * name its ten columns through typed TableField constants and read rows as
 * JooqIdpUserAddedApplicationsRecord. The static IDP_USER_ADDED_APPLICATIONS instance is the base
 * table. as() and the Name constructor wrap a table as an alias, while rename() builds an
 * unrelated table under a new name. The key is the pair APP_ID and END_USER_ID, even though ID is
 * the column flagged as an identity. Columns are instance fields created with this, so each alias
 * carries its own copies bound to it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserAddedApplicationsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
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
 * Only APP_ID, END_USER_ID and ID are declared non-null. IS_PWD_LESS_APP falls back to the SQL
 * literal true when an insert leaves it out, and the two TIMESTAMP(6) columns keep microsecond
 * precision.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpUserAddedApplications extends TableImpl<JooqIdpUserAddedApplicationsRecord>
{

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>idp_user_added_applications</code>
     */
    public static final JooqIdpUserAddedApplications IDP_USER_ADDED_APPLICATIONS = new JooqIdpUserAddedApplications();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpUserAddedApplicationsRecord> getRecordType()
    {
        return JooqIdpUserAddedApplicationsRecord.class;
    }

    /**
     * The column <code>idp_user_added_applications.app_id</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Long> APP_ID = createField(DSL.name("app_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>idp_user_added_applications.customer_id</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT, this, "");

    /**
     * The column <code>idp_user_added_applications.application_name</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, String> APPLICATION_NAME = createField(DSL.name("application_name"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_added_applications.is_pwd_less_app</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Boolean> IS_PWD_LESS_APP = createField(DSL.name("is_pwd_less_app"),
            SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>idp_user_added_applications.end_user_id</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>idp_user_added_applications.end_user_primary_email</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, String> END_USER_PRIMARY_EMAIL = createField(DSL.name("end_user_primary_email"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_added_applications.created_dttm</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_added_applications.last_updated_dttm</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"),
            SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>idp_user_added_applications.id</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, Long> ID = createField(DSL.name("id"),
            SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>idp_user_added_applications.logo_path</code>.
     */
    public final TableField<JooqIdpUserAddedApplicationsRecord, String> LOGO_PATH = createField(DSL.name("logo_path"),
            SQLDataType.VARCHAR, this, "");

    // Shorthand for a reference that takes no parameters; both public constructors, as() and
    // rename() reach the superclass through here.
    private JooqIdpUserAddedApplications(Name alias, Table<JooqIdpUserAddedApplicationsRecord> aliased)
    {
        this(alias, aliased, null);
    }

    private JooqIdpUserAddedApplications(Name alias, Table<JooqIdpUserAddedApplicationsRecord> aliased,
            Field<?>[] parameters)
    {
        // Passes a null schema because getSchema supplies PUBLIC instead, along with an empty
        // table comment and the options of a plain table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>idp_user_added_applications</code> table reference
     */
    public JooqIdpUserAddedApplications(Name alias)
    {
        // Wraps the shared base instance rather than a copy, so the new reference is an alias of
        // idp_user_added_applications.
        this(alias, IDP_USER_ADDED_APPLICATIONS);
    }

    /**
     * Create <code>idp_user_added_applications</code> table reference
     */
    public JooqIdpUserAddedApplications()
    {
        // A null aliased table marks this as the base table itself; the static
        // IDP_USER_ADDED_APPLICATIONS instance is built this way.
        this(DSL.name("idp_user_added_applications"), null);
    }

    @Override
    public Schema getSchema()
    {
        // Returns PUBLIC for aliases too, whereas the credentials table reports no schema once
        // aliased.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqIdpUserAddedApplicationsRecord, Long> getIdentity()
    {
        // Narrows the inherited identity to a Long type argument, matching ID, the one column
        // declared with identity(true).
        return (Identity<JooqIdpUserAddedApplicationsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqIdpUserAddedApplicationsRecord> getPrimaryKey()
    {
        // Builds a new key object on each call from the columns of the static base instance, so an
        // alias reports the same key. A row is identified by the pair, for example application 5
        // added by end user 12, not by ID.
        return Internal.createUniqueKey(IDP_USER_ADDED_APPLICATIONS, DSL.name("idp_user_added_applications_pkey"), new TableField[] {
                IDP_USER_ADDED_APPLICATIONS.APP_ID, IDP_USER_ADDED_APPLICATIONS.END_USER_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqIdpUserAddedApplicationsRecord>> getKeys()
    {
        // Holds one key equal to getPrimaryKey's but constructed separately, so a change to the
        // key columns or constraint name must be made in both methods.
        return Arrays.<UniqueKey<JooqIdpUserAddedApplicationsRecord>>asList(Internal.createUniqueKey(IDP_USER_ADDED_APPLICATIONS,
                DSL.name("idp_user_added_applications_pkey"),
                new TableField[] { IDP_USER_ADDED_APPLICATIONS.APP_ID, IDP_USER_ADDED_APPLICATIONS.END_USER_ID },
                true));
    }

    @Override
    public JooqIdpUserAddedApplications as(Name alias)
    {
        // Passing this ties the alias to the current table, so aliasing an alias wraps it again.
        return new JooqIdpUserAddedApplications(alias, this);
    }

    @Override
    public JooqIdpUserAddedApplications rename(Name name)
    {
        // A null aliased table yields a base table under the new name with no link to this
        // instance.
        return new JooqIdpUserAddedApplications(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, Boolean, Long, String, Timestamp, Timestamp, Long, String> fieldsRow()
    {
        // The type arguments follow the column declaration order, APP_ID through LOGO_PATH, so
        // adding, removing or reordering a column field means changing this signature to match.
        return (Row10) super.fieldsRow();
    }
}
