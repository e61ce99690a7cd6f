package com.lanvirio.mobileauth.otp.dao.jdbc;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserRoles.USER_ROLES;
import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;

/**
 * jOOQ-backed EndUserDao. dslContext and readDslContext must be set before any call, as every
 * query dereferences them. Some counts and uuid lookups use readDslContext; everything else uses
 * dslContext.
 */
public class JdbcEndUserDao implements EndUserDao {

    /**
     * Named after the EndUserDao interface, so output is logged under that name rather than this
     * class.
     */
    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

    private DSLContext dslContext = null;

    private DSLContext readDslContext = null;

    @Override
    public boolean isExistingUserByUsernameOrEmail(Long customerId, String userIdentifier) throws SystemException {
        try {
            JooqCustomer c1 = JooqCustomer.CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = JooqCustomer.CUSTOMER.as(DSL.name("c2"));

            String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId,CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
            LOGGER.info("Login with Phone fetched from table " + phoneLogin);
            // A blank option means false. Boolean.valueOf is true only for "true", ignoring case.
            Boolean isPhoneLoginEnabled = StringUtils.isBlank(phoneLogin)? FALSE:Boolean.valueOf(phoneLogin);
            LOGGER.info("Is Login with Phone Enabled: " + isPhoneLoginEnabled);
            // The branded lookups above use exact eq, so only lowercase stored values match there.
            // StringUtils.lowerCase leaves null as null.
            userIdentifier=StringUtils.lowerCase(userIdentifier);
            Condition userCheckCondition = isPhoneLoginEnabled?
                    JooqEndUser.END_USER.USERNAME.eq(userIdentifier)
                            .or(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(userIdentifier))
                            .or(JooqEndUser.END_USER.PRIMARY_PHONE.eq(userIdentifier)) :
                    JooqEndUser.END_USER.USERNAME.eq(userIdentifier)
                            .or(JooqEndUser.END_USER.PRIMARY_EMAIL.eq(userIdentifier));

            // Scope depends on branding. With a company name set, only users of this customer
            // count. Otherwise, if the superadmin has branding, only users of non-domain-selected
            // customers under that superadmin count.
            if(customerId != null) {
                int count = dslContext.selectCount()
                        .from(CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                        .where(CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.equal(customerId)
                                .and(CUSTOMER_PAGES_REBRANDING_PREFERENCES.COMPANY_NAME.isNotNull()))
                        .fetchOne(0, int.class);
                // A branded customer always returns from here, even on no match; it never falls
                // through to the global check below.
                if(count != 0) {
                    Record record = dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER)
                            .join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)
                                    .and(c1.ID.equal(customerId))
                                    .and(c1.DOMAIN_SELECTED.equal(TRUE))
                                    .and(userCheckCondition))
                            .fetchAny();
                    return record != null;
                } else {
                    // The customer has no branding of its own, so this checks whether its
                    // superadmin has branding. A null SUPERADMIN_ID compares as unknown, giving a
                    // count of 0.
                    count = dslContext.selectCount()
                            .from(CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                            .where(CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.equal(
                                    dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                            .from(JooqCustomer.CUSTOMER)
                                            .where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
                            .fetchOne(0, int.class);
                    // When neither the customer nor its superadmin has branding, control falls
                    // through to the global check.
                    if (count != 0) {
                        Record record = dslContext.select(JooqEndUser.END_USER.fields()).from(JooqEndUser.END_USER)
                                .join(c1).on(JooqEndUser.END_USER.CUSTOMER_ID.equal(c1.ID))
                                .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                                .where(
                                        c2.DOMAIN_SELECTED.equal(TRUE)
                                                .and(c1.DOMAIN_SELECTED.equal(FALSE))
                                                .and(userCheckCondition)
                                                .and(c2.ID.equal(dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                                                        .from(JooqCustomer.CUSTOMER)
                                                        .where(JooqCustomer.CUSTOMER.ID.equal(customerId))))
                                )
                                .fetchAny();
                        return record != null;
                    }
                }
            }

            // Reached with a null customerId or with no branding at all. It searches every
            // customer, ignores case and never matches phone numbers.
            int count = dslContext.selectCount()
                    .from(END_USER)
                    .where(JooqEndUser.END_USER.PRIMARY_EMAIL.equalIgnoreCase(userIdentifier).or(JooqEndUser.END_USER.USERNAME.equalIgnoreCase(userIdentifier)))
                    .fetchOne(0, int.class);
            return count > 0;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingUserByEmail: " + userIdentifier, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    @Override
    public void updateEndUserLocale(Long userId, String locale) throws SystemException {
        LOGGER.debug("updateEndUserLocale for endUser: {} locale: {}", userId, locale);
        try {
            // An unknown userId updates no rows and raises nothing.
            dslContext.update(END_USER).set(END_USER.PREFERRED_LOCALE, locale).where(END_USER.USER_ID.equal(userId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserLocale", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getEndUserRecordsCount(Long customerId, String filterBy, String fromDate, String toDate) {

        // For "havent_logged_in", users outside the date condition and users with no
        // LAST_SUCCESSFUL_LOGIN are both counted.
        Condition dateCondition = StringUtils.equalsIgnoreCase(filterBy, "havent_logged_in") ?
                DSL.not(generateDateCondition(fromDate, toDate)).or(END_USER.LAST_SUCCESSFUL_LOGIN.isNull()) : generateDateCondition(fromDate, toDate);
        return readDslContext.selectCount()
                .from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(dateCondition)
                .fetchOne(0, int.class);
    }


    @Override
    public int getEndUserRecordsCount(Long customerId, String endUserSearchStr, String filterBy) throws SystemException {
        int count = 0;

        Condition searchCondition = null;
        List<Field<?>> fields = new ArrayList<>();

        // filterBy picks the searched columns. A numeric value selects the custom_attribute column
        // with that number, and any unmatched value is used as an END_USER column name.
        if (StringUtils.isBlank(filterBy) || StringUtils.equalsIgnoreCase(filterBy,"nogroupassigned")){
            LOGGER.debug("filterBy is Blank or no group assigned. Set search to primary email");
            fields.add(END_USER.PRIMARY_EMAIL);
        } else if (StringUtils.isNumeric(filterBy)) {
            fields.add(END_USER.field("custom_attribute" + filterBy));
        } else if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled") || StringUtils.equalsIgnoreCase(filterBy, "enabled_users") || StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
            LOGGER.debug("filterBy is set. Use the value");
            fields.add(END_USER.PRIMARY_EMAIL);
            fields.add(END_USER.USERNAME);
        } else if (StringUtils.equalsIgnoreCase(filterBy, "guid")) {
            LOGGER.debug("filterBy is set. Use the value guid");
            // GUID is cast to text so the LIKE pattern can apply to it.
            fields.add(END_USER.GUID.cast(String.class));
        } else if (StringUtils.equalsIgnoreCase(filterBy, "fname")){
            // Searches the full name, first and last name joined by one space.
            fields.add(END_USER.FNAME.concat(" ").concat(END_USER.LNAME));
        } else {
            LOGGER.debug("filterBy is set. Use the value");
            fields.add(END_USER.field(filterBy));
        }

        for (Field<?> field : fields) {
            Condition fieldCondition = field
                    .likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr))
                            .toLowerCase());
            // Several fields are ORed, so a match in either email or username counts.
            searchCondition = searchCondition != null ? searchCondition.or(fieldCondition) : fieldCondition;
        }

        if (StringUtils.equalsIgnoreCase(filterBy, "mark_for_deletion")) {
            LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get disabled users count.");
            searchCondition = END_USER.MARK_FOR_DELETION.eq(TRUE)
                    .and(searchCondition);
        } else if (StringUtils.equalsIgnoreCase(filterBy, "enabled_users")) {
            LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get enabled users count.");
            // Uses eq(FALSE), so rows with a null MARK_FOR_DELETION are excluded here.
            // getActiveEndUserCount counts those same rows as active.
            searchCondition = END_USER.MARK_FOR_DELETION.eq(FALSE)
                    .and(searchCondition);
        } else {

            // Counts users whose email has exactly one group row for this customer, and returns
            // early, skipping the common count below.
            if (StringUtils.equalsIgnoreCase(filterBy, "nogroupassigned")) {
                LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get default only group count.");
                count = dslContext.selectCount().from(END_USER).where(
                        END_USER.PRIMARY_EMAIL.in(
                                dslContext.select(
                                        JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                        .from(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS)
                                        .where(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.CUSTOMER_ID.equal(
                                                customerId))
                                        .groupBy(JooqEndUserGroupDetails.END_USER_GROUP_DETAILS.PRIMARY_EMAIL)
                                        .having(DSL.count().eq(1)))
                                .and(END_USER.CUSTOMER_ID.equal(customerId))
                                .and(searchCondition))
                        .fetchOne(0, int.class);
                return count;
            } else if (StringUtils.equalsIgnoreCase(filterBy, "idp_enabled")) {
                LOGGER.info("JdbcEndUserDao getEndUserRecordsCount- get user with pending account activation count.");
                // idp_enabled counts users whose IDP_ENABLED is false.
                searchCondition = END_USER.IDP_ENABLED.eq(FALSE).and(searchCondition);
            }
        }
        count = dslContext.selectCount().from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(searchCondition)
                .fetchOne(0, int.class);

        return count;
    }

    @Override
    public int getActiveEndUserCount(Long customerId) {
        LOGGER.debug("JdbcEndUserDao getActiveEndUserCount for customerId: {}", customerId);
        // A null MARK_FOR_DELETION counts as active.
        return dslContext.selectCount()
                .from(END_USER)
                .where(END_USER.CUSTOMER_ID.equal(customerId))
                .and(END_USER.MARK_FOR_DELETION.isNull().or(END_USER.MARK_FOR_DELETION.equal(false)))
                .fetchOne(0, int.class);
    }

    /**
     * UNION takes column names from the first branch, so c2.ID reaches EndUser under the
     * SUPERADMIN_ID name. UNION also drops duplicate rows, so a user matched by both branches with
     * the same superadmin id appears once.
     */
    @Override
    public List<EndUser> getEndUsersForCustomers(List<Long> customerIds) throws SystemException {
        LOGGER.debug("JdbcEndUserDao getEndUsersForCustomers : " + customerIds);
        try {
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));

            return
                    dslContext.select(ArrayUtils.add(END_USER.fields(), c1.SUPERADMIN_ID))
                            .from(END_USER)
                            .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(END_USER.CUSTOMER_ID.in(customerIds))
                            .union(dslContext.select(ArrayUtils.add(END_USER.fields(), c2.ID))
                                    .from(END_USER)
                                    .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                                    .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                                    .where(c1.SUPERADMIN_ID.in(customerIds))
                            ).fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersForCustomers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Anything but a non-blank "true" (any case) disables phone login.
     */
    private boolean isPhoneLoginEnabled(Long customerId) {
        String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
        return StringUtils.isNotBlank(phoneLogin) && Boolean.parseBoolean(phoneLogin);
    }

    /**
     * Username and email match ignoring case; phone must match exactly.
     */
    private Condition buildUserLoginCondition(String usernameOrEmailOrPhone, boolean isPhoneLoginEnabled) {
        Condition condition = END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)
                .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone));

        if (isPhoneLoginEnabled) {
            condition = condition.or(END_USER.PRIMARY_PHONE.eq(usernameOrEmailOrPhone));
        }

        return condition;
    }

