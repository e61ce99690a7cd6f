package org.jooq.meta.hana.sys;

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
 * Convenience access to all tables in SYS
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * The table SYS.CONSTRAINTS
     */
    public static final Constraints CONSTRAINTS = Constraints.CONSTRAINTS;

    /**
     * The table SYS.ELEMENT_TYPES
     */
    public static final ElementTypes ELEMENT_TYPES = ElementTypes.ELEMENT_TYPES;

    /**
     * The table SYS.FUNCTIONS
     */
    public static final Functions FUNCTIONS = Functions.FUNCTIONS;

    /**
     * The table SYS.FUNCTION_PARAMETERS
     */
    public static final FunctionParameters FUNCTION_PARAMETERS = FunctionParameters.FUNCTION_PARAMETERS;

    /**
     * The table SYS.PROCEDURES
     */
    public static final Procedures PROCEDURES = Procedures.PROCEDURES;

    /**
     * The table SYS.PROCEDURE_PARAMETERS
     */
    public static final ProcedureParameters PROCEDURE_PARAMETERS = ProcedureParameters.PROCEDURE_PARAMETERS;

    /**
     * The table SYS.REFERENTIAL_CONSTRAINTS
     */
    public static final ReferentialConstraints REFERENTIAL_CONSTRAINTS = ReferentialConstraints.REFERENTIAL_CONSTRAINTS;

    /**
     * The table SYS.SCHEMAS
     */
    public static final Schemas SCHEMAS = Schemas.SCHEMAS;

    /**
     * The table SYS.SEQUENCES
     */
    public static final Sequences SEQUENCES = Sequences.SEQUENCES;

    /**
     * The table SYS.TABLES
     */
    public static final org.jooq.meta.hana.sys.tables.Tables TABLES = org.jooq.meta.hana.sys.tables.Tables.TABLES;

    /**
     * The table SYS.TABLE_COLUMNS
     */
    public static final TableColumns TABLE_COLUMNS = TableColumns.TABLE_COLUMNS;

    /**
     * The table SYS.VIEWS
     */
    public static final Views VIEWS = Views.VIEWS;

    /**
     * The table SYS.VIEW_COLUMNS
     */
    public static final ViewColumns VIEW_COLUMNS = ViewColumns.VIEW_COLUMNS;
}
