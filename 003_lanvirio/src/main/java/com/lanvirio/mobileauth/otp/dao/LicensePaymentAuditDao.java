/*
 * Declares storage for license payment audit records: creating and updating an entry, listing a
 * customer's history in whole or by plugin type, plan descriptions, the last payment time and
 * lookup by record id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;

import java.sql.Timestamp;
import java.util.List;

public interface LicensePaymentAuditDao {
    /**
     * Both write methods hand back a LicensePaymentAudit, so callers can keep using the returned
     * object.
     */
    LicensePaymentAudit initializeLicensePaymentAudit(LicensePaymentAudit audit);
    LicensePaymentAudit updateLicensePaymentAudit(LicensePaymentAudit audit);

    List<LicensePaymentAudit> getPaymentHistoryList(Long customerId);
    List<LicensePaymentAudit> getCustomerPaymentHistoryByPluginType(Long customerId, String PluginType);
    Timestamp getLastPaymentTime(Long customerId);

    List<String> getPaymentPlanDescList(Long customerId);
    LicensePaymentAudit getPaymentAuditRecordById(Long Id);
}
