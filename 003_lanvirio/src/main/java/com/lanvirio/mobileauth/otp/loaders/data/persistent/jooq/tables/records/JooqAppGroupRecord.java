/*
 * Holds one row of public.app_group as a jOOQ record, with 11 column values at fixed indexes 0 to
 * 10. Values are written by set(index, value) and read back with get(index) and a cast. The
 * Record11 accessors (fieldN, valueN, componentN, valueN(v), values) all pass through the named
 * getters and setters, so position N maps to index N-1 everywhere. from fills the record from any
 * IAppGroup, and into copies it out through the target's from. Five getters carry @NotNull, which
 * is checked only by bean validation; the setters still accept null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppGroup;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.TableRecordImpl;

/**
 * The Record11 type arguments list column types in index order: five Longs (id to user_group_id),
 * five Strings (app_group_name to user_group_name) and the Boolean open_in_multitab.
 */
@Entity
@Table(name = "app_group", schema = "public")
public class JooqAppGroupRecord extends TableRecordImpl<JooqAppGroupRecord> implements Record11<Long,Long,Long,Long,Long,String,String,String,String,String,Boolean>, IAppGroup {

    private static final long serialVersionUID = 1L;

    public void setId(Long value) {
        set(0, value);
    }

    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return (Long) get(0);
    }

    public void setAppId(Long value) {
        set(1, value);
    }

    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getAppId() {
        return (Long) get(1);
    }

    public void setCustomerAppId(Long value) {
        set(2, value);
    }

    @Column(name = "customer_app_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerAppId() {
        return (Long) get(2);
    }

    public void setCustomerId(Long value) {
        set(3, value);
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return (Long) get(3);
    }

    public void setUserGroupId(Long value) {
        set(4, value);
    }

    @Column(name = "user_group_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getUserGroupId() {
        return (Long) get(4);
    }

    public void setAppGroupName(String value) {
        set(5, value);
    }

    @Column(name = "app_group_name", nullable = false)
    @NotNull
    @Override
    public String getAppGroupName() {
        return (String) get(5);
    }

    public void setRedirectUrl(String value) {
        set(6, value);
    }

    @Column(name = "redirect_url")
    @Override
    public String getRedirectUrl() {
        return (String) get(6);
    }

    public void setCustomAppName(String value) {
        set(7, value);
    }

    @Column(name = "custom_app_name")
    @Override
    public String getCustomAppName() {
        return (String) get(7);
    }

    public void setImage(String value) {
        set(8, value);
    }

    @Column(name = "image")
    @Override
    public String getImage() {
        return (String) get(8);
    }

    public void setUserGroupName(String value) {
        set(9, value);
    }

    @Column(name = "user_group_name")
    @Override
    public String getUserGroupName() {
        return (String) get(9);
    }

    public void setOpenInMultitab(Boolean value) {
        set(10, value);
    }

    /**
     * A boxed Boolean, where null means no value was set or loaded, distinct from false. Check it
     * before unboxing.
     */
    @Column(name = "open_in_multitab")
    @Override
    public Boolean getOpenInMultitab() {
        return (Boolean) get(10);
    }

    /**
     * The raw cast restores the 11 column types; it is valid only while the table's fields match
     * these types in this order.
     */
    @Override
    public Row11<Long, Long, Long, Long, Long, String, String, String, String, String, Boolean> fieldsRow() {
        return (Row11) super.fieldsRow();
    }

    /**
     * Same cast as fieldsRow, but this row holds the current values rather than column references.
     */
    @Override
    public Row11<Long, Long, Long, Long, Long, String, String, String, String, String, Boolean> valuesRow() {
        return (Row11) super.valuesRow();
    }

    /**
     * Column definition at position 1. The numbering here, in valueN and in componentN must equal
     * the set and get index plus one.
     */
    public Field<Long> field1() {
        return JooqAppGroup.APP_GROUP.ID;
    }

    public Field<Long> field2() {
        return JooqAppGroup.APP_GROUP.APP_ID;
    }

    public Field<Long> field3() {
        return JooqAppGroup.APP_GROUP.CUSTOMER_APP_ID;
    }

    public Field<Long> field4() {
        return JooqAppGroup.APP_GROUP.CUSTOMER_ID;
    }

    public Field<Long> field5() {
        return JooqAppGroup.APP_GROUP.USER_GROUP_ID;
    }

    public Field<String> field6() {
        return JooqAppGroup.APP_GROUP.APP_GROUP_NAME;
    }

    public Field<String> field7() {
        return JooqAppGroup.APP_GROUP.REDIRECT_URL;
    }

    public Field<String> field8() {
        return JooqAppGroup.APP_GROUP.CUSTOM_APP_NAME;
    }

    public Field<String> field9() {
        return JooqAppGroup.APP_GROUP.IMAGE;
    }

    public Field<String> field10() {
        return JooqAppGroup.APP_GROUP.USER_GROUP_NAME;
    }

    public Field<Boolean> field11() {
        return JooqAppGroup.APP_GROUP.OPEN_IN_MULTITAB;
    }

    /**
     * Delegates to the getter just as value1 does, so component and value reads never differ.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getAppId();
    }

    @Override
    public Long component3() {
        return getCustomerAppId();
    }

    @Override
    public Long component4() {
        return getCustomerId();
    }

    @Override
    public Long component5() {
        return getUserGroupId();
    }

    @Override
    public String component6() {
        return getAppGroupName();
    }

    @Override
    public String component7() {
        return getRedirectUrl();
    }

    @Override
    public String component8() {
        return getCustomAppName();
    }

    @Override
    public String component9() {
        return getImage();
    }

    @Override
    public String component10() {
        return getUserGroupName();
    }

    @Override
    public Boolean component11() {
        return getOpenInMultitab();
    }

    /**
     * Positional read, e.g. value6 returns get(5), the app group name.
     */
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getAppId();
    }

    @Override
    public Long value3() {
        return getCustomerAppId();
    }

    @Override
    public Long value4() {
        return getCustomerId();
    }

    @Override
    public Long value5() {
        return getUserGroupId();
    }

    @Override
    public String value6() {
        return getAppGroupName();
    }

    @Override
    public String value7() {
        return getRedirectUrl();
    }

    @Override
    public String value8() {
        return getCustomAppName();
    }

    @Override
    public String value9() {
        return getImage();
    }

    @Override
    public String value10() {
        return getUserGroupName();
    }

    @Override
    public Boolean value11() {
        return getOpenInMultitab();
    }

    /**
     * Fluent positional write returning this, e.g. r.value2(appId).value6(name).
     */
    @Override
    public JooqAppGroupRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value2(Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value3(Long value) {
        setCustomerAppId(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value4(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value5(Long value) {
        setUserGroupId(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value6(String value) {
        setAppGroupName(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value7(String value) {
        setRedirectUrl(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value8(String value) {
        setCustomAppName(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value9(String value) {
        setImage(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value10(String value) {
        setUserGroupName(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord value11(Boolean value) {
        setOpenInMultitab(value);
        return this;
    }

    @Override
    public JooqAppGroupRecord values(Long value1, Long value2, Long value3, Long value4, Long value5, String value6, String value7, String value8, String value9, String value10, Boolean value11) {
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
        return this;
    }

    /**
     * Full replace from any IAppGroup, id included; null source properties become null here.
     */
    @Override
    public void from(IAppGroup from) {
        setId(from.getId());
        setAppId(from.getAppId());
        setCustomerAppId(from.getCustomerAppId());
        setCustomerId(from.getCustomerId());
        setUserGroupId(from.getUserGroupId());
        setAppGroupName(from.getAppGroupName());
        setRedirectUrl(from.getRedirectUrl());
        setCustomAppName(from.getCustomAppName());
        setImage(from.getImage());
        setUserGroupName(from.getUserGroupName());
        setOpenInMultitab(from.getOpenInMultitab());
    }

    /**
     * Copies this record out through the target's from and returns the same target, typed as E.
     */
    @Override
    public <E extends IAppGroup> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Create a detached AppGroupRecord
     */
    public JooqAppGroupRecord() {
        // The table binding supplies the field list; all 11 values start null.
        super(JooqAppGroup.APP_GROUP);
    }

    /**
     * Create a detached, initialised AppGroupRecord
     */
    public JooqAppGroupRecord(Long id, Long appId, Long customerAppId, Long customerId, Long userGroupId, String appGroupName, String redirectUrl, String customAppName, String image, String userGroupName, Boolean openInMultitab) {
        // After binding to APP_GROUP, stores each argument through its setter in index order 0 to
        // 10.
        super(JooqAppGroup.APP_GROUP);

        setId(id);
        setAppId(appId);
        setCustomerAppId(customerAppId);
        setCustomerId(customerId);
        setUserGroupId(userGroupId);
        setAppGroupName(appGroupName);
        setRedirectUrl(redirectUrl);
        setCustomAppName(customAppName);
        setImage(image);
        setUserGroupName(userGroupName);
        setOpenInMultitab(openInMultitab);
    }
}
