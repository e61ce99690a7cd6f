/*
 * Reads and writes customer rows, and a few neighbouring tables, through jOOQ, mapping records
 * into Customer, EndUser and CustomerKeys objects. Most methods rethrow jOOQ's DataAccessException
 * as a SystemException carrying the SQL error code. Two DSLContext instances are injected through
 * setters before any query runs: writes and a few lookups use dslContext, and most queries use
 * readDslContext. Report queries combine optional filters from small helpers (customer fields,
 * creation date, area of interest, hosting domain, license type) with fixed customer-type
 * exclusions. A Spring cache named customerById holds single-customer lookups, and the methods
 * that update or delete customer rows evict the entry for the affected id.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerKeysRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerRecord;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEndUserRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.SelectConditionStep;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;
import org.jooq.impl.DSL;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;

import static com.lanvirio.mobileauth.otp.loaders.data.enums.Role.CUSTOMER_SUPER_ADMIN;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.Role.SUPER_ADMIN;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerKeys.CUSTOMER_KEYS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLicense.CUSTOMER_LICENSE;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEndUser.END_USER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHardwareTokenDetails.HARDWARE_TOKEN_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqKbaDetails.KBA_DETAILS;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMobileAuthentication.MOBILE_AUTHENTICATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqWebauthnDevices.WEBAUTHN_DEVICES;
import static com.lanvirio.mobileauth.otp.loaders.utils.Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.convertLocaleTimeInUTCTime;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.generateLikeClauseString;
import static com.lanvirio.mobileauth.otp.loaders.utils.Utility.returnJoinedCondition;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import static org.jooq.impl.DSL.name;

/**
 * Implements CustomerDao with direct jOOQ queries. Instances hold no state beyond the two injected
 * contexts, so both setters must be called before any query runs.
 */
public class JdbcCustomerDao implements CustomerDao {

    private static final Logger LOGGER = LogManager.getLogger(CustomerDao.class.getName());
    /**
     * Context for inserts, updates and deletes, and also for the reads in getCustomerPreferences,
     * getCompanyForCustomer and getAssociatedCustomerId. It stays null until setDslContext is
     * called, so any of those calls made earlier throws a NullPointerException.
     */
    private DSLContext dslContext = null;
    /**
     * Context for most queries. Like dslContext it stays null until it is injected through
     * setReadDslContext.
     */
    private DSLContext readDslContext = null;

