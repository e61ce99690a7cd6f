/*
 * Supplies the columns of one Teradata table or view by querying the DBC column view for rows
 * matching this table's schema name and table name, ordered by column id. Dictionary type codes
 * are turned into SQL type names inside the query, and each row becomes a DefaultColumnDefinition
 * whose type, length, precision, scale, nullability, identity flag and comment come from that row.
 */
package org.jooq.meta.teradata;

import static org.jooq.impl.DSL.choose;
import static org.jooq.impl.DSL.inline;
import static org.jooq.meta.teradata.dbc.Tables.COLUMNSJQV;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jooq.Record;
import org.jooq.TableOptions;
import org.jooq.meta.AbstractTableDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DataTypeDefinition;
import org.jooq.meta.DefaultColumnDefinition;
import org.jooq.meta.DefaultDataTypeDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.teradata.dbc.tables.Columnsjqv;

/**
 * Teradata table definition.
 */
public class TeradataTableDefinition extends AbstractTableDefinition {

    /**
     * Table type and source are left to AbstractTableDefinition's defaults.
     */
    public TeradataTableDefinition(SchemaDefinition schema, String name, String comment) {
        super(schema, name, comment);
    }

    /**
     * Used by TeradataDatabase.getTables0, which passes the decoded table type and, for views, the
     * CREATE VIEW text.
     */
    public TeradataTableDefinition(SchemaDefinition schema, String name, String comment, TableOptions.TableType tableType, String source) {
        super(schema, name, comment, tableType, source);
    }

    @Override
    public List<ColumnDefinition> getElements0() throws SQLException {
        List<ColumnDefinition> result = new ArrayList<>();
        Columnsjqv c = COLUMNSJQV.as("c");

        // The choose expression maps two-letter dictionary codes to type names, for example "CV"
        // to "VARCHAR", and any unlisted code passes through unchanged. The result is aliased back
        // to COLUMNTYPE so record.get(c.COLUMNTYPE) reads the mapped name. The column name is
        // trimmed and aliased the same way.
        for (Record record : create()
                .select(
                    c.COLUMNNAME.trim().as(c.COLUMNNAME),
                    c.COLUMNID,
                    choose(c.COLUMNTYPE)
                        .when(inline("BF"), inline("BINARY"))
                        .when(inline("BV"), inline("VARBINARY"))
                        .when(inline("BO"), inline("BLOB"))
                        .when(inline("CF"), inline("CHAR"))
                        .when(inline("CV"), inline("VARCHAR"))
                        .when(inline("CO"), inline("CLOB"))
                        .when(inline("I1"), inline("BYTEINT"))
                        .when(inline("I2"), inline("SMALLINT"))
                        .when(inline("I"),  inline("INTEGER"))
                        .when(inline("I8"), inline("BIGINT"))
                        .when(inline("D"),  inline("DECIMAL"))
                        .when(inline("N"),  inline("NUMERIC"))
                        .when(inline("F"),  inline("FLOAT"))
                        .when(inline("DA"), inline("DATE"))
                        .when(inline("AT"), inline("TIME"))
                        .when(inline("TS"), inline("TIMESTAMP"))
                        .when(inline("SZ"), inline("TIMESTAMP WITH TIME ZONE"))
                        .otherwise(c.COLUMNTYPE).as(c.COLUMNTYPE),
                    c.COLUMNLENGTH,
                    c.DECIMALTOTALDIGITS,
                    c.DECIMALFRACTIONALDIGITS,
                    c.NULLABLE,
                    c.COMMENTSTRING,
                    c.IDCOLTYPE)
                .from(c)
                .where(c.DATABASENAME.eq(getSchema().getName()))
                .and(c.TABLENAME.eq(getName()))
                .orderBy(
                    c.COLUMNID)) {

            // Any non-null IDCOLTYPE, whatever its value, marks the column as an identity.
            boolean isIdentity = record.get(c.IDCOLTYPE) != null;
            // NULLABLE is converted to a boolean for the type definition, and no default value is
            // supplied.
            DataTypeDefinition type = new DefaultDataTypeDefinition(
                getDatabase(),
                getSchema(),
                record.get(c.COLUMNTYPE),
                record.get(c.COLUMNLENGTH),
                record.get(c.DECIMALTOTALDIGITS),
                record.get(c.DECIMALFRACTIONALDIGITS),
                record.get(c.NULLABLE, boolean.class),
                (String) null
            );

            // The position is result.size() + 1, a 1-based count in COLUMNID order rather than
            // COLUMNID itself, so ids with gaps such as 3 and 7 become positions 1 and 2.
            result.add(new DefaultColumnDefinition(
                    getDatabase().getTable(getSchema(), getName()),
                    record.get(c.COLUMNNAME),
                    result.size() + 1,
                    type,
                    isIdentity,
                    record.get(c.COMMENTSTRING)
                ));
        }

        return result;
    }
}
