/*
 * Reads Teradata's DBC dictionary views to build jOOQ-meta definitions. Databases become schemata
 * under one unnamed catalog, and TABLES rows become TeradataTableDefinition objects. Primary,
 * unique and foreign keys are registered on DefaultRelations. Table and key queries are limited to
 * the configured input schemata, and each row is resolved through getSchema and getTable, so rows
 * whose database or table this instance does not know are dropped. Foreign keys are matched
 * against the referenced table's getKeys, so they depend on primary and unique keys being known by
 * then. Sequences, routines, packages, enums, domains, UDTs, arrays and check constraints yield
 * nothing.
 */
package org.jooq.meta.teradata;

import static org.jooq.impl.DSL.inline;
import static org.jooq.meta.teradata.dbc.Tables.ALL_RI_CHILDRENV;
import static org.jooq.meta.teradata.dbc.Tables.COLUMNSJQV;
import static org.jooq.meta.teradata.dbc.Tables.CONSTRAINTNAMES;
import static org.jooq.meta.teradata.dbc.Tables.DBASE;
import static org.jooq.meta.teradata.dbc.Tables.INDEXES;
import static org.jooq.meta.teradata.dbc.Tables.TABLES;
import static org.jooq.meta.teradata.dbc.Tables.TVM;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Record4;
import org.jooq.Result;
import org.jooq.SQLDialect;
import org.jooq.TableOptions;
import org.jooq.conf.RenderQuotedNames;
import org.jooq.impl.DSL;
import org.jooq.meta.AbstractDatabase;
import org.jooq.meta.ArrayDefinition;
import org.jooq.meta.CatalogDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DefaultRelations;
import org.jooq.meta.DomainDefinition;
import org.jooq.meta.EnumDefinition;
import org.jooq.meta.PackageDefinition;
import org.jooq.meta.RoutineDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.SequenceDefinition;
import org.jooq.meta.TableDefinition;
import org.jooq.meta.UDTDefinition;
import org.jooq.meta.teradata.dbc.tables.AllRiChildrenv;
import org.jooq.meta.teradata.dbc.tables.Columnsjqv;
import org.jooq.meta.teradata.dbc.tables.Constraintnames;
import org.jooq.meta.teradata.dbc.tables.Dbase;
import org.jooq.meta.teradata.dbc.tables.Indexes;
import org.jooq.meta.teradata.dbc.tables.Tvm;

/**
 * Teradata database
 */
public class TeradataDatabase extends AbstractDatabase {

    @Override
    protected DSLContext create0() {
        // The served jOOQ has no TERADATA dialect; the DBC queries need only standard SQL.
        return DSL.using(getConnection(), SQLDialect.DEFAULT);
    }

    @Override
    protected RenderQuotedNames getRenderQuotedNames() {
        // Names built without an explicit quoting choice are rendered quoted, while names
        // explicitly created unquoted stay unquoted.
        return RenderQuotedNames.EXPLICIT_DEFAULT_QUOTED;
    }

    @Override
    protected void loadPrimaryKeys(DefaultRelations relations) throws SQLException {
        // Each row is one column of one key, sorted by table, constraint name and field position,
        // so a two-column key arrives as two rows with the same constraint name and is added
        // column by column in key order.
        for (Record record : fetchKeys("K")) {
            SchemaDefinition schema = getSchema(record.get(DBASE.DATABASENAME));
            // Rows for a database without a schema definition, or a table without a table
            // definition, are skipped silently.
            if (schema != null) {
                String tableName = record.get(TVM.TVMNAME);
                String primaryKey = record.get(CONSTRAINTNAMES.NAME);
                String columnName = record.get(COLUMNSJQV.COLUMNNAME);
    
                TableDefinition table = getTable(schema, tableName);
                if (table != null) {
                    relations.addPrimaryKey(primaryKey, table, table.getColumn(columnName));
                }
            }
        }
    }

    @Override
    protected void loadUniqueKeys(DefaultRelations relations) throws SQLException {
        // Same row-per-column handling as primary keys, but for constraints of type "U".
        for (Record record : fetchKeys("U")) {
            SchemaDefinition schema = getSchema(record.get(DBASE.DATABASENAME));
            if (schema != null) {
                String tableName = record.get(TVM.TVMNAME);
                String uniqueKey = record.get(CONSTRAINTNAMES.NAME);
                String columnName = record.get(COLUMNSJQV.COLUMNNAME);
    
                TableDefinition table = getTable(schema, tableName);
                if (table != null) {
                    relations.addUniqueKey(uniqueKey, table, table.getColumn(columnName));
                }
            }
        }
    }

