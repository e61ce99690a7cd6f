/*
 * Maps public.discovery_flow_idp_group_mapping for typed jOOQ queries: a BIGINT identity id plus
 * the non-null BIGINT columns idp_id and group_id. The static reference instance is the base
 * table. Aliases made through the Name constructor or as() are built over the instance they are
 * called on, and rename() yields a new unaliased table. The identity comes from the Keys class,
 * and getSchema() returns public whether or not the instance is aliased.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDiscoveryFlowIdpGroupMappingRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row3;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqDiscoveryFlowIdpGroupMapping extends TableImpl<JooqDiscoveryFlowIdpGroupMappingRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of
     * <code>public.discovery_flow_idp_group_mapping</code>
     */
    public static final JooqDiscoveryFlowIdpGroupMapping DISCOVERY_FLOW_IDP_GROUP_MAPPING = new JooqDiscoveryFlowIdpGroupMapping();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqDiscoveryFlowIdpGroupMappingRecord> getRecordType() {
        // Fetched rows of this table are materialized as JooqDiscoveryFlowIdpGroupMappingRecord.
        return JooqDiscoveryFlowIdpGroupMappingRecord.class;
    }

    /**
     * The column <code>public.discovery_flow_idp_group_mapping.id</code>.
     */
    public final TableField<JooqDiscoveryFlowIdpGroupMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.discovery_flow_idp_group_mapping.idp_id</code>.
     */
    public final TableField<JooqDiscoveryFlowIdpGroupMappingRecord, Long> IDP_ID = createField(DSL.name("idp_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.discovery_flow_idp_group_mapping.group_id</code>.
     */
    public final TableField<JooqDiscoveryFlowIdpGroupMappingRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT.nullable(false), this, "");

    private JooqDiscoveryFlowIdpGroupMapping(Name alias, Table<JooqDiscoveryFlowIdpGroupMappingRecord> aliased) {
        // A null parameter list marks this as a plain table reference with no call arguments.
        this(alias, aliased, null);
    }

    private JooqDiscoveryFlowIdpGroupMapping(Name alias, Table<JooqDiscoveryFlowIdpGroupMappingRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; getSchema() supplies public instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.discovery_flow_idp_group_mapping</code>
     * table reference
     */
    public JooqDiscoveryFlowIdpGroupMapping(Name alias) {
        // Only a Name alias constructor exists here, so callers holding a String wrap it with
        // DSL.name first.
        this(alias, DISCOVERY_FLOW_IDP_GROUP_MAPPING);
    }

    /**
     * Create a <code>public.discovery_flow_idp_group_mapping</code> table
     * reference
     */
    public JooqDiscoveryFlowIdpGroupMapping() {
        // With no aliased table, this builds the base table that the static reference instance
        // holds.
        this(DSL.name("discovery_flow_idp_group_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // There is no aliased() check here, so an alias still reports the public schema and stays
        // schema-qualified.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqDiscoveryFlowIdpGroupMappingRecord, Long> getIdentity() {
        // Every instance, aliased or not, returns this one Keys field instead of deriving the
        // identity from its own columns.
        return Keys.IDENTITY_DISCOVERY_FLOW_IDP_GROUP_MAPPING;
    }

    @Override
    public JooqDiscoveryFlowIdpGroupMapping as(Name alias) {
        // The alias is built over this instance, so its columns are qualified by the new alias
        // name.
        return new JooqDiscoveryFlowIdpGroupMapping(alias, this);
    }

    @Override
    public JooqDiscoveryFlowIdpGroupMapping rename(Name name) {
        // Passes no aliased table, so the result is a base table under the new name.
        return new JooqDiscoveryFlowIdpGroupMapping(name, null);
    }

    // -------------------------------------------------------------------------
    // Row3 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row3<Long, Long, Long> fieldsRow() {
        // A Row3 of three Longs in declaration order: id, idp_id, group_id.
        return (Row3) super.fieldsRow();
    }
}
