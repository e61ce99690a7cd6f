package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.BatchBindStep;
import org.jooq.DSLContext;
import org.jooq.TableField;
import org.jooq.UpdateConditionStep;
import org.jooq.UpdateSetFirstStep;
import org.jooq.exception.DataAccessException;

/**
 * DAO for the END_USER table built on jOOQ. Every DataAccessException is logged and rethrown as a
 * SystemException with SQL_EXCEPTION_ERROR.
 */
public class JdbcEndUserDao implements EndUserDao {

  /**
   * The logger uses the EndUserDao interface name, so its output appears under that category
   * rather than this class.
   */
  private static final Logger LOGGER = LogManager.getLogger(EndUserDao.class.getName());

  /**
   * Every query goes through this context, so it must be assigned before any method is called.
   */
  private DSLContext dslContext = null;

  RegistryManager registryManager;

  // Sets the field only when a value is given, so absent values leave the column untouched.
  private <T> void updateFieldWrapper(UpdateSetFirstStep<JooqEndUserRecord> update, TableField<JooqEndUserRecord, T> field, T value) {
    if (value != null) {
      update.set(field, value);
    }
  }

  /**
   * Updates each user's profile fields, matching the row on customer id and username. A null field
   * leaves its column unchanged, so this path cannot clear a column to null.
   */
  @Override
  public List<BulkUploadEndUser> updateMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {

      LOGGER.debug("JdbcEndUserDao updateMultipleEndUsers size : {}", endUsers.size());

      // One timestamp is taken for the whole call, so every row in the batch gets the same
      // LAST_UPDATED_DTTM.
      Timestamp currentTime = Utility.getCurrentTimestampInUTC();
      List<UpdateConditionStep<JooqEndUserRecord>> updates = new ArrayList<>();
      endUsers.forEach(user -> {
        // A new builder is created per user because updateFieldWrapper adds SET clauses to it in
        // place.
        UpdateSetFirstStep<JooqEndUserRecord> update = dslContext.update(JooqEndUser.END_USER);
        updateFieldWrapper(update, JooqEndUser.END_USER.FNAME, user.getFname());
        updateFieldWrapper(update, JooqEndUser.END_USER.MNAME, user.getMname());
        updateFieldWrapper(update, JooqEndUser.END_USER.LNAME, user.getLname());
        updateFieldWrapper(update, JooqEndUser.END_USER.PRIMARY_PHONE, user.getPrimaryPhone());
        updateFieldWrapper(update, JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, user.getSecondFactorAuthType());
        updateFieldWrapper(update, JooqEndUser.END_USER.ALTERNATE_EMAIL, user.getAlternateEmail());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE1, user.getCustomAttribute1());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE2, user.getCustomAttribute2());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE3, user.getCustomAttribute3());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE4, user.getCustomAttribute4());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE5, user.getCustomAttribute5());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE6, user.getCustomAttribute6());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE7, user.getCustomAttribute7());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE8, user.getCustomAttribute8());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE9, user.getCustomAttribute9());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE10, user.getCustomAttribute10());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE11, user.getCustomAttribute11());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE12, user.getCustomAttribute12());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE13, user.getCustomAttribute13());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE14, user.getCustomAttribute14());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE15, user.getCustomAttribute15());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE16, user.getCustomAttribute16());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE17, user.getCustomAttribute17());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE18, user.getCustomAttribute18());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE19, user.getCustomAttribute19());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE20, user.getCustomAttribute20());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE21, user.getCustomAttribute21());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE22, user.getCustomAttribute22());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE23, user.getCustomAttribute23());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE24, user.getCustomAttribute24());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE25, user.getCustomAttribute25());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE26, user.getCustomAttribute26());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE27, user.getCustomAttribute27());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE28, user.getCustomAttribute28());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE29, user.getCustomAttribute29());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE30, user.getCustomAttribute30());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE31, user.getCustomAttribute31());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE32, user.getCustomAttribute32());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE33, user.getCustomAttribute33());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE34, user.getCustomAttribute34());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE35, user.getCustomAttribute35());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE36, user.getCustomAttribute36());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE37, user.getCustomAttribute37());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE38, user.getCustomAttribute38());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE39, user.getCustomAttribute39());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE40, user.getCustomAttribute40());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE41, user.getCustomAttribute41());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE42, user.getCustomAttribute42());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE43, user.getCustomAttribute43());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE44, user.getCustomAttribute44());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE45, user.getCustomAttribute45());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE46, user.getCustomAttribute46());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE47, user.getCustomAttribute47());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE48, user.getCustomAttribute48());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE49, user.getCustomAttribute49());
        updateFieldWrapper(update, JooqEndUser.END_USER.CUSTOM_ATTRIBUTE50, user.getCustomAttribute50());

        // These two columns follow the same null-skip rule as the profile fields.
        updateFieldWrapper(update, JooqEndUser.END_USER.MARK_FOR_DELETION, user.getMarkForDeletion());
        updateFieldWrapper(update, JooqEndUser.END_USER.SOURCE_LAST_UPDATED_BY, user.getSourceLastUpdatedBy());


        // LAST_UPDATED_DTTM is always set, so each statement has at least one SET clause even when
        // every user field is null. A username with no matching row updates nothing and raises no
        // error.
        updates.add(update.set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, currentTime)
            .where(JooqEndUser.END_USER.CUSTOMER_ID.equal(user.getCustomerId()).and(JooqEndUser.END_USER.USERNAME.equal(user.getUsername()))));
      });
      // All statements are sent as one batch. A failure in any of them becomes a SystemException,
      // and the input list is returned only when the batch succeeds.
      dslContext.batch(updates).execute();
      return endUsers;
    } catch (DataAccessException e) {
      LOGGER.error("Error occurred while updating users", e);
      throw new SystemException("Exception during updateMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public int getUsersCountByCustomer(Long customerId) throws SystemException {
    LOGGER.info("customerId: {}", customerId);
    try {
      // Reads column 0 of the single count row as an int.
      return dslContext.selectCount().from(JooqEndUser.END_USER).where(JooqEndUser.END_USER.CUSTOMER_ID.equal(customerId)).fetchOne(0, int.class);
    } catch (DataAccessException e) {
      LOGGER.error("Exception during getUsersCountByCustomer for customerId: {}", customerId);
      throw new SystemException("Exception during getUsersCountByCustomer for CustomerId " + customerId + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Sets IS_ENFORCE_2FA_ON_NEXT_LOGIN to true and copies each entry's SECOND_FACTOR_AUTH_TYPE. The
   * row is matched by customer id and either username or primary email.
   */
  @Override
  public List<BulkUploadEndUser> reset2faMultipleEndUsers(List<BulkUploadEndUser> endUsers) {
    LOGGER.debug("reset2faMultipleEndUsers size : {}",endUsers.size());
    try {
      // The typed nulls only mark bind positions and their types; the real values come from
      // bind(). Values bind in the order the markers appear: SET values first, then customer id,
      // username and email. Reordering the SET or WHERE clauses requires reordering every bind
      // call.
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.IS_ENFORCE_2FA_ON_NEXT_LOGIN, (Boolean) null)
          .set(JooqEndUser.END_USER.SECOND_FACTOR_AUTH_TYPE, (String) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.USERNAME.equal((String) null).or(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null)))));
      // For example, bind(true, type, 42L, "user1", email) updates the customer 42 row whose
      // username is "user1" or whose primary email equals email.
      endUsers.forEach(user -> batchBindStep.bind(true, user.getSecondFactorAuthType(), user.getCustomerId(), user.getUsername(), user.getPrimaryEmail()));
      batchBindStep.execute();
      // Cache entries are evicted only after the batch succeeds, and only for the first entry's
      // customer id. All entries are therefore expected to share one customer. An empty list
      // throws IndexOutOfBoundsException here, after the batch has already run.
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
      return endUsers;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during reset2faMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Sets MARK_FOR_DELETION to false. Rows are matched by customer id and primary email, not
   * username.
   */
  @Override
  public void enableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        // A fresh timestamp is taken per row from getCurrentTimestamp, not from the UTC variant
        // used by the FromAction methods.
        batchBindStep.bind(false, Utility.getCurrentTimestamp(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      // Eviction uses the first entry's customer id, as in reset2faMultipleEndUsers, and has the
      // same empty-list behaviour.
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during enableMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void disableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        // The bind order must match the marker order: flag, timestamp, customer id, primary email.
        batchBindStep.bind(true, Utility.getCurrentTimestamp(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during disableMultipleEndUsers", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }


  /**
   * Takes EndUser entries instead of BulkUploadEndUser and stamps rows with
   * getCurrentTimestampInUTC. Otherwise it matches disableMultipleEndUsers.
   */
  @Override
  public void disableMultipleEndUsersFromAction(List<EndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(true, Utility.getCurrentTimestampInUTC(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during disableMultipleEndUsersFromAction", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Takes EndUser entries instead of BulkUploadEndUser, binds MARK_FOR_DELETION to false and
   * stamps rows with getCurrentTimestampInUTC.
   */
  @Override
  public void enableMultipleEndUsersFromAction(List<EndUser> endUsers) throws SystemException {
    try {
      BatchBindStep batchBindStep = dslContext.batch(dslContext.update(JooqEndUser.END_USER)
          .set(JooqEndUser.END_USER.MARK_FOR_DELETION, (Boolean) null)
          .set(JooqEndUser.END_USER.LAST_UPDATED_DTTM, (Timestamp) null)
          .where(JooqEndUser.END_USER.CUSTOMER_ID.equal((Long) null)
              .and(JooqEndUser.END_USER.PRIMARY_EMAIL.equal((String) null))));

      for (EndUser endUser : endUsers) {
        batchBindStep.bind(false, Utility.getCurrentTimestampInUTC(), endUser.getCustomerId(), endUser.getPrimaryEmail());
      }
      batchBindStep.execute();
      registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone",
              endUsers.get(0).getCustomerId().toString());
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during enableMultipleEndUsersFromAction", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }
}
