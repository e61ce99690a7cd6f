/*
 * Describes the twofactor_autofill table of the PUBLIC schema for jOOQ queries, with id,
 * user_email, app_name and otp_request_dttm columns. The shared TWOFACTOR_AUTOFILL instance is the
 * base for aliases. The table's identity comes from Keys, and this class declares no primary key
 * and no as override.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTwofactorAutofillRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqTwofactorAutofill extends TableImpl<JooqTwofactorAutofillRecord> {
    private static final long serialVersionUID = -1330956149;
    public static final JooqTwofactorAutofill TWOFACTOR_AUTOFILL = new JooqTwofactorAutofill();

    public Class<JooqTwofactorAutofillRecord> getRecordType() {
        return JooqTwofactorAutofillRecord.class;
    }

    public final TableField<JooqTwofactorAutofillRecord, Long> ID;
    public final TableField<JooqTwofactorAutofillRecord, String> USER_EMAIL;
    public final TableField<JooqTwofactorAutofillRecord, String> APP_NAME;
    public final TableField<JooqTwofactorAutofillRecord, Timestamp> OTP_REQUEST_DTTM;

    private JooqTwofactorAutofill(Name alias, Table<JooqTwofactorAutofillRecord> aliased) {
        this(alias, aliased, (Field[])null);
    }

    private JooqTwofactorAutofill(Name alias, Table<JooqTwofactorAutofillRecord> aliased, Field<?>[] parameters) {
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
        // id is non-null and marked as defaulted rather than identity, so the database supplies it
        // when an insert leaves it out.
        this.ID = this.createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");
        // user_email and app_name are VARCHAR with no length and no not-null flag.
        this.USER_EMAIL = this.createField("user_email", SQLDataType.VARCHAR, this, "");
        this.APP_NAME = this.createField("app_name", SQLDataType.VARCHAR, this, "");
        // Six fractional digits, which is microsecond precision, mapped to java.sql.Timestamp.
        this.OTP_REQUEST_DTTM = this.createField("otp_request_dttm", SQLDataType.TIMESTAMP(6), this, "");
    }

    public JooqTwofactorAutofill(Name alias) {
        // Aliases the shared instance, so the alias still refers to twofactor_autofill.
        this(alias, TWOFACTOR_AUTOFILL);
    }

    public JooqTwofactorAutofill() {
        this(DSL.name("twofactor_autofill"), (Table)null);
    }

    public Identity<JooqTwofactorAutofillRecord, Long> getIdentity() {
        // Taken from Keys instead of the base class, unlike the sibling tables.
        return Keys.IDENTITY_TWOFACTOR_AUTOFILL;
    }

    public JooqTwofactorAutofill rename(Name name) {
        // A null aliased table makes the result a standalone table under the new name.
        return new JooqTwofactorAutofill(name, (Table)null);
    }
}
