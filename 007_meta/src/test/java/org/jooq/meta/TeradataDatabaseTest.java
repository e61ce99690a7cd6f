/*
 * Checks what TeradataDatabase reads through StandInCatalog's H2 copy of the DBC tables: the one
 * schema SALES, its tables and view, the columns of ORDERS with AMOUNT as DECIMAL(12,2),
 * CUSTOMER's identity ID, and the primary, unique and foreign keys, with the foreign key tied to
 * CUSTOMER_PK.
 */
package org.jooq.meta;

import java.sql.Connection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class TeradataDatabaseTest {

    /**
     * Keeps the definitions' order, so each assertEquals on these lists checks order as well as
     * names.
     */
    static List<String> names(List<? extends Definition> definitions) {
        return definitions.stream().map(Definition::getName).collect(Collectors.toList());
    }

    @Test
    void readsSchemataTablesColumnsAndKeysFromDbc() throws Exception {
        // The reader queries through this connection, so every assertion stays inside the block
        // that keeps it open.
        try (Connection connection = StandInCatalog.connect("teradata-dbc.sql")) {
            Database database = StandInCatalog.teradata(connection);
            SchemaDefinition sales = database.getSchema("SALES");

            assertEquals(List.of("SALES"), names(database.getSchemata()));
            assertEquals(List.of("BIG_ORDERS", "CUSTOMER", "ORDERS"), names(database.getTables(sales)));
            assertTrue(database.getTable(sales, "BIG_ORDERS").isView());

            TableDefinition customer = database.getTable(sales, "CUSTOMER");
            TableDefinition orders = database.getTable(sales, "ORDERS");
            assertEquals(List.of("ID", "CUSTOMER_ID", "AMOUNT"), names(orders.getColumns()));
            DataTypeDefinition amount = orders.getColumn("AMOUNT").getType();
            assertEquals("DECIMAL", amount.getType());
            assertEquals(12, amount.getPrecision());
            assertEquals(2, amount.getScale());
            assertTrue(customer.getColumn("ID").isIdentity());

            assertEquals(List.of("ID"), names(customer.getPrimaryKey().getKeyColumns()));
            assertEquals(List.of("CUSTOMER_NAME_UK"), names(customer.getUniqueKeys()));
            // get(0) fails the test with an exception when ORDERS has no foreign key.
            ForeignKeyDefinition fk = orders.getForeignKeys().get(0);
            assertEquals("ORDERS_CUSTOMER_FK", fk.getName());
            assertEquals(List.of("CUSTOMER_ID"), names(fk.getKeyColumns()));
            assertEquals("CUSTOMER_PK", fk.getReferencedKey().getName());
        }
    }
}
