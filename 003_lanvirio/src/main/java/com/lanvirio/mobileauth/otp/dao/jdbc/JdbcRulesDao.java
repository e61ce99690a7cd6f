/*
 * Reads and writes rule rows in the RULES table through jOOQ, mapping them into Rules objects or
 * plain UUIDs, counts and booleans. Most queries are filtered by customer ID, so a call only sees
 * that customer's rows; deactivateRule matches on UUID alone. Every method catches jOOQ's
 * DataAccessException and rethrows it as a SystemException with SQL_EXCEPTION_ERROR, most after
 * logging it. Both DSLContext fields are set through the Lombok-generated setters, and only
 * checkAnyActivatedRule uses readDslContext.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleTrigger.RULE_TRIGGER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRules.RULES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.RulesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

@Getter
@Setter
public class JdbcRulesDao implements RulesDao {
    private static final Logger LOGGER = LogManager.getLogger(RulesDao.class);

    /**
     * Context for every write and for every read except checkAnyActivatedRule; it must be set
     * through the generated setter before any method runs, or the first call fails with a
     * NullPointerException.
     */
    private DSLContext dslContext;

    /**
     * Second context, used only by checkAnyActivatedRule, which lets that one query run on a
     * separately configured connection from the rest.
     */
    private DSLContext readDslContext;

    @Override
    public Rules getRule(Long customerId, UUID ruleUUID) {
        LOGGER.debug("JdbcRulesDao :: getRule for uuid: {}", ruleUUID);
        try {
            // Matches on both UUID and customer, so a UUID owned by another customer yields null
            // rather than that row; fetchOneInto returns null when nothing matches.
            return dslContext.select()
                    .from(RULES)
                    .where(RULES.UUID.equal(ruleUUID))
                    .and(RULES.CUSTOMER_ID.equal(customerId))
                    .fetchOneInto(Rules.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: getRule for uuid: {}".concat(ruleUUID.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public UUID getRuleUUID(Long customerId, Long ruleId) {
        LOGGER.debug("JdbcRulesDao :: getRuleUUID for id: {}", ruleId);
        try {
            // Maps a numeric rule ID to its UUID within one customer; the result is null when no
            // such row exists for that customer.
            return dslContext.select(RULES.UUID)
                    .from(RULES)
                    .where(RULES.ID.equal(ruleId))
                    .and(RULES.CUSTOMER_ID.equal(customerId))
                    .fetchOneInto(UUID.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: getRuleUUID for id: {}".concat(ruleId.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Rules saveRule(Long customerId, Rules rule) {
        LOGGER.debug("JdbcRulesDao :: saveRule rule for ruleName: {} and customer: {}", rule.getRuleName(), rule.getCustomerId());
        try {
            // The stored customer comes from the customerId argument, while rule.getCustomerId()
            // feeds only the log and error text. A fresh random UUID is generated on every call,
            // IS_CUSTOM is always TRUE, and returning() hands back the inserted row, so the result
            // carries database-assigned values such as the ID.
            return dslContext.insertInto(RULES)
                    .set(RULES.CUSTOMER_ID, customerId)
                    .set(RULES.RULE_NAME, rule.getRuleName())
                    .set(RULES.UUID, UUID.randomUUID())
                    .set(RULES.IS_ACTIVATED, rule.getIsActivated())
                    .set(RULES.CREATED_AT, Utility.getCurrentTimestampInUTC())
                    .set(RULES.UPDATED_AT, Utility.getCurrentTimestampInUTC())
                    .set(RULES.IS_CUSTOM, Boolean.TRUE)
                    .returning()
                    .fetchOneInto(Rules.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: saveRule and ruleName: ".concat(rule.getRuleName())
                    .concat(" and customer: ").concat(rule.getCustomerId().toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Rules updateRule(Long customerId, Long id, Rules rule) {
        LOGGER.debug("JdbcRulesDao :: updateRule rule: {} for customer: {}", rule.getRuleName(), rule.getCustomerId());
        try {
            // Only the name, activation flag and UPDATED_AT change; UUID, CREATED_AT and IS_CUSTOM
            // keep their stored values. When no row matches the ID and customer, the update
            // changes nothing.
            dslContext.update(RULES)
                    .set(RULES.RULE_NAME, rule.getRuleName())
                    .set(RULES.IS_ACTIVATED, rule.getIsActivated())
                    .set(RULES.UPDATED_AT, Utility.getCurrentTimestampInUTC())
                    .where(RULES.ID.equal(id))
                    .and(RULES.CUSTOMER_ID.equal(customerId))
                    .execute();
            // The row is read back in a second query, so the caller gets the stored state after
            // the update; if the ID does not exist or belongs to another customer, the result is
            // null.
            return dslContext.select()
                    .from(RULES)
                    .where(RULES.ID.equal(id))
                    .and(RULES.CUSTOMER_ID.equal(customerId))
                    .fetchOneInto(Rules.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: updateRule rule: ".concat(rule.getRuleName())
                    .concat(" for customer: ".concat(rule.getCustomerId().toString())), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteRule(UUID ruleUUID, Long customerId) {
        LOGGER.debug("JdbcRulesDao :: deleteRule for ruleUUID: {} and customer: {}", ruleUUID, customerId);
        try {
            // Requires both customer and UUID to match, so a UUID alone removes nothing of another
            // customer's; deleting zero rows is not treated as an error.
            dslContext.delete(RULES)
                    .where(RULES.CUSTOMER_ID.equal(customerId))
                    .and(RULES.UUID.equal(ruleUUID))
                    .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Exception during JdbcRulesDao :: deleteRule for ruleUUID: ".concat(ruleUUID.toString())
                    .concat(" and customer: ").concat(customerId.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkRuleIfExist(Long customerId, String ruleName) {
        LOGGER.debug("JdbcRulesDao :: checkRuleIfExists for ruleName: {} and customer: {}", ruleName, customerId);
        try {
            // COUNT returns a single row, and any count above zero means this customer already has
            // a rule with that name, e.g. 1 gives true and 0 gives false.
            Integer exists = dslContext.selectCount()
                    .from(RULES)
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(RULES.RULE_NAME.eq(ruleName))
                    .fetchOne(0, int.class);

            if(exists != null) {
                return exists > 0 ? Boolean.TRUE : Boolean.FALSE;
            }
            return Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: checkRuleIfExists for ruleName: ".concat(ruleName)
                    .concat(" and customer: ".concat(customerId.toString())), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkRuleIfExist(Long customerId, UUID ruleUUID) {
        LOGGER.debug("JdbcRulesDao :: checkRuleIfExists for ruleUUID: {} and customer: {}", ruleUUID, customerId);
        try {
            // Same count check as the name variant, keyed by UUID instead.
            Integer exists = dslContext.selectCount()
                    .from(RULES)
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(RULES.UUID.eq(ruleUUID))
                    .fetchOne(0, int.class);

            if(exists != null) {
                return exists > 0 ? Boolean.TRUE : Boolean.FALSE;
            }
            return Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: checkRuleIfExists for ruleUUID: ".concat(ruleUUID.toString())
                    .concat(" and customer: ".concat(customerId.toString())), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkIfAnotherRuleExistsWithRuleName(Long customerId, String ruleName, UUID ruleUUID) {
        LOGGER.debug("JdbcRulesDao :: checkIfCheckExists for customer: {}, ruleName: {} and ruleUUID: {}", customerId, ruleName, ruleUUID);
        try {
            // Excluding the rule's own UUID lets a rule being updated keep its current name: if
            // only rule A has the name and A's UUID is passed, the count is 0 and the result
            // false, while a second rule B with that name makes the count 1 and the result true.
            Integer exists = dslContext.selectCount()
                    .from(RULES)
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(RULES.RULE_NAME.equal(ruleName))
                    .and(RULES.UUID.notEqual(ruleUUID))
                    .fetchOne(0, int.class);

            if(Objects.nonNull(exists)) {
                return exists > 0;
            }

            return Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: checkIfRuleExists for customerId: ".concat(customerId.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<Rules> getRules(Long customerId, Condition condition, Integer offset, Integer limit) {
        LOGGER.debug("JdbcRulesDao :: getRulesForCustomer for customer: {}", customerId);
        try {
            // The caller's condition is ANDed after the customer filter, so it can narrow but
            // never widen the customer scope. Offset skips rows and limit caps them: offset 20
            // with limit 10 returns the 21st to 30th matching rows.
            return dslContext.select()
                    .from(RULES)
                    .where(RULES.CUSTOMER_ID.equal(customerId))
                    .and(condition)
                    .offset(offset)
                    .limit(limit)
                    .fetchInto(Rules.class);
        } catch (DataAccessException e) {
            throw new SystemException("Exception during JdbcRulesDao :: getRules for customer: ".concat(customerId.toString())
                    .concat(" with Condition: ").concat(condition.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getTotalRuleCount(Long customerId, Condition condition) {
        LOGGER.debug("JdbcRulesDao :: getTotalRuleCount for customer: {}", customerId);
        try {
            // Uses the same customer filter and condition as getRules but without offset or limit,
            // giving the total across all pages; the Integer is unboxed into the int return value.
            return dslContext.selectCount()
                    .from(RULES)
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(condition)
                    .fetchAny(0, Integer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: getTotalRuleCount for customer: ".concat(customerId.toString())
                    .concat(" with Condition: ").concat(condition.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deactivateRule(UUID ruleId) {
        LOGGER.debug("JdbcRulesDao :: deactivateRule for ruleUUID: {}", ruleId);
        try {
            // Matches on UUID alone, sets IS_ACTIVATED to false and refreshes UPDATED_AT; an
            // unknown UUID updates no row and raises nothing.
            dslContext.update(RULES)
                    .set(RULES.IS_ACTIVATED, Boolean.FALSE)
                    .set(RULES.UPDATED_AT, Utility.getCurrentTimestampInUTC())
                    .where(RULES.UUID.equal(ruleId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: deactivateRule for ruleUUID: ".concat(ruleId.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean checkAnyActivatedRule(Long customerId) {
        LOGGER.debug("JdbcRulesDao :: checkAnyActivatedRule for customer: {}", customerId);
        try {
            // The inner join keeps only rules that have at least one RULE_TRIGGER row, so an
            // activated rule with no triggers is not counted; a rule with several triggers is
            // counted once per trigger, which does not change the greater-than-zero result.
            Integer count = readDslContext.selectCount()
                    .from(RULES)
                    .join(RULE_TRIGGER).on(RULE_TRIGGER.RULES_ID.eq(RULES.ID))
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(RULES.IS_ACTIVATED.eq(true))
                    .fetchOne(0, int.class);

            return count != null && count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during JdbcRulesDao :: checkAnyActivatedRule for customer: ".concat(customerId.toString()), e, SQL_EXCEPTION_ERROR);
        }
    }
}
