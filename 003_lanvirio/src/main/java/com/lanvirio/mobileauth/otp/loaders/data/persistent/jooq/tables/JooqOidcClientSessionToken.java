/*
 * Describes the oidc_client_session_token table in the public schema to jOOQ, with fourteen typed
 * columns read as JooqOidcClientSessionTokenRecord. OIDC_CLIENT_SESSION_TOKEN is the shared base
 * instance, built when the class loads, and the public Name constructor aliases it. as() wraps the
 * current instance under a new name, while rename() creates an unrelated plain table. No identity,
 * primary key or unique key is declared here, and aliasing and renaming accept only Name
 * arguments.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcClientSessionTokenRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row14;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqOidcClientSessionToken extends TableImpl<JooqOidcClientSessionTokenRecord> {

    private static final long serialVersionUID = 1L;
    // The public Name constructor aliases this instance, so it must be assigned before any alias
    // is created.
    public static final JooqOidcClientSessionToken OIDC_CLIENT_SESSION_TOKEN = new JooqOidcClientSessionToken();

    // jOOQ uses this class when it turns fetched rows into records.
    public Class<JooqOidcClientSessionTokenRecord> getRecordType() {
        return JooqOidcClientSessionTokenRecord.class;
    }

    public final TableField<JooqOidcClientSessionTokenRecord, String> ACCESS_TOKEN = createField(DSL.name("access_token"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> ID_TOKEN = createField(DSL.name("id_token"), SQLDataType.VARCHAR, this, "");

    // STATE is the only CLOB column in this table, and it is still exposed as a Java String.
    public final TableField<JooqOidcClientSessionTokenRecord, String> STATE = createField(DSL.name("state"), SQLDataType.CLOB, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> AUTH_CODE = createField(DSL.name("auth_code"), SQLDataType.VARCHAR, this, "");

    // The two timestamps have six fractional-second digits and use java.sql.Timestamp.
    public final TableField<JooqOidcClientSessionTokenRecord, Timestamp> ISS_TIMESTAMP = createField(DSL.name("iss_timestamp"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, Timestamp> EXP_TIMESTAMP = createField(DSL.name("exp_timestamp"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> EXTERNAL_END_USER_ID = createField(DSL.name("external_end_user_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> REDIRECT_URI = createField(DSL.name("redirect_uri"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> RESPONSE_TYPE = createField(DSL.name("response_type"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> TOKEN_KEY = createField(DSL.name("token_key"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> NONCE = createField(DSL.name("nonce"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientSessionTokenRecord, String> SCOPES = createField(DSL.name("scopes"), SQLDataType.VARCHAR, this, "");

    // A null parameter array means the table takes no arguments.
    private JooqOidcClientSessionToken(Name alias, Table<JooqOidcClientSessionTokenRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqOidcClientSessionToken(Name alias, Table<JooqOidcClientSessionTokenRecord> aliased, Field<?>[] parameters) {
        // The schema is left null here and supplied by getSchema(). The comment is empty, and the
        // table is marked as an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqOidcClientSessionToken(Name alias) {
        this(alias, OIDC_CLIENT_SESSION_TOKEN);
    }

    // This builds the base table under its own name with no aliased source.
    public JooqOidcClientSessionToken() {
        this(DSL.name("oidc_client_session_token"), null);
    }

    // An aliased instance has no schema, so its alias is written unqualified; the base instance
    // reports public.
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // The new alias wraps this instance, so an alias of an alias nests.
    public JooqOidcClientSessionToken as(Name alias) {
        return new JooqOidcClientSessionToken(alias, this);
    }

    // A null aliased source makes the result a plain table that is not linked to this one.
    public JooqOidcClientSessionToken rename(Name name) {
        return new JooqOidcClientSessionToken(name, null);
    }

    // The fourteen types follow the declared column order; for example, the fifth and sixth are
    // ISS_TIMESTAMP and EXP_TIMESTAMP. The list must change whenever the columns do.
    public Row14<String, String, String, String, Timestamp, Timestamp, Long, String, String, String, String, String, String, String> fieldsRow() {
        return (Row14) super.fieldsRow();
    }
}
