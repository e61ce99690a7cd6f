/*
 * Describes the public.contact_sales table to jOOQ as twelve columns. The id column is a non-null
 * identity BIGINT, and every other column is nullable. Most are VARCHAR without a length, and
 * request_timestamp is a TIMESTAMP with six fractional digits, which is microsecond precision.
 * CONTACT_SALES is the shared unaliased reference. as() and rename() take a Name and build new
 * instances that reach TableImpl through the private constructors, so callers holding a plain
 * string wrap it with DSL.name first.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqContactSalesRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqContactSales extends TableImpl<JooqContactSalesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.contact_sales</code>
     */
    public static final JooqContactSales CONTACT_SALES = new JooqContactSales();

    @Override
    public Class<JooqContactSalesRecord> getRecordType() {
        // Tells jOOQ to turn each fetched contact_sales row into a JooqContactSalesRecord.
        return JooqContactSalesRecord.class;
    }

    /**
     * The column <code>public.contact_sales.first_name</code>.
     */
    public final TableField<JooqContactSalesRecord, String> FIRST_NAME = createField(DSL.name("first_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.last_name</code>.
     */
    public final TableField<JooqContactSalesRecord, String> LAST_NAME = createField(DSL.name("last_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.company</code>.
     */
    public final TableField<JooqContactSalesRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.email</code>.
     */
    public final TableField<JooqContactSalesRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.query</code>.
     */
    public final TableField<JooqContactSalesRecord, String> QUERY = createField(DSL.name("query"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.phone</code>.
     */
    public final TableField<JooqContactSalesRecord, String> PHONE = createField(DSL.name("phone"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.request_timestamp</code>.
     */
    public final TableField<JooqContactSalesRecord, Timestamp> REQUEST_TIMESTAMP = createField(DSL.name("request_timestamp"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.contact_sales.status</code>.
     */
    public final TableField<JooqContactSalesRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.comment</code>.
     */
    public final TableField<JooqContactSalesRecord, String> COMMENT = createField(DSL.name("comment"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.id</code>.
     */
    public final TableField<JooqContactSalesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.contact_sales.cc_email</code>.
     */
    public final TableField<JooqContactSalesRecord, String> CC_EMAIL = createField(DSL.name("cc_email"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.contact_sales.area_of_interest</code>.
     */
    public final TableField<JooqContactSalesRecord, String> AREA_OF_INTEREST = createField(DSL.name("area_of_interest"), SQLDataType.VARCHAR, this, "");

    private JooqContactSales(Name alias, Table<JooqContactSalesRecord> aliased) {
        // Delegates with no parameters. Aliased is CONTACT_SALES for a public alias, the calling
        // instance for as(), and null for the base table and for renames.
        this(alias, aliased, null);
    }

    private JooqContactSales(Name alias, Table<JooqContactSalesRecord> aliased, Field<?>[] parameters) {
        // Supplies no path, an empty table comment and default table options, so instances differ
        // only in name and aliased table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.contact_sales</code> table reference
     */
    public JooqContactSales(Name alias) {
        // Points the alias at CONTACT_SALES, so SQL shows the alias name while the columns resolve
        // against contact_sales.
        this(alias, CONTACT_SALES);
    }

    /**
     * Create a <code>public.contact_sales</code> table reference
     */
    public JooqContactSales() {
        // The null aliased table makes aliased() false for the base reference, which is what
        // getSchema tests.
        this(DSL.name("contact_sales"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias is rendered without the public qualifier, while the base table and renamed
        // instances keep it.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqContactSalesRecord, Long> getIdentity() {
        // Narrows the superclass identity to Long to match the BIGINT id column.
        return (Identity<JooqContactSalesRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqContactSales as(Name alias) {
        // The alias wraps this instance, so aliasing an alias keeps the chain back to
        // contact_sales.
        return new JooqContactSales(alias, this);
    }

    @Override
    public JooqContactSales rename(Name name) {
        // Passes no aliased table, so the renamed instance is treated as a base table and still
        // reports the public schema.
        return new JooqContactSales(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row12<String, String, String, String, String, String, Timestamp, String, String, Long, String, String> fieldsRow() {
        // Row12 follows declaration order, so id is tenth and not first. Position 7 is
        // request_timestamp as Timestamp and position 10 is id as Long, and this generic list must
        // change whenever a field is added or moved.
        return (Row12) super.fieldsRow();
    }
}
