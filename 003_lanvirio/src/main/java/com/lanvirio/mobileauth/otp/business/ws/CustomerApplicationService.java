/*
 * Registers or updates an OAuth2 client application for a customer from a JSON request. The
 * request is checked with bean validation, then two records are built from it: an application
 * entry and an OAuth2 configuration holding the client id, secret and scope. If an application
 * with the same customer id and name already exists, only the configuration is passed on as an
 * update; otherwise both records are saved together. Both paths reply "Application Created".
 * Business and system errors become 400 with a localized message, and any other exception becomes
 * 400 with a fixed message.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OAuthApplicationRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Oauth2IdpConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/application")
@ResponseBody
public class CustomerApplicationService {

	private static final Logger LOGGER = LogManager.getLogger(CustomerApplicationService.class);

	@Autowired
	private OAuth2ClientHandler oauth2ClientHandler;

	@Autowired
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;


	private final OidcClientDetails oidcClientDetails = new OidcClientDetails();

	@PostMapping(value = "/addoauth", produces = "application/json")
	public ResponseEntity<String> addOAuthApplication(@RequestBody OAuthApplicationRequest oAuthApplicationRequest) {
		LOGGER.debug("oAuthApplicationRequest: " + oAuthApplicationRequest.toString());
		try {
			// Validation
			ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
			// A new validator factory is built for each request, and the whole request object is
			// validated against its constraints.
			Validator validator = factory.getValidator();
			Set<ConstraintViolation<OAuthApplicationRequest>> constraintViolations = validator
					.validate(oAuthApplicationRequest);

			if (!constraintViolations.isEmpty()) {
				// The exception carries no message text; the catch block below turns its error
				// code into the 400 body.
				throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
			}

			// Create IdpCustomerApplications object
			IdpCustomerApplications idpCustomerApplication = new IdpCustomerApplications();

			// Create Oauth2IdpConfig object
			Oauth2IdpConfig oauth2IdpConfig = new Oauth2IdpConfig();

			// Set values in IdpCustomerApplication Object
			idpCustomerApplication.setApplicationName(oAuthApplicationRequest.getApplicationName());
			// The request's application name is used as both the stored name and the custom
			// display name. The entry is marked as configured, with no mobile app, and typed as an
			// OAuth2 client.
			idpCustomerApplication.setCustomerId(oAuthApplicationRequest.getCustomerId());
			idpCustomerApplication.setAppType(ApplicationType.OAUTH2_CLIENT.getAppType());
			idpCustomerApplication.setIsAppConfigured(true);
			idpCustomerApplication.setHasMobileApp(false);
			idpCustomerApplication.setCustomApplicationName(oAuthApplicationRequest.getApplicationName());

			// Set values in Oauth2IdpConfig Object
			oauth2IdpConfig.setAppName(oAuthApplicationRequest.getApplicationName());
			// The client id, secret and scope are copied from the request without any change.
			oauth2IdpConfig.setCustomerId(oAuthApplicationRequest.getCustomerId());
			oauth2IdpConfig.setClientId(oAuthApplicationRequest.getClientId());
			oauth2IdpConfig.setClientSecret(oAuthApplicationRequest.getClientSecret());
			oauth2IdpConfig.setScope(oAuthApplicationRequest.getScope());

			// Validate if app already exists, if yes then update it
			Boolean isAppAlreadyExist = idpCustomerApplicationsHandler.isAppExistsForCustomer(oAuthApplicationRequest.getCustomerId(), oAuthApplicationRequest.getApplicationName());
			// The check is by customer id and application name. On the update path the application
			// entry built above is never passed on. If the handler returned null, unboxing would
			// throw, and the generic catch would answer "Invalid parameters".
			if (isAppAlreadyExist) {
				oauth2ClientHandler.updateOAuth2ClientApplication(oauth2IdpConfig);
			} else {
				oauth2ClientHandler.saveOAuth2ClientHandler(idpCustomerApplication, oauth2IdpConfig);
			}
			return ResponseEntity.status(HttpStatus.OK).contentType((MediaType.APPLICATION_JSON)).body("Application Created");

		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType((MediaType.APPLICATION_JSON))
					.body(Messages.getMessageFromKey(((IErrorCode) e).getErrorCode().getDescription()));
		} catch(Exception e) {
			LOGGER.error(e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.BAD_REQUEST).contentType((MediaType.APPLICATION_JSON)).body("Invalid parameters");
		}
	}


	/**
	 * These accessors let both handlers be read or replaced without field injection.
	 */
	public OAuth2ClientHandler getOauth2ClientHandler() {
		return oauth2ClientHandler;
	}

	public void setOauth2ClientHandler(OAuth2ClientHandler oauth2ClientHandler) {
		this.oauth2ClientHandler = oauth2ClientHandler;
	}

	public IdpCustomerApplicationsHandler getIdpCustomerApplicationsHandler() {
		return idpCustomerApplicationsHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

}
