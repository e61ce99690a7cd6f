/*
 * Maps one row of rule_action to a mutable JPA entity. Each row links an action to a rule and a
 * trigger through their numeric ids and records the action's type, items, exception text,
 * last-update time and user-notification settings. The mapping annotations are on the getters, so
 * the provider works through the accessors rather than the fields. The copy constructor, from()
 * and into() move all eleven properties, id included, between IRuleAction implementations, and
 * toString() prints them in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleAction;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The first constraint spans id, rules_id and trigger_id together, and the second keeps uuid
 * unique. Both only shape generated DDL. The uuid column has no nullable=false, so a null uuid
 * passes this mapping.
 */
@Entity
@Table(
name = "rule_action",
schema = "public",
uniqueConstraints = {
@UniqueConstraint(
    name = "unique_rule_trigger_action_mapping",
    columnNames = { "id", "rules_id", "trigger_id" }),
@UniqueConstraint(name = "rule_action_uuid_key", columnNames = { "uuid" })
})
public class RuleAction implements IRuleAction {

private static final long serialVersionUID = 1L;

private Long id;
private UUID uuid;
// rulesId and triggerId are plain numeric keys rather than entity references. Nothing is joined or
// loaded through them, and nothing here checks that the referenced rows exist.
private Long rulesId;
private Long triggerId;
private String action;
private String actionType;
private String actionItems;
private String actionException;
private Timestamp actionUpdatedDtm;
// Boxed, so the value has three states: true, false or null. Code that unboxes it directly throws
// NullPointerException when it is null.
private Boolean notifyUser;
private String notifyUserMethod;

public RuleAction() {}

// Copies the eleven values straight into the fields without calling the setters. The UUID and
// Timestamp objects returned by the source are stored as is.
public RuleAction(IRuleAction value) {
  this.id = value.getId();
  this.uuid = value.getUuid();
  this.rulesId = value.getRulesId();
  this.triggerId = value.getTriggerId();
  this.action = value.getAction();
  this.actionType = value.getActionType();
  this.actionItems = value.getActionItems();
  this.actionException = value.getActionException();
  this.actionUpdatedDtm = value.getActionUpdatedDtm();
  this.notifyUser = value.getNotifyUser();
  this.notifyUserMethod = value.getNotifyUserMethod();
}

public RuleAction(
  Long id,
  UUID uuid,
  Long rulesId,
  Long triggerId,
  String action,
  String actionType,
  String actionItems,
  String actionException,
  Timestamp actionUpdatedDtm,
  Boolean notifyUser,
  String notifyUserMethod
) {
  this.id = id;
  this.uuid = uuid;
  this.rulesId = rulesId;
  this.triggerId = triggerId;
  this.action = action;
  this.actionType = actionType;
  this.actionItems = actionItems;
  this.actionException = actionException;
  this.actionUpdatedDtm = actionUpdatedDtm;
  this.notifyUser = notifyUser;
  this.notifyUserMethod = notifyUserMethod;
}

// Getters and Setters

@Id
@GeneratedValue(strategy = GenerationType.IDENTITY)
@Column(name = "id", nullable = false, precision = 64)
@Override
public Long getId() {
  // IDENTITY generation means this returns null for a new instance until the database assigns the
  // id on insert.
  return this.id;
}

@Override
public void setId(Long id) {
  this.id = id;
}

@Column(name = "uuid")
@Override
public UUID getUuid() {
  return this.uuid;
}

@Override
public void setUuid(UUID uuid) {
  this.uuid = uuid;
}

@Column(name = "rules_id", precision = 64)
@Override
public Long getRulesId() {
  return this.rulesId;
}

@Override
public void setRulesId(Long rulesId) {
  this.rulesId = rulesId;
}

@Column(name = "trigger_id", precision = 64)
@Override
public Long getTriggerId() {
  return this.triggerId;
}

@Override
public void setTriggerId(Long triggerId) {
  this.triggerId = triggerId; 
}

// The column length and @Size both cap action at 255 characters, so an overlong value fails
// validation before reaching the database. actionItems and actionException have neither cap.
@Column(name = "action", length = 255)
@Size(max = 255)
@Override
public String getAction() {
  return this.action;
}

@Override
public void setAction(String action) {
  this.action = action;
}

@Column(name = "action_type", length = 255)
@Size(max = 255)
@Override
public String getActionType() {
  return this.actionType;
}

@Override
public void setActionType(String actionType) {
  this.actionType = actionType;
}

@Column(name = "action_items")
@Override
public String getActionItems() {
  return this.actionItems;
}

@Override
public void setActionItems(String actionItems) {
  this.actionItems = actionItems;
}

@Column(name = "action_exception")
@Override
public String getActionException() {
  return this.actionException;
}

@Override
public void setActionException(String actionException) {
  this.actionException = actionException;
}

@Column(name = "action_updated_dtm", precision = 6)
@Override
public Timestamp getActionUpdatedDtm() {
  return this.actionUpdatedDtm;
}

@Override
public void setActionUpdatedDtm(Timestamp actionUpdatedDtm) {
  this.actionUpdatedDtm = actionUpdatedDtm;
}

@Column(name = "notify_user")
@Override
public Boolean getNotifyUser() {
  return this.notifyUser;
}

@Override
public void setNotifyUser(Boolean notifyUser) {
  this.notifyUser = notifyUser;
}

@Column(name = "notify_user_method", length = 255)
@Size(max = 255)
@Override
public String getNotifyUserMethod() {
  return this.notifyUserMethod;
}

@Override
public void setNotifyUserMethod(String notifyUserMethod) {
  this.notifyUserMethod = notifyUserMethod;
}

// Nulls print as "null". An instance with only action "lock" set gives "RuleAction (null, null,
// null, null, lock, null, null, null, null, null, null)".
@Override
public String toString() {
  StringBuilder sb = new StringBuilder("RuleAction (");

  sb.append(id);
  sb.append(", ").append(uuid);
  sb.append(", ").append(rulesId);
  sb.append(", ").append(triggerId); 
  sb.append(", ").append(action);
  sb.append(", ").append(actionType);
  sb.append(", ").append(actionItems);
  sb.append(", ").append(actionException);
  sb.append(", ").append(actionUpdatedDtm);
  sb.append(", ").append(notifyUser);
  sb.append(", ").append(notifyUserMethod);

  sb.append(")");
  return sb.toString();
}

// Overwrites all eleven properties through the setters, id included. A source with a null or
// different id therefore replaces this entity's identifier.
@Override
public void from(IRuleAction from) {
  setId(from.getId());
  setUuid(from.getUuid());
  setRulesId(from.getRulesId());
  setTriggerId(from.getTriggerId());
  setAction(from.getAction());
  setActionType(from.getActionType());
  setActionItems(from.getActionItems());
  setActionException(from.getActionException());
  setActionUpdatedDtm(from.getActionUpdatedDtm());
  setNotifyUser(from.getNotifyUser());
  setNotifyUserMethod(from.getNotifyUserMethod());
}

// Delegates to the target's from() and returns the same target for chaining. A null target throws
// NullPointerException.
@Override
public <E extends IRuleAction> E into(E into) {
  into.from(this);
  return into;
}
}
