/*
 * Exposes create, update, fetch-one, list and delete operations for rules under /admin/rules, each
 * scoped to the customer id read from the request's "Bearer" header through LoggedInBearerToken.
 * Every method hands checks and storage to the injected RulesServiceHandler and wraps the result
 * in a ResponseTemplate or ListResponse. Request-level rejections (invalid body, duplicate name,
 * missing rule, null handler result) are sent with HTTP 200, and the real code (400, 403, 404)
 * appears only in the body's statusCode. A BusinessException becomes a FAILED body with the HTTP
 * status taken from its error code. Any other Throwable is logged and rethrown as
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.request.RulesRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.RulesResponse;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterMapper;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.impl.DSL;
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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Holds no per-request state beyond the injected handler, so every endpoint re-reads the Bearer
 * header itself.
 */
@RequestMapping(value = "/admin/rules")
@ResponseBody
@Validated
public class RulesService {

    private static final Logger LOGGER = LogManager.getLogger(RulesService.class);

    @Autowired
    private RulesServiceHandler rulesServiceHandler;

    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> saveRule(@RequestBody RulesRequest request, HttpServletRequest httpRequest) {

        try {
            // Validation runs before the token is read, so an invalid body is refused without the
            // Bearer header being parsed. Any false result is reported with the rule-name-missing
            // message, whatever the handler rejected.
            boolean validateRule = rulesServiceHandler.validateAndSanitizeRules(request);
            if(!validateRule){
                LOGGER.error(Messages.getMessage("error.ruleName.missing"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.ruleName.missing")).build();
                // ResponseEntity.ok sends HTTP 200, so clients must read statusCode 400 in the
                // body to detect the rejection.
                return ResponseEntity.ok(responseTemplate);
            }

            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The name is checked together with the token's customer id; a match yields 403 in the
            // body and nothing is saved.
            boolean ifExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(), request.getRuleName());
            if(ifExists){
                LOGGER.error(Messages.getMessage("error.rule.name.exists"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(403).message(Messages.getMessage("error.rule.name.exists")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            RulesResponse response = rulesServiceHandler.saveRule(request, token.getCustomerId());
            // A null from the handler is reported as a 400 save-failed body rather than as an
            // exception.
            if (Optional.ofNullable(response).isPresent()) {
                ResponseTemplate responseTemplate = new ResponseTemplate(response);
                return ResponseEntity.ok(responseTemplate);
            }
            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.save.failed"));
            LOGGER.debug("Failed to Save the Rule: {}", request.getRuleName());
            return ResponseEntity.ok(failedResponseTemplate);
            
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while saving the rule. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            // The HTTP status comes from the exception's error code, so unlike the checks above
            // this failure shows in the response status itself.
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error saving the rule. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * ruleUUID is converted by Spring before the method runs, so a value that is not a UUID never
     * reaches these checks.
     */
    @PutMapping(value = "/{ruleUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateRule(@PathVariable("ruleUUID") UUID ruleUUID, @RequestBody RulesRequest request, HttpServletRequest httpRequest){

        try{
            boolean validateRule = rulesServiceHandler.validateAndSanitizeRules(request);
            if(!validateRule){
                LOGGER.error(Messages.getMessage("error.ruleName.missing"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(400).message(Messages.getMessage("error.ruleName.missing")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // The existence check takes the UUID and the token's customer id. False gives 404 in
            // the body before the name is looked at.
            boolean ifExists = rulesServiceHandler.checkIfRuleExists(token.getCustomerId(), ruleUUID);
            if(!ifExists){
                LOGGER.error(Messages.getMessage("error.rule.not.found"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // Unlike the create path, the name check also receives ruleUUID; true gives 403 in the
            // body and no update is attempted.
            boolean ruleExistsWithSameName = rulesServiceHandler.checkIfRuleExistsWithSameName(token.getCustomerId(), request.getRuleName(), ruleUUID);
            if(ruleExistsWithSameName){
                LOGGER.error(Messages.getMessage("error.rule.name.exists"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(403).message(Messages.getMessage("error.rule.name.exists")).build();
                return ResponseEntity.ok(responseTemplate);
            }

            // Reached only after validation and both checks pass. A null result becomes a 400
            // update-failed body.
            RulesResponse response = rulesServiceHandler.updateRule(request, token.getCustomerId(), ruleUUID);

            if (Optional.ofNullable(response).isPresent()) {
                ResponseTemplate responseTemplate = new ResponseTemplate(response);
                return ResponseEntity.ok(responseTemplate);
            }
            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.update.failed"));
            LOGGER.debug("Failed to Update the Rule: {}", request.getRuleName());
            return ResponseEntity.ok(failedResponseTemplate);

        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while updating the rule. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error updating the rule. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @GetMapping(value = "/{ruleUUID}",produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchRule(@PathVariable("ruleUUID") UUID ruleUUID,
                                                               HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            RulesResponse response = rulesServiceHandler.fetchRule(token.getCustomerId(), ruleUUID);
            // A null result means no rule was returned for this customer and UUID, and it gives
            // 404 in the body with HTTP 200.
            if (Objects.isNull(response)) {
                LOGGER.error(Messages.getMessage("error.rule.not.found"));
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).statusCode(404).message(Messages.getMessage("error.rule.not.found")).build();
                return ResponseEntity.ok(responseTemplate);
            }
            ResponseTemplate responseTemplate = new ResponseTemplate(response);
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching the rule. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error fetching the rule. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * The return type is ResponseEntity<?> because success carries a ListResponse and failure a
     * ResponseTemplate.
     */
    @GetMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> fetchRules(@RequestParam(value = "startIndex", required =false) Integer startIndex, @RequestParam(value = "count", required = false) Integer count, @RequestParam(value = "filter", required = false) String filter, HttpServletRequest httpRequest) {
        try
        {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // noCondition leaves the query unfiltered when no filter parameter is sent.
            Condition condition = DSL.noCondition();
            String tableName = "Rules";
            if(filter != null){
                // The filter string is parsed into an Expression, and the FilterMapper bean maps
                // it into a jOOQ Condition for the Rules table. A parse error is handled by the
                // catch blocks below like any other failure.
                Expression expression = new FilterParser().parse(filter);
                condition = StaticContextHolder.getBean(FilterMapper.class).expressionToCondition(expression, tableName, DSL.and());
            }
            // The total is counted with the filter but before the paging defaults, so
            // countMaxCount is the full match count whatever startIndex and count are.
            int countMaxCount = rulesServiceHandler.getTotalRulesCount(token.getCustomerId(), condition); //total matching rules in db
            // Paging defaults: a missing or negative startIndex becomes 0, and a missing, zero or
            // negative count becomes 10. For example, startIndex=-3&count=0 is served as
            // startIndex 0 and count 10.
            if(startIndex == null || startIndex < 0){
                startIndex = 0;
            }
            if(count == null || count <= 0){
                count = 10;
            }
            List<RulesResponse> rulesList =  rulesServiceHandler.fetchAllRules(token.getCustomerId(), condition, startIndex, count);

            if (Optional.ofNullable(rulesList).isPresent()){
                // Echoes the normalised startIndex and count so clients see the values actually
                // used. An empty list still succeeds; only null takes the failure path.
                ListResponse listResponse = new ListResponse<>(StatusCode.SUCCESS, 200, countMaxCount, rulesList, startIndex, count);
                listResponse.setMessage(Messages.getMessage("msg.rules.fetched.success"));
                return ResponseEntity.ok(listResponse);
            }
            ResponseTemplate failedResponseTemplate = new ResponseTemplate(StatusCode.FAILED, 400, Messages.getMessage("error.rule.fetch.failed"));
            LOGGER.debug("Failed to fetch the List of Rules for customer: {}", token.getCustomerId());
            return ResponseEntity.ok(failedResponseTemplate);
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while fetching the rule list. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error fetching the rule list. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Success is 204 with no body. The controller returns 204 whenever deleteRule returns, so a
     * not-found case has to reach it as a BusinessException from the handler.
     */
    @DeleteMapping(value = "{ruleUUID}", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> deleteRule(@PathVariable("ruleUUID") UUID ruleUUID,
                                                       HttpServletRequest httpRequest) {
        try {
            LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            rulesServiceHandler.deleteRule(token.getCustomerId(), ruleUUID);
            return ResponseEntity.noContent().build();
        } catch (BusinessException e) {
            LOGGER.error("Exception occurred while deleting the rule. Error: {}", e.getMessage(), e);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED)
                    .message(e.getMessageDetails()).build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Throwable e){
            LOGGER.error("Error deleting the rule. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
