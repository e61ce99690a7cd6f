/*
 * Reads and writes per-customer option rows (a name and a value per customer ID) through the jOOQ
 * DSLContext held in one field, which setDslContext must fill before any query method runs.
 * Lookups return single values, name-to-value maps or per-customer maps; writes cover updating,
 * inserting, deleting and batch upserting. Default options live either under the configured
 * default superadmin ID or in rows whose customer ID is null, and the single-value lookup falls
 * back from a customer to its superadmin. Every method except the setter catches jOOQ's
 * DataAccessException, logs it and rethrows it as a SystemException tagged SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomer.CUSTOMER;
import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerOptions.CUSTOMER_OPTIONS;

import com.lanvirio.mobileauth.otp.dao.CustomerOptionsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerOptions;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerOptionsRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.InsertValuesStep3;
import org.jooq.SelectConditionStep;
import org.jooq.TableField;
import org.jooq.exception.DataAccessException;

/**
 * Option names are matched case-insensitively by the existence check, both updates and the
 * value-based customer lookup, but exactly by the single-value lookup, the two name-keyed reads
 * and the deletes, so "Sms" and "SMS" can behave differently depending on the method called.
 */
public class JdbcCustomerOptionsDao implements CustomerOptionsDao {

    /**
     * The logger category is the interface's name, not this class's, so log configuration must
     * target CustomerOptionsDao to control these messages.
     */
    private static final Logger LOGGER = LogManager.getLogger(CustomerOptionsDao.class.getName());

    /**
     * Stays null until setDslContext is called; no method checks it, so any call before that fails
     * with a NullPointerException rather than a SystemException.
     */
    private DSLContext dslContext = null;

