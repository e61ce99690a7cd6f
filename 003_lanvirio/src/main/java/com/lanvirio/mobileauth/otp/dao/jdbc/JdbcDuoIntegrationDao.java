/*
 * Stores and reads per-customer Duo integration settings (integration key, secret key and API
 * hostname) in one table through jOOQ. A caller must inject the DSLContext with setDslContext
 * before any other call, because every query method uses that field directly. Reads look a row up
 * by customer ID, inserts add a new row, and updates rewrite the three settings of the row with
 * that customer ID. Each jOOQ DataAccessException is logged and rethrown as a SystemException
 * carrying SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.AccountLinkingDao;
import com.lanvirio.mobileauth.otp.dao.DuoIntegrationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDuoIntegrationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDuoIntegrationDetailsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

public class JdbcDuoIntegrationDao implements DuoIntegrationDao {

  /**
   * Stays null until setDslContext runs, so calling a query method before then fails with a
   * NullPointerException.
   */
  private DSLContext dslContext = null;

  private static final Logger LOGGER = LogManager.getLogger(AccountLinkingDao.class.getName());

  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }

  @Override
  public DuoIntegrationDetails getDuoIntegrationDetailsByCustomerID(Long customerId) throws SystemException {
    LOGGER.debug("JdbcDuoIntegrationDao getDuoIntegrationDetailsByCustomerID where customerID = {}", customerId);
    try {
      // fetchAny takes one matching row even if several share the customer ID, and yields null
      // when none match.
      JooqDuoIntegrationDetailsRecord jooqDuoIntegrationDetailsRecord = (JooqDuoIntegrationDetailsRecord) dslContext.select()
              .from(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS)
              .where(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.CUSTOMER_ID.equal(customerId)).fetchAny();
      // Maps the record onto DuoIntegrationDetails through jOOQ's record mapping. A missing row
      // gives null rather than an empty object, so callers must check for null.
      return jooqDuoIntegrationDetailsRecord != null ?
              jooqDuoIntegrationDetailsRecord.into(DuoIntegrationDetails.class) : null;
    } catch (DataAccessException e) {
      LOGGER.error("Exception during getting duo configuration", e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
      throw new SystemException(
              "Exception during getting duo configuration by customer id : ", e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void setDuoIntegrationDetails(DuoIntegrationDetails duoIntegrationDetails)
          throws SystemException {
    LOGGER.debug("JdbcDuoIntegrationDao setDuoIntegrationDetails");
    try {
      // Writes all four columns as one new row. Whether a second row for the same customer is
      // rejected depends on the table's constraints, and such a rejection arrives here as a
      // DataAccessException.
      dslContext.insertInto(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS)
      .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.CUSTOMER_ID,
          duoIntegrationDetails.getCustomerId())
      .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.INTEGRATION_KEY,
          duoIntegrationDetails.getIntegrationKey())
      .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.SECRET_KEY,
          duoIntegrationDetails.getSecretKey())
      .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.API_HOSTNAME,
          duoIntegrationDetails.getApiHostname())
              .execute();
    } catch (DataAccessException e) {
      LOGGER.error("Exception during setting duo configuration details", e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
      throw new SystemException(
              "Exception during inserting Integration details : " + duoIntegrationDetails.getCustomerId(),
              e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void updateDuoIntegrationDetails(DuoIntegrationDetails duoIntegrationDetails) {
    LOGGER.debug("JdbcDuoIntegrationDao updateDuoIntegrationDetails");
    try {
      // Only the key, secret and hostname change, and the customer ID picks the row. If no row has
      // that ID, execute changes nothing and raises no error, so this never creates a missing row.
      dslContext.update(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS)
              .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.INTEGRATION_KEY,
                      duoIntegrationDetails.getIntegrationKey())
              .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.SECRET_KEY,
                      duoIntegrationDetails.getSecretKey())
              .set(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.API_HOSTNAME,
                      duoIntegrationDetails.getApiHostname())
              .where(JooqDuoIntegrationDetails.DUO_INTEGRATION_DETAILS.CUSTOMER_ID.equal(
                      duoIntegrationDetails.getCustomerId())).execute();
    } catch (DataAccessException e) {
      LOGGER.error("Exception during updating duo configuration detailsF", e,
              SystemErrorCode.SQL_EXCEPTION_ERROR);
      throw new SystemException(
              "Exception during inserting Integration details : " + duoIntegrationDetails.getCustomerId(),
              e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }
}
