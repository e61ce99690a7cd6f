/*
 * Exposes HTTP endpoints under /devicefingerprint for listing, deleting, counting and exporting a
 * customer's device registrations, reading fingerprint profiles, and reading the score-to-action
 * decision matrix. Most endpoints first turn the request into a bearer token and then an end user
 * through DeviceFingerprintAPIHandler, and use that user's customer id to scope their service or
 * DAO calls. The handler also validates filter text and turns filter, orderBy and order into a
 * jOOQ condition, a sort field and a direction, which are passed on to
 * UserDeviceRegistrationService. Results and failures are wrapped in ResponseTemplate or
 * ListResponse bodies by the private builders at the end, while unexpected exceptions are logged
 * and mostly rethrown as InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ListResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.dao.CustomerFingerprintDecisionMatrixDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DecisionMatrixConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ProfileUuidInfo;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.devicefingerprint.handler.DeviceFingerprintAPIHandler;
import com.lanvirio.mobileauth.otp.devicefingerprint.interfaces.DeviceDeletionStrategy;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceRegistrationExportService;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.UserDeviceRegistrationService;
import com.lanvirio.mobileauth.otp.devicefingerprint.util.DeviceGenerationUtils;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerFingerprintDecisionMatrix;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceFingerprintProfile;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ParserException;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.Field;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * API service for managing user device registrations.
 */
@RequestMapping(value = "/devicefingerprint", produces = MediaType.APPLICATION_JSON_VALUE)
@ResponseBody
@Validated
@Slf4j
public class DeviceFingerprintAPIService {

	/**
	 * Supplies the logged-in token, the end user, filter validation, filter conditions and sort
	 * settings; endpoints that need the user call getLoggedInToken first, because getEndUser takes
	 * that token.
	 */
	@Autowired
	private DeviceFingerprintAPIHandler deviceFingerprintAPIHandler;

	/**
	 * Runs the customer-scoped queries: filtered counts, paged and export lists, single
	 * registration lookup, profile lookups and per-customer totals.
	 */
	@Autowired
	private UserDeviceRegistrationService userDeviceRegistrationService;

	/**
	 * Performs the removal of a registration that was already found and reports the outcome as a
	 * boolean, which deleteDeviceRegistration maps to 200 or 500.
	 */
	@Autowired
	private DeviceDeletionStrategy deviceDeletionStrategy;

	/**
	 * Renders the export list into PDF or CSV bytes, given the optional time zone offset.
	 */
	@Autowired
	private DeviceRegistrationExportService deviceRegistrationExportService;

	/**
	 * Reads stored decision matrix rows for one customer and one policy id; an empty result sends
	 * getDecisionMatrixConfig to the default configuration.
	 */
	@Autowired
	private CustomerFingerprintDecisionMatrixDao customerFingerprintDecisionMatrixDao;

	/**
	 * Provides the default decision matrix configuration used when no customer rows apply.
	 */
	@Autowired
	private DeviceGenerationUtils deviceGenerationUtils;

	/**
	 * Optional request header that, when present and non-blank, must parse as a long equal to the
	 * authenticated user's customer id, or the listing is rejected with 400.
	 */
	private static final String CUSTOMER_KEY_HEADER = "Customer-Key";

	/** Export filename prefix */
	private static final String EXPORT_FILENAME_PREFIX = "device-registrations_";

	/** Date time formatter for filenames */
	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

