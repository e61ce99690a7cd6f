/*
 * Manages a customer's automation rules through RulesDao and prepares data for evaluating them.
 * The read methods log and delegate directly. saveRule, updateRule and deleteRule also load the
 * Customer through CustomerHandler and fill the shared AuditManager store with the customer id,
 * actor, target, status and localized messages, then rethrow any failure as a BusinessException.
 * Sanitizing the rule name is a separate step in validateAndSanitizeRules, which saveRule does not
 * call. The reflection helpers flatten an EnduserCustomAttributesMapping or an EndUser into a map
 * from field name to value. queryParseTrigger turns a trigger query into words, parses it with
 * FilterParser and evaluates it through UserMapper with the supplied validator.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RulesRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RulesResponse;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.dao.RulesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidator;
import com.lanvirio.mobileauth.otp.rules.AttributeType;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.mobileauth.otp.utils.filter.parser.UserMapper;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;
import com.lanvirio.mobileauth.otp.utils.rules.RulesUtility;
import com.lanvirio.mobileauth.otp.utils.rules.validators.IRulesValidator;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;

@Slf4j
public class RulesServiceHandler {

    private static final Logger LOGGER = LogManager.getLogger(RulesServiceHandler.class);

    /**
     * Persistence for rules; every DAO call in this class passes the customerId so that each rule
     * operation is scoped to one customer.
     */
    @Autowired
    private RulesDao rulesDao;

    /**
     * Supplies the per-customer custom attribute mapping whose fields getCustomFieldMap reads by
     * reflection.
     */
    @Autowired
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    /**
     * Loads the Customer whose username, customer type and first and last name become the audit
     * actor in saveRule, updateRule and deleteRule.
     */
    @Autowired
    private CustomerHandler customerHandler;

    /**
     * This method is used to check if rule exist with given Rule name or not
     *
     * @param customerId
     * @param ruleName
     * @return true|false
     */
    public boolean checkIfRuleExists(Long customerId, String ruleName) {
        LOGGER.debug("checkIfRuleExist for ruleName: {} and customerId: {}", ruleName, customerId);
        return rulesDao.checkRuleIfExist(customerId, ruleName);
    }

    /**
     * Has the same log-and-delegate shape as the name check above, but also passes the rule UUID
     * to checkIfAnotherRuleExistsWithRuleName, a different DAO query from the two-argument name
     * check.
     */
    public boolean checkIfRuleExistsWithSameName(Long customerId, String ruleName, UUID ruleUUID) {
        LOGGER.debug("checkIfRuleExist for ruleName: {}, customerId: {} and ruleUUID: {}", ruleName, customerId, ruleUUID);
        return rulesDao.checkIfAnotherRuleExistsWithRuleName(customerId, ruleName, ruleUUID);
    }

    /**
     * This method is used to check if rule exist with give Rule UUID or not
     *
     * @param customerId
     * @param ruleUUID
     * @return true|false
     */
    public boolean checkIfRuleExists(Long customerId, UUID ruleUUID) {
        LOGGER.debug("checkIfRuleExist for ruleUUID: {} and customerId: {}", ruleUUID, customerId);
        return rulesDao.checkRuleIfExist(customerId, ruleUUID);
    }

    /**
     * This method is used to get Total rule count
     *
     * @param customerId
     * @return Integer count of rule
     */
    public Integer getTotalRulesCount(Long customerId, Condition condition) {
        LOGGER.debug("getTotalRuleCount for customer: {}", customerId);
        // The jOOQ Condition is forwarded unchanged; this class adds no filtering of its own.
        return rulesDao.getTotalRuleCount(customerId, condition);
    }

    /**
     * This method saves the Rules into the database
     *
     * @param ruleRequest
     * @param customerId
     * @return RulesResponse
     */
    @Auditing(event = "automation.rule.add")
    public RulesResponse saveRule(RulesRequest ruleRequest, Long customerId) {
        LOGGER.debug("saveRule for ruleName: {} and customerId: {}", ruleRequest.getRuleName(), customerId);
        // The customer is loaded before the try, so a failure here is neither recorded as FAILED
        // in the audit store nor wrapped by the catch below.
        Customer customer = customerHandler.getCustomer(customerId);
        try {
            // The audit store is filled with SUCCESS before the DAO save runs; if the save throws,
            // the catch overwrites the status, reason, display message and audit value with
            // failure values.
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(ruleRequest.getRuleName(), "ADMIN", "Custom Rule");
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.automation.rule.add.success"))
                    .setAuditValue(Messages.getMessage("msg.automation.rule.add.success").formatted(customer.getUsername(), ruleRequest.getRuleName()));
            Rules savedRule = rulesDao.saveRule(customerId, ruleRequest);
            return new RulesResponse(savedRule);
        } catch (Exception e) {
            log.error("Error while saving rule action: {}", e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.automation.rule.add.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.automation.rule.add.failure").formatted(ruleRequest.getRuleName(), customer.getUsername()));
            // A BusinessException is rethrown as it is and any other exception is wrapped, so
            // everything thrown from inside the try reaches the caller as a BusinessException.
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    /**
     * This method update the Rules into the database
     *
     * @param ruleRequest
     * @param customerId
     * @param ruleUUID
     * @return RulesResponse
     */
    @Auditing(event = "automation.rule.update")
    public RulesResponse updateRule(RulesRequest ruleRequest, Long customerId, UUID ruleUUID) {
        LOGGER.debug("updateRule for ruleUUID: {} and customerId: {}", ruleUUID, customerId);
        Customer customer = customerHandler.getCustomer(customerId);
        // Both flags are declared outside the try so that the catch can pick matching failure
        // messages; if getRule throws, they are still false and the failure is reported as a plain
        // update failure.
        boolean isActivationChange = false;
        boolean isDeactivationChange = false;
        try {
            Rules rule = rulesDao.getRule(customerId, ruleUUID);
            // A change counts only when the request says TRUE or FALSE explicitly and the stored
            // value is the opposite; for example, stored FALSE with requested TRUE gives an
            // activation, while a null isActivated on either side leaves both flags false.
            isActivationChange = Boolean.TRUE.equals(ruleRequest.getIsActivated()) && Boolean.FALSE.equals(rule.getIsActivated());
            isDeactivationChange = Boolean.FALSE.equals(ruleRequest.getIsActivated()) && Boolean.TRUE.equals(rule.getIsActivated());
            // The DAO update is keyed by the internal id of the fetched rule, not by the UUID the
            // caller passed.
            Rules updatedRule = rulesDao.updateRule(customerId, rule.getId(), ruleRequest);
            // Unlike saveRule, the audit fields are set only after the update returns, so the
            // target shows the rule name as stored after the update.
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(updatedRule.getRuleName(), "ADMIN", "Custom Rule");

            // Activation wins over deactivation, and deactivation wins over the generic update;
            // for example, a request that only renames an already active rule and repeats
            // isActivated TRUE gets the update.success keys.
            String displayMessageKey = isActivationChange ? "display.msg.automation.rule.activate.success" :
                    isDeactivationChange ? "display.msg.automation.rule.deactivate.success" : "display.msg.automation.rule.update.success";
            String auditMessageKey = isActivationChange ? "msg.automation.rule.activate.success" :
                    isDeactivationChange ? "msg.automation.rule.deactivate.success" : "msg.automation.rule.update.success";

            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage(displayMessageKey))
                    .setAuditValue(Messages.getMessage(auditMessageKey).formatted(customer.getUsername(), ruleRequest.getRuleName()));
            return new RulesResponse(updatedRule);
        } catch (Exception e) {
            LOGGER.error("Error while updating rule action: {}", e.getMessage(), e);
            String displayFailureKey = isActivationChange ? "display.msg.automation.rule.activate.failure" :
                    isDeactivationChange ? "display.msg.automation.rule.deactivate.failure" : "display.msg.automation.rule.update.failure";
            String auditFailureKey = isActivationChange ? "msg.automation.rule.activate.failure" :
                    isDeactivationChange ? "msg.automation.rule.deactivate.failure" : "msg.automation.rule.update.failure";

            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
                    .setDisplayMessage(Messages.getMessage(displayFailureKey))
                    .setAuditValue(Messages.getMessage(auditFailureKey).formatted(customer.getUsername(), ruleRequest.getRuleName()));
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }
    }

    /**
     * This method delete the Rules From the database
     *
     * @param customerId
     * @param ruleUUID
     */
    @Auditing(event = "automation.rule.delete")
    public void deleteRule(Long customerId, UUID ruleUUID) {
        LOGGER.debug("deleteRule for ruleUUID: {} and customerId: {}", ruleUUID, customerId);
        // The rule and the customer are loaded outside the try, so a failure to load either skips
        // the FAILED audit branch.
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        Customer customer = customerHandler.getCustomer(customerId);
        try {
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), "%s %s".formatted(customer.getFname(), customer.getLname()));
            AuditManager.getStore().setTarget(rule.getRuleName(), "ADMIN", "Custom Rule");
            AuditManager.getStore().setTarget(rule.getRuleName(), "ADMIN", "Custom Rule");

            // Success is recorded before the delete runs, and the catch replaces it if deleteRule
            // throws.
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.automation.rule.delete.success"))
                    .setAuditValue(Messages.getMessage("msg.automation.rule.delete.success").formatted(customer.getUsername(), rule.getRuleName()));
            // Unlike the other DAO calls in this class, this one takes the UUID first and the
            // customerId second.
            rulesDao.deleteRule(ruleUUID, customerId);
        } catch (Exception e) {
            log.error("Error while deleting rule action: {}", e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage())
                    .setDisplayMessage(Messages.getMessage("display.msg.automation.rule.delete.failure").formatted())
                    .setAuditValue(Messages.getMessage("msg.automation.rule.delete.failure").formatted(rule.getRuleName(), customer.getUsername()));
            throw e instanceof BusinessException be ? be : BusinessException.wrap(e);
        }

    }

    /**
     * This method Get the Rule details from the database
     *
     * @param customerId
     * @param ruleUUID
     * @return RulesResponse
     */
    public RulesResponse fetchRule(Long customerId, UUID ruleUUID) {
        LOGGER.debug("fetchRule for ruleUUID: {} and customerId: {}", ruleUUID, customerId);
        Rules rule = rulesDao.getRule(customerId, ruleUUID);

        // A missing rule is reported by returning null rather than by throwing, so callers of
        // fetchRule must handle null.
        if (Objects.isNull(rule)) {
            return null; // Return null if rule does not exist
        }

        return new RulesResponse(rule);
    }

    /**
     * This method get all the rules based on the customerId
     *
     * @param customerId
     * @param condition
     * @param startIndex
     * @param count
     * @return RulesResponse
     */
    public List<RulesResponse> fetchAllRules(Long customerId, Condition condition, Integer startIndex, Integer count) {
        LOGGER.debug("fetchAllRules for customerId: {}, condition: {}, startIndex: {} and count: {}", customerId, condition, startIndex, count);
        // startIndex and count are passed straight to the DAO for paging; each entity is mapped to
        // a RulesResponse in the order the DAO returns, so an empty result gives an empty list.
        List<Rules> rulesList = rulesDao.getRules(customerId, condition, startIndex, count);
        return rulesList
                .stream()
                .map(RulesResponse::new)
                .collect(Collectors.toList());

    }

    /**
     * This method validate the request and sanitize the given request across the rules
     *
     * @param rulesRequest
     * @return true, if validated and sanitized
     */
    public boolean validateAndSanitizeRules(RulesRequest rulesRequest) {
        if (Objects.isNull(rulesRequest)) {
            return false;
        }
        // The request is changed in place, and only the rule name is touched. The method returns
        // true only if the name is non-blank both before and after sanitizing; a null request, a
        // blank name, or a name that sanitizes to blank all return false.
        if (StringUtils.isNotBlank(rulesRequest.getRuleName())) {
            rulesRequest.setRuleName(XssInputValidator.sanitizeInput(rulesRequest.getRuleName()));
            return StringUtils.isNotBlank(rulesRequest.getRuleName());
        }
        return false;
    }

    /**
     * This method get the mapping map between enduser and custom attributes for given customer
     *
     * @param customerId
     * @param type
     * @return Map<Object, Object>
     */
    public Map<Object, Object> getCustomFieldMap(Long customerId, String type) {
        try {
            // The type is compared case-insensitively with the USER_PROFILE sub-mapping type, and
            // that branch loads the customer's PROFILE_VALUES mapping.
            if (StringUtils.equalsIgnoreCase(type, AttributeType.USER_PROFILE.getSubMappingType())) {
                Map<Object, Object> profileFieldMapping = new HashMap<>();
                EnduserCustomAttributesMapping customProfileFieldValues = enduserCustomAttributesMappingHandler
                        .getCustomAttributesMappingForCustomer(customerId, AttributeType.PROFILE_VALUES.getSubMappingType());
                // getDeclaredFields covers every field declared on the class, private ones
                // included, but no inherited ones. setAccessible lets private values be read, and
                // each field name becomes a key whose value is the field's value on the loaded
                // mapping.
                Field[] profileMap = EnduserCustomAttributesMapping.class.getDeclaredFields();
                for (Field field : profileMap) {
                    field.setAccessible(true);
                    profileFieldMapping.put(field.getName(), field.get(customProfileFieldValues));
                }
                LOGGER.debug("Map for profileFieldMapping for customerId: {}, {}", customerId, profileFieldMapping);
                return profileFieldMapping;
            }

            // This branch mirrors the profile branch, but for USER_GROUP it reads the GROUP_VALUES
            // mapping.
            if (StringUtils.equalsIgnoreCase(type, AttributeType.USER_GROUP.getSubMappingType())) {
                Map<Object, Object> groupFieldMapping = new HashMap<>();
                EnduserCustomAttributesMapping customGroupFieldValues = enduserCustomAttributesMappingHandler
                        .getCustomAttributesMappingForCustomer(customerId, AttributeType.GROUP_VALUES.getSubMappingType());
                Field[] groupFieldMap = EnduserCustomAttributesMapping.class.getDeclaredFields();
                for (Field field : groupFieldMap) {
                    field.setAccessible(true);
                    groupFieldMapping.put(field.getName(), field.get(customGroupFieldValues));
                }
                LOGGER.debug("Map for groupFieldMapping for customerId : {}, {}", customerId, groupFieldMapping);
                return groupFieldMapping;

            }
            // A type that matches neither branch gets an empty map rather than null.
            return new HashMap<>();

        } catch (IllegalAccessException e) {
            LOGGER.error("RulesHandler :: getCustomFieldMap, Error in fetching Custom Fields for customer: {}", customerId);
            // An IllegalAccessException from the reflective reads is rethrown as an unchecked
            // RuntimeException after logging.
            throw new RuntimeException(e);
        }

    }

    /**
     * This method convert the user mapping query to the readable String query
     * to further parse that query in the validators
     *
     * @param trigger
     * @param parserPrefs
     * @return true|false
     */
    public Boolean queryParseTrigger(RuleTrigger trigger, IRulesValidator parserPrefs) {
        try {
            // The stored trigger query is converted by RulesUtility.convertToWord into the text
            // form that FilterParser parses.
            String query = RulesUtility.convertToWord(trigger.getTriggerQuery());
            Expression expression = new FilterParser().parse(query);
            // The parsed expression and the caller's validator are passed to UserMapper, and its
            // Boolean result is returned unchanged.
            return new UserMapper().expressionToCondition(expression, true, parserPrefs);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            // A parse failure reported as an IOException returns false, the same value a negative
            // evaluation would give, so callers cannot tell the two apart.
            return false;
        }

    }

    /**
     * This method get all fields from the EndUser pojo
     * so that can be used to dynamically evaluate the query together
     *
     * @param user
     * @return Map<Object, Object>
     */
    public Map<Object, Object> getUserMap(EndUser user) {
        try {
            Map<Object, Object> userMapping = new HashMap<>();
            // Every field declared on EndUser, private ones included, becomes a map key holding
            // that user's value. Null values are stored as they are, which HashMap allows.
            Field[] userMappingMaps = EndUser.class.getDeclaredFields();
            for (Field userMappingMap : userMappingMaps) {
                userMappingMap.setAccessible(true);
                userMapping.put(userMappingMap.getName(), userMappingMap.get(user));
            }
            LOGGER.debug("getUserMap, UserMap for User for: {}", userMapping);
            return userMapping;
        } catch (IllegalAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // A reflective access failure is logged and rethrown as a SystemException carrying the
            // error.user.map.failed message.
            throw new SystemException(Messages.getMessage("error.user.map.failed"),
                    SystemErrorCode.DATE_PARSE_EXCEPTION);
        }
    }


}
