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
import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

/**
 * This class is responsible for handling incoming SSO requests, determining the
 * source of login,
 * and retrieving the corresponding customerIdpConfig.It provides methods to
 * validate the request,
 * set the context for the handler, retrieve the IDP configuration, and find the
 * domain mapping external
 * IdP configuration.Additionally, it contains methods to validate the request
 * context, register login
 * requests with the application session context, and retrieve EndUser
 * information and attributes.
 *
 * The logic from unused methods in this class can be copied where any other
 * request has
 * to be verified/context obtained etc.
 * **/
public abstract class SsoBrokerRequestHandler {

	private static final Logger LOGGER = LogManager.getLogger(SsoBrokerRequestHandler.class.getName());

	// Handlers
	protected final IdentityBrokerHandler identityBrokerHandler = (IdentityBrokerHandler) StaticContextHolder
			.getBean("identityBrokerHandler");
	/**
	 * These handlers are looked up from StaticContextHolder while each subclass instance is being
	 * built, so an instance can only be created once that holder can supply these beans.
	 */
	protected final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler = (IdpCustomerApplicationsHandler) StaticContextHolder
			.getBean("idpCustomerApplicationsHandler");
	protected final IdpPolicyHandler idpPolicyHandler = (IdpPolicyHandler) StaticContextHolder
			.getBean("idpPolicyHandler");
	protected final EndUserHandler userHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");

	// request specific parameters
	@Getter
	@Setter
	protected Long customerId;
	@Getter
	@Setter
	protected String appName;
	@Getter
	@Setter
	protected IdentityBrokerSessionContext context;
	@Setter
	protected String appUuid;
	@Setter
	String sourceId;

	// app specific parameters
	protected IdpCustomerApplications idpCustomerApplications;
	/**
	 * appConfig is never null, so the fallback in getIDPConfig cannot fail on it, but its app name
	 * stays null unless something sets it.
	 */
	protected CustomerApiConfig appConfig = new CustomerApiConfig();

	/**
	 * When true, the user preference cookie and the domain mapping check are skipped, and the
	 * choice goes straight to sourceId, the mapped IdP or the default.
	 */
	protected boolean isDiscoveryRequest = false;

	/**
	 * This abstract method is to validate the request.
	 **/
	public abstract void validate(HttpServletRequest request);

