/*
 * Describes the expiry_notification_audit table in the public schema for jOOQ, with eight typed
 * columns and rows carried as JooqExpiryNotificationAuditRecord. The static instance serves
 * ordinary queries. as() and the Name constructor build aliases of it, and rename() builds an
 * unaliased copy.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExpiryNotificationAuditRecord;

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

public class JooqExpiryNotificationAudit extends TableImpl<JooqExpiryNotificationAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Shared base instance; the Name constructor aliases this object.
     */
    public static final JooqExpiryNotificationAudit EXPIRY_NOTIFICATION_AUDIT = new JooqExpiryNotificationAudit();

    @Override
    public Class<JooqExpiryNotificationAuditRecord> getRecordType() {
        return JooqExpiryNotificationAuditRecord.class;
    }

    /**
     * id and customer_id are the only not-null columns. id is the identity column that
     * getIdentity() reports.
     */
    public final TableField<JooqExpiryNotificationAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqExpiryNotificationAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    /**
     * The remaining strings, including notification_type and status, are nullable VARCHARs with no
     * length limit.
     */
    public final TableField<JooqExpiryNotificationAuditRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqExpiryNotificationAuditRecord, String> AREA_OF_INTEREST = createField(DSL.name("area_of_interest"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqExpiryNotificationAuditRecord, String> PAYMENT_PLAN_NAME = createField(DSL.name("payment_plan_name"), SQLDataType.VARCHAR, this, "");
    /**
     * Nullable timestamp with six fractional-second digits and no default declared here.
     */
    public final TableField<JooqExpiryNotificationAuditRecord, Timestamp> NOTIFICATION_SENT_DTTM = createField(DSL.name("notification_sent_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqExpiryNotificationAuditRecord, String> NOTIFICATION_TYPE = createField(DSL.name("notification_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqExpiryNotificationAuditRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR, this, "");

    private JooqExpiryNotificationAudit(Name alias, Table<JooqExpiryNotificationAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqExpiryNotificationAudit(Name alias, Table<JooqExpiryNotificationAuditRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies it.
        super(alias, null ,aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqExpiryNotificationAudit(Name alias) {
        this(alias, EXPIRY_NOTIFICATION_AUDIT);
    }

    public JooqExpiryNotificationAudit() {
        this(DSL.name("expiry_notification_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, aliases included.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqExpiryNotificationAuditRecord, Long> getIdentity() {
        return (Identity<JooqExpiryNotificationAuditRecord,Long>) super.getIdentity();
    }

    @Override
    public JooqExpiryNotificationAudit as(Name alias) {
        // Wraps this instance, so aliasing an alias nests the aliases.
        return new JooqExpiryNotificationAudit(alias, this);
    }

    @Override
    public JooqExpiryNotificationAudit rename(Name name) {
        // The null aliased table yields a plain table under the new name.
        return new JooqExpiryNotificationAudit(name, null);
    }

    // Row8 type methods
    @Override
    public Row8<Long, Long, String, String, String, Timestamp, String, String> fieldsRow() {
        // The Row8 type arguments follow the declaration order from id to status.
        return (Row8) super.fieldsRow();
    }
}
