/*
 * Serves the admin endpoints that create, update, read and list the triggers of one rule. The
 * customer comes from the Bearer header and the rule from the path. RuleTriggerServiceHandler
 * validates, checks, stores and loads triggers, while RulesServiceHandler is used only on create
 * to confirm the rule exists. Save is refused when the handler reports that the rule already has a
 * trigger. Validation, conflict and not-found outcomes come back as HTTP 200 with statusCode 400,
 * 403 or 404 in a FAILED body. BusinessException sets the real HTTP status, and other throwables
 * become InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RuleTriggerRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RuleTriggerResponse;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.RuleTriggerServiceHandler;
import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Triggers sit under a rule's path, but only save, update and list bind ruleUUID; the
 * single-trigger read does not use it.
 */
@RequestMapping("/admin/rules/{ruleUUID}/triggers")
@ResponseBody
@Validated
public class RuleTriggerService {
    private static final Logger LOGGER = LogManager.getLogger(RuleTriggerService.class);
    /**
     * Validates, stores and loads triggers, and answers both the per-rule and the per-trigger
     * existence checks.
     */
    @Autowired
    private RuleTriggerServiceHandler ruleTriggerServiceHandler;
    /**
     * Only saveRuleTrigger calls this; update relies on the trigger handler's combined
     * rule-and-trigger check instead.
     */
    @Autowired
    private RulesServiceHandler rulesServiceHandler;


