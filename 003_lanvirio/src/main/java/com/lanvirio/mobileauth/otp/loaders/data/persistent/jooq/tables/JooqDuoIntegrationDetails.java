/*
 * Describes public.duo_integration_details for jOOQ: four non-null columns, three VARCHAR values
 * for an integration key, a secret key and an API hostname, and a BIGINT customer_id. No identity
 * column, primary key or unique key is declared in this class. Both String and Name forms exist
 * for aliasing and renaming. Aliases are built over the instance they are called on and lose the
 * schema qualifier, while renamed tables stay in public.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDuoIntegrationDetailsRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqDuoIntegrationDetails extends TableImpl<JooqDuoIntegrationDetailsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.duo_integration_details</code>
     */
    public static final JooqDuoIntegrationDetails DUO_INTEGRATION_DETAILS = new JooqDuoIntegrationDetails();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqDuoIntegrationDetailsRecord> getRecordType() {
        // Rows fetched from this table come back as JooqDuoIntegrationDetailsRecord.
        return JooqDuoIntegrationDetailsRecord.class;
    }

    /**
     * The column <code>public.duo_integration_details.integration_key</code>.
     */
    public final TableField<JooqDuoIntegrationDetailsRecord, String> INTEGRATION_KEY = createField(DSL.name("integration_key"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.duo_integration_details.secret_key</code>.
     */
    public final TableField<JooqDuoIntegrationDetailsRecord, String> SECRET_KEY = createField(DSL.name("secret_key"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.duo_integration_details.api_hostname</code>.
     */
    public final TableField<JooqDuoIntegrationDetailsRecord, String> API_HOSTNAME = createField(DSL.name("api_hostname"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.duo_integration_details.customer_id</code>.
     */
    public final TableField<JooqDuoIntegrationDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    private JooqDuoIntegrationDetails(Name alias, Table<JooqDuoIntegrationDetailsRecord> aliased) {
        // A null parameter list marks this as a plain table reference.
        this(alias, aliased, null);
    }

    private JooqDuoIntegrationDetails(Name alias, Table<JooqDuoIntegrationDetailsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; getSchema() supplies it based on aliased().
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.duo_integration_details</code> table
     * reference
     */
    public JooqDuoIntegrationDetails(String alias) {
        // The String alias is wrapped with DSL.name, so it is treated as an identifier rather than
        // as SQL text.
        this(DSL.name(alias), DUO_INTEGRATION_DETAILS);
    }

    /**
     * Create an aliased <code>public.duo_integration_details</code> table
     * reference
     */
    public JooqDuoIntegrationDetails(Name alias) {
        // Aliasing over the static reference instance makes aliased() true, so getSchema() returns
        // null for this instance.
        this(alias, DUO_INTEGRATION_DETAILS);
    }

    /**
     * Create a <code>public.duo_integration_details</code> table reference
     */
    public JooqDuoIntegrationDetails() {
        // With no aliased table, this creates the base table held by DUO_INTEGRATION_DETAILS.
        this(DSL.name("duo_integration_details"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias is referenced by its alias name alone; the base table and renamed copies are
        // qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public JooqDuoIntegrationDetails as(String alias) {
        // The String is wrapped with DSL.name and the alias is built over this instance, the same
        // as the Name form below.
        return new JooqDuoIntegrationDetails(DSL.name(alias), this);
    }

    @Override
    public JooqDuoIntegrationDetails as(Name alias) {
        // Builds the alias over this instance, so its columns are qualified by the new alias.
        return new JooqDuoIntegrationDetails(alias, this);
    }

    @Override
    public JooqDuoIntegrationDetails rename(String name) {
        // Passes no aliased table, so the result is a base table named by the String and still in
        // public.
        return new JooqDuoIntegrationDetails(DSL.name(name), null);
    }

    @Override
    public JooqDuoIntegrationDetails rename(Name name) {
        // This is the Name form of rename(), with the same unaliased result.
        return new JooqDuoIntegrationDetails(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<String, String, String, Long> fieldsRow() {
        // The Row4 order is integration_key, secret_key and api_hostname as String, then
        // customer_id as Long.
        return (Row4) super.fieldsRow();
    }
}
