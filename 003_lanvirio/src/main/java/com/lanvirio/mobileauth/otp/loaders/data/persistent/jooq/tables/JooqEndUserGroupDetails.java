/*
 * Maps the public-schema table end_user_group_details for jOOQ. Its typed columns are an email, a
 * group identifier and a customer identifier, twenty nullable free-text attributes and two
 * timestamps, and it declares a composite unique key. Records are JooqEndUserGroupDetailsRecord.
 * Every constructor passes through the private three-argument one into TableImpl. The as method
 * wraps the current table under an alias, rename builds an unaliased copy under a new name, and
 * getKeys reports the unique key built from the static instance's columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserGroupDetailsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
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

public class JooqEndUserGroupDetails extends TableImpl<JooqEndUserGroupDetailsRecord> {
    private static final long serialVersionUID = 1L;
    /**
     * Canonical instance; getKeys and the public alias constructor both refer back to it rather
     * than to the instance they run on.
     */
    public static final JooqEndUserGroupDetails END_USER_GROUP_DETAILS = new JooqEndUserGroupDetails();

    @Override
    public Class<JooqEndUserGroupDetailsRecord> getRecordType() {
        return JooqEndUserGroupDetailsRecord.class;
    }

    /**
     * Email, group and customer identifier are the only NOT NULL columns, and together they form
     * the unique key declared in getKeys.
     */
    public final TableField<JooqEndUserGroupDetailsRecord, String> PRIMARY_EMAIL = createField(DSL.name("primary_email"), SQLDataType.VARCHAR.nullable(false), this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    /**
     * Twenty VARCHAR slots with no length limit, no default and no null constraint, so reads may
     * return null for any of them.
     */
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE1 = createField(DSL.name("custom_attribute1"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE2 = createField(DSL.name("custom_attribute2"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE3 = createField(DSL.name("custom_attribute3"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE4 = createField(DSL.name("custom_attribute4"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE5 = createField(DSL.name("custom_attribute5"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE6 = createField(DSL.name("custom_attribute6"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE7 = createField(DSL.name("custom_attribute7"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE8 = createField(DSL.name("custom_attribute8"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE9 = createField(DSL.name("custom_attribute9"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE10 = createField(DSL.name("custom_attribute10"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE11 = createField(DSL.name("custom_attribute11"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE12 = createField(DSL.name("custom_attribute12"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE13 = createField(DSL.name("custom_attribute13"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE14 = createField(DSL.name("custom_attribute14"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE15 = createField(DSL.name("custom_attribute15"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE16 = createField(DSL.name("custom_attribute16"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE17 = createField(DSL.name("custom_attribute17"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE18 = createField(DSL.name("custom_attribute18"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE19 = createField(DSL.name("custom_attribute19"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, String> CUSTOM_ATTRIBUTE20 = createField(DSL.name("custom_attribute20"), SQLDataType.VARCHAR, this, "");
    /**
     * Both timestamps keep six fractional digits and map to java.sql.Timestamp; they are nullable
     * with no declared default, so they stay null unless a caller sets them.
     */
    public final TableField<JooqEndUserGroupDetailsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqEndUserGroupDetailsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqEndUserGroupDetails(Name alias, Table<JooqEndUserGroupDetailsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqEndUserGroupDetails(Name alias, Table<JooqEndUserGroupDetailsRecord> aliased, Field<?>[] parameters) {
        // Single funnel for every constructor: a null child path, an empty comment and plain table
        // options, with aliased holding the source table only for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqEndUserGroupDetails(Name alias) {
        // Aliases the static instance, so the result names the same table under another name in
        // SQL.
        this(alias, END_USER_GROUP_DETAILS);
    }

    public JooqEndUserGroupDetails() {
        // Base-table constructor using the real table name and no source table.
        this(DSL.name("end_user_group_details"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public List<UniqueKey<JooqEndUserGroupDetailsRecord>> getKeys() {
        // Builds a new list on each call holding one unique key named uq_end_user_group_details
        // over primary_email, group_id and customer_id; the trailing true marks it enforced. The
        // columns come from END_USER_GROUP_DETAILS, not this, so aliased instances report the base
        // table's fields. Example: two rows sharing an email and group but with customers 1 and 2
        // satisfy the key, while a second row repeating all three values violates it.
        return Arrays.asList(
            Internal.createUniqueKey(END_USER_GROUP_DETAILS, DSL.name("uq_end_user_group_details"), new TableField[] { END_USER_GROUP_DETAILS.PRIMARY_EMAIL, END_USER_GROUP_DETAILS.GROUP_ID, END_USER_GROUP_DETAILS.CUSTOMER_ID }, true)
        );
    }

    @Override
    public JooqEndUserGroupDetails as(Name alias) {
        // Passes this as the source table, so an alias of an alias still resolves to the same
        // underlying table.
        return new JooqEndUserGroupDetails(alias, this);
    }

    @Override
    public JooqEndUserGroupDetails rename(Name name) {
        // No source table is passed, so the renamed table is independent of this one and is not an
        // alias.
        return new JooqEndUserGroupDetails(name, null);
    }
}
