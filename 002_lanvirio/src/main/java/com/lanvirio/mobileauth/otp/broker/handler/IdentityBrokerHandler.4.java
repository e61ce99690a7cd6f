package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.session.LoggedInIdP;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.XmlDocument;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.ArrayMapValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLResponse;
import com.lanvirio.saml.SAMLSettings;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.opensaml.saml.saml2.core.Response;
import org.springframework.beans.factory.annotation.Autowired;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

	private final String SAML_BROKER_ACS_URL =
			PropertiesRegistry.getProperty("external.identity.saml.acs");

	protected IdpSAMLHandler idpSamlHandler;

	protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;

	protected EndUserHandler userHandler;

	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	private AuditOperationsHandler auditOperationsHandler;

	@Autowired
	IdpAttrMappingHandler idpAttrMappingHandler;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void authorizeSAMLCallback(Long customerId, HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		LOGGER.debug("authorizeSAMLCallback validate saml response.");
		IdentityBrokerSessionContext context = getRequestFromSession(request);

		ExternalIdpConfiguration externalIdpConfig = null;
		IdpSAMLRequest samlRequest = null;
		try {
			String acsUrl = MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId));
			CustomerPagesRebrandingPreferences customerRebranding =
					(CustomerPagesRebrandingPreferences) request.getSession(false).getAttribute("brandingPreferences");
			if (customerRebranding == null) {
				customerRebranding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
			}
			acsUrl = RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()).concat(acsUrl);

			String relayState = request.getParameter("RelayState");
			boolean isTestSAMLConfig = StringUtils.equals(relayState, "testSAMLConfig");

			if (context != null) {
				LOGGER.debug("context not null.");
				externalIdpConfig = context.getExternalIdpConfiguration();
				// configure SAMLSettings
				SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);

				String spEntityId = getSPIssuer(customerId, sscApp.getSpEntityId());

				SAMLSettings samlSettings = new SAMLSettings(request, response, spEntityId, acsUrl,
						sscApp.getPublicKey(), sscApp.getPrivateKey(), externalIdpConfig.getIdpEntityId(),
						externalIdpConfig.getSamlLoginUrl(), externalIdpConfig.getSamlLogoutUrl(),
						externalIdpConfig.getSamlX509Certificate(), relayState, externalIdpConfig.getNameIdFormat());

				// verify the response by reading it
				LOGGER.debug("authorizeSAMLCallback SAML Response received. Verifying SAML Response.");

				SAMLResponse samlResponse = SAMLManager.readSAMLResponse(samlSettings);

				List<IdpAttrMapping> externalAttrList = Optional.ofNullable(
						idpAttrMappingHandler.getAttrMapping(externalIdpConfig.getId(), AttrType.EXTERNAL)
				).orElse(Collections.emptyList());
				externalIdpConfig.getSendConfiguredAttributes();

				if (! isTestSAMLConfig && ! externalAttrList.isEmpty()) {
					LOGGER.debug("samlassertion attributes for external idp {}",externalAttrList.size());
					Map<String, String[]> attributes = samlResponse.getAttributes();
					Map<String, String[]> configuredAttrs = createAttributeListFromMapping(attributes,externalIdpConfig,externalAttrList);
					samlResponse.setAttributes(configuredAttrs);
				}

				context.setSamlResponse(samlResponse);
				context.setExternalIdpConfiguration(externalIdpConfig);
				Map<String, String[]> responseAttributes = samlResponse.getAttributes();
				responseAttributes.put("SOURCE_IDP",
						new String[] {externalIdpConfig.getIdentifier()});
				context.setAttributes(responseAttributes);
				context.setLoggedInUsername(samlResponse.getNameId());

				if (!isTestSAMLConfig && BooleanUtils.toBoolean(externalIdpConfig.getEndUserLogin())) {

					LOGGER.debug("authorizeSAMLCallback: jit for user with attrs {}", responseAttributes);

					userHandler.autoCreateUser(samlResponse.getNameId(), externalIdpConfig,
							new ArrayMapValueProvider(responseAttributes), SourceType.EXTERNAL_IDP);
				}


				if(context.getBrokerRequestType() == BrokerRequestType.SAML) {
					context.getSamlRequest().setUsername(samlResponse.getNameId());
				} else {
					checkIfUserMappingRequired(context);
				}

				LOGGER.debug("authorizeSAMLCallback SAML Response verified, User logged in: {}", samlResponse.getNameId());

				EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, context.getLoggedInUsername(), false);

				setSSOAudit(customerId, request, endUser, context, samlRequest, samlResponse);
				auditOperationsHandler.addBrokerSSOLoginAudit(samlResponse.getNameId(), context, "", "SUCCESS", true);

				//Update Logout Settings
                LOGGER.debug("authorizeSAMLCallback:: Registering app to Logged-In in AppSessionContext");
                updateLogoutSettings(request, response, context,externalIdpConfig,samlResponse,customerId);
				updateRequestInSession(request, context);

				verifyUserWith2Factor(request, response, context);
			}
			else {
				LOGGER.debug("No request in context. Verify Idp-Initiated Response.");
				try{
					samlRequest = new IdpSAMLRequest();
					LOGGER.trace("Get saml response");
                    String saResponse = request.getParameter("SAMLResponse");
					Response samlResponse = XmlDocument.getSAMLResponse(saResponse);

					if (customerRebranding != null) {
						samlRequest.setAcsURL(acsUrl);
					}
					ExternalIdpConfiguration externalIdpConfiguration =
							IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(samlResponse.getIssuer().getValue());
					if(externalIdpConfiguration == null) {
						throw new BusinessException(Messages.getMessage(
								BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()),
								BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
					}

					if (StringUtils.isNotBlank(request.getParameter("RelayState"))) {
						relayState = request.getParameter("RelayState");
					}
					else if (externalIdpConfiguration.getOverrideReturnUrl()) {
						relayState = externalIdpConfiguration.getReturnUrl();
					}
					else {
						relayState = null;
					}

					samlRequest.setRelayStateURL(PropertiesRegistry.getProperty("consumer.relaystate"));

					if (externalIdpConfiguration.getEndUserLogin()
							|| !StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML")
							|| StringUtils.equalsIgnoreCase("testSAMLConfig", relayState)) {
						IdentityBrokerSessionContext brokerSessionContext = new IdentityBrokerSessionContext();
						brokerSessionContext.setIdentityProviderType(IdentityProviderType.SAML);
						brokerSessionContext.setBrokerRequestType(BrokerRequestType.SAML);

						//saving the app config
						SamlAppsConfiguration samlAppsConfiguration = new SamlAppsConfiguration();
						if(relayState != null) {
							samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, relayState);
						}
						else {
							List<IdpCustomerApplications> appsList = idpCustomerApplicationsHandler.getIdpApplicationsListForCustomerForExternalIdentitySource(customerId,externalIdpConfiguration.getId());
							if(appsList.size() > 0)
								samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId,appsList.get(0).getId());
						}
						if(samlAppsConfiguration == null || StringUtils.isBlank(samlAppsConfiguration.getAppName())) {
							samlAppsConfiguration = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);
						}
						else {
							if (Boolean.TRUE.equals(samlAppsConfiguration.getOverrideRelayState())) {
								if(StringUtils.isNotBlank(samlAppsConfiguration.getRelayStateValue()))
									relayState = samlAppsConfiguration.getRelayStateValue();
							}
						}

						samlRequest =	idpSamlHandler.buildIdpSamlRequest(samlAppsConfiguration, customerId);
						brokerSessionContext.setExternalIdpConfiguration(externalIdpConfiguration);

						EndUser endUser =
								idpSamlHandler.validateSAMLResponse(saResponse, request, response, relayState, customerId,
										externalIdpConfiguration, brokerSessionContext, false);

						brokerSessionContext.setSamlAppConfiguration(samlAppsConfiguration);
						brokerSessionContext.setSamlRequest(samlRequest);

						Object idpSessionTokenObj = request.getSession().getAttribute("idp.uuid");

						if(idpSessionTokenObj != null && SecurityUtils.getSubject().isAuthenticated()) {
							Boolean isCustomAppLoginReq = isLoginToCustomAppRequired(relayState);

							if (isCustomAppLoginReq) {
								LOGGER.debug("Relay State: {}", relayState);
								redirectToAppAfterLogin(response, request, "success", relayState);
							}
						}

						LOGGER.trace("login from external idp is true.");
						LOGGER.debug("Login Success , redirecting to : {}", relayState);
						brokerSessionContext.setLoggedInUsername(endUser.getPrimaryEmail());
						brokerSessionContext.setBrokerRequestType(BrokerRequestType.SAML);
						//sets the idp initiated request to true
						if ("Self Service Console".equals(samlAppsConfiguration.getAppName())) {
							brokerSessionContext.setIsIdpInitiatedRequest(true);
						}

						samlRequest.setApplication(samlAppsConfiguration.getAppName());
						samlRequest.setUsername(endUser.getPrimaryEmail());
						brokerSessionContext.setReturnURL(relayState);
						updateRequestInSession(request, brokerSessionContext);
						setSSOAudit(customerId, request, endUser, context, samlRequest, null);
						verifyUserWith2Factor(request, response, brokerSessionContext);
						return;
					}
					LOGGER.trace("IDP Initiated Broker and End User Login is disabled");
					IdentityBrokerHandlerProvider.processBrokerSAMLResponseAndRedirect(customerId, request, response, samlResponse,
							relayState, externalIdpConfiguration, false);
				}
				catch(Throwable e){
					LOGGER.error("There was an error getting SAML response.", e);
					throw e;
				}
			}

		} catch (LicenseException e) {
			auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context, e.getMessage(), "FAILED",true);
			setFailureSSOAudit(e.getMessage(), customerId, null, request, "SAML_IDP", context.getLoggedInUsername(), null);
			throw e;
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);

			// getting the SSC app configuration
			SamlAppsConfiguration sscApp = samlAppsConfigurationHandler.getSSCSamlAppsConfiguration(customerId);

			String message = (e instanceof SAMLException)
					? e.getMessage() : Messages.getMessage("error.processing.saml.response");
			// getting endUserIdentifier from NameID
			String endUserIdentifier = SAMLManager.getNameIDFromSAMLResponse(request, response,
					MessageFormat.format(SAML_BROKER_ACS_URL, Long.toString(customerId)),
					getSPIssuer(customerId, sscApp.getSpEntityId()), externalIdpConfig, sscApp);

			String samlRequestString = null;
			if (samlRequest == null || samlRequest.getSamlRequestXml() != null) {
				if (context != null && context.getExternalIdpConfiguration() != null) {
					samlRequestString = context.getLoggedInIdps()
							.get(context.getExternalIdpConfiguration().getUuid()).getLoggedInAppsRequest().getRequest();
				}
			}

			setFailureSSOAudit(message, customerId, null, request, "SAML_IDP", endUserIdentifier, samlRequestString);
			auditOperationsHandler.addBrokerSSOLoginAudit(endUserIdentifier, context, message, "FAILED",true);
			handleError(context, request, response, e);
		}

	}

	private void redirectToAppAfterLogin(HttpServletResponse response, HttpServletRequest request, String result, String relayState) {
		try {
			String redirectUrl = Optional.ofNullable(relayState)
					.orElse(PropertiesRegistry.getProperty("otp.base.url"));

			URL relayUrl = new URL(redirectUrl);
			String queryString = relayUrl.getQuery();
			Optional<String> appNameEncodedOpt = getQueryParam(queryString, "app");

			if(appNameEncodedOpt.isEmpty()) {
				LOGGER.warn("Missing or malformed 'app' parameter in relayState.");
				safeRedirect(response, request);
				return;
			}

			String appName = URLDecoder.decode(appNameEncodedOpt.get(), StandardCharsets.UTF_8);
			LOGGER.debug("IdentityBrokerHandler redirectToAppAfterLogin, trying to login to: {}", appName);

			Long currentCustomerIdFromSession = (Long) request.getSession().getAttribute("customerId");
			String currentUsername = getCurrentUsername();
			idpCustomerApplicationsHandler.getAppIdFromApplicationName(currentCustomerIdFromSession, currentUsername, appName);

			safeRedirect(response, request);

		} catch (Exception e) {
			LOGGER.error("Error while redirecting after logging in", e);
		}
	}

	private static Optional<String> getQueryParam(String rawQuery, String name) {
		if (StringUtils.isBlank(rawQuery) || StringUtils.isBlank(name)) return Optional.empty();

		for(String pair : rawQuery.split("&")) {
			int idx = pair.indexOf('=');

			if(idx > 0) {
				String key = pair.substring(0, idx);

				if(name.equalsIgnoreCase(key)) {
					return Optional.ofNullable(pair.substring(idx + 1));
				}
			} else if(name.equalsIgnoreCase(pair)) {
				return Optional.of(""); // key present but no value
			}
		}

		return Optional.empty();
	}

	private void safeRedirect(HttpServletResponse response, HttpServletRequest request) {
		try {
			response.sendRedirect(request.getContextPath() + "/customapplogin");
		} catch (IOException io) {
			LOGGER.error("Failed to send fallback redirect.", io);
		}
	}

	public String getCurrentUsername() {
		Subject currentSubject = SecurityUtils.getSubject();
		return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
	}

	private Boolean isLoginToCustomAppRequired(String relayState) {

		try {
			URL relayUrl = new URL(relayState);
			String queryString = relayUrl.getQuery();
			LOGGER.debug("IdentityBrokerHandler redirectToAppAfterLogin, RelayState: {}", relayState);

			if ( StringUtils.isNotBlank(queryString) && queryString.contains("app=") ) {
				return true;
			}
			else {
				return false;
			}
		}
		catch (MalformedURLException e) {
			LOGGER.debug("Malformed URL while redirecting after login", e);
			return false;
		}
		catch (Exception e) {
			LOGGER.debug("Exception while redirecting after login", e);
			return false;
		}
		catch (Throwable t) {
			LOGGER.error("Error while redirecting after logging in: ", t);
			return false;
		}
	}


	public ExternalIdpConfiguration getExternalIdpConfig(HttpServletRequest request) throws Exception {
		ExternalIdpConfiguration externalIdpConfig;
		IdentityBrokerSessionContext context = getRequestFromSession(request);
		if(context != null) {
			externalIdpConfig = context.getExternalIdpConfiguration();
		}else {
			Response decodedResponse = SAMLManager.decodeSAMLResponse(request);
			String issuerInResponse = decodedResponse.getIssuer().getValue();
			externalIdpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationByIssuer(issuerInResponse);
			if(externalIdpConfig == null) {
				throw new BusinessException(Messages.getMessage(
						BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST.getDescription()),
						BusinessErrorCode.INVALID_SAML_CALLBACK_REQUEST);
			}
		}

		return externalIdpConfig;
	}

	private void updateLogoutSettings(HttpServletRequest request,HttpServletResponse response,IdentityBrokerSessionContext context, ExternalIdpConfiguration externalIdpConfig, SAMLResponse samlResponse, Long customerId) {
		IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(context.getCustomerId(),
                context.getSessionId(), context.getLoggedInUsername());

		LoggedInIdP currentIdP = new LoggedInIdP(externalIdpConfig.getIdentifier(),
                externalIdpConfig.getIdpType(), samlResponse.getSessionIndex());

        if(null != context.getSamlAppConfiguration()) {
            logoutManager.addLoggedInApp(context, currentIdP);
            logoutManager.updateLoginSession(context.getSessionId());
			IdpSessionToken idpSessionToken = getIdpSessionToken(request);
			IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
			idpSessionContext.setRequestType(BrokerRequestType.SAML);
			idpSessionContext.setAppUuid(context.getSamlAppConfiguration().getAppUuid().toString());
			idpSessionContext.setSamlRequest(context.getSamlRequest());
			IdpSessionContextRegistry.getInstance().updateSessionContextUser(idpSessionToken, idpSessionContext);
        } else if (isJwtRequest(context)) {
            logoutManager.addLoggedInApp(context.getCustomerApiConfig().getClientId(),
					context.getBrokerRequestType().toString(), currentIdP, customerId);
            logoutManager.updateLoginSession(context.getSessionId());
        }
	}

	private boolean isJwtRequest(IdentityBrokerSessionContext context) {
		return context.getBrokerRequestType().equals(BrokerRequestType.JWT);
	}
}
