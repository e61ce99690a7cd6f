/*
 * Finds which customer owns an API key by matching the key value in CUSTOMER_KEYS. It reads
 * through the Spring-injected DSLContext qualified as "readDsl" and is registered as the bean
 * "jdbcCustomerAPIKeysDao". A database failure is logged and rethrown as a SystemException with
 * SQL_EXCEPTION_ERROR.
 */
package com.lanvirio.mobileauth.otp.dao.jdbc;

import com.lanvirio.mobileauth.otp.dao.CustomerAPIKeysDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerKeysRecord;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.DSLContext;
import org.jooq.exception.DataAccessException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

@Component("jdbcCustomerAPIKeysDao")
public class JdbcCustomerAPIKeysDao implements CustomerAPIKeysDao {

    private static final Logger LOGGER = LogManager.getLogger(JdbcCustomerAPIKeysDao.class.getName());

    @Autowired
    @Qualifier("readDsl")
    private DSLContext readDslContext;


    @Override
    public CustomerKeys getCustomerIDForAPIKey(String APIKey) {
        // The debug message leaves out the key value itself.
        LOGGER.debug("getAllCustomerKeysForCustomer by API key");

        try {


            // Both conditions must hold: the value equals the given key and KEY_TYPE is "API", so
            // the same value stored under another key type does not match. If several rows match,
            // fetchAny takes the first one.
            JooqCustomerKeysRecord  customerKeysRecord = (JooqCustomerKeysRecord) readDslContext.select().from(JooqCustomerKeys.CUSTOMER_KEYS).where(
                    JooqCustomerKeys.CUSTOMER_KEYS.KEY_VALUE.equal(APIKey).and(JooqCustomerKeys.CUSTOMER_KEYS.KEY_TYPE.equal("API"))
            ).fetchAny();

            // No match yields null rather than an empty object, so callers must check for null
            // before reading the customer id.
            return customerKeysRecord != null?customerKeysRecord.into(CustomerKeys.class): null;

        } catch (DataAccessException e) {
            LOGGER.error(e.getMessage(), e);
            throw new SystemException("Exception during getCustomerKey", e, SystemErrorCode.SQL_EXCEPTION_ERROR);
        }
    }

}
