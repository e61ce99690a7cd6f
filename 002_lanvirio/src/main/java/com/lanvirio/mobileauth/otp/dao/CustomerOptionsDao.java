/*
 * Declares named customer options with string values, plus default option values: existence
 * checks, single reads, full maps, insert, update, bulk upsert, deletes by name set, and a setter
 * for the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerOptionsDao, as its callers use them.
 */
public interface CustomerOptionsDao {
    boolean isCustomerOptionExists(Long customerId, String optionName) throws SystemException;
    String getCustomerOptionValue(Long customerId, String optionName);
    HashMap<String, String> getAllDefaultOptionValueFromDb();
    /**
     * Default and customer updates return an int, and deleteCustomerOptions returns one too.
     */
    int updateDefaultOptionValue(String optionName, String optionValue);
    int updateCustomerOptionValue(Long customerId, String optionName, String optionValue);
    int deleteCustomerOptions(Long customerId, Set<String> customerOptionsSet);
    void deleteCustomerOptionsForCustomer(Long customerId) throws SystemException;
    void deleteCustomerOptionsForMultipleCustomers(List<Long> customerId, Set<String> customerOptionsSet) throws SystemException;
    void insertCustomerOptionValue(Long customerId, String optionName, String optionValue);
    void bulkUpsertCustomerOptions(Long customerId, HashMap<String, String> customerOptionsMap);
    void setDslContext(DSLContext dslContext);
    HashMap<String, String> getAllCustomerOptions(Long customerId) throws SystemException;
    /**
     * getAllCustomerOptions has three forms: by customer id to a name-value map, by option name
     * and value to maps keyed by Long, and by option name alone to one String per Long key.
     */
    Map<Long, Map<String, String>> getAllCustomerOptions(String optionName, String optionValue) throws SystemException;
    Map<Long, String> getAllCustomerOptions(String optionName);
    HashMap<String,String> getAllCustomerOptionsForOnPremise() throws SystemException;
}