    /**
     * Reads the full customer row through the write context. fetchAnyInto returns null when no row
     * has this id, whereas findCustomerById returns an empty Customer in that case.
     */
    @Override
    public Customer getCustomerPreferences(Long customerId) throws SystemException {
        LOGGER.debug("JdbcCustomerDao getOtpDetails CustomerId: " + customerId);
        try {
            return dslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId))
                    .fetchAnyInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error("JdbcCustomerDao getCustomerPreferences encountered an error while fetching details, {}", e.getMessage());
            throw new SystemException("Exception during fetching customer preferences: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts customers under one of two rules. With a null id, every row except product admins is
     * counted, super admins included. With an id, only rows whose SUPERADMIN_ID equals it are
     * counted, and both super admin and product admin rows are excluded. For example, rows with
     * SUPERADMIN_ID 5 of types customer, customer and super admin give 2 for id 5.
     */
    @Override
    public Long getTotalCustomers(Long superAdminCustomerId) throws SystemException {
        LOGGER.debug("getTotalCustomers for SuperAdmin: {}", superAdminCustomerId);
        try {
            Record1 customerRecord;
            if (superAdminCustomerId == null) {
                customerRecord = readDslContext.selectCount()
                        .from(CUSTOMER)
                        .where(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .fetchOne();
            } else {
                customerRecord = readDslContext.selectCount()
                        .from(CUSTOMER)
                        .where(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()))
                        .and(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()))
                        .and(CUSTOMER.SUPERADMIN_ID.equal(superAdminCustomerId))
                        .fetchOne();
            }

            // selectCount always returns one row, so the record is present. The count is read as
            // an Integer and widened to Long for the interface.
            Integer customerCount = customerRecord.getValue(0, Integer.class);
            LOGGER.debug("Total Customer Count: {}", customerCount);

            return Long.valueOf(customerCount);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during fetching total customer count: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Results are cached in customerById, keyed by the id. The unless clause keeps any result with
     * a null id out of the cache, so an empty object returned for a missing row is not cached as
     * long as its id stays unset. Entries are removed by the CacheEvict methods in this class.
     */
    @Override
    @Cacheable(value = "customerById", unless = "#result.id==null")
    public Customer findCustomerById(long customerId) throws SystemException {
        try {
            JooqCustomerRecord customerRecord = (JooqCustomerRecord) readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId))
                    .fetchAny();
            // A missing row yields a new Customer rather than null, so callers test the returned
            // object's fields rather than the reference.
            return customerRecord != null ? customerRecord.into(Customer.class) : new Customer();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findByCustomerId: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one product admin row, or an empty Customer when there is none. If several rows
     * carry that type, fetchAny returns one of them in no defined order.
     */
    @Override
    public Customer getProductAdminCustomer() throws SystemException {
        try {
            JooqCustomerRecord customerRecord = (JooqCustomerRecord) readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.CUSTOMER_TYPE.equal(Role.PRODUCT_ADMIN.getRole()))
                    .fetchAny();
            return customerRecord != null ? customerRecord.into(Customer.class) : new Customer();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getProductAdminCustomer", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Joins customer and end user in the WHERE clause and reads the owning customer's KBA question
     * limit. One email can match end users under several customers, so the query may return
     * several limits. Only the first is used, and the query sets no order. With no match the
     * method returns 0.
     */
    @Override
    public Integer getKbaQuestionLimitsByEndUserEmail(String endUserEmail) {
        try {

            List<Integer> kbaQuestionList = readDslContext.select(CUSTOMER.KBA_QUESTION_LIMIT).from(CUSTOMER, END_USER)
                    .where(CUSTOMER.ID.equal(END_USER.CUSTOMER_ID)
                            .and(END_USER.PRIMARY_EMAIL.equal(endUserEmail))).fetchInto(Integer.class);

            LOGGER.debug("getKbaQuestionLimitsByEndUserEmail for email: {}, list: {}", endUserEmail, kbaQuestionList);
            // fetchInto returns an empty list when no rows match, so the size test is what
            // produces the default of 0.
            return kbaQuestionList != null && kbaQuestionList.size() != 0 ? kbaQuestionList.get(0) : 0;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getKbaQuestionLimitsByEndUserEmail: " + endUserEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Uses the same join as getKbaQuestionLimitsByEndUserEmail but returns every owning customer's
     * change-enabled flag, one entry per matching end user. The list is empty when the email
     * matches nothing.
     */
    @Override
    public List<Boolean> getKbaQuestionChangeEnabledByCustomers(String endUserEmail) {
        try {
            List<Boolean> kbaQuestionChangeEnabledList = readDslContext.select(CUSTOMER.KBA_QUESTION_CHANGE_ENABLED).from(CUSTOMER, END_USER)
                    .where(CUSTOMER.ID.equal(END_USER.CUSTOMER_ID)
                            .and(END_USER.PRIMARY_EMAIL.equal(endUserEmail))).fetchInto(Boolean.class);
            return kbaQuestionChangeEnabledList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findKbaQuestionLimitsByEndUserEmail: " + endUserEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Matches the text case-insensitively against either the username or the email, so one input
     * covers both. Returns any one matching row, or an empty Customer when nothing matches.
     */
    @Override
    public Customer findCustomerByName(String customerName) throws SystemException {

        try {
            JooqCustomerRecord customerRecord = (JooqCustomerRecord) readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.USERNAME.equalIgnoreCase(customerName)
                            .or(CUSTOMER.EMAIL.equalIgnoreCase(customerName)))
                    .fetchAny();

            return customerRecord != null ? customerRecord.into(Customer.class) : new Customer();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findCustomerByName: " + customerName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns true when at least one row has this id. The count query always yields a number, so
     * the int unboxing always has a value.
     */
    @Override
    public boolean isValidCustomer(long customerId) throws SystemException {

        try {
            int customerCount = readDslContext.selectCount()
                    .from(CUSTOMER).where(CUSTOMER.ID.equal(customerId)).fetchOne(0, int.class);
            boolean isValidCustomer = customerCount > 0 ? true : false;
            return isValidCustomer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same existence test, but by name, using the case-insensitive username-or-email match of
     * findCustomerByName.
     */
    @Override
    public boolean isValidCustomer(String customerName) throws SystemException {

        try {
            int customerCount = readDslContext.selectCount()
                    .from(CUSTOMER).where(CUSTOMER.USERNAME.equalIgnoreCase(customerName)
                            .or(CUSTOMER.EMAIL.equalIgnoreCase(customerName)))
                    .fetchOne(0, int.class);
            boolean isValidCustomer = customerCount > 0 ? true : false;
            return isValidCustomer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomer: " + customerName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts a new customer and returns the same object with its generated id set. Email and
     * username are lower-cased before storage, so both must be non-null or toLowerCase throws a
     * NullPointerException before any SQL is sent. A null markForDeletion is stored as false.
     * Columns not set here, CUSTOMER_TYPE among them, take whatever the table supplies when a
     * column is omitted from an insert.
     */
    @Override
    public Customer createCustomer(Customer customer) throws SystemException {
        try {
            org.jooq.Record customerRecord = dslContext.insertInto(CUSTOMER)
                    .set(CUSTOMER.COMPANY_NAME, customer.getCompanyName())
                    .set(CUSTOMER.FNAME, customer.getFname())
                    .set(CUSTOMER.MARK_FOR_DELETION, customer.getMarkForDeletion() != null ? customer.getMarkForDeletion() : false)
                    .set(CUSTOMER.MNAME, customer.getMname())
                    .set(CUSTOMER.LNAME, customer.getLname())
                    .set(CUSTOMER.EMAIL, customer.getEmail().toLowerCase())
                    .set(CUSTOMER.PHONE, customer.getPhone())
                    .set(CUSTOMER.ADDRESS1, customer.getAddress1())
                    .set(CUSTOMER.ADDRESS2, customer.getAddress2())
                    .set(CUSTOMER.CITY, customer.getCity())
                    .set(CUSTOMER.STATE, customer.getState())
                    .set(CUSTOMER.COUNTRY, customer.getCountry())
                    .set(CUSTOMER.POSTAL_ZIP, customer.getPostalZip())
                    .set(CUSTOMER.NO_OF_USERS, customer.getNoOfUsers())
                    .set(CUSTOMER.SECOND_FACTOR_AUTH_TYPE, customer.getSecondFactorAuthType())
                    .set(CUSTOMER.TIME_TO_KEEP_OTP, customer.getTimeToKeepOtp())
                    .set(CUSTOMER.NO_OF_OTP_DIGITS, customer.getNoOfOtpDigits())
                    .set(CUSTOMER.KBA_QUESTION_LIMIT, customer.getKbaQuestionLimit())
                    .set(CUSTOMER.KBA_QUESTION_CHANGE_ENABLED, customer.getKbaQuestionChangeEnabled())
                    .set(CUSTOMER.KBA_TOTAL_QUESTIONS_TO_VERIFY, customer.getKbaTotalQuestionsToVerify())
                    .set(CUSTOMER.ACTIVATION_MAIL_EXPIRY_TIME, customer.getActivationMailExpiryTime())
                    .set(CUSTOMER.FORGOTPHONE_ENABLED, customer.getForgotphoneEnabled())
                    .set(CUSTOMER.FORGOTPHONE_TYPE, customer.getForgotphoneType())
                    .set(CUSTOMER.USER_SELECTABLE_FORGOTPHONE_ENABLED, customer.getUserSelectableForgotphoneEnabled())
                    .set(CUSTOMER.USERNAME, customer.getUsername().toLowerCase())
                    .set(CUSTOMER.AREA_OF_INTEREST, customer.getAreaOfInterest())
                    .set(CUSTOMER.PRODUCT_INTEREST, customer.getProductInterest())
                    .set(CUSTOMER.CREATION_TIME, customer.getCreationTime())
                    .set(CUSTOMER.AREA_OF_INTEREST_DESCRIPTION, customer.getAreaOfInterestDescription())
                    .set(CUSTOMER.SUPERADMIN_ID, customer.getSuperadminId())
                    .set(CUSTOMER.HOSTING_DOMAIN, customer.getHostingDomain())
                    .set(CUSTOMER.USER_SECURITY_CODES_ENABLED, customer.getUserSecurityCodesEnabled())
                    .set(CUSTOMER.ACTIVATION_DTTM, customer.getActivationDttm())
                    .returningResult(CUSTOMER.ID)
                    .fetchOne();

            // The returned record holds only the ID column. The caller's object is changed and
            // returned rather than reloaded, so values the database fills in are not reflected in
            // it.
            customer.setId(customerRecord.getValue(CUSTOMER.ID));
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during createCustomer: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites the contact and address columns of the row with the customer's id, writing nulls
     * as nulls. Unlike createCustomer, the email is stored as given, without lower-casing. The
     * cache entry for that id is evicted after the method returns normally. The input object is
     * returned unchanged even when no row matched.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public Customer updateCustomer(Customer customer) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.COMPANY_NAME, customer.getCompanyName())
                    .set(CUSTOMER.FNAME, customer.getFname())
                    .set(CUSTOMER.MNAME, customer.getMname())
                    .set(CUSTOMER.LNAME, customer.getLname())
                    .set(CUSTOMER.EMAIL, customer.getEmail())
                    .set(CUSTOMER.PHONE, customer.getPhone())
                    .set(CUSTOMER.ADDRESS1, customer.getAddress1())
                    .set(CUSTOMER.ADDRESS2, customer.getAddress2())
                    .set(CUSTOMER.CITY, customer.getCity())
                    .set(CUSTOMER.STATE, customer.getState())
                    .set(CUSTOMER.COUNTRY, customer.getCountry())
                    .set(CUSTOMER.POSTAL_ZIP, customer.getPostalZip())
                    .where(CUSTOMER.ID.equal(customer.getId()))
                    .execute();
            // The update count is discarded, so a missing row is indistinguishable from a
            // successful update.
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCustomer: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Updates preference columns under two null rules. Columns wrapped in coalesce keep their
     * stored value when the object's field is null: with noOfUsers null and a stored 50, the
     * column stays 50. The other columns, such as TIME_TO_KEEP_OTP, NO_OF_OTP_DIGITS,
     * QUICKTEST_ENABLED, ACTIVATION_MAIL_EXPIRY_TIME and PREFERRED_LOCALE, are assigned directly,
     * so a null clears them. Callers sending a partial update must still fill those fields.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public Customer updateCustomerPreferences(Customer customer) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.NO_OF_USERS, DSL.coalesce(DSL.value(customer.getNoOfUsers()).cast(Long.class), CUSTOMER.NO_OF_USERS).cast(Long.class))
                    .set(CUSTOMER.SECOND_FACTOR_AUTH_TYPE, DSL.coalesce(DSL.value(customer.getSecondFactorAuthType()).cast(String.class), CUSTOMER.SECOND_FACTOR_AUTH_TYPE).cast(String.class))
                    .set(CUSTOMER.TIME_TO_KEEP_OTP, customer.getTimeToKeepOtp())
                    .set(CUSTOMER.NO_OF_OTP_DIGITS, customer.getNoOfOtpDigits())
                    .set(CUSTOMER.QUICKTEST_ENABLED, customer.getQuicktestEnabled())
                    .set(CUSTOMER.IS_IDP_INITIATED_SLO_ENABLED, customer.getIsIdpInitiatedSloEnabled())
                    .set(CUSTOMER.KBA_QUESTION_LIMIT, DSL.coalesce(DSL.value(customer.getKbaQuestionLimit()).cast(Integer.class), CUSTOMER.KBA_QUESTION_LIMIT).cast(Integer.class))
                    .set(CUSTOMER.KBA_QUESTION_CHANGE_ENABLED, customer.getKbaQuestionChangeEnabled())
                    .set(CUSTOMER.KBA_TOTAL_QUESTIONS_TO_VERIFY, DSL.coalesce(DSL.value(customer.getKbaTotalQuestionsToVerify()).cast(Integer.class), CUSTOMER.KBA_TOTAL_QUESTIONS_TO_VERIFY).cast(Integer.class))
                    .set(CUSTOMER.ACTIVATION_MAIL_EXPIRY_TIME, customer.getActivationMailExpiryTime())
                    .set(CUSTOMER.FORGOTPHONE_ENABLED, DSL.coalesce(DSL.value(customer.getForgotphoneEnabled()).cast(Boolean.class), CUSTOMER.FORGOTPHONE_ENABLED).cast(Boolean.class))
                    .set(CUSTOMER.FORGOTPHONE_TYPE, DSL.coalesce(DSL.value(customer.getForgotphoneType()).cast(String.class), CUSTOMER.FORGOTPHONE_TYPE).cast(String.class))
                    .set(CUSTOMER.USER_SELECTABLE_FORGOTPHONE_ENABLED, DSL.coalesce(DSL.value(customer.getUserSelectableForgotphoneEnabled()).cast(Boolean.class), CUSTOMER.USER_SELECTABLE_FORGOTPHONE_ENABLED).cast(Boolean.class))
                    .set(CUSTOMER.IS_LOGIN_ONLY_INVITED_USERS, DSL.coalesce(DSL.value(customer.getIsLoginOnlyInvitedUsers()).cast(Boolean.class), CUSTOMER.IS_LOGIN_ONLY_INVITED_USERS).cast(Boolean.class))

                    .set(CUSTOMER.PREFERRED_LOCALE, customer.getPreferredLocale())
                    .set(CUSTOMER.USER_SECURITY_CODES_ENABLED, DSL.coalesce(DSL.value(customer.getUserSecurityCodesEnabled()).cast(Boolean.class), CUSTOMER.USER_SECURITY_CODES_ENABLED).cast(Boolean.class))
                    .where(CUSTOMER.ID.equal(customer.getId()))
                    .execute();
            // Returns the caller's object, not the stored row. Fields left null in the object may
            // differ from columns that coalesce kept.
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCustomerPreferences: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Overwrites profile, OTP and second-factor columns, USERNAME included, writing nulls as nulls
     * with two exceptions: a null creation time becomes the current timestamp, and a null
     * markForDeletion becomes false. The object passed in is returned without those defaults
     * applied, so it can differ from the stored row.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public Customer updateCustomerDetails(Customer customer) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.COMPANY_NAME, customer.getCompanyName())
                    .set(CUSTOMER.USERNAME, customer.getUsername())
                    .set(CUSTOMER.FNAME, customer.getFname())
                    .set(CUSTOMER.MNAME, customer.getMname())
                    .set(CUSTOMER.LNAME, customer.getLname())
                    .set(CUSTOMER.EMAIL, customer.getEmail())
                    .set(CUSTOMER.PHONE, customer.getPhone())
                    .set(CUSTOMER.ADDRESS1, customer.getAddress1())
                    .set(CUSTOMER.ADDRESS2, customer.getAddress2())
                    .set(CUSTOMER.CITY, customer.getCity())
                    .set(CUSTOMER.STATE, customer.getState())
                    .set(CUSTOMER.COUNTRY, customer.getCountry())
                    .set(CUSTOMER.POSTAL_ZIP, customer.getPostalZip())
                    .set(CUSTOMER.NO_OF_USERS, customer.getNoOfUsers())
                    .set(CUSTOMER.TIME_TO_KEEP_OTP, customer.getTimeToKeepOtp())
                    .set(CUSTOMER.NO_OF_OTP_DIGITS, customer.getNoOfOtpDigits())
                    .set(CUSTOMER.SECOND_FACTOR_AUTH, customer.getSecondFactorAuth())
                    .set(CUSTOMER.SECOND_FACTOR_AUTH_TYPE, customer.getSecondFactorAuthType())
                    .set(CUSTOMER.ENABLE_STATIC_CODE_GENERATION, customer.getEnableStaticCodeGeneration())
                    .set(CUSTOMER.PREFERRED_LOCALE, customer.getPreferredLocale())
                    .set(CUSTOMER.CREATION_TIME, customer.getCreationTime() != null ? customer.getCreationTime() : Utility.getCurrentTimestamp())
                    .set(CUSTOMER.MARK_FOR_DELETION, customer.getMarkForDeletion() != null ? customer.getMarkForDeletion() : false)
                    .set(CUSTOMER.ACTIVATION_DTTM, customer.getActivationDttm())
                    .where(CUSTOMER.ID.equal(customer.getId()))
                    .execute();
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updateCustomerDetails: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Runs one of two updates depending on the role, which must be non-null because equals is
     * called on it. For CUSTOMER_SUPER_ADMIN, every row whose SUPERADMIN_ID equals this customer's
     * id gets that type and is reassigned to DEFAULT_SUPERADMIN_ID. For any other role, only the
     * customer's own row changes, and it becomes its own super admin by taking its own id as
     * SUPERADMIN_ID.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public void changeCustomerType(Customer customer, String userRole) throws SystemException {
        try {
            if (userRole.equals(CUSTOMER_SUPER_ADMIN.getRole())) {
                Long superAdminId = DEFAULT_SUPERADMIN_ID;
                // Matches on SUPERADMIN_ID, not ID, so a customer with id 9 updates every row that
                // names 9 as its super admin. The customer's own row changes only if it points to
                // itself.
                dslContext.update(CUSTOMER)
                        .set(CUSTOMER.CUSTOMER_TYPE, userRole)
                        .set(CUSTOMER.SUPERADMIN_ID, superAdminId)
                        .where(CUSTOMER.SUPERADMIN_ID.equal(customer.getId())).execute();

            } else {
                dslContext.update(CUSTOMER)
                        .set(CUSTOMER.CUSTOMER_TYPE, userRole)
                        .set(CUSTOMER.SUPERADMIN_ID, customer.getId())
                        .where(CUSTOMER.ID.equal(customer.getId()))
                        .execute();
            }

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during changeCustomerType: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }


    /**
     * Sets only CUSTOMER_TYPE on one row and leaves SUPERADMIN_ID untouched, unlike the overload
     * that takes a Customer.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customerId")
    public void changeCustomerType(Long customerId, String userRole) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.CUSTOMER_TYPE, userRole)
                    .where(CUSTOMER.ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage());
            throw new SystemException("Exception during changeCustomerType: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes the customer row by id and returns the number of rows removed, 0 when none matched.
     * Rows in other tables that refer to this customer are not touched here.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public int deleteCustomer(Customer customer) throws SystemException {
        try {
            return dslContext.delete(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customer.getId()))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteCustomer: " + customer.getUsername(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Produces one Customer per area of interest, carrying the area and its row count under the
     * alias no_of_users for mapping, ordered from the largest group down. Super admins are
     * excluded, and the report's date range and hosting-domain rule apply. COUNT on the area
     * column skips nulls, so rows A, A, B and a null area give A 2, B 1 and a null group with 0.
     */
    @Override
    public List<Customer> getCustomerCountGroupByAreaOfInterest(Report report) throws SystemException {

        try {

            //1. date condition
            Condition dateCondition = createCustomerDateCondition(report);

            //2. hosting domain condition
            Condition hostingDomainCondition = createHostingDomainCondition(report);

            //3. final condition
            List<Customer> customerList = readDslContext.select(CUSTOMER.AREA_OF_INTEREST,
                    CUSTOMER.AREA_OF_INTEREST.count().as("no_of_users"))
                    .from(CUSTOMER)
                    .where(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()))
                    .and(dateCondition)
                    .and(hostingDomainCondition)
                    .groupBy(CUSTOMER.AREA_OF_INTEREST)
                    .orderBy(CUSTOMER.AREA_OF_INTEREST.count().as("no_of_users").desc())
                    .fetchInto(Customer.class);

            // Only the area and the count columns are selected, so every other Customer field in
            // the result stays unset.
            return customerList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns true when a row with exactly this username is owned by the given super admin. Unlike
     * findCustomerByName, the username match is plain equality and the email is not checked.
     */
    @Override
    public boolean isValidCustomerForSuperAdmin(Long superAdminId, String customerUsername) {
        try {
            int count = readDslContext.selectCount().from(CUSTOMER)
                    .where(CUSTOMER.SUPERADMIN_ID.equal(superAdminId).and(CUSTOMER.USERNAME.equal(customerUsername)))
                    .fetchOne(0, int.class);
            return count > 0 ? true : false;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomerForSuperAdmin: " + superAdminId + ", customer: " + customerUsername, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns every customer except super admins, product admins included, sorted by username in
     * descending order.
     */
    @Override
    public List<Customer> getUserList() throws SystemException {

        try {
            List<Customer> customerList = readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()))
                    .orderBy(CUSTOMER.USERNAME.desc())
                    .fetchInto(Customer.class);
            return customerList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns only super admin rows, newest creation time first.
     */
    @Override
    public List<Customer> getSuperAdminList() throws SystemException {
        LOGGER.debug("JdbcCustomerDao getSuperAdminList");
        try {
            List<Customer> customerList = readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.CUSTOMER_TYPE.equal(Role.SUPER_ADMIN.getRole()))
                    .orderBy(CUSTOMER.CREATION_TIME.desc())
                    .fetchInto(Customer.class);

            LOGGER.debug("JdbcCustomerDao getSuperAdminList Total SuperAdmins: " + customerList.size());
            return customerList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the report listing in three stages: a filter from the report, a row count checked
     * against a limit, then the fetch. The query shape depends on the report's license type: NONE
     * lists all customers, PREMIUM and DEMO narrow the rows with createCustomerTypeCondition, and
     * any other type returns an empty list. Product admins and super admins are always excluded.
     */
    @Override
    public List<Customer> getUserList(Report report) throws SystemException {
        LOGGER.debug("getUserList: {}", report.toString());

        try {
            //1. customer condition
            Condition customerCondition = createCustomerJoinConditionForCompanyNameAndEmail(report);

            //2. date condition
            Condition dateCondition = createCustomerDateCondition(report);

            //3. area of interest condition
            Condition areaOfInterestCondition = createAreaOfInterestCondition(report);

            //4. hosting domain condition
            Condition hostingDomainCondition = createHostingDomainCondition(report);

            //5. final condition
            Condition joinedConditionTemp = returnJoinedCondition(customerCondition, dateCondition);
            // Each helper returns null when its part of the report is empty. The null test below
            // covers the case where no filter remains after joining them.
            Condition joinedCondition = returnJoinedCondition(joinedConditionTemp, areaOfInterestCondition);
            joinedCondition = returnJoinedCondition(joinedCondition, hostingDomainCondition);

            // With no report filters, the condition is only the product admin exclusion. Otherwise
            // that exclusion is placed in front of the joined filters.
            Condition finalCondition = joinedCondition != null ? CUSTOMER
                    .CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole()).and(joinedCondition)
                    : CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole());

            // Added after the ternary so that super admins are excluded in both outcomes, with or
            // without report filters.
            finalCondition = finalCondition.and(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()));

            List<Customer> customerList = new ArrayList<>();

            LOGGER.debug("LicenseType: {}", report.getLicenseType());

            // getLicenseType is called again for each comparison. A value that matches none of
            // NONE, PREMIUM or DEMO skips both branches, and the empty list created above is
            // returned.
            if (LicenseType.getLicenseType(report.getLicenseType()) == LicenseType.NONE) {
                LOGGER.debug("Fetching All Customers");
                // Counts customer rows alone, without the license join used by the list queries
                // below, so the limit is checked against customers rather than license rows.
                org.jooq.Record countRecord = readDslContext.selectCount().from(CUSTOMER)
                        .where(finalCondition).fetchOne();

                Integer count = countRecord.getValue(0, Integer.class);
                LOGGER.debug("Total Rows Count: {}", count);

                // The limit applies only when the report carries one; a null limit lets any count
                // through. For example, 1200 rows against a limit of 1000 raise
                // REPORT_LIMIT_EXCEED.
                if (report.getDataFetechedLimit() != null && count > report.getDataFetechedLimit()) {
                    // The final catch takes every Exception, so this BusinessException reaches
                    // callers wrapped in a SystemException with the SQL error code.
                    throw new BusinessException(BusinessErrorCode.REPORT_LIMIT_EXCEED.getDescription(), BusinessErrorCode.REPORT_LIMIT_EXCEED);
                }

                // On-premise builds join without grouping, so a customer with two license rows
                // appears twice, each time with one license type and one user count.
                if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                    customerList = readDslContext.select(CUSTOMER.fields())
                            .select(CUSTOMER_LICENSE.LICENSE_TYPE, CUSTOMER_LICENSE.NO_OF_USERS)
                            .from(CUSTOMER)
                            .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                            .where(finalCondition)
                            .orderBy(CUSTOMER.CREATION_TIME.desc())
                            .fetchInto(Customer.class);
                } else {
                    // Other builds group by customer id and join license types and user counts
                    // with commas under license_type and license_count. A customer with DEMO for
                    // 10 users and PREMIUM for 100 gets 'DEMO,PREMIUM' and '10,100', in an order
                    // the query does not fix.
                    customerList = readDslContext.select(CUSTOMER.fields())
                            .select(DSL.groupConcat(CUSTOMER_LICENSE.LICENSE_TYPE, ",").as("license_type"), DSL.
                                    groupConcat(CUSTOMER_LICENSE.NO_OF_USERS, ",").as("license_count"))
                            .from(CUSTOMER)
                            .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                            .where(finalCondition)
                            .groupBy(CUSTOMER.ID)
                            .orderBy(CUSTOMER.CREATION_TIME.desc())
                            .fetchInto(Customer.class);
                }

            } else if (LicenseType.getLicenseType(report.getLicenseType()) == LicenseType.PREMIUM || LicenseType.getLicenseType(report.getLicenseType()) == LicenseType.DEMO) {
                LOGGER.debug("Fetching customer list of license type: " + report.getLicenseType());
                // Only reached for PREMIUM or DEMO, so createCustomerTypeCondition returns a
                // non-null condition here.
                Condition customerTypeCondition = createCustomerTypeCondition(report.getLicenseType());

                // Unlike the NONE branch, this count includes the license join, so it counts
                // matching license rows rather than customers.
                org.jooq.Record countRecord = readDslContext.selectCount().from(CUSTOMER)
                        .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                        .where(finalCondition)
                        .and(customerTypeCondition)
                        .fetchOne();

                Integer count = countRecord.getValue(0, Integer.class);
                LOGGER.debug("Total Rows Count: {}", count);

                // The ceiling comes from the reports.max.allowed.records property rather than from
                // the report. If the property value is not a number, parseInt throws, and that
                // error is also wrapped in a SystemException by the final catch.
                if (count > Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records"))) {
                    throw new BusinessException(BusinessErrorCode.REPORT_LIMIT_EXCEED.getDescription(), BusinessErrorCode.REPORT_LIMIT_EXCEED);
                }

                // Returns one row per matching license row, each carrying that row's LICENSE_TYPE.
                customerList = readDslContext.select(CUSTOMER.fields())
                        .select(CUSTOMER_LICENSE.LICENSE_TYPE)
                        .from(CUSTOMER)
                        .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                        .where(finalCondition)
                        .and(customerTypeCondition)
                        .orderBy(CUSTOMER.CREATION_TIME.desc())
                        .fetchInto(Customer.class);

            }

            LOGGER.debug("Customer List Size: {}", customerList.size());

            // May hold more than one entry for the same customer where the query does not group by
            // id.
            return customerList;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Combines optional filters with AND: a company pattern, a pattern on email or username, a
     * customer type kept only when it names SUPER_ADMIN or CUSTOMER_SUPER_ADMIN, and a
     * creation-time window. Unlike getUserList(Report), super admins are kept and no count check
     * is made. Instead the result is capped at the report's data-fetched limit. Customers without
     * any license row drop out because of the inner join.
     */
    @Override
    public List<Customer> getCustomerListForProductAdmin(Report report) throws SystemException {
        LOGGER.debug("JdbcCustomerDao getCustomerListForProductAdmin: {}", report);
        try {
            // The product admin exclusion is the starting condition, so every later filter only
            // narrows it.
            Condition joinedCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole());
            if (StringUtils.isNotBlank(report.getCompany()))
                joinedCondition = joinedCondition.and(CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(report.getCompany())));

            if (StringUtils.isNotBlank(report.getCustomerEmail())) {
                joinedCondition = joinedCondition.and(CUSTOMER.EMAIL.likeIgnoreCase(generateLikeClauseString(report.getCustomerEmail()))
                        .or(CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(report.getCustomerEmail()))));
            }

            // Any other customer-type value is ignored rather than applied, leaving the type
            // unfiltered beyond the product admin exclusion.
            if (StringUtils.equals(report.getCustomerType(), SUPER_ADMIN.getRole()) || StringUtils.equals(report.getCustomerType(), CUSTOMER_SUPER_ADMIN.getRole()))
                joinedCondition = joinedCondition.and(CUSTOMER.CUSTOMER_TYPE.equal(report.getCustomerType()));

            // The date strings only decide whether a bound applies. The bound itself is the
            // report's timestamp converted with its time zone offset.
            if (isNotBlank(report.getFromDate()))
                joinedCondition = joinedCondition.and(CUSTOMER.CREATION_TIME.ge(convertLocaleTimeInUTCTime(report.getFromTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))));

            if (isNotBlank(report.getToDate()))
                joinedCondition = joinedCondition.and(CUSTOMER.CREATION_TIME.le(convertLocaleTimeInUTCTime(report.getToTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))));


            // Grouping by customer id collapses the license join to one row per customer, with all
            // of that customer's license types joined by commas into license_type.
            return readDslContext.select(CUSTOMER.fields())
                    .select(DSL.groupConcat(CUSTOMER_LICENSE.LICENSE_TYPE, ",").as("license_type"))
                    .from(CUSTOMER)
                    .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                    .where(joinedCondition)
                    .groupBy(CUSTOMER.ID)
                    .orderBy(CUSTOMER.CREATION_TIME.desc())
                    .limit(report.getDataFetechedLimit())
                    .fetchInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Counts rows under the same base condition as searchCustomersForProductAdmin, so the two give
     * the total and one page of the same set. A null caller condition leaves only the product
     * admin exclusion.
     */
    @Override
    public Integer getCustomerCountForProductAdmin(Condition condition) throws SystemException {
        try {
            Condition baseCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole());
            if (condition != null) {
                baseCondition = baseCondition.and(condition);
            }

            return readDslContext.selectCount()
                    .from(CUSTOMER)
                    .where(baseCondition)
                    .fetchOneInto(Integer.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerCountForProductAdmin ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of that set, newest first, skipping startIndex rows and returning at most
     * count. For startIndex 20 and count 10, the 21st to 30th newest rows come back.
     */
    @Override
    public List<Customer> searchCustomersForProductAdmin(Condition condition, int startIndex, int count) throws SystemException {
        LOGGER.debug("searchCustomersForProductAdmin with condition: {}", condition);
        try {
            Condition baseCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole());
            if (condition != null) {
                baseCondition = baseCondition.and(condition);
            }

            // No license join is made here, so customers without licenses are included, unlike in
            // getCustomerListForProductAdmin.
            return readDslContext.selectFrom(CUSTOMER)
                    .where(baseCondition)
                    .orderBy(CUSTOMER.CREATION_TIME.desc())
                    .offset(startIndex)
                    .limit(count)
                    .fetchInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Failed to fetch customer list", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Runs the same filters and query as getCustomerListForProductAdmin but keeps only the first
     * row. Under the descending creation-time order that is the newest match, and the result is
     * null when nothing matches.
     */
    @Override
    public Customer getCustomerForProductAdmin(Report report) throws SystemException {
        LOGGER.debug("JdbcCustomerDao getCustomerListForProductAdmin: {}", report);
        try {
            Condition joinedCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.PRODUCT_ADMIN.getRole());
            if (StringUtils.isNotBlank(report.getCompany()))
                joinedCondition = joinedCondition.and(CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(report.getCompany())));

            if (StringUtils.isNotBlank(report.getCustomerEmail())) {
                joinedCondition = joinedCondition.and(CUSTOMER.EMAIL.likeIgnoreCase(generateLikeClauseString(report.getCustomerEmail()))
                        .or(CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(report.getCustomerEmail()))));
            }

            if (StringUtils.equals(report.getCustomerType(), SUPER_ADMIN.getRole()) || StringUtils.equals(report.getCustomerType(), CUSTOMER_SUPER_ADMIN.getRole()))
                joinedCondition = joinedCondition.and(CUSTOMER.CUSTOMER_TYPE.equal(report.getCustomerType()));

            if (isNotBlank(report.getFromDate()))
                joinedCondition = joinedCondition.and(CUSTOMER.CREATION_TIME.ge(convertLocaleTimeInUTCTime(report.getFromTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))));

            if (isNotBlank(report.getToDate()))
                joinedCondition = joinedCondition.and(CUSTOMER.CREATION_TIME.le(convertLocaleTimeInUTCTime(report.getToTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))));


            return readDslContext.select(CUSTOMER.fields())
                    .select(DSL.groupConcat(CUSTOMER_LICENSE.LICENSE_TYPE, ",").as("license_type"))
                    .from(CUSTOMER)
                    .join(CUSTOMER_LICENSE).on(CUSTOMER.ID.eq(CUSTOMER_LICENSE.CUSTOMER_ID))
                    .where(joinedCondition)
                    .groupBy(CUSTOMER.ID)
                    .orderBy(CUSTOMER.CREATION_TIME.desc())
                    .limit(report.getDataFetechedLimit())
                    .fetchAnyInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserList ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Lists the non-super-admin customers owned by one super admin, newest first, with optional
     * company and username patterns. The customerEmail argument is matched against USERNAME only.
     * There is no try block, so jOOQ's unchecked DataAccessException reaches callers as is rather
     * than as a SystemException.
     */
    @Override
    public List<Customer> getCustomerListForSuperAdmin(Long superadminId, String companyName, String customerEmail) throws SystemException {
        Condition joinedCondition = CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole());
        if (StringUtils.isNotBlank(companyName))
            joinedCondition = joinedCondition.and(CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName)));

        if (StringUtils.isNotBlank(customerEmail))
            joinedCondition = joinedCondition.and(CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(customerEmail)));

        List<Customer> customerList = readDslContext.select()
                .from(CUSTOMER)
                .where(joinedCondition)
                .and(CUSTOMER.SUPERADMIN_ID.equal(superadminId))
                .orderBy(CUSTOMER.CREATION_TIME.desc())
                .fetchInto(Customer.class);

        return customerList;
    }

    /**
     * Finds the newest customer owned by the super admin that passes the optional filters.
     * includeSuperAdmin does two things: it removes the exclusion of super admin rows, and it
     * switches the username test from a case-insensitive pattern to plain equality. Including
     * super admins therefore requires the full username. Returns null when nothing matches, and
     * jOOQ exceptions are not wrapped.
     */
    @Override
    public Customer getCustomerForSuperAdmin(Long superadminId, String companyName, String customerEmail, boolean includeSuperAdmin) throws SystemException {
        Condition joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(superadminId);

        if (!includeSuperAdmin)
            joinedCondition = joinedCondition.and(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()));

        if (StringUtils.isNotBlank(companyName))
            joinedCondition = joinedCondition.and(CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName)));

        if (StringUtils.isNotBlank(customerEmail))
            joinedCondition = joinedCondition.and(includeSuperAdmin ? CUSTOMER.USERNAME.eq(customerEmail) : CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(customerEmail)));

        // fetchAnyInto maps only the first row of the ordered result and yields null when the
        // result is empty.
        return readDslContext.select().from(CUSTOMER)
                .where(joinedCondition)
                .orderBy(CUSTOMER.CREATION_TIME.desc())
                .fetchAnyInto(Customer.class);
    }

    /**
     * Variant with no company filter. customerEmail is compared case-insensitively for equality
     * with either the username or the email, whatever includeSuperAdmin is set to; that flag only
     * controls the super admin exclusion.
     */
    @Override
    public Customer getCustomerForSuperAdmin(Long superadminId, String customerEmail, boolean includeSuperAdmin) throws SystemException {
        Condition joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(superadminId);

        if (!includeSuperAdmin)
            joinedCondition = joinedCondition.and(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()));

        if (StringUtils.isNotBlank(customerEmail))
            joinedCondition = joinedCondition.and(CUSTOMER.USERNAME.equalIgnoreCase(customerEmail)
                    .or(CUSTOMER.EMAIL.equalIgnoreCase(customerEmail)));

        return readDslContext.selectFrom(CUSTOMER).where(joinedCondition)
                .orderBy(CUSTOMER.CREATION_TIME.desc())
                .fetchAnyInto(Customer.class);
    }

    /**
     * Builds the customer-field part of a report filter by ANDing up to four pieces in this order:
     * a customer type limited to SUPER_ADMIN or CUSTOMER_SUPER_ADMIN, the owning super admin id, a
     * company-name pattern, and a pattern matched on username or email. The pattern conditions are
     * created up front but used only for non-blank inputs. Returns null when the report sets none
     * of them, so callers must handle null.
     */
    public Condition createCustomerJoinConditionForCompanyNameAndEmail(Report report) {

        String companyName = report.getCompany();
        String userName = report.getCustomerEmail();

        LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: " + userName);

        Condition companyCondition = CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName));
        Condition usernameCondition = CUSTOMER.USERNAME.likeIgnoreCase(generateLikeClauseString(userName));
        Condition emailCondition = CUSTOMER.EMAIL.likeIgnoreCase(generateLikeClauseString(userName));

        // Null marks that no filter has been added yet, so each step below either starts the chain
        // or extends it.
        Condition joinedCondition = null;

        if (StringUtils.equals(report.getCustomerType(), SUPER_ADMIN.getRole()) || StringUtils.equals(report.getCustomerType(), CUSTOMER_SUPER_ADMIN.getRole()))
            joinedCondition = CUSTOMER.CUSTOMER_TYPE.equal(report.getCustomerType());

        if (report.getSuperAdminId() != null) {
            joinedCondition = joinedCondition != null ? joinedCondition.and(CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId())) : CUSTOMER.SUPERADMIN_ID.equal(report.getSuperAdminId());
        }

