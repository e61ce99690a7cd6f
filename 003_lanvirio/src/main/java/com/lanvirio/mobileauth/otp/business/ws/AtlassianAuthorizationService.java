/*
 * Serves POST /atlassian/authn-request. The posted credential request goes to
 * AtlassianCredentialHandler for validation, and the same object is returned as the response body.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.atlassian.dto.AtlassianCredentialRequest;
import com.lanvirio.mobileauth.otp.atlassian.handler.AtlassianCredentialHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/atlassian")
@ResponseBody
public class AtlassianAuthorizationService {
    private static final Logger LOGGER = LogManager.getLogger(AtlassianAuthorizationService.class.getName());

    @Autowired
    private AtlassianCredentialHandler atlassianCredentialHandler;

    @PostMapping(value = "authn-request", produces = MediaType.APPLICATION_JSON_VALUE)
    public AtlassianCredentialRequest authenticate(@RequestBody AtlassianCredentialRequest credRequest, HttpServletRequest request, HttpServletResponse response) {
        // Throwable is caught, so even Errors are only logged. The client always receives the
        // request object, with whatever state it holds after the handler call, and never an error
        // status from this method.
        try {
            /** Validating Atlassian admin credentials. **/
            atlassianCredentialHandler.checkAndValidateAdminCredentials(credRequest);

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
        }
        return credRequest;
    }

    /**
     * Allows the handler to be set directly as well as through field injection.
     */
    public void setAtlassianCredentialHandler(AtlassianCredentialHandler atlassianCredentialHandler) {
        this.atlassianCredentialHandler = atlassianCredentialHandler;
    }
}
