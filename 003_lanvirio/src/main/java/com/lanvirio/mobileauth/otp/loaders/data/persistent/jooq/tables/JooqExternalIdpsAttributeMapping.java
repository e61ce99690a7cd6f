/*
 * Describes public.external_idps_attribute_mapping to jOOQ as six columns. The BIGINT id is marked
 * as an identity and alone forms the primary key, external_idp_config_id is non-null, and
 * customer_id, external_idp_type, incoming_attribute_name and outgoing_attribute_name may be null.
 * Queries go through the static EXTERNAL_IDPS_ATTRIBUTE_MAPPING instance or an alias made from it
 * with the Name constructor or as(Name). rename(Name) instead makes a separate base table. The
 * getSchema, getIdentity, getPrimaryKey and getKeys overrides tell jOOQ which schema to qualify
 * with and which column the database generates on insert.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpsAttributeMappingRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row6;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqExternalIdpsAttributeMapping extends TableImpl<JooqExternalIdpsAttributeMappingRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.external_idps_attribute_mapping</code>
     */
    public static final JooqExternalIdpsAttributeMapping EXTERNAL_IDPS_ATTRIBUTE_MAPPING = new JooqExternalIdpsAttributeMapping();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqExternalIdpsAttributeMappingRecord> getRecordType() {
        return JooqExternalIdpsAttributeMappingRecord.class;
    }

    /**
     * The column <code>public.external_idps_attribute_mapping.id</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.external_idps_attribute_mapping.customer_id</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>public.external_idps_attribute_mapping.external_idp_type</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, String> EXTERNAL_IDP_TYPE = createField(DSL.name("external_idp_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.external_idps_attribute_mapping.external_idp_config_id</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, Long> EXTERNAL_IDP_CONFIG_ID = createField(DSL.name("external_idp_config_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column
     * <code>public.external_idps_attribute_mapping.incoming_attribute_name</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, String> INCOMING_ATTRIBUTE_NAME = createField(DSL.name("incoming_attribute_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column
     * <code>public.external_idps_attribute_mapping.outgoing_attribute_name</code>.
     */
    public final TableField<JooqExternalIdpsAttributeMappingRecord, String> OUTGOING_ATTRIBUTE_NAME = createField(DSL.name("outgoing_attribute_name"), SQLDataType.VARCHAR, this, "");

    /**
     * A null aliased table marks the instance as the base table; a non-null one makes it an alias
     * of that table.
     */
    private JooqExternalIdpsAttributeMapping(Name alias, Table<JooqExternalIdpsAttributeMappingRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqExternalIdpsAttributeMapping(Name alias, Table<JooqExternalIdpsAttributeMappingRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so schema qualification comes from getSchema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.external_idps_attribute_mapping</code>
     * table reference
     */
    public JooqExternalIdpsAttributeMapping(Name alias) {
        // Aliases the static reference instance, so the copy reads the same table under the given
        // alias.
        this(alias, EXTERNAL_IDPS_ATTRIBUTE_MAPPING);
    }

    /**
     * Create a
     * <code>public.external_idps_attribute_mapping</code> table reference
     */
    public JooqExternalIdpsAttributeMapping() {
        this(DSL.name("external_idps_attribute_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns public for aliased copies too, so getSchema does not tell an alias apart from
        // the base table.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqExternalIdpsAttributeMappingRecord, Long> getIdentity() {
        // The identity object is taken from Keys rather than built here. It has to stay consistent
        // with ID, the only column declared identity(true).
        return Keys.IDENTITY_EXTERNAL_IDPS_ATTRIBUTE_MAPPING;
    }

    @Override
    public UniqueKey<JooqExternalIdpsAttributeMappingRecord> getPrimaryKey() {
        // Builds a new single-column key on the static instance's ID on each call; the true flag
        // marks it as an enforced key.
        return Internal.createUniqueKey(EXTERNAL_IDPS_ATTRIBUTE_MAPPING, DSL.name("external_idps_attribute_mapping_pkey"), new TableField[] { EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqExternalIdpsAttributeMappingRecord>> getKeys() {
        // Lists only the primary key, built again instead of calling getPrimaryKey. A change to
        // the key name or its column must be made in both methods.
        return Arrays.<UniqueKey<JooqExternalIdpsAttributeMappingRecord>>asList(Internal.createUniqueKey(EXTERNAL_IDPS_ATTRIBUTE_MAPPING, DSL.name("external_idps_attribute_mapping_pkey"), new TableField[] { EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID }, true));
    }

    @Override
    public JooqExternalIdpsAttributeMapping as(Name alias) {
        return new JooqExternalIdpsAttributeMapping(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqExternalIdpsAttributeMapping rename(Name name) {
        return new JooqExternalIdpsAttributeMapping(name, null);
    }

    // -------------------------------------------------------------------------
    // Row6 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, Long, String, String> fieldsRow() {
        // Row6 follows declaration order: ID, CUSTOMER_ID, EXTERNAL_IDP_TYPE,
        // EXTERNAL_IDP_CONFIG_ID, INCOMING_ATTRIBUTE_NAME, OUTGOING_ATTRIBUTE_NAME. Adding or
        // reordering a column field means changing these type parameters to match.
        return (Row6) super.fieldsRow();
    }
}
