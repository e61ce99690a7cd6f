/*
 * Persists per-customer email templates through jOOQ, keyed by customer ID, email type and
 * language. Lookups fall back from the customer's own template to the one owned by the customer's
 * superadmin, read from the customer table, and finally to an empty EmailTemplate, so callers
 * never get null. Inserts, updates and the existence check touch only the customer's own rows, and
 * deleteEmailTemplate clears all of them. setDslContext must run first, and every jOOQ
 * DataAccessException is logged and rethrown as a SystemException.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.EmailTemplateDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEmailTemplateRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;

/**
 * <p> This JdbcEmailTemplateDao is implementation for all the functionality of EmailTemplate.</p>
 */
public class JdbcEmailTemplateDao implements EmailTemplateDao {


  private static final Logger LOGGER = LogManager.getLogger(EmailTemplateDao.class.getName());
  /**
   * Null until setDslContext is called, and every method below dereferences it.
   */
  private DSLContext dslContext = null;


  @Override
  public EmailTemplate createEmailTemplate(EmailTemplate emailTemplate) {
    try {
      EmailTemplate emailTemp = emailTemplate;
      // Writes one row with every template column, type and language included. The method then
      // returns the very object it was given, with nothing taken back from the database.
      dslContext.insertInto(JooqEmailTemplate.EMAIL_TEMPLATE)
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID, emailTemplate.getCustomerId())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_NAME, emailTemplate.getTemplateName())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.SUBJECT, emailTemplate.getSubject())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.BODY, emailTemplate.getBody())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.DEFAULT_TEMPLATE,
              emailTemplate.getDefaultTemplate())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.SENDER_NAME, emailTemplate.getSenderName())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.ACCEPT_TEXT, emailTemplate.getAcceptText())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.DENY_TEXT, emailTemplate.getDenyText())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_LOGO_PATH_URL,
              emailTemplate.getTemplateLogoPathUrl())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.LANGUAGE, emailTemplate.getLanguage())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE, emailTemplate.getEmailType())
          .returningResult(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID).fetchOne();
      return emailTemp;

    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException(
          "Exception during SAVE_EMAIL_TEMPLATE for the customer id " + emailTemplate
              .getCustomerId(),
          e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public EmailTemplate getEmailTemplate(long customerId, String emailType) {
    try {
      // Two branches are joined with UNION ALL. The first selects the customer's rows of this
      // type, ignoring case. The second selects rows of the same type owned by the customer's
      // SUPERADMIN_ID, but only when the first branch is empty, so the result never mixes both.
      // Example: customer 42, whose superadmin is 7, has no "otp" template and gets 7's; if 42 has
      // one, only that is returned. If the superadmin subquery yields null, the second branch
      // matches nothing.
      JooqEmailTemplateRecord jooqEmailTemplateRecord = (JooqEmailTemplateRecord) dslContext.select()
          .from(JooqEmailTemplate.EMAIL_TEMPLATE)
          .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerId).and(
              JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType)))
          .unionAll(dslContext.select().from(JooqEmailTemplate.EMAIL_TEMPLATE).where(
              JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(
                  dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                      .from(JooqCustomer.CUSTOMER)
                      .where(JooqCustomer.CUSTOMER.ID.equal(customerId))).and(
                  JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType))).andNotExists(
              dslContext.select().from(JooqEmailTemplate.EMAIL_TEMPLATE).where(
                  JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerId).and(
                      JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType)))))
          .fetchAny();

      // fetchAny keeps the first row. No row at all yields a new empty EmailTemplate rather than
      // null, so callers must inspect its fields to detect a miss.
      return jooqEmailTemplateRecord != null ? jooqEmailTemplateRecord.into(EmailTemplate.class)
          : new EmailTemplate();

    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEmailTemplate for the customer " + customerId,
          e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public EmailTemplate getEmailTemplate(long customerId, String emailType, String language)
      throws SystemException {
    try {
      LOGGER.debug("Language to be set " + language);
      // Uses the same fallback as the two-argument lookup, except that the first branch also
      // requires an exact language match. The superadmin branch filters on type only, and its NOT
      // EXISTS test ignores language. A customer holding this type in some other language
      // therefore gets no superadmin row and ends with the empty template. Example: customer 42
      // has "otp" only in "de", so asking for "en" returns an empty EmailTemplate.
      JooqEmailTemplateRecord jooqEmailTemplateRecord = (JooqEmailTemplateRecord) dslContext.select()
          .from(JooqEmailTemplate.EMAIL_TEMPLATE)
          .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerId)
              .and(JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType).and(
                  JooqEmailTemplate.EMAIL_TEMPLATE.LANGUAGE.equal(language))))
          .unionAll(dslContext.select().from(JooqEmailTemplate.EMAIL_TEMPLATE).where(
              JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(
                  dslContext.select(JooqCustomer.CUSTOMER.SUPERADMIN_ID)
                      .from(JooqCustomer.CUSTOMER)
                      .where(JooqCustomer.CUSTOMER.ID.equal(customerId))).and(
                  JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType)))
              .andNotExists(dslContext.select().from(JooqEmailTemplate.EMAIL_TEMPLATE)
                  .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerId).and(
                      JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(emailType)))))
          .fetchAny();
      return jooqEmailTemplateRecord != null ? jooqEmailTemplateRecord.into(EmailTemplate.class)
          : new EmailTemplate();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during getEmailTemplate for the customer " + customerId,
          e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public EmailTemplate updateEmailTemplate(EmailTemplate emailTemplate) throws SystemException {
    try {
      // Matches the row by customer ID, with type and language compared case-insensitively.
      // Language is not in the SET list, so it never changes, and the customer ID is written back
      // with the value it was matched on.
      dslContext.update(JooqEmailTemplate.EMAIL_TEMPLATE)
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID, emailTemplate.getCustomerId())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_NAME, emailTemplate.getTemplateName())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.SUBJECT, emailTemplate.getSubject())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.BODY, emailTemplate.getBody())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.DEFAULT_TEMPLATE,
              emailTemplate.getDefaultTemplate())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.SENDER_NAME, emailTemplate.getSenderName())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE, emailTemplate.getEmailType())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.ACCEPT_TEXT, emailTemplate.getAcceptText())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.DENY_TEXT, emailTemplate.getDenyText())
          .set(JooqEmailTemplate.EMAIL_TEMPLATE.TEMPLATE_LOGO_PATH_URL,
              emailTemplate.getTemplateLogoPathUrl())
          .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(emailTemplate.getCustomerId())
              .and(JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equalIgnoreCase(
                  emailTemplate.getEmailType())).and(
                  JooqEmailTemplate.EMAIL_TEMPLATE.LANGUAGE.equalIgnoreCase(
                      emailTemplate.getLanguage()))).execute();

    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException(
          "Exception during SAVE_EMAIL_TEMPLATE for the customer id " + emailTemplate
              .getCustomerId(),
          e, SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
    // Returns the input whether or not a row matched; the row count from execute is discarded.
    return emailTemplate;
  }

  @Override
  public boolean isValidEmailTemp(long customerId, String emailType, String language)
      throws SystemException {
    try {
      // Counts rows with exact, case-sensitive matches on type and language, unlike the
      // case-insensitive lookups above, so "OTP" and "otp" count as different here.
      int emailTemplateCount = dslContext.selectCount().from(JooqEmailTemplate.EMAIL_TEMPLATE)
          .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerId)
              .and(JooqEmailTemplate.EMAIL_TEMPLATE.EMAIL_TYPE.equal(emailType)))
          .and(JooqEmailTemplate.EMAIL_TEMPLATE.LANGUAGE.equal(language))
          .fetchOne(0, int.class);
      boolean isValidEmailTemplate = emailTemplateCount > 0;
      LOGGER.debug("isvalid returns " + isValidEmailTemplate);
      return isValidEmailTemplate;
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException("Exception during isValidCustomerPreference: " + customerId, e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void deleteEmailTemplate(Long customerID) throws SystemException {
    LOGGER.debug("JdbcEmailTemplateDao deleteEmailTemplate");
    try {
      // Removes every template of the customer across all types and languages. Superadmin
      // templates that other customers fall back to are untouched unless this ID is the
      // superadmin's own.
      dslContext.delete(JooqEmailTemplate.EMAIL_TEMPLATE)
          .where(JooqEmailTemplate.EMAIL_TEMPLATE.CUSTOMER_ID.equal(customerID)).execute();
    } catch (DataAccessException e) {
      LOGGER.error(e.getMessage(), e);
      throw new SystemException(
          "Exception during deleteEmailTemplate: CustomerID: " + customerID, e,
          SystemErrorCode.SQL_EXCEPTION_ERROR);
    }
  }

  @Override
  public void setDslContext(DSLContext dslContext) {
    this.dslContext = dslContext;
  }
}
