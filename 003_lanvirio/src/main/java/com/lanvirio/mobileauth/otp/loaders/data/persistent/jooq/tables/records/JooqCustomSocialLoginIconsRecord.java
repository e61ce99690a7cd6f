/*
 * Holds one row of the public.custom_social_login_icons table as a jOOQ updatable record that also
 * implements ICustomSocialLoginIcons and carries JPA and Bean Validation annotations. Each named
 * getter and setter reads or writes a fixed slot, 0 to 7, in the record's storage. The Record8
 * accessors (fieldN, componentN, valueN) and values() all route through those getters and setters,
 * so slot numbers, the table's field order and the Row8 type arguments must agree. Data comes in
 * through the constructors, values() or from(), and goes out through the getters or into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomSocialLoginIcons;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomSocialLoginIcons;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations only describe the mapping; reads and writes through this class go through
 * jOOQ, using the JooqCustomSocialLoginIcons table given to each constructor.
 */
@Entity
@Table(name = "custom_social_login_icons", schema = "public")
public class JooqCustomSocialLoginIconsRecord extends UpdatableRecordImpl<JooqCustomSocialLoginIconsRecord> 
	implements Record8<Long, Long, String, String, String, Boolean, String, String>, ICustomSocialLoginIcons {

	private static final long serialVersionUID = 1L;

	/**
	 * Writes slot 0. Like every setter here, it uses jOOQ's set, which marks the slot as changed
	 * so that a later store includes it.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}
	
	@Override
	@Id
	@Column(name = "id", precision = 64, nullable = false)
	public Long getId() {
		return (Long) get(0);
	}
	
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}
	
	@Override
	@Column(name = "customer_id", precision = 64, nullable = false)
	@NotNull
	public Long getCustomerId() {
		return (Long) get(1);
	}
	
	@Override
	public void setDefaultSettings(String value) {
		set(2, value);
	}
	
	@Override
	@Column(name = "default_settings")
	public String getDefaultSettings() {
		return (String) get(2);
	}
	
	@Override
	public void setWidgetText(String value) {
		set(3, value);
	}
	
	@Override
	@Column(name = "widget_text", length = 255)
	@Size(max = 255)
	public String getWidgetText() {
		return (String) get(3);
	}
	
	@Override
	public void setWidgetPosition(String value) {
		set(4, value);
	}
	
	@Override
	@Column(name = "widget_position", length = 255)
	@Size(max = 255)
	public String getWidgetPosition() {
		return (String) get(4);
	}
	
	@Override
	public void setShowLoginText(Boolean value) {
		set(5, value);
	}
	
	@Override
	@Column(name = "show_login_text")
	public Boolean getShowLoginText() {
		return (Boolean) get(5);
	}
	
	@Override
	public void setButtonText(String value) {
		set(6, value);
	}
	
	@Override
	@Column(name = "button_text", length = 255)
	@Size(max = 255)
	public String getButtonText() {
		return (String) get(6);
	}
	
	@Override
	public void setSocialLoginButtonsCss(String value) {
		set(7, value);
	}
	
	@Override
	@Column(name = "social_login_buttons_css")
	public String getSocialLoginButtonsCss() {
		return (String) get(7);
	}

	/**
	 * Narrows the library's key to a one-column Record1 holding id, which UpdatableRecordImpl uses
	 * to find the row on store, refresh and delete.
	 */
	@Override
	public Record1<Long> key() {
		return (Record1) super.key();
	}

	/**
	 * These raw casts only narrow the return type to Row8; the element types are correct only
	 * while slots 0 to 7 keep the order of the Record8 type arguments.
	 */
	@Override
	public Row8<Long, Long, String, String, String, Boolean, String, String> fieldsRow() {
		return (Row8) super.fieldsRow();
	}

	@Override
	public Row8<Long, Long, String, String, String, Boolean, String, String> valuesRow() {
		return (Row8) super.valuesRow();
	}

	/**
	 * field1 to field8 return the table's column objects in slot order, so fieldN describes the
	 * column that valueN and componentN read.
	 */
	public Field<Long> field1() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.ID;
	}
	
	public Field<Long> field2() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.CUSTOMER_ID;
	}
	
	public Field<String> field3() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.DEFAULT_SETTINGS;
	}
	
	public Field<String> field4() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.WIDGET_TEXT;
	}
	
	public Field<String> field5() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.WIDGET_POSITION;
	}
	
	public Field<Boolean> field6() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.SHOW_LOGIN_TEXT;
	}
	
	public Field<String> field7() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.BUTTON_TEXT;
	}
	
	public Field<String> field8() {
		return JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS.SOCIAL_LOGIN_BUTTONS_CSS;
	}

	/**
	 * componentN and valueN both delegate to the named getters, so positional and named reads
	 * always agree; for example, value6() and component6() both return getShowLoginText().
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
		return getDefaultSettings();
	}
	
	@Override
	public String component4() {
		return getWidgetText();
	}
	
	@Override
	public String component5() {
		return getWidgetPosition();
	}
	
	@Override
	public Boolean component6() {
		return getShowLoginText();
	}
	
	@Override
	public String component7() {
		return getButtonText();
	}
	
	@Override
	public String component8() {
		return getSocialLoginButtonsCss();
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
		return getDefaultSettings();
	}
	
	@Override
	public String value4() {
		return getWidgetText();
	}
	
	@Override
	public String value5() {
		return getWidgetPosition();
	}
	
	@Override
	public Boolean value6() {
		return getShowLoginText();
	}
	
	@Override
	public String value7() {
		return getButtonText();
	}
	
	@Override
	public String value8() {
		return getSocialLoginButtonsCss();
	}

	/**
	 * Each single-value setter writes through its named setter and returns this, so calls chain,
	 * as in record.value2(7L).value4("Sign in").
	 */
	@Override
	public JooqCustomSocialLoginIconsRecord value1(Long value) {
		setId(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value3(String value) {
		setDefaultSettings(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value4(String value) {
		setWidgetText(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value5(String value) {
		setWidgetPosition(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value6(Boolean value) {
		setShowLoginText(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value7(String value) {
		setButtonText(value);
		return this;
	}
	
	@Override
	public JooqCustomSocialLoginIconsRecord value8(String value) {
		setSocialLoginButtonsCss(value);
		return this;
	}

	/**
	 * Assigns all eight slots in order through value1 to value8, so a null argument overwrites the
	 * current value with null instead of leaving it as it was.
	 */
	@Override
	public JooqCustomSocialLoginIconsRecord values(Long value1, Long value2, String value3, String value4, 
				String value5, Boolean value6, String value7, String value8) {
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
	
	/**
	 * Copies all eight properties, nulls included, so a property that is null in the source
	 * becomes null here; a null source throws NullPointerException at from.getId().
	 */
	@Override
	public void from(ICustomSocialLoginIcons from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setDefaultSettings(from.getDefaultSettings());
		setWidgetText(from.getWidgetText());
		setWidgetPosition(from.getWidgetPosition());
		setShowLoginText(from.getShowLoginText());
		setButtonText(from.getButtonText());
		setSocialLoginButtonsCss(from.getSocialLoginButtonsCss());
	}
	
	/**
	 * Reverses from: the target copies from this record, and the same target object is returned,
	 * filled in place.
	 */
	@Override
	public <E extends ICustomSocialLoginIcons> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Creates a detached JooqCustomSocialLoginIconsRecord
	 */
	public JooqCustomSocialLoginIconsRecord() {
		super(JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS);
	}

	public JooqCustomSocialLoginIconsRecord(Long id, Long customerId, String defaultSettings, 
				String widgetText, String widgetPosition, Boolean showLoginText, 
				String buttonText, String socialLoginButtonsCss) {
		super(JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS);
		
		setId(id);
		setCustomerId(customerId);
		setDefaultSettings(defaultSettings);
		setWidgetText(widgetText);
		setWidgetPosition(widgetPosition);
		setShowLoginText(showLoginText);
		setButtonText(buttonText);
		setSocialLoginButtonsCss(socialLoginButtonsCss);
	}
	
	/**
	 * When value is null, the check skips all copying and every slot stays unset, whereas from()
	 * would throw on a null argument.
	 */
	public JooqCustomSocialLoginIconsRecord(CustomSocialLoginIcons value) {
		super(JooqCustomSocialLoginIcons.CUSTOM_SOCIAL_LOGIN_ICONS);
		
		if (value != null) {
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setDefaultSettings(value.getDefaultSettings());
			setWidgetText(value.getWidgetText());
			setWidgetPosition(value.getWidgetPosition());
			setShowLoginText(value.getShowLoginText());
			setButtonText(value.getButtonText());
			setSocialLoginButtonsCss(value.getSocialLoginButtonsCss());
		}
	}
}
