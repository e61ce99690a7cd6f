/*
 * Describes the DB2 SYSCAT catalog schema as a jOOQ schema object with one shared instance and
 * three tables. Each table field points at that table's own static instance, and getTables lists
 * the same three.
 */
package org.jooq.meta.db2.syscat;

import java.util.Arrays;
import java.util.List;
import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
import org.jooq.meta.db2.syscat.tables.Checks;
import org.jooq.meta.db2.syscat.tables.Indexcoluse;
import org.jooq.meta.db2.syscat.tables.Indexes;

/**
 * The DB2 catalog views, SYSCAT.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Syscat extends SchemaImpl {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYSCAT</code>
     */
    public static final Syscat SYSCAT = new Syscat();

    /**
     * The table <code>SYSCAT.CHECKS</code>.
     */
    public final Checks CHECKS = Checks.CHECKS;

    /**
     * The table <code>SYSCAT.INDEXCOLUSE</code>.
     */
    public final Indexcoluse INDEXCOLUSE = Indexcoluse.INDEXCOLUSE;

    /**
     * The table <code>SYSCAT.INDEXES</code>.
     */
    public final Indexes INDEXES = Indexes.INDEXES;

    /**
     * No further instances allowed
     */
    private Syscat() {
        // Passes null for the catalog, so no catalog is attached here.
        super("SYSCAT", null);
    }

    @Override
    public final List<Table<?>> getTables() {
        // Builds a new fixed-size list on each call, in the same order as the fields.
        return Arrays.<Table<?>>asList(
            Checks.CHECKS,
            Indexcoluse.INDEXCOLUSE,
            Indexes.INDEXES
        );
    }
}
