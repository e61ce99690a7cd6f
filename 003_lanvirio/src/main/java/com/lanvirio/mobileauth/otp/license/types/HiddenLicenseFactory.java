/*
 * Maps each listed HiddenLicenseType constant to an empty license of the matching class: a users
 * license starts at zero, and the others start with null counts.
 */
package com.lanvirio.mobileauth.otp.license.types;

import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;

public class HiddenLicenseFactory {

    /**
     * A null type makes the switch throw NullPointerException; any constant not listed falls
     * through and returns null.
     */
    public IHiddenLicense getHiddenLicense(HiddenLicenseType type) {
        switch (type) {
            case USERS:
                return new UsersLicense(0L);
            case SMS:
                return new SMSLicense(null, null);
            case EMAIL:
                return new EmailLicense(null, null);
            case IVR:
                return new IVRLicense(null, null);
            case TRANSACTION:
                return new TransactionLicense(null, null);
        }

        return null;
    }
}
