/*
 * Holds one row of the public.browser_extension_app_fields table in memory as a jOOQ updatable
 * record that also carries JPA mapping annotations and implements IBrowserExtensionAppFields. Each
 * value lives in the record's own positional storage. A named setter writes to a fixed slot with
 * set(index, value), and the matching getter reads that slot back with a cast. The Record14
 * accessors valueN and componentN, and the bulk values method, all route through these setters and
 * getters. from and into copy all fourteen values between this record and another
 * IBrowserExtensionAppFields, so slots 0 to 13 must keep one order across getters, setters, fieldN
 * and the generic type lists.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBrowserExtensionAppFields;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record14;
import org.jooq.Row14;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations name the table and declare a unique constraint on id, while the jOOQ side is
 * bound through the table constant passed to super in the constructors; both must agree on table
 * and column names for the two mappings to describe the same row.
 */
@Entity
@Table(
        name = "browser_extension_app_fields",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "browser_extension_app_fields_pk",
                        columnNames = {"id"}
                )
        }
)
public class JooqBrowserExtensionAppFieldsRecord
        extends UpdatableRecordImpl<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord>
        implements Record14<java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.Long, java.lang.Boolean, java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String>,
                    IBrowserExtensionAppFields
{


    // Fixed serialization version for this record class.
    private static final long serialVersionUID = 1L;


    // Slot 0 holds id; setting it by hand gives the record an explicit key, whereas the JPA
    // annotations on getId map it as an identity value assigned by the database.
    @Override
    public void setId(java.lang.Long value) {
        set(0, value);
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public java.lang.Long getId() {
        // The cast is not checked at compile time; it holds because each write to slot 0 in this
        // class goes through setId with a Long, and an unset slot yields null, which the cast
        // passes through.
        return (java.lang.Long) get(0);
    }

    @Override
    public void setAppName(java.lang.String value) {
        set(1, value);
    }

    @Override
    @Column(name = "app_name")
    public java.lang.String getAppName() {
        return (java.lang.String) get(1);
    }


    @Override
    public void setAppDomain(java.lang.String value) {
        set(2, value);
    }

    @Override
    @Column(name = "app_domain")
    public java.lang.String getAppDomain() {
        return (java.lang.String) get(2);
    }


    @Override
    public void setAppType(java.lang.String value) {
        set(3, value);
    }

    @Override
    @Column(name = "app_type")
    public java.lang.String getAppType() {
        return (java.lang.String) get(3);
    }


    @Override
    public void setAppId(java.lang.Long value) {
        set(4, value);
    }

    @Override
    @Column(name = "app_id", precision = 64)
    public java.lang.Long getAppId() {
        // app_id is mapped with 64-digit precision like id, but without nullable = false, so null
        // is an allowed value here.
        return (java.lang.Long) get(4);
    }


    @Override
    public void setIsAppMultiplePages(java.lang.Boolean value) {
        set(5, value);
    }

    @Override
    @Column(name = "is_app_multiple_pages")
    public java.lang.Boolean getIsAppMultiplePages() {
        // Returns a boxed Boolean that is null when the slot was never set, so callers must not
        // unbox it without a null check.
        return (java.lang.Boolean) get(5);
    }


    @Override
    public void setLoginPageNumber(java.lang.Long value) {
        set(6, value);
    }

    @Override
    @Column(name = "login_page_number", precision = 64)
    public java.lang.Long getLoginPageNumber() {
        return (java.lang.Long) get(6);
    }


    @Override
    public void setFormField(java.lang.String value) {
        set(7, value);
    }

    @Override
    @Column(name = "form_field")
    public java.lang.String getFormField() {
        return (java.lang.String) get(7);
    }


    @Override
    public void setUsernameField(java.lang.String value) {
        set(8, value);
    }

    @Override
    @Column(name = "username_field")
    public java.lang.String getUsernameField() {
        return (java.lang.String) get(8);
    }


    @Override
    public void setPasswordField(java.lang.String value) {
        set(9, value);
    }

    @Override
    @Column(name = "password_field")
    public java.lang.String getPasswordField() {
        return (java.lang.String) get(9);
    }


    @Override
    public void setButtonField(java.lang.String value) {
        set(10, value);
    }

    @Override
    @Column(name = "button_field")
    public java.lang.String getButtonField() {
        return (java.lang.String) get(10);
    }


    @Override
    public void setSecondFactorField(java.lang.String value) {
        set(11, value);
    }

    @Override
    @Column(name = "second_factor_field")
    public java.lang.String getSecondFactorField() {
        return (java.lang.String) get(11);
    }


    @Override
    public void setDomainNameField(java.lang.String value) {
        set(12, value);
    }

    @Override
    @Column(name = "domain_name_field")
    public java.lang.String getDomainNameField() {
        return (java.lang.String) get(12);
    }


    @Override
    public void setPreLoginClickField(java.lang.String value) {
        set(13, value);
    }

    @Override
    @Column(name = "pre_login_click_field")
    public java.lang.String getPreLoginClickField() {
        // Slot 13 is the final slot, matching the fourteenth type parameter of Record14 and Row14.
        return (java.lang.String) get(13);
    }


    // The primary key holds only id, so the base class key is narrowed to a one-column Record1;
    // jOOQ uses this key to find the row on update, delete or refresh.
    @Override
    public Record1<java.lang.Long> key() {
        return (Record1) super.key();
    }


    // Returns the table's fourteen fields as a typed row in slot order; the cast only narrows the
    // type of the row the base class already built.
    @Override
    public Row14<java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.Long, java.lang.Boolean, java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String> fieldsRow() {
        return (Row14) super.fieldsRow();
    }

    // Like fieldsRow, but the row carries this record's current values in slot order instead of
    // the column definitions.
    @Override
    public Row14<java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.Long, java.lang.Boolean, java.lang.Long, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String> valuesRow() {
        return (Row14) super.valuesRow();
    }


    // fieldN returns the table column for slot N minus 1, so field1 pairs with slot 0 (id) and
    // field14 with slot 13; these come from the shared table constant and do not depend on this
    // record's values.
    public Field<java.lang.Long> field1() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.ID;
    }


    public Field<java.lang.String> field2() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_NAME;
    }

    public Field<java.lang.String> field3() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_DOMAIN;
    }


    public Field<java.lang.String> field4() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_TYPE;
    }


    public Field<java.lang.Long> field5() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.APP_ID;
    }


    public Field<java.lang.Boolean> field6() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.IS_APP_MULTIPLE_PAGES;
    }


    public Field<java.lang.Long> field7() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.LOGIN_PAGE_NUMBER;
    }


    public Field<java.lang.String> field8() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.FORM_FIELD;
    }


    public Field<java.lang.String> field9() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.USERNAME_FIELD;
    }


    public Field<java.lang.String> field10() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PASSWORD_FIELD;
    }


    public Field<java.lang.String> field11() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.BUTTON_FIELD;
    }


    public Field<java.lang.String> field12() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.SECOND_FACTOR_FIELD;
    }


    public Field<java.lang.String> field13() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.DOMAIN_NAME_FIELD;
    }


    public Field<java.lang.String> field14() {
        return JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.PRE_LOGIN_CLICK_FIELD;
    }


    // componentN gives positional access that mirrors the Nth named getter; component1 returns the
    // same id as getId.
    @Override
    public java.lang.Long component1() {
        return getId();
    }

    @Override
    public java.lang.String component2() {
        return getAppName();
    }

    @Override
    public java.lang.String component3() {
        return getAppDomain();
    }

    @Override
    public java.lang.String component4() {
        return getAppType();
    }

    @Override
    public java.lang.Long component5() {
        return getAppId();
    }

    @Override
    public java.lang.Boolean component6() {
        return getIsAppMultiplePages();
    }

    @Override
    public java.lang.Long component7() {
        return getLoginPageNumber();
    }

    @Override
    public java.lang.String component8() {
        return getFormField();
    }

    @Override
    public java.lang.String component9() {
        return getUsernameField();
    }

    @Override
    public java.lang.String component10() {
        return getPasswordField();
    }

    @Override
    public java.lang.String component11() {
        return getButtonField();
    }

    @Override
    public java.lang.String component12() {
        return getSecondFactorField();
    }

    @Override
    public java.lang.String component13() {
        return getDomainNameField();
    }

    @Override
    public java.lang.String component14() {
        return getPreLoginClickField();
    }

    // valueN reads the same slot as componentN and the named getter; for example, after
    // value3("x") stores "x" in slot 2, value3(), component3() and getAppDomain() all return "x".
    @Override
    public java.lang.Long value1() {
        return getId();
    }

    @Override
    public java.lang.String value2() {
        return getAppName();
    }

    @Override
    public java.lang.String value3() {
        return getAppDomain();
    }

    @Override
    public java.lang.String value4() {
        return getAppType();
    }

    @Override
    public java.lang.Long value5() {
        return getAppId();
    }

    @Override
    public java.lang.Boolean value6() {
        return getIsAppMultiplePages();
    }

    @Override
    public java.lang.Long value7() {
        return getLoginPageNumber();
    }

    @Override
    public java.lang.String value8() {
        return getFormField();
    }

    @Override
    public java.lang.String value9() {
        return getUsernameField();
    }

    @Override
    public java.lang.String value10() {
        return getPasswordField();
    }

    @Override
    public java.lang.String value11() {
        return getButtonField();
    }

    @Override
    public java.lang.String value12() {
        return getSecondFactorField();
    }

    @Override
    public java.lang.String value13() {
        return getDomainNameField();
    }

    @Override
    public java.lang.String value14() {
        return getPreLoginClickField();
    }

    // Each one-argument valueN hands its value to the matching named setter and returns this
    // record, so calls can be chained.
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value1(java.lang.Long value) {
        setId(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value2(java.lang.String value) {
        setAppName(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value3(java.lang.String value) {
        setAppDomain(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value4(java.lang.String value) {
        setAppType(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value5(java.lang.Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value6(java.lang.Boolean value) {
        setIsAppMultiplePages(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value7(java.lang.Long value) {
        setLoginPageNumber(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value8(java.lang.String value) {
        setFormField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value9(java.lang.String value) {
        setUsernameField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value10(java.lang.String value) {
        setPasswordField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value11(java.lang.String value) {
        setButtonField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value12(java.lang.String value) {
        setSecondFactorField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value13(java.lang.String value) {
        setDomainNameField(value);
        return this;
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord value14(java.lang.String value) {
        setPreLoginClickField(value);
        return this;
    }

    // Sets all fourteen slots in parameter order through value1 to value14, overwriting every
    // current value including id; a null argument clears that slot instead of leaving it
    // unchanged.
    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord values(java.lang.Long value1, java.lang.String value2, java.lang.String value3, java.lang.String value4, java.lang.Long value5, java.lang.Boolean value6, java.lang.Long value7, java.lang.String value8, java.lang.String value9, java.lang.String value10, java.lang.String value11, java.lang.String value12, java.lang.String value13, java.lang.String value14) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        return this;
    }


    // Copies every value from another IBrowserExtensionAppFields through its getters, so the
    // source's values replace all of this record's; into depends on this method on the receiving
    // side.
    @Override
    public void from(IBrowserExtensionAppFields from) {
        // id is copied along with the data, so afterwards the record carries the source's key, not
        // its own.
        setId(from.getId());
        setAppName(from.getAppName());
        setAppDomain(from.getAppDomain());
        setAppType(from.getAppType());
        setAppId(from.getAppId());
        setIsAppMultiplePages(from.getIsAppMultiplePages());
        setLoginPageNumber(from.getLoginPageNumber());
        setFormField(from.getFormField());
        setUsernameField(from.getUsernameField());
        setPasswordField(from.getPasswordField());
        setButtonField(from.getButtonField());
        setSecondFactorField(from.getSecondFactorField());
        setDomainNameField(from.getDomainNameField());
        setPreLoginClickField(from.getPreLoginClickField());
    }

    // Copies in the other direction by passing this record to the target's own from method, so the
    // target's implementation decides how the values land; the same target object is returned for
    // chaining.
    @Override
    public <E extends IBrowserExtensionAppFields> E into(E into) {
        into.from(this);
        return into;
    }

    // Binds the record to the browser_extension_app_fields table constant, which fixes its
    // fourteen fields; every slot starts as null.
    public JooqBrowserExtensionAppFieldsRecord() {
        super(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS);
    }

    // Binds to the table, then fills all fourteen slots through the named setters in column order;
    // any argument may be null, including id.
    public JooqBrowserExtensionAppFieldsRecord(java.lang.Long id, java.lang.String appName, java.lang.String appDomain, java.lang.String appType, java.lang.Long appId, java.lang.Boolean isAppMultiplePages, java.lang.Long loginPageNumber, java.lang.String formField, java.lang.String usernameField, java.lang.String passwordField, java.lang.String buttonField, java.lang.String secondFactorField, java.lang.String domainNameField, java.lang.String preLoginClickField) {
        super(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS);

        setId(id);
        setAppName(appName);
        setAppDomain(appDomain);
        setAppType(appType);
        setAppId(appId);
        setIsAppMultiplePages(isAppMultiplePages);
        setLoginPageNumber(loginPageNumber);
        setFormField(formField);
        setUsernameField(usernameField);
        setPasswordField(passwordField);
        setButtonField(buttonField);
        setSecondFactorField(secondFactorField);
        setDomainNameField(domainNameField);
        setPreLoginClickField(preLoginClickField);
    }
}
