package com.lanvirio.mobileauth.otp.broker.action;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;

/**
 * The IdentityBrokerAction is the base Action Class for the Identity Broker Module.
 *
 */
public class IdentityBrokerAction extends BaseAction implements Preparable {
	
	private static final long serialVersionUID = 1L;
	private CustomerPagesRebrandingPreferences customerRebranding;
	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerAction.class);

	/**
	 * Shows the page that reads the username for domain mapping.
	 * @return SUCCESS
	 */
	public String readUsernameForDomainMapping() {
		LOGGER.debug("IdentityBrokerAction readUsernameForDomainMapping");
		return SUCCESS;
	}

	/**
	 * Displays the SAML error message stored in the session. During a CAS test the user is redirected to the CAS error page.
	 * @return SUCCESS
	 * @throws IOException Input/Output Exception
	 */
	public String identityError() throws IOException {
		LOGGER.debug("IdentityBrokerAction identityError");
		if (getHttpServletRequest().getSession().getAttribute("CAS_TEST") != null && StringUtils.equalsIgnoreCase("test",getHttpServletRequest().getSession().getAttribute("CAS_TEST").toString())) {
			getHttpServletRequest().getSession().setAttribute("CAS_TEST", "");
			getHttpServletResponse().sendRedirect(getHttpServletRequest().getContextPath()+"/admin/customer/caserror");
		}
		getHttpServletRequest().setAttribute("SAML_ERROR_KEY", getHttpServletRequest().getSession().getAttribute("SAML_ERROR_KEY"));
		return SUCCESS;
	}
	
	/**
	 * The license error displays message and code of error occurred due to invalid license.
	 * @return lc_failed
	 * @throws LicenseException License exception
	 */
	public String licenseError() throws LicenseException {
		LOGGER.debug("IdentityBrokerAction licenseError");
		addFieldError("errorcode", (String) getHttpServletRequest().getSession()
		        .getAttribute("errorcode"));
		addFieldError("errormessage", (String) getHttpServletRequest().getSession()
		        .getAttribute("message"));
		return "lc_failed";
	}

	/**
	 * The logout page shows the OIDC logout message and error stored in the session, then removes them.
	 * @return SUCCESS
	 */
	public String logoutpage() {
		LOGGER.debug("LogOutPage Initiated");
		Object errorMessage = getHttpServletRequest().getSession().getAttribute("oidc_logout_message");
		Object error = getHttpServletRequest().getSession().getAttribute("oidc_logout_error");
		if (error != null) {
			this.addActionError(error.toString());
			getHttpServletRequest().getSession().removeAttribute("oidc_logout_error");
		}
		if (errorMessage != null) {
			this.addActionMessage(errorMessage.toString());
			getHttpServletRequest().getSession().removeAttribute("oidc_logout_message");
		}
		return SUCCESS;
	}

	/**
	 * Displays the SAML error message stored in the session.
	 * @return SUCCESS
	 */
	public String testSAMLError() {
		LOGGER.debug("IdentityBrokerAction testSAMLError");
		getHttpServletRequest().setAttribute("SAML_ERROR_KEY", getHttpServletRequest().getSession().getAttribute("SAML_ERROR_KEY"));
		return SUCCESS;
	}
	
	/**
	 * Loads the customer's branding configuration from the session.
	 */
	@Override
	public void prepare() throws Exception {
		LOGGER.debug(" IdentityBrokerAction prepare ");
		setCustomerRebranding(getBrandingFromSession());
	}
	
	public CustomerPagesRebrandingPreferences getCustomerRebranding() {
		return customerRebranding;
	}

	public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
		this.customerRebranding = customerRebranding;
	}

}
