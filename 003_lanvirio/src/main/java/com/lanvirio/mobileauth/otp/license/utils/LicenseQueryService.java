/*
 * Read-only queries over license data for a superadmin and the customers under it. Licenses are
 * looked up by customer id and type through findCustomerLicense, which turns lookup failures into
 * an empty result. Most queries try the primary type first and fall back to the demo type.
 * getLicenseUsage combines the superadmin's license size, the licenses allocated to its customers
 * and its own end users into one usage report, with a per-customer breakdown built by
 * buildCustomerLicenseInfo. Other methods derive available counts and expiry limits from that
 * report or from the superadmin's license.
 */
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

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class LicenseQueryService {

    private final CustomerHandler customerHandler;
    private final EndUserHandler endUserHandler;
    private final CustomerLicenseHandler customerLicenseHandler;
    private final LicenseTypeProvider licenseTypeProvider;


    /**
     * Never returns null: a missing record or any exception from the handler gives an empty
     * Optional, and the exception is logged.
     */
    public Optional<CustomerLicense> findCustomerLicense(Long customerId, String licenseType) {
        ValidationUtils.checkNotNull(customerId, "CustomerId cannot be null");
        ValidationUtils.checkNotNull(licenseType, "LicenseType cannot be null");
        
        try {
            CustomerLicense license = customerLicenseHandler.getCustomerLicenseByLicenseType(customerId, licenseType);
            return Optional.ofNullable(license);
        } catch (Exception e) {
            log.warn("Failed to find customer license for customerId: {}, licenseType: {}",
                    customerId, licenseType, e);
            return Optional.empty();
        }
    }

    /**
     * A found record whose type is null counts as absent. Returns null when neither a primary nor
     * a demo license qualifies.
     */
    public CustomerLicense getSuperadminLicense(Long superadminId) {
        Optional<CustomerLicense> primaryLicense = findCustomerLicense(superadminId,
                licenseTypeProvider.getPrimaryLicenseType());
        
        if (primaryLicense.isPresent() && primaryLicense.get().getLicenseType() != null) {
            return primaryLicense.get();
        }
        
        // Fallback to demo license
        Optional<CustomerLicense> demoLicense = findCustomerLicense(superadminId,
                licenseTypeProvider.getDemoLicense());
        
        if (demoLicense.isPresent() && demoLicense.get().getLicenseType() != null) {
            return demoLicense.get();
        }
        
        return null;
    }


    /**
     * Used licenses are counted as the users allocated to all customers' primary licenses plus the
     * superadmin's own end users. Any exception inside, including one from a superadmin with no
     * license, is logged and rethrown as a LicenseManagementException with code QUERY_FAILED.
     */
    public LicenseUsageInfo getLicenseUsage(Long superadminId) {
        ValidationUtils.checkNotNull(superadminId, "SuperadminId cannot be null");
        
        try {
            CustomerLicense superadminLicense = getSuperadminLicense(superadminId);
            List<Long> customerIds = customerHandler.getCustomerListForSuperAdmin(superadminId, null, null).stream().map(Customer::getId).collect(Collectors.toList());
            // Calculate license allocations
            Long totalLicenses = getSuperadminTotalLicenses(superadminLicense);
            Long usedByCustomers = customerLicenseHandler
                    .getCountOfUsersLicenseForCustomersUnderSuperadmin(customerIds, licenseTypeProvider.getPrimaryLicenseType());
            // One is subtracted from the superadmin's end-user record count, so 5 records give 4
            // direct users.
            Long directUsers = endUserHandler.getEndUserRecordsCount(superadminId, null, null)-1;

            Long totalUsed = usedByCustomers + directUsers;

            // Get customer-wise breakdown
            List<CustomerLicenseInfo> customerLicenseInfos = buildCustomerLicenseInfos(
                    customerIds, superadminId);
            
            // Example: 17 used of 30 total gives 56.666...%, which the rounding below stores as
            // 56.67. Zero total licenses gives 0 instead of dividing by zero.
            float usagePercentage = totalLicenses > 0 ? ((float) totalUsed / totalLicenses) * 100 : 0;
            
            // The available count is clamped at zero, so 12 used of 10 reports 0 rather than -2.
            // The reported type is DEMO only when the superadmin's license type equals DEMO;
            // otherwise it is PREMIUM.
            return LicenseUsageInfo.builder()
                    .totalLicenses(totalLicenses)
                    .usedLicenses(totalUsed)
                    .availableLicenses(Math.max(0, totalLicenses - totalUsed))
                    .usagePercentage(Math.round(usagePercentage * 100.0f) / 100.0f)
                    .directUsers(directUsers)
                    .superadminLicenseExpiry(superadminLicense.getLicenseExpiryDate().toLocalDateTime())
                    .customerLicenses(customerLicenseInfos)
                    .licenseType( !StringUtils.equals(superadminLicense.getLicenseType(),LicenseType.DEMO.toString()) ? LicenseType.PREMIUM.toString() : LicenseType.DEMO.toString())
                    .build();
                    
        } catch (Exception e) {
            log.error("Failed to get license usage for superadmin: {}", superadminId, e);
            throw new LicenseManagementException("QUERY_FAILED", "Failed to retrieve license usage", e);
        }
    }

    /**
     * Get all customer licenses under a superadmin
     */
    public List<CustomerLicense> getCustomerLicensesUnderSuperadmin(Long superadminId) {
        // Only primary-type licenses are collected; customers without one are dropped by flatMap
        // rather than returned as nulls.
        List<Long> customerIds = customerHandler.getCustomerListForSuperAdmin(superadminId, null, null)
                .stream()
                .map(Customer::getId)
                .collect(Collectors.toList());
        
        return customerIds.stream()
                .map(customerId -> findCustomerLicense(customerId, licenseTypeProvider.getPrimaryLicenseType()))
                .flatMap(Optional::stream)
                .collect(Collectors.toList());
    }

    /**
     * Runs the full usage computation, so it throws the same LicenseManagementException on
     * failure.
     */
    public Long getAvailableLicenseCount(Long superadminId) {
        LicenseUsageInfo usage = getLicenseUsage(superadminId);
        return usage.getAvailableLicenses();
    }

    public LocalDateTime getMaxAllowedExpiryDate(Long superadminId) {
        // A null here means the superadmin has neither a primary nor a demo license with an expiry
        // date.
        LocalDateTime superadminExpiry = getSuperadminLicenseExpiry(superadminId);
        
        // Customer licenses cannot expire after superadmin license
        return superadminExpiry != null ? superadminExpiry :
                LocalDateTime.now().plusDays(1); // One day from now if no superadmin license
    }

    /**
     * A null license, or any other failure in the type comparison, is logged and falls through to
     * 0. A license of any other type also gives 0.
     */
    private Long getSuperadminTotalLicenses(CustomerLicense superadminLicense) {
        try {
            if (StringUtils.equals(superadminLicense.getLicenseType(), licenseTypeProvider.getPrimaryLicenseType())) {
                // Paid license - use the actual user count
                return superadminLicense.getNoOfUsers() != null ? superadminLicense.getNoOfUsers() : 0L;
            } else if (StringUtils.equals(superadminLicense.getLicenseType(), licenseTypeProvider.getDemoLicense())) {
                // Demo license - defaults to 10 users when no count is set
                return superadminLicense.getNoOfUsers() != null ? superadminLicense.getNoOfUsers() : 10L;
            }
        }catch(Exception e){
            log.error("Total Number of User is not define for superadmin");
        }
        // Fallback
        return 0L;
    }

    /**
     * Falls back to the DEMO license when the primary lookup finds no record or a record with no
     * expiry date, and returns null if the demo lookup does the same.
     */
    public LocalDateTime getSuperadminLicenseExpiry(Long superadminId) {
        LocalDateTime expiryDate =  findCustomerLicense(superadminId,
                licenseTypeProvider.getPrimaryLicenseType())
                .map(CustomerLicense::getLicenseExpiryDate)
                .map(Timestamp::toLocalDateTime)
                .orElse(null);
        if(expiryDate == null) {
            expiryDate =  findCustomerLicense(superadminId,
                    LicenseType.DEMO.toString())
                    .map(CustomerLicense::getLicenseExpiryDate)
                    .map(Timestamp::toLocalDateTime)
                    .orElse(null);
        }
        return expiryDate;
    }

    /**
     * Customers whose info could not be built come back as null and are removed here, so the
     * breakdown can be shorter than the customer list.
     */
    private List<CustomerLicenseInfo> buildCustomerLicenseInfos(List<Long> customerIds, Long superadminId) {
        return customerIds.stream()
                .map(customerId -> buildCustomerLicenseInfo(customerId, superadminId))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Returns null on any failure. That includes a customer with neither a primary nor a demo
     * license, since get() on the empty Optional throws.
     */
    private CustomerLicenseInfo buildCustomerLicenseInfo(Long customerId, Long superadminId) {
        try {
            Customer customer = customerHandler.getCustomer(customerId);
            
            Optional<CustomerLicense> licenseOpt = findCustomerLicense(customerId,
                    licenseTypeProvider.getPrimaryLicenseType());
            
            if (licenseOpt.isEmpty() || licenseOpt.get().getLicenseType() == null) {
                // Try demo license
                licenseOpt = findCustomerLicense(customerId, licenseTypeProvider.getDemoLicense());
            }
            
            CustomerLicense license = licenseOpt.get();

            // A license without its own expiry inherits the superadmin's expiry for display and
            // status.
            LocalDateTime expiryDate = license.getLicenseExpiryDate() != null ?
                    license.getLicenseExpiryDate().toLocalDateTime() :
                    getSuperadminLicenseExpiry(superadminId);
            // Get active users count
            long activeUsers = endUserHandler.getEndUserRecordsCount(customerId, null, null)-1;
            // A null allocation is written back as 0 on the loaded entity, so the percentage below
            // becomes 0 instead of failing. Active users is the customer's end-user record count
            // minus one.
            if(license.getNoOfUsers() ==null){
                license.setNoOfUsers(0L);
            }
            // Example: 3 active of 8 allocated gives 37.5%.
            float usagePercentage = license.getNoOfUsers() > 0 ?
                    ((float) activeUsers / license.getNoOfUsers()) * 100 : 0;
            
            // A null plan name is reported as DEMO.
            return CustomerLicenseInfo.builder()
                    .companyName(customer.getCompanyName())
                    .customerId(customerId)
                    .customerEmail(customer.getEmail())
                    .allocatedUsers(license.getNoOfUsers())
                    .activeUsers(activeUsers)
                    .usagePercentage(Math.round(usagePercentage * 100.0f) / 100.0f)
                    .expiryDate(expiryDate)
                    .licenseType(!StringUtils.equals(license.getLicenseType(),LicenseType.DEMO.toString()) ? license.getLicenseType() : LicenseType.DEMO.toString())
                    .licensePlanName(!StringUtils.equals(license.getLicensePlanName(),null) ? license.getLicensePlanName() : LicenseType.DEMO.toString())
                    .status(determineStatus(expiryDate))
                    .build();
                    
        } catch (Exception e) {
            log.warn("Failed to build customer license info for customer: {}", customerId, e);
            return null;
        }
    }

    /**
     * An expiry equal to the current moment still counts as ACTIVE; only a strictly earlier time
     * is EXPIRED.
     */
    private LicenseStatus determineStatus(LocalDateTime time) {
        return time.isBefore(LocalDateTime.now()) ? 
                LicenseStatus.EXPIRED : LicenseStatus.ACTIVE;
    }
}
