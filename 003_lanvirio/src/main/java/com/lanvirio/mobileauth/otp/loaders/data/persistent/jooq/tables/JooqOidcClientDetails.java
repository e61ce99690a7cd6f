/*
 * Describes the oidc_client_details table in the public schema to jOOQ, so queries can name its
 * twenty-two columns as typed fields and read rows as JooqOidcClientDetailsRecord. One shared
 * instance, OIDC_CLIENT_DETAILS, is built when the class loads, and the public alias constructors
 * wrap it. as() wraps the current instance under a new name, while rename() builds an unaliased
 * table that does not point back. The column fields are created in declaration order during
 * construction, and that order fixes the type list returned by fieldsRow().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcClientDetailsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row22;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqOidcClientDetails extends TableImpl<JooqOidcClientDetailsRecord> {

    private static final long serialVersionUID = 1L;
    // The public String and Name constructors pass this instance as the aliased table, so they
    // depend on it already being assigned; during class loading only the no-argument constructor
    // runs, which does not read it.
    public static final JooqOidcClientDetails OIDC_CLIENT_DETAILS = new JooqOidcClientDetails();

    // jOOQ uses the returned class when it builds record objects for rows fetched through this
    // table.
    public Class<JooqOidcClientDetailsRecord> getRecordType() {
        return JooqOidcClientDetailsRecord.class;
    }

    // Every column here is given an empty comment string, and the VARCHAR columns are declared
    // without a length.
    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_SECRET = createField(DSL.name("client_secret"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> REDIRECT_URI = createField(DSL.name("redirect_uri"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> SCOPE = createField(DSL.name("scope"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> RESPONSE_TYPE = createField(DSL.name("response_type"), SQLDataType.VARCHAR, this, "");

    // TIMESTAMP(6) means six fractional-second digits, and values are read and written as
    // java.sql.Timestamp.
    public final TableField<JooqOidcClientDetailsRecord, Timestamp> TIMESTAMP_GENERATED = createField(DSL.name("timestamp_generated"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqOidcClientDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_NAME = createField(DSL.name("client_name"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_DESC = createField(DSL.name("client_desc"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> CLIENT_LOGO_PATH = createField(DSL.name("client_logo_path"), SQLDataType.VARCHAR, this, "");

    // The default is carried as the SQL literal false, typed BOOLEAN, rather than as a Java value.
    public final TableField<JooqOidcClientDetailsRecord, Boolean> SSO_ENABLED = createField(DSL.name("sso_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // This column and the two expiry columns after it default to the bare integers 1, 1 and 14;
    // the code gives no unit for them.
    public final TableField<JooqOidcClientDetailsRecord, Integer> ACCESS_TOKEN_EXPIRY = createField(DSL.name("access_token_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    public final TableField<JooqOidcClientDetailsRecord, Integer> JWT_EXPIRY = createField(DSL.name("jwt_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("1", SQLDataType.INTEGER)), this, "");

    public final TableField<JooqOidcClientDetailsRecord, Integer> REFRESH_TOKEN_EXPIRY = createField(DSL.name("refresh_token_expiry"), SQLDataType.INTEGER.defaultValue(DSL.field("14", SQLDataType.INTEGER)), this, "");

    // This is the only column marked as an identity, and it cannot be null; getIdentity() relies
    // on it for the Long key type.
    public final TableField<JooqOidcClientDetailsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqOidcClientDetailsRecord, Boolean> USE_NEW_ISSUER = createField(DSL.name("use_new_issuer"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    public final TableField<JooqOidcClientDetailsRecord, Long> APPLICATION_ID = createField(DSL.name("application_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> SUBJECT = createField(DSL.name("subject"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcClientDetailsRecord, Boolean> FORCE_AUTHN = createField(DSL.name("force_authn"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // CLOB is mapped to a Java String, the same as the VARCHAR columns.
    public final TableField<JooqOidcClientDetailsRecord, String> LOGOUT_REDIRECT_URIS = createField(DSL.name("logout_redirect_uris"), SQLDataType.CLOB, this, "");

    public final TableField<JooqOidcClientDetailsRecord, String> SUBJECT_ATTRIBUTE_VALUE = createField("subject_attribute_value", SQLDataType.VARCHAR, this, "");

    // The default is raw SQL text that includes a ::character varying cast, so it only works on a
    // database that accepts that cast syntax.
    public final TableField<JooqOidcClientDetailsRecord, String> ALGO = createField(DSL.name("algo"), SQLDataType.VARCHAR.defaultValue(DSL.field("'RSA-SHA256'::character varying", SQLDataType.VARCHAR)), this, "");

    // Passing a null parameter array marks the table as having no arguments, so it is not treated
    // as a table-valued function.
    private JooqOidcClientDetails(Name alias, Table<JooqOidcClientDetailsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqOidcClientDetails(Name alias, Table<JooqOidcClientDetailsRecord> aliased, Field<?>[] parameters) {
        // A null schema is passed here because getSchema() is overridden. TableOptions.table()
        // marks this as an ordinary table, not a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqOidcClientDetails(String alias) {
        this(DSL.name(alias), OIDC_CLIENT_DETAILS);
    }

    public JooqOidcClientDetails(Name alias) {
        this(alias, OIDC_CLIENT_DETAILS);
    }

    // This builds the base table with no aliased source, and it is the constructor used for
    // OIDC_CLIENT_DETAILS.
    public JooqOidcClientDetails() {
        this(DSL.name("oidc_client_details"), null);
    }

    // An aliased instance reports no schema, so SQL refers to it by the alias alone; the base
    // instance reports public.
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // The cast narrows the identity to a Long key, which matches the BIGINT ID column.
    public Identity<JooqOidcClientDetailsRecord, Long> getIdentity() {
        return (Identity<JooqOidcClientDetailsRecord, Long>) super.getIdentity();
    }

    // The alias wraps this instance, so calling as() on an alias nests one alias inside another.
    public JooqOidcClientDetails as(String alias) {
        return new JooqOidcClientDetails(DSL.name(alias), this);
    }

    public JooqOidcClientDetails as(Name alias) {
        return new JooqOidcClientDetails(alias, this);
    }

    // Because the aliased source is null, the result is a plain table under the new name that
    // keeps no link to this one.
    public JooqOidcClientDetails rename(String name) {
        return new JooqOidcClientDetails(DSL.name(name), null);
    }

    public JooqOidcClientDetails rename(Name name) {
        return new JooqOidcClientDetails(name, null);
    }

    // The cast is correct only while the column order matches the type list. For example, the
    // fifth type, Timestamp, is TIMESTAMP_GENERATED, and the fifteenth, Long, is ID. Adding or
    // moving a column means changing both the arity and this list.
    public Row22<String, String, String, String, Timestamp, Long, String, String, String, String, Boolean, Integer, Integer, Integer, Long, Boolean, Long, String, Boolean, String, String, String> fieldsRow() {
        return (Row22) super.fieldsRow();
    }
}
