/*
 * Offers three licensing check entry points keyed by customer id. checkExpiry hands the customer
 * id and audit event straight to the injected LicensingConfig. The user and active-usage methods
 * have empty bodies and carry only a @Licensing type.
 */
package com.lanvirio.licensingfilter.config;

import com.lanvirio.licensingfilter.dto.LICENSE;
import com.lanvirio.licensingfilter.exception.LicenseException;

import org.springframework.stereotype.Component;

@Component
public class LicensingUtility {
    private final LicensingConfig licensingConfig;


    public LicensingUtility(LicensingConfig licensingConfig) {
        this.licensingConfig = licensingConfig;
    }

    @Licensing(type = LICENSE.Type.USER)
    public void checkUserLicensing(Long customerId, Integer resourceRequired, String auditEvent) throws LicenseException {
    }


    public void checkExpiry(Long customerId, String auditEvent) throws LicenseException {
        licensingConfig.beforeExpiryLicensing(customerId, auditEvent);
    }

    @Licensing(type = LICENSE.Type.ACTIVE_USAGE)
    public void checkActiveUsers(Long customerId, Long userId, String userEmail, String auditEvent) {
    }

}
