/*
 * Resolves who an audit entry should name. During an impersonation dashboard flow it reads the
 * display name, identifier and admin type from HTTP session attributes, and for each one that is
 * blank or unreadable it falls back to the caller's value. It also records activity for the
 * current Shiro session through the impersonation handler. Outside that flow it returns the
 * caller's values unchanged.
 */
package com.lanvirio.mobileauth.otp.audit.service;

import com.lanvirio.audit.service.IamDataService;
import com.lanvirio.mobileauth.otp.idp.handler.ImpersonationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class IamDataServiceImpl implements IamDataService {

    private static final Logger LOGGER = LogManager.getLogger(IamDataServiceImpl.class);
    /**
     * Resolved through the static bean holder when the instance is constructed rather than
     * injected, so that holder must be able to supply the bean by then.
     */
    private final ImpersonationHandler impersonationHandler = StaticContextHolder.getBean(ImpersonationHandler.class);;

    /**
     * Returns the servlet request that Spring bound to the current thread, or null when the call
     * runs outside a request.
     */
    private HttpServletRequest getCurrentRequest() {
        ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        return attrs != null ? attrs.getRequest() : null;
    }
    /**
     * Looks up the id of the current Shiro subject's session and returns it as a string. It
     * returns null when there is no session or no id, or when any exception is raised. That
     * exception is logged and swallowed so a missing session never aborts the audit lookup.
     */
    private String getSessionId() {
        try {
            Session session = SecurityUtils.getSubject().getSession();
            if (session == null || session.getId() == null) return null;
            return session.getId().toString();
        } catch (Exception e) {
            LOGGER.error("Error retrieving sessionId from principals: {}", e.getMessage());
            return null;
        }
    }

    @Override
    public UserInfo getUserInfo(String originalIdentifier, String originalDisplayName, String type) {
        // Only the impersonation dashboard flow replaces the caller's identity with the one held
        // in the HTTP session.
        if (SecurityHelper.isImpersonationDashboardFlow()) {
            HttpSession session = getCurrentRequest().getSession();
            String displayName = null;
            String identifier = null;
            String adminType = null;
            try {
                if (session != null) {

                    // The session attributes are read and cast as strings; a non-string value
                    // throws inside the try and leaves all three values to the fallback below.
                    String firstName = (String) session.getAttribute("sessionFirstname");
                    String lastName = (String) session.getAttribute("sessionLastname");
                    String username = (String) session.getAttribute("sessionPrimaryEmail");
                    String userRole = (String) session.getAttribute("sessionSuperAdminRole");

                    // An admin role found in the session replaces the caller-supplied type only
                    // when it is non-blank.
                    if (StringUtils.isNotBlank(userRole)){
                        adminType = userRole;
                    }

                    // A display name is built only when both parts are non-blank, e.g. "Ann" and
                    // "Lee" give "Ann Lee"; if either is blank the caller's display name is used
                    // instead.
                    if (StringUtils.isNotBlank(firstName) && StringUtils.isNotBlank(lastName)) {
                        displayName = "%s %s".formatted(firstName, lastName);
                    }
                    if (StringUtils.isNotBlank(username)) {
                        identifier = username;
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Error retrieving session attributes: " + e.getMessage());
            }

            // Fallback to original values if session values are blank or exception occurred
            displayName = (String) StringUtils.defaultIfBlank(displayName, originalDisplayName);
            // Each value falls back on its own, so a session with only an email still keeps the
            // caller's display name and type.
            identifier = (String) StringUtils.defaultIfBlank(identifier, originalIdentifier);
            adminType = (String) StringUtils.defaultIfBlank(adminType, type);

            // The audit record carries only the session id; the handler uses it to mark the
            // impersonation session's last activity.
            ImpersonationAudit audit = new ImpersonationAudit();
            String sessionId = getSessionId();
            // Last activity is updated only when a Shiro session id exists; without one the user
            // info is still returned.
            if (sessionId!=null) {
                audit.setSessionId(getSessionId());
                impersonationHandler.updateImpersonationLastActivity(audit);
            }

            return new UserInfo(displayName, identifier, adminType);
        }else {
            // Outside the impersonation flow the three inputs are passed through as given.
            return new UserInfo(originalDisplayName, originalIdentifier, type);
        }
    }
}
