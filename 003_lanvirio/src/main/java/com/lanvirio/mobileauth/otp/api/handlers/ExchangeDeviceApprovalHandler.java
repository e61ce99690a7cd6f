/*
 * Handles device-approval records per customer and end user, backed by a DAO keyed by device ID,
 * end-user ID and customer ID. verifyExchangeDeviceApproval returns the stored status if a record
 * exists. Otherwise it saves a REQUESTED record, sends a second-factor challenge, and starts a
 * background thread that polls the challenge's transaction every five seconds and writes ALLOWED
 * or DENIED into that record. The other public methods update a record's status by UUID after
 * checking it belongs to the caller's customer, count and page through a customer's records, and
 * turn filter, sort and order strings into jOOQ conditions, fields and directions. The four
 * collaborators are plain fields with Lombok setters, so all must be set before any public method
 * runs.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.dto.ExchangeAdminDeviceApproval;
import com.lanvirio.mobileauth.otp.api.dto.ExchangeDeviceApprovalRequest;
import com.lanvirio.mobileauth.otp.api.dto.ExchangeDeviceApprovalResponse;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.ExchangeDeviceApprovalDao;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.paginationfilter.utils.filter.parser.FilterParser;
import com.lanvirio.paginationfilter.utils.filter.parser.InvalidFilterExpressionException;
import com.lanvirio.paginationfilter.utils.filter.parser.exception.ParserException;
import com.lanvirio.paginationfilter.utils.filter.parser.expression.Expression;

import java.io.IOException;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.jooq.Condition;
import org.jooq.Field;
import org.jooq.impl.DSL;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class ExchangeDeviceApprovalHandler {

    private static final String EXCHANGE_DEVICE_APPROVAL_TABLE = "ExchangeDeviceApproval";

    /**
     * Used only to resolve the end user from the request's email.
     */
    @Setter
    @Getter
    private EndUserHandler endUserHandler;

    /**
     * Used only to confirm the request's customer exists before anything is stored.
     */
    @Setter
    @Getter
    private CustomerHandler customerHandler;

    /**
     * Sends the second-factor challenge whose transaction ID the background poll later watches.
     */
    @Setter
    @Getter
    private AuthenticationAPIHandler authenticationAPIHandler;

    /**
     * Every read and write of approval records goes through this DAO, including the writes made on
     * the polling thread.
     */
    @Setter
    @Getter
    private ExchangeDeviceApprovalDao exchangeDeviceApprovalDao;

    /**
     * The three status strings stored in approval records; isValidDeviceApprovalStatus accepts
     * exactly these, matched case-sensitively.
     */
    public static final String DEVICE_APPROVAL_STATUS_ALLOWED = "ALLOWED";
    public static final String DEVICE_APPROVAL_STATUS_DENIED = "DENIED";
    public static final String DEVICE_APPROVAL_STATUS_REQUESTED = "REQUESTED";

    /**
     * Placeholders are filled in the order status, device ID, customer ID.
     */
    private static final String LOG_DEVICE_APPROVAL_STATUS_UPDATED = "Device approval status updated to {} for DeviceID {}, customerId: {}";

    /**
     * The customer ID arrives as a string and is parsed with Long.valueOf in several later steps,
     * so it must be numeric. Order matters: the blank checks run before any parsing, and the
     * record is saved before the challenge is sent. If the challenge fails, the REQUESTED record
     * stays, and later calls return REQUESTED from the existing-record branch without sending a
     * new challenge.
     */
    public ExchangeDeviceApprovalResponse verifyExchangeDeviceApproval(final ExchangeDeviceApprovalRequest request, final HttpServletRequest httpRequest) {
        log.debug("Processing EAS device approval request: {}", request);

        // Validation
        validateDeviceApprovalRequest(request);
        // Runs after the blank checks because it parses the customer ID.
        validateCustomer(request.getCustomerId());

        // Throws ENDUSER_NOT_FOUND when no user matches or the match has no primary email, so
        // endUser is non-null below.
        EndUser endUser = getEndUserForDeviceApproval(request.getCustomerId(), request.getEmail());

        // Check if already exists
        ExchangeDeviceApproval existingApproval = exchangeDeviceApprovalDao.findByDeviceIdAndEndUserIdAndCustomerId(
            request.getDeviceId(), endUser.getUserId(), Long.valueOf(request.getCustomerId()));

        // A repeat request for the same device, user and customer never sends a second challenge.
        // A DENIED record keeps answering DENIED until it is changed through
        // updateExchangeDeviceApprovalData.
        if (existingApproval != null) {
            return getDeviceApprovalResponse(existingApproval);
        }

        // Create new device approval request
        addDeviceApprovalRequest(request, endUser, DEVICE_APPROVAL_STATUS_REQUESTED);

        // Send authentication challenge and process
        String txId = initiateMFAChallenge(endUser, request, httpRequest);
        // Returns at once after starting the polling thread, so the outcome of the challenge is
        // never part of this response. The poll updates the record saved above through the same
        // three-part key.
        verifyNotificationForDeviceApproval(request.getDeviceId(), txId, endUser, request);

        // A newly created request always reports REQUESTED; the caller must ask again later to see
        // ALLOWED or DENIED.
        return ExchangeDeviceApprovalResponse.builder()
                .statusCode(200)
                .status(DEVICE_APPROVAL_STATUS_REQUESTED)
                .message(Messages.getMessage("msg.device.approval.status").formatted(request.getDeviceId(), DEVICE_APPROVAL_STATUS_REQUESTED))
                .build();
    }

    /**
     * The owning customer comes from the caller's argument, not from the request body. The record
     * is looked up by UUID and must belong to that customer before its status changes.
     */
    public ExchangeDeviceApprovalResponse updateExchangeDeviceApprovalData(final ExchangeDeviceApprovalRequest request, final Long customerId) {
        log.debug("Processing update device approval data request: {}", request);

        // Validate request for update operation
        validateUpdateDeviceApprovalRequest(request);

        // Find the ExchangeDeviceApproval entity by UUID
        ExchangeDeviceApproval existing = exchangeDeviceApprovalDao.findByUuid(request.getUuid());
        // An unknown UUID is reported as INVALID_QUERY_PARAMETER, not as a separate not-found
        // code.
        if (existing == null) {
            log.error("Device approval not found for UUID: {}", request.getUuid());
            throw new BusinessException("Device approval not found", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // Validate that the device approval belongs to the customer
        if (!existing.getCustomerId().equals(customerId)) {
            // Blocks a customer from changing another customer's record even when it knows the
            // UUID.
            log.error("Device approval UUID {} belongs to different customer. Expected: {}, Found: {}",
                     request.getUuid(), customerId, existing.getCustomerId());
            throw new BusinessException("Device approval does not belong to the specified customer",
                                      BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        // Update status by UUID
        return updateStatusByUuid(request.getUuid(), customerId, request.getStatus());
    }

    /**
     * A null customer ID is rejected before the DAO is called. Any exception from the DAO is
     * logged and replaced by FAILED_TO_GET_DEVICE_COUNTS, so callers never see the underlying
     * cause type.
     */
    public Long getDeviceCountByCustomerWithCondition(Long customerId, Condition condition) throws BusinessException {
        // Validate input parameters
        if (customerId == null) {
            log.error("Invalid customer ID for device count lookup: customerId={}", customerId);
            throw new BusinessException("Invalid customer ID", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        try {
            log.debug("Getting device count for customer: {} with condition", customerId);

            Long count = exchangeDeviceApprovalDao.getDeviceCountByCustomerWithCondition(customerId, condition);

            log.info("Found {} device registrations for customer: {}", count, customerId);
            return count;

        } catch (Exception e) {
            log.error("Error getting device count for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to get device count for customer: " + customerId,
                                       BusinessErrorCode.FAILED_TO_GET_DEVICE_COUNTS);
        }
    }

    /**
     * The null check sits outside the try, so it surfaces as INVALID_CUSTOMER_ID. Every later
     * failure, including one during time conversion, becomes FAILED_TO_FETCH_DEVICE_REGISTRATIONS.
     * The condition, field and ascending flag are expected to come from buildFilterCondition,
     * determineSortField and determineSortOrder.
     */
    public List<ExchangeAdminDeviceApproval> getAllDeviceApprovalsByCustomer(Long customerId, Condition condition,
                                                                           int offset, int limit, Field field,
                                                                           Boolean ascending, String timeZoneOffset) {
        // Validate input parameters
        if (customerId == null) {
            log.error("Invalid customer ID provided for device approval retrieval: customerId={}", customerId);
            throw new BusinessException("Customer ID cannot be null", BusinessErrorCode.INVALID_CUSTOMER_ID);
        }

        try {
            log.debug("Retrieving all device approvals for customer: {} with offset: {}, limit: {}", customerId, offset, limit);

            List<ExchangeAdminDeviceApproval> result = exchangeDeviceApprovalDao.getAllDeviceApprovalsByCustomer(
                customerId,
                condition,
                offset,
                limit,
                field,
                ascending
            );

            // Convert timestamps to local time if offset provided
            if (StringUtils.isNotBlank(timeZoneOffset)) {
                // The offset is whole minutes as a signed integer string. For example, "-300"
                // becomes -300 and both timestamps of every row are shifted by Utility. A value
                // such as "05:30" fails to parse, and the rows are returned with their timestamps
                // unchanged.
                try {
                    Long offsetMinutes = Long.parseLong(timeZoneOffset);
                    convertDeviceApprovalTimestampsToLocalTime(result, offsetMinutes);
                } catch (NumberFormatException e) {
                    log.warn("Invalid timeZoneOffset format while fetching device approvals: {}, skipping timezone conversion", timeZoneOffset);
                }
            }

            log.info("Found {} device approvals for customer: {}", result.size(), customerId);
            return result;

        } catch (Exception e) {
            log.error("Unexpected error retrieving device approvals for customer {}: {}", customerId, e.getMessage(), e);
            throw new BusinessException("Failed to retrieve device approvals for customer: " + customerId,
                                       BusinessErrorCode.FAILED_TO_FETCH_DEVICE_REGISTRATIONS);
        }
    }

    /**
     * A null filter yields DSL.noCondition(), which restricts nothing. Any parse or conversion
     * failure falls back to the same no-op condition, so an invalid filter returns every record
     * for the customer. Callers that must reject bad filters have to call validateFilter first.
     */
    public Condition buildFilterCondition(String filter) {
        if (filter == null) {
            return DSL.noCondition();
        }

        try {
            Expression expression = new FilterParser().parse(filter);
            return ExchangeDeviceApprovalFilterBuilder.expressionToCondition(expression);
        } catch (ParserException | InvalidFilterExpressionException | IOException e) {
            log.warn("Failed to build filter condition, using no condition: {}", e.getMessage(), e);
            return DSL.noCondition();
        } catch (Exception e) {
            log.warn("Unexpected error building filter condition, using no condition: {}", e.getMessage(), e);
            return DSL.noCondition();
        }
    }

    /**
     * Returns null only for a null input. A blank converted name, a column the table does not have
     * (jOOQ's Table.field(String) returns null for an unknown name), or any exception while
     * resolving all give CREATED_AT. So a bad sort key silently sorts by creation time instead of
     * failing.
     */
    public Field determineSortField(String orderBy) {
        if (orderBy == null) {
            return null;
        }

        // Simple approach: convert camelCase to snake_case and use dynamic field resolution
        String normalizedOrderBy = Utility.camelCaseToUnderScore(orderBy);

        if (StringUtils.isBlank(normalizedOrderBy)) {
            log.debug("Column name is blank, using default created_at");
            return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT;
        }

        try {
            Field dynamicField = JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.field(normalizedOrderBy);
            if (dynamicField != null) {
                log.debug("Successfully resolved field dynamically for column: {}", normalizedOrderBy);
                return dynamicField;
            } else {
                log.warn("Field not found for column: {}, using created_at as fallback", normalizedOrderBy);
                return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT;
            }
        } catch (Exception e) {
            log.warn("Error resolving field for column '{}': {}, using created_at as fallback", normalizedOrderBy, e.getMessage());
            return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT;
        }
    }

    /**
     * True means ascending. Only "DESC" in any letter case gives false; "desc" gives false, while
     * "asc", null and any other text give true.
     */
    public Boolean determineSortOrder(String order) {
        return !StringUtils.equalsAnyIgnoreCase(order, "DESC");
    }

    /**
     * Runs the same parse and conversion as buildFilterCondition but lets the exceptions
     * propagate, and discards the condition. It exists only to prove a filter is usable before the
     * lenient buildFilterCondition swallows errors.
     */
    public void validateFilter(String filter) throws ParserException, InvalidFilterExpressionException, IOException {
        if (filter != null) {
            log.debug("Validating filter: {}", filter);
            Expression expression = new FilterParser().parse(filter);
            ExchangeDeviceApprovalFilterBuilder.expressionToCondition(expression);
        }
    }

    /**
     * Null or empty lists are left alone; the elements themselves are changed in place.
     */
    private void convertDeviceApprovalTimestampsToLocalTime(List<ExchangeAdminDeviceApproval> deviceApprovals, Long offsetMinutes) {
        if (deviceApprovals == null || deviceApprovals.isEmpty()) {
            return;
        }

        deviceApprovals.forEach(approval -> convertDeviceApprovalItemTimestamps(approval, offsetMinutes));
    }

    /**
     * Both createdAt and updatedAt of one row are replaced with the shifted values through their
     * setters.
     */
    private void convertDeviceApprovalItemTimestamps(ExchangeAdminDeviceApproval approval, Long offsetMinutes) {
        convertAndSetTimestamp(approval::getCreatedAt, approval::setCreatedAt, offsetMinutes);
        convertAndSetTimestamp(approval::getUpdatedAt, approval::setUpdatedAt, offsetMinutes);
    }

    /**
     * A null timestamp stays null, and a null result from the conversion leaves the original value
     * in place rather than clearing it.
     */
    private void convertAndSetTimestamp(Supplier<Timestamp> getter, Consumer<Timestamp> setter, Long timezoneOffsetMinutes) {
        Timestamp utcTimestamp = getter.get();
        if (utcTimestamp != null) {
            Timestamp localTimestamp = Utility.convertUTCTimeInLocaleTimestamp(utcTimestamp, timezoneOffsetMinutes);
            if (localTimestamp != null) {
                setter.accept(localTimestamp);
            }
        }
    }

    /**
     * Writes the status, then re-reads the record only to get its device ID for the message. If
     * the re-read finds nothing, the UUID text is used instead. The response status is the fixed
     * word SUCCESS; the new approval status appears only inside the message.
     */
    private ExchangeDeviceApprovalResponse updateStatusByUuid(final UUID uuid, final Long customerId, final String status) {
        log.debug("Updating device approval status by UUID: uuid={}, customerId={}, status={}", uuid, customerId, status);

        exchangeDeviceApprovalDao.updateStatusByUuid(uuid, customerId, status);

        ExchangeDeviceApproval updated = exchangeDeviceApprovalDao.findByUuid(uuid);

        String deviceId = updated != null ? updated.getDeviceId() : uuid.toString();

        return ExchangeDeviceApprovalResponse.builder()
                .statusCode(200)
                .status("SUCCESS")
                .message(Messages.getMessage("msg.device.approval.status").formatted(deviceId, status))
                .build();
    }

    private boolean isValidDeviceApprovalStatus(String status) {
        return ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_ALLOWED.equals(status) ||
               ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_DENIED.equals(status) ||
               ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_REQUESTED.equals(status);
    }

    /**
     * Checks run in this order and stop at the first failure. A blank customer ID or device ID
     * gives INVALID_QUERY_PARAMETER, and a blank email gives USERNAME_BLANK.
     */
    private void validateDeviceApprovalRequest(final ExchangeDeviceApprovalRequest request) {
        if (StringUtils.isBlank(request.getCustomerId())) {
            log.debug("Customer ID is blank for device approval request");
            throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        if (StringUtils.isBlank(request.getEmail())) {
            log.debug("Email is blank for device approval request");
            throw new BusinessException(BusinessErrorCode.USERNAME_BLANK);
        }

        if (StringUtils.isBlank(request.getDeviceId())) {
            log.debug("Device ID is blank for device approval request");
            throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * The UUID is checked first, then that the status is present, then that it is one of the three
     * exact status strings. For example, "allowed" in lower case is rejected.
     */
    private void validateUpdateDeviceApprovalRequest(final ExchangeDeviceApprovalRequest request) {
        if (request.getUuid() == null) {
            log.debug("UUID is required for update device approval request");
            throw new BusinessException("UUID is required for update operations", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        if (StringUtils.isBlank(request.getStatus())) {
            log.debug("Status is blank for update device approval request");
            throw new BusinessException("Status is required", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        if (!isValidDeviceApprovalStatus(request.getStatus())) {
            log.debug("Invalid status provided for device approval request: {}", request.getStatus());
            throw new BusinessException("Invalid status. Allowed values: ALLOWED, DENIED, REQUESTED", BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * The request's customer ID is used as the customer key and the device ID as the transaction
     * identifier, so the challenge can be traced back to the device. Only a SUCCESS status from
     * challengeUser is accepted, and its transaction ID is what the polling thread watches.
     */
    private String initiateMFAChallenge(EndUser endUser, ExchangeDeviceApprovalRequest request, HttpServletRequest httpRequest) {
        log.debug("Initiating MFA challenge for device approval: {}", endUser.getUsername());

        AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest();
        challengeRequest.setCustomerKey(request.getCustomerId());
        challengeRequest.setUsername(endUser.getUsername());
        challengeRequest.setEmail(endUser.getPrimaryEmail());
        challengeRequest.setAuthType(endUser.getSecondFactorAuthType());
        challengeRequest.setTransactionName("Exchange Device Approval");
        challengeRequest.setTransactionType("API");
        challengeRequest.setTransactionIdentifier(request.getDeviceId());
        challengeRequest.setIpAddress(Utility.getIpAddress(httpRequest, false));

        // The second-factor type is checked after the request object is built but before anything
        // is sent. An unsupported type stops the flow with INVALID_QUERY_PARAMETER and leaves the
        // REQUESTED record already saved.
        validateAuthType(endUser.getSecondFactorAuthType());

        AuthnResponse response = authenticationAPIHandler.challengeUser(challengeRequest, new ActorDetails("/auth/challenge"));

        if (response.getStatus() != AuthnTransactionStatus.SUCCESS) {
            throw new BusinessException(BusinessErrorCode.SECOND_FACTOR_ERROR);
        }

        return response.getTxId();
    }

    private void validateAuthType(String authType) {
        if (!isSupportedAuthType(authType)) {
            log.error("Unsupported auth type: {}", authType);
            throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }
    }

    /**
     * Exactly five authentication types are allowed, compared by their type strings. A null or
     * unknown type matches none of them.
     */
    private boolean isSupportedAuthType(String authType) {
        return AuthenticationType.OUT_OF_BAND_SMS.getType().equals(authType) ||
               AuthenticationType.PUSH_NOTIFICATIONS.getType().equals(authType) ||
               AuthenticationType.DUO.getType().equals(authType) ||
               AuthenticationType.OUT_OF_BAND_EMAIL.getType().equals(authType) ||
               AuthenticationType.MICROSOFT_PUSH.getType().equals(authType);
    }

    /**
     * A blank stored status is an error. ALLOWED and DENIED are echoed as they are, and any other
     * non-blank value is reported as REQUESTED.
     */
    private ExchangeDeviceApprovalResponse getDeviceApprovalResponse(final ExchangeDeviceApproval exchangeDeviceApproval) {
        final ExchangeDeviceApprovalResponse response = ExchangeDeviceApprovalResponse.builder().build();

        if (StringUtils.isBlank(exchangeDeviceApproval.getStatus())) {
            log.error("Device approval status is not set");
            throw new BusinessException(BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

        response.setStatusCode(200);
        if (DEVICE_APPROVAL_STATUS_ALLOWED.equals(exchangeDeviceApproval.getStatus())) {
            response.setStatus(DEVICE_APPROVAL_STATUS_ALLOWED);
            log.info(LOG_DEVICE_APPROVAL_STATUS_UPDATED, DEVICE_APPROVAL_STATUS_ALLOWED, exchangeDeviceApproval.getDeviceId(), exchangeDeviceApproval.getCustomerId());

            response.setMessage(Messages.getMessage("msg.device.approval.status").formatted(exchangeDeviceApproval.getDeviceId(), DEVICE_APPROVAL_STATUS_ALLOWED));
        } else if (DEVICE_APPROVAL_STATUS_DENIED.equals(exchangeDeviceApproval.getStatus())) {
            response.setStatus(DEVICE_APPROVAL_STATUS_DENIED);
            log.info(LOG_DEVICE_APPROVAL_STATUS_UPDATED, DEVICE_APPROVAL_STATUS_DENIED, exchangeDeviceApproval.getDeviceId(), exchangeDeviceApproval.getCustomerId());
            response.setMessage(Messages.getMessage("msg.device.approval.status")
                    .formatted(exchangeDeviceApproval.getDeviceId(), DEVICE_APPROVAL_STATUS_DENIED));
        } else {
            response.setStatus(DEVICE_APPROVAL_STATUS_REQUESTED);
            log.info(LOG_DEVICE_APPROVAL_STATUS_UPDATED, DEVICE_APPROVAL_STATUS_REQUESTED, exchangeDeviceApproval.getDeviceId(), exchangeDeviceApproval.getCustomerId());
            response.setMessage(Messages.getMessage("msg.device.approval.status")
                    .formatted(exchangeDeviceApproval.getDeviceId(), DEVICE_APPROVAL_STATUS_REQUESTED));
        }

        return response;
    }

    /**
     * Each new request starts its own unpooled thread, and this method returns without waiting.
     * Any exception thrown while polling is caught on that thread and handed to
     * handleDeviceApprovalError, so it never reaches the HTTP caller.
     */
    private void verifyNotificationForDeviceApproval(final String deviceId, final String txId, final EndUser endUser,
                                  final ExchangeDeviceApprovalRequest request) {
        new Thread(() -> {
            try {
                pollForDeviceApprovalStatus(deviceId, txId, endUser, request);
            } catch (Exception e) {
                handleDeviceApprovalError(deviceId, endUser, request, e);
            }
        }).start();
    }

    /**
     * Checks up to 60 times and sleeps 5000 ms after each miss, including the last, so a challenge
     * left unanswered is marked DENIED after about 60 × 5 s = 300 s. If the thread is interrupted,
     * the interrupt flag stays set, each later sleep returns at once, and the remaining checks run
     * back to back.
     */
    private void pollForDeviceApprovalStatus(final String deviceId, final String txId, final EndUser endUser,
                                           final ExchangeDeviceApprovalRequest request) {
        int count = 0;
        boolean statusUpdated = false;
        while (count < 60 && !statusUpdated) {
            count++;
            statusUpdated = checkAndUpdateDeviceApprovalStatus(deviceId, txId, endUser, request);
            if (!statusUpdated) {
                sleepBetweenPolls();
            }
        }
        if (!statusUpdated) {
            handleDeviceApprovalTimeout(deviceId, endUser, request);
        }
    }

    /**
     * Reads the in-memory transaction context by the challenge's transaction ID. A missing context
     * or an IN_PROGRESS status means keep polling; any other status is treated as final and
     * written to the record exactly once.
     */
    private boolean checkAndUpdateDeviceApprovalStatus(final String deviceId, final String txId, final EndUser endUser,
                                                     final ExchangeDeviceApprovalRequest request) {
        AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(txId);
        if (context != null && context.getStatus() != AuthnTransactionStatus.IN_PROGRESS) {
            String approvalStatus = determineApprovalStatus(context.getStatus());
            updateDeviceApprovalStatus(deviceId, endUser, request, approvalStatus);
            log.info(LOG_DEVICE_APPROVAL_STATUS_UPDATED, approvalStatus, deviceId, Long.valueOf(request.getCustomerId()));
            return true;
        }
        return false;
    }

    /**
     * Only SUCCESS maps to ALLOWED. DENIED and every other final status map to DENIED.
     */
    private String determineApprovalStatus(AuthnTransactionStatus status) {
        if (status == AuthnTransactionStatus.SUCCESS) {
            return ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_ALLOWED;
        } else if (status == AuthnTransactionStatus.DENIED) {
            return ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_DENIED;
        } else {
            return ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_DENIED;
        }
    }

    /**
     * Updates by the same device, user and customer key used to look up existing records in
     * verifyExchangeDeviceApproval.
     */
    private void updateDeviceApprovalStatus(final String deviceId, final EndUser endUser,
                                          final ExchangeDeviceApprovalRequest request, final String status) {
        exchangeDeviceApprovalDao.updateStatus(deviceId, endUser.getUserId(), Long.valueOf(request.getCustomerId()), status);
    }

    /**
     * A fixed five-second wait. On interrupt, the flag is restored instead of ending the loop.
     */
    private void sleepBetweenPolls() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Reached only after all 60 checks found no final status; the device ends up DENIED.
     */
    private void handleDeviceApprovalTimeout(final String deviceId, final EndUser endUser,
                                           final ExchangeDeviceApprovalRequest request) {
        updateDeviceApprovalStatus(deviceId, endUser, request, ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_DENIED);
        log.info("Device approval timed out and marked as DENIED for Device ID {}", deviceId);
    }

    /**
     * Resets the record to REQUESTED after a polling failure, so later requests for the device
     * keep reporting REQUESTED without a new challenge. A failure of this write is only logged,
     * because there is no caller on this thread to report it to.
     */
    private void handleDeviceApprovalError(final String deviceId, final EndUser endUser,
                                         final ExchangeDeviceApprovalRequest request, final Exception e) {
        log.error("Error during device approval polling: {}", e.getMessage(), e);
        try {
            updateDeviceApprovalStatus(deviceId, endUser, request, ExchangeDeviceApprovalHandler.DEVICE_APPROVAL_STATUS_REQUESTED);
        } catch (Exception updateException) {
            log.error("Error updating device approval status on error: {}", updateException.getMessage(), updateException);
        }
    }

    /**
     * The random UUID created here is the key the admin update path uses later. Both timestamps
     * come from LocalDateTime.now(), which uses the JVM's default time zone.
     */
    private void addDeviceApprovalRequest(final ExchangeDeviceApprovalRequest request, EndUser endUser, String status) {
        final ExchangeDeviceApproval deviceApproval = new ExchangeDeviceApproval();
        deviceApproval.setEndUserId(endUser.getUserId());
        deviceApproval.setCustomerId(Long.valueOf(request.getCustomerId()));
        deviceApproval.setStatus(status);
        deviceApproval.setDeviceId(request.getDeviceId());
        deviceApproval.setProtocol(request.getProtocol());
        deviceApproval.setUserAgent(request.getUserAgent());
        deviceApproval.setUuid(UUID.randomUUID());
        deviceApproval.setMarkForDeletion(false);
        deviceApproval.setCreatedAt(LocalDateTime.now());
        deviceApproval.setUpdatedAt(LocalDateTime.now());

        exchangeDeviceApprovalDao.saveOrUpdate(deviceApproval);
    }

    /**
     * The email is passed as the lookup term. A user who is found but has no primary email is
     * treated as not found, because the challenge needs an email address.
     */
    private EndUser getEndUserForDeviceApproval(String customerId, String email) {
        // Use email as username for device approval endpoint since it searches by username
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(customerId), email, false);

        if (endUser != null && endUser.getPrimaryEmail() != null) {
            return endUser;
        }

        log.debug("End user not found for customerId: {} and email: {}", customerId, email);
        throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
    }

    /**
     * Parses the customer ID and throws CUSTOMER_NOT_FOUND if no customer details exist for it.
     */
    private void validateCustomer(String customerId) {
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(Long.valueOf(customerId));
        if (customer == null) {
            log.debug("Customer not found for customerId: {}", customerId);
            throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
        }
    }
}
