/*
 * Web action behind identity-provider discovery. fetchDiscovery resolves the customer and loads
 * branding and the broker session context, rebuilding that context when a SAMLRequest parameter is
 * present. An authenticated user with a SAML context is redirected straight to the external IdP.
 * Otherwise the context is written back to the session, and the customer's IdP list is loaded, or
 * INPUT is returned when group-based discovery is on. showList loads the IdPs tied to a username's
 * groups, and redirectToIdP sends the user to one chosen IdP. Errors become action errors, and
 * fetchDiscovery also records a failed SSO audit.
 */
package com.lanvirio.mobileauth.otp.discovery;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.broker.dto.SSOAuditBuilder;
import com.lanvirio.mobileauth.otp.broker.handler.SSOAuditHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

public class DiscoveryAction extends BaseAction {
    private static final Logger LOGGER = LogManager.getLogger(DiscoveryAction.class);

    /**
     * Set by fetchDiscovery. showList reads it without setting it, so it must already hold a
     * value, for example through setCustomerId.
     */
    private Long customerId;

    /**
     * The IdP choices for the view: fetchDiscovery fills it with all of the customer's IdPs,
     * showList with the group-filtered set.
     */
    private List<ExternalIdpConfiguration> externalIdpConfigurationList;

    private IdpSAMLRequest samlRequest;

    private String requestMethod;

    /**
     * fetchDiscovery reads RelayState into a local variable of the same name, so this field
     * changes only through setRelayState.
     */
    private String relayState;

    /**
     * Starts as the session copy. It is replaced when a SAMLRequest arrives, and it is saved back
     * to the session before the view is chosen.
     */
    private IdentityBrokerSessionContext context;

    private HttpServletRequest request;

    private CustomerPagesRebrandingPreferences customerRebranding;

    private ExternalIdpConfiguration externalIdpConfiguration;

    @Setter
    private CorrelationIdHandler correlationIdHandler;

    @Setter
    private SSOAuditHandler ssoAuditHandler;

    /**
     * This function is for redirection of user to idp login page for that customer
     */
    public String redirectToIdP() {
        // The two Long.valueOf calls sit outside the try, so a missing or non-numeric customerId
        // or idpId throws NumberFormatException instead of returning "error".
        LOGGER.debug("DiscoveryAction redirectToIdP");
        Long customerId = Long.valueOf(getHttpServletRequest().getParameter("customerId"));
        LOGGER.debug("customerId:{} ", customerId);
        Long idpId = Long.valueOf(getHttpServletRequest().getParameter("idpId"));
        LOGGER.debug("idpId:{} ", idpId);
        try {
            DiscoveryHandlerProvider.findAndRedirectToIdP(getHttpServletRequest(),getHttpServletResponse(),idpId,customerId);
        }catch (Throwable t){
                LOGGER.error(t.getMessage(),t);
                addActionError(Messages.getMessageFromKey("SAML_ERROR"));
                return "error";
            }
        // null selects no named result: after a successful call, the response is left to the
        // redirect handler.
        return null;
    }

