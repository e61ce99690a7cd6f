/*
 * Runs the DATABASE login by sending the browser to one of two in-app pages, chosen by the Shiro
 * subject's authentication state and by whether the SAML request forces re-authentication. It also
 * tests a database IdP configuration with credentials taken from request headers. handleRequest
 * only redirects, while testConnection delegates the credential check to the injected
 * DatabaseAuthenticationHandler. The class registers under "DATABASE" when it is initialized.
 * HandleIdpLoginFactory obtains it from the Spring context, which is also what fills the autowired
 * field.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.mobileauth.otp.broker.handler.DatabaseAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.opensymphony.xwork2.ActionSupport;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class DatabaseIdpLogin extends ActionSupport implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(DatabaseIdpLogin.class.getName());

    static {
        HandleIdpLoginFactory.register("DATABASE", DatabaseIdpLogin.class);
    }

    /**
     * Spring sets this field only on instances taken from the application context, as
     * HandleIdpLoginFactory.getInstance does, and testConnection dereferences it.
     */
    @Autowired
    DatabaseAuthenticationHandler databaseAuthenticationHandler;

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request,
                              HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleDatabaseIdPLogin");
        // An unauthenticated subject is always sent to the database login form, whatever the SAML
        // request asks for.
        if (!SecurityUtils.getSubject().isAuthenticated()) {
            LOGGER.debug("Not authenticated");
            CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil
                    .getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            request.getSession().setAttribute("brandingPreferences", customerRebranding);
            String incomingUsername = request.getParameter("username");
            LOGGER.debug("Incoming username value: " + incomingUsername);
            // A null or empty username gives the bare form URL. Otherwise the username is passed
            // on UTF-8 URL-encoded, so "a b&c" becomes username=a+b%26c.
            if (StringUtils.isEmpty(incomingUsername)) {
                response.sendRedirect(request.getContextPath() + "/showbrokerdatabaselogin");
            } else {
                response.sendRedirect(request.getContextPath() + "/showbrokerdatabaselogin?username="
                        + URLEncoder.encode(incomingUsername, "UTF-8"));
            }

        } else if (SecurityUtils.getSubject().isAuthenticated() && context != null && BooleanUtils.isTrue(context.getSamlRequest().getForceAuthn())) {
            // An authenticated subject is sent back to the form only when a session context exists
            // and its SAML request has ForceAuthn set to true. A null or false flag falls through
            // to the last branch.
            response.sendRedirect(request.getContextPath() + "/showbrokerdatabaselogin");
        } else {
            LOGGER.debug("Redirect user to: /brokerdatabase");
            // The subject is already authenticated and not forced, so the form is skipped and the
            // browser goes straight to /brokerdatabaselogin.
            response.sendRedirect(request.getContextPath() + "/brokerdatabaselogin");

        }
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response,
            IdentityBrokerSessionContext context) {
        return "";
    }

    @Override
    public TestConnectionResponse testConnection(UUID idpMappingId, Long customerId, HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
        ExternalIdpConfiguration idpConfiguration = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, idpMappingId);
        // The test credentials are read from headers named username and password, not from request
        // parameters.
        String testUsername = httpServletRequest.getHeader("username");
        String testPassword = httpServletRequest.getHeader("password");
        String message;
        // The status stays "error" unless the handler reports SUCCESS. Every other path changes
        // only the message.
        String status = "error";
        // isBlank treats null, empty and whitespace-only values as blank. If either value is
        // blank, the handler is not called and the blank-credentials message is returned.
        if (!StringUtils.isBlank(testUsername) && !StringUtils.isBlank(testPassword)) {
            try {
                IdpUserLogin userLogin = new IdpUserLogin(customerId, null, testUsername, testPassword);
                TestAuthResponse testAuthResponse = databaseAuthenticationHandler.testConfiguration(userLogin, idpConfiguration);
                LOGGER.debug(testAuthResponse);
                // Messages are chosen in this order: SUCCESS gives the success message, and
                // CUSTOMER_NOT_FOUND gives the not-authenticated message. Any other code gives the
                // handler's own status message when one is set, and otherwise the
                // not-authenticated message.
                if (testAuthResponse.getStatusCode() == StatusCode.SUCCESS) {
                    message = Messages.getMessage("msg.database.configuration.test.success");
                    status = "success";
                } else if (testAuthResponse.getStatusCode() == StatusCode.CUSTOMER_NOT_FOUND) {
                    message = Messages.getMessage("msg.database.configuration.test.not.authenticated");

                } else if (testAuthResponse.isSetMessage()) {
                    message = testAuthResponse.getStatusMessage();
                } else {
                    message = Messages.getMessage("msg.database.configuration.test.not.authenticated");
                }
            } catch (Exception e) {
                // Any exception from building the login or from the handler is logged and reported
                // as a connection that could not be established, with the status left at "error".
                LOGGER.error(e.getMessage(), e);
                message = Messages.getMessage("msg.database.configuration.test.not.establish");

            }
        } else {
            message = Messages.getMessage("error.username.password.blank");
        }

        // The url is always null for database tests; only the message and the status vary.
        return TestConnectionResponse.builder()
                .message(message)
                .url(null)
                .status(status)
                .build();
    }

}
