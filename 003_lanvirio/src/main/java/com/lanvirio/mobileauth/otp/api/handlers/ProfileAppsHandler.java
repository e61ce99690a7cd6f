/*
 * Builds the list of apps shown on a user's dashboard and handles the user's own add, update,
 * delete and hide requests for apps. getAllDashboardApps splits the user's hidden-app records into
 * user-app and admin-app id sets. It then concatenates three lists: user-added apps, non-SAML
 * admin apps with their configured flags, and SAML apps, with linked ones expanded. The write
 * methods load the acting EndUser, fill the AuditManager store with customer, actor and target, do
 * the work, then record a FAILED or SUCCESS status with localized messages. Delete and update also
 * evict cached favourite-app pages through registryManager, which must be set before those calls.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsConfigHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.UserAppsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.react.entity.DisplayApp;
import com.lanvirio.mobileauth.otp.react.entity.HideAppRequest;
import com.lanvirio.mobileauth.otp.react.entity.UserStaticApp;
import com.lanvirio.mobileauth.otp.react.entity.UserStaticAppRequest;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok builds the constructor from the seven final handlers only; registryManager is non-final,
 * so it is not a constructor argument and arrives through its setter.
 */
@RequiredArgsConstructor
public class ProfileAppsHandler {
    private static final Logger LOGGER = LogManager.getLogger(ProfileAppsHandler.class);

    /**
     * Assigned after construction; deleteUserApp and updateApp dereference it, so it has to be set
     * before either runs.
     */
    @Setter private RegistryManager registryManager;

    private final IdpApplicationsHandler idpApplicationsHandler;
    private final EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    private final IdpCustomerApplicationsConfigHandler idpCustomerApplicationsConfigHandler;
    private final AppCredentialsHandler appCredentialsHandler;
    private final UserAppsHandler userAppsHandler;
    private final EndUserHandler endUserHandler;

    public List<DisplayApp> getAllDashboardApps(LoggedInBearerToken userToken) {
        LOGGER.debug("getAllDashboardApps for user: {}", userToken.getEnduserId());

        // The super admin id is looked up per customer and passed to both the credential query and
        // the admin-app queries below.
        Long superAdminId = CustomerKeysRegistry.getSuperAdminId(userToken.getCustomerId());
        // The group ids are passed to the credential and admin-app lookups together with the
        // customer and super admin ids.
        List<Long> userGroupIdList = endUserGroupDetailsHandler.getGroupsForUser(userToken.getCustomerId(), userToken.getEmail(), true);

        Set<Long> hiddenUserApps = new HashSet<>();
        Set<Long> hiddenAdminApps = new HashSet<>();
        List<IdpCustomerApplicationsConfig> hiddenApps = idpCustomerApplicationsConfigHandler.getHiddenApps(userToken.getEnduserId());
        // BooleanUtils.isTrue treats a null isUserApp flag as false, so such a record lands in the
        // admin set. The ids are kept in two sets so a user app and an admin app that share a
        // numeric id do not hide each other.
        for (IdpCustomerApplicationsConfig hiddenApp : hiddenApps) {
            if (BooleanUtils.isTrue(hiddenApp.getIsUserApp())) {
                hiddenUserApps.add(hiddenApp.getApplicationId());
            } else {
                hiddenAdminApps.add(hiddenApp.getApplicationId());
            }
        }

        // The result is ordered as user-added apps, then non-SAML admin apps, then SAML apps;
        // getUserAppList returns a new ArrayList, so the later addAll calls can append to it.
        List<DisplayApp> displayAppList = getUserAppList(userToken.getCustomerId(), userToken.getEnduserId(), hiddenUserApps);
        // The catalog map is fetched once and shared by both admin-app builders, which use it as a
        // logo fallback.
        Map<Long, IdpApplications> applicationsMap = idpApplicationsHandler.getIdToIdpAppMap();
        displayAppList.addAll(getNonSamlAppList(userToken.getCustomerId(), userToken.getEnduserId(), superAdminId, userGroupIdList, hiddenAdminApps, applicationsMap));
        displayAppList.addAll(getSamlAppList(userToken.getCustomerId(), superAdminId, userGroupIdList, applicationsMap));

        LOGGER.debug("total apps to display for user: {} are: {}", userToken.getEnduserId(), displayAppList.size());

        return displayAppList;
    }

    /**
     * Each user-added app is flagged hidden when its id is in hiddenUserApps; with an empty set,
     * every app comes back visible.
     */
    private List<DisplayApp> getUserAppList(Long customerId, Long userId, Set<Long> hiddenUserApps) {
        List<DisplayApp> appList = new ArrayList<>();

        for (IdpUserAddedApplications userApp : idpApplicationsHandler.getUserAppList(customerId, userId)) {
            DisplayApp app = DisplayApp.from(userApp);
            app.setIsHidden(hiddenUserApps.contains(userApp.getId()));
            appList.add(app);
        }

        return appList;
    }

