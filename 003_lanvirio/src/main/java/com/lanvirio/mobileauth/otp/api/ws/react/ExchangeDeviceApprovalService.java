/*
 * Serves Exchange mailbox device approvals under /exchange through three endpoints that hand all
 * data work to ExchangeDeviceApprovalHandler and turn its results or exceptions into JSON
 * responses. The verify endpoint is checked with DeprecatedHeader's auth code, while the update
 * and list endpoints take the customer from the Bearer header through
 * getAndValidateCustomerIdFromBearerToken. That helper also compares the customer with an optional
 * Customer-Key header. The list endpoint clamps paging values, validates the filter before
 * building a condition from it, then counts matching rows and fetches one page, so the total and
 * the page are two separate handler calls.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ExchangeAdminDeviceApproval;
import com.lanvirio.mobileauth.otp.api.dto.ExchangeDeviceApprovalRequest;
import com.lanvirio.mobileauth.otp.api.dto.ExchangeDeviceApprovalResponse;
import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.ExchangeDeviceApprovalHandler;
import com.lanvirio.mobileauth.otp.business.filters.verify.DeprecatedHeader;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ParserException;

import java.io.IOException;
import java.util.List;
import java.util.NoSuchElementException;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.Field;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * REST controller for handling device approval requests.
 * This service provides endpoints for processing device approval notifications
 * and managing admin device approval operations.
 *
 */
@Slf4j
@RequestMapping(value = "/exchange")
@ResponseBody
public class ExchangeDeviceApprovalService {

	/**
	 * Handler that does the lookups and updates for every endpoint here; the controller adds only
	 * authentication, parameter clamping and error mapping.
	 */
	@Autowired
	private ExchangeDeviceApprovalHandler deviceApprovalHandler;

	/**
	 * Verifies Exchange mailbox device approval requests
	 *
	 * @param request     The body payload with { DeviceEmailAddress,UserEmailAddress}
	 * @param httpRequest {@link HttpServletRequest}
	 * @return {@code ResponseEntity<?>}, containing the response data
	 */

	@PostMapping(value = "/device-approval", produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<?> verifyExchangeDeviceApproval(
			@RequestBody ExchangeDeviceApprovalRequest request,HttpServletRequest httpRequest) {
		try {
			// Authenticates by request header auth code rather than by bearer token, so this
			// endpoint needs no logged-in customer.
			DeprecatedHeader authVerifier = new DeprecatedHeader();
			if (!authVerifier.verifyAuthCode(httpRequest)) {
				log.error("Unauthorized Exchange Device Approval request");

				ResponseTemplate unauthorizedTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED)
						.statusCode(HttpStatus.UNAUTHORIZED.value())
						.message("Unauthorized: Invalid authentication credentials")
						.build();
				// Returns 401 before the handler is called, so an unauthenticated request never
				// reaches the approval logic.
				return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(unauthorizedTemplate);
			}

			log.info("Exchange Device Approval Request: {}", request);

			ExchangeDeviceApprovalResponse response = deviceApprovalHandler.verifyExchangeDeviceApproval(request,httpRequest);

			return ResponseEntity.ok(response);

		} catch (BusinessException e) {
			// A BusinessException here becomes a 400 whose message comes from getMessageDetails,
			// not getMessage.
			log.error("Error processing Exchange device approval request: {}", e.getMessage(), e);

			ResponseTemplate failedTemplate = ResponseTemplate.builder()
					.status(StatusCode.FAILED)
					.statusCode(HttpStatus.BAD_REQUEST.value())
					.message(e.getMessageDetails())
					.build();

			return ResponseEntity.status(HttpStatus.BAD_REQUEST)
					.contentType(MediaType.APPLICATION_JSON)
					.body(failedTemplate);

		} catch (Exception e) {
			// Any other failure returns a 500 body with a localized generic message instead of
			// throwing, so the caller always receives a ResponseTemplate.
			log.error("Unexpected error processing Exchange device approval request: {}", e.getMessage(), e);

			ResponseTemplate errorTemplate = ResponseTemplate.builder()
					.status(StatusCode.FAILED)
					.statusCode(HttpStatus.INTERNAL_SERVER_ERROR.value())
					.message(Messages.getMessage("error.process.request"))
					.build();

			return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
					.contentType(MediaType.APPLICATION_JSON)
					.body(errorTemplate);
		}
	}
	/**
	 * Update device approval data
	 *
	 * @return {@code ResponseEntity<?>}, containing the response data
	 */

