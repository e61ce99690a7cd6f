/*
 * Serves the admin endpoints that create, update, list, read and delete the actions attached to
 * one rule. The rule comes from the path and the customer from the bearer token. Every handler
 * call is scoped by that customer id. RulesServiceHandler only confirms that the rule exists,
 * while RuleActionServiceHandler validates, stores and loads actions. Validation and not-found
 * failures come back as HTTP 200 with a FAILED body carrying 400 or 404. BusinessException is
 * mapped to its own HTTP status, and any other throwable is logged and replaced by
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RuleActionRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RuleActionResponse;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.RuleActionServiceHandler;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every endpoint below is nested under this path, and each method binds the parent rule's UUID as
 * the ruleUUID path variable.
 */
@RequestMapping("/admin/rules/{ruleUUID}/actions")
@ResponseBody
@Validated
public class RuleActionService {

    private static final Logger LOGGER = LogManager.getLogger(RuleActionService.class);
    /**
     * Used here only for the rule existence check that comes before save, update and list.
     */
    @Autowired
    private RulesServiceHandler rulesServiceHandler;
    /**
     * Validates, persists and looks up actions; each call receives the customer id read from the
     * token.
     */
    @Autowired
    private RuleActionServiceHandler ruleActionServiceHandler;


    /**
     * Creates an action for the rule. The checks run in a fixed order: body validation, then rule
     * existence under this customer, then the ROLE item limit. Validation happens before the token
     * is read, so a malformed body is rejected whatever the Bearer header holds.
     */
    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> saveRuleAction(@RequestBody RuleActionRequest request, @PathVariable(value = "ruleUUID") UUID ruleUUID, HttpServletRequest httpRequest) {
        try{

            // A false result stops here with 400 in the body while the HTTP status stays 200, so
            // clients must read statusCode rather than the HTTP code. The later checks and the
            // save see the request as it stands after this call.
            if(!ruleActionServiceHandler.validateAndSanitizeRuleActionRequest(request)){
                LOGGER.error("action or actionItems cannot be null or blank");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.invalid.rule.action.request")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // The customer id is read from a header literally named "Bearer", and it scopes every
            // handler call that follows in this method.
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            // The existence lookup pairs the token's customer id with the path's rule UUID, so the
            // same rule UUID checked under another customer's token can give a different answer.
            boolean ifRuleExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(),ruleUUID);
            if(!ifRuleExists){
                LOGGER.error("Rule does not exist");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // An action whose name contains ROLE may carry at most one item. For example,
            // "ASSIGN_ROLE" with items [a, b] has size 2 and is rejected, while a single item
            // passes. The match is a case-sensitive substring test, and StringUtils.contains
            // returns false for a null action, so a null action skips this limit.
            if (StringUtils.contains(request.getAction(), "ROLE") && request.getActionItemList().size() > 1) {
                ResponseTemplate failedResponse = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.action.save.failed"));
                return ResponseEntity.ok(failedResponse);
            }
            // Reached only after validation, the rule check and the ROLE limit have all passed.
            RuleActionResponse response = ruleActionServiceHandler.saveRuleAction(token.getCustomerId(), request,ruleUUID);

            // A null result from the handler with no exception is reported as a 400 save failure
            // in the body.
            if (Optional.ofNullable(response).isPresent()) {
                ResponseTemplate responseTemplate = new ResponseTemplate(response);
                return ResponseEntity.ok(responseTemplate);
            }

            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.action.save.failed"));
            LOGGER.debug("Failed to Save the Rule Action for ruleUUID: {}", ruleUUID);
            return ResponseEntity.ok(failedResponseTemplate);

        }catch(BusinessException e){
            // BusinessException is the only failure whose status reaches the HTTP layer. Its error
            // code decides the status, the body carries its message details, and the builder
            // leaves the body's statusCode unset.
            LOGGER.error("Exception occurred while saving the rule action. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            // Anything else, including runtime errors from the handlers or from token parsing, is
            // logged with its stack trace. It is then replaced by an InternalServerException built
            // with neither its message nor its cause.
            LOGGER.error("Error saving the rule action. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Replaces an existing action. The same validation and ROLE limit as save apply, and both the
     * rule and the action must exist under the token's customer.
     */
    @PutMapping(value = "/{actionUUID}",produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateRuleAction(@PathVariable(value = "ruleUUID") UUID ruleUUID, @PathVariable(value = "actionUUID") UUID actionUUID, @RequestBody RuleActionRequest request, HttpServletRequest httpRequest) {
        try{
            if(!ruleActionServiceHandler.validateAndSanitizeRuleActionRequest(request)){
                LOGGER.error("action or actionItems cannot be null or blank");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.invalid.rule.action.request")).build();
                return ResponseEntity.ok(responseTemplate);
            }
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            boolean ifRuleExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(),ruleUUID);
            // Both existence checks are called before either result is tested, so the action
            // lookup runs even when the rule is missing.
            boolean ifActionExists = ruleActionServiceHandler.checkIfRuleActionExists(token.getCustomerId(),ruleUUID,actionUUID);
            // A missing rule and a missing action give the same not-found message, so the response
            // does not say which one failed.
            if(!ifActionExists || !ifRuleExists){
                LOGGER.error("Rule or Rule Action don't exist");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.action.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }
            // Same one-item limit for ROLE actions as on save; the rejection here carries the
            // save-failure message key.
            if (StringUtils.contains(request.getAction(), "ROLE") && request.getActionItemList().size() > 1) {
                ResponseTemplate failedResponse = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.action.save.failed"));
                return ResponseEntity.ok(failedResponse);
            }
            // The handler takes actionUUID before ruleUUID, the reverse of the path order, so the
            // two UUID arguments must not be swapped.
            RuleActionResponse response = ruleActionServiceHandler.updateRuleAction(token.getCustomerId(), request,actionUUID,ruleUUID);

            if (Optional.ofNullable(response).isPresent()) {
                ResponseTemplate responseTemplate = new ResponseTemplate(response);
                return ResponseEntity.ok(responseTemplate);
            }

            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.action.update.failed"));
            LOGGER.debug("Failed to Update the Rule Action for ruleUUID: {} and actionUUID: {}",ruleUUID,actionUUID);
            return ResponseEntity.ok(failedResponseTemplate);

        }catch(BusinessException e){
            LOGGER.error("Exception occurred while updating the rule action. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            LOGGER.error("Error updating the rule action. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }


    /**
     * Lists the rule's actions. The return type is ResponseEntity<?> because success yields a
     * ListResponse while failures yield a ResponseTemplate.
     */
    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> fetchAllRuleActions(@PathVariable(value = "ruleUUID") UUID ruleUUID, HttpServletRequest httpRequest){
        try{
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            boolean ifExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(),ruleUUID);
            if(!ifExists){
                LOGGER.error("Rule does not exist");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            List<RuleActionResponse> ruleActionList = ruleActionServiceHandler.fetchAllRuleActions(token.getCustomerId(), ruleUUID);

            // Only a null list counts as a failure. An empty list is a success with a count of 0,
            // and the count is always the list's own size.
            if (Optional.ofNullable(ruleActionList).isPresent()) {
                ListResponse listResponse = new ListResponse(StatusCode.SUCCESS, 200, ruleActionList.size(), ruleActionList, null, null);
                listResponse.setMessage(Messages.getMessage("msg.rule.action.list.fetched.success"));
                return ResponseEntity.ok(listResponse);
            }

            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.action.list.fetch.failed"));
            LOGGER.debug("Failed to fetch the List of Rule Actions for ruleUUID: {}", ruleUUID);
            return ResponseEntity.ok(failedResponseTemplate);
        }catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching the rule action list. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e) {
            LOGGER.error("Error fetching the rule action list. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Reads one action without a separate rule check here. The handler gets both UUIDs, and a null
     * result, whatever its cause, becomes the shared rule-or-action 404 in the body.
     */
    @GetMapping(value = "/{actionUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchRuleAction(@PathVariable(value = "ruleUUID") UUID ruleUUID, @PathVariable(value = "actionUUID") UUID actionUUID, HttpServletRequest httpRequest){
        try{
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            RuleActionResponse response = ruleActionServiceHandler.fetchRuleAction(token.getCustomerId(), ruleUUID, actionUUID);

            if(Objects.isNull(response)){
                LOGGER.error("Rule or Rule Action does not exist");
                ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.action.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            ResponseTemplate responseTemplate = new ResponseTemplate(response);
            return ResponseEntity.ok(responseTemplate);
        }catch(BusinessException e){
            LOGGER.error("Exception occurred while fetching the rule action. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            LOGGER.error("Error fetching the rule action. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Deletes an action with no existence check in this class. Any not-found report has to come
     * from the handler throwing BusinessException; otherwise the reply is 204 with no body.
     */
    @DeleteMapping(value = "/{actionUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> deleteRuleAction(@PathVariable(value = "ruleUUID") UUID ruleUUID, @PathVariable(value = "actionUUID") UUID actionUUID,HttpServletRequest httpRequest){
        try{
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));

            ruleActionServiceHandler.deleteRuleAction(token.getCustomerId(), ruleUUID, actionUUID);
            return ResponseEntity.noContent().build();
        }catch(BusinessException e){
            LOGGER.error("Exception occurred while deleting the rule action. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate= ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch(Throwable e) {
            LOGGER.error("Error deleting the rule action. Errors: {}",e.getMessage(), e);
            throw new InternalServerException();
        }
    }

}
