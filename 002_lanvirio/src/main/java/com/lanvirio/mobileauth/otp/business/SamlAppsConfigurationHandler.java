/*
 * Service layer over SamlAppsConfigurationDao for storing, updating, deleting and looking up
 * per-customer SAML application configurations. Nearly every method delegates straight to the DAO.
 * The only added logic is in save and update, which first fill a blank AuthnContextClassRef with
 * the SAML 2.0 PasswordProtectedTransport class before the DAO call. The DAOs are injected through
 * setters and must be set before any other method is used.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppsConfigurationDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SamlAppsConfigurationHandler {
    /**
     * This field is public and assigned by the setters below. If it is null, every delegating call
     * throws NullPointerException.
     */
    public SamlAppsConfigurationDao samlAppsConfigurationDao;
    public SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;

    private static final Logger LOGGER = LogManager.getLogger(SamlAppsConfigurationHandler.class.getName());


    /**
     * Mutates the passed object before persisting, so the caller's instance carries the default
     * afterwards. Returns the DAO's long result unchanged.
     */
    public long saveSamlAppsConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException {
        setDefaultValueForBlankSamlAppConfiguration(samlAppsConfiguration);
        return samlAppsConfigurationDao.saveSamlAppsConfiguration(samlAppsConfiguration);
    }

    /**
     * Applies the same default as save, so an update cannot store a blank AuthnContextClassRef;
     * the blank is replaced instead.
     */
    public void updateAppConfiguration(SamlAppsConfiguration samlAppsConfiguration) throws SystemException {
        setDefaultValueForBlankSamlAppConfiguration(samlAppsConfiguration);
        samlAppsConfigurationDao.updateAppConfiguration(samlAppsConfiguration);
    }

    public Boolean checkIfSSCSamlConfigurationExists(Long customerId) {
        return samlAppsConfigurationDao.checkIfSSCSamlConfigurationExists(customerId);
    }

    public void updateSSCAppEntityId(Long customerId, String spEntityId) throws SystemException {
        samlAppsConfigurationDao.updateSSCSamlAppSPEntityId(customerId, spEntityId);
    }

    /**
     * The delete is scoped by customerId as well as the app id, and returns the configuration
     * object the DAO hands back.
     */
    public SamlAppsConfiguration deleteSamlAppConfiguration(Long customerId, long customerAppId) throws SystemException {
        return samlAppsConfigurationDao.deleteSamlAppConfiguration(customerId, customerAppId);
    }

    public List<Long> deleteAllSamlAppConfigurationForCustomer(Long customerId) throws SystemException {
        return samlAppsConfigurationDao.deleteAllSamlAppConfigurationForCustomer(customerId);
    }

    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, Long customerAppId) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, customerAppId);
    }

    public SamlAppsConfiguration getSamlAppsConfigurationByCustomAppName(Long customerId, String customerAppName) {
        return samlAppsConfigurationDao.getSamlAppsConfigurationByCustomAppName(customerId, customerAppName);
    }

    /**
     * The getSamlAppsConfiguration overloads differ only by argument types: (Long, Long) takes an
     * app id, (Long, String) an entity id, (Long, String, String) an entity id plus an app UUID
     * string, and (Long, UUID) a UUID. A String second argument selects the entity-id lookup, not
     * an app id.
     */
    public SamlAppsConfiguration getSamlAppsConfiguration(Long customerId, String spEntityId, String appUuid) {
        return samlAppsConfigurationDao.getSamlAppsConfiguration(customerId, spEntityId, appUuid);
    }

    /**
     * Uniqueness is checked only within the given customer, since customerId is passed with the
     * entity id.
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

    /**
     * Only null, empty or whitespace-only values are replaced, per StringUtils.isBlank. For
     * example, "  " becomes the PasswordProtectedTransport URN, while any non-blank value is kept
     * as given. A null configuration throws NullPointerException here, before the DAO is reached.
     */
    private void setDefaultValueForBlankSamlAppConfiguration(SamlAppsConfiguration samlAppsConfiguration) {
        if (StringUtils.isBlank(samlAppsConfiguration.getAuthnContextClassRef())) {
            samlAppsConfiguration.setAuthnContextClassRef("urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");
        }
    }
}
