/*
 * Serves the identity provider's per-customer applications: it lists them for admins, groups and
 * end users, builds each end user's dashboard, encrypts stored app passwords, writes sign-on audit
 * rows and deletes app configuration. Most methods pass straight through to the application DAO.
 * The logic sits in the end-user paths. Shared apps are filtered by group credentials and
 * individual apps are flagged by user credentials. Per-user config rows drive the hidden,
 * unconfigured and ordered views. The dashboard methods take each other's outputs: app maps, then
 * config maps, then hidden apps, then unconfigured apps, then the ordered list. Several of them
 * call removeAll on the caller's list.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.AppCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.AppGroupsDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalRequestDao;
import com.lanvirio.mobileauth.otp.dao.ApprovalSettingDao;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsConfigDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpPolicyDao;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Has no constructor logic; collaborators arrive through the setters near the end of the class, or
 * through Lombok setters and field injection, and each method assumes the ones it touches are
 * already set.
 */
public class IdpCustomerApplicationsHandler {

	private static final Logger LOGGER = LogManager.getLogger(IdpCustomerApplicationsHandler.class.getName());

	@Getter
	private IdpPolicyHandler idpPolicyHandler;

	@Getter
	private IdpPolicyDao idpPolicyDao;

	@Getter
	private IdpCustomerApplicationsDao idpCustomerApplicationsDao;

	@Getter
	private IdpCustomerApplicationsConfigDao idpCustomerApplicationsConfigDao;

	@Getter
	private IdpApplicationsHandler idpApplicationsHandler;

	@Getter
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	@Getter
	private AppCredentialsHandler appCredentialsHandler;
	
	@Getter
	private UserGroupHandler userGroupHandler;
	
	@Getter
	private AppsConfigurationHandler appsConfigurationHandler;
	
	private AuditOperationsHandler auditOperationsHandler;

	@Getter
	private CustomerDao customerDao;

	private EndUserHandler userHandler;
	
	@Getter
	private AppCredentialsDao appCredentialsDao;
	
	private AppGroupsDao appGroupsDao;

	@Getter
	private CustomerHandler customerHandler;

	@Getter
	private IdpApplicationsAuditDao idpApplicationsAuditDao;
	
	private List<AppCredentials> appCredentialsList;
	
	@Autowired
	private ApprovalSettingDao approvalSettingDao;
	
	@Autowired
	private ApprovalRequestDao approvalRequestDao;
	
	/**
	 * Used here only to evict cached favourite-app pages after an application update.
	 */
	@Setter
	private RegistryManager registryManager;	

	/**
	 * Looks up one customer application by its UUID within the customer's scope.
	 */
	public IdpCustomerApplications getIdpCustomerApplication(Long customerId, UUID uuid) {
		return idpCustomerApplicationsDao.getIdpCustomerApplication(customerId, uuid);
	}

	/**
	 * Returns the DAO list with extra entries appended, so that list must be mutable. The
	 * capability map is keyed by capability string. A missing key and a present-but-disallowed
	 * entry both skip the super-admin apps.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForCustomer(Long customerId, HashMap<String, UserCapabilities> capabilities) {
		LOGGER.debug("getIdpApplicationsListForCustomer : {}", customerId);
		List<IdpCustomerApplications> customerApps = idpCustomerApplicationsDao.getAllIdpCustomerApplications(customerId);
		// Both checks are needed: containsKey guards the get, and getIsAllowed lets a stored but
		// revoked capability still exclude the super-admin apps.
		if (capabilities.containsKey(DefaultCustomerCapabilities.MANAGE_SUPERADMIN_APP_POLICY.getCapability()) && capabilities.get(DefaultCustomerCapabilities.MANAGE_SUPERADMIN_APP_POLICY.getCapability())
				.getIsAllowed()) {
			// The super-admin id is derived from the customer id through the key registry. The
			// second argument true is passed as given to the DAO's configured-apps query.
			List<IdpCustomerApplications> superAdminApps = idpCustomerApplicationsDao.getConfiguredAppsForCustomer(CustomerKeysRegistry.getSuperAdminId(customerId), true);
			customerApps.addAll(superAdminApps);
		}
		// Each result ends with a placeholder entry built only from the name "Self Service
		// Console", after the customer's and any super-admin apps.
		customerApps.add(new IdpCustomerApplications("Self Service Console"));
		return customerApps;
	}

	/**
	 * Narrows the customer's applications to those tied to one external identity source; the two
	 * ids are passed through unchanged.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForCustomerForExternalIdentitySource(Long customerId, Long externalIdentitySourceId) {
		LOGGER.debug("IdpCustomerApplicationsHandler customerId : {}", customerId);
		LOGGER.debug("IdpCustomerApplicationsHandler externalIdentitySourceId : {}", externalIdentitySourceId);
		return idpCustomerApplicationsDao.getAllIdpCustomerApplicationsForCustomerForExternalIdentitySource(customerId, externalIdentitySourceId);
	}

	/**
	 * Fetches by the customer-application row id, not by catalog app id or UUID.
	 */
	public IdpCustomerApplications getIdpCustomerApp(Long customerId, Long id) {
		LOGGER.debug("getIdpCustomerApp customerId : {}, AppId :{}", customerId, id);
		return idpCustomerApplicationsDao.getIdpCustomerApp(customerId, id);
	}
	
	/**
	 * Unlike most lookups here, a miss is not returned as null. It is logged and raised as
	 * APPLICATION_NOT_CONFIGURED, so callers can use the result without a null check.
	 */
	public IdpCustomerApplications getIdpCustomerAppForUser(Long superAdminId, Long customerId, Long appId, String userEmail) throws BusinessException {	
		
		IdpCustomerApplications customerApp = idpCustomerApplicationsDao.getIdpCustomerAppForUser(superAdminId, customerId, appId, userEmail);
		if (customerApp==null) {
			LOGGER.error("customer with id: {} has no app with id: {} for user: {}", customerId, appId, userEmail);
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
					BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
		}
		return customerApp;
	}

