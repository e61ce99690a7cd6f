/*
 * Exposes the risk-based-authentication HTTP endpoints under /rba and turns each POST body into a
 * call on the RBA handlers. Most endpoints first add selected HTTP headers to the request's
 * attribute list and, where the RBA cookie gives a non-blank session id, replace the body's
 * session id with it. The call then goes to RbaAPIHandler, or, for attribute collection, to
 * RbaSessionContextHandler. Failures are caught and turned into an ERROR-status RbaAPIResponse, or
 * a 500 text reply for the profile endpoints, so callers get a response body rather than an
 * exception; the /user-registered endpoint is the exception and lets errors propagate. Some
 * endpoints first map a username alias to the stored user key when the customer has alias support
 * enabled.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.dto.RbaAPIRequest;
import com.lanvirio.mobileauth.otp.fp.dto.RbaAPIResponse;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttribute;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAPIHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HttpHeaderAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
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

/**
 * RbaSessionAttributesCollectionService is a service class which provides end points for the
 * user attributes collection.
 *
 */
@RequestMapping("/rba")
@ResponseBody
public class RbaSessionAttributesCollectionService {

	private static final Logger LOGGER = LogManager.getLogger(RbaSessionAttributesCollectionService.class.getName());

	@Autowired
	private RbaSessionAttributesHandler rbaSessionAttributesHandler;

	@Autowired
	private EndUserHandler endUserHandler;

	@Autowired
	private RbaSessionContextHandler rbaSessionContextHandler;

	@Autowired
	private RbaAPIHandler rbaApiHandler;

	/**
	 * Replaces the autowired API handler, which every /rba endpoint except /acs goes through.
	 */
	public void setRbaApiHandler(RbaAPIHandler rbaApiHandler) {
		this.rbaApiHandler = rbaApiHandler;
	}

	/**
	 * Default-configured Jackson mapper held per instance; only the three profile endpoints use
	 * it, to serialize the handler's response into the body string.
	 */
	private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

