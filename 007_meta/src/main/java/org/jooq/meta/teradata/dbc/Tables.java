package org.jooq.meta.teradata.dbc;

import org.jooq.meta.teradata.dbc.tables.AllRiChildrenv;
import org.jooq.meta.teradata.dbc.tables.Columnsjqv;
import org.jooq.meta.teradata.dbc.tables.Constraintnames;
import org.jooq.meta.teradata.dbc.tables.Dbase;
import org.jooq.meta.teradata.dbc.tables.Indexes;
import org.jooq.meta.teradata.dbc.tables.Tvm;

/**
 * Convenience access to the DBC tables that TeradataDatabase reads.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * The table <code>DBC.ALL_RI_CHILDRENV</code>.
     */
    public static final AllRiChildrenv ALL_RI_CHILDRENV = AllRiChildrenv.ALL_RI_CHILDRENV;

    /**
     * The table <code>DBC.COLUMNSJQV</code>.
     */
    public static final Columnsjqv COLUMNSJQV = Columnsjqv.COLUMNSJQV;

    /**
     * The table <code>DBC.CONSTRAINTNAMES</code>.
     */
    public static final Constraintnames CONSTRAINTNAMES = Constraintnames.CONSTRAINTNAMES;

    /**
     * The table <code>DBC.DBASE</code>.
     */
    public static final Dbase DBASE = Dbase.DBASE;

    /**
     * The table <code>DBC.INDEXES</code>.
     */
    public static final Indexes INDEXES = Indexes.INDEXES;

    /**
     * The table <code>DBC.TABLES</code>.
     */
    public static final org.jooq.meta.teradata.dbc.tables.Tables TABLES = org.jooq.meta.teradata.dbc.tables.Tables.TABLES;

    /**
     * The table <code>DBC.TVM</code>.
     */
    public static final Tvm TVM = Tvm.TVM;
}
