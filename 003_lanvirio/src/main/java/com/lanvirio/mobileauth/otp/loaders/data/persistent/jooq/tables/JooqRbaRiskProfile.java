/*
 * Describes the public.rba_risk_profile table to jOOQ so queries can use its columns with Java
 * types: a non-null BIGINT identity PROFILE_ID that forms the primary key, a non-null VARCHAR
 * PROFILE_NAME, and nullable CUSTOMER_ID (BIGINT) and IS_DEFAULT (BOOLEAN). The static
 * RBA_RISK_PROFILE instance is the normal entry point. The as and rename methods derive new
 * instances, and each new instance creates its own column objects bound to itself. Key lookups
 * always go back to the static instance, and the schema reported is always PUBLIC.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqRbaRiskProfile extends TableImpl<JooqRbaRiskProfileRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.rba_risk_profile</code>
     */
    public static final com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile RBA_RISK_PROFILE = new com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile();

    @Override
    public Class<JooqRbaRiskProfileRecord> getRecordType() {
        return JooqRbaRiskProfileRecord.class;
    }

    /**
     * The column <code>public.rba_risk_profile.profile_id</code>.
     */
    public final TableField<JooqRbaRiskProfileRecord, Long> PROFILE_ID = createField(DSL.name("profile_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.rba_risk_profile.profile_name</code>.
     */
    public final TableField<JooqRbaRiskProfileRecord, String> PROFILE_NAME = createField(DSL.name("profile_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.rba_risk_profile.customer_id</code>.
     */
    public final TableField<JooqRbaRiskProfileRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.rba_risk_profile.is_default</code>.
     */
    public final TableField<JooqRbaRiskProfileRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN, this, "");

    private JooqRbaRiskProfile(Name alias, Table<JooqRbaRiskProfileRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqRbaRiskProfile(Name alias, Table<JooqRbaRiskProfileRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies PUBLIC. Null parameters and
        // TableOptions.table() make this a plain, ordinary table rather than a parameterised one.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.rba_risk_profile</code> table reference
     */
    public JooqRbaRiskProfile(Name alias) {
        // Aliases RBA_RISK_PROFILE, so it relies on class initialisation having already set that
        // field. The field itself comes from the no-argument constructor, which passes null and so
        // never reads it.
        this(alias, RBA_RISK_PROFILE);
    }

    /**
     * Create a <code>public.rba_risk_profile</code> table reference
     */
    public JooqRbaRiskProfile() {
        this(DSL.name("rba_risk_profile"), null);
    }

    @Override
    public Schema getSchema() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRbaRiskProfileRecord, Long> getIdentity() {
        return (Identity<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRbaRiskProfileRecord> getPrimaryKey() {
        // Each call builds a new key object over the static instance's PROFILE_ID, so even on an
        // alias the key names the unaliased column. The final true marks the key as enforced.
        return Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile.RBA_RISK_PROFILE, DSL.name("rba_risk_profile_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID}, true);
    }

    @Override
    public List<UniqueKey<JooqRbaRiskProfileRecord>> getKeys() {
        return Arrays.<UniqueKey<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaRiskProfileRecord>>asList(Internal.createUniqueKey(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile.RBA_RISK_PROFILE, DSL.name("rba_risk_profile_pkey"), new TableField[]{com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile.RBA_RISK_PROFILE.PROFILE_ID}, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile as(Name alias) {
        // Wraps this instance rather than the static one, so aliasing an alias nests the two. For
        // example, RBA_RISK_PROFILE.as(DSL.name("p")) gives a table whose PROFILE_ID renders as
        // "p"."profile_id".
        return new JooqRbaRiskProfile(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaRiskProfile rename(Name name) {
        return new JooqRbaRiskProfile(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, String, Long, Boolean> fieldsRow() {
        // The raw cast is unchecked, so it stays correct only while the four column fields above
        // keep the order and types that Row4 declares: Long, String, Long, Boolean.
        return (Row4) super.fieldsRow();
    }
}
