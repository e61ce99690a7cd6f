/*
 * Maps the public customer_keys table for jOOQ: rows hold a customer_id with key_type and
 * key_value strings, all three nullable, plus an id that the database generates. The static
 * CUSTOMER_KEYS instance is the base table, read by the key methods and wrapped by the alias
 * constructor and as. getPrimaryKey and getKeys both describe the customer_keys_pkey constraint on
 * id. fieldsRow exposes the four columns in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerKeysRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes", "this-escape"})
public class JooqCustomerKeys extends TableImpl<JooqCustomerKeysRecord> {

    private static final long serialVersionUID = 1L;


    // The base instance is built through the no-argument constructor, before any alias of it can
    // exist.
    public static final JooqCustomerKeys CUSTOMER_KEYS = new JooqCustomerKeys();


    @Override
    public Class<JooqCustomerKeysRecord> getRecordType() {
        return JooqCustomerKeysRecord.class;
    }


    // The database fills this column in; it is the identity column that getIdentity returns and
    // the only primary-key column.
    public final TableField<JooqCustomerKeysRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");


    // Nullable, so a row need not belong to any customer.
    public final TableField<JooqCustomerKeysRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");


    public final TableField<JooqCustomerKeysRecord, String> KEY_TYPE = createField(DSL.name("key_type"), SQLDataType.VARCHAR, this, "");


    public final TableField<JooqCustomerKeysRecord, String> KEY_VALUE = createField(DSL.name("key_value"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerKeys(Name alias, Table<JooqCustomerKeysRecord> aliased) {
        // Passes null parameters; the schema comes from getSchema instead.
        this(alias, aliased, null);
    }

    private JooqCustomerKeys(Name alias, Table<JooqCustomerKeysRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }


    // Makes an alias of CUSTOMER_KEYS under the given name.
    public JooqCustomerKeys(Name alias) {
        this(alias, CUSTOMER_KEYS);
    }


    public JooqCustomerKeys() {
        this(DSL.name("customer_keys"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for every instance, aliased or not.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerKeysRecord, Long> getIdentity() {
        return (Identity<JooqCustomerKeysRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerKeysRecord> getPrimaryKey() {
        // Builds a new enforced key object on each call over the base instance's ID, so an alias
        // reports the base table's key.
        return Internal.createUniqueKey(JooqCustomerKeys.CUSTOMER_KEYS, DSL.name("customer_keys_pkey"), new TableField[]{CUSTOMER_KEYS.ID}, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerKeysRecord>> getKeys() {
        // Lists only the primary key; it is a separate object from the one getPrimaryKey returns,
        // with the same name and column.
        return Arrays.asList(Internal.createUniqueKey(JooqCustomerKeys.CUSTOMER_KEYS, DSL.name("customer_keys_pkey"), new TableField[]{CUSTOMER_KEYS.ID}, true));
    }

    @Override
    public JooqCustomerKeys as(Name alias) {
        // The new alias points at this instance.
        return new JooqCustomerKeys(alias, this);
    }

    @Override
    public JooqCustomerKeys rename(Name name) {
        // Gives a standalone table under the new name, not an alias.
        return new JooqCustomerKeys(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // Casts the inherited row to Row4, so callers get id, customer_id, key_type and key_value
        // in that order.
        return (Row4) super.fieldsRow();
    }
}
