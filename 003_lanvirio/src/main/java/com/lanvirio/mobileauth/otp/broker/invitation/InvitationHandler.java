/*
 * Serves the invitation flow of an identity broker: it lists a customer's external IdP
 * configurations with logos, builds a SAML-backed session context for an invited user, redirects
 * that user to a chosen IdP, and sends, records and checks invitation keys. The session context is
 * the shared state. initializeSessionContext either fills the context already registered for an
 * authenticated subject or creates a new one, and the returned context can be stored with
 * updateRequestInSession. findAndRedirectToIdP later reads it back through the session attribute
 * and attaches the chosen IdP before the handoff. Keys are generated and mailed by
 * sendInvitationMailWithLink, saved per customer and email by insertInvitedUserDetails, and
 * checked against that saved row by verifyInvitationKey.
 */
package com.lanvirio.mobileauth.otp.broker.invitation;

import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.SamlAppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.dao.UserInvitationStatusDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityProviderType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserInvitationStatus;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IInvitationHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

/**
 * Contains the basic handler methods to initiate authentication with IdP and retrieve/store details in session
 * 
 */
public class InvitationHandler implements IInvitationHandler {

	private static final Logger LOGGER = LogManager.getLogger(InvitationHandler.class);
	
	/**
	 * Both storing a context in the session and the actual IdP authentication handoff go through
	 * this one handler.
	 */
	private IdentityBrokerHandler identityBrokerHandler;
	
	private IdpSAMLHandler idpSamlHandler;

	private IdpApplicationsHandler idpApplicationsHandler;

	private EndUserHandler endUserHandler;

	private CustomerHandler customerHandler;

	private EmailTemplateHandler emailTemplateHandler;

	private SMTPHandler smtpHandler;

	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;

