/*
 * Runs license assignment and license updates for one customer at a time, keyed by customer id.
 * The public methods check their arguments, then hand a lambda to executeWithLock. That method
 * takes the customer's ReentrantLock from a shared map, waiting at most ten seconds, and turns
 * timeouts, interrupts and exceptions into failure results. The internal methods validate, read
 * the superadmin's license expiry, and write a primary license plus a hidden USERS sub license
 * that share one expiry. A user count of zero moves that expiry back by a configured number of
 * days; when it then lies in the past, the licenses are flagged expired and the demo license is
 * expired too.
 */
package com.lanvirio.mobileauth.otp.license;

import com.lanvirio.mobileauth.otp.license.dto.LicenseAllocationRequest;
import com.lanvirio.mobileauth.otp.license.dto.LicenseOperationResult;
import com.lanvirio.mobileauth.otp.license.utils.CustomerLicenseBuilder;
import com.lanvirio.mobileauth.otp.license.utils.LicenseQueryService;
import com.lanvirio.mobileauth.otp.license.utils.LicenseTypeProvider;
import com.lanvirio.mobileauth.otp.license.utils.LicenseValidator;
import com.lanvirio.mobileauth.otp.license.utils.ValidationResult;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service for handling license operations with per-customer locking and error handling
 */
@Service
@Slf4j
@RequiredArgsConstructor
public class LicenseOperationService {

    private final LicenseValidator licenseValidator;
    private final LicenseQueryService licenseQueryService;
    private final CustomerLicenseHandler customerLicenseHandler;
    private final CustomerLicenseBuilder licenseBuilder;
    private final LicenseTypeProvider licenseTypeProvider;

    // Use ConcurrentHashMap for thread-safe lock management
    private final ConcurrentHashMap<Long, ReentrantLock> customerLocks = new ConcurrentHashMap<>();
    /**
     * Once the map holds more than this many locks, the next getLock call prunes idle ones; the
     * map can still grow past it while the locks in it are busy.
     */
    private static final int MAX_LOCKS = 10000;
    /**
     * Longest wait for a customer's lock before the operation is given up with a failure result
     * instead of blocking.
     */
    private static final long LOCK_TIMEOUT_SECONDS = 10;

    /**
     * Returns the lock shared by all callers for this customer id; computeIfAbsent creates it
     * atomically, so two threads never receive different locks for the same customer.
     */
    private ReentrantLock getLock(Long customerId) {
        if (customerId == null) {
            throw new IllegalArgumentException("Customer ID cannot be null");
        }

        // Clean up unused locks if too many
        if (customerLocks.size() > MAX_LOCKS) {
            synchronized (this) {
                // Size is checked again inside the monitor so that only one of several threads
                // that saw an oversized map performs the cleanup.
                if (customerLocks.size() > MAX_LOCKS) {
                    cleanupUnusedLocks();
                }
            }
        }

        return customerLocks.computeIfAbsent(customerId, id -> new ReentrantLock());
    }

    private void cleanupUnusedLocks() {
        // Drops locks that are neither held nor waited on; a lock still held or queued for stays
        // in the map.
        customerLocks.entrySet().removeIf(entry ->
                !entry.getValue().hasQueuedThreads() &&
                        !entry.getValue().isLocked()
        );
    }

    /**
     * Assigns license under the customer's lock with error handling
     */
    public LicenseOperationResult assignLicense(LicenseAllocationRequest request) {
        // Rejected before locking, since getLock refuses a null customer id.
        if (request == null || request.getCustomerId() == null) {
            return LicenseOperationResult.failure("Invalid request: customer ID is required", null);
        }

        return executeWithLock(
                request.getCustomerId(),
                () -> assignLicenseInternal(request),
                "Assign license failed for customer " + request.getCustomerId()
        );
    }

    /**
     * Updates license under the customer's lock with error handling
     */
    public LicenseOperationResult updateLicense(Long superAdminId, Long customerId, Long newUserCount) {
        log.info("Updating license for customer {} with {} users", customerId, newUserCount);

        if (customerId == null) {
            return LicenseOperationResult.failure("Customer ID cannot be null", null);
        }

        if (superAdminId == null) {
            return LicenseOperationResult.failure("Super admin ID cannot be null", null);
        }

        // Zero is accepted here and later expires the licenses; only null or negative counts are
        // refused.
        if (newUserCount == null || newUserCount < 0) {
            return LicenseOperationResult.failure("User count must be non-negative", null);
        }

        return executeWithLock(
                customerId,
                () -> updateLicenseInternal(superAdminId, customerId, newUserCount),
                "Update license failed for customer " + customerId
        );
    }

