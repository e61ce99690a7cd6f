/*
 * Holds one row of public.customer_action_types as a jOOQ table record that implements
 * ICustomerActionTypes, with JPA annotations that declare token_id unique. Each named getter and
 * setter maps to a fixed slot, 0 to 8. The Record9 positional accessors and values() go through
 * those same methods, so slot numbers, field1 to field9 and the Row9 type arguments must stay in
 * the same order. Values come in through the constructors, values() or from(), and go out through
 * the getters or into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerActionTypes;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.TableRecordImpl;

/**
 * As a TableRecordImpl rather than an UpdatableRecordImpl, this record lacks the primary-key based
 * store, refresh and delete of an updatable record. The uniqueness of token_id is only declared
 * here; this class performs no duplicate check itself.
 */
@Entity
@Table(name = "customer_action_types", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "customer_action_types_token_id_ukey", columnNames = { "token_id" }) })
public class JooqCustomerActionTypesRecord extends TableRecordImpl<JooqCustomerActionTypesRecord>
		implements 
		Record9<Long, Long, String, String, String, Boolean, Timestamp, Timestamp, Timestamp>, 
		ICustomerActionTypes {

	private static final long serialVersionUID = 1L;

	// Writes slot 0 through jOOQ's set, which marks the slot as changed so that a later insert
	// includes it; every setter in this class works the same way.
	@Override
	public void setId(Long value) {
		set(0, value);
	}
	
	@Override
	@Column(name = "id", precision = 64, nullable = false)
	public Long getId() {
		return (Long) get(0);
	}
	
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}
	
	// customer_id is mapped without nullable = false, so getCustomerId can return null for a row
	// with no customer.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}
	
	@Override
	public void setUsername(String value) {
		set(2, value);
	}
	
	@Override
	@Column(name = "username")
	public String getUsername() {
		return (String) get(2);
	}
	
	@Override
	public void setTokenId(String value) {
		set(3, value);
	}
	
	@Override
	@Column(name = "token_id")
	public String getTokenId() {
		return (String) get(3);
	}
	
	@Override
	public void setActionType(String value) {
		set(4, value);
	}
	
	@Override
	@Column(name = "action_type")
	public String getActionType() {
		return (String) get(4);
	}
	
	// status is a nullable Boolean; readers must treat null separately from false.
	@Override
	public void setStatus(Boolean value) {
		set(5, value);
	}
	
	@Override
	@Column(name = "status")
	public Boolean getStatus() {
		return (Boolean) get(5);
	}
	
	@Override
	public void setCreationDttm(Timestamp value) {
		set(6, value);
	}
	
	// All three timestamps use precision 6 (microseconds). This class never fills them itself, so
	// they stay null unless a caller sets them or they come from a row read from the table.
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return (Timestamp) get(6);
	}
	
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}
	
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(7);
	}
	
	@Override
	public void setExpiryDttm(Timestamp value) {
		set(8, value);
	}
	
	@Override
	@Column(name = "expiry_dttm", precision = 6)
	public Timestamp getExpiryDttm() {
		return (Timestamp) get(8);
	}

	// fieldsRow and valuesRow cast the library's generic row to Row9; the cast holds only while
	// slots 0 to 8 keep the types and order of the Record9 arguments.
	@Override
	public Row9<Long, Long, String, String, String, Boolean, Timestamp, Timestamp, Timestamp> fieldsRow() {
		return (Row9) super.fieldsRow();
	}

	@Override
	public Row9<Long, Long, String, String, String, Boolean, Timestamp, Timestamp, Timestamp> valuesRow() {
		return (Row9) super.valuesRow();
	}

	// field1 to field9 return column objects in slot order; for example, field4 is TOKEN_ID, the
	// column that value4 and component4 read.
	public Field<Long> field1() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.ID;
	}
	
	public Field<Long> field2() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.CUSTOMER_ID;
	}
	
	public Field<String> field3() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.USERNAME;
	}
	
	public Field<String> field4() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.TOKEN_ID;
	}
	
	public Field<String> field5() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.ACTION_TYPE;
	}
	
	public Field<Boolean> field6() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.STATUS;
	}
	
	public Field<Timestamp> field7() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.CREATION_DTTM;
	}
	
	public Field<Timestamp> field8() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.LAST_UPDATED_DTTM;
	}
	
	public Field<Timestamp> field9() {
		return JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES.EXPIRY_DTTM;
	}

	// componentN and valueN read through the named getters, so positional and named access stay
	// identical; component7 and value7 both return the creation timestamp.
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
		return getUsername();
	}
	
	@Override
	public String component4() {
		return getTokenId();
	}
	
	@Override
	public String component5() {
		return getActionType();
	}
	
	@Override
	public Boolean component6() {
		return getStatus();
	}
	
	@Override
	public Timestamp component7() {
		return getCreationDttm();
	}
	
	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}
	
	@Override
	public Timestamp component9() {
		return getExpiryDttm();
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
		return getUsername();
	}
	
	@Override
	public String value4() {
		return getTokenId();
	}
	
	@Override
	public String value5() {
		return getActionType();
	}
	
	@Override
	public Boolean value6() {
		return getStatus();
	}
	
	@Override
	public Timestamp value7() {
		return getCreationDttm();
	}
	
	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}
	
	@Override
	public Timestamp value9() {
		return getExpiryDttm();
	}

	// Each single-value setter delegates to its named setter and returns this, so calls can be
	// chained.
	@Override
	public JooqCustomerActionTypesRecord value1(Long value) {
		setId(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value3(String value) {
		setUsername(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value4(String value) {
		setTokenId(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value5(String value) {
		setActionType(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value6(Boolean value) {
		setStatus(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value7(Timestamp value) {
		setCreationDttm(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}
	
	@Override
	public JooqCustomerActionTypesRecord value9(Timestamp value) {
		setExpiryDttm(value);
		return this;
	}

	// Assigns all nine slots in order, so null arguments clear existing values; for example,
	// values(1L, null, ...) leaves the customer id null even if it was set before.
	@Override
	public JooqCustomerActionTypesRecord values(Long value1, Long value2, String value3, String value4, String value5, 
				Boolean value6, Timestamp value7, Timestamp value8, Timestamp value9) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		return this;
	}
	
	// Copies all nine properties from another ICustomerActionTypes, nulls included; a null
	// argument throws NullPointerException at from.getId().
	@Override
	public void from(ICustomerActionTypes from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUsername(from.getUsername());
		setTokenId(from.getTokenId());
		setActionType(from.getActionType());
		setStatus(from.getStatus());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setExpiryDttm(from.getExpiryDttm());
	}
	
	// Fills the caller's object by calling its from with this record, and returns that same
	// object.
	@Override
	public <E extends ICustomerActionTypes> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCustomerActionTypesRecord
	 */
	public JooqCustomerActionTypesRecord() {
		super(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES);
	}

	// Creates a detached record with all nine slots assigned; because each value goes through set,
	// every slot is marked as changed, even those given null.
	public JooqCustomerActionTypesRecord(Long id, Long customerId, String username, String tokenId, 
					String actionType, Boolean status, Timestamp creationDttm, 
					Timestamp lastUpdatedDttm, Timestamp expiryDttm) {
		super(JooqCustomerActionTypes.CUSTOMER_ACTION_TYPES);

		setId(id);
		setCustomerId(customerId);
		setUsername(username);
		setTokenId(tokenId);
		setActionType(actionType);
		setStatus(status);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setExpiryDttm(expiryDttm);
	}
}