	/**
	 * Holds one invitation row per customer and email; the insert-or-update in
	 * insertInvitedUserDetails and the lookup in verifyInvitationKey both key on that pair.
	 */
	private UserInvitationStatusDao userInvitationStatusDao;

	
	/**
	 * Gets all the Idp configurations for the customer which can be used to authenticate using Idp
	 * 
	 * @param customerId The ID of customer for which the Idp configurations need to be retrieved
	 * @return List of all the available Idp configurations
	 */
	@Override
	public List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId) {
		LOGGER.debug("InvitationHandler getAllIdpConfigurationsForCustomer");
		// Only configurations of the OAUTH type are requested. The loop then picks a logo for each
		// one and writes it onto the returned objects themselves, so callers get the same list
		// back with logos filled in.
		List<ExternalIdpConfiguration> externalIdpConfigurationList = IdpConfigurationHandlerProvider
				.getAllIdPConfigurationsForCustomerByIdpTypes(customerId,
						new ArrayList<>(Collections.singletonList("OAUTH")));
		for (ExternalIdpConfiguration externalIdpConfiguration : externalIdpConfigurationList) {
			IdpApplications app = null;
			LOGGER.debug("Identifier: " + externalIdpConfiguration.getIdentifier());
			// The first matching branch wins: a SAML type looks up the app by identifier, an
			// identifier containing lowercase "oauth" (for example "google-oauth") uses the
			// OAUTH2_CLIENT app, and a non-blank Cognito region uses the "AWS" app.
			if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "SAML"))
				app = idpApplicationsHandler.getIdpApplication(externalIdpConfiguration.getIdentifier(), "SAML");
			else if (StringUtils.contains(externalIdpConfiguration.getIdentifier(), "oauth"))
				app = idpApplicationsHandler.getIdpApplicationOfSAMLType(externalIdpConfiguration.getIdentifier(), "OAUTH2_CLIENT");
			else if (StringUtils.isNotBlank(externalIdpConfiguration.getAwsCognitoRegion()))
				app = idpApplicationsHandler.getIdpApplication("AWS","SAML");
			// Any configuration that matched no branch, or whose lookup returned null, falls back
			// to the generic "Custom SAML App" logo.
			if (app == null)
				app = idpApplicationsHandler.getIdpApplication("Custom SAML App", "SAML");
			externalIdpConfiguration.setLogo(app.getLogoPath());
		}
		return externalIdpConfigurationList;
	}
	
	/**
	 * Gets Idp configuration details for the id passed
	 * 
	 * @param idpId The id of the Idp configuration for which the details need to be fetched
	 * @return External Idp configuration object containing the details of the Idp requested with the id passed
	 */
	public ExternalIdpConfiguration getIdpConfigurationById(Long idpId) {
		LOGGER.debug("InvitationHandler getIdpConfigurationById");
		return IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpId);		
	}

	/**
	 * Stores the Identity broker session context in the session before authenticating with Idp
	 *
	 * @param request The http request made to initiate Idp authentication
	 * @param context The identity broker session context object containing the session data based on the request
	 *                being passed to our application
	 */
	@Override
	public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
		LOGGER.debug("InvitationHandler updateRequestInSession");
		identityBrokerHandler.updateRequestInSession(request, context);
	}
	
	/**
	 * Resolves the context in two steps: the HTTP session holds only the IDENTITY_SERVICE_ID
	 * transaction id, and the context object lives in IdentityBrokerRegistry under that id.
	 * Returns null when the session has no such attribute; any lookup failure is logged and
	 * rethrown unchanged.
	 */
	public IdentityBrokerSessionContext getRequestFromSession(HttpServletRequest request) {
		LOGGER.debug("Session: " + request.getSession().toString());
		try {
			Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
			if (txId == null)
				return null;
			else
				return IdentityBrokerRegistry.getSessionContext(txId.toString());
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Initializes the SAML request and the identity broker session context for an invitation.
	 *
	 * @param customerId The customer ID for which the external Idp authentication is being done
	 * @param idpCustomerAppId The ID of the customer application
	 * @param request The http request made to initiate Idp authentication
	 * @return Identity broker session context object containing the session data used for making the SAML request
	 * initialized with required values
	 */
	@Override
	public IdentityBrokerSessionContext initializeSessionContext(Long customerId, Long idpCustomerAppId,
															  HttpServletRequest request, String encryptedKey) {
		try {
			SamlAppsConfiguration samlAppsConfiguration = samlAppsConfigurationHandler.getSamlAppsConfiguration(customerId, idpCustomerAppId);
			// A missing SAML app configuration stops the flow with APPLICATION_NOT_CONFIGURED
			// before any request or context is built.
			if(samlAppsConfiguration == null) {
				LOGGER.debug("SAML Application not configured. Idp customer App ID: " + idpCustomerAppId);
				throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
			}
			IdpSAMLRequest samlRequest = createSAMLRequest(customerId, idpCustomerAppId, samlAppsConfiguration);
			// Customer id and application name are set here after createSAMLRequest returns, and
			// the old-certificate flag is forced off for every invitation request.
			samlRequest.setCustomerId(customerId);
			samlRequest.setApplication(samlAppsConfiguration.getAppName());
			samlRequest.setUseOldCert(Boolean.FALSE);

			IdentityBrokerSessionContext context = null;
			// For an authenticated subject the context already registered for this session is
			// reused and takes the logged-in username. Otherwise a fresh context is created. Both
			// paths record the encrypted invitation key and mark the service type as INVITATION.
			if(SecurityUtils.getSubject().isAuthenticated()) {
				context = getRequestFromSession(request);
				samlRequest.setUsername(context.getLoggedInUsername());
				context.setSamlRequest(samlRequest);
				context.setSamlAppConfiguration(samlAppsConfiguration);
				context.setEncryptedInvitationKey(encryptedKey);
				context.setServiceType("INVITATION");
			}
			else {
				// The new context is typed SAML and carries the request and app configuration; its
				// other constructor arguments are left null.
				context = new IdentityBrokerSessionContext(BrokerRequestType.SAML, null,
						samlRequest, samlAppsConfiguration, null);
				context.setEncryptedInvitationKey(encryptedKey);
				context.setServiceType("INVITATION");
			}

			return context;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Thin delegate to the SAML handler; initializeSessionContext then overrides customer id,
	 * application name and the certificate flag on the result.
	 */
	public IdpSAMLRequest createSAMLRequest(Long customerId, Long idpCustomerAppId,
												SamlAppsConfiguration samlAppsConfiguration) {
		LOGGER.debug("InvitationHandler initializeSamlRequest");
		return idpSamlHandler.createSAMLRequest(customerId, idpCustomerAppId, samlAppsConfiguration);
	}

	/**
	 * Needs a context already present in the session, since the one read back here is changed in
	 * place. The IdP type is derived from the configuration's type string before the handoff.
	 */
	@Override
	public void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idpConfId,
			Long customerId) throws IOException {
		LOGGER.debug("InvitationHandler findAndRedirectToIdP");
		try {
			ExternalIdpConfiguration idpConfig = IdpConfigurationHandlerProvider.getIdpConfigurationForId(idpConfId);
			LOGGER.debug("IdP found. IdP: " + idpConfig.getIdentifier() + " "
					+ idpConfig.getIdpType());
			
			IdentityBrokerSessionContext context = getRequestFromSession(request);
			context.setIdentityProviderType(IdentityProviderType.getIdentityProvider(idpConfig.getIdpType()));
			context.setExternalIdpConfiguration(idpConfig);
			
			// The updated context is written back first, so the session already holds the chosen
			// IdP when authenticateWithIdP runs.
			updateRequestInSession(request,context);
			identityBrokerHandler.authenticateWithIdP(idpConfig, context, request, response);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Returns a user-facing message rather than a boolean; only the exact string "SUCCESS" means
	 * the key is valid.
	 */
	@Override
	public String verifyInvitationKey(Long customerId, String email, String key) {
		LOGGER.debug("InvitationHandler verifyInvitationKey");
		try {
			UserInvitationStatus userDetails = userInvitationStatusDao.getUserInvitationByEmail(customerId, email);
			// The stored value is the plain key part saved by insertInvitedUserDetails, so callers
			// must pass that part, not the encrypted and URL-encoded link value. An unknown email
			// and a wrong key give the same message.
			if (userDetails == null || !StringUtils.equals(userDetails.getKeySent(), key))
				return "Invalid request. You have not been invited. Please try again or contact your administrator.";
			else if (Utility.getCurrentTimestamp().after(userDetails.getActivationLinkExpiryTimestamp()))
				return "This link has expired. Please request invitation again or contact your administrator.";
			else
				return "SUCCESS";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Builds every activation entry first and only then sends mail and saves rows, so an encoding
	 * failure partway through the loop leaves nothing sent and nothing stored.
	 */
	@Override
	public void sendInvitationMailWithLink(Long customerId, EndUser loggedInEndUser, List<UserInvitation> sendInvitationMailList) {
		LOGGER.debug("InvitationHandler sendInvitationMailWithLink "+sendInvitationMailList);

		try {
			List<IdpUserActivation> sendList = new ArrayList<>();
			for (UserInvitation invitationDetails : sendInvitationMailList) {
				EndUser endUser = new EndUser();
				endUser.setCustomerId(customerId);
				endUser.setPrimaryEmail(invitationDetails.getEmail());
				endUser.setFname(invitationDetails.getName());
				String plainTextKey = "username:"+invitationDetails.getEmail()+"&key:"+ EncryptionUtils.generateKey();
				LOGGER.debug("Send Invitation Mail Key generated for: "+invitationDetails.getEmail());
				// The whole string, email included, is encrypted and then URL-encoded, so the
				// value can be placed in a link while the plain random part is kept for storage.
				String encryptedKey = EncryptionUtils.encrypt2(plainTextKey,
						"CHANGE_ME_16CHAR");
				String urlEncoded = URLEncoder.encode(encryptedKey, "UTF-8");
				// With no logged-in inviter the inviter name passed to the mail stays an empty
				// string instead of null.
				String userFirstName = "";
				if(loggedInEndUser!=null)
					userFirstName = loggedInEndUser.getFname();

				// the plain key is the part after "&key:"
				sendList.add(new IdpUserActivation(customerId, userFirstName,
						Boolean.TRUE, plainTextKey.substring(plainTextKey.indexOf("&key")+5), urlEncoded, endUser));
			}
			LOGGER.debug("sendInvitationMail Final Send List: " + sendList);
			// An empty invitation list skips the template lookup, the mail call and the database
			// writes entirely.
			if (sendList.size() > 0) {
				// The template is always looked up with the language code "en", whatever the
				// invitee's locale.
				EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId,
						"NEW_USER_INVITATION_LINK", Locale.ENGLISH.getLanguage());
				LOGGER.debug("emailTemplate: " + emailTemplate);
				smtpHandler.sendUserInvitationMailWithLink(customerId, sendList, emailTemplate);
				// Rows are written only after the mail call returns, so an exception from sending
				// leaves the previous invitation rows untouched.
				insertInvitedUserDetails(customerId, loggedInEndUser, sendList);
			}
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(e.getMessage(),e);
		}
	}

	/**
	 * Saves one status row per activation entry, either inserting it or updating the existing one
	 * for the same customer and email.
	 */
	public void insertInvitedUserDetails(Long customerId, EndUser loggedInEndUser,
										 List<IdpUserActivation> userInvitationList) {
		LOGGER.debug("InvitationHandler insertUserDetails " + userInvitationList.size());
		for (IdpUserActivation userInvitation : userInvitationList) {
			UserInvitationStatus idpUserStatus = new UserInvitationStatus();
			idpUserStatus.setCustomerId(customerId);
			idpUserStatus.setActivationMailSentTimestamp(Utility.getCurrentTimestamp());
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			// The configured expiry count is increased by one before the day-adding helper is
			// called. For example, a customer setting of 3 passes 4 together with the current
			// timestamp.
			idpUserStatus.setActivationLinkExpiryTimestamp(
					Utility.addDaysToTimestampIncludingCurrentDay(Utility.getCurrentTimestamp(), customer.getActivationMailExpiryTime().intValue()+1) );
			// The plain random key is stored, not the encrypted link value; verifyInvitationKey
			// compares against this field.
			idpUserStatus.setKeySent(userInvitation.getPlainTextKey());
			idpUserStatus.setEmail(userInvitation.getEmail());
			// Without a logged-in inviter the invited-by id is left unset on the row.
			if(loggedInEndUser != null)
				idpUserStatus.setInvitedByUserId(loggedInEndUser.getUserId());
			// A repeat invitation to the same email updates the existing row and passes it the new
			// key and expiry instead of adding a second row.
			if (!userInvitationStatusDao.isExistingInvitedUser(idpUserStatus.getCustomerId(), idpUserStatus.getEmail())) {
				LOGGER.debug("adding user invite: " + idpUserStatus.getEmail() + " " + idpUserStatus.getCustomerId());
				userInvitationStatusDao.initializeUserInvitationStatus(idpUserStatus);
			} else {
				LOGGER.debug("updating user invite: " + idpUserStatus.getEmail() + " " + idpUserStatus.getCustomerId());
				userInvitationStatusDao.updateUserInvitationStatus(idpUserStatus);
			}
		}
	}


	/**
	 * Gets the default Idp configuration for the customer
	 * 
	 * @param customerId The customer ID for which the default Idp needs to be fetched
	 * @return The default external Idp configuration
	 */
	@Override
	public ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId) {
		// Pure delegation; no logo or other field is filled in here, unlike
		// getAllIdpConfigurationsForCustomer.
		return IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(customerId);
	}
	
	/**
	 * Getters and Setters
	 */
	public IdentityBrokerHandler getIdentityBrokerHandler() {
		return identityBrokerHandler;
	}

	/**
	 * Dependencies arrive only through these setters, and the methods above dereference their
	 * handlers without null checks, so all wiring must finish before any call.
	 */
	public void setIdentityBrokerHandler(IdentityBrokerHandler identityBrokerHandler) {
		this.identityBrokerHandler = identityBrokerHandler;
	}

	public IdpSAMLHandler getIdpSamlHandler() {
		return idpSamlHandler;
	}

	public void setIdpSamlHandler(IdpSAMLHandler idpSamlHandler) {
		this.idpSamlHandler = idpSamlHandler;
	}

	public IdpApplicationsHandler getIdpApplicationsHandler() {
		return idpApplicationsHandler;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	public EmailTemplateHandler getEmailTemplateHandler() {
		return emailTemplateHandler;
	}

	public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
		this.emailTemplateHandler = emailTemplateHandler;
	}

	public SMTPHandler getSmtpHandler() {
		return smtpHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public UserInvitationStatusDao getUserInvitationStatusDao() {
		return userInvitationStatusDao;
	}

	public void setUserInvitationStatusDao(UserInvitationStatusDao userInvitationStatusDao) {
		this.userInvitationStatusDao = userInvitationStatusDao;
	}

	public IdpCustomerApplicationsHandler getIdpCustomerApplicationsHandler() {
		return idpCustomerApplicationsHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	/**
	 * Read only by initializeSessionContext, to fetch the SAML configuration for a customer
	 * application.
	 */
	public void setSamlAppsConfigurationHandler(SamlAppsConfigurationHandler samlAppsConfigurationHandler) {
		this.samlAppsConfigurationHandler = samlAppsConfigurationHandler;
	}
}
