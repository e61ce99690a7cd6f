package org.jooq.meta.sqlserver.information_schema;

import org.jooq.meta.sqlserver.information_schema.tables.Parameters;
import org.jooq.meta.sqlserver.information_schema.tables.Routines;

/**
 * Convenience access to the INFORMATION_SCHEMA views.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * The table <code>INFORMATION_SCHEMA.PARAMETERS</code>.
     */
    public static final Parameters PARAMETERS = Parameters.PARAMETERS;

    /**
     * The table <code>INFORMATION_SCHEMA.ROUTINES</code>.
     */
    public static final Routines ROUTINES = Routines.ROUTINES;
}
