package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction;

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

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA table description declares two unique constraints: uuid alone, and the triple id,
 * rules_id, trigger_id. The Record11 type parameters list the eleven column types in slot order,
 * which every accessor below depends on.
 */
@Entity
@Table(name = "rule_action", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "unique_rule_trigger_action_mapping", columnNames = {"id", "rules_id", "trigger_id"}),
        @UniqueConstraint(name = "rule_action_uuid_key", columnNames = {"uuid"})}
)
public class JooqRuleActionRecord extends UpdatableRecordImpl<JooqRuleActionRecord> implements Record11<Long, UUID, Long, Long, String, String, String, String, Timestamp, Boolean, String>, IRuleAction {

    // Fixed serialization version for the record class.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.rule_action.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.rule_action.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 holds the id and is null until it is set or loaded. The JPA annotations mark it
        // as an identity column generated by the database.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.rule_action.uuid</code>.
     */
    @Override
    public void setUuid(UUID value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.rule_action.uuid</code>.
     */
    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        // Slot 1 holds a java.util.UUID object rather than text. It is nullable here, although the
        // table constraint keeps non-null values unique.
        return (UUID) get(1);
    }

    /**
     * Setter for <code>public.rule_action.rules_id</code>.
     */
    @Override
    public void setRulesId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.rule_action.rules_id</code>.
     */
    @Override
    @Column(name = "rules_id", precision = 64)
    public Long getRulesId() {
        // Slot 2, rules_id, forms part of the three-column unique constraint together with id and
        // trigger_id.
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.rule_action.trigger_id</code>.
     */
    @Override
    public void setTriggerId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.rule_action.trigger_id</code>.
     */
    @Override
    @Column(name = "trigger_id", precision = 64)
    public Long getTriggerId() {
        // Slot 3, trigger_id, is the third column of that unique constraint.
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.rule_action.action</code>.
     */
    @Override
    public void setAction(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.rule_action.action</code>.
     */
    @Override
    @Column(name = "action", length = 255)
    @Size(max = 255)
    public String getAction() {
        // The @Size limit of 255 is only checked when a Bean Validation validator inspects the
        // record. setAction stores longer strings without complaint.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.rule_action.action_type</code>.
     */
    @Override
    public void setActionType(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.rule_action.action_type</code>.
     */
    @Override
    @Column(name = "action_type", length = 255)
    @Size(max = 255)
    public String getActionType() {
        // Slot 5 carries the same 255-character validation limit, which is likewise not enforced
        // by its setter.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.rule_action.action_items</code>.
     */
    @Override
    public void setActionItems(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.rule_action.action_items</code>.
     */
    @Override
    @Column(name = "action_items")
    public String getActionItems() {
        // Slot 6 has no length limit in either the column mapping or the validation annotations.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.rule_action.action_exception</code>.
     */
    @Override
    public void setActionException(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.rule_action.action_exception</code>.
     */
    @Override
    @Column(name = "action_exception")
    public String getActionException() {
        // Slot 7, action_exception, is an unbounded nullable string.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.rule_action.action_updated_dtm</code>.
     */
    @Override
    public void setActionUpdatedDtm(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.rule_action.action_updated_dtm</code>.
     */
    @Override
    @Column(name = "action_updated_dtm", precision = 6)
    public Timestamp getActionUpdatedDtm() {
        // The precision of 6 in the column mapping gives the stored timestamp a fractional-second
        // part of up to six digits.
        return (Timestamp) get(8);
    }

    /**
     * Setter for <code>public.rule_action.notify_user</code>.
     */
    @Override
    public void setNotifyUser(Boolean value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.rule_action.notify_user</code>.
     */
    @Override
    @Column(name = "notify_user")
    public Boolean getNotifyUser() {
        // This is a boxed Boolean, so a null value is possible and callers must not unbox it
        // without checking.
        return (Boolean) get(9);
    }

    /**
     * Setter for <code>public.rule_action.notify_user_method</code>.
     */
    @Override
    public void setNotifyUserMethod(String value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.rule_action.notify_user_method</code>.
     */
    @Override
    @Column(name = "notify_user_method", length = 255)
    @Size(max = 255)
    public String getNotifyUserMethod() {
        // Slot 10 is the last slot, and its index matches field11, component11 and value11.
        return (String) get(10);
    }

    // -------------------------------------------------------------------------
    // Record1 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        // Casts the base class's key to a single-column Record1<Long>. If the table's key were not
        // one Long column, the mismatch would only appear at run time.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record11 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row11<Long, UUID, Long, Long, String, String, String, String, Timestamp, Boolean, String> fieldsRow() {
        // The returned row lists the eleven columns in slot order, id first and notify_user_method
        // last.
        return (Row11) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row11<Long, UUID, Long, Long, String, String, String, String, Timestamp, Boolean, String> valuesRow() {
        // Wraps the record's current eleven values in the same order as fieldsRow.
        return (Row11) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // Each fieldN returns the column object of the shared RULE_ACTION table instance. For
        // example, field1 is ID and must match slot 0.
        return JooqRuleAction.RULE_ACTION.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<UUID> field2() {
        // The constant named UUID belongs to the table object and is different from the
        // java.util.UUID type it is declared with.
        return JooqRuleAction.RULE_ACTION.UUID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        // field3 corresponds to slot 2, so every fieldN maps to slot N-1.
        return JooqRuleAction.RULE_ACTION.RULES_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field4() {
        return JooqRuleAction.RULE_ACTION.TRIGGER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return JooqRuleAction.RULE_ACTION.ACTION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return JooqRuleAction.RULE_ACTION.ACTION_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return JooqRuleAction.RULE_ACTION.ACTION_ITEMS;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return JooqRuleAction.RULE_ACTION.ACTION_EXCEPTION;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field9() {
        return JooqRuleAction.RULE_ACTION.ACTION_UPDATED_DTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Boolean> field10() {
        return JooqRuleAction.RULE_ACTION.NOTIFY_USER;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field11() {
        // field11 closes the mapping by pairing the NOTIFY_USER_METHOD column with slot 10.
        return JooqRuleAction.RULE_ACTION.NOTIFY_USER_METHOD;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // The componentN methods allow positional access, and each one delegates to the typed
        // getter for slot N-1.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID component2() {
        return getUuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component3() {
        return getRulesId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component4() {
        return getTriggerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getActionType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getActionItems();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getActionException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component9() {
        return getActionUpdatedDtm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component10() {
        return getNotifyUser();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component11() {
        // component11 reads slot 10 through getNotifyUserMethod.
        return getNotifyUserMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // valueN returns the same value as componentN, also through the typed getter.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UUID value2() {
        return getUuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value3() {
        return getRulesId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value4() {
        return getTriggerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getAction();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getActionType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getActionItems();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getActionException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value9() {
        return getActionUpdatedDtm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value10() {
        return getNotifyUser();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value11() {
        // value11 is the last positional read and matches field11.
        return getNotifyUserMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value1(Long value) {
        setId(value);
        // Returning this allows setter chains such as record.value2(u).value3(7L), which leave
        // slot 1 as u and slot 2 as 7.
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value2(UUID value) {
        setUuid(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value3(Long value) {
        setRulesId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value4(Long value) {
        setTriggerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value5(String value) {
        setAction(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value6(String value) {
        setActionType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value7(String value) {
        setActionItems(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value8(String value) {
        setActionException(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value9(Timestamp value) {
        setActionUpdatedDtm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value10(Boolean value) {
        setNotifyUser(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord value11(String value) {
        setNotifyUserMethod(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRuleActionRecord values(Long value1, UUID value2, Long value3, Long value4, String value5, String value6, String value7, String value8, Timestamp value9, Boolean value10, String value11) {
        // Assigns all eleven values in slot order through the single-value setters, and returns
        // the same record.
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

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IRuleAction from) {
        // Copies every property from the source, including id and uuid, so the record takes on the
        // source's identity. A null source makes the first getter call throw a
        // NullPointerException.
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

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IRuleAction> E into(E into) {
        // Delegates to the target's own from method, so the target decides how the values are
        // copied, and returns that same target object. A null target throws a
        // NullPointerException.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqRuleActionRecord
     */
    public JooqRuleActionRecord() {
        // Creates a record bound to the RULE_ACTION table with all eleven slots null.
        super(JooqRuleAction.RULE_ACTION);
    }

    /**
     * Create a detached, initialised JooqRuleActionRecord
     */
    public JooqRuleActionRecord(Long id, UUID uuid, Long rulesId, Long triggerId, String action, String actionType, String actionItems, String actionException, Timestamp actionUpdatedDtm, Boolean notifyUser, String notifyUserMethod) {
        super(JooqRuleAction.RULE_ACTION);

        // Sets every slot through its setter in slot order, from id through notify_user_method.
        setId(id);
        setUuid(uuid);
        setRulesId(rulesId);
        setTriggerId(triggerId);
        setAction(action);
        setActionType(actionType);
        setActionItems(actionItems);
        setActionException(actionException);
        setActionUpdatedDtm(actionUpdatedDtm);
        setNotifyUser(notifyUser);
        setNotifyUserMethod(notifyUserMethod);
    }

    // Builds a record from a RuleAction object by copying its eleven getters into the matching
    // slots.
    public JooqRuleActionRecord(RuleAction value) {
        super(JooqRuleAction.RULE_ACTION);

        // When value is null the copy is skipped, leaving an empty record bound to the table with
        // every slot null instead of throwing an exception.
        if (value != null) {
            // The id and uuid are copied together with the other fields, so the new record keeps
            // the source's identifying values.
            setId(value.getId());
            setUuid(value.getUuid());
            setRulesId(value.getRulesId());
            setTriggerId(value.getTriggerId());
            setAction(value.getAction());
            setActionType(value.getActionType());
            setActionItems(value.getActionItems());
            setActionException(value.getActionException());
            setActionUpdatedDtm(value.getActionUpdatedDtm());
            setNotifyUser(value.getNotifyUser());
            setNotifyUserMethod(value.getNotifyUserMethod());
        }
    }
}
