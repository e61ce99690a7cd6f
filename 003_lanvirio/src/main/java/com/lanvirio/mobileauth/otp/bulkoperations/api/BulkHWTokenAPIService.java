/*
 * Handles two bulk CSV uploads of hardware tokens for one customer, one to add tokens and one to
 * assign them. Each endpoint reads the customer from the Customer-Key header, confirms the
 * customer, passes the file stream to BulkHWTokenAPIHandler and wraps the outcome in a
 * ResponseTemplate. Success answers 201 with a message looked up by key. Business and system
 * exceptions answer with the HTTP status their error code carries, and any other exception answers
 * 500.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.api;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkHWTokenAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RestController
@RequestMapping("/admin/csv/hardware-tokens")
public class BulkHWTokenAPIService {

    @Autowired
    private BulkHWTokenAPIHandler bulkHWTokenAPIHandler;

    @Autowired
    private CustomerHandler customerHandler;

    @PostMapping(value = "/add-token", produces = "application/json")
    public ResponseEntity<ResponseTemplate> addToken(@RequestParam("file") MultipartFile file,
                                                     HttpServletRequest httpServletRequest) {
        try {
            // A parse failure on a missing or non-numeric header is neither a business nor a
            // system exception, so it lands in the generic catch and produces a 500 rather than a
            // client error.
            Long customerId = Long.parseLong(httpServletRequest.getHeader("Customer-Key"));
            checkCustomerConstraints(customerId, httpServletRequest);
            // Nothing the handler returns is used; reaching the next line is what marks the upload
            // as successful.
            bulkHWTokenAPIHandler.addToken(customerId, file.getInputStream(), file);

            String message = Messages.getMessage("hw.csv.upload");
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(HttpStatus.CREATED.value())
                    .message(message)
                    .build();

            // The 201 status is set both inside the template and on the response itself, so
            // clients can read it from either place.
            return ResponseEntity.status(HttpStatus.CREATED).body(responseTemplate);
        } catch (BusinessException | SystemException e) {
            log.error("Exception during add token CSV upload: ", e);

            // getErrorCode is called on the multi-catch variable, so both exception types share it
            // through a common supertype. The message, by contrast, is fetched after a cast to the
            // concrete type.
            String errorMessage = (e instanceof BusinessException)
                    ? ((BusinessException) e).getErrorCodeMessage()
                    : ((SystemException) e).getErrorCodeMessage();

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(e.getErrorCode().getHttpStatusCode())
                    .message(errorMessage)
                    .build();
            // The response status and the statusCode in the body come from the same error code, so
            // the two always agree.
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            // Any other exception, including an I/O failure while reading the upload stream, gets
            // a fixed message. Its text is only logged, never returned to the client.
            log.error("Unexpected error during add token CSV upload: ", e);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(HttpStatus.INTERNAL_SERVER_ERROR.value())
                    .message("An unexpected error occurred during CSV upload")
                    .build();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(responseTemplate);
        }
    }

    /**
     * Follows the same flow and error mapping as addToken; only the handler method and the success
     * message key differ.
     */
    @PostMapping(value = "/assign-token", produces = "application/json")
    public ResponseEntity<ResponseTemplate> assignToken(@RequestParam("file") MultipartFile file,
                                                        HttpServletRequest httpServletRequest) {
        try {
            Long customerId = Long.parseLong(httpServletRequest.getHeader("Customer-Key"));
            checkCustomerConstraints(customerId, httpServletRequest);
            bulkHWTokenAPIHandler.assignToken(customerId, file.getInputStream(), file);

            String message = Messages.getMessage("hw.assign.csv.upload");
            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.SUCCESS)
                    .statusCode(HttpStatus.CREATED.value())
                    .message(message)
                    .build();

            return ResponseEntity.status(HttpStatus.CREATED).body(responseTemplate);
        } catch (BusinessException | SystemException e) {
            log.error("Exception during assign token CSV upload: ", e);

            String errorMessage = (e instanceof BusinessException)
                    ? ((BusinessException) e).getErrorCodeMessage()
                    : ((SystemException) e).getErrorCodeMessage();

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(e.getErrorCode().getHttpStatusCode())
                    .message(errorMessage)
                    .build();
            return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(responseTemplate);
        } catch (Exception e) {
            log.error("Unexpected error during assign token CSV upload: ", e);

            ResponseTemplate responseTemplate = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .statusCode(HttpStatus.INTERNAL_SERVER_ERROR.value())
                    .message("An unexpected error occurred during CSV upload")
                    .build();
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(responseTemplate);
        }
    }

    /**
     * Verification here is the customer lookup alone. Any exception verifyCustomerById throws is
     * mapped by the callers' catch blocks.
     */
    private void checkCustomerConstraints(Long customerId, HttpServletRequest httpRequest) {
        customerHandler.verifyCustomerById(customerId);
    }
}
