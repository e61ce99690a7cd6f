/*
 * Struts action for two flows. The first is an admin page that loads and saves a customer's
 * account-linking preferences through AccountLinkingHandler. The second is the identity-broker
 * login flow, which finds its session context through the IDENTITY_SERVICE_ID session attribute
 * and IdentityBrokerRegistry. accountlinking fills the fields the view reads, and loginUser
 * completes the broker login through IdentityBrokerHandler. Failures are logged and turned into a
 * generic action error, with an INPUT or "error" result.
 */
package com.lanvirio.mobileauth.otp.linking;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserAccountLinkingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class AccountLinkingAction extends BaseAction {

    private static final long serialVersionUID = -4418438112130940667L;

    private static final Logger LOGGER = LogManager.getLogger(AccountLinkingAction.class.getName());

    private AccountLinkingHandler accountLinkingHandler;

    private UserAccountLinkingPreferences userAccountLinkingPreferences;

    /**
     * Only reachable through getContext/setContext; accountlinking and loginUser use a local
     * variable of the same name, so they never fill this field.
     */
    private IdentityBrokerSessionContext context;

    private CustomerPagesRebrandingPreferences customerRebranding;

    private ExternalIdpConfiguration externalIdpConfiguration;

    private IdentityBrokerHandler identityBrokerHandler;


    /**
     * Loads preferences for the customer in the session. A null result from the handler still
     * gives SUCCESS. Any throwable gives INPUT with a generic error message.
     */
    public String show(){
        try {
            LOGGER.debug("view account linking configuration page");
            userAccountLinkingPreferences=accountLinkingHandler.showAccountLinkingPreferences(super.getCurrentCustomerIdFromSession());
            return SUCCESS;
        } catch (Throwable e) {
            LOGGER.debug("Exception during view account linking configuration",e);
            addActionError(getText("error.process.request"));
        }
        return INPUT;
    }

    /**
     * Bound to POST only. The customer id on the submitted preferences is overwritten with the
     * current customer's before saving, and the handler decides between insert and update. If no
     * preferences were bound, toString throws, and the catch turns that into INPUT.
     */
    @HttpPost
    public String save(){
        try {
            LOGGER.debug("save account linking preferences" + userAccountLinkingPreferences.toString());
            userAccountLinkingPreferences.setCustomerId(super.getCurrentCustomerId());
            accountLinkingHandler.saveAccountLinkingPreferences(userAccountLinkingPreferences);
            addActionMessage(getText("msg.customer.account.linking.settings.success"));
            return SUCCESS;
        } catch (Throwable e) {
            LOGGER.debug("Exception during save account linking configuration", e);
            addActionError(getText("error.process.request"));
        }
        return INPUT;
    }

    /**
     * The customer id comes from the broker context, not the admin session. With no context in the
     * session nothing is loaded, yet SUCCESS is still returned, so the view sees null branding,
     * IdP configuration and preferences.
     */
    public String accountlinking() {
        LOGGER.debug("AccountLinkingAction show default idp to link");
        try {
            IdentityBrokerSessionContext context = getRequestFromSession(getHttpServletRequest());
            if (context != null) {
                customerRebranding=getBrandingFromSession();

                externalIdpConfiguration=accountLinkingHandler.getDefaultIdpConfigurationForCustomer(context.getCustomerId());


                userAccountLinkingPreferences=accountLinkingHandler.showAccountLinkingPreferences(context.getCustomerId());
            }
            return SUCCESS;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            addActionError(getText("error.process.request"));
        }

        return "error";
    }

    /**
     * Returns whatever result name createResponseAndRedirect gives. LicenseException is rethrown
     * so licensing failures propagate instead of becoming a generic action error. Without a
     * context it returns SUCCESS without redirecting.
     */
    public String loginUser() {
        LOGGER.debug("AccountLinkingAction login user as guest");
        try {
            IdentityBrokerSessionContext context = getRequestFromSession(getHttpServletRequest());
            if (context != null) {
                LOGGER.debug("AccountLinkingAction login user as guest - context not null" + context.getLoggedInUsername());
                // The username is set on the context before it is stored back, so the registered
                // context carries it when the response is built.
                context.getSamlRequest().setUsername(context.getLoggedInUsername());
                updateRequestInSession(getHttpServletRequest(), context);
                return identityBrokerHandler.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(), context, context.getAttributes() );
            }
            return SUCCESS;
        } catch(LicenseException e){
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            addActionError(getText("error.process.request"));
        }

        return "error";
    }


    /**
     * Makes sure the session has a transaction id: it reuses IDENTITY_SERVICE_ID if present,
     * otherwise it generates one and stores it in the session. Either way the context takes that
     * id as its session id and is registered under it. Exceptions are only logged, so the caller
     * carries on even if registration fails.
     */
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            if (txId == null) {
                LOGGER.debug("txID null in request. Need to add");
                String newTxId = TransactionalUUID.getUUIDAsString();
                context.setSessionId(newTxId);
                request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);
                /**
                 *Update session context with new TxId
                 */
                IdentityBrokerRegistry.addSessionContext(newTxId, context);
            } else {
                context.setSessionId(txId.toString());
                IdentityBrokerRegistry.addSessionContext(txId.toString(), context);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Returns null when the session has no IDENTITY_SERVICE_ID; callers treat null as "no broker
     * flow in progress".
     */
    private IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
        Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
        if (txId != null) {
            return IdentityBrokerRegistry.getSessionContext(txId.toString());
        }
        return null;
    }

    /**
     * Sets a SAML_ERROR request attribute for the error view and always returns the error result.
     */
    public String linkingNotSupported(){
        getHttpServletRequest().setAttribute("SAML_ERROR","Automatic account linking is enabled which is not supported for login with external idps and users not in our system.");
        return "error";
    }
    public UserAccountLinkingPreferences getUserAccountLinkingPreferences() {
        return userAccountLinkingPreferences;
    }

    public void setUserAccountLinkingPreferences(UserAccountLinkingPreferences userAccountLinkingPreferences) {
        this.userAccountLinkingPreferences = userAccountLinkingPreferences;
    }

    public void setAccountLinkingHandler(AccountLinkingHandler accountLinkingHandler) {
        this.accountLinkingHandler = accountLinkingHandler;
    }

    public IdentityBrokerSessionContext getContext() {
        return context;
    }

    public void setContext(IdentityBrokerSessionContext context) {
        this.context = context;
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

    public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
        this.identityBrokerHandler = identityBrokerHandler;
    }
}
