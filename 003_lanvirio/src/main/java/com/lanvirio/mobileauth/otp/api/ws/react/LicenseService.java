/*
 * Serves the license status messages for the caller's customer at /license/message. The customer
 * id is read from a LoggedInBearerToken built from the request's Bearer header and passed to
 * LicenseStatusUtility. The resulting list is returned inside a ResponseTemplate.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.LicenseStatusUtility;
import com.lanvirio.mobileauth.otp.react.entity.LicenseStatusResponse;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/license")
@ResponseBody
@Validated
public class LicenseService {

    private static final Logger LOGGER = LogManager.getLogger(LicenseService.class);

    @Autowired
    LicenseStatusUtility licenseStatusUtility;

    @GetMapping(value = "/message", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> fetchLicenseMessage(HttpServletRequest httpRequest) {

        try {
            // The token is read from a header named literally Bearer, not from the Authorization
            // header.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            List<LicenseStatusResponse> transactionMessage = licenseStatusUtility.getTransactionErrorMessage(loggedInBearerToken.getCustomerId());
            return ResponseEntity.ok(new ResponseTemplate(transactionMessage));
        } catch (Throwable e) {
            LOGGER.debug("Error fetching license message for customer. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
