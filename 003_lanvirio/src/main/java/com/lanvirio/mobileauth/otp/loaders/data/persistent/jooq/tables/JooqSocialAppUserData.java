/*
 * Describes the public.social_app_user_data table to jOOQ, exposing its seventeen columns as typed
 * fields for building queries and reading records. SOCIAL_APP_USER_DATA is the shared reference
 * instance. The public Name constructor and as() produce aliased wrappers, and rename() produces
 * an independent table under a new name. Each instance creates its own column objects bound to
 * itself, so every alias gets a separate set. Key methods always build the primary key from the
 * shared instance's ID column, and fieldsRow returns all columns typed in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSocialAppUserDataRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row17;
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
 * Maps rows to JooqSocialAppUserDataRecord. Only ID is declared non-null, as an identity BIGINT;
 * the other sixteen columns, including AGE as INTEGER, SCOPE_ID as BIGINT and the two TIMESTAMP(6)
 * columns, are declared without nullable(false) or defaults. The suppression covers the unchecked
 * casts below.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqSocialAppUserData extends TableImpl<JooqSocialAppUserDataRecord> {

    // Fixed serialization id for this Serializable table type; changing it breaks compatibility
    // with previously serialized instances.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.social_app_user_data</code>
     */
    public static final JooqSocialAppUserData SOCIAL_APP_USER_DATA = new JooqSocialAppUserData();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSocialAppUserDataRecord> getRecordType() {
        // Record class jOOQ instantiates for rows fetched through this table or any alias of it.
        return JooqSocialAppUserDataRecord.class;
    }

    /**
     * The column <code>public.social_app_user_data.id</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.social_app_user_data.customer_id</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.social_app_user_data.company_name</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.app_userid</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> APP_USERID = createField(DSL.name("app_userid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.app_username</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> APP_USERNAME = createField(DSL.name("app_username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.app_user_email</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> APP_USER_EMAIL = createField(DSL.name("app_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.scope_id</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Long> SCOPE_ID = createField(DSL.name("scope_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.social_app_user_data.app_name</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.identity_provider</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> IDENTITY_PROVIDER = createField(DSL.name("identity_provider"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.access_token</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> ACCESS_TOKEN = createField(DSL.name("access_token"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.age</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Integer> AGE = createField(DSL.name("age"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.social_app_user_data.gender</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> GENDER = createField(DSL.name("gender"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.location</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> LOCATION = createField(DSL.name("location"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.device</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> DEVICE = createField(DSL.name("device"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.user_info</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, String> USER_INFO = createField(DSL.name("user_info"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.social_app_user_data.created_dttm</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.social_app_user_data.last_updated_dttm</code>.
     */
    public final TableField<JooqSocialAppUserDataRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Convenience form with no table parameters; aliased is the wrapped table, or null for a plain
    // table.
    private JooqSocialAppUserData(Name alias, Table<JooqSocialAppUserDataRecord> aliased) {
        // Delegates with null parameters, since this table takes no arguments.
        this(alias, aliased, null);
    }

    private JooqSocialAppUserData(Name alias, Table<JooqSocialAppUserDataRecord> aliased, Field<?>[] parameters) {
        // Passes null as the schema argument and relies on the getSchema override to report it;
        // the comment is empty.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.social_app_user_data</code> table reference
     */
    public JooqSocialAppUserData(Name alias) {
        // Always wraps the shared SOCIAL_APP_USER_DATA, not another alias, so the result is a
        // single-level alias of the base table.
        this(alias, SOCIAL_APP_USER_DATA);
    }

    /**
     * Create a <code>public.social_app_user_data</code> table reference
     */
    public JooqSocialAppUserData() {
        // Used once at class initialisation to create SOCIAL_APP_USER_DATA; later calls create
        // further, independent base references.
        this(DSL.name("social_app_user_data"), null);
    }

    @Override
    public Schema getSchema() {
        // Same public schema for the base table, its aliases and renamed copies.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqSocialAppUserDataRecord, Long> getIdentity() {
        // Unchecked narrowing of the inherited identity to a Long key, matching ID, which is the
        // only column declared identity(true).
        return (Identity<JooqSocialAppUserDataRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqSocialAppUserDataRecord> getPrimaryKey() {
        // A new key object is created per call and is tied to SOCIAL_APP_USER_DATA.ID even when
        // called on an alias. Its constraint name, social_app_user_data_pk, differs from the _pkey
        // pattern used by sms_template.
        return Internal.createUniqueKey(SOCIAL_APP_USER_DATA, DSL.name("social_app_user_data_pk"), new TableField[] { SOCIAL_APP_USER_DATA.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqSocialAppUserDataRecord>> getKeys() {
        // Single-element list containing a key equal to the primary key above, rebuilt on every
        // call.
        return Arrays.<UniqueKey<JooqSocialAppUserDataRecord>>asList(
              Internal.createUniqueKey(SOCIAL_APP_USER_DATA, DSL.name("social_app_user_data_pk"), new TableField[] { SOCIAL_APP_USER_DATA.ID }, true)
        );
    }

    @Override
    public JooqSocialAppUserData as(Name alias) {
        // The new alias wraps this exact object, so aliasing an alias nests it rather than
        // returning to the base table.
        return new JooqSocialAppUserData(alias, this);
    }

    @Override
    public JooqSocialAppUserData rename(Name name) {
        // Creates an unaliased table with the new name; nothing links it back to this instance.
        return new JooqSocialAppUserData(name, null);
    }

    // -------------------------------------------------------------------------
    // Row17 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row17<Long, Long, String, String, String, String, Long, String, String, String, Integer, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // Raw cast whose seventeen type arguments must follow column declaration order. The
        // seventh, Long, is SCOPE_ID; the eleventh, Integer, is AGE; and the last two, Timestamp,
        // are CREATED_DTTM and LAST_UPDATED_DTTM. Reordering or adding columns without updating
        // this signature silently misaligns the types.
        return (Row17) super.fieldsRow();
    }
}
