/*
 * Describes one routine of a SQL Data Warehouse database, using the SQL Server information_schema
 * views. The constructor decides from the given data type whether the routine has a return value,
 * and it records the specific name. init0 then reads that routine's parameters from PARAMETERS
 * joined to ROUTINES. It builds one parameter definition per row in ordinal order and registers
 * each under its in/out mode. isSQLUsable combines the constructor's decision with the superclass
 * check.
 */
package org.jooq.meta.sqldatawarehouse;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.name;
import static org.jooq.meta.sqlserver.information_schema.Tables.PARAMETERS;
import static org.jooq.meta.sqlserver.information_schema.Tables.ROUTINES;

import java.sql.SQLException;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.meta.AbstractRoutineDefinition;
import org.jooq.meta.DataTypeDefinition;
import org.jooq.meta.DefaultDataTypeDefinition;
import org.jooq.meta.DefaultParameterDefinition;
import org.jooq.meta.InOutDefinition;
import org.jooq.meta.ParameterDefinition;
import org.jooq.meta.SchemaDefinition;
import org.jooq.tools.JooqLogger;
import org.jooq.tools.StringUtils;

public class SQLDataWarehouseRoutineDefinition extends AbstractRoutineDefinition {

	private static final JooqLogger log = JooqLogger.getLogger(SQLDataWarehouseRoutineDefinition.class);

	private final String specificName;
	/**
	 * True only when the constructor received a non-blank return data type.
	 */
	private final boolean isSQLUsable;

	public SQLDataWarehouseRoutineDefinition(SchemaDefinition schema, String name, String specificName, String dataType, Number length, Number precision, Number scale) {
		super(schema, null, name, null, null);

		// A null or blank dataType means no return value is built here and the routine is marked
		// not usable from SQL. Otherwise the return value is modelled as a parameter named
		// RETURN_VALUE at position -1.
		if (!StringUtils.isBlank(dataType)) {
			DataTypeDefinition type = new DefaultDataTypeDefinition(getDatabase(), schema, dataType, length,
					precision, scale, null, (String) null);
			returnValue = new DefaultParameterDefinition(this, "RETURN_VALUE", -1, type);

			isSQLUsable = true;
		}
		else
			isSQLUsable = false;

		this.specificName = specificName;
	}

	@Override
	protected void init0() throws SQLException {
		// {0} is replaced by the PARAMETERS table reference, so these qualified plain SQL columns
		// render against the same table as the typed fields. The same Field objects are used to
		// read each record.
		Field<String> parametersUdtCatalog = field("{0}.USER_DEFINED_TYPE_CATALOG", String.class, PARAMETERS);
		Field<String> parametersUdtSchema = field("{0}.USER_DEFINED_TYPE_SCHEMA", String.class, PARAMETERS);
		Field<String> parametersUdtName = field("{0}.USER_DEFINED_TYPE_NAME", String.class, PARAMETERS);

		// Rows are matched on schema name and specificName, not the plain routine name. IS_RESULT
		// false leaves out result rows, and ORDINAL_POSITION ordering fixes the order in which
		// parameters are added.
		for (Record record : create().selectDistinct(
				PARAMETERS.PARAMETER_MODE,
				PARAMETERS.PARAMETER_NAME,
				PARAMETERS.DATA_TYPE,
                PARAMETERS.CHARACTER_MAXIMUM_LENGTH,
                PARAMETERS.NUMERIC_PRECISION,
                PARAMETERS.NUMERIC_SCALE,
				PARAMETERS.ORDINAL_POSITION,
				PARAMETERS.IS_RESULT,

                // For user-defined types, the below logic may apply
                parametersUdtCatalog,
                parametersUdtSchema,
                parametersUdtName)
            .from(PARAMETERS)
            .join(ROUTINES)
                .on(PARAMETERS.SPECIFIC_SCHEMA.equal(ROUTINES.SPECIFIC_SCHEMA))
                .and(PARAMETERS.SPECIFIC_NAME.equal(ROUTINES.SPECIFIC_NAME))
            .where(PARAMETERS.SPECIFIC_SCHEMA.equal(getSchema().getName()))
            .and(PARAMETERS.SPECIFIC_NAME.equal(specificName))
            .and(PARAMETERS.IS_RESULT.isFalse())
            .orderBy(PARAMETERS.ORDINAL_POSITION.asc())) {

			String inOut = record.get(PARAMETERS.PARAMETER_MODE);

			// For user-defined types, the below logic may apply
			String udtCatalog = record.get(parametersUdtCatalog);
			String udtSchema = record.get(parametersUdtSchema);
			String udtName = record.get(parametersUdtName);
			// A parameter counts as a user-defined type only when catalog, schema and name are all
			// non-blank. For example, a blank catalog with a set schema and name falls back to the
			// built-in DATA_TYPE.
			boolean udt = !StringUtils.isBlank(udtCatalog) && !StringUtils.isBlank(udtSchema) && !StringUtils.isBlank(udtName);
			// For a user-defined type, its schema is resolved by name within this routine's
			// catalog. Otherwise the routine's own schema is used.
			SchemaDefinition schema = udt ? getCatalog().getSchema(udtSchema) : getSchema();

			DataTypeDefinition type = new DefaultDataTypeDefinition(getDatabase(), schema,
					udt ? udtName : record.get(PARAMETERS.DATA_TYPE),
					record.get(PARAMETERS.CHARACTER_MAXIMUM_LENGTH),
					record.get(PARAMETERS.NUMERIC_PRECISION),
					record.get(PARAMETERS.NUMERIC_SCALE),
					(Boolean) null,
					(String) null,
					udt ? name(udtCatalog, udtSchema, udtName) : null);

			int position = record.get(PARAMETERS.ORDINAL_POSITION, int.class);
			// SQL Server parameter names carry an @ prefix. replaceAll drops every @, so "@id"
			// becomes "id".
			ParameterDefinition parameter = new DefaultParameterDefinition(
				this, record.get(PARAMETERS.PARAMETER_NAME).replaceAll("@", ""), position, type, false
			);

			// The PARAMETER_MODE text, such as IN, OUT or INOUT, picks the in/out kind under which
			// the parameter is stored.
			addParameter(InOutDefinition.getFromString(inOut), parameter);
		}
	}

	@Override
	public boolean isSQLUsable() {
		// Both the constructor's return-type decision and the superclass's own test must hold.
		return isSQLUsable && super.isSQLUsable();
	}
}
