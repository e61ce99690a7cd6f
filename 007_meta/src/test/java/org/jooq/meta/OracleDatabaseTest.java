/*
 * Runs the Database that StandInCatalog.oracle builds over the oracle-sys.sql connection and
 * checks what it reads from the SALES schema: tables and columns, indexes, and routines with their
 * parameters. Each test gets a new connection and database from open, and the connection is closed
 * afterwards.
 */
package org.jooq.meta;

import java.sql.Connection;
import java.util.List;

import org.jooq.SortOrder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.jooq.meta.TeradataDatabaseTest.names;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** OracleDatabase with the Oracle definitions on the 12c SYS stand-in. */
class OracleDatabaseTest {

    Connection connection;
    Database database;
    SchemaDefinition sales;

    @BeforeEach
    void open() throws Exception {
        connection = StandInCatalog.connect("oracle-sys.sql");
        database = StandInCatalog.oracle(connection);
        // Held in a field so every test and the routine helper query the same schema definition.
        sales = database.getSchema("SALES");
    }

    @AfterEach
    void close() throws Exception {
        connection.close();
    }

    RoutineDefinition routine(String name) {
        // Picks the first routine with the exact name and throws NoSuchElementException when none
        // matches, so a missing routine fails the test with that exception rather than a null.
        return database.getRoutines(sales).stream().filter(r -> r.getName().equals(name)).findFirst().orElseThrow();
    }

    @Test
    void readsTablesAndColumns() {
        // List equality is order-sensitive, so the expected order must match the order getTables
        // returns.
        assertEquals(List.of("BIG_ORDERS", "CUSTOMER_IDS", "CUSTOMERS", "ORDERS"), names(database.getTables(sales)));
        assertEquals(List.of("COLUMN_VALUE"), names(database.getTable(sales, "CUSTOMER_IDS").getColumns()));

        // the hidden system column is left out; identity, JSON and virtual columns are recognised
        TableDefinition customers = database.getTable(sales, "CUSTOMERS");
        assertEquals(List.of("ID", "NAME", "PROFILE", "NAME_UPPER"), names(customers.getColumns()));
        assertTrue(customers.getColumn("ID").isIdentity());
        // The identity column must not also carry a default value.
        assertNull(customers.getColumn("ID").getType().getDefaultValue());
        assertEquals("JSON", customers.getColumn("PROFILE").getType().getType());
        assertEquals("UPPER(\"NAME\")", customers.getColumn("NAME_UPPER").getType().getGeneratedAlwaysAs());

        // TIMESTAMP's fractional digits come from DATA_SCALE
        assertEquals(6, database.getTable(sales, "ORDERS").getColumn("CREATED").getType().getPrecision());
        assertEquals("CUSTOMERS_PK", database.getTable(sales, "ORDERS").getForeignKeys().get(0).getReferencedKey().getName());
    }

    @Test
    void readsIndexes() {
        IndexDefinition index = database.getIndexes(database.getTable(sales, "ORDERS")).get(0);

        assertEquals("ORDERS_CUSTOMER_IDX", index.getName());
        assertFalse(index.isUnique());
        // Index columns are in key order, so index 1 is the second column of ORDERS_CUSTOMER_IDX,
        // and it must be descending.
        assertEquals("CREATED", index.getIndexColumns().get(1).getColumn().getName());
        assertEquals(SortOrder.DESC, index.getIndexColumns().get(1).getSortOrder());
    }

    @Test
    void readsRoutines() {
        RoutineDefinition function = routine("CUSTOMER_NAME");
        assertEquals("VARCHAR2", function.getReturnValue().getType().getType());
        assertEquals(List.of("P_ID"), names(function.getInParameters()));

        RoutineDefinition procedure = routine("ARCHIVE_ORDERS");
        // A procedure has no return value, so getReturnValue is null, and its defaulted IN
        // parameter and its OUT parameter are reported separately.
        assertNull(procedure.getReturnValue());
        assertTrue(procedure.getInParameters().get(0).isDefaulted());
        assertEquals(List.of("P_COUNT"), names(procedure.getOutParameters()));
    }
}
