/*
 * Authenticates logins against a customer's external database user store and provisions users
 * between that store and the local user base. Each operation gets the customer's default external
 * IdP configuration, obtains a DatabaseUserStore from DatabaseUserStoreFactory, and hands the
 * database work to it. EndUserHandler, UserProvisioningHandler and IdpAuthenticationHandler then
 * apply the results to local end users. Credential checks all pass through testConfiguration,
 * which can fall back to another IdP handler and, on success, stores an NT password hash. The
 * collaborating handlers are injected through setters or autowiring and must be present before the
 * methods that use them run.
 */
package com.lanvirio.mobileauth.otp.broker.handler;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.DefaultAuthResponse;
import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStore;
import com.lanvirio.mobileauth.otp.broker.data.DatabaseUserStoreFactory;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IDatabaseAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.provisioning.apps.ISyncUser2AppActions;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class DatabaseAuthenticationHandler implements AuthnHandlerFactory, ISyncUser2AppActions, IDatabaseAuthenticationHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(DatabaseAuthenticationHandler.class.getName());

	@Getter @Setter private UserProvisioningHandler userProvisioningHandler;

	/**
	 * The field initializer looks this bean up from StaticContextHolder when the handler is
	 * constructed, so that context must already be populated then; the setter can replace it
	 * afterwards.
	 */
	@Getter @Setter private AppAuthorizationHandler appAuthorizationHandler =
			(AppAuthorizationHandler) StaticContextHolder.getBean("appAuthorizationHandler");
	private EndUserHandler userHandler;
	
	@Getter @Setter private PasswordPolicyHandler passwordPolicyHandler;
	
	/**
	 * Holds the store's status message from the last failed test with fallback disabled; it is
	 * shared across calls on this instance and testConfiguration never resets it on success.
	 */
	@Getter @Setter private String errorMessage = null;

	@Autowired @Getter @Setter LicensingUtility licensingUtility;

	@Getter @Setter private IdpAuthenticationHandler idpAuthenticationHandler;

	@Override
	public AuthResponse validateIdpUserCredentials(IdpUserLogin userLogin) throws BusinessException {
		ExternalIdpConfiguration externalIdpConfiguration =
				IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(userLogin.getCustomerId());
		TestAuthResponse testAuthResponse = testConfiguration(userLogin, externalIdpConfiguration);
		return new DefaultAuthResponse(testAuthResponse.getStatusCode() == StatusCode.SUCCESS);
	}

	@Override
	public void changeUserPassword(IdpUserLogin idpUserLogin) {
		ExternalIdpConfiguration idpConfiguration =
				IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(idpUserLogin.getCustomerId());
		// Only Oracle EBS stores get the new password pushed through user provisioning; for any
		// other database type, or a null one since StringUtils.equals is null-safe, the method
		// does nothing.
		if(StringUtils.equals(idpConfiguration.getDatabaseType(),DatabaseUserStoreEnum.ORACLE_EBS.name())){
			LOGGER.info("Invoke user provisioning to update password");
			EndUser endUser = userHandler.getEndUserById(idpUserLogin.getCustomerId(), idpUserLogin.getEndUserId());
			userProvisioningHandler.resetUserPassword(userProvisioningHandler.getUserWrapperForProvisioning(idpUserLogin.getCustomerId(),
					endUser,idpUserLogin.getCleartextPassword()),idpUserLogin.getCleartextPassword());
		}
	}

	/**
	 * Copies customer, username and plaintext password into an IdpUserLogin so transient logins
	 * share the testConfiguration path; no end user id is set.
	 */
	public TestAuthResponse isValidLoginCredentials(TransientUserLogin transientUserLogin, ExternalIdpConfiguration idpConfig) {
		LOGGER.debug("DatabaseAuthentication: isValidLoginCredentials called");
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUserLogin.getCustomerId());
        userLogin.setUsername(transientUserLogin.getUsername());
        userLogin.setCleartextPassword(transientUserLogin.getPlaintextPassword());
        return testConfiguration(userLogin, idpConfig);
	}

	@Override
	public Boolean updateLocalPassword(IdpUserLogin idpUserLogin) {
		return Boolean.FALSE;
	}

	/**
	 * When the store's test fails and fallback is enabled, the idpAuthnHandler bean retries the
	 * login and, if it authenticates, the response is rewritten to SUCCESS with empty profile
	 * attributes. If fallback also fails, the store's own status is kept. With fallback disabled
	 * the status is forced to ERROR and its message is saved in errorMessage.
	 */
	public TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalIdpConfiguration idpConfiguration) {
		LOGGER.debug("Database Authentication Test");
		LOGGER.debug("Login Details: {}", userLogin.toString());
		LOGGER.debug("Identifier: {}", idpConfiguration.getIdentifier());
		IdpAuthnHandler idpAuthnHandler = (IdpAuthnHandler) StaticContextHolder.getBean("idpAuthnHandler");
        DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
        TestAuthResponse response = userStore.testConfiguration(userLogin);
        if(response.getStatusCode() != StatusCode.SUCCESS) {
        	if(idpConfiguration.getIsFallbackEnabled()) {
            	AuthResponse authResponse = idpAuthnHandler.validateIdpUserCredentials(userLogin);
            	if(authResponse.isAuthenticated()) {
                	response.setStatusCode(StatusCode.SUCCESS);
                	response.setStatusMessage("Done");
                	response.setProfileAttributes(new HashMap<String, String[]>());
            	}
            }
            else {
            	response.setStatusCode(StatusCode.ERROR);
            	errorMessage = response.getStatusMessage();
            }
        }
        // After any success, store or fallback, the local user is found by username, email or
        // phone, and an NT password hash is saved from the cleartext password only if that user
        // has a non-blank primary email.
        if(response.getStatusCode() == StatusCode.SUCCESS) {
        	EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(userLogin.getCustomerId(), userLogin.getUsername(), false);
        	if(StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
        		idpAuthenticationHandler.addNtPasswordHash(endUser.getCustomerId(), endUser.getUserId(), userLogin.getCleartextPassword());
			}
        	
        }
        return response;
	}

	public Map<String, String[]> getUserAttributes(TransientUserLogin transientUser) {
		IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        LOGGER.debug("Setting Default Attributes");
		String email= transientUser.getUsername();
		LOGGER.debug("Email attribute retrieved: {}", email);
		Map<String, String[]> map = new HashMap<>();
		map.put("mail",new String[]{email});
		return map;
	}

	@Override
	public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
		runQueriesintoDatabase("create_user_query", request);
		return null;
	}

	/**
	 * The queryType is the store's key for the query to run (create, update or delete). The
	 * customer's "Database" attribute mappings become a name-to-value map that goes to the store
	 * with the request's users. Collectors.toMap throws IllegalStateException on a duplicate
	 * attribute name. That exception, like any store failure, is only logged, so the caller gets
	 * no failure signal.
	 */
	public void runQueriesintoDatabase(String queryType, SyncUserToAppData request) {
		ExternalIdpConfiguration idpConfiguration =
				IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(request.getCustomerId());
		try {
			List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = appAuthorizationHandler.getAPIAttributesMapping(request.getCustomerId(),"Database");
			Map<String, String> userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
					.collect(Collectors.toMap(UserProvisioningAttrsMapping::getAttributeName, UserProvisioningAttrsMapping::getAttributeValue));
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
			userStore.executeProvisioningQuery(queryType, request.getUsersList(),userProvisioningAttrsMapping);
		}catch (Exception exception) {
			LOGGER.error(exception.getMessage(),exception);
		}
	}

	@Override
	public void updateUsers(SyncUserToAppData request) {
		runQueriesintoDatabase("update_user_query", request);
	}

	@Override
	public void deprovisionUsers(SyncUserToAppData request) {
		runQueriesintoDatabase("delete_user_query", request);
	}

	@Override
	public SyncUserToAppResponse importUsers(SyncUserToAppData request)  {
		LOGGER.debug("Database import Users");
		SyncUserToAppResponse response = new SyncUserToAppResponse();
		ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(request.getCustomerId());
		List<BulkUploadEndUser> createEndUserList = new ArrayList<>();
		List<BulkUploadEndUser> updateEndUserList = new ArrayList<>();
		List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = appAuthorizationHandler.getAPIAttributesMapping(request.getCustomerId(),"Database");
		Map<String, String> userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
				.collect(Collectors.toMap(UserProvisioningAttrsMapping::getAttributeName, UserProvisioningAttrsMapping::getAttributeValue));
		Map<String, EndUser> usernameEmailMap = userHandler.getEndUserNamesList(request.getCustomerId(), "username");
		// Primary-email entries are added after username entries, so when one user's email equals
		// another user's username, the email entry replaces the username entry under that key.
		usernameEmailMap.putAll(userHandler.getEndUserNamesList(request.getCustomerId(), "primaryEmail"));
		LOGGER.debug("List {}",userProvisioningAttrsMappingList);
		try {
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(externalIdpConfiguration);
			userStore.importUsers( userProvisioningAttrsMapping, usernameEmailMap, createEndUserList,updateEndUserList);
			LOGGER.debug("End User Create List in DATABASE Size: {}",createEndUserList.size());
			LOGGER.debug("End User Update List in DATABASE Size: {}",updateEndUserList.size());
			userProvisioningHandler.createUsersInBulk(createEndUserList);
			userProvisioningHandler.updateUsersInBulk(updateEndUserList);
			response.setStatus(StatusCode.SUCCESS);
			return response;
		} catch(Throwable e) {
			LOGGER.error(e.getMessage(),e);
			response.setStatus(StatusCode.ERROR);
			return response;
		}
	}

	@Override
	public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
		SyncUserToAppResponse response = new SyncUserToAppResponse();
		ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(request.getCustomerId());
		// Only the first entry of the users list is used and it must be an
		// EndUserProvisioningDetails. Its customer and user id select the local user whose
		// username goes to the store with that entry's transient password. An empty list fails
		// here, before the try, and the exception reaches the caller.
		EndUserKey endUserKey = new EndUserKey(((EndUserProvisioningDetails) request.getUsersList().get(0)).getCustomerId(), ((EndUserProvisioningDetails) request.getUsersList().get(0)).getUserId());
		EndUser currentUser = userHandler.getEndUserDetailsByEndUserKey(endUserKey);
		try {
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(externalIdpConfiguration);
			userStore.syncPassword(currentUser.getUsername(),((EndUserProvisioningDetails) request.getUsersList().get(0)).getTransientUserPassword());
			response.setStatus(StatusCode.SUCCESS);
			return response;
		} catch(Throwable e) {
			LOGGER.error(e.getMessage(),e);
			response.setStatus(StatusCode.ERROR);
			return response;
		}
	}

	@Override
	public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
		return Boolean.FALSE;
	}

	@Override
	public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
		updateUsers(request);
	}

	@Override
	public void updateExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration idpConfiguration, EndUser existingEndUser) {
		LOGGER.debug("updateExternalDatabaseUserInLanvirio customer: {}, username: {}", customerId,
				existingEndUser.getUsername());
		try {
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
			if(!doesUserExistInDatabase(userStore,existingEndUser.getUsername())) {
				LOGGER.debug("User {} not found in external database", existingEndUser.getUsername());
				return;
			}
			updateEndUserAttributes(userStore, existingEndUser);
			userHandler.updateEndUser(existingEndUser);
			LOGGER.debug("EndUser details updated successfully in lanviRio IdP");
		} catch (Exception e) {
			LOGGER.error("Exception in updateExternalDatabaseUserInLanvirio: ");
			LOGGER.error(e.getMessage(), e);

		}
	}

	@Override
	public void createExternalDatabaseUserInLanvirio(Long customerId, ExternalIdpConfiguration idpConfiguration, String username) {
		LOGGER.debug("createExternalDatabaseUserInLanvirio customerId: {}, username: {}", customerId, username);
		try {
			licensingUtility.checkUserLicensing(customerId, 1, "NONE");
			DatabaseUserStore<?> userStore = DatabaseUserStoreFactory.getDatabaseUserStore(idpConfiguration);
			EndUser endUserFromExternalDatabase = userStore.fetchEndUserByUsernameFromExternalDatabase(username);
			updateEndUserAttributes(userStore, endUserFromExternalDatabase);
			PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
			userHandler.addUserDetails(endUserFromExternalDatabase, "");
			userHandler.autoRegisterUser(endUserFromExternalDatabase, passwordPolicy);
			LOGGER.debug("EndUser added successfully to lanviRio IdP");
		} catch (LicenseException e) {
			LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.error("Exception in createExternalDatabaseUserInLanvirio: ");
			LOGGER.error(e.getMessage(), e);

		}

	}

	// Copies mapped profile attribute values from the external database onto the matching EndUser fields
	private void updateEndUserAttributes(DatabaseUserStore<?> userStore, EndUser endUser) {
		LOGGER.debug("fetchEndUserByUsernameFromExternalDatabase fetching user: {}", endUser.getUsername());
		try {
			// Each external profile attribute whose name appears in the mapping has its mapped
			// value trimmed and translated through ATTR_MAP into an EndUser field name. That field
			// is then set by reflection to the attribute's first value. For example, profile
			// {"phone": ["555"]} with mapping phone→X, where ATTR_MAP takes X to field f, sets f
			// to "555".
			Map<String,String[]> profileAttributeMappingMap = userStore.getProfileAttributes(endUser.getUsername());
			List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = appAuthorizationHandler.getAPIAttributesMapping(endUser.getCustomerId(),"Database");
			Map<String, String> userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
					.collect(Collectors.toMap(UserProvisioningAttrsMapping::getAttributeName, UserProvisioningAttrsMapping::getAttributeValue));
			if(userProvisioningAttrsMappingList.size()>0){
				// A failure on one attribute (unknown field, non-String field, empty value array)
				// stops the loop at that point, keeps fields already set and is only logged.
				for(Map.Entry<String,String[]> profileAttribute : profileAttributeMappingMap.entrySet()){
					if(userProvisioningAttrsMapping.containsKey(profileAttribute.getKey())){
						String AttributeValue = userProvisioningAttrsMapping.get(profileAttribute.getKey());
						// getDeclaredField finds only fields declared directly on the runtime
						// class of endUser, not inherited ones.
						Field field = endUser.getClass().getDeclaredField(Constants.ATTRIBUTES_TO_ENDUSER_CLASSVARIABLES.ATTR_MAP.get(StringUtils.trimToEmpty(AttributeValue)));
						field.setAccessible(true);
						field.set(endUser,profileAttribute.getValue()[0]);
					}
				}
			}
		}catch (Exception exception){
			LOGGER.error(exception.getMessage(),exception);
		}
	}


	/**
	 * True only when the store returns a non-null user for the username; a null result or any
	 * exception during the fetch counts as absent.
	 */
	public boolean doesUserExistInDatabase(DatabaseUserStore<?> userStore,String username) {
		try {
			EndUser endUserFromExternalDatabase = userStore.fetchEndUserByUsernameFromExternalDatabase(username);
			if(endUserFromExternalDatabase == null )return false;
			return true;
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * userHandler has no Lombok accessors, so this setter is how the handler receives the
	 * EndUserHandler that most methods here need.
	 */
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public EndUserHandler getUserHandler() {
		return userHandler;
	}


}
