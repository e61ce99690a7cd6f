/*
 * Struts action that loads and saves which services and TACACS command rules a custom privilege
 * allows for a customer and vendor. prepare runs first: it takes the customer id from the session
 * and the privilege and vendor ids from the request, and both action methods rely on those fields.
 * fetchAllPrivilegeCapabilities fills the service map and command strings from
 * AuthorizationPrivilegesDao for display. savePrivilegeCapabilities sends the allowed services and
 * the edited strings back through CustomPrivilegesHandler.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomPrivilegesHandler;
import com.lanvirio.mobileauth.otp.dao.AuthorizationPrivilegesDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Privilege;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PrivilegeCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsCommandsWrapper;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Action Class to manage services and features for a privilege
 */
@Getter
@Setter
@NoArgsConstructor
public class PrivilegeCapabilitiesAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(UserCapabilitiesAction.class.getName());

    @Autowired
    private AuthorizationPrivilegesDao authorizationPrivilegesDao;
    @Autowired
    private CustomPrivilegesHandler customPrivilegesHandler;

    private boolean allowAdminPrivileges = Boolean.FALSE;
    /**
     * Keyed by service name; on save, only entries whose capability is marked allowed are kept.
     */
    private Map<String, PrivilegeCapabilities> privilegeCapabilitiesMap;
    private String acceptAuthCommands;
    private String denyAuthCommands;
    private String acceptAuthConf;
    private String denyAuthConf;
    private String userPermissions;
    /**
     * privilegeId, privilege and customerId get package-level setters only, so they are left out
     * of the public setters, and prepare assigns them.
     */
    @Setter(AccessLevel.PACKAGE)
    private Long privilegeId;
    @Setter(AccessLevel.PACKAGE)
    private Privilege privilege;
    /**
     * No getter is generated for customerId.
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.PACKAGE)
    private Long customerId;
    private Long vendorId;

    public String fetchAllPrivilegeCapabilities() {

        LOGGER.debug("fetchAllPrivilegeCapabilities");
        try {
            // vendorId is read from the request again here; a missing or non-numeric value is
            // caught by the Throwable handler below.
            vendorId = Long.valueOf(getHttpServletRequest().getParameter("vendorId"));
            this.privilegeCapabilitiesMap = authorizationPrivilegesDao.getServicesForPrivilege(customerId, privilegeId, vendorId);
            List<TacacsCommandsWrapper> allCommands = authorizationPrivilegesDao.getTacacsCommands(customerId, privilegeId, vendorId);
            // Only the first wrapper is used; an empty list throws IndexOutOfBoundsException,
            // which the catch below turns into INPUT.
            this.acceptAuthCommands = allCommands.get(0).getCommands();
            this.denyAuthCommands = allCommands.get(0).getDenyCommands();
            this.acceptAuthConf = allCommands.get(0).getAllowedConf();
            this.denyAuthConf = allCommands.get(0).getDenyConf();
            this.userPermissions = allCommands.get(0).getUserPermissions();
            return SUCCESS;
        } catch (Throwable e) {
            LOGGER.debug("Exception occured while fetching privileges {}", e.getMessage());
            return INPUT;
        }
    }

    /**
     * Only POST requests may call this method.
     */
    @HttpPost
    public String savePrivilegeCapabilities() {

        LOGGER.debug("savePrivilegeCapabilities");
        try {
            LOGGER.debug("Adding Privilege Capabilities");
            vendorId = Long.valueOf(getHttpServletRequest().getParameter("vendorId"));
            HashMap<String, PrivilegeCapabilities> privilegeCapabilitiesHashMap = new HashMap<>();

            // Only allowed services are kept: for ssh allowed and ftp not allowed, the services
            // string is "ssh".
            for (Map.Entry<String, PrivilegeCapabilities> privilegeCapabilitiesEntry : this.privilegeCapabilitiesMap.entrySet()) {
                if (privilegeCapabilitiesEntry.getValue().isAllowed()) {
                    privilegeCapabilitiesHashMap.put(privilegeCapabilitiesEntry.getKey(), privilegeCapabilitiesEntry.getValue());
                }
            }
            // HashMap order is unspecified, so the order of names in the semicolon-joined string
            // is not fixed.
            String services = String.join(";", privilegeCapabilitiesHashMap.keySet());
            customPrivilegesHandler.saveUserCapabilities(customerId, privilegeId, services, acceptAuthCommands, denyAuthCommands,
                    acceptAuthConf, denyAuthConf, userPermissions, vendorId);
            addActionMessage(getText("msg.privilege.capabilities.save.success"));
            return SUCCESS;
        } catch (BusinessException |SystemException e) {
            addActionError(getText("msg.privilege.capabilities.save.error"));
            return INPUT;
        }
    }

    @Override
    public void prepare() throws Exception {
        LOGGER.debug("prepare");
        // The customer id is taken before the request ids are parsed, so it is set even when
        // parsing fails.
        this.customerId = getCurrentCustomerIdFromSession();
        try {
            this.privilegeId = Long.valueOf(getHttpServletRequest().getParameter("privilegeId"));
            String privilegeName = getHttpServletRequest().getParameter("privilegeName");
            vendorId = Long.valueOf(getHttpServletRequest().getParameter("vendorId"));
            // A blank privilegeName makes the handler load the privilege; otherwise it is built
            // from the request values without a lookup.
            this.privilege = StringUtils.isBlank(privilegeName) ? customPrivilegesHandler.getPrivilege(customerId, privilegeId, vendorId) : new Privilege(privilegeId, privilegeName, vendorId);
        } catch (NumberFormatException e) {
            // A non-numeric or missing privilegeId or vendorId adds an action error and throws
            // BusinessException, which stops the request before the action method runs.
            addActionError(getText("msg.privilege.invalid.privilege"));
            throw new BusinessException(getText(BusinessErrorCode.INVALID_PRIVILEGE.getDescription()), BusinessErrorCode.INVALID_PRIVILEGE);
        }
    }
}
