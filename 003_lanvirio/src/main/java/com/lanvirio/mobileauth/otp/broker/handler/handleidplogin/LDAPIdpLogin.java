/*
 * Routes LDAP broker logins to one of two local pages, and tests a stored LDAP configuration with
 * supplied credentials. handleRequest makes two checks in order: first whether the Shiro subject
 * is authenticated, then SecurityHelper's verdict on the broker session context. Only when both
 * pass does it send the user to /brokerldaplogin; otherwise the user goes to /showbrokerldaplogin.
 * testConnection reads credentials from request headers and asks LdapAuthenticationHandler to test
 * them against the configuration's identifier. It then fills the shared AuditManager store with a
 * success or failure record before returning a TestConnectionResponse.
 */
package com.lanvirio.mobileauth.otp.broker.handler.handleidplogin;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.TestConnectionResponse;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.springframework.beans.factory.annotation.Autowired;

public class LDAPIdpLogin implements HandleIdpLogin {

    private static final Logger LOGGER = LogManager.getLogger(LDAPIdpLogin.class.getName());

    /**
     * These collaborators are field-injected, so they stay null unless the Spring container
     * creates the instance.
     */
    @Autowired
    LdapAuthenticationHandler ldapAuthenticationHandler;

    @Autowired
    EndUserHandler userHandler;

    @Autowired
    UserRolesHandler userRolesHandler;
    @Autowired
    CorrelationIdHandler correlationIdHandler;

    static {
        // Runs once when the class is initialized and registers this class with
        // HandleIdpLoginFactory under the key LDAP.
        HandleIdpLoginFactory.register("LDAP", LDAPIdpLogin.class);
    }

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {
        LOGGER.debug("IdentityBrokerHandler handleLDAPIdPLogin");
        LOGGER.debug("IdentityBrokerHandler handleLDAPIdPLogin");
        String redirectUri = "";
        if (!SecurityUtils.getSubject().isAuthenticated()) {
            LOGGER.debug("Not authenticated");
            // Branding is derived from the full request URL and stored in the session only on this
            // unauthenticated branch; the other two branches leave the session untouched.
            CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            request.getSession().setAttribute("brandingPreferences", customerRebranding);
            String incomingUsername = request.getParameter("username");

            LOGGER.debug("Incoming username value: " + incomingUsername);
            // StringUtils.isEmpty treats both null and an empty string as missing, so the form
            // opens without a hint. Any other value, including whitespace, is URL-encoded as UTF-8
            // form data and appended, so 'j doe@x' becomes 'j+doe%40x'.
            if (StringUtils.isEmpty(incomingUsername)) {
                redirectUri = request.getContextPath() + "/showbrokerldaplogin";
                response.sendRedirect(redirectUri);
            } else
                response.sendRedirect(request.getContextPath() + "/showbrokerldaplogin?username=" + URLEncoder.encode(incomingUsername, StandardCharsets.UTF_8));
        } else if (!SecurityHelper.isUserAuthenticated(context)) {
            // Reached when Shiro reports an authenticated subject but SecurityHelper rejects the
            // broker session context; the login page is shown without any username hint.
            redirectUri = request.getContextPath() + "/showbrokerldaplogin";
            response.sendRedirect(redirectUri);
        } else {
            // Both checks passed, so the user skips the form and goes straight to the broker LDAP
            // login endpoint.
            redirectUri = request.getContextPath() + "/brokerldaplogin";
            LOGGER.debug("Redirect user to: /brokerldaplogin");
            response.sendRedirect(redirectUri);
        }
    }
    /**
     * Returns an empty string for every input; LDAP logins are driven only by the redirects in
     * handleRequest.
     */
    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        return "";
    }

    /**
     * Annotated as an SSO audit event. The success path fills the audit store through
     * setSuccessfullSSOAudit, and every failure after the blank check goes through
     * ldapAuthenticationHandler.setFailureAudit.
     */
    @Override
    @Auditing(event = "ldap.idp.broker.login", auditType = AuditType.SSO)
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse){
        LOGGER.debug("testconfiguration");
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, uuid);
        // Test credentials arrive as the headers username and password, not as form parameters.
        String testUsername=httpServletRequest.getHeader("username");
        String testPassword=httpServletRequest.getHeader("password");
        String testIdentifier=idpConfig.getIdentifier();
        String message;
        // Stays error on every path except a SUCCESS status from the LDAP test.
        String status="error";
        // isBlank also rejects whitespace-only values; this early return skips both the LDAP call
        // and the audit helpers.
        if (StringUtils.isBlank(testUsername) || StringUtils.isBlank(testPassword)) {
            return TestConnectionResponse.builder()
                    .message(Messages.getMessage("error.username.password.blank"))
                    .url(null)
                    .status(status)
                    .build();
        }
        try {
            IdpUserLogin userLogin = new IdpUserLogin(customerId, null, testUsername, testPassword);
            // The test runs against the configuration named by its identifier, with the customer
            // id carried inside the IdpUserLogin.
            LDAPAuthResponse ldapAuthResponse = this.ldapAuthenticationHandler.testConfiguration(userLogin, testIdentifier);
             if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.SUCCESS) {
                 message = Messages.getMessage("msg.gateway.configuration.test.success");
                 setSuccessfullSSOAudit(message, testUsername, idpConfig.getCustomerId(), idpConfig.getIdentifier());
                 status = "success";

             } else {
                 // On any non-SUCCESS status, the handler's status message is used as a message
                 // key and translated through Messages.
                 message = Messages.getMessage(ldapAuthResponse.getStatusMessage());
                 this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(),idpConfig.getIdentifier());
             }
        }  catch (SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            message = Messages.getMessage("msg.gateway.invalid.configuration");
            this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(),idpConfig.getIdentifier());
        }catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            message = Messages.getMessage("msg.gateway.configuration.exception");
            this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(),idpConfig.getIdentifier());

        }
        // Every branch above assigns message, so the final response always carries a message, with
        // url left null.
        return TestConnectionResponse.builder()
                .message(message)
                .url(null)
                .status(status)
                .build();
    }

    /**
     * Fills the audit store for a successful test, or cancels the pending audit when the username
     * is null. The actor is the end user found by username, email or phone, with their role and a
     * display name built from first and last name, so Ana and Lee give 'Ana Lee'. If no user is
     * found, the raw username serves as both id and display name, with no role. Any exception is
     * logged and swallowed, so auditing cannot change the test result.
     */
    private void setSuccessfullSSOAudit(String message, String username, Long customerId,String targetIdentifier){
        try {
            if (username == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }
            AuditManager.getStore().setCustomerId(customerId);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
            if (endUser != null){
                AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(), endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            }else {
                AuditManager.getStore().setActor(username, null, username);
            }
            // The target is the configuration identifier typed as LDAP, and the SSO record carries
            // the current correlation id.
            AuditManager.getStore().setTarget(targetIdentifier, "LDAP", targetIdentifier);
            AuditManager.getStore().setSSOAudit("LDAP", true, AuditStatus.SUCCESS, message, null, null, correlationIdHandler.getCorrelationId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

}
