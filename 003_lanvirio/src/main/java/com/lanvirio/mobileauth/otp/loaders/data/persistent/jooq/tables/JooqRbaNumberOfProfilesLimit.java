/*
 * Describes the rba_number_of_profiles_limit table to jOOQ as six typed column handles keyed by
 * the identity column id, for reading and writing JooqRbaNumberOfProfilesLimitRecord rows. The
 * static reference instance is the base. The constructors, as and rename build aliases of it or
 * standalone copies under another name. The overrides supply schema, identity and key metadata,
 * building the key afresh on each call against the base instance's id column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqRbaNumberOfProfilesLimitRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Only id is declared non-nullable. allowed_profiles is a nullable INTEGER with no declared
 * default, and both timestamps are TIMESTAMP(6), which keeps microsecond precision.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqRbaNumberOfProfilesLimit extends TableImpl<JooqRbaNumberOfProfilesLimitRecord> {

    // Fixed version id for Java serialization of table instances.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>rba_number_of_profiles_limit</code>
     */
    public static final JooqRbaNumberOfProfilesLimit RBA_NUMBER_OF_PROFILES_LIMIT = new JooqRbaNumberOfProfilesLimit();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqRbaNumberOfProfilesLimitRecord> getRecordType() {
        // jOOQ creates an instance of this record class for each row fetched through this table.
        return JooqRbaNumberOfProfilesLimitRecord.class;
    }

    /**
     * The column <code>rba_number_of_profiles_limit.id</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>rba_number_of_profiles_limit.customer_id</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>rba_number_of_profiles_limit.end_user_email</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>rba_number_of_profiles_limit.allowed_profiles</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, Integer> ALLOWED_PROFILES = createField(DSL.name("allowed_profiles"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>rba_number_of_profiles_limit.creation_dttm</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>rba_number_of_profiles_limit.last_updated_dttm</code>.
     */
    public final TableField<JooqRbaNumberOfProfilesLimitRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqRbaNumberOfProfilesLimit(Name alias, Table<JooqRbaNumberOfProfilesLimitRecord> aliased) {
        // Passes a null parameter array, which TableImpl treats as a plain table rather than one
        // called with arguments.
        this(alias, aliased, null);
    }

    private JooqRbaNumberOfProfilesLimit(Name alias, Table<JooqRbaNumberOfProfilesLimitRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies it. The aliased table is set only
        // for aliases.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>rba_number_of_profiles_limit</code> table reference
     */
    public JooqRbaNumberOfProfilesLimit(Name alias) {
        // Aliases the static reference instance, so the reference still reads
        // rba_number_of_profiles_limit under the given alias name.
        this(alias, RBA_NUMBER_OF_PROFILES_LIMIT);
    }

    /**
     * Create a <code>rba_number_of_profiles_limit</code> table reference
     */
    public JooqRbaNumberOfProfilesLimit() {
        // Builds the unaliased table under its real name; the static reference instance is created
        // through this constructor.
        this(DSL.name("rba_number_of_profiles_limit"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for every reference, aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqRbaNumberOfProfilesLimitRecord, Long> getIdentity() {
        // ID is the only identity column, so the inherited identity is narrowed to Long keys.
        return (Identity<JooqRbaNumberOfProfilesLimitRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqRbaNumberOfProfilesLimitRecord> getPrimaryKey() {
        // Creates a new enforced UniqueKey on each call, over the id column of the static
        // reference instance even when called on an alias.
        return Internal.createUniqueKey(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT, DSL.name("rba_number_of_profiles_limit_pkey"), new TableField[] { JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqRbaNumberOfProfilesLimitRecord>> getKeys() {
        // Lists the primary key as the only unique key, built as a separate object on each call.
        return Arrays.<UniqueKey<JooqRbaNumberOfProfilesLimitRecord>>asList(
        Internal.createUniqueKey(JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT, DSL.name("rba_number_of_profiles_limit_pkey"), new TableField[] { JooqRbaNumberOfProfilesLimit.RBA_NUMBER_OF_PROFILES_LIMIT.ID }, true)
        );
    }

    @Override
    public JooqRbaNumberOfProfilesLimit as(Name alias) {
        // Wraps this reference, so aliasing an alias builds on the existing alias.
        return new JooqRbaNumberOfProfilesLimit(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqRbaNumberOfProfilesLimit rename(Name name) {
        // No aliased table is passed, so the result stands alone under the new name with the same
        // columns and schema.
        return new JooqRbaNumberOfProfilesLimit(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, Integer, Timestamp, Timestamp> fieldsRow() {
        // The type arguments follow the column declarations: id, customer_id, end_user_email,
        // allowed_profiles, then the two timestamps. The cast is not checked at runtime.
        return (Row6) super.fieldsRow();
    }
}
