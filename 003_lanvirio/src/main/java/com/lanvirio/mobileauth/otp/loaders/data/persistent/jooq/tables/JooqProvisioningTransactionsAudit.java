/*
 * Maps the provisioning_transactions_audit table in the public schema for jOOQ, with nine columns.
 * Both the primary key and the identity come from the shared Keys holder. The shared
 * PROVISIONING_TRANSACTIONS_AUDIT instance is the unaliased table. as(Name) wraps the current
 * instance as an alias, while rename(Name) builds a new unaliased table; only these Name-based
 * overloads are overridden here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProvisioningTransactionsAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqProvisioningTransactionsAudit extends TableImpl<JooqProvisioningTransactionsAuditRecord> {
    /**
     * Created at class initialisation by the no-argument constructor; the public Name constructor
     * aliases this instance.
     */
    public static final JooqProvisioningTransactionsAudit PROVISIONING_TRANSACTIONS_AUDIT = new JooqProvisioningTransactionsAudit();
    private static final long serialVersionUID = 454777364L;
    /**
     * Not marked identity in its data type; defaulted(true) only records that the database fills
     * the column when an insert omits it, and getIdentity reports the identity through Keys
     * instead.
     */
    public final TableField<JooqProvisioningTransactionsAuditRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, Long> CUSTOMER_ID = createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> APP_NAME = createField("app_name", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> ACTION_TYPE = createField("action_type", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> RESOURCE_IDENTIFIER = createField("resource_identifier", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> STATUS = createField("status", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> STATUS_DESCRIPTION = createField("status_description", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");
    public final TableField<JooqProvisioningTransactionsAuditRecord, String> RESOURCE_TYPE = createField("resource_type", SQLDataType.VARCHAR, this, "");

    private JooqProvisioningTransactionsAudit(Name alias, Table<JooqProvisioningTransactionsAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqProvisioningTransactionsAudit(Name alias, Table<JooqProvisioningTransactionsAuditRecord> aliased,
            Field<?>[] parameters) {
        // Fixes the public schema at construction and passes null parameters, so the table is used
        // without call arguments.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    public JooqProvisioningTransactionsAudit() {
        this(DSL.name("provisioning_transactions_audit"), null);
    }

    public JooqProvisioningTransactionsAudit(Name alias) {
        // Aliases the shared base instance, not a caller's instance, giving the same table as
        // PROVISIONING_TRANSACTIONS_AUDIT.as(alias).
        this(alias, PROVISIONING_TRANSACTIONS_AUDIT);
    }

    public Class<JooqProvisioningTransactionsAuditRecord> getRecordType() {
        return JooqProvisioningTransactionsAuditRecord.class;
    }

    @Override
    public Identity<JooqProvisioningTransactionsAuditRecord, Long> getIdentity() {
        return Keys.IDENTITY_PROVISIONING_TRANSACTIONS_AUDIT;
    }

    public UniqueKey<JooqProvisioningTransactionsAuditRecord> getPrimaryKey() {
        return Keys.PROVISIONING_TRANSACTIONS_AUDIT_PKEY;
    }

    public List<UniqueKey<JooqProvisioningTransactionsAuditRecord>> getKeys() {
        // Wraps the primary key in a one-element list built from a raw array, so the primary key
        // is the only unique key reported.
        return Arrays.<UniqueKey<JooqProvisioningTransactionsAuditRecord>>asList(new UniqueKey[] { Keys.PROVISIONING_TRANSACTIONS_AUDIT_PKEY });
    }

    @Override
    public JooqProvisioningTransactionsAudit as(Name alias) {
        // Keeps this instance as the aliased table, so aliasing an alias refers to that alias
        // rather than the base table.
        return new JooqProvisioningTransactionsAudit(alias, this);
    }

    @Override
    public JooqProvisioningTransactionsAudit rename(Name name) {
        // A null aliased table makes the result a separate table under the new name, not an alias.
        return new JooqProvisioningTransactionsAudit(name, null);
    }
}
