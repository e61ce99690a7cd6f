/*
 * Exposes admin REST endpoints under /admin/v1/inlineHooks to list, fetch, create, update, delete,
 * activate and deactivate hooks for the calling customer. Each endpoint resolves the customer id
 * with the inherited getCustomerId and delegates to HookServiceHandler. Every handler call is
 * scoped to the fixed INLINE_HOOK type, either as an argument or written into the DTO. Create and
 * update bodies are first checked against the shared validator factory. Results are wrapped in a
 * ResponseTemplate: a BusinessException becomes a FAILED template carrying the exception's own
 * HTTP status, and any other exception is logged and rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.hook.HookDTO;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.HookServiceHandler;
import com.lanvirio.mobileauth.otp.api.ws.ApiHelper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.validation.ConstraintViolation;
import javax.validation.Valid;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import lombok.extern.log4j.Log4j2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/admin/v1/inlineHooks")
@ResponseBody
@Log4j2
public class HookService extends ApiHelper {

    /**
     * Built once when the class loads and shared by every request; validateRequest takes a
     * Validator from it on each call instead of building a new factory.
     */
    public static final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();

    /**
     * Scopes every handler call to inline hooks; add and update also write it into the DTO,
     * overwriting whatever hookType the client sent.
     */
    private static final String HOOK_TYPE = "INLINE_HOOK";

    @Autowired
    private HookServiceHandler hookServiceHandler;

    /**
     * Returns one page of the customer's inline hooks together with the total count, so a client
     * can page through them; both paging parameters are optional.
     */
    @GetMapping(produces = "application/json")
    public ResponseEntity<ResponseTemplate> getAllHooks(HttpServletRequest httpRequest,
                                                        @RequestParam(value = "startIndex", required = false) Integer startIndex,
                                                        @RequestParam(value = "count", required = false) Integer count) {
        try {
            Long customerId = getCustomerId(httpRequest);
            log.debug("getAllHooks for customerId:{}, startIndex:{}, count:{}", customerId, startIndex, count);
            // A missing or negative start falls back to the first item, and a missing, zero or
            // negative count falls back to a page of 10; for example, startIndex=-3 and count=0
            // are served as startIndex=0 and count=10.
            if (startIndex == null || startIndex < 0) {
                startIndex = 0;
            }
            if (count == null || count <= 0) {
                count = 10;
            }
            // The total is queried separately from the page so the ListResponse can report the
            // full size next to the slice, and the normalized startIndex and count are echoed back
            // in it.
            int countOfAllHooks = hookServiceHandler.countOfAllHooks(customerId, HOOK_TYPE);
            List<HookDTO> hookRequestResponses = hookServiceHandler.fetchHooks(customerId, HOOK_TYPE, startIndex, count);
            ListResponse<HookDTO> hookRequestResponseListResponse = new ListResponse<>(countOfAllHooks, hookRequestResponses, startIndex, count);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("inline.hooks.fetched.successfully"))
                    .data(hookRequestResponseListResponse)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException businessException) {
            // A business failure becomes a FAILED template whose HTTP status comes from the
            // exception's error code, so the handler decides the status, not this controller.
            log.error("Error processing get all inline hooks {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing get all inline hooks {}", e.getMessage(), e);
            // Any other failure is logged with its stack trace and surfaced as
            // InternalServerException, leaving the response to whatever handles that exception.
            throw new InternalServerException();
        }
    }

    /**
     * Fetches a single inline hook by UUID within the caller's customer; a path value that does
     * not parse as a UUID fails in Spring's binding before this method runs.
     */
    @GetMapping(value = "/{uuid}", produces = "application/json")
    public ResponseEntity<ResponseTemplate> getHook(HttpServletRequest httpRequest, @PathVariable("uuid") UUID uuid) {
        try {
            Long customerId = getCustomerId(httpRequest);
            log.debug("fetch inline hook call received for customerId:{} and UUID:{}", customerId, uuid);
            // The handler receives customer, UUID and type together; a miss it reports as a
            // BusinessException is mapped by the catch below.
            HookDTO hookRequestResponses = hookServiceHandler.fetchHook(customerId, uuid, HOOK_TYPE);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("inline.hooks.fetched.successfully"))
                    .data(hookRequestResponses)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException businessException) {
            log.error("Error while processing fetch inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error while processing fetch inlineHook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Creates an inline hook from the request body and answers 201 Created with the hook returned
     * by the handler.
     */
    @PostMapping(produces = "application/json")
    public ResponseEntity<ResponseTemplate> addHook(HttpServletRequest httpRequest, @RequestBody @Valid HookDTO hookRequest) {
        try {
            // Any constraint violation ends the request with 400 and a template that holds only
            // the violation messages, with no status or message set.
            Set<ConstraintViolation<HookDTO>> constraintViolations = validateRequest(hookRequest);
            if (!constraintViolations.isEmpty()) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .errors(constraintViolations.stream().map(ConstraintViolation::getMessage).collect(Collectors.toList()))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }

            // The customer id is resolved only after validation passes, so invalid bodies are
            // rejected without it.
            Long customerId = getCustomerId(httpRequest);
            log.debug("create inline hook call received for customerId:{} and hookRequest:{}", customerId, hookRequest);

            // Set after validation, so the validator saw the client's hookType but the handler
            // always receives INLINE_HOOK.
            hookRequest.setHookType(HOOK_TYPE);

            HookDTO hookRequestResponses = hookServiceHandler.addHook(customerId, hookRequest);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("inline.hooks.created.successfully"))
                    .data(hookRequestResponses)
                    .build();
            return ResponseEntity.status(HttpStatus.CREATED).body(responseTemplate);
        } catch (BusinessException businessException) {
            log.error("Error processing add inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing add inline hook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Updates the hook identified by the path UUID with the validated body, following the same
     * validate-then-resolve-customer order as addHook, and answers 200 with the handler's result.
     */
    @PutMapping(value = "/{uuid}", produces = "application/json")
    public ResponseEntity<ResponseTemplate> updateHook(HttpServletRequest httpRequest, @RequestBody @Valid HookDTO hookRequest, @PathVariable("uuid") UUID uuid) {
        try {
            Set<ConstraintViolation<HookDTO>> constraintViolations = validateRequest(hookRequest);
            if (!constraintViolations.isEmpty()) {
                ResponseTemplate responseTemplate = ResponseTemplate.builder()
                        .errors(constraintViolations.stream().map(ConstraintViolation::getMessage).collect(Collectors.toList()))
                        .build();
                return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
            }

            Long customerId = getCustomerId(httpRequest);
            log.debug("update inline hook call received for customerId:{} and hookRequest:{} and UUID:{}", customerId, hookRequest, uuid);
            // The type is written into the DTO and also passed as its own argument, next to
            // customer and UUID.
            hookRequest.setHookType(HOOK_TYPE);
            HookDTO hookRequestResponses = hookServiceHandler.updateHook(customerId, uuid, hookRequest, HOOK_TYPE);
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .message(Messages.getMessage("inline.hooks.updated.successfully"))
                    .data(hookRequestResponses)
                    .build();
            return ResponseEntity.ok(responseTemplate);
        } catch (BusinessException businessException) {
            log.error("Error processing update the inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing update the inline hook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Deletes the hook and answers 204 No Content with an empty body; no count is read back here,
     * so any not-found result can only come from a BusinessException thrown by the handler.
     */
    @DeleteMapping(value = "/{uuid}", produces = "application/json")
    public ResponseEntity<ResponseTemplate> deleteHook(HttpServletRequest httpRequest, @PathVariable("uuid") UUID uuid) {
        try {
            Long customerId = getCustomerId(httpRequest);
            log.debug("delete inline hook call received for customerId:{} and UUID:{}", customerId, uuid);
            hookServiceHandler.deleteTheHook(customerId, uuid, HOOK_TYPE);
            return ResponseEntity.noContent().build();
        } catch (BusinessException businessException) {
            log.error("Error processing delete inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing delete inline hook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Activates the hook identified by the UUID; the handler returns how many hooks it changed.
     */
    @PostMapping(value = "/{uuid}/activate", produces = "application/json")
    public ResponseEntity<ResponseTemplate> activateHook(HttpServletRequest httpRequest, @PathVariable("uuid") UUID uuid) {
        try {
            Long customerId = getCustomerId(httpRequest);
            log.debug("activate inline hook call received for customerId:{} and UUID:{}", customerId, uuid);
            int noOfHooksActivated = hookServiceHandler.activateTheHook(customerId, uuid, HOOK_TYPE);
            // A count of zero is treated as no matching hook for this customer and type and
            // answered with 404 and a FAILED template; any positive count, for example 1, is a
            // success.
            if (noOfHooksActivated == 0) {
                log.debug("The hook not present with the uuid:{}", uuid);
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(Messages.getMessage("error.hook.does.not.exists")).build();
                return ResponseEntity.status(HttpStatus.NOT_FOUND).body(responseTemplate);
            }
            // The success template carries only status and message, with no data.
            return ResponseEntity.ok(ResponseTemplate.builder().status(StatusCode.SUCCESS).message(Messages.getMessage("inline.hooks.activated.successfully")).build());
        } catch (BusinessException businessException) {
            log.error("Error processing activate inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing activate inline hook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Works like activateHook for the deactivate action, with the same zero-count 404 rule and a
     * success body that has no data.
     */
    @PostMapping(value = "/{uuid}/deactivate", produces = "application/json")
    public ResponseEntity<ResponseTemplate> deactivateHook(HttpServletRequest httpRequest, @PathVariable("uuid") UUID uuid) {
        try {
            Long customerId = getCustomerId(httpRequest);
            log.debug("deactivate inline hook call received for customerId:{} and UUID:{}", customerId, uuid);
            int noOfHooksDeactivated = hookServiceHandler.deactivateTheHook(customerId, uuid, HOOK_TYPE);
            if (noOfHooksDeactivated == 0) {
                log.debug("The hook not present with the uuid:{}", uuid);
                ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(Messages.getMessage("error.hook.does.not.exists")).build();
                return ResponseEntity.status(HttpStatus.NOT_FOUND).body(responseTemplate);
            }
            return ResponseEntity.ok(ResponseTemplate.builder().message(Messages.getMessage("inline.hooks.deactivated.successfully")).status(StatusCode.SUCCESS).build());
        } catch (BusinessException businessException) {
            log.error("Error processing deactivate inline hook {}", businessException.getMessageDetails(), businessException);
            ResponseTemplate responseTemplate = ResponseTemplate.builder().status(StatusCode.FAILED).message(businessException.getMessageDetails()).build();
            return ResponseEntity.status(businessException.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Error processing deactivate inline hook {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Checks the DTO against its Bean Validation constraints in the default group and returns
     * every violation found; an empty set means the body is valid.
     */
    private Set<ConstraintViolation<HookDTO>> validateRequest(HookDTO hookRequest) {
        Validator validator = factory.getValidator();
        return validator.validate(hookRequest);
    }
}
