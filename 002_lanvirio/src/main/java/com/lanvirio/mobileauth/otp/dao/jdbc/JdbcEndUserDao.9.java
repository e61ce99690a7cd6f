package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.api.ws.react.BasicEndUser;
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
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.SelectField;
import org.jooq.SelectFieldOrAsterisk;
import org.jooq.SortField;
import org.jooq.Table;
import org.jooq.TableLike;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.CacheEvict;

/**
 * Paged and filtered end-user queries for one customer or across a super admin's customers, plus
 * username and phone updates. Paged customer reads go through readDslContext; searches, super
 * admin reports and updates use dslContext.
 */
public class JdbcEndUserDao implements EndUserDao {

    /**
     * The log category is the interface name, so these messages appear under EndUserDao rather
     * than this class.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());
    private DSLContext dslContext = null;

    RegistryManager registryManager;
    private DSLContext readDslContext = null;

    /**
     * Every row is inner joined to USER_ROLES, so a user with no role row is left out and a user
     * with several roles appears once per role.
     */
    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearch, boolean sortReverse, int page,
        int count, String searchBy, String sortBy, int record, boolean includePasswordExpiry,
        boolean showLoggedIn) throws SystemException {

        try {
            // For example, count 20 and page 3 give offset 40; page 1 gives offset 0.
            int offset = count * (page - 1);
            // When the requested page starts past the known record total, the first page is
            // returned instead of an empty one. For example, record 35 with offset 40 resets to 0.
            if (record < offset) {
                LOGGER.debug("Set offset zero " + offset);
                offset = 0;
            }
            String WHITESPACE = " ";
            Field<?> search;

            // handle the case for using more fields
            if (StringUtils.isBlank(searchBy) || StringUtils.equalsIgnoreCase(searchBy, "nogroupassigned")) {
                LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
                search = JooqEndUser.END_USER.field("primary_email").concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("username"));
            } else if (StringUtils.isNumeric(searchBy)) {
                // A numeric filter selects a numbered column, for example "3" becomes
                // custom_attribute3.
                search = JooqEndUser.END_USER.field("custom_attribute" + searchBy);
            } else if (StringUtils.equalsIgnoreCase(searchBy, "guid")) {
                LOGGER.debug("filterBy is set. Use the value guid");
                // guid is cast to text so the LIKE match below can be applied to it.
                search = JooqEndUser.END_USER.field("guid").cast(String.class);
            } else {
                LOGGER.debug("filterBy is set. Use the value");
                search = JooqEndUser.END_USER.field(searchBy);
            }

            if (StringUtils.equalsIgnoreCase(searchBy, "fname")) {
                // With fname, a search such as "Ann Lee" matches the first and last name joined by
                // a space.
                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("lname"));
            } else if (StringUtils.equalsIgnoreCase(searchBy, "enabled_users")) {
                // This replaces the search field. The username and email are appended further
                // down, so enabled_users still matches on those.
                search = JooqEndUser.END_USER.field("mark_for_deletion");
            }
            List<EndUser> usersList;
            Field<?> myField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.field("username")
                : JooqEndUser.END_USER.field(sortBy);

            // Table.field(String) returns null for an unknown name, so the credentials table is
            // tried next and username is the last fallback.
            if (myField == null)
                myField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);
            if (myField == null) {
                myField = JooqEndUser.END_USER.field("username");
            }

            SortField<?> sort = myField.asc();
            if (sortReverse) {
                // Descending order puts nulls last; ascending keeps the database's default null
                // placement.
                sort = myField.desc().nullsLast();
            }
            // The empty array adds no columns, so the select is unchanged unless the expiry date
            // is requested.
            SelectField<?>[] fieldsUpdate = new SelectField[0];
            TableLike tableLike = JooqEndUser.END_USER;

            if (includePasswordExpiry) {
                fieldsUpdate = new SelectField[] {

                    JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, };
                // A left join keeps users with no credentials row; their expiry date comes back
                // null.
                tableLike = JooqEndUser.END_USER
                    .leftOuterJoin(JooqIdpUserCredentials.IDP_USER_CREDENTIALS).on(
                        JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID));
            }

            if (StringUtils.equalsIgnoreCase(searchBy, "enabled_users")
                || StringUtils.equalsIgnoreCase(searchBy, "mark_for_deletion")) {
                LOGGER.debug("filter by : {}", searchBy);
                // enabled_users keeps rows with mark_for_deletion false, and mark_for_deletion
                // keeps rows where it is true.
                Boolean flag = false;
                if (StringUtils.equalsIgnoreCase(searchBy, "mark_for_deletion")) {
                    flag = true;
                }

                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("username")).concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("primary_email"));

                // The pattern is lowercased and also matched with likeIgnoreCase.
                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.MARK_FOR_DELETION.eq(flag))
                        .and(search.likeIgnoreCase(
                            Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase())))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            } else if (StringUtils.equalsIgnoreCase(searchBy, "idp_enabled")) {
                LOGGER.debug("filter by pending activation users");
                search = search.concat(WHITESPACE).concat(JooqEndUser.END_USER.field("username")).concat(WHITESPACE)
                    .concat(JooqEndUser.END_USER.field("primary_email"));

                // Only users with IDP_ENABLED false are listed.
                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                        .and(JooqEndUser.END_USER.IDP_ENABLED.eq(false))
                        .and(search.likeIgnoreCase(
                            Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase())))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            } else {
                usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqUserRoles.USER_ROLES.ROLE).select(fieldsUpdate).from(tableLike)
                    .join(JooqUserRoles.USER_ROLES)
                    .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                    .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(search.likeIgnoreCase(
                        Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch)).toLowerCase()))
                    .orderBy(sort).limit(count).offset(offset).fetchInto(EndUser.class);
            }

            return usersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearch, boolean sortReverse, int page,
        int count, String searchBy, String sortBy, int record, String fromDate, String toDate) throws SystemException {

        try {
            LOGGER.debug("filter by logged in status of users");
            int offset = count * (page - 1);
            if (record < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }
            Field<?> myField = StringUtils.isBlank(sortBy) ? JooqEndUser.END_USER.USERNAME
                : JooqEndUser.END_USER.field(sortBy);
            if (myField == null)
                myField = JooqIdpUserCredentials.IDP_USER_CREDENTIALS.field(sortBy);
            if (myField == null)
                myField = JooqEndUser.END_USER.USERNAME;
            SortField<?> sort = myField.asc();
            if (sortReverse) {
                sort = myField.desc().nullsLast();
            }

            // For havent_logged_in, users with a null last login are added explicitly. SQL NOT
            // over an unknown result is still not true, so the negated condition alone may not
            // return them.
            Condition dateCondition = StringUtils.equalsIgnoreCase(searchBy, "havent_logged_in")
                ? DSL.not(generateDateCondition(fromDate, toDate))
                    .or(JooqEndUser.END_USER.LAST_SUCCESSFUL_LOGIN.isNull())
                : generateDateCondition(fromDate, toDate);

            // The inner join on IDP_USER_CREDENTIALS drops users that have no credentials row.
            List<EndUser> usersList = readDslContext.select(JooqEndUser.END_USER.fields())
                .select(JooqUserRoles.USER_ROLES.ROLE).from(JooqEndUser.END_USER)
                .join(JooqIdpUserCredentials.IDP_USER_CREDENTIALS)
                .on(JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                .join(JooqUserRoles.USER_ROLES)
                .on(JooqUserRoles.USER_ROLES.END_USER_ID.eq(JooqEndUser.END_USER.USER_ID))
                .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).and(dateCondition).orderBy(sort).limit(count)
                .offset(offset).fetchInto(EndUser.class);

            return usersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<BasicEndUser> searchEndUsers(Long customerId, Condition searchCondition, int offset, int limit) {
        // The offset and limit are applied as given. There is no orderBy, so row order is whatever
        // the database returns.
        return dslContext.select(JooqEndUser.END_USER.PRIMARY_EMAIL, JooqEndUser.END_USER.USERNAME,
            JooqEndUser.END_USER.GUID).from(JooqEndUser.END_USER)
            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId).and(searchCondition)).offset(offset).limit(limit)
            .fetchInto(BasicEndUser.class);
    }

    @Override
    public List<EndUser> getEndUserListForSuperAdminLazyLoading(Report report, String endUserSearch, boolean sortReverse,
        int page, int count, String searchBy, int record) throws SystemException {

        try {
            int offset = count * (page - 1);
            if (record < offset) {
                LOGGER.debug("Set offset zero {}", offset);
                offset = 0;
            }

            // A blank searchBy searches on primary_email only, without the username that the
            // customer-level search adds.
            Field<?> search;
            if (StringUtils.isBlank(searchBy)) {
                search = JooqEndUser.END_USER.field("primary_email");
            } else {
                search = JooqEndUser.END_USER.field(searchBy);
            }
            if (StringUtils.equalsIgnoreCase(searchBy, "fname")) {
                search = search.concat(" ").concat(JooqEndUser.END_USER.field("lname"));
            }
            List<EndUser> endUsers;

            // Only the creation time direction flips. Username stays ascending as the tie-breaker
            // in both branches.
            if (sortReverse) {
                // The two tables are joined through the WHERE condition CUSTOMER.ID =
                // END_USER.CUSTOMER_ID. Customers of type PRODUCT_ADMIN are excluded.
                endUsers = dslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.COMPANY_NAME.as("company_name"))
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                        .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                        .and(search.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch))))
                        .and(JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                    .limit(count).offset(offset).fetchInto(EndUser.class);
            } else {
                endUsers = dslContext.select(JooqEndUser.END_USER.fields())
                    .select(JooqCustomer.CUSTOMER.COMPANY_NAME.as("company_name"))
                    .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                    .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                    .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                        .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId()))
                        .and(search.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearch))))
                        .and(JooqCustomer.CUSTOMER.EMAIL.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(report.getCustomerEmail())))))
                    .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.asc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                    .limit(count).offset(offset).fetchInto(EndUser.class);
            }

            return endUsers;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: {}".concat(report.getSuperAdminId().toString()),
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getEndUserListForSuperAdmin(Report endUserReport) throws SystemException {

        try {
            // This query has no paging and returns every match. It excludes both SUPER_ADMIN and
            // PRODUCT_ADMIN customers. The customer filter matches CUSTOMER.USERNAME, while the
            // lazy-loading variant matches CUSTOMER.EMAIL.
            List<EndUser> endUserList = dslContext.select(JooqEndUser.END_USER.fields())
                .select(JooqCustomer.CUSTOMER.USERNAME.as("customer_email"))
                .from(JooqEndUser.END_USER, JooqCustomer.CUSTOMER)
                .where(JooqCustomer.CUSTOMER.ID.equal(JooqEndUser.END_USER.CUSTOMER_ID)
                    .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()))
                    .and(JooqCustomer.CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                    .and(JooqCustomer.CUSTOMER.SUPERADMIN_ID.equal(endUserReport.getSuperAdminId()))
                    .and(JooqEndUser.END_USER.PRIMARY_EMAIL.likeIgnoreCase(
                        Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserReport.getEndUserEmail()))))
                    .and(JooqCustomer.CUSTOMER.USERNAME.likeIgnoreCase(Utility
                        .generateLikeClauseStringWithBlank(StringUtils.trim(endUserReport.getCustomerEmail())))))
                .orderBy(JooqCustomer.CUSTOMER.CREATION_TIME.desc(), JooqCustomer.CUSTOMER.USERNAME.asc())
                .fetchInto(EndUser.class);

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserListForSuperAdmin SuperAdmin: ".concat(endUserReport.getSuperAdminId().toString()),
                e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * The key joins the customer id and the old username, for example 42 and "alice" give
     * "42alice". By default Spring evicts after the method returns, so no eviction happens when a
     * SystemException is thrown.
     */
    @Override
    @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#customerId)+#prevUsername")
    public void updateEndUserUsername(Long customerId, String prevUsername, String newUsername)
        throws SystemException {
        try {
            // Matching on the customer id as well leaves the same username under other customers
            // untouched.
            dslContext.update((Table) JooqEndUser.END_USER).set(JooqEndUser.END_USER.USERNAME, newUsername)
                .where(JooqEndUser.END_USER.USERNAME.equal(prevUsername))
                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserUsername: " + newUsername, e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);

        }
    }

    @Override
    public void updateEndUserPhone(EndUser endUser) throws SystemException {
        try {
            // Rows are matched by primary email within the customer. Zero matched rows is not
            // treated as an error.
            dslContext.update((Table) JooqEndUser.END_USER)
                .set(JooqEndUser.END_USER.PRIMARY_PHONE, endUser.getPrimaryPhone())
                .set(JooqEndUser.END_USER.PHONE_VERIFIED, endUser.getPhoneVerified())
                .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equal(endUser.getPrimaryEmail()))
                .and(JooqEndUser.END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())).execute();
            // This runs only after the update succeeds, and it runs even when no row matched. The
            // registry keys are cleared by customer id and primary email, since the email is
            // unchanged by this update.
            registryManager.evictAllEndUserKeys(endUser.getCustomerId(), endUser.getPrimaryEmail());
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating phone: " + endUser.getPrimaryPhone(), e,
                SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
