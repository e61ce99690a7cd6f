package com.lanvirio.mobileauth.otp.broker.handler;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerApiConfigHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.OidcClientSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpWsFedHandler;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerceB2B.exceptions.MissingBigCommerceAttributesException;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLResponse;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IIdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.loaders.oauthprovider.OAuth2Response;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.oracle.handler.OracleEBSHandler;
import com.nimbusds.oauth2.sdk.GrantType;
import com.nimbusds.oauth2.sdk.ResponseType;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class IdentityBrokerHandler implements IIdentityBrokerHandler {
	private static final Logger LOGGER = LogManager.getLogger(IdentityBrokerHandler.class.getName());

	protected IdpSAMLHandler idpSamlHandler;

	private IdpWsFedHandler idpWsFedHandler;

	protected EndUserHandler userHandler;


	private OAuthProviderHandler oauthProviderHandler;

	private AuditOperationsHandler auditOperationsHandler;

	private AppsConfigurationHandler appsConfigurationHandler;

	@Autowired
	MfaContextCaptureHandler mfaContextCaptureHandler;

	private OidcAuthenticationHandler oidcAuthenticationHandler;

	private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;

	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	private OracleEBSHandler oracleEBSHandler;

	private CorrelationIdHandler correlationIdHandler;

	@Autowired
	ActiveUsageHandler activeUsageHandler;



	@Override
	public String createResponseAndRedirect(HttpServletRequest request, HttpServletResponse response,
											IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes)
			throws LicenseException, IOException, URISyntaxException {
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);

		Map<String, String[]> allAttributes = new HashMap<>();
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
			allAttributes.putAll(enduserCustomAttributesMappingHandler.getEndUserAttributesMap(endUser));
		}
		// Context attributes go in last, so on a duplicate key they override the end user's stored
		// attributes.
		allAttributes.putAll(context.getAttributes());

		if (context.getBrokerRequestType() == BrokerRequestType.SAML) {
			/*
			 * Idp Initiated request should be routed to selfservice portal.
			 */
			IdpSAMLRequest samlRequest = context.getSamlRequest();
			// An IdP-initiated request returns before any SAML response, audit or usage record is
			// made.
			if (samlRequest != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())) {
				return "redirectselfservice";
			}

			IdpSAMLResponse samlResponse = idpSamlHandler.generateAndSignSamlResponse(context.getSamlRequest(),
					context.getSamlAppConfiguration(), responseAttributes, endUser);
			request.setAttribute("ACS_ENDPOINT", samlResponse.getAcsUrl());
			request.setAttribute("RelayState", samlResponse.getRelayState());
			request.setAttribute("SAMLResponse", samlResponse.getSignedSAMLResponse());

			LOGGER.debug("Posting SAML response to: {} for user: {}", samlResponse.getAcsUrl(),
					samlResponse.getNameId());
			String username = context.getSamlRequest().getUsername();
			LOGGER.info("Username from NameId or SAML Request: {}", username);

			String temp = context.getExternalIdpConfiguration().getIdentifier();

			// A user is created or fetched only for the listed social OAuth identifiers, and only
			// when end-user login is enabled on that IdP configuration.
			if ((StringUtils.contains(temp, "google_oauth") || StringUtils.contains(temp, "linkedin_oauth") || StringUtils.contains(temp, "facebook_oauth")
			|| StringUtils.contains(temp, "twitter_oauth")) && context.getExternalIdpConfiguration().getEndUserLogin()) {
				LOGGER.debug("Get End User Login True");
				createOrGetExistingUser(context);
			}

			logIdentityBrokerAudit(context.getSamlAppConfiguration().getAppName(), "SAML", context.getCustomerId(),
					username, "SUCCESS", "", request.getSession().getId(), true);
			// The SUCCESS audit is already written at this point, so a failed forward leaves both
			// a SUCCESS and a FAILED audit entry.
			try {
				String userIdentifier = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail() : username;
				Long userId = endUser != null ? endUser.getUserId() : null;
				activeUsageHandler.addActiveUsage(context.getCustomerId(),userId,userIdentifier,correlationIdHandler.getCorrelationId(),"SSO");
				request.getRequestDispatcher("/saml_response_redirect.jsp").forward(request, response);

			} catch (ServletException e) {
				LOGGER.error(e.getMessage(), e);
				auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context,
						Messages.getMessage("error.request.send"), "FAILED", false);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.JWT) {
			String sessionId = request.getSession().getId();

			String subject = appsConfigurationHandler.getCustomerApiConfigHandler().getSubjectAttributeValue(
					context.getCustomerApiConfig().getSubject(), allAttributes,
					context.getCustomerApiConfig().getSubjectAttributeValue(), endUser);
			// Falls back to the logged-in username when no subject attribute value resolves.
			subject = StringUtils.isNotBlank(subject) ? subject : context.getLoggedInUsername();


			String audience = context.getReturnURL();



			String redirectUrl = request.getSession().getAttribute("jwt_relay_state").toString();

			// A blank relay state becomes an empty array, not an array holding a blank string.
			String[] relayState = StringUtils.isNotBlank(redirectUrl) ? new String[] { redirectUrl }
					: ArrayUtils.EMPTY_STRING_ARRAY;
			Map<String, String> jwtParams = (Map<String, String>) request.getSession()
					.getAttribute("JWT_EXTRACTED_PARAMETERS");

			LOGGER.debug("context  {}" , context);
			LOGGER.debug("context.getLoggedInUsername()  {}" , context.getLoggedInUsername());
			LOGGER.debug("jwtParams  {}" , jwtParams);

			String key = context.getCustomerApiConfig().getAppSecret();
			try {
				handleJWTLogin(response, context, responseAttributes, subject, audience, relayState, key, sessionId,
						jwtParams, request);
			}
			catch (MissingBigCommerceAttributesException e) {
				String missingAttribute = e.getMessage();
				String formattedMessage = "%s attribute is missing".formatted(missingAttribute);

				MissingBigCommerceAttributesException formattedException = new MissingBigCommerceAttributesException(formattedMessage);

				// Add to audit
				auditOperationsHandler.addBrokerSSOLoginAudit(
						context.getLoggedInUsername(),
						context,
						formattedMessage,
						"FAILED",
						false
				);

				// Redirect back to the audience with a readable error message
				response.sendRedirect(audience + Utility.createErrorString(audience,formattedException));
			}
			catch (Throwable t) {
				LOGGER.error(t);
				auditOperationsHandler.addBrokerSSOLoginAudit(context.getLoggedInUsername(), context,
						Messages.getMessage("error.issuing.jwt"), "FAILED", false);
				response.sendRedirect(audience + Utility.createErrorString(audience,t));
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.OAUTH) {
			LOGGER.debug("BrokerRequestType OAuth");
			OAuth2Response authResponse = context.getOauth2Response();
			LOGGER.debug("LocationURI: {}", authResponse.getLocationUri());

			// Any response type other than TOKEN is handled as the authorization-code flow.
			ResponseType responseType = ObjectUtils.equals(authResponse.getResponseType(), ResponseType.TOKEN) ? ResponseType.TOKEN : ResponseType.CODE;
			LOGGER.info("Response Type as per locationUri :: {}", responseType);

			String authCode = extractCodeFromUri(authResponse.getLocationUri());

			OidcClientDetails oidcApp = oidcAuthenticationHandler
					.getOidcClientDetailsByClientId(context.getCustomerId(), context.getOauth2Request().getClientId());


			String subject = appsConfigurationHandler.getCustomerApiConfigHandler().getSubjectAttributeValue(
					oidcApp.getSubject(), allAttributes, oidcApp.getSubjectAttributeValue(), endUser);
			subject = StringUtils.isNotBlank(subject) ? subject : context.getLoggedInUsername();

			// Response attributes are stored as JSON keyed by the code. If serialising them fails,
			// the request aborts before any session token is stored.
			try {
				OidcClientSessionTokenRegistry.addResponseAttributesByCode(authCode,
						Utility.convertMapToJSONString(responseAttributes));
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
				throw new SystemException(e, SystemErrorCode.INVALID_DATA_FORMAT);
			}

			OidcClientSessionTokenRegistry.addCodeChallengeAndMethodByCode(authCode,
					context.getOauth2Request().getOauthCodeChallenge());

			OidcClientDetails oidcClientDetails = oidcAuthenticationHandler
					.getOidcClientDetailsByClientId(context.getCustomerId(), context.getOauth2Request().getClientId());

			// The correlation id and MFA context are keyed by the same code, so later lookups by
			// code can find them.
			CorrelationIdRegistry.setCorrealtionIdforActivesession(authCode,
					String.valueOf(correlationIdHandler.getCorrelationId(request)));
			mfaContextCaptureHandler.captureAndStoreByAuthCodeSafely(authCode, Utility.resolveSessionIdsSafely(request));

			if (responseType.equals(ResponseType.TOKEN)){
				OidcClientSessionToken sessionToken = getSessionContext(context, null);

				Set<String> scopes = context.getOauth2Request().getScopes();
				Long authTime = OidcClientSessionTokenRegistry.issueNewAuthTime(sessionToken);

				String redirectUrl = authResponse.getLocationUri();
				if(scopes.contains("openid")) {
					// Copies the attributes so the amr claims added for the ID token don't end up
					// in the map already stored by code above.
					Map<String, String[]> idTokenAttributes = (responseAttributes != null) ? new HashMap<>(responseAttributes) : new HashMap<>();
					String accessTokenForAmr = Utility.extractParameterFromURL(redirectUrl, "access_token");
					oauthProviderHandler.addAmrClaimValues(idTokenAttributes, GrantType.IMPLICIT.toString(), accessTokenForAmr, authCode);

					String idToken = oidcAuthenticationHandler.generateIDTokenFromAttributeMap(subject,
							context.getOauth2Request(), idTokenAttributes,
							sessionToken.getCustomerId(), oidcClientDetails.getAlgo(),
							oidcClientDetails.getClientSecret(), authTime);
					// Appends with "&", which assumes the location URI already carries parameters.
					// Nothing is appended when the ID token is blank.
					redirectUrl = redirectUrl + (StringUtils.isNotBlank(idToken) ? "&id_token=" + idToken : "");
				}
				// The access token is dropped when the only scope is not "profile". For scopes
				// {"openid"} the client gets just the id_token. For {"profile"} or any two scopes,
				// the access token stays in the URL.
				if(!scopes.contains("profile") && scopes.size() == 1){
					redirectUrl = URLEncoderUtil.removeParameterFromUrl(redirectUrl, "access_token");
				}

				// This reads from the URL after the possible removal above, so the stored session
				// token matches what the redirect hands to the client.
				sessionToken.setAccessToken(Utility.extractParameterFromURL(redirectUrl, "access_token"));
				oauthProviderHandler.insertSessionToken(sessionToken);
				LOGGER.debug("Redirecting to: {}", redirectUrl);

				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(oidcClientDetails.getClientName(), "OAUTH", context.getCustomerId(), endUser, username,
						"SUCCESS", "", request.getSession().getId(), true);
				// In the token flow the redirect is sent before active usage is recorded. In the
				// code flow below it is recorded first.
				response.sendRedirect(redirectUrl);
				String identifier = endUser.getPrimaryEmail()!= null ? endUser.getPrimaryEmail() : username ;
				activeUsageHandler.addActiveUsage(context.getCustomerId(),endUser.getUserId(),identifier,correlationIdHandler.getCorrelationId(),"SSO");
			} else {
				LOGGER.debug("AuthCode: {}, Logged in Username: {}, User Attributes: {}", authCode, subject,
						context.getAttributes());
				LOGGER.debug("No AuthCode exists for the user. Create");
				// The code is stored with the session token so the later code exchange can find
				// it.
				OidcClientSessionToken sessionToken = getSessionContext(context, authCode);
				oauthProviderHandler.insertSessionToken(sessionToken);

				String redirectUrl = authResponse.getLocationUri();
				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(oidcClientDetails.getClientName(), "OAUTH", context.getCustomerId(), endUser, username,
						"SUCCESS", "", request.getSession().getId(), true);
				String identifier = endUser.getPrimaryEmail()!= null ? endUser.getPrimaryEmail() : username ;
				activeUsageHandler.addActiveUsage(context.getCustomerId(),endUser.getUserId(),identifier,correlationIdHandler.getCorrelationId(),"SSO");
				response.sendRedirect(redirectUrl);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.WSFED) {
			LOGGER.debug("BrokerRequestType WSFED");
			try {
				// A user without a primary email is sent to the WS-Fed response builder as null.
				// The usage record then falls back to the logged-in username with no user id.
				endUser = StringUtils.isNotBlank(endUser.getPrimaryEmail()) ? endUser : null;

				String userIdentifier = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail() : context.getLoggedInUsername();
				Long userId = endUser != null && endUser.getPrimaryEmail() != null ? endUser.getUserId() : null;

				SamlAppsConfiguration appsConfiguration = context.getSamlAppConfiguration();

				String wsFedResponse = idpWsFedHandler.buildResponse(appsConfiguration, context.getWsFedRequest().getWCtx(),
						context.getLoggedInUsername(), responseAttributes, endUser);

				String wReply = appsConfiguration.getAcsUrl();
				wReply = updateWReplyIfEcp(context, wReply);

				request.setAttribute("WREPLY", wReply);
				request.setAttribute("wtrealm", context.getWsFedRequest().getWtRealm());
				request.setAttribute("wresult", wsFedResponse);
				request.setAttribute("wctx", context.getWsFedRequest().getWCtx());

				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				logIdentityBrokerAudit(appsConfiguration.getAppName(), "WSFED", context.getCustomerId(),
						username, "SUCCESS", "", request.getSession().getId(), true);
				activeUsageHandler.addActiveUsage(context.getCustomerId(),userId,userIdentifier,correlationIdHandler.getCorrelationId(),"SSO");
				request.getRequestDispatcher("/wsfed_response_redirect.jsp").forward(request, response);
			} catch (Exception e) {
				LOGGER.error(e.getMessage(), e);
			}
		} else if (context.getBrokerRequestType() == BrokerRequestType.ORACLE) {
			handleOracleEBSLogin(request, response, context, responseAttributes);
		} else {
			// Uses the caller's map when one is given, so NameID is added to it and overwrites any
			// NameID already there.
			if (responseAttributes == null) {
				responseAttributes = new HashMap<>();
			}
			String[] nameIdValue = { context.getLoggedInUsername() };
			responseAttributes.put("NameID", nameIdValue);

			Map<String, String> encryptedAttrs = encryptAttributes(responseAttributes, context.getCustomerTokenKey());
			// STATUS is added after encryption, so it is posted in plain form alongside the
			// encrypted attributes.
			encryptedAttrs.put("STATUS", "SUCCESS");

			request.setAttribute("returnurl", context.getReturnURL());
			request.setAttribute("attributes", encryptedAttrs);

			LOGGER.debug("Posting HTTP response to:{}", context.getReturnURL());
			try {
				request.getRequestDispatcher("/samlbrokerredirect.jsp").forward(request, response);
			} catch (ServletException e) {
				LOGGER.error(e.getMessage(), e);
				String username = context.getUsernameInRequest() != null ?
						context.getUsernameInRequest() : context.getLoggedInUsername();
				auditOperationsHandler.addBrokerSSOLoginAudit(username, context,
						Messages.getMessage("error.occurred.while.sending.response"), "FAILED", true);
			}
		}
		// Every branch returns null. Only an IdP-initiated SAML request returns a view name.
		return null;
	}

	private String updateWReplyIfEcp(IdentityBrokerSessionContext context, String wReply) {
		return Optional.ofNullable(context)
				.map(IdentityBrokerSessionContext::getWsFedRequest)
				.filter(req -> StringUtils.isBlank(req.getWreply())
						&& StringUtils.isNotBlank(req.getWCtx()))
				.map(req -> {
					LOGGER.debug("wReply not sent in request. Checking if wCtx contains ECP");
					if (req.getWCtx().toLowerCase().contains("ecp")) {
						String updated = wReply.replace("owa", "ecp");
						LOGGER.debug("Updated wReply: {}", updated);
						return updated;
					}
					return wReply;
				})
				.orElse(wReply);
	}

	/**
	 * When the app has configured response attributes and some were passed in, only those
	 * configured names are sent on. Their keys are case-insensitive, so two configured names
	 * differing only in case collapse into one and the later one wins. Otherwise the attributes
	 * pass through untouched.
	 */
	private void handleOracleEBSLogin(HttpServletRequest request, HttpServletResponse response,
									  IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes)
			throws IOException {
		List<JwtAppResponseAttributes> jwtAppResponseAttributesList = jwtAppResponseAttributesDao
				.getJwtAppResponseAttributes(context.getCustomerApiConfig().getId());

		if (jwtAppResponseAttributesList.size() > 0 && responseAttributes != null) {
			TreeMap<String, String[]> appSpecificAttributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			CustomerApiConfigHandler customerApiConfigHandler = appsConfigurationHandler.getCustomerApiConfigHandler();
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(),
					context.getLoggedInUsername(), false);
			for (JwtAppResponseAttributes jwtAppResponseAttributes : jwtAppResponseAttributesList) {
				appSpecificAttributes.put(jwtAppResponseAttributes.getAttributeName(), customerApiConfigHandler
						.getJwtResponseAttributes(jwtAppResponseAttributes, responseAttributes, endUser));
			}
			responseAttributes = appSpecificAttributes;
		}
		oracleEBSHandler.handleOracleEBSLogin(request, response, context, responseAttributes);
	}
}
