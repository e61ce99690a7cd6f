/*
 * Describes the oauth_consent table in the public schema to jOOQ: an identity BIGINT id, a BIGINT
 * user_id and a VARCHAR client_id. Besides the identity, it declares oauth_consent_pkey on id as
 * both the primary key and the only entry in the key list. Each key is built on demand against the
 * static reference instance. Aliases point at the static instance or at the current one, and
 * rename() makes an unaliased copy.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOauthConsentRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row3;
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
 * Suppresses warnings for the raw TableField arrays used to build keys and for the unchecked
 * Identity and Row3 casts.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqOauthConsent extends TableImpl<JooqOauthConsentRecord> {

    // Serialization version id; jOOQ query parts are Serializable.
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>oauth_consent</code>
     */
    public static final JooqOauthConsent OAUTH_CONSENT = new JooqOauthConsent();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqOauthConsentRecord> getRecordType() {
        // jOOQ creates an object of this record class for each row fetched from or inserted into
        // this table.
        return JooqOauthConsentRecord.class;
    }

    /**
     * The column <code>oauth_consent.id</code>.
     */
    public final TableField<JooqOauthConsentRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>oauth_consent.user_id</code>.
     */
    public final TableField<JooqOauthConsentRecord, Long> USER_ID = createField(DSL.name("user_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>oauth_consent.client_id</code>.
     */
    public final TableField<JooqOauthConsentRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * Create a <code>oauth_consent</code> table reference
     */
    public JooqOauthConsent(Name alias) {
        // Alias of the static reference instance, rendered as oauth_consent AS alias.
        this(alias, OAUTH_CONSENT);
    }

    /**
     * Create a <code>oauth_consent</code> table reference
     */
    public JooqOauthConsent() {
        // Base table: a null aliased argument marks this instance as the real table.
        this(DSL.name("oauth_consent"), null);
    }

    private JooqOauthConsent(Name alias, Table<JooqOauthConsentRecord> aliased) {
        // Parameters are null because this is a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqOauthConsent(Name alias, Table<JooqOauthConsentRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Returns the public schema for every instance, aliased or not.
        return JooqPublic.PUBLIC;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<JooqOauthConsentRecord, Long> getIdentity() {
        // TableImpl derives the identity from ID, the column marked identity(true); the cast
        // narrows the key type to Long.
        return (Identity<JooqOauthConsentRecord, Long>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UniqueKey<JooqOauthConsentRecord> getPrimaryKey() {
        // Builds a new key object on every call. It is bound to the static OAUTH_CONSENT and its
        // ID even when called on an alias, and the final true marks the constraint as enforced.
        return Internal.createUniqueKey(JooqOauthConsent.OAUTH_CONSENT, DSL.name("oauth_consent_pkey"), new TableField[] { JooqOauthConsent.OAUTH_CONSENT.ID }, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<UniqueKey<JooqOauthConsentRecord>> getKeys() {
        // Lists only the primary key. It is built the same way as in getPrimaryKey, so both
        // methods describe the same constraint through separate objects.
        return Arrays.<UniqueKey<JooqOauthConsentRecord>>asList(
              Internal.createUniqueKey(JooqOauthConsent.OAUTH_CONSENT, DSL.name("oauth_consent_pkey"), new TableField[] { JooqOauthConsent.OAUTH_CONSENT.ID }, true)
        );
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqOauthConsent as(Name alias) {
        // Wraps this instance, so the alias has the same three columns.
        return new JooqOauthConsent(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqOauthConsent rename(Name name) {
        // Gives a new unaliased table with the same columns under the new name.
        return new JooqOauthConsent(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row3<Long, Long, String> fieldsRow() {
        // The type arguments follow the declaration order ID, USER_ID, CLIENT_ID; reordering those
        // fields breaks the match.
        return (Row3) super.fieldsRow();
    }
}
