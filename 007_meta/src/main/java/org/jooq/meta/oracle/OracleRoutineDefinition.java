/*
 * Describes an Oracle stored routine by loading its parameters from ALL_ARGUMENTS. The query is
 * filtered by owner, name, object id and overload, keeps only top-level arguments (DATA_LEVEL 0),
 * and orders them by position. Each argument's type owner, name and subname are resolved through
 * the database's type lookup before the parameter is registered under its in/out mode. While
 * loading, init0 also sets a flag for PL/SQL-only argument types, which isSQLUsable reads,
 * initialising first if the flag has not been set yet.
 */
package org.jooq.meta.oracle;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.meta.AbstractRoutineDefinition;
import org.jooq.meta.DataTypeDefinition;
import org.jooq.meta.DefaultDataTypeDefinition;
import org.jooq.meta.DefaultParameterDefinition;
import org.jooq.meta.InOutDefinition;
import org.jooq.meta.PackageDefinition;
import org.jooq.meta.ParameterDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.meta.oracle.sys.Tables;
import org.jooq.meta.oracle.sys.tables.AllArguments;
import org.jooq.tools.StringUtils;

/**
 * Oracle routines
 */
public class OracleRoutineDefinition extends AbstractRoutineDefinition {

    private final BigDecimal      objectId;
    private final boolean         pipelined;
    /**
     * Stays null until init0 runs, and isSQLUsable treats null as "parameters not loaded yet".
     */
    private Boolean               containsPLSQLTypes;

    /**
     * Builds a routine that is neither aggregate nor pipelined.
     */
    public OracleRoutineDefinition(SchemaDefinition schema, PackageDefinition pkg, String name, String comment, BigDecimal objectId,
            String overload) {
        this(schema, pkg, name, comment, objectId, overload, false, false);
    }

    public OracleRoutineDefinition(SchemaDefinition schema, PackageDefinition pkg, String name, String comment, BigDecimal objectId,
            String overload, boolean aggregate) {
        this(schema, pkg, name, comment, objectId, overload, aggregate, false);
    }

    public OracleRoutineDefinition(SchemaDefinition schema, PackageDefinition pkg, String name, String comment, BigDecimal objectId,
            String overload, boolean aggregate, boolean pipelined) {

        super(schema, pkg, name, comment, overload, aggregate);

        this.objectId = objectId;
        this.pipelined = pipelined;
    }

