package org.jooq.meta.oracle.sys;

import org.jooq.meta.oracle.sys.tables.AllArguments;
import org.jooq.meta.oracle.sys.tables.AllColComments;
import org.jooq.meta.oracle.sys.tables.AllCollTypes;
import org.jooq.meta.oracle.sys.tables.AllConsColumns;
import org.jooq.meta.oracle.sys.tables.AllConstraints;
import org.jooq.meta.oracle.sys.tables.AllIndColumns;
import org.jooq.meta.oracle.sys.tables.AllIndexes;
import org.jooq.meta.oracle.sys.tables.AllJsonColumns;
import org.jooq.meta.oracle.sys.tables.AllProcedures;
import org.jooq.meta.oracle.sys.tables.AllTabCols;
import org.jooq.meta.oracle.sys.tables.AllTabComments;
import org.jooq.meta.oracle.sys.tables.AllTabIdentityCols;
import org.jooq.meta.oracle.sys.tables.AllTypeAttrs;
import org.jooq.meta.oracle.sys.tables.AllUsers;
import org.jooq.meta.oracle.sys.tables.AllViews;

/**
 * Convenience access to the SYS views that OracleDatabase and the Oracle definitions read.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * The table <code>SYS.ALL_ARGUMENTS</code>.
     */
    public static final AllArguments ALL_ARGUMENTS = AllArguments.ALL_ARGUMENTS;

    /**
     * The table <code>SYS.ALL_COLL_TYPES</code>.
     */
    public static final AllCollTypes ALL_COLL_TYPES = AllCollTypes.ALL_COLL_TYPES;

    /**
     * The table <code>SYS.ALL_COL_COMMENTS</code>.
     */
    public static final AllColComments ALL_COL_COMMENTS = AllColComments.ALL_COL_COMMENTS;

    /**
     * The table <code>SYS.ALL_CONS_COLUMNS</code>.
     */
    public static final AllConsColumns ALL_CONS_COLUMNS = AllConsColumns.ALL_CONS_COLUMNS;

    /**
     * The table <code>SYS.ALL_CONSTRAINTS</code>.
     */
    public static final AllConstraints ALL_CONSTRAINTS = AllConstraints.ALL_CONSTRAINTS;

    /**
     * The table <code>SYS.ALL_IND_COLUMNS</code>.
     */
    public static final AllIndColumns ALL_IND_COLUMNS = AllIndColumns.ALL_IND_COLUMNS;

    /**
     * The table <code>SYS.ALL_INDEXES</code>.
     */
    public static final AllIndexes ALL_INDEXES = AllIndexes.ALL_INDEXES;

    /**
     * The table <code>SYS.ALL_JSON_COLUMNS</code>.
     */
    public static final AllJsonColumns ALL_JSON_COLUMNS = AllJsonColumns.ALL_JSON_COLUMNS;

    /**
     * The table <code>SYS.ALL_PROCEDURES</code>.
     */
    public static final AllProcedures ALL_PROCEDURES = AllProcedures.ALL_PROCEDURES;

    /**
     * The table <code>SYS.ALL_TAB_COLS</code>.
     */
    public static final AllTabCols ALL_TAB_COLS = AllTabCols.ALL_TAB_COLS;

    /**
     * The table <code>SYS.ALL_TAB_COMMENTS</code>.
     */
    public static final AllTabComments ALL_TAB_COMMENTS = AllTabComments.ALL_TAB_COMMENTS;

    /**
     * The table <code>SYS.ALL_TAB_IDENTITY_COLS</code>.
     */
    public static final AllTabIdentityCols ALL_TAB_IDENTITY_COLS = AllTabIdentityCols.ALL_TAB_IDENTITY_COLS;

    /**
     * The table <code>SYS.ALL_TYPE_ATTRS</code>.
     */
    public static final AllTypeAttrs ALL_TYPE_ATTRS = AllTypeAttrs.ALL_TYPE_ATTRS;

    /**
     * The table <code>SYS.ALL_USERS</code>.
     */
    public static final AllUsers ALL_USERS = AllUsers.ALL_USERS;

    /**
     * The table <code>SYS.ALL_VIEWS</code>.
     */
    public static final AllViews ALL_VIEWS = AllViews.ALL_VIEWS;
}
