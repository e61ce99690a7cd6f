/*
 * Describes to jOOQ the password_policy table in the public schema, where each row is one policy:
 * length limits, character-class flags, name-reuse flags, lockout settings and password-history
 * settings. Most columns carry a declared database-side default. Aliases can be made from either a
 * String or a Name. Unlike the base table, aliases report no schema. Key metadata names a primary
 * key on ID and a unique key on GUID, both built against the shared instance's columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPasswordPolicyRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqPasswordPolicy extends TableImpl<JooqPasswordPolicyRecord> {

    private static final long serialVersionUID = 1L;
    /**
     * Shared, unaliased instance; both public alias constructors wrap it, and the key methods
     * build their keys from its columns.
     */
    public static final JooqPasswordPolicy PASSWORD_POLICY = new JooqPasswordPolicy();

    public Class<JooqPasswordPolicyRecord> getRecordType() {
        return JooqPasswordPolicyRecord.class;
    }

    /**
     * Only column declared nullable(false) and identity(true), so the database generates it on
     * insert and getIdentity resolves to it.
     */
    public final TableField<JooqPasswordPolicyRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqPasswordPolicyRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    /**
     * Default given as the SQL text 6 typed INTEGER; like every defaultValue here, it records a
     * database-side default expression, not a Java value. MAX_LENGTH's declared default is 15.
     */
    public final TableField<JooqPasswordPolicyRecord, Integer> MIN_LENGTH = createField(DSL.name("min_length"), SQLDataType.INTEGER.defaultValue( DSL.field( "6", SQLDataType.INTEGER)), this, "");
    /**
     * These four character-class flags declare no default and are nullable, so a stored row may
     * hold null in them rather than true or false.
     */
    public final TableField<JooqPasswordPolicyRecord, Boolean> REQUIRE_LOWERCASE = createField(DSL.name("require_lowercase"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> REQUIRE_UPPERCASE = createField(DSL.name("require_uppercase"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> REQUIRE_NUMBERS = createField(DSL.name("require_numbers"), SQLDataType.BOOLEAN, this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> REQUIRE_SYMBOLS = createField(DSL.name("require_symbols"), SQLDataType.BOOLEAN, this, "");
    /**
     * REGEX and ERROR_MESSAGE declare neither a default nor a length, and both may be null.
     */
    public final TableField<JooqPasswordPolicyRecord, String> REGEX = createField(DSL.name("regex"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPasswordPolicyRecord, String> ERROR_MESSAGE = createField(DSL.name("error_message"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqPasswordPolicyRecord, Integer> MAX_LENGTH = createField(DSL.name("max_length"), SQLDataType.INTEGER.defaultValue( DSL.field( "15", SQLDataType.INTEGER)), this, "");
    /**
     * The default calls the PostgreSQL function uuid_generate_v4(), so an insert that omits GUID
     * gets its value from the database; getUniqueKeys records this column as unique.
     */
    public final TableField<JooqPasswordPolicyRecord, String> GUID = createField(DSL.name("guid"), SQLDataType.VARCHAR.defaultValue( DSL.field( "uuid_generate_v4()", SQLDataType.VARCHAR)), this, "");
    /**
     * The PostgreSQL-style cast gives the quoted text default the VARCHAR type of the column.
     */
    public final TableField<JooqPasswordPolicyRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR.defaultValue( DSL.field( "'Password Policy'::character varying", SQLDataType.VARCHAR)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Integer> PASSWORD_EXPIRY_DAYS = createField(DSL.name("password_expiry_days"), SQLDataType.INTEGER.defaultValue( DSL.field( "0", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> ALLOW_USERNAME = createField(DSL.name("allow_username"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "true", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> ALLOW_FNAME = createField(DSL.name("allow_fname"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "true", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> ALLOW_LNAME = createField(DSL.name("allow_lname"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "true", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> ALLOW_EMAIL = createField(DSL.name("allow_email"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "true", SQLDataType.BOOLEAN)), this, "");
    /**
     * The default is one VARCHAR listing every allowed symbol character; REQUIRE_SYMBOLS is a
     * separate flag with no default.
     */
    public final TableField<JooqPasswordPolicyRecord, String> ALLOWED_SYMBOLS = createField(DSL.name("allowed_symbols"), SQLDataType.VARCHAR.defaultValue( DSL.field( "'!@#$.%^&*-_'::character varying", SQLDataType.VARCHAR)), this, "");
    /**
     * NO_OF_ATTEMPTS defaults to 3 and TIME_TO_DISABLE to 30; both are plain INTEGER columns, and
     * no unit is recorded in their types.
     */
    public final TableField<JooqPasswordPolicyRecord, Integer> NO_OF_ATTEMPTS = createField(DSL.name("no_of_attempts"), SQLDataType.INTEGER.defaultValue( DSL.field( "3", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Integer> TIME_TO_DISABLE = createField(DSL.name("time_to_disable"), SQLDataType.INTEGER.defaultValue( DSL.field( "30", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> NOTIFY_AFTER_BLOCK = createField(DSL.name("notify_after_block"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> UNLOCK_USING_RESET = createField(DSL.name("unlock_using_reset"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Integer> TRACK_LAST_N_PASSWORDS = createField(DSL.name("track_last_n_passwords"), SQLDataType.INTEGER.defaultValue( DSL.field( "0", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqPasswordPolicyRecord, Boolean> FORCE_USERS_TO_CHANGE_PASSWORD = createField(DSL.name("force_users_to_change_password"), SQLDataType.BOOLEAN.defaultValue( DSL.field( "true", SQLDataType.BOOLEAN)), this, "");
    /**
     * Last declared column; createField registers fields in declaration order, and that order is
     * the order in which jOOQ lists this table's fields.
     */
    public final TableField<JooqPasswordPolicyRecord, Integer> MAX_SAME_CHARS_ALLOWED = createField(DSL.name("max_same_chars_allowed"), SQLDataType.INTEGER.defaultValue( DSL.field( "2", SQLDataType.INTEGER)), this, "");

    /**
     * Alias constructor for tables without table-valued-function parameters.
     */
    private JooqPasswordPolicy(Name alias, Table<JooqPasswordPolicyRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * The schema argument is null, so getSchema decides the schema; a non-null aliased table makes
     * this instance an alias of it.
     */
    private JooqPasswordPolicy(Name alias, Table<JooqPasswordPolicyRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Convenience form: the String is wrapped as a single identifier, e.g. new
     * JooqPasswordPolicy("pp") becomes alias pp over PASSWORD_POLICY.
     */
    public JooqPasswordPolicy(String alias) {
        this(DSL.name(alias), PASSWORD_POLICY);
    }

    public JooqPasswordPolicy(Name alias) {
        this(alias, PASSWORD_POLICY);
    }

    /**
     * With no aliased table, this builds the base table under its real name.
     */
    public JooqPasswordPolicy() {
        this(DSL.name("password_policy"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema, while the base table and renamed tables, whose aliased table
        // is null, report public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqPasswordPolicyRecord, Long> getIdentity() {
        // Unchecked narrowing to a Long identity, valid because ID is the only column declared
        // identity(true).
        return (Identity<JooqPasswordPolicyRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqPasswordPolicyRecord> getPrimaryKey() {
        // Builds a new key object on each call, named password_policy_pkey and marked enforced. It
        // always uses the ID column of the shared PASSWORD_POLICY instance, so an alias's primary
        // key still lists the base table's column.
        return Internal.createUniqueKey(JooqPasswordPolicy.PASSWORD_POLICY, DSL.name("password_policy_pkey"), new TableField[] { JooqPasswordPolicy.PASSWORD_POLICY.ID },true);
    }

    @Override
    public List<UniqueKey<JooqPasswordPolicyRecord>> getUniqueKeys() {
        // Holds only the GUID key, password_policy_guid_key; the primary key is reported by
        // getPrimaryKey and is not repeated in this list.
        return Arrays.<UniqueKey<JooqPasswordPolicyRecord>>asList(Internal.createUniqueKey(JooqPasswordPolicy.PASSWORD_POLICY, DSL.name("password_policy_guid_key"), new TableField[] { JooqPasswordPolicy.PASSWORD_POLICY.GUID },true));
    }

    @Override
    public JooqPasswordPolicy as(String alias) {
        // Same as as(Name) after wrapping the String as a single identifier.
        return new JooqPasswordPolicy(DSL.name(alias), this);
    }

    @Override
    public JooqPasswordPolicy as(Name alias) {
        return new JooqPasswordPolicy(alias, this);
    }

    @Override
    public JooqPasswordPolicy rename(String name) {
        // Renaming yields a fresh base table with no aliased link, so getSchema reports public for
        // it.
        return new JooqPasswordPolicy(DSL.name(name), null);
    }

    @Override
    public JooqPasswordPolicy rename(Name name) {
        return new JooqPasswordPolicy(name, null);
    }
}
