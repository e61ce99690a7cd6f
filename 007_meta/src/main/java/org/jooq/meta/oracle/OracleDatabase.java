/*
 * Reads Oracle metadata from the ALL_* dictionary views with standard-SQL jOOQ queries, and every
 * object query is limited to the input schemata; only the schema listing from ALL_USERS is not.
 * Tables come from ALL_TAB_COMMENTS with an outer join to ALL_VIEWS and, when table-valued
 * functions are enabled, from top-level TABLE results in ALL_ARGUMENTS; routines come from
 * ALL_PROCEDURES. The key and index loaders run one query each and resolve each row's owner and
 * table name through getSchema and getTable, skipping rows where a lookup yields null, so their
 * output depends on what those lookups can find when they run. Version probes are computed on
 * first use and cached in Boolean fields. Sequences, packages, enums, domains, UDTs and arrays
 * yield empty lists.
 */
package org.jooq.meta.oracle;

import static org.jooq.impl.DSL.inline;
import static org.jooq.meta.oracle.sys.Tables.ALL_ARGUMENTS;
import static org.jooq.meta.oracle.sys.Tables.ALL_CONSTRAINTS;
import static org.jooq.meta.oracle.sys.Tables.ALL_CONS_COLUMNS;
import static org.jooq.meta.oracle.sys.Tables.ALL_INDEXES;
import static org.jooq.meta.oracle.sys.Tables.ALL_JSON_COLUMNS;
import static org.jooq.meta.oracle.sys.Tables.ALL_PROCEDURES;
import static org.jooq.meta.oracle.sys.Tables.ALL_TAB_COMMENTS;
import static org.jooq.meta.oracle.sys.Tables.ALL_TAB_IDENTITY_COLS;
import static org.jooq.meta.oracle.sys.Tables.ALL_USERS;
import static org.jooq.meta.oracle.sys.Tables.ALL_VIEWS;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jooq.DSLContext;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.SQLDialect;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.meta.AbstractDatabase;
import org.jooq.meta.ArrayDefinition;
import org.jooq.meta.CatalogDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DefaultRelations;
import org.jooq.meta.DomainDefinition;
import org.jooq.meta.EnumDefinition;
import org.jooq.meta.IndexDefinition;
import org.jooq.meta.PackageDefinition;
import org.jooq.meta.RoutineDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.SequenceDefinition;
import org.jooq.meta.TableDefinition;
import org.jooq.meta.UDTDefinition;
import org.jooq.meta.oracle.sys.tables.AllConsColumns;
import org.jooq.meta.oracle.sys.tables.AllConstraints;

/**
 * Oracle database: schemata, tables, keys, indexes and standalone routines read from the ALL_*
 * data dictionary views, with columns, index columns and parameters read by the Oracle
 * definitions.
 */
public class OracleDatabase extends AbstractDatabase {

    /**
     * A null value means the probe has not run yet. The matching isXX method fills the field on
     * its first call and returns the stored answer afterwards, so the dictionary or driver is
     * consulted once per instance rather than on every call.
     */
    private Boolean is11g;
    private Boolean is12c;
    private Boolean is12cWithJson;
    private Boolean is18c;

    /**
     * The resolved schema and name of a type that a column, attribute or argument refers to.
     */
    static final class TypeInfo {
        /**
         * The schema the type is named relative to. It is null when the caller passes none, and
         * then name keeps the fully qualified form as given.
         */
        final SchemaDefinition schema;
        /**
         * The type name, without its owner part when a schema is set and the name has more than
         * one part.
         */
        final Name             name;

        TypeInfo(SchemaDefinition schema, Name name) {
            this.schema = schema;
            this.name = name;
        }
    }

    @Override
    protected DSLContext create0() {
        // The served jOOQ has no Oracle dialect; the dictionary queries need only standard SQL.
        return DSL.using(getConnection(), SQLDialect.DEFAULT);
    }

    /**
     * ALL_ARGUMENTS.DEFAULTED exists from 11g on.
     */
    boolean is11g() {
        // exists(...) tests for this column, and its answer is boxed into the field so that later
        // calls skip the query.
        if (is11g == null)
            is11g = exists(ALL_ARGUMENTS.DEFAULTED);

        return is11g;
    }