        if (isNotBlank(companyName))
            joinedCondition = joinedCondition != null ? joinedCondition.and(companyCondition) : companyCondition;

        if (isNotBlank(userName))
            joinedCondition = joinedCondition != null ? joinedCondition.and(usernameCondition.or(emailCondition)) : usernameCondition.or(emailCondition);

        return joinedCondition;

    }

    /**
     * Maps the two optional report dates to a creation-time condition. Both present gives an
     * inclusive BETWEEN, only the start gives >=, only the end gives <=, and neither gives null.
     * Presence is judged on the date strings, while the bounds come from the report's timestamps
     * converted with its time zone offset.
     */
    public Condition createCustomerDateCondition(Report report) {

        String fromDate = report.getFromDate();
        String toDate = report.getToDate();

        LOGGER.debug("date condition startdate: " + fromDate + " endDate: " + toDate);
        Condition condition = null;

        // This early return lets the final else mean that only the end date is set.
        if (isBlank(fromDate) && isBlank(toDate)) return null;

        if (isNotBlank(fromDate) && isNotBlank(toDate)) {
            condition = CUSTOMER.CREATION_TIME.between(
                    convertLocaleTimeInUTCTime(report.getFromTimestamp(), Long.valueOf(report.getTimeZoneOffSet())),
                    convertLocaleTimeInUTCTime(report.getToTimestamp(), Long.valueOf(report.getTimeZoneOffSet())));

        } else if (isNotBlank(fromDate) && isBlank(toDate)) {
            condition = CUSTOMER.CREATION_TIME
                    .ge(convertLocaleTimeInUTCTime(report.getFromTimestamp(), Long.valueOf(report.getTimeZoneOffSet())));
        } else {
            condition = CUSTOMER.CREATION_TIME
                    .le(convertLocaleTimeInUTCTime(report.getToTimestamp(), Long.valueOf(report.getTimeZoneOffSet())));
        }

        return condition;
    }

    /**
     * Loads every customer whose id is in the collection into a map keyed by id. Ids with no row
     * are simply absent from the map.
     */
    @Override
    public Map<Long, Customer> getCustomerIdMap(Collection<Long> collection) {
        LOGGER.debug("getCustomerIdMap");

        try {
            return readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.in(collection))
                    .fetchMap(CUSTOMER.ID, Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e);
            throw new SystemException("Exception during getEndUserEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Builds the area-of-interest filter from the report's extra field list: the listed areas are
     * included when checkSelection is true and excluded otherwise. A null or empty list returns
     * null, meaning no filter. Rows with a null area fall out under both IN and NOT IN, because
     * SQL comparisons with NULL are never true.
     */
    private Condition createAreaOfInterestCondition(Report report) {
        Condition aoiCondition = null;

        if (report.getExtraFieldList() != null && report.getExtraFieldList().size() > 0) {
            aoiCondition = report.isCheckSelection() ? CUSTOMER.AREA_OF_INTEREST.in(report.getExtraFieldList()) :
                    CUSTOMER.AREA_OF_INTEREST.notIn(report.getExtraFieldList());
        }

        return aoiCondition;
    }

    /**
     * Builds the hosting-domain filter used by the report queries. Both branches return a
     * condition, so this filter always narrows the row set.
     */
    private Condition createHostingDomainCondition(Report report) {
        String hostingDomain = report.getHostingDomain();
        Condition hostingDomainCondition = null;

        // Any value other than "lanvirio", including null, matches rows with that domain or with
        // a null HOSTING_DOMAIN.
        if (!StringUtils.equals(hostingDomain, "lanvirio")) {
            hostingDomainCondition = CUSTOMER.HOSTING_DOMAIN.eq(hostingDomain);
            Condition nullHostingDomainCondition = CUSTOMER.HOSTING_DOMAIN.isNull();
            return hostingDomainCondition.or(nullHostingDomainCondition);
        }
        // For "lanvirio", rows with an empty-string domain match, while rows with a null domain
        // do not.
        hostingDomainCondition = CUSTOMER.HOSTING_DOMAIN.eq(hostingDomain)
                .or(CUSTOMER.HOSTING_DOMAIN.eq(""));

        return hostingDomainCondition;
    }

    /**
     * Builds the license filter for PREMIUM and DEMO reports from CUSTOMER_LICENSE columns, so it
     * can only be used in queries that join that table. PREMIUM matches license rows of type
     * PREMIUM, or rows marked as the actual license that are not DEMO. DEMO matches DEMO rows
     * whose customer has no row that passes the PREMIUM test. Any other type returns null.
     */
    private Condition createCustomerTypeCondition(String licenseType) {
        Condition condition = null;
        // Subquery of the customer ids that hold at least one premium-qualifying license. It is
        // built on every call but used only in the DEMO condition.
        SelectConditionStep conditionStep = readDslContext.select(CUSTOMER_LICENSE.CUSTOMER_ID)
                .from(CUSTOMER_LICENSE)
                .where(CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM").or(CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true).and(CUSTOMER_LICENSE.LICENSE_TYPE.notEqual("DEMO"))));


        Condition condition1 = CUSTOMER_LICENSE.LICENSE_TYPE.eq("PREMIUM").or(CUSTOMER_LICENSE.IS_ACTUAL_LICENSE.equal(true).and(CUSTOMER_LICENSE.LICENSE_TYPE.notEqual("DEMO")));
        // For example, a customer with both a DEMO and a PREMIUM row appears in the subquery, so
        // its DEMO row is rejected and the customer is counted only as premium.
        Condition condition2 = CUSTOMER_LICENSE.LICENSE_TYPE.eq("DEMO").and(CUSTOMER_LICENSE.CUSTOMER_ID.notIn(conditionStep));

        if (LicenseType.getLicenseType(licenseType) == LicenseType.PREMIUM) {
            return condition1;
        } else if (LicenseType.getLicenseType(licenseType) == LicenseType.DEMO) {
            return condition2;
        }

        return condition;
    }

    /**
     * Sets MARK_FOR_DELETION to true and returns the row read back through findCustomerById, or an
     * empty Customer when the id does not exist. The row itself is kept; only the flag changes.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customerId")
    public Customer disableCustomer(long customerId) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.MARK_FOR_DELETION, true)
                    .where(CUSTOMER.ID.equal(customerId))
                    .execute();

            // The re-read happens inside this method, before the cache eviction that the
            // annotation performs once the method returns.
            Customer customer = findCustomerById(customerId);
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during disableCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Mirror of disableCustomer: clears the deletion flag and returns the reloaded row.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customerId")
    public Customer enableCustomer(long customerId) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.MARK_FOR_DELETION, false)
                    .where(CUSTOMER.ID.equal(customerId))
                    .execute();

            Customer customer = findCustomerById(customerId);
            return customer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during enableCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one customer matching the given company and username patterns; when both are given,
     * both must match. It uses like rather than likeIgnoreCase, so case handling is left to the
     * database. Returns null both when both inputs are blank and when no row matches, whereas
     * findCustomerByName returns an empty Customer.
     */
    @Override
    public Customer findCustomerByCompanyOrUsername(String companyName, String userName) throws SystemException {

        try {
            LOGGER.debug("findCustomerByCompanyOrUsername companyName: " + companyName + " userName: " + userName);
            Condition companyCondition = CUSTOMER.COMPANY_NAME.like(generateLikeClauseString(companyName));
            Condition usernameCondition = CUSTOMER.USERNAME.like(generateLikeClauseString(userName));
            Condition joinedCondition;

            // The checks run after both pattern conditions are already built, so blank inputs
            // still pass through generateLikeClauseString even though their conditions are
            // discarded.
            if (isBlank(companyName) && isBlank(userName)) {
                return null;
            } else if (!isBlank(companyName) && !isBlank(userName)) {
                joinedCondition = companyCondition.and(usernameCondition);
            } else if (!isBlank(companyName) && isBlank(userName)) {
                joinedCondition = companyCondition;
            } else {
                joinedCondition = usernameCondition;
            }

            LOGGER.debug("JOIN CONDITION IN findCustomerByCompanyOrUsername " + joinedCondition);

            JooqCustomerRecord customerRecord = (JooqCustomerRecord) readDslContext.select()
                    .from(CUSTOMER)
                    .where(joinedCondition)
                    .fetchAny();
            return customerRecord != null ? customerRecord.into(Customer.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findCustomerByCompanyOrUsername companyName: " + companyName + " username: " + userName, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }

    /**
     * Lists non-super-admin customers whose company and email match the given patterns
     * case-insensitively, requiring both when both are present. Two blank inputs return null
     * rather than an empty list.
     */
    @Override
    public List<Customer> findCustomerListByCompanyAndEmail(String companyName, String email) throws SystemException {

        try {
            LOGGER.debug("findCustomerListByCompanyAndEmail companyName: " + companyName + " email: " + email);
            Condition companyCondition = CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName));
            Condition usernameCondition = CUSTOMER.EMAIL.likeIgnoreCase(generateLikeClauseString(email));
            Condition joinedCondition;

            if (isBlank(companyName) && isBlank(email)) {
                return null;
            } else if (!isBlank(companyName) && !isBlank(email)) {
                joinedCondition = companyCondition.and(usernameCondition);
            } else if (!isBlank(companyName) && isBlank(email)) {
                joinedCondition = companyCondition;
            } else {
                joinedCondition = usernameCondition;
            }

            LOGGER.debug("JOIN CONDITION IN findCustomerListByCompanyAndEmail " + joinedCondition);

            List<Customer> customerList = readDslContext.select()
                    .from(CUSTOMER)
                    .where(joinedCondition)
                    .and(CUSTOMER.CUSTOMER_TYPE.notEqual(SUPER_ADMIN.getRole()))
                    .fetchInto(Customer.class);
            return customerList;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during findCustomerListByCompanyAndEmail companyName: " + companyName + " email: " + email, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }

    }


    /**
     * Removes an end user's second-factor data from six tables in a fixed order. Mobile
     * authentication, KBA details and authenticator config are matched by primary email; WebAuthn
     * devices and grid pattern configuration by user id; hardware tokens by both customer id and
     * email. Each delete is its own statement, so if one fails the later ones do not run, and
     * whether earlier ones persist depends on the caller's transaction.
     */
    @Override
    public void deleteStrongAuthConfig(EndUser endUser) throws SystemException {

        String endUserEmail = endUser.getPrimaryEmail();

        try {
            LOGGER.debug("JdbcCustomerDao Deleting Strong Auth Config...");
            dslContext.delete(MOBILE_AUTHENTICATION)
                    .where(MOBILE_AUTHENTICATION.END_USER_EMAIL.equal(endUserEmail))
                    .execute();
            dslContext.delete(KBA_DETAILS)
                    .where(KBA_DETAILS.END_USER_KEY.equal(endUserEmail))
                    .execute();
            dslContext.delete(WEBAUTHN_DEVICES)
                    .where(WEBAUTHN_DEVICES.USER_ID.equal(endUser.getUserId()))
                    .execute();
            dslContext.delete(AUTHENTICATOR_CONFIG)
                    .where(AUTHENTICATOR_CONFIG.END_USER_EMAIL.equal(endUserEmail))
                    .execute();
            dslContext.delete(USER_GRID_PATTERN_CONFIGURATION)
                    .where(USER_GRID_PATTERN_CONFIGURATION.USER_ID.equal(endUser.getUserId()))
                    .execute();
            dslContext.delete(HARDWARE_TOKEN_DETAILS)
                    .where(HARDWARE_TOKEN_DETAILS.CUSTOMER_ID.equal(endUser.getCustomerId()))
                    .and(HARDWARE_TOKEN_DETAILS.END_USER_EMAIL.equal(endUserEmail))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleteStrongAuthConfig: " + endUserEmail, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Inserts a key row and writes the generated id back into the object passed in. That id is the
     * only result, since the method returns nothing.
     */
    @Override
    public void createCustomerKey(CustomerKeys customerKey) throws SystemException {
        try {
            org.jooq.Record record = dslContext.insertInto(CUSTOMER_KEYS)
                    .set(CUSTOMER_KEYS.CUSTOMER_ID, customerKey.getCustomerId())
                    .set(CUSTOMER_KEYS.KEY_VALUE, customerKey.getKeyValue())
                    .set(CUSTOMER_KEYS.KEY_TYPE, customerKey.getKeyType())
                    .returning(CUSTOMER_KEYS.ID).fetchOne();

            customerKey.setId(record.getValue(CUSTOMER_KEYS.ID));
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during createCustomerKey: " + customerKey.getCustomerId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Looks up one key by customer and type, comparing the type case-insensitively. Returns null
     * when none exists, and any one of them when several match.
     */
    @Override
    public CustomerKeys getCustomerKey(Long customerId, String keyType) throws SystemException {
        LOGGER.debug("getCustomerKey customerId " + customerId + ", keyType " + keyType);
        try {
            JooqCustomerKeysRecord record = (JooqCustomerKeysRecord) readDslContext.select()
                    .from(CUSTOMER_KEYS)
                    .where(CUSTOMER_KEYS.CUSTOMER_ID.equal(customerId).and(CUSTOMER_KEYS.KEY_TYPE.equalIgnoreCase(keyType)))
                    .fetchAny();
            // A missing key yields null here, unlike the empty objects that the customer lookups
            // return.
            return record != null ? record.into(CustomerKeys.class) : null;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerKey: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps each key type to its key for the customer; an empty map means the customer has none.
     * Two rows with the same KEY_TYPE make jOOQ's fetchMap fail, and that failure surfaces as a
     * SystemException.
     */
    @Override
    public Map<String, CustomerKeys> getAllCustomerKeysForCustomer(Long customerId) throws SystemException {
        LOGGER.debug("getAllCustomerKeysForCustomer customerId " + customerId);
        try {
            Map<String, CustomerKeys> map = readDslContext.select()
                    .from(CUSTOMER_KEYS)
                    .where(CUSTOMER_KEYS.CUSTOMER_ID.equal(customerId))
                    .fetchMap(CUSTOMER_KEYS.KEY_TYPE, CustomerKeys.class);
            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerKey: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the customer's SUPERADMIN_ID, or null both when the row is missing and when the
     * column is null. The error is rethrown without being logged here.
     */
    @Override
    public Long getSuperAdminIdForCustomer(Long customerId) throws SystemException {
        LOGGER.debug("getSuperAdminIdForCustomer : {}", customerId);

        try {
            Long superAdminId = readDslContext.select(CUSTOMER.SUPERADMIN_ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId))
                    .fetchOne(0, Long.class);

            return superAdminId;

        } catch (DataAccessException e) {
            throw new SystemException("Exception during getSuperAdminIdForCustomer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the ids of every customer whose SUPERADMIN_ID matches, in no fixed order. If a super
     * admin's own row points to itself, its id is in the list too.
     */
    @Override
    public List<Long> customerIdsUnderASuperAdmin(Long superAdminId) throws SystemException {

        try {
            LOGGER.debug("customerIdsUnderASuperAdmin for superAdminId: {}", superAdminId);
            return readDslContext.select(CUSTOMER.ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.SUPERADMIN_ID.equal(superAdminId))
                    .fetchInto(Long.class);

        } catch (DataAccessException e) {
            throw new SystemException("Exception during customerIdsUnderASuperAdmin: " + superAdminId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Deletes every key row for the customer, whatever its type. Finding no rows to delete is not
     * an error.
     */
    @Override
    public void deleteCustomerKeys(Long customerId) throws SystemException {
        try {
            dslContext.delete(CUSTOMER_KEYS)
                    .where(CUSTOMER_KEYS.CUSTOMER_ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerKey: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Collects END_USER.PRIMARY_EMAIL values from rows where an end user's email or username, or a
     * customer's email, is in the given list.
     */
    @Override
    public List<String> getUserList(List<String> customerEmailList) {
        LOGGER.debug("JdbcCustomerDao getUserList");
        try {
            List<String> userEmailList = readDslContext.select()
                    .from(CUSTOMER, END_USER)
                    .where(END_USER.PRIMARY_EMAIL.in(customerEmailList))
                    .or(END_USER.USERNAME.in(customerEmailList))
                    .or(CUSTOMER.EMAIL.in(customerEmailList))
                    .fetch()
                    .getValues(END_USER.PRIMARY_EMAIL);

            return userEmailList;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds existing end users whose email or username is in the list. The map is keyed by
     * username when fetchBy equals "username" ignoring case, and by primary email otherwise. The
     * end user's customer (c1) and that customer's super admin (c2) are joined in. A user counts
     * as existing when neither c1 nor c2 has DOMAIN_SELECTED set, or when c2 is the given super
     * admin with domain selection on and c1 has it off.
     */
    @Override
    public Map<String, EndUser> getExistingUsersForValidation(Long superAdminId, List<String> customerEmailList, String fetchBy) throws SystemException {
        LOGGER.debug("JdbcCustomerDao getExistingUsersForValidation");

        try {
            // The aliases let the customer table appear twice, once as the owning customer and
            // once as its super admin.
            JooqCustomer customer = CUSTOMER.as(name("c1"));
            JooqCustomer superadmin = CUSTOMER.as(name("c2"));
            // The key column chosen here also decides which rows collide: two end users with the
            // same key value make fetchMap fail.
            TableField<JooqEndUserRecord, String> mapKey = StringUtils.equalsIgnoreCase(fetchBy, "username") ? END_USER.USERNAME : END_USER.PRIMARY_EMAIL;

            // The chained calls group as (email IN list OR username IN list) AND (...), because
            // each call wraps everything before it. With superAdminId 7, a user under super admin
            // 7 with domain selection on is returned, while the same setup under super admin 8 is
            // not.
            Map<String, EndUser> map = readDslContext.select(END_USER.fields())
                    .from(END_USER)
                    .join(customer).on(END_USER.CUSTOMER_ID.equal(customer.ID))
                    .join(superadmin).on(customer.SUPERADMIN_ID.equal(superadmin.ID))
                    .where(END_USER.PRIMARY_EMAIL.in(customerEmailList)
                            .or(END_USER.USERNAME.in(customerEmailList))
                            .and(customer.DOMAIN_SELECTED.equal(false)
                                    .and(superadmin.DOMAIN_SELECTED.equal(false))
                                    .or(superadmin.ID.equal(superAdminId)
                                            .and(superadmin.DOMAIN_SELECTED.equal(true))
                                            .and(customer.DOMAIN_SELECTED.equal(false)))))
                    .fetchMap(mapKey, EndUser.class);

            return map;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Maps the usernames in the list that already exist as customers to their rows. Only USERNAME
     * is checked, not EMAIL, and the comparison is plain equality.
     */
    @Override
    public Map<String, Customer> getExistingCustomerListForValidation(List<String> newEmails) throws SystemException {
        LOGGER.debug("JdbcCustomerDao getExistingCustomerListForValidation");

        try {
            Map<String, Customer> map = readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.USERNAME.in(newEmails))
                    .fetchMap(CUSTOMER.USERNAME, Customer.class);

            return map;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserEmailList: " + e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns one page of end users that are the primary account of a CUSTOMER_SUPER_ADMIN
     * customer owned by the given super admin, each with the company name added. An end user is
     * matched when its email equals the customer's email, ignoring case. Pages are 1-based and
     * sorted by email in descending order.
     */
    @Override
    public List<EndUser> getCustomerListForPage(Long superAdminId, int batchNo, int batchSize, Long count) {
        try {

            // Page numbers start at 1: batch 3 of size 50 gives an offset of 100.
            int offset = batchSize * (batchNo - 1);
            // If the offset passes the known total, the first page is served instead: with count
            // 80 and offset 100, the offset drops to 0.
            offset = count < offset ? 0 : offset;

            JooqCustomer customer = CUSTOMER.as(name("c1"));
            return readDslContext.select(END_USER.fields())
                    .select(customer.COMPANY_NAME)
                    .from(END_USER)
                    .join(customer).on(END_USER.CUSTOMER_ID.equal(customer.ID))
                    .where(END_USER.PRIMARY_EMAIL.equalIgnoreCase(customer.EMAIL))
                    .and(customer.SUPERADMIN_ID.equal(superAdminId)).and(customer.CUSTOMER_TYPE.equal(CUSTOMER_SUPER_ADMIN.getRole()))
                    .orderBy(END_USER.PRIMARY_EMAIL.desc())
                    .limit(batchSize)
                    .offset(offset)
                    .fetchInto(EndUser.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getEndUserList: " + superAdminId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Resolves the single-logout flag with inheritance in one SQL statement. If the customer's own
     * flag is false, the flag of its super admin (the row whose id equals this customer's
     * SUPERADMIN_ID) is returned; otherwise the customer's own value is returned. A missing
     * customer makes the fallback subquery empty, so the result is null.
     */
    @Override
    public Boolean isIdpInitiatedLogoutEnabled(Long customerId) throws SystemException {
        try {
            // A null flag does not equal false in SQL, so a customer with a null flag takes the
            // otherwise branch and returns that null.
            Condition preCondition = CUSTOMER.ID.equal(customerId).and(CUSTOMER.IS_IDP_INITIATED_SLO_ENABLED.equal(false));
            Condition condition1 = DSL.exists(readDslContext.select().from(CUSTOMER).where(preCondition));
            Condition condition2 = CUSTOMER.ID.equal(readDslContext.select(CUSTOMER.SUPERADMIN_ID).from(CUSTOMER).where(CUSTOMER.ID.equal(customerId)));
            // decode().when builds a CASE expression whose branches are scalar subqueries, so each
            // may return at most one row.
            Field<Boolean> decoded = DSL.decode().when(condition1, readDslContext.select(CUSTOMER.IS_IDP_INITIATED_SLO_ENABLED)
                    .from(CUSTOMER).where(condition2)).otherwise(readDslContext.select(CUSTOMER.IS_IDP_INITIATED_SLO_ENABLED)
                    .from(CUSTOMER).where(CUSTOMER.ID.equal(customerId)));
            // The select has no table of its own and returns a single row holding the CASE result,
            // which is converted to a Boolean that may be null.
            return readDslContext.select(decoded).fetchOne().into(Boolean.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isIdpInitiatedLogoutEnabled: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns any one customer of the given type, or an empty Customer when there is none.
     */
    @Override
    public Customer getCustomerByCustomerType(String customerType) throws SystemException {
        try {
            JooqCustomerRecord customerRecord = (JooqCustomerRecord) readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.CUSTOMER_TYPE.equal(customerType))
                    .fetchAny();
            return customerRecord != null ? customerRecord.into(Customer.class) : new Customer();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerByCustomerType: " + customerType, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Writes only ENABLE_FRAUD_PREVENTION, then reloads the row through findCustomerById, so the
     * caller gets the stored values rather than its own object.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customer.id")
    public Customer updateRbaConfigurationForAdmin(Customer customer) throws SystemException {
        try {
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.ENABLE_FRAUD_PREVENTION, customer.getEnableFraudPrevention())
                    .where(CUSTOMER.ID.equal(customer.getId()))
                    .execute();
            Customer updatedCustomer = findCustomerById(customer.getId());
            return updatedCustomer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating Rba configuration for Admin: " + customer.getId(), e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns the usernames of customers owned by the given super admin id whose MARK_FOR_DELETION
     * is false. Rows where the flag is null are left out, because NULL = false is not true in SQL.
     * The parameter is compared with SUPERADMIN_ID, not ID.
     */
    @Override
    public List<String> getActiveCustomerUsernameList(Long customerId) {
        try {
            List<String> list = readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.MARK_FOR_DELETION.equal(false))
                    .and(CUSTOMER.SUPERADMIN_ID.equal(customerId))
                    .fetch(CUSTOMER.USERNAME);
            return list;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveCustomerUsernameList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same filter as getActiveCustomerUsernameList, but returns the EMAIL column instead.
     */
    @Override
    public List<String> getActiveCustomerEmailsList(Long customerId) {
        try {
            List<String> list = readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.MARK_FOR_DELETION.equal(false))
                    .and(CUSTOMER.SUPERADMIN_ID.equal(customerId))
                    .fetch(CUSTOMER.EMAIL);
            return list;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getActiveCustomerEmailsList", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Injects the write context. It must be set before any write, and before the few reads that
     * also use it.
     */
    @Override
    public void setDslContext(DSLContext dslContext) {
        this.dslContext = dslContext;
    }

    /**
     * Injects the context for most read queries. Without it, those queries throw a
     * NullPointerException.
     */
    public void setReadDslContext(DSLContext readDslContext) {
        this.readDslContext = readDslContext;
    }

    /**
     * Returns true when the customer table holds at least one row of any type.
     */
    @Override
    public Boolean checkIfCustomerExists() throws SystemException {
        try {
            int customerCount = readDslContext.selectCount()
                    .from(CUSTOMER)
                    .fetchOne(0, int.class);
            boolean isValidCustomer = customerCount > 0 ? true : false;
            return isValidCustomer;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isValidCustomer: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Returns customers whose username or email ends with one of two fixed mail-provider patterns,
     * matched case-insensitively.
     */
    @Override
    public List<Customer> getUserListWithGmailDomain() throws SystemException {

        try {
            return readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.USERNAME.likeIgnoreCase("%@gmail.com").or(CUSTOMER.USERNAME.likeIgnoreCase("%@googlemail.com")))
                    .or(CUSTOMER.EMAIL.likeIgnoreCase("%@gmail.com").or(CUSTOMER.EMAIL.likeIgnoreCase("%googlemail.com")))
                    .fetchInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserListWithGmailDomain ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Integer getUserListWithDomain(String domainName, Timestamp fromDate, Timestamp toDate) throws SystemException {

        try {
            LOGGER.debug("Fetching customers created between {} and {}", fromDate, toDate);
            return readDslContext.selectCount().from(CUSTOMER)
                    .where(CUSTOMER.CREATION_TIME.between(fromDate, toDate))
                    .and(CUSTOMER.EMAIL.likeIgnoreCase("%@" + domainName).or(CUSTOMER.USERNAME.likeIgnoreCase("%@" + domainName)))
                    .fetchOne(0, int.class);

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserListWithDomain ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Loads the customers with the given ids, in no fixed order. Ids with no row are skipped.
     */
    @Override
    public List<Customer> getCustomersByCustomerIdList(List<Long> customerIds) throws SystemException {

        try {
            LOGGER.debug("getCustomersByCustomerIdList using customerIds");
            return readDslContext.select()
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.in(customerIds))
                    .fetchInto(Customer.class);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getUserListWithDomain ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Sets DOMAIN_SELECTED, the flag that getExistingUsersForValidation reads when it decides
     * whose end users count as existing. A null value clears it, and errors are rethrown without
     * logging.
     */
    @Override
    @CacheEvict(value = "customerById", key = "#customerId")
    public void updateDomainSelectionOption(Long customerId, Boolean bool) {
        try {
            LOGGER.debug("Running queries for updating domain selection for customer {}", customerId);
            dslContext.update(CUSTOMER)
                    .set(CUSTOMER.DOMAIN_SELECTED, bool)
                    .where(CUSTOMER.ID.equal(customerId))
                    .execute();
        } catch (DataAccessException e) {
            throw new SystemException("Exception while updating domainSelection", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Reads one customer's company name through the write context, or null when no row exists. Any
     * exception, not only jOOQ's, is wrapped in a SystemException.
     */
    @Override
    public String getCompanyForCustomer(Long customerId) throws SystemException {
        try {
            LOGGER.trace("Getting company name from customerId");
            return dslContext.select(CUSTOMER.COMPANY_NAME)
                    .from(CUSTOMER)
                    .where(CUSTOMER.ID.equal(customerId))
                    .fetchOne(CUSTOMER.COMPANY_NAME);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCompanyForCustomer ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Finds the customer owned by the super admin whose email exactly equals the username
     * argument, using the write context. Returns null when nothing matches. More than one match
     * makes fetchOneInto throw, and that error is wrapped in a SystemException.
     */
    @Override
    public Long getAssociatedCustomerId(Long superadminId, String username) throws SystemException {
        LOGGER.debug("Fetching associated customer ID for superadminId: {}, username: {}", superadminId, username);
        try {
            return dslContext.select(CUSTOMER.ID)
                    .from(CUSTOMER)
                    .where(CUSTOMER.SUPERADMIN_ID.eq(superadminId))
                    .and(CUSTOMER.EMAIL.eq(username))
                    .fetchOneInto(Long.class);
        } catch (DataAccessException e) {
            LOGGER.error("Error fetching associated customer ID for username: {}", username, e);
            throw new SystemException("Exception during getAssociatedCustomerId for user: " + username, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Same shape as the four-argument getCustomerForSuperAdmin, but the customerEmail filter
     * applies to EMAIL instead of USERNAME. It uses exact equality when super admins are included
     * and a case-insensitive pattern otherwise. Returns the newest match, or null when there is
     * none.
     */
    @Override
    public Customer getSuperAdminForBulkOperation(Long superadminId, String companyName, String customerEmail, boolean includeSuperAdmin) throws SystemException {
        Condition joinedCondition = CUSTOMER.SUPERADMIN_ID.equal(superadminId);

        if (!includeSuperAdmin)
            joinedCondition = joinedCondition.and(CUSTOMER.CUSTOMER_TYPE.notEqual(Role.SUPER_ADMIN.getRole()));

        if (StringUtils.isNotBlank(companyName))
            joinedCondition = joinedCondition.and(CUSTOMER.COMPANY_NAME.likeIgnoreCase(generateLikeClauseString(companyName)));

        if (StringUtils.isNotBlank(customerEmail))
            joinedCondition = joinedCondition.and(includeSuperAdmin ? CUSTOMER.EMAIL.eq(customerEmail) : CUSTOMER.EMAIL.likeIgnoreCase(generateLikeClauseString(customerEmail)));

        return readDslContext.select().from(CUSTOMER)
                .where(joinedCondition)
                .orderBy(CUSTOMER.CREATION_TIME.desc())
                .fetchAnyInto(Customer.class);
    }
}
