/*
 * Describes the oidc_signing_keys table in the public schema to jOOQ, with eight typed columns
 * read as JooqOidcSigningKeysRecord. OIDC_SIGNING_KEYS is the shared base instance that the public
 * alias constructors wrap. Unlike the plain column lists elsewhere, this table declares an integer
 * identity, a primary key on ID and a unique key on KEY_ID. jOOQ can use these to match rows to
 * records, for example when a record is stored or refreshed.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcSigningKeysRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqOidcSigningKeys extends TableImpl<JooqOidcSigningKeysRecord> {

    private static final long serialVersionUID = 1L;
    // The public String and Name constructors alias this instance, and the key methods read its
    // fields, so it must be assigned before either is used.
    public static final JooqOidcSigningKeys OIDC_SIGNING_KEYS = new JooqOidcSigningKeys();

    // jOOQ creates records of this class for fetched rows.
    public Class<JooqOidcSigningKeysRecord> getRecordType() {
        return JooqOidcSigningKeysRecord.class;
    }

    // This is an Integer identity column that cannot be null, and it is the only column in the
    // primary key.
    public final TableField<JooqOidcSigningKeysRecord, Integer> ID = createField(DSL.name("id"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    public final TableField<JooqOidcSigningKeysRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // KEY_ID cannot be null and has its own unique key, so two rows cannot share a value.
    public final TableField<JooqOidcSigningKeysRecord, String> KEY_ID = createField(DSL.name("key_id"), SQLDataType.VARCHAR.nullable(false), this, "");

    public final TableField<JooqOidcSigningKeysRecord, String> OIDC_CLIENT_ID = createField(DSL.name("oidc_client_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcSigningKeysRecord, String> PRIVATE_KEY = createField(DSL.name("private_key"), SQLDataType.CLOB, this, "");

    public final TableField<JooqOidcSigningKeysRecord, String> PUBLIC_KEY = createField(DSL.name("public_key"), SQLDataType.CLOB, this, "");

    // IS_EXPIRED cannot be null and defaults to the SQL literal false.
    public final TableField<JooqOidcSigningKeysRecord, Boolean> IS_EXPIRED = createField(DSL.name("is_expired"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // This TIMESTAMP is declared without a precision, unlike the TIMESTAMP(6) columns in the other
    // tables.
    public final TableField<JooqOidcSigningKeysRecord, Timestamp> LATEST_TOKEN_EXPIRY = createField(DSL.name("latest_token_expiry"), SQLDataType.TIMESTAMP, this, "");

    // A null parameter array means the table takes no arguments.
    private JooqOidcSigningKeys(Name alias, Table<JooqOidcSigningKeysRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqOidcSigningKeys(Name alias, Table<JooqOidcSigningKeysRecord> aliased, Field<?>[] parameters) {
        // The schema is null here and is supplied by getSchema(). The table is marked as an
        // ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqOidcSigningKeys(String alias) {
        this(DSL.name(alias), OIDC_SIGNING_KEYS);
    }

    public JooqOidcSigningKeys(Name alias) {
        this(alias, OIDC_SIGNING_KEYS);
    }

    // This builds the base table with no aliased source, and it is the constructor used for
    // OIDC_SIGNING_KEYS.
    public JooqOidcSigningKeys() {
        this(DSL.name("oidc_signing_keys"), null);
    }

    // An aliased instance has no schema, so SQL names it by its alias; the base instance reports
    // public.
    public Schema getSchema() {
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    // The cast narrows the identity to an Integer key, which matches the INTEGER ID column.
    public Identity<JooqOidcSigningKeysRecord, Integer> getIdentity() {
        return (Identity<JooqOidcSigningKeysRecord, Integer>) super.getIdentity();
    }

    // A new key object is built on each call, always over OIDC_SIGNING_KEYS.ID, so an alias also
    // reports the base table's field. The name oidc_signing_keys_pkey is the constraint name used
    // in the database.
    public UniqueKey<JooqOidcSigningKeysRecord> getPrimaryKey() {
        return Internal.createUniqueKey(OIDC_SIGNING_KEYS, DSL.name("oidc_signing_keys_pkey"), new TableField[] { OIDC_SIGNING_KEYS.ID }, true);
    }

    // The list holds one unique key, oidc_signing_keys_key_id_key, over the base table's KEY_ID,
    // and it is rebuilt on each call.
    public List<UniqueKey<JooqOidcSigningKeysRecord>> getUniqueKeys() {
        return Arrays.asList(Internal.createUniqueKey(OIDC_SIGNING_KEYS, DSL.name("oidc_signing_keys_key_id_key"), new TableField[] { OIDC_SIGNING_KEYS.KEY_ID }, true));
    }

    // The alias wraps this instance, so aliasing an alias nests.
    public JooqOidcSigningKeys as(String alias) {
        return new JooqOidcSigningKeys(DSL.name(alias), this);
    }

    public JooqOidcSigningKeys as(Name alias) {
        return new JooqOidcSigningKeys(alias, this);
    }

    // A null aliased source gives a plain table under the new name that is not linked to this one.
    public JooqOidcSigningKeys rename(String name) {
        return new JooqOidcSigningKeys(DSL.name(name), null);
    }

    public JooqOidcSigningKeys rename(Name name) {
        return new JooqOidcSigningKeys(name, null);
    }

    // The eight types follow the column order from ID to LATEST_TOKEN_EXPIRY; for example, the
    // seventh, Boolean, is IS_EXPIRED.
    public Row8<Integer, Long, String, String, String, String, Boolean, Timestamp> fieldsRow() {
        return (Row8) super.fieldsRow();
    }
}
