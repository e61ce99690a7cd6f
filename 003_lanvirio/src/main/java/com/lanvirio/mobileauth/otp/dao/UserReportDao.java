/*
 * Declares report queries that return end-user lists for a customer, split by enabled or disabled
 * state, recent activity or registration period. The paginated variants take their filters and
 * paging values from an ActiveUserReport instead of separate parameters.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.sql.Timestamp;
import java.util.List;

public interface UserReportDao {

    List<EndUser> getIdpEnabledUsersWithCreationDate(Long customerId) throws SystemException;

    List<EndUser> getIdpDisabledUsers(Long customerId) throws SystemException;

    List<EndUser> getActiveUsersInOneMonth(Long customerId) throws SystemException;

    /**
     * The period is given as a plain year and month pair of ints.
     */
    List<EndUser> getRegisteredUsersByMonth(Long customerId, int year, int month) throws SystemException;

    /**
     * Unlike the monthly query, the period here is an explicit start and end timestamp pair.
     */
    List<EndUser> getRegisteredUsersByDay(Long customerId, Timestamp startDate, Timestamp endDate) throws SystemException;

    List<EndUser> getAllEnabledAndDisabledEndUsers(Long customerId, ActiveUserReport report) throws SystemException;

    List<EndUser> getIdpEnabledUsersWithCreationDatePaginated(Long customerId, ActiveUserReport report)
            throws SystemException;

    List<EndUser> getIdpDisabledUsersPaginated(Long customerId, ActiveUserReport report) throws SystemException;

    List<EndUser> getActiveUsersDateWisePaginated(Long customerId, ActiveUserReport report) throws SystemException;

}
