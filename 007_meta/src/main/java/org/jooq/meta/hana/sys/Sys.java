/*
 * Describes the SAP HANA SYS system schema for jOOQ: one shared instance holds thirteen tables,
 * and each field points at that table's own static instance. getTables returns all thirteen in the
 * same order as the fields. The Tables field and its list entry are written with the full package
 * name of the class in the tables package.
 */
package org.jooq.meta.hana.sys;

import java.util.Arrays;
import java.util.List;
import org.jooq.Catalog;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.hana.sys.tables.Constraints;
import org.jooq.meta.hana.sys.tables.ElementTypes;
import org.jooq.meta.hana.sys.tables.FunctionParameters;
import org.jooq.meta.hana.sys.tables.Functions;
import org.jooq.meta.hana.sys.tables.ProcedureParameters;
import org.jooq.meta.hana.sys.tables.Procedures;
import org.jooq.meta.hana.sys.tables.ReferentialConstraints;
import org.jooq.meta.hana.sys.tables.Schemas;
import org.jooq.meta.hana.sys.tables.Sequences;
import org.jooq.meta.hana.sys.tables.TableColumns;
import org.jooq.meta.hana.sys.tables.ViewColumns;
import org.jooq.meta.hana.sys.tables.Views;

/**
 * The SAP HANA system views, SYS.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sys extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS</code>
     */
    public static final Sys SYS = new Sys();

    /**
     * The table <code>SYS.CONSTRAINTS</code>.
     */
    public final Constraints CONSTRAINTS = Constraints.CONSTRAINTS;

    /**
     * The table <code>SYS.ELEMENT_TYPES</code>.
     */
    public final ElementTypes ELEMENT_TYPES = ElementTypes.ELEMENT_TYPES;

    /**
     * The table <code>SYS.FUNCTIONS</code>.
     */
    public final Functions FUNCTIONS = Functions.FUNCTIONS;

    /**
     * The table <code>SYS.FUNCTION_PARAMETERS</code>.
     */
    public final FunctionParameters FUNCTION_PARAMETERS = FunctionParameters.FUNCTION_PARAMETERS;

    /**
     * The table <code>SYS.PROCEDURES</code>.
     */
    public final Procedures PROCEDURES = Procedures.PROCEDURES;

    /**
     * The table <code>SYS.PROCEDURE_PARAMETERS</code>.
     */
    public final ProcedureParameters PROCEDURE_PARAMETERS = ProcedureParameters.PROCEDURE_PARAMETERS;

    /**
     * The table <code>SYS.REFERENTIAL_CONSTRAINTS</code>.
     */
    public final ReferentialConstraints REFERENTIAL_CONSTRAINTS = ReferentialConstraints.REFERENTIAL_CONSTRAINTS;

    /**
     * The table <code>SYS.SCHEMAS</code>.
     */
    public final Schemas SCHEMAS = Schemas.SCHEMAS;

    /**
     * The table <code>SYS.SEQUENCES</code>.
     */
    public final Sequences SEQUENCES = Sequences.SEQUENCES;

    /**
     * The table <code>SYS.TABLES</code>.
     */
    public final org.jooq.meta.hana.sys.tables.Tables TABLES = org.jooq.meta.hana.sys.tables.Tables.TABLES;

    /**
     * The table <code>SYS.TABLE_COLUMNS</code>.
     */
    public final TableColumns TABLE_COLUMNS = TableColumns.TABLE_COLUMNS;

    /**
     * The table <code>SYS.VIEWS</code>.
     */
    public final Views VIEWS = Views.VIEWS;

    /**
     * The table <code>SYS.VIEW_COLUMNS</code>.
     */
    public final ViewColumns VIEW_COLUMNS = ViewColumns.VIEW_COLUMNS;

    /**
     * No further instances allowed
     */
    private Sys() {
        // Names the schema SYS and passes null for the catalog; the catalog is supplied by the
        // getCatalog override below instead.
        super("SYS", null);
    }

    @Override
    public Catalog getCatalog() {
        // Returns the shared DefaultCatalog instance, so every reference to this schema reports
        // the same catalog object.
        return DefaultCatalog.DEFAULT_CATALOG;
    }

    @Override
    public final List<Table<?>> getTables() {
        // The list is rebuilt on each call and is fixed-size, so callers cannot add to it; a new
        // table for this schema needs both a field above and an entry here, or getTables will omit
        // it.
        return Arrays.<Table<?>>asList(
            Constraints.CONSTRAINTS,
            ElementTypes.ELEMENT_TYPES,
            Functions.FUNCTIONS,
            FunctionParameters.FUNCTION_PARAMETERS,
            Procedures.PROCEDURES,
            ProcedureParameters.PROCEDURE_PARAMETERS,
            ReferentialConstraints.REFERENTIAL_CONSTRAINTS,
            Schemas.SCHEMAS,
            Sequences.SEQUENCES,
            org.jooq.meta.hana.sys.tables.Tables.TABLES,
            TableColumns.TABLE_COLUMNS,
            Views.VIEWS,
            ViewColumns.VIEW_COLUMNS
        );
    }
}
