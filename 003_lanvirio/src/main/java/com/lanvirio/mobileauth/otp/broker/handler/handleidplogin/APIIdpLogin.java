/*
 * Routes a login through an identity source of type "API" and tests that source's configuration.
 * The static block registers the class with HandleIdpLoginFactory under "API" when the class is
 * initialised. handleRequest and getRedirectUrl take the same branch on the context's
 * authentication state: an unauthenticated user has branding and source type stored in the session
 * and goes to /idplogin, and an authenticated user goes to /idpapilogin. testConnection reads
 * credentials from request headers and asks APIAuthenticationHandler to check them against the
 * configured identifier.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class APIIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(APIIdpLogin.class.getName());

    static {
        // Runs once, at class initialisation, so the "API" key is registered only after something
        // has loaded this class.
        HandleIdpLoginFactory.register("API", APIIdpLogin.class);
    }

    @Autowired
    APIAuthenticationHandler apiAuthenticationHandler;

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration externalIdpConfiguration,
            HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context)
            throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleAPIIdPLogin");
        if (!SecurityHelper.isUserAuthenticated(context)) {
            LOGGER.debug("Not authenticated");
            // Branding already in the session is reused; only when it is absent is it derived from
            // the full request URL.
            CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
            if (customerRebranding == null)
                customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            // Written back to the session in both cases, so a later request in the same session
            // finds it on the first lookup.
            request.getSession().setAttribute("brandingPreferences", customerRebranding);
            // Marks the session's identity source type as "API" before the redirect to the shared
            // /idplogin page.
            request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "API");
            response.sendRedirect(request.getContextPath() + "/idplogin");
        } else {
            LOGGER.debug("User logged in. Redirect user to: /idpapilogin");
            response.sendRedirect(request.getContextPath() + "/idpapilogin");
        }
    }

    @Override
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId,
                uuid);
        String testUsername = httpServletRequest.getHeader("username");
        String testPassword = httpServletRequest.getHeader("password");
        String testIdentifier = idpConfig.getIdentifier();
        String message;
        // Starts as "error" and becomes "success" only when the API reports StatusCode.SUCCESS;
        // every other outcome, exceptions included, keeps "error".
        String status = "error";

        // A blank username header ends the test here with the blank-credentials message, before
        // the authentication handler is called.
        if (StringUtils.isBlank(testUsername))
            return TestConnectionResponse.builder().message(Messages.getMessage("error.username.password.blank"))
                    .url(null).status(status).build();

        TestAuthResponse testAuthResponse;
        try {
            // The password header picks the mode: blank gives "VALIDATE" with a null password, so
            // only the username is checked; otherwise "AUTHENTICATE" with both. Example: username
            // "u" and no password header leads to VALIDATE.
            if (StringUtils.isBlank(testPassword)) {
                LOGGER.info("testing api validation");
                IdpUserLogin userLogin = new IdpUserLogin(customerId, null, testUsername, null);
                testAuthResponse = apiAuthenticationHandler.testConfiguration(userLogin, testIdentifier,
                        "VALIDATE");
            } else {
                LOGGER.info("testing api configuration");
                IdpUserLogin userLogin = new IdpUserLogin(customerId, null, testUsername, testPassword);
                testAuthResponse = apiAuthenticationHandler.testConfiguration(userLogin, testIdentifier,
                        "AUTHENTICATE");
            }
            // SUCCESS prefixes the API's status message; FAILED looks up the API's status message
            // as a message key; any other status code yields a fixed error text.
            if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {
                message = Messages.getMessage("Message from API:".concat(testAuthResponse.getStatusMessage()));
                status = "success";
            } else if (testAuthResponse.getStatusCode() == StatusCode.FAILED)
                message = Messages.getMessage(testAuthResponse.getStatusMessage());
            else
                message = "Error Occured";
        } catch (Exception e) {
            // Any exception, from the handler or from reading the response, is logged with its
            // stack trace and reported as an invalid API configuration.
            LOGGER.error(e.getMessage(), e);
            message = Messages.getMessage("msg.api.configuration.authentication.invalid");
        }

        // The test response never carries a URL for this source type.
        return TestConnectionResponse.builder().message(message).url(null).status(status).build();
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration externalIdpConfiguration,
                                 HttpServletRequest request, HttpServletResponse response,
                                 IdentityBrokerSessionContext context) {
        // Mirrors handleRequest, session writes included, but returns the target path instead of
        // sending the redirect, leaving the response to the caller.
        LOGGER.info("IdentityBrokerHandler handleAPIIdPLogin");
        if (!SecurityHelper.isUserAuthenticated(context)) {
            LOGGER.info("Not authenticated");
            CustomerPagesRebrandingPreferences customerRebranding = (CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
            if (customerRebranding == null)
                customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            request.getSession().setAttribute("brandingPreferences", customerRebranding);
            request.getSession().setAttribute("IDENTITY_SOURCE_TYPE", "API");
            return request.getContextPath() + "/idplogin";
        } else {
            LOGGER.info("User logged in. Redirect user to: /idpapilogin");
            return request.getContextPath() + "/idpapilogin";
        }
    }
}
