/*
 * Describes the table public.user_transactions to jOOQ as typed column handles, so queries over it
 * can be built and read with Java types. One shared instance, USER_TRANSACTIONS, stands for the
 * table itself. Aliased copies point back at a table, while renamed copies stand alone under a new
 * name. Key lookups refer to the shared instance's ID column, so every reference reports the same
 * key metadata. Each instance creates its own nine column fields when constructed, in the order
 * fieldsRow lists them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserTransactionsRecord;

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

/**
 * The raw TableField arrays and the unchecked casts in getIdentity and fieldsRow rely on this
 * suppression.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserTransactions extends TableImpl<JooqUserTransactionsRecord> {

    // TableImpl is Serializable, so the version is pinned for serialized table references.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.user_transactions</code>
     */
    public static final JooqUserTransactions USER_TRANSACTIONS = new JooqUserTransactions();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqUserTransactionsRecord> getRecordType() {
        return JooqUserTransactionsRecord.class;
    }

    /**
     * The column <code>public.user_transactions.id</code>.
     */
    public final TableField<JooqUserTransactionsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.user_transactions.customer_id</code>.
     */
    public final TableField<JooqUserTransactionsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.user_transactions.end_user_email</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.phone_number</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> PHONE_NUMBER = createField(DSL.name("phone_number"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.ip_address</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> IP_ADDRESS = createField(DSL.name("ip_address"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.transaction_type</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> TRANSACTION_TYPE = createField(DSL.name("transaction_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.delivery_type</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> DELIVERY_TYPE = createField(DSL.name("delivery_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.transaction_status</code>.
     */
    public final TableField<JooqUserTransactionsRecord, String> TRANSACTION_STATUS = createField(DSL.name("transaction_status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.user_transactions.creation_dttm</code>.
     */
    public final TableField<JooqUserTransactionsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Used by the public constructors and by as and rename. It passes null parameters because this
    // table takes no arguments.
    private JooqUserTransactions(Name alias, Table<JooqUserTransactionsRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserTransactions(Name alias, Table<JooqUserTransactionsRecord> aliased, Field<?>[] parameters) {
        // The schema slot is passed as null and getSchema supplies it. The comment is empty and
        // the options mark an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.user_transactions</code> table reference
     */
    public JooqUserTransactions(Name alias) {
        // Aliases the shared instance: new JooqUserTransactions(DSL.name("t")) renders as the base
        // table followed by the alias t.
        this(alias, USER_TRANSACTIONS);
    }

    /**
     * Create a <code>public.user_transactions</code> table reference
     */
    public JooqUserTransactions() {
        // A null aliased target marks this as the table itself rather than an alias. The static
        // USER_TRANSACTIONS instance is built through here.
        this(DSL.name("user_transactions"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliased and unaliased references alike report the PUBLIC schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserTransactionsRecord, Long> getIdentity() {
        // Unchecked narrowing of the inherited identity to Long, matching ID, the only column
        // declared with identity(true).
        return (Identity<JooqUserTransactionsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUserTransactionsRecord> getPrimaryKey() {
        // A new key is built on each call from the static instance, not this, so an aliased
        // reference still names the base table's ID. The final true marks the key as enforced.
        return Internal.createUniqueKey(JooqUserTransactions.USER_TRANSACTIONS, DSL.name("user_transactions_pkey"), new TableField[] { JooqUserTransactions.USER_TRANSACTIONS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqUserTransactionsRecord>> getKeys() {
        // Holds only the primary key, built again here, so this list and getPrimaryKey give equal
        // but separate key objects.
        return Arrays.<UniqueKey<JooqUserTransactionsRecord>>asList(
              Internal.createUniqueKey(JooqUserTransactions.USER_TRANSACTIONS, DSL.name("user_transactions_pkey"), new TableField[] { JooqUserTransactions.USER_TRANSACTIONS.ID }, true)
        );
    }

    @Override
    public JooqUserTransactions as(Name alias) {
        // Wraps this instance, so aliasing an existing alias nests one alias inside another.
        return new JooqUserTransactions(alias, this);
    }

    @Override
    public JooqUserTransactions rename(Name name) {
        // With no aliased target the result is a standalone table under the new name with the same
        // columns, not an alias of this one.
        return new JooqUserTransactions(name, null);
    }

    // -------------------------------------------------------------------------
    // Row9 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, Long, String, String, String, String, String, String, Timestamp> fieldsRow() {
        // Raw cast: the nine type arguments follow the column declaration order, ID through
        // CREATION_DTTM. They must be edited by hand if columns are added, removed or reordered.
        return (Row9) super.fieldsRow();
    }
}
