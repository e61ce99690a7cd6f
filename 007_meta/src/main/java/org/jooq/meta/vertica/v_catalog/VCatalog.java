/*
 * Represents the Vertica schema v_catalog for jOOQ and groups fifteen catalog tables under it.
 * Each public field points at the static reference instance of one table class, so
 * V_CATALOG.COLUMNS and Columns.COLUMNS are the same object. getTables() hands out those same
 * instances. Schemata and Sequences return V_CATALOG from their getSchema() when unaliased, and
 * this schema in turn names DefaultCatalog.DEFAULT_CATALOG as its catalog, linking table, schema
 * and catalog.
 */
package org.jooq.meta.vertica.v_catalog;

import java.util.Arrays;
import java.util.List;
import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.vertica.v_catalog.tables.AllTables;
import org.jooq.meta.vertica.v_catalog.tables.Columns;
import org.jooq.meta.vertica.v_catalog.tables.ConstraintColumns;
import org.jooq.meta.vertica.v_catalog.tables.ForeignKeys;
import org.jooq.meta.vertica.v_catalog.tables.PrimaryKeys;
import org.jooq.meta.vertica.v_catalog.tables.Schemata;
import org.jooq.meta.vertica.v_catalog.tables.Sequences;
import org.jooq.meta.vertica.v_catalog.tables.SystemColumns;
import org.jooq.meta.vertica.v_catalog.tables.SystemTables;
import org.jooq.meta.vertica.v_catalog.tables.TableConstraints;
import org.jooq.meta.vertica.v_catalog.tables.UserFunctionParameters;
import org.jooq.meta.vertica.v_catalog.tables.UserFunctions;
import org.jooq.meta.vertica.v_catalog.tables.ViewColumns;
import org.jooq.meta.vertica.v_catalog.tables.Views;

/**
 * The Vertica catalog, v_catalog.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class VCatalog extends SchemaImpl {

    // Fixed id for Java serialization of the schema object.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog</code>
     */
    public static final VCatalog V_CATALOG = new VCatalog();

    /**
     * The table <code>v_catalog.ALL_TABLES</code>.
     */
    public final AllTables ALL_TABLES = AllTables.ALL_TABLES;

    /**
     * The table <code>v_catalog.COLUMNS</code>.
     */
    public final Columns COLUMNS = Columns.COLUMNS;

    /**
     * The table <code>v_catalog.CONSTRAINT_COLUMNS</code>.
     */
    public final ConstraintColumns CONSTRAINT_COLUMNS = ConstraintColumns.CONSTRAINT_COLUMNS;

    /**
     * The table <code>v_catalog.FOREIGN_KEYS</code>.
     */
    public final ForeignKeys FOREIGN_KEYS = ForeignKeys.FOREIGN_KEYS;

    /**
     * The table <code>v_catalog.PRIMARY_KEYS</code>.
     */
    public final PrimaryKeys PRIMARY_KEYS = PrimaryKeys.PRIMARY_KEYS;

    /**
     * The table <code>v_catalog.SCHEMATA</code>.
     */
    public final Schemata SCHEMATA = Schemata.SCHEMATA;

    /**
     * The table <code>v_catalog.SEQUENCES</code>.
     */
    public final Sequences SEQUENCES = Sequences.SEQUENCES;

    /**
     * The table <code>v_catalog.SYSTEM_COLUMNS</code>.
     */
    public final SystemColumns SYSTEM_COLUMNS = SystemColumns.SYSTEM_COLUMNS;

    /**
     * The table <code>v_catalog.SYSTEM_TABLES</code>.
     */
    public final SystemTables SYSTEM_TABLES = SystemTables.SYSTEM_TABLES;

    /**
     * The table <code>v_catalog.TABLE_CONSTRAINTS</code>.
     */
    public final TableConstraints TABLE_CONSTRAINTS = TableConstraints.TABLE_CONSTRAINTS;

    /**
     * The table <code>v_catalog.TABLES</code>.
     */
    public final org.jooq.meta.vertica.v_catalog.tables.Tables TABLES = org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES;

    /**
     * The table <code>v_catalog.USER_FUNCTION_PARAMETERS</code>.
     */
    public final UserFunctionParameters USER_FUNCTION_PARAMETERS = UserFunctionParameters.USER_FUNCTION_PARAMETERS;

    /**
     * The table <code>v_catalog.USER_FUNCTIONS</code>.
     */
    public final UserFunctions USER_FUNCTIONS = UserFunctions.USER_FUNCTIONS;

    /**
     * The table <code>v_catalog.VIEW_COLUMNS</code>.
     */
    public final ViewColumns VIEW_COLUMNS = ViewColumns.VIEW_COLUMNS;

    /**
     * The table <code>v_catalog.VIEWS</code>.
     */
    public final Views VIEWS = Views.VIEWS;

    /**
     * No further instances allowed
     */
    private VCatalog() {
        // Passes the name v_catalog and a null catalog, leaving getCatalog() to supply the
        // catalog. Because the constructor is private, V_CATALOG is the only instance.
        super("v_catalog", null);
    }

    // Overridden so the schema reports its catalog, since the constructor passed none.
    @Override
    public Catalog getCatalog() {
        // DefaultCatalog is referenced without an import, so it sits in this same package.
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    // Final, so subclasses cannot change which tables the schema exposes.
    @Override
    public final List<Table<?>> getTables() {
        // Builds a new fixed-size list on each call, in the order shown, holding the same fifteen
        // reference instances as the fields above. The fields and this list are kept separately,
        // so adding or removing a table class means editing both places; otherwise the fields and
        // getTables() disagree.
        return Arrays.<Table<?>>asList(
            AllTables.ALL_TABLES,
            Columns.COLUMNS,
            ConstraintColumns.CONSTRAINT_COLUMNS,
            ForeignKeys.FOREIGN_KEYS,
            PrimaryKeys.PRIMARY_KEYS,
            Schemata.SCHEMATA,
            Sequences.SEQUENCES,
            SystemColumns.SYSTEM_COLUMNS,
            SystemTables.SYSTEM_TABLES,
            TableConstraints.TABLE_CONSTRAINTS,
            org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES,
            UserFunctionParameters.USER_FUNCTION_PARAMETERS,
            UserFunctions.USER_FUNCTIONS,
            ViewColumns.VIEW_COLUMNS,
            Views.VIEWS
        );
    }
}
