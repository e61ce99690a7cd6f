package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RuleTriggerRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RuleTriggerResponse;
import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.dao.RulesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleTrigger;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Rules;
import com.lanvirio.mobileauth.otp.loaders.utils.XssInputValidator;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Handles service operations for rule triggers.
 */
public class RuleTriggerServiceHandler {
    private static final Logger LOGGER= LogManager.getLogger(RuleTriggerServiceHandler.class);

    @Autowired
    private RuleTriggerDao ruleTriggerDao;

    @Autowired
    private RulesDao rulesDao;

  /**
   * This matches a word or dotted path (such as user.status), whitespace, lowercase eq or ne,
   * whitespace, then the quoted literal "null". "EQ", other operators, or names containing hyphens
   * are not matched.
   */
  private static final Pattern NULL_VALUE_PATTERN = Pattern.compile("(\\b\\w+(?:\\.\\w+)*\\s+(?:eq|ne))\\s+\"null\"");

    /**
     * Checks whether a trigger exists for the given rule and trigger UUID.
     *
     * @param customerId  the customer identifier
     * @param triggerUUID the trigger UUID
     * @param ruleUUID    the rule UUID
     * @return true if the trigger exists
     */
    public Boolean checkIfRuleTriggerExists(Long customerId, UUID triggerUUID, UUID ruleUUID) {
        LOGGER.debug("checkIfRuleTriggerExists for ruleUUID: {} and triggerUUID: {}", ruleUUID, triggerUUID);
        //Fetch the rule from the corresponding ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        return ruleTriggerDao.checkIfRuleTriggerExists(triggerUUID, rule.getId());
    }

    /**
     * Checks whether a trigger exists for the given rule UUID.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @return true if a trigger exists
     */
    public Boolean checkIfTriggerExists(Long customerId, UUID ruleUUID) {
        LOGGER.debug("checkIfTriggerExists for triggerUUID: {}", ruleUUID);
        //Fetch the rule with the given ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        return ruleTriggerDao.checkIfTriggerExists(rule.getId());
    }

    /**
     * Saves a rule trigger.
     *
     * @param ruleTriggerRequest the trigger request payload
     * @param customerId         the customer identifier
     * @param ruleUUID           the rule UUID
     * @return the saved rule trigger response
     */
    public RuleTriggerResponse saveRuleTrigger(RuleTriggerRequest ruleTriggerRequest, Long customerId, UUID ruleUUID) {
        LOGGER.debug("saveRuleTrigger for ruleUUID: {} and customer: {}", ruleUUID, customerId);

        String triggerQuery = ruleTriggerRequest.getTriggerQuery();
        // The query is preprocessed before parsing. A null or blank query survives preprocessing
        // unchanged and is rejected just below.
        String processedQuery = preprocessTriggerQuery(triggerQuery);
        if (StringUtils.isBlank(processedQuery)) {
            // The message text is fixed and does not echo the submitted query.
            throw new InvalidFilterExpressionException("[] is not a valid filter expression");
        }

        FilterParser filterParser = new FilterParser();
        // The parse result is discarded. It only checks that the processed query is a valid filter
        // expression before anything is looked up or saved. processedQuery is not passed on to the
        // wrapper.
        filterParser.parse(processedQuery);

        //Fetch the rule from the corresponding ruleUUID
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        RuleTrigger ruleTrigger = RuleTriggerRequest.ruleTriggerWrapper(ruleTriggerRequest, rule.getId());
        RuleTrigger savedRuleTrigger = ruleTriggerDao.saveTrigger(customerId, ruleTrigger);
        return new RuleTriggerResponse(savedRuleTrigger, ruleUUID);
    }

    /**
     * Updates an existing rule trigger.
     *
     * @param customerId         the customer identifier
     * @param ruleTriggerRequest the trigger request payload
     * @param triggerUUID        the trigger UUID
     * @param ruleUUID           the rule UUID
     * @return the updated rule trigger response
     */
    public RuleTriggerResponse updateRuleTrigger(Long customerId, RuleTriggerRequest ruleTriggerRequest, UUID triggerUUID, UUID ruleUUID) {
        LOGGER.debug("updateRuleTrigger: for ruleUUID:{} and triggerUUID: {}", ruleUUID, triggerUUID);

        String triggerQuery = ruleTriggerRequest.getTriggerQuery();
        String processedQuery = preprocessTriggerQuery(triggerQuery);
        if (StringUtils.isBlank(processedQuery)) {
            throw new InvalidFilterExpressionException("[] is not a valid filter expression");
        }

        FilterParser filterParser = new FilterParser();
        // This applies the same gate as the save path, so the stored trigger is never replaced by
        // an unparsable query.
        filterParser.parse(processedQuery);

        //Fetch the rule from the corresponding ruleUUID
        Rules rule = rulesDao.getRule(customerId,ruleUUID);
        RuleTrigger ruleTrigger = RuleTriggerRequest.ruleTriggerWrapper(ruleTriggerRequest, rule.getId());
        RuleTrigger updatedRuleTrigger = ruleTriggerDao.updateTrigger(ruleTrigger, triggerUUID);
        return new RuleTriggerResponse(updatedRuleTrigger, ruleUUID);
    }

