/*
 * Exposes admin POST endpoints that provision groups, users and their links to downstream apps by
 * handing each request to a group or a user handler. Every endpoint takes the same path: log the
 * customer id found in the body, read the Customer-Key header and turn it into a Long through
 * fetchCustomerID, pass that id with the unchanged body to one handler method, and wrap the
 * returned string in a 200 JSON response with an explicit byte length. A BusinessException from
 * parsing or from the handler becomes a text/html reply whose status comes from its error code.
 * Any other exception becomes a fixed 500 message. The only state is the two handlers, injected
 * once through the generated constructor.
 */
package com.lanvirio.mobileauth.otp.api.ws;

import com.lanvirio.mobileauth.otp.api.dto.ProvisioningToAppRequest;
import com.lanvirio.mobileauth.otp.api.handlers.GroupProvisioningAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.UserProvisioningAPIHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Provisioning API Service to provide distinct endpoints for each API with
 * functionality to add, edit, delete, assign groups to users and vice versa.
 *
 */

@RestController
@RequestMapping("/admin/provisioning")
@Slf4j
@AllArgsConstructor
public class ProvisioningAPIService {

	/**
	 * Both media types are listed because the success path answers with JSON and both error paths
	 * answer with text/html, and each response sets its own type explicitly.
	 */
	@PostMapping(value = "/create-group", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> createGroupInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		// The id logged here is read from the request body, while the id the handler receives
		// comes from the Customer-Key header below; this method does not compare the two.
		log.debug("Create-Group in apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		// Header parsing, the handler call and the length computation all sit inside this try, so
		// the two catch blocks below decide the status of every failure after the log line.
		try {
			// The key is parsed before the handler runs, so a request without a usable key is
			// rejected before any provisioning work starts. A blank key raises BusinessException;
			// a non-numeric one raises NumberFormatException, which ends in the generic catch as
			// 500.
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// The handler gets the header-derived id and the body as received, and its returned
			// string is sent back unchanged as the response body.
			String responseString = groupProvisioningAPIHandler.createGroupInApps(customerId,
					provisioningToAppRequest);
			// Length is counted in UTF-8 bytes, not chars, because Content-Length is a byte count:
			// {"n":"é"} is 9 chars but 10 bytes. A null result from the handler throws here and is
			// answered with 500.
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			// Success is always 200 with JSON type; this method does not inspect the handler's
			// string, so nothing written inside it changes the status.
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			// Because e is passed as the last argument after the single placeholder, SLF4J logs
			// its stack trace as well as the message.
			log.error("Error processing create group in apps request. {}", e.getMessage(), e);
			// The status comes from the error code carried by the exception, so a blank
			// Customer-Key is answered with whatever status INVALID_CUSTOMER_ID declares, and the
			// exception message becomes the plain-text body.
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			// Reached by any failure that is not a BusinessException, such as a malformed
			// Customer-Key or a runtime error inside the handler.
			log.error("Error processing create group in apps request. Errors: {}", e.getMessage(), e);
			// The client gets this fixed text instead of the exception message, so the details
			// stay only in the log written above.
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the create group in apps request.");
		}
	}

	@PostMapping(value = "/update-group", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> updateGroupInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		// This log call sits outside the try, so an exception thrown here would bypass both catch
		// blocks; @RequestBody is required by default, so Spring rejects a missing body before
		// this line runs.
		log.debug("Update-Group in apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// Update uses the same header id and body contract as create; only the handler method
			// and the messages differ.
			String responseString = groupProvisioningAPIHandler.updateGroupsInApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing update group in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing update group in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update group in apps request.");
		}
	}

	/**
	 * Takes no path variable, so the set of groups to delete is known only from the body the
	 * handler reads.
	 */
	@PostMapping(value = "/delete-multiple-groups", produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> deleteMultipleGroupsInApps(
			@RequestBody ProvisioningToAppRequest provisioningToAppRequest, HttpServletRequest httpRequest) {
		log.debug("Delete multiple Groups from apps API called for customer: {}",
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// If the handler throws part-way through, this method does nothing to undo work
			// already done; it only maps the exception to a status.
			String responseString = groupProvisioningAPIHandler.deleteMultipleGroupsFromApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing delete multiple groups in apps request. {}", e.getMessage(), e);
			// This catch pair is repeated in every endpoint rather than shared, so a change to the
			// error format has to be made in each copy.
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing delete multiple groups in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the delete multiple group in apps request.");
		}
	}

	/**
	 * Single-group counterpart of the endpoint above, sent to deleteSingleGroupFromApps with the
	 * same request type.
	 */
	@PostMapping(value = "/delete-group", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> deleteGroupInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		log.debug("Delete single Group from apps API called for customer: {}",
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			String responseString = groupProvisioningAPIHandler.deleteSingleGroupFromApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing delete single group from apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing delete single group from apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the delete single group from apps request.");
		}
	}

	/**
	 * The user endpoints from here on delegate to the user handler; header check, success response
	 * and error mapping keep the same shape.
	 */
	@PostMapping(value = "/create-user", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> createUserInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		log.debug("Create-User in apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// The user handler receives the same pair of arguments as the group handler: the
			// parsed header id and the unchanged body.
			String responseString = userProvisioningAPIHandler.createUserInApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing create user in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing create user in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the create user in apps request.");
		}
	}

	@PostMapping(value = "/update-user", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> updateUserInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		log.debug("Update-User in apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			String responseString = userProvisioningAPIHandler.updateUserInApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing update user in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing update user in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the update user in apps request.");
		}
	}

	@PostMapping(value = "/delete-user", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> deleteUserInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		log.debug("Delete-User from apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// The delete call runs only after a numeric key has been parsed, so a request with no
			// key gets an error status and never reaches the handler.
			String responseString = userProvisioningAPIHandler.deleteUserFromApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing delete user from apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing delete user from apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the delete user from apps request.");
		}
	}

	@PostMapping(value = "/unlock-user", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> unlockUserInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		// The debug text names a single user, while the error texts below speak of users; the
		// handler decides how many the body covers.
		log.debug("Unlock-User from apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			String responseString = userProvisioningAPIHandler.unlockUserFromApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing unlock users from apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing unlock users from apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the unlock users from apps request.");
		}
	}

