/*
 * Holds one row of public.user_roles as a jOOQ updatable record with five positional slots:
 * customer id, end user id, username, role, and an Integer id. Unlike the other records, the key
 * is stored last, in slot 4, so value1, component1 and field1 refer to customer_id, not to the id.
 * Named getters and setters read and write fixed indices through get and set, the Record5
 * accessors go through them, and fieldN returns the table constants in the same order. Records can
 * be built empty, from five values, or from a UserRoles object; from copies from any IUserRoles,
 * and into hands this record to the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts in key, fieldsRow and valuesRow rely on these suppressions to compile cleanly.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "user_roles", schema = "public"
)
public class JooqUserRolesRecord extends UpdatableRecordImpl<JooqUserRolesRecord> implements Record5<Long, Long, String, String, Integer> ,IUserRoles{

	private static final long serialVersionUID = 1;

	/**
	 * Setter for <code>public.user_roles.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.user_roles.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Slot 0 is customer_id, not the key, which is the ordering every positional accessor
		// below follows.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.user_roles.end_user_id</code>.
	 */
	@Override
	public void setEndUserId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.user_roles.end_user_id</code>.
	 */
	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.user_roles.username</code>.
	 */
	@Override
	public void setUsername(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.user_roles.username</code>.
	 */
	@Column(name = "username")
	@Override
	public String getUsername() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.user_roles.role</code>.
	 */
	@Override
	public void setRole(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.user_roles.role</code>.
	 */
	@Column(name = "role")
	@Override
	public String getRole() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.user_roles.id</code>.
	 */
	@Override
	public void setId(Integer value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.user_roles.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 32)
	@Override
	public Integer getId() {
		// The id is a 32-bit Integer in the last slot, marked identity-generated for JPA.
		return (Integer) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Integer> key() {
		// The key is a single Integer column, so the cast yields Record1<Integer> and not a Long
		// key.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row5<Long, Long, String, String, Integer> fieldsRow() {
		// Casts the superclass row of column definitions to the five typed columns; valuesRow does
		// the same for the current values.
		return (Row5) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row5<Long, Long, String, String, Integer> valuesRow() {
		return (Row5) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 is CUSTOMER_ID, and the ID column only appears as field5.
		return JooqUserRoles.USER_ROLES.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqUserRoles.USER_ROLES.END_USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqUserRoles.USER_ROLES.USERNAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqUserRoles.USER_ROLES.ROLE;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Integer> field5() {
		return JooqUserRoles.USER_ROLES.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN read through the same named getter, so for the same N they return
		// the same slot.
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component2() {
		return getEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getUsername();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return getRole();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer component5() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value2() {
		return getEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getUsername();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getRole();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer value5() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord value1(Long value) {
		// value1 sets the customer id; the record's id is only set through value5 or setId.
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord value2(Long value) {
		setEndUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord value3(String value) {
		setUsername(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord value4(String value) {
		setRole(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord value5(Integer value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserRolesRecord values(Long value1, Long value2, String value3, String value4, Integer value5) {
		// The arguments follow slot order, so the fifth argument becomes the id, not the first.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	@Override
	public void from(IUserRoles from) {
		// All five properties are copied, and the id last; a null in the source replaces the
		// existing value in that slot.
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setUsername(from.getUsername());
		setRole(from.getRole());
		setId(from.getId());
	}

	@Override
	public <E extends IUserRoles> E into(E into) {
		// Copying runs on the target's type; when the target is another record of this class, the
		// from method above does the work.
		into.from(this);
		return into;
	}


	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqUserRolesRecord
	 */
	public JooqUserRolesRecord() {
		// Passing the table constant creates the five slots that set and get index into.
		super(JooqUserRoles.USER_ROLES);
	}

	/**
	 * Create a detached, initialised JooqUserRolesRecord
	 */
	public JooqUserRolesRecord(Long customerId, Long endUserId, String username, String role, Integer id) {
		super(JooqUserRoles.USER_ROLES);

		// The setters run after super has created the slots, in the same order as the parameters,
		// with the id last.
		setCustomerId(customerId);
		setEndUserId(endUserId);
		setUsername(username);
		setRole(role);
		setId(id);
	}

	public JooqUserRolesRecord(UserRoles value) {
		super(JooqUserRoles.USER_ROLES);

		// A null argument leaves every slot unset, giving the same state as the no-argument
		// constructor instead of failing.
		if (value != null) {
			// Values are read from UserRoles getters one by one into the matching slots, so
			// whatever UserRoles returns is stored as given.
			setCustomerId(value.getCustomerId());
			setEndUserId(value.getEndUserId());
			setUsername(value.getUsername());
			setRole(value.getRole());
			setId(value.getId());
		}
	}
}
