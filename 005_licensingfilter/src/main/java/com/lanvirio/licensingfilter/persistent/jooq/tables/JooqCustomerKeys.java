/*
 * jOOQ metadata for public.customer_keys, used to build type-safe queries whose rows come back as
 * JooqCustomerKeysRecord. Each instance creates its four column fields in declaration order (id,
 * customer_id, key_type, key_value), which fixes the indexes 0 to 3 that the record's getters and
 * setters use. The static CUSTOMER_KEYS instance is the unaliased table; the alias constructors
 * and as wrap an existing table, while rename builds a fresh unaliased one. getSchema, getIdentity
 * and getPrimaryKey feed jOOQ the schema qualification, the identity column and the key that
 * updatable records rely on.
 */
package com.lanvirio.licensingfilter.persistent.jooq.tables;

import com.lanvirio.licensingfilter.persistent.jooq.JooqPublic;
import com.lanvirio.licensingfilter.persistent.jooq.tables.records.JooqCustomerKeysRecord;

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

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqCustomerKeys extends TableImpl<JooqCustomerKeysRecord> {
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.customer_keys</code>
     */
    public static final JooqCustomerKeys CUSTOMER_KEYS = new JooqCustomerKeys();

    @Override
    public Class<JooqCustomerKeysRecord> getRecordType() {
        return JooqCustomerKeysRecord.class;
    }

    /**
     * The column <code>public.customer_keys.id</code>.
     */
    public final TableField<JooqCustomerKeysRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.customer_keys.customer_id</code>.
     */
    public final TableField<JooqCustomerKeysRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.customer_keys.key_type</code>.
     */
    public final TableField<JooqCustomerKeysRecord, String> KEY_TYPE = createField(DSL.name("key_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.customer_keys.key_value</code>.
     */
    public final TableField<JooqCustomerKeysRecord, String> KEY_VALUE = createField(DSL.name("key_value"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerKeys(Name alias, Table<JooqCustomerKeysRecord> aliased) {
        this(alias, aliased, null);
    }

    // No schema object is passed to TableImpl; getSchema below supplies it, so schema
    // qualification depends on that override.
    private JooqCustomerKeys(Name alias, Table<JooqCustomerKeysRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.customer_keys</code> table reference
     */
    public JooqCustomerKeys(String alias) {
        // Wraps the static table, so an alias such as "k" refers to customer_keys under the name
        // k.
        this(DSL.name(alias), CUSTOMER_KEYS);
    }

    /**
     * Create an aliased <code>public.customer_keys</code> table reference
     */
    public JooqCustomerKeys(Name alias) {
        this(alias, CUSTOMER_KEYS);
    }

    /**
     * Create a <code>public.customer_keys</code> table reference
     */
    public JooqCustomerKeys() {
        // The unaliased form with a null aliased table; this is how CUSTOMER_KEYS itself is
        // created.
        this(DSL.name("customer_keys"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema so queries refer to them by alias alone; the unaliased table is
        // qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerKeysRecord, Long> getIdentity() {
        // The base class derives the identity from the ID field marked identity(true); the cast
        // only narrows its type to Long.
        return (Identity<JooqCustomerKeysRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerKeysRecord> getPrimaryKey() {
        // A new key object is built on each call, always over CUSTOMER_KEYS.ID even when called on
        // an alias; the final true marks it as enforced, and as the primary key it is what key()
        // on the record returns.
        return Internal.createUniqueKey(JooqCustomerKeys.CUSTOMER_KEYS, DSL.name("customer_keys_pkey"), new TableField[] { JooqCustomerKeys.CUSTOMER_KEYS.ID }, true);
    }

    @Override
    public JooqCustomerKeys as(String alias) {
        // Aliases this instance, which may itself already be an alias.
        return new JooqCustomerKeys(DSL.name(alias), this);
    }

    @Override
    public JooqCustomerKeys as(Name alias) {
        return new JooqCustomerKeys(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCustomerKeys rename(String name) {
        // Produces an unaliased table with the new name, so getSchema still qualifies it with
        // public.
        return new JooqCustomerKeys(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCustomerKeys rename(Name name) {
        return new JooqCustomerKeys(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public org.jooq.Row4<Long, Long, String, String> fieldsRow() {
        // Narrows the generic row to Row4, whose four types follow the declaration order of the
        // column fields.
        return (org.jooq.Row4) super.fieldsRow();
    }
}
