package com.lanvirio.mobileauth.otp.broker.action;

import com.lanvirio.mobileauth.otp.apiauth.APIAuthenticationHandler;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.broker.data.FallbackAuthResponse;
import com.lanvirio.mobileauth.otp.broker.handler.ExternalIdpConfigurationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.FallbackAuthenticationHandler;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.action.login.BaseLoginAction;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.DiscoveryHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Generated;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.struts2.ModelDriven;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.tinyradius.packet.RadiusPacket;

public class IdentityBrokerLoginAction extends BaseLoginAction implements ModelDriven<TransientUserLogin> {

	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerLoginAction.class.getName());

	private IdentityBrokerHandler identityBrokerHandler;
	private EndUserHandler userHandler;
	private TransientUserLogin transientUserLogin = new TransientUserLogin();
	private String identitySourceType;
	private List<ExternalIdpConfiguration> externalIdpConfigurationList;
	private APIAuthenticationHandler apiAuthenticationHandler;
	private ExternalIdpConfigurationHandler externalIdpConfigurationHandler;
	private OAuth2ClientHandler oauth2ClientHandler;
	@Autowired
	private IdpAuthnHandler idpAuthnHandler;

	@Autowired 
	private IdpAuthenticationHandler idpAuthenticationHandler;

	@Autowired
	IdpAttrMappingHandler idpAttrMappingHandler;
	
	private FallbackAuthenticationHandler fallbackAuthenticationHandler;
	private AuditOperationsHandler auditOperationsHandler;
	private IdpPolicyHandler idpPolicyHandler;

	@Override
	public String execute() {
		LOGGER.debug("IdentityBrokerLoginAction execute");

		if (isLoggedInWithPasskey()) {
			setupBrokerContextForPasskey();
			return validateUserCredentials();
		}

		if (getHttpServletRequest().getParameter("username") != null && getHttpServletRequest().getParameter("plaintextPassword")!=null) {
			LOGGER.debug("Validate credentials.");
			return validateUserCredentials();
		}else {
			LOGGER.debug("Show login page for lanvirio as identity source.");
			IdentityBrokerSessionContext brokerSessionContext = identityBrokerHandler
					.getRequestFromSession(getHttpServletRequest());
			LOGGER.debug("broker session context- {}", brokerSessionContext);
			if (brokerSessionContext != null) {
				if (brokerSessionContext.getSamlRequest() != null) {
					this.getTransientUserLogin().setUsername(brokerSessionContext.getSamlRequest().getUsername());
				}
				
				LOGGER.debug("Getting all idpconfiguration list : {}",brokerSessionContext.getCustomerId());
				setExternalIdpConfigurationList(DiscoveryHandlerProvider.getAllUserEnabledIdpConfigurationsForCustomer(brokerSessionContext.getCustomerId()));
				return "input";
			} else {
				return "redirect";
			}
		}
	}

	public String redirectToIdpLogin() {
		LOGGER.trace("redirectToIdpLogin");
		return "success";
	}

	public String validateUserCredentials() {
		LOGGER.debug("IdentityBrokerLoginAction validateUserCredentials");
		IdentityBrokerSessionContext brokerSessionContext = null;
		EndUser existingUser = null;
		try {
			identitySourceType = (String) getHttpServletRequest().getSession()
					.getAttribute("IDENTITY_SOURCE_TYPE");
			LOGGER.debug("identitySourceType : {}", identitySourceType);

			if (StringUtils.isEmpty(transientUserLogin.getUsername())
					|| StringUtils.isEmpty(transientUserLogin.getPlaintextPassword())) {
				addActionError(getText("error.login"));
				return "input";
			}
			brokerSessionContext = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
			if (isLoggedInWithPasskey()) {
				if (brokerSessionContext == null) {
					addActionError(getText("error.process.request"));
					return "input";
				}
				if (StringUtils.isNotBlank(brokerSessionContext.getLoggedInUsername())) {
					LOGGER.debug(
							"IdentityBrokerLoginAction validateUserCredentials: passkey flow completed for identitySourceType={}, returning SUCCESS",
							identitySourceType);
					return "success";
				}
				addActionError(getText("error.login"));
				return "input";
			}
			if (brokerSessionContext == null || brokerSessionContext.getExternalIdpConfiguration() == null) {
				addActionError(getText("error.process.request"));
				return "input";
			}
			existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(brokerSessionContext.getCustomerId(),
					transientUserLogin.getUsername(), false);

			if (existingUser != null && existingUser.getCustomerId()!=null&&ObjectUtils.notEqual(existingUser.getCustomerId(), brokerSessionContext.getCustomerId())
					&& !idpPolicyHandler.doesCustomerEndUserHaveSuperAdminAppAccess(existingUser,brokerSessionContext.getBrokerApplicationName())) {
				addActionError(getText("error.idp.policy.not.found.not.authorized"));
				return "input";
			}
			if (BooleanUtils.isTrue(brokerSessionContext.getExternalIdpConfiguration().getPasswordMigration())
					&& existingUser != null && StringUtils.isNotBlank(existingUser.getPrimaryEmail())) {
				IdpUserCredentials credentials = idpAuthenticationHandler
						.getIdpUserCredentials(existingUser.getCustomerId(), existingUser.getUserId());
				String responseStatus =validateLanviRioCredentials(transientUserLogin, existingUser, true);
				if(StringUtils.equalsIgnoreCase("user_disabled",responseStatus)) { 
					return "input";
				}
				if (credentials != null) {
					if (StringUtils.equalsIgnoreCase("success",responseStatus)) {
						return "success";
					} else if (StringUtils.equalsIgnoreCase("input",responseStatus)
							&& credentials.getLastSuccessfulLoginDttm() != null) {
						return "input";
					}
				}
			}
			if (identitySourceType.equals("RADIUS")) {
				return validateRadiusCredentials(transientUserLogin, identityBrokerHandler.getRequestFromSession(getHttpServletRequest()));
			} else if(identitySourceType.equals("API")) {
				return validateAPICredentials(transientUserLogin,existingUser);
			} else if (identitySourceType.equals("LANVIRIO")) {
				if(existingUser!=null && !StringUtils.isBlank(existingUser.getPrimaryEmail())){
					IdpUserCredentials credentials = idpAuthenticationHandler
							.getIdpUserCredentials(existingUser.getCustomerId(), existingUser.getUserId());
					if(credentials!=null && credentials.getIsChangePassword()) {
						getHttpServletRequest().getSession().setAttribute("username", existingUser.getUsername());
						getHttpServletRequest().getSession().setAttribute("changepasswordfirstlogin", credentials.getIsChangePassword());
						// Validate against the customer's default authentication source.
						validateLanviRioCredentials(transientUserLogin, existingUser,false);
						Boolean isInvalidCreds=(Boolean)getHttpServletRequest().getSession().getAttribute("invalidCredentials");
						if(BooleanUtils.isTrue(isInvalidCreds)) {
							return "input";
						}
						return "expired";
					}
					String response = validateLanviRioCredentials(transientUserLogin, existingUser,"LANVIRIO".equals(identitySourceType));
					return StringUtils.equalsIgnoreCase("user_disabled",response)?"input":response;
				}else {
					throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);
				}
			}else if(identitySourceType.equals("OAUTH_PASSWORD_GRANT")){
				return validateWithOAuthPasswordGrant(transientUserLogin);
			}else {
				addActionError(getText("error.process.request"));
				return "input";
			}
		}catch (BusinessException e) {
			LOGGER.error("An error Occurred while validating credentials ", e);
			addActionError(getText("error.login"));
			if (existingUser != null) {
				auditOperationsHandler.addBrokerSSOLoginAudit(existingUser.getPrimaryEmail(), brokerSessionContext,
						e.getMessage(), "FAILED", false);
			}
		}catch (Exception e) {
			LOGGER.error("An error Occurred while validating credentials ", e);
			addActionError("Error processing your request. Please try again.");
			if (existingUser != null) {
				auditOperationsHandler.addBrokerSSOLoginAudit(existingUser.getPrimaryEmail(), brokerSessionContext,
						getText("error.validate.user.identity"), "FAILED", false);
			}
		}
		return "input";
	}

	public String validateAPICredentials() {
		EndUser existingUser = null;
		if(!SecurityUtils.getSubject().isAuthenticated()){
			IdentityBrokerSessionContext brokerSessionContext;
			brokerSessionContext = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
			if (brokerSessionContext!=null) {
				existingUser = userHandler.getEndUserByUsernameOrEmailOrPhone(brokerSessionContext.getCustomerId(), transientUserLogin.getUsername(), false);
			}
		}
		return validateAPICredentials(transientUserLogin,existingUser);

	}

	public String validateAPICredentials(TransientUserLogin transientUserLogin,EndUser endUser) {
		IdentityBrokerSessionContext brokerSessionContext=null;
		LOGGER.trace("validateAPICredentials");
		try {
			brokerSessionContext = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
			if(brokerSessionContext==null) {
				addActionError(getText("error.process.request"));
				return "input";
			}
			ExternalIdpConfiguration idpConfig = brokerSessionContext.getExternalIdpConfiguration();
			ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider
					.getExternalApiConfiguration(brokerSessionContext.getCustomerId(), idpConfig.getIdentifier());
			idpConfig.getSendConfiguredAttributes();
			LOGGER.debug("Context not Null, username: {}",transientUserLogin.getUsername());
			transientUserLogin.setCustomerId(brokerSessionContext.getExternalIdpConfiguration().getCustomerId());
			if(!SecurityUtils.getSubject().isAuthenticated()) {
				LOGGER.debug("User is not logged in - API");
				JSONObject response=apiAuthenticationHandler.authenticateAPICredentials(transientUserLogin, externalApiConfiguration, brokerSessionContext.getCurrentAppUUID());
				String identifier=externalApiConfiguration.getApiType()+": "+externalApiConfiguration.getIdentifier();
				idpAuthnHandler.passwordMigrationFlow(idpConfig, transientUserLogin.getPlaintextPassword(), endUser,response.toString(),identifier);
				Map<String, String[]> attributesToSend = new HashMap<>();
				Map<String, String[]> allAttributes = Utility.convertJsonToMap(response, "", attributesToSend);
				List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.
						getAttrMapping(idpConfig.getId(), AttrType.EXTERNAL);
				if (!idpAttrMappingList.isEmpty())
				{
					attributesToSend = identityBrokerHandler.createAttributeListFromMapping(allAttributes, idpConfig, idpAttrMappingList);
				}
				else
					attributesToSend.putAll(allAttributes);
				
				LOGGER.debug("attributes sent from API to SP are: {}",attributesToSend);
				if(!apiAuthenticationHandler.isSuccessResponseReceived(allAttributes,externalApiConfiguration)) {
					String errorMessage = getApiErrorMessage(externalApiConfiguration.getResponseStatusMessage(),
							allAttributes,response,externalApiConfiguration);
					if(!BooleanUtils.isTrue(idpConfig.getIsFallbackEnabled())) { 
						addActionError(errorMessage);
						logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),transientUserLogin.getCustomerId()
								,idpConfig.getIdentifier(),"API",errorMessage);
						return "input";
					}
					else {
						logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),transientUserLogin.getCustomerId()
								,idpConfig.getIdentifier(),externalApiConfiguration.getIdentifier(),errorMessage);
					}
					FallbackAuthResponse fallbackAuthResponse = fallbackAuthenticationHandler.handleFallbackAuthentication(transientUserLogin, brokerSessionContext);
					if (fallbackAuthResponse.getStatusCode() != StatusCode.SUCCESS) {
						addActionError(errorMessage);
						logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),transientUserLogin.getCustomerId()
								,idpConfig.getIdentifier(),"Fallback Authentication",errorMessage);
						return "input";
					} else {
						attributesToSend.clear();
						attributesToSend.putAll(fallbackAuthResponse.getAttributeMap());
					}
				}
				attributesToSend.put("SOURCE_IDP",new String[] {idpConfig.getIdentifier()});
				brokerSessionContext.setAttributes(attributesToSend);
				}else {
					LOGGER.debug("User is logged in - API");
					transientUserLogin.setUsername(getCurrentUsername());
					transientUserLogin.setCustomerId(getCurrentCustomerIdFromSession());
				}
				LOGGER.debug("IdentityBrokerLoginAction validateRadiusLogin SUCCESS");
				Map<String, String[]> attributesToSend = brokerSessionContext.getAttributes();
				brokerSessionContext.setLoggedInUsername(transientUserLogin.getUsername());
				attributesToSend.put("SOURCE_IDP",new String[] {idpConfig.getIdentifier()});
				brokerSessionContext.setAttributes(attributesToSend);
				if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML) {
					brokerSessionContext.getSamlRequest().setUsername(transientUserLogin.getUsername());
				}
				identityBrokerHandler.updateLogoutManager(brokerSessionContext.getCustomerId(), brokerSessionContext,
						brokerSessionContext.getExternalIdpConfiguration());
				identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
				identityBrokerHandler.createAudit(brokerSessionContext.getCustomerId(), transientUserLogin.getUsername(), externalApiConfiguration.getIdentifier(),
						StatusCode.SUCCESS.toString());
				return "success";
			} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			addActionError(getText("error.process.request"));
				auditOperationsHandler.addBrokerSSOLoginAudit(transientUserLogin.getUsername(), brokerSessionContext,
						getText("error.process.request"), StatusCode.ERROR.toString(), true);
			return "input";
			}
	}
	

	private String getApiErrorMessage(String responseStatusMessage,Map<String, String[]> allAttributes,
			JSONObject response,ExternalApiConfiguration externalApiConfiguration) throws JSONException {
		String errorMessage=allAttributes.containsKey(responseStatusMessage)?allAttributes.get(responseStatusMessage)[0]
				:getText("error.login");
		if(StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(),"BigCommerce")) {
			if(response.has("error")){
				switch (response.getString("error")) {
					case "unauthorized":
						return getText("oauth.api.invalid.access.token");
					case "invalid_store_hash":
						return getText("invalid.store.hash");
					default:
						break;
				}
			}
		}else if(StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(),"custom_api")) {
			if(response.has("error")) {
				return response.getString("error");
			}
		}
		return errorMessage;
	}
	

	public String validateRadiusCredentials(TransientUserLogin transientUserLogin,IdentityBrokerSessionContext brokerSessionContext) {
		LOGGER.debug("IdentityBrokerLoginAction validateRadiusCredentials user : {}",transientUserLogin.getUsername());
		String status=null;
		try {
			brokerSessionContext = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
			ExternalIdpConfiguration idpConfig = brokerSessionContext.getExternalIdpConfiguration();
			LOGGER.debug("ExternalIdpConfiguration radiusHost: {}",idpConfig.getRadiusHost());
			RadiusPacket response = identityBrokerHandler.verifyRadiusCreds(idpConfig, transientUserLogin);
			LOGGER.debug("Response {}",response);
			// packet type 2 is Access-Accept
			if (response.getPacketType() == 2) {
				status=transientUserLogin.getUsername();
				logAudit(StatusCode.SUCCESS.toString(),transientUserLogin.getUsername(),idpConfig.getCustomerId()
						,idpConfig.getIdentifier(),"RADIUS",null);
			}else{
				if(!BooleanUtils.isTrue(idpConfig.getIsFallbackEnabled())) {
					logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),idpConfig.getCustomerId()
							,idpConfig.getIdentifier(),"RADIUS",getText("error.login"));
					LOGGER.error("ACCESS_REJECT Response received, Login failed");
					return "input";
				}
				else {
					LOGGER.debug("Trying Fallback Authentication");
					logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),idpConfig.getCustomerId()
							,idpConfig.getIdentifier(),"RADIUS",getText("error.login"));
					FallbackAuthResponse fallbackAuthResponse = fallbackAuthenticationHandler.handleFallbackAuthentication(transientUserLogin, brokerSessionContext);
					if(fallbackAuthResponse.getStatusCode() != StatusCode.SUCCESS) {
						logAudit(StatusCode.ERROR.toString(),transientUserLogin.getUsername(),idpConfig.getCustomerId()
								,idpConfig.getIdentifier(),"Fallback Authentication",getText("error.login"));
						LOGGER.error("Fallback Auth also failed, Login Failed");
						return "input";
					}
					else {
						status=transientUserLogin.getUsername();
						logAudit(StatusCode.SUCCESS.toString(),transientUserLogin.getUsername(),idpConfig.getCustomerId()
								,idpConfig.getIdentifier(),"Fallback Authentication",null);
					}
				}
			}
			brokerSessionContext.setLoggedInUsername(status);
			if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML) {
				brokerSessionContext.getSamlRequest().setUsername(transientUserLogin.getUsername());
			}
			identityBrokerHandler.updateLogoutManager(brokerSessionContext.getCustomerId(), brokerSessionContext,
					brokerSessionContext.getExternalIdpConfiguration());
			identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
			return "success";
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			addActionError(getText("error.process.request"));
			auditOperationsHandler.addBrokerSSOLoginAudit(transientUserLogin.getUsername(), brokerSessionContext,
					getText("error.process.request"), StatusCode.ERROR.toString(), true);
			return "input";
		}
	}

	public String validateLanviRioCredentials(TransientUserLogin transientUserLogin, EndUser existingUser,boolean disregardDefaultSource) {
		LOGGER.debug("IdentityBrokerLoginAction validateLanviRioCredentials user : {}",transientUserLogin.getUsername());
		IdentityBrokerSessionContext brokerSessionContext = identityBrokerHandler.getRequestFromSession(getHttpServletRequest());
		AuthnHandlerFactory authnHandler= disregardDefaultSource?
				idpAuthnHandler:AuthnDecisionHandler.getAuthenticationHandler(brokerSessionContext.getCustomerId());
		try {
			IdpUserLogin userLogin = new IdpUserLogin(existingUser.getCustomerId(), null, existingUser.getPrimaryEmail(), transientUserLogin.getPlaintextPassword());
			AuthResponse authResponse = authnHandler.validateIdpUserCredentials(userLogin);
			if (authResponse.isAuthenticated())
			{
				LOGGER.debug("IdentityBrokerLoginAction validateLanviRioCredentials SUCCESS");
				brokerSessionContext.setLoggedInUsername(transientUserLogin.getUsername());
				if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML) {
					brokerSessionContext.getSamlRequest().setUsername(transientUserLogin.getUsername());
				}
				brokerSessionContext.setAttributes(identityBrokerHandler.getEndUserAttributesMap(existingUser));
				identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
				identityBrokerHandler.updateLogoutManager(brokerSessionContext.getCustomerId(), brokerSessionContext,
						brokerSessionContext.getExternalIdpConfiguration());
				getHttpServletRequest().getSession().removeAttribute("invalidCredentials");
				if(AuthnStatus.PASSWORD_EXPIRED.equals(authResponse.getStatusCode().getStatus())) {
					auditOperationsHandler.addBrokerSSOLoginAudit(existingUser.getPrimaryEmail(),brokerSessionContext,
							"PASSWORD EXPIRED","FAILED",false);
					return "expired";
				}
				return "success";
			}
			LOGGER.info("Invalid credentials");
			LOGGER.info("Remove captcha from session");
			auditOperationsHandler.addBrokerSSOLoginAudit(existingUser.getPrimaryEmail(),brokerSessionContext,
					getText("error.ldap.authentication"),"FAILED",false);
			getHttpServletRequest().getSession().removeAttribute("Verified");
			getHttpServletRequest().getSession().setAttribute("invalidCredentials",true);
			if(AuthnStatusCode.USER_DISABLED.equals(authResponse.getStatusCode())) {
				addActionError(getText("error.user.disabled"));
				return "user_disabled";
			}
		} catch (Exception e) {
			addActionError(getText("error.login"));
			auditOperationsHandler.addBrokerSSOLoginAudit(existingUser.getPrimaryEmail(),brokerSessionContext,
					getText("error.ldap.authentication"),"FAILED",false);
			return "input";
		}
		addActionError(getText("error.login"));
		return "input";
	}

	public String validateWithOAuthPasswordGrant(TransientUserLogin transientUserLogin) {
		LOGGER.debug("validateWithOAuthPasswordGrant IdentityBrokerLoginAction");

		try {
			IdentityBrokerSessionContext brokerSessionContext = identityBrokerHandler
					.getRequestFromSession(getHttpServletRequest());
			ExternalIdpConfiguration idpConfig = brokerSessionContext.getExternalIdpConfiguration();
			String callbackURL = (String) getHttpServletRequest().getSession().getAttribute("OAUTH2_BROKER_CALLBACK_URL");
			Boolean isValidUser = oauth2ClientHandler.validateWithOAuthPasswordGrant(idpConfig,
					transientUserLogin.getUsername(), transientUserLogin.getPlaintextPassword(), callbackURL, brokerSessionContext);
			if (Boolean.TRUE.equals(isValidUser))
			{
				LOGGER.debug("IdentityBrokerLoginAction validateWithOAuthPasswordGrant SUCCESS");
				brokerSessionContext.setLoggedInUsername(transientUserLogin.getUsername());
				if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML) {
					brokerSessionContext.getSamlRequest().setUsername(transientUserLogin.getUsername());
				}
				identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
				return "success";
			}
			addActionError(getText("error.login"));
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			addActionError(getText("error.process.request"));
		}
		return "input";
	}

	
	public Boolean isSuccessResponseReceived(Map<String, String[]> attributes,
			ExternalApiConfiguration externalApiConfiguration) {
		if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(), "magento1")) {
			return !attributes.containsKey(externalApiConfiguration.getResponseStatus());
		} else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(), "magento2")) {
			return !attributes.containsKey(externalApiConfiguration.getResponseStatus());
		} else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getApiType(), "BigCommerce")
				&& attributes.containsKey("error")) {
			return !StringUtils.equalsIgnoreCase(attributes.get("error")[0],"unauthorized")
					&& !StringUtils.equalsIgnoreCase(attributes.get("error")[0],"invalid_store_hash");
		} else if(StringUtils.isNotBlank(externalApiConfiguration.getSuccessStatus())) {
			if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "equals")
					&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
				String value = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
				return StringUtils.equalsIgnoreCase(value, externalApiConfiguration.getSuccessStatusValue());
			} else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "not_blank")
					&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
				return StringUtils.isNotBlank(attributes.get(externalApiConfiguration.getSuccessStatus())[0]);
			} else if(StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "contains_email")
					&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
				String emailAddress=attributes.get(externalApiConfiguration.getSuccessStatus())[0];
				return Utility.isValidEmailAddress(emailAddress);
			}else {
				return Boolean.FALSE;
			}
		}
		else {
			return !attributes.containsKey(externalApiConfiguration.getResponseStatus());
		}
	}
	
	public void logAudit(String status,String username,long customerId,String applicationName,String appType,String info) {
		LOGGER.debug("logAudit for username:{} with customerID:{}",username,customerId);
		IdpApplicationsAudit audit = new IdpApplicationsAudit();
		audit.setApplicationName(applicationName);
		audit.setAppType(appType);
		audit.setCustomerId(customerId);
		audit.setIsSharedAccount(false);
		audit.setLoginStatus(status);
		audit.setEndUserEmail(username);
		audit.setAdditionalInfo(info);
		auditOperationsHandler.addIdpApplicationsAudit(audit);
	}

	private void setupBrokerContextForPasskey() {
		try {
			EndUser passkeyUser = getPasskeyUser();
			if (passkeyUser == null) {
				return;
			}
			IdentityBrokerSessionContext brokerSessionContext = identityBrokerHandler
					.getRequestFromSession(getHttpServletRequest());
			if (brokerSessionContext == null) {
				return;
			}
			brokerSessionContext.setLoggedInUsername(passkeyUser.getUsername());
			this.getTransientUserLogin().setUsername(passkeyUser.getPrimaryEmail());
			this.getTransientUserLogin().setPlaintextPassword(UUID.randomUUID().toString());
			if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML
					&& brokerSessionContext.getSamlRequest() != null) {
				brokerSessionContext.getSamlRequest().setUsername(passkeyUser.getUsername());
				brokerSessionContext.getSamlRequest().setCustomerId(getPasskeyCustomerId());
			}
			if (brokerSessionContext.getExternalIdpConfiguration() == null) {
				brokerSessionContext.setExternalIdpConfiguration(
						IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(getPasskeyCustomerId()));
			}
			brokerSessionContext.setAttributes(identityBrokerHandler.getEndUserAttributesMap(passkeyUser));
			identityBrokerHandler.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
			identityBrokerHandler.updateLogoutManager(brokerSessionContext.getCustomerId(), brokerSessionContext,
					brokerSessionContext.getExternalIdpConfiguration());
		} catch (Exception e) {
			LOGGER.error("Exception in setupBrokerContextForPasskey", e);
		}
	}

	@Override
	public TransientUserLogin getModel() {
		return this.transientUserLogin;
	}

	@Override
	public AuthenticationToken getToken() {
		return null;
	}

	@Override
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	@Generated
	public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
		this.identityBrokerHandler = identityBrokerHandler;
	}

	@Override
	@Generated
	public TransientUserLogin getTransientUserLogin() {
		return transientUserLogin;
	}

	@Generated
	public void setTransientUserLogin(TransientUserLogin transientUserLogin) {
		this.transientUserLogin = transientUserLogin;
	}

	@Generated
	public String getIdentitySourceType() {
		return identitySourceType;
	}

	@Generated
	public void setIdentitySourceType(String identitySourceType) {
		this.identitySourceType = identitySourceType;
	}

	@Override
	@Generated
	public List<ExternalIdpConfiguration> getExternalIdpConfigurationList() {
		return this.externalIdpConfigurationList;
	}

	@Override
	@Generated
	public void setExternalIdpConfigurationList(List<ExternalIdpConfiguration> externalIdpConfigurationList) {
		this.externalIdpConfigurationList = externalIdpConfigurationList;
	}

	@Override
	@Generated
	public APIAuthenticationHandler getApiAuthenticationHandler() {
		return this.apiAuthenticationHandler;
	}

	@Generated
	public void setApiAuthenticationHandler(APIAuthenticationHandler apiAuthenticationHandler) {
		this.apiAuthenticationHandler = apiAuthenticationHandler;
	}

	@Generated
	public ExternalIdpConfigurationHandler getExternalIdpConfigurationHandler() {
		return this.externalIdpConfigurationHandler;
	}

	@Generated
	public void setExternalIdpConfigurationHandler(
			ExternalIdpConfigurationHandler externalIdpConfigurationHandler) {
		this.externalIdpConfigurationHandler = externalIdpConfigurationHandler;
	}

	@Generated
	public void setOauth2ClientHandler(OAuth2ClientHandler oauth2ClientHandler) {
		this.oauth2ClientHandler = oauth2ClientHandler;
	}

	@Generated
	public FallbackAuthenticationHandler getFallbackAuthenticationHandler() {
		return this.fallbackAuthenticationHandler;
	}

	@Generated
	public void setFallbackAuthenticationHandler(FallbackAuthenticationHandler fallbackAuthenticationHandler) {
		this.fallbackAuthenticationHandler = fallbackAuthenticationHandler;
	}

	@Generated
	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

	@Override
	@Generated
	public AuditOperationsHandler getAuditOperationsHandler() {
		return this.auditOperationsHandler;
	}


	@Generated
	public IdpPolicyHandler getIdpPolicyHandler() {
		return idpPolicyHandler;
	}


	@Generated
	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}
}
