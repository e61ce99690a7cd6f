/*
 * Describes the public.certificate_keys_store table to jOOQ, so queries can use typed column
 * references and fetched rows become JooqCertificateKeysStoreRecord objects. The shared
 * CERTIFICATE_KEYS_STORE instance holds the eleven column fields. Aliased and renamed copies are
 * new instances built through the private constructors, pointing back to the table they alias or
 * to nothing. The index, primary key and unique key metadata are always built from the shared
 * instance's columns, so every copy reports the same keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCertificateKeysStoreRecord;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row11;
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
 * Warnings are suppressed class-wide because the raw OrderField and TableField arrays and the
 * Row11 cast below would otherwise raise unchecked and rawtypes warnings.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCertificateKeysStore extends TableImpl<JooqCertificateKeysStoreRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.certificate_keys_store</code>
     */
    public static final JooqCertificateKeysStore CERTIFICATE_KEYS_STORE = new JooqCertificateKeysStore();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCertificateKeysStoreRecord> getRecordType() {
        // jOOQ uses this class to create a record object for each row fetched from this table.
        return JooqCertificateKeysStoreRecord.class;
    }

    /**
     * The column <code>public.certificate_keys_store.id</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.certificate_keys_store.pem_chain</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> PEM_CHAIN = createField(DSL.name("pem_chain"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.certificate_keys_store.private_key</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> PRIVATE_KEY = createField(DSL.name("private_key"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.certificate_keys_store.public_key</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> PUBLIC_KEY = createField(DSL.name("public_key"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>public.certificate_keys_store.usage_type</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> USAGE_TYPE = createField(DSL.name("usage_type"), SQLDataType.VARCHAR(50).nullable(false), this, "");

    /**
     * The column <code>public.certificate_keys_store.expires_at</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, LocalDateTime> EXPIRES_AT = createField(DSL.name("expires_at"), SQLDataType.LOCALDATETIME(6), this, "");

    /**
     * The column <code>public.certificate_keys_store.alias</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> ALIAS = createField(DSL.name("alias"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>public.certificate_keys_store.fingerprint</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, String> FINGERPRINT = createField(DSL.name("fingerprint"), SQLDataType.VARCHAR(64), this, "");

    /**
     * The column <code>public.certificate_keys_store.customer_id</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.certificate_keys_store.created_dttm</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, Instant> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.INSTANT(6).defaultValue(DSL.field("now()", SQLDataType.INSTANT)), this, "");

    /**
     * The column <code>public.certificate_keys_store.updated_dttm</code>.
     */
    public final TableField<JooqCertificateKeysStoreRecord, Instant> UPDATED_DTTM = createField(DSL.name("updated_dttm"), SQLDataType.INSTANT(6).defaultValue(DSL.field("now()", SQLDataType.INSTANT)), this, "");

    // Here aliased is the table being aliased, or null when the instance names the table itself
    // rather than an alias of it.
    private JooqCertificateKeysStore(Name alias, Table<JooqCertificateKeysStoreRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCertificateKeysStore(Name alias, Table<JooqCertificateKeysStoreRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null because getSchema supplies it. The comment is empty, and
        // TableOptions.table() marks this as an ordinary table rather than a view or table-valued
        // function.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.certificate_keys_store</code> table reference
     */
    public JooqCertificateKeysStore(String alias) {
        // The string is wrapped with DSL.name so it is treated as an identifier. For example, new
        // JooqCertificateKeysStore("c") refers to this table under the alias c.
        this(DSL.name(alias), CERTIFICATE_KEYS_STORE);
    }

    /**
     * Create an aliased <code>public.certificate_keys_store</code> table reference
     */
    public JooqCertificateKeysStore(Name alias) {
        this(alias, CERTIFICATE_KEYS_STORE);
    }

    /**
     * Create a <code>public.certificate_keys_store</code> table reference
     */
    public JooqCertificateKeysStore() {
        // With a null aliased table, this instance stands for the real table. The static
        // CERTIFICATE_KEYS_STORE is built this way.
        this(DSL.name("certificate_keys_store"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased copy reports no schema, so it is referenced by its alias alone. The base
        // table reports the public schema so its name can be qualified.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Declares a single non-unique index (the false flag) ordered by customer_id first and
        // then expires_at, so lookups filtering on a customer can use it.
        return Arrays.<Index>asList(
            Internal.createIndex(DSL.name("idx_cert_keys_customer_expires"), CERTIFICATE_KEYS_STORE, new OrderField[] { CERTIFICATE_KEYS_STORE.CUSTOMER_ID, CERTIFICATE_KEYS_STORE.EXPIRES_AT }, false)
        );
    }

    @Override
    public Identity<JooqCertificateKeysStoreRecord, Long> getIdentity() {
        // Narrows the inherited identity to Long. The identity is the ID column, the only column
        // declared with identity(true).
        return (Identity<JooqCertificateKeysStoreRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCertificateKeysStoreRecord> getPrimaryKey() {
        // The primary key certificate_chain_pk covers ID alone. The final true marks the key as
        // enforced.
        return Internal.createUniqueKey(CERTIFICATE_KEYS_STORE, DSL.name("certificate_chain_pk"), new TableField[] { CERTIFICATE_KEYS_STORE.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCertificateKeysStoreRecord>> getUniqueKeys() {
        // A customer may hold at most one row for each pair of usage_type and alias. For example,
        // customer 7 may store alias a under two usage types, but not twice under the same one.
        return Arrays.<UniqueKey<JooqCertificateKeysStoreRecord>>asList(
            Internal.createUniqueKey(CERTIFICATE_KEYS_STORE, DSL.name("uq_customer_cert_usage"), new TableField[] { CERTIFICATE_KEYS_STORE.CUSTOMER_ID, CERTIFICATE_KEYS_STORE.USAGE_TYPE, CERTIFICATE_KEYS_STORE.ALIAS }, true)
        );
    }

    @Override
    public JooqCertificateKeysStore as(String alias) {
        // Passes this as the aliased table, so aliasing an existing alias wraps that alias rather
        // than the base table.
        return new JooqCertificateKeysStore(DSL.name(alias), this);
    }

    @Override
    public JooqCertificateKeysStore as(Name alias) {
        return new JooqCertificateKeysStore(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCertificateKeysStore rename(String name) {
        // Passing null for aliased gives a table with the same columns under a different name, not
        // an alias of this one.
        return new JooqCertificateKeysStore(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqCertificateKeysStore rename(Name name) {
        return new JooqCertificateKeysStore(name, null);
    }

    // -------------------------------------------------------------------------
    // Row11 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, String, String, String, String, Instant, String, String, Long, Instant, Instant> fieldsRow() {
        // Casts the untyped row from the superclass to the eleven-type row form, so callers
        // receive typed values without casting themselves.
        return (Row11) super.fieldsRow();
    }
}
