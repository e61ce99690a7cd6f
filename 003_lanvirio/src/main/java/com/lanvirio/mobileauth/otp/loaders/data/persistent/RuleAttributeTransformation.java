/*
 * Maps one row of rule_attribute_transformation to a mutable JPA entity. Each row describes how
 * one named attribute is transformed for a rule, through a transformation type, the attribute name
 * and an expression, each capped at 255 characters. The annotations on the getters give the entity
 * property access. The copy constructor, from() and into() move all six properties, id included,
 * between IRuleAttributeTransformation implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleAttributeTransformation;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The first constraint covers rules_id, id and uuid together, and the second keeps uuid unique on
 * its own. Both only affect DDL generated from these annotations.
 */
@Entity
@Table(
name = "rule_attribute_transformation",
schema = "public",
uniqueConstraints = {
@UniqueConstraint(
    name = "rule_attribute_transformation_rules_id_id_uuid_key",
    columnNames = { "rules_id", "id", "uuid" }),
@UniqueConstraint(
    name = "rule_attribute_transformation_uuid_key",
    columnNames = { "uuid" })
})
public class RuleAttributeTransformation implements IRuleAttributeTransformation {

private static final long serialVersionUID = 1L;

private Long id;
private UUID uuid;
private Long rulesId;
private String transformationType;
private String attributeName;
private String transformationExpression;

public RuleAttributeTransformation() {}

// Assigns the six values directly to the fields, bypassing the setters. No validation runs at this
// point, so a null uuid or rulesId is only caught later by Bean Validation.
public RuleAttributeTransformation(IRuleAttributeTransformation value) {
  this.id = value.getId();
  this.uuid = value.getUuid();
  this.rulesId = value.getRulesId();
  this.transformationType = value.getTransformationType();
  this.attributeName = value.getAttributeName();
  this.transformationExpression = value.getTransformationExpression();
}

public RuleAttributeTransformation(
  Long id,
  UUID uuid,
  Long rulesId,
  String transformationType,
  String attributeName,
  String transformationExpression
) {
  this.id = id;
  this.uuid = uuid;
  this.rulesId = rulesId;
  this.transformationType = transformationType;
  this.attributeName = attributeName;
  this.transformationExpression = transformationExpression;
}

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

// uuid and rulesId are the only properties required both by their columns and by @NotNull. id is
// left to IDENTITY and stays null until insert.
@Column(name = "uuid", nullable = false)
@NotNull
@Override
public UUID getUuid() {
  return this.uuid;
}

@Override
public void setUuid(UUID uuid) {
  this.uuid = uuid;
}

@Column(name = "rules_id", nullable = false, precision = 64)
@NotNull
@Override
public Long getRulesId() {
  return this.rulesId;
}

@Override
public void setRulesId(Long rulesId) {
  this.rulesId = rulesId;
}

@Column(name = "transformation_type", length = 255)
@Size(max = 255)
@Override
public String getTransformationType() {
  return this.transformationType;
}

@Override
public void setTransformationType(String transformationType) {
  this.transformationType = transformationType;
}

@Column(name = "attribute_name", length = 255)
@Size(max = 255)
@Override
public String getAttributeName() {
  return this.attributeName;
}

@Override
public void setAttributeName(String attributeName) {
  this.attributeName = attributeName;
}

// The expression is bounded to 255 characters by both the column length and @Size, so a longer
// expression fails validation rather than being truncated.
@Column(name = "transformation_expression", length = 255)
@Size(max = 255)
@Override
public String getTransformationExpression() {
  return this.transformationExpression;
}

@Override
public void setTransformationExpression(String transformationExpression) {
  this.transformationExpression = transformationExpression;
}

// Prints the six fields in declaration order, with nulls shown as "null". For example, id 3,
// rulesId 9 and the rest null gives "RuleAttributeTransformation (3, null, 9, null, null, null)".
@Override
public String toString() {
  StringBuilder sb = new StringBuilder("RuleAttributeTransformation (");

  sb.append(id);
  sb.append(", ").append(uuid);
  sb.append(", ").append(rulesId);
  sb.append(", ").append(transformationType);
  sb.append(", ").append(attributeName);
  sb.append(", ").append(transformationExpression);

  sb.append(")");
  return sb.toString();
}

// Overwrites every property through the setters, including id. A source with another id therefore
// changes this entity's identity.
@Override
public void from(IRuleAttributeTransformation from) {
  setId(from.getId());
  setUuid(from.getUuid());
  setRulesId(from.getRulesId());
  setTransformationType(from.getTransformationType());
  setAttributeName(from.getAttributeName());
  setTransformationExpression(from.getTransformationExpression());
}

// Runs the target's from() with this instance and returns that target so calls can be chained. A
// null target throws NullPointerException.
@Override
public <E extends IRuleAttributeTransformation> E into(E into) {
  into.from(this);
  return into;
}
}