    /**
     * Generic executor with lock management and timeout
     */
    private LicenseOperationResult executeWithLock(Long customerId, LicenseOperation operation, String errorMessage) {
        ReentrantLock lock = getLock(customerId);
        // Records whether this call holds the lock so the finally block unlocks only what it took;
        // unlocking an unheld ReentrantLock throws IllegalMonitorStateException.
        boolean acquired = false;

        try {
            // Try to acquire lock with timeout
            acquired = lock.tryLock(LOCK_TIMEOUT_SECONDS, TimeUnit.SECONDS);

            // A timeout returns a failure result without running the operation, so the caller gets
            // a retry message rather than an exception.
            if (!acquired) {
                log.warn("Could not acquire lock for customer {} within {} seconds", customerId, LOCK_TIMEOUT_SECONDS);
                return LicenseOperationResult.failure(
                        "Operation could not be completed due to high system load. Please try again.",
                        null
                );
            }

            return operation.execute();

        } catch (InterruptedException ie) {
            // Restores the interrupt flag that tryLock cleared when it threw, so code further up
            // can still see the interrupt.
            Thread.currentThread().interrupt();
            log.error("Thread interrupted while waiting for lock on customer {}", customerId, ie);
            return LicenseOperationResult.failure(
                    "Operation interrupted while waiting for system resources.",
                    ie
            );
        } catch (Exception ex) {
            log.error(errorMessage, ex);
            // Exceptions rethrown by the internal methods end here and become failure results that
            // carry the exception.
            return LicenseOperationResult.failure(getErrorMessage(ex), ex);
        } finally {
            if (acquired) {
                lock.unlock();
            }
        }
    }

    /**
     * Picks the text returned to the caller: an IllegalArgumentException keeps its own message,
     * and any other exception is replaced by a generic one.
     */
    private String getErrorMessage(Exception ex) {
        log.error("Operation failed due to system error", ex);
        if (ex instanceof IllegalArgumentException) {
            return ex.getMessage();
        }
        return "Operation failed due to system error. Please try again later.";
    }

    /**
     * Internal method that performs the actual license assignment
     */
    @Transactional(rollbackFor = Exception.class)
    LicenseOperationResult assignLicenseInternal(LicenseAllocationRequest request) {
        log.info("Assigning license to customer {}", request.getCustomerId());

        // Validate allocation
        ValidationResult validationResult = licenseValidator.validateAllocation(request);

        // Validation failures are returned as results, not thrown, so nothing is written; all
        // validator errors are joined with commas into one message.
        if (!validationResult.isValid()) {
            String errorMessage = "Cannot allocate license: " + String.join(", ", validationResult.getErrors());
            log.warn("License allocation validation failed for customer {}: {}",
                    request.getCustomerId(), errorMessage);
            return LicenseOperationResult.failure(errorMessage, null);
        }

        try {
            // Get superadmin expiry for consistency
            LocalDateTime expiry = licenseQueryService.getSuperadminLicenseExpiry(request.getSuperadminId());
            // Without the superadmin's expiry neither license can be dated, so the method stops
            // before any write.
            if (expiry == null) {
                return LicenseOperationResult.failure("Cannot determine license expiry date", null);
            }

            // Create and save primary license
            CustomerLicense primaryLicense = createPrimaryLicense(request, expiry);
            // The primary license is saved before the sub license; the method is annotated to roll
            // back on any exception, which is why the catch below rethrows.
            customerLicenseHandler.createCustomerLicense(primaryLicense);

            // Create and save sub license
            CustomerLicense subLicense = createSubLicense(request, expiry);
            customerLicenseHandler.createCustomerLicense(subLicense);

            log.info("License successfully assigned to customer {}", request.getCustomerId());
            return LicenseOperationResult.success("License assigned successfully");

        } catch (Exception ex) {
            log.error("Failed to create licenses for customer {}", request.getCustomerId(), ex);
            // Rethrown after logging so the transaction annotation sees the exception and
            // executeWithLock turns it into a failure result.
            throw ex;
        }
    }