    /**
     * ALL_TAB_IDENTITY_COLS exists from 12c on.
     */
    boolean is12c() {
        if (is12c == null)
            is12c = exists(ALL_TAB_IDENTITY_COLS);

        return is12c;
    }

    /**
     * ALL_JSON_COLUMNS exists from 12.1.0.2 on.
     */
    boolean is12cWithJson() {
        if (is12cWithJson == null)
            is12cWithJson = exists(ALL_JSON_COLUMNS);

        return is12cWithJson;
    }

    /**
     * From 18c on, ALL_ARGUMENTS names the type of PL/SQL RECORD arguments itself. Nothing in
     * the dictionary marks that, so the server's version decides.
     */
    boolean is18c() {
        if (is18c == null) {
            try {
                // Only the major version is compared. A 19c server reports 19 and yields true, and
                // a 12c server reports 12 and yields false.
                is18c = getConnection().getMetaData().getDatabaseMajorVersion() >= 18;
            }
            catch (SQLException e) {
                // A driver that cannot report its version is treated as pre-18c. This false is
                // cached like a real answer, so the metadata call is not repeated.
                is18c = false;
            }
        }

        return is18c;
    }

    /**
     * Resolves a type given as (owner, name) or (owner, package, name). A type owned by a schema
     * that is read is named relative to that schema; any other type keeps its name as given and
     * has no schema.
     */
    TypeInfo getTypeInfo(SchemaDefinition schema, Name name) {
        // Example: schema S with name (OWNER, PKG, REC_T) has three parts, so the first is dropped
        // and the result is S with PKG.REC_T; name (OWNER, OBJ_T) gives S with OBJ_T.
        Name[] parts = name.parts();

        // The first part is taken as the owner only when a schema is given. With a null schema, or
        // with a one-part name such as (T), the name is returned unchanged.
        if (schema != null && parts.length > 1)
            return new TypeInfo(schema, DSL.name(Arrays.copyOfRange(parts, 1, parts.length)));
        else
            return new TypeInfo(schema, name);
    }

    @Override
    protected void loadPrimaryKeys(DefaultRelations relations) throws SQLException {
        // Each row carries one key column. A key on (A, B) arrives as two rows with the same
        // constraint name in position order, and each row is added to relations separately.
        for (Record record : fetchKeys("P")) {
            TableDefinition table = getTable(getSchema(record.get(ALL_CONSTRAINTS.OWNER)), record.get(ALL_CONSTRAINTS.TABLE_NAME));

            // A key on a table that getTable does not resolve is dropped without raising an error.
            if (table != null)
                relations.addPrimaryKey(record.get(ALL_CONSTRAINTS.CONSTRAINT_NAME), table, table.getColumn(record.get(ALL_CONS_COLUMNS.COLUMN_NAME)));
        }
    }

    @Override
    protected void loadUniqueKeys(DefaultRelations relations) throws SQLException {
        // Same one-row-per-column handling as for primary keys, over constraint type U.
        for (Record record : fetchKeys("U")) {
            TableDefinition table = getTable(getSchema(record.get(ALL_CONSTRAINTS.OWNER)), record.get(ALL_CONSTRAINTS.TABLE_NAME));

            if (table != null)
                relations.addUniqueKey(record.get(ALL_CONSTRAINTS.CONSTRAINT_NAME), table, table.getColumn(record.get(ALL_CONS_COLUMNS.COLUMN_NAME)));
        }
    }

    /**
     * One row per key column of the constraints of the given type ("P" primary, "U" unique), in
     * key order.
     */
    private List<Record> fetchKeys(String constraintType) {
        // The join needs both owner and constraint name because constraint names are unique only
        // within an owner. inline renders the type as a SQL literal rather than a bind value.
        // Sorting by owner, constraint name and POSITION keeps each constraint's columns together
        // and in key order. The fetched result is copied into an ArrayList.
        return new ArrayList<>(create()
            .select(ALL_CONSTRAINTS.OWNER, ALL_CONSTRAINTS.TABLE_NAME, ALL_CONSTRAINTS.CONSTRAINT_NAME, ALL_CONS_COLUMNS.COLUMN_NAME)
            .from(ALL_CONSTRAINTS)
            .join(ALL_CONS_COLUMNS)
                .on(ALL_CONS_COLUMNS.OWNER.eq(ALL_CONSTRAINTS.OWNER))
                .and(ALL_CONS_COLUMNS.CONSTRAINT_NAME.eq(ALL_CONSTRAINTS.CONSTRAINT_NAME))
            .where(ALL_CONSTRAINTS.OWNER.in(getInputSchemata()))
            .and(ALL_CONSTRAINTS.CONSTRAINT_TYPE.eq(inline(constraintType)))
            .orderBy(ALL_CONSTRAINTS.OWNER, ALL_CONSTRAINTS.CONSTRAINT_NAME, ALL_CONS_COLUMNS.POSITION)
            .fetch());
    }

