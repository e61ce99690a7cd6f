/*
 * Holds one row of the public.app_credentials table as a jOOQ record, keeping its 15 column values
 * at fixed positions 0 to 14 of the record's inherited value storage. Each named setter writes
 * with set(index, value) and each getter reads with get(index) and a cast. Every Record15 accessor
 * (valueN, componentN, valueN(v), values) routes through those same getters and setters. For each
 * position, the index, the Record15 type argument and the fieldN column must therefore agree. from
 * copies all values in from any IAppCredentials, and into pushes them out through the target's own
 * from, so plain objects and this record can exchange data.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations describe the same table the jOOQ record is bound to. The Record15 type
 * arguments list the column types in index order, from Long id through String domain_name, and
 * must stay in step with the set and get indexes below.
 */
@Entity
@Table(name = "app_credentials", schema = "public")
public class JooqAppCredentialsRecord extends TableRecordImpl<JooqAppCredentialsRecord> implements Record15<Long,Long,Long,Long,String,Boolean,String,String,Long,String,Timestamp,Timestamp,String,String,String>, IAppCredentials {

    /**
     * Fixed serial version for the serializable record base; changing it makes previously
     * serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Index 0 is the first field of APP_CREDENTIALS, the same position that field1, value1 and
     * component1 use. Inserting or reordering a column means renumbering every later set and get
     * call.
     */
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * The column is declared non-nullable, but the getter returns a boxed Long. On a record built
     * with the no-argument constructor, that value is null until setId is called.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return (Long) get(0);
    }

    public void setAppId(Long value) {
        set(1, value);
    }

    @Column(name = "app_id", precision = 64)
    @Override
    public Long getAppId() {
        // Unlike id, app_id carries no nullable = false, so null is an expected value here.
        return (Long) get(1);
    }

    public void setCustomerId(Long value) {
        set(2, value);
    }

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return (Long) get(2);
    }

    public void setUserId(Long value) {
        set(3, value);
    }

    @Column(name = "user_id", precision = 64)
    @Override
    public Long getUserId() {
        return (Long) get(3);
    }

    public void setAppName(String value) {
        set(4, value);
    }

    @Column(name = "app_name")
    @Override
    public String getAppName() {
        return (String) get(4);
    }

    public void setIsSharedAccount(Boolean value) {
        set(5, value);
    }

    /**
     * A boxed Boolean gives three states: true, false, and null when no value is present. Callers
     * must check it before unboxing.
     */
    @Column(name = "is_shared_account")
    @Override
    public Boolean getIsSharedAccount() {
        return (Boolean) get(5);
    }

    public void setUserName(String value) {
        set(6, value);
    }

    @Column(name = "user_name")
    @Override
    public String getUserName() {
        return (String) get(6);
    }

    public void setPassword(String value) {
        set(7, value);
    }

    /**
     * Returns whatever was last set or loaded at index 7; this record applies no transformation to
     * the string.
     */
    @Column(name = "password")
    @Override
    public String getPassword() {
        return (String) get(7);
    }

    public void setGroupId(Long value) {
        set(8, value);
    }

    @Column(name = "group_id", precision = 64)
    @Override
    public Long getGroupId() {
        return (Long) get(8);
    }

    public void setGroupName(String value) {
        set(9, value);
    }

    @Column(name = "group_name")
    @Override
    public String getGroupName() {
        return (String) get(9);
    }

    public void setLastUpdatedDttm(Timestamp value) {
        set(10, value);
    }

    /**
     * precision = 6 declares six fractional-second digits, i.e. microseconds, for this timestamp
     * column; index 11 uses the same mapping.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(10);
    }

    public void setLastSuccessfulLoginDttm(Timestamp value) {
        set(11, value);
    }

    @Column(name = "last_successful_login_dttm", precision = 6)
    @Override
    public Timestamp getLastSuccessfulLoginDttm() {
        return (Timestamp) get(11);
    }

    public void setSecondFactorSecret(String value) {
        set(12, value);
    }

    /**
     * Read from index 12 as a plain String, exactly as it was set or loaded.
     */
    @Column(name = "second_factor_secret")
    @Override
    public String getSecondFactorSecret() {
        return (String) get(12);
    }

    public void setCustomAppName(String value) {
        set(13, value);
    }

    @Column(name = "custom_app_name")
    @Override
    public String getCustomAppName() {
        return (String) get(13);
    }

    public void setDomainName(String value) {
        set(14, value);
    }

    @Column(name = "domain_name")
    @Override
    public String getDomainName() {
        return (String) get(14);
    }

    /**
     * The superclass returns an untyped row, and the raw cast to Row15 restores the column types.
     * The cast holds only while the table's field list has these 15 types in this order.
     */
    @Override
    public Row15<Long, Long, Long, Long, String, Boolean, String, String, Long, String, Timestamp, Timestamp, String, String, String> fieldsRow() {
        return (Row15) super.fieldsRow();
    }

    /**
     * Same raw cast as fieldsRow, but this row carries the record's current values instead of
     * column references.
     */
    @Override
    public Row15<Long, Long, Long, Long, String, Boolean, String, String, Long, String, Timestamp, Timestamp, String, String, String> valuesRow() {
        return (Row15) super.valuesRow();
    }

    /**
     * Returns the static column definition rather than a value, for use in typed queries or
     * field-based lookups. fieldN and valueN share position N.
     */
    public Field<Long> field1() {
        return JooqAppCredentials.APP_CREDENTIALS.ID;
    }

    public Field<Long> field2() {
        return JooqAppCredentials.APP_CREDENTIALS.APP_ID;
    }

    public Field<Long> field3() {
        return JooqAppCredentials.APP_CREDENTIALS.CUSTOMER_ID;
    }

    public Field<Long> field4() {
        return JooqAppCredentials.APP_CREDENTIALS.USER_ID;
    }

    public Field<String> field5() {
        return JooqAppCredentials.APP_CREDENTIALS.APP_NAME;
    }

    public Field<Boolean> field6() {
        return JooqAppCredentials.APP_CREDENTIALS.IS_SHARED_ACCOUNT;
    }

    public Field<String> field7() {
        return JooqAppCredentials.APP_CREDENTIALS.USER_NAME;
    }

    public Field<String> field8() {
        return JooqAppCredentials.APP_CREDENTIALS.PASSWORD;
    }

    public Field<Long> field9() {
        return JooqAppCredentials.APP_CREDENTIALS.GROUP_ID;
    }

    public Field<String> field10() {
        return JooqAppCredentials.APP_CREDENTIALS.GROUP_NAME;
    }

    public Field<Timestamp> field11() {
        return JooqAppCredentials.APP_CREDENTIALS.LAST_UPDATED_DTTM;
    }

    public Field<Timestamp> field12() {
        return JooqAppCredentials.APP_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM;
    }

    public Field<String> field13() {
        return JooqAppCredentials.APP_CREDENTIALS.SECOND_FACTOR_SECRET;
    }

    public Field<String> field14() {
        return JooqAppCredentials.APP_CREDENTIALS.CUSTOM_APP_NAME;
    }

    public Field<String> field15() {
        return JooqAppCredentials.APP_CREDENTIALS.DOMAIN_NAME;
    }

    /**
     * componentN mirrors valueN by delegating to the same getter, so both read index N-1 and a
     * change to a getter affects both.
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
        return getCustomerId();
    }

    @Override
    public Long component4() {
        return getUserId();
    }

    @Override
    public String component5() {
        return getAppName();
    }

    @Override
    public Boolean component6() {
        return getIsSharedAccount();
    }

    @Override
    public String component7() {
        return getUserName();
    }

    @Override
    public String component8() {
        return getPassword();
    }

    @Override
    public Long component9() {
        return getGroupId();
    }

    @Override
    public String component10() {
        return getGroupName();
    }

    @Override
    public Timestamp component11() {
        return getLastUpdatedDttm();
    }

    @Override
    public Timestamp component12() {
        return getLastSuccessfulLoginDttm();
    }

    @Override
    public String component13() {
        return getSecondFactorSecret();
    }

    @Override
    public String component14() {
        return getCustomAppName();
    }

    @Override
    public String component15() {
        return getDomainName();
    }

    /**
     * Positional read for the Record15 interface: position N maps to index N-1, e.g. value5
     * returns get(4), the app name.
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
        return getCustomerId();
    }

    @Override
    public Long value4() {
        return getUserId();
    }

    @Override
    public String value5() {
        return getAppName();
    }

    @Override
    public Boolean value6() {
        return getIsSharedAccount();
    }

    @Override
    public String value7() {
        return getUserName();
    }

    @Override
    public String value8() {
        return getPassword();
    }

    @Override
    public Long value9() {
        return getGroupId();
    }

    @Override
    public String value10() {
        return getGroupName();
    }

    @Override
    public Timestamp value11() {
        return getLastUpdatedDttm();
    }

    @Override
    public Timestamp value12() {
        return getLastSuccessfulLoginDttm();
    }

    @Override
    public String value13() {
        return getSecondFactorSecret();
    }

    @Override
    public String value14() {
        return getCustomAppName();
    }

    @Override
    public String value15() {
        return getDomainName();
    }

    /**
     * Positional write that returns this so calls can be chained, e.g. r.value1(7L).value5(name).
     */
    @Override
    public JooqAppCredentialsRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value2(Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value4(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value5(String value) {
        setAppName(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value6(Boolean value) {
        setIsSharedAccount(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value7(String value) {
        setUserName(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value8(String value) {
        setPassword(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value9(Long value) {
        setGroupId(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value10(String value) {
        setGroupName(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value11(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value12(Timestamp value) {
        setLastSuccessfulLoginDttm(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value13(String value) {
        setSecondFactorSecret(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value14(String value) {
        setCustomAppName(value);
        return this;
    }

    @Override
    public JooqAppCredentialsRecord value15(String value) {
        setDomainName(value);
        return this;
    }

    /**
     * Assigns all 15 values in position order through the single-value setters and returns this.
     * Each argument overwrites its column, nulls included.
     */
    @Override
    public JooqAppCredentialsRecord values(Long value1, Long value2, Long value3, Long value4, String value5, Boolean value6, String value7, String value8, Long value9, String value10, Timestamp value11, Timestamp value12, String value13, String value14, String value15) {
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
        value15(value15);
        return this;
    }

    /**
     * Copies every property from the source, id included. Null source properties clear the
     * matching values, so this is a full replace, not a merge.
     */
    @Override
    public void from(IAppCredentials from) {
        setId(from.getId());
        setAppId(from.getAppId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setAppName(from.getAppName());
        setIsSharedAccount(from.getIsSharedAccount());
        setUserName(from.getUserName());
        setPassword(from.getPassword());
        setGroupId(from.getGroupId());
        setGroupName(from.getGroupName());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLastSuccessfulLoginDttm(from.getLastSuccessfulLoginDttm());
        setSecondFactorSecret(from.getSecondFactorSecret());
        setCustomAppName(from.getCustomAppName());
        setDomainName(from.getDomainName());
    }

    /**
     * Reverses from: the target copies its values out of this record through its own from. The
     * same target object is returned, so the caller keeps its concrete type E.
     */
    @Override
    public <E extends IAppCredentials> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Create a detached AppCredentialsRecord
     */
    public JooqAppCredentialsRecord() {
        // Binding to APP_CREDENTIALS gives the record its field list; every value starts null
        // until set.
        super(JooqAppCredentials.APP_CREDENTIALS);
    }

    /**
     * Create a detached, initialised AppCredentialsRecord
     */
    public JooqAppCredentialsRecord(Long id, Long appId, Long customerId, Long userId, String appName, Boolean isSharedAccount, String userName, String password, Long groupId, String groupName, Timestamp lastUpdatedDttm, Timestamp lastSuccessfulLoginDttm, String secondFactorSecret, String customAppName, String domainName) {
        // Same table binding as the no-argument constructor, then each argument is stored through
        // its setter in index order 0 to 14.
        super(JooqAppCredentials.APP_CREDENTIALS);

        setId(id);
        setAppId(appId);
        setCustomerId(customerId);
        setUserId(userId);
        setAppName(appName);
        setIsSharedAccount(isSharedAccount);
        setUserName(userName);
        setPassword(password);
        setGroupId(groupId);
        setGroupName(groupName);
        setLastUpdatedDttm(lastUpdatedDttm);
        setLastSuccessfulLoginDttm(lastSuccessfulLoginDttm);
        setSecondFactorSecret(secondFactorSecret);
        setCustomAppName(customAppName);
        setDomainName(domainName);
    }
}
