/*
 * Passes reads and updates of a customer's login preferences straight to
 * JdbcUserLoginPreferencesDao, adding debug logging. Lombok's @RequiredArgsConstructor generates
 * the constructor that takes the final DAO.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcUserLoginPreferencesDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserLoginPreferences;

import lombok.RequiredArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@RequiredArgsConstructor
public class UserLoginPreferencesHandler {
    private static final Logger LOGGER = LogManager.getLogger(UserLoginPreferencesHandler.class.getName());
    private final JdbcUserLoginPreferencesDao jdbcUserLoginPreferencesDao;


    public UserLoginPreferences getUserLoginPreferences(Long customerId) {
        LOGGER.debug("Getting userLoginPreferences for customerId {}", customerId);
        return jdbcUserLoginPreferencesDao.getUserLoginPreferences(customerId);
    }


    public UserLoginPreferences updateUserLoginPreferences(UserLoginPreferences userLoginPreferences) {
        // A null argument throws NullPointerException here, before the DAO is reached.
        LOGGER.debug("updating userLoginPreferences for customerId {} with {}", userLoginPreferences.getCustomerId(), userLoginPreferences);
        return jdbcUserLoginPreferencesDao.updateUserLoginPreferences(userLoginPreferences);
    }



}