	/**
	 * Retrieves a paginated list of device registrations for the authenticated
	 * customer with optional sorting and search filtering.
	 * 
	 * @param httpRequest     HTTP servlet request containing authentication
	 *                        information
	 * @param startIndex      starting index for pagination (default: 0, negative
	 *                        values are treated as 0)
	 * @param count           number of records per page (default: 20, values
	 *                        below 1 fall back to 10, maximum: 1000)
	 * @param filter          Optional filter expression
	 * @param orderBy         field to sort by
	 * @param order           sort order (default: desc)
	 * @param timeZoneOffset  Optional timezone offset for date formatting
	 * @return ResponseEntity containing paginated list of device registrations
	 */
	@GetMapping(value = "/v1/device-registrations", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<?> getDeviceRegistrations(final HttpServletRequest httpRequest,
			@RequestParam(value = "startIndex", defaultValue = "0") Integer startIndex,
			@RequestParam(value = "count", defaultValue = "20") Integer count,
			@RequestParam(value = "filter", required = false) String filter,
			@RequestParam(value = "orderBy", required = false) String orderBy,
			@RequestParam(value = "order", defaultValue = "desc") String order,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {

		// Failures inside are mapped in one place: IllegalArgumentException and BusinessException
		// become 400 bodies, and anything else is logged and rethrown as InternalServerException.
		try {
			// Clamps paging input before any query runs: startIndex -3 becomes 0, count 0 becomes
			// 10, count 5000 becomes 1000, and count 50 is kept; Spring fills absent parameters
			// with 0 and 20.
			if (startIndex == null || startIndex < 0) startIndex = 0;
			if (count == null || count <= 0) count = 10;
			else if (count > 1000) count = 1000;
			log.debug("Fetching device registrations with startIndex: {}, count: {}", startIndex, count);
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			// The end user's customer id scopes the count and page queries below.
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			// The header is read only after the user is resolved so it can be compared with the
			// authenticated customer id; a missing or blank header skips the check entirely.
			final String customerKeyHeader = httpRequest.getHeader(CUSTOMER_KEY_HEADER);
			if (StringUtils.isNotBlank(customerKeyHeader)) {
				try {
					// Text such as abc makes Long.valueOf throw NumberFormatException, which is
					// caught just below, before the outer IllegalArgumentException handler, so the
					// caller gets the specific format message instead of the generic one.
					final Long customerKey = Long.valueOf(customerKeyHeader);
					// Long.equals compares values, not references; a mismatch ends the request
					// with 400 before any registration data is read.
					if (!customerKey.equals(endUser.getCustomerId())) {
						log.error("Customer-Key header {} does not match authenticated customer {}",
								customerKey, endUser.getCustomerId());
						return buildErrorResponse(Messages.getMessage("msg.customer.key.mismatch"));
					}
				} catch (NumberFormatException e) {
					log.error("Invalid Customer-Key format: {}", customerKeyHeader, e);
					return buildErrorResponse(Messages.getMessage("msg.invalid.customer.key.format"));
				}
			}
			// Validation runs apart from condition building so each failure kind gets its own
			// message: parser or expression errors, a NoSuchElementException logged as an empty or
			// invalid expression, or an IOException while processing the filter.
			try {
				deviceFingerprintAPIHandler.validateFilter(filter);
			} catch (ParserException | InvalidFilterExpressionException e) {
				log.error("Invalid filter expression: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.expression"));
			} catch (NoSuchElementException e) {
				log.error("Filter parsing failed - empty or invalid filter expression: {}", filter, e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.format"));
			} catch (IOException e) {
				log.error("Error processing filter: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.filter.processing.error"));
			}
			// Built from the raw filter even when it is null or blank; the same Condition feeds
			// both the count and the page query, so the total matches the filtered set.
			final Condition condition = deviceFingerprintAPIHandler.buildFilterCondition(filter);
			// orderBy may be absent and is resolved by the handler; determineSortOrder maps order,
			// which defaults to desc, to the Boolean passed as the ascending flag.
			final Field<?> sortField = deviceFingerprintAPIHandler.determineSortField(orderBy);
			final Boolean isAscendingOrder = deviceFingerprintAPIHandler.determineSortOrder(order);
			// Counted over the whole filtered set, not the page, so clients can derive page
			// numbers from it together with startIndex and count.
			final Long totalRecords = this.userDeviceRegistrationService.getDeviceCountByCustomerWithCondition(endUser.getCustomerId(), condition);
			final List<UserDeviceRegistrationWithProfile> userDeviceRegistrationWithProfiles = this.userDeviceRegistrationService
					.getAllDeviceRegistrationsByCustomer(endUser.getCustomerId(), condition, startIndex, count, sortField,
							isAscendingOrder, timeZoneOffset);
			// A null total is reported as 0; startIndex and count echo the clamped values, not the
			// raw request values, so a request for 5000 rows reports 1000.
			final ListResponse<UserDeviceRegistrationWithProfile> response = new ListResponse<>(
					StatusCode.SUCCESS, 
					HttpStatus.OK.value(), 
					Messages.getMessage("msg.registered.devices.fetched.success"),
					totalRecords != null ? totalRecords.intValue() : 0,
					userDeviceRegistrationWithProfiles,
					startIndex,
					count);
			return ResponseEntity.ok(response);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching registered devices: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Exception e) {
			log.error("Error fetching registered devices. Errors: {}", e.getMessage(), e);
			// The client sees only the generic server error; the original exception survives in
			// the log line above.
			throw new InternalServerException();
		}
	}

	/**
	 * Builds a standard failed response.
	 *
	 * @param message the error message
	 * @return ResponseEntity with 400 status
	 */
	private ResponseEntity<ResponseTemplate> buildErrorResponse(final String message) {
		// Shared 400 builder for validation failures; the body carries FAILED and the message but
		// no data.
		final ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(message)
				.build();
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
	}

	/**
	 * Deletes a specific device registration for the authenticated user.
	 *
	 * @param httpRequest      HTTP servlet request containing authentication
	 *                         information
	 * @param registrationUuid UUID of the device registration to delete
	 * @return ResponseEntity with success or error message
	 */
	@PostMapping(value = "/v1/device-registration/delete", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> deleteDeviceRegistration(final HttpServletRequest httpRequest,
			@RequestParam(value = "uuid", required = false) UUID registrationUuid) {

		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			// The caller is resolved before this check; a null uuid, from an absent parameter,
			// returns 400 without touching the service.
			if (registrationUuid == null) {
				return buildErrorResponse(Messages.getMessage("msg.device.registration.uuid.validation.failed"));
			}
			// The lookup takes the caller's customer id along with the uuid; a null result,
			// whether the uuid is unknown or not returned for this customer, becomes 404 and
			// nothing is deleted.
			final UserDeviceRegistration deviceRegistration = this.userDeviceRegistrationService.findDeviceRegistrationByUuid(registrationUuid, endUser.getCustomerId());
			if (deviceRegistration == null) return buildNotFoundResponse(Messages.getMessage("msg.device.registration.not.found"));
			// A false return from the strategy is treated as a server-side failure and answered
			// with 500, distinct from the 404 above.
			final boolean deleted = deviceDeletionStrategy.delete(deviceRegistration);
			if (deleted) {
				// The success data holds the requested uuid and the UTC timestamp taken when this
				// response is built.
				final Map<String, Object> responseData = new HashMap<>();
				responseData.put("uuid", registrationUuid);
				responseData.put("deletedAt", Utility.getCurrentTimestampInUTC());
				return buildSuccessResponse(Messages.getMessage("msg.device.registration.deleted.success"), responseData);
			} else {
				return buildInternalServerErrorResponse(Messages.getMessage("msg.device.registration.delete.failed"));
			}

		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while deleting device registration: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Exception e) {
			log.error("Error deleting device registration. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Fetches profile data associated with a specific profile UUID reference.
	 *
	 * @param httpRequest HTTP servlet request
	 * @param profileUuid UUID of the profile to fetch
	 * @param timeZoneOffset Optional timezone offset for date formatting
	 * @return ResponseEntity containing the profile data
	 */
	@GetMapping(value = "/v1/device-profile", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> getDeviceProfile(final HttpServletRequest httpRequest,
			@RequestParam(value = "uuid", required = false) UUID profileUuid,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
		try {
			// A missing uuid returns 400; the lookup then takes the uuid and the optional time
			// zone offset, and a null result becomes 404.
			if (profileUuid == null) {
				return buildErrorResponse(Messages.getMessage("msg.device.registration.uuid.validation.failed"));
			}
			final UserDeviceFingerprintProfile userDeviceFingerprintProfile = this.userDeviceRegistrationService.getProfileByUuid(profileUuid, timeZoneOffset);
			if (userDeviceFingerprintProfile == null) return buildNotFoundResponse(Messages.getMessage("msg.device.profile.not.found"));
			return buildSuccessResponse(
					Messages.getMessage("msg.registered.profile.fetched.success"),
					userDeviceFingerprintProfile);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching registered profile: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Exception e) {
			log.error("Error fetching registered profile. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Fetches all profile UUIDs associated with a device registration.
	 *
	 * @param httpRequest HTTP servlet request containing authentication information
	 * @param registrationUuid UUID of the device registration
	 * @param timeZoneOffset Optional timezone offset for date formatting
	 * @return ResponseEntity containing list of profile UUIDs
	 */
	@GetMapping(value = "/v1/device-profiles", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> getDeviceProfiles(final HttpServletRequest httpRequest,
			@RequestParam(value = "uuid", required = false) UUID registrationUuid,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {
		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			if (registrationUuid == null) {
				return buildErrorResponse(Messages.getMessage("msg.device.registration.uuid.validation.failed"));
			}
			// The registration is first found under the caller's customer id, and its database id,
			// not the uuid, is then used to list the profiles, so a registration not found for
			// this customer yields 404 and no profile query runs.
			final UserDeviceRegistration deviceRegistration = this.userDeviceRegistrationService.findDeviceRegistrationByUuid(
					registrationUuid, endUser.getCustomerId());
			if (deviceRegistration == null) return buildNotFoundResponse(Messages.getMessage("msg.device.registration.not.found"));
			final List<ProfileUuidInfo> profileUuids = this.userDeviceRegistrationService.getProfileUuidsByRegistrationId(
					deviceRegistration.getId(), timeZoneOffset);
			return buildSuccessResponse(
					Messages.getMessage("msg.device.profiles.fetched.success"),
					profileUuids);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching device profiles: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Exception e) {
			log.error("Error fetching device profiles. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Fetches device counts for the authenticated user's customer.
	 * 
	 * @param httpRequest HTTP servlet request containing authentication information
	 * @return ResponseEntity containing device counts
	 */
	@GetMapping(value = "/v1/device-counts", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> getDeviceCounts(final HttpServletRequest httpRequest) {
		// The service's key-to-count map for the customer is returned unchanged inside the data
		// field.
		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			final Map<String, Long> deviceCounts = this.userDeviceRegistrationService.getDeviceCountsByCustomer(endUser.getCustomerId());
			return buildSuccessResponse(Messages.getMessage("msg.device.counts.fetched.success"), deviceCounts);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching device counts: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Throwable e) {
			// This last handler catches Throwable, so Errors as well as exceptions end up logged
			// and replaced by InternalServerException.
			log.error("Error fetching device counts. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Fetches user counts for the authenticated user's customer.
	 * 
	 * @param httpRequest HTTP servlet request containing authentication information
	 * @return ResponseEntity containing user counts
	 */
	@GetMapping(value = "/v1/user-counts", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> getUserCounts(final HttpServletRequest httpRequest) {
		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			// Same flow as getDeviceCounts, with the service's per-customer user totals as data.
			final Map<String, Long> userCounts = this.userDeviceRegistrationService.getUserCountsByCustomer(endUser.getCustomerId());
			return buildSuccessResponse(Messages.getMessage("msg.user.counts.fetched.success"), userCounts);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching user counts: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Throwable e) {
			log.error("Error fetching user counts. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Exports device registrations data in the specified format (CSV or PDF).
	 *
	 * @param httpRequest     HTTP servlet request containing authentication information
	 * @param format          Export format: 'csv' or 'pdf'
	 * @param filter          Optional filter expression
	 * @param orderBy         field to sort by
	 * @param order           sort order (default: desc)
	 * @param timeZoneOffset  Optional timezone offset for date formatting
	 * @return ResponseEntity containing the export file data
	 */
	@GetMapping(value = "/v1/device-registrations/export", produces = {
			MediaType.APPLICATION_JSON_VALUE,
			"text/csv",
			MediaType.APPLICATION_PDF_VALUE
	})
	public ResponseEntity<?> exportDeviceRegistrations(final HttpServletRequest httpRequest,
			@RequestParam(value = "format", defaultValue = "csv") String format,
			@RequestParam(value = "filter", required = false) String filter,
			@RequestParam(value = "orderBy", required = false) String orderBy,
			@RequestParam(value = "order", defaultValue = "desc") String order,
			@RequestParam(value = "timeZoneOffset", required = false) String timeZoneOffset) {

		// Reads the whole filtered, sorted set rather than a page, and its last handler answers
		// with a 500 body rather than throwing.
		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			// Starts from the condition the handler builds for a null filter and is replaced below
			// only when the filter has non-blank text.
			Condition condition = deviceFingerprintAPIHandler.buildFilterCondition(null);
			Field<?> sortField = null;
			try {
				// Same validation and message mapping as the list endpoint; it runs before any
				// condition is built from the filter text.
				deviceFingerprintAPIHandler.validateFilter(filter);
			} catch (ParserException | InvalidFilterExpressionException e) {
				log.error("Invalid filter expression: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.expression"));
			} catch (NoSuchElementException e) {
				log.error("Filter parsing failed: {}", filter, e);
				return buildErrorResponse(Messages.getMessage("msg.invalid.filter.format"));
			} catch (IOException e) {
				log.error("Error processing filter: {}", e.getMessage(), e);
				return buildErrorResponse(Messages.getMessage("msg.filter.processing.error"));
			}
			if (StringUtils.isNotBlank(filter)) {
				condition = deviceFingerprintAPIHandler.buildFilterCondition(filter);
			}
			sortField = deviceFingerprintAPIHandler.determineSortField(orderBy);
			final Boolean ascending = deviceFingerprintAPIHandler.determineSortOrder(order);
			// No start or count is passed, so the whole filtered set is returned as one list
			// before rendering.
			final List<UserDeviceRegistrationWithProfile> allRegistrations = userDeviceRegistrationService
					.getAllDeviceRegistrationsForExport(endUser.getCustomerId(), condition, sortField, ascending);
			// Each branch assigns all three values, so the format choice decides the bytes, the
			// filename extension and the content type together.
			final byte[] exportData;
			final String filename;
			final String contentType;
			// Matching ignores case, so PDF and Pdf both choose PDF; the parameter defaults to csv
			// when absent.
			if (StringUtils.equalsIgnoreCase("pdf", format)) {
				exportData = deviceRegistrationExportService.generatePdfExport(allRegistrations, timeZoneOffset);
				// The timestamp comes from LocalDateTime.now() in the server's default zone,
				// formatted as year-month-day_hour-minute-second, so the name contains no colons
				// or spaces.
				filename = EXPORT_FILENAME_PREFIX + LocalDateTime.now().format(DATE_TIME_FORMATTER) + ".pdf";
				contentType = MediaType.APPLICATION_PDF_VALUE;
			} else if (StringUtils.equalsIgnoreCase("csv", format)) {
				exportData = deviceRegistrationExportService.generateCsvExport(allRegistrations, timeZoneOffset);
				filename = EXPORT_FILENAME_PREFIX + LocalDateTime.now().format(DATE_TIME_FORMATTER) + ".csv";
				contentType = "text/csv";
			} else {
				// Any other format, such as xml, throws IllegalArgumentException, which the
				// handler below turns into 400 with the generic invalid-parameter message.
				throw new IllegalArgumentException("Invalid export format: " + format + ". Supported formats are: csv, pdf");
			}
			// contentLength is taken from the byte array, and Content-Disposition marks the body
			// as a download saved under the generated filename.
			return ResponseEntity.ok()
					.contentType(MediaType.valueOf(contentType))
					.contentLength(exportData.length)
					.header(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"" + filename + "\"")
					.body(exportData);

		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception during export: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Exception e) {
			log.error("Error exporting device registrations: {}", e.getMessage(), e);
			// Any other failure, including errors from the export service, returns a 500
			// ResponseTemplate body here instead of throwing InternalServerException.
			return buildInternalServerErrorResponse(Messages.getMessage("msg.export.error"));
		}
	}

	/**
	 * Fetches decision matrix configuration for the authenticated customer by scoring policy ID.
	 * 
	 * If a policy ID is provided and configurations exist for the customer,
	 * returns the customer's configurations. Otherwise, returns default configuration from properties.
	 * 
	 * @param httpRequest HTTP servlet request containing authentication information
	 * @param rbaPolicyId Optional scoring policy ID (RBA policy ID). If not provided, returns default config from properties.
	 * @return ResponseEntity containing decision matrix configuration (customer-specific or default)
	 */
	@GetMapping(value = "/v1/decision-matrix-config", produces = MediaType.APPLICATION_JSON_VALUE)
	public ResponseEntity<ResponseTemplate> getDecisionMatrixConfig(final HttpServletRequest httpRequest,
			@RequestParam(value = "rbaPolicyId", required = false) Long rbaPolicyId) {
		try {
			final LoggedInBearerToken loggedInToken = this.deviceFingerprintAPIHandler.getLoggedInToken(httpRequest);
			final EndUser endUser = this.deviceFingerprintAPIHandler.getEndUser(loggedInToken);
			// Stays null when no policy id is given, which sends the code below to the default
			// configuration.
			List<CustomerFingerprintDecisionMatrix> decisionMatrices = null;
			if (rbaPolicyId != null) {
				// Rows are read only for the caller's customer and the given policy id.
				decisionMatrices = this.customerFingerprintDecisionMatrixDao.getDecisionMatrixByCustomerIdAndPolicyId(
						endUser.getCustomerId(), rbaPolicyId);
				log.debug("Fetching decision matrix for customer: {} and policy: {}",
						endUser.getCustomerId(), rbaPolicyId);
			} else {
				log.debug("No policy ID provided for customer: {}, using default configuration from properties",
						endUser.getCustomerId());
			}
			DecisionMatrixConfig config;
			// Customer rows are used only when the DAO returns a non-empty list; null or empty,
			// including when no policy id was sent, falls back to the default. Example: policy 7
			// with two stored rows gives two entries and isDefault false, while policy 7 with no
			// rows gives the default.
			if (decisionMatrices != null && !decisionMatrices.isEmpty()) {
				final List<DecisionMatrixConfig.DecisionMatrixEntry> entries = new ArrayList<>();
				// Each row becomes one entry with its action, minScore and maxScore, in the order
				// the DAO returned them.
				for (CustomerFingerprintDecisionMatrix matrix : decisionMatrices) {
					entries.add(DecisionMatrixConfig.DecisionMatrixEntry.builder()
							.action(matrix.getAction())
							.minScore(matrix.getMinScore())
							.maxScore(matrix.getMaxScore())
							.build());
				}
				config = DecisionMatrixConfig.builder()
						.entries(entries)
						.isDefault(false)
						.build();
			} else {
				log.debug("No decision matrix found for customer: {}, using default configuration from properties",
						endUser.getCustomerId());
				config = deviceGenerationUtils.getDefaultDecisionMatrixConfig();
			}
			return buildSuccessResponse(
					Messages.getMessage("msg.decision.matrix.config.fetched.success"),
					config);
		} catch (final IllegalArgumentException e) {
			log.error("Invalid request parameter: {}", e.getMessage(), e);
			return buildErrorResponse(Messages.getMessage("msg.invalid.request.parameter"));
		} catch (final BusinessException e) {
			log.error("Business exception while fetching decision matrix config: {}", e.getMessage(), e);
			return buildBusinessErrorResponse(e);
		} catch (final Throwable e) {
			log.error("Error fetching decision matrix config. Errors: {}", e.getMessage(), e);
			throw new InternalServerException();
		}
	}

	/**
	 * Builds a standard success response.
	 *
	 * @param message the success message
	 * @param data    the response data
	 * @return ResponseEntity with 200 status
	 */
	private ResponseEntity<ResponseTemplate> buildSuccessResponse(final String message, final Object data) {
		// Builds the 200 body for every JSON success except the paged list, which uses
		// ListResponse, and the export, which returns raw bytes; data may be any object, from a
		// map to a profile entity.
		final ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.SUCCESS)
				.message(message)
				.data(data)
				.build();
		return ResponseEntity.ok(responseTemplate);
	}

	/**
	 * Builds a not found (404) response.
	 *
	 * @param message the error message
	 * @return ResponseEntity with 404 status
	 */
	private ResponseEntity<ResponseTemplate> buildNotFoundResponse(final String message) {
		// Used when a lookup by uuid returns null, in deleteDeviceRegistration, getDeviceProfile
		// and getDeviceProfiles.
		final ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(message)
				.build();
		return ResponseEntity.status(HttpStatus.NOT_FOUND).body(responseTemplate);
	}

	/**
	 * Builds a business error response with the exception's message.
	 * Uses 400 (Bad Request) status for business exceptions.
	 *
	 * @param e the business exception
	 * @return ResponseEntity with 400 status and exception message
	 */
	private ResponseEntity<ResponseTemplate> buildBusinessErrorResponse(final BusinessException e) {
		// The client sees the exception's own message rather than a Messages lookup, so
		// BusinessException texts reach the response as written.
		final ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(e.getMessage())
				.build();
		return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
	}

	/**
	 * Builds an internal server error (500) response.
	 *
	 * @param message the error message
	 * @return ResponseEntity with 500 status
	 */
	private ResponseEntity<ResponseTemplate> buildInternalServerErrorResponse(final String message) {
		// Used when a delete reports false and for unexpected export failures; the other endpoints
		// throw InternalServerException instead.
		final ResponseTemplate responseTemplate = ResponseTemplate.builder()
				.status(StatusCode.FAILED)
				.message(message)
				.build();
		return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(responseTemplate);
	}
}
