/*
 * Gives jOOQ a typed view of public.plugins_free_trial_request_details, whose rows map to
 * JooqPluginsFreeTrialRequestDetailsRecord. It has four columns: a non-null identity id, a
 * nullable bigint customer_id, a nullable plugin_type string, and enable_free_trial, whose
 * declared default is the SQL literal false. Queries start from the shared
 * PLUGINS_FREE_TRIAL_REQUEST_DETAILS instance. The alias constructor and as() wrap an existing
 * instance, and rename() makes an independent table under another name. The schema and the
 * identity come from the overrides below.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginsFreeTrialRequestDetailsRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The warnings silenced here come from the narrowing casts in getIdentity and fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginsFreeTrialRequestDetails extends TableImpl<JooqPluginsFreeTrialRequestDetailsRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.plugins_free_trial_request_details</code>
	 */
	public static final JooqPluginsFreeTrialRequestDetails PLUGINS_FREE_TRIAL_REQUEST_DETAILS = new JooqPluginsFreeTrialRequestDetails();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqPluginsFreeTrialRequestDetailsRecord> getRecordType() {
		// Rows read or inserted through any instance of this table use this record class.
		return JooqPluginsFreeTrialRequestDetailsRecord.class;
	}

	/**
	 * The column <code>public.plugins_free_trial_request_details.id</code>.
	 */
	public final TableField<JooqPluginsFreeTrialRequestDetailsRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.plugins_free_trial_request_details.customer_id</code>.
	 */
	public final TableField<JooqPluginsFreeTrialRequestDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this, "");

	/**
	 * The column <code>public.plugins_free_trial_request_details.plugin_type</code>.
	 */
	public final TableField<JooqPluginsFreeTrialRequestDetailsRecord, String> PLUGIN_TYPE = createField(DSL.name("plugin_type"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.plugins_free_trial_request_details.enable_free_trial</code>.
	 */
	public final TableField<JooqPluginsFreeTrialRequestDetailsRecord, Boolean> ENABLE_FREE_TRIAL = createField(DSL.name("enable_free_trial"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

	private JooqPluginsFreeTrialRequestDetails(Name alias, Table<JooqPluginsFreeTrialRequestDetailsRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqPluginsFreeTrialRequestDetails(Name alias, Table<JooqPluginsFreeTrialRequestDetailsRecord> aliased,
			Field<?>[] parameters) {
		// The schema slot is left null because getSchema supplies it. The empty comment and plain
		// options describe an ordinary table.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.plugins_free_trial_request_details</code> table reference
	 */
	public JooqPluginsFreeTrialRequestDetails(Name alias) {
		// This always wraps the shared reference instance, so the alias stands for the base table.
		this(alias, PLUGINS_FREE_TRIAL_REQUEST_DETAILS);
	}

	/**
	 * Create a <code>public.plugins_free_trial_request_details</code> table reference
	 */
	public JooqPluginsFreeTrialRequestDetails() {
		// This builds the unaliased base table and is the constructor behind the static reference
		// instance.
		this(DSL.name("plugins_free_trial_request_details"), null);
	}

	@Override
	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqPluginsFreeTrialRequestDetailsRecord, Long> getIdentity() {
		// The base class locates the column marked identity(true), which is ID. The cast narrows
		// the result to a Long key.
		return (Identity<JooqPluginsFreeTrialRequestDetailsRecord, Long>) super.getIdentity();
	}

	@Override
	public JooqPluginsFreeTrialRequestDetails as(Name alias) {
		// This wraps this instance, so calling as() on an alias nests it.
		return new JooqPluginsFreeTrialRequestDetails(alias, this);
	}

	@Override
	public JooqPluginsFreeTrialRequestDetails rename(Name name) {
		// Null as the aliased table yields a standalone table named by the argument, with no link
		// back to the original name.
		return new JooqPluginsFreeTrialRequestDetails(name, null);
	}

	// -------------------------------------------------------------------------
	// Row4 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, Long, String, Boolean> fieldsRow() {
		// The unchecked cast holds only while the columns are declared in the order Long id, Long
		// customer_id, String plugin_type, Boolean enable_free_trial. Any reordering must be
		// mirrored in these type arguments.
		return (Row4) super.fieldsRow();
	}
}
