/*
 * Reads the key columns of one Oracle index from the ALL_IND_COLUMNS dictionary view. It matches
 * the index owner and name and the table owner and name, and walks the rows in column-position
 * order. Each row becomes an index column definition bound to the matching column of the owning
 * table, with a sort order.
 */
package org.jooq.meta.oracle;

import java.util.ArrayList;
import java.util.List;

import org.jooq.Record;
import org.jooq.SortOrder;
import org.jooq.meta.AbstractIndexDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DefaultIndexColumnDefinition;
import org.jooq.meta.IndexColumnDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.TableDefinition;
import org.jooq.meta.oracle.sys.Tables;
import org.jooq.meta.oracle.sys.tables.AllIndColumns;

public class OracleIndexDefinition extends AbstractIndexDefinition {

    public OracleIndexDefinition(SchemaDefinition schema, String name, TableDefinition table, boolean unique) {
        super(schema, name, table, unique);
    }

    @Override
    protected List<IndexColumnDefinition> getIndexColumns0() {
        List<IndexColumnDefinition> result = new ArrayList<>();

        AllIndColumns ind = Tables.ALL_IND_COLUMNS;
        for (Record record : create()
                .select(ind.COLUMN_POSITION, ind.COLUMN_NAME, ind.DESCEND)
                .from(ind)
                .where(ind.INDEX_OWNER.eq(getSchema().getInputName()))
                .and(ind.INDEX_NAME.eq(getInputName()))
                .and(ind.TABLE_OWNER.eq(getTable().getSchema().getInputName()))
                .and(ind.TABLE_NAME.eq(getTable().getName()))
                .orderBy(ind.COLUMN_POSITION)) {

            int position = record.get(ind.COLUMN_POSITION, int.class);
            String columnName = record.get(ind.COLUMN_NAME);
            // Only the exact string "DESC" gives descending order; any other value, including
            // null, falls back to ascending.
            SortOrder sortOrder = "DESC".equals(record.get(ind.DESCEND)) ? SortOrder.DESC : SortOrder.ASC;
            ColumnDefinition column = getTable().getColumn(columnName);

            // If any indexed column is missing from the table's columns, the whole index reports
            // no columns at all rather than a partial list, and columns already collected are
            // dropped.
            if (column == null) {
                return new ArrayList<>();
            }

            result.add(new DefaultIndexColumnDefinition(
                this,
                column,
                sortOrder,
                position
            ));
        }

        return result;
    }
}
