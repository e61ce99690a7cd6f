package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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

@Entity
@Table(name = "rule_action", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "unique_rule_trigger_action_mapping", columnNames = { "id", "rules_id", "trigger_id" }),
		@UniqueConstraint(name = "rule_action_uuid_key", columnNames = { "uuid" }) })
public interface IRuleAction extends Serializable {

	/**
	 * Setter for <code>public.rule_action.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rule_action.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rule_action.uuid</code>.
	 */
	public void setUuid(UUID value);

	/**
	 * Getter for <code>public.rule_action.uuid</code>.
	 */
	@Column(name = "uuid")
	public UUID getUuid();

	/**
	 * Setter for <code>public.rule_action.rules_id</code>.
	 */
	public void setRulesId(Long value);

	/**
	 * Getter for <code>public.rule_action.rules_id</code>.
	 */
	@Column(name = "rules_id", precision = 64)
	public Long getRulesId();

	/**
	 * Setter for <code>public.rule_action.trigger_id</code>.
	 */
	public void setTriggerId(Long value);

	/**
	 * Getter for <code>public.rule_action.trigger_id</code>.
	 */
	@Column(name = "trigger_id", precision = 64)
	public Long getTriggerId();

	/**
	 * Setter for <code>public.rule_action.action</code>.
	 */
	public void setAction(String value);

	/**
	 * Getter for <code>public.rule_action.action</code>.
	 */
	@Column(name = "action", length = 255)
	@Size(max = 255)
	public String getAction();

	/**
	 * Setter for <code>public.rule_action.action_type</code>.
	 */
	public void setActionType(String value);

	/**
	 * Getter for <code>public.rule_action.action_type</code>.
	 */
	@Column(name = "action_type", length = 255)
	@Size(max = 255)
	public String getActionType();

	/**
	 * Setter for <code>public.rule_action.action_items</code>.
	 */
	public void setActionItems(String value);

	/**
	 * Getter for <code>public.rule_action.action_items</code>.
	 */
	@Column(name = "action_items")
	public String getActionItems();

	/**
	 * Setter for <code>public.rule_action.action_exception</code>.
	 */
	public void setActionException(String value);

	/**
	 * Getter for <code>public.rule_action.action_exception</code>.
	 */
	@Column(name = "action_exception")
	public String getActionException();

	/**
	 * Setter for <code>public.rule_action.action_updated_dtm</code>.
	 */
	public void setActionUpdatedDtm(Timestamp value);

	/**
	 * Getter for <code>public.rule_action.action_updated_dtm</code>.
	 */
	@Column(name = "action_updated_dtm", precision = 6)
	public Timestamp getActionUpdatedDtm();

	/**
	 * Setter for <code>public.rule_action.notify_user</code>.
	 */
	public void setNotifyUser(Boolean value);

	/**
	 * Getter for <code>public.rule_action.notify_user</code>.
	 */
	@Column(name = "notify_user")
	public Boolean getNotifyUser();

	/**
	 * Setter for <code>public.rule_action.notify_user_method</code>.
	 */
	public void setNotifyUserMethod(String value);

	/**
	 * Getter for <code>public.rule_action.notify_user_method</code>.
	 */
	@Column(name = "notify_user_method", length = 255)
	@Size(max = 255)
	public String getNotifyUserMethod();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRuleAction
	 */
	public void from(IRuleAction from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRuleAction
	 */
	public <E extends IRuleAction> E into(E into);
}
