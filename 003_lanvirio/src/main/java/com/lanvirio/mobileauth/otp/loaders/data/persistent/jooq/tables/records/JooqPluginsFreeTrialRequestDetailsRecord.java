/*
 * Holds one row of public.plugins_free_trial_request_details as a jOOQ record that is also a
 * JPA-annotated bean and an IPluginsFreeTrialRequestDetails. The four columns sit in slots 0 to 3
 * of the value array that TableRecordImpl keeps. The named getters and setters are the only code
 * here that touches those slots. Every Record4 accessor, read or write, delegates to them. from
 * and into copy the four values to and from any other IPluginsFreeTrialRequestDetails through the
 * interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginsFreeTrialRequestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginsFreeTrialRequestDetails;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "plugins_free_trial_request_details", schema = "public")
public class JooqPluginsFreeTrialRequestDetailsRecord extends TableRecordImpl<JooqPluginsFreeTrialRequestDetailsRecord>
		implements Record4<Long, Long, String, Boolean>, IPluginsFreeTrialRequestDetails {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.plugins_free_trial_request_details.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.plugins_free_trial_request_details.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 pairs with field1(), the ID column. This returns null until an id is set.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.plugins_free_trial_request_details.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.plugins_free_trial_request_details.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Unlike the id, this column carries no nullable = false, so a request row may have no
		// customer id at all.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.plugins_free_trial_request_details.plugin_type</code>.
	 */
	@Override
	public void setPluginType(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.plugins_free_trial_request_details.plugin_type</code>.
	 */
	@Column(name = "plugin_type")
	@Override
	public String getPluginType() {
		// Slot 2 holds the plugin type as free text. Nothing here checks or normalises it, so "A"
		// and "a" stay distinct values.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.plugins_free_trial_request_details.enable_free_trial</code>.
	 */
	@Override
	public void setEnableFreeTrial(Boolean value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.plugins_free_trial_request_details.enable_free_trial</code>.
	 */
	@Column(name = "enable_free_trial")
	@Override
	public Boolean getEnableFreeTrial() {
		// A Boolean with three states: true, false and null. Unboxing null into a condition throws
		// NullPointerException, so callers must decide how an absent flag should count.
		return (Boolean) get(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, Long, String, Boolean> fieldsRow() {
		// The raw cast relies on the table having exactly these four fields, in the order Long,
		// Long, String, Boolean.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, Long, String, Boolean> valuesRow() {
		// Same cast over the current values. For example, after values(1L, 42L, "X", true) the row
		// holds (1, 42, "X", true).
		return (Row4) super.valuesRow();
	}

	/**
	 * field1 to field4 list the column definitions in slot order, so fieldN and valueN always name
	 * the same column.
	 */
	public Field<Long> field1() {
		return JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS.ID;
	}

	public Field<Long> field2() {
		return JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS.PLUGIN_TYPE;
	}

	public Field<Boolean> field4() {
		return JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS.ENABLE_FREE_TRIAL;
	}

	/**
	 * componentN and valueN are two names for the same read, and both call the getter for that
	 * slot.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getPluginType();
	}

	@Override
	public Boolean component4() {
		return getEnableFreeTrial();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getPluginType();
	}

	@Override
	public Boolean value4() {
		return getEnableFreeTrial();
	}

	/**
	 * Each single setter returns this, so calls chain as in new
	 * JooqPluginsFreeTrialRequestDetailsRecord().value2(42L).value4(true).
	 */
	@Override
	public JooqPluginsFreeTrialRequestDetailsRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqPluginsFreeTrialRequestDetailsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqPluginsFreeTrialRequestDetailsRecord value3(String value) {
		setPluginType(value);
		return this;
	}

	@Override
	public JooqPluginsFreeTrialRequestDetailsRecord value4(Boolean value) {
		setEnableFreeTrial(value);
		return this;
	}

	@Override
	public JooqPluginsFreeTrialRequestDetailsRecord values(Long value1, Long value2, String value3, Boolean value4) {
		// value1 and value2 are both Long, so swapping the id and the customer id compiles without
		// complaint. The order must follow the slots.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IPluginsFreeTrialRequestDetails from) {
		// Copies the four columns through the source's getters, the id included. A null source
		// throws NullPointerException at the first call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setPluginType(from.getPluginType());
		setEnableFreeTrial(from.getEnableFreeTrial());
	}

	@Override
	public <E extends IPluginsFreeTrialRequestDetails> E into(E into) {
		// The target's own from reads this record's getters, so the target fills itself whatever
		// its concrete type. The same object is returned for chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqPluginsFreeTrialRequestDetailsRecord
	 */
	public JooqPluginsFreeTrialRequestDetailsRecord() {
		// Binds the record to the PLUGINS_FREE_TRIAL_REQUEST_DETAILS table with every slot empty
		// and no Configuration attached, so it cannot reach a database until it is attached.
		super(JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS);
	}

	/**
	 * Create a detached, initialised JooqPluginsFreeTrialRequestDetailsRecord
	 */
	public JooqPluginsFreeTrialRequestDetailsRecord(Long id, Long customerId, String pluginType, Boolean enableFreeTrial) {
		super(JooqPluginsFreeTrialRequestDetails.PLUGINS_FREE_TRIAL_REQUEST_DETAILS);

		// Each argument goes in through its setter, which leaves the record as values(id,
		// customerId, pluginType, enableFreeTrial) would.
		setId(id);
		setCustomerId(customerId);
		setPluginType(pluginType);
		setEnableFreeTrial(enableFreeTrial);
	}
}
