/*
 * Describes the user_account_linking_preferences table for jOOQ queries. It has an identity id, a
 * customer_id, two boolean flags that default to false in the database, a linking type and
 * identifier, and creation and update timestamps. The shared USER_ACCOUNT_LINKING_PREFERENCES
 * instance is the base for aliases, and every constructor leads into the three-argument one, which
 * registers the eight columns in a fixed order. The schema comes from the getSchema override, the
 * key methods rebuild the id primary key on each call, and fieldsRow exposes the columns as a
 * typed eight-value row in that order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserAccountLinkingPreferencesRecord;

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

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserAccountLinkingPreferences extends TableImpl<JooqUserAccountLinkingPreferencesRecord> {
    private static final long serialVersionUID = 1L;
    // Shared unaliased instance; the key methods always bind their key to this instance's ID
    // field.
    public static final JooqUserAccountLinkingPreferences USER_ACCOUNT_LINKING_PREFERENCES = new JooqUserAccountLinkingPreferences();

    public Class<JooqUserAccountLinkingPreferencesRecord> getRecordType() {
        return JooqUserAccountLinkingPreferencesRecord.class;
    }

    public final TableField<JooqUserAccountLinkingPreferencesRecord, Long> ID;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, Long> CUSTOMER_ID;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, Boolean> IS_ACCOUNT_LINKING_ENABLED;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, String> ACCOUNT_LINKING_TYPE;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, String> ACCOUNT_LINKING_IDENTIFIER;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, Timestamp> CREATED_DTTM;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, Timestamp> LAST_UPDATED_DTTM;
    public final TableField<JooqUserAccountLinkingPreferencesRecord, Boolean> ALLOW_USERS_WITHOUT_LINKING;

    private JooqUserAccountLinkingPreferences(Name alias, Table<JooqUserAccountLinkingPreferencesRecord> aliased) {
        this(alias, aliased, (Field[])null);
    }

    private JooqUserAccountLinkingPreferences(Name alias, Table<JooqUserAccountLinkingPreferencesRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so PUBLIC reaches jOOQ only through getSchema.
        super(alias, (Schema)null, aliased, parameters, DSL.comment(""), TableOptions.table());
        // Only id is non-null and flagged identity; every other column can be null in a record.
        this.ID = this.createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
        this.CUSTOMER_ID = this.createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
        // The database fills in false when an insert leaves the column out, but a column
        // explicitly set to null stays null, since no not-null flag is declared.
        this.IS_ACCOUNT_LINKING_ENABLED = this.createField(DSL.name("is_account_linking_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
        this.ACCOUNT_LINKING_TYPE = this.createField(DSL.name("account_linking_type"), SQLDataType.VARCHAR, this, "");
        this.ACCOUNT_LINKING_IDENTIFIER = this.createField(DSL.name("account_linking_identifier"), SQLDataType.VARCHAR, this, "");
        // Six fractional digits, which is microsecond precision, mapped to java.sql.Timestamp.
        this.CREATED_DTTM = this.createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
        this.LAST_UPDATED_DTTM = this.createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");
        this.ALLOW_USERS_WITHOUT_LINKING = this.createField(DSL.name("allow_users_without_linking"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    }

    public JooqUserAccountLinkingPreferences(Name alias) {
        // Aliases the shared instance, so the alias still refers to
        // user_account_linking_preferences.
        this(alias, USER_ACCOUNT_LINKING_PREFERENCES);
    }

    public JooqUserAccountLinkingPreferences() {
        this(DSL.name("user_account_linking_preferences"), (Table)null);
    }

    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    public Identity<JooqUserAccountLinkingPreferencesRecord, Long> getIdentity() {
        return (Identity<JooqUserAccountLinkingPreferencesRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqUserAccountLinkingPreferencesRecord> getPrimaryKey() {
        // Creates a new key object on every call, always on the shared instance's ID field, even
        // when called on an alias.
        return Internal.createUniqueKey(USER_ACCOUNT_LINKING_PREFERENCES, DSL.name("user_account_linking_preferences_pkey"), new TableField[]{USER_ACCOUNT_LINKING_PREFERENCES.ID}, true);
    }

    public List<UniqueKey<JooqUserAccountLinkingPreferencesRecord>> getKeys() {
        // Builds the same single key as getPrimaryKey anew, so the list has exactly one entry.
        return Arrays.asList(new UniqueKey[]{Internal.createUniqueKey(USER_ACCOUNT_LINKING_PREFERENCES, DSL.name("user_account_linking_preferences_pkey"), new TableField[]{USER_ACCOUNT_LINKING_PREFERENCES.ID}, true)});
    }

    public JooqUserAccountLinkingPreferences as(Name alias) {
        // Passes this instance as the aliased table.
        return new JooqUserAccountLinkingPreferences(alias, this);
    }

    public JooqUserAccountLinkingPreferences rename(Name name) {
        // A null aliased table makes the result a standalone table under the new name.
        return new JooqUserAccountLinkingPreferences(name, (Table)null);
    }

    public Row8<Long, Long, Boolean, String, String, Timestamp, Timestamp, Boolean> fieldsRow() {
        // The cast matches only while the columns are created in this order: Long, Long, Boolean,
        // two Strings, two Timestamps, Boolean. Changing the createField order means changing this
        // signature as well.
        return (Row8)super.fieldsRow();
    }
}
