/*
 * A jOOQ table record for one row of public.app_client_default_credentials that also carries JPA
 * mapping annotations. Its 13 column values sit in the inherited record's value slots, positions 0
 * to 12. The typed getters and setters are the only code that reads or writes those positions. The
 * Record13 methods (fieldN, componentN, valueN and values) either return the table's static column
 * constants or call those same getters and setters. The from, into and constructor methods copy
 * all 13 values between this record and other IAppClientDefaultCredentials or
 * AppClientDefaultCredentials objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppClientDefaultCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppClientDefaultCredentials;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations map the class to public.app_client_default_credentials and declare the uuid
 * column unique under the named constraint. The jOOQ behaviour comes from TableRecordImpl and from
 * the Record13 column types, whose order must match the slot indexes used below.
 */
@Entity
@Table(
        name = "app_client_default_credentials",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name = "app_client_default_credentials_uuid_key", columnNames = { "uuid" })
        }
)
public class JooqAppClientDefaultCredentialsRecord extends TableRecordImpl<JooqAppClientDefaultCredentialsRecord>
    implements
        Record13<Long, String, String, String, String, String, String, String, String, LocalDateTime, LocalDateTime, String, UUID>,
        IAppClientDefaultCredentials {

  // A fixed serialization version for the Serializable record hierarchy.
  private static final long serialVersionUID = 1L;

  /**
   * Setter for <code>public.app_client_default_credentials.id</code>.
   */
  @Override
  public void setId(Long value) {
    set(0, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.id</code>.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "id", nullable = false, precision = 64)
  @Override
  public Long getId() {
    // Slot 0 holds the id, so the cast to Long matches the first Record13 type. If a slot index
    // were shifted, this cast would throw a ClassCastException, for example when it met a String
    // from the app_name slot. JPA treats the value as a database identity key that may not be
    // null.
    return (Long) get(0);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.app_name</code>.
   */
  @Override
  public void setAppName(String value) {
    set(1, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.app_name</code>.
   */
  @Column(name = "app_name")
  @Override
  public String getAppName() {
    // Slot 1 must match field2(), which is APP_NAME, so that typed access and column metadata
    // agree.
    return (String) get(1);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.login_type</code>.
   */
  @Override
  public void setLoginType(String value) {
    set(2, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.login_type</code>.
   */
  @Column(name = "login_type")
  @Override
  public String getLoginType() {
    // Slot 2 pairs with field3() and the LOGIN_TYPE column.
    return (String) get(2);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.client_name</code>.
   */
  @Override
  public void setClientName(String value) {
    set(3, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.client_name</code>.
   */
  @Column(name = "client_name")
  @Override
  public String getClientName() {
    // Slot 3 pairs with field4() and the CLIENT_NAME column.
    return (String) get(3);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.client_id</code>.
   */
  @Override
  public void setClientId(String value) {
    set(4, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.client_id</code>.
   */
  @Column(name = "client_id")
  @Override
  public String getClientId() {
    // Slot 4 pairs with field5() and the CLIENT_ID column.
    return (String) get(4);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.client_secret</code>.
   */
  @Override
  public void setClientSecret(String value) {
    set(5, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.client_secret</code>.
   */
  @Column(name = "client_secret")
  @Override
  public String getClientSecret() {
    // Slot 5 pairs with field6() and the CLIENT_SECRET column.
    return (String) get(5);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.authorize_endpoint</code>.
   */
  @Override
  public void setAuthorizeEndpoint(String value) {
    set(6, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.authorize_endpoint</code>.
   */
  @Column(name = "authorize_endpoint")
  @Override
  public String getAuthorizeEndpoint() {
    // Slot 6 pairs with field7() and the AUTHORIZE_ENDPOINT column.
    return (String) get(6);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.token_endpoint</code>.
   */
  @Override
  public void setTokenEndpoint(String value) {
    set(7, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.token_endpoint</code>.
   */
  @Column(name = "token_endpoint")
  @Override
  public String getTokenEndpoint() {
    // Slot 7 pairs with field8() and the TOKEN_ENDPOINT column.
    return (String) get(7);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.scope</code>.
   */
  @Override
  public void setScope(String value) {
    set(8, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.scope</code>.
   */
  @Column(name = "scope")
  @Override
  public String getScope() {
    // Slot 8 pairs with field9() and the SCOPE column.
    return (String) get(8);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.created_dttm</code>.
   */
  @Override
  public void setCreatedDttm(LocalDateTime value) {
    set(9, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.created_dttm</code>.
   */
  @Column(name = "created_dttm", precision = 6)
  @Override
  public LocalDateTime getCreatedDttm() {
    // Slot 9 is the first LocalDateTime slot, and the column's precision of 6 allows fractional
    // seconds down to microseconds.
    return (LocalDateTime) get(9);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.last_updated_dttm</code>.
   */
  @Override
  public void setLastUpdatedDttm(LocalDateTime value) {
    set(10, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.last_updated_dttm</code>.
   */
  @Column(name = "last_updated_dttm", precision = 6)
  @Override
  public LocalDateTime getLastUpdatedDttm() {
    // Slot 10 pairs with field11() and the LAST_UPDATED_DTTM column.
    return (LocalDateTime) get(10);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.token_rotation_endpoint</code>.
   */
  @Override
  public void setTokenRotationEndpoint(String value) {
    set(11, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.token_rotation_endpoint</code>.
   */
  @Column(name = "token_rotation_endpoint")
  @Override
  public String getTokenRotationEndpoint() {
    // Slot 11 is a String slot, not a timestamp, even though it comes after the two timestamp
    // columns. That order must match the Record13 type list.
    return (String) get(11);
  }

  /**
   * Setter for <code>public.app_client_default_credentials.uuid</code>.
   */
  @Override
  public void setUuid(UUID value) {
    set(12, value);
  }

  /**
   * Getter for <code>public.app_client_default_credentials.uuid</code>.
   */
  @Column(name = "uuid")
  @Override
  public UUID getUuid() {
    // Slot 12 is the last slot, so the record holds exactly 13 values, indexed 0 to 12.
    return (UUID) get(12);
  }

  // -------------------------------------------------------------------------
  // Record13 type implementation
  // -------------------------------------------------------------------------

  @Override
  public Row13<Long, String, String, String, String, String, String, String, String, LocalDateTime, LocalDateTime, String, UUID> fieldsRow() {
    // The superclass returns an untyped Row, and the cast narrows it to the 13-column typed row
    // declared by this class. It holds only while the table defines these columns in this order.
    return (Row13) super.fieldsRow();
  }

  @Override
  public Row13<Long, String, String, String, String, String, String, String, String, LocalDateTime, LocalDateTime, String, UUID> valuesRow() {
    // This row has the same shape as fieldsRow(), but it holds the record's current values instead
    // of the column definitions.
    return (Row13) super.valuesRow();
  }

  // Each fieldN method returns the shared static column constant of the table, numbered from 1. So
  // field1 matches slot 0, and field13 matches slot 12.
  public Field<Long> field1() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.ID;
  }

  public Field<String> field2() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.APP_NAME;
  }

  public Field<String> field3() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.LOGIN_TYPE;
  }

  public Field<String> field4() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.CLIENT_NAME;
  }

  public Field<String> field5() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.CLIENT_ID;
  }

  public Field<String> field6() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.CLIENT_SECRET;
  }

  public Field<String> field7() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.AUTHORIZE_ENDPOINT;
  }

  public Field<String> field8() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.TOKEN_ENDPOINT;
  }

  public Field<String> field9() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.SCOPE;
  }

  public Field<LocalDateTime> field10() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.CREATED_DTTM;
  }

  public Field<LocalDateTime> field11() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.LAST_UPDATED_DTTM;
  }

  public Field<String> field12() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.TOKEN_ROTATION_ENDPOINT;
  }

  // The last column constant returned here is UUID, which is also the column covered by the unique
  // constraint.
  public Field<UUID> field13() {
    return JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS.UUID;
  }

  // The componentN methods read through the same getters as the matching valueN methods, so
  // component1 and value1 always return the same id.
  @Override
  public Long component1() {
    return getId();
  }

  @Override
  public String component2() {
    return getAppName();
  }

  @Override
  public String component3() {
    return getLoginType();
  }

  @Override
  public String component4() {
    return getClientName();
  }

  @Override
  public String component5() {
    return getClientId();
  }

  @Override
  public String component6() {
    return getClientSecret();
  }

  @Override
  public String component7() {
    return getAuthorizeEndpoint();
  }

  @Override
  public String component8() {
    return getTokenEndpoint();
  }

  @Override
  public String component9() {
    return getScope();
  }

  @Override
  public LocalDateTime component10() {
    return getCreatedDttm();
  }

  @Override
  public LocalDateTime component11() {
    return getLastUpdatedDttm();
  }

  @Override
  public String component12() {
    return getTokenRotationEndpoint();
  }

  @Override
  public UUID component13() {
    return getUuid();
  }

  // The valueN getters use 1-based numbering over 0-based slots, so value10 reads slot 9, the
  // creation timestamp.
  @Override
  public Long value1() {
    return getId();
  }

  @Override
  public String value2() {
    return getAppName();
  }

  @Override
  public String value3() {
    return getLoginType();
  }

  @Override
  public String value4() {
    return getClientName();
  }

  @Override
  public String value5() {
    return getClientId();
  }

  @Override
  public String value6() {
    return getClientSecret();
  }

  @Override
  public String value7() {
    return getAuthorizeEndpoint();
  }

  @Override
  public String value8() {
    return getTokenEndpoint();
  }

  @Override
  public String value9() {
    return getScope();
  }

  @Override
  public LocalDateTime value10() {
    return getCreatedDttm();
  }

  @Override
  public LocalDateTime value11() {
    return getLastUpdatedDttm();
  }

  @Override
  public String value12() {
    return getTokenRotationEndpoint();
  }

  @Override
  public UUID value13() {
    return getUuid();
  }

  // Each valueN setter writes through the matching typed setter and returns this record, so
  // several calls can be chained on one object.
  @Override
  public JooqAppClientDefaultCredentialsRecord value1(Long value) {
    setId(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value2(String value) {
    setAppName(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value3(String value) {
    setLoginType(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value4(String value) {
    setClientName(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value5(String value) {
    setClientId(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value6(String value) {
    setClientSecret(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value7(String value) {
    setAuthorizeEndpoint(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value8(String value) {
    setTokenEndpoint(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value9(String value) {
    setScope(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value10(LocalDateTime value) {
    setCreatedDttm(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value11(LocalDateTime value) {
    setLastUpdatedDttm(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value12(String value) {
    setTokenRotationEndpoint(value);
    return this;
  }

  @Override
  public JooqAppClientDefaultCredentialsRecord value13(UUID value) {
    setUuid(value);
    return this;
  }

  // The 13 arguments must be given in Record13 column order, from id to uuid.
  @Override
  public JooqAppClientDefaultCredentialsRecord values(Long value1, String value2, String value3,
      String value4, String value5, String value6, String value7, String value8, String value9,
      LocalDateTime value10, LocalDateTime value11, String value12, UUID value13) {
    // Each value goes through its valueN setter in turn, so all 13 slots are overwritten,
    // including with null. Nothing else runs between the assignments.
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
    return this;
  }

  // -------------------------------------------------------------------------
  // FROM and INTO
  // -------------------------------------------------------------------------

  @Override
  public void from(IAppClientDefaultCredentials from) {
    // All 13 values are copied, including id and uuid, so this record takes the source's identity
    // as well as its data. A null source throws a NullPointerException here, because there is no
    // null check, unlike the AppClientDefaultCredentials constructor.
    setId(from.getId());
    setAppName(from.getAppName());
    setLoginType(from.getLoginType());
    setClientName(from.getClientName());
    setClientId(from.getClientId());
    setClientSecret(from.getClientSecret());
    setAuthorizeEndpoint(from.getAuthorizeEndpoint());
    setTokenEndpoint(from.getTokenEndpoint());
    setScope(from.getScope());
    setCreatedDttm(from.getCreatedDttm());
    setLastUpdatedDttm(from.getLastUpdatedDttm());
    setTokenRotationEndpoint(from.getTokenRotationEndpoint());
    setUuid(from.getUuid());
  }

  // Copying is handed over to the target: into.from(this) passes this record as the
  // IAppClientDefaultCredentials source, and the target's own from method decides what to copy.
  // The same target object is returned for chaining.
  @Override
  public <E extends IAppClientDefaultCredentials> E into(E into) {
    into.from(this);
    return into;
  }

  // -------------------------------------------------------------------------
  // Constructors
  // -------------------------------------------------------------------------

  /**
   * Create a detached JooqAppClientDefaultCredentialsRecord
   */
  public JooqAppClientDefaultCredentialsRecord() {
    // The super call binds the record to the table's static constant, which supplies the column
    // list that slots 0 to 12 index into. All 13 values start out unset.
    super(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS);
  }

  /**
   * Create a detached, initialised JooqAppClientDefaultCredentialsRecord
   */
  public JooqAppClientDefaultCredentialsRecord(Long id, String appName, String loginType,
      String clientName, String clientId, String clientSecret, String authorizeEndpoint,
      String tokenEndpoint, String scope, LocalDateTime createdDttm, LocalDateTime lastUpdatedDttm,
      String tokenRotationEndpoint, UUID uuid) {
    super(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS);

    // The setters run in column order and fill every slot from the arguments, so a null argument
    // leaves that column null.
    setId(id);
    setAppName(appName);
    setLoginType(loginType);
    setClientName(clientName);
    setClientId(clientId);
    setClientSecret(clientSecret);
    setAuthorizeEndpoint(authorizeEndpoint);
    setTokenEndpoint(tokenEndpoint);
    setScope(scope);
    setCreatedDttm(createdDttm);
    setLastUpdatedDttm(lastUpdatedDttm);
    setTokenRotationEndpoint(tokenRotationEndpoint);
    setUuid(uuid);
  }

  /**
   * Create a detached, initialised JooqAppClientDefaultCredentialsRecord
   */
  public JooqAppClientDefaultCredentialsRecord(AppClientDefaultCredentials value) {
    // This constructor is bound to the same table as the others, so the copied values go into the
    // same slots.
    super(JooqAppClientDefaultCredentials.APP_CLIENT_DEFAULT_CREDENTIALS);

    // A null argument is skipped without error and gives the same empty record as the no-argument
    // constructor. Otherwise all 13 values are copied, id and uuid included.
    if (value != null) {
      setId(value.getId());
      setAppName(value.getAppName());
      setLoginType(value.getLoginType());
      setClientName(value.getClientName());
      setClientId(value.getClientId());
      setClientSecret(value.getClientSecret());
      setAuthorizeEndpoint(value.getAuthorizeEndpoint());
      setTokenEndpoint(value.getTokenEndpoint());
      setScope(value.getScope());
      setCreatedDttm(value.getCreatedDttm());
      setLastUpdatedDttm(value.getLastUpdatedDttm());
      setTokenRotationEndpoint(value.getTokenRotationEndpoint());
      setUuid(value.getUuid());
    }
  }
}
