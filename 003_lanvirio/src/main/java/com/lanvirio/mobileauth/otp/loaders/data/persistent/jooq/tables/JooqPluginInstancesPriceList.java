/*
 * Describes the plugin_instances_price_list table in the PUBLIC schema to jOOQ, exposing six
 * nullable columns as typed fields on the shared PLUGIN_INSTANCES_PRICE_LIST instance. All
 * constructors end in the private three-argument one, which passes the name and the aliased table
 * to TableImpl. as() and rename() create new instances through it, and fieldsRow exposes the
 * columns as a typed six-value row. The class declares no identity column and no unique or primary
 * key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginInstancesPriceListRecord;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * None of the columns uses nullable(false), so each may be read back as null. PRICE, DISCOUNT and
 * DISCOUNT_INCREMENTS map NUMERIC to BigDecimal, and NO_OF_INSTANCES maps INTEGER to Integer.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginInstancesPriceList extends TableImpl<JooqPluginInstancesPriceListRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>plugin_instances_price_list</code>
     */
    public static final JooqPluginInstancesPriceList PLUGIN_INSTANCES_PRICE_LIST = new JooqPluginInstancesPriceList();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqPluginInstancesPriceListRecord> getRecordType() {
        // Record class jOOQ creates for rows of this table.
        return JooqPluginInstancesPriceListRecord.class;
    }

    /**
     * The column <code>plugin_instances_price_list.plugin_type</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, String> PLUGIN_TYPE = createField(DSL.name("plugin_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>plugin_instances_price_list.no_of_instances</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, Integer> NO_OF_INSTANCES = createField(DSL.name("no_of_instances"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>plugin_instances_price_list.price</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, BigDecimal> PRICE = createField(DSL.name("price"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>plugin_instances_price_list.discount</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, BigDecimal> DISCOUNT = createField(DSL.name("discount"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>plugin_instances_price_list.discount_increments</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, BigDecimal> DISCOUNT_INCREMENTS = createField(DSL.name("discount_increments"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>plugin_instances_price_list.plan_name</code>.
     */
    public final TableField<JooqPluginInstancesPriceListRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR, this, "");

    // Used by the public constructors and by as(); no table-function parameters are passed.
    private JooqPluginInstancesPriceList(Name alias, Table<JooqPluginInstancesPriceListRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every instance passes through here. The schema argument stays null and comes from getSchema
    // instead.
    private JooqPluginInstancesPriceList(Name alias, Table<JooqPluginInstancesPriceListRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>plugin_instances_price_list</code> table reference
     */
    public JooqPluginInstancesPriceList(Name alias) {
        // Aliased reference whose base is the static PLUGIN_INSTANCES_PRICE_LIST.
        this(alias, PLUGIN_INSTANCES_PRICE_LIST);
    }

    /**
     * Create a <code>plugin_instances_price_list</code> table reference
     */
    public JooqPluginInstancesPriceList() {
        // Unaliased reference under the table's own name; the static instance is created this way.
        this(DSL.name("plugin_instances_price_list"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC whether or not this instance is an alias.
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqPluginInstancesPriceList as(Name alias) {
        // Aliases this instance, so an alias of an alias nests.
        return new JooqPluginInstancesPriceList(alias, this);
    }

    @Override
    public JooqPluginInstancesPriceList rename(Name name) {
        // New unaliased reference with the same columns under the given name.
        return new JooqPluginInstancesPriceList(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<String, Integer, BigDecimal, BigDecimal, BigDecimal, String> fieldsRow() {
        // The unchecked cast relies on the Row6 type arguments listing the column types in
        // declaration order: String, Integer, BigDecimal, BigDecimal, BigDecimal, String. Adding
        // or reordering fields requires changing this signature to match.
        return (Row6) super.fieldsRow();
    }
}
