package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAppLogoutManager;
import com.lanvirio.mobileauth.otp.idp.session.IdPLoggedInSession;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.saml.SAMLException;
import com.lanvirio.saml.SAMLManager;
import com.lanvirio.saml.SAMLUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.opensaml.saml.saml2.core.LogoutRequest;
import org.opensaml.saml.saml2.core.LogoutResponse;
import org.opensaml.saml.saml2.core.SessionIndex;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {

	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());
    protected SamlAppsConfigurationHandler samlAppsConfigurationHandler;

    private AppsConfigurationHandler appsConfigurationHandler;
	
	public void handleError(IdentityBrokerSessionContext  context, HttpServletRequest request, 
            HttpServletResponse response, Throwable t) throws IOException {
		try {
			//Redirection will need to happen to SP's consuming url
	    	String result = t.getMessage();
	    	String expected = "";
	    	if(t instanceof SAMLException) {
	    		SAMLException e1 = (SAMLException) t;
	    		expected = e1.getExpected_result();
	    	}
	        if(context.getBrokerRequestType()==BrokerRequestType.SAML || context.getBrokerRequestType()==BrokerRequestType.OAUTH) {
	        	
	    		if(StringUtils.equalsIgnoreCase("testSAMLConfig", context.getReturnURL()) || StringUtils.equalsIgnoreCase("testOAuthConfig", context.getReturnURL())) {
	    			request.getSession().setAttribute("SAML_ERROR", result);
	    			request.getSession().setAttribute("Expected_value", expected);
	    			//redirect to the SAML test error page
	    			response.sendRedirect(PropertiesRegistry.getProperty("auth.server.context.path").concat("/testSAMLError"));
	    		}else {
		        	if(BrokerRequestType.SAML == context.getBrokerRequestType())
		        	response.sendRedirect(context.getSamlAppConfiguration().getSpEntityId()+Utility.createErrorString(context.getSamlAppConfiguration().getSpEntityId(), t));
					else {
						Enumeration<String> parameterNames = request.getParameterNames();
						HashMap<String, String> responseParameters= new HashMap<String, String>();
						while (parameterNames.hasMoreElements()) {
							String parameterName = (String) parameterNames.nextElement();
							if(StringUtils.contains(parameterName, "error")) {
								String[] values = request.getParameterValues(parameterName);
								responseParameters.put(parameterName,values[0]);
							}
						}
						if(responseParameters.isEmpty() || !responseParameters.containsKey("error"))
							responseParameters.put("error", Messages.getMessage(BusinessErrorCode.USER_LOGIN_ERROR.getDescription()));
						response.sendRedirect(URLEncoderUtil.constructUrlFromMap(responseParameters, context.getOauth2Request().getRedirectUri(), Boolean.FALSE));
					}
				}
	    	}else if(context.getBrokerRequestType()==BrokerRequestType.WSFED) {
	    		
	    	}else if(context.getBrokerRequestType()==BrokerRequestType.JWT) {
	    		
	    		String returnUrl = context.getCustomerApiConfig().getReturnUrl();
	    		if(returnUrl!=null)
	    			response.sendRedirect(returnUrl+ Utility.createErrorString(returnUrl, t));
	    		else
	    			//Redirect to error page HTML	    	    	
	    	    	response.sendRedirect(request.getContextPath() + "/identityerror");	    			
	    	}
		} catch (IOException e) {
			throw e;
		}
	}
	
	/**
	 * Method will handle logout request from Service Providers. Identity Broker 
	 * can be used as an Authentication Provider. Logout from a Service provider
	 * requires logout across all SPs and IdPs where the same user was logged in.
	 * @param customerId
	 * @param appUuid Service Provider Id that sent the Logout Request
	 * @param request
	 * @param response
	 * @param isPostBinding True if binding is HTTP-Post
	 * @throws Exception
	 */
	public void receiveSAMLLogoutRequest(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, Boolean isPostBinding) throws Exception {
		LogoutRequest logoutRequest = null;
		LogoutResponse logoutResponse = null;
		if(StringUtils.isNotEmpty(request.getParameter("SAMLRequest"))) {
			logoutRequest = SAMLUtils.readLogoutRequest(request.getParameter("SAMLRequest"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));
		}
		if(logoutRequest==null && StringUtils.isNotEmpty(request.getParameter("SAMLResponse"))) {
			logoutResponse = SAMLUtils.readLogoutResponse(request.getParameter("SAMLResponse"), StringUtils.equalsIgnoreCase(request.getMethod(), "POST"));
		}
		
		IdentityBrokerSessionContext  context = getRequestFromSession(request);
		LOGGER.debug("receiveSAMLLogoutRequest context: {}", context);
		LOGGER.debug("receiveSAMLLogoutRequest logoutRequest: {}", logoutRequest);
		
		if(null!=context) {
			IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
			Boolean logoutSuccess = Boolean.FALSE;
			//update user session if session is not empty
			try {
				IdPLoggedInSession loginSession = null;
				if (logoutManager.getAppSessionContext().getLoginSession() != null) {
					loginSession = logoutManager.getAppSessionContext().getLoginSession().get(0);
				}

				if(null != loginSession) {
					//update appUuid as logoutInitiator
					loginSession.updateLogoutInitiator(appUuid);
					
					LOGGER.debug("updated loginSession: {}", loginSession);
					
					if(logoutRequest!=null) { 
						//Request from SP. Save relayState in session
						logoutManager.saveInitiatorSloRelayState(request);
					}
				}
			}catch(Exception e) {
				LOGGER.error(e.getMessage(), e);
				LOGGER.debug("receiveSAMLLogoutRequest :: Looks like IdpSession is empty.");
			}
			if(!logoutManager.isEmpty()) {
				if(logoutResponse==null) {
					//logout must be initiated at apps in session
					logoutSuccess = logoutManager.logoutNextSp(request, response, context, appUuid);	
				}else if(logoutRequest==null) {
					LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from SP Found.");
					//Logout must be initiated for the next in session
					LOGGER.debug("receiveSAMLLogoutRequest :: Initiating SLO for another SP if found loggedIn.");
					if(StringUtils.isNotBlank(appUuid)) {
						logoutSuccess = logoutManager.logoutNextSp(request, response, context, appUuid);	
					} else {
						LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from IDP and not SP Found.");
						logoutManager.logoutNonSAMLApp(request, response, context);
						return;
					}
				}
			}else {
				LOGGER.debug("receiveSAMLLogoutRequest :: Logout Response from IDP Found.");
				//Response must be sent to logout initiator
				logoutSuccess = logoutManager.respondToInitiator(request, response, context);
			}
			if(logoutSuccess) {
				logoutManager.updateLoginSession(context.getSessionId());
				logIdentityBrokerAudit(null, null, customerId, null, "SUCCESS", null, request.getSession().getId(), Boolean.FALSE);
				return;
			}
		}
		//If IDP's logout URL is available, initiate SAML request for IdP logout
		//If IDP logout URL is not available, send logout response to SP
		LOGGER.debug("receiveSAMLLogoutRequest context: {}", context);
		LOGGER.debug("receiveSAMLLogoutRequest logoutRequest: {}", logoutRequest);
		if(context!=null && logoutRequest.getNameID()!=null && StringUtils.isNotBlank(logoutRequest.getNameID().getValue())) {
			
			LOGGER.debug("receiveSAMLLogoutRequest NameID: {}", logoutRequest.getNameID().getValue());
			ExternalIdpConfiguration idpConfig = context.getExternalIdpConfiguration();
			if (idpConfig == null) {
				LOGGER.debug("IdP Configuration in context is null. Logout from lanviRio");
				logoutFromLanvirio(customerId, logoutRequest, request, response);
				return;
			}
			
			if(idpConfig.getIdpType().equals("SAML")) {
				String spIssuer = getSPIssuer(customerId);
				
				String sessionIdx = "";
				if(context.getSamlResponse()!=null && StringUtils.isNotBlank(context.getSamlResponse().getSessionIndex())) {
					sessionIdx = context.getSamlResponse().getSessionIndex();
				} else {
					List<SessionIndex> sessionIndices = logoutRequest.getSessionIndexes();
					if(sessionIndices!=null && sessionIndices.size()>0) {
						sessionIdx = sessionIndices.get(0).getValue();
						LOGGER.debug("sessionIndices.get(0): {}", sessionIndices.get(0));
						LOGGER.debug("sessionIdx: {}", sessionIndices.get(0));
					}
				}
				//Create and send logout request to IdP
				LogoutRequest logoutRequestForIdp = SAMLUtils.buildLogoutRequest(spIssuer, idpConfig.getSamlLogoutUrl(), 
						logoutRequest.getNameID().getValue(), sessionIdx);
				
				if(idpConfig.getSignRequest())
					logoutRequestForIdp = (LogoutRequest) SAMLManager.signXMLObject(logoutRequestForIdp, "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256");
		        
				isPostBinding = StringUtils.equals(idpConfig.getBinding(), "POST");
				String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutRequestForIdp, isPostBinding);
				if(isPostBinding) {
					String form = createHttpPostResponseForm("SAMLRequest", 
							idpConfig.getSamlLogoutUrl(), encodedLogoutResponse, 
		                    request.getParameter("RelayState"));

	                response.setContentType("text/html");
	                response.getOutputStream().write(form.getBytes());
	                response.getOutputStream().close();
				} else {
					String redirectUrl = createRedirectURL(idpConfig.getSamlLogoutUrl(), 
							encodedLogoutResponse, 
		                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.FALSE);
	                response.sendRedirect(redirectUrl);
				}
			} else if(idpConfig.getIdpType().equals("CAS")) {
				//Redirect to CAS logout page
				response.sendRedirect(idpConfig.getCasLogoutUrl());
			} else if(StringUtils.equalsIgnoreCase(idpConfig.getIdentifier(), "LANVIRIO")) {
				//send logout to SP directly
				LOGGER.debug("lanviRio is the IdP. Need to send it back to SP");
				logoutFromLanvirio(customerId, logoutRequest, request, response);
			}  else {
				//Send logout response to SP
				SamlAppsConfiguration samlAppsConfiguration = context.getSamlAppConfiguration();
				if(samlAppsConfiguration==null) {
					LOGGER.debug("SAML request not found in session."); //and couldn't find IdP's details from session
					//throw Business Exception to redirect to IDP error page
					throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_SESSION.getDescription()),
    	                    BusinessErrorCode.INVALID_SESSION);
				}
				if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
					LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", samlAppsConfiguration.getSpEntityId());
					throw new BusinessException("SAML Application Single Logout URL not configured.", BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
				}
			
		        String sessionId = Utility.resolveSessionIdsSafely(request);

		        //Destroy the MFA session 
		        SecurityUtils.getSubject().logout();
				MfaAuthContextRegistry.evict(sessionId);

		        String idpEntityId = samlAppsConfiguration.getIdpEntityId();
	
		        //build logout response using info in session
		        //InResponseTo need not be set
		        logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
		                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
		        
		        if(StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {
	                LOGGER.debug("HTTP-POST Binding selected for SLO");
	                String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
	                String form = createHttpPostResponseForm("SAMLResponse", 
	                		samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
	                        request.getParameter("RelayState"));

	                response.setContentType("text/html");
	                response.getOutputStream().write(form.getBytes());
	                response.getOutputStream().close();
	            } else {
	                LOGGER.debug("HTTP-Redirect Binding selected for SLO");
	                String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
	                String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), 
	                		encodedLogoutResponse, 
	                        request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.TRUE);
	                response.sendRedirect(redirectUrl);
	            }
			}
		} else if(context==null) {
			//No broker session: destroy the session at lanviRio and respond to SP
			LOGGER.debug("Identity Broker Session Context is null. Send response to SP.");
			logoutFromLanvirio(customerId, logoutRequest, request, response);
		} else {
			receiveSAMLLogout(customerId, appUuid, request, response);
		}
	}
	
	/**
	 * Method to log out user from lanviRio, and redirect back to SP.
	 * @param customerId
	 * @param logoutRequest
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	private void logoutFromLanvirio(Long customerId, LogoutRequest logoutRequest, HttpServletRequest request, HttpServletResponse response) throws Exception {
		LOGGER.debug("logoutFromLanvirio");
		//Send logout response to SP
		String spEntityId = logoutRequest.getIssuer().getValue();
		SamlAppsConfiguration samlAppsConfiguration = appsConfigurationHandler.getSamlAppConfiguration(customerId, spEntityId);
		//destroy session
		if(SecurityUtils.getSubject()!=null)
    		SecurityUtils.getSubject().logout();
		String idpEntityId = samlAppsConfiguration.getIdpEntityId();
		if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
			response.sendRedirect(Utility.buildUrlFromRequest(request, null, "logoutpage"));
			return;
		}
		//build logout response using info in session
        //InResponseTo need not be set
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
        
		String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
		String form = createHttpPostResponseForm("SAMLResponse", 
				samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
                request.getParameter("RelayState"));

        response.setContentType("text/html");
        response.getOutputStream().write(form.getBytes());
        response.getOutputStream().close();
		LOGGER.debug("Posting SAML Logout Response to SP");
	}
	
	/**
	 * Method will handle logout response received from IdP when SLO was initiated at IdP
	 * @param customerId
	 * @param appUuid
	 * @param request
	 * @param response
	 * @param isPostBinding
	 * @throws Exception
	 */
	public void receiveSAMLLogoutResponse(Long customerId, String appUuid, HttpServletRequest request, HttpServletResponse response, Boolean isPostBinding) throws Exception {
		LOGGER.debug("receiveSAMLLogoutResponse");
		LogoutResponse idpLogoutResponse = SAMLUtils.readLogoutResponse(request.getParameter("SAMLResponse"), isPostBinding);
		//check status of logout
		LOGGER.debug("Status: {}", idpLogoutResponse.getStatus().getStatusCode().getValue());
		if(!StringUtils.equals(idpLogoutResponse.getStatus().getStatusCode().getValue(), "urn:oasis:names:tc:SAML:2.0:status:Success")) {
			LOGGER.debug("Status code not Success");
			throw new BusinessException(idpLogoutResponse.getStatus().getStatusCode().getValue(), BusinessErrorCode.SAML_LOGOUT_REQUEST_INVALID);	
		}
		
		IdentityBrokerSessionContext  context = getRequestFromSession(request);
		IdpAppLogoutManager logoutManager = new IdpAppLogoutManager(customerId, context.getSessionId(), context.getLoggedInUsername());
		logoutManager.setSamlAppsConfigurationHandler(samlAppsConfigurationHandler);
		//Redirection should happen based on SSO type
		
		if (logoutManager.isEmpty() && logoutManager.getIdpSession().getLogoutInitiator() != null) {
			if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "SAML")) {
				//Transferring control to receiveSAMLLogoutRequest
				receiveSAMLLogoutRequest(customerId, appUuid, request, response, isPostBinding);
				return;
			}
			else if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "OAUTH"))
				context.setBrokerRequestType(BrokerRequestType.OAUTH);
			else if (StringUtils.equals(logoutManager.getIdpSession().getLogoutInitiator().getAppType(), "JWT"))
				context.setBrokerRequestType(BrokerRequestType.JWT);
			
		}
		if(context.getBrokerRequestType()!=null) {
			if(context.getBrokerRequestType().equals(BrokerRequestType.JWT)) {
				SecurityUtils.getSubject().logout();
				response.sendRedirect(context.getReturnURL() + "?status=success");
				return;
			}else if(context.getBrokerRequestType().equals(BrokerRequestType.OAUTH)) {
				SecurityUtils.getSubject().logout();
				response.sendRedirect(context.getReturnURL() + "?status=success");
				return;
			}
		}
		
		
		SamlAppsConfiguration samlAppsConfiguration = context.getSamlAppConfiguration();
		if(samlAppsConfiguration==null) {
			LOGGER.debug("SAML request not found in session."); //and couldn't find IdP's details from session
			//throw Business Exception to redirect to IDP error page
			throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.INVALID_SESSION.getDescription()),
                    BusinessErrorCode.INVALID_SESSION);
		}
		if(StringUtils.isBlank(samlAppsConfiguration.getSpSingleLogoutUrl())) {
			LOGGER.debug("SAML Application Single Logout not configured. Issuer: {}", samlAppsConfiguration.getSpEntityId());
			throw new BusinessException("SAML Application Single Logout URL not configured.", BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
		}
		//destroy session
		SecurityUtils.getSubject().logout();
		
		
		String idpEntityId = samlAppsConfiguration.getIdpEntityId();

        //build logout response using info in session
        //InResponseTo need not be set
        LogoutResponse logoutResponse = SAMLUtils.buildLogoutResponse(idpEntityId, 
                samlAppsConfiguration.getSpSingleLogoutUrl(), "", "urn:oasis:names:tc:SAML:2.0:status:Success");
        
        if(StringUtils.equalsIgnoreCase(request.getMethod(), "POST")) {
            LOGGER.debug("HTTP-POST Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, true);
            String form = createHttpPostResponseForm("SAMLResponse", 
            		samlAppsConfiguration.getSpSingleLogoutUrl(), encodedLogoutResponse, 
                    request.getParameter("RelayState"));

            response.setContentType("text/html");
            response.getOutputStream().write(form.getBytes());
            response.getOutputStream().close();
        } else {
            LOGGER.debug("HTTP-Redirect Binding selected for SLO");
            String encodedLogoutResponse = SAMLUtils.base64EncodeRequest(logoutResponse, false);
            String redirectUrl = createRedirectURL(samlAppsConfiguration.getSpSingleLogoutUrl(), 
            		encodedLogoutResponse, 
                    request.getParameter("RelayState"), "http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null, Boolean.TRUE);
            response.sendRedirect(redirectUrl);
        }
	}

}
