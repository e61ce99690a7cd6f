/*
 * Maps one row of rule_trigger to a mutable JPA entity. Each row attaches a trigger to a rule
 * through the numeric rules_id and describes it by target, type, query type and query text. The
 * annotations sit on the getters, so the provider uses property access. The copy constructor,
 * from() and into() move all seven properties, id included, between IRuleTrigger implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleTrigger;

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
 * The first constraint pairs id with rules_id, and the second keeps uuid unique. Both only take
 * effect in generated DDL, and neither uuid nor rules_id is marked non-null.
 */
@Entity
@Table(
name = "rule_trigger",
schema = "public",
uniqueConstraints = {
@UniqueConstraint(
    name = "unique_rule_trigger_mapping",
    columnNames = { "id", "rules_id" }),
@UniqueConstraint(name = "rule_trigger_uuid_key", columnNames = { "uuid" })
})
public class RuleTrigger implements IRuleTrigger {

private static final long serialVersionUID = 1L;

private Long id;
private UUID uuid;
// rulesId is a plain numeric key, not an entity reference, so a trigger can be stored without it
// and no rule row is loaded or checked.
private Long rulesId;
private String triggerTarget;
private String triggerType;
private String triggerQueryType;
private String triggerQuery;

public RuleTrigger() {}

// Copies the seven values directly into the fields, bypassing the setters. The source's UUID
// object is stored as is.
public RuleTrigger(IRuleTrigger value) {
  this.id = value.getId();
  this.uuid = value.getUuid();
  this.rulesId = value.getRulesId();
  this.triggerTarget = value.getTriggerTarget();
  this.triggerType = value.getTriggerType();
  this.triggerQueryType = value.getTriggerQueryType();
  this.triggerQuery = value.getTriggerQuery();
}

public RuleTrigger(
  Long id,
  UUID uuid,
  Long rulesId,
  String triggerTarget,
  String triggerType,
  String triggerQueryType,
  String triggerQuery
) {
  this.id = id;
  this.uuid = uuid;
  this.rulesId = rulesId;
  this.triggerTarget = triggerTarget;
  this.triggerType = triggerType;
  this.triggerQueryType = triggerQueryType;
  this.triggerQuery = triggerQuery;
}

@Id
@GeneratedValue(strategy = GenerationType.IDENTITY)
@Column(name = "id", nullable = false, precision = 64)
@Override
public Long getId() {
  // IDENTITY generation leaves this null on a new instance until the database assigns the id on
  // insert.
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

@Column(name = "trigger_target", length = 255)
@Size(max = 255)
@Override
public String getTriggerTarget() {
  return this.triggerTarget;
}

@Override
public void setTriggerTarget(String triggerTarget) {
  this.triggerTarget = triggerTarget;
}

@Column(name = "trigger_type", length = 255)
@Size(max = 255)
@Override
public String getTriggerType() {
  return this.triggerType;
}

@Override
public void setTriggerType(String triggerType) {
  this.triggerType = triggerType;
}

@Column(name = "trigger_query_type", length = 255)
@Size(max = 255)
@Override
public String getTriggerQueryType() {
  return this.triggerQueryType;
}

@Override
public void setTriggerQueryType(String triggerQueryType) {
  this.triggerQueryType = triggerQueryType;
}

// Unlike the other string properties here, the query has no length or @Size cap, so only the
// database column type limits it.
@Column(name = "trigger_query")
@Override
public String getTriggerQuery() {
  return this.triggerQuery;
}

@Override
public void setTriggerQuery(String triggerQuery) {
  this.triggerQuery = triggerQuery;
}

// Nulls print as "null". An instance with only rulesId 4 set gives "RuleTrigger (null, null, 4,
// null, null, null, null)".
@Override
public String toString() {
  StringBuilder sb = new StringBuilder("RuleTrigger (");

  sb.append(id);
  sb.append(", ").append(uuid);
  sb.append(", ").append(rulesId);
  sb.append(", ").append(triggerTarget);
  sb.append(", ").append(triggerType);
  sb.append(", ").append(triggerQueryType);
  sb.append(", ").append(triggerQuery);

  sb.append(")");
  return sb.toString();
}

// Overwrites all seven properties through the setters, id included. A source with a different or
// null id therefore replaces this entity's identifier.
@Override
public void from(IRuleTrigger from) {
  setId(from.getId());
  setUuid(from.getUuid());
  setRulesId(from.getRulesId());
  setTriggerTarget(from.getTriggerTarget());
  setTriggerType(from.getTriggerType());
  setTriggerQueryType(from.getTriggerQueryType());
  setTriggerQuery(from.getTriggerQuery());
}

// Delegates to the target's from() and returns the same target. A null target throws
// NullPointerException.
@Override
public <E extends IRuleTrigger> E into(E into) {
  into.from(this);
  return into;
}
}
