/*
 * Models the SAP HANA SYS.ELEMENT_TYPES view for jOOQ: each row links a schema and object name to
 * an element name, its data type name, and integer length and scale. The static ELEMENT_TYPES
 * instance is the unaliased reference listed in Sys. as() produces aliased copies that wrap the
 * current reference, and rename() produces unaliased ones. Every constructor ends in TableImpl
 * with view options.
 */
package org.jooq.meta.hana.sys.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.hana.sys.Sys;

/**
 * Maps SYS.ELEMENT_TYPES: the element types of array columns and parameters.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ElementTypes extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ELEMENT_TYPES</code>
     */
    public static final ElementTypes ELEMENT_TYPES = new ElementTypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Plain Record rows, as the class is typed on Record.
        return Record.class;
    }

    /**
     * The column <code>SYS.ELEMENT_TYPES.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.ELEMENT_TYPES.OBJECT_NAME</code>.
     */
    public final TableField<Record, String> OBJECT_NAME = createField(DSL.name("OBJECT_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.ELEMENT_TYPES.ELEMENT_NAME</code>.
     */
    public final TableField<Record, String> ELEMENT_NAME = createField(DSL.name("ELEMENT_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.ELEMENT_TYPES.DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DATA_TYPE_NAME = createField(DSL.name("DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.ELEMENT_TYPES.LENGTH</code>.
     */
    public final TableField<Record, Integer> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.ELEMENT_TYPES.SCALE</code>.
     */
    public final TableField<Record, Integer> SCALE = createField(DSL.name("SCALE"), SQLDataType.INTEGER, this, "");

    private ElementTypes(Name alias, Table<Record> aliased) {
        // Forwards with null parameters, since the view takes none.
        this(alias, aliased, null);
    }

    private ElementTypes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The view option and empty comment are set here for every constructor path except the
        // child/key one; the schema is left null so getSchema() can decide it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ELEMENT_TYPES</code> table reference
     */
    public ElementTypes(String alias) {
        // Aliases the static ELEMENT_TYPES instance under a name built from the string.
        this(DSL.name(alias), ELEMENT_TYPES);
    }

    /**
     * Create an aliased <code>SYS.ELEMENT_TYPES</code> table reference
     */
    public ElementTypes(Name alias) {
        this(alias, ELEMENT_TYPES);
    }

    /**
     * Create a <code>SYS.ELEMENT_TYPES</code> table reference
     */
    public ElementTypes() {
        // With aliased null, this reference reports Sys.SYS as its schema.
        this(DSL.name("ELEMENT_TYPES"), null);
    }

    public <O extends Record> ElementTypes(Table<O> child, ForeignKey<O, Record> key) {
        // A reference to ELEMENT_TYPES reached from the child table along key.
        super(child, key, ELEMENT_TYPES);
    }

    @Override
    public Schema getSchema() {
        // Aliased copies return null so they are qualified only by their alias.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public ElementTypes as(String alias) {
        // Wraps this, so aliasing an already aliased reference stacks on it.
        return new ElementTypes(DSL.name(alias), this);
    }

    @Override
    public ElementTypes as(Name alias) {
        return new ElementTypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ElementTypes rename(String name) {
        // Passing null as aliased yields an unaliased view with the new name, still in SYS.
        return new ElementTypes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ElementTypes rename(Name name) {
        return new ElementTypes(name, null);
    }
}
