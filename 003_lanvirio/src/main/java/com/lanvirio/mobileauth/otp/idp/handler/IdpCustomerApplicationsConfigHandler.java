/*
 * Passes hidden-application settings straight through to IdpCustomerApplicationsConfigDao: listing
 * a user's hidden apps, hiding an app, checking whether one is hidden and un-hiding it.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsConfigDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;

import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok generates a constructor taking the DAO, which is the only state, and the handler adds no
 * caching or checks of its own.
 */
@AllArgsConstructor
public class IdpCustomerApplicationsConfigHandler {
    private final static Logger LOGGER = LogManager.getLogger(IdpCustomerApplicationsConfigHandler.class);

    private final IdpCustomerApplicationsConfigDao idpCustomerApplicationsConfigDao;

    public List<IdpCustomerApplicationsConfig> getHiddenApps(Long userId) {
        return idpCustomerApplicationsConfigDao.getHiddenApps(userId);
    }

    /**
     * Records the customer as well as the user, while the check and delete methods identify an
     * entry by user, app and the isUserApp flag alone.
     */
    public void addHiddenAppConfig(Long customerId, Long userId, Long appId, boolean isUserApp) {
        idpCustomerApplicationsConfigDao.addHiddenAppConfig(customerId, userId, appId, isUserApp);
    }

    public boolean isHiddenApp(Long userId, Long appId, boolean isUserApp) {
        return idpCustomerApplicationsConfigDao.isHiddenApp(userId, appId, isUserApp);
    }

    public void deleteHiddenAppConfig(Long userId, Long appId, boolean isUserApp){
        idpCustomerApplicationsConfigDao.deleteHiddenAppConfig(userId, appId, isUserApp);
    }
}
