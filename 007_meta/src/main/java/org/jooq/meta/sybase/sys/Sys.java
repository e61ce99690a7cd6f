/*
 * Defines the jOOQ schema object for the database schema named SYS as one shared instance. It
 * reports the twelve system tables it holds by handing back each table class's own reference
 * instance.
 */
package org.jooq.meta.sybase.sys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.Table;
import org.jooq.impl.SchemaImpl;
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

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sys extends SchemaImpl {

	private static final long serialVersionUID = -1495986141;

	/**
	 * The reference instance of <code>SYS</code>
	 */
	public static final Sys SYS = new Sys();

	/**
	 * No further instances allowed
	 */
	private Sys() {
		// The name given here is what Sys.SYS carries into tables such as Sysfkey, which pass it
		// as their schema.
		super("SYS");
	}

	@Override
	public final List<Table<?>> getTables() {
		// Raw types let the typed list be added without generic casts. A new ArrayList is built on
		// each call, so a caller may add to or remove from the result without touching the
		// fixed-size list from getTables0.
		List result = new ArrayList();
		result.addAll(getTables0());
		return result;
	}

	private final List<Table<?>> getTables0() {
		// This order is the order getTables reports. Arrays.asList gives a fixed-size list that is
		// built anew on each call.
		return Arrays.<Table<?>>asList(
			Sysidxcol.SYSIDXCOL,
			Sysfkey.SYSFKEY,
			Sysdomain.SYSDOMAIN,
			Sysuser.SYSUSER,
			Sysview.SYSVIEW,
			Syssequence.SYSSEQUENCE,
			Systab.SYSTAB,
			Systabcol.SYSTABCOL,
			Sysidx.SYSIDX,
			Systable.SYSTABLE,
			Sysprocedure.SYSPROCEDURE,
			Sysprocparm.SYSPROCPARM);
	}
}
