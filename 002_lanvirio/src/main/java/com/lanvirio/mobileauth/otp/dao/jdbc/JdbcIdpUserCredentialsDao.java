/*
 * Reads and writes rows of the IDP_USER_CREDENTIALS table through jOOQ, implementing
 * IdpUserCredentialsDao. Most methods run a single statement on one shared DSLContext, which
 * setDslContext must inject before any other call. updatePassword runs an update and then a
 * re-read, and the two bulk methods run one batch each. Rows are found mostly by username plus
 * customer ID, or by end-user ID plus customer ID. The login report joins CUSTOMER and builds its
 * filters from three helpers that return null to mean "no filter". A jOOQ DataAccessException is
 * logged and rethrown as a SystemException tagged SQL_EXCEPTION_ERROR, except in
 * updateEnduserIdsWhereNull, which only logs it.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials.IDP_USER_CREDENTIALS;
import static com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode.SQL_EXCEPTION_ERROR;
import static org.jooq.impl.DSL.timestampAdd;

import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqIdpUserCredentialsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.UserLoginData;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.SelectConditionStep;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;

public class JdbcIdpUserCredentialsDao implements IdpUserCredentialsDao {
    /**
     * The logger is named after the interface, not this class, so its output appears under the
     * IdpUserCredentialsDao logger name.
     */
    private static final Logger LOGGER = LogManager.getLogger(IdpUserCredentialsDao.class.getName());
    /**
     * Stays null until setDslContext runs. Every query method dereferences it, so calling one
     * before injection throws NullPointerException.
     */
    private DSLContext dslContext = null;

    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    @Override
    public IdpUserCredentials getUserCredentials(IdpUserLogin userLogin) throws SystemException {
        try {
            JooqIdpUserCredentialsRecord userRecord = dslContext.select()
                    .from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userLogin.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userLogin.getCustomerId()))
                    .fetchAnyInto(JooqIdpUserCredentialsRecord.class);
            // The row is fetched as the generated record type and then converted, so a missing row
            // is caught here and replaced by the empty object.
            return userRecord != null ? userRecord.into(IdpUserCredentials.class) : new IdpUserCredentials();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findByName: " + userLogin, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public IdpUserCredentials getUserCredentials(Long customerId, Long endUserId) throws SystemException {
        try {
            return dslContext.select().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.END_USER_ID.equal(endUserId))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .fetchAnyInto(IdpUserCredentials.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserCredentials: " + endUserId + " and customerId: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }
 
   @Override
   public List < IdpUserCredentials > getAllEndUsersCredentials(Map < Long,
    List < Long >> customerIdToEndUserIds) throws SystemException {
     try {
      // A null or empty map returns an empty list at once, without touching the database.
      if (customerIdToEndUserIds == null || customerIdToEndUserIds.isEmpty()) {
       return new ArrayList < > ();
      }
      Condition finalCondition = null;
      for (Map.Entry < Long, List < Long >> entry: customerIdToEndUserIds.entrySet()) {
       Long customerId = entry.getKey();
       List < Long > endUserIds = entry.getValue();
       // Skips entries whose customer ID is null or whose ID list is null or empty. Such an entry
       // would add no row, or an empty IN list.
       if (customerId != null && endUserIds != null && !endUserIds.isEmpty()) {
        Condition currentCustomerCondition = IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)
         .and(IDP_USER_CREDENTIALS.END_USER_ID.in(endUserIds));
        // The first usable entry seeds the condition, and each later one is ORed onto it, so each
        // customer's IDs are matched only against that customer.
        if (finalCondition == null) {
         finalCondition = currentCustomerCondition;
        } else {
         finalCondition = finalCondition.or(currentCustomerCondition);
        }
       }
      } if (finalCondition == null) {
       return new ArrayList < > ();
      }
      return dslContext.select()
       .from(IDP_USER_CREDENTIALS)
       .where(finalCondition)
       .fetchInto(IdpUserCredentials.class);
     } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getAllEndUsersCredentials", e, SQL_EXCEPTION_ERROR);
     }
    }

    @Override
    public IdpUserCredentials getUserCredentialsUsingEndUserId(Long enduserId) {
        try {
            return dslContext.select()
                    .from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.END_USER_ID.equal(enduserId))
                    .fetchAnyInto(IdpUserCredentials.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserCredentialsUsingEndUserId: " + enduserId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IdpUserCredentials> getDisabledUsersList(Long customerId) throws SystemException {
        try {
            List<IdpUserCredentials> disabledUsersList = dslContext.select().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_CREDENTIALS.ENABLED.equal(false))
                    .fetchInto(IdpUserCredentials.class);
            return disabledUsersList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDisabledUsersList: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }
    
    @Override
    public List<UserLoginData> searchLoginDataForEndUserLoginReport(final OtpReport loginSearchCriteria,
            final Long customerId) throws SystemException {
        try {
         	// The same start and end bounds are applied separately to the successful and the
         	// unsuccessful login column.
         	Condition successfulLoginDateCondition = this.getLoginDateCondition(loginSearchCriteria,
                    IDP_USER_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM);
         	Condition unsuccessfulLoginDateCondition = this.getLoginDateCondition(loginSearchCriteria,
                    IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY);
        	// The two date conditions are ANDed, so a row passes only if both timestamps fall in
        	// range. A null timestamp fails any comparison in SQL, so such rows drop out whenever
        	// a date bound is given. With only a start S, the filter is LAST_SUCCESSFUL_LOGIN_DTTM
        	// >= S AND LAST_UNSUCCESSFUL_LOGIN_TRY >= S.
        	Condition dateJoinedCondition = this.returnJoinedCondition(successfulLoginDateCondition,
                    unsuccessfulLoginDateCondition);
        	List<Record4<String, String, Timestamp, Timestamp>> endUsersLoginList = new ArrayList<>();
	
	        LOGGER.debug("\n\n\n LOGIN TRANSACTION \n\n\n");
	        // May filter on CUSTOMER.COMPANY_NAME, which works only because both queries below
	        // join CUSTOMER. It is null when neither company nor username was given.
	        Condition usernameCondition = this.createEndUserJoinCondition(loginSearchCriteria);
	        // CUSTOMER_ID <> 0 is always applied. It also stands in for an absent filter in the
	        // ternaries below, because and/where are always handed a non-null condition.
	        Condition customerEndUserUsageCondition = IDP_USER_CREDENTIALS.CUSTOMER_ID.notEqual(0L);
	        Condition customerUsageConditionJoined = this.returnJoinedCondition(customerEndUserUsageCondition,
	                usernameCondition);
	        LOGGER.debug("Customer id recieved inside searchLoginDataForEndUserUsageReport is : " + customerId);
	        // A non-zero customerId restricts the join to that customer. Otherwise every
	        // customer's rows are reported, still excluding customer ID 0.
	        if (customerId != 0L) {
	            LOGGER.debug("Customer ID is not NULL " + customerId);
	            endUsersLoginList = dslContext.select(CUSTOMER.COMPANY_NAME, IDP_USER_CREDENTIALS.USERNAME,
	                    IDP_USER_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM, IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY).from(IDP_USER_CREDENTIALS)
	                    .join(CUSTOMER).on(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(CUSTOMER.ID)).where(CUSTOMER.ID.equal(customerId))
	                    .and(IDP_USER_CREDENTIALS.USERNAME.isNotNull())
		    			.and(usernameCondition != null ? customerUsageConditionJoined : customerEndUserUsageCondition)
	                    .and(dateJoinedCondition != null ? dateJoinedCondition :customerEndUserUsageCondition)
	                    .fetch();
	
	            // Logging only; the loop does not change the fetched rows.
	            for (int i = 0; i < endUsersLoginList.size(); i++) {
	                LOGGER.debug("End User Login Data: " + endUsersLoginList.get(i).toString());
	            }
	        } else {
	            LOGGER.debug("Username condition is : " + usernameCondition);
	            // Same select and join as the customer branch but without the CUSTOMER.ID filter.
	            // The username and date conditions are applied in the same way.
	            endUsersLoginList = dslContext.select(CUSTOMER.COMPANY_NAME, IDP_USER_CREDENTIALS.USERNAME,
	                    IDP_USER_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM, IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY).from(IDP_USER_CREDENTIALS)
	                    .join(CUSTOMER).on(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(CUSTOMER.ID))
	                    .where(usernameCondition != null ? customerUsageConditionJoined : customerEndUserUsageCondition)
		    			.and(dateJoinedCondition != null ? dateJoinedCondition : customerEndUserUsageCondition)
	                    .and(IDP_USER_CREDENTIALS.USERNAME.isNotNull())
	                    .fetch();
	        }
	        List<UserLoginData> usersLoginList = new ArrayList<>();
	        // value1 to value4 follow the select order: company name, username (stored as the
	        // end-user email), last successful login and last unsuccessful login. Changing the
	        // select list requires changing these mappings.
	        for (int i = 0; i < endUsersLoginList.size(); i++) {
	            UserLoginData audit = new UserLoginData();
	            audit.setCompanyName(endUsersLoginList.get(i).value1());
	            audit.setEndUserEmail(endUsersLoginList.get(i).value2());
	            audit.setLastSuccessfulLogin(endUsersLoginList.get(i).value3());
	            audit.setLastUnsuccessfulLogin(endUsersLoginList.get(i).value4());
	            // Every row carries the requested range, so it can be null when no bound was
	            // supplied.
	            audit.setFromDate(loginSearchCriteria.getStartDateTimestamp());
	            audit.setToDate(loginSearchCriteria.getEndDateTimestamp());
	            usersLoginList.add(audit);
	        }
	        return usersLoginList;
        } 
        catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during searchLoginDataForEndUserLoginReport: " + loginSearchCriteria, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public IdpUserCredentials createIdpUserCredentials(IdpUserCredentials userCredentials) throws SystemException {
        try {
        	// A null change-password flag is stored as false, never as null. updatePassword and
        	// the batch insert do the same.
        	Boolean prompt_for_change_password = userCredentials.getIsChangePassword() != null ? userCredentials.getIsChangePassword() : false;
            return dslContext.insertInto(IDP_USER_CREDENTIALS)
                    .set(IDP_USER_CREDENTIALS.USERNAME, userCredentials.getUsername())
                    .set(IDP_USER_CREDENTIALS.PASSWORD, userCredentials.getPassword())
                    .set(IDP_USER_CREDENTIALS.CREATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(IDP_USER_CREDENTIALS.ROLE, userCredentials.getRole())
                    .set(IDP_USER_CREDENTIALS.CUSTOMER_ID, userCredentials.getCustomerId())
                    .set(IDP_USER_CREDENTIALS.END_USER_ID, userCredentials.getEndUserId())
                    .set(IDP_USER_CREDENTIALS.HASHED_SALT, userCredentials.getHashedSalt())
                    .set(IDP_USER_CREDENTIALS.USER_GROUP, userCredentials.getUserGroup())
                    .set(IDP_USER_CREDENTIALS.IS_CHANGE_PASSWORD, prompt_for_change_password)
                    .set(IDP_USER_CREDENTIALS.PASSWORD_HASH_ITERATIONS, userCredentials.getPasswordHashIterations())
                    .set(IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, userCredentials.getPasswordExpiryDate())
                    .returning()
                    .fetchAnyInto(IdpUserCredentials.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during createIdpUserCredentials: " + userCredentials.getUsername(), e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void createIdpUserCredentials(List<IdpUserCredentials> userCredentialsList) throws SystemException {
        try {
            LOGGER.debug("JdbcIdpUserCredentialsDao createIdpUserCredentials userCredentialsList " + userCredentialsList.size());
            // The typed nulls only fix the placeholder shape and types of the eleven columns. The
            // bind call below must pass its values in exactly this column order.
            // PASSWORD_EXPIRY_DATE is not in the list, so batch-inserted rows get no expiry date
            // from this method.
            BatchBindStep batchBindStep = dslContext.batch(dslContext.insertInto(IDP_USER_CREDENTIALS, IDP_USER_CREDENTIALS.USERNAME,
                    IDP_USER_CREDENTIALS.PASSWORD, IDP_USER_CREDENTIALS.CREATED_DTTM,
                     IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM,
                    IDP_USER_CREDENTIALS.ROLE, IDP_USER_CREDENTIALS.CUSTOMER_ID,
                    IDP_USER_CREDENTIALS.END_USER_ID, IDP_USER_CREDENTIALS.HASHED_SALT,
                    IDP_USER_CREDENTIALS.USER_GROUP, IDP_USER_CREDENTIALS.IS_CHANGE_PASSWORD,
                    IDP_USER_CREDENTIALS.PASSWORD_HASH_ITERATIONS)
                    .values((String)null, null, null, null, null, (Long)null, null, null, null, null, null));

            for (IdpUserCredentials idpUserCredentials : userCredentialsList) {
            Boolean prompt_for_change_password = idpUserCredentials.getIsChangePassword() != null ? idpUserCredentials.getIsChangePassword() : false;
                // The eleven bind arguments line up with the column list above: username,
                // password, created, last-updated, role, customer, end user, salt, group,
                // change-password flag, hash iterations.
                batchBindStep.bind(idpUserCredentials.getUsername(), idpUserCredentials.getPassword(),

                        Utility.getCurrentTimestamp(), Utility.getCurrentTimestamp(), idpUserCredentials.getRole(), idpUserCredentials.getCustomerId(),
                        idpUserCredentials.getEndUserId(), idpUserCredentials.getHashedSalt(), idpUserCredentials.getUserGroup(), prompt_for_change_password, idpUserCredentials.getPasswordHashIterations());
            }
            // Nothing reaches the database until execute runs, and all bound rows go in this one
            // call.
            batchBindStep.execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during createIdpUserCredentials for LIST ", e, SQL_EXCEPTION_ERROR);

        }
    }

    @Override
    public IdpUserCredentials updatePassword(IdpUserCredentials userCredentials) throws SystemException {
        LOGGER.debug("updatePassword: " + userCredentials.getUsername());
        try {
            Boolean prompt_for_change_password = userCredentials.getIsChangePassword() != null ? userCredentials.getIsChangePassword() : false;
            int rowsAffected = dslContext.update(IDP_USER_CREDENTIALS)
                    .set(IDP_USER_CREDENTIALS.PASSWORD, userCredentials.getPassword())
                    .set(IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(IDP_USER_CREDENTIALS.HASHED_SALT, userCredentials.getHashedSalt())
                    .set(IDP_USER_CREDENTIALS.IS_CHANGE_PASSWORD, prompt_for_change_password)
                    .set(IDP_USER_CREDENTIALS.PASSWORD_HASH_ITERATIONS, userCredentials.getPasswordHashIterations())
                    .set(IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, userCredentials.getPasswordExpiryDate())
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername())
                            .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())))
                    .execute();
                    // Zero rows updated means no such user for that customer, so the re-read is
                    // skipped.
                    if (rowsAffected <= 0) {
                        return null;
                    } 
                    return dslContext.select()
                    .from(IDP_USER_CREDENTIALS).where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername())
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())))
                    .fetchAnyInto(IdpUserCredentials.class);
                    
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateUserLoginPassword: " + userCredentials.getUsername(), e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void disableIdpUser(IdpUserCredentials userCredentials) throws SystemException {
        try {
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.ENABLED, false)
                    .set(IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY, Utility.getCurrentTimestampInUTC())
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during enableUserLogin: " + userCredentials, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void enableIdpUser(IdpUserCredentials userCredentials) throws SystemException {
        try {
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.ENABLED, true)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during enableUserLogin: " + userCredentials, e, SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void updateLastUnsuccessfulLogin(IdpUserCredentials userCredentials) throws SystemException {
        try {
            LOGGER.debug("updateLastUnSuccessfulLogin");
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY,
                    Utility.getCurrentTimestamp())
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateLastUNSuccessfulLogin: " + userCredentials, e,
                    SQL_EXCEPTION_ERROR);
        }

    }

    @Deprecated
    @Override
    public void updateLastSuccessfulLogin(IdpUserCredentials userCredentials) throws SystemException {
        try {
            LOGGER.debug("updateLastSuccessfulLogin");
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM,
                    Utility.getCurrentTimestampInUTC())
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userCredentials.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userCredentials.getCustomerId())).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateLastSuccessfulLogin: " + userCredentials, e,
                    SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public int deleteIdpUser(IdpUserCredentials userCredentials) throws SystemException {
        try {
            return dslContext.delete(IDP_USER_CREDENTIALS).where(IDP_USER_CREDENTIALS.ID.equal(userCredentials.getId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteUserLoginByName: " + userCredentials, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteIdpUserByUsername(String username, Long customerId) throws SystemException {
        try {
            dslContext.delete(IDP_USER_CREDENTIALS).where(IDP_USER_CREDENTIALS.USERNAME.equal(username))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteUserLoginByName: " + username, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteMultipleIdpUsers(List<EndUser> endUsers) throws SystemException {
        try {
            // The null placeholders fix two bind positions: customer ID first, then username. The
            // bind call below supplies them in that same order.
            BatchBindStep batchBindStep = dslContext
                    .batch(dslContext.delete(IDP_USER_CREDENTIALS)
                            .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal((Long) null)
                                    .and(IDP_USER_CREDENTIALS.USERNAME.equal((String) null))));

            for (EndUser endUser : endUsers) {
                batchBindStep.bind(endUser.getCustomerId(), endUser.getPrimaryEmail());
            }
            batchBindStep.execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteMultipleIdpUsers", e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public List<IdpUserCredentials> getDisabledUsersListForSuperAdmin(Long superAdminId) {
        try {
            SelectConditionStep<Record1<Long>> customerListCond = dslContext.select(CUSTOMER.ID).from(CUSTOMER)
                    .where(CUSTOMER.SUPERADMIN_ID.equal(superAdminId));
            return dslContext.select().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.in(customerListCond))
                    .and(IDP_USER_CREDENTIALS.ENABLED.equal(false)).fetchInto(IdpUserCredentials.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getDisabledUsersListForSuperAdmin: " + superAdminId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteIdpUsersByCustomerId(Long customerId) {
        try {
            LOGGER.debug("deleteIdpUsersByCustomerId");
            dslContext.delete(IDP_USER_CREDENTIALS).where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteIdpUsersByCustomerId: " + customerId, e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isExistingIdpUser(IdpUserLogin userLogin) throws SystemException {
        try {
            int userCount = dslContext.selectCount().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(userLogin.getUsername()))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(userLogin.getCustomerId()))
                    .fetchOne(0, int.class);

            boolean isExistingIdpUser = userCount > 0 ? true : false;
            return isExistingIdpUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingUsername: " + userLogin, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public boolean isExistingIdpUser(String username, Long customerId) throws SystemException {
        try {
            int userCount = dslContext.selectCount().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(username))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);

            boolean isExistingIdpUser = userCount > 0 ? true : false;
            return isExistingIdpUser;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isExistingUsername: " + username, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int getNoOfUsersOnboarded(Long customerId) {
        try {
            int userCount = dslContext.selectCount().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .fetchOne(0, int.class);
            return userCount;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getNoOfUsersOnboarded: " + customerId, e, SQL_EXCEPTION_ERROR);
        }
    }
    
    
    /**
     * Builds the company/username filter for the login report as case-insensitive LIKE conditions.
     * Both given gives company AND username, one given gives that one alone, and neither gives
     * null. Blank means null, empty or whitespace only, per StringUtils.isBlank.
     */
    public Condition createEndUserJoinCondition(final OtpReport loginSearchCriteria)
	{
		final String companyName = loginSearchCriteria.getCompany();
		final String userName = loginSearchCriteria.getUsername();
		LOGGER.debug("findCustomerByCompanyOrUsername companyName: {} userName: {}", companyName, userName);
		// Both conditions are built before the blank checks, so generateLikeClauseString is called
		// even for blank input. The unused condition is then discarded.
		final Condition companyCondition = CUSTOMER.COMPANY_NAME
				.likeIgnoreCase(Utility.generateLikeClauseString(companyName));
		final Condition usernameCondition = IDP_USER_CREDENTIALS.USERNAME
				.likeIgnoreCase(Utility.generateLikeClauseString(userName));
		Condition joinedCondition = null;
		if (StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
			return null;
		} else if (!StringUtils.isBlank(companyName) && !StringUtils.isBlank(userName)) {
			joinedCondition = companyCondition.and(usernameCondition);
		} else if (!StringUtils.isBlank(companyName) && StringUtils.isBlank(userName)) {
			joinedCondition = companyCondition;
		} else {
			joinedCondition = usernameCondition;
		}
		return joinedCondition;
	}

	/**
	 * ANDs two conditions while tolerating nulls: two non-nulls are joined, a single non-null is
	 * returned as is, and two nulls give null. Callers rely on null meaning "no filter".
	 */
	private Condition returnJoinedCondition(final Condition startCondition, final Condition currentCondition) {
		if (startCondition != null && currentCondition != null) {
			return startCondition.and(currentCondition);
		} else if (startCondition == null && currentCondition != null) {
			return currentCondition;
		} else if (startCondition != null && currentCondition == null) {
			return startCondition;
		}
		return null;
	}
	
    /**
     * Turns the report's optional start and end timestamps into a condition on the given column.
     * Both given gives an inclusive BETWEEN, only start gives >=, only end gives <=, and neither
     * gives null.
     */
    private Condition getLoginDateCondition(final OtpReport loginSearchCriteria,
            final TableField<JooqIdpUserCredentialsRecord, Timestamp> loginDateField) {
        Condition loginDateCondition = null;
        if (loginSearchCriteria.getStartDateTimestamp() != null && loginSearchCriteria.getEndDateTimestamp() != null) {
        	loginDateCondition = loginDateField.between(loginSearchCriteria.getStartDateTimestamp(),
                    loginSearchCriteria.getEndDateTimestamp());
        } else if (loginSearchCriteria.getStartDateTimestamp() != null && loginSearchCriteria.getEndDateTimestamp() == null) {
        	loginDateCondition = loginDateField.ge(loginSearchCriteria.getStartDateTimestamp());
        } else if (loginSearchCriteria.getStartDateTimestamp() == null && loginSearchCriteria.getEndDateTimestamp() != null) {
        	loginDateCondition = loginDateField.le(loginSearchCriteria.getEndDateTimestamp());
        }
        return loginDateCondition;
    }

    @Override
    public boolean isUserFirstLoginAttempt(String username, Long customerId) throws SystemException {
        try {
            int userCount = dslContext.selectCount().from(IDP_USER_CREDENTIALS)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(username))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)
                    .and(IDP_USER_CREDENTIALS.IS_CHANGE_PASSWORD.eq(true)))
                    .fetchOne(0, int.class);
            boolean isUserFirstLoginAttempt = userCount > 0 ? true : false;
            return isUserFirstLoginAttempt;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isUserFirstLoginAttempt: " + username, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateEndUserEmail(Long customerId, String existingEmail, String newEmail) {
        try {
            LOGGER.debug("modifyEndUserEmail");
            dslContext.update(IDP_USER_CREDENTIALS).set(
                    IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM, Utility.getCurrentTimestampInUTC())
                    .set(IDP_USER_CREDENTIALS.USERNAME, newEmail)
                    .where(IDP_USER_CREDENTIALS.USERNAME.equal(existingEmail))
                    .and(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during modifyEndUserEmail: " + existingEmail, e, SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void updateEnduserIdsWhereNull(Long customerId)
    {
        try {
            LOGGER.debug("IdpUserCredentialsDao updateEnduserIdsWhereNull");
            // customerId is appended to the SQL text rather than bound. A null customerId renders
            // as "= null", which matches no rows in SQL.
            dslContext.execute(
                    "UPDATE idp_user_credentials set end_user_id = end_user.user_id from end_user where idp_user_credentials.end_user_id IS NULL AND idp_user_credentials.username =  end_user.primary_email AND idp_user_credentials.customer_id = " + customerId);
        } catch (DataAccessException e) {
            // The exception is only logged and not rethrown, so callers get no signal that the
            // backfill failed.
            LOGGER.error(e.getMessage(), e);
        }
    }

    @Override
    public void updateEndUserPasswordExpiryDate(Long userId, Long customerId, Timestamp passwordExpiryDate) throws SystemException {
        try {
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, passwordExpiryDate)
                    .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId))
                    .and(IDP_USER_CREDENTIALS.END_USER_ID.equal(userId)).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUserPasswordExpiryDate", e,
                    SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setEndUsersPasswordExpiryDate(Long customerId, Integer numberOfDays) throws SystemException {
        try {
                dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE,
                                timestampAdd(IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM,
                                        numberOfDays))
                        .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during setEndUsersPasswordExpiryDate", e,
                    SQL_EXCEPTION_ERROR);
        }

    }

    @Override
    public void updateEndUsersPasswordExpiryDateToNull(Long customerId) throws SystemException {
        try {
            // The Timestamp cast selects the typed set overload, because a bare null is ambiguous
            // between the set methods.
            dslContext.update(IDP_USER_CREDENTIALS).set(IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE, (Timestamp) null)
                    .where(IDP_USER_CREDENTIALS.CUSTOMER_ID.equal(customerId)).execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateEndUsersPasswordExpiryDateToNull", e,
                    SQL_EXCEPTION_ERROR);
        }
    }

	@Override
	public void addNtPasswordHash(Long customerId, Long endUserId, String ntHash) throws SystemException {
		LOGGER.debug("Updating NT Password Hash for customerId: {} and endUserId: {}",customerId,endUserId);
		try {
			dslContext.update(IDP_USER_CREDENTIALS)
					.set(IDP_USER_CREDENTIALS.NTPASSWORD_HASH, ntHash)
					.where(IDP_USER_CREDENTIALS.CUSTOMER_ID.eq(customerId))
					.and(IDP_USER_CREDENTIALS.END_USER_ID.eq(endUserId))
					.execute();
		} catch (DataAccessException e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException("Exception during updateNtPasswordHash for endUserId: " + endUserId, e,
					SQL_EXCEPTION_ERROR);
		}
	}
    
}
