/*
 * Describes the customer_time_access_preferences table in the public schema for jOOQ. Each row
 * pairs a customer with an rba_config_id and holds an access type, a start and end time of day, a
 * timezone and a days string. The static CUSTOMER_TIME_ACCESS_PREFERENCES instance is the base
 * table. as() wraps an instance under an alias, and rename() builds a new unaliased table. No
 * primary key is declared.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerTimeAccessPreferencesRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**Database model of table: customer_time_access_preferences**/
public class JooqCustomerTimeAccessPreferences extends TableImpl<JooqCustomerTimeAccessPreferencesRecord> {
    private static final long serialVersionUID = 1L;

    public static final JooqCustomerTimeAccessPreferences CUSTOMER_TIME_ACCESS_PREFERENCES = new JooqCustomerTimeAccessPreferences();

    public Class<JooqCustomerTimeAccessPreferencesRecord> getRecordType() {
        return JooqCustomerTimeAccessPreferencesRecord.class;
    }

    /**Database model of table column: rba_config_id**/
    public final TableField<JooqCustomerTimeAccessPreferencesRecord, Long> RBA_CONFIG_ID = createField(DSL.name("rba_config_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * Non-null, like rba_config_id; all the remaining columns may be null.
     */
    public final TableField<JooqCustomerTimeAccessPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    public final TableField<JooqCustomerTimeAccessPreferencesRecord, String> ACCESS_TYPE = createField(DSL.name("access_type"), SQLDataType.VARCHAR, this, "");

    /**
     * TIME(6) keeps fractional seconds to six digits in the database and maps to java.sql.Time.
     * Start and end are separate times of day, and the zone is held apart in TIMEZONE.
     */
    public final TableField<JooqCustomerTimeAccessPreferencesRecord, java.sql.Time> START_TIME = createField(DSL.name("start_time"), SQLDataType.TIME(6), this, "");

    public final TableField<JooqCustomerTimeAccessPreferencesRecord, java.sql.Time> END_TIME = createField(DSL.name("end_time"), SQLDataType.TIME(6), this, "");

    public final TableField<JooqCustomerTimeAccessPreferencesRecord, String> TIMEZONE = createField(DSL.name("timezone"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerTimeAccessPreferences(Name alias, Table<JooqCustomerTimeAccessPreferencesRecord > aliased) {
        this(alias, aliased, (Field<?>[])null);
    }

    private JooqCustomerTimeAccessPreferences(Name alias, Table<JooqCustomerTimeAccessPreferencesRecord > aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerTimeAccessPreferences(Name alias) {
        this(alias, CUSTOMER_TIME_ACCESS_PREFERENCES);
    }

    /**
     * Declared after the constructors, yet instance initializers run in textual order right after
     * super(), so DAYS is still the seventh field and matches the final String in Row7. It uses
     * the String-name overload of createField.
     */
    public final TableField<JooqCustomerTimeAccessPreferencesRecord, String> DAYS = createField("days", SQLDataType.VARCHAR, this, "");

    public JooqCustomerTimeAccessPreferences() {
        this(DSL.name("customer_time_access_preferences"), null);
    }

    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqCustomerTimeAccessPreferences as(Name alias) {
        return new JooqCustomerTimeAccessPreferences(alias, this);
    }

    @Override
    public JooqCustomerTimeAccessPreferences rename(Name name) {
        return new JooqCustomerTimeAccessPreferences(name, null);
    }

    @Override
    public Row7<Long, Long, String, java.sql.Time, java.sql.Time, String, String> fieldsRow() {
        // The cast holds only for these seven fields in order: rba_config_id, customer_id,
        // access_type, start_time, end_time, timezone, days.
        return (Row7) super.fieldsRow();
    }
}
