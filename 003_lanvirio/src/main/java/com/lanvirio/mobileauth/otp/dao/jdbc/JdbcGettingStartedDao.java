/*
 * Stores one getting-started preferences row per customer and serves reads through the Spring
 * cache gettingStartedPreferencesCache, keyed by customer ID. The set and update methods evict
 * that customer's entry so the next get reloads from the database, and setDslContext must be
 * called first. Every failure, whatever its exception type, is logged and rethrown as a
 * SystemException marked as an SQL error.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.GettingStartedDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GettingStarted;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGettingStarted;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

public class JdbcGettingStartedDao implements GettingStartedDao {

  private DSLContext dslContext = null;
  private static final Logger LOGGER = LogManager.getLogger(JdbcGettingStartedDao.class);

  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }

  /**
   * Replaces the row instead of updating it: the delete and the insert go out as one jOOQ batch,
   * leaving the customer a fresh row whose created and last-updated times are both the current
   * time.
   */
  @Override
  @CacheEvict(value = "gettingStartedPreferencesCache", key = "#gettingStarted.getCustomerId()")
  public void setGettingStartedPreferences(GettingStarted gettingStarted) throws SystemException {
    try {
      dslContext.batch(dslContext.delete(JooqGettingStarted.GETTING_STARTED)
              .where(JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID.equal(gettingStarted.getCustomerId())),
          dslContext.insertInto(JooqGettingStarted.GETTING_STARTED)
              .set(JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID, gettingStarted.getCustomerId())
              .set(JooqGettingStarted.GETTING_STARTED.PREFERENCES, gettingStarted.getPreferences())
              .set(JooqGettingStarted.GETTING_STARTED.CREATED_DTTM, Utility.getCurrentTimestamp())
              .set(JooqGettingStarted.GETTING_STARTED.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())).execute();

    } catch (Exception e) { // Catches any kind of exception (including custom ones)
      LOGGER.error(e.getMessage(), e);
      throw new SystemException(
          "Exception during get preferences: customerId:%s".formatted(gettingStarted.getCustomerId()), e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * A missing row yields an empty GettingStarted instead of null, and that empty object is cached
   * like a found one until a set or an update evicts it; if several rows match, fetchAnyInto takes
   * the first.
   */
  @Override
  @Cacheable(value = "gettingStartedPreferencesCache", key = "#customerId")
  public GettingStarted getGettingStartedPreferences(Long customerId) throws SystemException {
    try {
      GettingStarted gettingStarted = dslContext.select().from(JooqGettingStarted.GETTING_STARTED)
          .where(JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID.equal(customerId))
          .fetchAnyInto(GettingStarted.class);
      return gettingStarted != null ? gettingStarted : new GettingStarted();
    } catch (Exception e) { // Catches any kind of exception (including custom ones)
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during get preferences: customerId:%s".formatted(customerId), e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Changes only an existing row: when no row has this customer ID it returns null without
   * inserting; otherwise it rereads the row so the caller gets the stored timestamp. Spring evicts
   * only after the method returns normally, so a thrown exception leaves the cached entry in
   * place.
   */
  @Override
  @CacheEvict(value = "gettingStartedPreferencesCache", key = "#customerId")
  public GettingStarted updatePreferences(Long customerId, String preference) throws SystemException {
    try {
      int rowsAffected = dslContext.update(JooqGettingStarted.GETTING_STARTED)
          .set(JooqGettingStarted.GETTING_STARTED.PREFERENCES, preference)
          .set(JooqGettingStarted.GETTING_STARTED.LAST_UPDATED_DTTM, Utility.getCurrentTimestamp())
          .where(JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID.equal(customerId)).execute();

      if (rowsAffected <= 0) {
        return null;
      }

      return dslContext.select().from(JooqGettingStarted.GETTING_STARTED)
          .where(JooqGettingStarted.GETTING_STARTED.CUSTOMER_ID.equal(customerId))
          .fetchOneInto(GettingStarted.class);

    } catch (Exception e) { // Catches any kind of exception (including custom ones)
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during get preferences: customerId:%s".formatted(customerId), e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }
}
