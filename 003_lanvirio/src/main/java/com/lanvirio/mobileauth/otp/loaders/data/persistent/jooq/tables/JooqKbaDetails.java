/*
 * Maps public.kba_details for jOOQ through one shared static instance with five columns. Three are
 * nullable VARCHAR columns: question, answer and end_user_key. The other two are a non-null
 * identity kba_detail_id and a nullable customer_id. Aliases and renames are built through the
 * private constructors, and fieldsRow exposes the columns as a typed five-value row in declaration
 * order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqKbaDetailsRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqKbaDetails extends TableImpl<JooqKbaDetailsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.kba_details</code>
     */
    public static final JooqKbaDetails KBA_DETAILS = new JooqKbaDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqKbaDetailsRecord> getRecordType() {
        // jOOQ creates records of this class for rows read from or written to kba_details.
        return JooqKbaDetailsRecord.class;
    }

    /**
     * The column <code>public.kba_details.question</code>.
     */
    public final TableField<JooqKbaDetailsRecord, String> QUESTION = createField(DSL.name("question"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.kba_details.answer</code>.
     */
    public final TableField<JooqKbaDetailsRecord, String> ANSWER = createField(DSL.name("answer"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.kba_details.end_user_key</code>.
     */
    public final TableField<JooqKbaDetailsRecord, String> END_USER_KEY = createField(DSL.name("end_user_key"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.kba_details.kba_detail_id</code>.
     */
    public final TableField<JooqKbaDetailsRecord, Long> KBA_DETAIL_ID = createField(DSL.name("kba_detail_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.kba_details.customer_id</code>.
     */
    public final TableField<JooqKbaDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    private JooqKbaDetails(Name alias, Table<JooqKbaDetailsRecord> aliased) {
        // A null parameter array marks a plain table, not a table-valued function.
        this(alias, aliased, null);
    }

    private JooqKbaDetails(Name alias, Table<JooqKbaDetailsRecord> aliased, Field<?>[] parameters) {
        // Passes the name, the aliased source, an empty comment and ordinary-table options to the
        // jOOQ base class.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.kba_details</code> table reference
     */
    public JooqKbaDetails(Name alias) {
        // Wraps the static instance so its columns are qualified by the given alias.
        this(alias, KBA_DETAILS);
    }

    /**
     * Create a <code>public.kba_details</code> table reference
     */
    public JooqKbaDetails() {
        // A null aliased source makes this the base table named kba_details.
        this(DSL.name("kba_details"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns the public schema for aliases as well as for the base table.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqKbaDetailsRecord, Long> getIdentity() {
        // Narrows the identity, taken from kba_detail_id, to Long.
        return (Identity<JooqKbaDetailsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqKbaDetails as(Name alias) {
        // Uses this instance as the aliased source.
        return new JooqKbaDetails(alias, this);
    }

    @Override
    public JooqKbaDetails rename(Name name) {
        // With no aliased source, the renamed copy acts as a base table.
        return new JooqKbaDetails(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<String, String, String, Long, Long> fieldsRow() {
        // The row order is String, String, String, Long, Long, so the identity is the fourth
        // value. Any column change must be mirrored in the Row5 type.
        return (Row5) super.fieldsRow();
    }
}
