/*
 * Thin service layer over SAML application configuration storage: every method other than the two
 * setters forwards its arguments unchanged to samlAppsConfigurationDao and returns that DAO's
 * result, adding no validation, caching or logging of its own. Both DAOs arrive through setters or
 * the public fields, so samlAppsConfigurationDao must be set before any lookup or write is called.
 * Records are looked up by customer id combined with an app id, a custom app name, an SP entity
 * id, an entity id plus an app UUID string, or a UUID.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppsConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SamlAppsConfigurationHandler {
    /**
     * Logger instance
     */
    private static final Logger LOGGER = LogManager.getLogger(SamlAppsConfigurationHandler.class.getName());


    /**
     * Public and mutable; it is assigned by setSamlAppsConfigurationDao, and while it is null
     * every delegating method throws NullPointerException.
     */
    public SamlAppsConfigurationDao samlAppsConfigurationDao;

    public SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;

    /**
     * Returns the long that the DAO hands back for the saved record; a SystemException from the
     * DAO propagates unchanged.
     */
    public long saveSamlAppsConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException {
        return samlAppsConfigurationDao.saveSamlAppsConfiguration(samlAppsConfiguration);
    }


    public void updateAppConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException {

        samlAppsConfigurationDao.updateAppConfiguration(samlAppsConfiguration);
    }

    public Boolean checkIfSSCSamlConfigurationExists(Long customerId) {
        return samlAppsConfigurationDao.checkIfSSCSamlConfigurationExists(customerId);
    }

    public void updateSSCAppEntityId(Long customerId, String spEntityId) throws SystemException {
        samlAppsConfigurationDao.updateSSCSamlAppSPEntityId(customerId, spEntityId);
    }

    /**
     * Returns whatever record the DAO reports for the removed customer app, with no further
     * handling here.
     */
    public SamlAppsConfiguration deleteSamlAppConfiguration(Long customerId, long customerAppId) throws SystemException {
        return samlAppsConfigurationDao.deleteSamlAppConfiguration(customerId, customerAppId);
    }

    /**
     * Removes every SAML app configuration of one customer and returns the list of Long values the
     * DAO yields for them.
     */
    public List<Long> deleteAllSamlAppConfigurationForCustomer(Long customerId) throws SystemException {
        return samlAppsConfigurationDao.deleteAllSamlAppConfigurationForCustomer(customerId);
    }

    /**
     * The getSamlAppsConfiguration overloads differ only in the type of the second argument (Long,
     * String, String pair, UUID), so a call with a literal null second argument does not compile
     * without a cast.
     */
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, Long customerAppId) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, customerAppId);
    }

    public SamlAppsConfiguration getSamlAppsConfigurationByCustomAppName(Long customerId, String customerAppName) {
        return samlAppsConfigurationDao.getSamlAppsConfigurationByCustomAppName(customerId, customerAppName);
    }

    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String spEntityId, String appUuid) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, spEntityId, appUuid);
    }

    /**
     * Nothing here trims or normalizes the entity id before the DAO check, so the caller or the
     * DAO decides how case and whitespace count.
     */
    public boolean isEntityIdUnique(Long customerId, String entityId) {
        return samlAppsConfigurationDao.isEntityIdUnique(customerId, entityId);
    }

    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String spEntityId) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, spEntityId);
    }


    public SamlAppsConfiguration getSSCSamlAppsConfiguration(Long customerId) {
        return samlAppsConfigurationDao.getSSCSamlAppsConfiguration(customerId);
    }


    public void setSamlAppsConfigurationDao(SamlAppsConfigurationDao samlAppsConfigurationDao) {
        this.samlAppsConfigurationDao = samlAppsConfigurationDao;
    }

    public void setSamlAppAssertionAttributesDao(SamlAppAssertionAttributesDao samlAppAssertionAttributesDao) {
        this.samlAppAssertionAttributesDao = samlAppAssertionAttributesDao;
    }

    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, UUID appUUID) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, appUUID);
    }
}