    /**
     * Creates the rule's trigger after checks in this order: body validation, rule existence, then
     * the existing-trigger check. Validation runs before the token is read, so a bad body fails
     * whatever header is sent.
     */
    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> saveRuleTrigger(@PathVariable(value = "ruleUUID") UUID ruleUUID,@RequestBody RuleTriggerRequest request, HttpServletRequest httpRequest) {
        try{
            if(!ruleTriggerServiceHandler.validateAndSanitizeRuleTriggerRequest(request)){
                LOGGER.error("RuleUUID, trigger or triggerQuery cannot be blank or null.");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.invalid.rule.trigger.request")).build();
                return ResponseEntity.ok(responseTemplate);
            }
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            boolean ifRuleExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(),ruleUUID);
            if(!ifRuleExists){
                LOGGER.error("Rule does not exist.");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // This check takes only the customer and the rule, with no trigger UUID, so any
            // trigger already on the rule blocks the save. The refusal is a 403 in the body while
            // the HTTP status stays 200.
            boolean checkIfTriggerExists = ruleTriggerServiceHandler.checkIfTriggerExists(token.getCustomerId(),ruleUUID);
            if(checkIfTriggerExists){
                LOGGER.error("Rule Trigger already exists.");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(403).message(Messages.getMessage("error.trigger.exists")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // The handler takes the request first and the customer second, unlike
            // updateRuleTrigger, which takes the customer first.
            RuleTriggerResponse response = ruleTriggerServiceHandler.saveRuleTrigger(request,token.getCustomerId(),ruleUUID);

            // A null result without an exception becomes a 400 save failure in the body.
            if (Optional.ofNullable(response).isPresent()) {
                ResponseTemplate responseTemplate = new ResponseTemplate(response);
                return ResponseEntity.ok(responseTemplate);
            }

            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.trigger.save.failed"));
            LOGGER.debug("Failed to Save the Rule Trigger for ruleUUID: {}",ruleUUID);
            return ResponseEntity.ok(failedResponseTemplate);

        }catch(BusinessException e){
            // BusinessException is the only failure whose status reaches the HTTP layer: its error
            // code decides the status and the body carries its message details.
            LOGGER.error("Exception occurred while saving the rule trigger. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            // Other throwables, including failures while reading the token, are logged with their
            // stack trace. They are then swapped for an InternalServerException that carries
            // neither message nor cause.
            LOGGER.error("Error saving the rule trigger. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Updates an existing trigger. Unlike save, it makes no RulesServiceHandler call and no
     * existing-trigger check, because a single handler check must confirm that this trigger exists
     * under this rule and customer.
     */
    @PutMapping(value = "/{triggerUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateRuleTrigger(@PathVariable(value = "ruleUUID") UUID ruleUUID,@PathVariable(value = "triggerUUID") UUID triggerUUID, @RequestBody RuleTriggerRequest request, HttpServletRequest httpRequest) {
       try{

           if(!ruleTriggerServiceHandler.validateAndSanitizeRuleTriggerRequest(request)){
               LOGGER.error("RuleUUID, trigger or triggerQuery cannot be blank or null.");
               ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.invalid.rule.trigger.request")).build();
               return ResponseEntity.ok(responseTemplate);
           }
           LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

           // The argument order here is trigger then rule, the reverse of the update call below.
           // Swapping them would test the wrong pair.
           boolean ifTriggerExists = ruleTriggerServiceHandler.checkIfRuleTriggerExists(token.getCustomerId(), triggerUUID, ruleUUID);
           if(!ifTriggerExists){
               LOGGER.error("Rule or Rule Trigger don't exist");
               // A missing rule and a missing trigger share one message, so the response does not
               // say which one failed.
               ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.or.trigger.not.found")).build();
               return ResponseEntity.ok(responseTemplate);
           }

           // Reached only when validation and the combined existence check both passed; a null
           // result falls through to a 400 update failure in the body.
           RuleTriggerResponse response = ruleTriggerServiceHandler.updateRuleTrigger(token.getCustomerId(),request,triggerUUID,ruleUUID);

           if (Optional.ofNullable(response).isPresent()) {
               ResponseTemplate responseTemplate = new ResponseTemplate(response);
               return ResponseEntity.ok(responseTemplate);
           }

           ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.trigger.update.failed"));
           LOGGER.debug("Failed to Update the rule trigger with ruleUUID : {} and triggerUUID: {}",ruleUUID,triggerUUID);
           return ResponseEntity.ok(failedResponseTemplate);

       }catch(BusinessException e){
           LOGGER.error("Exception occurred while updating the rule trigger. Error: {}", e.getMessage(), e);
           ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
           return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
       } catch(Throwable e) {
           LOGGER.error("Error updating the rule trigger. Errors: {}",e.getMessage(), e);
           throw new InternalServerException();
       }
    }

    /**
     * Reads one trigger by customer and trigger UUID only. The ruleUUID path segment is not bound,
     * so no rule is passed to the handler, and a null result from any cause becomes the 404 in the
     * body.
     */
    @GetMapping(value = "/{triggerUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchRuleTrigger(@PathVariable(value = "triggerUUID") UUID triggerUUID, HttpServletRequest httpRequest){
        try{
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            RuleTriggerResponse response = ruleTriggerServiceHandler.fetchRuleTrigger(token.getCustomerId(),triggerUUID);

            if(Objects.isNull(response)){
                LOGGER.error("Rule Trigger does not exist");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.trigger.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            ResponseTemplate responseTemplate = new ResponseTemplate(response);
            return ResponseEntity.ok(responseTemplate);

        }catch(BusinessException e){
            LOGGER.error("Exception occurred while fetching the rule list. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            LOGGER.error("Error fetching the rule list. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    /**
     * Lists the rule's triggers without first checking that the rule exists, so an unknown rule
     * goes straight to the handler and the outcome rests on what it returns or throws.
     * ResponseEntity<?> allows either a ListResponse or a ResponseTemplate.
     */
    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> fetchRuleTriggerList(@PathVariable(value = "ruleUUID") UUID ruleUUID, HttpServletRequest httpRequest){
        try{
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            List<RuleTriggerResponse> ruleTriggerList = ruleTriggerServiceHandler.fetchRuleTriggerList(token.getCustomerId(),ruleUUID);

            // Only a null list fails. An empty list is a success with a count of 0, since the
            // count is taken from the list's own size.
            if (Optional.ofNullable(ruleTriggerList).isPresent()) {
                ListResponse listResponse = new ListResponse(StatusCode.SUCCESS, 200, ruleTriggerList.size(), ruleTriggerList, null, null);
                listResponse.setMessage(Messages.getMessage("msg.rule.trigger.list.fetched.success"));
                return ResponseEntity.ok(listResponse);
            }

            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.trigger.list.fetch.failed"));
            LOGGER.debug("Failed to fetch the List of Rule Trigger for ruleUUID: {}", ruleUUID);
            return ResponseEntity.ok(failedResponseTemplate);

        }catch(BusinessException e){
            LOGGER.error("Exception occurred while fetching the rule list. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            LOGGER.error("Error fetching the rule list. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
