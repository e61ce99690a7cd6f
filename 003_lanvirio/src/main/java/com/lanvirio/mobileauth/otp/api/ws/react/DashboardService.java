/*
 * Serves the dashboard's GET /dashboard/preferredLocale request with the logged-in end user's
 * preferred locale as JSON. The token from the request header is used to look up the end user
 * through EndUserHandler, and that user's locale is wrapped in a DashboardPreferredLocale inside a
 * ResponseTemplate.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.react.entity.DashboardPreferredLocale;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/dashboard")
@ResponseBody
public class DashboardService {
    private static final Logger LOGGER = LogManager.getLogger(DashboardService.class.getName());

    @Autowired
    CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Autowired
    EndUserHandler endUserHandler;
    @Autowired
    CustomerHandler customerHandler;

    @GetMapping(value = "/preferredLocale", produces = "application/json")
    public ResponseEntity<ResponseTemplate> getPreferredLocale(HttpServletRequest httpRequest) {
        try {
            // The token is read from a header literally named "Bearer", not from Authorization.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
            // If no user comes back, the getPreferredLocale call below throws a
            // NullPointerException, which the catch turns into InternalServerException.
            EndUser endUser = endUserHandler.getEndUserByLoggedInBearerToken(loggedInBearerToken);
            ResponseTemplate responseTemplate = new ResponseTemplate(DashboardPreferredLocale.builder()
                    .locale(endUser.getPreferredLocale()).build());
            return ResponseEntity.ok(responseTemplate);
        } catch (Throwable e) {
            // The stack trace is logged here because the new exception is built without the cause.
            LOGGER.error("Error processing get preferred locale. Errors: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
