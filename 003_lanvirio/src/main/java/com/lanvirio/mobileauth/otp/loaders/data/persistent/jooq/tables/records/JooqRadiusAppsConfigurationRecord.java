/*
 * Holds one row of radius_apps_configuration as a jOOQ updatable record that is also a JPA entity
 * and an IRadiusAppsConfiguration. Fourteen slots, indexes 0 to 13, hold id, customer_id,
 * client_name, client_ip, shared_secret, customer_app_id, do_not_support_challenge,
 * send_attributes, max_requests_allowed_count, is_accounting_audit_enabled, group_delimiter,
 * allow_change_password, force_message_authenticator and audit_invalid_users, in that order. The
 * named getters and setters, valueN, componentN, fieldN, the 14-argument constructor, values(...)
 * and from(...) all address those same slots, so the source order of the members does not matter
 * as long as each index stays matched to its column. Apart from id, no @Column here sets nullable
 * = false, so any of the other getters can return null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record14;
import org.jooq.Row14;
import org.jooq.impl.UpdatableRecordImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "radius_apps_configuration", schema = "public")
public class JooqRadiusAppsConfigurationRecord extends UpdatableRecordImpl<JooqRadiusAppsConfigurationRecord> implements Record14<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean>, IRadiusAppsConfiguration {

    // Serial version fixed at 1; changing it breaks deserialization of instances serialized
    // earlier.
    private static final long serialVersionUID = 1;

    /**
     * Setter for <code>public.radius_apps_configuration.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 is id here, unlike the attributes record where id sits last; field1, value1 and
        // component1 all refer to it.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Nullable Long: a caller unboxing it to long must check for null first, or it gets
        // NullPointerException.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.client_name</code>.
     */
    @Override
    public void setClientName(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.client_name</code>.
     */
    @Override
    @Column(name = "client_name")
    public String getClientName() {
        return (String) get(2);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.client_ip</code>.
     */
    @Override
    public void setClientIp(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.client_ip</code>.
     */
    @Override
    @Column(name = "client_ip")
    public String getClientIp() {
        // client_ip is kept as free text; nothing in this record parses or checks its format.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.shared_secret</code>.
     */
    @Override
    public void setSharedSecret(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.shared_secret</code>.
     */
    @Override
    @Column(name = "shared_secret")
    public String getSharedSecret() {
        // Returned exactly as stored in slot 4; the record applies no transformation to the
        // shared_secret value.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.customer_app_id</code>.
     */
    @Override
    public void setCustomerAppId(Long value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.customer_app_id</code>.
     */
    @Override
    @Column(name = "customer_app_id", precision = 64)
    public Long getCustomerAppId() {
        // Slot 5 is customer_app_id; the constructor and from(...) also write it at index 5.
        return (Long) get(5);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.do_not_support_challenge</code>.
     */
    @Override
    public void setDoNotSupportChallenge(Boolean value) {
        // Slot 6 is written through setValue, while slots 0 to 5 use set; both write the record
        // slot at the given index.
        setValue(6, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.do_not_support_challenge</code>.
     */
    @Override
    @Column(name = "do_not_support_challenge")
    public Boolean getDoNotSupportChallenge() {
        // The Boolean can be null, so a condition such as if (getDoNotSupportChallenge()) throws
        // NullPointerException on a row with no value; comparing with Boolean.TRUE.equals(...)
        // avoids that.
        return (Boolean) getValue(6);
    }

    /**
     * Create a detached, initialised JooqRadiusAppsConfigurationRecord
     */
    public JooqRadiusAppsConfigurationRecord(Long id, Long customerId, String clientName, String clientIp, String sharedSecret, Long customerAppId, Boolean doNotSupportChallenge, Boolean sendAttributes, Integer maxRequestsAllowedCount, Boolean isAccountingAuditEnabled, String groupDelimiter, Boolean allowChangePassword, Boolean forceMessageAuthenticator, Boolean auditInvalidUsers) {
        // The table must be bound before any slot is written, because its field list defines the
        // 14 slots.
        super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION);

        // Arguments go to slots in declaration order, id first, matching the Record14 type
        // parameters; for example the ninth argument, the only Integer, lands in slot 8,
        // max_requests_allowed_count.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, clientName);
        setValue(3, clientIp);
        setValue(4, sharedSecret);
        setValue(5, customerAppId);
        setValue(6, doNotSupportChallenge);
        setValue(7, sendAttributes);
        setValue(8, maxRequestsAllowedCount);
        setValue(9, isAccountingAuditEnabled);
        setValue(10, groupDelimiter);
        setValue(11, allowChangePassword);
        setValue(12, forceMessageAuthenticator);
        setValue(13, auditInvalidUsers);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.send_attributes</code>.
     */
    @Override
    @Column(name = "send_attributes")
    public Boolean getSendAttributes() {
        // Reads slot 7, which setSendAttributes writes; the getter and setter sit apart in the
        // source but share the index.
        return (Boolean) get(7);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
     */
    @Override
    public void setMaxRequestsAllowedCount(Integer value) {
        // Slot 8 is the only Integer slot; the record stores any value, negative or null included,
        // and imposes no range.
        setValue(8, value);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.send_attributes</code>.
     */
    @Override
    public void setSendAttributes(Boolean value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
     */
    @Override
    @Column(name = "max_requests_allowed_count", precision = 32)
    public Integer getMaxRequestsAllowedCount() {
        return (Integer) getValue(8);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
     */
    @Override
    @Column(name = "is_accounting_audit_enabled")
    public Boolean getIsAccountingAuditEnabled() {
        // Slot 9 is also read by value10 and component10, so all three always agree.
        return (Boolean) getValue(9);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
     */
    @Override
    public void setIsAccountingAuditEnabled(Boolean value) {
        // Slot 9 is written here and by value10(...), from(...) and the constructor.
        setValue(9, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.group_delimiter</code>.
     */
    @Override
    @Column(name = "group_delimiter")
    public String getGroupDelimiter() {
        // Slot 10 returns the delimiter exactly as stored; an empty string or null comes back
        // unchanged, and interpreting it is left to callers.
        return (String) getValue(10);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // The cast assumes a single-column primary key, the Long id in slot 0 that getId marks
        // with @Id.
        return (Record1) super.key();
    }

    /**
     * Setter for <code>public.radius_apps_configuration.group_delimiter</code>.
     */
    @Override
    public void setGroupDelimiter(String value) {
        setValue(10, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.allow_change_password</code>.
     */
    @Override
    @Column(name = "allow_change_password")
    public Boolean getAllowChangePassword() {
        return (Boolean) getValue(11);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.allow_change_password</code>.
     */
    @Override
    public void setAllowChangePassword(Boolean value) {
        setValue(11, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.force_message_authenticator</code>.
     */
    @Override
    @Column(name = "force_message_authenticator")
    public Boolean getForceMessageAuthenticator() {
        // Slot 12 is a nullable Boolean like the other flags, so null is distinct from false when
        // read.
        return (Boolean) getValue(12);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.force_message_authenticator</code>.
     */
    @Override
    public void setForceMessageAuthenticator(Boolean value) {
        setValue(12, value);
    }

    /**
     * Getter for <code>public.radius_apps_configuration.audit_invalid_users</code>.
     */
    @Override
    @Column(name = "audit_invalid_users")
    public Boolean getAuditInvalidUsers() {
        // Slot 13 is the highest index; Record14 provides no accessor for any further column.
        return (Boolean) getValue(13);
    }

    /**
     * Setter for <code>public.radius_apps_configuration.audit_invalid_users</code>.
     */
    @Override
    public void setAuditInvalidUsers(Boolean value) {
        setValue(13, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row14<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean> fieldsRow() {
        // Row of the 14 column fields in slot order, typed to match the Record14 parameters.
        return (Row14) super.fieldsRow();
    }

    // fieldN returns the column constant for slot N-1; for example field9 is
    // MAX_REQUESTS_ALLOWED_COUNT for slot 8, matching value9 and component9.
    public Field<Long> field1() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID;
    }

    public Field<Long> field2() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_NAME;
    }

    public Field<String> field4() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_IP;
    }

    public Field<String> field5() {
        // field5 exposes the shared_secret column, so anything built from fieldsRow or field5
        // includes that column.
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SHARED_SECRET;
    }

    public Field<Long> field6() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID;
    }

    public Field<Boolean> field7() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE;
    }

    public Field<Boolean> field8() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SEND_ATTRIBUTES;
    }

    public Field<Integer> field9() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.MAX_REQUESTS_ALLOWED_COUNT;
    }

    public Field<Boolean> field10() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED;
    }

    public Field<String> field11() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.GROUP_DELIMITER;
    }

    public Field<Boolean> field12() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ALLOW_CHANGE_PASSWORD;
    }

    public Field<Boolean> field13() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.FORCE_MESSAGE_AUTHENTICATOR;
    }

    public Field<Boolean> field14() {
        return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.AUDIT_INVALID_USERS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row14<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean> valuesRow() {
        // Row of the current 14 values in slot order, the same values the valueN getters return.
        return (Row14) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // For each N from 1 to 14, componentN returns the same slot as valueN.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getClientName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getClientIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getSharedSecret();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component6() {
        return getCustomerAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component7() {
        return getDoNotSupportChallenge();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component8() {
        return getSendAttributes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // valueN delegates to the named getter for slot N-1, so positional and named reads always
        // agree.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getClientName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getClientIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getSharedSecret();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value6() {
        return getCustomerAppId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value7() {
        return getDoNotSupportChallenge();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value8() {
        return getSendAttributes();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value9() {
        return getMaxRequestsAllowedCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value10() {
        return getIsAccountingAuditEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value1(Long value) {
        // valueN(value) writes through the named setter and returns this so calls can be chained.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value3(String value) {
        setClientName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value4(String value) {
        setClientIp(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value5(String value) {
        setSharedSecret(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value6(Long value) {
        setCustomerAppId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value7(Boolean value) {
        setDoNotSupportChallenge(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value8(Boolean value) {
        setSendAttributes(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value9(Integer value) {
        // value9 takes an Integer to match the Integer column; passing null clears the stored
        // count.
        setMaxRequestsAllowedCount(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component9() {
        return getMaxRequestsAllowedCount();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component10() {
        return getIsAccountingAuditEnabled();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component11() {
        return getGroupDelimiter();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component12() {
        return getAllowChangePassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component13() {
        return getForceMessageAuthenticator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component14() {
        return getAuditInvalidUsers();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11() {
        return getGroupDelimiter();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value12() {
        return getAllowChangePassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value13() {
        return getForceMessageAuthenticator();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value14() {
        return getAuditInvalidUsers();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value10(Boolean value) {
        setIsAccountingAuditEnabled(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value11(String value) {
        setGroupDelimiter(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value12(Boolean value) {
        setAllowChangePassword(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value13(Boolean value) {
        setForceMessageAuthenticator(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord value14(Boolean value) {
        setAuditInvalidUsers(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRadiusAppsConfigurationRecord values(Long value1, Long value2, String value3, String value4, String value5, Long value6, Boolean value7, Boolean value8, Integer value9, Boolean value10, String value11, Boolean value12, Boolean value13, Boolean value14) {
        // Applies all 14 values in order through the positional setters; for example, passing 5 as
        // the ninth argument sets max_requests_allowed_count to 5, and passing null as the first
        // leaves id null.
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

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IRadiusAppsConfiguration> E into(E into) {
        // Calls the target's from(this), so the target decides how the 14 values are copied; the
        // target itself is returned.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqRadiusAppsConfigurationRecord
     */
    public JooqRadiusAppsConfigurationRecord() {
        // Binds the record to RADIUS_APPS_CONFIGURATION, whose field list gives the 14 slots;
        // every slot starts out null.
        super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION);
    }

    @Override
    public void from(IRadiusAppsConfiguration from) {
        // Copies every property from any IRadiusAppsConfiguration, id included, overwriting each
        // slot even with nulls; a null argument throws NullPointerException at this first call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setClientName(from.getClientName());
        setClientIp(from.getClientIp());
        setSharedSecret(from.getSharedSecret());
        setCustomerAppId(from.getCustomerAppId());
        setDoNotSupportChallenge(from.getDoNotSupportChallenge());
        setSendAttributes(from.getSendAttributes());
        setMaxRequestsAllowedCount(from.getMaxRequestsAllowedCount());
        setIsAccountingAuditEnabled(from.getIsAccountingAuditEnabled());
        setGroupDelimiter(from.getGroupDelimiter());
        setAllowChangePassword(from.getAllowChangePassword());
        setForceMessageAuthenticator(from.getForceMessageAuthenticator());
        setAuditInvalidUsers(from.getAuditInvalidUsers());
    }
}
