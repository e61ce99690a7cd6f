/*
 * Holds one row of public.end_user_shared_identity as a mutable jOOQ record, exposed through
 * IEndUserSharedIdentity and carrying JPA column annotations. The row pairs a shared end user,
 * customer and email with an associated end user, customer and email, and adds two Boolean flags
 * and a String in slot 7. Named accessors read and write positional slots 0 through 8. The Record9
 * methods route back through those accessors, so the slot order, the table's column order and the
 * Record9 type arguments must stay aligned. Values enter through setters, the full constructor,
 * values(...) or from(...), and leave through getters, into(...) or the Row9 views.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserSharedIdentity;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserSharedIdentity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.TableRecordImpl;

/**
 * The nine Record9 type arguments give each slot's Java type in order. No column here is annotated
 * as non-nullable, so any getter may return null.
 */
@Entity
@Table(name = "end_user_shared_identity", schema = "public")
public class JooqEndUserSharedIdentityRecord extends TableRecordImpl<JooqEndUserSharedIdentityRecord> implements Record9<Long, Long, String, Long, Long, String, Boolean, String, Boolean>, IEndUserSharedIdentity {

	/**
	 * Pins the serialization version so adding methods does not by itself make earlier serialized
	 * instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.end_user_shared_identity.shared_end_user_id</code>.
	 */
	@Override
	public void setSharedEndUserId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.shared_end_user_id</code>.
	 */
	@Column(name = "shared_end_user_id", precision = 64)
	@Override
	public Long getSharedEndUserId() {
		// Slot 0. The Long cast holds as long as writes go through the typed setter or value1.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.shared_customer_id</code>.
	 */
	@Override
	public void setSharedCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.shared_customer_id</code>.
	 */
	@Column(name = "shared_customer_id", precision = 64)
	@Override
	public Long getSharedCustomerId() {
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.shared_email</code>.
	 */
	@Override
	public void setSharedEmail(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.shared_email</code>.
	 */
	@Column(name = "shared_email")
	@Override
	public String getSharedEmail() {
		// Slots 2 and 5 both hold email Strings but are independent columns; nothing in this
		// record keeps them equal or related.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.associated_end_user_id</code>.
	 */
	@Override
	public void setAssociatedEndUserId(Long value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.associated_end_user_id</code>.
	 */
	@Column(name = "associated_end_user_id", precision = 64)
	@Override
	public Long getAssociatedEndUserId() {
		return (Long) get(3);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.associated_customer_id</code>.
	 */
	@Override
	public void setAssociatedCustomerId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.associated_customer_id</code>.
	 */
	@Column(name = "associated_customer_id", precision = 64)
	@Override
	public Long getAssociatedCustomerId() {
		return (Long) get(4);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.associated_email</code>.
	 */
	@Override
	public void setAssociatedEmail(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.associated_email</code>.
	 */
	@Column(name = "associated_email")
	@Override
	public String getAssociatedEmail() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.is_external_app_user</code>.
	 */
	@Override
	public void setIsExternalAppUser(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.is_external_app_user</code>.
	 */
	@Column(name = "is_external_app_user")
	@Override
	public Boolean getIsExternalAppUser() {
		// The flag is a Boolean object rather than a primitive boolean, so an unset flag reads as
		// null, and unboxing it directly into a boolean throws NullPointerException.
		return (Boolean) get(6);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.external_app_secret</code>.
	 */
	@Override
	public void setExternalAppSecret(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.external_app_secret</code>.
	 */
	@Column(name = "external_app_secret")
	@Override
	public String getExternalAppSecret() {
		// Slot 7 is returned exactly as stored; this record applies no transformation to it.
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.end_user_shared_identity.is_impersonated</code>.
	 */
	@Override
	public void setIsImpersonated(Boolean value) {
		// Writes slot 8, the same index that field9, component9 and value9 refer to.
		setValue(8, value);
	}

	/**
	 * Getter for <code>public.end_user_shared_identity.is_impersonated</code>.
	 */
	@Column(name = "is_impersonated")
	@Override
	public Boolean getIsImpersonated() {
		// Reads slot 8 and casts it to Boolean. As with slot 6, an unset flag comes back as null.
		return (Boolean) getValue(8);
	}

	// -------------------------------------------------------------------------
	// Record9 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row9<Long, Long, String, Long, Long, String, Boolean, String, Boolean> fieldsRow() {
		// The superclass returns a row of unspecified degree. The raw cast to Row9 is unchecked
		// and holds only because the table has exactly these nine fields in this order.
		return (Row9) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row9<Long, Long, String, Long, Long, String, Boolean, String, Boolean> valuesRow() {
		// This uses the same unchecked cast as fieldsRow and depends on the same nine-field
		// layout.
		return (Row9) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 through field9 return the table constants for slots 0 through 8 in order. Moving
		// one would misalign positional reads.
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_END_USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.SHARED_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field4() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_END_USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field5() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.ASSOCIATED_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Boolean> field7() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_EXTERNAL_APP_USER;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field8() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.EXTERNAL_APP_SECRET;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Boolean> field9() {
		return JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY.IS_IMPERSONATED;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN delegate to the named getters, so all three access paths stay
		// consistent when a getter changes.
		return getSharedEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component2() {
		return getSharedCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getSharedEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component4() {
		return getAssociatedEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component5() {
		return getAssociatedCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getAssociatedEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean component7() {
		return getIsExternalAppUser();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component8() {
		return getExternalAppSecret();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean component9() {
		return getIsImpersonated();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		return getSharedEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value2() {
		return getSharedCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getSharedEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value4() {
		return getAssociatedEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value5() {
		return getAssociatedCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getAssociatedEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean value7() {
		return getIsExternalAppUser();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value8() {
		return getExternalAppSecret();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean value9() {
		return getIsImpersonated();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value1(Long value) {
		// Each valueN(x) writes through its setter and returns this for chaining, for example
		// value7(true).value9(false) sets both flags in one expression.
		setSharedEndUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value2(Long value) {
		setSharedCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value3(String value) {
		setSharedEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value4(Long value) {
		setAssociatedEndUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value5(Long value) {
		setAssociatedCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value6(String value) {
		setAssociatedEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value7(Boolean value) {
		setIsExternalAppUser(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value8(String value) {
		setExternalAppSecret(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord value9(Boolean value) {
		setIsImpersonated(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqEndUserSharedIdentityRecord values(Long value1, Long value2, String value3, Long value4, Long value5, String value6, Boolean value7, String value8, Boolean value9) {
		// Writes all nine slots in order, nulls included. A null argument clears that column
		// instead of keeping its previous value.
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IEndUserSharedIdentity from) {
		// Overwrites all nine slots from the source, copying nulls as they are. A null source
		// throws NullPointerException at the first getter call.
		setSharedEndUserId(from.getSharedEndUserId());
		setSharedCustomerId(from.getSharedCustomerId());
		setSharedEmail(from.getSharedEmail());
		setAssociatedEndUserId(from.getAssociatedEndUserId());
		setAssociatedCustomerId(from.getAssociatedCustomerId());
		setAssociatedEmail(from.getAssociatedEmail());
		setIsExternalAppUser(from.getIsExternalAppUser());
		setExternalAppSecret(from.getExternalAppSecret());
		setIsImpersonated(from.getIsImpersonated());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IEndUserSharedIdentity> E into(E into) {
		// The copy runs in reverse through the target's own from(this), and the passed-in instance
		// is returned so calls can be chained.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqEndUserSharedIdentityRecord
	 */
	public JooqEndUserSharedIdentityRecord() {
		// Binds the record to the table singleton so that the slot indices and fieldN refer to its
		// nine fields. All slots start null.
		super(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY);
	}

	/**
	 * Create a detached, initialised JooqEndUserSharedIdentityRecord
	 */
	public JooqEndUserSharedIdentityRecord(Long sharedEndUserId, Long sharedCustomerId, String sharedEmail, Long associatedEndUserId, Long associatedCustomerId, String associatedEmail, Boolean isExternalAppUser, String externalAppSecret, Boolean isImpersonated) {
		// The table must be bound first so the nine slots exist before the setters below write
		// into them.
		super(JooqEndUserSharedIdentity.END_USER_SHARED_IDENTITY);

		// Each argument goes through its setter in slot order, so a record built here matches one
		// filled by values(...) with the same arguments.
		setSharedEndUserId(sharedEndUserId);
		setSharedCustomerId(sharedCustomerId);
		setSharedEmail(sharedEmail);
		setAssociatedEndUserId(associatedEndUserId);
		setAssociatedCustomerId(associatedCustomerId);
		setAssociatedEmail(associatedEmail);
		setIsExternalAppUser(isExternalAppUser);
		setExternalAppSecret(externalAppSecret);
		setIsImpersonated(isImpersonated);
	}
}
