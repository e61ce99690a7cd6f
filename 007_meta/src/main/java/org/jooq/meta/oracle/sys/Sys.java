/*
 * Represents the SYS schema as a jOOQ schema object whose only instance is SYS, with one public
 * field per dictionary view. Each field points to the static reference instance of its table
 * class, not to a new table object. getTables lists the same 24 views in the same order as the
 * fields, so adding a view means adding both a field and a list entry. The link from a table back
 * to this schema runs through the table's own getSchema override, which returns SYS only for
 * unaliased references; an aliased view therefore reports no schema at all.
 */
package org.jooq.meta.oracle.sys;

import java.util.Arrays;
import java.util.List;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.oracle.sys.tables.AllArguments;
import org.jooq.meta.oracle.sys.tables.AllColComments;
import org.jooq.meta.oracle.sys.tables.AllCollTypes;
import org.jooq.meta.oracle.sys.tables.AllConsColumns;
import org.jooq.meta.oracle.sys.tables.AllConstraints;
import org.jooq.meta.oracle.sys.tables.AllIdentifiers;
import org.jooq.meta.oracle.sys.tables.AllIndColumns;
import org.jooq.meta.oracle.sys.tables.AllIndexes;
import org.jooq.meta.oracle.sys.tables.AllJsonColumns;
import org.jooq.meta.oracle.sys.tables.AllMviewComments;
import org.jooq.meta.oracle.sys.tables.AllMviews;
import org.jooq.meta.oracle.sys.tables.AllOparguments;
import org.jooq.meta.oracle.sys.tables.AllOpbindings;
import org.jooq.meta.oracle.sys.tables.AllOperators;
import org.jooq.meta.oracle.sys.tables.AllPlsqlCollTypes;
import org.jooq.meta.oracle.sys.tables.AllPlsqlTypeAttrs;
import org.jooq.meta.oracle.sys.tables.AllPlsqlTypes;
import org.jooq.meta.oracle.sys.tables.AllProcedures;
import org.jooq.meta.oracle.sys.tables.AllTabCols;
import org.jooq.meta.oracle.sys.tables.AllTabComments;
import org.jooq.meta.oracle.sys.tables.AllTabIdentityCols;
import org.jooq.meta.oracle.sys.tables.AllTypeAttrs;
import org.jooq.meta.oracle.sys.tables.AllUsers;
import org.jooq.meta.oracle.sys.tables.AllViews;

