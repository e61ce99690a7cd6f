package org.jooq.meta.informix.sys;

import org.jooq.meta.informix.sys.tables.Syschecks;
import org.jooq.meta.informix.sys.tables.Syscolumns;
import org.jooq.meta.informix.sys.tables.Sysconstraints;
import org.jooq.meta.informix.sys.tables.Sysdefaults;
import org.jooq.meta.informix.sys.tables.Sysindexes;
import org.jooq.meta.informix.sys.tables.Sysproccolumns;
import org.jooq.meta.informix.sys.tables.Sysprocedures;
import org.jooq.meta.informix.sys.tables.Sysreferences;
import org.jooq.meta.informix.sys.tables.Syssequences;
import org.jooq.meta.informix.sys.tables.Systables;
import org.jooq.meta.informix.sys.tables.Sysviews;
import org.jooq.meta.informix.sys.tables.Sysxtdtypes;

/**
 * Convenience access to all tables in informix
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables {

    /**
     * The table <code>informix.syschecks</code>.
     */
    public static final Syschecks SYSCHECKS = Syschecks.SYSCHECKS;

    /**
     * The table <code>informix.syscolumns</code>.
     */
    public static final Syscolumns SYSCOLUMNS = Syscolumns.SYSCOLUMNS;

    /**
     * The table <code>informix.sysconstraints</code>.
     */
    public static final Sysconstraints SYSCONSTRAINTS = Sysconstraints.SYSCONSTRAINTS;

    /**
     * The table <code>informix.sysdefaults</code>.
     */
    public static final Sysdefaults SYSDEFAULTS = Sysdefaults.SYSDEFAULTS;

    /**
     * The table <code>informix.sysindexes</code>.
     */
    public static final Sysindexes SYSINDEXES = Sysindexes.SYSINDEXES;

    /**
     * The table <code>informix.sysproccolumns</code>.
     */
    public static final Sysproccolumns SYSPROCCOLUMNS = Sysproccolumns.SYSPROCCOLUMNS;

    /**
     * The table <code>informix.sysprocedures</code>.
     */
    public static final Sysprocedures SYSPROCEDURES = Sysprocedures.SYSPROCEDURES;

    /**
     * The table <code>informix.sysreferences</code>.
     */
    public static final Sysreferences SYSREFERENCES = Sysreferences.SYSREFERENCES;

    /**
     * The table <code>informix.syssequences</code>.
     */
    public static final Syssequences SYSSEQUENCES = Syssequences.SYSSEQUENCES;

    /**
     * The table <code>informix.systables</code>.
     */
    public static final Systables SYSTABLES = Systables.SYSTABLES;

    /**
     * The table <code>informix.sysviews</code>.
     */
    public static final Sysviews SYSVIEWS = Sysviews.SYSVIEWS;

    /**
     * The table <code>informix.sysxtdtypes</code>.
     */
    public static final Sysxtdtypes SYSXTDTYPES = Sysxtdtypes.SYSXTDTYPES;
}
