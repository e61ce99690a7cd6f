/*
 * Describes the user_pricing_list table of the public schema as a jOOQ table of plans, with an
 * identity id, a plan name and two numeric amounts. Besides the columns and aliasing, it reports
 * the primary key user_pricing_list_pkey on id, and getKeys lists that same key as the only one.
 * The shared USER_PRICING_LIST instance anchors both the alias constructor and the key
 * definitions.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserPricingListRecord;

import java.math.BigDecimal;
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

public class JooqUserPricingList extends TableImpl<JooqUserPricingListRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Both the key methods and the public alias constructor refer to this instance, so it has to
     * be set up during class initialisation, before either one runs.
     */
    public static final JooqUserPricingList USER_PRICING_LIST = new JooqUserPricingList();

    @Override
    public Class<JooqUserPricingListRecord> getRecordType() {
        return JooqUserPricingListRecord.class;
    }

    /**
     * Non-null identity column, so the database assigns the value on insert. It is also the only
     * column in the primary key.
     */
    public final TableField<JooqUserPricingListRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    public final TableField<JooqUserPricingListRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR, this, "");

    /**
     * users and price are NUMERIC with no precision or scale and map to BigDecimal, so values keep
     * whatever scale the database returns.
     */
    public final TableField<JooqUserPricingListRecord, BigDecimal> USERS = createField(DSL.name("users"), SQLDataType.NUMERIC, this, "");

    public final TableField<JooqUserPricingListRecord, BigDecimal> PRICE = createField(DSL.name("price"), SQLDataType.NUMERIC, this, "");

    private JooqUserPricingList(Name alias, Table<JooqUserPricingListRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserPricingList(Name alias, Table<JooqUserPricingListRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqUserPricingList(Name alias) {
        this(alias, USER_PRICING_LIST);
    }

    public JooqUserPricingList() {
        this(DSL.name("user_pricing_list"), null);
    }

    @Override
    public Schema getSchema() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserPricingListRecord, Long> getIdentity() {
        return (Identity<JooqUserPricingListRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUserPricingListRecord> getPrimaryKey() {
        // Each call builds a new key object from the shared instance's ID, so an alias reports the
        // key as defined on the base table, not on the alias. The final true marks the key as
        // enforced.
        return Internal.createUniqueKey(JooqUserPricingList.USER_PRICING_LIST, DSL.name("user_pricing_list_pkey"), new TableField[] { JooqUserPricingList.USER_PRICING_LIST.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqUserPricingListRecord>> getKeys() {
        // The list holds exactly one key, with the same name and column as getPrimaryKey, built
        // separately on each call.
        return Arrays.<UniqueKey<JooqUserPricingListRecord>>asList(Internal.createUniqueKey(JooqUserPricingList.USER_PRICING_LIST, DSL.name("user_pricing_list_pkey"), new TableField[] { JooqUserPricingList.USER_PRICING_LIST.ID }, true));
    }

    @Override
    public JooqUserPricingList as(Name alias) {
        return new JooqUserPricingList(alias, this);
    }

    @Override
    public JooqUserPricingList rename(Name name) {
        // With no aliased table, the renamed instance is a table of its own.
        return new JooqUserPricingList(name, null);
    }

    @Override
    public Row4<Long, String, BigDecimal, BigDecimal> fieldsRow() {
        // The row types Long, String, BigDecimal and BigDecimal must stay in the same order as the
        // four field declarations.
        return (Row4) super.fieldsRow();
    }
}
