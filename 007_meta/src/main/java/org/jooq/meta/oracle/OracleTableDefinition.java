/*
 * Loads the columns of an Oracle table or view from ALL_TAB_COLS joined with ALL_COL_COMMENTS,
 * ordered by COLUMN_ID. Identity and JSON dictionary views are left-joined only when the database
 * reports 12c, or 12c with JSON support. Each row becomes a column definition whose type is
 * resolved through the database's type lookup, and JSON columns get a synthetic type name in place
 * of their stored type. The static precision and length helpers build SQL expressions that
 * normalise dictionary values inside the query.
 */
package org.jooq.meta.oracle;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.meta.AbstractTableDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DataTypeDefinition;
import org.jooq.meta.DefaultColumnDefinition;
import org.jooq.meta.DefaultDataTypeDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.oracle.sys.Tables;
import org.jooq.meta.oracle.sys.tables.AllTabCols;

public class OracleTableDefinition extends AbstractTableDefinition {

    public OracleTableDefinition(SchemaDefinition schema, String name, String comment) {
        super(schema, name, comment);
    }

    public OracleTableDefinition(SchemaDefinition schema, String name, String comment, TableOptions.TableType tableType, String source) {
        super(schema, name, comment, tableType, source);
    }

    @Override
    public List<ColumnDefinition> getElements0() throws SQLException {
        List<ColumnDefinition> result = new ArrayList<>();
        boolean is12c = ((OracleDatabase) getDatabase()).is12c();
        boolean is12cWithJson = ((OracleDatabase) getDatabase()).is12cWithJson();

        // This is an inner join, so a column without a matching ALL_COL_COMMENTS row is left out
        // of the result.
        Table<?> from =
        Tables.ALL_TAB_COLS.join(Tables.ALL_COL_COMMENTS).on(
            Tables.ALL_TAB_COLS.OWNER.equal(Tables.ALL_COL_COMMENTS.OWNER),
            Tables.ALL_TAB_COLS.TABLE_NAME.equal(Tables.ALL_COL_COMMENTS.TABLE_NAME),
            Tables.ALL_TAB_COLS.COLUMN_NAME.equal(Tables.ALL_COL_COMMENTS.COLUMN_NAME));

        // The joins are left joins so that ordinary columns remain; the nvl2 expressions below
        // turn a match into 1 and no match into 0.
        if (is12c)
            from = from.leftJoin(Tables.ALL_TAB_IDENTITY_COLS).on(
                Tables.ALL_TAB_COLS.OWNER.eq(Tables.ALL_TAB_IDENTITY_COLS.OWNER),
                Tables.ALL_TAB_COLS.TABLE_NAME.eq(Tables.ALL_TAB_IDENTITY_COLS.TABLE_NAME),
                Tables.ALL_TAB_COLS.COLUMN_NAME.eq(Tables.ALL_TAB_IDENTITY_COLS.COLUMN_NAME));

        if (is12cWithJson)
            from = from.leftJoin(Tables.ALL_JSON_COLUMNS).on(
                 Tables.ALL_TAB_COLS.OWNER.eq(Tables.ALL_JSON_COLUMNS.OWNER),
                 Tables.ALL_TAB_COLS.TABLE_NAME.eq(Tables.ALL_JSON_COLUMNS.TABLE_NAME),
                 Tables.ALL_TAB_COLS.COLUMN_NAME.eq(Tables.ALL_JSON_COLUMNS.COLUMN_NAME));

        for (Record record : create()
                .select(
                    Tables.ALL_TAB_COLS.DATA_TYPE_OWNER,
                    Tables.ALL_TAB_COLS.DATA_TYPE,
                    length(Tables.ALL_TAB_COLS).as("char_length"),
                    precision(Tables.ALL_TAB_COLS).as(Tables.ALL_TAB_COLS.DATA_PRECISION),
                    Tables.ALL_TAB_COLS.DATA_SCALE,
                    Tables.ALL_TAB_COLS.NULLABLE,
                    Tables.ALL_TAB_COLS.DATA_DEFAULT,
                    Tables.ALL_TAB_COLS.VIRTUAL_COLUMN,
                    Tables.ALL_TAB_COLS.COLUMN_NAME,
                    Tables.ALL_TAB_COLS.COLUMN_ID,
                    Tables.ALL_COL_COMMENTS.COMMENTS,
                    (is12c
                        ? DSL.nvl2(Tables.ALL_TAB_IDENTITY_COLS.COLUMN_NAME, DSL.one(), DSL.zero())
                        : DSL.zero()).as("identity"),
                    (is12cWithJson
                        ? DSL.nvl2(Tables.ALL_JSON_COLUMNS.COLUMN_NAME, DSL.one(), DSL.zero())
                        : DSL.zero()).as("json"),
                    (is12cWithJson
                        ? DSL.case_(Tables.ALL_JSON_COLUMNS.DATA_TYPE).when(DSL.inline("BLOB"), DSL.inline("JSONB")).else_(DSL.inline("JSON"))
                        : DSL.inline("")).as("jsonDataType")
                )
                .from(from)
                .where(Tables.ALL_TAB_COLS.OWNER.equal(getSchema().getName()))
                .and(Tables.ALL_TAB_COLS.TABLE_NAME.equal(getName()))
                .and(is12c && !getDatabase().getIncludeInvisibleColumns()
                            ? Tables.ALL_TAB_COLS.HIDDEN_COLUMN.eq(DSL.inline("NO"))
                            : DSL.noCondition())
                .orderBy(Tables.ALL_TAB_COLS.COLUMN_ID)) {
            boolean json = record.get("json", boolean.class);
            String jsonDataType = record.get("jsonDataType", String.class);
            boolean identity = record.get("identity", boolean.class);
            boolean generated = "YES".equals(record.get(Tables.ALL_TAB_COLS.VIRTUAL_COLUMN));

            // A JSON column drops its type owner, so its type resolves by the synthetic name
            // alone.
            String typeOwner = json ? null : record.get(Tables.ALL_TAB_COLS.DATA_TYPE_OWNER);
            String typeName = json ? jsonDataType : record.get(Tables.ALL_TAB_COLS.DATA_TYPE);
            OracleDatabase.TypeInfo info = ((OracleDatabase) getDatabase()).getTypeInfo(getDatabase().getSchema(typeOwner), DSL.name(typeOwner, typeName));

            DataTypeDefinition type = new DefaultDataTypeDefinition(
                getDatabase(),
                info.schema,
                typeName,
                record.get("char_length", int.class),
                record.get(Tables.ALL_TAB_COLS.DATA_PRECISION, int.class),
                record.get(Tables.ALL_TAB_COLS.DATA_SCALE, int.class),
                record.get(Tables.ALL_TAB_COLS.NULLABLE, boolean.class),
                identity || generated ? null : record.get(Tables.ALL_TAB_COLS.DATA_DEFAULT),
                info.name
            ).generatedAlwaysAs(generated ? record.get(Tables.ALL_TAB_COLS.DATA_DEFAULT) : null);

            result.add(new DefaultColumnDefinition(
                getDatabase().getTable(getSchema(), getName()),
                record.get(Tables.ALL_TAB_COLS.COLUMN_NAME),
                result.size() + 1,
                type,
                identity,
                record.get(Tables.ALL_COL_COMMENTS.COMMENTS)
            ));
        }

        return result;
    }

    /**
     * For TIMESTAMP types DATA_SCALE is used as the precision. A null precision with scale 0
     * becomes 38, while a null scale does not match that branch and leaves the precision null.
     */
    static Field<BigDecimal> precision(AllTabCols t) {
        return DSL.when(t.DATA_TYPE.like("TIMESTAMP%"), t.DATA_SCALE)
              .when(t.DATA_PRECISION.isNull().and(t.DATA_SCALE.eq(DSL.inline(BigDecimal.ZERO))), DSL.inline(new BigDecimal("38")))
              .otherwise(t.DATA_PRECISION);
    }

    /**
     * Upper-casing the type makes the match case-insensitive: CLOB and BLOB report length 0, every
     * other type its CHAR_LENGTH.
     */
    static Field<BigDecimal> length(AllTabCols t) {
        return DSL.decode(t.DATA_TYPE.upper(),
            DSL.inline("CLOB"), DSL.inline(BigDecimal.ZERO),
            DSL.inline("BLOB"), DSL.inline(BigDecimal.ZERO),
                t.CHAR_LENGTH);
    }
}
