/*
 * Declares location preference records kept per customer and rbaConfigId: save, update, list, a
 * lookup by city, country and state, and deletes, plus a setter for the jOOQ DSLContext.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import org.jooq.DSLContext;

/**
 * Operations of JdbcCustomerLocationPreferencesDao, as its callers use them.
 */
public interface CustomerLocationPreferencesDao {
    void setDslContext(DSLContext dslContext);
    void saveLocationPreference(CustomerLocationPreferences locationPreferences);
    void updateLocationPreference(CustomerLocationPreferences locationPreferences);
    List<CustomerLocationPreferences> getLocationListByCustomer(Long rbaConfigId, Long customerId);
    /**
     * The order is city, country, state; all three are Strings, so a swap still compiles.
     */
    CustomerLocationPreferences getLocationByCityCountry(Long rbaConfigId, Long customerId, String city, String country, String state);
    void deleteLocationList(Long rbaConfigId, Long customerId) throws SystemException;
    void deleteLocationListByCustomer(Long customerId) throws SystemException;
}
