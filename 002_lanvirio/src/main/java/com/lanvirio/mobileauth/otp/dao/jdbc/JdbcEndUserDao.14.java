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
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

public class JdbcEndUserDao implements EndUserDao {
    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

    /**
     * Primary context; used here only by the super-admin count and list.
     */
    private DSLContext dslContext = null;

    /**
     * Read context; used by the customer-admin counts and lists and by both expiry queries.
     */
    private DSLContext readDslContext = null;

    @Override
    public int getTotalEndUserCountForCustomerAdmin(long customerId, boolean roleRequired, boolean passExpRequired) {
        int count = 0;
        try {

            // Each branch must use the same joins as the matching branch of
            // getEndUserListForCustomerAdminWithRoleAndPassExp. Otherwise the chunk count will not
            // match the rows paged out. With neither flag set, every user of the customer is
            // counted, with no joins.
            if (!roleRequired && !passExpRequired) {
                count = readDslContext.fetchCount(JooqEndUser.END_USER, JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId));
            } else if (roleRequired && passExpRequired) {

                // The inner join on USER_ROLES drops users who have no role row for this customer.
                // A user with several role rows is counted once per row. The left join keeps users
                // who have no credentials row.
                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)))
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));


            } else if (roleRequired) {

                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));

            } else { //passExpRequired

                // This is an inner join, so users without a credentials row for this customer are
                // not counted.
                count = (readDslContext
                        .selectCount()
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchOne(0, int.class));

            }

        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching customer admin TotalEndUserCount for chunk calculation {}", e);
            // The customer id goes into the message so the failing customer can be identified from
            // the wrapped exception.
            throw new SystemException("Exception during getTotalEndUserCountForCustomerAdmin %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return count;
    }

    @Override
    public int getTotalEndUserCountForSuperAdmin(Report report) {

        int count = 0;

        // The role is resolved before the try, so an exception thrown here is not wrapped in
        // SystemException.
        String customerRole = getCustomerRoleForEnduserList(report);

        try {

            // The filters here must stay identical to those in getEndUserListForSuperAdmin, or the
            // chunk count will not match its pages. Both email filters trim their input first;
            // StringUtils.trim returns null for null input.
            count = (dslContext
                    .selectCount()
                    .from(JooqEndUser.END_USER)
                    .join(JooqCustomer.CUSTOMER).on(JooqCustomer.CUSTOMER.ID.eq(JooqEndUser.END_USER.CUSTOMER_ID))
                    .where(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.equal(customerRole)
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                            .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                            .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                                    Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getEndUserEmail()))))
                            .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                                    .generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .fetchOne(0, int.class));

        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching super admin TotalEndUserCount for chunk calculation {}", e);
            throw new SystemException("Exception during getTotalEndUserCountForSuperAdmin %s".formatted(report.getSuperAdminId()), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

        return count;
    }


    /**
     * Fetches one page of a customer's users, joined with role and/or password expiry as the flags
     * request. limit and offset define the page. fetchSize is passed to the driver as a row-fetch
     * hint.
     */
    @Override
    public List<EndUser> getEndUserListForCustomerAdminWithRoleAndPassExp(long customerId, boolean roleRequired, boolean passExpRequired, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForCustomerAdminWithRoleAndPassExp method - customerId is {}, roleRequired is {}, passExpRequired is {}, limit is {}, fetchSize is {} and offset is {}",
                customerId, roleRequired, passExpRequired, limit, fetchSize, offset);
        try {
            List<EndUser> endUserList;

            // The else branch below also runs when both flags are false. In that case it
            // inner-joins credentials just as it does for passExpRequired alone.
            if (roleRequired && passExpRequired) {

                // Ordering by USER_ID keeps limit/offset pages stable from one call to the next.
                // Without it, consecutive chunks could repeat or skip users. The stream sits in
                // try-with-resources so the cursor is closed even when collecting fails.
                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)))
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            } else if (roleRequired) {

                // The inner join on USER_ROLES leaves out users without a role row. A user with
                // several roles appears once per role.
                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqUserRoles.USER_ROLES.ROLE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqUserRoles.USER_ROLES).on(JooqUserRoles.USER_ROLES.CUSTOMER_ID.eq(customerId)).and(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            } else  { //passExpRequired

                // The inner join on credentials leaves out users without a credentials row for
                // this customer.
                try (Stream<EndUser> endUserStream = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID)).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .orderBy(JooqEndUser.END_USER.USER_ID)
                        .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                    endUserList = endUserStream.collect(Collectors.toList());
                    LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());
                }

            }


            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error("Error occured while fetching enduserList {}", e);
            throw new SystemException("Exception during getEndUserListForCustomerAdminWithRoleAndPassExp %s".formatted(customerId), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Pages through all users of one customer by USER_ID with no extra joins.
     */
    @Override
    public List<EndUser> getEndUserListForCustomerAdmin(long customerId, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForCustomerAdmin method - customerId is {}, limit is {}, fetchSize is {} and offset is {}",
                customerId, limit, fetchSize, offset);
        try {

            // USER_ID ordering keeps offset-based chunks from overlapping.
            try (Stream<EndUser> endUserStream = readDslContext
                    .select()
                    .from(JooqEndUser.END_USER)
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                    .orderBy(JooqEndUser.END_USER.USER_ID)
                    .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                List<EndUser> endUserList = endUserStream.collect(Collectors.toList());
                LOGGER.debug("For customerId {}, endusers fetched in chunks are {}", customerId, endUserList.size());

                return endUserList;
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForCustomerAdmin: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Pages through users of every customer under this super admin whose type matches the report's
     * role and is not PRODUCT_ADMIN, filtered by both email patterns.
     */
    @Override
    public List<EndUser> getEndUserListForSuperAdmin(Report report, int limit, int fetchSize, int offset) {
        LOGGER.debug("getEndUserListForSuperAdmin method - superadmin is {}, limit is {}, fetchSize is {} and offset is {}",
                report.getSuperAdminId(), limit, fetchSize, offset);
        String customerRole = getCustomerRoleForEnduserList(report);
        try {
            // The two tables are joined through the CUSTOMER.ID = CUSTOMER_ID condition in the
            // where clause. CUSTOMER.USERNAME is aliased to customer_email so fetchInto can map it
            // by name onto EndUser.
            try (Stream<EndUser> endUserStream = dslContext
                    .select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.equal(customerRole))
                            .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                            .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                            .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                                    Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getEndUserEmail()))))
                            .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                                    .generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc(), JooqEndUser.END_USER.USER_ID)
                    .limit(limit).offset(offset).fetchSize(fetchSize).fetchStreamInto(EndUser.class)) {

                List<EndUser> endUserList = endUserStream.collect(Collectors.toList());
                LOGGER.debug("For super admin {}, endusers fetched in chunks are {}", report.getSuperAdminId(), endUserList.size());
                return endUserList;
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: " + report.getSuperAdminId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Returns users whose expiry date is already past and falls inside one of the requested day
     * windows.
     */
    @Override
    public List<EndUser> getEndUsersWithPasswordExpired(Long customerId, boolean includeDisabledUser, List<Long> beforeNoOfDays) {

        List<EndUser> endUserList = new ArrayList<>();

        // Taken once, so every day window is built from the same instant.
        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();

        // Each entry becomes a one-day window that is OR'ed with the others. For days = 3, the
        // window runs from the start of the day three days before now up to, but not including,
        // the start of the next day. A null entry throws on intValue(), and values outside int
        // range are narrowed by intValue().
        List<Condition> dateConditions = beforeNoOfDays.stream()
                .map(days -> {
                    Timestamp start = Utility.truncateToDay(Utility.minusDaysFromTimeStamp(currentTimestampInUTC, days.intValue()));
                    Timestamp end = Utility.addDaysToTimeStamp(start, 1);
                    return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.ge(start)
                            .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lt(end));
                })
                .collect(Collectors.toList());

        try {

            // When includeDisabledUser is false, the query below also excludes users with
            // MARK_FOR_DELETION set.
            if (includeDisabledUser) {

                // The left join yields a null expiry date for users without credentials. The
                // lessThan comparison on null is not true, so the where clause removes those rows.
                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lessThan(Utility.getCurrentTimestampInUTC()))
                        .and(DSL.or(dateConditions))
                        .fetchInto(EndUser.class);

            } else {

                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lessThan(Utility.getCurrentTimestampInUTC()))
                        .and(DSL.or(dateConditions))
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false))
                        .fetchInto(EndUser.class);

            }


        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersWithPasswordExpired", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

        return endUserList;
    }

    /**
     * Returns users whose expiry date is still ahead of now and falls inside one of the requested
     * day windows.
     */
    @Override
    public List<EndUser> getEndUsersWithPasswordAboutToExpire(Long customerId, boolean includeDisabledUser, List<Long> noOfDaysAfter) {


        List<EndUser> endUserList = new ArrayList<>();
        Timestamp currentTimestampInUTC = Utility.getCurrentTimestampInUTC();

        // The windows are built the same way as in getEndUsersWithPasswordExpired. Each row must
        // also satisfy the greater-than-now check below.
        List<Condition> dateConditions = noOfDaysAfter.stream()
                .map(days -> {
                    Timestamp start = Utility.truncateToDay(Utility.minusDaysFromTimeStamp(currentTimestampInUTC, days.intValue()));
                    Timestamp end = Utility.addDaysToTimeStamp(start, 1);
                    return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.ge(start)
                            .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.lt(end));
                })
                .collect(Collectors.toList());

        try {

            if (includeDisabledUser) {

                // This is an inner join, so only users with a credentials row for this customer
                // are considered.
                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.greaterThan(currentTimestampInUTC))
                        .and(DSL.or(dateConditions))
                        .fetchInto(EndUser.class);

            } else {

                endUserList = readDslContext
                        .select(JooqEndUser.END_USER.fields())
                        .select(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE)
                        .from(JooqEndUser.END_USER)
                        .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID).and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId)))
                        .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId))
                        .and(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE.greaterThan(currentTimestampInUTC))
                        .and(DSL.or(dateConditions))
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.equal(false))
                        .fetchInto(EndUser.class);

            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersWithPasswordAboutToExpire", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
        return endUserList;

    }

}
