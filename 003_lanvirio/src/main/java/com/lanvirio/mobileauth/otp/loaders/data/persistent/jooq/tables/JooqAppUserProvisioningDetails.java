/*
 * Maps public.app_user_provisioning_details for jOOQ. Most columns are Boolean switches for
 * importing, creating, editing, deleting and syncing users and groups, inbound and outbound.
 * defaulted(true) on those columns and on id tells jOOQ the database supplies a value when none is
 * set; it does not make the value true. The table reports its identity, its primary key as its
 * only unique key, and one foreign key, so jOOQ can generate ids, locate rows and build key-based
 * joins. Columns are created from plain String names, and the schema is fixed to PUBLIC in the
 * private constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppUserProvisioningDetailsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.TableImpl;

/**
 * Column fields are instance fields owned by this, so each alias instance gets its own copy of all
 * twenty-four columns, qualified by the alias when rendered.
 */
public class JooqAppUserProvisioningDetails extends TableImpl<JooqAppUserProvisioningDetailsRecord> {

    /**
     * Version id for Java serialization of this table reference. Unlike a plain 1L, it is a
     * specific number, so serialized forms match only this exact value.
     */
    private static final long serialVersionUID = 234813831L;

    /**
     * The reference instance of <code>public.app_user_provisioning_details</code>
     */
    public static final JooqAppUserProvisioningDetails APP_USER_PROVISIONING_DETAILS = new JooqAppUserProvisioningDetails();

    /**
     * The column <code>public.app_user_provisioning_details.is_soft_delete_disabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_SOFT_DELETE_DISABLED = createField("is_soft_delete_disabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.id</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Long> ID = createField("id", org.jooq.impl.SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.customer_id</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Long> CUSTOMER_ID = createField("customer_id", org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.app_name</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, String> APP_NAME = createField("app_name", org.jooq.impl.SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_import_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_IMPORT_USER_ENABLED = createField("is_import_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_create_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_CREATE_USER_ENABLED = createField("is_create_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_edit_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_EDIT_USER_ENABLED = createField("is_edit_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_delete_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_DELETE_USER_ENABLED = createField("is_delete_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_password_sync_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_PASSWORD_SYNC_ENABLED = createField("is_password_sync_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.created_dttm</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Timestamp> CREATED_DTTM = createField("created_dttm", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.app_user_provisioning_details.last_updated_dttm</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", org.jooq.impl.SQLDataType.TIMESTAMP, this, "");

    /**
     * The column <code>public.app_user_provisioning_details.user_unique_identifier</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, String> USER_UNIQUE_IDENTIFIER = createField("user_unique_identifier", org.jooq.impl.SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_prompt_to_create_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_PROMPT_TO_CREATE_USER_ENABLED = createField("is_prompt_to_create_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_assign_users_to_group_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_ASSIGN_USERS_TO_GROUP_ENABLED = createField("is_assign_users_to_group_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_import_group_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_IMPORT_GROUP_ENABLED = createField("is_import_group_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_create_group_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_CREATE_GROUP_ENABLED = createField("is_create_group_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_delete_group_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_DELETE_GROUP_ENABLED = createField("is_delete_group_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_outbound_group_update_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_OUTBOUND_GROUP_UPDATE_ENABLED = createField("is_outbound_group_update_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_create_users_directly_in_app_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_CREATE_USERS_DIRECTLY_IN_APP_ENABLED = createField("is_create_users_directly_in_app_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.app_config_id</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Long> APP_CONFIG_ID = createField("app_config_id", org.jooq.impl.SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_inbound_create_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_INBOUND_CREATE_USER_ENABLED = createField("is_inbound_create_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_inbound_update_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_INBOUND_UPDATE_USER_ENABLED = createField("is_inbound_update_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_inbound_delete_user_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_INBOUND_DELETE_USER_ENABLED = createField("is_inbound_delete_user_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * The column <code>public.app_user_provisioning_details.is_user_activation_enabled</code>.
     */
    public final TableField<JooqAppUserProvisioningDetailsRecord, Boolean> IS_USER_ACTIVATION_ENABLED = createField("is_user_activation_enabled", org.jooq.impl.SQLDataType.BOOLEAN.defaulted(true), this, "");

    /**
     * Create a <code>public.app_user_provisioning_details</code> table reference
     */
    public JooqAppUserProvisioningDetails() {
        // A null aliased table makes this the base table, rendered as
        // "public"."app_user_provisioning_details".
        this(DSL.name("app_user_provisioning_details"), null);
    }

    /**
     * Create an aliased <code>public.app_user_provisioning_details</code> table reference
     */
    public JooqAppUserProvisioningDetails(Name alias) {
        // Aliases the static base reference so the alias inherits its columns and keys.
        this(alias, APP_USER_PROVISIONING_DETAILS);
    }

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAppUserProvisioningDetailsRecord> getRecordType() {
        // jOOQ creates instances of this record class for fetched rows, so it must match the
        // TableImpl type parameter.
        return JooqAppUserProvisioningDetailsRecord.class;
    }

    private JooqAppUserProvisioningDetails(Name alias, Table<JooqAppUserProvisioningDetailsRecord> aliased) {
        // Ordinary table with no function arguments, hence null parameters.
        this(alias, aliased, null);
    }

    private JooqAppUserProvisioningDetails(Name alias, Table<JooqAppUserProvisioningDetailsRecord> aliased, Field<?>[] parameters) {
        // Every instance, including renamed and aliased ones, is placed in the PUBLIC schema, with
        // an empty table comment.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    @Override
    public Identity<JooqAppUserProvisioningDetailsRecord, Long> getIdentity() {
        // ID is declared only as non-null and defaulted, not with identity(true), so this key is
        // what tells jOOQ that the database generates ID on insert.
        return Keys.IDENTITY_APP_USER_PROVISIONING_DETAILS;
    }

    @Override
    public UniqueKey<JooqAppUserProvisioningDetailsRecord> getPrimaryKey() {
        // jOOQ's updatable records use this key to find their row when updating, deleting or
        // refreshing, so it must name the column that identifies a row uniquely.
        return Keys.PK_APP_USER_PROVISIONING_DETAILS_ID;
    }

    @Override
    public List<UniqueKey<JooqAppUserProvisioningDetailsRecord>> getKeys() {
        // The primary key is the only unique key reported, so jOOQ knows of no other unique
        // columns on this table.
        return Arrays.<UniqueKey<JooqAppUserProvisioningDetailsRecord>>asList(Keys.PK_APP_USER_PROVISIONING_DETAILS_ID);
    }

    @Override
    public List<ForeignKey<JooqAppUserProvisioningDetailsRecord, ?>> getReferences() {
        // This one foreign key is what jOOQ follows when this table is joined with onKey() to the
        // table it references; a second foreign key to that same table would make such joins
        // ambiguous.
        return Arrays.<ForeignKey<JooqAppUserProvisioningDetailsRecord, ?>>asList(Keys.APP_USER_PROVISIONING_DETAILS__FK_APP_IDP_CONFIG_ID);
    }

    @Override
    public JooqAppUserProvisioningDetails as(Name alias) {
        // Wraps this instance, so columns, keys and identity carry over to the alias. For example,
        // as(DSL.name("p")) renders its ID as "p"."id".
        return new JooqAppUserProvisioningDetails(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAppUserProvisioningDetails rename(Name name) {
        // A null aliased table gives a base table under the new name in PUBLIC, not an alias of
        // app_user_provisioning_details.
        return new JooqAppUserProvisioningDetails(name, null);
    }

}
