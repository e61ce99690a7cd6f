/*
 * Maps one row of the end_user_group_details table as a jOOQ table record that is also annotated
 * as a JPA entity. Each of its 25 columns is stored by position in the record's value array
 * through set(index) and get(index), with indices 0 to 24 in table order. The typed getters and
 * setters implement IEndUserGroupDetails. from copies a whole row from any implementation of that
 * interface, and into reuses that copy in the other direction. The record extends TableRecordImpl
 * rather than an updatable base, so it exposes no key() accessor, and the only identity it
 * declares is the three-column unique constraint.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "end_user_group_details", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "uq_end_user_group_details", columnNames = {
		"primary_email", "group_id", "customer_id" }) })
public class JooqEndUserGroupDetailsRecord extends TableRecordImpl<JooqEndUserGroupDetailsRecord>
		implements IEndUserGroupDetails {

	// Gives Java serialization a fixed version tag for instances of this record class.
	private static final long serialVersionUID = 1L;

	// The index passed to set must match the field's position in
	// JooqEndUserGroupDetails.END_USER_GROUP_DETAILS. If it shifted, the value would be written
	// into a different column without any error.
	@Override
	public void setPrimaryEmail(String value) {
		set(0, value);
	}

	// The annotations mark this column as required for JPA and bean validation, but the setter
	// above accepts null without checking.
	@Override
	@Column(name = "primary_email", nullable = false)
	@NotNull
	public String getPrimaryEmail() {
		// The cast relies on the table declaring a String field at index 0. A different type would
		// throw ClassCastException here.
		return (String) get(0);
	}

	@Override
	public void setGroupId(Long value) {
		set(1, value);
	}

	// Group and customer ids are 64-bit Long values that the mapping marks as required. The setter
	// stores whatever is passed, including null.
	@Override
	@Column(name = "group_id", nullable = false, precision = 64)
	@NotNull
	public Long getGroupId() {
		return (Long) get(1);
	}

	@Override
	public void setCustomerId(Long value) {
		set(2, value);
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return (Long) get(2);
	}

	// Custom attribute n is stored at index n + 2. For example, attribute 1 is at index 3,
	// attribute 7 at 9 and attribute 20 at 22. None of the 20 attributes is marked non-nullable.
	@Override
	public void setCustomAttribute1(String value) {
		set(3, value);
	}

	@Override
	@Column(name = "custom_attribute1")
	public String getCustomAttribute1() {
		return (String) get(3);
	}

	@Override
	public void setCustomAttribute2(String value) {
		set(4, value);
	}

	@Override
	@Column(name = "custom_attribute2")
	public String getCustomAttribute2() {
		return (String) get(4);
	}

	@Override
	public void setCustomAttribute3(String value) {
		set(5, value);
	}

	@Override
	@Column(name = "custom_attribute3")
	public String getCustomAttribute3() {
		return (String) get(5);
	}

	@Override
	public void setCustomAttribute4(String value) {
		set(6, value);
	}

	@Override
	@Column(name = "custom_attribute4")
	public String getCustomAttribute4() {
		return (String) get(6);
	}

	@Override
	public void setCustomAttribute5(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "custom_attribute5")
	public String getCustomAttribute5() {
		return (String) get(7);
	}

	@Override
	public void setCustomAttribute6(String value) {
		set(8, value);
	}

	@Override
	@Column(name = "custom_attribute6")
	public String getCustomAttribute6() {
		return (String) get(8);
	}

	@Override
	public void setCustomAttribute7(String value) {
		set(9, value);
	}

	@Override
	@Column(name = "custom_attribute7")
	public String getCustomAttribute7() {
		return (String) get(9);
	}

	@Override
	public void setCustomAttribute8(String value) {
		set(10, value);
	}

	@Override
	@Column(name = "custom_attribute8")
	public String getCustomAttribute8() {
		return (String) get(10);
	}

	@Override
	public void setCustomAttribute9(String value) {
		set(11, value);
	}

	@Override
	@Column(name = "custom_attribute9")
	public String getCustomAttribute9() {
		return (String) get(11);
	}

	@Override
	public void setCustomAttribute10(String value) {
		set(12, value);
	}

	@Override
	@Column(name = "custom_attribute10")
	public String getCustomAttribute10() {
		return (String) get(12);
	}

	@Override
	public void setCustomAttribute11(String value) {
		set(13, value);
	}

	@Override
	@Column(name = "custom_attribute11")
	public String getCustomAttribute11() {
		return (String) get(13);
	}

	@Override
	public void setCustomAttribute12(String value) {
		set(14, value);
	}

	@Override
	@Column(name = "custom_attribute12")
	public String getCustomAttribute12() {
		return (String) get(14);
	}

	@Override
	public void setCustomAttribute13(String value) {
		set(15, value);
	}

	@Override
	@Column(name = "custom_attribute13")
	public String getCustomAttribute13() {
		return (String) get(15);
	}

	@Override
	public void setCustomAttribute14(String value) {
		set(16, value);
	}

	@Override
	@Column(name = "custom_attribute14")
	public String getCustomAttribute14() {
		return (String) get(16);
	}

	@Override
	public void setCustomAttribute15(String value) {
		set(17, value);
	}

	@Override
	@Column(name = "custom_attribute15")
	public String getCustomAttribute15() {
		return (String) get(17);
	}

	@Override
	public void setCustomAttribute16(String value) {
		set(18, value);
	}

	@Override
	@Column(name = "custom_attribute16")
	public String getCustomAttribute16() {
		return (String) get(18);
	}

	@Override
	public void setCustomAttribute17(String value) {
		set(19, value);
	}

	@Override
	@Column(name = "custom_attribute17")
	public String getCustomAttribute17() {
		return (String) get(19);
	}

	@Override
	public void setCustomAttribute18(String value) {
		set(20, value);
	}

	@Override
	@Column(name = "custom_attribute18")
	public String getCustomAttribute18() {
		return (String) get(20);
	}

	@Override
	public void setCustomAttribute19(String value) {
		set(21, value);
	}

	@Override
	@Column(name = "custom_attribute19")
	public String getCustomAttribute19() {
		return (String) get(21);
	}

	@Override
	public void setCustomAttribute20(String value) {
		set(22, value);
	}

	@Override
	@Column(name = "custom_attribute20")
	public String getCustomAttribute20() {
		return (String) get(22);
	}

	// The creation time sits at index 23. It uses java.sql.Timestamp, unlike the LocalDateTime
	// used by the key record.
	@Override
	public void setCreationDttm(Timestamp value) {
		set(23, value);
	}

	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return (Timestamp) get(23);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(24, value);
	}

	// Index 24 is the last slot, so the record holds exactly 25 values.
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(24);
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IEndUserGroupDetails from) {
		// Copies all 25 values in index order, including nulls, so every column of this record is
		// overwritten. A null source throws NullPointerException at the first getter. Each setter
		// goes through set, so jOOQ marks every field as changed.
		setPrimaryEmail(from.getPrimaryEmail());
		setGroupId(from.getGroupId());
		setCustomerId(from.getCustomerId());
		setCustomAttribute1(from.getCustomAttribute1());
		setCustomAttribute2(from.getCustomAttribute2());
		setCustomAttribute3(from.getCustomAttribute3());
		setCustomAttribute4(from.getCustomAttribute4());
		setCustomAttribute5(from.getCustomAttribute5());
		setCustomAttribute6(from.getCustomAttribute6());
		setCustomAttribute7(from.getCustomAttribute7());
		setCustomAttribute8(from.getCustomAttribute8());
		setCustomAttribute9(from.getCustomAttribute9());
		setCustomAttribute10(from.getCustomAttribute10());
		setCustomAttribute11(from.getCustomAttribute11());
		setCustomAttribute12(from.getCustomAttribute12());
		setCustomAttribute13(from.getCustomAttribute13());
		setCustomAttribute14(from.getCustomAttribute14());
		setCustomAttribute15(from.getCustomAttribute15());
		setCustomAttribute16(from.getCustomAttribute16());
		setCustomAttribute17(from.getCustomAttribute17());
		setCustomAttribute18(from.getCustomAttribute18());
		setCustomAttribute19(from.getCustomAttribute19());
		setCustomAttribute20(from.getCustomAttribute20());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IEndUserGroupDetails> E into(E into) {
		// Hands this record to the target's own from, so the target decides how to absorb the
		// values. Returning the same target instance allows the call to be chained.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqEndUserGroupDetailsRecord
	 */
	public JooqEndUserGroupDetailsRecord() {
		// The table constant supplies the field list that fixes the meaning of indices 0 to 24
		// used by every accessor.
		super(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS);
	}

	/**
	 * Create a detached, initialised JooqEndUserGroupDetailsRecord
	 */
	public JooqEndUserGroupDetailsRecord(String primaryEmail, Long groupId, Long customerId, String customAttribute1,
			String customAttribute2, String customAttribute3, String customAttribute4, String customAttribute5,
			String customAttribute6, String customAttribute7, String customAttribute8, String customAttribute9,
			String customAttribute10, String customAttribute11, String customAttribute12, String customAttribute13,
			String customAttribute14, String customAttribute15, String customAttribute16, String customAttribute17,
			String customAttribute18, String customAttribute19, String customAttribute20, Timestamp creationDttm,
			Timestamp lastUpdatedDttm) {
		// The table must be bound by the super call before any setter runs, because set(index)
		// resolves its index against that table's fields.
		super(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS);

		// Arguments are taken by position. Swapping two String parameters, such as two custom
		// attributes, compiles cleanly but stores each value in the wrong column.
		setPrimaryEmail(primaryEmail);
		setGroupId(groupId);
		setCustomerId(customerId);
		setCustomAttribute1(customAttribute1);
		setCustomAttribute2(customAttribute2);
		setCustomAttribute3(customAttribute3);
		setCustomAttribute4(customAttribute4);
		setCustomAttribute5(customAttribute5);
		setCustomAttribute6(customAttribute6);
		setCustomAttribute7(customAttribute7);
		setCustomAttribute8(customAttribute8);
		setCustomAttribute9(customAttribute9);
		setCustomAttribute10(customAttribute10);
		setCustomAttribute11(customAttribute11);
		setCustomAttribute12(customAttribute12);
		setCustomAttribute13(customAttribute13);
		setCustomAttribute14(customAttribute14);
		setCustomAttribute15(customAttribute15);
		setCustomAttribute16(customAttribute16);
		setCustomAttribute17(customAttribute17);
		setCustomAttribute18(customAttribute18);
		setCustomAttribute19(customAttribute19);
		setCustomAttribute20(customAttribute20);
		setCreationDttm(creationDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
