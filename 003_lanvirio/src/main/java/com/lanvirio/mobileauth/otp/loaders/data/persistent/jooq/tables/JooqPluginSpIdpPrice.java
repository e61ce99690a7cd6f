/*
 * Describes the plugin_sp_idp_price table in the PUBLIC schema to jOOQ. The shared
 * PLUGIN_SP_IDP_PRICE instance holds six typed column fields: an identity ID, a required
 * PLAN_NAME, and count and price pairs for sp and idp. All constructors end in the private
 * three-argument one, which passes the name and the aliased table to TableImpl. as() and rename()
 * derive new instances, getIdentity reports ID, and fieldsRow exposes the columns as a typed
 * six-value row.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginSpIdpPriceRecord;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Identity;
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
 * Only ID and PLAN_NAME are nullable(false). NO_OF_SP, SP_PRICE, NO_OF_IDP and IDP_PRICE may be
 * null; counts are read as Integer and prices as BigDecimal.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginSpIdpPrice extends TableImpl<JooqPluginSpIdpPriceRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>plugin_sp_idp_price</code>
     */
    public static final JooqPluginSpIdpPrice PLUGIN_SP_IDP_PRICE = new JooqPluginSpIdpPrice();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqPluginSpIdpPriceRecord> getRecordType() {
        // Record class jOOQ creates for rows of this table.
        return JooqPluginSpIdpPriceRecord.class;
    }

    /**
     * The column <code>plugin_sp_idp_price.id</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>plugin_sp_idp_price.plan_name</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>plugin_sp_idp_price.no_of_sp</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, Integer> NO_OF_SP = createField(DSL.name("no_of_sp"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>plugin_sp_idp_price.sp_price</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, BigDecimal> SP_PRICE = createField(DSL.name("sp_price"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>plugin_sp_idp_price.no_of_idp</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, Integer> NO_OF_IDP = createField(DSL.name("no_of_idp"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>plugin_sp_idp_price.idp_price</code>.
     */
    public final TableField<JooqPluginSpIdpPriceRecord, BigDecimal> IDP_PRICE = createField(DSL.name("idp_price"), SQLDataType.NUMERIC, this, "");

    private JooqPluginSpIdpPrice(Name alias, Table<JooqPluginSpIdpPriceRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every instance is built here. The schema is left null and supplied by getSchema.
    private JooqPluginSpIdpPrice(Name alias, Table<JooqPluginSpIdpPriceRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>plugin_sp_idp_price</code> table reference
     */
    public JooqPluginSpIdpPrice(Name alias) {
        // Aliased reference backed by the static PLUGIN_SP_IDP_PRICE.
        this(alias, PLUGIN_SP_IDP_PRICE);
    }

    /**
     * Create a <code>plugin_sp_idp_price</code> table reference
     */
    public JooqPluginSpIdpPrice() {
        this(DSL.name("plugin_sp_idp_price"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC even when this instance is an alias.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqPluginSpIdpPriceRecord, Long> getIdentity() {
        // Unchecked narrowing to a Long identity, matching ID, which is declared BIGINT with
        // identity(true).
        return (Identity<JooqPluginSpIdpPriceRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqPluginSpIdpPrice as(Name alias) {
        // Aliases this instance, so aliases of aliases nest.
        return new JooqPluginSpIdpPrice(alias, this);
    }

    @Override
    public JooqPluginSpIdpPrice rename(Name name) {
        // New unaliased reference under the given name with the same columns.
        return new JooqPluginSpIdpPrice(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, String, Integer, BigDecimal, Integer, BigDecimal> fieldsRow() {
        // The cast depends on the Row6 type arguments following column order: Long, String,
        // Integer, BigDecimal, Integer, BigDecimal. Any column change must update this signature.
        return (Row6) super.fieldsRow();
    }
}