    @Override
    protected void loadForeignKeys(DefaultRelations relations) throws SQLException {
        // Both dictionary views are joined twice, once for the referencing key and once for the
        // referenced key. Each use therefore needs its own alias so that its columns can be told
        // apart.
        AllConstraints fk = ALL_CONSTRAINTS.as("fk");
        AllConstraints uk = ALL_CONSTRAINTS.as("uk");
        AllConsColumns fkc = ALL_CONS_COLUMNS.as("fkc");
        AllConsColumns ukc = ALL_CONS_COLUMNS.as("ukc");

        // Each referencing column is paired with the referenced column at the same position.
        for (Record record : create()
                .select(fk.OWNER, fk.TABLE_NAME, fk.CONSTRAINT_NAME, fkc.COLUMN_NAME,
                        uk.OWNER, uk.TABLE_NAME, uk.CONSTRAINT_NAME, ukc.COLUMN_NAME)
                .from(fk)
                .join(fkc)
                    .on(fkc.OWNER.eq(fk.OWNER))
                    .and(fkc.CONSTRAINT_NAME.eq(fk.CONSTRAINT_NAME))
                .join(uk)
                    .on(uk.OWNER.eq(fk.R_OWNER))
                    .and(uk.CONSTRAINT_NAME.eq(fk.R_CONSTRAINT_NAME))
                .join(ukc)
                    .on(ukc.OWNER.eq(uk.OWNER))
                    .and(ukc.CONSTRAINT_NAME.eq(uk.CONSTRAINT_NAME))
                    .and(ukc.POSITION.eq(fkc.POSITION))
                .where(fk.OWNER.in(getInputSchemata()))
                .and(fk.CONSTRAINT_TYPE.eq(inline("R")))
                .orderBy(fk.OWNER, fk.CONSTRAINT_NAME, fkc.POSITION)) {

            // The where clause limits only fk.OWNER to the input schemata, so the referenced key
            // may belong to any owner. If getSchema or getTable cannot resolve either side, the
            // row is skipped.
            TableDefinition fkTable = getTable(getSchema(record.get(fk.OWNER)), record.get(fk.TABLE_NAME));
            TableDefinition ukTable = getTable(getSchema(record.get(uk.OWNER)), record.get(uk.TABLE_NAME));

            if (fkTable == null || ukTable == null)
                continue;

            // Example: a key (X, Y) referencing (A, B) yields one row pairing X with A at POSITION
            // 1 and one pairing Y with B at POSITION 2. Each resolved pair is added under the same
            // two constraint names.
            ColumnDefinition fkColumn = fkTable.getColumn(record.get(fkc.COLUMN_NAME));
            ColumnDefinition ukColumn = ukTable.getColumn(record.get(ukc.COLUMN_NAME));

            // The two column lookups can fail independently, so a pair is added only when both
            // columns resolve.
            if (fkColumn != null && ukColumn != null)
                relations.addForeignKey(record.get(fk.CONSTRAINT_NAME), fkTable, fkColumn, record.get(uk.CONSTRAINT_NAME), ukTable, ukColumn, true);
        }
    }

    /**
     * No check constraints are loaded; nothing is added to relations.
     */
    @Override
    protected void loadCheckConstraints(DefaultRelations r) throws SQLException {
    }

