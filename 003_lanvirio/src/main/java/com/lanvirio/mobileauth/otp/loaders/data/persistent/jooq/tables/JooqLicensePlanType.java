/*
 * Maps the license_plan_type table to jOOQ as thirteen typed columns, most of them required
 * booleans that flag which kinds of license a plan covers. The shared LICENSE_PLAN_TYPE instance
 * is built at class load, and the primary key refers to it. as and rename produce new instances
 * with their own column fields. Because fieldsRow exposes the columns as a Row13, the order and
 * Java types of the column declarations are part of the typed API.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePlanTypeRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row13;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqLicensePlanType extends TableImpl<JooqLicensePlanTypeRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Static base-table instance; the primary key and the alias constructor both point at it.
     */
    public static final JooqLicensePlanType LICENSE_PLAN_TYPE = new JooqLicensePlanType();

    @Override
    public Class<JooqLicensePlanTypeRecord> getRecordType() {
        return JooqLicensePlanTypeRecord.class;
    }

    /**
     * Identity and sole primary-key column. Every column except SUBSCRIPTION_TYPE is declared NOT
     * NULL.
     */
    public final TableField<JooqLicensePlanTypeRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqLicensePlanTypeRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"), SQLDataType.VARCHAR.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, String> LICENSE_DISPLAY_NAME = createField(DSL.name("license_display_name"), SQLDataType.VARCHAR.nullable(false), this, "");
    /**
     * These seven NOT NULL booleans declare no default here, so an insert must supply each of
     * them.
     */
    public final TableField<JooqLicensePlanTypeRecord, Boolean> USER_LICENSE = createField(DSL.name("user_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> ONE_TIME_LICENSE = createField(DSL.name("one_time_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> SMS_LICENSE = createField(DSL.name("sms_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> EMAIL_LICENSE = createField(DSL.name("email_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> IVR_LICENSE = createField(DSL.name("ivr_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> TRANSACTION_LICENSE = createField(DSL.name("transaction_license"), SQLDataType.BOOLEAN.nullable(false), this, "");
    public final TableField<JooqLicensePlanTypeRecord, Boolean> SUBSCRIPTION = createField(DSL.name("subscription"), SQLDataType.BOOLEAN.nullable(false), this, "");
    /**
     * The only nullable column. Its default is recorded as a raw PostgreSQL cast expression that
     * yields YEARLY.
     */
    public final TableField<JooqLicensePlanTypeRecord, String> SUBSCRIPTION_TYPE = createField(DSL.name("subscription_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'YEARLY'::character varying", SQLDataType.VARCHAR)), this, "");
    public final TableField<JooqLicensePlanTypeRecord, String> LICENSE_PLANS = createField(DSL.name("license_plans"), SQLDataType.VARCHAR.nullable(false), this, "");
    /**
     * Required, but declared with a false default, so inserts can leave it out.
     */
    public final TableField<JooqLicensePlanTypeRecord, Boolean> DOWNLOAD_AVAILABLE = createField(DSL.name("download_available"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    private JooqLicensePlanType(Name alias, Table<JooqLicensePlanTypeRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqLicensePlanType(Name alias, Table<JooqLicensePlanTypeRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here, and getSchema reports public instead.
        // TableOptions.table() marks this as an ordinary table rather than a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqLicensePlanType(Name alias) {
        this(alias, LICENSE_PLAN_TYPE);
    }

    public JooqLicensePlanType() {
        this(DSL.name("license_plan_type"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqLicensePlanTypeRecord, Long> getIdentity() {
        return (Identity<JooqLicensePlanTypeRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqLicensePlanTypeRecord> getPrimaryKey() {
        // Primary key pk_license_plan_type_id on ID; getKeys repeats it, so keep the two in step.
        return Internal.createUniqueKey(LICENSE_PLAN_TYPE, DSL.name("pk_license_plan_type_id"), new TableField[] { LICENSE_PLAN_TYPE.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqLicensePlanTypeRecord>> getKeys() {
        return Arrays.<UniqueKey<JooqLicensePlanTypeRecord>>asList(
            Internal.createUniqueKey(LICENSE_PLAN_TYPE, DSL.name("pk_license_plan_type_id"), new TableField[] { LICENSE_PLAN_TYPE.ID }, true)
        );
    }

    @Override
    public JooqLicensePlanType as(Name alias) {
        return new JooqLicensePlanType(alias, this);
    }

    @Override
    public JooqLicensePlanType rename(Name name) {
        // A null aliased table makes the result a separate table under the new name.
        return new JooqLicensePlanType(name, null);
    }

    // -------------------------------------------------------------------------
    // Row13 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, String, String, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, Boolean, String, String, Boolean> fieldsRow() {
        // Unchecked cast to a Row13 whose type arguments follow the field declaration order above.
        // For example, position 11 is SUBSCRIPTION_TYPE (String) and position 13 is
        // DOWNLOAD_AVAILABLE (Boolean). Adding, removing or reordering a column means changing
        // this signature as well.
        return (Row13) super.fieldsRow();
    }
}