		@PostMapping(value = "/device-approval/update", produces = MediaType.APPLICATION_JSON_VALUE)
		public ResponseEntity<?> updateExchangeDeviceApprovalData(@RequestBody ExchangeDeviceApprovalRequest request, HttpServletRequest httpRequest) {
			try {
				log.info("Update Device Approval Data Request: {}", request);

				// Centralize the Bearer token and Customer Key validation
				Long customerId = getAndValidateCustomerIdFromBearerToken(httpRequest);

				// The customer id comes from the token, not from the request body, so updates are
				// scoped to the authenticated customer.
				ExchangeDeviceApprovalResponse response = deviceApprovalHandler.updateExchangeDeviceApprovalData(request, customerId);
				return ResponseEntity.ok(response);

			} catch (BusinessException e) {
				// Also catches the Customer-Key mismatch or format errors thrown by the helper,
				// turning them into a 400 with the exception's message details.
				log.error("Error updating device approval data: {}", e.getMessage(), e);

				ResponseTemplate failedTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED)
						.statusCode(HttpStatus.BAD_REQUEST.value())
						.message(e.getMessageDetails())
						.build();

				return ResponseEntity.status(HttpStatus.BAD_REQUEST)
						.contentType(MediaType.APPLICATION_JSON)
						.body(failedTemplate);

			} catch (Exception e) {
				// Unlike the list endpoint, unexpected errors here produce a 500 response body
				// rather than an InternalServerException.
				log.error("Unexpected error updating device approval data: {}", e.getMessage(), e);

				ResponseTemplate errorTemplate = ResponseTemplate.builder()
						.status(StatusCode.FAILED)
						.statusCode(HttpStatus.INTERNAL_SERVER_ERROR.value())
						.message(Messages.getMessage("error.process.request"))
						.build();

				return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
						.contentType(MediaType.APPLICATION_JSON)
						.body(errorTemplate);
			}
		}


	/**
	 * Fetch all admin device approval data
	 *
	 * @param httpServletRequest The servlet request to extract customerId from bearer token
	 * @param startIndex The starting index for pagination (default: 0)
	 * @param count The number of records to return (default: 20)
	 * @param filter The filter expression (optional)
	 * @param orderBy The field to order by (optional)
	 * @param order The order of sorting (default: desc) - "asc" or "desc"
	 * @return {@code ResponseEntity<?>}, containing the response data
	 */
	@GetMapping(value = "/device-approval/data", produces = { MediaType.APPLICATION_JSON_VALUE })
	public ResponseEntity<?> getAdminDeviceApprovalData(
			HttpServletRequest httpServletRequest,
			@RequestParam(value = "startIndex", defaultValue = "0") Integer startIndex,
			@RequestParam(value = "count", defaultValue = "20") Integer count,
			@RequestParam(value = "filter", required = false) String filter,
			@RequestParam(value = "orderBy", required = false) String orderBy,
			@RequestParam(value = "order", defaultValue = "desc") String order,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
		try {
			log.debug("Fetching device approvals with startIndex: {}, count: {}", startIndex, count);

			// Validate input parameters
			if (startIndex == null || startIndex < 0) {
				// A negative startIndex such as -3 is reset to 0.
				startIndex = 0;
			}
			// Only a count of zero or less falls back to 10; the request default of 20 applies
			// when the parameter is absent. For example, count=0 becomes 10 and count=5000 becomes
			// 1000.
			if (count == null || count <= 0) {
				count = 10; // Default page size
			} else if (count > 1000) {
				// Prevent excessive data requests
				count = 1000; // Max page size
			}

			// Validate and extract customer ID
			Long customerId = getAndValidateCustomerIdFromBearerToken(httpServletRequest);

			// Validate filter expression early
			try {
				// Validation runs before buildFilterCondition so that a malformed filter produces
				// a specific 400 message instead of reaching the generic catch blocks.
				deviceApprovalHandler.validateFilter(filter);
			} catch (ParserException | InvalidFilterExpressionException e) {
				log.error("Invalid filter expression: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.expression"));
			} catch (NoSuchElementException e) {
				// NoSuchElementException is treated as an empty or truncated filter expression and
				// gets its own message.
				log.error("Filter parsing failed - empty or invalid filter expression: {}", filter, e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.format"));
			} catch (IOException e) {
				log.error("Error processing filter: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.filter.processing.error"));
			}

			// Build filter conditions
			Condition condition = deviceApprovalHandler.buildFilterCondition(filter);

			// Determine sort field and order
			Field field = deviceApprovalHandler.determineSortField(orderBy);
			// The sort field and direction are resolved by the handler from the raw orderBy and
			// order strings.
			Boolean ascending = deviceApprovalHandler.determineSortOrder(order);

			// Fetch data
			Long totalCount = deviceApprovalHandler.getDeviceCountByCustomerWithCondition(customerId, condition);
			// Uses the same condition as the count, so totalCount describes every row matching the
			// filter while this list holds at most count rows starting at startIndex.
			List<ExchangeAdminDeviceApproval> deviceApprovals = deviceApprovalHandler.getAllDeviceApprovalsByCustomer(
					customerId,
					condition,
					startIndex,
					count,
					field,
					ascending,timeZoneOffset);

			// Build response
			ListResponse<ExchangeAdminDeviceApproval> response = new ListResponse<>(
					StatusCode.SUCCESS,
					HttpStatus.OK.value(),
					Messages.getMessage("msg.registered.devices.fetched.success"),
					totalCount != null ? totalCount.intValue() : 0,
					deviceApprovals,
					startIndex,
					count
			);

			// The response echoes the clamped startIndex and count, not the values in the request,
			// and a null total is reported as 0.
			return ResponseEntity.ok(response);

		} catch (IllegalArgumentException e) {
			// Catches IllegalArgumentException raised after filter validation, for example while
			// building the condition or resolving sort parameters, and returns a generic 400.
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (BusinessException e) {
			log.error("Business exception while fetching device approvals: {}", e.getMessage(), e);
			// Here the body uses getMessage, unlike the update endpoint, which uses
			// getMessageDetails.
			return buildBusinessErrorResponse(e);
		} catch (Exception e) {
			log.error("Error fetching device approvals. Errors: {}", e.getMessage(), e);
			// Other failures are rethrown as InternalServerException, so whatever handles that
			// exception decides the response body.
			throw new InternalServerException();
		}
	}

	/**
	 * Builds a 400 response with FAILED status and only a message; the statusCode field of the
	 * template is left unset.
	 */
	private ResponseEntity<ResponseTemplate> buildErrorResponse(String message) {
		ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(message)
				.build();
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
	}

	/**
	 * Maps a BusinessException to a 400 using its plain message, whatever error code it carries.
	 */
	private ResponseEntity<ResponseTemplate> buildBusinessErrorResponse(BusinessException e) {
		ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(e.getMessage())
				.build();
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
	}

	/**
	 * Validate and extract customer ID from bearer token with Customer-Key header validation
	 *
	 * @param httpServletRequest The servlet request
	 * @return The validated customer ID
	 * @throws Exception if validation fails
	 */
	private Long getAndValidateCustomerIdFromBearerToken(HttpServletRequest httpServletRequest) throws Exception {
		// The Bearer header is parsed into a token whose customer id becomes the identity for the
		// request.
		LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
		Long customerId = loggedInBearerToken.getCustomerId();

		// Check for Customer-Key header and validate if present
		String customerKeyHeader = httpServletRequest.getHeader("Customer-Key");
		// The Customer-Key check runs only when the header is present and not blank; otherwise the
		// token's customer id is returned unchecked.
		if (StringUtils.isNotBlank(customerKeyHeader)) {
			try {
				Long customerKey = Long.valueOf(customerKeyHeader);
				// Compares Long values with equals, so "42" passes for customer 42 and "7" fails
				// with a mismatch.
				if (!customerKey.equals(customerId)) {
					log.error("Customer-Key header {} does not match authenticated customer {}", customerKey, customerId);
					// This BusinessException is thrown inside the try but is not a
					// NumberFormatException, so it reaches the caller unchanged.
					throw new BusinessException(Messages.getMessage("msg.customer.key.mismatch"),
							BusinessErrorCode.INVALID_QUERY_PARAMETER);
				}
			} catch (NumberFormatException e) {
				// A value such as "abc" makes Long.valueOf fail and is reported as an invalid
				// Customer-Key format, with the same error code as a mismatch.
				log.error("Invalid Customer-Key format: {}", customerKeyHeader, e);
				throw new BusinessException(Messages.getMessage("msg.invalid.customer.key.format"),
						BusinessErrorCode.INVALID_QUERY_PARAMETER);
			}
		}

		return customerId;
	}


}
