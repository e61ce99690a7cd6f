/*
 * Describes to jOOQ the payment_page_visit_audit table in the public schema, one row per recorded
 * visit. Each row holds the customer, the plan details stored as text, the visit time and a
 * hosting domain. The shared PAYMENT_PAGE_VISIT_AUDIT instance is the base reference, while as()
 * and rename() make new instances. fieldsRow exposes all twelve columns as a typed Row12 in their
 * declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPageVisitAuditRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqPaymentPageVisitAudit extends TableImpl<JooqPaymentPageVisitAuditRecord> {

    private static final long serialVersionUID = 1L;
    public static final JooqPaymentPageVisitAudit PAYMENT_PAGE_VISIT_AUDIT = new JooqPaymentPageVisitAudit();

    public Class<JooqPaymentPageVisitAuditRecord> getRecordType() {
        return JooqPaymentPageVisitAuditRecord.class;
    }

    /**
     * Only column declared nullable(false) and identity(true), so the database generates it and
     * getIdentity resolves to it.
     */
    public final TableField<JooqPaymentPageVisitAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    /**
     * A plain BIGINT here; this class declares no foreign-key metadata for it.
     */
    public final TableField<JooqPaymentPageVisitAuditRecord, Long> PAYMENT_PLAN_ID = createField(DSL.name("payment_plan_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> CUSTOMER_EMAIL = createField(DSL.name("customer_email"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> AREA_OF_INTEREST = createField(DSL.name("area_of_interest"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> PLUGIN_TYPE = createField(DSL.name("plugin_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPaymentPageVisitAuditRecord, String> PLAN_DESCRIPTION = createField(DSL.name("plan_description"), SQLDataType.VARCHAR, this, "");
    /**
     * Stored as VARCHAR rather than a number, so comparison and sorting on it are textual, e.g.
     * "9" sorts after "10".
     */
    public final TableField<JooqPaymentPageVisitAuditRecord, String> PLAN_BASE_PRICE = createField(DSL.name("plan_base_price"), SQLDataType.VARCHAR, this, "");
    /**
     * Microsecond precision with no declared default.
     */
    public final TableField<JooqPaymentPageVisitAuditRecord, Timestamp> TIME_OF_VISIT = createField(DSL.name("time_of_visit"), SQLDataType.TIMESTAMP(6), this, "");
    /**
     * The only column with a declared default, a fixed VARCHAR literal given its type by a
     * PostgreSQL-style cast.
     */
    public final TableField<JooqPaymentPageVisitAuditRecord, String> HOSTING_DOMAIN = createField(DSL.name("hosting_domain"), SQLDataType.VARCHAR.defaultValue( DSL.field( "'examplevendor'::character varying", SQLDataType.VARCHAR)), this, "");

    private JooqPaymentPageVisitAudit(Name alias, Table<JooqPaymentPageVisitAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqPaymentPageVisitAudit(Name alias, Table<JooqPaymentPageVisitAuditRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null and getSchema supplies it; a non-null aliased table makes
        // this instance an alias.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqPaymentPageVisitAudit(Name alias) {
        this(alias, PAYMENT_PAGE_VISIT_AUDIT);
    }

    public JooqPaymentPageVisitAudit() {
        this(DSL.name("payment_page_visit_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // Returned for every instance, whether aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqPaymentPageVisitAuditRecord, Long> getIdentity() {
        return (Identity<JooqPaymentPageVisitAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqPaymentPageVisitAuditRecord> getPrimaryKey() {
        // A new key object on each call, named payment_page_visit_audit_pkey and marked enforced,
        // always over ID of the shared instance rather than of this one.
        return Internal.createUniqueKey(JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT, DSL.name("payment_page_visit_audit_pkey"), new TableField[] { JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.ID },true);
    }

    @Override
    public List<UniqueKey<JooqPaymentPageVisitAuditRecord>> getKeys() {
        // Builds a separate key object with the same name and column as getPrimaryKey, so the list
        // holds the primary key alone; any key added to getPrimaryKey has to be mirrored here by
        // hand.
        return Arrays.<UniqueKey<JooqPaymentPageVisitAuditRecord>>asList(Internal.createUniqueKey(JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT, DSL.name("payment_page_visit_audit_pkey"), new TableField[] { JooqPaymentPageVisitAudit.PAYMENT_PAGE_VISIT_AUDIT.ID },true));
    }

    @Override
    public JooqPaymentPageVisitAudit as(Name alias) {
        return new JooqPaymentPageVisitAudit(alias, this);
    }

    @Override
    public JooqPaymentPageVisitAudit rename(Name name) {
        return new JooqPaymentPageVisitAudit(name, null);
    }

    @Override
    public Row12<Long, Long, Long, String, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
        // Unchecked cast of the untyped row; it holds only while the twelve fields keep this order
        // and these types, e.g. moving TIME_OF_VISIT to the end would put a Timestamp where the
        // declared type says String.
        return (Row12) super.fieldsRow();
    }
}
