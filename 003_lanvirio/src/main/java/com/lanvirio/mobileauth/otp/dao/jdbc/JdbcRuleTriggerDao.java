/*
 * Reads, creates, updates and counts rule trigger rows with jOOQ through one DSLContext, which
 * must be set through setDslContext before any method runs. Lookups go by trigger UUID, by rule
 * id, or, in getActiveTriggers, by customer, target and type joined to activated rules. Each
 * DataAccessException is logged and rethrown as SystemException carrying the cause and
 * SQL_EXCEPTION_ERROR. saveTrigger and updateTrigger read the stored row back, so callers get
 * database values rather than their own input.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleTrigger.RULE_TRIGGER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRules.RULES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcRuleTriggerDao implements RuleTriggerDao {
    private static final Logger LOGGER = LogManager.getLogger(RuleTriggerDao.class);
    /**
     * Shared by every method for reads and writes alike; it is null until setDslContext runs.
     */
    private DSLContext dslContext;

    /**
     * Returns the trigger with this UUID, or null when none exists; if more than one row matched,
     * fetchOneInto would fail and the failure would surface as SystemException.
     */
    @Override
    public RuleTrigger fetchTrigger(UUID triggerUUID) {
        LOGGER.debug("JdbcRuleTriggerDao :: fetchTrigger for triggerUUID: {}", triggerUUID);
        try {
            return dslContext
                    .select()
                    .from(RULE_TRIGGER)
                    .where(RULE_TRIGGER.UUID.equal(triggerUUID))
                    .fetchOneInto(RuleTrigger.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("JdbcRuleTriggerDao :: fetchTrigger for triggerUUID: "
                    .concat(triggerUUID.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Filters by rule id with fetchOneInto, so a rule with two or more triggers raises
     * SystemException instead of returning one; fetchTriggerByRuleID uses the same filter without
     * that limit.
     */
    @Override
    public RuleTrigger getTrigger(Long ruleId) {
        LOGGER.debug("JdbcRuleTriggerDao :: getTrigger for ruleId: {}", ruleId);
        try {
            return dslContext
                    .select()
                    .from(RULE_TRIGGER)
                    .where(RULE_TRIGGER.RULES_ID.equal(ruleId))
                    .fetchOneInto(RuleTrigger.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("JdbcRuleTriggerDao :: getTrigger for ruleId: ".concat(ruleId.toString()), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses fetchAnyInto, which returns the first matching row, or null when there is none, even if
     * the rule has several triggers; without an orderBy, the database decides which one comes
     * first.
     */
    @Override
    public RuleTrigger fetchTriggerByRuleID(Long ruleId) {
        LOGGER.debug("JdbcRuleTriggerDao :: fetchTrigger for ruleId: {}", ruleId);
        try {
            return dslContext
                    .select()
                    .from(RULE_TRIGGER)
                    .where(RULE_TRIGGER.RULES_ID.equal(ruleId))
                    .fetchAnyInto(RuleTrigger.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("JdbcRuleTriggerDao :: fetchTrigger for ruleUUID: ".concat(ruleId.toString()), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts the trigger under a freshly generated random UUID, ignoring any UUID on the input,
     * and returns the inserted row through RETURNING. customerId is used only in log and error
     * text and is not stored.
     */
    @Override
    public RuleTrigger saveTrigger(Long customerId, RuleTrigger ruleTrigger) {
        LOGGER.debug("JdbcRuleTriggerDao :: saveRuleTrigger for ruleUUID: {} and customer: {}",
                ruleTrigger.getRulesId(), customerId);
        try {
            return dslContext
                    .insertInto(RULE_TRIGGER)
                    .set(RULE_TRIGGER.UUID, UUID.randomUUID())
                    .set(RULE_TRIGGER.RULES_ID, ruleTrigger.getRulesId())
                    .set(RULE_TRIGGER.TRIGGER_TARGET, ruleTrigger.getTriggerTarget())
                    .set(RULE_TRIGGER.TRIGGER_TYPE, ruleTrigger.getTriggerType())
                    .set(RULE_TRIGGER.TRIGGER_QUERY, ruleTrigger.getTriggerQuery())
                    .returning()
                    .fetchOneInto(RuleTrigger.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleTriggerDao :: saveRuleTrigger for ruleUUID: "
                    .concat(ruleTrigger.getRulesId().toString()).concat(" and customer: ").concat(customerId.toString()),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Changes target, type and query only when both triggerUUID and the input's rules id match a
     * row; the rule id and the UUID themselves are never changed.
     */
    @Override
    public RuleTrigger updateTrigger(RuleTrigger ruleTrigger, UUID triggerUUID) {
        LOGGER.debug("JdbcRuleTriggerDao :: updateTrigger for ruleUUID: {} and actionUUID: {}",
                ruleTrigger.getRulesId(), triggerUUID);
        try {
            int rowsAffected = dslContext
                    .update(RULE_TRIGGER)
                    .set(RULE_TRIGGER.TRIGGER_TARGET, ruleTrigger.getTriggerTarget())
                    .set(RULE_TRIGGER.TRIGGER_TYPE, ruleTrigger.getTriggerType())
                    .set(RULE_TRIGGER.TRIGGER_QUERY, ruleTrigger.getTriggerQuery())
                    .where(RULE_TRIGGER.UUID.equal(triggerUUID))
                    .and(RULE_TRIGGER.RULES_ID.equal(ruleTrigger.getRulesId()))
                    .execute();
            // Zero rows means no trigger has this UUID under that rule id, and this is reported as
            // null rather than as an error. Otherwise the row is read again, so the result carries
            // the stored values.
            if (rowsAffected > 0) {
                return dslContext
                        .select()
                        .from(RULE_TRIGGER)
                        .where(RULE_TRIGGER.UUID.equal(triggerUUID))
                        .and(RULE_TRIGGER.RULES_ID.equal(ruleTrigger.getRulesId()))
                        .fetchOneInto(RuleTrigger.class);
            } else
                return null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleTriggerDao :: updateTrigger ruleUUID: "
                    .concat(ruleTrigger.getRulesId().toString()).concat(" and triggerUUID: ")
                    .concat(triggerUUID.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfRuleTriggerExists(UUID triggerUUID, Long ruleId) {
        LOGGER.debug("JdbcRuleTriggerDao :: checkIfRuleTriggerExists for ruleUUID: {} and triggerUUID: {}", ruleId,
                triggerUUID);
        try {
            // Counts the rows that match both the rule id and the UUID; for example, a UUID that
            // belongs to a different rule counts 0 and gives false.
            Integer exists = (dslContext.selectCount()
                    .from(RULE_TRIGGER)
                    .where(RULE_TRIGGER.RULES_ID.eq(ruleId))
                    .and(RULE_TRIGGER.UUID.eq(triggerUUID))).fetchOne(0, int.class);

            // A count query returns a single row, and this null check keeps an absent value from
            // being unboxed into an exception.
            if (exists != null) {
                return exists > 0 ? TRUE : FALSE;
            }
            return FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleTriggerDao :: checkIfRuleTriggerExists for ruleUUID: "
                    .concat(ruleId.toString()).concat(" and triggerUUID: ").concat(triggerUUID.toString()), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfTriggerExists(Long ruleId) {
        LOGGER.debug("checkIfTriggerExists for ruleUUID: {}", ruleId);
        try {
            // Counts triggers of any target or type for the rule; for example, three triggers give
            // a count of 3 and the method returns true.
            Integer exists = (dslContext
                    .selectCount()
                    .from(RULE_TRIGGER)
                    .where(RULE_TRIGGER.RULES_ID.eq(ruleId))
                    .fetchOne(0, int.class));
            if (exists != null) {
                return exists > 0 ? TRUE : FALSE;
            }
            return FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during checkIfTriggerExists for ruleUUID: ".concat(ruleId.toString()),
                    e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the triggers of the customer's activated rules whose target equals trigger and whose
     * type equals triggerType. Only RULE_TRIGGER columns are selected, so the join to RULES
     * filters rows without mixing rule columns into the mapped objects; the list is empty when
     * nothing matches.
     */
    @Override
    public List<RuleTrigger> getActiveTriggers(Long customerId, String trigger, String triggerType) {
        LOGGER.debug("getActiveTriggers for trigger: {} and type: {}", trigger, triggerType);
        try {
            return this.dslContext
                    .select(RULE_TRIGGER.fields())
                    .from(RULE_TRIGGER.join(RULES)
                            .on(RULES.ID.eq(RULE_TRIGGER.RULES_ID)))
                    .where(RULES.IS_ACTIVATED.eq(true)).and(RULES.CUSTOMER_ID.eq(customerId)
                            .and(RULE_TRIGGER.TRIGGER_TARGET.eq(trigger))
                            .and(RULE_TRIGGER.TRIGGER_TYPE.eq(triggerType)))
                    .fetchInto(RuleTrigger.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveTriggers for trigger: {}" + trigger, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    public DSLContext getDslContext() {
        return dslContext;
    }

    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }
}