	/**
	 * This method is used for collecting session attributes for RBA requests.
	 *
	 * @param rbaRequest      RBA Collection service request data
	 * @param servletRequest  Servlet HTTP request
	 * @param servletResponse Servlet HTTP response
	 */
	@PostMapping(value = "/acs", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse collectSessionAttributes(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest, HttpServletResponse servletResponse) {

		// Any failure inside this block still yields an RbaAPIResponse with ERROR status. Business
		// and system exceptions pass their own message to the caller, and everything else gets a
		// fixed generic message.
		try {
			LOGGER.debug("Received POST request collectDeviceAttributes");

			showCookies(servletRequest);

			LOGGER.debug("Session Attributes is " + rbaRequest);
			// A non-numeric or null customer key throws here and ends in the generic Throwable
			// branch below.
			Long customerId = Long.valueOf(rbaRequest.getCustomerKey());
			// Alias resolution must run before the EndUserKey is built, because the key is read
			// from the possibly rewritten user key. A missing option value parses as false, so
			// aliases stay off.
			boolean usernameAliasEnabled = Boolean
					.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
			if (usernameAliasEnabled) {
				String username = rbaRequest.getUserKey();
				// The submitted value is kept when it already matches a username or email. Only
				// when it matches neither is it treated as an alias and swapped for the user key
				// the alias resolves to.
				if (!endUserHandler.isExistingUserByUsernameOrEmail(customerId, username))
					rbaRequest.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerId));
			}
			// The key carries the customer id and the resolved user key. The token passed to the
			// context handler is built from these two values.
			EndUserKey endUserKey = new EndUserKey(customerId, rbaRequest.getUserKey(), null, null);

			// Saving the session
			saveSessionAttributes(rbaRequest, endUserKey, servletRequest, servletResponse);

			// Sending response to client
			RbaAPIResponse rbaResponse = new RbaAPIResponse(rbaRequest.getSessionUuid(), rbaRequest.getCustomerKey(),
					rbaRequest.getUserKey(), "Attributes collected successfully.", null, rbaRequest.getKba(),
					RbaStatusCode.SUCCESS.toString());

			LOGGER.debug("collectDeviceAttributes Response: " + rbaResponse);
			return rbaResponse;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			// The session id echoed back is whatever the request holds by then. If
			// saveSessionAttributes already set it from the cookie before failing, that cookie
			// value is returned.
			return new RbaAPIResponse(rbaRequest.getSessionUuid(), rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					e.getMessage(), null, rbaRequest.getKba(), RbaStatusCode.ERROR.toString());
		} catch (Throwable e) {
			LOGGER.error(e.getMessage(), e);
			return new RbaAPIResponse(rbaRequest.getSessionUuid(), rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"An Error occurred.", null, rbaRequest.getKba(), RbaStatusCode.ERROR.toString());
		}
	}

	/**
	 * Unlike the other JSON endpoints, this one has no try/catch, so any exception from header
	 * parsing, cookie lookup or the handler reaches Spring's error handling instead of becoming an
	 * ERROR response.
	 */
	@PostMapping(value = "/user-registered", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse isUserRegisteredUser(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest, HttpServletResponse servletResponse) {
		getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
		// Passes true as the final cookie flag, as /acs and /register do. The session id from the
		// cookie always overwrites the body's value here, even when it is blank.
		String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse,
				Constants.RbaConstants.RBA_COOKIE_NAME, true);
		rbaRequest.setSessionUuid(sessionUuid);
		RbaAPIResponse rbaResponse = rbaApiHandler.isUserRegistered(rbaRequest);
		LOGGER.debug("registerUser Response: {}", rbaResponse);
		return rbaResponse;
	}

	/**
	 * This is a service method which registers the user in the system.
	 *
	 */
	@PostMapping(value = "/register", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse registerUser(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest, HttpServletResponse servletResponse) {
		try {
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse,
					Constants.RbaConstants.RBA_COOKIE_NAME, true);
			rbaRequest.setSessionUuid(sessionUuid);
			// Registration result is not inspected. Success is reported whenever registerUser
			// returns without throwing.
			rbaApiHandler.registerUser(rbaRequest);
			RbaAPIResponse rbaResponse = new RbaAPIResponse(sessionUuid, rbaRequest.getCustomerKey(),
					rbaRequest.getUserKey(), "Registered Successfully.", null, rbaRequest.getKba(),
					RbaStatusCode.SUCCESS.toString());
			LOGGER.debug("registerUser Response: " + rbaResponse);
			return rbaResponse;
		} catch (SystemException | BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			// Error responses drop the session id (null), while success echoes the cookie-derived
			// one.
			return new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(), e.getMessage(), null,
					rbaRequest.getKba(), RbaStatusCode.ERROR.toString());
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while registering the user.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
		}
	}

	/**
	 * This is a service method which evaluates the risk score based on the end-user
	 * device attributes.
	 *
	 * @return RbaAPIResponse  The response for the service request made.
	 */
	@PostMapping(value = "/evaluate-risk", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse evaluateRisk(@RequestBody RbaAPIRequest rbaRequest, 
			HttpServletRequest servletRequest,HttpServletResponse servletResponse) {
		try {
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			// Uses Long.parseLong, so a bad customer key throws and lands in the catch below,
			// producing the generic risk-evaluation error.
			Long customerId = Long.parseLong(rbaRequest.getCustomerKey());
			boolean usernameAliasEnabled = Boolean.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));
			if (usernameAliasEnabled) {
				String username = rbaRequest.getUserKey();
				if (!endUserHandler.isExistingUserByUsernameOrEmail(customerId, username)) {
					rbaRequest.setUserKey(endUserHandler.getUserByUsernameAlias(username, customerId));
				}
			}
			
			// With flag false, a blank or missing cookie value leaves the client-supplied
			// sessionUuid untouched. The cookie overrides the body only when it yields a non-blank
			// id.
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse, Constants.RbaConstants.RBA_COOKIE_NAME, false);
			if(StringUtils.isNotBlank(sessionUuid)){
				rbaRequest.setSessionUuid(sessionUuid);
			}
			// The true argument is the only difference in the handler call between this endpoint
			// and /v1/evaluate-risk, which passes false.
			RbaAPIResponse rbaResponse = rbaApiHandler.evaluateRisk(rbaRequest, true);
			LOGGER.debug("evaluateRisk Response: {}", rbaResponse);
			return rbaResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			RbaAPIResponse rbaResponse = new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while evaluating the risk.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
			return rbaResponse;
		}
	}
	
	/**
	 * This is a service method which evaluates the risk score based on the end-user
	 * device attributes.
	 *
	 * @return RbaAPIResponse  The response for the service request made.
	 */
	
	@PostMapping(value = "/v1/evaluate-risk", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse evaluateRiskV1(@RequestBody RbaAPIRequest rbaRequest, 
			HttpServletRequest servletRequest,HttpServletResponse servletResponse) {
		// Same flow as evaluateRisk, but without username-alias resolution: the user key is
		// forwarded exactly as the client sent it, and the handler is called with false.
		try {
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse, Constants.RbaConstants.RBA_COOKIE_NAME, false);
			if(StringUtils.isNotBlank(sessionUuid)){
				rbaRequest.setSessionUuid(sessionUuid);
			}
			RbaAPIResponse rbaResponse = rbaApiHandler.evaluateRisk(rbaRequest, false);
			LOGGER.debug("evaluateRisk Response: {}", rbaResponse);
			return rbaResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			RbaAPIResponse rbaResponse = new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while evaluating the risk.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
			return rbaResponse;
		}
	}
	
	/**
	 * This is a service method which challenges the user.
	 *
	 * @return RbaAPIResponse  The response for the service request made.
	 */
	@PostMapping(value = "/challenge", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse challengeUser(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest,HttpServletResponse servletResponse) {
		try {
			
			// Header attributes are appended before the handler sees the request, so the challenge
			// logic receives body attributes and mapped headers in one list.
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse, Constants.RbaConstants.RBA_COOKIE_NAME, false);
			if(StringUtils.isNotBlank(sessionUuid)){
				rbaRequest.setSessionUuid(sessionUuid);
			}
			
			RbaAPIResponse rbaResponse = rbaApiHandler.challengeUser(rbaRequest);
			LOGGER.debug("challengeUser Response: " + rbaResponse);
			return rbaResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while challenging the user.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
		}
	}
	
	/**
	 * This is a service method which validates the user.
	 *
	 * @return RbaAPIResponse  The response for the service request made.
	 */
	@PostMapping(value = "/validate", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse validateToken(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest,HttpServletResponse servletResponse) {
		try {
			
			// Same preparation as /challenge: headers are merged into the attributes, and a
			// non-blank cookie session id overrides the body's.
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse, Constants.RbaConstants.RBA_COOKIE_NAME, false);
			if(StringUtils.isNotBlank(sessionUuid)){
				rbaRequest.setSessionUuid(sessionUuid);
			}

			RbaAPIResponse rbaResponse = rbaApiHandler.validateToken(rbaRequest);
			LOGGER.debug("validateToken Response: " + rbaResponse);
			return rbaResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while validating the user.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
		}
	}


	/**
	 * Returns a raw String instead of letting Spring serialize the DTO, so this method controls
	 * the content type and the explicit Content-Length itself.
	 */
	@PostMapping (value = "/register-profile", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<String> registerUserProfile(@RequestBody RbaAPIRequest rbaRequest) {

		String response ;

		try{
			LOGGER.debug("Request: " + rbaRequest.toString());

			RbaAPIResponse rbaResponse = rbaApiHandler.registerProfile(rbaRequest);

			response = OBJECT_MAPPER.writeValueAsString(rbaResponse);

			LOGGER.debug("register user profile response: " + response);
			// Length is counted in UTF-8 bytes, not chars, because the header must match the
			// encoded body. For example, a JSON string containing "é" is one char but two bytes.
			int contentLength = response.getBytes(StandardCharsets.UTF_8).length;

			return ResponseEntity
					.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header("Content-Length", String.valueOf(contentLength))
					.body(response);

		}catch (Throwable e) {
			LOGGER.error("Error processing while registering User Profile", e);

			// On any failure the body is a fixed plain message marked text/html with status 500,
			// not a JSON RbaAPIResponse.
			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception while registering the rba user profile.");
		}
	}


	/**
	 * Same serialize-then-size pattern as registerUserProfile, delegating to getUserProfiles.
	 * Failures become a 500 with a fixed text body.
	 */
	@PostMapping(value = "get-profiles", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<String> getUserProfiles(@RequestBody RbaAPIRequest rbaRequest) {

		String response ;

		try{
			LOGGER.debug("Request: " + rbaRequest.toString());

			RbaAPIResponse rbaResponse = rbaApiHandler.getUserProfiles(rbaRequest);

			response = OBJECT_MAPPER.writeValueAsString(rbaResponse);

			LOGGER.debug("get user profile response: " + response);
			int contentLength = response.getBytes(StandardCharsets.UTF_8).length;

			return ResponseEntity
					.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header("Content-Length", String.valueOf(contentLength))
					.body(response);

		}catch (Throwable e) {
			LOGGER.error("Error processing while fetching User Profile", e);

			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception while fetching the rba user profiles.");
		}
	}


	/**
	 * Same serialize-then-size pattern as registerUserProfile, delegating to deleteUserProfile.
	 * Failures become a 500 with a fixed text body.
	 */
	@PostMapping(value = "delete-profile", produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE})
	public ResponseEntity<String> deleteUserProfile(@RequestBody RbaAPIRequest rbaRequest) {

		String response ;

		try{
			LOGGER.debug("Request: " + rbaRequest.toString());

			RbaAPIResponse rbaResponse = rbaApiHandler.deleteUserProfile(rbaRequest);

			response = OBJECT_MAPPER.writeValueAsString(rbaResponse);

			LOGGER.debug("delete user profile response: " + response);
			int contentLength = response.getBytes(StandardCharsets.UTF_8).length;

			return ResponseEntity
					.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header("Content-Length", String.valueOf(contentLength))
					.body(response);

		}catch (Throwable e) {
			LOGGER.error("Error processing while deleting User Profile", e);

			return ResponseEntity
					.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception while deleting the rba user profile.");
		}
	}

	/**
	 * This is a service method sends an email alert to the user on his login from a new device.
	 *
	 * @return RbaAPIResponse  The response for the service request made.
	 */
	@PostMapping(value = "/send-alert", produces = MediaType.APPLICATION_JSON_VALUE)
	public RbaAPIResponse sendAlertForLoginsFromNewDevices(@RequestBody RbaAPIRequest rbaRequest,
			HttpServletRequest servletRequest,HttpServletResponse servletResponse) {
		try {

			// Header attributes and the cookie session id are prepared the same way as in
			// /challenge before the alert handler runs.
			getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
			String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse, Constants.RbaConstants.RBA_COOKIE_NAME, false);
			if(StringUtils.isNotBlank(sessionUuid)){
				rbaRequest.setSessionUuid(sessionUuid);
			}
			
			RbaAPIResponse rbaResponse = rbaApiHandler.sendAlertForLoginsFromNewDevices(rbaRequest);
			LOGGER.debug("sendAlertForLoginsFromNewDevices Response: " + rbaResponse);
			return rbaResponse;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new RbaAPIResponse(null, rbaRequest.getCustomerKey(), rbaRequest.getUserKey(),
					"Error occurred while sending email alerts for login from new device.", null, rbaRequest.getKba(),
					RbaStatusCode.ERROR.toString());
		}
	}

	/**
	 * Fixed order: headers first, then location, so the location lookup can see header-derived
	 * attributes. Then the cookie session id, which is required here (flag true). Finally
	 * everything is handed to the context handler. It returns the key it was given unchanged, and
	 * the caller ignores that value.
	 */
	private EndUserKey saveSessionAttributes(RbaAPIRequest rbaRequest, EndUserKey endUserKey, HttpServletRequest servletRequest,
			HttpServletResponse servletResponse) throws BusinessException {
		// Pulling attributes from HTTP Request headers
		getHeaderAttributes(servletRequest, rbaRequest.getAttributes());
		// Adds country and location data only when no country attribute exists yet. Any duplicate
		// attribute names in the list make this step throw.
		updateLocationAttributesIfNotFound(servletRequest, rbaRequest.getAttributes());
		String sessionUuid = Util.getSessionUuidFromCookie(servletRequest, servletResponse,
				Constants.RbaConstants.RBA_COOKIE_NAME, true);
		rbaRequest.setSessionUuid(sessionUuid);

		// Wraps the request's own list, now with header and location entries added, as the payload
		// the context handler collects.
		RbaRequestSessionAttributesList sessionList = new RbaRequestSessionAttributesList();
		sessionList.setAttributes(rbaRequest.getAttributes());

		rbaSessionContextHandler.collectAttributes(
				new RbaSessionToken(endUserKey.getCustomerId(), endUserKey.getEndUserKey(), sessionUuid), sessionList);

		return endUserKey;
	}

	/**
	 * Mutates the passed list in place by appending one attribute per recognised header. The list
	 * must therefore be non-null and modifiable whenever at least one mapped header is present.
	 */
	private void getHeaderAttributes(HttpServletRequest servletRequest,
			List<RbaRequestSessionAttribute> rbaRequestAttribsList) {
		Enumeration<String> headerNames = servletRequest.getHeaderNames();
		while (headerNames.hasMoreElements()) {
			String headerName = headerNames.nextElement();
			// Header names with no HttpHeaderAttributes mapping come back null and are skipped, so
			// only known headers become attributes, stored under the mapped attribute name rather
			// than the raw header name.
			HttpHeaderAttributes headerAttribute = HttpHeaderAttributes.getHttpAttribute(headerName);
			if (headerAttribute != null) {
				// getHeader returns only the first value of a header sent more than once.
				String headerValue = servletRequest.getHeader(headerName);
				var userAttribs = new RbaRequestSessionAttribute();
				userAttribs.setAttrName(headerAttribute.getHttpAttributeName());
				userAttribs.setAttrValue(headerValue);
				rbaRequestAttribsList.add(userAttribs);
				LOGGER.debug("Header key: {}, value: {}", headerName, headerValue);
			}
		}
	}

	/**
	 * Adds location attributes looked up from the client IP when no country is present
	 * in the session attributes.
	 */
	private void updateLocationAttributesIfNotFound(HttpServletRequest servletRequest,
			List<RbaRequestSessionAttribute> rbaRequestAttribsList) {
		// Converting to a map makes lookups by name simple, but two attributes with the same name
		// cause Collectors.toMap to throw IllegalStateException. In /acs that ends as the generic
		// error response.
		Map<String, RbaRequestSessionAttribute> attrs = convertListToMap(rbaRequestAttribsList);
		RbaRequestSessionAttribute country = attrs.get("location.countryName");
		RbaRequestSessionAttribute ip = attrs.get("location.ip");

		if (country == null || StringUtils.isBlank(country.getAttrValue())) {
			String clientIp = "";
			// IP resolution order: the request's own location.ip attribute, then the servlet
			// request. In that fallback, the customer-key header, when present, selects the
			// customer's DISABLE_IP_HEADERS option for Utility.getIpAddress.
			if (ip != null && !StringUtils.isBlank(ip.getAttrValue())) {
				clientIp = ip.getAttrValue();
			} else {
				if (StringUtils.isBlank(servletRequest.getHeader("customer-key"))) {
					clientIp = Utility.getIpAddress(servletRequest, Boolean.FALSE);
				} else {
					// A non-numeric customer-key header makes Long.valueOf throw. If the option is
					// unset, Boolean.valueOf(null) yields false, the same as the no-header branch.
					String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(servletRequest.getHeader("customer-key")),
							CustomerOptionType.DISABLE_IP_HEADERS.toString());
					clientIp = Utility.getIpAddress(servletRequest, Boolean.valueOf(isIPHeaderOptionEnabled));
				}
			}
			// Every key/value pair returned by the lookup is appended as a new attribute, using
			// the map's keys as attribute names.
			Map<String, String> location = Utility.getLocation(clientIp);
			Iterator<String> itt = location.keySet().iterator();
			while (itt.hasNext()) {
				String key = itt.next();
				String value = location.get(key);
				var userAttribs = new RbaRequestSessionAttribute();
				userAttribs.setAttrName(key);
				userAttribs.setAttrValue(value);
				rbaRequestAttribsList.add(userAttribs);
			}
		}
	}

	/**
	 * Keys are attribute names and values the attribute objects themselves. A repeated name throws
	 * instead of keeping either entry.
	 */
	private Map<String, RbaRequestSessionAttribute> convertListToMap(List<RbaRequestSessionAttribute> rbaAttrs) {
		Map<String, RbaRequestSessionAttribute> mappedList = rbaAttrs.stream()
				.collect(Collectors.toMap(RbaRequestSessionAttribute::getAttrName, Function.identity()));

		return mappedList;
	}

	/**
	 * @param userAttributesHandler - RbaSessionAttributesHandler
	 */
	public void setRbaSessionAttributesHandler(RbaSessionAttributesHandler userAttributesHandler) {
		// Stores the handler in the rbaSessionAttributesHandler field.
		this.rbaSessionAttributesHandler = userAttributesHandler;
	}

	/**
	 * @param rbaSessionContextHandler - RbaSessionContextHandler
	 */
	public void setRbaSessionContextHandler(RbaSessionContextHandler rbaSessionContextHandler) {
		// Replaces the autowired context handler that saveSessionAttributes hands collected
		// attributes to.
		this.rbaSessionContextHandler = rbaSessionContextHandler;
	}

	/**
	 * Builds a two-column HTML table with a fixed caption and Key/Value header. Each session
	 * attribute becomes one row, with its name and value concatenated in as they are. An empty
	 * list yields the header-only table.
	 */
	private String getHTMLDisplayString(List<RbaSessionAttributes> sessionAttributes) {
		String returnString = "<table  class=\"table table-bordered table-striped table-condensed\">"
				+ "<caption>Attribute Collection Service</caption>" + "<thead>" + "<tr>" + "<th>Key</th>"
				+ "<th>Value</th>" + "</tr>" + "</thead>";
		for (RbaSessionAttributes sessionAttrib : sessionAttributes) {
			var rowString = "<tr>";
			rowString += "<td>";
			rowString += sessionAttrib.getAttrName();
			rowString += "</td>";
			rowString += "<td class=\"text-left\">";
			rowString += sessionAttrib.getAttrValue();
			rowString += "</td>";
			rowString += "</tr>";

			returnString += rowString;
		}

		returnString += "</table>";

		LOGGER.debug("RETURN STRING IS {}", returnString);

		return returnString;
	}

	private void showCookies(HttpServletRequest headers) {
		LOGGER.debug("------------------------------------COOKIES---------------------------");

		// Passes the cookie array itself to the logger. getCookies returns null when the request
		// carries no cookies.
		LOGGER.debug(headers.getCookies());

		LOGGER.debug("----------------------------------------------------------------------");
	}
}
