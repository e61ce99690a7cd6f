/*
 * Picks the external identity provider that serves an SSO broker request and carries out session
 * and redirect steps shared by the concrete handlers, which supply validate and setContext.
 * getIDPConfig looks up the customer application and stores it in the idpCustomerApplications
 * field. findDomainMappingExternalIdpConfiguration, getDefaultIDP and
 * doesCustomerHaveSuperAdminAppPolicy read that field afterwards, so getIDPConfig (or another
 * assignment of the field) has to come first. Provider choice runs in a fixed order: an explicit
 * sourceId, then the application's linked IdP, then a remembered cookie, then the customer
 * default. The remaining helpers store the logged-in user and attributes in the broker context and
 * redirect the browser to verification or discovery.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Optional;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

public abstract class SsoBrokerRequestHandler {

    private static final Logger LOGGER = LogManager.getLogger(SsoBrokerRequestHandler.class.getName());

    /**
     * Resolved by bean name through StaticContextHolder when each instance is constructed, rather
     * than injected.
     */
    protected final IdentityBrokerHandler identityBrokerHandler = (IdentityBrokerHandler) StaticContextHolder.getBean("identityBrokerHandler");

    protected final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler = (IdpCustomerApplicationsHandler) StaticContextHolder.getBean("idpCustomerApplicationsHandler");

    protected final IdpPolicyHandler idpPolicyHandler = (IdpPolicyHandler) StaticContextHolder.getBean("idpPolicyHandler");

    @Setter
    @Getter
    protected Long customerId;

    @Setter
    @Getter
    protected String appName;

    @Getter
    @Setter
    protected IdentityBrokerSessionContext context;

    @Setter
    protected String appUuid;

    /**
     * Package-private setter; once this holds a non-blank value, the sourceId request parameter is
     * no longer consulted.
     */
    @Setter
    String sourceId;

    /**
     * Assigned by getIDPConfig and read by later lookups on the same instance.
     */
    protected IdpCustomerApplications idpCustomerApplications; //NOSONAR

    protected final EndUserHandler userHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");

    /**
     * Starts empty; its app name is used only when getIDPConfig receives a blank appName.
     */
    protected CustomerApiConfig appConfig = new CustomerApiConfig();

    /**
     * When true, the cookie and domain-mapping steps are skipped, so a request without sourceId or
     * linked IdP goes straight to the default provider.
     */
    protected boolean isDiscoveryRequest = false;

    public abstract void validate(HttpServletRequest request);

    public abstract void setContext(ExternalIdpConfiguration externalIdpConfiguration, HttpServletRequest httpServletRequest, HttpServletResponse response);

    public ExternalIdpConfiguration getIDPConfig(HttpServletRequest request, HttpServletResponse response, Long customerId, String appName) {
        LOGGER.debug("getIDPConfig finding Customer application and idp configuration for app name {}", appName);

        // A null, empty or whitespace-only appName such as "  " falls back to appConfig's name.
        String identifier = StringUtils.isNotBlank(appName) ? appName : appConfig.getAppName();

        idpCustomerApplications = this.idpCustomerApplicationsHandler.getCustomerApplicationByCustomAppName(customerId, identifier);

        return findDomainMappingExternalIdpConfiguration(request, response, idpCustomerApplications, customerId);
    }

    /**
     * Returns the first provider found, in this order: sourceId, the application's externalIdpId,
     * the USER_IDP_PREF cookie, then the default. For example, with no sourceId, no linked IdP, a
     * non-discovery request and a cookie value "corp", the lookup is by identifier "corp". A null
     * from any step drops through to getDefaultIDP. When the domain-mapping check throws, the
     * method exits before BROKER_ERROR is cleared.
     */
    public ExternalIdpConfiguration findDomainMappingExternalIdpConfiguration(HttpServletRequest request,
                                                                             HttpServletResponse response,
                                                                             IdpCustomerApplications idpCustomerApplications,
                                                                             Long customerId) {

        HttpSession session = request.getSession();
        // Any non-blank value counts as a choice to remember, so even "false" turns it on.
        Boolean rememberIdpChoice = StringUtils.isNotBlank(request.getParameter("rememberIdpChoice"));
        String userName = request.getParameter("userName");

        // The value is kept in the field, so it sticks for later calls on this instance.
        if (StringUtils.isBlank(sourceId)) {
            sourceId = request.getParameter("sourceId");
        }

        Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");

        ExternalIdpConfiguration idpConfig = null;

        if (StringUtils.isNotBlank(sourceId)) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, sourceId);
        } else if (idpCustomerApplications.getExternalIdpId() != null) {
            idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
        } else if (!isDiscoveryRequest) {
            Optional<String> optionalIdpIdentifier = Optional.ofNullable(userIdpPreference)
                    .map(Cookie::getValue)
                    .filter(StringUtils::isNotBlank);

            if (optionalIdpIdentifier.isPresent()) {
                String idpIdentifier = optionalIdpIdentifier.get();
                LOGGER.debug("User IdP already in cookie : {}", idpIdentifier);
                idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
            } else {
                // Either throws or returns, leaving idpConfig null so the default lookup below
                // runs.
                checkDomainMapping(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
            }
        }
        if (idpConfig == null) {
            idpConfig = getDefaultIDP(userName, response, request, rememberIdpChoice);
        }
        session.removeAttribute("BROKER_ERROR");
        return idpConfig;
    }

    /**
     * Throws NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING only when no user
     * name was given and the customer has a domain mapping to a non-default source. Otherwise it
     * returns without effect.
     */
    public void checkDomainMapping(Long customerId, String userName, Boolean useCustomersIdp) throws BusinessException {
        LOGGER.debug("checkDomainMapping for customer: {}", customerId);
        if (StringUtils.isBlank(userName) && IdpConfigurationHandlerProvider.isDomainMappingSetWithNonDefaultSource(customerId, useCustomersIdp)) {
            LOGGER.trace("Domain mapping found");
            throwBusinessException(BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING);
        }
    }

    /**
     * Uses the customerId field, not the parameter passed to the caller. With a blank name it
     * returns the plain customer default and sets no cookie. Otherwise it resolves a per-user
     * default and, if asked, remembers it in a cookie for 604800 seconds, which is 7 days.
     */
    private ExternalIdpConfiguration getDefaultIDP(String userName, HttpServletResponse response, HttpServletRequest request, Boolean rememberIdpChoice) {

        // Fallback to default source if no username is provided
        if (StringUtils.isBlank(userName)) {
            return IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
        }

        ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, userName, idpCustomerApplications.getUseCustomersIdp());

        if (BooleanUtils.isTrue(rememberIdpChoice)) {
            Util.setCookie("USER_IDP_PREF", idpConfig.getIdentifier(), 604800, request, response); // cookie for 7 days
        }

        return idpConfig;
    }


    /**
     * Records the client application and the IdP it logged in through against the broker session
     * ID, then updates that login session.
     */
    protected void registerLoginRequestWithAppSessionContext(String clientID, IdentityBrokerSessionContext context, Long customerId, ExternalIdpConfiguration idpConfiguration, String appType){
        IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
        LoggedInIdP idP = new LoggedInIdP(idpConfiguration.getIdentifier(), idpConfiguration.getIdpType());
        logoutManager.addLoggedInApp(clientID, appType, idP, customerId);
        logoutManager.updateLoginSession(context.getSessionId());
    }

    /**
     * Any failure while loading the user or building the attribute map leaves an empty map. This
     * means the context is still written back to the session.
     */
    protected void saveLoggedInUsernameAndAttributesInCtxt(IdentityBrokerSessionContext context, HttpServletRequest request){
        context.setLoggedInUsername(SecurityHelper.getPrincipal());
        try {
            EndUser existingUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), SecurityUtils.getSubject().getPrincipal().toString(), true);
            context.setAttributes(IdentityBrokerHandlerProvider.getEndUserAttributesMap(existingUser));
        }catch (Exception e){
            LOGGER.error("Error while fetching enduser or enduser attribute map {}", e.getMessage());
            context.setAttributes(new HashMap<>());
        }
        IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
    }

    protected void redirectToVerifyIdentity(HttpServletRequest request, HttpServletResponse response){
        // Saves only when the username or the attributes are missing, so an already filled context
        // is not reloaded.
        if (StringUtils.isBlank(context.getLoggedInUsername()) || MapUtils.isEmpty(context.getAttributes())){
            saveLoggedInUsernameAndAttributesInCtxt(context, request);
        }

        try {
            response.sendRedirect(request.getContextPath() + "/verifyidentity");
        }catch (IOException e) {
            LOGGER.error("Error while sending redirect to verifyidentity : {}", e.getMessage());
            // IOException is rethrown unchecked, so callers see a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    protected void handleDiscoveryRequest(HttpServletRequest request, HttpServletResponse response) {
        HashMap<String, String> param = new HashMap<>();
        // Unboxes the customerId field, so it must be set before a discovery redirect.
        param.put("customerId", Long.toString(this.customerId));
        IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
        try {
            response.sendRedirect(Utility.buildUrlFromRequest(request, param, "discovery"));
        } catch (IOException e) {
            LOGGER.error("Error while sending redirect to discovery : {}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    protected boolean isUserAuthenticated(boolean forceAuthn, HttpServletRequest request){
        // Both checks must pass: the security layer reports authentication for the given
        // forceAuthn, and a broker request is stored in the session.
        return SecurityHelper.isUserAuthenticated(Boolean.valueOf(forceAuthn)) && this.identityBrokerHandler.getRequestFromSession(request) != null;
    }

    protected void throwBusinessException(BusinessErrorCode businessErrorCode) {
        throw new BusinessException(Messages.getMessage(businessErrorCode.getDescription()), businessErrorCode);
    }

    protected Optional<IdpPolicy> doesCustomerHaveSuperAdminAppPolicy(Long customerId){
        // Looks the policy up by the application's custom name; an empty Optional means no policy
        // exists.
        Optional<IdpPolicy> idpPolicyOptional = Optional.ofNullable(this.idpPolicyHandler.getPolicyByApplicationName(customerId, this.idpCustomerApplications.getCustomApplicationName()));
        return idpPolicyOptional;
    }

    protected boolean isRequestFromSuperAdminAppForCustomerIdp(ExternalIdpConfiguration idpConfig){
        Long requestCustomerId = this.customerId;
        Long idpCustomerId = idpConfig.getCustomerId();
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(requestCustomerId);
        // Null-safe equality. For example, with request customer 1, super-admin ID 1 and IdP owner
        // 5, isSuperAdmin and isCustomerIdp are both true, so the method returns true. If the IdP
        // owner is 1, it returns false.
        boolean isSuperAdmin = !ObjectUtils.notEqual(requestCustomerId, superAdminId);
        boolean isCustomerIdp = ObjectUtils.notEqual(requestCustomerId, idpCustomerId);

        return isSuperAdmin && isCustomerIdp;
    }


}
