/*
 * Loads the columns of one index by querying the SQL Server-style sys catalog views. The query
 * joins indexes to their index columns, columns, tables and schemas, then filters on this
 * definition's schema, table and index input names. Rows come back sorted by key ordinal. Each row
 * becomes an index column definition that points at the matching column of the owning table,
 * keeping the sort direction and position.
 */
package org.jooq.meta.sqldatawarehouse;

import java.util.ArrayList;
import java.util.List;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.SortOrder;
import org.jooq.impl.DSL;
import org.jooq.meta.AbstractIndexDefinition;
import org.jooq.meta.DefaultIndexColumnDefinition;
import org.jooq.meta.IndexColumnDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.TableDefinition;

public class SQLDataWarehouseIndexDefinition extends AbstractIndexDefinition {

    public SQLDataWarehouseIndexDefinition(SchemaDefinition schema, String name, TableDefinition table, boolean unique) {
        super(schema, name, table, unique);
    }

    @Override
    protected List<IndexColumnDefinition> getIndexColumns0() {
        List<IndexColumnDefinition> result = new ArrayList<>();

        // Plain SQL fields tied to the table aliases i, ic, c, t and s used in the joins below.
        // The same Field objects both build the select and read values back from each record, so
        // the aliases here must match those in the from and join clauses.
        Field<String> sName = DSL.field("s.name", String.class);
        Field<String> tName = DSL.field("t.name", String.class);
        Field<String> iName = DSL.field("i.name", String.class);
        Field<String> cName = DSL.field("c.name", String.class);
        Field<Integer> keyOrdinal = DSL.field("ic.key_ordinal", int.class);
        Field<Boolean> isDescendingKey = DSL.field("ic.is_descending_key", boolean.class);

        // The filter uses input names rather than output names, so the query matches the names
        // exactly as they appear in the database catalog.
        for (Record record : create()
                .select(
                    cName,
                    keyOrdinal,
                    isDescendingKey
                )
                .from("sys.indexes i")
                .join("sys.index_columns ic")
                    .on("i.object_id = ic.object_id")
                    .and("i.index_id = ic.index_id")
                .join("sys.columns c")
                    .on("ic.object_id = c.object_id")
                    .and("ic.column_id = c.column_id")
                .join("sys.tables t")
                    .on("i.object_id = t.object_id")
                .join("sys.schemas s")
                    .on("t.schema_id = s.schema_id")
                .where(sName.eq(getSchema().getInputName()))
                .and(tName.eq(getTable().getInputName()))
                .and(iName.eq(getInputName()))
                .orderBy(keyOrdinal)) {

            int position = record.get(keyOrdinal);
            String columnName = record.get(cName);
            // A true is_descending_key gives DESC and a false one gives ASC.
            SortOrder sortOrder = record.get(isDescendingKey) ? SortOrder.DESC : SortOrder.ASC;

            // The column is looked up by name in the already loaded table definition. The
            // key_ordinal value becomes the position, so a two-column index ordered by key ordinal
            // yields positions 1 and 2 in that order.
            result.add(new DefaultIndexColumnDefinition(
                this,
                getTable().getColumn(columnName),
                sortOrder,
                position
            ));
        }

        return result;
    }
}
