/*
 * Wraps one row of public.supported_locale as a jOOQ table record with four string values:
 * language code, language display name, language country and id. The id sits in the last slot,
 * index 3, so the positional Record4 methods return the language code first and the id fourth.
 * from and into copy the four values between this record and any other ISupportedLocale. Both
 * constructors bind the record to SUPPORTED_LOCALE before values are set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISupportedLocale;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSupportedLocale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

/**
 * Record of the <code>public.supported_locale</code> table.
 */
@Entity
@Table(
    name = "supported_locale",
    schema = "public"
)
public class JooqSupportedLocaleRecord extends TableRecordImpl<JooqSupportedLocaleRecord> implements Record4<String, String, String, String>, ISupportedLocale {

	/**
	 * Fixed serialization version; changing it stops earlier serialized instances of this class
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.supported_locale.language_code</code>.
	 */
	@Override
	public void setLanguageCode(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.supported_locale.language_code</code>.
	 */
	@Column(name = "language_code")
	@Override
	public String getLanguageCode() {
		// Slot 0 here is the language code, not the id, so index-based access differs from the
		// other record classes, where slot 0 is the id.
		return (String) get(0);
	}

	/**
	 * Setter for
	 * <code>public.supported_locale.language_display_name</code>.
	 */
	@Override
	public void setLanguageDisplayName(String value) {
		set(1, value);
	}

	/**
	 * Getter for
	 * <code>public.supported_locale.language_display_name</code>.
	 */
	@Column(name = "language_display_name")
	@Override
	public String getLanguageDisplayName() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.supported_locale.language_country</code>.
	 */
	@Override
	public void setLanguageCountry(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.supported_locale.language_country</code>.
	 */
	@Column(name = "language_country")
	@Override
	public String getLanguageCountry() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.supported_locale.id</code>.
	 */
	@Override
	public void setId(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.supported_locale.id</code>.
	 */
	@Column(name = "id")
	@Override
	public String getId() {
		// The id is a String in slot 3. None of the four column mappings declares nullable =
		// false, so any of these getters may return null.
		return (String) get(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<String, String, String, String> fieldsRow() {
		// Narrows the untyped row from the superclass to four typed String columns; the raw cast
		// is unchecked.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<String, String, String, String> valuesRow() {
		return (Row4) super.valuesRow();
	}

	public Field<String> field1() {
		return JooqSupportedLocale.SUPPORTED_LOCALE.LANGUAGE_CODE;
	}

	public Field<String> field2() {
		return JooqSupportedLocale.SUPPORTED_LOCALE.LANGUAGE_DISPLAY_NAME;
	}

	public Field<String> field3() {
		return JooqSupportedLocale.SUPPORTED_LOCALE.LANGUAGE_COUNTRY;
	}

	public Field<String> field4() {
		// field4 is the ID column; code that assumes field1 or value1 is the id, as in the other
		// records, reads the language code here instead.
		return JooqSupportedLocale.SUPPORTED_LOCALE.ID;
	}

	@Override
	public String component1() {
		return getLanguageCode();
	}

	@Override
	public String component2() {
		return getLanguageDisplayName();
	}

	@Override
	public String component3() {
		return getLanguageCountry();
	}

	@Override
	public String component4() {
		return getId();
	}

	@Override
	public String value1() {
		// value1 returns the language code because the language code occupies slot 0.
		return getLanguageCode();
	}

	@Override
	public String value2() {
		return getLanguageDisplayName();
	}

	@Override
	public String value3() {
		return getLanguageCountry();
	}

	@Override
	public String value4() {
		return getId();
	}

	@Override
	public JooqSupportedLocaleRecord value1(String value) {
		setLanguageCode(value);
		return this;
	}

	@Override
	public JooqSupportedLocaleRecord value2(String value) {
		setLanguageDisplayName(value);
		return this;
	}

	@Override
	public JooqSupportedLocaleRecord value3(String value) {
		setLanguageCountry(value);
		return this;
	}

	@Override
	public JooqSupportedLocaleRecord value4(String value) {
		setId(value);
		return this;
	}

	@Override
	public JooqSupportedLocaleRecord values(String value1, String value2, String value3, String value4) {
		// Arguments go to slots 0 to 3 as language code, display name, country, id. All four are
		// Strings, so a swapped order compiles and stores values in the wrong columns.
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
	public void from(ISupportedLocale from) {
		// A null source throws NullPointerException on the first getter call, before any slot has
		// changed.
		setLanguageCode(from.getLanguageCode());
		setLanguageDisplayName(from.getLanguageDisplayName());
		setLanguageCountry(from.getLanguageCountry());
		setId(from.getId());
	}

	@Override
	public <E extends ISupportedLocale> E into(E into) {
		// Delegates to the target's own from, so the target decides how the values land; the same
		// object passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqSupportedLocaleRecord
	 */
	public JooqSupportedLocaleRecord() {
		super(JooqSupportedLocale.SUPPORTED_LOCALE);
	}

	/**
	 * Create a detached, initialised JooqSupportedLocaleRecord
	 */
	public JooqSupportedLocaleRecord(String languageCode, String languageDisplayName, String languageCountry,
			String id) {
		// The superclass constructor runs first and gives the record its table fields; the id
		// argument comes last to match its slot.
		super(JooqSupportedLocale.SUPPORTED_LOCALE);

		setLanguageCode(languageCode);
		setLanguageDisplayName(languageDisplayName);
		setLanguageCountry(languageCountry);
		setId(id);
	}
}
