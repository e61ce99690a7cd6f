/*
 * Exposes HTTP endpoints under /device that gather risk-based authentication data for a browser
 * session and answer checks against it. The main POST takes a list of named attributes and finds
 * the end user from a trailing "username" attribute and the customer held in the HTTP session. It
 * then passes the attributes, keyed by a session id taken from a cookie, to the session context
 * handler; /start only returns that session id. Other endpoints check a fingerprint or location
 * against the registered profile, report customer 0's fraud-prevention flag, relay an IP lookup or
 * the configured agent-links service, and stream the agent zip. Every endpoint catches Throwable,
 * so any failure becomes a response: most return 500 with the message, the flag check returns
 * "false", and the download returns an empty body.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.RbaSessionAttributesDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.FPUserSessionAttributes;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttribute;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.handler.FPMacAgentHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HttpHeaderAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Every mapping below is relative to /device, and each return value is written straight to the
 * response body.
 */
@RequestMapping("/device")
@ResponseBody
public class DeviceAttributesCollectionService {
	private static final Logger LOGGER = LogManager.getLogger(DeviceAttributesCollectionService.class.getName());

	@Autowired
	private RbaSessionAttributesHandler rbaSessionAttributesHandler;

	/**
	 * These accessors let callers swap the injected handlers, which is mainly useful when wiring
	 * the class by hand or replacing collaborators.
	 */
	public RbaSessionContextHandler getRbaSessionContextHandler() {
		return rbaSessionContextHandler;
	}

	public void setRbaSessionContextHandler(RbaSessionContextHandler rbaSessionContextHandler) {
		this.rbaSessionContextHandler = rbaSessionContextHandler;
	}

	@Autowired
	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

	
	/**
	 * Field injection replaces the null initializer once the bean is wired, so the null is only
	 * seen before injection.
	 */
	@Autowired
	private RbaSessionAttributesDao rbaSessionAttributesDao = null;

	
	@Autowired
	private EndUserHandler endUserHandler;

	@Autowired
	private RbaSessionContextHandler rbaSessionContextHandler;
	
	@Autowired
	private CustomerHandler customerHandler;
	
	@Autowired
	private FPMacAgentHandler fpMacAgentHandler;

	/**
	 * The ##ip## token is replaced per request in getUserAttributes; the rest of the URL is sent
	 * exactly as written.
	 */
	private final String apiServiceURL = "https://pro.ip-api.com/json/##ip##?key=YOUR_IP_API_KEY&fields=3207167";

	/**
	 * Read once when the instance is built, not per request, so a property change needs a new
	 * instance; getMacAgentLinks replaces its ##customerId## token.
	 */
	private final String macServiceURL = PropertiesRegistry.getProperty("rba.mac.serivce.url");

	
@PostMapping(produces = MediaType.TEXT_PLAIN_VALUE)
	public ResponseEntity<String> collectSessionAttributesWithoutCustomerId(@RequestBody RbaRequestSessionAttributesList sessionAttributes, HttpServletRequest request, HttpServletResponse response)
	{
		// Any failure below, including a missing branding object in the session or an empty
		// attribute list (get(-1) throws), is caught and returned as 500 with the exception
		// message.
		try {
			// Get customer information from session
			CustomerPagesRebrandingPreferences customerBranding = (CustomerPagesRebrandingPreferences) request.getSession().getAttribute("brandingPreferences");
			
			// Extract username from session attributes
			int attributeListSize = sessionAttributes.getAttributes().size();
			// The username is taken only from the last attribute. For example, [screen, timezone,
			// username=alice] yields "alice", but if "timezone" comes last the lookup runs with an
			// empty string.
			String getLastAttribute = sessionAttributes.getAttributes().get(attributeListSize - 1).getAttrName();
			String userName = "";
			
			if (StringUtils.equals(getLastAttribute, "username"))
				userName = sessionAttributes.getAttributes().get(attributeListSize - 1).getAttrValue();

			LOGGER.debug("Received POST request collectDeviceAttributes for user: " + userName);
			showCookies(request);
			
			LOGGER.debug("Session Attributes size is: " + sessionAttributes.getAttributes().size());
			
			// Try to find the actual user
			EndUser currentUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerBranding.getCustomerId(), userName, false);
			LOGGER.debug("Top user is " + currentUser);
			
			// User not found - return SUCCESS but don't save anything
			// The error will be shown when the form is submitted
			if (StringUtils.isBlank(currentUser.getPrimaryEmail())) {
				LOGGER.debug("EndUser not found. Returning SUCCESS. Error will be displayed after form submission.");
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("SUCCESS");
			}
			
			// Only the customer id and external user id identify the user here; the two remaining
			// key parts are left null.
			EndUserKey endUserKey = new EndUserKey(currentUser.getCustomerId(), currentUser.getExternalEndUserId(), null, null);
			
			// Save session attributes without register
			saveSessionAttributesWithoutRegister(sessionAttributes, endUserKey, request, response);
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("SUCCESS");
		} catch (Throwable e) {
			LOGGER.error("Error during collectSessionAttributes", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request "+e.getMessage());
		}
	}
	/**
	 * Returns the session id as plain text so the client can tie later attribute posts to the same
	 * cookie-based session.
	 */
	@PostMapping(value = "/start", produces = MediaType.TEXT_PLAIN_VALUE)
	public ResponseEntity<String> startSession(HttpServletRequest request, HttpServletResponse response) {
		try {
			LOGGER.debug("Received POST request start Session");
			showCookies(request);
			String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, true);
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body(sessionUuid);
		} catch (Throwable e) {
			LOGGER.error("Error during start Session", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request "+e.getMessage());
		}
	}
	
