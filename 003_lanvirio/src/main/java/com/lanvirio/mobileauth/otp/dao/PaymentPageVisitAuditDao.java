/*
 * Records payment-page visits and searches them by report criteria, with a matching int count for
 * the same criteria.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.PaymentPageVisitReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

public interface PaymentPageVisitAuditDao {

    public void initializePaymentPageVisitAudit(PaymentPageVisitAudit paymentPageVisitAudit) throws SystemException;

    List<PaymentPageVisitAudit> searchVisitsForPaymentPage(PaymentPageVisitReport userLoginReport) throws SystemException;

    /**
     * Takes the same PaymentPageVisitReport as the list search, so both can share one set of
     * filters.
     */
    int searchVisitsForPaymentPageCount(PaymentPageVisitReport userLoginReport) throws SystemException;

}