    @Override
    protected void init0() {
        // Set to false before the query, so a routine without qualifying arguments counts as free
        // of PL/SQL types and is not initialised again by isSQLUsable.
        containsPLSQLTypes = false;

        AllArguments a = Tables.ALL_ARGUMENTS.as("a");
        boolean is11g = ((OracleDatabase) getDatabase()).is11g();
        boolean is18c = ((OracleDatabase) getDatabase()).is18c();
        // The DEFAULTED column is read only when the database reports 11g; otherwise a constant
        // "N" is selected in its place, so the later record access works the same on both paths.
        Field<String> DEFAULTED = is11g
            ? a.DEFAULTED
            : DSL.inline("N");

        // For REF CURSOR arguments all three type columns become null. Before 18c, a PL/SQL RECORD
        // with no type information is resolved through the owner, the package name, and the object
        // name plus "_" plus the argument name (routine P with argument X gives "P_X", with no
        // argument name just "P"). On 18c the false condition leaves the dictionary values
        // unchanged.
        for (Record record : create()
                .select(a.IN_OUT,
                        a.ARGUMENT_NAME,
                        a.DATA_TYPE,
                        a.CHAR_LENGTH,
                        a.DATA_PRECISION,
                        a.DATA_SCALE,

                        // PL/SQL RECORD types without explicit type information are resolved through the owning package
                        DSL.when(a.DATA_TYPE.eq(DSL.inline("REF CURSOR")), DSL.inline((String) null, SQLDataType.VARCHAR))
                            .when(a.DATA_TYPE.eq(DSL.inline("PL/SQL RECORD")).and(is18c ? DSL.falseCondition() : a.TYPE_OWNER.isNull()), a.OWNER)
                            .otherwise(a.TYPE_OWNER).as(a.TYPE_OWNER),
                        DSL.when(a.DATA_TYPE.eq(DSL.inline("REF CURSOR")), DSL.inline((String) null, SQLDataType.VARCHAR))
                            .when(a.DATA_TYPE.eq(DSL.inline("PL/SQL RECORD")).and(is18c ? DSL.falseCondition() : a.TYPE_NAME.isNull()), a.PACKAGE_NAME)
                            .otherwise(a.TYPE_NAME).as(a.TYPE_NAME),
                        DSL.when(a.DATA_TYPE.eq(DSL.inline("REF CURSOR")), DSL.inline((String) null, SQLDataType.VARCHAR))
                            .when(a.DATA_TYPE.eq(DSL.inline("PL/SQL RECORD")).and(is18c ? DSL.falseCondition() : a.TYPE_SUBNAME.isNull())
                                , a.OBJECT_NAME.concat(DSL.nvl2(a.ARGUMENT_NAME, DSL.inline("_").concat(a.ARGUMENT_NAME), DSL.inline(""))))
                            .otherwise(a.TYPE_SUBNAME).as(a.TYPE_SUBNAME),

                        a.POSITION,
                        DEFAULTED)
                .from(a)
                .where(a.OWNER.equal(getSchema().getName()))
                .and(a.OBJECT_NAME.equal(getName()))
                .and(a.OBJECT_ID.equal(objectId))
                .and(a.OVERLOAD.isNotDistinctFrom(getOverload()))
                .and(a.DATA_LEVEL.equal(BigDecimal.ZERO))
                .and(a.DATA_TYPE.isNotNull())
                .orderBy(a.POSITION.asc())) {

            InOutDefinition inOut = InOutDefinition.getFromString(record.get(a.IN_OUT));
            OracleDatabase.TypeInfo info = ((OracleDatabase) getDatabase()).getTypeInfo(
                getDatabase().getSchema(record.get(a.TYPE_OWNER)),
                DSL.name(record.get(a.TYPE_OWNER), record.get(a.TYPE_NAME), record.get(a.TYPE_SUBNAME))
            );

            String dataType = record.get(a.DATA_TYPE);
            // Because && binds tighter than ||, the subname test applies only to TABLE; for
            // example "PL/SQL TABLE" sets the flag, "PL/SQL BOOLEAN" does not, and "TABLE" does
            // only with a non-blank subname.
            if ((dataType.contains("PL/SQL") && !dataType.equals("PL/SQL BOOLEAN")) || dataType.equals("TABLE") && !StringUtils.isBlank(record.get(a.TYPE_SUBNAME)))
                containsPLSQLTypes = true;

            DataTypeDefinition type = new DefaultDataTypeDefinition(
                getDatabase(),
                info.schema,
                record.get(a.DATA_TYPE),
                record.get(a.CHAR_LENGTH),
                record.get(a.DATA_PRECISION),
                record.get(a.DATA_SCALE),
                true,
                record.get(DEFAULTED, boolean.class),
                info.name

            );

            String name = record.get(a.ARGUMENT_NAME);
            int position = record.get(a.POSITION, int.class);

            // An unnamed argument at position 0 is taken as the function result and registered as
            // RETURN under the fixed name RETURN_VALUE.
            if (StringUtils.isBlank(name) && position == 0) {
                inOut = InOutDefinition.RETURN;
                name = "RETURN_VALUE";
            }

            ParameterDefinition parameter = new DefaultParameterDefinition(
                this,
                name,
                position,
                type,
                record.get(DEFAULTED, boolean.class)
            );

            addParameter(inOut, parameter);
        }
    }

    @Override
    public boolean isSQLUsable() {
        // Calls init() so the flag is computed before it is read below.
        if (containsPLSQLTypes == null)
            init();

        // A pipelined routine counts as usable in SQL regardless of its argument types; otherwise
        // it needs no PL/SQL-only types and must also pass the inherited check.
        return pipelined || (!containsPLSQLTypes && super.isSQLUsable());
    }

    public boolean isPipelined() {
        return pipelined;
    }

    public BigDecimal getObjectId() {
        return objectId;
    }
}
