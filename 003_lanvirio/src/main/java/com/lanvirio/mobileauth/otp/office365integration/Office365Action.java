/*
 * Struts action that records Office 365 admin consent. When the callback reports admin_consent
 * true and its state matches the session value under stateParameterMS, the tenant's domains are
 * narrowed to those configured in the current customer's apps. That narrowed set is then saved as
 * consented for the tenant. The callback and execute both always return "success".
 */
package com.lanvirio.mobileauth.otp.office365integration;

import com.lanvirio.mobileauth.otp.business.action.BaseAction;

import java.io.File;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

public class Office365Action extends BaseAction {
    
    private static final Logger LOGGER = LogManager.getLogger(Office365Action.class);
    
    public String handleAdminConsentCallback() {
        /*
         * Handles the Callback for Office365 Application Admin consent
         * 
         * @returns: success
         */
        LOGGER.debug("Office365Action: Office365 Application Admin Consent Callback");
        HttpServletRequest request = ServletActionContext.getRequest();
        String adminConsent = request.getParameter("admin_consent");
        // Fails with a NullPointerException if no state was stored in the session before the
        // redirect.
        String sessionState = request.getSession().getAttribute("stateParameterMS").toString();
        String state = request.getParameter("state");
        // parseBoolean gives false for null or any text but "true" (case-insensitive), so a
        // missing parameter skips the update. The state comparison ignores case.
        if (Boolean.TRUE.equals(Boolean.parseBoolean(adminConsent)) && StringUtils.equalsIgnoreCase(sessionState, state)) {
            String tenant = request.getParameter("tenant");
            Long customerId = getCurrentCustomerIdFromSession();
            Set<String> domainsConfiguredInApps = office365Handler.getOfficeDomainConfiguredInApp(customerId);
            Set<String> domainsInTenant = office365Handler.getAllDomainsinTenant(tenant, domainsConfiguredInApps);
            // Keeps only domains present in both sets, changing the set returned by
            // getAllDomainsinTenant in place.
            domainsInTenant.retainAll(domainsConfiguredInApps);
            office365Handler.upsertOfficeAppAdminDomainConsent(customerId, domainsInTenant, tenant);
        }

        return "success";
    }

    public String execute()  {
        LOGGER.debug("Office365Action Execute");
        return "success";
    }

    public void setOffice365Handler(Office365Handler office365Handler) {
		this.office365Handler = office365Handler;
    }

    public File getFile() {
		return file;
    }

    public void setFile(File file) {
		this.file = file;
    }
    
    
	private Office365Handler office365Handler;
	private File file;
}
