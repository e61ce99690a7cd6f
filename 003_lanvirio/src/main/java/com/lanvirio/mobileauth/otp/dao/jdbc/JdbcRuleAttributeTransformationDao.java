/*
 * Persists rule attribute transformations through jOOQ and looks them up, either on their own or
 * through the rule, trigger and action rows that point at them. Inserts, updates and deletes go
 * through dslContext, while every query goes through readDslContext, so both contexts have to be
 * set through their setters before the matching methods are called. Database failures are logged
 * and rethrown as SystemException with SQL_EXCEPTION_ERROR, except in existsByUuid, which reports
 * false instead.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAction.RULE_ACTION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleAttributeTransformation.RULE_ATTRIBUTE_TRANSFORMATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRuleTrigger.RULE_TRIGGER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRules.RULES;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;

import com.lanvirio.mobileauth.otp.dao.RuleAttributeTransformationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAttributeTransformation;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

@Slf4j
public class JdbcRuleAttributeTransformationDao implements RuleAttributeTransformationDao {

    /**
     * Context for inserts, updates and deletes; it stays null until set, so calling a write method
     * first throws a NullPointerException.
     */
    @Setter
    @Getter
    private DSLContext dslContext;

    /**
     * Context used only by the lookup methods, never by the writes; it is null until set.
     */
    @Setter
    @Getter
    private DSLContext readDslContext;

    /**
     * Inserts one row with the caller's UUID and rule id exactly as given; nothing is generated or
     * returned, so the caller must keep the UUID to find or change the row later.
     */
    @Override
    public void saveTransformation(RuleAttributeTransformation ruleAttributeTransformation){
        log.debug("Saving transformation for rules id : {} ", ruleAttributeTransformation.getRulesId());

        try {
            dslContext.insertInto(RULE_ATTRIBUTE_TRANSFORMATION)
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.UUID, ruleAttributeTransformation.getUuid())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.RULES_ID, ruleAttributeTransformation.getRulesId())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_TYPE, ruleAttributeTransformation.getTransformationType())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.ATTRIBUTE_NAME, ruleAttributeTransformation.getAttributeName())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_EXPRESSION, 
                            ruleAttributeTransformation.getTransformationExpression())
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            // Only the message and error code reach the caller; the jOOQ exception is logged here
            // but not passed on as the cause.
            throw new SystemException("Exception during saveTransformation ", SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the transformations that activated rules of this customer run when a USER trigger of
     * the given event type fires, in ascending transformation id order; the list is empty when
     * nothing matches.
     */
    @Override
    public List<RuleAttributeTransformation> findTransformationsForUserTrigger(Long customerId, String eventType) {
        log.debug("findTransformationsForUserTrigger for eventType: {}", eventType);
        
        try {
            // Joins each transformation to its rule, to that rule's triggers, and to the actions
            // bound to both that rule and that trigger. An action counts only when its type is
            // ATTRIBUTE_TRANSFORMATION and its ACTION_ITEMS, compared as text, equal the
            // transformation UUID as text. For example, if a rule has transformations X and Y but
            // its action's items hold only the text of X's UUID, only X is returned.
            return readDslContext
                    .select()
                    .from(RULE_ATTRIBUTE_TRANSFORMATION)
                    .join(RULES).on(RULE_ATTRIBUTE_TRANSFORMATION.RULES_ID.eq(RULES.ID))
                    .join(RULE_TRIGGER).on(RULE_TRIGGER.RULES_ID.eq(RULES.ID))
                    .join(RULE_ACTION).on(RULE_ACTION.RULES_ID.eq(RULES.ID))
                    .and(RULE_ACTION.TRIGGER_ID.eq(RULE_TRIGGER.ID))
                    .where(RULES.CUSTOMER_ID.eq(customerId))
                    .and(RULE_TRIGGER.TRIGGER_TARGET.eq("USER"))
                    .and(RULE_TRIGGER.TRIGGER_TYPE.eq(eventType))
                    .and(RULE_ACTION.ACTION_ITEMS.cast(String.class)
                            .eq(RULE_ATTRIBUTE_TRANSFORMATION.UUID.cast(String.class)))
                    .and(RULE_ACTION.ACTION_TYPE.eq("ATTRIBUTE_TRANSFORMATION"))
                    .and(RULES.IS_ACTIVATED.eq(true))
                    .orderBy(RULE_ATTRIBUTE_TRANSFORMATION.ID.asc())
                    .fetchInto(RuleAttributeTransformation.class);
        } catch (DataAccessException e) {
            log.error("Error in findTransformationsForUserTrigger: {}", e.getMessage(), e);
            throw new SystemException("Exception during findTransformationsForUserTrigger", SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites type, attribute name and expression only on the row whose rule id and UUID both
     * match. A row with this UUID under another rule is left alone, and zero matches pass silently
     * because the row count is not checked.
     */
    @Override
    public void updateTransformation(RuleAttributeTransformation ruleAttributeTransformation) {
        log.debug("updateTransformation for rules id : {}", ruleAttributeTransformation.getRulesId());

        try {
            dslContext.update(RULE_ATTRIBUTE_TRANSFORMATION)
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_TYPE, ruleAttributeTransformation.getTransformationType())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.ATTRIBUTE_NAME, ruleAttributeTransformation.getAttributeName())
                    .set(RULE_ATTRIBUTE_TRANSFORMATION.TRANSFORMATION_EXPRESSION, 
                            ruleAttributeTransformation.getTransformationExpression())
                    .where(RULE_ATTRIBUTE_TRANSFORMATION.RULES_ID.equal(ruleAttributeTransformation.getRulesId()))
                    .and(RULE_ATTRIBUTE_TRANSFORMATION.UUID.equal(ruleAttributeTransformation.getUuid()))
                    .execute();
        } catch (DataAccessException e) {
            log.error(e.getMessage(), e);
            throw new SystemException("Exception during updateTransformation ruleUUID: "
                    .concat(ruleAttributeTransformation.getRulesId().toString()), e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every row with this UUID, whatever rule it belongs to; an unknown UUID deletes
     * nothing and raises no error.
     */
    @Override
    public void deleteTransformation(UUID uuid) {
        log.debug("deleteTransformation for uuid: {}", uuid);
        try {
            dslContext.deleteFrom(RULE_ATTRIBUTE_TRANSFORMATION)
                    .where(RULE_ATTRIBUTE_TRANSFORMATION.UUID.eq(uuid))
                    .execute();
        } catch (DataAccessException e) {
            log.error("Error in deleteTransformation: {}", e.getMessage(), e);
            throw new SystemException("Exception during deleteTransformation", SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean existsByUuid(UUID uuid) {
        try {
            // Runs an EXISTS query over the UUID instead of loading the row.
            return readDslContext.fetchExists(
                readDslContext.selectOne()
                    .from(RULE_ATTRIBUTE_TRANSFORMATION)
                    .where(RULE_ATTRIBUTE_TRANSFORMATION.UUID.eq(uuid))
            );
        } catch (Exception e) {
            // Any exception, not only DataAccessException, is logged and turned into false, so a
            // failed query looks the same to callers as a missing row.
            log.error("Error checking existence of RuleAttributeTransformation by UUID", e);
            return false; 
        }
    }

    @Override
    public List<RuleAttributeTransformation> findTransformationsByUuid(UUID uuid) {
        log.debug("findTransformationsByUuid for uuid: {}", uuid);
        try {
            // Returns a list because the query does not rely on UUID being unique; an unknown UUID
            // gives an empty list.
            return readDslContext.select()
                    .from(RULE_ATTRIBUTE_TRANSFORMATION)
                    .where(RULE_ATTRIBUTE_TRANSFORMATION.UUID.eq(uuid))
                    .fetchInto(RuleAttributeTransformation.class);
        } catch (DataAccessException e) {
            log.error("Error in findTransformationsByUuid: {}", e.getMessage(), e);
            throw new SystemException("Exception during findTransformationsByUuid", SQL_EXCEPTION_ERROR);
        }
    }
}