	@PostMapping(value = "/checkfraudprevention", produces = MediaType.TEXT_PLAIN_VALUE)
	public ResponseEntity<String> getFraudPreventionSetByAdmin() {
		LOGGER.debug("Received request for getting the value of fraud prevention set by admin");
		try {
			// The flag is read from customer id 0 only, whatever the caller is.
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(0l);
			if (customer != null) {
				// If getEnableFraudPrevention() returns null, toString() throws, and the catch
				// below answers "false" with 200.
				ResponseEntity<String> wsResponse = ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body(customer.getEnableFraudPrevention().toString());
				LOGGER.debug("isFraudPreventionEnabled by superadmin: " + customer.getEnableFraudPrevention().toString());
				return wsResponse;
			} else {
				ResponseEntity<String> wsResponse = ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body(Boolean.FALSE.toString());
				LOGGER.debug("isFraudPreventionEnabled by superadmin: false");
				return wsResponse;
			}
		} catch (Throwable e) {
			LOGGER.error("Error during fetching the value of fraud prevention", e);
			// Unlike the other endpoints, failures here give 200 and "false", so callers cannot
			// tell an error from a disabled flag.
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body(Boolean.FALSE.toString());
		}
	}
	
	@PostMapping(value = "/verify-fingerprint/{customerId}/{userId}/{fingerprint}", produces = MediaType.TEXT_PLAIN_VALUE)
	public ResponseEntity<String> verifyDeviceFingerprint(@PathVariable("customerId") Long customerId, 
	                                                    @PathVariable("userId") String externalEndUserId,
	                                                    @PathVariable("fingerprint") String fingerprint,
	                                                    @PathVariable("fingerprint") String fingerprintFromCustomAttributes) {
		LOGGER.debug("Received request for verifying Device Fingerprint");
		try {
			// Both fingerprint arguments are bound from the same {fingerprint} path segment, so
			// the constructor receives the same value in both positions.
			FPUserSessionAttributes userAttributes = new FPUserSessionAttributes(customerId, externalEndUserId, fingerprint, null, null, null, null, null, null, fingerprintFromCustomAttributes, null, null);
			Boolean registered = rbaRegisteredUserProfileHandler.verifyUserDeviceFingerprint(userAttributes);
			// The Boolean is unboxed here, so a null result throws and is returned as 500 by the
			// catch.
			if (registered) {				
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("DEVICE_REGISTERED");
			} else {
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("DEVICE_NOT_REGISTERED");
			}
		} catch (Throwable e) {
			LOGGER.error("Error during collectSessionAttributes", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request "+e.getMessage());
		}
	}
	
	@PostMapping(value = "/verify-location/{customerId}/{userId}/{locationCity}/{locationCountry}/{locationState}", produces = MediaType.TEXT_PLAIN_VALUE)
	public ResponseEntity<String> verifyLocation(@PathVariable("customerId") Long customerId,
	                                           @PathVariable("userId") String externalEndUserId,
	                                           @PathVariable("locationCity") String locationCity,
	                                           @PathVariable("locationCountry") String locationCountry,
	                                           @PathVariable("locationState") String locationState) {
		LOGGER.debug("Received request for verifying Location");
		try {
			// Only customer, user and the three location parts are set; every other attribute slot
			// is null.
			FPUserSessionAttributes userAttributes = new FPUserSessionAttributes(customerId, externalEndUserId, null, locationCity, locationCountry, locationState, null, null, null, null, null, null);
			Boolean registered = rbaRegisteredUserProfileHandler.verifyUserLocation(userAttributes);
			// A matching location is reported with the same DEVICE_REGISTERED /
			// DEVICE_NOT_REGISTERED strings as the fingerprint check.
			if (registered) {
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("DEVICE_REGISTERED");
			} else {
				return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.TEXT_PLAIN).body("DEVICE_NOT_REGISTERED");
			}
		} catch (Throwable e) {
			LOGGER.error("Error during collectSessionAttributes", e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request "+e.getMessage());
		}
	}
	
	@GetMapping(value = "/getuserattributes", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<String> getUserAttributes(HttpServletRequest request) {
		// The address is resolved before the try, so a failure here is not turned into a 500 by
		// the catch below.
		String ipAddressFromRequest = Utility.getIpAddress(request, Boolean.FALSE);
		LOGGER.debug("Received request for getuserattributes, IP Address From Request : {}", ipAddressFromRequest);
		try {
			if(Utility.isLocalIPAddress(ipAddressFromRequest)) {
				ipAddressFromRequest = "";
			}
			String serviceURL = apiServiceURL.replace("##ip##", ipAddressFromRequest);
			// The upstream body is relayed unchanged as JSON; it is not parsed or validated here.
			String serviceResponse = Http5Utils.sendGetRequest(serviceURL);
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON).body(serviceResponse);
		} catch (Throwable e) {
			LOGGER.error("Error during getUserAttributes: Error: {}", e.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body("There was an exception processing the request : ".concat(e.getMessage()));
		}
	}
	
	@GetMapping(value = "/getmacagentlinks", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<String> getMacAgentLinks(@RequestParam(value = "customerId", required = false) String customerId){
		try {
			LOGGER.info("Request to getMacAgentLinks For Customer :  {}", customerId);
			// customerId is optional on the mapping, but a null value makes replace throw and a
			// non-numeric one makes Long.valueOf throw; both end in the 500 branch.
			String serviceURL = macServiceURL.replace("##customerId##", customerId);
			String apiKey = CustomerKeysRegistry.getKey(Long.valueOf(customerId), "API");
			// Outgoing headers are built from the customer id and that customer's API key from
			// CustomerKeysRegistry, so the upstream call is made on behalf of the requested
			// customer.
			HashMap<String, String> requestHeaders = Utility.getRequestHeaders(Long.valueOf(customerId), apiKey);
			String serviceResponse = Http5Utils.sendGetRequestWithHeaders(serviceURL, requestHeaders);
			return ResponseEntity.ok().contentType(MediaType.APPLICATION_JSON).body(serviceResponse);
		} catch (Throwable e) {
			LOGGER.error("Error during getMacAgentLinks: Error: {}", e.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
				.contentType(MediaType.TEXT_PLAIN)
				.body("An exception occurred while processing the request: " + e.getMessage());
		}
	}
	
	@GetMapping(value = "/downloadmacagent", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
	public ResponseEntity<InputStreamResource> downloadMacAgentZip(@RequestParam(value = "customerId", required = false) String customerId) {
		try {
			LOGGER.info("Request to downloadMacAgentZip For Customer :  {}", customerId);
			
			// Validate input parameters
			if (StringUtils.isBlank(customerId)) {
				LOGGER.error("CustomerId is required");
				return ResponseEntity.status(HttpStatus.BAD_REQUEST).build();
			}
			
			// Get the zip InputStream from the FPMacAgentHandler
			InputStream zipInputStream = fpMacAgentHandler.createMacAgentZip(Long.valueOf(customerId));
			
			// Set response headers
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
			// Sets a Content-Disposition header with a fixed file name so browsers save the stream
			// as a zip rather than rendering it.
			headers.setContentDispositionFormData("attachment", "lanviRioMACAgent.zip");
			
			// Create InputStreamResource for streaming the file
			InputStreamResource resource = new InputStreamResource(zipInputStream);
			
			return ResponseEntity.ok()
					.headers(headers)
					.body(resource);
					
		} catch (IllegalStateException e) {
			LOGGER.error("Configuration error during downloadMacAgentZip: Error: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
		} catch (MalformedURLException e) {
			LOGGER.error("MalformedURLException during downloadMacAgentZip: Error: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
		} catch (Throwable e) {
			LOGGER.error("Error during downloadMacAgentZip: Error: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).build();
		}
	}

	/**
	 * Debug-only helper that logs the request's cookie array; servlet containers return null when
	 * no cookies were sent.
	 */
	private void showCookies(HttpServletRequest request) {
		LOGGER.debug("------------------------------------COOKIES---------------------------");
		LOGGER.debug(request.getCookies());
		LOGGER.debug("----------------------------------------------------------------------");

	}

	/**
	 * Stores the attributes and also copies the session into the user's registered profile, unlike
	 * saveSessionAttributesWithoutRegister.
	 */
	private void saveSessionAttributes(RbaRequestSessionAttributesList sessionAttributes, EndUserKey endUserKey, HttpServletRequest request, HttpServletResponse response)
			throws BusinessException {
		String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, true);
		rbaSessionAttributesHandler.createAttributes(
				new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), sessionUuid), sessionAttributes);
		List<RbaRequestSessionAttribute> requestAttribs = sessionAttributes.getAttributes();
		LOGGER.debug("DeviceCollect Service-RbaRequestSessionAttribute - requestAttribs: {}", requestAttribs);
		// The read-back follows createAttributes, so rows that call writes under this session id
		// are in the list copied to the profile.
		List<RbaSessionAttributes> rbaSessionAttributes = rbaSessionAttributesDao
				.getRbaSessionAttributesForSessionId(sessionUuid);
		rbaRegisteredUserProfileHandler.saveRbaSessionToRegisteredProfile(rbaSessionAttributes, endUserKey, "");
	}

	
	/**
	 * Collects attributes for the cookie session without touching the registered profile, and
	 * returns the given key unchanged.
	 */
	private EndUserKey saveSessionAttributesWithoutRegister(RbaRequestSessionAttributesList sessionAttributes,
			EndUserKey endUserKey, HttpServletRequest request, HttpServletResponse response) throws BusinessException
	{
		String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, true);
		rbaSessionContextHandler.collectAttributes(
				new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), sessionUuid),
				sessionAttributes);
		return endUserKey;
	}
	
	public RbaRegisteredUserProfileHandler getRbaRegisteredUserProfileHandler() {
		return rbaRegisteredUserProfileHandler;
	}

	public void setRbaRegisteredUserProfileHandler(RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler) {
		this.rbaRegisteredUserProfileHandler = rbaRegisteredUserProfileHandler;
	}

	/**
	 * Turns recognized request headers into session attributes and appends them to the caller's
	 * list in place.
	 */
	@SuppressWarnings("unused")
	private void getHeaderAttributes(HttpServletRequest request,
			List<RbaRequestSessionAttribute> rbaRequestAttribsList) {
		Enumeration<String> headerNames = request.getHeaderNames();
		while (headerNames.hasMoreElements()) {
			String headerName = headerNames.nextElement();
			// Headers that HttpHeaderAttributes does not recognize return null and are skipped;
			// recognized ones are stored under the enum's attribute name, not the raw header name.
			HttpHeaderAttributes headerAttribute = HttpHeaderAttributes.getHttpAttribute(headerName);
			if (headerAttribute != null) {
				// getHeader returns only the first value of a header that has several.
				String headerValue = request.getHeader(headerName);
				RbaRequestSessionAttribute userAttribs = new RbaRequestSessionAttribute();
				userAttribs.setAttrName(headerAttribute.getHttpAttributeName());
				userAttribs.setAttrValue(headerValue);
				rbaRequestAttribsList.add(userAttribs);
				LOGGER.debug("Header key: {}, value: {}", headerName, headerValue);
			}
		}

	}

	public RbaSessionAttributesHandler getRbaSessionAttributesHandler() {
		return rbaSessionAttributesHandler;
	}

	public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler rbaSessionAttributesHandler) {
		this.rbaSessionAttributesHandler = rbaSessionAttributesHandler;
	}

	
	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	public void setEndUserHandler(EndUserHandler endUserHandler) {
		this.endUserHandler = endUserHandler;
	}

	
	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

}