	@PostMapping(value = "/sync-user", produces = { MediaType.APPLICATION_JSON_VALUE, MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> syncUserInApps(@RequestBody ProvisioningToAppRequest provisioningToAppRequest,
			HttpServletRequest httpRequest) {
		// The log calls this enable/disable while the path and handler say sync; the state to
		// apply is not chosen here, as the body goes to syncUserInApps as received.
		log.debug("Enable/Disable-User from apps API called for customer: {}", provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			String responseString = userProvisioningAPIHandler.syncUserInApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing enable/disable users from apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing enable/disable users from apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the enable/disable users from apps request.");
		}
	}

	/**
	 * Spring converts groupUuid to a UUID before this body runs, so a path segment that is not a
	 * valid UUID fails earlier and never reaches these catch blocks.
	 */
	@PostMapping(value = "/group/{groupUuid}/assign-users", produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> assignUsersToGroupInApps(@PathVariable("groupUuid") UUID groupUuid,
			@RequestBody ProvisioningToAppRequest provisioningToAppRequest, HttpServletRequest httpRequest) {
		log.debug("Assign multiple users to group:{} in apps API called for customer: {}", groupUuid,
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// groupUuid appears only in the debug log above; the handler call takes just the
			// header id and body, and nothing here checks that the body names the same group.
			String responseString = groupProvisioningAPIHandler.groupUsersAssignmentInApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing multiple groups to user in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing multiple groups to user in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the multiple groups to user in apps request.");
		}
	}

	/**
	 * userGuid, like groupUuid in the endpoint above, is bound and logged but not passed on; the
	 * handler works from the body alone.
	 */
	@PostMapping(value = "/user/{userGuid}/assign-groups", produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> assignGroupsToUserInApps(@PathVariable("userGuid") UUID userGuid,
			@RequestBody ProvisioningToAppRequest provisioningToAppRequest, HttpServletRequest httpRequest) {
		log.debug("Assign multiple groups to user:{} in apps API called for customer: {}", userGuid,
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// Routed to the group handler even though the path is user-based, because assignment
			// between users and groups is handled there.
			String responseString = groupProvisioningAPIHandler
					.singleUserMultipleGroupsAssignmentInApps(customerId, provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing Assign multiple users to group in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing Assign multiple users to group in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the Assign multiple users to group in apps request.");
		}
	}

	/**
	 * Unassignment takes no path variable, so both the group and the users involved travel
	 * entirely in the body.
	 */
	@PostMapping(value = "/group-user-unassignment", produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> groupUserUnAssignmentInApps(
			@RequestBody ProvisioningToAppRequest provisioningToAppRequest, HttpServletRequest httpRequest) {
		log.debug("Group-User Unassignment in apps API called for customer: {}",
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			String responseString = groupProvisioningAPIHandler.groupUserUnAssignmentInApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing Group-User unassignment in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing Group-User unassignment in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the Group-User unassignment in apps request.");
		}
	}

	/**
	 * Membership update shares the unassignment request shape and differs only in the handler
	 * method called.
	 */
	@PostMapping(value = "/group-user-membership", produces = { MediaType.APPLICATION_JSON_VALUE,
			MediaType.TEXT_HTML_VALUE })
	public ResponseEntity<String> groupUserMembershipUpdateInApps(
			@RequestBody ProvisioningToAppRequest provisioningToAppRequest, HttpServletRequest httpRequest) {
		log.debug("Group-User membership update in apps API called for customer: {}",
				provisioningToAppRequest.getCustomerId());
		try {
			Long customerId = fetchCustomerID(httpRequest.getHeader("Customer-Key"));
			// As with every endpoint here, the handler's string is returned unchanged as the 200
			// body, and only exceptions change the status.
			String responseString = groupProvisioningAPIHandler.groupUserMembershipUpdateInApps(customerId,
					provisioningToAppRequest);
			int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;
			return ResponseEntity.status(HttpStatus.OK).contentType(MediaType.APPLICATION_JSON)
					.header(HttpHeaders.CONTENT_LENGTH, String.valueOf(contentLength)).body(responseString);
		} catch (BusinessException e) {
			log.error("Error processing Group-User  membership update in apps request. {}", e.getMessage(), e);
			return ResponseEntity.status(e.getErrorCode().getHttpStatusCode()).contentType(MediaType.TEXT_HTML)
					.body(e.getMessage());
		} catch (Exception e) {
			log.error("Error processing Group-User  membership update in apps request. Errors: {}", e.getMessage(), e);
			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).contentType(MediaType.TEXT_HTML)
					.body("There was an exception processing the Group-User  membership update in apps request.");
		}
	}

	/**
	 * Converts the Customer-Key header to a Long. Null, empty or whitespace-only input raises
	 * BusinessException with INVALID_CUSTOMER_ID. Otherwise Long.parseLong is strict: "42" gives
	 * 42, but " 42", "4.2" or a value above Long.MAX_VALUE throw NumberFormatException, which
	 * callers turn into 500 rather than the error-code status.
	 */
	private Long fetchCustomerID(String customerKey) {
		if (StringUtils.isBlank(customerKey)) {
			log.error("Customer-Key missing in request header.");
			// Thrown from inside each caller's try, so the BusinessException catch there turns it
			// into the error-code status with the exception message as body.
			throw new BusinessException(BusinessErrorCode.INVALID_CUSTOMER_ID);
		}
		log.debug("Customer-Key from header: {}", customerKey);
		// The key is not trimmed before parsing, so whitespace around a number in the header fails
		// here instead of passing the blank check and parsing.
		return Long.parseLong(customerKey);
	}

	/**
	 * Final and set only through the Lombok all-args constructor, whose parameter order follows
	 * these declarations; Spring injects both handlers through that single constructor. This one
	 * serves the eight group and assignment endpoints.
	 */
	private final GroupProvisioningAPIHandler groupProvisioningAPIHandler;
	/**
	 * Serves the five user endpoints: create, update, delete, unlock and sync.
	 */
	private final UserProvisioningAPIHandler userProvisioningAPIHandler;
}
