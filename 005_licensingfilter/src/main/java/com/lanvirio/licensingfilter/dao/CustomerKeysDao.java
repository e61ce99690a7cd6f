/*
 * Reads one customer's API key value from the customer keys table. It matches rows on customer id
 * and the API key type constant, using the "readDsl" jOOQ DSLContext that is resolved on each
 * call.
 */
package com.lanvirio.licensingfilter.dao;

import com.lanvirio.licensingfilter.dto.Constants;
import com.lanvirio.licensingfilter.persistent.jooq.tables.JooqCustomerKeys;

import org.jooq.DSLContext;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;

@Repository
public class CustomerKeysDao {

    @Autowired
    @Qualifier("readDsl")
    private ObjectProvider<DSLContext> provider;

    public String getApiKey(Long customerId) {
        String apiKey = null;
        DSLContext ctx = provider.getIfAvailable();

        // jOOQ's fetchOne returns null when no row matches, which becomes the method's result, and
        // throws TooManyRowsException if several rows match the customer and key type.
        apiKey = ctx.selectFrom(JooqCustomerKeys.CUSTOMER_KEYS)
                .where(JooqCustomerKeys.CUSTOMER_KEYS.CUSTOMER_ID.eq(customerId))
                .and(JooqCustomerKeys.CUSTOMER_KEYS.KEY_TYPE.eq(Constants.CustomerKeyApi))
                .fetchOne(JooqCustomerKeys.CUSTOMER_KEYS.KEY_VALUE);

        return apiKey;
    }

}
