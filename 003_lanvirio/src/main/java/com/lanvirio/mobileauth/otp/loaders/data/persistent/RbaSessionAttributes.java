/*
 * Maps one row of the rba_session_attributes table to a mutable JPA entity. Each row holds one
 * named attribute value recorded for a session, with optional customer, user and external end-user
 * identifiers and an event time. The mapping annotations sit on the getters, so the persistence
 * provider reads and writes state through the accessors rather than the fields. The copy
 * constructor, from() and into() move all eight properties, id included, between
 * IRbaSessionAttributes implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaSessionAttributes;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(
name = "rba_session_attributes",
schema = "public",
uniqueConstraints = {
@UniqueConstraint(name = "rba_session_attributes_pkey", columnNames = { "id" })
})
public class RbaSessionAttributes implements IRbaSessionAttributes {

private static final long serialVersionUID = 1L;

private Long id;
private String sessionUuid;
private Long customerId;
private Long userId;
private String externalEndUserId;
private Timestamp eventTime;
private String attrName;
private String attrValue;

public RbaSessionAttributes() {}

// Assigns each value from the source's getters straight to the fields without going through the
// setters. Whatever Timestamp the source returns is stored as is and is not cloned here.
public RbaSessionAttributes(IRbaSessionAttributes value) {
  this.id = value.getId();
  this.sessionUuid = value.getSessionUuid();
  this.customerId = value.getCustomerId();
  this.userId = value.getUserId();
  this.externalEndUserId = value.getExternalEndUserId();
  this.eventTime = value.getEventTime();
  this.attrName = value.getAttrName();
  this.attrValue = value.getAttrValue();
}

public RbaSessionAttributes(
  Long id,
  String sessionUuid,
  Long customerId,
  Long userId,
  String externalEndUserId,
  Timestamp eventTime,
  String attrName,
  String attrValue
) {
  this.id = id;
  this.sessionUuid = sessionUuid;
  this.customerId = customerId;
  this.userId = userId;
  this.externalEndUserId = externalEndUserId;
  this.eventTime = eventTime;
  this.attrName = attrName;
  this.attrValue = attrValue;
}

// Because @Id is on this getter, the provider uses property access for the whole entity. IDENTITY
// leaves id null until the database assigns it on insert, which is why only the column, and not
// Bean Validation, marks it non-null.
@Id
@GeneratedValue(strategy = GenerationType.IDENTITY)
@Column(name = "id", nullable = false, precision = 64)
@Override
public Long getId() {
  return this.id;
}

@Override
public void setId(Long id) {
  this.id = id;
}

// Unlike id, this value is required both by the column and by @NotNull, so an entity with a null
// session UUID fails validation before any insert.
@Column(name = "session_uuid", nullable = false)
@NotNull
@Override
public String getSessionUuid() {
  return this.sessionUuid;
}

@Override
public void setSessionUuid(String sessionUuid) {
  this.sessionUuid = sessionUuid;
}

@Column(name = "customer_id", precision = 64)
@Override
public Long getCustomerId() {
  return this.customerId;
}

@Override
public void setCustomerId(Long customerId) {
  this.customerId = customerId;
}

@Column(name = "user_id", precision = 64)
@Override
public Long getUserId() {
  return this.userId;
}

@Override
public void setUserId(Long userId) {
  this.userId = userId;
}

@Column(name = "external_end_user_id")
@Override
public String getExternalEndUserId() {
  return this.externalEndUserId;
}

@Override
public void setExternalEndUserId(String externalEndUserId) {
  this.externalEndUserId = externalEndUserId;
}

@Column(name = "event_time", precision = 6)
@Override
public Timestamp getEventTime() {
  return this.eventTime;
}

@Override
public void setEventTime(Timestamp eventTime) {
  this.eventTime = eventTime;
}

@Column(name = "attr_name")
@Override
public String getAttrName() {
  return this.attrName;
}

@Override
public void setAttrName(String attrName) {
  this.attrName = attrName;
}

@Column(name = "attr_value")
@Override
public String getAttrValue() {
  return this.attrValue;
}

@Override
public void setAttrValue(String attrValue) {
  this.attrValue = attrValue;
}

// Prints the fields in declaration order, with nulls shown as "null". For example, id 7, session
// "s1" and everything else null gives "RbaSessionAttributes (7, s1, null, null, null, null, null,
// null)".
@Override
public String toString() {
  StringBuilder sb = new StringBuilder("RbaSessionAttributes (");

  sb.append(id);
  sb.append(", ").append(sessionUuid);
  sb.append(", ").append(customerId);
  sb.append(", ").append(userId);
  sb.append(", ").append(externalEndUserId);
  sb.append(", ").append(eventTime);
  sb.append(", ").append(attrName);
  sb.append(", ").append(attrValue);

  sb.append(")");
  return sb.toString();
}

// Overwrites every property through the setters, id included. Calling it on a managed entity with
// a source that carries a different or null id therefore changes that entity's identifier.
@Override
public void from(IRbaSessionAttributes from) {
  setId(from.getId());
  setSessionUuid(from.getSessionUuid());
  setCustomerId(from.getCustomerId());
  setUserId(from.getUserId());
  setExternalEndUserId(from.getExternalEndUserId());
  setEventTime(from.getEventTime());
  setAttrName(from.getAttrName());
  setAttrValue(from.getAttrValue());
}

// Fills the target by delegating to the target's own from(), then returns that same instance so
// the call can be chained. A null target throws NullPointerException.
@Override
public <E extends IRbaSessionAttributes> E into(E into) {
  into.from(this);
  return into;
}
}
