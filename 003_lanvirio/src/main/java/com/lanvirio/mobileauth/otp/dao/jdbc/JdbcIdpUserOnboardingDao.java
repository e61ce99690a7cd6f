/*
 * Reads and writes per-customer onboarding rows for identity-provider users through jOOQ, and
 * joins them with end-user and credential tables to find who still needs an activation mail and
 * who got one but has not registered. Every query runs on the shared DSLContext, which
 * setDslContext must set before any other method is called; until then the field is null. Each
 * method catches jOOQ's DataAccessException, logs it, and rethrows it as a SystemException tagged
 * SQL_EXCEPTION_ERROR, so callers see one exception type. The batch methods build one statement
 * with null placeholders and then bind one row of values per list element.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerPagesRebrandingPreferences.CUSTOMER_PAGES_REBRANDING_PREFERENCES;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials.IDP_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding.IDP_USER_ONBOARDING;

import com.lanvirio.mobileauth.otp.dao.IdpUserOnboardingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerPagesRebrandingPreferencesRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserOnboardingRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.exception.DataAccessException;

public class JdbcIdpUserOnboardingDao implements IdpUserOnboardingDao {

    /**
     * Injected from outside through setDslContext and shared by all queries; there is no
     * constructor that sets it.
     */
    private DSLContext dslContext = null;

    /**
     * Named after the IdpUserOnboardingDao interface, not this class, so log output appears under
     * the interface's logger name.
     */
    private final static Logger LOGGER = LogManager.getLogger(IdpUserOnboardingDao.class.getName());

    @Override
    public IdpUserOnboarding getIdpUserOnboarding(Long customerId, String username) {
        try {
            // fetchAny returns one matching row, or null when there is none; the cast works
            // because select() over a single table yields that table's generated record type.
            JooqIdpUserOnboardingRecord idpRecord = (JooqIdpUserOnboardingRecord)
                    dslContext.select()
                    .from(IDP_USER_ONBOARDING)
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId)
                            .and(IDP_USER_ONBOARDING.USERNAME.equal(username)))
                    .fetchAny();
            // When no row matches, this returns a fresh empty IdpUserOnboarding instead of null,
            // so callers must check its fields rather than test for null.
            return idpRecord != null ? idpRecord.into(IdpUserOnboarding.class) : new IdpUserOnboarding();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpUserOnboarding: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<EndUser> getEndUsersActivationMailNotSent(Long customerId, String endUserSearchStr, Boolean sortOrder, int page, int limit, String filterBy) throws SystemException {
        LOGGER.debug("getEndUsersActivationMailNotSent for user: {} filter by: {}", endUserSearchStr, filterBy);
        try {
            // Pages are 1-based: page 1 with limit 20 gives offset 0, and page 3 with limit 20
            // gives offset 40.
            int offset = limit * (page-1);
            // A blank filterBy searches the primary_email column; otherwise the column is looked
            // up on END_USER by the name the caller passes.
            Field<?> field = StringUtils.isBlank(filterBy) ? END_USER.field("primary_email") : END_USER.field(filterBy);
            // For "fname" the search target becomes first name, a space, then last name, so a term
            // like "ann lee" can match across both columns.
            if(StringUtils.equalsIgnoreCase(filterBy, "fname")) {
                field = field.concat(" ").concat(END_USER.field("lname"));
            }
            // The two left joins with IS NULL checks keep only end users of this customer who have
            // neither a credentials row nor an onboarding row under the same email and customer
            // id. Only END_USER columns are selected, so each row maps onto EndUser.
            return dslContext
                    .select(END_USER.fields())
                    .from(END_USER)
                    .leftJoin(IDP_USER_CREDENTIALS).on(END_USER.PRIMARY_EMAIL.equal(IDP_USER_CREDENTIALS.USERNAME)).and(END_USER.CUSTOMER_ID.equal(IDP_USER_CREDENTIALS.CUSTOMER_ID))
                    .leftJoin(IDP_USER_ONBOARDING).on(END_USER.PRIMARY_EMAIL.equal(IDP_USER_ONBOARDING.USERNAME)).and(END_USER.CUSTOMER_ID.equal(IDP_USER_ONBOARDING.CUSTOMER_ID))
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_CREDENTIALS.USERNAME.isNull())
                    .and(IDP_USER_ONBOARDING.USERNAME.isNull())
                    .and(field.likeIgnoreCase(Utility.generateLikeClauseStringWithBlank(StringUtils.trim(endUserSearchStr)).toLowerCase()))
                    .limit(limit)
                    .offset(offset)
            .fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersActivationMailNotSent: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
    /**
     * Starts from onboarding rows that are still unregistered and attaches the matching end user
     * by customer id and email. Because END_USER is on the right side of a left join, an
     * onboarding row without a matching end user still yields an EndUser whose fields are all
     * null.
     */
    @Override
    public List<EndUser> getEndUsersActivationMailSent(Long customerId, int page, int limit) throws SystemException {
        LOGGER.debug("getEndUsersActivationMailSent");
        try {
            return dslContext
                    .select(END_USER.fields())
                    .from(IDP_USER_ONBOARDING)
                    .leftJoin(END_USER).on(END_USER.CUSTOMER_ID.equal(IDP_USER_ONBOARDING.CUSTOMER_ID)).and(END_USER.PRIMARY_EMAIL.equal(IDP_USER_ONBOARDING.USERNAME))
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_ONBOARDING.REGISTERED.equal(Boolean.FALSE))
                    .limit(limit)
                    .offset(limit * (page-1))
                    .fetchInto(EndUser.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersActivationMailSent: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isExistingOnboardedUser(long customerId, String username) throws SystemException {
        LOGGER.debug("JdbcIdpUserOnboardingDao isExistingOnboardedUser");
        try {
            // selectCount always returns exactly one row, so fetchOne(0, int.class) reads the
            // count from its first column and cannot come back empty.
            int userCount = dslContext.selectCount()
                    .from(IDP_USER_ONBOARDING)
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_ONBOARDING.USERNAME.equal(username))
                    .fetchOne(0, int.class);
            // Any count above zero means the customer and username pair already has an onboarding
            // row.
            boolean isExistingUser = userCount>0;
            LOGGER.debug("IsExisting Onboarded User : "+isExistingUser);
            return isExistingUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingOnboardedUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void insertMultipleUserOnboardingDetails(List<IdpUserOnboarding> userOnboardingList) throws SystemException {
        LOGGER.debug("JdbcIdpUserOnboardingDao insertMultipleUserOnboardingDetails");
        try {
            // Every value here is a null placeholder; jOOQ turns this insert into a prepared
            // statement, and each bind call below supplies one row in the column order listed
            // above.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(IDP_USER_ONBOARDING,
                            IDP_USER_ONBOARDING.CUSTOMER_ID,
                            IDP_USER_ONBOARDING.ACTIVATION_MAIL_SENT_TIMESTAMP,
                            IDP_USER_ONBOARDING.ACTIVATION_LINK_EXPIRY_TIMESTAMP,
                            IDP_USER_ONBOARDING.KEY_SENT,
                            IDP_USER_ONBOARDING.REGISTERED,
                            IDP_USER_ONBOARDING.USERNAME)
                            .values((Long) null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null)
            );
            // Arguments must keep the same order as the column list: customer id, mail-sent time,
            // link expiry, key sent, registered flag, username.
            for(IdpUserOnboarding idpUser: userOnboardingList) {
                batchBindStep.bind(idpUser.getCustomerId(),
                        idpUser.getActivationMailSentTimestamp(),
                        idpUser.getActivationLinkExpiryTimestamp(),
                        idpUser.getKeySent(),
                        idpUser.getRegistered(),
                        idpUser.getUsername());
            }
            // Sends every bound row to the database as one batch.
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The error message shows the customer id from the first list element only.
            throw new SystemException("Exception during insertMultipleUserOnboardingDetails: " + userOnboardingList.get(0).getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void updateMultipleUserOnboardingDetails(List<IdpUserOnboarding> userOnboardingList) throws SystemException{
        LOGGER.debug("JdbcIdpUserOnboardingDao updateMultipleUserOnboardingDetails");
        try {
            // The typed null casts let jOOQ pick the right column types for the placeholders. Bind
            // values fill the four SET columns first and then the two WHERE columns, in that
            // order.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext
                            .update(IDP_USER_ONBOARDING)
                            .set(IDP_USER_ONBOARDING.ACTIVATION_MAIL_SENT_TIMESTAMP, (Timestamp) null)
                            .set(IDP_USER_ONBOARDING.ACTIVATION_LINK_EXPIRY_TIMESTAMP, (Timestamp) null)
                            .set(IDP_USER_ONBOARDING.KEY_SENT, (String) null)
                            .set(IDP_USER_ONBOARDING.REGISTERED, (Boolean) null)
                            .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal((Long) null)
                                    .and(IDP_USER_ONBOARDING.USERNAME.equal((String) null)))
            );
            for(IdpUserOnboarding idpUser: userOnboardingList) {
                // The order must match the placeholders: the four updated values first, then
                // customer id and username, which select the row to update.
                batchBindStep.bind(idpUser.getActivationMailSentTimestamp(),
                        idpUser.getActivationLinkExpiryTimestamp(),
                        idpUser.getKeySent(),
                        idpUser.getRegistered(),
                        idpUser.getCustomerId(),
                        idpUser.getUsername());
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateMultipleUserOnboardingDetails: " + userOnboardingList.get(0).getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets the registered flag of one user's onboarding row; if no row matches the customer and
     * username, nothing changes.
     */
    @Override
    public void updateUserRegistrationStatus(Long customerId, String username, Boolean status) {
        LOGGER.debug("JdbcIdpUserOnboardingDao updateUserRegistrationStatus");
        try {
            dslContext.update(IDP_USER_ONBOARDING)
                    .set(IDP_USER_ONBOARDING.REGISTERED, status)
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId).and(IDP_USER_ONBOARDING.USERNAME.equal(username)))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateUserRegistrationStatus: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteOnboardedUser(Long customerId, String username) {
        try {
            LOGGER.debug("JdbcIdpUserOnboardingDao deleteOnboardedUser");
            // Removes only the row matching both customer id and username.
            dslContext.delete(IDP_USER_ONBOARDING)
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_ONBOARDING.USERNAME.equal(username))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteOnboardedUser: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleOnboardedUsers(List<EndUser> endUsers) {
        try {
            // One delete statement with placeholders for customer id and username, bound once for
            // each end user.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.delete(IDP_USER_ONBOARDING)
                        .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal((Long) null))
                        .and(IDP_USER_ONBOARDING.USERNAME.equal((String) null))
            );
            for(EndUser endUser: endUsers) {
                // The onboarding USERNAME is matched against each end user's external end-user id,
                // not against the primary email that the list queries join on.
                batchBindStep.bind(endUser.getCustomerId(), endUser.getExternalEndUserId());
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteMultipleOnboardedUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteOnboardedUsersByCustomerId(Long customerId) {
        try {
            LOGGER.debug("JdbcIdpUserOnboardingDao deleteOnboardedUser");
            // Removes every onboarding row of the customer, with no username condition.
            dslContext.delete(IDP_USER_ONBOARDING)
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteOnboardedUsersByCustomerId : " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public CustomerPagesRebrandingPreferences isCustomerExistsInBranding(long customerId) throws SystemException{
        LOGGER.debug("JdbcIdpUserOnboardingDao isCustomerExistsInBranding");
        try {
            // Reads any one branding-preferences row for the customer, cast to the generated
            // record type of that table.
            JooqCustomerPagesRebrandingPreferencesRecord rebrandingRecord = (JooqCustomerPagesRebrandingPreferencesRecord)
                    dslContext.select()
                    .from(CUSTOMER_PAGES_REBRANDING_PREFERENCES)
                    .where(CUSTOMER_PAGES_REBRANDING_PREFERENCES.CUSTOMER_ID.equal(customerId))
                    .fetchAny();
            // Unlike getIdpUserOnboarding, this returns null when the customer has no branding
            // row, so callers test the result for null.
            return rebrandingRecord != null ? rebrandingRecord.into(CustomerPagesRebrandingPreferences.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Here the caught exception is only added to the message text, not passed in as a
            // cause as the other methods do.
            throw new SystemException("Exception during isCustomerExistsInBranding: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public int getUsersActivationMailNotSentCount(Long customerId) throws SystemException {
        LOGGER.debug("getEndUsersActivationMailNotSent");
        try {
            // Counts the same set as the not-sent list, with the same anti-join on credentials and
            // onboarding, but applies no search filter and no paging. So it gives the customer's
            // whole total, which can be larger than the number of rows a filtered search returns.
            return dslContext
                    .selectCount()
                    .from(END_USER)
                    .leftJoin(IDP_USER_CREDENTIALS).on(END_USER.PRIMARY_EMAIL.equal(IDP_USER_CREDENTIALS.USERNAME)).and(END_USER.CUSTOMER_ID.equal(IDP_USER_CREDENTIALS.CUSTOMER_ID))
                    .leftJoin(IDP_USER_ONBOARDING).on(END_USER.PRIMARY_EMAIL.equal(IDP_USER_ONBOARDING.USERNAME)).and(END_USER.CUSTOMER_ID.equal(IDP_USER_ONBOARDING.CUSTOMER_ID))
                    .where(END_USER.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_CREDENTIALS.USERNAME.isNull())
                    .and(IDP_USER_ONBOARDING.USERNAME.isNull())
                    .fetchOne(0, int.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersActivationMailNotSent: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getUsersActivationMailSentCount(Long customerId) throws SystemException {
        LOGGER.debug("getEndUsersActivationMailSent");
        try {
            // Counts the same rows as the sent list, unregistered onboarding entries for the
            // customer, without paging; the left join to END_USER does not remove onboarding rows
            // that lack a matching end user.
            return dslContext
                    .selectCount()
                    .from(IDP_USER_ONBOARDING)
                    .leftJoin(END_USER).on(END_USER.CUSTOMER_ID.equal(IDP_USER_ONBOARDING.CUSTOMER_ID)).and(END_USER.PRIMARY_EMAIL.equal(IDP_USER_ONBOARDING.USERNAME))
                    .where(IDP_USER_ONBOARDING.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_ONBOARDING.REGISTERED.equal(Boolean.FALSE))
                    .fetchOne(0, int.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUsersActivationMailSent: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }
}
