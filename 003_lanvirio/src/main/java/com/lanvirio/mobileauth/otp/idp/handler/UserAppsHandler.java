/*
 * Manages custom static apps that an end user adds. Each one is stored as a per-user row, linked
 * by app id to an IdP application that holds its URL. Reads and writes go through the user-app DAO
 * and IdpApplicationsHandler. Each returned UserStaticApp gets a URL and a favourite flag taken
 * from the user's favourite category. Delete and update evict the user's cached favourite-app
 * pages so later listings reflect the change.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.AppAssociationDao;
import com.lanvirio.mobileauth.otp.dao.CategoryDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserAddedApplicationsDao;
import com.lanvirio.mobileauth.otp.data.dto.IdpUserAddedApplicationsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.react.entity.UserStaticApp;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.text.MessageFormat;

import lombok.RequiredArgsConstructor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

@RequiredArgsConstructor
public class UserAppsHandler {

    private static final Logger LOGGER = LogManager.getLogger(UserAppsHandler.class.getName());

    private final IdpUserAddedApplicationsDao idpUserAddedApplicationsDao;
    private final IdpApplicationsHandler idpApplicationsHandler;
    private final AppAssociationDao appAssociationDao;
    private final CategoryDao categoryDao;
    private final RegistryManager registryManager;

    /**
     * Returns null, not an exception, when the user has no app with this id. The URL comes from
     * the linked IdP application's ACS URL rather than from the user row.
     */
    public UserStaticApp getUserApp(Long customerId, Long userId, Long id) {
        IdpUserAddedApplicationsDto idpUserAddedApplications =
                idpUserAddedApplicationsDao.getUserApp(userId, id);

        if (idpUserAddedApplications != null) {
            Long favouriteCategoryId = categoryDao.getFavouriteCategoryId(customerId, userId);

            UserStaticApp userApp = UserStaticApp.from(idpUserAddedApplications);
            userApp.setIsFavourite(appAssociationDao.isFavouriteApp(customerId, userId, favouriteCategoryId,
                    idpUserAddedApplications.getUuid()));

            userApp.setUrl(idpApplicationsHandler.getIdpApplicationByAppId(userApp.getAppId()).getAcsUrl());

            return userApp;
        }

        LOGGER.debug("user with id: {} has no app with id: {}", userId, id);
        return null;
    }

    /**
     * Rejects a URL already used by the app's customer before writing anything. It then creates
     * the IdP application with a fixed description and logo path and links the user row to it.
     * Uniqueness is checked with the customer id on userApp; the customerId parameter serves only
     * the favourite lookup.
     */
    @Transactional
    public UserStaticApp createApp(Long customerId, Long userId, IdpUserAddedApplications userApp, String url) throws BusinessException {
        LOGGER.info("createApp url: {}", url);

        if (idpApplicationsHandler.isExistingUserApp(userApp.getCustomerId(), url)) {
            throw new BusinessException(
                    MessageFormat.format(Messages.getMessage(BusinessErrorCode.NOT_UNIQUE_ERROR.getDescription()),
                            "User app"), BusinessErrorCode.NOT_UNIQUE_ERROR);
        }

        IdpApplications idpApp = idpApplicationsHandler.saveIdpApplication(userApp.getApplicationName(),
                "Custom Static App", url, userApp.getCustomerId(), "images/solution-logos/customapp.png");

        // The app id must be set before the insert so the stored user row points at the IdP
        // application just created.
        userApp.setAppId(idpApp.getApplicationId());
        IdpUserAddedApplications createdUserApp = idpUserAddedApplicationsDao.addUserAddedApplication(userApp);

        LOGGER.info("createApp success for url: {}", url);

        // The returned URL is the argument itself, not re-read from the IdP application.
        UserStaticApp createdApp = UserStaticApp.from(createdUserApp, idpApp.getUuid());

        Long favouriteCategoryId = categoryDao.getFavouriteCategoryId(customerId, userId);
        createdApp.setIsFavourite(appAssociationDao.isFavouriteApp(customerId, userId, favouriteCategoryId,
                idpApp.getUuid()));
        createdApp.setUrl(url);

        return createdApp;
    }

    /**
     * Returns false when the user has no such app. Otherwise each delete must report exactly one
     * affected row, or a BusinessException is thrown. The IdP application and its category links
     * are removed only if the linked application still exists. The caches are touched only after
     * the deletes succeed.
     */
    @Transactional
    public boolean deleteUserApp(Long customerId, Long userId, Long id) throws BusinessException {
        IdpUserAddedApplicationsDto userApp = idpUserAddedApplicationsDao.getUserApp(userId, id);

        if (userApp == null) {
            LOGGER.debug("user with id: {} has no app with id: {}", userId, id);
            return false;
        }

        if (idpUserAddedApplicationsDao.deleteUserApp(userId, id) != 1) {
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ERROR_DELETE_RESOURCE.getDescription()),
                    BusinessErrorCode.ERROR_DELETE_RESOURCE);
        }

        IdpApplications idpApp = idpApplicationsHandler.getIdpApplicationByAppId(userApp.getAppId());
        if (idpApp != null && idpApplicationsHandler.deleteStaticAppByCustomerAdmin(customerId, userApp.getAppId()) != 1) {
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ERROR_DELETE_RESOURCE.getDescription()),
                    BusinessErrorCode.ERROR_DELETE_RESOURCE);
        }

        if (idpApp != null) {
            appAssociationDao.deleteUserAddedAppFromAllCategories(customerId, userId, idpApp.getUuid());
        }

        // evict the cached favourite apps of this user
        registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination", customerId + "_" + userId);

        // Refreshed because the linked IdP application may have just been deleted.
        idpApplicationsHandler.refreshIdpApplicationsCache();

        return true;
    }

    /**
     * The owning user comes from updateUserApp's end user id, while customerId scopes the
     * favourite lookup and the cache key. A missing user app or IdP application gives NOT_FOUND.
     * Otherwise the URL and the name are each written only when they differ from the stored
     * values.
     */
    @Transactional
    public UserStaticApp updateApp(Long customerId, IdpUserAddedApplications updateUserApp, String url) throws BusinessException {
        LOGGER.debug("updateApp {} with url: {}", updateUserApp, url);

        Long userId = updateUserApp.getEndUserId();

        IdpUserAddedApplicationsDto idpUserApp = idpUserAddedApplicationsDao.getUserApp(updateUserApp.getEndUserId(), updateUserApp.getId());

        if (idpUserApp == null) {
            LOGGER.debug("user with id: {} has no app with id: {}", updateUserApp.getEndUserId(), updateUserApp.getId());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.NOT_FOUND.getDescription()),
                    BusinessErrorCode.NOT_FOUND);
        }

        IdpApplications idpApp = idpApplicationsHandler.getIdpApplicationByAppId(idpUserApp.getAppId());

        if (idpApp == null) {
            LOGGER.debug("idpApp with id: {} does not exist", idpUserApp.getId());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.NOT_FOUND.getDescription()),
                    BusinessErrorCode.NOT_FOUND);
        }

        // A changed URL is saved on the IdP application, so the response built below reports the
        // new URL.
        if (!idpApp.getAcsUrl().equals(url)) {
            LOGGER.debug("update idpApp id: {} with url: {}", idpUserApp.getId(), url);
            idpApp.setAcsUrl(url);
            idpApplicationsHandler.updateStaticCustomerApp(idpApp);
        }

        if (!idpUserApp.getApplicationName().equals(updateUserApp.getApplicationName())) {
            LOGGER.debug("idpApp with id: {} does not exist", idpUserApp.getId());
            idpUserApp.setApplicationName(updateUserApp.getApplicationName());
            idpUserApp.setLogoPath(updateUserApp.getApplicationName());
            idpUserAddedApplicationsDao.updateUserApp(idpUserApp);
        }

        UserStaticApp updatedApp = UserStaticApp.from(idpUserApp);
        updatedApp.setUrl(idpApp.getAcsUrl());

        Long favouriteCategoryId = categoryDao.getFavouriteCategoryId(customerId, userId);
        updatedApp.setIsFavourite(appAssociationDao.isFavouriteApp(customerId, userId, favouriteCategoryId,
                idpApp.getUuid()));

        // Evicts cached favourite-app pages under the key built from both ids, for example "5_42"
        // for customer 5 and user 42, so a renamed or relinked app is not served stale.
        registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination", customerId + "_" + userId);

        return updatedApp;
    }
}
