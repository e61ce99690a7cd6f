/*
 * Describes public.cors_attributes to jOOQ as four columns: an identity id, the nullable strings
 * attribute_name and attribute_value, and a multiple_values_allowed flag. Inserts that leave the
 * flag out get false from the column default. CORS_ATTRIBUTES is the shared base reference, and
 * aliases and renames are new instances built on it. getSchema reports public for every instance,
 * aliases included, and the identity comes from the shared Keys.IDENTITY_CORS_ATTRIBUTES constant.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCorsAttributesRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqCorsAttributes extends TableImpl<JooqCorsAttributesRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.cors_attributes</code>
     */
    public static final JooqCorsAttributes CORS_ATTRIBUTES = new JooqCorsAttributes();

    @Override
    public Class<JooqCorsAttributesRecord> getRecordType() {
        // Tells jOOQ to turn each fetched row into a JooqCorsAttributesRecord.
        return JooqCorsAttributesRecord.class;
    }

    /**
     * The column <code>public.cors_attributes.id</code>.
     */
    public final TableField<JooqCorsAttributesRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.cors_attributes.attribute_name</code>.
     */
    public final TableField<JooqCorsAttributesRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.cors_attributes.attribute_value</code>.
     */
    public final TableField<JooqCorsAttributesRecord, String> ATTRIBUTE_VALUE = createField(DSL.name("attribute_value"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.cors_attributes.multiple_values_allowed</code>.
     */
    public final TableField<JooqCorsAttributesRecord, Boolean> MULTIPLE_VALUES_ALLOWED = createField(DSL.name("multiple_values_allowed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    private JooqCorsAttributes(Name alias, Table<JooqCorsAttributesRecord> aliased) {
        // Aliased is CORS_ATTRIBUTES for a public alias, the calling instance for as(), and null
        // for the base table and for renames.
        this(alias, aliased, null);
    }

    private JooqCorsAttributes(Name alias, Table<JooqCorsAttributesRecord> aliased, Field<?>[] parameters) {
        // Passes no path and no parameters, and the table comment is empty.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.cors_attributes</code> table reference
     */
    public JooqCorsAttributes(Name alias) {
        // Points the alias at the shared base reference, so its columns resolve against
        // cors_attributes.
        this(alias, CORS_ATTRIBUTES);
    }

    /**
     * Create a <code>public.cors_attributes</code> table reference
     */
    public JooqCorsAttributes() {
        // Creates the base reference named cors_attributes with no aliased table.
        this(DSL.name("cors_attributes"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC without checking aliased(), so aliased and base instances report the same
        // schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCorsAttributesRecord, Long> getIdentity() {
        // Returns the shared Keys constant, so every alias and rename reports the same identity
        // object.
        return Keys.IDENTITY_CORS_ATTRIBUTES;
    }

    @Override
    public JooqCorsAttributes as(Name alias) {
        // Wraps this instance, so an alias of an alias still leads back to cors_attributes.
        return new JooqCorsAttributes(alias, this);
    }

    @Override
    public JooqCorsAttributes rename(Name name) {
        // With no aliased table, the renamed instance behaves as a base table under the new name.
        return new JooqCorsAttributes(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, String, String, Boolean> fieldsRow() {
        // Row4 positions follow field order: id as Long, attribute_name and attribute_value as
        // String, and multiple_values_allowed as Boolean.
        return (Row4) super.fieldsRow();
    }
}
