/*
 * Maps the public customer_ip_preferences table for jOOQ: each row links a customer and an
 * rba_config_id to an IP range held as start_ip and end_ip strings, with optional access_type and
 * ip_type labels. The static CUSTOMER_IP_PREFERENCES instance is the base table. as wraps that
 * table under another name, and rename builds a separate table. No primary or unique key is
 * declared here, and getSchema returns PUBLIC whether or not the instance is an alias.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerIpPreferencesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class JooqCustomerIpPreferences extends TableImpl<JooqCustomerIpPreferencesRecord> {

    private static final long serialVersionUID = 1L;


    // Base instance for queries, built through the no-argument constructor with no aliased table.
    public static final JooqCustomerIpPreferences CUSTOMER_IP_PREFERENCES = new JooqCustomerIpPreferences();


    @Override
    public Class<JooqCustomerIpPreferencesRecord> getRecordType() {
        return JooqCustomerIpPreferencesRecord.class;
    }


    // The database fills this column in; it is the identity column that getIdentity returns.
    public final TableField<JooqCustomerIpPreferencesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");


    // rba_config_id and customer_id are required; all other columns except id accept null.
    public final TableField<JooqCustomerIpPreferencesRecord, Long> RBA_CONFIG_ID = createField(DSL.name("rba_config_id"), SQLDataType.BIGINT.nullable(false), this, "");


    public final TableField<JooqCustomerIpPreferencesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");


    public final TableField<JooqCustomerIpPreferencesRecord, String> ACCESS_TYPE = createField(DSL.name("access_type"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerIpPreferencesRecord, String> START_IP = createField(DSL.name("start_ip"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerIpPreferencesRecord, String> END_IP = createField(DSL.name("end_ip"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerIpPreferencesRecord, String> IP_TYPE = createField("ip_type", SQLDataType.VARCHAR, this, "");

    public JooqCustomerIpPreferences() {
        this(DSL.name("customer_ip_preferences"), null);
    }

    private JooqCustomerIpPreferences(Name alias, Table<JooqCustomerIpPreferencesRecord> aliased) {
        // Passes null parameters; the schema comes from getSchema instead.
        this(alias, aliased, null);
    }

    private JooqCustomerIpPreferences(Name alias, Table<JooqCustomerIpPreferencesRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for every instance, aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerIpPreferencesRecord, Long> getIdentity() {
        return (Identity<JooqCustomerIpPreferencesRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqCustomerIpPreferences as(Name alias) {
        // The new alias points at this instance.
        return new JooqCustomerIpPreferences(alias, this);
    }

    @Override
    public JooqCustomerIpPreferences rename(Name name) {
        // Gives a standalone table under the new name, not an alias of this one.
        return new JooqCustomerIpPreferences(name, null);
    }

    // -------------------------------------------------------------------------
    // Row7 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row7<Long, Long, Long, String, String, String, String> fieldsRow() {
        // Casts the inherited row to Row7, so callers get the seven columns in declaration order.
        return (Row7) super.fieldsRow();
    }
}