    @Override
    protected List<IndexDefinition> getIndexes0() throws SQLException {
        List<IndexDefinition> result = new ArrayList<>();

        // The filter is on TABLE_OWNER, so an index owned by another schema is still read if its
        // table is in the input schemata. The index itself is placed in its owner's schema.
        for (Record record : create()
                .select(ALL_INDEXES.OWNER, ALL_INDEXES.INDEX_NAME, ALL_INDEXES.TABLE_OWNER, ALL_INDEXES.TABLE_NAME, ALL_INDEXES.UNIQUENESS)
                .from(ALL_INDEXES)
                .where(ALL_INDEXES.TABLE_OWNER.in(getInputSchemata()))
                .orderBy(ALL_INDEXES.OWNER, ALL_INDEXES.INDEX_NAME)) {

            SchemaDefinition schema = getSchema(record.get(ALL_INDEXES.OWNER));
            TableDefinition table = getTable(getSchema(record.get(ALL_INDEXES.TABLE_OWNER)), record.get(ALL_INDEXES.TABLE_NAME));

            // UNIQUENESS must equal UNIQUE exactly; NONUNIQUE or null gives a non-unique index.
            // The row is dropped when either the index owner or the table cannot be resolved.
            if (schema != null && table != null)
                result.add(new OracleIndexDefinition(schema, record.get(ALL_INDEXES.INDEX_NAME), table, "UNIQUE".equals(record.get(ALL_INDEXES.UNIQUENESS))));
        }

        return result;
    }

    @Override
    protected List<CatalogDefinition> getCatalogs0() throws SQLException {
        List<CatalogDefinition> result = new ArrayList<>();
        // A single catalog with an empty name and an empty comment holds every schema.
        result.add(new CatalogDefinition(this, "", ""));
        return result;
    }

    @Override
    protected List<SchemaDefinition> getSchemata0() throws SQLException {
        List<SchemaDefinition> result = new ArrayList<>();

        // Every user visible in ALL_USERS becomes a schema with an empty comment, sorted by name.
        // Restriction to the input schemata happens in the other queries, not here.
        for (String name : create()
                .select(ALL_USERS.USERNAME)
                .from(ALL_USERS)
                .orderBy(ALL_USERS.USERNAME)
                .fetch(ALL_USERS.USERNAME))
            result.add(new SchemaDefinition(this, name, ""));

        return result;
    }

    @Override
    protected List<SequenceDefinition> getSequences0() throws SQLException {
        // Sequences are not read; a new empty list is returned.
        return new ArrayList<>();
    }

    @Override
    protected List<TableDefinition> getTables0() throws SQLException {
        List<TableDefinition> result = new ArrayList<>();

        // Tables and views, a view with its text as source.
        for (Record record : create()
                .select(ALL_TAB_COMMENTS.OWNER, ALL_TAB_COMMENTS.TABLE_NAME, ALL_TAB_COMMENTS.TABLE_TYPE, ALL_TAB_COMMENTS.COMMENTS, ALL_VIEWS.TEXT)
                .from(ALL_TAB_COMMENTS)
                .leftJoin(ALL_VIEWS)
                    .on(ALL_VIEWS.OWNER.eq(ALL_TAB_COMMENTS.OWNER))
                    .and(ALL_VIEWS.VIEW_NAME.eq(ALL_TAB_COMMENTS.TABLE_NAME))
                .where(ALL_TAB_COMMENTS.OWNER.in(getInputSchemata()))
                .orderBy(ALL_TAB_COMMENTS.OWNER, ALL_TAB_COMMENTS.TABLE_NAME)) {

            // Rows whose owner getSchema cannot resolve are skipped.
            SchemaDefinition schema = getSchema(record.get(ALL_TAB_COMMENTS.OWNER));
            if (schema != null) {
                // Any TABLE_TYPE other than VIEW, including null, becomes a plain table.
                TableOptions.TableType type = "VIEW".equals(record.get(ALL_TAB_COMMENTS.TABLE_TYPE))
                    ? TableOptions.TableType.VIEW
                    : TableOptions.TableType.TABLE;

                // The left join leaves ALL_VIEWS.TEXT null for tables, so only views get a source
                // text.
                result.add(new OracleTableDefinition(schema, record.get(ALL_TAB_COMMENTS.TABLE_NAME), record.get(ALL_TAB_COMMENTS.COMMENTS), type, record.get(ALL_VIEWS.TEXT)));
            }
        }

        // Standalone functions returning a collection (their result argument has DATA_TYPE TABLE)
        // are also read as tables.
        if (tableValuedFunctions()) {
            // POSITION 0 is a function's return value, and DATA_LEVEL 0 keeps the top-level
            // argument rather than the components of a composite type. A null PACKAGE_NAME
            // restricts the query to standalone functions. OBJECT_ID and OVERLOAD are passed on,
            // so each overload found becomes its own table.
            for (Record record : create()
                    .select(ALL_ARGUMENTS.OWNER, ALL_ARGUMENTS.OBJECT_NAME, ALL_ARGUMENTS.OBJECT_ID, ALL_ARGUMENTS.OVERLOAD)
                    .from(ALL_ARGUMENTS)
                    .where(ALL_ARGUMENTS.OWNER.in(getInputSchemata()))
                    .and(ALL_ARGUMENTS.PACKAGE_NAME.isNull())
                    .and(ALL_ARGUMENTS.POSITION.eq(inline(BigDecimal.ZERO)))
                    .and(ALL_ARGUMENTS.DATA_LEVEL.eq(inline(BigDecimal.ZERO)))
                    .and(ALL_ARGUMENTS.IN_OUT.eq(inline("OUT")))
                    .and(ALL_ARGUMENTS.DATA_TYPE.eq(inline("TABLE")))
                    .orderBy(ALL_ARGUMENTS.OWNER, ALL_ARGUMENTS.OBJECT_NAME)) {

                SchemaDefinition schema = getSchema(record.get(ALL_ARGUMENTS.OWNER));
                // The null argument is the package and the empty string is the comment.
                if (schema != null)
                    result.add(new OracleTableValuedFunction(schema, null, record.get(ALL_ARGUMENTS.OBJECT_NAME), "",
                        record.get(ALL_ARGUMENTS.OBJECT_ID), record.get(ALL_ARGUMENTS.OVERLOAD)));
            }
        }

        return result;
    }

