/*
 * Maps one row of the custom_roles table to a jOOQ updatable record holding five values in slots 0
 * to 4: customer_id, role_name, role_alias, id and uuid. The typed getters and setters address
 * these slots, and the Record5 accessors and ICustomRoles copy methods delegate to them. key()
 * exposes the id value as the primary key. The constructors bind the record to
 * JooqCustomRoles.CUSTOM_ROLES and can fill it from arguments or from a CustomRoles object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomRoles;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomRoles;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Unlike the contact_sales and cors_attributes records, this one extends UpdatableRecordImpl. That
 * gives it jOOQ's key-based update, delete and refresh, using the key that key() returns.
 */
@Entity
@Table(name = "custom_roles", schema = "public")
public class JooqCustomRolesRecord extends UpdatableRecordImpl<JooqCustomRolesRecord> implements Record5<Long, String, String, Integer, UUID>, ICustomRoles {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.custom_roles.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.custom_roles.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// customer_id is marked non-nullable for the column and @NotNull for Bean Validation, but
		// setCustomerId itself accepts null. The constraint is checked only where validation runs.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.custom_roles.role_name</code>.
	 */
	@Override
	public void setRoleName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.custom_roles.role_name</code>.
	 */
	@Column(name = "role_name")
	@Override
	public String getRoleName() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.custom_roles.role_alias</code>.
	 */
	@Override
	public void setRoleAlias(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.custom_roles.role_alias</code>.
	 */
	@Column(name = "role_alias")
	@Override
	public String getRoleAlias() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.custom_roles.id</code>.
	 */
	@Override
	public void setId(Integer value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.custom_roles.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 32)
	@Override
	public Integer getId() {
		// id is slot 3, the fourth value, yet it is the column annotated as the JPA identifier
		// with database-generated identity values. A record built without an id holds null here.
		return (Integer) get(3);
	}

	/**
	 * Setter for <code>public.custom_roles.uuid</code>.
	 */
	@Override
	public void setUuid(UUID value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.custom_roles.uuid</code>.
	 */
	@Column(name = "uuid")
	@Override
	public UUID getUuid() {
		// The uuid column is held as a java.util.UUID, so the cast expects that type, not a
		// String.
		return (UUID) get(4);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Integer> key() {
		// The superclass key is cast to a one-column Integer record, matching the single id
		// column. For a record with id 5 the key holds 5, not the customer_id.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row5<Long, String, String, Integer, UUID> fieldsRow() {
		// The raw cast to Row5 holds only because CUSTOM_ROLES has exactly these five fields, in
		// the order of the type parameters.
		return (Row5) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row5<Long, String, String, Integer, UUID> valuesRow() {
		return (Row5) super.valuesRow();
	}

	public Field<Long> field1() {
		return JooqCustomRoles.CUSTOM_ROLES.CUSTOMER_ID;
	}

	public Field<String> field2() {
		return JooqCustomRoles.CUSTOM_ROLES.ROLE_NAME;
	}

	public Field<String> field3() {
		return JooqCustomRoles.CUSTOM_ROLES.ROLE_ALIAS;
	}

	/**
	 * field4 is the ID field, so positional code must use position 4 (value4, component4) for the
	 * key, not position 1.
	 */
	public Field<Integer> field4() {
		return JooqCustomRoles.CUSTOM_ROLES.ID;
	}

	public Field<UUID> field5() {
		return JooqCustomRoles.CUSTOM_ROLES.UUID;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getRoleName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getRoleAlias();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer component4() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UUID component5() {
		return getUuid();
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
	public String value2() {
		return getRoleName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getRoleAlias();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Integer value4() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UUID value5() {
		return getUuid();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord value1(Long value) {
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord value2(String value) {
		setRoleName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord value3(String value) {
		setRoleAlias(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord value4(Integer value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord value5(UUID value) {
		setUuid(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqCustomRolesRecord values(Long value1, String value2, String value3, Integer value4, UUID value5) {
		// Applies positions 1 to 5 in order through the chaining setters, including the id at
		// position 4, and returns this.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(ICustomRoles from) {
		// Overwrites all five slots, including id, so the copy carries the source's key value. A
		// null source throws NullPointerException at the first getter.
		setCustomerId(from.getCustomerId());
		setRoleName(from.getRoleName());
		setRoleAlias(from.getRoleAlias());
		setId(from.getId());
		setUuid(from.getUuid());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends ICustomRoles> E into(E into) {
		// Calls the target's from method with this record and returns the same target object.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCustomRolesRecord
	 */
	public JooqCustomRolesRecord() {
		// Leaves all five slots null, including the key, until they are set.
		super(JooqCustomRoles.CUSTOM_ROLES);
	}

	/**
	 * Create a detached, initialised JooqCustomRolesRecord
	 */
	public JooqCustomRolesRecord(Long customerId, String roleName, String roleAlias, Integer id, UUID uuid) {
		super(JooqCustomRoles.CUSTOM_ROLES);

		setCustomerId(customerId);
		setRoleName(roleName);
		setRoleAlias(roleAlias);
		setId(id);
		setUuid(uuid);
	}

	/**
	 * Create a detached, initialised JooqCustomRolesRecord
	 */
	public JooqCustomRolesRecord(CustomRoles value) {
		super(JooqCustomRoles.CUSTOM_ROLES);

		// A null CustomRoles leaves every slot empty. Otherwise all five values are copied, nulls
		// included.
		if (value != null) {
			setCustomerId(value.getCustomerId());
			setRoleName(value.getRoleName());
			setRoleAlias(value.getRoleAlias());
			setId(value.getId());
			setUuid(value.getUuid());
		}
	}
}
