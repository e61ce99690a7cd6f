/*
 * Maps the public.rba_registered_user_profile table for jOOQ, one row per stored profile event
 * with 21 typed columns. Columns cover identity id, customer and user ids, an external end-user
 * id, request and session identifiers, a microsecond-precision event_time, and descriptive varchar
 * columns for browser, device, location, access time, IP and MAC address and device fingerprint.
 * Three Long columns, device_attributes_group_id, location_attributes_group_id and
 * time_attributes_group_id, share names with the group columns of the three attribute tables. The
 * static RBA_REGISTERED_USER_PROFILE instance is the base table, and the as() and rename()
 * constructors derive aliased or renamed copies from it. The table also declares three indexes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRegisteredUserProfileRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row21;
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
 * Column fields are per instance and bound to this, so an alias has its own 21 fields. Their
 * declaration order defines the positions used in fieldsRow() and in records.
 */
public class JooqRbaRegisteredUserProfile extends TableImpl<JooqRbaRegisteredUserProfileRecord> {

    /**
     * Fixed serialization version for this table reference class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rba_registered_user_profile</code>
     */
    public static final JooqRbaRegisteredUserProfile RBA_REGISTERED_USER_PROFILE = new JooqRbaRegisteredUserProfile();

    /**
     * The class holding records for this type
     */
    public Class<JooqRbaRegisteredUserProfileRecord> getRecordType() {
        // Rows fetched through this table are materialised as this record class.
        return JooqRbaRegisteredUserProfileRecord.class;
    }

    /**
     * The column <code>public.rba_registered_user_profile.id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rba_registered_user_profile.customer_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.user_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.external_end_user_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.request_uuid</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> REQUEST_UUID = createField(DSL.name("request_uuid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.session_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> SESSION_ID = createField(DSL.name("session_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.event_time</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Timestamp> EVENT_TIME = createField(DSL.name("event_time"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.rba_registered_user_profile.registered_profile_name</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> REGISTERED_PROFILE_NAME = createField(DSL.name("registered_profile_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.browser_type</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> BROWSER_TYPE = createField(DSL.name("browser_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.device_type</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> DEVICE_TYPE = createField(DSL.name("device_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.location_city</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> LOCATION_CITY = createField(DSL.name("location_city"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.location_country</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> LOCATION_COUNTRY = createField(DSL.name("location_country"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.time_of_access</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> TIME_OF_ACCESS = createField(DSL.name("time_of_access"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.location_state</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> LOCATION_STATE = createField(DSL.name("location_state"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.time_of_access_in_minutes</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> TIME_OF_ACCESS_IN_MINUTES = createField(DSL.name("time_of_access_in_minutes"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.device_attributes_group_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> DEVICE_ATTRIBUTES_GROUP_ID = createField(DSL.name("device_attributes_group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.location_attributes_group_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> LOCATION_ATTRIBUTES_GROUP_ID = createField(DSL.name("location_attributes_group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.time_attributes_group_id</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, Long> TIME_ATTRIBUTES_GROUP_ID = createField(DSL.name("time_attributes_group_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.ip_address</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.device_fingerprint</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> DEVICE_FINGERPRINT = createField(DSL.name("device_fingerprint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.rba_registered_user_profile.mac_address</code>.
     */
    public final TableField<JooqRbaRegisteredUserProfileRecord, String> MAC_ADDRESS = createField("mac_address", SQLDataType.VARCHAR, this, "");

