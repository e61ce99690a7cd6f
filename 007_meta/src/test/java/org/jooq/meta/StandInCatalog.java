/*
 * A stand-in for Teradata's and Oracle's data dictionaries, because neither database can be had
 * here: an in-memory H2 database per dictionary, holding the DBC (teradata-dbc.sql) or SYS
 * (oracle-sys.sql) tables the readers query, filled with a few rows. main runs TeradataDatabase
 * and OracleDatabase on them and prints what they read.
 */
package org.jooq.meta;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Collections;
import java.util.UUID;
import java.util.stream.Collectors;

import org.jooq.meta.jaxb.SchemaMappingType;
import org.jooq.meta.oracle.OracleDatabase;
import org.jooq.meta.teradata.TeradataDatabase;

public final class StandInCatalog {

    private StandInCatalog() {
    }

    /** A fresh H2 database loaded with the given script from the test classpath. */
    public static Connection connect(String script) throws SQLException {
        // A random UUID names each in-memory database, so two calls never share tables; H2 runs
        // the script when the connection opens, and it drops an in-memory database when its last
        // connection closes, so the caller must keep this connection open while reading.
        return DriverManager.getConnection("jdbc:h2:mem:" + UUID.randomUUID() + ";INIT=RUNSCRIPT FROM 'classpath:" + script + "'");
    }

    /** TeradataDatabase on the DBC stand-in, reading the SALES database. */
    public static Database teradata(Connection connection) {
        return reader(new TeradataDatabase(), connection);
    }

    /** OracleDatabase on the SYS stand-in, reading the SALES schema without invisible columns. */
    public static Database oracle(Connection connection) {
        Database database = reader(new OracleDatabase(), connection);
        // With false, columns that Oracle marks invisible are left out of what getColumns returns.
        database.setIncludeInvisibleColumns(false);
        return database;
    }

    /**
     * Sets the connection and limits reading to the input schema SALES, the name that print and
     * TeradataDatabaseTest later pass to getSchema; the reader queries through this connection, so
     * it must stay open until they finish.
     */
    private static Database reader(Database database, Connection connection) {
        database.setConnection(connection);
        database.setConfiguredSchemata(Collections.singletonList(new SchemaMappingType().withInputSchema("SALES")));
        return database;
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.jooq.no-logo", "true");
        System.setProperty("org.jooq.no-tips", "true");
        // Both connections close when the block ends, after both printouts, so each reader queries
        // an open database.
        try (Connection teradata = connect("teradata-dbc.sql"); Connection oracle = connect("oracle-sys.sql")) {
            print("TeradataDatabase", teradata(teradata));
            print("OracleDatabase", oracle(oracle));
        }
    }

    private static void print(String title, Database database) {
        System.out.println("== " + title);
        System.out.println("schemata: " + database.getSchemata().stream().map(Definition::getName).collect(Collectors.toList()));
        SchemaDefinition schema = database.getSchema("SALES");
        for (TableDefinition table : database.getTables(schema)) {
            // A view is tested before a table-valued function, and anything else prints as TABLE;
            // a null or empty comment adds nothing, so a table CUSTOMER commented Buyers prints as
            // TABLE CUSTOMER -- Buyers.
            System.out.println((table.isView() ? "VIEW " : table.isTableValuedFunction() ? "FUNCTION " : "TABLE ") + table.getName()
                + (table.getComment() == null || table.getComment().isEmpty() ? "" : " -- " + table.getComment()));
            // Each column line gives the name and type name, then identity and not null where they
            // apply, for example ID INTEGER identity not null.
            for (ColumnDefinition column : table.getColumns())
                System.out.println("    " + column.getName() + " " + column.getType().getType()
                    + (column.isIdentity() ? " identity" : "") + (column.getType().isNullable() ? "" : " not null"));
            // A null primary key prints no line; unique and foreign keys are looped over as lists,
            // so an empty list prints nothing.
            if (table.getPrimaryKey() != null)
                System.out.println("    primary key " + table.getPrimaryKey().getName() + " " + names(table.getPrimaryKey().getKeyColumns()));
            for (UniqueKeyDefinition key : table.getUniqueKeys())
                System.out.println("    unique key " + key.getName() + " " + names(key.getKeyColumns()));
            // Key columns and referenced columns are printed as two lists that pair up by
            // position.
            for (ForeignKeyDefinition key : table.getForeignKeys())
                System.out.println("    foreign key " + key.getName() + " " + names(key.getKeyColumns())
                    + " references " + key.getReferencedTable().getName() + " " + names(key.getReferencedColumns()));
        }
        // Indexes are read for the whole schema after all tables, and each index column is printed
        // with its sort order.
        for (IndexDefinition index : database.getIndexes(schema))
            System.out.println("index " + index.getName() + " on " + index.getTable().getName() + (index.isUnique() ? " unique " : " ")
                + index.getIndexColumns().stream().map(c -> c.getColumn().getName() + " " + c.getSortOrder()).collect(Collectors.toList()));
        // A routine without a return value prints no returns part.
        for (RoutineDefinition routine : database.getRoutines(schema))
            System.out.println("routine " + routine.getName()
                + (routine.getReturnValue() == null ? "" : " returns " + routine.getReturnValue().getType().getType())
                + " " + routine.getAllParameters().stream().map(p -> p.getName() + " " + p.getType().getType()).collect(Collectors.toList()));
    }

    /**
     * List.toString gives the bracketed form, for example [ID, CUSTOMER_ID].
     */
    private static String names(java.util.List<ColumnDefinition> columns) {
        return columns.stream().map(Definition::getName).collect(Collectors.toList()).toString();
    }
}
