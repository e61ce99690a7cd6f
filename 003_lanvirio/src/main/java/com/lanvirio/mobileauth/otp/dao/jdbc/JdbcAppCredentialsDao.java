/*
 * Reads and writes stored application credentials (user name, password, domain, second-factor
 * secret) through jOOQ. Most queries run against the app-credentials table, while a few first
 * check the customer-applications table or the customer table. Every method needs the DSLContext
 * injected through setDslContext before it is called. Several read paths combine three sources:
 * the user's own rows, the customer's shared rows for groups the user belongs to, and rows owned
 * by the customer's super-admin. Each jOOQ DataAccessException is logged and then rethrown as a
 * SystemException carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.dao.jdbc.JdbcEndUserGroupDetailsDao.getUserGroupIdCondition;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppCredentials.APP_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.getCurrentTimestamp;
import static java.lang.Boolean.FALSE;

import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.dao.AppCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAppCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.exception.DataAccessException;

public class JdbcAppCredentialsDao implements AppCredentialsDao {

    /**
     * Class-level logger. The query parameters are logged only at debug level, and failures are
     * logged at error level with their stack trace before they are rethrown.
     */
    private static final Logger LOGGER = LogManager.getLogger(JdbcAppCredentialsDao.class);
    /**
     * Every query in this class dereferences this context, so any method called before
     * setDslContext fails with a NullPointerException.
     */
    private DSLContext dslContext = null;

    /**
     * Detects a duplicate application definition while skipping the application's own row, which
     * makes it suitable when an existing row is being edited. Example: rows 5 and 9 share the same
     * customer, group name, application name and shared flag. Checking the application with id 5
     * counts row 9, so the result is TRUE. If only row 5 existed, the count would be 0 and the
     * result FALSE.
     */
    @Override
    public Boolean isAppExistsForCustomer(IdpCustomerApplications idpCustomerApplications) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao isAppExistsForCustomer: ");
        try {

            // selectCount always returns exactly one row, so fetchOne(0, int.class) yields a plain
            // number and never null. The extra ID-not-equal clause is what separates this overload
            // from the four-argument one.
            int count = dslContext
                    .selectCount()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(idpCustomerApplications.getCustomerId()))
                    .and(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME.equal(idpCustomerApplications.getGroupName()))
                    .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.equal(idpCustomerApplications.getApplicationName()))
                    .and(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT.eq(idpCustomerApplications.getIsSharedAccount()))
                    .and(IDP_CUSTOMER_APPLICATIONS.ID.notEqual(idpCustomerApplications.getId()))
                    .fetchOne(0, int.class);
            LOGGER.debug("Count: " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // Unlike some methods in this class, this one passes the jOOQ exception on as the
            // cause of the SystemException.
            throw new SystemException("Exception during checking  applicationName: " + idpCustomerApplications.getApplicationName(), e, SQL_EXCEPTION_ERROR);
        }
    }



    /**
     * Looks up a single credential row by its primary id and maps every column onto
     * AppCredentials. It returns null when no row matches, so callers must null-check the result.
     */
    @Override
    public AppCredentials getAppCredentials(long appId) {
        LOGGER.debug("JdbcAppCredentialsDao getAppCredentials");
        try {

            JooqAppCredentialsRecord record = (JooqAppCredentialsRecord) dslContext.select().from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.ID.equal(appId)).fetchOne();

            return record != null ? record.into(AppCredentials.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // The original DataAccessException is logged above but is not attached to this
            // SystemException. Its details survive only in the log.
            throw new SystemException("Error during getAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the editable columns of one row and refreshes its last-updated timestamp. App id,
     * app name, user id and customer id are never changed here.
     */
    @Override
    public void updateAppCredentials(AppCredentials appCredentials) {
        LOGGER.debug("JdbcAppCredentialsDao updateAppCredentials");
        try {
            // The WHERE clause requires both the customer id and the row id to match. A row whose
            // id belongs to another customer is therefore left untouched, and execute reports zero
            // rows without raising an error.
            dslContext.update(APP_CREDENTIALS)
                    .set(APP_CREDENTIALS.GROUP_ID, appCredentials.getGroupId())
                    .set(APP_CREDENTIALS.GROUP_NAME, appCredentials.getGroupName())
                    .set(APP_CREDENTIALS.USER_NAME, appCredentials.getUserName())
                    .set(APP_CREDENTIALS.PASSWORD, appCredentials.getPassword())
                    .set(APP_CREDENTIALS.IS_SHARED_ACCOUNT, appCredentials.getIsSharedAccount())
                    .set(APP_CREDENTIALS.SECOND_FACTOR_SECRET, appCredentials.getSecondFactorSecret())
                    .set(APP_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .set(APP_CREDENTIALS.DOMAIN_NAME, appCredentials.getDomainName())
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(appCredentials.getCustomerId())
                            .and(APP_CREDENTIALS.ID.equal(appCredentials.getId())))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during updateAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts one credential row from the supplied object, stamping LAST_UPDATED_DTTM with the
     * current time. The ID column is not written by this statement.
     */
    @Override
    public void addAppCredentials(AppCredentials credentials) {
        LOGGER.debug("JdbcAppCredentialsDao createAppCredentials");
        try {
            dslContext.insertInto(APP_CREDENTIALS)
                    .set(APP_CREDENTIALS.APP_ID, credentials.getAppId())
                    .set(APP_CREDENTIALS.APP_NAME, credentials.getAppName())
                    .set(APP_CREDENTIALS.USER_ID, credentials.getUserId())
                    .set(APP_CREDENTIALS.CUSTOMER_ID, credentials.getCustomerId())
                    .set(APP_CREDENTIALS.GROUP_ID, credentials.getGroupId())
                    .set(APP_CREDENTIALS.GROUP_NAME, credentials.getGroupName())
                    .set(APP_CREDENTIALS.IS_SHARED_ACCOUNT, credentials.getIsSharedAccount())
                    .set(APP_CREDENTIALS.USER_NAME, credentials.getUserName())
                    .set(APP_CREDENTIALS.PASSWORD, credentials.getPassword())
                    .set(APP_CREDENTIALS.SECOND_FACTOR_SECRET, credentials.getSecondFactorSecret())
                    .set(APP_CREDENTIALS.DOMAIN_NAME, credentials.getDomainName())
                    .set(APP_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Error during createAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injection point for the jOOQ context. It must be set before any query method is used.
     */
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }


    /**
     * Returns only shared-account rows of this customer for the given app whose group name equals
     * groupName. Individual credentials and rows in other groups are excluded.
     */
    @Override
    public List<AppCredentials> getAppCredentialsByAppIdForCustomer(Long customerId, Long appId, String groupName) {
        LOGGER.debug("JdbcAppCredentialsDao getAppCredentialsByAppIdForCustomer: customerId: {} appName: {}", customerId, appId);
        try {
            List<AppCredentials> idpCustomerApplicationsList = dslContext
                    .select()
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(APP_CREDENTIALS.APP_ID.equal(appId))
                    .and(APP_CREDENTIALS.GROUP_NAME.equal(groupName).and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true)))
                    .fetchInto(AppCredentials.class);
            return idpCustomerApplicationsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsByAppIdForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Gathers the shared credentials visible for one app in two passes. The first pass takes the
     * customer's own shared rows whose group id is in groups. The second appends the super-admin's
     * shared rows for the same app, with no group filter. Example: customer 7 with super-admin 1
     * gets customer 7's rows in the listed groups plus all of customer 1's shared rows for the
     * app. If customer 1 is its own super-admin, only the first pass contributes.
     */
    @Override
    public List<AppCredentials> getAppCredentialsByAppIdWithGroupsForCustomer(Long customerId, Long appId, List<Long> groups) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppCredentialsByAppIdWithGroupsForCustomer: customerId: {} appName: {} groups: {}", customerId, appId);
        try {
            List<AppCredentials> idpCustomerApplicationsList = dslContext
                    .select()
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(APP_CREDENTIALS.APP_ID.equal(appId))
                    .and(APP_CREDENTIALS.GROUP_ID.in(groups).and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true)))
                    .fetchInto(AppCredentials.class);

            // Subquery that yields the customer's SUPERADMIN_ID only when it differs from the
            // customer's own id. This keeps a super-admin customer from having its own rows
            // appended a second time.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId).and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId)));

            // addAll appends to the list returned by the first fetchInto, so that list must accept
            // additions. No de-duplication is done between the two passes.
            idpCustomerApplicationsList. addAll(
                    dslContext
                    .select()
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.in(superadminIdCondition))
                    .and(APP_CREDENTIALS.APP_ID.equal(appId).and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true)))
                    .fetchInto(AppCredentials.class));

            return idpCustomerApplicationsList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsByAppIdForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists which apps the user has something configured for, one row per distinct (app id, shared
     * flag) pair. Only those two fields are filled in the returned objects. A row qualifies if it
     * belongs to the user, if it belongs to the super-admin customer, or if it is a shared row of
     * this customer in one of userGroupsIds. An app that has both a shared and an individual
     * credential therefore appears twice.
     */
    @Override
    public List<AppCredentials> getConfiguredAppsForUser(
            Long superAdminId, Long customerId, Long userId, List<Long> userGroupsIds) {
        LOGGER.debug("getConfiguredApps customerId: {} for userId: {}", customerId, userId);
        try {
            // jOOQ joins chained or(...) calls onto the whole condition built so far, giving (user
            // OR super-admin) OR (customer AND group AND shared). The user branch has no customer
            // filter, and the super-admin branch has neither a group filter nor a shared filter.
            return dslContext.selectDistinct(APP_CREDENTIALS.APP_ID, APP_CREDENTIALS.IS_SHARED_ACCOUNT)
                  .from(APP_CREDENTIALS)
                  .where(APP_CREDENTIALS.USER_ID.eq(userId))
                  .or(APP_CREDENTIALS.CUSTOMER_ID.equal(superAdminId))
                  .or(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                          .and(APP_CREDENTIALS.GROUP_ID.in(userGroupsIds)
                                  .and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true))))
                  .fetchInto(AppCredentials.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getConfiguredApps", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the ids from appIds that have at least one shared credential the customer's groups
     * can see. The customer's own rows in the given groups come first, then the super-admin's
     * shared rows. groupBy makes each id unique within one pass but not across the two. Example:
     * appIds {10, 11}, where the customer has app 10 in a listed group and the super-admin has
     * apps 10 and 11, gives [10, 10, 11].
     */
    @Override
    public List<Long> getAppCredentialsByAppIdsAndGroupsForCustomer(Long customerId, Set<Long> appIds, List<Long> groups) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao getAppCredentialsByAppIdsAndGroupsForCustomer: customerId: {} groups: {}", customerId, groups);
        try {
            List<Long> credentialSizeMap = dslContext
                    .select(APP_CREDENTIALS.APP_ID)
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(APP_CREDENTIALS.APP_ID.in(appIds))
                    .and(APP_CREDENTIALS.GROUP_ID.in(groups).and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true)))
                    .groupBy(APP_CREDENTIALS.APP_ID)
                    .fetchInto(Long.class);

            // Same super-admin subquery as in the method above. When the customer is its own
            // super-admin, the second pass matches nothing.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                    .select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId).and(CUSTOMER.SUPERADMIN_ID.notEqual(customerId)));

            // The appended list is unfiltered by group, mirroring the super-admin branch of
            // getAppCredentialsByAppIdWithGroupsForCustomer.
            credentialSizeMap.addAll(dslContext
                    .select(APP_CREDENTIALS.APP_ID)
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.in(superadminIdCondition))
                    .and(APP_CREDENTIALS.APP_ID.in(appIds).and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true)))
                    .groupBy(APP_CREDENTIALS.APP_ID)
                    .fetchInto(Long.class));
            return credentialSizeMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsByAppIdsAndGroupsForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same duplicate check as the first overload, but with no row to exclude. Any matching
     * application row, including the caller's own, makes the result TRUE, so this fits checks made
     * before a new application is created.
     */
    @Override
    public Boolean isAppExistsForCustomer(Long customerId, String applicationName, String groupName, Boolean isSharedAccount) {
        LOGGER.debug("JdbcAppCredentialsDao isAppExistsForCustomer: customerId: {}applicationName: {} ", customerId, applicationName, groupName);
        try {
            int count = dslContext
                    .selectCount()
                    .from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.GROUP_NAME.equal(groupName))
                    .and(IDP_CUSTOMER_APPLICATIONS.APPLICATION_NAME.equal(applicationName))
                    .and(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT.eq(isSharedAccount))
                    .fetchOne(0, int.class);
            LOGGER.debug("Count: " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpCustomerApplicationByApplicationName applicationName: " + applicationName, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Removes every credential of this customer for the app, but only when exactly one
     * customer-application row still refers to that app. applicationId is used only in the log
     * message.
     */
    @Override
    public void deleteAllAppCredentialsForApp(
            Long customerId, Long appId, Long applicationId) throws SystemException {
        LOGGER.debug(
                "JdbcIdpCustomerApplicationsDao deleteIdpCustomerApplication: customerId: {},applId: {}, applicationId: {}",
                customerId, appId, applicationId);
        try {
            // The count includes the application row that is being removed. This method must
            // therefore run while that row still exists: after the row is gone the count would be
            // 0 and nothing would be deleted. With 2 or more rows, the credentials are kept
            // because other applications still use the app.
            Integer totalApps = dslContext.selectCount().from(IDP_CUSTOMER_APPLICATIONS)
                            .where(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(appId))
                            .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);
            if (totalApps == 1) {
                dslContext.delete(APP_CREDENTIALS)
                        .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                                .and(APP_CREDENTIALS.APP_ID.equal(appId)))
                        .execute();
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpCustomerApplication application id: " + appId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Variant of the delete above restricted to one account type. It counts application rows, and
     * deletes credential rows, only where the shared flag equals isSharedAccount. Shared
     * credentials are thus cleared independently of individual ones.
     */
    @Override
    public void deleteIndividualOrSharedBrowserAppCredentials(Long customerId, Long appId,
            Boolean isSharedAccount) throws SystemException {
        LOGGER.debug(
                "JdbcAppCredentials delete Individual or Shared app credentials for Custom Browser Application: customerId: {}, appId: {}",
                customerId, appId);
        try {
            // Example: the customer has one shared and one individual application row for the app.
            // Calling with isSharedAccount=true counts 1, so only the shared credentials are
            // deleted.
            Integer totalApps = dslContext.selectCount().from(IDP_CUSTOMER_APPLICATIONS)
                    .where(IDP_CUSTOMER_APPLICATIONS.APP_ID.equal(appId))
                    .and(IDP_CUSTOMER_APPLICATIONS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_CUSTOMER_APPLICATIONS.IS_SHARED_ACCOUNT.eq(isSharedAccount))
                    .fetchOne(0, int.class);
            if (totalApps == 1) {
                dslContext.delete(APP_CREDENTIALS)
                        .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                        .and(APP_CREDENTIALS.APP_ID.equal(appId))
                        .and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(isSharedAccount))
                        .execute();
            }
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during deleteAppCredentials for browser extension application id: " + appId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes a single credential row by its primary id. No customer or user condition is applied,
     * so scoping must be checked by the caller.
     */
    @Override
    public void deleteAppCredentialsForApp(Long Id) throws SystemException {
        LOGGER.debug(
                "JdbcIdpCustomerApplicationsDao deleteIdpCustomerApplication:  appCredentialId: {}",
                Id);
        try {
            dslContext
                    .delete(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.ID.equal(Id)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpCustomerApplication application id: " + Id, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every credential row owned by this user under this customer, covering all apps and
     * both account types.
     */
    @Override
    public void deleteAllAppCredentialsForEndUser(Long customerId, Long userId) throws SystemException {
      try {
        LOGGER.debug("DeleteAllAppCredentialsForEndUser userId : " + userId);
        dslContext.delete(APP_CREDENTIALS)
                .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                        .and(APP_CREDENTIALS.USER_ID.equal(userId)))
                .execute();
      } catch (DataAccessException e) {
        LOGGER.error(e.getMessage(), e);
        throw new SystemException("Exception during deleteAllAppCredentialsForEndUser userId: " + userId, e, SQL_EXCEPTION_ERROR);
      }
    }

  /**
   * Deletes all credentials of several end users with one batched statement, one binding per user.
   * Each binding supplies its own customer id, so users from different customers can be mixed in a
   * single call.
   */
  @Override
  public void deleteAllAppCredentialsForMultipleEndUsers(List<EndUser> endUsers)
      throws SystemException {
    try {
      LOGGER.debug("deleteAllAppCredentialsForMultipleEndUsers");
      // The typed nulls are bind placeholders, and jOOQ fills them in the order they appear in the
      // statement. Each bind call must therefore pass the customer id first and the user id
      // second.
      BatchBindStep batchBindStep = dslContext.batch(dslContext
          .delete(APP_CREDENTIALS)
          .where(APP_CREDENTIALS.CUSTOMER_ID.equal((Long) null)
              .and(APP_CREDENTIALS.USER_ID.equal((Long) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(endUser.getCustomerId(), endUser.getUserId());
      }
      batchBindStep.execute();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during deleteAllAppCredentialsForMultipleEndUsers", e, SQL_EXCEPTION_ERROR);
    }
  }

    /**
     * Fetches complete credential rows usable for login, applying the same three-way visibility
     * rule as getConfiguredAppsForUser. The user's group ids are not passed in; they come from the
     * subquery built by getUserGroupIdCondition from the customer id and the user email.
     */
    @Override
    public List<AppCredentials> getCredentialsToLogin(
            Long superAdminId, Long customerId, Long userId, String userEmail) {
        LOGGER.debug("getCredentialsToLogin customerId: {} for userId: {}", customerId, userId);
        try {
            // The group subquery is embedded in this SQL statement, so group membership is
            // resolved in the same statement rather than in a separate round trip.
            return dslContext.select().from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.USER_ID.eq(userId))
                    .or(APP_CREDENTIALS.CUSTOMER_ID.equal(superAdminId))
                    .or(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                            .and(APP_CREDENTIALS.GROUP_ID.in(getUserGroupIdCondition(dslContext, customerId, userEmail))
                            .and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.eq(true))))
                    .fetchInto(AppCredentials.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCredentialsToLogin", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns id, user name, password and domain of the shared credentials for one app that this
     * user may use. These are the super-admin's shared rows, plus the customer's shared rows in
     * one of the user's groups. appName does not appear in the query.
     */
    @Override
    public List<BrowserExtCred> getCredentialsOfSharedApp(
          Long superAdminId, Long customerId, Long appId, String appName, String userEmail) {
        LOGGER.debug("getCredentialsOfApp {} for customerId: {} and user: {}", appId, customerId, userEmail);
        try {
            // The nesting groups the OR inside the final and(...). The resulting condition is app
            // AND shared AND (super-admin OR (customer AND group)), so the app and shared filters
            // apply to both branches.
            return dslContext
                    .select(APP_CREDENTIALS.ID, APP_CREDENTIALS.USER_NAME,
                            APP_CREDENTIALS.PASSWORD, APP_CREDENTIALS.DOMAIN_NAME)
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.APP_ID.equal(appId))
                    .and(APP_CREDENTIALS.IS_SHARED_ACCOUNT.equal(true))
                    .and(APP_CREDENTIALS.CUSTOMER_ID.equal(superAdminId)
                      .or(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                    .and(APP_CREDENTIALS.GROUP_ID.in(
                            getUserGroupIdCondition(dslContext, customerId, userEmail)))))
                    .fetchInto(BrowserExtCred.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCredentialsOfApp", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the four browser-extension fields of every row the user owns for the app. No
     * shared-flag filter is applied here, unlike getCredentialsOfSharedApp.
     */
    @Override
    public List<BrowserExtCred> getCredentialsOfIndividualApp(Long userId, Long appId) {
      LOGGER.debug("getCredentialsOfIndividualApp {} for userId: {}", appId, userId);
      try {
        return dslContext
            .select(APP_CREDENTIALS.ID, APP_CREDENTIALS.USER_NAME,
                APP_CREDENTIALS.PASSWORD, APP_CREDENTIALS.DOMAIN_NAME)
            .from(APP_CREDENTIALS)
            .where(APP_CREDENTIALS.USER_ID.equal(userId))
            .and(APP_CREDENTIALS.APP_ID.equal(appId))
            .fetchInto(BrowserExtCred.class);
      } catch (DataAccessException e) {
        LOGGER.error(e.getMessage(), e);
        throw new SystemException("Exception during getCredentialsOfIndividualApp", e, SQL_EXCEPTION_ERROR);
      }
    }

    /**
     * Batch-inserts new credentials for one user. The userId argument is stored instead of any
     * user id carried by the list items. Group id, group name and second-factor secret are not
     * written.
     */
    @Override
    public void createAppCredentials(Long userId, List<AppCredentials> credList) {
        LOGGER.debug("createAppCredentials of size: {}", credList.size());
        try {
            // The typed nulls are placeholders. The bind call below must list its values in
            // exactly this column order: user name, password, domain, user id, app id, app name,
            // shared flag, customer id, timestamp.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(APP_CREDENTIALS)
                            .set(APP_CREDENTIALS.USER_NAME, (String)null)
                            .set(APP_CREDENTIALS.PASSWORD, (String)null)
                            .set(APP_CREDENTIALS.DOMAIN_NAME, (String)null)
                            .set(APP_CREDENTIALS.USER_ID, (Long)null)
                            .set(APP_CREDENTIALS.APP_ID, (Long)null)
                            .set(APP_CREDENTIALS.APP_NAME, (String)null)
                            .set(APP_CREDENTIALS.IS_SHARED_ACCOUNT, (Boolean)null)
                            .set(APP_CREDENTIALS.CUSTOMER_ID, (Long)null)
                            .set(APP_CREDENTIALS.LAST_UPDATED_DTTM, (Timestamp)null)
            );

            // The timestamp is taken once before the loop, so every row in the batch gets the same
            // LAST_UPDATED_DTTM.
            Timestamp currentTimestamp = Utility.getCurrentTimestamp();
            for (AppCredentials cred : credList) {
                // The shared flag is always bound as false, which makes every row created through
                // this path an individual credential.
                batchBindStep.bind(
                        cred.getUserName(), cred.getPassword(), cred.getDomainName(), userId,
                        cred.getAppId(), cred.getAppName(), false,
                        cred.getCustomerId(), currentTimestamp);
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException(
                    "Exception during createAppCredentials", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Batch-updates user name, password and domain for credentials the given user owns. Rows are
     * matched by the id carried in each BrowserExtCred.
     */
    @Override
    public void updateAppCredentials(Long userId, List<BrowserExtCred> credList) {
        LOGGER.debug("updateAppCredentials of size: {}", credList.size());
        try {
            // Placeholder order is the SET columns followed by the WHERE values. Each binding is
            // therefore (user name, password, domain, timestamp, row id, user id).
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.update(APP_CREDENTIALS)
                            .set(APP_CREDENTIALS.USER_NAME, (String)null)
                            .set(APP_CREDENTIALS.PASSWORD, (String)null)
                            .set(APP_CREDENTIALS.DOMAIN_NAME, (String)null)
                            .set(APP_CREDENTIALS.LAST_UPDATED_DTTM, (Timestamp) null)
                            .where(APP_CREDENTIALS.ID.equal((Long) null))
                            .and(APP_CREDENTIALS.USER_ID.equal((Long) null))
            );

            Timestamp currentTimestamp = Utility.getCurrentTimestamp();
            for (BrowserExtCred cred : credList) {
                // Binding userId into the WHERE clause means an id that belongs to another user
                // matches no row. Such an entry is skipped silently instead of overwriting someone
                // else's credential.
                batchBindStep.bind(cred.getUserName(), cred.getPassword(), cred.getDomainName(),
                                currentTimestamp, cred.getId(), userId);
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateAppCredentials", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Batch-deletes the listed credential ids, again restricted to rows owned by userId. Ids owned
     * by other users, or ids that do not exist, delete nothing.
     */
    @Override
    public void deleteAppCredentials(Long userId, List<Long> credIdList) {
        LOGGER.debug("deleteAppCredentials of size: {}", credIdList.size());
        try {
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.deleteFrom(APP_CREDENTIALS).where(APP_CREDENTIALS.ID.eq((Long)null))
                            .and(APP_CREDENTIALS.USER_ID.equal((Long)null))
            );

            for (Long credId : credIdList) {
                // Bind order follows the WHERE clause: the row id first, then the owning user id.
                batchBindStep.bind(credId, userId);
            }

            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAppCredentials", e, SQL_EXCEPTION_ERROR);
        }
    }

  /**
   * Loads this customer's credentials for one app, limited to the given end users, and returns
   * them keyed by USER_ID. jOOQ's fetchMap requires the key to be unique. If one user has two rows
   * for the app, it raises an InvalidResultException, which is a DataAccessException and so ends
   * up as a SystemException here.
   */
  @Override
  public Map<Long, AppCredentials> getAppCredentialsListForByApp(
      Long customerId, Long appId, List<Long> endUserIds) {
    try {
      return dslContext
          .select()
          .from(APP_CREDENTIALS)
          .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
          .and(APP_CREDENTIALS.APP_ID.equal(appId))
          .and(APP_CREDENTIALS.USER_ID.in(endUserIds))
          .fetchMap(APP_CREDENTIALS.USER_ID, AppCredentials.class);
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getAppCredentialsListForByApp: " + customerId, e, SQL_EXCEPTION_ERROR);
    }
  }

    /**
     * Batch-inserts credential rows built from UserAppCredentials, with each row carrying its own
     * customer, user and group values. The customerId argument is used only for logging.
     */
    @Override
    public void insertMultipleCredentials(Long customerId, List<UserAppCredentials> credentials) {
        LOGGER.debug("JdbcAppCredentialsDao createAppCredentials for customer : {}", customerId);
        try {
            // The explicit column list fixes the placeholder order for the values(...) row. The
            // bind arguments below must follow these twelve columns one-to-one.
            BatchBindStep batchBindStep = dslContext.batch(
                    dslContext.insertInto(APP_CREDENTIALS, APP_CREDENTIALS.APP_ID, APP_CREDENTIALS.APP_NAME, APP_CREDENTIALS.USER_ID, APP_CREDENTIALS.CUSTOMER_ID, APP_CREDENTIALS.GROUP_ID, APP_CREDENTIALS.GROUP_NAME, APP_CREDENTIALS.IS_SHARED_ACCOUNT, APP_CREDENTIALS.USER_NAME,
                                    APP_CREDENTIALS.PASSWORD, APP_CREDENTIALS.SECOND_FACTOR_SECRET,
                                    APP_CREDENTIALS.DOMAIN_NAME, APP_CREDENTIALS.LAST_UPDATED_DTTM)
                            .values(null, null, null, null, (Long) null, null, null, null, null, null, null, null));
            // The shared flag is bound as FALSE for every row. getCurrentTimestamp is called once
            // per row here, so timestamps can differ slightly within a batch.
            credentials.forEach(credential -> batchBindStep.bind(
                            credential.getAppId(),
                            credential.getAppName(),
                            credential.getUserId(),
                            credential.getCustomerId(),
                            credential.getGroupId(),
                            credential.getGroupName(),
                            FALSE,
                            credential.getUserName(),
                            credential.getPassword(),
                            credential.getSecondFactorSecret(),
                            credential.getDomainName(),
                            getCurrentTimestamp()
                    )
            );
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            // As in addAppCredentials, the DataAccessException is logged but not attached as the
            // cause.
            throw new SystemException("Error during createAppCredentials", SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the credentials of one app for several users in a single batch. Each
     * UserAppCredentials supplies the customer id and user id, while appId is the same for every
     * binding.
     */
    @Override
    public void deleteMultipleCredentialsForApp(Long appId, List<UserAppCredentials> endUsers) throws SystemException {
        try {
            LOGGER.debug("deleteAllAppCredentialsForMultipleEndUsers");
            BatchBindStep batchBindStep = dslContext.batch(dslContext
                    .delete(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal((Long) null)
                            .and(APP_CREDENTIALS.USER_ID.equal((Long) null))
                            .and(APP_CREDENTIALS.APP_ID.equal((Long) null))));

            // Bind order matches the WHERE clause: customer id, user id, then app id.
            endUsers.forEach(endUser -> batchBindStep.bind(endUser.getCustomerId(), endUser.getUserId(), appId));
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteAllAppCredentialsForMultipleEndUsers", e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reports whether a credential row with this primary id exists, by counting matches; any count
     * above zero means TRUE.
     */
    @Override
    public Boolean isAppCredentialsExists(Long Id) throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao isAppCredentialsExistsFor: appCredentialsRowId: {}applicationName: {} ", Id);
        try {

            int count = dslContext
                    .selectCount()
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.ID.equal(Id))
                    .fetchOne(0, int.class);
            LOGGER.debug("Count: " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isAppCredentialsExists appCredentialsRowId: " + Id, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the user's credentials for one app and group name that are owned either by the
     * customer or by the customer's super-admin.
     */
    @Override
    public List<AppCredentials> getAppCredentialsListForEndUser(
        Long customerId, Long appId, String groupName, Long userId) throws SystemException {
        try {

            // Unlike the super-admin subqueries above, this one does not exclude the customer
            // itself. When the customer is its own super-admin, both branches of the OR match the
            // same rows, and SQL returns each row only once.
            SelectConditionStep<Record1<Long>> superadminIdCondition = dslContext
                .select(CUSTOMER.SUPERADMIN_ID)
                .from(CUSTOMER)
                .where(CUSTOMER.ID.equal(customerId));
            List<AppCredentials> appCredentialsListForEndUser = dslContext
                .select()
                .from(APP_CREDENTIALS)
                .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId).or(APP_CREDENTIALS.CUSTOMER_ID.in(superadminIdCondition)))
                .and(APP_CREDENTIALS.APP_ID.equal(appId))
                .and(APP_CREDENTIALS.GROUP_NAME.equal(groupName))
                .and(APP_CREDENTIALS.USER_ID.equal(userId))
                .fetchInto(AppCredentials.class);
            return appCredentialsListForEndUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsByAppIdForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Checks whether the user already has a credential under this customer for the application's
     * group id and app id. Both values are read from the IdpCustomerApplications argument;
     * application name and shared flag are not used in the query.
     */
    @Override
    public Boolean checkApplicationConfigured(IdpCustomerApplications idpCustomerApplications, Long customerId, Long userId)
        throws SystemException {
        LOGGER.debug("JdbcAppCredentialsDao checkApplicationConfigured: customerId: {} applicationName: {} ", customerId, idpCustomerApplications.getApplicationName());
        try {
            int count =  dslContext.selectCount().from(APP_CREDENTIALS).where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                .and(APP_CREDENTIALS.USER_ID.eq(userId))
                .and(APP_CREDENTIALS.GROUP_ID.eq(idpCustomerApplications.getGroupId()))
                .and(APP_CREDENTIALS.APP_ID.eq(idpCustomerApplications.getAppId()))
                .fetchOne(0, int.class);
            LOGGER.debug("Count: " + count);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getIdpCustomerApplicationByApplicationName applicationName: " + idpCustomerApplications.getApplicationName(), e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds the user's credentials under this customer by app name rather than app id.
     * equalIgnoreCase compares both sides without regard to letter case, so "Mail" and "mail"
     * match the same rows.
     */
    @Override
    public List<AppCredentials> getAppCredentialsListForEndUserByApp(
        Long customerId, String application, Long userId) throws SystemException {
        try {
            List<AppCredentials> appCredentialsListForEndUser = dslContext
                .select()
                .from(APP_CREDENTIALS)
                .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                .and(APP_CREDENTIALS.APP_NAME.equalIgnoreCase(application))
                .and(APP_CREDENTIALS.USER_ID.equal(userId))
                .fetchInto(AppCredentials.class);
            return appCredentialsListForEndUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsByAppIdForCustomer: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the app names from the given set for which the user has credential rows. Unlike the
     * method above, the IN comparison is not wrapped in a case-insensitive match. A name appears
     * once per matching row, so an app with two rows is returned twice.
     */
    @Override
    public List<String> getAppCredentialsListForEndUserByAppList(
        Long customerId, Set<String> application, Long userId) throws SystemException {
        try {
            return dslContext
                .select(APP_CREDENTIALS.APP_NAME)
                .from(APP_CREDENTIALS)
                .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                .and(APP_CREDENTIALS.APP_NAME.in(application))
                .and(APP_CREDENTIALS.USER_ID.equal(userId))
                .fetchInto(String.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAppCredentialsListForEndUserByAppList: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reports whether the user has at least one credential for the app under this customer. Shared
     * and individual rows are counted alike.
     */
    @Override
    public Boolean isCredentialsExistForUser(Long customerId, Long userId, Long appId) {
        LOGGER.debug("JdbcAppCredentialsDao isCredentialsExistForUser");
        try {
            int count =  dslContext
                    .selectCount().from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(APP_CREDENTIALS.USER_ID.equal(userId))
                    .and(APP_CREDENTIALS.APP_ID.equal(appId))
                    .fetchOne(0, int.class);
            return count > 0 ? Boolean.TRUE : Boolean.FALSE;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isCredentialsExistForUser for userId: " + userId, e, SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up an existing credential for an exact combination of customer, app id, app name, user
     * and group id. It returns null when there is none.
     */
    @Override
    public AppCredentials getExistingAppCredentials(
            Long customerId, Long appId, String applicationName, Long userId, Long groupId) {
        LOGGER.debug("JdbcAppCredentialsDao getExistingAppCredentials");
        try {
            // fetchAny takes the first row returned and does not fail when several rows match. The
            // query has no ordering, so with duplicates the row chosen is not defined.
            JooqAppCredentialsRecord record= (JooqAppCredentialsRecord) dslContext
                    .select()
                    .from(APP_CREDENTIALS)
                    .where(APP_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(APP_CREDENTIALS.APP_ID.equal(appId))
                    .and(APP_CREDENTIALS.APP_NAME.equal(applicationName))
                    .and(APP_CREDENTIALS.USER_ID.equal(userId))
                    .and(APP_CREDENTIALS.GROUP_ID.equal(groupId))
                    .fetchAny();
            return record != null ? record.into(AppCredentials.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getExistingAppCredentials for userId: " + userId, e, SQL_EXCEPTION_ERROR);
        }
    }

}
