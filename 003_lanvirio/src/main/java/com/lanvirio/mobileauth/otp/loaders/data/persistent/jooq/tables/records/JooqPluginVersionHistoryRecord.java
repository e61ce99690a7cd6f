/*
 * Holds one row of public.plugin_version_history as a jOOQ record that is also a JPA-annotated
 * bean and an IPluginVersionHistory. All eight columns live in slots 0 to 7 of the value array
 * that TableRecordImpl keeps. Each named getter and setter reads or writes one slot, and the
 * componentN, valueN and values methods of Record8 go through them. So the mapping from slot
 * numbers to columns is defined once, in the getters and setters, and is reused everywhere else.
 * from and into move all eight values between this record and any other IPluginVersionHistory,
 * using only the interface's getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginVersionHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginVersionHistory;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "plugin_version_history", schema = "public")
public class JooqPluginVersionHistoryRecord extends TableRecordImpl<JooqPluginVersionHistoryRecord> implements
		Record8<Long, String, String, String, Timestamp, String, Boolean, String>, IPluginVersionHistory {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.plugin_version_history.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 must stay in step with field1(), the ID column. Until an id is set this returns
		// null.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.plugin_version_history.license_plan_name</code>.
	 */
	@Override
	public void setLicensePlanName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.license_plan_name</code>.
	 */
	@Column(name = "license_plan_name", nullable = false)
	@NotNull
	@Override
	public String getLicensePlanName() {
		// Like the id, this column is marked non-nullable only in the annotations. The getter
		// itself returns whatever the slot holds, null included.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.plugin_version_history.version_number</code>.
	 */
	@Override
	public void setVersionNumber(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.version_number</code>.
	 */
	@Column(name = "version_number")
	@Override
	public String getVersionNumber() {
		// Slots 2, 3, 5 and 7 are plain Strings with no length or format given in the annotations.
		// Any text, or null, passes through unchanged.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.plugin_version_history.changelog</code>.
	 */
	@Override
	public void setChangelog(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.changelog</code>.
	 */
	@Column(name = "changelog")
	@Override
	public String getChangelog() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.plugin_version_history.release_date</code>.
	 */
	@Override
	public void setReleaseDate(Timestamp value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.release_date</code>.
	 */
	@Column(name = "release_date", precision = 6)
	@Override
	public Timestamp getReleaseDate() {
		// precision = 6 describes the column as holding six digits of fractional seconds. The
		// value comes back as the java.sql.Timestamp held in slot 4, or null.
		return (Timestamp) get(4);
	}

	/**
	 * Setter for <code>public.plugin_version_history.download_link</code>.
	 */
	@Override
	public void setDownloadLink(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.download_link</code>.
	 */
	@Column(name = "download_link")
	@Override
	public String getDownloadLink() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.plugin_version_history.is_multisite_plan</code>.
	 */
	@Override
	public void setIsMultisitePlan(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.is_multisite_plan</code>.
	 */
	@Column(name = "is_multisite_plan")
	@Override
	public Boolean getIsMultisitePlan() {
		// The flag is a Boolean, not a boolean, so it has three states: true, false and null.
		// Unboxing a null into a boolean condition throws NullPointerException, so callers must
		// test for null first.
		return (Boolean) get(6);
	}

	/**
	 * Setter for <code>public.plugin_version_history.other_notes</code>.
	 */
	@Override
	public void setOtherNotes(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.plugin_version_history.other_notes</code>.
	 */
	@Column(name = "other_notes")
	@Override
	public String getOtherNotes() {
		return (String) get(7);
	}

	// -------------------------------------------------------------------------
	// Record8 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row8<Long, String, String, String, Timestamp, String, Boolean, String> fieldsRow() {
		// The superclass returns an untyped row of this table's fields. The raw cast to Row8
		// relies on the table having these eight fields in exactly this order and with these
		// types.
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, String, String, String, Timestamp, String, Boolean, String> valuesRow() {
		// Same cast over the current values instead of the field definitions. The row's positions
		// follow the slot numbers, so position 5 of the row is the release date.
		return (Row8) super.valuesRow();
	}

	/**
	 * field1 to field8 return the column definitions in slot order, so fieldN, componentN and
	 * valueN all refer to the same column for any given N.
	 */
	public Field<Long> field1() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.ID;
	}

	public Field<String> field2() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.LICENSE_PLAN_NAME;
	}

	public Field<String> field3() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.VERSION_NUMBER;
	}

	public Field<String> field4() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.CHANGELOG;
	}

	public Field<Timestamp> field5() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.RELEASE_DATE;
	}

	public Field<String> field6() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.DOWNLOAD_LINK;
	}

	public Field<Boolean> field7() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.IS_MULTISITE_PLAN;
	}

	public Field<String> field8() {
		return JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY.OTHER_NOTES;
	}

	/**
	 * componentN repeats valueN. Both delegate to the getter, so the getter's slot number is the
	 * only place the mapping lives.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public String component2() {
		return getLicensePlanName();
	}

	@Override
	public String component3() {
		return getVersionNumber();
	}

	@Override
	public String component4() {
		return getChangelog();
	}

	@Override
	public Timestamp component5() {
		return getReleaseDate();
	}

	@Override
	public String component6() {
		return getDownloadLink();
	}

	@Override
	public Boolean component7() {
		return getIsMultisitePlan();
	}

	@Override
	public String component8() {
		return getOtherNotes();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getLicensePlanName();
	}

	@Override
	public String value3() {
		return getVersionNumber();
	}

	@Override
	public String value4() {
		return getChangelog();
	}

	@Override
	public Timestamp value5() {
		return getReleaseDate();
	}

	@Override
	public String value6() {
		return getDownloadLink();
	}

	@Override
	public Boolean value7() {
		return getIsMultisitePlan();
	}

	@Override
	public String value8() {
		return getOtherNotes();
	}

	/**
	 * Each single setter returns this for chaining, e.g. new
	 * JooqPluginVersionHistoryRecord().value1(7L).value3("2.1").
	 */
	@Override
	public JooqPluginVersionHistoryRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value2(String value) {
		setLicensePlanName(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value3(String value) {
		setVersionNumber(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value4(String value) {
		setChangelog(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value5(Timestamp value) {
		setReleaseDate(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value6(String value) {
		setDownloadLink(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value7(Boolean value) {
		setIsMultisitePlan(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord value8(String value) {
		setOtherNotes(value);
		return this;
	}

	@Override
	public JooqPluginVersionHistoryRecord values(Long value1, String value2, String value3, String value4,
			Timestamp value5, String value6, Boolean value7, String value8) {
		// value2, value3, value4, value6 and value8 all take a String, so the compiler cannot
		// catch two text arguments passed in the wrong order. Arguments must follow the slot
		// order. Nulls are stored as given.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IPluginVersionHistory from) {
		// Copies all eight columns through the source's getters, the id included. A null source
		// throws NullPointerException at the first call, and a source returning null for a column
		// sets that slot to null.
		setId(from.getId());
		setLicensePlanName(from.getLicensePlanName());
		setVersionNumber(from.getVersionNumber());
		setChangelog(from.getChangelog());
		setReleaseDate(from.getReleaseDate());
		setDownloadLink(from.getDownloadLink());
		setIsMultisitePlan(from.getIsMultisitePlan());
		setOtherNotes(from.getOtherNotes());
	}

	@Override
	public <E extends IPluginVersionHistory> E into(E into) {
		// The target's own from reads this record's eight getters, so the target fills itself
		// whatever its concrete type. The same object is then returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqPluginVersionHistoryRecord
	 */
	public JooqPluginVersionHistoryRecord() {
		// Binds the record to the PLUGIN_VERSION_HISTORY table with all eight slots empty and no
		// Configuration attached. It must be attached before it can reach a database.
		super(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY);
	}

	/**
	 * Create a detached, initialised JooqPluginVersionHistoryRecord
	 */
	public JooqPluginVersionHistoryRecord(Long id, String licensePlanName, String versionNumber, String changelog,
			Timestamp releaseDate, String downloadLink, Boolean isMultisitePlan, String otherNotes) {
		super(JooqPluginVersionHistory.PLUGIN_VERSION_HISTORY);

		// Each argument goes in through its setter, in slot order. The result matches a call to
		// values with the same eight arguments.
		setId(id);
		setLicensePlanName(licensePlanName);
		setVersionNumber(versionNumber);
		setChangelog(changelog);
		setReleaseDate(releaseDate);
		setDownloadLink(downloadLink);
		setIsMultisitePlan(isMultisitePlan);
		setOtherNotes(otherNotes);
	}
}
