/*
 * Holds one row of the public.user_group table as a jOOQ record whose 59 values live in positional
 * slots 0 to 58, and exposes them through the IUserGroup getters and setters. Each accessor reads
 * or writes its slot by index through the inherited getValue and setValue, so the positions used
 * here must stay in step with the field order of JooqUserGroup.USER_GROUP, which both constructors
 * hand to the superclass. Values enter one at a time through setters, all at once through the full
 * constructor, or by copying from any IUserGroup with from. into runs the same copy in the other
 * direction by asking the target to read this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGroup;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations on the class and on each getter only describe the table and column mapping.
 * The values themselves are kept in the jOOQ record slots, since the class declares no instance
 * fields of its own.
 */
@Entity
@Table(name = "user_group", schema = "public")
public class JooqUserGroupRecord extends TableRecordImpl<JooqUserGroupRecord> implements IUserGroup {

	/**
	 * Java serialization compares this stamp when reading objects back, so changing it makes
	 * previously serialized instances of this record fail to deserialize.
	 */
	private static final long serialVersionUID = 1410833586L;

	/**
	 * Create a detached JooqUserGroupRecord
	 */
	public JooqUserGroupRecord() {
		// Passing the table definition fixes how many slots the record has and which type each
		// slot carries. No value is written here, so each getter returns null until its slot is
		// set.
		super(JooqUserGroup.USER_GROUP);
	}