    /**
     * Internal method that performs the actual license update
     */
    @Transactional(rollbackFor = Exception.class)
    LicenseOperationResult updateLicenseInternal(Long superAdminId, Long customerId, Long newUserCount) {
        log.info("Updating license for customer {} with {} users", customerId, newUserCount);

        // Validate update
        ValidationResult validationResult = licenseValidator.validateUpdate(superAdminId, customerId, newUserCount);

        if (!validationResult.isValid()) {
            String errorMessage = "Cannot update license: " + String.join(", ", validationResult.getErrors());
            log.warn("License update validation failed for customer {}: {}", customerId, errorMessage);
            return LicenseOperationResult.failure(errorMessage, null);
        }

        try {
            // Get superadmin expiry
            LocalDateTime licenseExpiry = licenseQueryService.getSuperadminLicenseExpiry(superAdminId);
            if (licenseExpiry == null) {
                return LicenseOperationResult.failure("Cannot determine superadmin license expiry", null);
            }

            // Worked case: a count of 0 replaces the superadmin expiry with now minus
            // DEFAULT_LICENSE_EXPIRED_DAYS; when that lies before the current time,
            // updateLicenseFields flags both licenses expired and updatePrimaryLicense also
            // expires the demo license.
            if(newUserCount == 0) {
                log.warn("License will be expired for customer {} as user count is set to 0", customerId);
                licenseExpiry = LocalDateTime.now().minusDays(Constants.CUSTOMER_LICENSE.DEFAULT_LICENSE_EXPIRED_DAYS); // Set expiry to past date
            }

            // Use same expiry for both licenses
            LicenseOperationResult primaryResult = updatePrimaryLicense(customerId, newUserCount, licenseExpiry);
            // A missing primary license, or one with a blank type, stops the update here, before
            // the sub license is touched.
            if (primaryResult.getStatus() != LicenseOperationResult.Status.SUCCESS) {
                return primaryResult;
            }

            updateOrCreateSubLicense(superAdminId, customerId, newUserCount, licenseExpiry);

            log.info("License successfully updated for customer {}", customerId);
            return LicenseOperationResult.success("License updated successfully");

        } catch (Exception ex) {
            log.error("Failed to update license for customer {}", customerId, ex);
            throw ex;
        }
    }

    /**
     * Each builder call gets its own fresh base license, so the primary and sub licenses are
     * separate objects with the same customer, user count and expiry.
     */
    private CustomerLicense createPrimaryLicense(LicenseAllocationRequest request, LocalDateTime expiry) {
        return licenseBuilder.buildPrimaryLicense(
                createBaseLicense(request, expiry),
                request.getSuperadminId(),
                licenseTypeProvider.getPrimaryLicenseType()
        );
    }

    private CustomerLicense createSubLicense(LicenseAllocationRequest request, LocalDateTime expiry) {
        return licenseBuilder.buildSubLicense(
                createBaseLicense(request, expiry),
                request.getSuperadminId(),
                HiddenLicenseType.USERS.name()
        );
    }

    private CustomerLicense createBaseLicense(LicenseAllocationRequest request, LocalDateTime expiry) {
        // The base license is marked not expired and stamped with the given expiry before it is
        // passed to the builder.
        CustomerLicense license = new CustomerLicense();
        license.setCustomerId(request.getCustomerId());
        license.setNoOfUsers(request.getNumberOfUsers());
        license.setLicenseExpiryDate(Timestamp.valueOf(expiry));
        license.setLicenseExpired(false);
        return license;
    }

    /**
     * Looks up the license of the provider's primary type, updates it in memory, expires the demo
     * license when the new expiry has passed, then saves the primary license.
     */
    private LicenseOperationResult updatePrimaryLicense(Long customerId, Long newUserCount, LocalDateTime expiry) {
        Optional<CustomerLicense> primaryOpt = licenseQueryService
                .findCustomerLicense(customerId, licenseTypeProvider.getPrimaryLicenseType());

        if (primaryOpt.isEmpty()) {
            return LicenseOperationResult.failure("No existing primary license found to update", null);
        }

        CustomerLicense primaryLicense = primaryOpt.get();
        if (StringUtils.isBlank(primaryLicense.getLicenseType())) {
            return LicenseOperationResult.failure("Invalid primary license found", null);
        }

        updateLicenseFields(primaryLicense, newUserCount, expiry);

        // Only a past expiry, such as the one set for a zero user count or an already lapsed
        // superadmin expiry, reaches the demo license.
        if (LocalDateTime.now().isAfter(expiry)) {
            updateDemoLicense(customerId, expiry);
        }

        customerLicenseHandler.updateCustomerLicense(primaryLicense);
        return LicenseOperationResult.success("Primary license updated");
    }

