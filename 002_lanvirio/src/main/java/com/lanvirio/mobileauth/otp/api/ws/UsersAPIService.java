/*
 * Exposes the administrative user-management REST endpoints for creating, searching, reading,
 * updating, enabling, disabling and deleting end users, changing or setting their passwords,
 * counting them, and listing roles and profile attributes. Most endpoints follow one path: copy
 * the Customer-Key header into the request, let UsersAPIHandler authorize the caller, require the
 * request URI to contain "/api/admin/users/", delegate to a handler, and serialize the result with
 * the shared ObjectMapper into a JSON string with an explicit UTF-8 Content-Length. A
 * BusinessException usually becomes a 403 carrying its message, and any other Throwable a 500 with
 * fixed text. The GUID-based endpoints and the v2 lookups take the customer from a token in the
 * "Bearer" header instead of the Customer-Key header. The only state shared between requests is
 * the injected handlers and the ObjectMapper.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.licensingfilter.config.Licensing;
import com.lanvirio.licensingfilter.config.UserLicensing;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.dto.AdminAPIStatus;
import com.lanvirio.mobileauth.otp.api.dto.BulkUsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.BulkUsersAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.CountResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.dto.UserAPIResponse;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.api.dto.rulesDto.response.CustomRolesDto;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.UsersAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.rules.AttributeType;
import com.lanvirio.mobileauth.otp.rules.CustomAttributes;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Spring maps these handlers under /admin/users, but verifyAPIUrl looks for "/api/admin/users/" in
 * the full request URI, so calls that run that check are refused unless the URI seen by the
 * servlet carries the /api segment.
 */
@RestController
@RequestMapping("/admin/users")
public class UsersAPIService {

	private static final Logger LOGGER = LogManager.getLogger(UsersAPIService.class.getName());

	/**
	 * Does the business work and the customer or end-user authorization checks for most endpoints;
	 * setUsersAPIHandler at the end can replace it.
	 */
	@Autowired
	private UsersAPIHandler usersAPIHandler;

	/**
	 * Used only by createUser, to check the username length and to supply the minimum and maximum
	 * lengths for the error text.
	 */
	@Autowired
	private ValidationUtility validationUtility;

	@Autowired
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;
	/**
	 * Lombok generates a public getter and setter for this field, so it can be read or replaced
	 * from outside the controller.
	 */
	@Autowired
	@Getter
	@Setter
	private UserCapabilitiesHandler userCapabilitiesHandler;

	/**
	 * Supplies the distinct roles, with their UUIDs, that /v2/roles returns for the token's
	 * customer.
	 */
	@Autowired
	private CustomRolesHandler customRolesHandler;

	/**
	 * Resolves end users by username, email, phone, alias, GUID or bearer token before the request
	 * reaches UsersAPIHandler.
	 */
	@Autowired
	private EndUserHandler endUserHandler;

	/**
	 * Loads the per-customer label, type and value mapping rows that getCustomAttributesList reads
	 * by reflection.
	 */
	@Autowired
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	/**
	 * One mapper serves every request of this singleton controller; Jackson's ObjectMapper can
	 * serialize concurrently as long as no one reconfigures it. Endpoints serialize to a String
	 * themselves so they can compute the Content-Length header from the exact bytes.
	 */
	private final ObjectMapper OBJECT_MAPPER = new ObjectMapper();


