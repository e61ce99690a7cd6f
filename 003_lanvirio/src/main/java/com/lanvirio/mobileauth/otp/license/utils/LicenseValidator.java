/*
 * Checks license allocation and update requests against a superadmin's license usage before any
 * change is made. Each check returns a ValidationResult. Errors are gathered into a list so one
 * call can report several problems, and any exception is caught and reported as a single generic
 * failure. Allocation relies on the usage report from LicenseQueryService for membership and
 * capacity. Update reads the customer list directly and compares only the change in user count
 * with what is available.
 */
package com.lanvirio.mobileauth.otp.license.utils;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.license.dto.LicenseAllocationRequest;
import com.lanvirio.mobileauth.otp.license.dto.LicenseUsageInfo;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class LicenseValidator {

    private final LicenseQueryService licenseQueryService;
    private final CustomerHandler customerHandler;
    private final EndUserHandler endUserHandler;
    private final LicenseTypeProvider licenseTypeProvider;


    /**
     * Returns failure rather than throwing. An exception anywhere discards the errors gathered so
     * far and returns one system-error message.
     */
    public ValidationResult validateAllocation(LicenseAllocationRequest allocationRequest) {
        List<String> errors = new ArrayList<>();

        try {
            // Basic parameter validation
            if (allocationRequest.getNumberOfUsers() == null ||
                    allocationRequest.getNumberOfUsers() <= 0) {
                errors.add("Number of users must be greater than 0");
            }

            if (allocationRequest.getCustomerId() == null) {
                errors.add("Needs a valid Customer Account");
            }

            if (allocationRequest.getSuperadminId() == null) {
                errors.add("Needs a valid Super Admin Account");
            }

            // Stops here, before the queries below, which need a positive user count and both
            // account ids.
            if (!errors.isEmpty()) {
                return ValidationResult.failure(errors);
            }

            // Get current license usage
            LicenseUsageInfo usage = licenseQueryService.getLicenseUsage(allocationRequest.getSuperadminId());

            // Membership is judged from the usage breakdown, which holds only customers whose
            // license info could be built. A customer with no primary or demo license record
            // therefore also fails this check.
            Boolean customerNotUnderSuperadmin = usage.getCustomerLicenses().stream()
                    .noneMatch(customerLicenseInfo ->
                            Objects.equals(customerLicenseInfo.getCustomerId(), allocationRequest.getCustomerId())
                    );
            if(customerNotUnderSuperadmin){
                errors.add("Customer does not belong to this Superadmin Account.");
            }

            // Example: 8 requested with 5 available adds an error, while 8 requested with 8
            // available passes.
            if (usage.getAvailableLicenses() < allocationRequest.getNumberOfUsers()) {
                errors.add(String.format("Insufficient licenses. Available: %d, Requested: %d",
                        usage.getAvailableLicenses(), allocationRequest.getNumberOfUsers()));
            }

            // Check if customer already has license
            Optional<CustomerLicense> existingLicense = licenseQueryService
                    .findCustomerLicense(allocationRequest.getCustomerId(),
                            licenseTypeProvider.getPrimaryLicenseType());

            // Only a primary-type license with a non-null type blocks a new allocation; a demo
            // license does not.
            if (existingLicense.isPresent() && existingLicense.get().getLicenseType() != null) {
                errors.add("Customer already has a license allocated");
            }

            // Requested licenses must cover the customer's existing users
            Long directUsers = endUserHandler.getEndUserRecordsCount(allocationRequest.getCustomerId(), null, null)-1;
            // Uses the end-user record count minus one: 6 records mean 5 users, so requesting 4
            // fails and requesting 5 passes.
            if (directUsers > allocationRequest.getNumberOfUsers()) {
                errors.add(String.format("Customer has %d total users. Please assign equal or more than than the total users",directUsers));
            }

            // Validate expiry date
            if (allocationRequest.getExpiryDate() != null) {
                LocalDateTime maxAllowed = licenseQueryService
                        .getMaxAllowedExpiryDate(allocationRequest.getSuperadminId());

                // An expiry exactly equal to the cap passes. When the superadmin has no license,
                // the cap is one day from now.
                if (allocationRequest.getExpiryDate().isAfter(maxAllowed)) {
                    errors.add("Expiry date cannot be beyond superadmin license expiry");
                }
            }

            return errors.isEmpty() ?
                    ValidationResult.success() :
                    ValidationResult.failure(errors);

        } catch (Exception e) {
            log.error("Validation failed for allocation: {}", allocationRequest, e);
            return ValidationResult.failure("Validation failed due to system error");
        }
    }

    /**
     * Validates update parameters
     */
    public ValidationResult validateUpdate(Long superAdminId , Long customerId, Long newUserCount) {
        // Unlike validateAllocation, a customer outside the superadmin does not stop the check;
        // that error is kept and the later checks still run.
        List<String> errors = new ArrayList<>();

        try {
            List<Long> customerIds = customerHandler.getCustomerListForSuperAdmin(superAdminId, null, null).stream().map(Customer::getId).collect(Collectors.toList());
            Boolean customerNotUnderSuperadmin = customerIds.stream()
                    .noneMatch(id ->
                            Objects.equals(id, customerId)
                    );
            if(customerNotUnderSuperadmin){
                errors.add("Customer does not belong to this Superadmin Account.");
            }
            // Check if customer has existing license
            Optional<CustomerLicense> licenseOpt = licenseQueryService
                    .findCustomerLicense(customerId, licenseTypeProvider.getPrimaryLicenseType());

            // Returns at once because the capacity check needs the license; any membership error
            // gathered above is returned with it.
            if (licenseOpt.isEmpty() || StringUtils.isBlank(licenseOpt.get().getLicenseType())) {
                errors.add("Customer does not have any licenses to update");
                return ValidationResult.failure(errors);
            }

            CustomerLicense license = licenseOpt.get();

            // Check available licenses for increase
            Long availableLicenses = licenseQueryService
                    .getAvailableLicenseCount(superAdminId);

            Long currentUsers = license.getNoOfUsers();
            // An expired license frees its seats, so the whole new count must fit into the
            // available pool. A null expiry date, stored user count or new count lands in the
            // catch as a system error.
            if(license.getLicenseExpiryDate().before(Utility.getCurrentTimestampInUTC())){
                currentUsers = 0L;
            }
            // Only the increase is checked. Going from 10 current to 15 new fails with 4 available
            // (5 > 4) and passes with 5 available, and any decrease passes.
            if (newUserCount - currentUsers > availableLicenses) {
                errors.add(String.format("Insufficient Available license. Available licenses: %d, Requested: %d",
                        availableLicenses, newUserCount));
            }

            return errors.isEmpty() ?
                    ValidationResult.success() :
                    ValidationResult.failure(errors);

        } catch (Exception e) {
            log.error("Update validation failed for customer: {}", customerId, e);
            return ValidationResult.failure("Update validation failed due to system error");
        }
    }
}
