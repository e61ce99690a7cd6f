/*
 * Two GET endpoints under /google-apps drive authorization of Google Apps credentials for a
 * customer's administrator. authenticate asks GoogleAppsCredentialHandler whether valid
 * credentials already exist and, when the handler throws GetCredentialsException, returns the
 * authorization URL the admin must visit. auth-callback receives the code and state from that
 * authorization round trip, has the handler verify and save them, and redirects the browser to the
 * status URI configured in app.authz.status.uri with the outcome as a query parameter. Failures in
 * either endpoint become an ERROR status rather than an exception.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsAuthStatus;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialRequest;
import com.lanvirio.mobileauth.otp.googleapps.dto.GoogleAppsCredentialResponse;
import com.lanvirio.mobileauth.otp.googleapps.handler.GoogleAppsCredentialHandler;
import com.lanvirio.mobileauth.otp.loaders.googleapps.exception.GetCredentialsException;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/google-apps")
@ResponseBody
public class GoogleAppsAuthorizationService {

    private static final Logger LOGGER = LogManager.getLogger(GoogleAppsAuthorizationService.class.getName());

    @Autowired
    private GoogleAppsCredentialHandler googleAppsCredentialHandler;

    @Value("${app.authz.status.uri}")
    private String googleAppsAuthzStatusUri;


    /**
     * The response is pre-filled with the customer id and admin so failure replies still identify
     * them; on success it is replaced by the handler's response.
     */
    @GetMapping(value = "auth/{customerId}/{userId}", produces = "application/json")
    public GoogleAppsCredentialResponse authenticate(@PathVariable(value = "customerId") Long customerId,
                                                     @PathVariable(value = "userId") String googleAppsAdministrator) throws Exception {
        GoogleAppsCredentialResponse authResponse = new GoogleAppsCredentialResponse(customerId.toString(), googleAppsAdministrator);
        try {
            GoogleAppsCredentialRequest googleAppsRequest = new GoogleAppsCredentialRequest();
            googleAppsRequest.setAdministratorEmail(googleAppsAdministrator);
            googleAppsRequest.setCustomerId(customerId.toString());
            LOGGER.debug("GoogleAppsAuthorizationService - authenticate {}", googleAppsAdministrator);
            authResponse = googleAppsCredentialHandler.checkForValidCredentials(googleAppsRequest);
        } catch(GetCredentialsException t) {
            LOGGER.error(t.getMessage(), t);
            authResponse.setStatus(GoogleAppsAuthStatus.REQUIRES_AUTHZ);
            authResponse.setAuthorizationUrl(t.getAuthorizationUrl());
        }
        catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            authResponse.setStatus(GoogleAppsAuthStatus.ERROR);
        }
        return authResponse;
    }

    @GetMapping("auth-callback")
    public String authenticateCallback(HttpServletRequest request, HttpServletResponse response) throws IOException {
        GoogleAppsCredentialResponse authResponse = new GoogleAppsCredentialResponse();
        try {
            LOGGER.debug("GoogleAppsAuthorizationService - authenticate callback");
            // Code and state are read as raw request parameters and passed on unchecked; a missing
            // parameter arrives as null.
            String code = request.getParameter("code");
            String state = request.getParameter("state");

            GoogleAppsCredentialRequest googleAppsRequest = new GoogleAppsCredentialRequest();
            googleAppsRequest.setCode(code);
            googleAppsRequest.setState(state);

            LOGGER.debug("GoogleAppsAuthorizationService - authenticate callback request {}", googleAppsRequest);
            authResponse = googleAppsCredentialHandler.verifyAndSaveCredentials(googleAppsRequest);
            // The redirect target takes the form <status uri>?status=<status>&appName=Google Apps,
            // for example ending in status=ERROR on failure.
            response.sendRedirect(googleAppsAuthzStatusUri + "?status=" + authResponse.getStatus()
                    + "&appName=Google Apps");
        }
        catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            authResponse.setStatus(GoogleAppsAuthStatus.ERROR);
            response.sendRedirect(googleAppsAuthzStatusUri + "?status=" + authResponse.getStatus()
                    + "&appName=Google Apps");
        }
        // The response has already been redirected, so there is no body to return.
        return null;
    }

    public void setGoogleAppsCredentialHandler(GoogleAppsCredentialHandler googleAppsCredentialHandler) {
        this.googleAppsCredentialHandler = googleAppsCredentialHandler;
    }

    public void setGoogleAppsAuthzStatusUri(String googleAppsAuthzStatusUri) {
        this.googleAppsAuthzStatusUri = googleAppsAuthzStatusUri;
    }
}
