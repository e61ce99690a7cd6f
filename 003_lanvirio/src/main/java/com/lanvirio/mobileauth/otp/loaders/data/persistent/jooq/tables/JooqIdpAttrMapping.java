/*
 * Maps public.idp_attr_mapping, whose rows carry an attribute type, name and value against an
 * idp_config_id. It declares the primary key on id plus non-unique indexes on id and
 * idp_config_id. IDP_ATTR_MAPPING is the base-table instance: aliases point back to it, and
 * renamed copies are standalone tables. The id column takes its database default from a sequence,
 * so inserts may leave it out. getSchema reports public only for unaliased instances.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpAttrMappingRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row5;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqIdpAttrMapping extends TableImpl<JooqIdpAttrMappingRecord> {

    /**
     * Fixed serialization version for this table descriptor.
     */
    private static final long serialVersionUID = 1;

    /**
     * The reference instance of <code>public.idp_attr_mapping</code>
     */
    public static final JooqIdpAttrMapping IDP_ATTR_MAPPING = new JooqIdpAttrMapping();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqIdpAttrMappingRecord> getRecordType() {
        // Tells jOOQ which record class to create for rows of this table.
        return JooqIdpAttrMappingRecord.class;
    }

    /**
     * The column <code>public.idp_attr_mapping.id</code>.
     */
    public final TableField<JooqIdpAttrMappingRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).defaultValue(DSL.field("nextval('idp_attr_mapping_id_seq1'::regclass)", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>public.idp_attr_mapping.idp_config_id</code>.
     */
    public final TableField<JooqIdpAttrMappingRecord, Long> IDP_CONFIG_ID = createField(DSL.name("idp_config_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.idp_attr_mapping.attr_type</code>.
     */
    public final TableField<JooqIdpAttrMappingRecord, Short> ATTR_TYPE = createField(DSL.name("attr_type"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * The column <code>public.idp_attr_mapping.attr_name</code>.
     */
    public final TableField<JooqIdpAttrMappingRecord, String> ATTR_NAME = createField(DSL.name("attr_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.idp_attr_mapping.attr_value</code>.
     */
    public final TableField<JooqIdpAttrMappingRecord, String> ATTR_VALUE = createField(DSL.name("attr_value"), SQLDataType.VARCHAR, this, "");

    private JooqIdpAttrMapping(Name alias, Table<JooqIdpAttrMappingRecord> aliased) {
        // Entry point without function parameters; a null aliased table makes the instance a base
        // table.
        this(alias, aliased, null);
    }

    private JooqIdpAttrMapping(Name alias, Table<JooqIdpAttrMappingRecord> aliased, Field<?>[] parameters) {
        // Passes a null schema to the superclass; getSchema below supplies public for unaliased
        // instances.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.idp_attr_mapping</code> table reference
     */
    public JooqIdpAttrMapping(String alias) {
        // Wraps the string in a Name and aliases the reference instance, so columns become
        // qualified by the alias.
        this(DSL.name(alias), IDP_ATTR_MAPPING);
    }

    /**
     * Create an aliased <code>public.idp_attr_mapping</code> table reference
     */
    public JooqIdpAttrMapping(Name alias) {
        this(alias, IDP_ATTR_MAPPING);
    }

    /**
     * Create a <code>public.idp_attr_mapping</code> table reference
     */
    public JooqIdpAttrMapping() {
        // Builds the base table named idp_attr_mapping; IDP_ATTR_MAPPING is created here during
        // class initialisation.
        this(DSL.name("idp_attr_mapping"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null so their columns are qualified only by the alias name.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Both indexes are rebuilt on each call over the reference instance's fields and marked
        // non-unique; the index on id sits beside the primary key on the same column.
        return Arrays.<Index>asList(
            Internal.createIndex(DSL.name("idx_idp_attr_mapping_id"), JooqIdpAttrMapping.IDP_ATTR_MAPPING, new OrderField[] { JooqIdpAttrMapping.IDP_ATTR_MAPPING.ID }, false),
            Internal.createIndex(DSL.name("idx_idp_attr_mapping_idp_config_id"), JooqIdpAttrMapping.IDP_ATTR_MAPPING, new OrderField[] { JooqIdpAttrMapping.IDP_ATTR_MAPPING.IDP_CONFIG_ID }, false)
        );
    }

    @Override
    public UniqueKey<JooqIdpAttrMappingRecord> getPrimaryKey() {
        // Single-column enforced primary key on id, built fresh on each call over the reference
        // instance's field.
        return Internal.createUniqueKey(JooqIdpAttrMapping.IDP_ATTR_MAPPING, DSL.name("idp_attr_mapping_pkey"), new TableField[] { JooqIdpAttrMapping.IDP_ATTR_MAPPING.ID }, true);
    }

    @Override
    public JooqIdpAttrMapping as(String alias) {
        // Aliases this instance, so an alias of an alias wraps the alias.
        return new JooqIdpAttrMapping(DSL.name(alias), this);
    }

    @Override
    public JooqIdpAttrMapping as(Name alias) {
        return new JooqIdpAttrMapping(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpAttrMapping rename(String name) {
        // Passes no aliased table, giving a standalone public table under the new name with the
        // same columns.
        return new JooqIdpAttrMapping(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqIdpAttrMapping rename(Name name) {
        // Name overload of rename, with the same effect.
        return new JooqIdpAttrMapping(name, null);
    }

    // -------------------------------------------------------------------------
    // Row5 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, Short, String, String> fieldsRow() {
        // Type arguments follow column order: id, idp_config_id, attr_type, attr_name, attr_value.
        // attr_type is Short because the column is SMALLINT. Changing columns means updating Row5
        // and these types together, since the raw cast is unchecked.
        return (Row5) super.fieldsRow();
    }
}
