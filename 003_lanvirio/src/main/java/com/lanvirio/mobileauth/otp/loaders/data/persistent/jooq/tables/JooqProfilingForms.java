/*
 * Maps public.profiling_forms for jOOQ through the String-named API, with rows loaded into
 * JooqProfilingFormsRecord. It has seven columns: a non-null id marked only defaulted(true), then
 * profiling_id, ordinal_no, question, attribute_name and two timestamps. Key metadata is not taken
 * from the columns. The identity, the primary key and one foreign key all come from constants in
 * Keys. The schema is fixed in the constructor, and as() and rename() produce aliased or
 * standalone copies.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqProfilingFormsRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The warnings suppressed are those of the generic Arrays.asList calls and the String-based
 * factory methods.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqProfilingForms extends TableImpl<JooqProfilingFormsRecord> {

	private static final long serialVersionUID = -934218977;

	/**
	 * The reference instance of <code>public.profiling_forms</code>
	 */
	public static final JooqProfilingForms PROFILING_FORMS = new JooqProfilingForms();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqProfilingFormsRecord> getRecordType() {
		// Rows fetched through this table, its aliases or renamed copies use this record type.
		return JooqProfilingFormsRecord.class;
	}

	/**
	 * The column <code>public.profiling_forms.id</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, Long> ID = createField("id", SQLDataType.BIGINT.nullable(false).defaulted(true), this, "");

	/**
	 * The column <code>public.profiling_forms.profiling_id</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, Long> PROFILING_ID = createField("profiling_id", SQLDataType.BIGINT, this, "");

	/**
	 * The column <code>public.profiling_forms.ordinal_no</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, Integer> ORDINAL_NO = createField("ordinal_no", SQLDataType.INTEGER, this, "");

	/**
	 * The column <code>public.profiling_forms.question</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, String> QUESTION = createField("question", SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.profiling_forms.attribute_name</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, String> ATTRIBUTE_NAME = createField("attribute_name", SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.profiling_forms.created_dttm</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, Timestamp> CREATED_DTTM = createField("created_dttm", SQLDataType.TIMESTAMP, this, "");

	/**
	 * The column <code>public.profiling_forms.last_updated_dttm</code>.
	 */
	public final TableField<JooqProfilingFormsRecord, Timestamp> LAST_UPDATED_DTTM = createField("last_updated_dttm", SQLDataType.TIMESTAMP, this, "");

	/**
	 * Create a <code>public.profiling_forms</code> table reference
	 */
	public JooqProfilingForms() {
		// This builds the unaliased base table and is the constructor behind PROFILING_FORMS.
		this("profiling_forms", null);
	}

	/**
	 * Create an aliased <code>public.profiling_forms</code> table reference
	 */
	public JooqProfilingForms(String alias) {
		// This wraps the shared reference instance, so the alias always stands for the base table.
		this(alias, PROFILING_FORMS);
	}

	private JooqProfilingForms(String alias, Table<JooqProfilingFormsRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqProfilingForms(String alias, Table<JooqProfilingFormsRecord> aliased, Field<?>[] parameters) {
		// The schema is bound here for every instance, so aliases and renamed copies stay
		// qualified by JooqPublic.PUBLIC.
		super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
	}

	@Override
	public Identity<JooqProfilingFormsRecord, Long> getIdentity() {
		// Because ID is only marked defaulted(true), not identity(true), the identity is supplied
		// explicitly from Keys rather than found on a column.
		return Keys.IDENTITY_PROFILING_FORMS;
	}

	@Override
	public UniqueKey<JooqProfilingFormsRecord> getPrimaryKey() {
		// This primary key constant is the same one returned by getKeys, so the two stay in
		// agreement.
		return Keys.PROFILING_FORMS_PKEY;
	}

	@Override
	public List<UniqueKey<JooqProfilingFormsRecord>> getKeys() {
		// The list holds only the primary key. Arrays.asList gives a fixed-size list, so callers
		// cannot add to it.
		return Arrays.<UniqueKey<JooqProfilingFormsRecord>>asList(Keys.PROFILING_FORMS_PKEY);
	}

	@Override
	public List<ForeignKey<JooqProfilingFormsRecord, ?>> getReferences() {
		// The one foreign key known for this table, taken from Keys. As with getKeys, the returned
		// list is fixed-size.
		return Arrays.<ForeignKey<JooqProfilingFormsRecord, ?>>asList(Keys.PROFILING_FORMS__PROFILING_FORMS_FKEY);
	}

	@Override
	public JooqProfilingForms as(String alias) {
		// This wraps this instance, so calling as() on an alias nests the aliases.
		return new JooqProfilingForms(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public JooqProfilingForms rename(String name) {
		// Null as the aliased table makes the result a table with the given name, not an alias of
		// profiling_forms. It still keeps the public schema and the key overrides of this class.
		return new JooqProfilingForms(name, null);
	}
}
