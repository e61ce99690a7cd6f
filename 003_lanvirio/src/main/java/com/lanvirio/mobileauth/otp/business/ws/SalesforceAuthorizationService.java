package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceAuthzStatus;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceCredentialRequest;
import com.lanvirio.mobileauth.otp.salesforce.dto.SalesforceCredentialResponse;
import com.lanvirio.mobileauth.otp.salesforce.handler.SalesforceCredentialHandler;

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

/**
 * This class receives the HTTP requests of the Salesforce authorization process.
 * It checks the credentials of a customer and handles the OAuth callback, where the received
 * authorization code is exchanged through the credential handler and the browser is redirected
 * to the authorization status page.
 */
@RequestMapping("/salesforce")
@ResponseBody
public class SalesforceAuthorizationService {
    private static final Logger LOGGER = LogManager.getLogger(SalesforceAuthorizationService.class.getName());
    @Autowired
    private SalesforceCredentialHandler salesforceCredentialHandler;
    @Value("${app.authz.status.uri}")
    private String salesforceAuthzStatusUri;

    /**
     * This API checks whether valid Salesforce credentials exist for the customer and administrator.
     *
     * @param customerId         This is the customer Id of the Salesforce customer
     * @param administratorEmail This is the administrator email of the Salesforce customer
     * @param request            The incoming request; its "state" parameter is passed on.
     * @return The credential response, with status ERROR if the check fails.
     */
    @GetMapping(value = "/authn-request/{customerId}/{userId}", produces = "application/json")
    public SalesforceCredentialResponse authenticate(@PathVariable("customerId")Long customerId, @PathVariable("userId")String administratorEmail, HttpServletRequest request) throws Exception {
        LOGGER.debug("SalesforceAuthorizationService - authorize request",administratorEmail);
        SalesforceCredentialResponse authResponse = new SalesforceCredentialResponse(customerId.toString(),administratorEmail);
        try{
            SalesforceCredentialRequest credentialRequest = new SalesforceCredentialRequest();
            credentialRequest.setAdministratorEmail(administratorEmail);
            credentialRequest.setCustomerId(customerId.toString());
            credentialRequest.setState(request.getParameter("state"));
            authResponse = salesforceCredentialHandler.checkForValidCredentials(credentialRequest,request);
        }catch(Throwable t){
            LOGGER.error(t.getMessage(),t);
            authResponse.setStatus(SalesforceAuthzStatus.ERROR);
        }
        return authResponse;
    }

    @GetMapping(value = "/oauth-callback")
    public String authorize(HttpServletRequest request, HttpServletResponse response) throws IOException {
        LOGGER.debug("SalesforceAuthorizationService - authenticate request" + request.toString());
        SalesforceCredentialResponse credentialResponse= new SalesforceCredentialResponse();
        try{
            SalesforceCredentialRequest credentialRequest = new SalesforceCredentialRequest();
            credentialRequest.setCode(request.getParameter("code"));
            credentialRequest.setState(request.getParameter("state"));
            credentialResponse = salesforceCredentialHandler.verifyAndCreateExchangeAuthzCodeWithTokenUrl(credentialRequest);
            response.sendRedirect(salesforceAuthzStatusUri +"?status="+ credentialResponse.getStatus()+"&appName=Salesforce");
        }catch(Throwable t){
            LOGGER.error(t.getMessage(), t);
            response.sendRedirect(salesforceAuthzStatusUri+ "?status="+credentialResponse.getStatus()+"&appName=Salesforce");
        }
        return null;
    }

    public void setSalesforceCredentialHandler(SalesforceCredentialHandler salesforceCredentialHandler) {
        this.salesforceCredentialHandler = salesforceCredentialHandler;
    }

    public String getSalesforceAuthzStatusUri() {
        return salesforceAuthzStatusUri;
    }

    public void setSalesforceAuthzStatusUri(String salesforceAuthzStatusUri) {
        this.salesforceAuthzStatusUri = salesforceAuthzStatusUri;
    }
}
