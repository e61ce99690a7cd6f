/*
 * Maps public.users_import_audit for jOOQ as eight typed columns per instance. Only ID and
 * CUSTOMER_ID are declared non-null, and ID is the identity column. USERS_IMPORT_AUDIT is the
 * shared base reference; as() aliases the current instance and rename() creates an independent
 * table with the same columns. No primary or unique key is declared here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUsersImportAuditRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Suppression needed for the unchecked identity cast and the raw Row8 cast.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUsersImportAudit extends TableImpl<JooqUsersImportAuditRecord> {

    // Pinned since TableImpl makes these instances Serializable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.users_import_audit</code>
     */
    public static final JooqUsersImportAudit USERS_IMPORT_AUDIT = new JooqUsersImportAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqUsersImportAuditRecord> getRecordType() {
        // Tells jOOQ which record class to build for fetched rows.
        return JooqUsersImportAuditRecord.class;
    }

    /**
     * The column <code>public.users_import_audit.id</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.users_import_audit.customer_id</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.users_import_audit.from_app</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, String> FROM_APP = createField(DSL.name("from_app"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.users_import_audit.to_app</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, String> TO_APP = createField(DSL.name("to_app"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.users_import_audit.no_of_users</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, Long> NO_OF_USERS = createField(DSL.name("no_of_users"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.users_import_audit.import_status</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, String> IMPORT_STATUS = createField(DSL.name("import_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.users_import_audit.created_dttm</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.users_import_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqUsersImportAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Common path for the public constructors, as and rename. Parameters stay null as the table
    // has none.
    private JooqUsersImportAudit(Name alias, Table<JooqUsersImportAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUsersImportAudit(Name alias, Table<JooqUsersImportAuditRecord> aliased, Field<?>[] parameters) {
        // No schema is given to the superclass; getSchema returns it. The comment is empty and the
        // options describe an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.users_import_audit</code> table reference
     */
    public JooqUsersImportAudit(Name alias) {
        // Aliases the shared base instance under the given name.
        this(alias, USERS_IMPORT_AUDIT);
    }

    /**
     * Create a <code>public.users_import_audit</code> table reference
     */
    public JooqUsersImportAudit() {
        // A null aliased target makes this the base table itself. USERS_IMPORT_AUDIT is built
        // here.
        this(DSL.name("users_import_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases and the base table alike report PUBLIC.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUsersImportAuditRecord, Long> getIdentity() {
        // Unchecked cast of the inherited identity to Long, the type of ID, the only
        // identity(true) column.
        return (Identity<JooqUsersImportAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqUsersImportAudit as(Name alias) {
        // Wraps this instance, so an alias of an alias nests.
        return new JooqUsersImportAudit(alias, this);
    }

    @Override
    public JooqUsersImportAudit rename(Name name) {
        // Produces an unaliased table under the new name with the same columns.
        return new JooqUsersImportAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, Long, String, Timestamp, Timestamp> fieldsRow() {
        // Raw cast. Type arguments follow declaration order, with NO_OF_USERS as the second Long
        // in fifth place, and must be kept in step with the columns by hand.
        return (Row8) super.fieldsRow();
    }
}
