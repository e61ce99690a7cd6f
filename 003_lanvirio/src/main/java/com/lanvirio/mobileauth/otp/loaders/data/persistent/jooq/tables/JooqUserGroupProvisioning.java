/*
 * Maps the public.user_group_provisioning table for jOOQ with six typed fields in record order:
 * id, customer_id, user_group_mapping_sync_url, created_dttm, last_updated_dttm and
 * groups_sync_url. The id column is flagged as an identity, and getIdentity returns the identity
 * the superclass builds from that flag. The schema is not stored in the superclass; getSchema
 * supplies it. Aliases wrap an existing instance, while renames start a new base table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGroupProvisioningRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserGroupProvisioning extends TableImpl<JooqUserGroupProvisioningRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.user_group_provisioning</code>
     */
    public static final JooqUserGroupProvisioning USER_GROUP_PROVISIONING = new JooqUserGroupProvisioning();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqUserGroupProvisioningRecord> getRecordType() {
        return JooqUserGroupProvisioningRecord.class;
    }

    /**
     * The column <code>public.user_group_provisioning.id</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.user_group_provisioning.customer_id</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.user_group_provisioning.user_group_mapping_sync_url</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, String> USER_GROUP_MAPPING_SYNC_URL = createField(DSL.name("user_group_mapping_sync_url"), SQLDataType.VARCHAR(1000), this, "");

    /**
     * The column <code>public.user_group_provisioning.created_dttm</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.user_group_provisioning.last_updated_dttm</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.user_group_provisioning.groups_sync_url</code>.
     */
    public final TableField<JooqUserGroupProvisioningRecord, String> GROUPS_SYNC_URL = createField(DSL.name("groups_sync_url"), SQLDataType.VARCHAR(1000), this, "");

    private JooqUserGroupProvisioning(Name alias, Table<JooqUserGroupProvisioningRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserGroupProvisioning(Name alias, Table<JooqUserGroupProvisioningRecord> aliased, Field<?>[] parameters) {
        // Schema is passed as null, so getSchema below is the only source of the schema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.user_group_provisioning</code> table
     * reference
     */
    public JooqUserGroupProvisioning(Name alias) {
        this(alias, USER_GROUP_PROVISIONING);
    }

    /**
     * Create a <code>public.user_group_provisioning</code> table reference
     */
    public JooqUserGroupProvisioning() {
        this(DSL.name("user_group_provisioning"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema even for aliased copies, because it does not check aliased().
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserGroupProvisioningRecord, Long> getIdentity() {
        // Narrows the inherited identity, which the superclass derives from the field whose data
        // type has identity(true), here id.
        return (Identity<JooqUserGroupProvisioningRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqUserGroupProvisioning as(Name alias) {
        // Wraps this instance, so an alias of an alias still traces back to the base table.
        return new JooqUserGroupProvisioning(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqUserGroupProvisioning rename(Name name) {
        // Null for the aliased table gives a new base table under the given name, not an alias of
        // this one.
        return new JooqUserGroupProvisioning(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, Timestamp, Timestamp, String> fieldsRow() {
        // The unchecked cast matches Long, Long, String, Timestamp, Timestamp, String only while
        // the six fields keep their declared order. The two sync URLs are VARCHAR(1000) and
        // nullable.
        return (Row6) super.fieldsRow();
    }
}
