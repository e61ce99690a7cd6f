package com.lanvirio.mobileauth.otp.audit.service;

import com.lanvirio.audit.service.IamDataService;
import com.lanvirio.mobileauth.otp.idp.handler.ImpersonationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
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

/**
 * IamDataServiceImpl - Implementation of IamDataService.
 *
 * <p>Reads the current user information from the HTTP session and exposes
 * it as a {@link UserInfo}.</p>
 */
@Service
public class IamDataServiceImpl implements IamDataService {

    /**
     * Used only to log failures; every failure in this class is logged and answered with the
     * caller's own values.
     */
    private static final Logger LOGGER = LogManager.getLogger(IamDataServiceImpl.class);

    private final ImpersonationHandler impersonationHandler;

    public IamDataServiceImpl(ImpersonationHandler impersonationHandler) {
        this.impersonationHandler = impersonationHandler;
    }

    // ==================== Private Helper Methods ====================

    private HttpServletRequest getCurrentRequest() {
        ServletRequestAttributes attrs =
                (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // RequestContextHolder has no attributes on threads that are not serving a request, so
        // callers must handle a null request.
        return attrs != null ? attrs.getRequest() : null;
    }

    /**
     * Returns the Shiro session ID for the current subject, or {@code null} if
     * no session is present. The returned value is passed to
     * {@link com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit#setSessionId(String)}.
     *
     * @return the Shiro session ID string, or {@code null} if unavailable
     */
    private String getSessionId() {
        try {
            Session session = SecurityUtils.getSubject().getSession();
            // A null session or session id means there is no impersonation record to update, so
            // the audit step is skipped.
            if (session == null || session.getId() == null) return null;
            return session.getId().toString();
        } catch (Exception e) {
            // Errors are logged and turned into null, so a broken Shiro lookup never blocks
            // returning user info.
            LOGGER.error("Error retrieving sessionId from principals: {}", e.getMessage());
            return null;
        }
    }

    /**
     * Extracts user info from the given session, falling back to the provided
     * {@code originalDisplayName}, {@code originalIdentifier}, and {@code type}
     * for any attribute that is missing. Returns a fallback immediately when
     * {@code session} is {@code null} or camundaUsername is blank, preventing
     * NPEs from propagating to the caller.
     */
    private UserInfo extractUserFromSession(HttpSession session, String originalDisplayName,
                                            String originalIdentifier, String type) {
        // The fallback keeps the caller's display name, identifier and type unchanged.
        UserInfo fallback = new UserInfo(originalDisplayName, originalIdentifier, type);
        if (session == null) return fallback;

        String firstName    = (String) session.getAttribute("sessionFirstname");
        String lastName     = (String) session.getAttribute("sessionLastname");
        String camundaUsername = (String) session.getAttribute("sessionPrimaryEmail");
        String camundaRole  = (String) session.getAttribute("sessionSuperAdminRole");

        // A blank primary email means no user data is present, so first name, last name and role
        // are ignored even if they are set.
        if (StringUtils.isBlank(camundaUsername)) return fallback;

        // A display name is built only when both parts are present. For example, "Ana" and "Lee"
        // give "Ana Lee", while "Ana" with a blank last name keeps the original display name.
        String displayName = (StringUtils.isNotBlank(firstName) && StringUtils.isNotBlank(lastName))
                ? "%s %s".formatted(firstName, lastName) : null;

        return new UserInfo(
                StringUtils.defaultIfBlank(displayName, originalDisplayName),
                camundaUsername,
                StringUtils.defaultIfBlank(camundaRole, type)
        );
    }

    // ==================== Public API ====================

    @Override
    public UserInfo getUserInfo(String originalIdentifier, String originalDisplayName, String type) {
        HttpServletRequest request = getCurrentRequest();
        // getSession(false) reads an existing session without creating one.
        HttpSession session = request != null ? request.getSession(false) : null;

        if (SecurityHelper.isImpersonationDashboardFlow()) {
            try {
                // Resolve acting admin info from session.
                UserInfo info = extractUserFromSession(session, originalDisplayName, originalIdentifier, type);

                // Update the last-activity timestamp on the impersonation record
                // belonging to the current Shiro session.
                ImpersonationAudit audit = new ImpersonationAudit();
                String sessionId = getSessionId();
                // The info is still returned when there is no session id; only the last-activity
                // update is skipped.
                if (sessionId != null) {
                    audit.setSessionId(sessionId);
                    impersonationHandler.updateImpersonationLastActivity(audit);
                }

                return info;
            } catch (Exception e) {
                // In this flow, any exception returns the caller's values, including a non-String
                // session attribute. Outside this flow, the same exception reaches the caller.
                LOGGER.error("Error retrieving session attributes: " + e.getMessage());
                return new UserInfo(originalDisplayName, originalIdentifier, type);
            }
        }

        return extractUserFromSession(session, originalDisplayName, originalIdentifier, type);
    }
}
