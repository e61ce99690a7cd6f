/*
 * Gates each Struts action on either one configured capability or a list of roles, and returns the
 * result name "forbidden" instead of running the action when the check fails. When
 * requiredCapability is non-blank, the role list is ignored entirely. Capabilities are looked up
 * in UserSessionDataRegistry under the Shiro session id; on a miss, the user's data is loaded once
 * through LoginUtility and the lookup is repeated. Roles come from a comma-separated string and
 * are matched against the "session_role_type" attribute of the Shiro session.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.utils.LoginUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotNull;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.struts2.ActionInvocation;
import org.apache.struts2.ServletActionContext;
import org.apache.struts2.interceptor.Interceptor;

public class RBACInterceptor implements Interceptor
{

	private static final Logger LOGGER = LogManager.getLogger(RBACInterceptor.class);

    /**
     * Stays empty until setAllowedRoles receives a non-null string, and an empty list means no
     * role restriction.
     */
    private List<String> allowedRoles = new ArrayList<>();

    @Setter
    private String requiredCapability;

    public RBACInterceptor()
    {
        super();
    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void init()
    {

    }

    @Override
    public String intercept(ActionInvocation actionInvocation) throws Exception
    {
        // The capability check takes precedence, so setting both properties makes allowedRoles
        // irrelevant.
        boolean isAllowed = StringUtils.isNotBlank(requiredCapability) ? hasAllowedCapability() : isAllowed();
        return isAllowed ? actionInvocation.invoke() : "forbidden";
    }

    protected boolean isAllowed()
    {
        // With allowedRoles ["admin"] and a session role of "user", this returns false; with no
        // roles configured, it returns true for everyone.
        return allowedRoles.isEmpty() || hasAllowedRoles();
    }

    private boolean hasAllowedRoles()
    {
        // contains uses equals, so the attribute must be a String that exactly matches an entry,
        // including case and spaces; a missing attribute never matches.
        return allowedRoles.contains(SecurityUtils.getSubject().getSession().getAttribute("session_role_type"));
    }

    private boolean hasAllowedCapability()
    {
        HashMap<String, UserCapabilities> userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
        if(userCapabilities == null)
        {
            try
            {
                HttpServletRequest request = ServletActionContext.getRequest();
                // The servlet session must hold customerId as a Long, or the cast throws and
                // access is denied by the catch below.
                Long customerId = (Long) request.getSession().getAttribute("customerId");

                Subject currentSubject = SecurityUtils.getSubject();
                String currentUserLoginId = null;

                if (currentSubject != null)
                {
                    currentUserLoginId = (String) currentSubject.getPrincipal();
                }
                LoginUtility.setUserDataInSession(currentUserLoginId, customerId, request.getSession());
                userCapabilities = UserSessionDataRegistry.getUserCapabilities(SecurityUtils.getSubject().getSession().getId().toString());
                return userCapabilities != null && hasAllowedCapability(userCapabilities);
            }
            catch (Exception e)
            {
                // Any failure while reloading session data denies access rather than propagating.
                return false;
            }

        }
        return hasAllowedCapability(userCapabilities);
    }

    private boolean hasAllowedCapability(@NotNull Map<String, UserCapabilities> capabilitiesMap)
    {
        UserCapabilities capability = capabilitiesMap.get(requiredCapability);
        // A capability absent from the map counts as denied.
        return capability != null && capability.getIsAllowed();
    }

    public void setAllowedRoles(String roles)
    {
    	LOGGER.trace("**** SETTING ALLOWED ROLE - {}", roles);
        if (roles != null)
        {
        	// split does not trim, so "admin, user" yields "admin" and " user"; a null argument
        	// keeps the previous list.
        	allowedRoles = Arrays.asList(roles.split(","));
        }
        LOGGER.trace("**** ALLOWED ROLE SET -  {}", allowedRoles);
    }

}