    @Override
    public boolean isCustomerOptionExists(Long customerId, String optionName) throws SystemException {
        try {
            // A COUNT query always yields exactly one row, so fetchOne(0, int.class) reads its
            // first column without a null check.
            int optionCount = dslContext.selectCount()
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.equalIgnoreCase(optionName))
                    .fetchOne(0, int.class);
            // Any positive count gives true, so two matching rows that differ only in name case
            // still report the option as present.
            boolean isOptionExists = optionCount > 0;
            return isOptionExists;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during isCustomerOptionExists: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public String getCustomerOptionValue(Long customerId, String optionName) {
        // The UNION ALL cannot produce both branches for one customer: the second branch reads the
        // superadmin's row, found by a scalar subquery on the customer table, only when NOT EXISTS
        // finds the customer's own row. For example, customer 7 with superadmin 1 and no own row
        // for the name returns customer 1's row, and if 7 has its own row only that row comes
        // back.
        try {
            LOGGER.debug("getCustomerOptionValue: {}  optionName : {}", customerId, optionName);
            // Customer's own option, or the superadmin's option when the customer has none
            CustomerOptions customerOptions =
                    dslContext.select()
                            .from(CUSTOMER_OPTIONS)
                            .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(customerId))
                            .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.eq(optionName))
                            .unionAll(
                                    dslContext.select().from(CUSTOMER_OPTIONS)
                                            .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(
                                                    dslContext.select(CUSTOMER.SUPERADMIN_ID).from(CUSTOMER).where(CUSTOMER.ID.equal(customerId))
                                            ))
                                            .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.eq(optionName))
                                            .andNotExists(
                                                    dslContext.select().from(CUSTOMER_OPTIONS)
                                                            .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(customerId))
                                                            .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.eq(optionName))
                                            )
                            )
                            .fetchOneInto(CustomerOptions.class);
            LOGGER.debug("getCustomerOptionValue customerOptions :  {}", customerOptions);
            // When neither the customer nor its superadmin has the option, the empty string is
            // returned instead of null, so callers cannot tell a missing option from one stored as
            // empty.
            return customerOptions != null ? customerOptions.getCustomerOptionValue() : "";
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerOptionValue: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public HashMap<String, String> getAllDefaultOptionValueFromDb() {
        try {
            LOGGER.debug("getAllDefaultOptionValueFromDb");
            // Option name becomes the map key and option value the map value for both fetchMap
            // calls below.
            TableField<JooqCustomerOptionsRecord, String> mapKey = CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME;
            TableField<JooqCustomerOptionsRecord, String> mapValue = CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE;
            // First source of defaults is every option stored under the configured default
            // superadmin customer ID.
            HashMap<String, String> customerOptionsMap = (HashMap<String, String>) dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID))
                    .fetchMap(mapKey, mapValue);

            // The null-customer rows are read only when the superadmin has no options at all; if
            // it has even one, those rows are ignored entirely rather than merged in.
            if (customerOptionsMap.isEmpty()) {
                customerOptionsMap = (HashMap<String, String>) dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                        .from(CUSTOMER_OPTIONS)
                        .where(CUSTOMER_OPTIONS.CUSTOMER_ID.isNull())
                        .fetchMap(mapKey, mapValue);
            }

            LOGGER.debug("customerOptions :  " + customerOptionsMap);

            return customerOptionsMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllDefaultOptionValueFromDb: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateDefaultOptionValue(String optionName, String optionValue) {
        try {
            LOGGER.debug("updateDefaultOptionValue optionName: {} optionValue: {}", optionName, optionValue);
            // Touches only rows with a null customer ID, the same rows read by the fallback in
            // getAllDefaultOptionValueFromDb; it never inserts, and returns 0 when no such row
            // matches.
            return dslContext.update(CUSTOMER_OPTIONS)
                    .set(CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE, optionValue)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.isNull())
                    .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.equalIgnoreCase(optionName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating Default Option Value: " + optionValue, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int updateCustomerOptionValue(Long customerId, String optionName, String optionValue) {
        try {
            LOGGER.debug("updateCustomerOptionValue customerId: {} optionName: {} optionValue: {}", customerId, optionName, optionValue);
            // Returns the number of rows changed; 0 means the customer has no row for this name,
            // and nothing is created in that case (insertCustomerOptionValue does that).
            return dslContext.update(CUSTOMER_OPTIONS)
                    .set(CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE, optionValue)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(customerId))
                    .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.equalIgnoreCase(optionName))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during updating Customer Option Value: " + optionValue, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public int deleteCustomerOptions(final Long customerId, final Set<String> customerOptionsSet) {
        try {
            LOGGER.debug("deleteCustomerOptions for customerId: {} ", customerId);
            // Both conditions must hold, so only the named options of this one customer are
            // removed; the returned count is the number of rows deleted.
            int deletedOptions = dslContext.deleteFrom(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.in(customerOptionsSet)
                            .and(CUSTOMER_OPTIONS.CUSTOMER_ID.eq(customerId))
                    )
                    .execute();
            LOGGER.debug("Deleted options size: " + deletedOptions);
            return deletedOptions;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting Customer Options for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteCustomerOptionsForCustomer(final Long customerId) throws SystemException {
        try {
            LOGGER.debug("deleteCustomerOptions for customerId: {} ", customerId);
            // Deletes every option row of the customer regardless of name, and reports no count.
            dslContext.deleteFrom(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.eq(customerId))
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting Customer Options for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void deleteCustomerOptionsForMultipleCustomers(final List<Long> customerId, final Set<String> customerOptionsSet) throws SystemException {
        try {
            LOGGER.debug("deleteCustomerOptions for customerId: {} ", customerId);
            // The two IN lists combine as a cross product: customers [3, 4] with names {a, b}
            // delete up to four rows, any listed name for any listed customer.
            dslContext.delete(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.in(customerOptionsSet)
                            .and(CUSTOMER_OPTIONS.CUSTOMER_ID.in(customerId))
                    )
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during deleting Customer Options for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void insertCustomerOptionValue(Long customerId, String optionName, String optionValue) {
        try {
            LOGGER.debug("updateCustomerOptionValue customerId: {} optionName: {} optionValue: {}", customerId, optionName, optionValue);
            // A plain insert with no duplicate handling, unlike bulkUpsertCustomerOptions; whether
            // a second row for the same customer and name fails depends on the table's keys.
            dslContext.insertInto(CUSTOMER_OPTIONS)
                    .set(CUSTOMER_OPTIONS.CUSTOMER_ID, customerId)
                    .set(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, optionName)
                    .set(CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE, optionValue)
                    .execute();
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during inserting Customer Option Value: " + optionValue, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void bulkUpsertCustomerOptions(final Long customerId, final HashMap<String, String> customerOptionsMap) {
        try {
            LOGGER.debug("JdbcCustomerOptionsDao bulkUpsertCustomerOptions for customerId: {}", customerId);
            String customerOptionName;
            String customerOptionValue;
            // Statements are built first and then sent together in one batch call, so nothing is
            // written until the loop finishes.
            List<InsertValuesStep3<JooqCustomerOptionsRecord, Long, String, String>> statements = new ArrayList<>();
            for (Map.Entry<String, String> entry : customerOptionsMap.entrySet()) {
                customerOptionName = entry.getKey();
                customerOptionValue = entry.getValue();
                // Entries whose value is null or the literal text "null" are skipped, not deleted,
                // so the stored value stays unchanged: {"a":"1","b":"null"} upserts only a.
                if (customerOptionValue != null && !"null".equals(customerOptionValue)) {
                    // ON DUPLICATE KEY UPDATE overwrites only the value when the insert collides
                    // with an existing row; which columns form that key is set by the table's
                    // constraints.
                    InsertValuesStep3<JooqCustomerOptionsRecord, Long, String, String> insertStatement = (InsertValuesStep3<JooqCustomerOptionsRecord, Long, String, String>) dslContext.insertInto(CUSTOMER_OPTIONS, CUSTOMER_OPTIONS.CUSTOMER_ID, CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                            .values(customerId, customerOptionName, customerOptionValue)
                            .onDuplicateKeyUpdate()
                            .set(CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE, customerOptionValue);
                    statements.add(insertStatement);
                }
            }
            // The length of the batch result array matches the number of batched statements, one
            // per entry kept by the filter above.
            int numberOfInserts = dslContext.batch(statements).execute().length;
            LOGGER.debug("Number of rows inserted: " + numberOfInserts);
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during bulk upserting Customer Options for customer: " + customerId, e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public void setDslContext(DSLContext dslContext) {
        // Must run before any other method, since every query goes through this context.
        this.dslContext = dslContext;
    }

    @Override
    public HashMap<String, String> getAllCustomerOptions(Long customerId) throws SystemException {
        try {
            LOGGER.debug("getAllCustomerOptionsForValue: {} ", customerId);
            TableField<JooqCustomerOptionsRecord, String> mapKey = CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME;
            TableField<JooqCustomerOptionsRecord, String> mapValue = CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE;
            // Returns only the customer's own rows as name to value; unlike getCustomerOptionValue
            // there is no superadmin fallback, and a customer with no rows yields an empty map.
            HashMap<String, String> customerOptionsMap = (HashMap<String, String>) dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.equal(customerId))
                    .fetchMap(mapKey, mapValue);
            LOGGER.debug("getAllCustomerOptionsForValue : {} ", customerOptionsMap);
            return customerOptionsMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerOptionValue: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<Long, Map<String, String>> getAllCustomerOptions(String optionName, String optionValue) throws SystemException {
        try {
            LOGGER.info("getAllCustomerOptionsForValue : {}", optionValue);
            Map<Long, Map<String, String>> map = new HashMap<>();
            // Subquery selecting the IDs of customers whose option with this name has this value,
            // both compared case-insensitively; it is embedded in the next query rather than run
            // on its own.
            SelectConditionStep step1 = dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_ID)
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.equalIgnoreCase(optionName))
                    .and(CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE.equalIgnoreCase(optionValue));
            // Fetches all options of the matching customers, not just the one that matched, so
            // each result map holds the customer's full option set.
            List<CustomerOptions> list = dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_ID, CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_ID.in(step1))
                    .fetchInto(CustomerOptions.class);
            LOGGER.debug("Fetched List : {}", list.toString());
            // Collecting into a set removes duplicate IDs, so each customer gets one entry in the
            // result.
            Set<Long> customerIds = list.stream().map(CustomerOptions::getCustomerId).collect(Collectors.toSet());
            LOGGER.debug("Fetched Ids : {}", customerIds);
            // Each ID rescans the whole list and keeps its rows as name to value: rows (5,a,1),
            // (5,b,2), (6,a,1) give {5={a=1, b=2}, 6={a=1}}. The cost grows with customers times
            // rows.
            customerIds.forEach(i -> {
                map.put(i, list.stream().filter(m -> m.getCustomerId().equals(i)).collect(Collectors.toMap(CustomerOptions::getCustomerOptionName, CustomerOptions::getCustomerOptionValue)));
            });
            LOGGER.debug("Fetched Map : {}", map);
            return map;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getAllCustomerOptionsForValue", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public Map<Long, String> getAllCustomerOptions(String optionName) {
        try {
            LOGGER.debug("getAllCustomerOptions");
            // Keyed by customer ID, so the result holds one value per customer for the option name
            // matched exactly.
            TableField<JooqCustomerOptionsRecord, Long> mapKey = CUSTOMER_OPTIONS.CUSTOMER_ID;
            TableField<JooqCustomerOptionsRecord, String> mapValue = CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE;
            HashMap<Long, String> customerOptionsMap = (HashMap<Long, String>) dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_ID, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                    .from(CUSTOMER_OPTIONS)
                    .where(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME.equal(optionName))
                    .fetchMap(mapKey, mapValue);
            LOGGER.debug("getAllCustomerOptions: {} ", customerOptionsMap);
            return customerOptionsMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerOptionValue: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    @Override
    public HashMap<String,String> getAllCustomerOptionsForOnPremise() throws SystemException {
        try {
            LOGGER.debug("getAllCustomerOptionsForOnPremise");
            TableField<JooqCustomerOptionsRecord, String> mapKey = CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME;
            TableField<JooqCustomerOptionsRecord, String> mapValue = CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE;
            // No WHERE clause: every option row in the table, across all customer IDs, is read
            // into a single name-to-value map.
            HashMap<String,String> customerOptionsMap = (HashMap<String,String>) dslContext.select(CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME, CUSTOMER_OPTIONS.CUSTOMER_OPTION_VALUE)
                    .from(CUSTOMER_OPTIONS)
                    .fetchMap(mapKey, mapValue);
            LOGGER.debug("getAllCustomerOptions:  {}", customerOptionsMap);
            return customerOptionsMap;
        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerOptionValue: ", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
