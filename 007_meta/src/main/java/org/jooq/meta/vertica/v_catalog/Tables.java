package org.jooq.meta.vertica.v_catalog;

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
 * Convenience access to all tables in <code>V_CATALOG</code>
 */
public class Tables {

    /**
     * The table <code>V_CATALOG.ALL_TABLES</code>.
     */
    public static final AllTables ALL_TABLES = AllTables.ALL_TABLES;

    /**
     * The table <code>V_CATALOG.COLUMNS</code>.
     */
    public static final Columns COLUMNS = Columns.COLUMNS;

    /**
     * The table <code>V_CATALOG.CONSTRAINT_COLUMNS</code>.
     */
    public static final ConstraintColumns CONSTRAINT_COLUMNS = ConstraintColumns.CONSTRAINT_COLUMNS;

    /**
     * The table <code>V_CATALOG.FOREIGN_KEYS</code>.
     */
    public static final ForeignKeys FOREIGN_KEYS = ForeignKeys.FOREIGN_KEYS;

    /**
     * The table <code>V_CATALOG.PRIMARY_KEYS</code>.
     */
    public static final PrimaryKeys PRIMARY_KEYS = PrimaryKeys.PRIMARY_KEYS;

    /**
     * The table <code>V_CATALOG.SCHEMATA</code>.
     */
    public static final Schemata SCHEMATA = Schemata.SCHEMATA;

    /**
     * The table <code>V_CATALOG.SEQUENCES</code>.
     */
    public static final Sequences SEQUENCES = Sequences.SEQUENCES;

    /**
     * The table <code>V_CATALOG.SYSTEM_COLUMNS</code>.
     */
    public static final SystemColumns SYSTEM_COLUMNS = SystemColumns.SYSTEM_COLUMNS;

    /**
     * The table <code>V_CATALOG.SYSTEM_TABLES</code>.
     */
    public static final SystemTables SYSTEM_TABLES = SystemTables.SYSTEM_TABLES;

    /**
     * The table <code>V_CATALOG.TABLE_CONSTRAINTS</code>.
     */
    public static final TableConstraints TABLE_CONSTRAINTS = TableConstraints.TABLE_CONSTRAINTS;

    /**
     * The table <code>V_CATALOG.TABLES</code>.
     */
    public static final org.jooq.meta.vertica.v_catalog.tables.Tables TABLES = org.jooq.meta.vertica.v_catalog.tables.Tables.TABLES;

    /**
     * The table <code>V_CATALOG.USER_FUNCTION_PARAMETERS</code>.
     */
    public static final UserFunctionParameters USER_FUNCTION_PARAMETERS = UserFunctionParameters.USER_FUNCTION_PARAMETERS;

    /**
     * The table <code>V_CATALOG.USER_FUNCTIONS</code>.
     */
    public static final UserFunctions USER_FUNCTIONS = UserFunctions.USER_FUNCTIONS;

    /**
     * The table <code>V_CATALOG.VIEW_COLUMNS</code>.
     */
    public static final ViewColumns VIEW_COLUMNS = ViewColumns.VIEW_COLUMNS;

    /**
     * The table <code>V_CATALOG.VIEWS</code>.
     */
    public static final Views VIEWS = Views.VIEWS;
}