    /**
     * Convenience path for aliasing. Null parameters are passed because the table takes no
     * arguments.
     */
    private JooqRbaRegisteredUserProfile(Name alias, Table<JooqRbaRegisteredUserProfileRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * All constructors converge here. The schema argument is null, and getSchema() supplies
     * public, while TableOptions.table() marks it as a plain table.
     */
    private JooqRbaRegisteredUserProfile(Name alias, Table<JooqRbaRegisteredUserProfileRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rba_registered_user_profile</code> table reference
     */
    public JooqRbaRegisteredUserProfile(Name alias) {
        // Builds an alias over the static reference instance. For alias p, queries can use
        // p.EVENT_TIME while the table still resolves to rba_registered_user_profile.
        this(alias, RBA_REGISTERED_USER_PROFILE);
    }

    /**
     * Create a <code>public.rba_registered_user_profile</code> table reference
     */
    public JooqRbaRegisteredUserProfile() {
        // Null aliased means this instance is the base table; the static reference instance is
        // constructed through this path.
        this(DSL.name("rba_registered_user_profile"), null);
    }

    /**
     * Supplies the public schema, so names can be rendered as public.rba_registered_user_profile
     * although the constructor passed no schema.
     */
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    /**
     * Declares three single-column indexes, each with the unique flag false: i_event_time on
     * event_time, i_external_enduser_id on external_end_user_id, and i_rba_customer_id on
     * customer_id. They are built over the static reference instance's fields, and a new list is
     * created on every call.
     */
    @Override
    public List<Index> getIndexes() {
        return Arrays.<Index>asList(Internal.createIndex(DSL.name("i_event_time"), RBA_REGISTERED_USER_PROFILE, new OrderField[] { RBA_REGISTERED_USER_PROFILE.EVENT_TIME }, false), Internal.createIndex(DSL.name("i_external_enduser_id"), RBA_REGISTERED_USER_PROFILE, new OrderField[] { RBA_REGISTERED_USER_PROFILE.EXTERNAL_END_USER_ID }, false), Internal.createIndex(DSL.name("i_rba_customer_id"), RBA_REGISTERED_USER_PROFILE, new OrderField[] { RBA_REGISTERED_USER_PROFILE.CUSTOMER_ID }, false));
    }

    /**
     * The superclass locates the identity column. id is the only column declared identity(true),
     * so the Long-typed cast matches it.
     */
    @Override
    public Identity<JooqRbaRegisteredUserProfileRecord, Long> getIdentity() {
        return (Identity<JooqRbaRegisteredUserProfileRecord, Long>) super.getIdentity();
    }

    /**
     * Returns a freshly built primary key on id, named rba_registered_user_profile_pkey. It always
     * refers to the reference instance's ID field, even on an alias.
     */
    @Override
    public UniqueKey<JooqRbaRegisteredUserProfileRecord> getPrimaryKey() {
        return Internal.createUniqueKey(RBA_REGISTERED_USER_PROFILE, DSL.name("rba_registered_user_profile_pkey"), new TableField[] { RBA_REGISTERED_USER_PROFILE.ID }, true);
    }

    /**
     * Lists only the primary key again. No other unique key is declared, unlike the three
     * non-unique indexes above.
     */
    @Override
    public List<UniqueKey<JooqRbaRegisteredUserProfileRecord>> getKeys() {
        return Arrays.<UniqueKey<JooqRbaRegisteredUserProfileRecord>>asList(Internal.createUniqueKey(RBA_REGISTERED_USER_PROFILE, DSL.name("rba_registered_user_profile_pkey"), new TableField[] { RBA_REGISTERED_USER_PROFILE.ID }, true));
    }

    /**
     * Wraps this instance as the aliased table, so chained aliases still lead back to the base
     * table.
     */
    @Override
    public JooqRbaRegisteredUserProfile as(Name alias) {
        return new JooqRbaRegisteredUserProfile(alias, this);
    }

    /**
     * Passes null instead of this, so the renamed table is independent and keeps no alias link to
     * the current one.
     */
    @Override
    public JooqRbaRegisteredUserProfile rename(Name name) {
        return new JooqRbaRegisteredUserProfile(name, null);
    }

    /**
     * Narrows the row to the 21 declared types in field order. Positions 1 to 3 are Long ids, 4 to
     * 6 String identifiers, 7 the Timestamp event_time, 8 to 14 String columns through
     * location_state, 15 to 18 Long columns from time_of_access_in_minutes to
     * time_attributes_group_id, and 19 to 21 String ip_address, device_fingerprint and
     * mac_address. Reordering fields shifts these positions and breaks the typed row.
     */
    @Override
    public Row21<Long, Long, Long, String, String, String, Timestamp, String, String, String, String, String, String, String, Long, Long, Long, Long, String, String, String> fieldsRow() {
        return (Row21) super.fieldsRow();
    }
}