    /**
     * Returns one row per key column as (database name, table name, constraint name, column name).
     * A constraint is joined to its table by TVMID and database id, to its index rows by INDEXID =
     * INDEXNUMBER, and each index field to its column by FIELDID = COLUMNID plus database and
     * table name. The constraint type is rendered as an inline literal. Both the database and the
     * column view are filtered by the input schemata.
     */
    private Result<Record4<String, String, String, String>> fetchKeys(String constraintType) {
        Constraintnames c = CONSTRAINTNAMES.as("c");
        Tvm t = TVM.as("t");
        Dbase d = DBASE.as("d");
        Indexes i = INDEXES.as("i");
        Columnsjqv f = COLUMNSJQV.as("f");
        return create()
            .select(d.DATABASENAME, t.TVMNAME, c.NAME, f.COLUMNNAME)
            .from(d)
                .join(c).on(c.DATABASEID.eq(d.DATABASEID))
                .join(t).on(t.TVMID.eq(c.TABLEID)).and(t.DATABASEID.eq(c.DATABASEID))
                .join(i).on(i.DATABASEID.eq(c.DATABASEID)).and(i.TABLEID.eq(c.TABLEID)).and(i.INDEXNUMBER.eq(c.INDEXID))
                .join(f).on(f.DATABASENAME.eq(d.DATABASENAME)).and(f.TABLENAME.eq(t.TVMNAME)).and(f.COLUMNID.eq(i.FIELDID))
            .where(d.DATABASENAME.in(getInputSchemata()))
            .and(f.DATABASENAME.in(getInputSchemata()))
            .and(c.CONSTRAINTTYPE.eq(inline(constraintType)))
            .orderBy(t.TVMNAME, c.NAME, i.FIELDPOSITION)
            .fetch();
    }

    /**
     * Groups the referential rows by constraint identity (index name, child table and database,
     * parent database and table), and each group's value holds that constraint's child/parent
     * column pairs. For example, ORDERS(CUST_ID) referencing CUSTOMERS(ID) yields one group with
     * one pair.
     */
    @Override
    protected void loadForeignKeys(DefaultRelations relations) throws SQLException {
        AllRiChildrenv t = ALL_RI_CHILDRENV;

        create().select(
                    t.INDEXNAME,
                    t.CHILDTABLE,
                    t.CHILDDB,
                    t.PARENTDB,
                    t.PARENTTABLE,
                    t.CHILDKEYCOLUMN,
                    t.PARENTKEYCOLUMN
                )
                .from(t)
                .where(t.CHILDDB.in(getInputSchemata()))
                .and(t.PARENTDB.in(getInputSchemata()))
                .fetchGroups(new Field[] {
                    t.INDEXNAME,
                    t.CHILDTABLE,
                    t.CHILDDB,
                    t.PARENTDB,
                    t.PARENTTABLE,
                }, new Field[] {
                    t.CHILDKEYCOLUMN,
                    t.PARENTKEYCOLUMN,
                }).forEach((k, v) -> {

                    SchemaDefinition fkSchema = getSchema(k.get(t.CHILDDB));
                    SchemaDefinition ukSchema = getSchema(k.get(t.PARENTDB));
                    // A constraint whose child or parent database has no schema definition is
                    // skipped entirely.
                    if (fkSchema == null || ukSchema == null)
                        return;

                    TableDefinition fkTable = getTable(fkSchema, k.get(t.CHILDTABLE));
                    TableDefinition ukTable = getTable(ukSchema, k.get(t.PARENTTABLE));
                    if (fkTable == null || ukTable == null)
                        return;

                    // Find any key of the referenced table whose columns match the referenced columns
                    Set<String> ukColumns = v.intoSet(t.PARENTKEYCOLUMN);
                    // The match compares column-name sets, so order is ignored: parent columns {A,
                    // B} match a key declared as (B, A). If no key of the referenced table
                    // matches, the whole foreign key is dropped.
                    ukTable.getKeys().stream().filter(uk ->
                        ukColumns.equals(uk.getKeyColumns().stream().map(c -> c.getName()).collect(Collectors.toSet()))
                    ).findAny().ifPresent(uk -> {
                        // One addForeignKey call per column pair, all sharing the constraint's
                        // index name and the matched key's name; a pair is skipped if either
                        // column is not found.
                        for (Record record : v) {
                            ColumnDefinition fkColumn = fkTable.getColumn(record.get(t.CHILDKEYCOLUMN));
                            ColumnDefinition ukColumn = ukTable.getColumn(record.get(t.PARENTKEYCOLUMN));

                            if (fkColumn != null && ukColumn != null)
                                relations.addForeignKey(k.get(t.INDEXNAME), fkTable, fkColumn, uk.getName(), ukTable, ukColumn, true);
                        }
                    });
                });
    }