	/**
	 * Create user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the response entity
	 */
	@PostMapping(
			value = "/create",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	@Licensing(type = "USER", auditEvent = "USER_ADMIN_AUDIT")
	public ResponseEntity<String> createUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) {
		LOGGER.debug("Create-User API called: {}", request);
		try {
			// checking if username matches the min and max length of uid
			if (! validationUtility.isValidUsernameLength(request.getUsername())) {
				LOGGER.error("Invalid username: {}", request.getUsername());
				// MessageFormat fills the message pattern's positional arguments with the minimum
				// first and the maximum second.
				String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
						validationUtility.getMinLength(), validationUtility.getMaxLength());
				throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
			}
			// Authorization and the URI check must both pass before the handler creates anything;
			// either failure throws BusinessException and lands in the 403 branch below.
			this.checkCustomerConstraints(request, httpRequest);
			UserAPIResponse response = usersAPIHandler.createEndUser(request, false, false, httpRequest);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			// Content-Length counts UTF-8 bytes, not chars: the body {"a":"é"} is 9 chars but 10
			// bytes, because é takes two bytes.
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing create user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Unlike the other bulk endpoints, creation goes through the licensing annotation, whose
	 * expression reads the size of the bulk list from the parameter it calls #request. The
	 * parameter name therefore has to stay in step with that expression.
	 */
	@PostMapping(
			value = "/bulkcreate",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	@Licensing(type = "USER", user = @UserLicensing(noOfMultipleResources = "#request.getBulkUploadEndUserList().size()"), auditEvent = "END_USER_BULK_API_CREATE")
	public ResponseEntity<String> createUserInBulk(@RequestBody BulkUsersAPIRequest request,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Create-Bulk-Users API called: {}", request);
		try {
			// Uses the bulk overload, which sets the customer id from the header on the bulk
			// request before authorizing it.
			this.checkCustomerConstraints(request, httpRequest);
			BulkUsersAPIResponse response = usersAPIHandler.createEndUsersInBulk(request);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing create user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Bulk update has no licensing annotation; it runs only the customer authorization and the URI
	 * check before delegating.
	 */
	@PostMapping(
			value = "/bulkupdate",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> updateUserInBulk(@RequestBody BulkUsersAPIRequest request,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Update-Bulk-Users API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			BulkUsersAPIResponse response = usersAPIHandler.updateEndUsersInBulk(request);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing create user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Path "/bulkdelete" takes a full bulk request body and authorizes by Customer-Key. It is
	 * distinct from "/bulk-delete" below, which takes bare GUIDs.
	 */
	@PostMapping(
			value = "/bulkdelete",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> deleteUserInBulk(@RequestBody BulkUsersAPIRequest request,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Update-Bulk-Users API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			BulkUsersAPIResponse response = usersAPIHandler.deleteEndUsersInBulk(request);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing create user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Returns whatever search result the handler builds for the request; a user who is not found
	 * is reported in that response, not as an HTTP error from this method.
	 */
	@PostMapping(
			value = "/search",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> checkIfUserExists(@RequestBody UsersAPIRequest request,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Search-User API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			UserAPIResponse response = usersAPIHandler.searchEndUser(request);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing check if user exists request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Takes a JSON array of user GUIDs. The customer and acting username come from the token in
	 * the "Bearer" header, not from Customer-Key, and no customer-authorization call is made here;
	 * only the URI check runs.
	 */
	@PostMapping(
			value = "/bulk-delete",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> deleteUserInBulk(@RequestBody List<UUID> users,
			HttpServletRequest httpRequest) {
		LOGGER.debug("Delete-Bulk-Users API called for Users: {}", users);
		try {
			// The token is built before the URI check, so a malformed token fails first; unless
			// its constructor throws BusinessException, that failure ends in the 500 branch.
			LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			final Long customerId = loggedInToken.getCustomerId();
			verifyAPIUrl(httpRequest);
			BulkUsersAPIResponse response = usersAPIHandler.deleteEndUsersInBulk(customerId, loggedInToken.getUsername(),
					users);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing create user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the delete users request.");
		}
	}


	/**
	 * Update user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the response entity
	 * @throws JsonProcessingException
	 */
	@PostMapping(
			value = "/update",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> updateUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest)
			throws JsonProcessingException {
		// The method declares JsonProcessingException because the 403 branch serializes its error
		// body outside the try block.
		LOGGER.debug("Update-User API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			// The customer id for the alias lookup comes from the body's customerKey field, not
			// from the Customer-Key header copied in just before. A missing or non-numeric value
			// throws NumberFormatException and ends as a 500.
			final Long customerKey = Long.parseLong(request.getCustomerKey());
			// Boolean.parseBoolean yields true only for "true" in any letter case; a null or any
			// other option value leaves alias resolution off.
			final boolean usernameAliasEnabled = Boolean
					.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey,
							CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

			// With aliases enabled, a name that matches no existing username or email is treated
			// as an alias. The request is rewritten to the resolved username before the handler
			// sees it, so the handler always works with the real username.
			if (usernameAliasEnabled) {
				final String username = request.getUsername();
				if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
					request.setUsername(endUserHandler.getUserByUsernameAlias(username, customerKey));
				}
			}

			UserAPIResponse response = usersAPIHandler.updateEndUser(request, httpRequest);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			// This endpoint returns its 403 as a JSON UserAPIResponse with ERROR status, where
			// most endpoints return the bare message as HTML.
			UserAPIResponse errorResponse = UserAPIResponse.builder().status(AdminAPIStatus.ERROR)
					.message(e.getMessage()).build();
			String responseString = OBJECT_MAPPER.writeValueAsString(errorResponse);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.APPLICATION_JSON)
					.body(responseString);
		}catch (LicenseException e){
			LOGGER.error("Error while updating and enabling user: {}", e.getMessage(), e);
			throw e;
		} catch (Throwable e) {
			LOGGER.error("Error processing update user request. Errors: {}", e.getMessage(), e);
			// This 500 sets no content type, unlike the other endpoints.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.body("There was an exception processing the update user request.");
		}
	}


	/**
	 * Gets the user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the user
	 */
	@PostMapping(
			value = "/get",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> getUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest,
										  @RequestParam(value = "includePwdExpDttm", required = false) boolean includePwdExpDttm) {
		// includePwdExpDttm is a primitive boolean marked optional; when the query parameter is
		// absent, Spring passes false.
		try {
			this.checkCustomerConstraints(request, httpRequest);
			// The alias resolution below is the same as in updateUser: the body's customerKey must
			// parse as a long, and an unknown name is replaced by the username its alias maps to.
			final Long customerKey = Long.parseLong(request.getCustomerKey());
			final boolean usernameAliasEnabled = Boolean
					.parseBoolean(OptionsHandlerProvider.getCustomerOptionValue(customerKey,
							CustomerOptionType.ENABLE_USERNAME_ALIASES.toString()));

			if (usernameAliasEnabled) {
				final String username = request.getUsername();
				if (!endUserHandler.isExistingUserByUsernameOrEmail(customerKey, username)) {
					request.setUsername(endUserHandler.getUserByUsernameAlias(username, customerKey));
				}
			}

			// The flag is passed through unchanged; the handler alone decides what it adds to the
			// response.
			UserAPIResponse response = usersAPIHandler.getEndUser(request, includePwdExpDttm);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing get user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Returns a ResponseTemplate object rather than a ResponseEntity, so the HTTP status stays 200
	 * even on failure; the 403 or 500 appears only in the template's own status fields.
	 */
	@GetMapping(
			value = "/stats/count",
			produces = MediaType.APPLICATION_JSON_VALUE
	)
	public ResponseTemplate getEndUserCountForCustomer(HttpServletRequest httpRequest){
		LOGGER.debug("UsersAPIService getEndUserCountForCustomer: {}", httpRequest.getHeader("Customer-Key"));
		try {
			// A throwaway request holding only the header's customer key lets this GET reuse the
			// same customer authorization and URI check as the POST endpoints.
			UsersAPIRequest usersAPIRequest = new UsersAPIRequest();
			usersAPIRequest.setCustomerKey(httpRequest.getHeader("Customer-Key"));
			this.checkCustomerConstraints(usersAPIRequest, httpRequest);
			// The header is parsed again here; a missing or non-numeric Customer-Key throws
			// NumberFormatException, which the Throwable branch turns into the 500 template.
			CountResponse response = usersAPIHandler.getEndUserCountByCustomerId(Long.valueOf(httpRequest.getHeader("Customer-Key")));
			return new ResponseTemplate(StatusCode.SUCCESS, HttpStatus.OK.value(),
					Messages.getMessage("msg.endusers.get.count"), response, null);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}, {}", e.getMessage(), e);
			// The caller gets a generic fetching-error message, not the exception text, unlike the
			// string-returning endpoints.
			return new ResponseTemplate(StatusCode.FORBIDDEN, HttpStatus.FORBIDDEN.value(), Messages.getMessage("error.fetching.api"));
		} catch (Throwable e) {
			LOGGER.error("Error processing get user request. Errors: {}, {}", e.getMessage(), e);
			return new ResponseTemplate(StatusCode.INTERNAL_SERVER_ERROR, HttpStatus.INTERNAL_SERVER_ERROR.value(), Messages.getMessage("error.fetching.api"));
		}

	}

	@PostMapping(
			value = "/updatessocreds",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> updateSSOCredentials(@RequestBody UsersAPIRequest request,
													   HttpServletRequest httpRequest) {
		LOGGER.debug("Update User's SSO Credentials API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			// This update runs only the customer-level authorization, not the end-user check used
			// by delete, disable and enable.
			UserAPIResponse response = usersAPIHandler.updateSSOCredentials(request);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException | SystemException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing update SSO credentials user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Gets all users.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the users
	 */
	@PostMapping(
			value = "/getall",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> getAllUsers(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest, @RequestParam(value = "includePwdExpDttm", required = false) boolean includePwdExpDttm) {
		LOGGER.debug("Get all Users Details API called: {}", request);
		try {
			this.checkCustomerConstraints(request, httpRequest);
			// Same optional flag as /get: an absent includePwdExpDttm arrives as false and is
			// handed to the handler.
			UserAPIResponse response = usersAPIHandler.getAllUsers(request, includePwdExpDttm);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing get all user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}


	/**
	 * Delete user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the response entity
	 */
	@PostMapping(
			value = "/delete",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> deleteUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) {
		LOGGER.debug("Delete-User API called: {}", request);
		try {
			// Deletion uses the end-user authorization check, which also receives the servlet
			// request, rather than the customer-level check.
			this.checkEndUserConstraints(request, httpRequest);
			UserAPIResponse response = usersAPIHandler.deleteEndUser(request, httpRequest);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException | SystemException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing delete user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the delete user request.");
		}
	}

	/**
	 * Deletes one user by GUID under the audit event "user.delete". On success it returns 204 with
	 * no body; provisioningToApp defaults to false when omitted.
	 */
	@Auditing(event = "user.delete")
	@DeleteMapping(
			value = "/{guid}",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> deleteUser(@PathVariable(value = "guid") UUID guid,
			@RequestParam(value = "provisioningToApp", required = false ) boolean provisioningToApp, HttpServletRequest httpRequest) {
		LOGGER.debug("Delete-User API called for User: {}", guid);
		try {
			// The customer comes from the "Bearer" header token, and the whole token is handed to
			// the handler along with the GUID and flag.
			LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			final Long customerId = loggedInToken.getCustomerId();
			// Only the URI check runs here; this path makes no Customer-Key authorization call.
			verifyAPIUrl(httpRequest);
			usersAPIHandler.deleteUser(customerId, guid, provisioningToApp, loggedInToken);
			return ResponseEntity.noContent().build();
		}catch (BusinessException | SystemException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing delete user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user request.");
		}
	}

	/**
	 * Disable user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the response entity
	 */
	@PostMapping(
			value = "/disable",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> disableUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) {
		LOGGER.debug("Disable-User API called: {}", request);
		try {
			// Disabling uses end-user authorization; on failure the handler's BusinessException
			// message becomes a 403 text body.
			this.checkEndUserConstraints(request, httpRequest);
			UserAPIResponse response = usersAPIHandler.disableEndUser(request, httpRequest);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing disable user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the disable user request.");
		}
	}


	/**
	 * Enable user.
	 *
	 * @param request     the request
	 * @param httpRequest the http request
	 * @return the response entity
	 */
	@PostMapping(
			value = "/enable",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	@Licensing(type = "USER", auditEvent = "LicenseFailureAudit.IAM.ENABLE_USER_ADMIN_AUDIT")
	public ResponseEntity<String> enableUser(@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) {
		// Enabling a user goes through the licensing annotation, so a license check applies before
		// this body runs, as with createUser.
		LOGGER.debug("Enable-User API called: {}", request);
		try {
			this.checkEndUserConstraints(request, httpRequest);
			UserAPIResponse response = usersAPIHandler.enableEndUser(request, httpRequest);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			// These two log calls pass only the message, so no stack trace is logged for enable
			// failures.
			LOGGER.error("Error authorizing the api url. {}", e.getMessage());
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Throwable e) {
			LOGGER.error("Error processing enable user request. Errors: {}", e.getMessage());
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the enable user request.");
		}
	}


	@PostMapping(
			value = "/change-password",
			produces = {MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE}
	)
	public ResponseEntity<String> changePassword(@RequestBody UsersAPIRequest request,
			HttpServletRequest httpRequest) throws JsonProcessingException {
		LOGGER.debug("Change User Password API called: {}", request);
		try {
			// The caller must pass end-user authorization before the user is looked up by
			// username, email or phone under the customer id that authorization copied from the
			// header.
			this.checkEndUserConstraints(request, httpRequest);
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getUsername(), true);
			UserAPIResponse response = usersAPIHandler.updateEndUserPassword(request, endUser);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			// Sessions are ended only when the handler reports SUCCESS. Logout happens after
			// serialization, so if it throws, the client gets a 500 even though the password has
			// already changed.
			if(AdminAPIStatus.SUCCESS.equals(response.getStatus())){
				SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
			}
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			UserAPIResponse errorResponse = UserAPIResponse.builder().status(AdminAPIStatus.ERROR)
					.message(e.getMessage()).build();
			String responseString = OBJECT_MAPPER.writeValueAsString(errorResponse);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.APPLICATION_JSON)
					.body(responseString);
		} catch (Throwable e) {
			LOGGER.error("Error processing update user request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the change password request.");
		}
	}

	@PostMapping(
			value = "/set-password",
			produces = MediaType.APPLICATION_JSON_VALUE
	)
	public ResponseEntity<String> setPassword(@RequestBody UsersAPIRequest request,
			HttpServletRequest httpRequest) throws JsonProcessingException {
		LOGGER.debug("Set or Reset User Password API called: {}", request);
		try {
			// Unlike change-password, setting a password needs only customer-level authorization,
			// so an administrator of the customer can set it without end-user authorization.
			this.checkCustomerConstraints(request, httpRequest);
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getUsername(), true);
			UserAPIResponse response = usersAPIHandler.setEndUserPassword(request, endUser);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			// As in changePassword, every device session of the user is logged out only after a
			// SUCCESS status.
			if(AdminAPIStatus.SUCCESS.equals(response.getStatus())){
				SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
			}
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException e){
			LOGGER.error("Error authorizing the api url. {}", e.getMessage(), e);
			UserAPIResponse errorResponse = UserAPIResponse.builder().status(AdminAPIStatus.ERROR)
					.message(e.getMessage()).build();
			String responseString = OBJECT_MAPPER.writeValueAsString(errorResponse);
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.APPLICATION_JSON)
					.body(responseString);
		} catch (Throwable e) {
			LOGGER.error("Error processing set user password request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON)
					.body("There was an exception processing the change password request.");
		}
	}

	/**
	 * Admin password change for a user given by GUID, audited as "user.update.password". The
	 * customer comes from the bearer token, and both password fields must be present.
	 */
	@Auditing(event = "user.update.password")
	@PostMapping(value = "/{guid}/change-password-by-admin", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<String> changePasswordByAdmin(@PathVariable(value = "guid") UUID guid,
			@RequestBody UsersAPIRequest request, HttpServletRequest httpRequest) throws JsonProcessingException {
		LOGGER.debug("Change Password By Admin API called for user guid: {}", guid);
		// Declared outside the try so both catch blocks can log it and put it in the error
		// response; it stays null if the token cannot be built.
		Long customerId = null;
		try{
			LoggedInBearerToken loggedInToken = new LoggedInBearerToken(httpRequest.getHeader("Bearer"));
			customerId = loggedInToken.getCustomerId();
			verifyAPIUrl(httpRequest);
			// The null check comes after the URI check, so a wrong URI is reported before a
			// missing customer id.
			if (customerId == null) {
				LOGGER.error("CustomerId is null");
				throw new BusinessException(BusinessErrorCode.INVALID_CUSTOMER_ID);
			}
			// The GUID is looked up only within the token's customer, so a GUID from another
			// customer yields ENDUSER_NOT_FOUND.
			EndUser endUser = endUserHandler.getEndUserByGuid(customerId, String.valueOf(guid));
			if (endUser == null) {
				LOGGER.error("EndUser : {} does not exist for Customer : {}", guid, customerId);
				throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
			}

			// isBlank rejects null, empty and whitespace-only values; whether the two passwords
			// match is left to the handler, which receives both.
			if (StringUtils.isBlank(request.getPassword()) || StringUtils.isBlank(request.getConfirmPassword())) {
				LOGGER.error("Password fields cannot be empty or null, Customer: {}, EndUser: {}", customerId, guid);
				throw new BusinessException(BusinessErrorCode.PASSWORD_FIELD_EMPTY_ERROR);
			}
			UserAPIResponse response = usersAPIHandler.changePasswordByAdmin(customerId, endUser,
					request.getPassword(), request.getConfirmPassword(), loggedInToken);
			String responseString = OBJECT_MAPPER.writeValueAsString(response);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (BusinessException | SystemException e){
			LOGGER.error("Change Password by Admin failed for Customer: {}, User: {}", customerId, guid);
			LOGGER.error("Error processing change password by admin request. {}", e.getMessage(), e);
			// When the error code has an empty description, the exception's details are shown;
			// otherwise the description is used as a message key. For example, an empty
			// description with details "x" yields "x".
			String errorMessage = e.getErrorCode().getDescription().isEmpty() ?
					e.getMessageDetails() :
					Messages.getMessage(e.getErrorCode().getDescription());
			// The 403 body is a JSON UserAPIResponse carrying the customer id, which is null when
			// token parsing failed, along with the ERROR status and the chosen message.
			UserAPIResponse errorResponse = new UserAPIResponse(customerId, AdminAPIStatus.ERROR, errorMessage);
			String responseString = OBJECT_MAPPER.writeValueAsString(errorResponse);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.FORBIDDEN)
					.contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength))
					.body(responseString);
		}catch (Throwable e) {
			LOGGER.error("Change Password by Admin processing failed for Customer: {}, User: {}", customerId, guid);
			LOGGER.error("Error processing change password by admin request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON)
					.body("There was an exception processing the change password by admin request.");
		}
	}

	/**
	 * Roles are listed for the customer in the bearer token, without the URI check or Customer-Key
	 * authorization the admin endpoints use.
	 */
	@GetMapping(value ="/v2/roles",produces = "application/json")
	public ResponseEntity<ResponseTemplate> getCustomRoles(HttpServletRequest request){
		try {
			LoggedInBearerToken token=new LoggedInBearerToken(request.getHeader("Bearer"));
			List<CustomRolesDto> rolesList=customRolesHandler.getAllDistinctRolesWithUUID(token.getCustomerId());
			ResponseTemplate getRolesTemplate=new ResponseTemplate(rolesList);
			return ResponseEntity.ok(getRolesTemplate);
		} catch (BusinessException e) {
			LOGGER.error("Exception occurred while fetching user roles. Error: {}", e.getMessage(), e);
			ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
					.status(StatusCode.FAILED).statusCode(400)
					.message(e.getMessageDetails()).build();
			// The HTTP status comes from the error code, while the body's statusCode field is
			// always 400, so the two can differ.
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(failedUserRulesTemplate);

		} catch (Throwable e) {
			LOGGER.error("Error fetching user roles. Errors: {}", e.getMessage(), e);
			// Any other failure is rethrown as InternalServerException, leaving the response to
			// handling outside this method.
			throw new InternalServerException();
		}
	}

	@GetMapping(value ="/v2/custom-attributes",produces = "application/json")
	public ResponseEntity<ResponseTemplate> getCustomAttributes(HttpServletRequest request){
		try {
			LoggedInBearerToken token=new LoggedInBearerToken(request.getHeader("Bearer"));
			// The logged-in user is loaded only for its preferred locale, which selects the
			// language of labels and values; if that user is not found, the call fails and ends in
			// InternalServerException.
			EndUser endUser = endUserHandler.getEndUserByLoggedInBearerToken(token);
			List<CustomAttributes> customAttributesList=this.getCustomAttributesList(token.getCustomerId(), endUser.getPreferredLocale());
			List<CustomAttributes> defaultUserAttributesList = this.getDefaultProfileFieldList();
			List<CustomAttributes> finalAttributesList = new ArrayList<>();
			// The customer-defined attributes come first, followed by the fixed default profile
			// fields.
			finalAttributesList.addAll(customAttributesList);
			finalAttributesList.addAll(defaultUserAttributesList);
			ResponseTemplate getCustomValuesTemplate=new ResponseTemplate(finalAttributesList);
			return ResponseEntity.ok(getCustomValuesTemplate);
		} catch (BusinessException e) {
			LOGGER.error("Exception occurred while fetching custom attributes. Error: {}", e.getMessage(), e);
			ResponseTemplate failedUserRulesTemplate = ResponseTemplate.builder()
					.status(StatusCode.FAILED).statusCode(400)
					.message(e.getMessageDetails()).build();
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).body(failedUserRulesTemplate);

		} catch (Throwable e) {
			LOGGER.error("Error fetching custom attributes. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Builds one CustomAttributes entry per labelled custom field by reading three mapping rows
	 * with matching field names. Labels and values use the requested language, while types always
	 * come from the English row, so type names such as textfield compare the same in every locale.
	 */
	private List<CustomAttributes> getCustomAttributesList(final Long customerId, final String language) throws IllegalAccessException {

		final EnduserCustomAttributesMapping profileLabels = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules(customerId, AttributeType.PROFILE_LABELS.getSubMappingType(), language);
		final EnduserCustomAttributesMapping profileTypes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules(customerId, AttributeType.PROFILE_TYPES.getSubMappingType(), Locale.ENGLISH.getLanguage());
		final EnduserCustomAttributesMapping profileValues = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForUserRules(customerId, AttributeType.PROFILE_VALUES.getSubMappingType(), language);

		final List<CustomAttributes> customAttributesList = new ArrayList<>();

		Map<Object, Object> profileFieldMapping = new HashMap<>();
		Map<Object, Map<Object, Object>> profileFieldTypeValues = new HashMap<>();
		// Reflection walks every declared field of the mapping class; only fields whose names
		// contain "customAttribute" are considered, so a new such field is picked up without code
		// changes.
		final Field[] profileMap = EnduserCustomAttributesMapping.class.getDeclaredFields();
		for (final Field field : profileMap) {
			// setAccessible lets field.get read the value whatever the field's access modifier is;
			// field.get is also why the method declares IllegalAccessException.
			field.setAccessible(true);
			// A field is used only when the labels row has a non-blank value for it; unlabelled
			// custom fields are skipped even if they have a type and values.
			if (field.getName().contains("customAttribute") && Objects.nonNull(field.get(profileLabels))
					&& StringUtils.isNotBlank(field.get(profileLabels).toString())) {
				// The map is keyed by label, so if two fields share the same label text the later
				// one overwrites the earlier, and only one attribute is produced for that label.
				profileFieldMapping.put(field.get(profileLabels), field.getName());
				HashMap<Object, Object> tempTypesAndValues = new HashMap<>();
				// Each inner map holds exactly one entry, the field's type mapped to its raw
				// values, both taken from the same field name in the other two rows.
				tempTypesAndValues.put(field.get(profileTypes), field.get(profileValues));

				profileFieldTypeValues.put(field.getName(), tempTypesAndValues);
			}
		}

		// HashMap iteration order is unspecified, so the attributes are not returned in
		// declaration order.
		Iterator<Object> keyIterator = profileFieldMapping.keySet().iterator();

		while (keyIterator.hasNext()) {
			Object label = keyIterator.next();
			Object field = profileFieldMapping.get(label);
			Map<Object, Object> typesAndValuesForField = profileFieldTypeValues.get(field);
			List<String> values = new ArrayList<>();
			Iterator<Object> iterator = typesAndValuesForField.keySet().iterator();
			while (iterator.hasNext()) {
				Object type = iterator.next();
				String value = (String) typesAndValuesForField.get(type);
				// Only types other than textfield and datepicker (ignoring case) get option
				// values. For example, values " Red; Blue ;Green" become ["Red","Blue","Green"],
				// while a textfield keeps an empty array.
				if (!StringUtils.equalsIgnoreCase(type.toString(), "textfield")
						&& !StringUtils.equalsIgnoreCase(type.toString(), "datepicker"))
					values = Arrays.stream(value.split(";")).map(String::trim).collect(Collectors.toList());
				// values is created fresh per label, so an entry never carries over options from
				// the previous field.
				String[] trimmedValues = values.toArray(new String[values.size()]);
				customAttributesList
						.add(new CustomAttributes(label.toString(), type.toString(), trimmedValues, field.toString()));
			}
		}
		return customAttributesList;
	}

	/**
	 * Adds the six built-in profile fields, mapping each display label to a field name, all typed
	 * textfield with no options; HashMap iteration means their order is not fixed.
	 */
	private List<CustomAttributes> getDefaultProfileFieldList(){
		List<CustomAttributes> customAttributesList = new ArrayList<>();
		Map<String, String> profileFieldMapping = new HashMap<>();
		profileFieldMapping.put("Email", "primaryEmail");
		profileFieldMapping.put("First Name", "fname");
		profileFieldMapping.put("Last Name", "lname");
		profileFieldMapping.put("Username", "username");
		profileFieldMapping.put("Phone", "primaryPhone");
		profileFieldMapping.put("Alternate Email", "alternateEmail");
		Iterator<String> keyIterator = profileFieldMapping.keySet().iterator();

		while (keyIterator.hasNext()) {
			String label = keyIterator.next();
			String field = profileFieldMapping.get(label);
			customAttributesList
					.add(new CustomAttributes(label, "textfield", new String[]{}, field));
		}
		return customAttributesList;
	}

	/**
	 * Customer-level guard: copy the header's customer id into the request, authorize it, then
	 * check the URI. Authorization runs first, so its failure is the one reported when both would
	 * fail.
	 */
	private void checkCustomerConstraints(final UsersAPIRequest request, final HttpServletRequest httpRequest) {
		checkCustomerAuthz(request, httpRequest);
		verifyAPIUrl(httpRequest);
	}

	/**
	 * Bulk-request overload with the same two steps in the same order.
	 */
	private void checkCustomerConstraints(final BulkUsersAPIRequest request, final HttpServletRequest httpRequest) {
		request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
		usersAPIHandler.checkCustomerAuthorization(request);
		verifyAPIUrl(httpRequest);
	}

	/**
	 * End-user guard: the same header copy and URI check, but authorization goes through
	 * checkEndUserAuthorization with the servlet request.
	 */
	private void checkEndUserConstraints(final UsersAPIRequest request, final HttpServletRequest httpRequest) {
		checkEndUserAuthz(request, httpRequest);
		verifyAPIUrl(httpRequest);
	}

	private void checkCustomerAuthz(final UsersAPIRequest request, final HttpServletRequest httpRequest) {
		// Any customer id in the body's requestCustomerId is overwritten by the header value,
		// which may be null when the header is absent.
		request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
		usersAPIHandler.checkCustomerAuthorization(request);
	}

	private void checkEndUserAuthz(final UsersAPIRequest request, final HttpServletRequest httpRequest) {
		// The header's customer id is copied before authorization so the handler checks the end
		// user against it.
		request.setRequestCustomerId(httpRequest.getHeader("Customer-Key"));
		usersAPIHandler.checkEndUserAuthorization(request, httpRequest);
	}

	/**
	 * A substring test, not a prefix match: "/x/api/admin/users/create" passes, but
	 * "/admin/users/create" fails with REQUEST_CANNOT_BE_PROCESSED, which callers map to 403. The
	 * trailing slash means the bare "/api/admin/users" never matches.
	 */
	private void verifyAPIUrl(HttpServletRequest request){
		final String requestUri = request.getRequestURI();
		if(!StringUtils.contains(requestUri, "/api/admin/users/")){
			throw new BusinessException(BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
		}
	}


	/**
	 * Replaces the injected handler; every later call in this controller that reads the field uses
	 * the new instance.
	 */
	public void setUsersAPIHandler(UsersAPIHandler usersAPIHandler) {
		this.usersAPIHandler = usersAPIHandler;
	}

}
