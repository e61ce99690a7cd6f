/*
 * Describes the six-column oidc_refresh_token table in the public schema to jOOQ, read as
 * JooqOidcRefreshTokenRecord. OIDC_REFRESH_TOKEN is the shared base instance that the public Name
 * constructor aliases. as() wraps the current instance under a new name, and rename() makes an
 * unlinked plain table. No identity or keys are declared.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqOidcRefreshTokenRecord;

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

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqOidcRefreshToken extends TableImpl<JooqOidcRefreshTokenRecord> {

    private static final long serialVersionUID = 1L;
    // It must be assigned before the public Name constructor is used, because that constructor
    // aliases it.
    public static final JooqOidcRefreshToken OIDC_REFRESH_TOKEN = new JooqOidcRefreshToken();

    // jOOQ builds records of this class for rows fetched through this table.
    public Class<JooqOidcRefreshTokenRecord> getRecordType() {
        return JooqOidcRefreshTokenRecord.class;
    }

    public final TableField<JooqOidcRefreshTokenRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    public final TableField<JooqOidcRefreshTokenRecord, String> CLIENT_ID = createField(DSL.name("client_id"), SQLDataType.VARCHAR, this, "");

    public final TableField<JooqOidcRefreshTokenRecord, String> TOKEN = createField(DSL.name("token"), SQLDataType.VARCHAR, this, "");

    // Both timestamp columns have six fractional-second digits and use java.sql.Timestamp.
    public final TableField<JooqOidcRefreshTokenRecord, Timestamp> ISS_TIMESTAMP = createField(DSL.name("iss_timestamp"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqOidcRefreshTokenRecord, Timestamp> EXP_TIMESTAMP = createField(DSL.name("exp_timestamp"), SQLDataType.TIMESTAMP(6), this, "");

    public final TableField<JooqOidcRefreshTokenRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    // A null parameter array means the table takes no arguments.
    private JooqOidcRefreshToken(Name alias, Table<JooqOidcRefreshTokenRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqOidcRefreshToken(Name alias, Table<JooqOidcRefreshTokenRecord> aliased, Field<?>[] parameters) {
        // The schema passed is null and is supplied by getSchema(). The table is marked as an
        // ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqOidcRefreshToken(Name alias) {
        this(alias, OIDC_REFRESH_TOKEN);
    }

    public JooqOidcRefreshToken() {
        this(DSL.name("oidc_refresh_token"), null);
    }

    // This returns public whether or not the instance is an alias.
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    // The alias wraps this instance, so repeated aliasing nests.
    public JooqOidcRefreshToken as(Name alias) {
        return new JooqOidcRefreshToken(alias, this);
    }

    // With no aliased source, the renamed table is independent of this one.
    public JooqOidcRefreshToken rename(Name name) {
        return new JooqOidcRefreshToken(name, null);
    }

    // The types follow the column order CUSTOMER_ID, CLIENT_ID, TOKEN, ISS_TIMESTAMP,
    // EXP_TIMESTAMP, USERNAME, and must be changed along with it.
    public Row6<Long, String, String, Timestamp, Timestamp, String> fieldsRow() {
        return (Row6) super.fieldsRow();
    }
}