/**
 * The Oracle data dictionary views, owned by SYS.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sys extends SchemaImpl {

    // A fixed serial version, so serialized forms stay compatible as long as the fields stay
    // compatible.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS</code>
     */
    public static final Sys SYS = new Sys();

    /**
     * The table <code>SYS.ALL_ARGUMENTS</code>.
     */
    public final AllArguments ALL_ARGUMENTS = AllArguments.ALL_ARGUMENTS;

    /**
     * The table <code>SYS.ALL_COLL_TYPES</code>.
     */
    public final AllCollTypes ALL_COLL_TYPES = AllCollTypes.ALL_COLL_TYPES;

    /**
     * The table <code>SYS.ALL_COL_COMMENTS</code>.
     */
    public final AllColComments ALL_COL_COMMENTS = AllColComments.ALL_COL_COMMENTS;

    /**
     * The table <code>SYS.ALL_CONS_COLUMNS</code>.
     */
    public final AllConsColumns ALL_CONS_COLUMNS = AllConsColumns.ALL_CONS_COLUMNS;

    /**
     * The table <code>SYS.ALL_CONSTRAINTS</code>.
     */
    public final AllConstraints ALL_CONSTRAINTS = AllConstraints.ALL_CONSTRAINTS;

    /**
     * The table <code>SYS.ALL_IDENTIFIERS</code>.
     */
    public final AllIdentifiers ALL_IDENTIFIERS = AllIdentifiers.ALL_IDENTIFIERS;

    /**
     * The table <code>SYS.ALL_IND_COLUMNS</code>.
     */
    public final AllIndColumns ALL_IND_COLUMNS = AllIndColumns.ALL_IND_COLUMNS;

    /**
     * The table <code>SYS.ALL_INDEXES</code>.
     */
    public final AllIndexes ALL_INDEXES = AllIndexes.ALL_INDEXES;

    /**
     * The table <code>SYS.ALL_JSON_COLUMNS</code>.
     */
    public final AllJsonColumns ALL_JSON_COLUMNS = AllJsonColumns.ALL_JSON_COLUMNS;

    /**
     * The table <code>SYS.ALL_MVIEW_COMMENTS</code>.
     */
    public final AllMviewComments ALL_MVIEW_COMMENTS = AllMviewComments.ALL_MVIEW_COMMENTS;

    /**
     * The table <code>SYS.ALL_MVIEWS</code>.
     */
    public final AllMviews ALL_MVIEWS = AllMviews.ALL_MVIEWS;

    /**
     * The table <code>SYS.ALL_OPARGUMENTS</code>.
     */
    public final AllOparguments ALL_OPARGUMENTS = AllOparguments.ALL_OPARGUMENTS;

    /**
     * The table <code>SYS.ALL_OPBINDINGS</code>.
     */
    public final AllOpbindings ALL_OPBINDINGS = AllOpbindings.ALL_OPBINDINGS;

    /**
     * The table <code>SYS.ALL_OPERATORS</code>.
     */
    public final AllOperators ALL_OPERATORS = AllOperators.ALL_OPERATORS;

    /**
     * The table <code>SYS.ALL_PLSQL_COLL_TYPES</code>.
     */
    public final AllPlsqlCollTypes ALL_PLSQL_COLL_TYPES = AllPlsqlCollTypes.ALL_PLSQL_COLL_TYPES;

    /**
     * The table <code>SYS.ALL_PLSQL_TYPE_ATTRS</code>.
     */
    public final AllPlsqlTypeAttrs ALL_PLSQL_TYPE_ATTRS = AllPlsqlTypeAttrs.ALL_PLSQL_TYPE_ATTRS;

    /**
     * The table <code>SYS.ALL_PLSQL_TYPES</code>.
     */
    public final AllPlsqlTypes ALL_PLSQL_TYPES = AllPlsqlTypes.ALL_PLSQL_TYPES;

    /**
     * The table <code>SYS.ALL_PROCEDURES</code>.
     */
    public final AllProcedures ALL_PROCEDURES = AllProcedures.ALL_PROCEDURES;

    /**
     * The table <code>SYS.ALL_TAB_COLS</code>.
     */
    public final AllTabCols ALL_TAB_COLS = AllTabCols.ALL_TAB_COLS;

    /**
     * The table <code>SYS.ALL_TAB_COMMENTS</code>.
     */
    public final AllTabComments ALL_TAB_COMMENTS = AllTabComments.ALL_TAB_COMMENTS;

    /**
     * The table <code>SYS.ALL_TAB_IDENTITY_COLS</code>.
     */
    public final AllTabIdentityCols ALL_TAB_IDENTITY_COLS = AllTabIdentityCols.ALL_TAB_IDENTITY_COLS;

    /**
     * The table <code>SYS.ALL_TYPE_ATTRS</code>.
     */
    public final AllTypeAttrs ALL_TYPE_ATTRS = AllTypeAttrs.ALL_TYPE_ATTRS;

    /**
     * The table <code>SYS.ALL_USERS</code>.
     */
    public final AllUsers ALL_USERS = AllUsers.ALL_USERS;

    /**
     * The table <code>SYS.ALL_VIEWS</code>.
     */
    public final AllViews ALL_VIEWS = AllViews.ALL_VIEWS;

    /**
     * No further instances allowed
     */
    private Sys() {
        // The schema is named SYS and has a null catalog, so it belongs to no catalog. Because the
        // constructor is private, it runs only to build the SYS field.
        super("SYS", null);
    }

    // The views are taken from their classes' static fields rather than from this object's
    // instance fields. Both refer to the same objects, so either path gives identical table
    // references. A query that names a view through SYS.ALL_ARGUMENTS or through the Tables class
    // therefore points at one shared table object.
    @Override
    public final List<Table<?>> getTables() {
        // The explicit Table<?> type witness lets the different table subclasses form one
        // List<Table<?>>. Arrays.asList returns a fixed-size list backed by a new array on each
        // call. set works and changes only that call's list, but add and remove throw
        // UnsupportedOperationException, so a caller that needs to grow the list must copy it
        // first.
        return Arrays.<Table<?>>asList(
            AllArguments.ALL_ARGUMENTS,
            AllCollTypes.ALL_COLL_TYPES,
            AllColComments.ALL_COL_COMMENTS,
            AllConsColumns.ALL_CONS_COLUMNS,
            AllConstraints.ALL_CONSTRAINTS,
            AllIdentifiers.ALL_IDENTIFIERS,
            AllIndColumns.ALL_IND_COLUMNS,
            AllIndexes.ALL_INDEXES,
            AllJsonColumns.ALL_JSON_COLUMNS,
            AllMviewComments.ALL_MVIEW_COMMENTS,
            AllMviews.ALL_MVIEWS,
            AllOparguments.ALL_OPARGUMENTS,
            AllOpbindings.ALL_OPBINDINGS,
            AllOperators.ALL_OPERATORS,
            AllPlsqlCollTypes.ALL_PLSQL_COLL_TYPES,
            AllPlsqlTypeAttrs.ALL_PLSQL_TYPE_ATTRS,
            AllPlsqlTypes.ALL_PLSQL_TYPES,
            AllProcedures.ALL_PROCEDURES,
            AllTabCols.ALL_TAB_COLS,
            AllTabComments.ALL_TAB_COMMENTS,
            AllTabIdentityCols.ALL_TAB_IDENTITY_COLS,
            AllTypeAttrs.ALL_TYPE_ATTRS,
            AllUsers.ALL_USERS,
            AllViews.ALL_VIEWS
        );
    }
}