    /**
     * Fetches a rule trigger by UUID.
     *
     * @param customerId  the customer identifier
     * @param triggerUUID the trigger UUID
     * @return the rule trigger response
     */
    public RuleTriggerResponse fetchRuleTrigger(Long customerId, UUID triggerUUID) {
        LOGGER.debug("fetchRule rule for triggerUUID: {}", triggerUUID);
        // This lookup is by trigger UUID alone. customerId is used only to resolve the owning
        // rule's UUID for the response.
        RuleTrigger ruleTrigger = ruleTriggerDao.fetchTrigger(triggerUUID);
        if(Objects.isNull(ruleTrigger))
            return null;
        //Fetch the rule UUID for the trigger's rule
        UUID ruleUUID = rulesDao.getRuleUUID(customerId, ruleTrigger.getRulesId());
        return new RuleTriggerResponse(ruleTrigger,ruleUUID);
    }

    /**
     * Fetches the trigger of a rule as a list.
     *
     * @param customerId the customer identifier
     * @param ruleUUID   the rule UUID
     * @return the list of rule trigger responses
     */
    public List<RuleTriggerResponse> fetchRuleTriggerList(Long customerId, UUID ruleUUID){
        LOGGER.debug("fetchRule rule for ruleUUID: {}", ruleUUID);
        Rules rule = rulesDao.getRule(customerId, ruleUUID);
        RuleTrigger ruleTrigger = ruleTriggerDao.fetchTriggerByRuleID(rule.getId());
        // A rule has at most one trigger here, so the list holds zero or one element.
        if(Objects.isNull(ruleTrigger))
            return Collections.emptyList();

        RuleTriggerResponse ruleTriggerResponse = new RuleTriggerResponse(ruleTrigger,ruleUUID);
        return Collections.singletonList(ruleTriggerResponse);
    }

    /**
     * Validates and sanitizes a rule trigger request.
     *
     * @param ruleTriggerRequest the trigger request to validate
     * @return true if the request is valid
     */
    public boolean validateAndSanitizeRuleTriggerRequest(RuleTriggerRequest ruleTriggerRequest) {
        // The request is changed in place. Both trigger and triggerQuery must be non-blank before
        // sanitizing, and again afterwards, since sanitizing can empty them.
        if (Objects.isNull(ruleTriggerRequest)) {
            return false;
        }
        String trigger = ruleTriggerRequest.getTrigger();
        String triggerQuery = ruleTriggerRequest.getTriggerQuery();
        if (StringUtils.isBlank(trigger) || StringUtils.isBlank(triggerQuery)) {
            return false;
        }
        ruleTriggerRequest.setTrigger(XssInputValidator.sanitizeInput(trigger));
        ruleTriggerRequest.setTriggerQuery(XssInputValidator.sanitizeInput(triggerQuery));

        return StringUtils.isNotBlank(ruleTriggerRequest.getTriggerQuery()) && StringUtils.isNotBlank(ruleTriggerRequest.getTrigger());
    }

    /**
     * Returns active triggers for a trigger type.
     *
     * @param customerId  the customer identifier
     * @param trigger     the trigger
     * @param triggerType the trigger type
     * @return the list of active triggers
     */
    public List<RuleTrigger> getActiveTriggers(Long customerId, String trigger, String triggerType){
        LOGGER.debug("getActiveTriggers for trigger: {} and type: {}", trigger, triggerType);
        return ruleTriggerDao.getActiveTriggers(customerId, trigger, triggerType);
    }

    private String preprocessTriggerQuery(String triggerQuery) {
        // A null or blank query is returned unchanged, so null stays null.
        if (StringUtils.isBlank(triggerQuery)) {
            return triggerQuery;
        }
        // This is a fast path that skips the regex when no quoted null is present at all.
        if (!triggerQuery.contains("\"null\"")) {
            return triggerQuery;
        }
        // Replaces quoted "null" after eq/ne comparisons with a bare null
        Matcher matcher = NULL_VALUE_PATTERN.matcher(triggerQuery);
        StringBuilder result = new StringBuilder(triggerQuery.length());
        // lastEnd marks the end of the previous match. Text between matches is copied verbatim,
        // and the tail after the last match is appended after the loop.
        int lastEnd = 0;
        while (matcher.find()) {
            result.append(triggerQuery, lastEnd, matcher.start());
            result.append(matcher.group(1)).append("null");
            lastEnd = matcher.end();
        }
        result.append(triggerQuery, lastEnd, triggerQuery.length());
        return result.toString();
    }
}
