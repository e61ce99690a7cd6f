/*
 * Reads and inserts email domain names in a single table through jOOQ. The DSLContext must be
 * injected by setDslContext before use. Each database failure is logged and rethrown as a
 * SystemException with SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EmailDomainDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailDomain;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailDomain;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * Dao layer for email domain
 */
public class JdbcEmailDomainDao implements EmailDomainDao {

  private static final Logger LOGGER = LogManager.getLogger(CustomerDao.class);
  private DSLContext dslContext = null;

  @Override
  public EmailDomain getEmailDomainByName(String emailDomain) throws SystemException {
    try {
      // fetchOneInto returns null when no row has this exact name and throws when more than one
      // does. That jOOQ exception is a DataAccessException, so it is rethrown below as a
      // SystemException.
      return dslContext.select().from(JooqEmailDomain.EMAIL_DOMAIN)
          .where(JooqEmailDomain.EMAIL_DOMAIN.EMAIL_DOMAIN_.equal(emailDomain)).fetchOneInto(
              EmailDomain.class);
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during isValidCustomer: ", e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public List<EmailDomain> getAllEmailDomain() {
    LOGGER.trace("getAllEmailDomain");
    try {
      // Returns every row mapped to EmailDomain; an empty table gives an empty list, not null.
      return dslContext.select().from(JooqEmailDomain.EMAIL_DOMAIN).fetchInto(EmailDomain.class);
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEmailDomains: ", e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }

  }

  @Override
  public boolean addEmailDomain(String domainToBlock) {
    LOGGER.trace("addEmailDomain {}", domainToBlock);
    try {
      int execute = dslContext.insertInto(JooqEmailDomain.EMAIL_DOMAIN)
          .set(JooqEmailDomain.EMAIL_DOMAIN.EMAIL_DOMAIN_, domainToBlock).execute();
      // execute reports how many rows the insert added, so one new row gives true. A rejected
      // insert throws instead of returning false.
      return execute > 0;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during addEmailDomain" + e.getMessage(), e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  /**
   * Must be called before any query method, since they all read this field.
   */
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }
}
