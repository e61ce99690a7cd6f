/*
 * Describes the public.fp_audit table to jOOQ as 22 columns. Only the identity id and customer_id
 * are non-null; the rest are nullable text, BIGINT, timestamp, boolean and UUID columns. Besides
 * the primary key fp_audit_pk on id, getIndexes declares two non-unique indexes, on creation_dttm
 * and on username. The static FP_AUDIT instance is the base table; the Name constructor and
 * as(Name) alias it, and rename(Name) builds a separate base table. The static instance's columns
 * back the key and index objects for every copy.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqFpAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row22;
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
 * Column objects are instance fields, so each alias gets its own set. IS_CHALLENGE_PASSED,
 * IS_PROFILE_REGISTERED and IS_USER_ASKED_TO_REGISTER default to the SQL literal false when an
 * insert leaves them out. CREATION_DTTM keeps six fractional digits of seconds, that is
 * microseconds. TIME_OF_ACCESS is VARCHAR, so it is stored and compared as text, not as a time.
 * SESSION_UUID is VARCHAR while CORRELATION_ID uses the UUID type.
 */
public class JooqFpAudit extends TableImpl<JooqFpAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.fp_audit</code>
     */
    public static final JooqFpAudit FP_AUDIT = new JooqFpAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqFpAuditRecord> getRecordType() {
        return JooqFpAuditRecord.class;
    }

    /**
     * The column <code>public.fp_audit.id</code>.
     */
    public final TableField<JooqFpAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.fp_audit.customer_id</code>.
     */
    public final TableField<JooqFpAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.fp_audit.company_name</code>.
     */
    public final TableField<JooqFpAuditRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.username</code>.
     */
    public final TableField<JooqFpAuditRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.policy_id</code>.
     */
    public final TableField<JooqFpAuditRecord, Long> POLICY_ID = createField(DSL.name("policy_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.fp_audit.creation_dttm</code>.
     */
    public final TableField<JooqFpAuditRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.fp_audit.session_uuid</code>.
     */
    public final TableField<JooqFpAuditRecord, String> SESSION_UUID = createField(DSL.name("session_uuid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.mismatched_risk_attribute</code>.
     */
    public final TableField<JooqFpAuditRecord, String> MISMATCHED_RISK_ATTRIBUTE = createField(DSL.name("mismatched_risk_attribute"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.mismatched_action</code>.
     */
    public final TableField<JooqFpAuditRecord, String> MISMATCHED_ACTION = createField(DSL.name("mismatched_action"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.challenge_type</code>.
     */
    public final TableField<JooqFpAuditRecord, String> CHALLENGE_TYPE = createField(DSL.name("challenge_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.is_challenge_passed</code>.
     */
    public final TableField<JooqFpAuditRecord, Boolean> IS_CHALLENGE_PASSED = createField(DSL.name("is_challenge_passed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column
     * <code>public.fp_audit.is_profile_registered</code>.
     */
    public final TableField<JooqFpAuditRecord, Boolean> IS_PROFILE_REGISTERED = createField(DSL.name("is_profile_registered"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column
     * <code>public.fp_audit.is_user_asked_to_register</code>.
     */
    public final TableField<JooqFpAuditRecord, Boolean> IS_USER_ASKED_TO_REGISTER = createField(DSL.name("is_user_asked_to_register"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.fp_audit.device_fingerprint</code>.
     */
    public final TableField<JooqFpAuditRecord, String> DEVICE_FINGERPRINT = createField(DSL.name("device_fingerprint"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.device_browser</code>.
     */
    public final TableField<JooqFpAuditRecord, String> DEVICE_BROWSER = createField(DSL.name("device_browser"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.device_type</code>.
     */
    public final TableField<JooqFpAuditRecord, String> DEVICE_TYPE = createField(DSL.name("device_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.location_city</code>.
     */
    public final TableField<JooqFpAuditRecord, String> LOCATION_CITY = createField(DSL.name("location_city"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.location_state</code>.
     */
    public final TableField<JooqFpAuditRecord, String> LOCATION_STATE = createField(DSL.name("location_state"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.location_country</code>.
     */
    public final TableField<JooqFpAuditRecord, String> LOCATION_COUNTRY = createField(DSL.name("location_country"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.time_of_access</code>.
     */
    public final TableField<JooqFpAuditRecord, String> TIME_OF_ACCESS = createField(DSL.name("time_of_access"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.ip_address</code>.
     */
    public final TableField<JooqFpAuditRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.fp_audit.correlation_id</code>.
     */
    public final TableField<JooqFpAuditRecord, UUID> CORRELATION_ID = createField(DSL.name("correlation_id"), SQLDataType.UUID, this, "");

    /**
     * A null aliased table makes this the base table; a non-null one makes it an alias.
     */
    private JooqFpAudit(Name alias, Table<JooqFpAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqFpAudit(Name alias, Table<JooqFpAuditRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so schema qualification comes only from getSchema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.fp_audit</code> table reference
     */
    public JooqFpAudit(Name alias) {
        // Aliases the static reference instance, so the copy reads the same fp_audit table under
        // the alias.
        this(alias, FP_AUDIT);
    }

    /**
     * Create a <code>public.fp_audit</code> table reference
     */
    public JooqFpAudit() {
        // Builds the base table under its plain name with no aliased table; the static FP_AUDIT
        // instance is created this way.
        this(DSL.name("fp_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // Public is returned for aliased copies too, not only for the base table.
        return JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Builds a new list of two single-column indexes on each call, both on the static
        // instance's columns. The false flag marks each as non-unique, so several rows may share
        // one username or one creation time.
        return Arrays.<Index>asList(
              Internal.createIndex(DSL.name("i_creation_dttm"), FP_AUDIT, new OrderField[] { FP_AUDIT.CREATION_DTTM }, false)
            , Internal.createIndex(DSL.name("i_username"), FP_AUDIT, new OrderField[] { FP_AUDIT.USERNAME }, false)
        );
    }

    @Override
    public Identity<JooqFpAuditRecord, Long> getIdentity() {
        // Narrows the superclass identity to this record type with Long values. ID is the only
        // column declared identity(true) and is a Long, which matches the cast.
        return (Identity<JooqFpAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqFpAuditRecord> getPrimaryKey() {
        // A new key on the static instance's ID is built on each call. Its name, fp_audit_pk,
        // differs from the _pkey pattern, so it must not be guessed from the table name.
        return Internal.createUniqueKey(FP_AUDIT, DSL.name("fp_audit_pk"), new TableField[] { FP_AUDIT.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqFpAuditRecord>> getKeys() {
        // Lists only the primary key and builds it again rather than calling getPrimaryKey. The
        // key name and column must be kept the same in both methods.
        return Arrays.<UniqueKey<JooqFpAuditRecord>>asList(Internal.createUniqueKey(FP_AUDIT, DSL.name("fp_audit_pk"), new TableField[] { FP_AUDIT.ID }, true));
    }

    @Override
    public JooqFpAudit as(Name alias) {
        // Passes this instance as the aliased table, so the new alias reads whatever table this
        // copy stands for.
        return new JooqFpAudit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqFpAudit rename(Name name) {
        // A null aliased argument makes the renamed table a base table qualified with public, not
        // an alias of fp_audit.
        return new JooqFpAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row22 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row22<Long, Long, String, String, Long, Timestamp, String, String, String, String, Boolean, Boolean, Boolean, String, String, String, String, String, String, String, String, UUID> fieldsRow() {
        // The 22 type parameters follow declaration order, from ID (Long) through CORRELATION_ID
        // (UUID). Adding, removing or reordering a column field means changing this signature to
        // the matching arity and types.
        return (Row22) super.fieldsRow();
    }
}
