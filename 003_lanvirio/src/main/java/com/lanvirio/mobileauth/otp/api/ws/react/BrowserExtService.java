/*
 * Provides create, read, update and delete endpoints for the credentials stored against one
 * application at /profile/apps/{appId}/credentials. Each method builds a LoggedInBearerToken from
 * the "Bearer" header and hands the whole token, the app id and any body to BrowserExtHandler. A
 * read returns the handler's result inside a ResponseTemplate. Create, update and delete return
 * 204 No Content with an empty body on success. A BusinessException becomes a FAILED envelope with
 * the status from its error code, and any other exception is logged and rethrown as
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.BrowserExtHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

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

@RequestMapping(value = "/profile/apps/{appId}/credentials", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
@Validated
public class BrowserExtService {
    private static final Logger LOGGER = LogManager.getLogger(BrowserExtService.class);

    /**
     * Single collaborator; every endpoint delegates to it with the full token rather than just a
     * customer id.
     */
    @Autowired
    private BrowserExtHandler browserExtHandler;


    /**
     * Returns the credentials the handler finds for this app and token, wrapped as data in a
     * ResponseTemplate.
     */
    @GetMapping
    public ResponseEntity<ResponseTemplate> getCredentials(HttpServletRequest httpRequest,
                                                           @PathVariable("appId") Long appId)  {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            return ResponseEntity.ok(new ResponseTemplate(browserExtHandler.getCredentials(loggedInBearerToken , appId)));
        } catch (BusinessException e) {
            LOGGER.error("Error processing getCredentials. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing getCredentials. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping
    public ResponseEntity<?> createCredentials(HttpServletRequest httpRequest,
                                               @PathVariable("appId") Long appId,
                                               @Valid @RequestBody List<BrowserExtCred> credentials) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            browserExtHandler.createCredentials(loggedInBearerToken, appId, credentials);
            return ResponseEntity.noContent().build();
        } catch (BusinessException e) {
            LOGGER.error("Error processing createCredentials. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing createCredentials. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Sends the listed credentials to the handler as an update for this app. It uses the same
     * validation and the same 204-or-FAILED response shape as createCredentials.
     */
    @PutMapping
    public ResponseEntity<?> updateCredentials(HttpServletRequest httpRequest,
                                               @PathVariable("appId") Long appId,
                                               @Valid @RequestBody List<BrowserExtCred> credentials) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            browserExtHandler.updateCredentials(loggedInBearerToken, appId, credentials);
            return ResponseEntity.noContent().build();
        } catch (BusinessException e) {
            LOGGER.error("Error processing updateCredentials. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing updateCredentials. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @DeleteMapping
    public ResponseEntity<?> deleteCredentials(HttpServletRequest httpRequest,
                                               @PathVariable("appId") Long appId,
                                               @RequestBody List<Long> credentials) {
        try {
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            browserExtHandler.deleteCredentials(loggedInBearerToken, appId, credentials);
            // Success returns 204 with no body, so the client gets no confirmation of which ids
            // were removed.
            return ResponseEntity.noContent().build();
        } catch (BusinessException e) {
            LOGGER.error("Error processing deleteCredentials. Error: {}", e.getMessage(), e);
            ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(response);
        } catch (Exception e) {
            LOGGER.error("Error processing deleteCredentials. Error: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