	/**
	 * Create a detached, initialised JooqUserGroupRecord
	 */
	public JooqUserGroupRecord(Long id, String groupName, Long customerId, Boolean isDefault, String groupAttribute1, String groupAttribute2, String groupAttribute3, String groupAttribute4, String groupAttribute5, String groupAttribute6, String groupAttribute7, String groupAttribute8, String groupAttribute9, String groupAttribute10, String groupAttribute11, String groupAttribute12, String groupAttribute13, String groupAttribute14, String groupAttribute15, String groupAttribute16, String groupAttribute17, String groupAttribute18, String groupAttribute19, String groupAttribute20, Timestamp creationDttm, Timestamp lastUpdatedDttm, String groupAttribute21, String groupAttribute22, String groupAttribute23, String groupAttribute24, String groupAttribute25, String groupAttribute26, String groupAttribute27, String groupAttribute28, String groupAttribute29, String groupAttribute30, String groupAttribute31, String groupAttribute32, String groupAttribute33, String groupAttribute34, String groupAttribute35, String groupAttribute36, String groupAttribute37, String groupAttribute38, String groupAttribute39, String groupAttribute40, String groupAttribute41, String groupAttribute42, String groupAttribute43, String groupAttribute44, String groupAttribute45, String groupAttribute46, String groupAttribute47, String groupAttribute48, String groupAttribute49, String groupAttribute50, Boolean isCustomerDefault, Boolean isUserInviteEnabled, String guid) {
		// Uses the same table as the no-argument constructor, then writes the parameters in column
		// order. The slot indexes used below are the ones every getter and setter later relies on,
		// so they must match exactly.
		super(JooqUserGroup.USER_GROUP);

		// Slot 0 holds the key column, which the annotation on getId marks unique and not null.
		setValue(0, id);
		setValue(1, groupName);
		setValue(2, customerId);
		setValue(3, isDefault);
		// Generic attributes 1 to 20 sit at slot N plus 3. For example, groupAttribute1 lands at 4
		// and groupAttribute20 at 23.
		setValue(4, groupAttribute1);
		setValue(5, groupAttribute2);
		setValue(6, groupAttribute3);
		setValue(7, groupAttribute4);
		setValue(8, groupAttribute5);
		setValue(9, groupAttribute6);
		setValue(10, groupAttribute7);
		setValue(11, groupAttribute8);
		setValue(12, groupAttribute9);
		setValue(13, groupAttribute10);
		setValue(14, groupAttribute11);
		setValue(15, groupAttribute12);
		setValue(16, groupAttribute13);
		setValue(17, groupAttribute14);
		setValue(18, groupAttribute15);
		setValue(19, groupAttribute16);
		setValue(20, groupAttribute17);
		setValue(21, groupAttribute18);
		setValue(22, groupAttribute19);
		setValue(23, groupAttribute20);
		// The two timestamps take slots 24 and 25, between attribute 20 and attribute 21. This
		// shifts every later attribute by two, so groupAttribute21 lands at 26 rather than 24.
		setValue(24, creationDttm);
		setValue(25, lastUpdatedDttm);
		// From here on, attribute N uses slot N plus 5. For example, groupAttribute37 goes to 37 +
		// 5 = 42 and groupAttribute50 goes to 55.
		setValue(26, groupAttribute21);
		setValue(27, groupAttribute22);
		setValue(28, groupAttribute23);
		setValue(29, groupAttribute24);
		setValue(30, groupAttribute25);
		setValue(31, groupAttribute26);
		setValue(32, groupAttribute27);
		setValue(33, groupAttribute28);
		setValue(34, groupAttribute29);
		setValue(35, groupAttribute30);
		setValue(36, groupAttribute31);
		setValue(37, groupAttribute32);
		setValue(38, groupAttribute33);
		setValue(39, groupAttribute34);
		setValue(40, groupAttribute35);
		setValue(41, groupAttribute36);
		setValue(42, groupAttribute37);
		setValue(43, groupAttribute38);
		setValue(44, groupAttribute39);
		setValue(45, groupAttribute40);
		setValue(46, groupAttribute41);
		setValue(47, groupAttribute42);
		setValue(48, groupAttribute43);
		setValue(49, groupAttribute44);
		setValue(50, groupAttribute45);
		setValue(51, groupAttribute46);
		setValue(52, groupAttribute47);
		setValue(53, groupAttribute48);
		setValue(54, groupAttribute49);
		setValue(55, groupAttribute50);
		// The three trailing columns follow the last attribute and end at slot 58, the highest
		// index this record uses.
		setValue(56, isCustomerDefault);
		setValue(57, isUserInviteEnabled);
		setValue(58, guid);
	}

	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// Values written through setId and the constructor are Longs, so the cast holds for them.
		// A value of another type placed in slot 0 by other means would fail here with
		// ClassCastException.
		return (Long) getValue(0);
	}

	@Override
	public void setId(Long value) {
		// Writing through setValue marks the slot as changed in the jOOQ record, even when the
		// value written is null.
		setValue(0, value);
	}

	@Column(name = "group_name", nullable = false)
	@NotNull
	@Override
	public String getGroupName() {
		// Returns whatever is in slot 1 without checking the column's not-null rule. Enforcing
		// that rule is left to validation or the database.
		return (String) getValue(1);
	}

	@Override
	public void setGroupName(String value) {
		setValue(1, value);
	}

	/**
	 * The owning customer's id is also a non-null 64-bit column.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return (Long) getValue(2);
	}

	@Override
	public void setCustomerId(Long value) {
		setValue(2, value);
	}

	/**
	 * This column is nullable, and the getter returns Boolean rather than boolean. Callers must
	 * handle null before unboxing, or they get a NullPointerException.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		return (Boolean) getValue(3);
	}

	@Override
	public void setIsDefault(Boolean value) {
		setValue(3, value);
	}

	/**
	 * The group_attributeN columns are nullable strings. Nothing in this class checks their length
	 * or content.
	 */
	@Column(name = "group_attribute1")
	@Override
	public String getGroupAttribute1() {
		return (String) getValue(4);
	}

	@Override
	public void setGroupAttribute1(String value) {
		setValue(4, value);
	}

	@Column(name = "group_attribute2")
	@Override
	public String getGroupAttribute2() {
		return (String) getValue(5);
	}

	@Override
	public void setGroupAttribute2(String value) {
		setValue(5, value);
	}

	@Column(name = "group_attribute3")
	@Override
	public String getGroupAttribute3() {
		return (String) getValue(6);
	}

	@Override
	public void setGroupAttribute3(String value) {
		setValue(6, value);
	}

	@Column(name = "group_attribute4")
	@Override
	public String getGroupAttribute4() {
		return (String) getValue(7);
	}

	@Override
	public void setGroupAttribute4(String value) {
		setValue(7, value);
	}

	@Column(name = "group_attribute5")
	@Override
	public String getGroupAttribute5() {
		return (String) getValue(8);
	}

	@Override
	public void setGroupAttribute5(String value) {
		setValue(8, value);
	}

	@Column(name = "group_attribute6")
	@Override
	public String getGroupAttribute6() {
		return (String) getValue(9);
	}

	@Override
	public void setGroupAttribute6(String value) {
		setValue(9, value);
	}

	@Column(name = "group_attribute7")
	@Override
	public String getGroupAttribute7() {
		return (String) getValue(10);
	}

	@Override
	public void setGroupAttribute7(String value) {
		setValue(10, value);
	}

	@Column(name = "group_attribute8")
	@Override
	public String getGroupAttribute8() {
		return (String) getValue(11);
	}

	@Override
	public void setGroupAttribute8(String value) {
		setValue(11, value);
	}

	@Column(name = "group_attribute9")
	@Override
	public String getGroupAttribute9() {
		return (String) getValue(12);
	}

	@Override
	public void setGroupAttribute9(String value) {
		setValue(12, value);
	}

	@Column(name = "group_attribute10")
	@Override
	public String getGroupAttribute10() {
		// Reads slot 13, which is 10 + 3 under the first-block rule.
		return (String) getValue(13);
	}

	@Override
	public void setGroupAttribute10(String value) {
		setValue(13, value);
	}

	@Column(name = "group_attribute11")
	@Override
	public String getGroupAttribute11() {
		return (String) getValue(14);
	}

	@Override
	public void setGroupAttribute11(String value) {
		setValue(14, value);
	}

	@Column(name = "group_attribute12")
	@Override
	public String getGroupAttribute12() {
		return (String) getValue(15);
	}

	@Override
	public void setGroupAttribute12(String value) {
		setValue(15, value);
	}

	@Column(name = "group_attribute13")
	@Override
	public String getGroupAttribute13() {
		return (String) getValue(16);
	}

	@Override
	public void setGroupAttribute13(String value) {
		setValue(16, value);
	}

	@Column(name = "group_attribute14")
	@Override
	public String getGroupAttribute14() {
		return (String) getValue(17);
	}

	@Override
	public void setGroupAttribute14(String value) {
		setValue(17, value);
	}

	@Column(name = "group_attribute15")
	@Override
	public String getGroupAttribute15() {
		return (String) getValue(18);
	}

	@Override
	public void setGroupAttribute15(String value) {
		setValue(18, value);
	}

	@Column(name = "group_attribute16")
	@Override
	public String getGroupAttribute16() {
		return (String) getValue(19);
	}

	@Override
	public void setGroupAttribute16(String value) {
		setValue(19, value);
	}

	@Column(name = "group_attribute17")
	@Override
	public String getGroupAttribute17() {
		return (String) getValue(20);
	}

	@Override
	public void setGroupAttribute17(String value) {
		setValue(20, value);
	}

	@Column(name = "group_attribute18")
	@Override
	public String getGroupAttribute18() {
		return (String) getValue(21);
	}

	@Override
	public void setGroupAttribute18(String value) {
		setValue(21, value);
	}

	@Column(name = "group_attribute19")
	@Override
	public String getGroupAttribute19() {
		return (String) getValue(22);
	}

	@Override
	public void setGroupAttribute19(String value) {
		setValue(22, value);
	}

	@Column(name = "group_attribute20")
	@Override
	public String getGroupAttribute20() {
		// Slot 23 is the last slot of the N plus 3 block.
		return (String) getValue(23);
	}

	@Override
	public void setGroupAttribute20(String value) {
		setValue(23, value);
	}

	/**
	 * The timestamp columns sit in the middle of the slot order. Any code that walks the
	 * attributes by position must skip slots 24 and 25.
	 */
	@Column(name = "creation_dttm")
	@Override
	public Timestamp getCreationDttm() {
		return (Timestamp) getValue(24);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		setValue(24, value);
	}

	@Column(name = "last_updated_dttm")
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) getValue(25);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		// Nothing in this class fills either timestamp automatically, so callers set them like any
		// other column.
		setValue(25, value);
	}

	@Column(name = "group_attribute21")
	@Override
	public String getGroupAttribute21() {
		// Reads slot 26, not 24, because the two timestamps occupy the slots right after attribute
		// 20.
		return (String) getValue(26);
	}

	@Override
	public void setGroupAttribute21(String value) {
		setValue(26, value);
	}

	@Column(name = "group_attribute22")
	@Override
	public String getGroupAttribute22() {
		return (String) getValue(27);
	}

	@Override
	public void setGroupAttribute22(String value) {
		setValue(27, value);
	}

	@Column(name = "group_attribute23")
	@Override
	public String getGroupAttribute23() {
		return (String) getValue(28);
	}

	@Override
	public void setGroupAttribute23(String value) {
		setValue(28, value);
	}

	@Column(name = "group_attribute24")
	@Override
	public String getGroupAttribute24() {
		return (String) getValue(29);
	}

	@Override
	public void setGroupAttribute24(String value) {
		setValue(29, value);
	}

	@Column(name = "group_attribute25")
	@Override
	public String getGroupAttribute25() {
		return (String) getValue(30);
	}

	@Override
	public void setGroupAttribute25(String value) {
		setValue(30, value);
	}

	@Column(name = "group_attribute26")
	@Override
	public String getGroupAttribute26() {
		return (String) getValue(31);
	}

	@Override
	public void setGroupAttribute26(String value) {
		setValue(31, value);
	}

	@Column(name = "group_attribute27")
	@Override
	public String getGroupAttribute27() {
		return (String) getValue(32);
	}

	@Override
	public void setGroupAttribute27(String value) {
		setValue(32, value);
	}

	@Column(name = "group_attribute28")
	@Override
	public String getGroupAttribute28() {
		return (String) getValue(33);
	}

	@Override
	public void setGroupAttribute28(String value) {
		setValue(33, value);
	}

	@Column(name = "group_attribute29")
	@Override
	public String getGroupAttribute29() {
		return (String) getValue(34);
	}

	@Override
	public void setGroupAttribute29(String value) {
		setValue(34, value);
	}

	@Column(name = "group_attribute30")
	@Override
	public String getGroupAttribute30() {
		// Reads slot 35, which is 30 + 5 under the second-block rule.
		return (String) getValue(35);
	}

	@Override
	public void setGroupAttribute30(String value) {
		setValue(35, value);
	}

	@Column(name = "group_attribute31")
	@Override
	public String getGroupAttribute31() {
		return (String) getValue(36);
	}

	@Override
	public void setGroupAttribute31(String value) {
		setValue(36, value);
	}

	@Column(name = "group_attribute32")
	@Override
	public String getGroupAttribute32() {
		return (String) getValue(37);
	}

	@Override
	public void setGroupAttribute32(String value) {
		setValue(37, value);
	}

	@Column(name = "group_attribute33")
	@Override
	public String getGroupAttribute33() {
		return (String) getValue(38);
	}

	@Override
	public void setGroupAttribute33(String value) {
		setValue(38, value);
	}

	@Column(name = "group_attribute34")
	@Override
	public String getGroupAttribute34() {
		return (String) getValue(39);
	}

	@Override
	public void setGroupAttribute34(String value) {
		setValue(39, value);
	}

	@Column(name = "group_attribute35")
	@Override
	public String getGroupAttribute35() {
		return (String) getValue(40);
	}

	@Override
	public void setGroupAttribute35(String value) {
		setValue(40, value);
	}

	@Column(name = "group_attribute36")
	@Override
	public String getGroupAttribute36() {
		return (String) getValue(41);
	}

	@Override
	public void setGroupAttribute36(String value) {
		setValue(41, value);
	}

	@Column(name = "group_attribute37")
	@Override
	public String getGroupAttribute37() {
		return (String) getValue(42);
	}

	@Override
	public void setGroupAttribute37(String value) {
		setValue(42, value);
	}

	@Column(name = "group_attribute38")
	@Override
	public String getGroupAttribute38() {
		return (String) getValue(43);
	}

	@Override
	public void setGroupAttribute38(String value) {
		setValue(43, value);
	}

	@Column(name = "group_attribute39")
	@Override
	public String getGroupAttribute39() {
		return (String) getValue(44);
	}

	@Override
	public void setGroupAttribute39(String value) {
		setValue(44, value);
	}

	@Column(name = "group_attribute40")
	@Override
	public String getGroupAttribute40() {
		return (String) getValue(45);
	}

	@Override
	public void setGroupAttribute40(String value) {
		// Writes slot 45, which is 40 + 5.
		setValue(45, value);
	}

	@Column(name = "group_attribute41")
	@Override
	public String getGroupAttribute41() {
		return (String) getValue(46);
	}

	@Override
	public void setGroupAttribute41(String value) {
		setValue(46, value);
	}

	@Column(name = "group_attribute42")
	@Override
	public String getGroupAttribute42() {
		return (String) getValue(47);
	}

	@Override
	public void setGroupAttribute42(String value) {
		setValue(47, value);
	}

	@Column(name = "group_attribute43")
	@Override
	public String getGroupAttribute43() {
		return (String) getValue(48);
	}

	@Override
	public void setGroupAttribute43(String value) {
		setValue(48, value);
	}

	@Column(name = "group_attribute44")
	@Override
	public String getGroupAttribute44() {
		return (String) getValue(49);
	}

	@Override
	public void setGroupAttribute44(String value) {
		setValue(49, value);
	}

	@Column(name = "group_attribute45")
	@Override
	public String getGroupAttribute45() {
		return (String) getValue(50);
	}

	@Override
	public void setGroupAttribute45(String value) {
		setValue(50, value);
	}

	@Column(name = "group_attribute46")
	@Override
	public String getGroupAttribute46() {
		return (String) getValue(51);
	}

	@Override
	public void setGroupAttribute46(String value) {
		setValue(51, value);
	}

	@Column(name = "group_attribute47")
	@Override
	public String getGroupAttribute47() {
		return (String) getValue(52);
	}

	@Override
	public void setGroupAttribute47(String value) {
		setValue(52, value);
	}

	@Column(name = "group_attribute48")
	@Override
	public String getGroupAttribute48() {
		return (String) getValue(53);
	}

	@Override
	public void setGroupAttribute48(String value) {
		setValue(53, value);
	}

	@Column(name = "group_attribute49")
	@Override
	public String getGroupAttribute49() {
		return (String) getValue(54);
	}

	@Override
	public void setGroupAttribute49(String value) {
		setValue(54, value);
	}

	@Column(name = "group_attribute50")
	@Override
	public String getGroupAttribute50() {
		// Slot 55 is the last attribute slot. The three flag and identifier columns that follow it
		// do not share the attribute numbering.
		return (String) getValue(55);
	}

	@Override
	public void setGroupAttribute50(String value) {
		setValue(55, value);
	}

	/**
	 * This flag is nullable like is_default, so unboxing a null result throws
	 * NullPointerException.
	 */
	@Column(name = "is_customer_default")
	@Override
	public Boolean getIsCustomerDefault() {
		return (Boolean) getValue(56);
	}

	@Override
	public void setIsCustomerDefault(Boolean value) {
		setValue(56, value);
	}

	@Column(name = "is_user_invite_enabled")
	@Override
	public Boolean getIsUserInviteEnabled() {
		return (Boolean) getValue(57);
	}

	@Override
	public void setIsUserInviteEnabled(Boolean value) {
		// Writes slot 57. The setter accepts null, which the column's mapping allows.
		setValue(57, value);
	}

	/**
	 * guid is declared unique but not marked non-null. The record itself enforces neither rule.
	 */
	@Column(name = "guid", unique = true)
	@Override
	public String getGuid() {
		return (String) getValue(58);
	}

	@Override
	public void setGuid(String value) {
		setValue(58, value);
	}

	/**
	 * From interface IUserGroup
	 */
	@Override
	public void from(IUserGroup from) {
		// Copies all 59 values through the public setters, in the same order the full constructor
		// uses. Every slot is overwritten, including with nulls, and each slot is marked as
		// changed. Passing null for from throws NullPointerException at this first getter call.
		setId(from.getId());
		setGroupName(from.getGroupName());
		setCustomerId(from.getCustomerId());
		setIsDefault(from.getIsDefault());
		setGroupAttribute1(from.getGroupAttribute1());
		setGroupAttribute2(from.getGroupAttribute2());
		setGroupAttribute3(from.getGroupAttribute3());
		setGroupAttribute4(from.getGroupAttribute4());
		setGroupAttribute5(from.getGroupAttribute5());
		setGroupAttribute6(from.getGroupAttribute6());
		setGroupAttribute7(from.getGroupAttribute7());
		setGroupAttribute8(from.getGroupAttribute8());
		setGroupAttribute9(from.getGroupAttribute9());
		setGroupAttribute10(from.getGroupAttribute10());
		setGroupAttribute11(from.getGroupAttribute11());
		setGroupAttribute12(from.getGroupAttribute12());
		setGroupAttribute13(from.getGroupAttribute13());
		setGroupAttribute14(from.getGroupAttribute14());
		setGroupAttribute15(from.getGroupAttribute15());
		setGroupAttribute16(from.getGroupAttribute16());
		setGroupAttribute17(from.getGroupAttribute17());
		setGroupAttribute18(from.getGroupAttribute18());
		setGroupAttribute19(from.getGroupAttribute19());
		setGroupAttribute20(from.getGroupAttribute20());
		// The timestamps are copied between attribute 20 and attribute 21, matching their slot
		// order.
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setGroupAttribute21(from.getGroupAttribute21());
		setGroupAttribute22(from.getGroupAttribute22());
		setGroupAttribute23(from.getGroupAttribute23());
		setGroupAttribute24(from.getGroupAttribute24());
		setGroupAttribute25(from.getGroupAttribute25());
		setGroupAttribute26(from.getGroupAttribute26());
		setGroupAttribute27(from.getGroupAttribute27());
		setGroupAttribute28(from.getGroupAttribute28());
		setGroupAttribute29(from.getGroupAttribute29());
		setGroupAttribute30(from.getGroupAttribute30());
		setGroupAttribute31(from.getGroupAttribute31());
		setGroupAttribute32(from.getGroupAttribute32());
		setGroupAttribute33(from.getGroupAttribute33());
		setGroupAttribute34(from.getGroupAttribute34());
		setGroupAttribute35(from.getGroupAttribute35());
		setGroupAttribute36(from.getGroupAttribute36());
		setGroupAttribute37(from.getGroupAttribute37());
		setGroupAttribute38(from.getGroupAttribute38());
		setGroupAttribute39(from.getGroupAttribute39());
		setGroupAttribute40(from.getGroupAttribute40());
		setGroupAttribute41(from.getGroupAttribute41());
		setGroupAttribute42(from.getGroupAttribute42());
		setGroupAttribute43(from.getGroupAttribute43());
		setGroupAttribute44(from.getGroupAttribute44());
		setGroupAttribute45(from.getGroupAttribute45());
		setGroupAttribute46(from.getGroupAttribute46());
		setGroupAttribute47(from.getGroupAttribute47());
		setGroupAttribute48(from.getGroupAttribute48());
		setGroupAttribute49(from.getGroupAttribute49());
		setGroupAttribute50(from.getGroupAttribute50());
		setIsCustomerDefault(from.getIsCustomerDefault());
		setIsUserInviteEnabled(from.getIsUserInviteEnabled());
		// guid is copied as well, so a record filled this way carries the same value as its source
		// for a column declared unique.
		setGuid(from.getGuid());
	}

	/**
	 * To interface IUserGroup
	 */
	@Override
	public <E extends IUserGroup> E into(E into) {
		// Delegates to the target's own from method, so the target decides how the values are
		// taken over. A null target throws NullPointerException here.
		into.from(this);
		// Returns the same object that was passed in, so callers can fill it and use it in one
		// expression.
		return into;
	}
}
