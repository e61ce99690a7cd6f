/*
 * Handles LDAP as an external identity provider in the SSO broker, and registers itself under
 * "LDAP" with HandleIdpLoginFactory when the class is loaded. handleRequest never authenticates
 * anything itself. It only redirects the browser, based on the Shiro subject's login state, the
 * broker context and an active passkey session. testConnection reads test credentials from request
 * headers, tries them against the stored configuration and writes an SSO audit for the result.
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
import com.lanvirio.mobileauth.otp.passkey.PasskeyLoginActionUtils;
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

    @Autowired
    LdapAuthenticationHandler ldapAuthenticationHandler;
    @Autowired
    EndUserHandler userHandler;
    @Autowired
    UserRolesHandler userRolesHandler;
    @Autowired
    CorrelationIdHandler correlationIdHandler;
    @Autowired
    PasskeyLoginActionUtils passkeyLoginActionUtils;

    static{HandleIdpLoginFactory.register("LDAP", LDAPIdpLogin.class);}

    @Override
    public void handleRequest(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) throws IOException {

        LOGGER.debug("IdentityBrokerHandler handleLDAPIdPLogin");

        LOGGER.debug("IdentityBrokerHandler handleLDAPIdPLogin");

        // There are three cases: the subject is not logged in, the subject is logged in but not
        // for this broker context, or it is fully authenticated. Only the last one skips the form
        // entirely.
        if (!SecurityUtils.getSubject().isAuthenticated()) {
            LOGGER.debug("Not authenticated");

            // Stores the branding chosen from the request URL in the session, so the login form
            // shown next can be styled for the customer.
            CustomerPagesRebrandingPreferences customerRebranding = RebrandingUtil.getCustomerBrandingFromRequestURL(request.getRequestURL().toString());
            request.getSession().setAttribute("brandingPreferences", customerRebranding);

            // An active passkey session takes precedence over the LDAP form.
            if (passkeyLoginActionUtils.isLoggedInWithPasskey(request)) {
                LOGGER.debug("Passkey session active; redirecting to brokerldaplogin (broker context in session) instead of LDAP login form");
                response.sendRedirect(request.getContextPath() + "/brokerldaplogin");
                return;
            }

            String incomingUsername = request.getParameter("username");

            LOGGER.debug("Incoming username value: " + incomingUsername);

            if (StringUtils.isEmpty(incomingUsername)) {
                response.sendRedirect(request.getContextPath() + "/showbrokerldaplogin");
            } else {
                // The username is URL-encoded as UTF-8, so "a b@x" is sent as "a+b%40x".
                response.sendRedirect(request.getContextPath() + "/showbrokerldaplogin?username=" + URLEncoder.encode(incomingUsername, StandardCharsets.UTF_8));
            }
        } else if (!SecurityHelper.isUserAuthenticated(context)) {
            if (passkeyLoginActionUtils.isLoggedInWithPasskey(request)) {
                LOGGER.debug("Passkey session active; redirecting to brokerldaplogin (broker context in session) instead of LDAP login form");
                response.sendRedirect(request.getContextPath() + "/brokerldaplogin");
                return;
            }
            response.sendRedirect(request.getContextPath() + "/showbrokerldaplogin");
        } else {
            LOGGER.debug("Redirect user to: /brokerldaplogin");
            // redirect to /brokerldaplogin
            response.sendRedirect(request.getContextPath() + "/brokerldaplogin");
        }
    }

    @Override
    public String getRedirectUrl(Long customerId, ExternalIdpConfiguration idpConfig, HttpServletRequest request, HttpServletResponse response, IdentityBrokerSessionContext context) {
        // Always empty, because this handler navigates only through the redirects in
        // handleRequest.
        return "";
    }

    @Auditing(event = "ldap.idp.broker.login", auditType = AuditType.SSO)
    public TestConnectionResponse testConnection(UUID uuid, Long customerId, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        LOGGER.debug("testconfiguration");
        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByUUID(customerId, uuid);

        String testUsername = httpServletRequest.getHeader("username");
        String testPassword = httpServletRequest.getHeader("password");
        String testIdentifier = idpConfig.getIdentifier();
        // Stays "error" unless the LDAP test reports SUCCESS.
        String status = "error";

        if (!StringUtils.isBlank(testUsername) && !StringUtils.isBlank(testPassword)) {

            String message;
            try {
                IdpUserLogin userLogin = new IdpUserLogin(customerId, null, testUsername, testPassword);
                LDAPAuthResponse ldapAuthResponse = this.ldapAuthenticationHandler.testConfiguration(userLogin, testIdentifier);
                if (ldapAuthResponse.getStatusCode().getStatus() == AuthnStatus.SUCCESS) {
                    message = Messages.getMessage("msg.gateway.configuration.test.success");
                    setSuccessfullSSOAudit(message, testUsername, idpConfig.getCustomerId(), idpConfig.getIdentifier());
                    status = "success";
                } else {
                    message = Messages.getMessage(ldapAuthResponse.getStatusMessage());
                    this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(), idpConfig.getIdentifier());
                }
            } catch (SystemException | BusinessException e) {
                LOGGER.error(e.getMessage(), e);
                message = Messages.getMessage("msg.gateway.invalid.configuration");
                this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(), idpConfig.getIdentifier());
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
                message = Messages.getMessage("msg.gateway.configuration.exception");
                this.ldapAuthenticationHandler.setFailureAudit(message, testUsername, idpConfig.getCustomerId(), idpConfig.getIdentifier());
            }

            return TestConnectionResponse.builder().message(message).url(null).status(status).build();
        }
        return TestConnectionResponse.builder().message(Messages.getMessage("error.username.password.blank")).url(null).status(status).build();
    }

    /**
     * A null username cancels the pending audit. A user that is found is recorded with role and
     * full name, and an unknown one with the raw username as both name and display name.
     * Exceptions are logged and swallowed, so auditing cannot change the test result.
     */
    private void setSuccessfullSSOAudit(String message, String username, Long customerId, String targetIdentifier) {
        try {
            if (username == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }
            AuditManager.getStore().setCustomerId(customerId);
            EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
            if (endUser != null) {
                // The display name joins first and last name with a space, so "Ann" and "Lee"
                // become "Ann Lee".
                AuditManager.getStore().setActor(endUser.getUsername(), userRolesHandler.getUserRoleByUserId(endUser.getCustomerId(),endUser.getUserId()).getRole(), "%s %s".formatted(endUser.getFname() , endUser.getLname()));
            } else {
                AuditManager.getStore().setActor(username, null, username);
            }
            AuditManager.getStore().setTarget(targetIdentifier, "LDAP", targetIdentifier);
            AuditManager.getStore().setSSOAudit("LDAP", true, AuditStatus.SUCCESS, message, null, null, correlationIdHandler.getCorrelationId());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }
}
