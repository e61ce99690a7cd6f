/*
 * Routes bulk CSV upload and export requests to BulkOperationsApiHandler according to the type
 * path segment. Before delegating, it validates the Customer-Key header and reads the logged-in
 * user's ID from the HTTP session; for exports it also reads the user's role. Any missing or
 * wrongly typed value stops the request with a BusinessException. The HTTP status is copied from
 * the statusCode the handler puts in the returned template.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.api;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsApiHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkUserExportRequest;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RequestMapping("admin/csv")
@RestController
@AllArgsConstructor
public class BulkOperationService {

    private final BulkOperationsApiHandler bulkOperationsApiHandler;

    @PostMapping(value = "/upload/{type}", consumes = MediaType.MULTIPART_FORM_DATA_VALUE, produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> bulkUpload(@PathVariable(value = "type") String type,
                                                       @RequestParam("file") MultipartFile file,
                                                       @RequestParam(value = "defaultCountryCode", required = false) String defaultCountryCode,
                                                       HttpServletRequest httpServletRequest) {
        log.info("Bulk upload operation : {}", type);
        Long customerId = getCustomerIdFromSession(httpServletRequest.getHeader("Customer-Key"));
        // getSession() creates a session when none exists, so a request without one reaches
        // getUserIdFromSession with null and is rejected as INVALID_SESSION.
        Long loggedInUserId = getUserIdFromSession(httpServletRequest.getSession().getAttribute("endUserId"));
        ResponseTemplate responseTemplate = bulkOperationsApiHandler.performUploadBulkOperation(customerId, file, defaultCountryCode, loggedInUserId, type);
        // The body's statusCode doubles as the response status, so the two always match.
        return ResponseEntity.status(responseTemplate.getStatusCode()).body(responseTemplate);
    }


    @PostMapping("/export/{type}")
    public ResponseEntity<ResponseTemplate> bulkExport(@PathVariable(value = "type") String type,
                                                       @RequestParam(required = false) UUID uuid,
                                                       @RequestBody(required = false) BulkUserExportRequest bulkUserExportRequest,
                                                       HttpServletRequest httpServletRequest) {
        log.info("Bulk export operation : {}", type);
        Long customerId = getCustomerIdFromSession(httpServletRequest.getHeader("Customer-Key"));
        Long loggedInUserId = getUserIdFromSession(httpServletRequest.getSession().getAttribute("endUserId"));
        String loggedInUserRole = getUserRoleSession(httpServletRequest.getSession().getAttribute("session_role"));
        ResponseTemplate responseTemplate = bulkOperationsApiHandler.performExportBulkOperation(customerId, loggedInUserId, loggedInUserRole, type, uuid, bulkUserExportRequest);
        return ResponseEntity.status(responseTemplate.getStatusCode()).body(responseTemplate);
    }

    private String getUserRoleSession(Object sessionAttributeValue) {
        log.debug("extracting user_role from session attribute:{}",sessionAttributeValue);
        // Only a String attribute is accepted; null or a value of any other type ends the request
        // with INVALID_SESSION.
        if (sessionAttributeValue instanceof String userRole) {
            return userRole;
        } else {
            log.error("Invalid or missing End User Role in session. Value: {}", sessionAttributeValue);
            throw new BusinessException(BusinessErrorCode.INVALID_SESSION);
        }
    }

    private Long getCustomerIdFromSession(String customerHeaderValue) {
        log.debug("Validating customerId header value: {}", customerHeaderValue);
        // isBlank covers null, empty and whitespace-only values. isNumeric accepts digits only, so
        // "42" becomes 42, while " 42", "-1" and "4.2" are rejected as INVALID_CUSTOMER_ID.
        if (StringUtils.isBlank(customerHeaderValue) || !StringUtils.isNumeric(customerHeaderValue)) {
            log.error("Invalid Customer ID header is missing or blank or not numeric");
            throw new BusinessException(BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        // A digit string beyond the Long range, such as twenty nines, passes both checks;
        // parseLong then throws NumberFormatException instead of a BusinessException.
        return Long.parseLong(customerHeaderValue);
    }

    private Long getUserIdFromSession(Object sessionAttributeValue) {
        log.debug("Validating session attribute:{}", sessionAttributeValue);
        // The attribute must be stored as a Long. An Integer, or a numeric String of the same
        // value, is rejected, and so is null.
        if (sessionAttributeValue instanceof Long userId) {
            return userId;
        } else {
            log.error("Invalid or missing End User ID in session. Value: {}", sessionAttributeValue);
            throw new BusinessException(BusinessErrorCode.INVALID_SESSION);
        }
    }
}