    private List<DisplayApp> getNonSamlAppList(Long customerId, Long endUserId, Long superAdminId, List<Long> userGroupIdList, Set<Long> hiddenAdminApps, Map<Long, IdpApplications> applicationsMap) {
        Set<Long> configuredSharedAppIds = new HashSet<>();
        Set<Long> configuredIndividualAppIds = new HashSet<>();

        List<AppCredentials> configuredApps = appCredentialsHandler.getConfiguredAppsForUser(superAdminId, customerId, endUserId, userGroupIdList);

        // Credentials are split by their shared-account flag, and a null flag counts as
        // individual. The split lets a shared app be matched only against shared credentials.
        for (AppCredentials configuredApp : configuredApps) {
            if (BooleanUtils.isTrue(configuredApp.getIsSharedAccount())) {
                configuredSharedAppIds.add(configuredApp.getAppId());
            } else {
                configuredIndividualAppIds.add(configuredApp.getAppId());
            }
        }

        List<DisplayApp> appList = new ArrayList<>();
        List<IdpCustomerApplications> adminApps = idpCustomerApplicationsHandler.getNonSamlAppsForUser(customerId, superAdminId, userGroupIdList);

        // Hidden state is matched on the customer-app id (getId). The configured flag and the logo
        // fallback use the catalog appId (getAppId).
        for (IdpCustomerApplications adminApp : adminApps) {
            DisplayApp displayApp = DisplayApp.from(adminApp);
            displayApp.setIsHidden(hiddenAdminApps.contains(adminApp.getId()));

            // Only types in EXT_APP_TYPES get isConfigured set; any other type keeps what
            // DisplayApp.from gave it. For example, a shared app with appId 7 counts as configured
            // only if a shared credential has appId 7; an individual credential for 7 does not
            // count.
            if (ApplicationType.EXT_APP_TYPES.contains(displayApp.getType())) {
                if (BooleanUtils.isTrue(displayApp.getIsShared())) {
                    displayApp.setIsConfigured(configuredSharedAppIds.contains(adminApp.getAppId()));
                } else {
                    displayApp.setIsConfigured(configuredIndividualAppIds.contains(adminApp.getAppId()));
                }
            }

            // The fallback logo comes from the catalog entry for the app's appId. This requires
            // applicationsMap to hold that appId; otherwise get returns null and getLogoPath
            // throws a NullPointerException.
            if (displayApp.getLogo() == null) {
                displayApp.setLogo(applicationsMap.get(adminApp.getAppId()).getLogoPath());
            }

            appList.add(displayApp);
        }

        return appList;
    }

    /**
     * SAML entries are not checked against the hidden sets, so none of them is marked hidden here.
     */
    private List<DisplayApp> getSamlAppList(Long customerId, Long superAdminId, List<Long> userGroupIdList, Map<Long, IdpApplications> applicationsMap) {
        List<DisplayApp> displayAppsList = new ArrayList<>();
        List<IdpCustomerSamlApplication> linkedApps = new ArrayList<>();

        Map<Long, IdpCustomerSamlApplication> adminSamlApps = idpCustomerApplicationsHandler.getSamlAppsForUser(customerId, superAdminId, userGroupIdList);

        for (Map.Entry<Long, IdpCustomerSamlApplication> entry : adminSamlApps.entrySet()) {
            IdpCustomerSamlApplication samlApp = entry.getValue();

            // An app whose name has no linked apps becomes one entry. Otherwise it is replaced by
            // the linked apps that LinkedAppsUtils returns for the user.
            if (idpApplicationsHandler.getLinkedAppsForApplicationName(samlApp.getApplicationName()).isEmpty()) {
                DisplayApp displayApp = DisplayApp.from(samlApp);

                if (displayApp.getLogo() == null) {
                    displayApp.setLogo(applicationsMap.get(samlApp.getApplicationId()).getLogoPath());
                }

                // The map key overrides whatever id DisplayApp.from set on an unlinked SAML entry.
                displayApp.setId(entry.getKey());

                displayAppsList.add(displayApp);
            } else {
                linkedApps.addAll(LinkedAppsUtils.getLinkedAppsForUser(samlApp));
            }
        }

        // Linked entries come after all unlinked SAML entries, in the order they were gathered.
        // They get no logo fallback and no id override.
        linkedApps.forEach(app -> displayAppsList.add(DisplayApp.from(app)));

        return displayAppsList;
    }

