/*
 * Creates, updates, reads, deletes and counts rule action rows in the RULE_ACTION table through a
 * jOOQ DSLContext that setDslContext must supply first. A single action is addressed by the pair
 * of its rule id (RULES_ID) and its own action UUID, and every keyed read, update, delete and
 * existence check filters on both. fetchAllActions gathers the actions of several rules at once.
 * jOOQ DataAccessException failures become a SystemException with SQL_EXCEPTION_ERROR, which is
 * unchecked because no method here declares it. Written timestamps come from
 * Utility.getCurrentTimestampInUTC().
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.RuleActionDao;
import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.UUID;

import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcRuleActionDao implements RuleActionDao {
    private static final Logger LOGGER = LogManager.getLogger(RuleTriggerDao.class);

    /**
     * Exposed through a Lombok-generated getter; null until setDslContext is called.
     */
    @Getter
    private DSLContext dslContext;

    @Override
    public RuleAction saveAction(RuleAction ruleAction){

        LOGGER.debug("JdbcRuleActionDao :: saveAction for ruleUUID: {}", ruleAction.getRulesId());
        try {
            // A fresh random UUID becomes the action key, so the key is never taken from the
            // caller. returning() hands back the stored row, including that new UUID, mapped into
            // a new RuleAction.
            return dslContext.insertInto(JooqRuleAction.RULE_ACTION)
                    .set(JooqRuleAction.RULE_ACTION.UUID, UUID.randomUUID())
                    .set(JooqRuleAction.RULE_ACTION.RULES_ID, ruleAction.getRulesId())
                    .set(JooqRuleAction.RULE_ACTION.TRIGGER_ID, ruleAction.getTriggerId())
                    .set(JooqRuleAction.RULE_ACTION.ACTION, ruleAction.getAction())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_TYPE, ruleAction.getActionType())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_ITEMS, ruleAction.getActionItems())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_UPDATED_DTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqRuleAction.RULE_ACTION.NOTIFY_USER, ruleAction.getNotifyUser())
                    .set(JooqRuleAction.RULE_ACTION.NOTIFY_USER_METHOD, ruleAction.getNotifyUserMethod())
                    .returning()
                    .fetchOneInto(RuleAction.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleActionDao :: saveAction for ruleUUID: {}".concat(ruleAction.getRulesId().toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public RuleAction updateAction(RuleAction ruleAction, UUID actionUUID) {
        LOGGER.debug("JdbcRuleActionDao :: updateAction for ruleUUID: {} and actionUUID: {}", ruleAction.getRulesId(), actionUUID);
        try {
            // Only the action content, the notify fields and the update time change; UUID and
            // RULES_ID act as the match key and keep their values. If no row matches both, nothing
            // is updated.
            dslContext.update(JooqRuleAction.RULE_ACTION)
                    .set(JooqRuleAction.RULE_ACTION.ACTION, ruleAction.getAction())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_TYPE, ruleAction.getActionType())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_UPDATED_DTM, Utility.getCurrentTimestampInUTC())
                    .set(JooqRuleAction.RULE_ACTION.ACTION_ITEMS, ruleAction.getActionItems())
                    .set(JooqRuleAction.RULE_ACTION.NOTIFY_USER, ruleAction.getNotifyUser())
                    .set(JooqRuleAction.RULE_ACTION.NOTIFY_USER_METHOD, ruleAction.getNotifyUserMethod())
                    .where(JooqRuleAction.RULE_ACTION.UUID.equal(actionUUID))
                    .and(JooqRuleAction.RULE_ACTION.RULES_ID.equal(ruleAction.getRulesId()))
                    .execute();

            // Re-reads the row so the caller sees the stored values, including the new
            // ACTION_UPDATED_DTM. When the update matched nothing, fetchOneInto finds no row and
            // this returns null.
            return dslContext.select()
                    .from(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.RULES_ID.equal(ruleAction.getRulesId()))
                    .and(JooqRuleAction.RULE_ACTION.UUID.equal(actionUUID))
                    .fetchOneInto(RuleAction.class);
        } catch (DataAccessException  e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleActionDao :: updateAction for ruleUUID: ".concat(ruleAction.getRulesId().toString())
                                        .concat(" and actionUUID: ").concat(String.valueOf(actionUUID)), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteAction(Long ruleUUID, UUID actionUUID) {
        LOGGER.debug("JdbcRuleActionDao :: deleteRuleAction for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        try {
            // Deletes only when the action belongs to the given rule; a mismatched pair removes
            // nothing and raises no error.
            dslContext.delete(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.RULES_ID.equal(ruleUUID))
                    .and(JooqRuleAction.RULE_ACTION.UUID.equal(actionUUID))
                    .execute();
        } catch (DataAccessException  e) {
            throw new SystemException("Exception during JdbcRuleActionDao :: deleteRuleAction for ruleUUID: ".concat(ruleUUID.toString())
                    .concat(" and actionUUID: ").concat(actionUUID.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public RuleAction fetchAction(Long ruleUUID, UUID actionUUID) {
        LOGGER.debug("JdbcRuleActionDao :: fetchAction for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        try {
            // Returns null when no action with this UUID exists under this rule.
            return dslContext.select()
                    .from(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.UUID.equal(actionUUID))
                    .and(JooqRuleAction.RULE_ACTION.RULES_ID.equal(ruleUUID))
                    .fetchOneInto(RuleAction.class);
        } catch (DataAccessException  e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleActionDao :: getRuleAction for ruleUUID: ".concat(ruleUUID.toString())
                    .concat(" and actionUUID: ").concat(actionUUID.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<RuleAction> fetchAllActions(List<Long> ruleIdList){
        LOGGER.debug("JdbcRuleActionDao :: fetchAllActions for ruleUUIDs: {}", ruleIdList);
        try {
            // One query with an IN list returns the actions of all given rules together, in no
            // guaranteed order.
            return dslContext.select()
                    .from(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.RULES_ID.in(ruleIdList))
                    .fetchInto(RuleAction.class);
        } catch (DataAccessException fetchAllRulesEx) {
            throw new SystemException("Exception during JdbcRuleActionDao ::  fetchAllActions for ruleUUIDs:".concat(ruleIdList.toString()), fetchAllRulesEx, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfRuleActionExists(Long ruleUUID, UUID actionUUID) {
        LOGGER.debug("JdbcRuleActionDao :: checkIfRuleActionExists for ruleUUID: {} and actionUUID: {}", ruleUUID, actionUUID);
        try {
            // selectCount yields a single row holding the number of matches. For example, it holds
            // 1 when this action exists under the rule and 0 otherwise; the branch below treats a
            // null value as false.
            Integer exists = dslContext.selectCount()
                    .from(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.RULES_ID.eq(ruleUUID))
                    .and(JooqRuleAction.RULE_ACTION.UUID.eq(actionUUID))
                    .fetchOne(0, int.class);

            if(exists != null) {
                return exists > 0 ? Boolean.TRUE : Boolean.FALSE;
            } else {
                return Boolean.FALSE;
            }

        } catch (DataAccessException  e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleActionDao :: checkIfRuleActionExists for ruleUUID: ".concat(ruleUUID.toString())
                        .concat(" and actionUUID: ").concat(actionUUID.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfActionsExist(Long ruleUUID) {
        LOGGER.debug("JdbcRuleActionDao :: checkIfActionsExist for ruleUUID: {}", ruleUUID);
        try {
            // Counts every action of the rule; any count above zero, for example 3, returns true.
            Integer exists = dslContext.selectCount()
                    .from(JooqRuleAction.RULE_ACTION)
                    .where(JooqRuleAction.RULE_ACTION.RULES_ID.eq(ruleUUID))
                    .fetchOne(0, int.class);

            if(exists != null) {
                return exists > 0 ? Boolean.TRUE : Boolean.FALSE;
            } else {
                return Boolean.FALSE;
            }

        } catch (DataAccessException  e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRuleActionDao :: checkIfActionsExist for ruleUUID: ".concat(ruleUUID.toString()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Must run before any other method, since each one queries through this context.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

}
