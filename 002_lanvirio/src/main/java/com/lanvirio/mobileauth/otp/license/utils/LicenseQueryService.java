package com.lanvirio.mobileauth.otp.license.utils;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.license.dto.CustomerLicenseInfo;
import com.lanvirio.mobileauth.otp.license.dto.LicenseStatus;
import com.lanvirio.mobileauth.otp.license.dto.LicenseUsageInfo;
import com.lanvirio.mobileauth.otp.license.exceptions.LicenseManagementException;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Service responsible for all license-related queries and data retrieval. Consolidates query
 * operations for license usage, availability, and statistics.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class LicenseQueryService {

  private final CustomerHandler customerHandler;
  private final EndUserHandler endUserHandler;
  private final CustomerLicenseHandler customerLicenseHandler;
  private final LicenseTypeProvider licenseTypeProvider;

  /**
   * Finds customer license by customer ID and license type.
   *
   * @param customerId the customer ID
   * @param licenseType the license type to search for
   * @return Optional containing customer license if found
   */
  public Optional<CustomerLicense> findCustomerLicense(Long customerId, String licenseType) {
    ValidationUtils.checkNotNull(customerId, "CustomerId cannot be null");
    ValidationUtils.checkNotNull(licenseType, "LicenseType cannot be null");

    // Any exception from the lookup is logged and becomes an empty Optional, so callers only ever
    // see present or absent from this method.
    try {
      CustomerLicense license =
          customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, licenseType);
      return Optional.ofNullable(license);
    } catch (Exception e) {
      log.warn(
          "Failed to find customer license for customerId: {}, licenseType: {}",
          customerId,
          licenseType,
          e);
      return Optional.empty();
    }
  }

  /**
   * Gets the superadmin's license (primary or demo). Checks primary license first, then falls back
   * to demo license.
   *
   * @param superadminId the superadmin ID
   * @return the superadmin's license or null if not found
   */
  public CustomerLicense getSuperadminLicense(Long superadminId) {
    // Try to get primary license first
    Optional<CustomerLicense> primaryLicense =
        findCustomerLicense(superadminId, licenseTypeProvider.getPrimaryLicenseType());
    // A record whose license type is null counts as no license, so the lookup moves on to the demo
    // type.
    if (primaryLicense.isPresent() && primaryLicense.get().getLicenseType() != null) {
      return primaryLicense.get();
    }

    // Fall back to demo license
    Optional<CustomerLicense> demoLicense =
        findCustomerLicense(superadminId, licenseTypeProvider.getDemoLicense());
    if (demoLicense.isPresent() && demoLicense.get().getLicenseType() != null) {
      return demoLicense.get();
    }

    // Null when neither the primary nor the demo license has a type set, so callers must handle a
    // null result.
    return null;
  }

  /**
   * Gets comprehensive license usage information for a superadmin.
   *
   * @param superadminId the superadmin ID
   * @return comprehensive license usage information
   */
  public LicenseUsageInfo getLicenseUsage(Long superadminId) {
    ValidationUtils.checkNotNull(superadminId, "SuperadminId cannot be null");

    try {
      CustomerLicense superadminLicense = getSuperadminLicense(superadminId);
      List<Long> customerIds =
          customerHandler.getCustomerListForSuperAdmin(superadminId, null, null).stream()
              .map(Customer::getId)
              .collect(Collectors.toList());

      // Calculate usage metrics
      Long totalLicenses = getSuperadminTotalLicenses(superadminLicense);
      Long usedByCustomers =
          customerLicenseHandler.getCountOfUsersLicenseForCustomersUnderSuperadmin(
              customerIds, licenseTypeProvider.getPrimaryLicenseType());
      // Active end users minus one, never below zero
      Long directUsers = Math.max(endUserHandler.getActiveEndUserCount(superadminId) - 1, 0L);
      // Used seats are customer allocations plus direct users. For example, 40 seats allocated to
      // customers and 6 active end users gives 40 + 5 = 45.
      Long totalUsed = usedByCustomers + directUsers;

      List<CustomerLicenseInfo> customerLicenseInfos =
          buildCustomerLicenseInfos(customerIds, superadminId);

      // Calculate usage percentage
      float usagePercentage =
          totalLicenses > 0 ? (float) totalUsed / totalLicenses * 100.0f : 0.0f;

      // Available seats are clamped at zero, so over-allocation reports 0 rather than a negative
      // number. The percentage is rounded to two decimals (45 of 50 gives 90.0, 1 of 3 gives
      // 33.33). Any type other than DEMO is reported as PREMIUM.
      return LicenseUsageInfo.builder()
          .totalLicenses(totalLicenses)
          .usedLicenses(totalUsed)
          .availableLicenses(Math.max(0, totalLicenses - totalUsed))
          .usagePercentage(Math.round(usagePercentage * 100.0f) / 100.0f)
          .directUsers(directUsers)
          .superadminLicenseExpiry(superadminLicense.getLicenseExpiryDate().toLocalDateTime())
          .customerLicenses(customerLicenseInfos)
          .licenseType(
              !StringUtils.equals(
                      superadminLicense.getLicenseType(), LicenseType.DEMO.toString())
                  ? LicenseType.PREMIUM.toString()
                  : LicenseType.DEMO.toString())
          .build();

    } catch (Exception e) {
      // Any failure above, including a missing superadmin license, is rethrown as a QUERY_FAILED
      // LicenseManagementException.
      log.error("Failed to get license usage for superadmin: {}", superadminId, e);
      throw new LicenseManagementException("QUERY_FAILED", "Failed to retrieve license usage", e);
    }
  }

  /**
   * Gets all customer licenses under a superadmin.
   *
   * @param superadminId the superadmin ID
   * @return list of customer licenses
   */
  public List<CustomerLicense> getCustomerLicensesUnderSuperadmin(Long superadminId) {
    List<Long> customerIds =
        customerHandler.getCustomerListForSuperAdmin(superadminId, null, null).stream()
            .map(Customer::getId)
            .collect(Collectors.toList());

    // Customers without a primary-type license are dropped, so this list can be shorter than the
    // customer list. Demo-only customers never appear here.
    return customerIds.stream()
        .map(id -> findCustomerLicense(id, licenseTypeProvider.getPrimaryLicenseType()))
        .flatMap(Optional::stream)
        .collect(Collectors.toList());
  }

  /**
   * Gets the available license count for a superadmin.
   *
   * @param superadminId the superadmin ID
   * @return number of available licenses
   */
  public Long getAvailableLicenseCount(Long superadminId) {
    // Builds the whole usage report, including per-customer details, to read one number. A failure
    // there throws LicenseManagementException.
    return getLicenseUsage(superadminId).getAvailableLicenses();
  }

  /**
   * Gets the maximum allowed expiry date for superadmin.
   *
   * @param superadminId superAdminId
   * @return the maximum expiry date
   */
  public LocalDateTime getMaxAllowedExpiryDate(Long superadminId) {
    LocalDateTime superadminExpiry = getSuperadminLicenseExpiry(superadminId);
    // With neither a primary nor a demo expiry, the cap is one day from now in server local time.
    return superadminExpiry != null ? superadminExpiry : LocalDateTime.now().plusDays(1);
  }

  /** Gets the superadmin's total number of licensed users. */
  private Long getSuperadminTotalLicenses(CustomerLicense superadminLicense) {
    try {
      // The comparison is null-safe: a null license type matches neither branch and yields 0
      // seats.
      if (StringUtils.equals(
          superadminLicense.getLicenseType(), licenseTypeProvider.getPrimaryLicenseType())) {
        if (superadminLicense.getNoOfUsers() != null) {
          return superadminLicense.getNoOfUsers();
        }
        return 0l;
      } else if (StringUtils.equals(
          superadminLicense.getLicenseType(), licenseTypeProvider.getDemoLicense())) {
        // A demo license with no user count gets 10 seats; a primary license with no count gets 0.
        if (superadminLicense.getNoOfUsers() != null) {
          return superadminLicense.getNoOfUsers();
        }
        // Default to 10 users for demo license
        return 10l;
      }
    } catch (Exception exception) {
      // Any exception, such as a null license argument, is swallowed and the total falls through
      // to 0.
      log.error("Total Number of User is not define for superadmin");
    }
    return 0l;
  }

  /** Gets the superadmin's license expiry date. */
  public LocalDateTime getSuperadminLicenseExpiry(Long superadminId) {
    LocalDateTime expiryDate =
        findCustomerLicense(superadminId, licenseTypeProvider.getPrimaryLicenseType())
            .map(CustomerLicense::getLicenseExpiryDate)
            .map(Timestamp::toLocalDateTime)
            .orElse(null);

    // Falls back to the demo license's expiry. The result stays null when neither license exists
    // or neither has an expiry.
    if (expiryDate == null) {
      expiryDate =
          findCustomerLicense(superadminId, LicenseType.DEMO.toString())
              .map(CustomerLicense::getLicenseExpiryDate)
              .map(Timestamp::toLocalDateTime)
              .orElse(null);
    }
    return expiryDate;
  }

  /** Builds customer license information for the usage response. */
  private List<CustomerLicenseInfo> buildCustomerLicenseInfos(
      List<Long> customerIds, Long superadminId) {
    // A customer whose info could not be built comes back null and is left out, instead of failing
    // the whole report.
    return customerIds.stream()
        .map(id -> buildCustomerLicenseInfo(id, superadminId))
        .filter(Objects::nonNull)
        .collect(Collectors.toList());
  }

  /** Builds information for a single customer license. */
  private CustomerLicenseInfo buildCustomerLicenseInfo(Long customerId, Long superadminId) {
    try {
      Customer customer = customerHandler.getCustomer(customerId);
      Optional<CustomerLicense> licenseOpt =
          findCustomerLicense(customerId, licenseTypeProvider.getPrimaryLicenseType());
      // Same primary-then-demo rule as the superadmin lookup.
      if (licenseOpt.isEmpty() || licenseOpt.get().getLicenseType() == null)
        licenseOpt = findCustomerLicense(customerId, licenseTypeProvider.getDemoLicense());

      // If neither license exists, get() throws. The catch below then returns null and the
      // customer is left out of the report.
      CustomerLicense license = licenseOpt.get();
      // A license without its own expiry inherits the superadmin's expiry.
      LocalDateTime expiryDate =
          license.getLicenseExpiryDate() != null
              ? license.getLicenseExpiryDate().toLocalDateTime()
              : getSuperadminLicenseExpiry(superadminId);

      // Active end users minus one, never below zero
      long activeUsers = Math.max(endUserHandler.getActiveEndUserCount(customerId) - 1, 0);
      long allocatedUsers;

      // A missing user count is set to 0 on the loaded license. A count of 0 gives 0% usage
      // instead of dividing by zero.
      if (license.getNoOfUsers() == null) {
        license.setNoOfUsers(0L);
      }
      allocatedUsers = license.getNoOfUsers();
      float usagePercentage =
          allocatedUsers > 0 ? (float) activeUsers / allocatedUsers * 100.0f : 0.0f;

      // A null plan name is reported as the DEMO name. The status comes from the resolved expiry,
      // which may be the superadmin's.
      return CustomerLicenseInfo.builder()
          .companyName(customer.getCompanyName())
          .customerId(customerId)
          .customerEmail(customer.getEmail())
          .allocatedUsers(allocatedUsers)
          .activeUsers(activeUsers)
          .usagePercentage(Math.round(usagePercentage * 100.0f) / 100.0f)
          .expiryDate(expiryDate)
          .licenseType(
              !StringUtils.equals(license.getLicenseType(), LicenseType.DEMO.toString())
                  ? license.getLicenseType()
                  : LicenseType.DEMO.toString())
          .licensePlanName(
            !StringUtils.equals(license.getLicensePlanName(),null)?license.getLicensePlanName() :LicenseType.DEMO.toString())
          .status(determineStatus(expiryDate))
          .build();

    } catch (Exception e) {
      log.warn("Failed to build customer license info for customer: {}", customerId, e);
      return null;
    }
  }

  /** Determines license status based on expiry date. */
  private LicenseStatus determineStatus(LocalDateTime time) {
    // An expiry exactly equal to now counts as active. A null expiry throws, and the caller then
    // drops the customer.
    return time.isBefore(LocalDateTime.now()) ? LicenseStatus.EXPIRED : LicenseStatus.ACTIVE;
  }
}