    @Override
    public EndUser getEndUserForCustomerTemp(Long customerId, String usernameOrEmailOrPhone) {
        LOGGER.debug("getEndUserForCustomerTemp: {} username/Email: {}", customerId,  usernameOrEmailOrPhone);

        try {
            // A null identifier throws NullPointerException here, which the DataAccessException
            // handler does not catch.
            usernameOrEmailOrPhone = usernameOrEmailOrPhone.toLowerCase();
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));
            Record endUserCondition;

            if (customerId != null) {
                boolean isPhoneLoginEnabled =  isPhoneLoginEnabled(customerId);
                Condition userLoginCondition = buildUserLoginCondition(usernameOrEmailOrPhone, isPhoneLoginEnabled);
                endUserCondition = dslContext.select(END_USER.fields())
                        .from(END_USER)
                        .where(userLoginCondition)
                        .and(END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchAny();

                // Falls back to treating customerId as a superadmin, searching users of its
                // non-domain-selected customers.
                if (endUserCondition == null) {
                    LOGGER.debug("Check if user exists under a non-branded customer admin in same superadmin");

                    endUserCondition = dslContext.select(END_USER.fields())
                            .from(END_USER)
                            .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(c1.DOMAIN_SELECTED.equal(FALSE))
                            .and(c1.SUPERADMIN_ID.equal(customerId))
                            .and(userLoginCondition)
                            .fetchAny();
                }
            } else {
                LOGGER.debug("Check if customer branding is not set");

                // Chaining .and after .or groups this as (email OR username) AND (both customers
                // not domain-selected). Phone numbers are never matched here, and the inner joins
                // skip users whose customer has no superadmin row.
                endUserCondition = dslContext.select(END_USER.fields()).from(END_USER)
                        .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                        .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                        .where(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone)
                                .or(END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone))
                                .and(c1.DOMAIN_SELECTED.equal(false)
                                        .and(c2.DOMAIN_SELECTED.equal(false)))
                        ).fetchAny();
            }

            // A missing user yields an empty EndUser, never null, so callers must check its
            // fields.
            return endUserCondition != null ? endUserCondition.into(EndUser.class) : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserForCustomerTemp for CustomerId " + customerId + " and Username "+ usernameOrEmailOrPhone, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Long getEndUserIDFromUuid(Long customerId, String endUserUuid) {
        LOGGER.debug("JdbcEndUserDao getEndUserIDFromUuid with customerId uuid={} customerId={}", endUserUuid, customerId);
        try {
            // fetchOne returns null when no row matches and throws when several do, which the
            // handler below turns into a SystemException.
            return readDslContext.select(END_USER.USER_ID).from(END_USER)
                    .where(END_USER.GUID.equal(endUserUuid))
                    .and(END_USER.CUSTOMER_ID.equal(customerId))
                    .fetchOne(END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserIDFromUuid(customerId,...): " + endUserUuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Long getEndUserIDFromUuid(String endUserUuid) {
        try {
            // Not scoped to a customer; the GUID is looked up across all customers.
            return readDslContext.select(END_USER.USER_ID).from(END_USER)
                    .where(END_USER.GUID.equal(endUserUuid))
                    .fetchOne(END_USER.USER_ID);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserIDFromUuid: " + endUserUuid, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public EndUser getEndUserByUserId(Long customerId, Long userId) {
        LOGGER.trace("getEndUserByUserId {} {}", customerId, userId);
        try {
            // The inner join drops users without a USER_ROLES row, giving null. With several
            // roles, fetchAny keeps an arbitrary one.
            EndUser endUser = dslContext.select(END_USER.fields())
                    .select(USER_ROLES.ROLE)
                    .from(END_USER)
                    .join(USER_ROLES)
                    .on(USER_ROLES.END_USER_ID.eq(END_USER.USER_ID))
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.USER_ID.equal(userId))
                    .fetchAnyInto(EndUser.class);
            return endUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUserId: " + userId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
