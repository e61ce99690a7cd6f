/*
 * Exposes a GET endpoint under /impersonation that passes an action and a token id from the query
 * string to ImpersonationHandler.impersonationUpdate and returns its result wrapped in a
 * ResponseTemplate. Exceptions that carry an error code become a FAILED response with that code's
 * HTTP status; anything else becomes InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.idp.handler.ImpersonationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/impersonation", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
public class ImpersonationService {

    private static final Logger LOGGER = LogManager.getLogger(ImpersonationService.class);

    @Autowired
    private ImpersonationHandler impersonationHandler;


    /**
     * Both query parameters are declared optional, so a missing one arrives as null and is caught
     * by the blank check below instead of by Spring's parameter binding.
     */
    @GetMapping(value = "/email-status", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> updateImpersonationEmailStatus(HttpServletRequest httpRequest,
                                                                           @RequestParam(value = "action", required = false) String action,
                                                                           @RequestParam(value = "tokenId", required = false) String tokenId) {

        try {
            LOGGER.info("updateImpersonationEmailStatus for user");
            // Null, empty or whitespace-only values are rejected; IllegalArgumentException is not
            // one of the mapped types, so it lands in the generic catch and becomes
            // InternalServerException.
            if (StringUtils.isBlank(action) || StringUtils.isBlank(tokenId)) {
                throw new IllegalArgumentException("Query parameters cannot be blank");
            }
            return ResponseEntity.ok(new ResponseTemplate(impersonationHandler.impersonationUpdate(action, tokenId)));
        } catch (SystemException | BusinessException e) {
            LOGGER.error("Error fetching branding preference. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder().status(StatusCode.FAILED).message(e.getMessage()).build();
            // The cast assumes both caught exception types implement IErrorCode, which supplies
            // the HTTP status code for the response.
            return ResponseEntity.status(((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            // Every unmapped failure is logged with its stack trace before being replaced, so the
            // original cause is kept only in the log.
            LOGGER.error(" Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
