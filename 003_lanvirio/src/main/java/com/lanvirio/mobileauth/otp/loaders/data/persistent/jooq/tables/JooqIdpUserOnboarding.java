/*
 * Describes the idp_user_onboarding table of the PUBLIC schema to jOOQ, with six typed columns
 * read into JooqIdpUserOnboardingRecord. The static IDP_USER_ONBOARDING instance is the base
 * table. as() and the Name constructor wrap a table as an alias, and rename() makes an unrelated
 * base table. No primary key or identity is declared, so no column here is reported to jOOQ as
 * identifying a row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserOnboardingRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Every column except KEY_SENT is declared non-null. REGISTERED still defaults to the SQL literal
 * false when an insert omits it, and both timestamp columns keep microsecond precision.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqIdpUserOnboarding extends TableImpl<JooqIdpUserOnboardingRecord>
{

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>idp_user_onboarding</code>
     */
    public static final JooqIdpUserOnboarding IDP_USER_ONBOARDING = new JooqIdpUserOnboarding();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpUserOnboardingRecord> getRecordType()
    {
        return JooqIdpUserOnboardingRecord.class;
    }

    /**
     * The column <code>idp_user_onboarding.customer_id</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
            SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>idp_user_onboarding.activation_mail_sent_timestamp</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, Timestamp> ACTIVATION_MAIL_SENT_TIMESTAMP = createField(DSL.name("activation_mail_sent_timestamp"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>idp_user_onboarding.activation_link_expiry_timestamp</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, Timestamp> ACTIVATION_LINK_EXPIRY_TIMESTAMP = createField(DSL.name("activation_link_expiry_timestamp"),
            SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>idp_user_onboarding.key_sent</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, String> KEY_SENT = createField(DSL.name("key_sent"),
            SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>idp_user_onboarding.registered</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, Boolean> REGISTERED = createField(DSL.name("registered"),
            SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>idp_user_onboarding.username</code>.
     */
    public final TableField<JooqIdpUserOnboardingRecord, String> USERNAME = createField(DSL.name("username"),
            SQLDataType.VARCHAR.nullable(false), this, "");

    // Delegates with no parameters; every construction path, including as() and rename(), passes
    // through here.
    private JooqIdpUserOnboarding(Name alias, Table<JooqIdpUserOnboardingRecord> aliased)
    {
        this(alias, aliased, null);
    }

    private JooqIdpUserOnboarding(Name alias, Table<JooqIdpUserOnboardingRecord> aliased,
            Field<?>[] parameters)
    {
        // The schema is left null and supplied by getSchema. The comment is empty and the options
        // are those of a plain table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>idp_user_onboarding</code> table reference
     */
    public JooqIdpUserOnboarding(Name alias)
    {
        // Wraps the shared base instance, so the new reference is an alias of idp_user_onboarding.
        this(alias, IDP_USER_ONBOARDING);
    }

    /**
     * Create <code>idp_user_onboarding</code> table reference
     */
    public JooqIdpUserOnboarding()
    {
        // A null aliased table marks the base table, the form used for IDP_USER_ONBOARDING.
        this(DSL.name("idp_user_onboarding"), null);
    }

    @Override
    public Schema getSchema()
    {
        // Reports PUBLIC whether or not this instance is an alias.
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqIdpUserOnboarding as(Name alias)
    {
        // Passing this ties the alias to the current table, so aliasing an alias wraps it again.
        return new JooqIdpUserOnboarding(alias, this);
    }

    @Override
    public JooqIdpUserOnboarding rename(Name name)
    {
        // A null aliased table gives a base table under the new name, unconnected to this one.
        return new JooqIdpUserOnboarding(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Timestamp, Timestamp, String, Boolean, String> fieldsRow()
    {
        // The type arguments follow the column order: CUSTOMER_ID, the two timestamps, KEY_SENT,
        // REGISTERED, USERNAME. Changing a column means changing this signature.
        return (Row6) super.fieldsRow();
    }
}
