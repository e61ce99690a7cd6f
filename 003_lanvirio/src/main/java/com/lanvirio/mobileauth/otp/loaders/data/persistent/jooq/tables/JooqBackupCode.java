/*
 * Describes the backup_code table to jOOQ: ten columns, an identity id, a primary key, and
 * database-side defaults for expired and code_type. BACKUP_CODE is the base reference. The Name
 * constructor wraps the base instance, as() wraps the receiver, and rename builds a new base
 * table. getSchema leaves out the schema for aliased instances, and fieldsRow exposes the columns
 * as a Row10 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBackupCodeRecord;

import java.sql.Timestamp;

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
 * Silences the warnings from the raw TableField array in getPrimaryKey and from the raw Row10 cast
 * in fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBackupCode extends TableImpl<JooqBackupCodeRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>backup_code</code>
     */
    public static final JooqBackupCode BACKUP_CODE = new JooqBackupCode();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBackupCodeRecord> getRecordType() {
        return JooqBackupCodeRecord.class;
    }

    /**
     * The column <code>backup_code.id</code>.
     */
    public final TableField<JooqBackupCodeRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>backup_code.customer_id</code>.
     */
    public final TableField<JooqBackupCodeRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>backup_code.code</code>.
     */
    public final TableField<JooqBackupCodeRecord, String> CODE = createField(DSL.name("code"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>backup_code.expired</code>.
     */
    public final TableField<JooqBackupCodeRecord, Boolean> EXPIRED = createField(DSL.name("expired"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>backup_code.created_dttm</code>.
     */
    public final TableField<JooqBackupCodeRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>backup_code.last_updated_dttm</code>.
     */
    public final TableField<JooqBackupCodeRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>backup_code.delay_host_check</code>.
     */
    public final TableField<JooqBackupCodeRecord, Timestamp> DELAY_HOST_CHECK = createField(DSL.name("delay_host_check"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>backup_code.hostname</code>.
     */
    public final TableField<JooqBackupCodeRecord, String> HOSTNAME = createField(DSL.name("hostname"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>backup_code.code_type</code>.
     */
    public final TableField<JooqBackupCodeRecord, String> CODE_TYPE = createField(DSL.name("code_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'LICENSE KEY'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>backup_code.version</code>.
     */
    public final TableField<JooqBackupCodeRecord, String> VERSION = createField(DSL.name("version"), SQLDataType.VARCHAR(255), this, "");

    private JooqBackupCode(Name alias, Table<JooqBackupCodeRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqBackupCode(Name alias, Table<JooqBackupCodeRecord> aliased, Field<?>[] parameters) {
        // Passes a null schema to the superclass, so getSchema alone decides the schema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>backup_code</code> table reference
     */
    public JooqBackupCode(Name alias) {
        this(alias, BACKUP_CODE);
    }

    /**
     * Create a <code>backup_code</code> table reference
     */
    public JooqBackupCode() {
        this(DSL.name("backup_code"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema and is named by its alias alone. The base instance
        // and renamed copies report public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBackupCodeRecord, Long> getIdentity() {
        // Returns the shared identity constant from Keys, the same object for every instance.
        return Keys.IDENTITY_BACKUP_CODE;
    }

    @Override
    public UniqueKey<JooqBackupCodeRecord> getPrimaryKey() {
        // Builds a new enforced key object on each call, always on BACKUP_CODE.ID. There is no
        // getUniqueKeys override, so this is the only key the class declares.
        return Internal.createUniqueKey(BACKUP_CODE, DSL.name("backup_code_pkey"), new TableField[] { BACKUP_CODE.ID }, true);
    }

    @Override
    public JooqBackupCode as(Name alias) {
        return new JooqBackupCode(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqBackupCode rename(Name name) {
        return new JooqBackupCode(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, Boolean, Timestamp, Timestamp, Timestamp, String, String, String> fieldsRow() {
        // The type parameters follow the ten field declarations in order: Long id, Long
        // customer_id, String code, Boolean expired, three Timestamps (created, last updated,
        // delay_host_check), then String hostname, code_type and version.
        return (Row10) super.fieldsRow();
    }
}
