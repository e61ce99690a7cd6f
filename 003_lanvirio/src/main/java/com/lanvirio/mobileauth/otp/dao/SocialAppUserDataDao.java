/*
 * Declares storage and reporting for per-customer social app user data. Records are inserted,
 * updated, fetched by customer alone or by customer, app name and user identifier, and deleted
 * singly or for a whole customer. The two report methods take a SocialAppUsersReport plus a list
 * of customers. One returns matching rows and the other a GenerateSocialAppDataAudit summary.
 * Every method declares SystemException, including the DSLContext setter.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.SocialAppUsersReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook.GenerateSocialAppDataAudit;

import java.util.List;

import org.jooq.DSLContext;

public interface SocialAppUserDataDao {
    void setDslContext(DSLContext dslContext) throws SystemException;
    Long insertSocialAppUserData(SocialAppUserData socialAppUserData) throws SystemException;
    void updateSocialAppUserData(SocialAppUserData socialAppUserData) throws SystemException;
    List<SocialAppUserData> getSocialAppUserData(Long customerId) throws SystemException;
    SocialAppUserData getSocialAppUserData(Long customerId, String appName, String userIdentifier) throws SystemException;

    Long deleteSocialAppUserData(SocialAppUserData socialAppUserData) throws SystemException;
    List<SocialAppUserData> generateSocialAppUserReport(SocialAppUsersReport socialAppUsersReport, List<Customer> accessibleCustomers) throws SystemException;

    GenerateSocialAppDataAudit generateSocialUsersCountByApp(SocialAppUsersReport socialAppUsersReport, List<Customer> accessibleCustomers) throws SystemException;

    void deleteSocialAppUserDataForCustomer(Long id) throws SystemException;
}