	/**
	 * Group lookup by group name. The sibling overload below does the same by group id, and both
	 * sort the DAO list in place before returning it.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForCustomerForGroup(Long customerId, String userGroupName) {
		LOGGER.debug("getIdpApplicationsListForCustomerForGroup : {}", customerId);
		List<IdpCustomerApplications> result = idpCustomerApplicationsDao.getListOfAllIdpCustomerApplicationsForGroup(customerId, userGroupName);
		// Natural String order is case-sensitive, so "Zoom" sorts before "alpha"; every element
		// must have a non-null custom name for compareTo to work.
		Collections.sort(result, new Comparator<IdpCustomerApplications>() {
			// Apps are sorted by custom application name
			@Override
			public int compare(IdpCustomerApplications obj1, IdpCustomerApplications obj2) {
				return obj1.getCustomApplicationName().compareTo(obj2.getCustomApplicationName());
			}
		});
		return result;
	}
	
	/**
	 * Same as the name-based overload but resolves the group by id; the sort below is identical.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForCustomerForGroup(Long customerId, Long userGroupId) {
		LOGGER.debug("getIdpApplicationsListForCustomerForGroup : {}", customerId);
		List<IdpCustomerApplications> result = idpCustomerApplicationsDao.getListOfAllIdpCustomerApplicationsForGroup(customerId, userGroupId);
		Collections.sort(result, new Comparator<IdpCustomerApplications>() {
			// Apps are sorted by custom application name
			@Override
			public int compare(IdpCustomerApplications obj1, IdpCustomerApplications obj2) {
				return obj1.getCustomApplicationName().compareTo(obj2.getCustomApplicationName());
			}
		});
		return result;
	}

	/**
	 * Prepares a browser-extension app for insertion. The chosen app name is stored, the catalog
	 * app and the group are resolved, and the row is then persisted as not yet configured.
	 */
	public void addBrowserApps(IdpCustomerApplications idpCustomerApplication, String appsSelected) {

		idpCustomerApplication.setApplicationName(appsSelected);
		// The incoming appId is used only to find the catalog entry; it is then overwritten with
		// that entry's application id, so the stored value always comes from the catalog.
		IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(idpCustomerApplication.getAppId());
		LOGGER.debug("AppCredentialsHandler saveAppCredentials AppID: {}", idpApplication.getApplicationId());
		LOGGER.debug("customerId {} and groupName {}", idpCustomerApplication.getCustomerId(), idpCustomerApplication.getGroupName());
		// The group name on the incoming object must resolve for this customer; the returned id is
		// written onto the row before saving.
		Long groupId = userGroupHandler.getGroupIdFromGroupName(idpCustomerApplication.getCustomerId(), idpCustomerApplication.getGroupName());
		LOGGER.debug("Group Id: {}", groupId);

		// New rows start unconfigured; end-user credential checks later decide whether an
		// individual app counts as configured.
		idpCustomerApplication.setIsAppConfigured(Boolean.FALSE);
		idpCustomerApplication.setAppId(idpApplication.getApplicationId());
		idpCustomerApplication.setGroupId(groupId);
		LOGGER.debug("Appid: {}", idpApplication.getApplicationId());
		// Persists through the shared add method, so all mutations above must be done before this
		// call.
		addIdpCustomerApplication(idpCustomerApplication);
	}

