package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SortField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcEndUserDao implements EndUserDao {

    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

    private DSLContext dslContext = null;

    RegistryManager registryManager;

    private DSLContext readDslContext = null;


    /**
     * This method is used to fetch info for enduser page
     *
     * @param customerId          customer id
     * @param sortOrderDesc       sorting order
     * @param page                page number
     * @param limit               count of records in a page
     * @param filterBy            filter on the logged in status of users
     * @param sortBy              name of the column to sort by
     * @param count               total count of records
     * @param fromDate            start of the date range
     * @param toDate              end of the date range
     * @param includeDisabledUser whether users marked for deletion are included
     * @return list of enduser
     * @throws SystemException SystemException object with the detailed exception description
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, boolean sortOrderDesc, int page, int limit, String filterBy, String sortBy, int count, String fromDate, String toDate, boolean includeDisabledUser) throws SystemException {
        try {
            // set offset to 0 by default if count is less the offset
            LOGGER.debug("filter by logged in status of users");
            // Pages start at 1, e.g. page 3 with limit 10 skips 20 rows. If count is below the
            // offset, the first page is returned instead.
            int offset = limit * (page - 1);
            if (count < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            // A sort name is looked up on END_USER first, then on IDP_USER_CREDENTIALS. Blank or
            // unknown names fall back to USERNAME.
            Field<?> sortField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.USERNAME : JooqEndUser.END_USER.field(sortBy);
            if (sortField == null)
                sortField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);

            if (sortField == null)
                sortField = JooqEndUser.END_USER.USERNAME;


            SortField<?> sort = sortField.asc();
            if (sortOrderDesc) {
                // Descending order puts null values last. Ascending order leaves null placement to
                // the database.
                sort = sortField.desc().nullsLast();
            }
            // A case-insensitive "havent_logged_in" filter keeps users whose last login is outside
            // the range or who never logged in, and ANDs that with creation before fromDate. Any
            // other filter value applies the date condition alone.
            Condition condition = StringUtils.equalsIgnoreCase(filterBy, "havent_logged_in") ? DSL.not((generateDateCondition(fromDate, toDate))).or(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNull()).and(ifUserCreatedBeforeDate(fromDate)): generateDateCondition(fromDate, toDate);
             if (!includeDisabledUser) {
                 condition = condition.and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false));
             }
            // The left joins keep users with no credentials or role rows. A user with several role
            // rows appears once per role, and limit and offset count these joined rows.
            List<EndUser> endUserList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE)
                    .from(JooqEndUser.END_USER)
                    .leftJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                    .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .leftJoin(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .and(condition)
                    .orderBy(sort)
                    .limit(limit)
                    .offset(offset)
                    .fetchInto(EndUser.class);


            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The customer id is added to the message so the failing query can be traced.
            throw new SystemException("Exception during getEndUserListForPage: ".concat(customerId + ""), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * check if role is customer or super admin
     *
     * @param report report holding the super admin id and the customer email
     * @return the customer type, or the super admin role if none is found
     */
    private String getCustomerRoleForEnduserList(Report report) {
         // The email is trimmed before matching. fetchOne throws if more than one customer row
         // matches.
         String customerRole = dslContext.select(JooqCustomer.CUSTOMER.CUSTOMER_TYPE).from(JooqCustomer.CUSTOMER)
                .where(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                .and(JooqCustomer.CUSTOMER.EMAIL.equal(StringUtils.trim(report.getCustomerEmail())))
                .fetchOne(JooqCustomer.CUSTOMER.CUSTOMER_TYPE);
        // A missing or empty customer type is treated as the super admin role.
        return StringUtils.isEmpty(customerRole) ? Role.SUPER_ADMIN.getRole() : customerRole;
    }


    /**
     * sets registry Manager
     *
     * @param registryManager registry manager
     */
    public void setRegistryManager(RegistryManager registryManager) {
        this.registryManager = registryManager;
    }

}
