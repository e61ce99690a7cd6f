/*
 * Describes the PostgreSQL table public.oidc_client_details to jOOQ so queries can refer to the
 * table and its columns with checked Java types. One static reference instance serves ordinary
 * use. Each column is an instance field built by createField against this, so every aliased or
 * renamed copy gets its own column objects, qualified by that copy's name. Column types fix the
 * Java types seen in records, such as BIGINT to Long, LOCALDATETIME(6) to LocalDateTime and UUID
 * to UUID, and several columns carry SQL default expressions. The id column is a non-null
 * identity, which getIdentity exposes with Long keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcClientDetailsRecord;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Extends jOOQ's TableImpl with JooqOidcClientDetailsRecord as the record type, so selecting from
 * this table or any alias of it yields those records.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqOidcClientDetails extends TableImpl<JooqOidcClientDetailsRecord> {

    // TableImpl is serializable; a fixed value keeps serialized table references readable by
    // builds that keep the same value.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.oidc_client_details</code>
     */
    public static final JooqOidcClientDetails OIDC_CLIENT_DETAILS = new JooqOidcClientDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqOidcClientDetailsRecord> getRecordType() {
        // jOOQ uses this class to create a record for each row fetched through this table or one
        // of its aliases.
        return JooqOidcClientDetailsRecord.class;
    }

    /**
     * The column <code>public.oidc_client_details.client_secret</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_SECRET = createField(DSL.name("client_secret"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.redirect_uri</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> REDIRECT_URI = createField(DSL.name("redirect_uri"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.scope</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> SCOPE = createField(DSL.name("scope"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.response_type</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> RESPONSE_TYPE = createField(DSL.name("response_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.timestamp_generated</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, LocalDateTime> TIMESTAMP_GENERATED = createField(DSL.name("timestamp_generated"), SQLDataType.LOCALDATETIME(6), this, "");

    /**
     * The column <code>public.oidc_client_details.customer_id</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.oidc_client_details.client_id</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.client_name</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_NAME = createField(DSL.name("client_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.client_desc</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_DESC = createField(DSL.name("client_desc"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.client_logo_path</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_LOGO_PATH = createField(DSL.name("client_logo_path"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.sso_enabled</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Boolean> SSO_ENABLED = createField(DSL.name("sso_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.oidc_client_details.access_token_expiry</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Integer> ACCESS_TOKEN_EXPIRY = createField(DSL.name("access_token_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.oidc_client_details.jwt_expiry</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Integer> JWT_EXPIRY = createField(DSL.name("jwt_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.oidc_client_details.refresh_token_expiry</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Integer> REFRESH_TOKEN_EXPIRY = createField(DSL.name("refresh_token_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("14", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.oidc_client_details.id</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.oidc_client_details.use_new_issuer</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Boolean> USE_NEW_ISSUER = createField(DSL.name("use_new_issuer"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.oidc_client_details.application_id</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Long> APPLICATION_ID = createField(DSL.name("application_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.oidc_client_details.subject</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> SUBJECT = createField(DSL.name("subject"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.force_authn</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, Boolean> FORCE_AUTHN = createField(DSL.name("force_authn"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.oidc_client_details.subject_attribute_value</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> SUBJECT_ATTRIBUTE_VALUE = createField(DSL.name("subject_attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.oidc_client_details.logout_redirect_uris</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> LOGOUT_REDIRECT_URIS = createField(DSL.name("logout_redirect_uris"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.oidc_client_details.algo</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, String> ALGO = createField(DSL.name("algo"), SQLDataType.VARCHAR.defaultValue(DSL.field("'RSA-SHA256'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.oidc_client_details.app_uuid</code>.
     */
    public final TableField<JooqOidcClientDetailsRecord, UUID> APP_UUID = createField(DSL.name("app_uuid"), SQLDataType.UUID, this, "");

    // Shortcut to the full constructor with no parameters, used by every public constructor and by
    // both as and rename.
    private JooqOidcClientDetails(Name alias, Table<JooqOidcClientDetailsRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every construction path ends here. The schema argument is null because getSchema supplies
    // it, the null parameters mean a plain table rather than a table-valued function, the comment
    // is empty, and TableOptions.table() marks it as an ordinary table rather than a view.
    private JooqOidcClientDetails(Name alias, Table<JooqOidcClientDetailsRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.oidc_client_details</code> table reference
     */
    public JooqOidcClientDetails(String alias) {
        // Aliases the static reference instance; for example, new JooqOidcClientDetails("c") is
        // referenced in SQL as c, so its CLIENT_ID renders as c.client_id.
        this(DSL.name(alias), OIDC_CLIENT_DETAILS);
    }

    /**
     * Create an aliased <code>public.oidc_client_details</code> table reference
     */
    public JooqOidcClientDetails(Name alias) {
        // Same as the String form, for an alias that is already a jOOQ Name.
        this(alias, OIDC_CLIENT_DETAILS);
    }

    /**
     * Create a <code>public.oidc_client_details</code> table reference
     */
    public JooqOidcClientDetails() {
        // Unaliased reference whose aliased table is null; the static OIDC_CLIENT_DETAILS is built
        // this way during class initialization, and the alias constructors then build on it.
        this(DSL.name("oidc_client_details"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias renders bare, so it reports no schema. The unaliased table and renamed copies
        // also pass null for aliased, so they report the public schema and render qualified, for
        // example as public.oidc_client_details.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqOidcClientDetailsRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long keys, matching ID, the one column declared
        // identity(true), so callers can read generated ids without casting.
        return (Identity<JooqOidcClientDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqOidcClientDetails as(String alias) {
        // Unlike the public alias constructors, this aliases the current instance rather than the
        // static one, so calling as on a renamed copy aliases that copy's name.
        return new JooqOidcClientDetails(DSL.name(alias), this);
    }

    @Override
    public JooqOidcClientDetails as(Name alias) {
        return new JooqOidcClientDetails(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqOidcClientDetails rename(String name) {
        // Produces an unaliased table with the new name and the same column set. Because aliased
        // is null it still reports the public schema; for example, rename("x") targets public.x.
        return new JooqOidcClientDetails(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqOidcClientDetails rename(Name name) {
        // Name form of rename, with the same unaliased result.
        return new JooqOidcClientDetails(name, null);
    }
}