    /**
     * A null result from the handler is turned into a NOT_FOUND BusinessException, so callers
     * never receive null.
     */
    public UserStaticApp getUserApp(Long customerId, Long userId, Long appId) throws BusinessException {
        UserStaticApp app = userAppsHandler.getUserApp(customerId, userId, appId);

        if (app == null) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_FOUND.getDescription()), BusinessErrorCode.NOT_FOUND);
        } else {
            return app;
        }
    }

    /**
     * The actor is loaded outside the try, so a failed lookup propagates without any audit status
     * being set. Any exception from building or saving the app is rethrown as NOT_UNIQUE_ERROR
     * with the original message, after emptyTarget clears the audit target.
     */
    @Auditing(event = "profile.user.app.add")
    public DisplayApp createApp(Long customerId, Long userId, String userEmail, UserStaticAppRequest app) throws BusinessException {
        LOGGER.debug("createApp for user: {}", userId);

        EndUser actor = endUserHandler.getEndUserById(customerId, userId);
        AuditManager.getStore().setCustomerId(actor.getCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget(app.getApplicationName(), ApplicationType.USER.getAppType(), app.getApplicationName());

        DisplayApp displayApp = new DisplayApp();
        try {
            IdpUserAddedApplications userApp = new IdpUserAddedApplications();
            userApp.setCustomerId(customerId);
            userApp.setEndUserId(userId);
            userApp.setEndUserPrimaryEmail(userEmail);
            // The name and URL are trimmed, and the trimmed URL is stored as the logo path, while
            // the untrimmed URL is passed separately to createApp. A null name or URL throws
            // inside the try and is reported as NOT_UNIQUE_ERROR.
            userApp.setApplicationName(app.getApplicationName().trim());
            userApp.setLogoPath(app.getUrl().trim());

            displayApp = DisplayApp.from(userAppsHandler.createApp(customerId, userId, userApp, app.getUrl()));
        }
        catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                                   .setReason(e.getMessage())
                                   .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.add.failure").formatted())
                                   .setAuditValue(Messages.getMessage("msg.profile.user.app.add.failure").formatted(actor.getUsername(), ApplicationType.USER.getAppType(), app.getApplicationName()))
                                   .emptyTarget();
            throw new BusinessException(e.getMessage(), BusinessErrorCode.NOT_UNIQUE_ERROR);
        }

        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setAuditValue(Messages.getMessage("msg.profile.user.app.add.success.value").formatted(actor.getUsername(), ApplicationType.USER.getAppType(), app.getApplicationName()))
                .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.add.success.value").formatted());

        return displayApp;
    }

    /**
     * The target app is read before the delete so the audit entries can still name it after the
     * row is removed.
     */
    @Auditing(event = "profile.user.app.delete")
    public void deleteUserApp(Long customerId, Long userId, Long appId) throws BusinessException {
        LOGGER.debug("deleteUserApp for user: {} and appId: {}", userId, appId);

        EndUser actor = endUserHandler.getEndUserById(customerId, userId);
        AuditManager.getStore().setCustomerId(customerId);
        AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        UserStaticApp targetApp = userAppsHandler.getUserApp(customerId, userId, appId);
        AuditManager.getStore().setTarget(targetApp.getApplicationName(), ApplicationType.USER.getAppType(), targetApp.getApplicationName());
        try {
            // A false return means no row matched the customer, user and app ids, and the code
            // raises NOT_FOUND.
            if (!userAppsHandler.deleteUserApp(customerId, userId, appId)) {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_FOUND.getDescription()), BusinessErrorCode.NOT_FOUND);
            }
            // The eviction runs only after a successful delete. The key suffix joins customer id
            // and user id with an underscore; for example, customer 12 and user 34 give "12_34".
            registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination", customerId.toString() + "_" + userId.toString());
        }
        catch (Exception e){
            LOGGER.error(e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                                   .setReason(e.getMessage())
                                   .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.delete.failure").formatted())
                                   .setAuditValue(Messages.getMessage("msg.profile.user.app.delete.failure").formatted(actor.getUsername(), ApplicationType.USER.getAppType(), targetApp.getApplicationName()));
        }
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.delete.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.profile.user.app.delete.success.value").formatted(actor.getUsername(), ApplicationType.USER.getAppType(), targetApp.getApplicationName()));
    }

    /**
     * The audit target uses the app id as a string rather than the name. The entity passed to
     * updateApp carries only the id, the user id and the trimmed name; the URL is passed
     * separately.
     */
    @Auditing(event = "profile.user.app.update")
    public DisplayApp updateApp(Long customerId, Long userId, Long appId, UserStaticAppRequest app) throws BusinessException {
        LOGGER.debug("updateApp for user: {} with appId: {}", userId, appId);

        EndUser actor = endUserHandler.getEndUserById(customerId, userId);
        AuditManager.getStore().setCustomerId(actor.getCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget(appId.toString(), ApplicationType.USER.getAppType(), app.getApplicationName());

        DisplayApp displayApp = new DisplayApp();
        try {
            IdpUserAddedApplications userApp = new IdpUserAddedApplications();
            userApp.setId(appId);
            userApp.setEndUserId(userId);
            userApp.setApplicationName(app.getApplicationName().trim());
            displayApp = DisplayApp.from(userAppsHandler.updateApp(customerId, userApp, app.getUrl()));

            // Evicted after the update so the favourite-app pages reflect the new name or URL.
            registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination", customerId.toString() + "_" + userId.toString());
        }

        catch (Exception e){
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                                   .setReason(e.getMessage())
                                   .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.update.failure").formatted())
                                   .setAuditValue(Messages.getMessage("msg.profile.user.app.update.failure").formatted(actor.getUsername(), ApplicationType.USER.getAppType(), app.getApplicationName()));
        }

        // The success audit value takes its type and name from the DisplayApp returned by the
        // update rather than from the request.
        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.update.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.profile.user.app.update.success.value").formatted(actor.getUsername(), displayApp.getType(), displayApp.getName()));

        return displayApp;
    }

    /**
     * The request's type string chooses the path. The USER type is looked up among the caller's
     * own apps. Any other type is looked up as an admin app, and only EXT_APP_TYPES apps may be
     * hidden.
     */
    @Auditing(event = "profile.user.app.hide")
    public void hideApp(LoggedInBearerToken token, Long appId, HideAppRequest hideApp) {
        LOGGER.debug("hideApp for user: {} with appId: {} and app: {}", token.getEnduserId(), appId, hideApp);

        EndUser actor = endUserHandler.getEndUserById(token.getCustomerId(), token.getEnduserId());
        AuditManager.getStore().setCustomerId(actor.getCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));

        boolean isUserApp;
        String applicationName;
        try{
            // A null request type fails this equality check, so such a request takes the admin-app
            // path.
            isUserApp = ApplicationType.USER.getAppType().equals(hideApp.getType());

            if (isUserApp) {
                UserStaticApp app = userAppsHandler.getUserApp(token.getCustomerId(), token.getEnduserId(), appId);

                if (app == null) {
                    throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_FOUND.getDescription()), BusinessErrorCode.NOT_FOUND);
                }
                applicationName = app.getApplicationName();
                AuditManager.getStore().setTarget(app.getAppId().toString(), ApplicationType.USER.getAppType(), applicationName);
            } else {
                Long superAdminId = CustomerKeysRegistry.getSuperAdminId(token.getCustomerId());
                // The admin app is resolved with the super admin id, customer id, app id and the
                // caller's email. Its type decides whether hiding is allowed, and a non-external
                // type raises APPLICATION_NOT_CONFIGURED.
                IdpCustomerApplications customerApp = idpCustomerApplicationsHandler.getIdpCustomerAppForUser(superAdminId, token.getCustomerId(), appId, token.getEmail());
                applicationName = customerApp.getApplicationName();
                if (ApplicationType.EXT_APP_TYPES.contains(customerApp.getAppType())) {
                    AuditManager.getStore().setTarget(customerApp.getId().toString(), customerApp.getAppType(), applicationName);
                } else {
                    throw new BusinessException(Messages.getMessage("error.app.hide"), BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
                }
            }
        }
        catch (Exception e){
            // On failure, the target falls back to the raw app id and the requested type, because
            // the resolved name may not exist yet; the exception is then rethrown.
            AuditManager.getStore().setTarget(appId.toString(), hideApp.getType(), appId.toString());
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                                   .setReason(e.getMessage())
                                   .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.hide.failure").formatted())
                                   .setAuditValue(Messages.getMessage("msg.profile.user.app.hide.failure").formatted(actor.getUsername(), hideApp.getType(), appId));
            throw e;
        }
        // An unhide request calls deleteHiddenAppConfig whether or not a record exists. A hide
        // request adds a record only when none exists, so repeated hides create no duplicates, and
        // in the already-hidden case no audit status is set.
        if (!hideApp.isHidden()) {
            idpCustomerApplicationsConfigHandler.deleteHiddenAppConfig(token.getEnduserId(), appId, isUserApp);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.unhide.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.profile.user.app.unhide.success.value").formatted(actor.getUsername(), hideApp.getType(), applicationName));
        } else if (!idpCustomerApplicationsConfigHandler.isHiddenApp(token.getEnduserId(), appId, isUserApp)) {
            idpCustomerApplicationsConfigHandler.addHiddenAppConfig(token.getCustomerId(), token.getEnduserId(), appId, isUserApp);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setDisplayMessage(Messages.getMessage("display.msg.profile.user.app.hide.success.value").formatted())
                .setAuditValue(Messages.getMessage("msg.profile.user.app.hide.success.value").formatted(actor.getUsername(), hideApp.getType(), applicationName));
        }
    }
}