	public void addIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) {
		LOGGER.debug("IdpCustomerApplicationsHandler addIdpApp : {}", idpCustomerApplication.toString());
		idpCustomerApplicationsDao.addIdpCustomerApplication(idpCustomerApplication);
	}

	/**
	 * Turns each user-added app into a synthetic customer-app entry and appends it to the given
	 * list, which is also the return value. Each entry is marked as a user app, configured, not
	 * shared and shown on the dashboard. Its custom name repeats its application name.
	 */
	public List<IdpCustomerApplications> addUserApplicationsIntoCustomerApplications(List<IdpCustomerApplications> customerApps, List<IdpUserAddedApplications> idpUserApplicationsList) {
		for (IdpUserAddedApplications app : idpUserApplicationsList) {
			// Only appId is copied, not a row id, which is why user apps are later keyed by appId
			// in getUserOrNonUserAppMap.
			IdpCustomerApplications applications = new IdpCustomerApplications();
			applications.setAppId(app.getAppId());
			applications.setIsSharedAccount(Boolean.FALSE);
			applications.setApplicationName(app.getApplicationName());
			applications.setCustomerId(app.getCustomerId());
			applications.setIsAppConfigured(Boolean.TRUE);
			applications.setIsUserApp(Boolean.TRUE);
			applications.setLogoPath(app.getLogoPath());
			applications.setShowOnEnduserDashboard(Boolean.TRUE);
			applications.setCustomApplicationName(app.getApplicationName());
			customerApps.add(applications);
		}
		return customerApps;
	}

	public List<IdpCustomerApplicationsConfig> getAllIdpCustomerApplicationsConfig(IdpApplications app) {
		return idpCustomerApplicationsConfigDao.getAllIdpCustomerApplicationsConfig(app);
	}

	/**
	 * Resolves the end user (by username, email or phone) first, then delegates to the combined
	 * list that also appends the user's own added apps.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForEnduser(Long customerId, String userName) {
		EndUser endUser = appCredentialsHandler.getUserHandler().getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
		return  getAllIdpApplicationsListForEnduser(customerId, userName, endUser);
	}

	/**
	 * Builds the end user's browser app list. Shared-account apps survive only if one of the
	 * user's groups has credentials for them. Individual apps always survive, with isAppConfigured
	 * set from the user's own stored credentials. Two batched DAO queries replace per-app lookups.
	 * The given endUser supplies customer and user ids and must not be null.
	 */
	public List<IdpCustomerApplications> getIdpApplicationsListForEnduser(Long customerId, String userName, EndUser endUser) {

		LOGGER.debug("IdpCustomerApplicationsHandler showIdpApps for end user: {}", userName);

		// The source list; its order is kept in the result because the final loop walks it again.
		List<IdpCustomerApplications> customerApplicationsfinal = idpCustomerApplicationsDao.getAllBrowserIdpCustomerApplicationsForEndUser(customerId, userName);
		List<IdpCustomerApplications> customerApplications = new ArrayList<>();
		// The true flag is passed through to the group lookup; the returned ids scope the
		// shared-credential query below.
		List<Long> groupIds = endUserGroupDetailsHandler.getGroupsForUser(customerId, userName, true);
		// Shared apps are keyed by catalog appId and individual ones by application name. These
		// are the keys the two credential queries match on, so rows with the same key collapse
		// into one lookup key but are still each tested in the final loop.
		Map<Long, IdpCustomerApplications> sharedApps = new HashMap<>();
		Map<String, IdpCustomerApplications> individualApps = new HashMap<>();
		for(IdpCustomerApplications customerApp : customerApplicationsfinal) {
			// Unboxes the Boolean flag, so each app from the DAO must carry a non-null
			// shared-account value.
			if(customerApp.getIsSharedAccount()) {
				sharedApps.put(customerApp.getAppId(), customerApp);
			}else {
				individualApps.put(customerApp.getApplicationName(), customerApp);
			}
		}
		// Returns the appIds among the shared apps that have credentials for the customer and any
		// of the user's groups.
		List<Long> credentialList = appCredentialsDao.getAppCredentialsByAppIdsAndGroupsForCustomer(customerId, sharedApps.keySet(), groupIds);
		// Returns the application names among the individual apps for which this user has stored
		// credentials.
		List<String> individualAppsCredentialList = appCredentialsDao.getAppCredentialsListForEndUserByAppList(endUser.getCustomerId(), individualApps.keySet(), endUser.getUserId());
		for(IdpCustomerApplications app : customerApplicationsfinal) {
			if(app.getIsSharedAccount()){
				// A shared app with no credential for any of the user's groups is dropped entirely
				// rather than shown as unconfigured.
				if(credentialList.contains(app.getAppId())) {
					customerApplications.add(app);
				}
			}else {
				// Overwrites the flag on the DAO object itself, so the caller sees per-user state
				// on what may be a shared entity instance.
				app.setIsAppConfigured(individualAppsCredentialList.contains(app.getApplicationName()));
				customerApplications.add(app);
			}
		}

		return customerApplications;
	}

	/**
	 * Mobile apps are fetched already filtered by the user's groups; each one then gets its
	 * configured flag set per user. Shared apps are always configured, and individual apps are
	 * configured when credentials exist.
	 */
	public List<IdpCustomerApplications> getMobileApplicationsListForEndUser(Long customerId, String userName){
		LOGGER.debug("IdpCustomerApplicationsHandler getMobileApplicationsListForEndUser"); 
		List<Long> userGroups = endUserGroupDetailsHandler.getGroupsForUser(customerId, userName, true);
		LOGGER.debug("IdpCustomerApplicationsHandler showIdpApps for end user: {}, user groups: {}", userName, userGroups);
		List<IdpCustomerApplications> mobileAppsForEndUser = idpCustomerApplicationsDao.getMobileApplicationsForEndUser(customerId, userName, userGroups);
		for (IdpCustomerApplications customerApp : mobileAppsForEndUser) {
			// One credential query per individual app, so cost grows with the list size; passing
			// false matches the no-exception variant of the end-user lookup.
			checkAndUpdateCustomerApplicationForEndUser(customerId,customerApp.getId(),userName,false,customerApp);
		}
		return mobileAppsForEndUser;
	}

	/**
	 * Combines the customer's browser apps for this user with the user's own added apps, in that
	 * order; the result is the list returned by the three-argument
	 * getIdpApplicationsListForEnduser.
	 */
	public List<IdpCustomerApplications> getAllIdpApplicationsListForEnduser(Long customerId, String username, EndUser endUser) {

		List<IdpUserAddedApplications> idpUserApplicationsList = idpApplicationsHandler.getUserAddedApplication(customerId, username);
		LOGGER.debug(" Username {} Added Applications Size: {}", username, idpUserApplicationsList.size());
		List<IdpCustomerApplications> customerApps = getIdpApplicationsListForEnduser(customerId, username, endUser);
		LOGGER.debug("CustomerApps : {}", customerApps.size());
		// Appends in place; the return value is the same list and is ignored here.
		addUserApplicationsIntoCustomerApplications(customerApps, idpUserApplicationsList);
		LOGGER.debug("TotalApps: {}", customerApps.size());
		return customerApps;
	}

	/**
	 * Queries every app type in the list below for the given customer, super-admin id and groups.
	 * SAML apps are fetched separately through getSamlAppsForUser.
	 */
	public List<IdpCustomerApplications> getNonSamlAppsForUser(Long customerId, Long superAdminId, List<Long> groupIds) {
		// Five types: JWT, password-less, extension SSO, form post and OpenID.
		List<String> nonSamlAppTypes = Arrays.asList(ApplicationType.JWT.getAppType() , ApplicationType.PASSWORD_LESS.getAppType() , ApplicationType.EXTENSION_SSO.getAppType() , ApplicationType.FORM_POST.getAppType(), ApplicationType.OpenID.getAppType());
		List<IdpCustomerApplications> apps = idpCustomerApplicationsDao.getAppsWithAppTypesForUser(customerId, superAdminId, groupIds, nonSamlAppTypes);
		LOGGER.debug("total nonSamlAppsForUser: {}", apps.size());
		return apps;
	}

	/**
	 * SAML apps come back as a map keyed by Long. The key's meaning is set by the DAO query.
	 */
	public Map<Long, IdpCustomerSamlApplication> getSamlAppsForUser(Long customerId, Long superAdminId, List<Long> groupIds) {
		Map<Long, IdpCustomerSamlApplication> apps = idpCustomerApplicationsDao.getSamlAppsForUser(customerId, superAdminId, groupIds);
		LOGGER.debug("total samlAppsForUser: {}", apps.size());
		return apps;
	}
	
	/**
	 * Lists the apps a user with this primary email may request approval for, under the customer
	 * and super-admin ids.
	 */
	public List<IdpCustomerApplications> getAppsAllowedForApproval(Long customerId, Long superAdminId, String primaryEmail) {
		List<IdpCustomerApplications> apps = idpCustomerApplicationsDao.getAppsAllowedForApproval(customerId, superAdminId, primaryEmail);
		LOGGER.debug("total AppsAllowedForApproval: {}", apps.size());
		return apps;
	}
	
	/**
	 * Toggles the approval flag on the app identified by its UUID string within the customer.
	 */
	public void enableDisableAppApproval(Long customerId, String uuid, boolean isAppApprovalEnabled) {
		idpCustomerApplicationsDao.enableDisableAppApproval(customerId, uuid, isAppApprovalEnabled);
	}

	/**
	 * Splits a mixed app list by the user-app flag. User apps are keyed by appId, because the
	 * synthetic entries from addUserApplicationsIntoCustomerApplications carry no row id. Customer
	 * apps are keyed by row id. Later duplicates of a key replace earlier ones.
	 */
	public Map<Long, IdpCustomerApplications> getUserOrNonUserAppMap(List<IdpCustomerApplications> customerApps, boolean isUserApp) {
		Map<Long, IdpCustomerApplications> appMap = new HashMap<>();
		for (IdpCustomerApplications app : customerApps) {
			if (app.getIsUserApp() == isUserApp) {
				// For example, a user app with appId 7 is stored under 7, and a customer app with
				// row id 42 and appId 7 is stored under 42. The two maps therefore cannot collide
				// even when the catalog ids match.
				appMap.put(Boolean.TRUE.equals(app.getIsUserApp()) ? app.getAppId() : app.getId(), app);
			}
		}
		return appMap;
	}

	/**
	 * Loads per-user config rows (hidden flag, position, configured flag) for the given ids.
	 * isUserApp selects whether the ids are read as user-app ids or customer-app ids.
	 */
	public Map<Long, IdpCustomerApplicationsConfig> getAppConfigMap(Long customerId, Set<Long> appIdSet, String username, boolean isUserApp) {
		return idpCustomerApplicationsConfigDao.getIdpAppConfigByAppIds(customerId, appIdSet, username, isUserApp);
	}

	/**
	 * Collects hidden apps from both the user-app and customer-app sides; the map pairs must use
	 * matching keys from getUserOrNonUserAppMap and getAppConfigMap.
	 */
	public List<IdpCustomerApplications> getHiddenApplicationsList(Map<Long, IdpCustomerApplications> userAppMap, Map<Long, IdpCustomerApplications> nonUserAppMap,
																   Map<Long, IdpCustomerApplicationsConfig> userAppConfigMap, Map<Long, IdpCustomerApplicationsConfig> nonUserAppConfigMap) {

		List<IdpCustomerApplications> hiddenApps = new ArrayList<>();

		hiddenApps.addAll(findOutListOfHiddenApps(userAppMap, userAppConfigMap));
		hiddenApps.addAll(findOutListOfHiddenApps(nonUserAppMap, nonUserAppConfigMap));

		LOGGER.debug("HiddenApps: : {}", hiddenApps.size());

		return hiddenApps;
	}

	/**
	 * Walks the config map, not the app map, so only apps with a config row can be hidden. Each
	 * hidden config's key is looked up in the app map to return the app object.
	 */
	private List<IdpCustomerApplications> findOutListOfHiddenApps(
			Map<Long, IdpCustomerApplications> appMap, Map<Long, IdpCustomerApplicationsConfig> appConfigMap) {

		List<IdpCustomerApplications> hiddenAppList = new ArrayList<>();
		// If a config key has no matching app, the get returns null and that null is added to the
		// list.
		for(Long appId : appConfigMap.keySet()) {
			if(appConfigMap.get(appId).getIsHidden()) {
				hiddenAppList.add(appMap.get(appId));
			}
		}
		return hiddenAppList;
	}

	/**
	 * Removes hidden apps from the caller's list in place, then returns the remaining customer
	 * apps whose configured flag is false. User-added apps are always configured, so they are
	 * skipped.
	 */
	public List<IdpCustomerApplications> getUnConfiguredApplicationsList(List<IdpCustomerApplications> customerApps, List<IdpCustomerApplications> hiddenApps, Long customerId, Long userId) {
		// Relies on IdpCustomerApplications equality; with the same instances that came from the
		// maps, identity matches as well.
		customerApps.removeAll(hiddenApps);
		List<IdpCustomerApplications> unConfigApps = new ArrayList<>();
		for (IdpCustomerApplications app : customerApps) {
			if (!app.getIsUserApp() && !app.getIsAppConfigured()) {
				unConfigApps.add(app);
			}
		}
		LOGGER.debug("Total Unconfigured Apps: : {}", unConfigApps.size());
		return unConfigApps;
	}

	/**
	 * Produces the visible dashboard order. Hidden and unconfigured apps are first removed from
	 * the caller's list. Apps with a stored position are then placed in those 1-based slots, and
	 * the rest fill the gaps in their original order. Positions above the visible count are
	 * ignored, so such apps fall back to gap filling.
	 */
	public List<IdpCustomerApplications> getApplicationsListByListType(List<IdpCustomerApplications> customerApps, List<IdpCustomerApplications> hiddenApps,
																	   List<IdpCustomerApplications> unConfigApps, Map<Long, IdpCustomerApplications> userAppMap,
																	   Map<Long, IdpCustomerApplications> nonUserAppMap, Map<Long, IdpCustomerApplicationsConfig> userAppConfigMap,
																	   Map<Long, IdpCustomerApplicationsConfig> nonUserAppConfigMap) {

		// Both removals mutate the caller's list, and its size after them sets the slot count
		// below.
		customerApps.removeAll(hiddenApps);
		customerApps.removeAll(unConfigApps);

		// A copy of the visible apps; placed apps are removed from it, leaving only those that
		// still need a slot.
		List<IdpCustomerApplications> tempApps = new ArrayList<>(customerApps);
		List<IdpCustomerApplications> orderedList = new ArrayList<>();
		// Pre-fills one null per visible app so positional remove/add can replace slots without
		// shifting the list size.
		for (int i = 0; i < customerApps.size(); i++) {
			orderedList.add(null);
		}
		// User-app configs first, then customer-app configs. If two configs share a position, the
		// later one iterated takes the slot.
		for (Long appId : userAppConfigMap.keySet()) {
			IdpCustomerApplicationsConfig tempAppConfig = userAppConfigMap.get(appId);
			IdpCustomerApplications tempApp = userAppMap.get(appId);

			// Example with visible [A, B, C, D]: a config putting C at position 1 gives slots [C,
			// -, -, -]. Another putting A at 3 gives [C, -, A, -]. Position 5 would exceed the
			// count of 4 and be skipped.
			if (tempAppConfig.getPosition() != null && tempAppConfig.getPosition() <= customerApps.size()) {
				// Remove then add at the same index replaces the placeholder while keeping the
				// list length fixed.
				orderedList.remove(tempAppConfig.getPosition() - 1);
				orderedList.add(tempAppConfig.getPosition() - 1, tempApp);
				tempApps.remove(tempApp);
			}
		}
		// Same placement for customer apps, using the map keyed by row id.
		for (Long appId : nonUserAppConfigMap.keySet()) {
			IdpCustomerApplicationsConfig tempAppConfig = nonUserAppConfigMap.get(appId);
			IdpCustomerApplications tempApp = nonUserAppMap.get(appId);

			if (tempAppConfig.getPosition() != null && tempAppConfig.getPosition() <= customerApps.size()) {
				orderedList.remove(tempAppConfig.getPosition() - 1);
				orderedList.add(tempAppConfig.getPosition() - 1, tempApp);
				tempApps.remove(tempApp);
			}
		}

		// Fills each remaining null in order. Continuing the example, tempApps [B, D] go into
		// slots 1 and 3, giving [C, B, A, D]. j advances past each filled slot so the next search
		// starts after it.
		for (int i = 0, j = 0; i < tempApps.size(); i++, j++) {
			// Skips slots already taken by positioned apps; the loop over nulls stops once every
			// leftover app is placed.
			while (orderedList.get(j) != null) {
				j++;
			}
			orderedList.remove(j);
			orderedList.add(j, tempApps.get(i));
		}
		// Strips any null that was never filled, such as a slot whose app lookup returned null.
		orderedList.removeAll(Collections.singleton(null));
		LOGGER.debug(" Configured Apps: : {}", orderedList.size());
		return orderedList;
	}

	/**
	 * Updates only the app-configuration part of the row through the DAO's dedicated method;
	 * unlike the two-argument overload it evicts no cache.
	 */
	public void updateIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) {
		LOGGER.debug("IdpCustomerApplicationsHandler updateIdpCustomerApplication : {}", idpCustomerApplication.toString());
		idpCustomerApplicationsDao.updateAppConfigOfIdpCustomerApp(idpCustomerApplication);
	}

	/**
	 * Full row update followed by cache eviction. Eviction comes after the write so a reload
	 * cannot repopulate the cache with the old row.
	 */
	public void updateIdpCustomerApplication(Long customerId,IdpCustomerApplications idpCustomerApplications) {
		LOGGER.debug("IdpCustomerApplicationsHandler updateIdpCustomerApplication : {}", idpCustomerApplications.toString());
		idpCustomerApplicationsDao.updateIdpCustomerApplication(idpCustomerApplications);
		// Drops every cached favourite-apps page for this customer, since any of them may include
		// the renamed or changed app.
		registryManager.evictCacheKeysByPrefixSafe("getFavouriteAppsPagination",customerId.toString());
	}

	/**
	 * Writes a successful sign-on audit row that also records who impersonated the user. Customer
	 * must resolve for the given id, since its company name is read directly. A missing end user
	 * only leaves the user id null.
	 */
	public void addSSOStatusForApps(IdpApplications idpApplication, IdpCustomerApplications idpCustomerApplications,
			Long customerId, String endUserEmail, String sessionId,String impersonatedBy) {

		LOGGER.debug("IdpCustomerApplicationHandler addSSOStatusForSAMLApps for customerId " + customerId + " username: " + endUserEmail);
		try {
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			LOGGER.debug("CompanyName: : {}", customer.getCompanyName());
			IdpApplicationsAudit audit = new IdpApplicationsAudit();
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, false);
			audit.setAppType(idpApplication.getAppType());
			audit.setCustomerId(customerId);
			audit.setLoginStatus(AuthnStatus.SUCCESS.toString());
			audit.setEndUserEmail(endUserEmail);
			audit.setCompanyName(customer.getCompanyName());
			audit.setSessionId(sessionId);
			// The user lookup may return null for an unknown email; the audit still records the
			// email string.
			audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
			audit.setImpersonatedBy(impersonatedBy);

			// Prefers the customer's app data (custom name and shared flag). Without it the
			// catalog app's id and name are used and the account is treated as not shared.
			if (idpCustomerApplications != null) {
				audit.setAppId(idpCustomerApplications.getAppId());
				audit.setApplicationName(idpCustomerApplications.getCustomApplicationName());
				audit.setIsSharedAccount(idpCustomerApplications.getIsSharedAccount());
			} else {
				audit.setAppId(idpApplication.getApplicationId());
				audit.setApplicationName(idpApplication.getApplicationName());
				audit.setIsSharedAccount(false);
			}
			auditOperationsHandler.addIdpApplicationsAudit(audit);
		}catch(BusinessException | SystemException e) {
			throw e;
		}
	}

	/**
	 * Same audit row as the overload above without an impersonation value; the fields written are
	 * otherwise the same.
	 */
	public void addSSOStatusForApps(IdpApplications idpApplication, IdpCustomerApplications idpCustomerApplications,
			Long customerId, String endUserEmail, String sessionId) {

		LOGGER.debug("IdpCustomerApplicationHandler addSSOStatusForSAMLApps for customerId: {} username :{}", customerId, endUserEmail);

		try {
			
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			LOGGER.debug("CompanyName: : {}", customer.getCompanyName());	
			IdpApplicationsAudit audit = new IdpApplicationsAudit();
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, false);
			audit.setAppType(idpApplication.getAppType());
			audit.setCustomerId(customerId);
			audit.setLoginStatus(AuthnStatus.SUCCESS.toString());
			audit.setEndUserEmail(endUserEmail);
			audit.setCompanyName(customer.getCompanyName());
			audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
			audit.setSessionId(sessionId);
			if(idpCustomerApplications != null) {
				audit.setAppId(idpCustomerApplications.getAppId());
				audit.setApplicationName(idpCustomerApplications.getCustomApplicationName());
				audit.setIsSharedAccount(idpCustomerApplications.getIsSharedAccount());
			} else {
				audit.setAppId(idpApplication.getApplicationId());
				audit.setApplicationName(idpApplication.getApplicationName());
				audit.setIsSharedAccount(false);
			}
			auditOperationsHandler.addIdpApplicationsAudit(audit);
			
		}catch(BusinessException | SystemException e) {
			throw e;
		}
	}

	/**
	 * Inserts a pass-through app audit row as given and returns the id from the audit DAO, which
	 * callers need to update the row later.
	 */
	public Long addSSOStatusForPassThroughApps( IdpApplicationsAudit applicationAudit) {
		LOGGER.debug("IdpCustomerApplicationsHandler addSSOStatusForApps for customerId "+applicationAudit.getCustomerId());	
		LOGGER.debug("CompanyName : {}", applicationAudit.getCompanyName());
		try {
			Long id = idpApplicationsAuditDao.addSSOStatusReportForPassThroughApps(applicationAudit);	
			return id;
		}catch(BusinessException | SystemException e) {
			throw e;
		}
	}

	/**
	 * Updates a row previously created by addSSOStatusForPassThroughApps; the passed audit object
	 * must identify it the way the audit DAO expects.
	 */
	public void updateSSOStatusForPassThroughApps( IdpApplicationsAudit applicationAudit) {
		LOGGER.debug("IdpCustomerApplicationsHandler addSSOStatusForApps for customerId {}, username {}", applicationAudit.getCustomerId(), applicationAudit.getEndUserEmail());	
		try {
			idpApplicationsAuditDao.updateSSOStatusReportForPassThroughApps(applicationAudit);	
		}catch(BusinessException | SystemException e) {
			throw e;
		}
	}

	/**
	 * Finds an app by custom name scoped to a user group; the two-argument overload below searches
	 * the whole customer.
	 */
	public IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String userGroupName, String customeAppName) {
		LOGGER.debug("IdpCustomerApplicationHandler getCustomerApplicationByCustomAppName");
		return idpCustomerApplicationsDao.getCustomerApplicationByCustomAppName(customerId, userGroupName, customeAppName);
	}

	public IdpCustomerApplications getCustomerApplicationByCustomAppName(Long customerId, String customeAppName) {
		LOGGER.debug("IdpCustomerApplicationHandler getCustomerApplicationByCustomAppName");
		return idpCustomerApplicationsDao.getCustomerApplicationByCustomAppName(customerId, customeAppName);
	}

	/**
	 * Answers from the DAO whether the app with this custom name is SAML.
	 */
	public boolean isSamlApp(Long customerId,String customAppName) {
		LOGGER.debug("IdpCustomerApplicationsHandler isSamlApp");
		return idpCustomerApplicationsDao.isSamlApp(customerId,customAppName);
	}

	public List<IdpCustomerApplications> getAllIdpCustomerApplicationsByApplication(IdpApplications app){
		return idpCustomerApplicationsDao.getAllIdpCustomerApplicationsByApplication(app);
	}

	public void deleteIdpCustomerApplicationsConfig(IdpCustomerApplicationsConfig appConfig) {
		idpCustomerApplicationsConfigDao.deleteIdpCustomerApplicationsConfig(appConfig.getId());
	}
	
	/**
	 * Deletes the customer-app row and then its app-group details. The group details are matched
	 * by customer, catalog appId and custom name, so those fields must be set on the given object.
	 */
	public void deleteAppConfiguration(IdpCustomerApplications idpCustomerApplications) {
		idpCustomerApplicationsDao.deleteIdpCustomerApplication(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId());
		// Runs after the row delete; without a surrounding transaction a failure here leaves the
		// row gone but the group details in place.
		appGroupsDao.deleteAppGroupDetailsByCustomAppName(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getAppId(), idpCustomerApplications.getCustomApplicationName());
	}

	public void deleteIdpCustomerApplications(Long customerId) {
		idpCustomerApplicationsDao.deleteIdpCustomerApplications(customerId);
	}

	public void deleteIdpCustomerApplicationsConfigForCustomer(Long customerId) {
		idpCustomerApplicationsConfigDao.deleteIdpCustomerApplicationsConfigForCustomer(customerId);
	}

	/**
	 * Looks up by row id alone, without a customer scope.
	 */
	public IdpCustomerApplications getIdpApplication(Long applicationId) {
		LOGGER.trace("getIdpApplication {}", applicationId);
		return idpCustomerApplicationsDao.getIdpCustomerApplication(applicationId);
	}
	public IdpCustomerApplications getIdpCustomerApplication(Long customerId, Long applicationId) {
		return idpCustomerApplicationsDao.getIdpCustomerApplication(customerId, applicationId);
	}

	/**
	 * Defaults throwException to true. The flag is forwarded to the configured-state check, which
	 * does not read it.
	 */
	public IdpCustomerApplications getIdpApplicationForEndUser(Long customerId, Long applicationId, String username) {
		return getIdpApplicationForEndUser(customerId, applicationId, username, true);
	}
	
	/**
	 * Case-insensitive match on custom name; the first hit in list order wins and null means none
	 * matched.
	 */
	public IdpCustomerApplications getIdpCustomerApplicationFromList(List<IdpCustomerApplications> appList, String customApplicationName) {
		for(IdpCustomerApplications app:appList) {
			if(customApplicationName.equalsIgnoreCase(app.getCustomApplicationName())) {
				return app;
			}
		}
		return null;
	}

	/**
	 * Loads the app by row id, then sets its configured flag for this user on the returned object.
	 */
	public IdpCustomerApplications getIdpApplicationForEndUser(Long customerId, Long applicationId, String username, boolean throwException) {
		LOGGER.debug("IdpCustomerApplicationsHandler getIdpApplicationForEndUser applicationId: {}, customerId: {}, endUsername: {} ", applicationId, customerId, username);
		IdpCustomerApplications idpCustomerApplications = getIdpApplication(applicationId);
		checkAndUpdateCustomerApplicationForEndUser(customerId, applicationId, username, throwException, idpCustomerApplications);
		return idpCustomerApplications;
	}

	/**
	 * Decides isAppConfigured for one user. Shared accounts always count as configured. Individual
	 * accounts count as configured only when the user has at least one credential for the app's
	 * application name.
	 */
	private void checkAndUpdateCustomerApplicationForEndUser(Long customerId, Long applicationId, String username,
			boolean throwException, IdpCustomerApplications idpCustomerApplications) {
		if (idpCustomerApplications.getIsSharedAccount()) {
			LOGGER.debug("IdpCustomerApplicationsHandler getIdpApplicationForEndUser  shared account");
			idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
		} else {
			LOGGER.debug("IdpCustomerApplicationsHandler getIdpApplicationForEndUser individual account");
			// The credential lookup is by application name, not custom name, so two custom apps
			// over the same catalog app share the result.
			List<AppCredentials> appCredentialsList = appCredentialsHandler
					.getAppCredentialsListForEndUserByAppName(customerId, username, idpCustomerApplications.getApplicationName());
			if (appCredentialsList.isEmpty()) {
				LOGGER.debug("IdpCustomerApplicationsHandler getIdpApplicationForEndUser individual app not configured");
				idpCustomerApplications.setIsAppConfigured(Boolean.FALSE);
			} else {
				LOGGER.debug("IdpCustomerApplicationsHandler getIdpApplicationForEndUser individual app is already configured");
				idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
			}
		}
	}

	/**
	 * Catalog apps of type FORM_POST, read through the policy DAO.
	 */
	public List<IdpApplications> getAllApplicationForFormPost() {
		return idpPolicyDao.getIdpApplicationsByAppType("FORM_POST");
	}

	/**
	 * Catalog apps of type EXT_SSO, the type string used for browser-extension SSO.
	 */
	public List<IdpApplications> getAllApplicationForBrowserExtension() {
		return idpPolicyDao.getIdpApplicationsByAppType("EXT_SSO");
	}

	/**
	 * Encrypts with the customer's PWD key read from the customer DAO. A blank password or a
	 * missing key returns the input unchanged, so callers cannot tell from the result whether
	 * encryption happened.
	 */
	public String encryptPassword(String password, Long customerId) {
		LOGGER.debug("IdpCustomerApplicationsHandler encrypt the password for customer : {}", customerId);
		// Encryption reads the key from the DAO while decryptPassword reads it from
		// CustomerKeysRegistry; both must hold the same PWD key for round trips to work.
		CustomerKeys customerKey = customerDao.getCustomerKey(customerId, "PWD");
		if (StringUtils.isNotBlank(password) && customerKey != null) {
			String encryptedPassword = EncryptionUtils.encrypt(password, customerKey.getKeyValue());
			LOGGER.debug("IdpCustomerApplicationsHandler encrypted the password");
			return encryptedPassword;
		} else {
			LOGGER.debug("IdpCustomerApplicationsHandler COULD NOT encrypt the password");
			return password;
		}
	}

	/**
	 * Decrypts with the PWD key from the in-memory key registry. A blank password or a blank key
	 * logs an error and returns the input unchanged.
	 */
	public String decryptPassword(String password, Long customerId) {
		LOGGER.debug("IdpCustomerApplicationsHandler decrypt the password for customer : {}", customerId);
		String customerKey = CustomerKeysRegistry.getKey(customerId, "PWD");
		if (StringUtils.isNotBlank(password) && StringUtils.isNotBlank(customerKey)) {
			String decryptedPassword = EncryptionUtils.decrypt(password, customerKey);
			LOGGER.debug("IdpCustomerApplicationsHandler decrypted the password");
			return decryptedPassword;
		} else {
			LOGGER.error("password or decryption key is empty");
			LOGGER.debug("IdpCustomerApplicationsHandler COULD NOT decrypt the password");
			return password;
		}
	}

	/**
	 * Returns a mask with one asterisk per decrypted character, so the mask length equals the
	 * plaintext length. For example, a stored value that decrypts to "abc1" yields "****".
	 */
	public String decryptPasswordToHiddenChars(String password, Long customerId) {
		String decryptedPassword = decryptPassword(password, customerId);
		// Replacing each character with * so that we should not display password
		decryptedPassword = decryptedPassword.replaceAll("(?s).", "*");
		return decryptedPassword;
	}
	
	/**
	 * Resolves a row id from an application name among the apps visible to the user's groups. No
	 * match is raised as IND_APP_CREDENTIALS_INVALID rather than returned as null.
	 */
	public Long getAppIdFromApplicationName(Long customerId, String username, String appName){
		List<Long> userGroups = endUserGroupDetailsHandler.getGroupsForUser(customerId, username, true);
		IdpCustomerApplications appCred = idpCustomerApplicationsDao.getIdpCustomerApplicationFromAppName(customerId, appName, userGroups);
		if(appCred != null) {
			return appCred.getId();
		}else {
			throw new BusinessException(BusinessErrorCode.IND_APP_CREDENTIALS_INVALID);
		} 
	}

	/**
	 * Hides an app on the user's dashboard by upserting a config row. An existing row just gets
	 * its hidden flag set. Otherwise a new row is built from either the user-added app or the
	 * customer app.
	 */
	public void hideIdpCustomerAppForEndUser(Long customerId, Long applicationId,
			String username, Boolean isUserAddedApp) {
		LOGGER.debug("IdpCustomerApplicationsHandler hideIdpCustomerAppForEndUser");
		IdpCustomerApplicationsConfig appConfig = idpCustomerApplicationsConfigDao.getIdpAppConfig(customerId, applicationId, 
				username, isUserAddedApp);
		// Existing rows keep their position and configured flag; only the hidden flag changes.
		if(appConfig != null) {
			appConfig.setIsHidden(Boolean.TRUE);
			idpCustomerApplicationsConfigDao.updateIdpAppConfig(appConfig);
		}else {
			appConfig = new IdpCustomerApplicationsConfig();
			// Unboxes isUserAddedApp, so it must not be null. User-added apps are always stored as
			// configured and carry the end user id from the added-app record.
			if(isUserAddedApp) {
				LOGGER.debug("User added app id : " + applicationId);
				IdpUserAddedApplications idpUserAddedApp = idpApplicationsHandler.getUserAddedApplicationForEndUser(customerId, username, applicationId);
				appConfig.setEndUserId(idpUserAddedApp.getEndUserId());
				appConfig.setApplicationName(idpUserAddedApp.getApplicationName());
				appConfig.setIsConfigured(Boolean.TRUE);
			}else {
				LOGGER.debug("Customer Added app id : " + applicationId);
				// false skips exception behaviour; the configured flag copied below reflects the
				// user's credentials at hide time.
				IdpCustomerApplications idpCustomerApp = getIdpApplicationForEndUser(customerId, applicationId, username, false);
				appConfig.setApplicationName(idpCustomerApp.getApplicationName());
				appConfig.setIsConfigured(idpCustomerApp.getIsAppConfigured());
			}
			// Fields common to both branches; the user's email is stored as the primary-email key
			// used by later getIdpAppConfig lookups.
			appConfig.setCustomerId(customerId);
			appConfig.setEndUserPrimaryEmail(username);
			appConfig.setApplicationId(applicationId);
			appConfig.setIsHidden(Boolean.TRUE);
			appConfig.setIsUserApp(isUserAddedApp);
			appConfig = idpCustomerApplicationsConfigDao.addIdpAppConfig(appConfig);
		}
	}

	/**
	 * Syncs an existing config row with the app's current configured flag and unhides it. No row
	 * is created when none exists.
	 */
	public void updateIdpCustomerAppConfig(IdpCustomerApplications idpCustomerApplications, String endUserEmail) {
		LOGGER.debug("updateIdpCustomerAppConfig for user: " + endUserEmail);
		// Forces the customer-app side before the lookup; this mutates the caller's object as
		// well.
		idpCustomerApplications.setIsUserApp(Boolean.FALSE);
		IdpCustomerApplicationsConfig appConfig = idpCustomerApplicationsConfigDao
				.getIdpAppConfig(idpCustomerApplications.getCustomerId(), idpCustomerApplications.getId(), endUserEmail, idpCustomerApplications.getIsUserApp());
		// Un-hiding here means a newly configured app reappears on the dashboard even if the user
		// had hidden it.
		if (appConfig != null) {

			LOGGER.debug("App Already Exists in Config table. Set app Configured: " + idpCustomerApplications.getIsAppConfigured());
			appConfig.setIsConfigured(idpCustomerApplications.getIsAppConfigured());
			appConfig.setIsHidden(Boolean.FALSE);
			idpCustomerApplicationsConfigDao.updateIdpAppConfig(appConfig);	
		}
	}
	/**
	 * Moves one app in the user's dashboard order. The other apps' positions in the start-to-end
	 * range are shifted first, then this app's row is read and set to endPosition. For example,
	 * moving from 5 to 2 takes the increment branch and the app's row ends at 2.
	 */
	public void updateIdpCustomerAppPositionForEndUser(Long customerId, Long applicationId,
			String username, Integer startPosition, Integer endPosition, Boolean isUserApp) {
		LOGGER.debug("IdpCustomerApplicationsHandler updateIdpCustomerAppPositionForEndUser userApp : " + isUserApp);
		// Both positions are unboxed and must be non-null; equal positions take the decrement
		// branch.
		if(endPosition < startPosition) {
			idpCustomerApplicationsConfigDao.incrementAppsPosition(customerId, username, startPosition, endPosition);
		}
		else {
			idpCustomerApplicationsConfigDao.decrementAppsPosition(customerId, username, startPosition, endPosition);
		}
		// Read after the shift, so the final setPosition overwrites whatever the shift did to this
		// row and the app always lands on endPosition.
		IdpCustomerApplicationsConfig appConfig = idpCustomerApplicationsConfigDao.getIdpAppConfig(customerId, applicationId, 
				username, isUserApp);
		if(appConfig != null) {
			appConfig.setPosition(endPosition);
			idpCustomerApplicationsConfigDao.updateIdpAppConfig(appConfig);
		}
		else {
			// Same row construction as hideIdpCustomerAppForEndUser, but visible and with the new
			// position; customer apps here also record the end user id.
			appConfig = new IdpCustomerApplicationsConfig();
			if(isUserApp) {
				LOGGER.debug("User added app id : " + applicationId);
				IdpUserAddedApplications idpUserAddedApp = idpApplicationsHandler.getUserAddedApplicationForEndUser(customerId, username, applicationId);
				appConfig.setEndUserId(idpUserAddedApp.getEndUserId());
				appConfig.setApplicationName(idpUserAddedApp.getApplicationName());
				appConfig.setIsConfigured(Boolean.TRUE);
			}else {
				// isUserApp is false in this branch, so this is the no-exception lookup.
				IdpCustomerApplications idpCustomerApp = getIdpApplicationForEndUser(customerId, applicationId, username, isUserApp);
				// The end user must exist, since getUserId is called on the lookup result
				// directly.
				Long endUserId = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false).getUserId();
				appConfig.setEndUserId(endUserId);
				appConfig.setApplicationName(idpCustomerApp.getApplicationName());
				appConfig.setIsConfigured(idpCustomerApp.getIsAppConfigured());
			}
			appConfig.setCustomerId(customerId);
			appConfig.setEndUserPrimaryEmail(username);
			appConfig.setApplicationId(applicationId);
			appConfig.setIsHidden(Boolean.FALSE);
			appConfig.setPosition(endPosition);
			appConfig.setIsUserApp(isUserApp);
			appConfig = idpCustomerApplicationsConfigDao.addIdpAppConfig(appConfig);
		}
	}

	/**
	 * Clears the hidden flag on the user's existing config row; the row must exist, as the result
	 * is used without a null check.
	 */
	public void restoreIdpCustomerAppForEndUser(Long customerId, Long applicationId, String username,
			Boolean isUserAddedApp) {
		LOGGER.debug("IdpCustomerApplicationsHandler restoreIdpCustomerAppForEndUser");
		IdpCustomerApplicationsConfig appConfig = idpCustomerApplicationsConfigDao.getIdpAppConfig(customerId, applicationId, 
				username, isUserAddedApp);
		appConfig.setIsHidden(Boolean.FALSE);
		idpCustomerApplicationsConfigDao.updateIdpAppConfig(appConfig);
	}

	public boolean isAppExistsForCustomer(Long customerId,String customApplicationName) {
		return idpCustomerApplicationsDao.isAppConfigured(customerId,customApplicationName);
	}
	
	/**
	 * Returns true outright when the customer allows only invited users; only otherwise does the
	 * per-application DAO check decide.
	 */
	public boolean checkIfLoginAllowedForInvitedUsers(Long customerId, String application) {
		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		if(!customer.getIsLoginOnlyInvitedUsers()) {
			return idpCustomerApplicationsDao.checkIfLoginAllowedForInvitedUsers(customerId, application);
		}
		return Boolean.TRUE;
	}

	/**
	 * Creates a static catalog app from the customer app's custom name and logo plus the given
	 * description and path. The customer app is then linked to it and saved. The customerId
	 * parameter is not read; the customer comes from customerApp.
	 */
	public void addStaticAppForEndUsers(IdpCustomerApplications customerApp,
			String description, Long customerId, String path) {
		LOGGER.debug("IdpCustomerApplicationsHandler addStaticAppForEndUsers");
		LOGGER.debug("CustomerApp: " + customerApp.toString());
		// The catalog entry must exist first because its generated application id becomes the
		// customer app's appId.
		IdpApplications idpApplication = idpApplicationsHandler.addStaticAppForEndUsers(customerApp.getCustomApplicationName(), description, customerApp.getCustomerId(), path, customerApp.getLogoPath());
		customerApp.setAppId(idpApplication.getApplicationId());
		addIdpCustomerApplication(customerApp);		
	}

	public void deleteStaticAppByCustomerAdmin(Long customerId, Long appId) {
		LOGGER.debug("IdpCustomerApplicationsHandler deleteStaticAppByCustomerAdmin");
		idpApplicationsHandler.deleteStaticAppByCustomerAdmin(customerId, appId);	

	}

	public void updateStaticAppByCustomerAdmin(IdpApplications idpApp) {
		LOGGER.debug("IdpCustomerApplicationsHandler updateStaticAppByCustomerAdmin");
		idpApplicationsHandler.updateStaticCustomerApp(idpApp);
	}

	/**
	 * Renames by row id; updateCustomApplicationNameByAppId below renames by catalog appId, which
	 * can touch several rows.
	 */
	public void updateCustomApplicationName(Long customerId, String customApplicationName, Long id) {
		LOGGER.debug("updateCustomApplicationName");
		idpCustomerApplicationsDao.updateCustomApplicationName( customerId,  customApplicationName,  id);
	}
	
	public void updateCustomApplicationNameByAppId(Long customerId, String customApplicationName, Long appId) {
		LOGGER.debug("updateCustomApplicationNameByAppId");
		idpCustomerApplicationsDao.updateCustomApplicationNameByAppId(customerId, customApplicationName, appId);
	}
	
	public void updateApplicationName(Long customerId, String applicationName, Long Id) {
		LOGGER.debug("updateApplicationName");
		idpCustomerApplicationsDao.updateApplicationName( customerId,  applicationName,  Id);
	}

	public List<IdpCustomerApplications> getAllAppsForCustomerByAppType(Long customerId, ApplicationType appType) {
		return idpCustomerApplicationsDao.getAllAppsForCustomerByAppType(customerId, appType.getAppType());
	}

	public List<IdpCustomerApplications> getIdpCustomerApplicationsByAppTypesAndPolicy(Long customerId, List<String> appType, String primaryEmail) {
		return idpCustomerApplicationsDao.getIdpCustomerApplicationsByAppTypesAndPolicy(customerId,appType,primaryEmail);
	}

	public IdpCustomerApplications getApplicationFromCustomApplicationName(Long customerId, String customApplicationName) {
		return idpCustomerApplicationsDao.getApplicationNameByCustomApplicationName(customerId, customApplicationName);
	}
	
	public IdpCustomerApplications getApplicationNameByCustomApplicationNameWithCertificates(Long customerId, String customApplicationName) {
		return idpCustomerApplicationsDao.getApplicationNameByCustomApplicationNameWithCertificates(customerId, customApplicationName);
	}

	public IdpCustomerApplications getCustomerBrowExtApp(Long customerId, Long appId, boolean isShared) {
		return idpCustomerApplicationsDao.getCustomerBrowExtApp(customerId, appId, isShared);
	}
	
	public List<IdpCustomerApplications> getIdpCustomerApplicationsWithName(Long customerId, String applicationName){
		return idpCustomerApplicationsDao.getIdpCustomerApplicationsWithName(customerId, applicationName);
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setIdpPolicyDao(IdpPolicyDao idpPolicyDao) {
		this.idpPolicyDao = idpPolicyDao;
	}

	public void setIdpCustomerApplicationsDao(IdpCustomerApplicationsDao idpCustomerApplicationsDao) {
		this.idpCustomerApplicationsDao = idpCustomerApplicationsDao;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void setCustomerDao(CustomerDao customerDao) {
		this.customerDao = customerDao;
	}

	public void setIdpCustomerApplicationsConfigDao(IdpCustomerApplicationsConfigDao idpCustomerApplicationsConfigDao) {
		this.idpCustomerApplicationsConfigDao = idpCustomerApplicationsConfigDao;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	public void setAppCredentialsDao(AppCredentialsDao appCredentialsDao) {
		this.appCredentialsDao = appCredentialsDao;
	}

	public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
		this.appCredentialsHandler = appCredentialsHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setIdpApplicationsAuditDao(IdpApplicationsAuditDao idpApplicationsAuditDao) {
		this.idpApplicationsAuditDao = idpApplicationsAuditDao;
	}

	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}

	public void setAppsConfigurationHandler(AppsConfigurationHandler appsConfigurationHandler) {
		this.appsConfigurationHandler = appsConfigurationHandler;
	}

	public void setAppGroupsDao(AppGroupsDao appGroupsDao) {
		this.appGroupsDao = appGroupsDao;
	}

	public void setAuditOperationsHandler(AuditOperationsHandler auditOperationsHandler) {
		this.auditOperationsHandler = auditOperationsHandler;
	}

    public boolean checkIfIdpCustomerApplicationIsConfigured(Long customerId) throws SystemException {
            LOGGER.debug("checkIfIdpCustomerApplicationIsConfigured for customerId:{}",customerId);
            return idpCustomerApplicationsDao.checkIfIdpCustomerApplicationIsConfigured(customerId);
    }

    public Map<UUID,IdpCustomerApplications> getIdpApps(Long customerId, Set<UUID> uuidSet) {
        return idpCustomerApplicationsDao.getIdpApps(customerId, uuidSet);
    }

    public IdpCustomerApplications getIdpApp(Long customerId, UUID uuid){
		return idpCustomerApplicationsDao.getIdpApp(customerId, uuid);
	}
	
	/**
	 * Returns the first provisioning-type app linked to the external identity provider, or null
	 * when there is none; any further matches are ignored.
	 */
	public IdpCustomerApplications getProvisioningAppForExternalDirectory(Long customerId, Long externalIdpId) {
		List<IdpCustomerApplications> appsList = idpCustomerApplicationsDao.getIdpCustomerApplicationForExternalIdpIdByAppType(customerId, externalIdpId, ApplicationType.PROVISIONING.getAppType());
		if(appsList != null && !appsList.isEmpty()) {
			return appsList.get(0);
		}
		return null;
	}
	
	public IdpCustomerApplications getAppByOIDCClientID(Long customerId, String clientID) {
		return idpCustomerApplicationsDao.getAppByOIDCClientID(customerId, clientID);
	}

	public Map<String, UUID> createIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApps, Long customerId) {
		return idpCustomerApplicationsDao.insertIdpCustomerApplications(idpCustomerApps,customerId);
	}

	public Map<String, UUID> getAllIdpCustomerApplicationsUUIDAndAppName(Long customerId){
		return idpCustomerApplicationsDao.getAllIdpCustomerApplicationsUUIDAndAppName(customerId);
	}

	public void deleteIdpCustomerApplications(List<String> idpCustomerApps, Long customerId) {
		idpCustomerApplicationsDao.deleteIdpCustomerApplications(idpCustomerApps,customerId);
	}

	public void updateIdpCustomerApplications(List<IdpCustomerApplications> idpCustomerApplication, Long customerId, String appName){
		idpCustomerApplicationsDao.updateIdpCustomerApplications(idpCustomerApplication,customerId, appName);
	}

	/**
	 * Runs as one transaction so the app row, its group details and its policies are removed
	 * together.
	 */
	@Transactional
	public void deleteLinkedProvisioningAppForExternalIdp(ExternalIdpConfiguration idpConfiguration) {
		IdpCustomerApplications ldapProvisioningApp = getProvisioningAppForExternalDirectory(idpConfiguration.getCustomerId(), idpConfiguration.getId());
		if(Objects.nonNull(ldapProvisioningApp)) {
			LOGGER.debug("Found provisioning app : {} for customerId : {}, external idp: {}", ldapProvisioningApp.getCustomApplicationName(), ldapProvisioningApp.getCustomerId(), idpConfiguration.getId());
			// Removes the app row and its app-group details through deleteAppConfiguration.
			deleteAppConfiguration(ldapProvisioningApp);
			// Policies are matched by the app's UUID, read from the in-memory object, so the
			// earlier row delete does not affect this call.
			idpPolicyHandler.deletePoliciesUsingAppUUID(ldapProvisioningApp.getCustomerId(), ldapProvisioningApp.getUuid());
		}
	}
}