	/**
	 * This abstract method sets the context for the handler. It is used to set the
	 * necessary configuration
	 * for the handler to use.
	 *
	 * @param response           HttpServletResponse object for the specific login
	 *                           request
	 * @param request            HttpServletRequest object for the specific login
	 *                           request
	 * @param externalIdpConfiguration IDP configuration specific to the login
	 *                           request
	 **/
	public abstract void setContext(ExternalIdpConfiguration externalIdpConfiguration, HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * This method is used to get the IDP configuration for the given app name.
	 *
	 * @param request      The HttpServletRequest object used to get the source ID.
	 * @param response     The HttpServletResponse object used to set the IdP
	 *                     preference cookie.
	 * @param customerId   The ID of the customer for which the IDP configuration is
	 *                     retrieved.
	 * @param appName      The custom application name for which the IDP
	 *                     configuration is retrieved.
	 * @return The IDP configuration for the given app name.
	 */
	public ExternalIdpConfiguration getIDPConfig(HttpServletRequest request, HttpServletResponse response,
			Long customerId, String appName) {

		LOGGER.debug("getIDPConfig finding Customer application and idp configuration for app name {}", appName);

		// A blank appName argument falls back to the name in appConfig. The lookup below uses the
		// customerId argument, while getDefaultIDP reads the customerId field, so both must refer
		// to the same customer.
		appName = StringUtils.isNotBlank(appName) ? appName : this.appConfig.getAppName();

		// The result is kept in the field because getDefaultIDP and
		// doesCustomerHaveSuperAdminAppPolicy read it later.
		this.idpCustomerApplications = this.idpCustomerApplicationsHandler
				.getCustomerApplicationByCustomAppName(customerId, appName);

		return findDomainMappingExternalIdpConfiguration(request, response, this.idpCustomerApplications, customerId);
	}

	/**
	 * This method is used to find the domain mapping IDP configurations.
	 *
	 * @param request
	 * @param response
	 * @param idpCustomerApplications
	 * @param customerId
	 * @return externalIdpConfiguration IDP configuration mapped to the domain
	 */
	public ExternalIdpConfiguration findDomainMappingExternalIdpConfiguration(HttpServletRequest request,
			HttpServletResponse response, IdpCustomerApplications idpCustomerApplications, Long customerId) {

		// This creates a session if none exists. It is only needed at the end to clear
		// BROKER_ERROR, which is reached only if no exception is thrown first.
		HttpSession session = request.getSession();

		// Any non-blank value counts as true, including the text "false".
		Boolean rememberIdpChoice = StringUtils.isNotBlank(request.getParameter("rememberIdpChoice"));
		String userName = request.getParameter("userName");
		// A sourceId already set through the setter wins over the request parameter. A value read
		// here stays in the field for later calls on the same instance.
		if (StringUtils.isBlank(sourceId))
			sourceId = request.getParameter("sourceId");

		Cookie userIdpPreference = Util.getCookie(request, "USER_IDP_PREF");
		ExternalIdpConfiguration idpConfig = null;

		// getting IdP config based on following conditions:
		// 1. sourceId in request query param
		// 2. mapped identitySourceId if preset in idpCustomerApplications
		// 3. user IdP preference cookie (not for discovery requests)
		// 4. domain mapping check when no userName is given
		// 5. default idp
		if (StringUtils.isNotBlank(sourceId)) {
			// An unknown identifier can leave idpConfig null, which then falls through to the
			// default IdP below.
			idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, sourceId);
		} else if (idpCustomerApplications.getExternalIdpId() != null) {
			idpConfig = IdpConfigurationHandlerProvider
					.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
		} else if (!isDiscoveryRequest) {
			Optional<String> optionalIdpIdentifier = Optional.ofNullable(userIdpPreference).map(Cookie::getValue)
					.filter(StringUtils::isNotBlank);

			if (optionalIdpIdentifier.isPresent()) {
				String idpIdentifier = optionalIdpIdentifier.get();
				LOGGER.debug("User IdP already in cookie : {}", idpIdentifier);
				idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIdentifier(customerId, idpIdentifier);
			} else {
				// This either throws or leaves idpConfig null, so the default IdP is chosen next.
				checkDomainMapping(customerId, userName, idpCustomerApplications.getUseCustomersIdp());
			}
		}

		// Every branch that found nothing ends here, including a stale cookie or an unknown
		// sourceId.
		if (idpConfig == null)
			idpConfig = getDefaultIDP(userName, response, request, rememberIdpChoice);

		// To remove a broker error page, if it was set earlier
		session.removeAttribute("BROKER_ERROR");

		return idpConfig;
	}

	/////////////////////////////////////////// Domain Mapping
	/////////////////////////////////////////// /////////////////////////////////////////////////

	/**
	 * This method checks if the domain mapping is present for the given customerId.
	 * It checks if the username is provided and if a domain mapping with a
	 * non-default source is set.
	 *
	 * @param customerId The ID of the customer.
	 * @param userName   The username provided by the user.
	 * @throws BusinessException if the username is not provided and a domain
	 *                           mapping with a non-default source is set for the
	 *                           given customerId.
	 */
	public void checkDomainMapping(Long customerId, String userName, Boolean useCustomersIdp)
			throws BusinessException {

		LOGGER.debug("checkDomainMapping for customer: {}", customerId);

		// The check only applies without a username. With a username, the default lookup in
		// getDefaultIDP resolves the IdP by that username.
		if (StringUtils.isBlank(userName)
				&& IdpConfigurationHandlerProvider.isDomainMappingSetWithNonDefaultSource(customerId, useCustomersIdp)) {
			LOGGER.trace("Domain mapping found");
			throwBusinessException(
					BusinessErrorCode.NON_DEFAULT_EXTERNAL_IDP_CONFIGURATION_FOUND_WITH_DOMAIN_MAPPING);
		}
	}