    @Auditing(event = "discovery.login", auditType = AuditType.SSO, isFailure = true)
    public String fetchDiscovery() {
        try {
            String customerIdInRequest = getHttpServletRequest().getParameter("customerId");
            String customerIdInAttr = getHttpServletRequest().getAttribute("customerId").toString();
            // A non-blank request parameter wins over the request attribute. For example,
            // parameter "" with attribute "42" resolves to customer 42.
            this.customerId = StringUtils.isBlank(customerIdInRequest) ? Long.valueOf(customerIdInAttr) : Long.valueOf(customerIdInRequest);
            LOGGER.debug("customerId in attribute: {}", customerId);
            customerRebranding= getBrandingFromSession();
            request = getHttpServletRequest();
            context = getIdentityBrokerSessionRequestFromSession(request);
            String relayState = request.getParameter("RelayState");
            String samlRequestString = request.getParameter("SAMLRequest");
            String appUuid = request.getParameter("appUuid");

            // A new SAMLRequest replaces the session context with a fresh one built from the
            // request, RelayState, appUuid and HTTP method. The last two arguments are passed as
            // empty strings.
            if(StringUtils.isNotBlank(samlRequestString)){
                samlRequest = DiscoveryHandlerProvider.initializeSAMLRequest(samlRequestString,relayState,appUuid,request.getMethod(),"","");
                context = DiscoveryHandlerProvider.initializeSessionContext(customerId, samlRequest, request);
                context.setBrokerRequestType(BrokerRequestType.SAML);
            }
            if(StringUtils.isNotBlank(samlRequestString)){
                context.setBrokerRequestType(BrokerRequestType.SAML);
            }
            LOGGER.debug("Context: {}",context.toString());
            Boolean isAuthenticated = SecurityUtils.getSubject().isAuthenticated();
            LOGGER.debug("Logged In? : {}",isAuthenticated);
            // The shortcut applies only when the user is already logged in, the context names an
            // external IdP, and the request type is SAML. Discovery is skipped and the method
            // returns null after the redirect.
            if(isAuthenticated && request!=null && context!=null && context.getExternalIdpConfiguration()!=null && StringUtils.equalsIgnoreCase(context.getBrokerRequestType().toString(),"SAML")){
                LOGGER.debug("User logged in: "+getCurrentUsername());
                DiscoveryHandlerProvider.redirectToIdpIfLoggedIn(getHttpServletRequest(),getHttpServletResponse(),context.getExternalIdpConfiguration(),context.getCustomerId(), context.getSamlRequest());
                return null;
            }

            // Saving the context here lets later steps, including setFailureSSOAudit, read it back
            // from the session.
            DiscoveryHandlerProvider.updateRequestInSession(request,context);
            HashMap<String, String> customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(customerId);
            // With group-based discovery on, the full list is not loaded. INPUT is returned, and
            // the IdPs can be narrowed per user through showList.
            if(CustomerOptionUtils.isOptionSet(CustomerOptionType.GROUP_BASED_DISCOVERY_ENABLED, customerOptionsMap)) {
                return INPUT;
            }
            externalIdpConfigurationList = DiscoveryHandlerProvider.getAllIdpConfigurationsForCustomer(customerId);
            return SUCCESS;
        }catch(SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText(e.getMessage()));
            setFailureSSOAudit(e.getMessage(), getHttpServletRequest());
            return ERROR;
        }catch (Throwable t){
            LOGGER.error(t.getMessage(),t);
            addActionError(getText("error.process.request"));
            setFailureSSOAudit(getText("error.process.request"), getHttpServletRequest());
            return ERROR;
        }
    }

    public String showList() {
        LOGGER.debug("DiscoveryAction show list of idps");
        try {
            String username = getHttpServletRequest().getParameter("username");
            this.externalIdpConfigurationList = DiscoveryHandlerProvider.getIdpConfigurationsOnGroupsForUser(this.customerId, username);
            return SUCCESS;
        }catch(SystemException | BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(getText(e.getMessage()));
            return ERROR;
        }catch (Throwable t){
            // Unlike the other handlers, this one logs only the message, without the stack trace.
            LOGGER.error(t.getMessage());
            addActionError(getText("error.process.request"));
            return ERROR;
        }
    }

    /**
     * Audits only when the session context has both a logged-in username and an application name.
     * The user is the actor and the application is the target, with the END_USER role and success
     * false. Exceptions are logged and swallowed so that auditing cannot replace the ERROR result.
     */
    private void setFailureSSOAudit(String errorMessage, HttpServletRequest request) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);
            if (context == null || context.getLoggedInUsername() == null || context.getBrokerApplicationName() == null) return;

            String appType = context.getBrokerRequestType().name();
            String actor = context.getLoggedInUsername();
            String target = context.getBrokerApplicationName();

            ssoAuditHandler.recordSSOAudit(SSOAuditBuilder.builder()
                    .customerId(context.getCustomerId())
                    .request(request)
                    .appIdentifier(target)
                    .appType(appType)
                    .targetDisplayName(target)
                    .success(false)
                    .errorMessage(errorMessage)
                    .enduserIdentifier(actor)
                    .role(Role.END_USER.getRole())
                    .actorDisplayName(actor)
                    .build());
            // Marks the current audit record as failed for the @Auditing flow that wraps
            // fetchDiscovery.
            AuditManager.getStore().setIsFailure(true);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * These accessors expose the action's fields to the view. setCustomerId is what showList
     * depends on.
     */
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

    public HttpServletRequest getRequest() {
        return request;
    }

    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }

    public IdentityBrokerSessionContext getContext() {
        return context;
    }

    public void setContext(IdentityBrokerSessionContext context) {
        this.context = context;
    }

    public ExternalIdpConfiguration getExternalIdpConfiguration() {
        return externalIdpConfiguration;
    }

    public void setExternalIdpConfiguration(ExternalIdpConfiguration externalIdpConfiguration) {
        this.externalIdpConfiguration = externalIdpConfiguration;
    }

    public CustomerPagesRebrandingPreferences getCustomerRebranding() {
        return customerRebranding;
    }

    public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
        this.customerRebranding = customerRebranding;
    }
}
