/*
 * Blocks OTP validation for validate-only requests when every 2FA license of the customer has
 * reached its expiry date, throwing LICENSE_EXPIRED; otherwise it returns VALIDATE_OTP so
 * validation proceeds. Unlike the generate-side license check, no grace days are added to the
 * expiry date here.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.mobileauth.otp.data.enums.ValidateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Iterator;
import java.util.Map;

/**
 *
 * For validate only requests, checks if any 2FA license of the customer is still within its valid time,
 * if not then the license expired error is thrown
 *
 */
public class CheckTimeLicense extends BaseValidateOtpOperations {

    /**
     *{@inheritDoc}
     */
    @Override
    public ValidateOtpStatus checkTimeLicense(ValidateOtpContext context) throws BusinessException, SystemException {

        long customerId = context.getValidateOtpAudit().getCustomerId();
        AuthenticationType.getAuthenticationType(context.getValidateOtpAudit().getPreferredDeliveryType());
        if (AuthenticationType.isValidateOnlyRequest(context.getValidateOtpAudit().getPreferredDeliveryType())) {
            Map<String, CustomerLicense> twoFALicenses = getCustomerLicenseHandler().getAll2FALicenses(customerId);
            // A customer with no 2FA licenses is not checked at all and passes straight to
            // VALIDATE_OTP.
            if (twoFALicenses.size() > 0) {

                boolean licenseExpired = true;
                Iterator<String> iter = twoFALicenses.keySet().iterator();
                while (iter.hasNext()) {
                    CustomerLicense license = twoFALicenses.get(iter.next());

                    // Expiry is compared strictly against the current timestamp; one license still
                    // in date is enough to clear the flag, and later licenses in the loop cannot
                    // set it back.
                    if (license.getLicenseExpiryDate().after(Utility.getCurrentTimestamp())) {
                        licenseExpired = false;
                    }
                }
                if (licenseExpired) {
                    throw new BusinessException(BusinessErrorCode.LICENSE_EXPIRED);
                }

            }
        }
        return ValidateOtpStatus.VALIDATE_OTP;
    }
}
