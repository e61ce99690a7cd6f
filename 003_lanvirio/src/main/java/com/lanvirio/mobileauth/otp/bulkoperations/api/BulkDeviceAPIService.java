/*
 * Accepts a CSV file of devices for one customer at admin/csv/upload/add-device. It checks that
 * the customer exists and that the request path is a bulk-upload path, then passes the file to
 * BulkDeviceAPIHandler. The handler's status is mapped to 200 or 400. Exceptions are not caught
 * here, so they propagate out of the controller to Spring's error handling.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.api;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkDeviceAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@RequestMapping("admin/csv/upload")
@RestController
public class BulkDeviceAPIService {

    @Autowired
    private BulkDeviceAPIHandler bulkDeviceAPIHandler;

    @Autowired
    private CustomerHandler customerHandler;

    @PostMapping(value = "/add-device" ,produces = "application/json")
    public ResponseEntity<ResponseTemplate> addDevice(@RequestParam("file")MultipartFile file, HttpServletRequest httpServletRequest)
    throws IOException{
        // A missing Customer-Key header passes null, and a value such as "abc" is not a number;
        // both make parseLong throw NumberFormatException before any check runs.
        Long customerId = Long.parseLong(httpServletRequest.getHeader("Customer-Key"));
        checkCustomerConstraints(customerId,httpServletRequest);
        ResponseTemplate responseTemplate = bulkDeviceAPIHandler.addBulkDevice(customerId,file.getInputStream(),file,httpServletRequest);
        // Only a SUCCESS status gives 200. Every other status is returned as 400, with the same
        // template as the body.
        return responseTemplate.getStatus().equals(StatusCode.SUCCESS) ?
                ResponseEntity.ok(responseTemplate) :
                ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);

    }

    private void checkCustomerConstraints(Long customerId, HttpServletRequest httpRequest){
        customerHandler.verifyCustomerById(customerId);
        verifyAPIUrl(httpRequest);
    }

    private void verifyAPIUrl(HttpServletRequest request){
        String requestUri = request.getRequestURI();

        // StringUtils.contains tolerates null, so a null URI counts as not matching and is
        // rejected with REQUEST_CANNOT_BE_PROCESSED.
        if(!StringUtils.contains(requestUri,"/admin/csv/upload")){
            log.error("Invalid API URL for bulk operations: {}",requestUri);
            throw new BusinessException(BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
        }
    }

}
