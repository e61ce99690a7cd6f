/*
 * Reads and writes mappings from a store hash and customer-group name to a customer and group ID,
 * with a day-long Spring cache in front. Lookups go to readDslContext and are cached under
 * "storeHash:customerGroupName". Inserts go to dslContext and put the given entity into the same
 * cache slot. Both contexts must be set through the Lombok setters before use.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.BigcommerceCustomerGroupMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BigcommerceCustomerGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBigcommerceCustomerGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;

public class JdbcBigcommerceCustomerGroupMappingDao implements BigcommerceCustomerGroupMappingDao {

    private static final Logger LOGGER =
            LogManager.getLogger(JdbcBigcommerceCustomerGroupMappingDao.class.getName());

    @Setter
    private DSLContext dslContext;

    @Setter
    private DSLContext readDslContext;

    /**
     * Cache key example: storeHash "abc" and group "Gold" give "abc:Gold". Null results are not
     * cached, so a missing mapping is queried again on each call until one is inserted.
     */
    @Override
    @Cacheable(
            value = "bigcommerceCustomerGroupMapping",
            cacheManager = "dayLongCacheManager",
            key = "#storeHash + ':' + #customerGroupName",
            unless = "#result == null")
    public BigcommerceCustomerGroupMapping fetchByStoreHashAndCustomerGroup(String storeHash, String customerGroupName) {
        try {
            LOGGER.debug(
                    "fetchByStoreHashAndCustomerGroup storeHash:{} customerGroupName:{} - Cache MISS, fetching from DB",
                    storeHash,
                    customerGroupName);

            // Any matching row is mapped into the entity; with no row the result is null.
            return readDslContext
                    .select()
                    .from(JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING)
                    .where(JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.STORE_HASH.eq(
                                    storeHash)
                            .and(JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING
                                    .CUSTOMER_GROUP_NAME
                                    .eq(customerGroupName)))
                    .fetchAnyInto(BigcommerceCustomerGroupMapping.class);

        } catch (DataAccessException e) {
            LOGGER.error("Error fetching BigcommerceCustomerGroupMapping: {}", e.getMessage(), e);
            // The jOOQ exception is logged here but not passed as the cause, so the
            // SystemException carries only the error code.
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

    /**
     * Always writes the returned entity to the cache under the key built from its own fields,
     * replacing any cached value.
     */
    @Override
    @CachePut(
            value = "bigcommerceCustomerGroupMapping",
            cacheManager = "dayLongCacheManager",
            key = "#customerGroupMapping.storeHash + ':' + #customerGroupMapping.customerGroupName")
    public BigcommerceCustomerGroupMapping insertCustomerGroupMapping(
            BigcommerceCustomerGroupMapping customerGroupMapping) {
        try {
            LOGGER.debug("insertCustomerGroupMapping customerGroupMapping:{}", customerGroupMapping);

            // onDuplicateKeyIgnore makes a duplicate insert a no-op, so rowsAffected is 0 in that
            // case. The argument is still returned and cached even though the database keeps the
            // existing row.
            int rowsAffected = dslContext
                    .insertInto(JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING)
                    .set(
                            JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.CUSTOMER_ID,
                            customerGroupMapping.getCustomerId())
                    .set(
                            JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.STORE_HASH,
                            customerGroupMapping.getStoreHash())
                    .set(
                            JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.CUSTOMER_GROUP_ID,
                            customerGroupMapping.getCustomerGroupId())
                    .set(
                            JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING.CUSTOMER_GROUP_NAME,
                            customerGroupMapping.getCustomerGroupName())
                    .onDuplicateKeyIgnore()
                    .execute();

            LOGGER.debug("insertCustomerGroupMapping rowsAffected:{}", rowsAffected);

            // Return entity so @CachePut caches it with the correct cache key
            return customerGroupMapping;
        } catch (DataAccessException e) {
            LOGGER.error("Error inserting BigcommerceCustomerGroupMapping: {}", e.getMessage(), e);
            throw new SystemException(SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