    /**
     * No check constraints are read from the dictionary.
     */
    @Override
    protected void loadCheckConstraints(DefaultRelations r) throws SQLException {

    }

    @Override
    protected List<CatalogDefinition> getCatalogs0() throws SQLException {
        List<CatalogDefinition> result = new ArrayList<>();
        // Every Teradata database is placed under this single catalog, whose name and comment are
        // empty.
        result.add(new CatalogDefinition(this, "", ""));

        return result;
    }

    @Override
    protected List<SchemaDefinition> getSchemata0() throws SQLException {
        List<SchemaDefinition> result = new ArrayList<>();
        // Lists every database in DBASE without filtering by input schemata. The trimmed name is
        // aliased back to DATABASENAME so record.get(DBASE.DATABASENAME) reads the trimmed value,
        // and orderBy(1) sorts by that name.
        for (Record record : create()
                .select(
                    DBASE.DATABASENAME.trim().as(DBASE.DATABASENAME),
                    DBASE.COMMENTSTRING)
                .from(DBASE)
                .orderBy(1)) {
            result.add(new SchemaDefinition(this, record.get(DBASE.DATABASENAME), record.get(DBASE.COMMENTSTRING)));
        }

        return result;
    }

    @Override
    protected List<SequenceDefinition> getSequences0() throws SQLException {
        List<SequenceDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<TableDefinition> getTables0() throws SQLException {
        List<TableDefinition> result = new ArrayList<>();
        // TABLEKIND "V" decodes to "VIEW" and any other kind to "TABLE". REQUESTTEXT is kept only
        // when its lowercased text matches "create%view%", so the source is null for other
        // objects. Name columns are trimmed and aliased back to their own fields for the lookups
        // below.
        for (Record record : create()
                .select(
                    TABLES.DATABASENAME.trim().as(TABLES.DATABASENAME),
                    TABLES.TABLENAME.trim().as(TABLES.TABLENAME),
                    DSL.decode(TABLES.TABLEKIND, inline("V"), TableOptions.TableType.VIEW.name(), TableOptions.TableType.TABLE.name()).as(TABLES.TABLEKIND),
                    DSL.when(TABLES.REQUESTTEXT.lower().like(inline("create%view%")), TABLES.REQUESTTEXT).as(TABLES.REQUESTTEXT),
                    TABLES.COMMENTSTRING)
                .from(TABLES)
                .where(TABLES.DATABASENAME.in(getInputSchemata()))
                .orderBy(1, 2)) {

            SchemaDefinition schema = getSchema(record.get(TABLES.DATABASENAME));
            if (schema != null) {
                String name = record.get(TABLES.TABLENAME);
                String comment = record.get(TABLES.COMMENTSTRING);
                // The decoded text "VIEW" or "TABLE" is converted to the matching TableType
                // constant.
                TableOptions.TableType type = record.get(TABLES.TABLEKIND, TableOptions.TableType.class);
                String source = record.get(TABLES.REQUESTTEXT);

                TeradataTableDefinition table = new TeradataTableDefinition(schema, name, comment, type, source);
                result.add(table);
            }
        }

        return result;
    }

    @Override
    protected List<RoutineDefinition> getRoutines0() throws SQLException {
        List<RoutineDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<PackageDefinition> getPackages0() throws SQLException {
        List<PackageDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<EnumDefinition> getEnums0() throws SQLException {
        List<EnumDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<DomainDefinition> getDomains0() throws SQLException {
        List<DomainDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<UDTDefinition> getUDTs0() throws SQLException {
        List<UDTDefinition> result = new ArrayList<>();

        return result;
    }

    @Override
    protected List<ArrayDefinition> getArrays0() throws SQLException {
        List<ArrayDefinition> result = new ArrayList<>();

        return result;
    }
}
