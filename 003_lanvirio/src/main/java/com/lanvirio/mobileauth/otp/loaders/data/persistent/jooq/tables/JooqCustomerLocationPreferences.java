/*
 * Describes the customer_location_preferences table of the public schema to jOOQ as ten typed
 * column fields, with a static CUSTOMER_LOCATION_PREFERENCES instance and aliased copies made by
 * as() or the Name constructor. Only rba_config_id and customer_id are required; the location,
 * radius and access type columns may be null. No identity, primary key or unique key is declared
 * here, so record methods that depend on a key have none to use for this table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLocationPreferencesRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerLocationPreferences extends TableImpl<JooqCustomerLocationPreferencesRecord> {

    private static final long serialVersionUID = 1L;
    // Shared unaliased instance; the Name constructor aliases it, so it is built during class
    // initialization.
    public static final JooqCustomerLocationPreferences CUSTOMER_LOCATION_PREFERENCES = new JooqCustomerLocationPreferences();

    @Override
    public Class<JooqCustomerLocationPreferencesRecord> getRecordType() {
        return JooqCustomerLocationPreferencesRecord.class;
    }

    // The config id and customer id are the only columns declared NOT NULL.
    public final TableField<JooqCustomerLocationPreferencesRecord, Long> RBA_CONFIG_ID = createField(DSL.name("rba_config_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> ACCESS_TYPE = createField(DSL.name("access_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> CITY = createField(DSL.name("city"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.VARCHAR, this, "");
    // Latitude and longitude are stored as VARCHAR strings, so any numeric comparison needs a
    // conversion first.
    public final TableField<JooqCustomerLocationPreferencesRecord, String> LATITUDE = createField(DSL.name("latitude"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> LONGITUDE = createField(DSL.name("longitude"), SQLDataType.VARCHAR, this, "");
    // Radius is a whole-number BIGINT, and its unit is held as separate text in radius_unit.
    public final TableField<JooqCustomerLocationPreferencesRecord, Long> RADIUS = createField(DSL.name("radius"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqCustomerLocationPreferencesRecord, String> RADIUS_UNIT = createField(DSL.name("radius_unit"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerLocationPreferences(Name alias, Table<JooqCustomerLocationPreferencesRecord> aliased) {
        this(alias, aliased, null);
    }

    // Passes a null schema; getSchema() supplies the public schema for every instance.
    private JooqCustomerLocationPreferences(Name alias, Table<JooqCustomerLocationPreferencesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    // Makes an alias of the static instance, whose columns are then qualified with the alias name.
    public JooqCustomerLocationPreferences(Name alias) {
        this(alias, CUSTOMER_LOCATION_PREFERENCES);
    }

    public JooqCustomerLocationPreferences() {
        this(DSL.name("customer_location_preferences"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqCustomerLocationPreferences as(Name alias) {
        return new JooqCustomerLocationPreferences(alias, this);
    }

    // Gives a new unaliased table under the given name, not tied to this instance.
    @Override
    public JooqCustomerLocationPreferences rename(Name name) {
        return new JooqCustomerLocationPreferences(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, String, String, String, String, String, Long, String> fieldsRow() {
        // The cast gives the row typed values in declaration order: rba_config_id and customer_id
        // (Long), six VARCHAR columns from access_type to longitude (String), radius (Long) and
        // radius_unit (String); adding or reordering a column means changing the Row10 type as
        // well.
        return (Row10) super.fieldsRow();
    }
}
