package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

@Entity
@Table(name = "rule_trigger", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "unique_rule_trigger_mapping", columnNames = { "id", "rules_id" }),
		@UniqueConstraint(name = "rule_trigger_uuid_key", columnNames = { "uuid" }) })
public interface IRuleTrigger extends Serializable {

	/**
	 * Setter for <code>public.rule_trigger.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rule_trigger.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rule_trigger.uuid</code>.
	 */
	public void setUuid(UUID value);

	/**
	 * Getter for <code>public.rule_trigger.uuid</code>.
	 */
	@Column(name = "uuid")
	public UUID getUuid();

	/**
	 * Setter for <code>public.rule_trigger.rules_id</code>.
	 */
	public void setRulesId(Long value);

	/**
	 * Getter for <code>public.rule_trigger.rules_id</code>.
	 */
	@Column(name = "rules_id", precision = 64)
	public Long getRulesId();

	/**
	 * Setter for <code>public.rule_trigger.trigger_target</code>.
	 */
	public void setTriggerTarget(String value);

	/**
	 * Getter for <code>public.rule_trigger.trigger_target</code>.
	 */
	@Column(name = "trigger_target", length = 255)
	@Size(max = 255)
	public String getTriggerTarget();

	/**
	 * Setter for <code>public.rule_trigger.trigger_type</code>.
	 */
	public void setTriggerType(String value);

	/**
	 * Getter for <code>public.rule_trigger.trigger_type</code>.
	 */
	@Column(name = "trigger_type", length = 255)
	@Size(max = 255)
	public String getTriggerType();

	/**
	 * Setter for <code>public.rule_trigger.trigger_query_type</code>.
	 */
	public void setTriggerQueryType(String value);

	/**
	 * Getter for <code>public.rule_trigger.trigger_query_type</code>.
	 */
	@Column(name = "trigger_query_type", length = 255)
	@Size(max = 255)
	public String getTriggerQueryType();

	/**
	 * Setter for <code>public.rule_trigger.trigger_query</code>.
	 */
	public void setTriggerQuery(String value);

	/**
	 * Getter for <code>public.rule_trigger.trigger_query</code>.
	 */
	@Column(name = "trigger_query")
	public String getTriggerQuery();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRuleTrigger
	 */
	public void from(IRuleTrigger from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRuleTrigger
	 */
	public <E extends IRuleTrigger> E into(E into);
}
