/*
 * Contract for license kinds updated from a payment transaction request and its payment audit: one
 * call creates or updates the customer's license, the other updates its support expiry date.
 */
package com.lanvirio.mobileauth.otp.license.types;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.payment.dto.PaymentTransactionRequest;

public interface IActualLicense {

    void createOrUpdate(Long customerId, PaymentTransactionRequest paymentTransactionRequest,
                        LicensePaymentAudit includedPaymentAudit);

    void updateSupportExpiryDate(Long customerId, PaymentTransactionRequest paymentTransactionRequest,
                                        LicensePaymentAudit includedPaymentAudit);
}
