/*
 * Checks every schema model listed in the test, taken from several databases' catalogs. Each must
 * have at least one table, and each table must render as expected in the default dialect, both
 * fully qualified and under an alias.
 */
package org.jooq.meta;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jooq.DSLContext;
import org.jooq.SQLDialect;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.conf.RenderQuotedNames;
import org.jooq.conf.Settings;
import org.jooq.impl.DSL;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class CatalogModelsTest {

    @Test
    void everyCatalogTableRendersAQualifiedAndAnAliasedQuery() {
        List<Schema> schemas = List.of(
            org.jooq.meta.db2.syscat.Syscat.SYSCAT,
            org.jooq.meta.hana.sys.Sys.SYS,
            org.jooq.meta.informix.sys.Informix.INFORMIX,
            org.jooq.meta.oracle.sys.Sys.SYS,
            org.jooq.meta.snowflake.information_schema.InformationSchema.INFORMATION_SCHEMA,
            org.jooq.meta.sqlserver.information_schema.InformationSchema.INFORMATION_SCHEMA,
            org.jooq.meta.sybase.sys.Sys.SYS,
            org.jooq.meta.teradata.dbc.Dbc.DBC,
            org.jooq.meta.vertica.v_catalog.VCatalog.V_CATALOG);
        // Quoting is turned off so the expected strings can be built from plain names without
        // dialect quote characters.
        DSLContext ctx = DSL.using(SQLDialect.DEFAULT, new Settings().withRenderQuotedNames(RenderQuotedNames.NEVER));

        for (Schema schema : schemas) {
            assertFalse(schema.getTables().isEmpty(), schema.getName());
            for (Table<?> table : schema.getTables()) {
                // The expected SQL lists every column qualified with schema and table, in fields()
                // order, e.g. select v_catalog.views.table_schema_id, ... from v_catalog.views.
                String qualified = schema.getName() + "." + table.getName();
                String columns = Arrays.stream(table.fields()).map(f -> qualified + "." + f.getName()).collect(Collectors.joining(", "));
                assertEquals("select " + columns + " from " + qualified, ctx.selectFrom(table).getSQL());

                Table<?> t = table.as("t");
                // An alias must drop the schema from column references but keep it in FROM, e.g.
                // select t.table_schema_id from v_catalog.views t.
                assertEquals("select t." + table.fields()[0].getName() + " from " + qualified + " t", ctx.select(t.field(0)).from(t).getSQL());
            }
        }
    }
}