    @Override
    protected List<RoutineDefinition> getRoutines0() throws SQLException {
        List<RoutineDefinition> result = new ArrayList<>();

        // Standalone functions and procedures; routines in packages are not read.
        for (Record record : create()
                .select(ALL_PROCEDURES.OWNER, ALL_PROCEDURES.OBJECT_NAME, ALL_PROCEDURES.OBJECT_ID, ALL_PROCEDURES.OVERLOAD,
                        ALL_PROCEDURES.AGGREGATE, ALL_PROCEDURES.PIPELINED)
                .from(ALL_PROCEDURES)
                .where(ALL_PROCEDURES.OWNER.in(getInputSchemata()))
                .and(ALL_PROCEDURES.OBJECT_TYPE.in(inline("FUNCTION"), inline("PROCEDURE")))
                .orderBy(ALL_PROCEDURES.OWNER, ALL_PROCEDURES.OBJECT_NAME)) {

            // AGGREGATE and PIPELINED become true only for the exact value YES; NO or null gives
            // false. OBJECT_ID and OVERLOAD keep overloaded routines with the same name apart.
            SchemaDefinition schema = getSchema(record.get(ALL_PROCEDURES.OWNER));
            if (schema != null)
                result.add(new OracleRoutineDefinition(schema, null, record.get(ALL_PROCEDURES.OBJECT_NAME), "",
                    record.get(ALL_PROCEDURES.OBJECT_ID), record.get(ALL_PROCEDURES.OVERLOAD),
                    "YES".equals(record.get(ALL_PROCEDURES.AGGREGATE)), "YES".equals(record.get(ALL_PROCEDURES.PIPELINED))));
        }

        return result;
    }

    /**
     * Packages, enums, domains, UDTs and arrays are not read either; each of these methods returns
     * a new empty list.
     */
    @Override
    protected List<PackageDefinition> getPackages0() throws SQLException {
        return new ArrayList<>();
    }

    @Override
    protected List<EnumDefinition> getEnums0() throws SQLException {
        return new ArrayList<>();
    }

    @Override
    protected List<DomainDefinition> getDomains0() throws SQLException {
        return new ArrayList<>();
    }

    @Override
    protected List<UDTDefinition> getUDTs0() throws SQLException {
        return new ArrayList<>();
    }

    @Override
    protected List<ArrayDefinition> getArrays0() throws SQLException {
        return new ArrayList<>();
    }
}
