/*
 * Describes the table public.guest_login_audit to jOOQ with eighteen typed columns and one shared
 * reference instance, GUEST_LOGIN_AUDIT. The Name constructor and as() wrap an existing instance
 * as an alias, and rename() starts a fresh base table. Every path ends in one private constructor
 * that hands only the name and the aliased table to TableImpl. Each instance gets its own column
 * objects from createField in declaration order, which fieldsRow() exposes as a Row18. Apart from
 * ID and the two timestamps, every column, including the counts and the amount, is a VARCHAR read
 * as String.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGuestLoginAuditRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row18;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Warnings are suppressed wholesale; this-escape in particular arises because the column
 * initializers pass this to createField during construction.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqGuestLoginAudit extends TableImpl<JooqGuestLoginAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.guest_login_audit</code>
     */
    public static final JooqGuestLoginAudit GUEST_LOGIN_AUDIT = new JooqGuestLoginAudit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqGuestLoginAuditRecord> getRecordType() {
        // jOOQ instantiates this record class when it maps fetched guest_login_audit rows.
        return JooqGuestLoginAuditRecord.class;
    }

    /**
     * The column <code>public.guest_login_audit.company_name</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> COMPANY_NAME = createField(DSL.name("company_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.email_address</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> EMAIL_ADDRESS = createField(DSL.name("email_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.cms_name</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> CMS_NAME = createField(DSL.name("cms_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.app_type</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.app_name</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.login_dttm</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, Timestamp> LOGIN_DTTM = createField(DSL.name("login_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.guest_login_audit.id</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.guest_login_audit.in_use</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> IN_USE = createField(DSL.name("in_use"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.last_updated_dttm</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.guest_login_audit.plugin_version</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> PLUGIN_VERSION = createField(DSL.name("plugin_version"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.quotation_number</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> QUOTATION_NUMBER = createField(DSL.name("quotation_number"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.total_amount</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> TOTAL_AMOUNT = createField(DSL.name("total_amount"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.addons</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> ADDONS = createField(DSL.name("addons"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.support_plan</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> SUPPORT_PLAN = createField(DSL.name("support_plan"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.number_of_idps</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> NUMBER_OF_IDPS = createField(DSL.name("number_of_idps"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.number_of_subsites</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> NUMBER_OF_SUBSITES = createField(DSL.name("number_of_subsites"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.number_of_instances</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> NUMBER_OF_INSTANCES = createField(DSL.name("number_of_instances"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.guest_login_audit.plan_name</code>.
     */
    public final TableField<JooqGuestLoginAuditRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR, this, "");

    private JooqGuestLoginAudit(Name alias, Table<JooqGuestLoginAuditRecord> aliased) {
        // Passes a null parameter array, as every public construction path does.
        this(alias, aliased, (Field<?>[]) null);
    }

    private JooqGuestLoginAudit(Name alias, Table<JooqGuestLoginAuditRecord> aliased, Field<?>[] parameters) {
        // The schema slot stays null because getSchema() supplies it, so the alias name and the
        // aliased table are the only inputs that differ between instances.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.guest_login_audit</code> table reference
     */
    public JooqGuestLoginAudit(Name alias) {
        // Aliases the shared instance: same columns, referred to by the new name.
        this(alias, GUEST_LOGIN_AUDIT);
    }

    /**
     * Create a <code>public.guest_login_audit</code> table reference
     */
    public JooqGuestLoginAudit() {
        // A base table named guest_login_audit with nothing aliased; the static reference instance
        // is created through this constructor.
        this(DSL.name("guest_login_audit"), null);
    }

    @Override
    public Schema getSchema() {
        // PUBLIC is returned for every instance, whether it is the base table, an alias or a
        // renamed copy.
        return JooqPublic.PUBLIC;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Identity<JooqGuestLoginAuditRecord, Long> getIdentity() {
        // Only narrows the superclass result's generic type; ID, the seventh declared column, is
        // the only one marked identity(true), so the identity column is not the first one in the
        // row.
        return (Identity<JooqGuestLoginAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqGuestLoginAudit as(Name alias) {
        // Wraps this instance, so an alias of an alias nests the two.
        return new JooqGuestLoginAudit(alias, this);
    }

    @Override
    public JooqGuestLoginAudit rename(Name name) {
        // The result keeps the columns but drops any link to this instance, because it is built
        // with no aliased table.
        return new JooqGuestLoginAudit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row18 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row18<String, String, String, String, String, Timestamp, Long, String, Timestamp, String, String, String, String, String, String, String, String, String> fieldsRow() {
        // The raw cast holds only while the declaration order matches Row18: five String columns,
        // LOGIN_DTTM, ID, IN_USE, LAST_UPDATED_DTTM, then nine String columns from PLUGIN_VERSION
        // to PLAN_NAME. TOTAL_AMOUNT and the NUMBER_OF_ columns arrive as String, so callers get
        // text, not numbers. Reordering the fields breaks the match without any compile error.
        return (Row18) super.fieldsRow();
    }
}
