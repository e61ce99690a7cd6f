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

/**
 * Dedicated service for license validation logic. Consolidates all validation rules for license
 * allocation and updates.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class LicenseValidator {

  private final LicenseQueryService licenseQueryService;
  private final CustomerHandler customerHandler;
  private final EndUserHandler endUserHandler;
  private final LicenseTypeProvider licenseTypeProvider;

  /**
   * Validates a license allocation request against all business rules.
   *
   * @param allocationRequest the license allocation request object
   * @return validation result indicating success or failure with error details
   */
  public ValidationResult validateAllocation(LicenseAllocationRequest allocationRequest) {
    List<String> errors = new ArrayList<>();

    try {

      // All three input checks run before returning, so the caller sees every input error at once.
      if (allocationRequest.getNumberOfUsers() == null
          || allocationRequest.getNumberOfUsers() <= 0) {
        errors.add("Number of users must be greater than 0");
      }
      if (allocationRequest.getCustomerId() == null) {
        errors.add("Needs a valid Customer Account");
      }
      if (allocationRequest.getSuperadminId() == null) {
        errors.add("Needs a valid Super Admin Account");
      }

      // 1. Check if request is valid
      if (!errors.isEmpty()) return ValidationResult.failure(errors);

      // 2. Get superadmin license usage
      LicenseUsageInfo usage =
          licenseQueryService.getLicenseUsage(allocationRequest.getSuperadminId());

      // 3. Check if customer belongs to superadmin
      if (usage.getCustomerLicenses().stream()
          .noneMatch(
              customerLicenseInfo ->
                  Objects.equals(
                      customerLicenseInfo.getCustomerId(), allocationRequest.getCustomerId()))) {
        // Membership is judged from the usage report's customer list. A customer whose license
        // info failed to build is missing from that list and fails here.
        errors.add("Customer does not belong to this Superadmin Account.");
      }

      // 4. Check available licenses
      if (usage.getAvailableLicenses() < allocationRequest.getNumberOfUsers()) {
        // Later checks still run, so one result can list several failures.
        errors.add(
            "Insufficient licenses. Available: %d, Requested: %d"
                .formatted(usage.getAvailableLicenses(), allocationRequest.getNumberOfUsers()));
      }

      // 5. Check if customer already has license
      Optional<CustomerLicense> existingLicense =
          licenseQueryService.findCustomerLicense(
              allocationRequest.getCustomerId(), licenseTypeProvider.getPrimaryLicenseType());
      // Only a primary-type license blocks allocation. A customer holding only a demo license can
      // still be allocated.
      if (existingLicense.isPresent() && existingLicense.get().getLicenseType() != null) {
        errors.add("Customer already has a license allocated");
      }

      // 6. Check that the requested user count is not below the current active users
      Long directUsers = Math.max(endUserHandler.getActiveEndUserCount(allocationRequest.getCustomerId())-1, 0L);
      // The request must cover one fewer than the active users. For example, 8 active gives 7, so
      // requesting 6 fails and requesting 7 passes.
      if (directUsers > allocationRequest.getNumberOfUsers()) {
        errors.add("Customer has %d total users. Please assign equal or more than than the total users".formatted(directUsers));
      }

      // 7. Check if expiry date is within super-admin validation
      if (allocationRequest.getExpiryDate() != null) {
        // The cap is the superadmin's expiry, or one day from now when none exists. An expiry
        // equal to the cap passes.
        LocalDateTime maxAllowed = licenseQueryService.getMaxAllowedExpiryDate(allocationRequest.getSuperadminId());
        if (allocationRequest.getExpiryDate().isAfter(maxAllowed))
          errors.add("Expiry date cannot be beyond superadmin license expiry");

      }

      return errors.isEmpty() ? ValidationResult.success() : ValidationResult.failure(errors);

    } catch (Exception e) {
      // Any exception, including QUERY_FAILED from the usage lookup, becomes a single generic
      // failure instead of propagating.
      log.error("Validation failed for allocation: {}", allocationRequest, e);
      return ValidationResult.failure("Validation failed due to system error");
    }
  }

  /**
   * Validates a license update operation.
   *
   * @param superAdminId superadmin Id Whose superadmin update the license
   * @param customerId customer to whom user count is to be added
   * @param newUserCount the new total user count
   * @return validation result
   */
  public ValidationResult validateUpdate(Long superAdminId, Long customerId, Long newUserCount) {

    List<String> errors = new ArrayList<>();

    try {
      // 1. Check if customer belongs to superadmin
      List<Long> customerIds =
          customerHandler.getCustomerListForSuperAdmin(superAdminId, null, null).stream()
              .map(Customer::getId)
              .collect(Collectors.toList());

      // Unlike allocation, a membership failure here does not stop the checks that follow.
      if (customerIds.stream().noneMatch(id -> Objects.equals(id, customerId)))
        errors.add("Customer does not belong to this Superadmin Account.");

      // 2. Check if customer has any license to update
      Optional<CustomerLicense> licenseOpt =
          licenseQueryService.findCustomerLicense(
              customerId, licenseTypeProvider.getPrimaryLicenseType());
      if (licenseOpt.isEmpty() || StringUtils.isBlank(licenseOpt.get().getLicenseType())) {
        errors.add("Customer does not have any licenses to update");
        // Stops here because every later step needs the license.
        return ValidationResult.failure(errors); // Early return for critical issue
      }

      CustomerLicense license = licenseOpt.get();

      // 3. Check available license of superadmin
      Long availableLicenses = licenseQueryService.getAvailableLicenseCount(superAdminId);
      Long currentUsers = license.getNoOfUsers();
      // An expired license frees its seats, so the full new count must fit in the available pool.
      // A null expiry date throws and becomes a system-error failure.
      if(license.getLicenseExpiryDate().before(Utility.getCurrentTimestampInUTC())){
        currentUsers = 0L;
      }
      // Only the increase is checked. With 10 current and 12 available, a new count of 15 passes
      // (difference 5). If those 10 have expired, the difference is 15 and it fails. A decrease
      // always passes.
      if (newUserCount - currentUsers > availableLicenses) {
        errors.add(
            "Insufficient Available license. Available licenses: %d, Requested: %d"
                .formatted(availableLicenses, newUserCount));
      }

      return errors.isEmpty() ? ValidationResult.success() : ValidationResult.failure(errors);

    } catch (Exception e) {
      log.error("Update validation failed for customer: {}", customerId, e);
      return ValidationResult.failure("Update validation failed due to system error");
    }
  }
}
