/*
 * Presents an Oracle function that returns a collection as a table. Its columns come from the
 * routine's OUT argument at position 0 and data level 0, joined to ALL_COLL_TYPES for the
 * collection and left-joined to ALL_TYPE_ATTRS for the attributes of the element type. Parameters
 * are taken from a wrapped OracleRoutineDefinition built from the same schema, package, name,
 * object id and overload.
 */
package org.jooq.meta.oracle;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.meta.AbstractTableDefinition;
import org.jooq.meta.ColumnDefinition;
import org.jooq.meta.DataTypeDefinition;
import org.jooq.meta.DefaultColumnDefinition;
import org.jooq.meta.DefaultDataTypeDefinition;
import org.jooq.meta.PackageDefinition;
import org.jooq.meta.ParameterDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.oracle.sys.Tables;
import org.jooq.meta.oracle.sys.tables.AllArguments;
import org.jooq.meta.oracle.sys.tables.AllCollTypes;
import org.jooq.meta.oracle.sys.tables.AllTypeAttrs;

public class OracleTableValuedFunction extends AbstractTableDefinition {

    /**
     * Supplies the object id used to find the return argument, and the input parameters of the
     * table.
     */
    private final OracleRoutineDefinition routine;

    public OracleTableValuedFunction(SchemaDefinition schema, PackageDefinition pkg, String name, String comment, BigDecimal objectId,
            String overload) {
        this(schema, pkg, name, comment, objectId, overload, null);
    }

    public OracleTableValuedFunction(SchemaDefinition schema, PackageDefinition pkg, String name, String comment, BigDecimal objectId,
            String overload, String source) {

        // The table type is always FUNCTION, whichever constructor is used.
        super(schema, name, comment, TableOptions.TableType.FUNCTION, source);

        this.routine = new OracleRoutineDefinition(schema, pkg, name, comment, objectId, overload);
    }

    @Override
    public List<ColumnDefinition> getElements0() throws SQLException {
        List<ColumnDefinition> result = new ArrayList<>();

        AllArguments arg = Tables.ALL_ARGUMENTS;
        AllCollTypes coll = Tables.ALL_COLL_TYPES;
        AllTypeAttrs attr = Tables.ALL_TYPE_ATTRS;

        // Collections of types without attributes yield a single COLUMN_VALUE column
        Field<BigDecimal> attrNo = DSL.nvl(attr.ATTR_NO, DSL.inline(BigDecimal.ONE)).as(attr.ATTR_NO);

        // Each attribute value falls back to the matching collection element value when there is
        // no attribute row. CLOB and BLOB element types report length 0.
        for (Record record : create()
                .select(
                    attr.ATTR_TYPE_OWNER,
                    DSL.nvl(attr.ATTR_TYPE_NAME, coll.ELEM_TYPE_NAME).as(attr.ATTR_TYPE_NAME),
                    DSL.decode(DSL.nvl(attr.ATTR_TYPE_NAME, coll.ELEM_TYPE_NAME).upper(),
                        "CLOB", DSL.inline(0),
                        "BLOB", DSL.inline(0),
                        DSL.nvl(attr.LENGTH, coll.LENGTH)
                    ).as("char_length"),
                    DSL.nvl(attr.PRECISION, coll.PRECISION).as(attr.PRECISION),
                    DSL.nvl(attr.SCALE, coll.SCALE).as(attr.SCALE),
                    DSL.nvl(attr.ATTR_NAME, DSL.inline("COLUMN_VALUE")).as(attr.ATTR_NAME),
                    attrNo
                )
                .from(arg)
                .join(coll)
                    .on(arg.TYPE_OWNER.eq(coll.OWNER))
                    .and(arg.TYPE_NAME.eq(coll.TYPE_NAME))
                .leftJoin(attr)
                    .on(attr.OWNER.eq(coll.ELEM_TYPE_OWNER))
                    .and(attr.TYPE_NAME.eq(coll.ELEM_TYPE_NAME))
                .where(arg.OWNER.equal(getSchema().getName()))
                .and(arg.OBJECT_NAME.equal(getName()))
                .and(arg.OBJECT_ID.eq(routine.getObjectId()))
                .and(arg.POSITION.eq(DSL.inline(BigDecimal.ZERO)))
                .and(arg.DATA_LEVEL.eq(DSL.inline(BigDecimal.ZERO)))
                .and(arg.IN_OUT.eq(DSL.inline("OUT")))
                .orderBy(attrNo)) {

            OracleDatabase.TypeInfo info = ((OracleDatabase) getDatabase()).getTypeInfo(
                getDatabase().getSchema(record.get(attr.ATTR_TYPE_OWNER)),
                DSL.name(record.get(attr.ATTR_TYPE_OWNER), record.get(attr.ATTR_TYPE_NAME))
            );

            // Every column is declared nullable and without a default, whatever the attribute
            // definition says.
            DataTypeDefinition type = new DefaultDataTypeDefinition(
                getDatabase(),
                info.schema,
                record.get(attr.ATTR_TYPE_NAME),
                record.get("char_length", int.class),
                record.get(attr.PRECISION, int.class),
                record.get(attr.SCALE, int.class),
                true,
                (String) null,
                info.name
            );

            // Positions count the rows from 1 in attribute order, and no column is marked as
            // identity or carries a comment.
            result.add(new DefaultColumnDefinition(
                getDatabase().getTable(getSchema(), getName()),
                record.get(attr.ATTR_NAME),
                result.size() + 1,
                type,
                false,
                ""
            ));
        }

        return result;
    }

    @Override
    protected List<ParameterDefinition> getParameters0() {
        // Only the wrapped routine's input parameters are exposed as the table function's
        // parameters.
        return routine.getInParameters();
    }
}
