/*
 * Maps the SYS.VIEWS catalog relation, one row per view, to a jOOQ table whose typed fields let
 * metadata code read view properties. It shares VIEW_OID, SCHEMA_NAME and VIEW_NAME with
 * ViewColumns, so the two can be joined to pair each view with its columns. Boolean-like flags are
 * held as short VARCHAR strings, not booleans. DEFINITION and CACHE_FILTER are NCLOB columns
 * mapped to String, and CREATE_TIME is a java.sql.Timestamp. Aliasing and renaming follow the same
 * pattern as in ViewColumns: as() wraps the current instance, and rename() builds a new base
 * table.
 */
package org.jooq.meta.hana.sys.tables;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.hana.sys.Sys;

/**
 * VIEWS
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class Views extends TableImpl<Record> {

    // Fixed identifier for Java serialization of this table object.
    private static final long serialVersionUID = -1099047541;

    /**
     * The reference instance of <code>SYS.VIEWS</code>
     */
    public static final Views VIEWS = new Views();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // No record class is defined for SYS.VIEWS, so results are plain Record values read
        // through the field constants below.
        return Record.class;
    }

    /**
     * The column <code>SYS.VIEWS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.VIEW_NAME</code>.
     */
    public final TableField<Record, String> VIEW_NAME = createField(DSL.name("VIEW_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.VIEW_OID</code>.
     */
    public final TableField<Record, Long> VIEW_OID = createField(DSL.name("VIEW_OID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_UNICODE</code>.
     */
    public final TableField<Record, String> IS_UNICODE = createField(DSL.name("IS_UNICODE"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_READ_ONLY</code>.
     */
    public final TableField<Record, String> IS_READ_ONLY = createField(DSL.name("IS_READ_ONLY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_DDL_ONLY</code>.
     */
    public final TableField<Record, String> IS_DDL_ONLY = createField(DSL.name("IS_DDL_ONLY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_CHECK_OPTION</code>.
     */
    public final TableField<Record, String> HAS_CHECK_OPTION = createField(DSL.name("HAS_CHECK_OPTION"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_COLUMN_ALIASES</code>.
     */
    public final TableField<Record, String> HAS_COLUMN_ALIASES = createField(DSL.name("HAS_COLUMN_ALIASES"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEWS.DEFINITION</code>.
     */
    public final TableField<Record, String> DEFINITION = createField(DSL.name("DEFINITION"), SQLDataType.NCLOB, this, "");

    /**
     * The column <code>SYS.VIEWS.COMMENTS</code>.
     */
    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_COLUMN_VIEW</code>.
     */
    public final TableField<Record, String> IS_COLUMN_VIEW = createField(DSL.name("IS_COLUMN_VIEW"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.VIEW_TYPE</code>.
     */
    public final TableField<Record, String> VIEW_TYPE = createField(DSL.name("VIEW_TYPE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_TENANT_SHARED_METADATA</code>.
     */
    public final TableField<Record, String> IS_TENANT_SHARED_METADATA = createField(DSL.name("IS_TENANT_SHARED_METADATA"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEWS.IS_VALID</code>.
     */
    public final TableField<Record, String> IS_VALID = createField(DSL.name("IS_VALID"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_STRUCTURED_PRIVILEGE_CHECK</code>.
     */
    public final TableField<Record, String> HAS_STRUCTURED_PRIVILEGE_CHECK = createField(DSL.name("HAS_STRUCTURED_PRIVILEGE_CHECK"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_MASKED_COLUMNS</code>.
     */
    public final TableField<Record, String> HAS_MASKED_COLUMNS = createField(DSL.name("HAS_MASKED_COLUMNS"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_PARAMETERS</code>.
     */
    public final TableField<Record, String> HAS_PARAMETERS = createField(DSL.name("HAS_PARAMETERS"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_ANONYMIZATION</code>.
     */
    public final TableField<Record, String> HAS_ANONYMIZATION = createField(DSL.name("HAS_ANONYMIZATION"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.HAS_CACHE</code>.
     */
    public final TableField<Record, String> HAS_CACHE = createField(DSL.name("HAS_CACHE"), SQLDataType.VARCHAR(44).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.CACHE_RETENTION</code>.
     */
    public final TableField<Record, Integer> CACHE_RETENTION = createField(DSL.name("CACHE_RETENTION"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.CACHE_FILTER</code>.
     */
    public final TableField<Record, String> CACHE_FILTER = createField(DSL.name("CACHE_FILTER"), SQLDataType.NCLOB, this, "");

    /**
     * The column <code>SYS.VIEWS.IS_CACHE_FORCED</code>.
     */
    public final TableField<Record, String> IS_CACHE_FORCED = createField(DSL.name("IS_CACHE_FORCED"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEWS.CREATE_TIME</code>.
     */
    public final TableField<Record, Timestamp> CREATE_TIME = createField(DSL.name("CREATE_TIME"), SQLDataType.TIMESTAMP.precision(27), this, "");

    // Central constructor for aliases and renames. A null aliased table marks the base relation.
    private Views(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    // The schema argument is null here, and getSchema supplies SYS instead. The field initializers
    // run after this call, binding each column to the new instance.
    private Views(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    /**
     * Create an aliased <code>SYS.VIEWS</code> table reference
     */
    public Views(String alias) {
        // Aliases the static VIEWS base instance, so it depends on class initialization having
        // finished.
        this(DSL.name(alias), VIEWS);
    }

    /**
     * Create an aliased <code>SYS.VIEWS</code> table reference
     */
    public Views(Name alias) {
        // Same as the String variant, but takes a ready-made Name.
        this(alias, VIEWS);
    }

    /**
     * Create a <code>SYS.VIEWS</code> table reference
     */
    public Views() {
        // Used to create the static VIEWS field itself. Passing null, not VIEWS, avoids reading
        // that field while it is still unassigned.
        this(DSL.name("VIEWS"), null);
    }

    // Creates this table as the far end of a foreign-key path starting at child. The path always
    // targets the static VIEWS definition.
    public <O extends Record> Views(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, VIEWS);
    }

    // Every instance reports the SYS schema, whether it is an alias or a renamed copy.
    @Override
    public Schema getSchema() {
        return Sys.SYS;
    }

    // Chaining nests aliases. For example, VIEWS.as("v").as("w") produces w over v over SYS.VIEWS.
    @Override
    public Views as(String alias) {
        return new Views(DSL.name(alias), this);
    }

    // Same as the String variant, with the Name used unchanged.
    @Override
    public Views as(Name alias) {
        return new Views(alias, this);
    }

    // Produces an unaliased table under the new name in SYS. It has the same columns but no tie to
    // this instance.
    @Override
    public Views rename(String name) {
        return new Views(DSL.name(name), null);
    }

    // Name variant. Like the String form, it passes null as the aliased table.
    @Override
    public Views rename(Name name) {
        return new Views(name, null);
    }

}
