/*
 * Builds new, unsaved CustomerLicense entities that a superadmin allocates to a customer, either
 * as a primary license or as a sub-license. Both public methods first validate their inputs and
 * then fetch the PREMIUM License record through LicenseDao. They then pass into a shared builder
 * that copies the customer id and user count from the source and takes the expiry from the
 * superadmin's own license via LicenseQueryService. The two kinds differ only in the
 * actual-license flag and in the sub-license's transaction-check flag.
 */
package com.lanvirio.mobileauth.otp.license.utils;

import com.lanvirio.mobileauth.otp.dao.LicenseDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.License;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.sql.Timestamp;
import java.time.LocalDateTime;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class CustomerLicenseBuilder {

    private final LicenseQueryService licenseQueryService;
    private final LicenseDao licenseDao;
    private final LicenseTypeProvider licenseTypeProvider;

    /**
     * Returns a license marked as the customer's actual license; the source only supplies the
     * customer id and the user count.
     */
    public CustomerLicense buildPrimaryLicense(CustomerLicense source,
                                               Long superadminId, String licenseType) throws SystemException {

        log.debug("Building primary license for customer: {}, superadmin: {}, type: {}",
                source.getCustomerId(), superadminId, licenseType);

        validateBuildParameters(source, superadminId, licenseType);

        // The License record is always the PREMIUM one; the requested licenseType only lands in
        // the customer license's type field.
        License license = getLicenseByType(LicenseType.PREMIUM.toString());

        CustomerLicense primaryLicense = buildLicense(source, superadminId, license, licenseType, true);

        log.debug("Successfully built primary license with ID: {}",primaryLicense.getLicenseId());
        return primaryLicense;
    }

    public CustomerLicense buildSubLicense(CustomerLicense source, Long superadminId, String licenseType) throws SystemException {
        log.debug("Building sub-license for customer: {}, superadmin: {}, type: {}",
                source.getCustomerId(), superadminId, licenseType);

        validateBuildParameters(source, superadminId, licenseType);

        License license = getLicenseByType(LicenseType.PREMIUM.toString());

        CustomerLicense subLicense = buildLicense(source, superadminId, license, licenseType, false);
        // This flag is set after the shared builder runs, so only sub-licenses carry the
        // transaction-check flag.
        subLicense.setCheckTransaction(true);

        log.debug("Successfully built sub-license with ID: {}", subLicense.getLicenseId());
        return subLicense;
    }

    private CustomerLicense buildLicense(CustomerLicense source, Long superadminId,
                                         License license, String type, boolean isPrimary) {

        CustomerLicense customerLicense = new CustomerLicense();
        customerLicense.setCustomerId(source.getCustomerId());
        customerLicense.setLicenseType(type);
        customerLicense.setNoOfUsers(source.getNoOfUsers());
        // Expiry mirrors the superadmin's primary license, or the demo license if no primary
        // exists. With neither, the lookup yields null and Timestamp.valueOf throws, so the
        // superadmin must hold one of them.
        customerLicense.setLicenseExpiryDate(Timestamp.valueOf(licenseQueryService.getSuperadminLicenseExpiry(superadminId)));
        customerLicense.setLicensePlanName(type);

        // Primary licenses are marked as the actual license; sub-licenses get false here.
        customerLicense.setIsActualLicense(isPrimary);
        customerLicense.setIsTrialLicense(false);
        customerLicense.setLicenseId(license.getLicenseId());
        customerLicense.setLicensePurchased(true);
        customerLicense.setAllocatedBy(Role.SUPER_ADMIN.getRole());
        customerLicense.setLicenseExpired(false);
        customerLicense.setLicensePurchaseDate(Timestamp.valueOf(LocalDateTime.now()));
        customerLicense.setLicensePurchased(true);
        customerLicense.setLicensePlanName("mo_cloud_idp_yearly_plan");

        return customerLicense;
    }


    /**
     * Any lookup failure is logged and turned into a null return instead of an exception.
     */
    private License getLicenseByType(String licenseType) {
        try {

            License license = licenseDao.getLicenseByLicenseType(licenseType);

            return license;
        } catch (Exception e) {
            log.error("Error retrieving license by type: {}", licenseType, e);
            return null;
        }
    }

    private void validateBuildParameters(CustomerLicense source, Long superadminId, String licenseType)
            throws SystemException {
        log.debug("Validating build parameters for customer license creation");

        ValidationUtils.checkNotNull(source, "Source license cannot be null");
        ValidationUtils.checkNotNull(source.getCustomerId(), "Customer ID cannot be null");
        ValidationUtils.checkNotNull(source.getNoOfUsers(), "Number of users cannot be null");
        ValidationUtils.checkNotNull(superadminId, "Superadmin ID cannot be null");

        // The null checks above must run first, because this comparison unboxes the user count.
        // Only the primary type or the hidden USERS type passes the last check.
        ValidationUtils.checkArgument(source.getNoOfUsers() > 0, "Number of users must be greater than 0");
        ValidationUtils.checkArgument(!StringUtils.isBlank(licenseType), "License type cannot be blank");
        ValidationUtils.checkArgument(licenseTypeProvider.isValidLicenseType(licenseType), "Invalid license type: " + licenseType);

        log.debug("All build parameters validated successfully");
    }
}
