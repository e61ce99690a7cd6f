/*
 * Registers eight DBC dictionary tables as one jOOQ schema named DBC. Each table appears both as
 * an instance field pointing at its static reference instance and in the list returned by
 * getTables. Because the fields reuse those instances, DBC.TVM and Tvm.TVM are the same object.
 */
package org.jooq.meta.teradata.dbc;

import java.util.Arrays;
import java.util.List;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.teradata.dbc.tables.AllRiChildrenv;
import org.jooq.meta.teradata.dbc.tables.Columnsjqv;
import org.jooq.meta.teradata.dbc.tables.Constraintnames;
import org.jooq.meta.teradata.dbc.tables.Dbase;
import org.jooq.meta.teradata.dbc.tables.Indexes;
import org.jooq.meta.teradata.dbc.tables.Referencedtbls;
import org.jooq.meta.teradata.dbc.tables.Tvm;

/**
 * The Teradata data dictionary, DBC.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Dbc extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC</code>
     */
    public static final Dbc DBC = new Dbc();

    /**
     * The table <code>DBC.ALL_RI_CHILDRENV</code>.
     */
    public final AllRiChildrenv ALL_RI_CHILDRENV = AllRiChildrenv.ALL_RI_CHILDRENV;

    /**
     * The table <code>DBC.COLUMNSJQV</code>.
     */
    public final Columnsjqv COLUMNSJQV = Columnsjqv.COLUMNSJQV;

    /**
     * The table <code>DBC.CONSTRAINTNAMES</code>.
     */
    public final Constraintnames CONSTRAINTNAMES = Constraintnames.CONSTRAINTNAMES;

    /**
     * The table <code>DBC.DBASE</code>.
     */
    public final Dbase DBASE = Dbase.DBASE;

    /**
     * The table <code>DBC.INDEXES</code>.
     */
    public final Indexes INDEXES = Indexes.INDEXES;

    /**
     * The table <code>DBC.REFERENCEDTBLS</code>.
     */
    public final Referencedtbls REFERENCEDTBLS = Referencedtbls.REFERENCEDTBLS;

    /**
     * The table <code>DBC.TABLES</code>.
     */
    public final org.jooq.meta.teradata.dbc.tables.Tables TABLES = org.jooq.meta.teradata.dbc.tables.Tables.TABLES;

    /**
     * The table <code>DBC.TVM</code>.
     */
    public final Tvm TVM = Tvm.TVM;

    /**
     * No further instances allowed
     */
    private Dbc() {
        // Creates the schema named DBC with a null catalog. The constructor is private, so the
        // static DBC field holds the only instance.
        super("DBC", null);
    }

    @Override
    public final List<Table<?>> getTables() {
        // Returns a new fixed-size list on each call: set works, but add or remove throw
        // UnsupportedOperationException. The dictionary Tables class is fully qualified because
        // the simple name Tables in this package means org.jooq.meta.teradata.dbc.Tables.
        return Arrays.<Table<?>>asList(
            AllRiChildrenv.ALL_RI_CHILDRENV,
            Columnsjqv.COLUMNSJQV,
            Constraintnames.CONSTRAINTNAMES,
            Dbase.DBASE,
            Indexes.INDEXES,
            Referencedtbls.REFERENCEDTBLS,
            org.jooq.meta.teradata.dbc.tables.Tables.TABLES,
            Tvm.TVM
        );
    }
}
