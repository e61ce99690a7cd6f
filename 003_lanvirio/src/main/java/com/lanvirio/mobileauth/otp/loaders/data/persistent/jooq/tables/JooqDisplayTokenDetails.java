/*
 * Gives jOOQ a typed view of public.display_token_details, whose nine columns hold per-customer
 * token data: serial number, secret key, offset, counter, type and two timestamps. The timestamps
 * map to java.sql.Timestamp with six fractional digits. Column defaults are recorded as database
 * expressions: 30 for token_offset, 0 for token_counter and 'SEAM' for token_type. Aliases built
 * with the Name constructor or as() drop the schema qualifier, while rename() produces a base
 * table under a new name that stays in public.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDisplayTokenDetailsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row9;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqDisplayTokenDetails extends TableImpl<JooqDisplayTokenDetailsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.display_token_details</code>
     */
    public static final JooqDisplayTokenDetails DISPLAY_TOKEN_DETAILS = new JooqDisplayTokenDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqDisplayTokenDetailsRecord> getRecordType() {
        // Fetched rows are materialized as JooqDisplayTokenDetailsRecord, so columns are read
        // through that record type.
        return JooqDisplayTokenDetailsRecord.class;
    }

    /**
     * The column <code>public.display_token_details.id</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.display_token_details.customer_id</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.display_token_details.token_serial_number</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, String> TOKEN_SERIAL_NUMBER = createField(DSL.name("token_serial_number"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.display_token_details.token_secret_key</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, String> TOKEN_SECRET_KEY = createField(DSL.name("token_secret_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.display_token_details.creation_dttm</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.display_token_details.last_updated_dttm</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.display_token_details.token_offset</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Integer> TOKEN_OFFSET = createField(DSL.name("token_offset"), SQLDataType.INTEGER.defaultValue(DSL.field("30", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.display_token_details.token_counter</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, Integer> TOKEN_COUNTER = createField(DSL.name("token_counter"), SQLDataType.INTEGER.defaultValue(DSL.field("0", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>public.display_token_details.token_type</code>.
     */
    public final TableField<JooqDisplayTokenDetailsRecord, String> TOKEN_TYPE = createField(DSL.name("token_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'SEAM'::character varying", SQLDataType.VARCHAR)), this, "");

    private JooqDisplayTokenDetails(Name alias, Table<JooqDisplayTokenDetailsRecord> aliased) {
        // Delegates with a null parameter list, marking an ordinary table rather than a call with
        // arguments.
        this(alias, aliased, null);
    }

    private JooqDisplayTokenDetails(Name alias, Table<JooqDisplayTokenDetailsRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null here because getSchema() decides it, depending on whether
        // the instance is aliased.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.display_token_details</code> table
     * reference
     */
    public JooqDisplayTokenDetails(Name alias) {
        // Building over the static DISPLAY_TOKEN_DETAILS makes aliased() true, so references use
        // the alias without the public prefix.
        this(alias, DISPLAY_TOKEN_DETAILS);
    }

    /**
     * Create a <code>public.display_token_details</code> table reference
     */
    public JooqDisplayTokenDetails() {
        // With no aliased table, this creates the base table; the static reference instance is
        // built this way.
        this(DSL.name("display_token_details"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias returns null, so its columns are qualified only by the alias; the base table
        // and renamed copies are qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqDisplayTokenDetailsRecord, Long> getIdentity() {
        // This relies on TableImpl to locate the identity column and casts it to Long. That
        // matches id, the only column declared with identity(true).
        return (Identity<JooqDisplayTokenDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqDisplayTokenDetails as(Name alias) {
        // The alias wraps this instance, so an alias of an alias is built over the previous alias.
        return new JooqDisplayTokenDetails(alias, this);
    }

    @Override
    public JooqDisplayTokenDetails rename(Name name) {
        // Passes no aliased table, so aliased() is false and the renamed table keeps the public
        // schema.
        return new JooqDisplayTokenDetails(name, null);
    }

    // -------------------------------------------------------------------------
    // Row9 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, Long, String, String, Timestamp, Timestamp, Integer, Integer, String> fieldsRow() {
        // The Row9 order follows column declaration: id and customer_id as Long, the serial number
        // and secret key as String, creation and last-update as Timestamp, token_offset and
        // token_counter as Integer, and token_type as String.
        return (Row9) super.fieldsRow();
    }
}
