package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.PluginAdminRequestBody;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.gettingStarted.GettingStartedDto;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.GettingStartedHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * This controller takes care of creating and fetching the getting started preferences (such as use-cases) of a
 * customer, and of changing the customer type
 * 
 * @see com.lanvirio.mobileauth.otp.api.handlers.GettingStartedHandler
 *
 */
@RequestMapping("")
@ResponseBody
@Validated
public class GettingStartedService {
	private static final Logger LOGGER = LogManager.getLogger(GettingStartedService.class);

	@Autowired
	GettingStartedHandler gettingStartedHandler;

	/**
	 * This method corresponds to the POST request to handle set Getting Started Preferences for a customer
	 * 
	 * @param httpRequest the incoming request
	 * @param request {@link GettingStartedDto}
	 * @return {@code ResponseEntity<ResponseTemplate>}, containing the response
	 * data and status
	 */
	@PostMapping(value = "/getting-started", produces = "application/json")
	public ResponseEntity<ResponseTemplate> setGettingStarted(HttpServletRequest httpRequest, @Valid @RequestBody GettingStartedDto request) {
		// Spring rejects a body that fails @Valid before this method runs, so those errors never
		// reach the catch blocks below.
		try {
			LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			// The customer is always the one in the Bearer header; getCustomerId() is called again
			// at each use.
			LOGGER.debug("Setting getting started preferences for customerID : {} and preferences : {}", token.getCustomerId(), request.getUseCases());
			GettingStartedDto gettingStartedResponse = gettingStartedHandler.setGettingStarted(token.getCustomerId(), request);
            return ResponseEntity.ok(new ResponseTemplate(gettingStartedResponse));
		} catch (SystemException | BusinessException e) {
			LOGGER.error("Error setting getting started preferences. Error: {}", e.getMessage(), e);
			ResponseTemplate response = ResponseTemplate.builder()
					.status(StatusCode.FAILED)
					.message(e.getMessage())
					.build();
			// The cast relies on both SystemException and BusinessException implementing
			// IErrorCode. A ClassCastException thrown here would not be caught by the catch
			// (Exception) below, because an exception from a catch block skips its sibling
			// clauses. The HTTP status is taken from the error code.
			return ResponseEntity.status(((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
		} catch (Exception e) {
			LOGGER.error("Error setting getting started preferences. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}
	
	/**
	 * This method corresponds to the GET request to handle fetch Getting Started Preferences for a customer
	 * @param httpRequest the incoming request
	 * @return {@code ResponseEntity<ResponseTemplate>}, containing the response
	 * data and status
	 */
	@GetMapping(value = "/getting-started", produces = "application/json")
	public ResponseEntity<ResponseTemplate> fetchGettingStarted(HttpServletRequest httpRequest) {
		try {
			LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			LOGGER.debug("Fetching getting started preferences for customerID : {}", token.getCustomerId());
	        GettingStartedDto gettingStartedResponse = gettingStartedHandler.getGettingStarted(token.getCustomerId());
			return ResponseEntity.ok(new ResponseTemplate(gettingStartedResponse));
	    }  catch (SystemException | BusinessException e) {
	        LOGGER.error("Error fetching getting started preferences. Error: {}", e.getMessage(), e);
	        ResponseTemplate response = ResponseTemplate.builder()
                    .status(StatusCode.FAILED)
                    .message(e.getMessage())
                    .statusCode(((IErrorCode) e).getErrorCode().getCode())
                    .build();
	        // Unlike the POST endpoints, failures here are answered with HTTP 200. The error's
	        // getCode() goes into statusCode in the body, so clients must check status and
	        // statusCode rather than the HTTP code.
	        return ResponseEntity.ok(response);
	    } catch (Exception e) {
	    	LOGGER.error("Error fetching getting started preferences. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
	    }
	}
	
	/**
	 * This method corresponds to the POST request to change the customer type to PLUGIN_ADMIN or CUSTOMER_SUPER_ADMIN
	 * @param httpRequest the incoming request
	 * @param pluginAdminRequestBody {@link PluginAdminRequestBody}
	 * @return {@code ResponseEntity<ResponseTemplate>}, containing the response
	 * data and status
	 */
	@PostMapping(value = "/changecustomertype", produces = "application/json")
	public ResponseEntity<ResponseTemplate> setPluginAdmin(HttpServletRequest httpRequest, @Valid @RequestBody PluginAdminRequestBody pluginAdminRequestBody) {
		try {
			LoggedInBearerToken token = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			LOGGER.debug("Setting customer as PLUGIN_ADMIN/CUSTOMER_SUPER_ADMIN for customerID : {}", token.getCustomerId());
			// The flag from the body is passed on unchanged, and the handler decides which type
			// the customer ends up with.
			gettingStartedHandler.changeCustomerType(token.getCustomerId(), pluginAdminRequestBody.getCustomerAdminToPluginAdmin());
			// Success returns a template built from the plain string "SUCCESS", not the customer's
			// new type.
			return ResponseEntity.ok(new ResponseTemplate("SUCCESS"));
		} catch (SystemException | BusinessException e) {
			LOGGER.error("Error setting customer as PLUGIN_ADMIN. Error: {}", e.getMessage(), e);
			ResponseTemplate response = ResponseTemplate.builder()
					.status(StatusCode.FAILED)
					.message(e.getMessage())
					.build();
			return ResponseEntity.status(((IErrorCode) e).getErrorCode().getHttpStatusCode()).body(response);
		} catch (Exception e) {
			LOGGER.error("Error setting customer as PLUGIN_ADMIN. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}
}
