/*
 * Serves POST endpoints under /extension for browser-extension requests. Five endpoints bind an
 * ExtensionRequest JSON body, check it with bean validation in requestValidator, and then pass it
 * to BrowserRequestHandler, returning the handler's response object. Three more endpoints take the
 * raw request body as a string and pass it unvalidated to a handler method for one target login. A
 * validation failure throws SystemException before the handler is called. Only active-apps catches
 * exceptions itself; the other endpoints let handler exceptions propagate to the framework.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.idp.handler.BrowserRequestHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionFieldResponse;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ExtensionResponse;

import java.util.Iterator;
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

@RequestMapping(value = "/extension")
@ResponseBody
public class BrowserExtensionsService {

	private static final Logger LOGGER = LogManager.getLogger(BrowserExtensionsService.class.getName());
	
	/**
	 * The setter at the end of the class lets this handler be set without field injection.
	 */
	@Autowired
	private BrowserRequestHandler browserRequestHandler;
	
	
	@PostMapping(value = "/active-apps", produces = "application/json" )
	public ResponseEntity<String> getActiveBrowserExtensionApps(@RequestBody ExtensionRequest request)
	{
		LOGGER.debug("Received request to get signing in details for: {}", request);
		// Validation runs outside the try block, so an invalid body propagates as SystemException
		// instead of becoming the 500 response below.
		requestValidator(request);
		try {
			// Only the session id from the request reaches the handler, and its string result
			// becomes the 200 body.
			return ResponseEntity.status(HttpStatus.OK).body(browserRequestHandler.getBrowserAppList(request.getSessionId()));
		}
		catch (Exception e) {
			// Every exception from the handler, checked or not, is logged with the request and
			// mapped to a fixed 500 message.
			LOGGER.error("Error in processing user request: {}, Errors: {}", request, e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON)
					.body("There was an exception fetching the user application list.");
		}
	}
	
	@PostMapping(value = "/sign-in-details", produces = "application/json") 
	public ExtensionResponse getSignInDetails(@RequestBody ExtensionRequest request)
	{
		LOGGER.debug("Received request to get signing in details for: " + request);
		requestValidator(request);
		// Unlike active-apps, this endpoint has no catch, so handler exceptions reach the
		// framework's error handling.
		ExtensionResponse response = browserRequestHandler.getSignInDetails(request);
		LOGGER.debug("Sending sign in details response: " + response);
		return response;
	}
	
	@PostMapping(value = "get-2f-details", produces = "application/json")
	public ExtensionResponse getSecondFactorDetails(@RequestBody ExtensionRequest request)
	{
		LOGGER.debug("Request received to get Soft Token: " + request);
		requestValidator(request);
		// The validated request goes to the handler whole, and the handler's ExtensionResponse is
		// returned without any further change.
		ExtensionResponse response = browserRequestHandler.getSecondFactorDetails(request);
		return response;
	}

	@PostMapping(value = "save-2f-details", produces = "application/json")
	public ExtensionResponse saveSecondFactorDetails(@RequestBody ExtensionRequest request){
		LOGGER.debug("Request received to get Soft Token: " + request);
		requestValidator(request);
		// Same flow as get-2f-details, but it calls the handler's save method and logs the
		// response it returns.
		ExtensionResponse response = browserRequestHandler.saveSecondFactorDetails(request);
		LOGGER.debug("Extension response save2fDetails: " + response);
		return response;
	}
	
	@PostMapping(value = "login-field-details", produces = "application/json")
	public ExtensionFieldResponse getLoginFieldDetails(@RequestBody ExtensionRequest request) {
		LOGGER.debug("Request received to get login field details: " + request);
		requestValidator(request);
		// Returns a different DTO type, ExtensionFieldResponse, while using the same validation
		// and delegation as the other typed endpoints.
		ExtensionFieldResponse response = browserRequestHandler.getLoginFieldDetails(request);
		return response;
		
	}
	
	/**
	 * API endpoint for smarsh proxy request submission
	 */
	@PostMapping(value = "smarshproxy", produces = "application/json")
	public String smarshproxy(@RequestBody String request) {
		LOGGER.debug("Request received for smarsh proxy: " + request);
		String response = browserRequestHandler.handleSmarshProxy(request);
		LOGGER.debug("sending response");
		return response;	
	}
	
	@PostMapping(value = "dstvision", produces = "application/xml")
	public String dstvision(@RequestBody String request) {
		LOGGER.debug("Request received for dst vision: " + request);
		String response = browserRequestHandler.handleDstVisionLogin(request);
		LOGGER.debug("sending response");
		return response;
	}
	
	@PostMapping(value = "marketingpro", produces = "application/json")
	public String marketingpro(@RequestBody String request) {
		LOGGER.debug("Request received for Marketing Pro: " + request);
		String response = browserRequestHandler.handleMarketingProLogin(request);
		LOGGER.debug("sending response");
		return response;
	}
	
	/**
	 * Request body validator
	 * @param request
	 */
	private void requestValidator(ExtensionRequest request) {
		// A new validator factory is built on each call. Every violation message is logged at
		// debug level before one exception is thrown, so a body breaking two constraints gives two
		// debug lines and a single INVALID_DATA_FORMAT error.
		ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
		 Validator validator = factory.getValidator();
		 Set<ConstraintViolation<ExtensionRequest>> constraintViolations = validator.validate(request);
		if (!constraintViolations.isEmpty()) {
			 Iterator<ConstraintViolation<ExtensionRequest>> itt = constraintViolations.iterator();
			 while(itt.hasNext()) {
				LOGGER.debug("Violation: "+ itt.next().getMessage()); 
			 }
			 throw new SystemException("Invalid request format.", SystemErrorCode.INVALID_DATA_FORMAT);
			}
	}

	public void setBrowserRequestHandler(BrowserRequestHandler browserRequestHandler) {
		this.browserRequestHandler = browserRequestHandler;
	}
	
}
