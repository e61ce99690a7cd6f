/*
 * Serves the invitation pages of the identity broker as framework actions that return result
 * names. showList decrypts the key parameter into an email and an invitation key and has
 * InvitationHandlerProvider verify them. It then builds a broker session context, stores it in the
 * session and loads the customer's IdP configurations for the list page. show later finds that
 * context through the session attribute IDENTITY_SERVICE_ID and loads the default IdP, so it fills
 * data only after a context has been registered. redirectToIdP sends the browser to the IdP picked
 * by id.
 */
package com.lanvirio.mobileauth.otp.broker.invitation;

import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.InvitationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvitationAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(InvitationAction.class);
	private Long customerId;
	private String email;
	private String key;
	private String appId;
	/**
	 * Filled by showList with the customer's IdP configurations for the list page to read through
	 * its getter.
	 */
	private List<ExternalIdpConfiguration> externalIdpConfigurationList;
	private IdpSAMLRequest samlRequest;
	private String requestMethod;
	private String relayState;
	/**
	 * Set by showList to the context it created; show uses a local variable of the same name and
	 * leaves this field untouched.
	 */
	private IdentityBrokerSessionContext context;
	private HttpServletRequest request;
	private CustomerPagesRebrandingPreferences customerRebranding;
	/**
	 * Set by show only when a session context is found; otherwise it stays null while show still
	 * returns success.
	 */
	private ExternalIdpConfiguration externalIdpConfiguration;
	
	public String redirectToIdP() {
		LOGGER.debug("InvitationAction redirectToIdP");
		// Both ids are parsed before the try block, so a missing or non-numeric parameter throws
		// out of this method instead of producing the error result.
		Long customerId = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
		LOGGER.debug("customerId: "+customerId);
		Long idpId = Long.valueOf(getHttpServletRequest().getParameter("idpId"));
		LOGGER.debug("idpId: "+idpId);
        try {
    			InvitationHandlerProvider.findAndRedirectToIdP(getHttpServletRequest(), getHttpServletResponse(), idpId, customerId);
            // A null result tells the framework to render no page, since the response was handed
            // to the provider to carry the redirect.
            return null;
        } catch (Throwable t) {
        	LOGGER.error(t.getMessage(), t);
            addActionError(Messages.getMessageFromKey("SAML_ERROR"));
        }
        return "error";
	}
	
	public String showList() {
		LOGGER.debug("InvitationAction show list of idps");
		try {
			LOGGER.debug("customerid: "+getHttpServletRequest().getParameter("id"));
			LOGGER.debug("appId: "+getHttpServletRequest().getParameter("appId"));
			// A non-blank id parameter wins; otherwise the id must already sit in the request
			// attribute customerId, and if that is absent toString fails and the generic error
			// answers.
			if(StringUtils.isBlank(getHttpServletRequest().getParameter("id"))) {
				LOGGER.debug("customerId in attribute: "+getHttpServletRequest().getAttribute("id"));
				customerId = Long.valueOf(getHttpServletRequest().getAttribute("customerId").toString());
			}else {
				customerId = Long.valueOf(getHttpServletRequest().getParameter("id"));
			}
			String encryptedKey = String.valueOf(getHttpServletRequest().getParameter("key"));
			String decryptedString = EncryptionUtils.decrypt2(encryptedKey, "<INVITATION_ENCRYPTION_KEY>");
			// decrypted value holds the email, then "&key=" and the invitation key
			email = decryptedString.substring(9, decryptedString.indexOf("&key"));
			// Adding five skips the four separator characters plus the equals sign after them, so
			// with "&key" at index 20 the key starts at index 25.
			key = decryptedString.substring(decryptedString.indexOf("&key")+5);
			appId = getHttpServletRequest().getParameter("appId");
			LOGGER.debug("InvitationAction Username: "+email+" appId: "+appId);
			// Any result other than the text SUCCESS counts as a rejection, and that text itself
			// becomes the SAML_ERROR attribute for the invalid page.
			String verified = InvitationHandlerProvider.verifyInvitationKey(customerId, email, key);
			if(!StringUtils.equals(verified, "SUCCESS")) {
				getHttpServletRequest().setAttribute("SAML_ERROR", verified);
				return "invalid";
			}
			// Branding and the session context are set up only after verification passed, so a
			// rejected key never gets a broker context.
			customerRebranding = getBrandingFromSession();
			request = getHttpServletRequest();
			// The still-encrypted key is stored in the context, and appId is parsed only here, so
			// a missing appId fails at this step.
			context = InvitationHandlerProvider.initializeSessionContext(customerId, Long.parseLong(appId), request, encryptedKey);
			InvitationHandlerProvider.updateRequestInSession(request, context);
			externalIdpConfigurationList = InvitationHandlerProvider.getAllIdpConfigurationsForCustomer(customerId);
			return "success";
		}catch (SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(),e);
			getHttpServletRequest().setAttribute("SAML_ERROR", getText(e.getMessage()));
		}catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			getHttpServletRequest().setAttribute("SAML_ERROR", getText("error.request.cannot.processed"));
		}
		return "error";
	}
	
	
	public String show() {
		LOGGER.debug("InvitationAction show default idp");
		try {
			// This local shadows the field, so the context found here is not kept on the action.
			IdentityBrokerSessionContext context = getRequestFromSession(getHttpServletRequest());
			if (context != null) {
				customerRebranding = getBrandingFromSession();
				externalIdpConfiguration = InvitationHandlerProvider.getDefaultIdpConfigurationForCustomer(context.getCustomerId());
			}
			return "success";
		}catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			addActionError(getText("error.process.request"));
		}
		return "error";
	}
	
	private IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
		// getSession creates a session when none exists, so an unknown visitor simply yields a
		// null context.
		Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
		if(txId != null) {
			return IdentityBrokerRegistry.getSessionContext(txId.toString());
		}
		return null;
	}
	

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public List<ExternalIdpConfiguration> getExternalIdpConfigurationList() {
		return externalIdpConfigurationList;
	}

	public void setExternalIdpConfigurationList(List<ExternalIdpConfiguration> externalIdpConfigurationList) {
		this.externalIdpConfigurationList = externalIdpConfigurationList;
	}

	public IdpSAMLRequest getSamlRequest() {
		return samlRequest;
	}

	public void setSamlRequest(IdpSAMLRequest samlRequest) {
		this.samlRequest = samlRequest;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getRelayState() {
		return relayState;
	}

	public void setRelayState(String relayState) {
		this.relayState = relayState;
	}

	public IdentityBrokerSessionContext getContext() {
		return context;
	}

	public void setContext(IdentityBrokerSessionContext context) {
		this.context = context;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public CustomerPagesRebrandingPreferences getCustomerRebranding() {
		return customerRebranding;
	}

	public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
		this.customerRebranding = customerRebranding;
	}

	public ExternalIdpConfiguration getExternalIdpConfiguration() {
		return externalIdpConfiguration;
	}

	public void setExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
		this.externalIdpConfiguration = externalIdpConfiguration;
	}

}
