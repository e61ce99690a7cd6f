/*
 * Describes the public.user_grid_pattern_configuration table to jOOQ, so that queries can name its
 * seven columns as typed fields and read rows into JooqUserGridPatternConfigurationRecord. A
 * single shared instance stands for the unaliased table. Aliases and renamed copies are built
 * through the private constructors, either from that instance or from a bare name. The index and
 * primary-key descriptions always point at the shared instance's fields, whatever alias they are
 * asked from. The order in which the fields are declared fixes each column's position in the
 * record and in the Row7 returned by fieldsRow.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserGridPatternConfigurationRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqUserGridPatternConfiguration extends TableImpl<JooqUserGridPatternConfigurationRecord> {

	private static final long serialVersionUID = 1L;

	// Shared unaliased instance. The public alias constructors pass it as the aliased table, so
	// they rely on class initialization having already set it.
	public static final JooqUserGridPatternConfiguration USER_GRID_PATTERN_CONFIGURATION = new JooqUserGridPatternConfiguration();

	@Override
	public Class<JooqUserGridPatternConfigurationRecord> getRecordType() {
		return JooqUserGridPatternConfigurationRecord.class;
	}

	public final TableField<JooqUserGridPatternConfigurationRecord, UUID> ID = createField(DSL.name("id"),
			SQLDataType.UUID.nullable(false), this, "");

	public final TableField<JooqUserGridPatternConfigurationRecord, Long> CUSTOMER_ID = createField(
			DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

	public final TableField<JooqUserGridPatternConfigurationRecord, Long> USER_ID = createField(DSL.name("user_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	// Mapped as a CLOB read into a String, and nullable, so records may hold null here.
	public final TableField<JooqUserGridPatternConfigurationRecord, String> PATTERN_POSITIONS = createField(
			DSL.name("pattern_positions"), SQLDataType.CLOB, this, "");

	// TIMESTAMP(6) keeps microsecond precision. Neither timestamp column is marked defaulted here,
	// so this mapping supplies no value for them on insert.
	public final TableField<JooqUserGridPatternConfigurationRecord, Timestamp> CREATED_AT = createField(
			DSL.name("created_at"), SQLDataType.TIMESTAMP(6), this, "");

	public final TableField<JooqUserGridPatternConfigurationRecord, Timestamp> UPDATED_AT = createField(
			DSL.name("updated_at"), SQLDataType.TIMESTAMP(6), this, "");

	// Declared last, so it is the seventh value of the Row7. Moving any field declaration shifts
	// positions away from the Row7 type parameters.
	public final TableField<JooqUserGridPatternConfigurationRecord, Integer> GRID_SIZE = createField(
			DSL.name("grid_size"), SQLDataType.INTEGER, this, "");

	private JooqUserGridPatternConfiguration(Name alias, Table<JooqUserGridPatternConfigurationRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqUserGridPatternConfiguration(Name alias, Table<JooqUserGridPatternConfigurationRecord> aliased,
			Field<?>[] parameters) {
		// The schema argument is null; getSchema supplies the schema instead, which lets aliased
		// copies report none.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	public JooqUserGridPatternConfiguration(String alias) {
		this(DSL.name(alias), USER_GRID_PATTERN_CONFIGURATION);
	}

	public JooqUserGridPatternConfiguration(Name alias) {
		this(alias, USER_GRID_PATTERN_CONFIGURATION);
	}

	public JooqUserGridPatternConfiguration() {
		this(DSL.name("user_grid_pattern_configuration"), null);
	}

	@Override
	public Schema getSchema() {
		// An aliased copy returns null, so its SQL refers to it by the alias alone; the base table
		// is qualified with public.
		return aliased() ? null : JooqPublic.PUBLIC;
	}

	@Override
	public List<Index> getIndexes() {
		// Non-unique index, since the final argument is false. Its columns are ordered
		// customer_id, then user_id.
		return Arrays.asList(Internal.createIndex(
				DSL.name("user_grid_pattern_configuration_customer_id_user_id"), USER_GRID_PATTERN_CONFIGURATION,
				new OrderField[] { USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID,
						USER_GRID_PATTERN_CONFIGURATION.USER_ID },
				false));
	}

	@Override
	public UniqueKey<JooqUserGridPatternConfigurationRecord> getPrimaryKey() {
		// Primary key on id alone. The final true marks it as enforced.
		return Internal.createUniqueKey(USER_GRID_PATTERN_CONFIGURATION,
				DSL.name("user_grid_pattern_configuration_pkey"),
				new TableField[] { USER_GRID_PATTERN_CONFIGURATION.ID }, true);
	}

	@Override
	public JooqUserGridPatternConfiguration as(String alias) {
		// Aliases this instance rather than the shared one, so an alias of an alias keeps its link
		// to the table it came from.
		return new JooqUserGridPatternConfiguration(DSL.name(alias), this);
	}

	@Override
	public JooqUserGridPatternConfiguration as(Name alias) {
		return new JooqUserGridPatternConfiguration(alias, this);
	}

	@Override
	public JooqUserGridPatternConfiguration rename(String name) {
		// A null aliased table makes a new base table under the given name, not an alias.
		return new JooqUserGridPatternConfiguration(DSL.name(name), null);
	}

	@Override
	public JooqUserGridPatternConfiguration rename(Name name) {
		return new JooqUserGridPatternConfiguration(name, null);
	}

	// -------------------------------------------------------------------------
	// Row7 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row7<UUID, Long, Long, String, Timestamp, Timestamp, Integer> fieldsRow() {
		// The unchecked cast holds only while the fields keep the order UUID, Long, Long, String,
		// Timestamp, Timestamp, Integer.
		return (Row7) super.fieldsRow();
	}
}
