/*
 * Models the SYS.ALL_MVIEWS dictionary view as a jOOQ table whose columns describe each
 * materialized view: ownership, container table, defining query, updatability, rewrite and refresh
 * settings, staleness, PCT counts and edition data. The static ALL_MVIEWS instance is the base
 * reference. The String and Name constructors alias that instance, as() aliases whichever instance
 * it is called on, and rename() starts a new unaliased reference under another name. Column fields
 * are instance fields, so every alias or renamed copy gets its own set bound to that copy, and
 * getSchema qualifies only unaliased instances with Sys.SYS.
 */
package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.TableImpl;
import org.jooq.meta.oracle.sys.Sys;

/**
 * All materialized views in the database
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class AllMviews extends TableImpl<Record> {

    // An explicit serial version means serialized instances do not rely on a computed one, which
    // would shift whenever members change.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_MVIEWS</code>
     */
    public static final AllMviews ALL_MVIEWS = new AllMviews();

    private AllMviews(Name alias, Table<Record> aliased) {
        // Delegates with null parameters, the only value the three-argument constructor receives
        // in this class.
        this(alias, aliased, null);
    }

    private AllMviews(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The view option and the comment are the same for every instance, whether it is the base,
        // an alias or a renamed copy.
        super(alias, null,aliased, parameters, DSL.comment("All materialized views in the database"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_MVIEWS</code> table reference
     */
    public AllMviews(String alias) {
        // Aliases the shared ALL_MVIEWS, so new AllMviews("m") and ALL_MVIEWS.as("m") both wrap
        // the base reference under the alias m.
        this(DSL.name(alias), ALL_MVIEWS);
    }

    /**
     * Create an aliased <code>SYS.ALL_MVIEWS</code> table reference
     */
    public AllMviews(Name alias) {
        this(alias, ALL_MVIEWS);
    }

    /**
     * Create a <code>SYS.ALL_MVIEWS</code> table reference
     */
    public AllMviews() {
        // Must not refer to ALL_MVIEWS, since this constructor is what initialises that static
        // field, and the field is still null while it runs.
        this(DSL.name("ALL_MVIEWS"), null);
    }

    public <O extends Record> AllMviews(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a reference to this view reached from the child table through the given foreign
        // key, standing for ALL_MVIEWS.
        super(child, key, ALL_MVIEWS);
    }

    @Override
    public Schema getSchema() {
        // aliased() holds once an aliased table was passed in, so aliases carry no schema while
        // the base and renamed references are qualified with Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Class<Record> getRecordType() {
        // Rows come back as plain Record, so values are read through the field constants, for
        // example record.get(ALL_MVIEWS.MVIEW_NAME).
        return Record.class;
    }

    // OWNER, MVIEW_NAME and CONTAINER_NAME are the only columns here declared non-nullable, and
    // each is VARCHAR(128).
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the materialized view");

    public final TableField<Record, String> MVIEW_NAME = createField(DSL.name("MVIEW_NAME"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Name of the materialized view");

    public final TableField<Record, String> CONTAINER_NAME = createField(DSL.name("CONTAINER_NAME"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Name of the materialized view container table");

    // SQLDataType.CLOB is typed as String, so the whole defining query is read as a single Java
    // String.
    public final TableField<Record, String> QUERY = createField(DSL.name("QUERY"), org.jooq.impl.SQLDataType.CLOB, this, "The defining query that the materialized view instantiates");

    // DECIMAL_INTEGER(38) maps to BigInteger, which can hold any 38-digit integer, whereas a long
    // holds at most 19 digits.
    public final TableField<Record, BigInteger> QUERY_LEN = createField(DSL.name("QUERY_LEN"), org.jooq.impl.SQLDataType.DECIMAL_INTEGER(38), this, "The number of bytes in the defining query (based on the server character set");

    // One-character flag columns such as this one are kept as VARCHAR(1) strings rather than
    // booleans, so callers compare against the character value.
    public final TableField<Record, String> UPDATABLE = createField(DSL.name("UPDATABLE"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates whether the materialized view can be updated");

    public final TableField<Record, String> UPDATE_LOG = createField(DSL.name("UPDATE_LOG"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the table that logs changes to an updatable materialized view");

    public final TableField<Record, String> MASTER_ROLLBACK_SEG = createField(DSL.name("MASTER_ROLLBACK_SEG"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the rollback segment to use at the master site");

    public final TableField<Record, String> MASTER_LINK = createField(DSL.name("MASTER_LINK"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the database link to the master site");

    public final TableField<Record, String> REWRITE_ENABLED = createField(DSL.name("REWRITE_ENABLED"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates whether rewrite is enabled for the materialized view");

    public final TableField<Record, String> REWRITE_CAPABILITY = createField(DSL.name("REWRITE_CAPABILITY"), org.jooq.impl.SQLDataType.VARCHAR(9), this, "Indicates the kind of rewrite that is enabled");

    // REFRESH_MODE, BUILD_MODE and REWRITE_CAPABILITY share the declared length 9, while
    // REFRESH_METHOD and LAST_REFRESH_TYPE use 8.
    public final TableField<Record, String> REFRESH_MODE = createField(DSL.name("REFRESH_MODE"), org.jooq.impl.SQLDataType.VARCHAR(9), this, "Indicates how and when the materialized view will be refreshed");

    public final TableField<Record, String> REFRESH_METHOD = createField(DSL.name("REFRESH_METHOD"), org.jooq.impl.SQLDataType.VARCHAR(8), this, "The default refresh method for the materialized view (complete, fast, ...)");

    public final TableField<Record, String> BUILD_MODE = createField(DSL.name("BUILD_MODE"), org.jooq.impl.SQLDataType.VARCHAR(9), this, "How and when to initially build (load) the materialized view container");

    public final TableField<Record, String> FAST_REFRESHABLE = createField(DSL.name("FAST_REFRESHABLE"), org.jooq.impl.SQLDataType.VARCHAR(18), this, "Indicates the kinds of operations that can be fast refreshed for the MV");

    public final TableField<Record, String> LAST_REFRESH_TYPE = createField(DSL.name("LAST_REFRESH_TYPE"), org.jooq.impl.SQLDataType.VARCHAR(8), this, "Indicates the kind of refresh that was last performed on the MV");

    // SQLDataType.DATE maps to java.sql.Date, as it also does for LAST_REFRESH_END_TIME and
    // STALE_SINCE.
    public final TableField<Record, Date> LAST_REFRESH_DATE = createField(DSL.name("LAST_REFRESH_DATE"), org.jooq.impl.SQLDataType.DATE, this, "The date that the materialized view was last refreshed");

    public final TableField<Record, Date> LAST_REFRESH_END_TIME = createField(DSL.name("LAST_REFRESH_END_TIME"), org.jooq.impl.SQLDataType.DATE, this, "The time that the last materialized view refresh ended");

    public final TableField<Record, String> STALENESS = createField(DSL.name("STALENESS"), org.jooq.impl.SQLDataType.VARCHAR(19), this, "Indicates the staleness state of the materialized view (fresh, stale, ...)");

    public final TableField<Record, String> AFTER_FAST_REFRESH = createField(DSL.name("AFTER_FAST_REFRESH"), org.jooq.impl.SQLDataType.VARCHAR(19), this, "Indicates the staleness state the MV will have after a fast refresh is done");

    // This and the five UNKNOWN_ columns after it are all nullable one-character flags.
    public final TableField<Record, String> UNKNOWN_PREBUILT = createField(DSL.name("UNKNOWN_PREBUILT"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view is prebuilt");

    public final TableField<Record, String> UNKNOWN_PLSQL_FUNC = createField(DSL.name("UNKNOWN_PLSQL_FUNC"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view contains PL/SQL function");

    public final TableField<Record, String> UNKNOWN_EXTERNAL_TABLE = createField(DSL.name("UNKNOWN_EXTERNAL_TABLE"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view contains external tables");

    public final TableField<Record, String> UNKNOWN_CONSIDER_FRESH = createField(DSL.name("UNKNOWN_CONSIDER_FRESH"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view is considered fresh");

    public final TableField<Record, String> UNKNOWN_IMPORT = createField(DSL.name("UNKNOWN_IMPORT"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view is imported");

    public final TableField<Record, String> UNKNOWN_TRUSTED_FD = createField(DSL.name("UNKNOWN_TRUSTED_FD"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view used trusted constraints for refresh");

    public final TableField<Record, String> COMPILE_STATE = createField(DSL.name("COMPILE_STATE"), org.jooq.impl.SQLDataType.VARCHAR(19), this, "Indicates the validity of the MV meta-data");

    public final TableField<Record, String> USE_NO_INDEX = createField(DSL.name("USE_NO_INDEX"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates whether the MV uses no index");

    public final TableField<Record, Date> STALE_SINCE = createField(DSL.name("STALE_SINCE"), org.jooq.impl.SQLDataType.DATE, this, "Time from when the materialized view became stale");

    // NUMERIC without precision maps to BigDecimal, so these three counts come back as BigDecimal
    // rather than int, and intValue() is needed for a primitive.
    public final TableField<Record, BigDecimal> NUM_PCT_TABLES = createField(DSL.name("NUM_PCT_TABLES"), org.jooq.impl.SQLDataType.NUMERIC, this, "Number of PCT detail tables");

    public final TableField<Record, BigDecimal> NUM_FRESH_PCT_REGIONS = createField(DSL.name("NUM_FRESH_PCT_REGIONS"), org.jooq.impl.SQLDataType.NUMERIC, this, "Number of fresh PCT partition regions");

    public final TableField<Record, BigDecimal> NUM_STALE_PCT_REGIONS = createField(DSL.name("NUM_STALE_PCT_REGIONS"), org.jooq.impl.SQLDataType.NUMERIC, this, "Number of stale PCT partition regions");

    public final TableField<Record, String> SEGMENT_CREATED = createField(DSL.name("SEGMENT_CREATED"), org.jooq.impl.SQLDataType.VARCHAR(3), this, "Whether the materialized view segment is created or not");

    public final TableField<Record, String> EVALUATION_EDITION = createField(DSL.name("EVALUATION_EDITION"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the evaluation edition assigned to the materialized view subquery");

    public final TableField<Record, String> UNUSABLE_BEFORE = createField(DSL.name("UNUSABLE_BEFORE"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the oldest edition eligible for query rewrite");

    public final TableField<Record, String> UNUSABLE_BEGINNING = createField(DSL.name("UNUSABLE_BEGINNING"), org.jooq.impl.SQLDataType.VARCHAR(128), this, "Name of the oldest edition in which query rewrite becomes perpetually disabled");

    // This is the only column here whose description string is empty, and its type is
    // VARCHAR(100).
    public final TableField<Record, String> DEFAULT_COLLATION = createField(DSL.name("DEFAULT_COLLATION"), org.jooq.impl.SQLDataType.VARCHAR(100), this, "");

    public final TableField<Record, String> ON_QUERY_COMPUTATION = createField(DSL.name("ON_QUERY_COMPUTATION"), org.jooq.impl.SQLDataType.VARCHAR(1), this, "Indicates if the materialized view is a Real-Time MV");

    // AUTO and SEGMENT_CREATED are three-character columns, while ON_QUERY_COMPUTATION and
    // USE_NO_INDEX hold a single character.
    public final TableField<Record, String> AUTO = createField(DSL.name("AUTO"), org.jooq.impl.SQLDataType.VARCHAR(3), this, "Indicates if the materialized view is created automatically by Oracle");

    @Override
    public AllMviews as(String alias) {
        // Wraps this instance, so ALL_MVIEWS.rename("X").as("m") aliases the renamed X rather than
        // the shared base.
        return new AllMviews(DSL.name(alias), this);
    }

    @Override
    public AllMviews as(Name alias) {
        return new AllMviews(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllMviews rename(String name) {
        // Passing null as the aliased table makes the result a base reference under the new name,
        // with a fresh set of column fields and Sys.SYS as its schema.
        return new AllMviews(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllMviews rename(Name name) {
        return new AllMviews(name, null);
    }
}
