/*
 * Describes the public.getting_started table to jOOQ: four columns keyed by customer, read into
 * JooqGettingStartedRecord. GETTING_STARTED is the shared reference instance. Aliases point back
 * to the instance they came from, renamed copies stand alone, and both are built through the
 * private constructors, with String overloads that convert through DSL.name. Besides the primary
 * key on CUSTOMER_ID, getIndexes reports a separate index on the same column, and fieldsRow
 * exposes the columns as a typed Row4 in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqGettingStartedRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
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

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqGettingStarted extends TableImpl<JooqGettingStartedRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.getting_started</code>
     */
    public static final JooqGettingStarted GETTING_STARTED = new JooqGettingStarted();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqGettingStartedRecord> getRecordType() {
        return JooqGettingStartedRecord.class;
    }

    // Both the primary key and the only index use this column, and it is NOT NULL with no
    // identity, so every insert must supply the customer id, and a second row for the same
    // customer violates the key.
    public final TableField<JooqGettingStartedRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    public final TableField<JooqGettingStartedRecord, String> PREFERENCES = createField(DSL.name("preferences"), SQLDataType.VARCHAR, this, "");

    // Required, unlike LAST_UPDATED_DTTM, so an insert that leaves it null is rejected by the
    // column definition.
    public final TableField<JooqGettingStartedRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    public final TableField<JooqGettingStartedRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    private JooqGettingStarted(Name alias, Table<JooqGettingStartedRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqGettingStarted(Name alias, Table<JooqGettingStartedRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.getting_started</code> table reference
     */
    public JooqGettingStarted(String alias) {
        // String overload that converts the alias with DSL.name and then behaves like the Name
        // constructor.
        this(DSL.name(alias), GETTING_STARTED);
    }

    /**
     * Create an aliased <code>public.getting_started</code> table reference
     */
    public JooqGettingStarted(Name alias) {
        this(alias, GETTING_STARTED);
    }

    /**
     * Create a <code>public.getting_started</code> table reference
     */
    public JooqGettingStarted() {
        this(DSL.name("getting_started"), null);
    }

    public Schema getSchema() {
        // An aliased instance reports no schema, so its references carry no public prefix; the
        // base table reports JooqPublic.PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Returns a new fixed-size list holding one index. The false argument marks it as not
        // unique, even though CUSTOMER_ID is already unique through the primary key.
        return Arrays.asList(
            Internal.createIndex(DSL.name("index_getting_started_customer_id"), JooqGettingStarted.GETTING_STARTED, new OrderField[] { JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID }, false)
        );
    }

    @Override
    public UniqueKey<JooqGettingStartedRecord> getPrimaryKey() {
        // Builds a new key object on each call, always over the reference instance's CUSTOMER_ID
        // even when called on an alias; true marks it enforced.
        return Internal.createUniqueKey(JooqGettingStarted.GETTING_STARTED, DSL.name("getting_started_pkey"), new TableField[] { JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID }, true);
    }

    @Override
    public JooqGettingStarted as(String alias) {
        // Wraps this instance, so aliasing an alias puts the earlier alias behind the new name.
        return new JooqGettingStarted(DSL.name(alias), this);
    }

    @Override
    public JooqGettingStarted as(Name alias) {
        return new JooqGettingStarted(alias, this);
    }

    @Override
    public JooqGettingStarted rename(String name) {
        // A null aliased table makes a standalone copy under the new name, which reports the
        // public schema.
        return new JooqGettingStarted(DSL.name(name), null);
    }

    @Override
    public JooqGettingStarted rename(Name name) {
        return new JooqGettingStarted(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, String, Timestamp, Timestamp> fieldsRow() {
        // The cast holds only while the table has exactly four fields in this order (Long, String,
        // Timestamp, Timestamp); adding, removing or reordering a column means changing the Row4
        // type as well.
        return (Row4) super.fieldsRow();
    }
}
