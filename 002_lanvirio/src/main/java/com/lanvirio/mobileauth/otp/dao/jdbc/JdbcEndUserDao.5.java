package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication.MOBILE_AUTHENTICATION;
import static java.lang.Boolean.FALSE;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cache.annotation.Caching;

/**
 * Login lookups read through readDslContext, and all other queries and writes use dslContext. The
 * lookup cache "getEndUserForCustomerByUsernameOrEmailOrPhone" is filled by the two single-user
 * lookups and cleared by the update and delete methods.
 */
public class JdbcEndUserDao implements EndUserDao {

    private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

    private DSLContext dslContext = null;

    RegistryManager registryManager;

    private DSLContext readDslContext = null;


    /**
     * The key is String.valueOf(customerId) plus the raw login value, e.g. customer 42 and "bob"
     * gives "42bob". A miss returns an empty EndUser with a null userId, and the unless clause
     * keeps that out of the cache.
     */
    @Override
    @Caching(cacheable = {@Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#usernameOrEmailOrPhone==null}||{#usernameOrEmailOrPhone.isEmpty()} ||{#result.userId==null}", key = "T(String).valueOf(#customerId)+#usernameOrEmailOrPhone")})
    public EndUser getEndUserForCustomerByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone) throws SystemException {

        LOGGER.trace("getEndUserForCustomerByUsernameOrEmailOrPhone:: {} {}", customerId, usernameOrEmailOrPhone);

        try {

            // CUSTOMER is joined twice in the branch without a customerId, once for the user's
            // customer and once for its superadmin, so each join needs its own alias.
            JooqCustomer c1 = CUSTOMER.as(DSL.name("c1"));
            JooqCustomer c2 = CUSTOMER.as(DSL.name("c2"));

            Record userRecord;
            if (customerId != null) {
                String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId, CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
                // A missing or blank option counts as phone login off. Boolean.valueOf is true
                // only for "true" in any letter case.
                boolean isPhoneLoginEnabled = StringUtils.isBlank(phoneLogin) ? FALSE : Boolean.valueOf(phoneLogin);

                // Usernames and emails match case-insensitively, while phone numbers must match
                // exactly.
                Condition userLoginCondition = isPhoneLoginEnabled ? END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone))
                        .or(END_USER.PRIMARY_PHONE.eq(usernameOrEmailOrPhone)) :

                        END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone).or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone));

                // If several rows match, for example one user's username equals another's email,
                // fetchAny returns one of them with no defined order.
                userRecord = readDslContext.select(END_USER.fields())
                        .from(END_USER)
                        .where(userLoginCondition)
                        .and(END_USER.CUSTOMER_ID.equal(customerId))
                        .fetchAny();

                if (userRecord == null) {
                    // search for the user among the non-branded accounts under the customer's superadmin
                    LOGGER.debug("Check if user exists under a non-branded customer admin in same superadmin");
                    // The fallback keeps the same login condition, so phone matching still applies
                    // when enabled. It only considers customers with DOMAIN_SELECTED false whose
                    // SUPERADMIN_ID is the given customerId.
                    userRecord = readDslContext.select(END_USER.fields()).from(END_USER).join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                            .where(c1.DOMAIN_SELECTED.equal(FALSE)).and(c1.SUPERADMIN_ID.equal(customerId)).and(userLoginCondition).fetchAny();
                }
            } else {
                // customer not identified: look for the user under a customer and superadmin that both have no branding set
                LOGGER.debug("Check if customer branding is not set");
                // Phone numbers are never matched here, because the phone-login option is read per
                // customer and no customer is known.
                userRecord = readDslContext.select(END_USER.fields()).from(END_USER)
                        .join(c1).on(END_USER.CUSTOMER_ID.equal(c1.ID))
                        .join(c2).on(c1.SUPERADMIN_ID.equal(c2.ID))
                        .where(END_USER.PRIMARY_EMAIL.equalIgnoreCase(usernameOrEmailOrPhone).or(END_USER.USERNAME.equalIgnoreCase(usernameOrEmailOrPhone)).
                                and(c1.DOMAIN_SELECTED.equal(false)).and(c2.DOMAIN_SELECTED.equal(false))).fetchAny();
            }

            // This never returns null: callers get an empty EndUser on a miss and must check its
            // userId.
            return userRecord != null ? userRecord.into(EndUser.class) : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserForCustomerByUsernameOrEmailOrPhone for CustomerId "
                    + customerId + " and Username " + usernameOrEmailOrPhone,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * One result is stored under up to three keys in the shared lookup cache: username, email and,
     * only with phone login enabled, phone number.
     */
    @Override
    @Caching(cacheable = {
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#userName==null}||{#userName.isEmpty()}", key = "T(String).valueOf(#customerId)+#userName"),
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#email==null}||{#email.isEmpty()}", key = "T(String).valueOf(#customerId)+#email"),
            @Cacheable(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", unless = "{#customerId==null}||{#isPhoneLoginEnabled==false}||{#phoneNumber==null}||{#phoneNumber.isEmpty()}", key = "T(String).valueOf(#customerId)+#phoneNumber")})

    public EndUser getEndUserByUsernameEmailPhone(Long customerId, String userName, String email, String phoneNumber, boolean isPhoneLoginEnabled) {
        LOGGER.trace("getEndUserByUsernameEmailPhone:: {} {} {} {}", customerId, userName, email, phoneNumber);

        try {
            Condition userCheck;
            if (StringUtils.equals(userName, email)) {
                // username and email are the same value, so a single case-insensitive match on both columns is enough
                userCheck = END_USER.USERNAME.equalIgnoreCase(userName).or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(userName));
            } else {
                userCheck = END_USER.USERNAME.equalIgnoreCase(userName)
                        .or(END_USER.USERNAME.equalIgnoreCase(email))
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(userName))
                        .or(END_USER.PRIMARY_EMAIL.equalIgnoreCase(email));
            }

            if (isPhoneLoginEnabled) {
                userCheck = userCheck.or(END_USER.PRIMARY_PHONE.eq(phoneNumber));
            }

            // userCheck is a single condition, so the customer filter applies to the whole OR
            // group.
            EndUser endUser = readDslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(userCheck)
                    .fetchAnyInto(EndUser.class);

            return endUser != null ? endUser : new EndUser();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUsernameEmailPhone: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public EndUser getEndUserByEmail(Long customerId, String primaryEmail) {
        try {
            // The email match here is case-sensitive and goes through dslContext, unlike the login
            // lookups. Returns null when no user matches.
            return dslContext.select()
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.PRIMARY_EMAIL.equal(primaryEmail)).fetchAnyInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching enduser: %s and for customerId : %s".formatted(primaryEmail, customerId));
            throw new SystemException("Exception during getEndUserByEmail: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public EndUser getEndUserByGuid(Long customerId, String guid) {
        try {
            // If more than one row matches, fetchOneInto throws, and that error is wrapped as an
            // SQL SystemException like any other query failure. Returns null when no row matches.
            return dslContext.select()
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.GUID.equal(guid))
                    .fetchOneInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching enduser with guid: %s and for customerId : %s".formatted(guid, customerId));
            throw new SystemException("Exception during getEndUserByGuid for: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<String, EndUser> getEndUserMapByUsernames(Long customerId, List<String> usernames) {
        try {
            // Only username and primary email are loaded, so other EndUser fields in the map
            // values stay unset. Usernames with no row are absent from the map.
            return dslContext.select(END_USER.USERNAME, END_USER.PRIMARY_EMAIL)
                    .from(END_USER)
                    .where(END_USER.CUSTOMER_ID.eq(customerId).and(END_USER.USERNAME.in(usernames)))
                    .fetchMap(END_USER.USERNAME, record -> _lambda$getEndUserMapByUsernames$2(record));
        } catch (DataAccessException e) {
            LOGGER.error("Exception occured while fetching endusers for usernames: %s".formatted(usernames));
            throw new SystemException("Exception during getEndUserMapByUsernames: " + usernames, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Boolean hasPreferredHardwareTokenButNotConfigured(String username, HardwareTokenType hardwareTokenType) {
        try {
            Condition havingConditionStep = DSL.count().gt(0).and(END_USER.PRIMARY_EMAIL
                    .notIn(dslContext.select(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL)
                            .from(HARDWARE_TOKEN_DETAILS).where(HARDWARE_TOKEN_DETAILS.TOKEN_TYPE
                                    .equal(hardwareTokenType.toString()))));

            // The select's execute() returns the number of fetched rows, not the COUNT value.
            // Grouping by a single email gives at most one group, so count is 0 or 1. It is 1 only
            // when a user with this primary email prefers hardware tokens and the email has no
            // token row of the requested type. No customer filter is applied, so matching rows
            // from every customer are grouped together.
            int count = dslContext.select(DSL.count()).from(END_USER).where(END_USER.PRIMARY_EMAIL
                            .equal(username).and(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.HARDWARE_TOKEN.getType())))
                    .groupBy(END_USER.PRIMARY_EMAIL).having(havingConditionStep)
                    .execute();

            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during hasPreferredHardwareTokenButNotConfigured: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    @Override
    public Boolean hasPreferredMobileAuthButNotConfigured(String username) {
        try {
            Condition havingConditionStep = DSL.count().gt(0).and(END_USER.PRIMARY_EMAIL
                    .notIn(dslContext.select(MOBILE_AUTHENTICATION.END_USER_EMAIL).from(MOBILE_AUTHENTICATION)));

            // The OR chain over the four second-factor types is nested inside the and(), so the
            // email must always match. Moving those or() calls outside it would match every user
            // with any of those types.
            int count = dslContext.select(DSL.count()).from(END_USER)
                    .where(END_USER.PRIMARY_EMAIL.equal(username)
                            .and(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.MOBILE_AUTHENTICATION.getType())
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.SOFT_TOKEN.getType()))
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.PUSH_NOTIFICATIONS.getType()))
                                    .or(END_USER.SECOND_FACTOR_AUTH_TYPE.equal(AuthenticationType.MICROSOFT_PUSH.getType()))))
                    .groupBy(END_USER.PRIMARY_EMAIL)
                    .having(havingConditionStep)
                    .execute();
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during hasPreferredMobileAuthButNotConfigured: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * These keys use the same customerId-plus-value shape as the cacheable lookups, one per login
     * value the user can be found by. Spring evicts only after the method returns normally, so a
     * failed update leaves cached entries in place.
     */
    @Caching(evict = {
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryEmail"),
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.username"),
            @CacheEvict(value = "getEndUserForCustomerByUsernameOrEmailOrPhone", key = "T(String).valueOf(#endUser.customerId)+#endUser.primaryPhone")
    })
    public void updateSecondFactorAuthTypeForEndUser(EndUser endUser) throws SystemException {

        try {
            // Every row with this primary email under the customer is updated, not a single
            // userId.
            dslContext.update(END_USER).set(END_USER.SECOND_FACTOR_AUTH_TYPE, endUser.getSecondFactorAuthType()).
                    where(END_USER.PRIMARY_EMAIL.equal(endUser.getPrimaryEmail())
                            .and(END_USER.CUSTOMER_ID.equal(endUser.getCustomerId())))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateSecondFactorAuthTypeForEndUser " + endUser.getPrimaryEmail()
                    , e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> userIdList) {
        try {

            List<BulkUploadEndUser> record = dslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(END_USER.USER_ID.in(userIdList))
                    .fetchInto(BulkUploadEndUser.class);

            return record != null ? record : new ArrayList<>();
        } catch (DataAccessException e) {
            LOGGER.error("Error during getEndUserListByEndUserIdList for customerId: %s and userIdList: %s".formatted(customerId, userIdList), e);
            throw new SystemException("Exception during getEndUserListByEndUserIdList: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getEndUserByUsernameEmailPhone(Long customerId, List<String> userName, List<String> email, List<String> phoneNumber, Boolean isPhoneLoginEnabled) {
        try {
            // This appends the emails to the caller's userName list, so that list is changed after
            // the call. The set then removes duplicates between usernames and emails.
            userName.addAll(email);
            Set<String> set = new HashSet<>(userName);
            List<EndUser> record;
            // isPhoneLoginEnabled is unboxed here, so it must not be null. phoneNumber must be
            // non-null when phone login is enabled, and it is ignored otherwise.
            if (isPhoneLoginEnabled && !phoneNumber.isEmpty()) {
                record = dslContext.select()
                        .from(END_USER)
                        .where(END_USER.CUSTOMER_ID.equal(customerId))
                        .and(END_USER.USERNAME.in(set)
                                .or(END_USER.PRIMARY_EMAIL.in(set))
                                .or(END_USER.PRIMARY_PHONE.in(phoneNumber))
                        )
                        .fetchInto(EndUser.class);

            } else {
                record = dslContext.select()
                        .from(END_USER)
                        .where(END_USER.CUSTOMER_ID.equal(customerId))
                        .and(END_USER.USERNAME.in(set)
                                .or(END_USER.PRIMARY_EMAIL.in(set))
                        )
                        .fetchInto(EndUser.class);
            }
            return record != null ? record : new ArrayList<>();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserByUsernameEmailPhone: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public EndUser getEndUser(Long customerId, String uuid) {
        // Unlike the other lookups, this one has no catch, so DataAccessException reaches the
        // caller unwrapped. Returns null when no user matches.
        return dslContext.select()
                .from(END_USER)
                .where(END_USER.GUID.equal(uuid).and(END_USER.CUSTOMER_ID.equal(customerId)))
                .fetchAnyInto(EndUser.class);
    }

    @Override
    public List<String> getEndUsersByUUIDs(Long customerId, List<String> uuid) throws SystemException {
        LOGGER.debug("Fetch end-users for customer:{} with GUID:{}", customerId, uuid);
        // A malformed GUID string makes UUID.fromString throw IllegalArgumentException before any
        // query runs.
        List<UUID> uuidList = uuid.stream().map(UUID::fromString).collect(Collectors.toList());
        List<EndUser> enduserList = getEndUsersByUUID(customerId, uuidList);
        // Emails come back in query order, not input order, and GUIDs with no matching user are
        // simply dropped.
        return enduserList.stream().map(EndUser::getPrimaryEmail).collect(Collectors.toList());
    }


    @Override
    public List<EndUser> getEndUsersByUUID(Long customerId, List<UUID> uuid) throws SystemException {
        LOGGER.debug("Fetch end-users for customer:{} with GUID:{}", customerId, uuid);
        try {
            return dslContext.selectFrom(END_USER)
                    .where((END_USER.CUSTOMER_ID.eq(customerId)).and(END_USER.GUID.in(uuid)))
                    .fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error("Exception during fetching EndUsers for customerId:{} with UUIDs:{}", customerId, uuid, e);
            throw new SystemException("Exception during fetching EndUsers for customerId:" + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteEndUsers(Long customerId) throws SystemException {
        try {
            // Eviction runs only after the delete succeeds. It drops every cached lookup whose key
            // begins with this customerId.
            dslContext.delete(END_USER).where(END_USER.CUSTOMER_ID.equal(customerId)).execute();
            registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting EndUsers having customerId :" + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public List<EndUser> getEndUsersByDomain(Long customerId, String domainName) {
        try {
            List<EndUser> endUserList = dslContext.select().from(END_USER)
                    .where(END_USER.CUSTOMER_ID.equal(customerId)).and(END_USER.PRIMARY_EMAIL
                            .like(Utility.generateLikeClauseString(domainName)))
                    .fetchInto(EndUser.class);

            return endUserList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + customerId,
                    e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }
}