	/**
	 * This method is used to get the default Identity Provider (IdP) for a given
	 * set of parameters.
	 *
	 * @param userName       The username provided by the user.
	 * @param response       The HttpServletResponse object used to set the IdP
	 *                       preference cookie.
	 * @param request        The HttpServletRequest object used to set the IdP
	 *                       preference cookie.
	 * @param rememberIdpChoice   A boolean flag indicating whether to remember the
	 *                       user's IdP choice in a cookie.
	 * @return The default Identity Provider (IdP) for the given set of parameters.
	 */
	private ExternalIdpConfiguration getDefaultIDP(String userName, HttpServletResponse response,
			HttpServletRequest request, Boolean rememberIdpChoice) {
		ExternalIdpConfiguration idpConfig;
		// Without a username the customer's default is returned, and no preference cookie is ever
		// written.
		if (StringUtils.isBlank(userName)) {
			idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
		} else {
			idpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId, userName,
					this.idpCustomerApplications.getUseCustomersIdp());
			// The cookie lasts 7 * 24 * 60 * 60 = 604800 seconds, which is seven days. Later
			// requests read it in findDomainMappingExternalIdpConfiguration.
			if (BooleanUtils.isTrue(rememberIdpChoice))
				Util.setCookie("USER_IDP_PREF", idpConfig.getIdentifier(), 7 * 24 * 60 * 60, request, response);
		}
		return idpConfig;
	}

	/**
	 * This method is used to register a login request with the application session
	 * context. It creates a new IdpAppLogoutManager object and adds the logged-in
	 * app to it.
	 *
	 * @param clientID            The client ID of the application.
	 * @param context             The IdentityBrokerSessionContext object
	 *                            containing session information.
	 * @param customerId                 The ID of the customer.
	 * @param externalIdpConfiguration The ExternalIdpConfiguration object
	 *                            containing external IDP configuration
	 *                            information.
	 * @param appType             The type of the application.
	 */
	protected void registerLoginRequestWithAppSessionContext(String clientID, IdentityBrokerSessionContext context,
			Long customerId, ExternalIdpConfiguration externalIdpConfiguration, String appType) {
		// The context must already carry the session id and the logged-in username.
		IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(),
				context.getLoggedInUsername());
		LoggedInIdP idP = new LoggedInIdP(externalIdpConfiguration.getIdentifier(),
				externalIdpConfiguration.getIdpType());
		// The app is added first, so the session update that follows includes it.
		logoutManager.addLoggedInApp(clientID, appType, idP, customerId);
		logoutManager.updateLoginSession(context.getSessionId());
	}

	/**
	 * This method is used to save the logged in username and attributes in the
	 * IdentityBrokerSessionContext.
	 * It also updates the request in the session.
	 *
	 * @param context IdentityBrokerSessionContext object containing the request
	 *                details.
	 * @param request HttpServletRequest object for the specific login request
	 */
	protected void saveLoggedInUsernameAndAttributesInCtxt(IdentityBrokerSessionContext context,
			HttpServletRequest request) {

		// The username comes from SecurityHelper, but the lookup below uses the Shiro subject's
		// principal. If there is no principal, the call fails and is caught.
		context.setLoggedInUsername(SecurityHelper.getPrincipal());
		try {
			EndUser existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(),
					SecurityUtils.getSubject().getPrincipal().toString(), true);
			context.setAttributes(IdentityBrokerHandlerProvider.getEndUserAttributesMap(existingUser));
		} catch (Exception e) {
			LOGGER.error("Error while fetching enduser or enduser attribute map {}", e.getMessage());
			context.setAttributes(new HashMap<>());
		}

		IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
	}

	protected void redirectToVerifyIdentity(HttpServletRequest request, HttpServletResponse response) {
		// The user is fetched again only when the username is blank or the attributes are empty.
		// An earlier failure stored an empty map, so the fetch is retried here.
		if (StringUtils.isBlank(context.getLoggedInUsername()) || MapUtils.isEmpty(context.getAttributes()))
			saveLoggedInUsernameAndAttributesInCtxt(context, request);
		try {
			response.sendRedirect(request.getContextPath() + "/verifyidentity");
		} catch (IOException e) {
			LOGGER.error("Error while sending redirect to verifyidentity : {}", e.getMessage());
			// The IOException is rethrown unchecked, so callers do not have to declare it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method is used to handle the discovery request. It creates a HashMap
	 * with the customer ID,
	 * updates the request in the session, and redirects the response to the
	 * generated redirect URL.
	 *
	 * @param request  The HttpServletRequest object used to build the redirect
	 *                 URL.
	 * @param response The HttpServletResponse object used to send a redirect
	 *                 response.
	 * @throws RuntimeException If an I/O error occurs while sending the redirect
	 *                     response.
	 */
	protected void handleDiscoveryRequest(HttpServletRequest request, HttpServletResponse response) {
		HashMap<String, String> param = new HashMap<>();
		// Unboxing means a null customerId field throws here, before the session is touched.
		param.put("customerId", Long.toString(this.customerId));

		// The context is stored before redirecting, so it is already in the session when the
		// discovery request arrives.
		IdentityBrokerHandlerProvider.updateRequestInSession(request, context);
		try {
			response.sendRedirect(Utility.buildUrlFromRequest(request, param, "discovery"));
		} catch (IOException e) {
			LOGGER.error("Error while sending redirect to discovery : {}", e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * This method is used to check if the user is authenticated. It checks if the
	 * user is authenticated and if the IdentityBrokerSessionContext is not null in
	 * the session.
	 *
	 * @param forceAuthn A boolean flag indicating whether to force authentication.
	 * @param request    The HttpServletRequest object used to get the
	 *                   IdentityBrokerSessionContext from the session.
	 * @return A boolean value indicating whether the user is authenticated.
	 */
	protected boolean isUserAuthenticated(boolean forceAuthn, HttpServletRequest request) {

		// Both checks must hold. The session context is only read once the security check has
		// passed.
		return SecurityHelper.isUserAuthenticated(Boolean.valueOf(forceAuthn))
				&& identityBrokerHandler.getRequestFromSession(request) != null;
	}

	protected void throwBusinessException(BusinessErrorCode businessErrorCode) {
		throw new BusinessException(Messages.getMessage(businessErrorCode.getDescription()), businessErrorCode);
	}

	/**
	 * This method is used to check if the customer has a super admin app policy. It
	 * uses the given customer ID and the custom application name
	 * from the idpCustomerApplications object.
	 * It then checks if there is an existing IdpPolicy for the customer ID and
	 * custom application name.
	 *
	 * @return An Optional object containing the IdpPolicy if it exists, or an empty
	 *         Optional if it does not.
	 */
	protected Optional<IdpPolicy> doesCustomerHaveSuperAdminAppPolicy(Long customerId) {
		// The customerId comes from the argument, but the app name comes from the
		// idpCustomerApplications field, which getIDPConfig sets.
		Optional<IdpPolicy> idpPolicyOptional = Optional.ofNullable(idpPolicyHandler
				.getPolicyByApplicationName(customerId, idpCustomerApplications.getCustomApplicationName()));
		return idpPolicyOptional;
	}

	protected boolean isRequestFromSuperAdminAppForCustomerIdp(ExternalIdpConfiguration idpConfig) {
		Long requestCustomerId = customerId;
		Long idpCustomerId = idpConfig.getCustomerId();
		Long superAdminId = CustomerKeysRegistry.getSuperAdminId(requestCustomerId);

		// ObjectUtils.notEqual is null-safe, so this is true when the request customer is the
		// super admin, and also when both ids are null.
		boolean isSuperAdmin = !ObjectUtils.notEqual(requestCustomerId, superAdminId);
		// This is true when the IdP belongs to a different customer. For example, request customer
		// 5 as super admin with an IdP of customer 12 gives true.
		boolean isCustomerIdp = ObjectUtils.notEqual(requestCustomerId, idpCustomerId);
		return isSuperAdmin && isCustomerIdp;
	}
}
