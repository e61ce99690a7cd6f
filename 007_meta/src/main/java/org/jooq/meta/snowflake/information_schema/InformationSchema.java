/*
 * Models the Snowflake INFORMATION_SCHEMA as a jOOQ schema with a single instance. That instance
 * exposes its five view mappings both as fields and through getTables(). Every field and list
 * entry is the static reference instance of its view class, so both routes yield the same objects.
 */
package org.jooq.meta.snowflake.information_schema;

import java.util.Arrays;
import java.util.List;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.snowflake.information_schema.tables.Columns;
import org.jooq.meta.snowflake.information_schema.tables.Schemata;
import org.jooq.meta.snowflake.information_schema.tables.Sequences;
import org.jooq.meta.snowflake.information_schema.tables.Views;

/**
 * The Snowflake INFORMATION_SCHEMA.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class InformationSchema extends SchemaImpl {

    // Fixed serialization version; changing it breaks reading instances serialized earlier.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>INFORMATION_SCHEMA</code>
     */
    public static final InformationSchema INFORMATION_SCHEMA = new InformationSchema();

    /**
     * The table <code>INFORMATION_SCHEMA.COLUMNS</code>.
     */
    public final Columns COLUMNS = Columns.COLUMNS;

    /**
     * The table <code>INFORMATION_SCHEMA.SCHEMATA</code>.
     */
    public final Schemata SCHEMATA = Schemata.SCHEMATA;

    /**
     * The table <code>INFORMATION_SCHEMA.SEQUENCES</code>.
     */
    public final Sequences SEQUENCES = Sequences.SEQUENCES;

    /**
     * The table <code>INFORMATION_SCHEMA.TABLES</code>.
     */
    public final org.jooq.meta.snowflake.information_schema.tables.Tables TABLES = org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES;

    /**
     * The table <code>INFORMATION_SCHEMA.VIEWS</code>.
     */
    public final Views VIEWS = Views.VIEWS;

    /**
     * No further instances allowed
     */
    private InformationSchema() {
        // Registers the schema under its plain name with no catalog; since the constructor is
        // private, the static INFORMATION_SCHEMA field is the only instance.
        super("INFORMATION_SCHEMA", null);
    }

    @Override
    public final List<Table<?>> getTables() {
        // Builds a new fixed-size list on each call; adding or removing elements throws
        // UnsupportedOperationException, and the order here is the order callers see.
        return Arrays.<Table<?>>asList(
            Columns.COLUMNS,
            Schemata.SCHEMATA,
            Sequences.SEQUENCES,
            org.jooq.meta.snowflake.information_schema.tables.Tables.TABLES,
            Views.VIEWS
        );
    }
}
