/*
 * Gathers the reference instance of each SYS table as constants of one class, so code can reach
 * every system table from a single import. Each constant is the very object its table class holds,
 * not a new copy or alias.
 */
package org.jooq.meta.sybase.sys;

import org.jooq.meta.sybase.sys.tables.Sysdomain;
import org.jooq.meta.sybase.sys.tables.Sysfkey;
import org.jooq.meta.sybase.sys.tables.Sysidx;
import org.jooq.meta.sybase.sys.tables.Sysidxcol;
import org.jooq.meta.sybase.sys.tables.Sysprocedure;
import org.jooq.meta.sybase.sys.tables.Sysprocparm;
import org.jooq.meta.sybase.sys.tables.Syssequence;
import org.jooq.meta.sybase.sys.tables.Systab;
import org.jooq.meta.sybase.sys.tables.Systabcol;
import org.jooq.meta.sybase.sys.tables.Systable;
import org.jooq.meta.sybase.sys.tables.Sysuser;
import org.jooq.meta.sybase.sys.tables.Sysview;

/**
 * Convenience access to all tables in sys
 */
public class Tables {

	/**
	 * The same object as Sysidxcol.SYSIDXCOL, so identity and equality checks against either one
	 * agree.
	 */
	public static final Sysidxcol SYSIDXCOL = Sysidxcol.SYSIDXCOL;

	public static final Sysfkey SYSFKEY = Sysfkey.SYSFKEY;

	public static final Sysdomain SYSDOMAIN = Sysdomain.SYSDOMAIN;

	public static final Sysuser SYSUSER = Sysuser.SYSUSER;

	public static final Sysview SYSVIEW = Sysview.SYSVIEW;

	public static final Syssequence SYSSEQUENCE = Syssequence.SYSSEQUENCE;

	public static final Systab SYSTAB = Systab.SYSTAB;

	public static final Systabcol SYSTABCOL = Systabcol.SYSTABCOL;

	public static final Sysidx SYSIDX = Sysidx.SYSIDX;

	public static final Systable SYSTABLE = Systable.SYSTABLE;

	public static final Sysprocedure SYSPROCEDURE = Sysprocedure.SYSPROCEDURE;

	/**
	 * The constants only reuse the existing instances, so any table added to the schema list in
	 * Sys needs its own line here as well.
	 */
	public static final Sysprocparm SYSPROCPARM = Sysprocparm.SYSPROCPARM;
}
