/*
 * Describes the customer_action_types table to jOOQ: nine typed columns, the identity taken from
 * Keys, and a unique key on token_id that is built in place. As in the other table classes, every
 * constructor ends in a private one that calls TableImpl, after which the instance creates its own
 * column fields, so aliases and renames each carry separately qualified columns. fieldsRow exposes
 * those nine columns as a typed Row9 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerActionTypesRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/*This class is used to define field name and types*/
public class JooqCustomerActionTypes extends TableImpl<JooqCustomerActionTypesRecord> {

    /**
     * Serialization version for this Serializable table class. It must stay unchanged for
     * instances serialized earlier to remain readable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>customer_action_types</code>
     */
    public static final JooqCustomerActionTypes CUSTOMER_ACTION_TYPES = new JooqCustomerActionTypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCustomerActionTypesRecord> getRecordType() {
        // Rows fetched from this table or its aliases are returned as this record type.
        return JooqCustomerActionTypesRecord.class;
    }

    /**
     * The column <code>customer_action_types.id</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>customer_action_types.customer_id</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_action_types.username</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_action_types.token_id</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, String> TOKEN_ID = createField(DSL.name("token_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_action_types.action_type</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, String> ACTION_TYPE = createField(DSL.name("action_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_action_types.status</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Boolean> STATUS = createField(DSL.name("status"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_action_types.creation_dttm</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_action_types.last_updated_dttm</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_action_types.expiry_dttm</code>.
     */
    public final TableField<JooqCustomerActionTypesRecord, Timestamp> EXPIRY_DTTM = createField(DSL.name("expiry_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * Plain-table path. Null parameters mean this is not a table-valued function.
     */
    private JooqCustomerActionTypes(Name alias, Table<JooqCustomerActionTypesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerActionTypes(Name alias, Table<JooqCustomerActionTypesRecord> aliased, Field<?>[] parameters) {
        // A null schema defers to getSchema. The raw Field[] cast only adjusts the generic array
        // type.
        super(alias, null, aliased, (Field[]) parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>customer_action_types</code> table reference
     */
    public JooqCustomerActionTypes(Name alias) {
        // Aliases the shared CUSTOMER_ACTION_TYPES instance, which must already be assigned by the
        // static initializer.
        this(alias, CUSTOMER_ACTION_TYPES);
    }

    /**
     * Create a <code>customer_action_types</code> table reference
     */
    public JooqCustomerActionTypes() {
        // Creates the base reference with no aliased table; the static CUSTOMER_ACTION_TYPES field
        // is built this way.
        this(DSL.name("customer_action_types"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC whether or not this instance is an alias.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerActionTypesRecord, Long> getIdentity() {
        // ID is declared with identity(true). This supplies the matching Keys entry that jOOQ uses
        // to read back the generated id after an insert.
        return Keys.IDENTITY_CUSTOMER_ACTION_TYPES;
    }

    @Override
    public List<UniqueKey<JooqCustomerActionTypesRecord>> getKeys() {
        // Builds a new unique key on each call, always from the reference instance's TOKEN_ID, so
        // an alias reports the key against CUSTOMER_ACTION_TYPES' column rather than its own. The
        // trailing true marks the key as enforced.
        return Arrays.<UniqueKey<JooqCustomerActionTypesRecord>>asList(Internal.createUniqueKey(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES, DSL.name("customer_action_types_token_id_ukey"), new TableField[] { JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.TOKEN_ID }, true));
    }

    @Override
    public JooqCustomerActionTypes as(Name alias) {
        // Aliases this instance, and the alias gets its own column fields.
        return new JooqCustomerActionTypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCustomerActionTypes rename(Name name) {
        // Passing null for aliased produces a separately named table with the same columns, not an
        // alias.
        return new JooqCustomerActionTypes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row9 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, Long, String, String, String, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
        // Unchecked cast: the nine type arguments (Long, Long, three Strings, Boolean, three
        // Timestamps) match only while the column fields keep their current order and types.
        return (Row9) super.fieldsRow();
    }
}
