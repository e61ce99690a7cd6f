/*
 * Describes the customer_configuration table in the public schema to jOOQ, so queries can use its
 * four columns as typed fields and read rows as JooqCustomerConfigurationRecord. The static
 * CUSTOMER_CONFIGURATION instance is the unaliased base table. as(...) and the public alias
 * constructors wrap an existing table under a new name, while rename(...) builds a new unaliased
 * table. The key and index methods always point at the base instance's columns, so an alias
 * reports the same constraints as the base table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerConfigurationRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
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
public class JooqCustomerConfiguration extends TableImpl<JooqCustomerConfigurationRecord> {

    private static final long serialVersionUID = 1L;

    // Shared base table. The alias constructors and every key and index method refer back to it,
    // so it must exist before any alias is built.
    public static final JooqCustomerConfiguration CUSTOMER_CONFIGURATION = new JooqCustomerConfiguration();

    @Override
    public Class<JooqCustomerConfigurationRecord> getRecordType() {
        return JooqCustomerConfigurationRecord.class;
    }

    // Marked as identity, which is what super.getIdentity() finds when getIdentity is called. The
    // database supplies the value on insert.
    public final TableField<JooqCustomerConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqCustomerConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    public final TableField<JooqCustomerConfigurationRecord, String> DOMAIN = createField(DSL.name("domain"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    // The SQL literal false is the declared default, so an insert that leaves this column out
    // stores false. Because the column is also not null, an explicit null is rejected.
    public final TableField<JooqCustomerConfigurationRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    private JooqCustomerConfiguration(Name alias, Table<JooqCustomerConfigurationRecord> aliased) {
        // Passes null parameters because this is a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqCustomerConfiguration(Name alias, Table<JooqCustomerConfigurationRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here, so schema lookup goes through getSchema. The comment
        // is empty, and TableOptions.table() marks this as an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerConfiguration(String alias) {
        // Always aliases the shared base instance, so new JooqCustomerConfiguration("c") renders
        // as customer_configuration under the name c.
        this(DSL.name(alias), CUSTOMER_CONFIGURATION);
    }

    public JooqCustomerConfiguration(Name alias) {
        this(alias, CUSTOMER_CONFIGURATION);
    }

    public JooqCustomerConfiguration() {
        // A null aliased table makes this the real customer_configuration table rather than an
        // alias of one.
        this(DSL.name("customer_configuration"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema, so only the alias name is rendered. The base
        // table is qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Declares one unique index, uq_customer_default_domain, over customer_id alone. jOOQ
        // treats this as metadata and does not check it itself.
        return Arrays.asList(
            Internal.createIndex(DSL.name("uq_customer_default_domain"), CUSTOMER_CONFIGURATION, new OrderField[] { CUSTOMER_CONFIGURATION.CUSTOMER_ID }, true)
        );
    }

    @Override
    public Identity<JooqCustomerConfigurationRecord, Long> getIdentity() {
        return (Identity<JooqCustomerConfigurationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerConfigurationRecord> getPrimaryKey() {
        // Builds a new key object on every call, always over the base instance's id column. An
        // alias therefore reports the base table's primary key.
        return Internal.createUniqueKey(CUSTOMER_CONFIGURATION, DSL.name("customer_configuration_pkey"), new TableField[] { CUSTOMER_CONFIGURATION.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerConfigurationRecord>> getUniqueKeys() {
        // Composite key on (customer_id, domain). For example, rows (7, "a.com") and (7, "b.com")
        // can both exist, but a second (7, "a.com") cannot.
        return Arrays.asList(
            Internal.createUniqueKey(CUSTOMER_CONFIGURATION, DSL.name("uq_customer_domain"), new TableField[] { CUSTOMER_CONFIGURATION.CUSTOMER_ID, CUSTOMER_CONFIGURATION.DOMAIN }, true)
        );
    }

    @Override
    public JooqCustomerConfiguration as(String alias) {
        // Passes this as the aliased table, so aliasing an alias wraps the current instance rather
        // than the base table.
        return new JooqCustomerConfiguration(DSL.name(alias), this);
    }

    @Override
    public JooqCustomerConfiguration as(Name alias) {
        return new JooqCustomerConfiguration(alias, this);
    }

    @Override
    public JooqCustomerConfiguration rename(String name) {
        // Unlike as, passes null for the aliased table, so the result is a standalone table that
        // getSchema still places in public.
        return new JooqCustomerConfiguration(DSL.name(name), null);
    }

    @Override
    public JooqCustomerConfiguration rename(Name name) {
        return new JooqCustomerConfiguration(name, null);
    }

    @Override
    public Row4<Long, Long, String, Boolean> fieldsRow() {
        // Narrows the untyped row to the column types in declaration order: id, customer_id,
        // domain, is_default.
        return (Row4) super.fieldsRow();
    }
}
