/*
 * Runs the attribute transformations that are configured as rules for a user create or update
 * event. For each transformation stored for the customer and event, it loads the rule's trigger
 * and evaluates it against the user's profile. When the trigger returns true, it hands a request
 * to EndUserAttributeTransformationService. Transformations run in the order the DAO returns them,
 * and each one works on the user returned by the previous one. applyTransformationsIfRuleActivated
 * first checks that the customer has at least one activated rule.
 */
package com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation;

import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.dao.RuleAttributeTransformationDao;
import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.dao.RulesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAttributeTransformation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.utils.rules.preferences.UserProfilePreferences;

import java.util.List;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@RequiredArgsConstructor
@Component
@Slf4j
public class EndUserAttributeTransformationUtil {

    private final RulesDao rulesDao;
    private final RuleAttributeTransformationDao ruleAttributeTransformationDao;
    private final RuleTriggerDao ruleTriggerDao;
    private final RulesServiceHandler rulesHandler;
    private final EndUserAttributeTransformationService endUserAttributeTransformationService;

    public void applyTransformations(EndUser endUser, String eventType) {
        // endUser must not be null, because it is dereferenced here before the try block.
        Long customerId = endUser.getCustomerId();
        log.debug("Starting attribute transformations for user: {} and customerId: {} with eventType: {}", endUser.getPrimaryEmail(), customerId, eventType);

        try {
            if (!"USER CREATE".equals(eventType) && !"USER UPDATE".equals(eventType)) {
                log.warn("Unknown event type: {}. Skipping attribute transformations.", eventType);
                return;
            }

            // The DAO is queried with the verb alone, so "USER UPDATE" becomes "UPDATE".
            eventType = eventType.split(" ")[1];

            List<RuleAttributeTransformation> transformations = ruleAttributeTransformationDao.findTransformationsForUserTrigger(customerId,eventType);

            if (transformations == null || transformations.isEmpty()) {
                return;
            }

            for (RuleAttributeTransformation transformation : transformations) {
                // Entries without a target attribute or an expression are skipped without logging.
                if (StringUtils.isBlank(transformation.getAttributeName()) || StringUtils.isBlank(transformation.getTransformationExpression())) {
                    continue;
                }

                RuleTrigger trigger = ruleTriggerDao.fetchTriggerByRuleID(transformation.getRulesId());
                if(trigger == null){
                    continue;
                }

                // The user map is built again on each pass from the current endUser.
                Boolean executeForUser = rulesHandler.queryParseTrigger(
                        trigger,
                        new UserProfilePreferences(trigger.getUuid(), endUser.getCustomerId(), rulesHandler.getUserMap(endUser))
                );

                // A null result counts as false, so the transformation is skipped.
                if (!BooleanUtils.isTrue(executeForUser)) {
                    continue;
                }

                EndUserAttributeTransformationRequest transformationRequest = new EndUserAttributeTransformationRequest();

                transformationRequest.setAttributeName(transformation.getAttributeName());
                transformationRequest.setTransformationExpression(transformation.getTransformationExpression());
                transformationRequest.setEndUser(endUser);

                endUser = endUserAttributeTransformationService.transform(transformationRequest);
            }
        } catch (RuntimeException e) {
            log.error("Error applying attribute transformations for user: {} and for customerId: {}", endUser.getPrimaryEmail(), endUser.getCustomerId(), e);
            throw new RuntimeException("Failed to apply attribute transformations", e);
        }
    }

    public void applyTransformationsIfRuleActivated(Long customerId, EndUser endUser, String eventType) {
        // The gate uses the customerId argument, while the transformation lookups use
        // endUser.getCustomerId().
        if (!rulesDao.checkAnyActivatedRule(customerId)) {
            log.info("No activated rules found for customer: {}. Skipping attribute transformations.", customerId);
            return;
        }

        applyTransformations(endUser, eventType);
    }

}