    /**
     * Expires the customer's DEMO license with a date moved back by DEFAULT_LICENSE_EXPIRED_DAYS.
     * If no demo license exists, Optional.get throws NoSuchElementException, and the catch turns
     * that into a failure result instead of aborting the update.
     */
    private LicenseOperationResult updateDemoLicense(Long customerId, LocalDateTime expiry) {
        try {
            Optional<CustomerLicense> demoOpt = licenseQueryService
                    .findCustomerLicense(customerId, LicenseType.DEMO.toString());
            CustomerLicense demoLicense = demoOpt.get();

            if (StringUtils.isBlank(demoLicense.getLicenseType())) {
                return LicenseOperationResult.failure("Invalid demo license found", null);
            }

            demoLicense.setLicenseExpired(true);
            demoLicense.setLicenseExpiryDate(Timestamp.valueOf(LocalDateTime.now().minusDays(Constants.CUSTOMER_LICENSE.DEFAULT_LICENSE_EXPIRED_DAYS))); // Set expiry to past date
            customerLicenseHandler.updateCustomerLicense(demoLicense);

            return LicenseOperationResult.success("Demo license updated");
        } catch (Exception e) {
            log.error("Failed to update demo license");
        }
        return LicenseOperationResult.failure("Failed to update demo license", null);
    }

    /**
     * Updates an existing USERS sub license in place; when none exists, builds one from a request
     * carrying the same customer, superadmin and count, dated with the same expiry as the primary
     * license.
     */
    private void updateOrCreateSubLicense(Long superAdminId, Long customerId, Long newUserCount, LocalDateTime expiry) {
        Optional<CustomerLicense> subOpt = licenseQueryService
                .findCustomerLicense(customerId, HiddenLicenseType.USERS.name());

        if (subOpt.isPresent()) {
            CustomerLicense subLicense = subOpt.get();
            updateLicenseFields(subLicense, newUserCount, expiry);
            customerLicenseHandler.updateCustomerLicense(subLicense);
        } else {
            // Create new sub license using builder
            LicenseAllocationRequest subRequest = LicenseAllocationRequest.builder()
                    .customerId(customerId)
                    .superadminId(superAdminId)
                    .numberOfUsers(newUserCount)
                    .build();

            CustomerLicense newSubLicense = createSubLicense(subRequest, expiry);
            customerLicenseHandler.createCustomerLicense(newSubLicense);
        }
    }

    /**
     * The expired flag is first cleared and then set again only when the expiry has passed, so a
     * future expiry always leaves the license active.
     */
    private void updateLicenseFields(CustomerLicense license, Long newUserCount, LocalDateTime expiry) {
        license.setNoOfUsers(newUserCount);
        license.setAllocatedBy(Role.SUPER_ADMIN.getRole());
        license.setLicenseExpired(false);
        license.setLicenseExpiryDate(Timestamp.valueOf(expiry));
        license.setLicensePurchased(true);
        // The purchase date is set only when absent, so later updates keep the first date.
        if(license.getLicensePurchaseDate() == null) {
            license.setLicensePurchaseDate(Timestamp.valueOf(LocalDateTime.now()));
        }
        // Every license updated here receives this fixed plan name, replacing whatever plan name
        // it had.
        license.setLicensePlanName("mo_cloud_idp_yearly_plan");
        if(LocalDateTime.now().isAfter(expiry)) {
            license.setLicenseExpired(true);
        }
    }

    // Functional interface for lock operations
    @FunctionalInterface
    private interface LicenseOperation {
        /**
         * Lets the lambdas passed to executeWithLock throw checked exceptions, which a standard
         * Supplier would not allow.
         */
        LicenseOperationResult execute() throws Exception;
    }
}
