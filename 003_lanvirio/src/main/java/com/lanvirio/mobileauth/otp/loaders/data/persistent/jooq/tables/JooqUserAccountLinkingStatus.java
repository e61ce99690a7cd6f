/*
 * Describes the user_account_linking_status table for jOOQ queries, with an identity id, a
 * customer_id, primary and linked user ids, a provider name and creation and update timestamps.
 * The shared USER_ACCOUNT_LINKING_STATUS instance is the base for aliases, and each constructor
 * leads into the three-argument one, which registers the seven columns in a fixed order. The
 * schema comes from the getSchema override, the key methods rebuild the id primary key on each
 * call, and fieldsRow exposes the columns as a typed seven-value row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserAccountLinkingStatusRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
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
public class JooqUserAccountLinkingStatus extends TableImpl<JooqUserAccountLinkingStatusRecord> {
    private static final long serialVersionUID = 1L;
    // Shared unaliased instance; the key methods always bind their key to this instance's ID
    // field.
    public static final JooqUserAccountLinkingStatus USER_ACCOUNT_LINKING_STATUS = new JooqUserAccountLinkingStatus();

    public Class<JooqUserAccountLinkingStatusRecord> getRecordType() {
        return JooqUserAccountLinkingStatusRecord.class;
    }

    public final TableField<JooqUserAccountLinkingStatusRecord, Long> ID;
    public final TableField<JooqUserAccountLinkingStatusRecord, Long> CUSTOMER_ID;
    public final TableField<JooqUserAccountLinkingStatusRecord, String> PRIMARY_USER_ID;
    public final TableField<JooqUserAccountLinkingStatusRecord, String> LINKED_USER_ID;
    public final TableField<JooqUserAccountLinkingStatusRecord, String> PROVIDER_NAME;
    public final TableField<JooqUserAccountLinkingStatusRecord, Timestamp> CREATED_DTTM;
    public final TableField<JooqUserAccountLinkingStatusRecord, Timestamp> LAST_UPDATED_DTTM;

    private JooqUserAccountLinkingStatus(Name alias, Table<JooqUserAccountLinkingStatusRecord> aliased) {
        this(alias, aliased, (Field[])null);
    }

    private JooqUserAccountLinkingStatus(Name alias, Table<JooqUserAccountLinkingStatusRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so PUBLIC reaches jOOQ only through getSchema.
        super(alias, (Schema)null, aliased, parameters, DSL.comment(""), TableOptions.table());
        // Only id is non-null and flagged identity; the other six columns can be null in a record.
        this.ID = this.createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
        this.CUSTOMER_ID = this.createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
        // The user ids are stored as VARCHAR, not as numbers, with no length limit declared.
        this.PRIMARY_USER_ID = this.createField(DSL.name("primary_user_id"), SQLDataType.VARCHAR, this, "");
        this.LINKED_USER_ID = this.createField(DSL.name("linked_user_id"), SQLDataType.VARCHAR, this, "");
        this.PROVIDER_NAME = this.createField(DSL.name("provider_name"), SQLDataType.VARCHAR, this, "");
        // Six fractional digits, which is microsecond precision, mapped to java.sql.Timestamp.
        this.CREATED_DTTM = this.createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6), this, "");
        this.LAST_UPDATED_DTTM = this.createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    }

    public JooqUserAccountLinkingStatus(Name alias) {
        // Aliases the shared instance, so the alias still refers to user_account_linking_status.
        this(alias, USER_ACCOUNT_LINKING_STATUS);
    }

    public JooqUserAccountLinkingStatus() {
        this(DSL.name("user_account_linking_status"), (Table)null);
    }

    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    public Identity<JooqUserAccountLinkingStatusRecord, Long> getIdentity() {
        return (Identity<JooqUserAccountLinkingStatusRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqUserAccountLinkingStatusRecord> getPrimaryKey() {
        // Creates a new key object on every call, bound to the shared instance's ID field even
        // when called on an alias.
        return Internal.createUniqueKey(USER_ACCOUNT_LINKING_STATUS, DSL.name("user_account_linking_status_pkey"), new TableField[]{USER_ACCOUNT_LINKING_STATUS.ID}, true);
    }

    public List<UniqueKey<JooqUserAccountLinkingStatusRecord>> getKeys() {
        // Builds the same single key as getPrimaryKey anew, so the list has exactly one entry.
        return Arrays.asList(new UniqueKey[]{Internal.createUniqueKey(USER_ACCOUNT_LINKING_STATUS, DSL.name("user_account_linking_status_pkey"), new TableField[]{USER_ACCOUNT_LINKING_STATUS.ID}, true)});
    }

    public JooqUserAccountLinkingStatus as(Name alias) {
        // Passes this instance as the aliased table.
        return new JooqUserAccountLinkingStatus(alias, this);
    }

    public JooqUserAccountLinkingStatus rename(Name name) {
        // A null aliased table makes the result a standalone table under the new name.
        return new JooqUserAccountLinkingStatus(name, (Table)null);
    }

    public Row7<Long, Long, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // The cast holds only while the columns are created as Long, Long, three Strings, then two
        // Timestamps, matching these type parameters.
        return (Row7)super.fieldsRow();
    }
}
