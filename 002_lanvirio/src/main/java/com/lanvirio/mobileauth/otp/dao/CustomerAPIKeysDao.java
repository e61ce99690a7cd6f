package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;

/**
 * Operations of JdbcCustomerAPIKeysDao, as its callers use them.
 */
public interface CustomerAPIKeysDao {
    CustomerKeys getCustomerIDForAPIKey(String APIKey);
}
