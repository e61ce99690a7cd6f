package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.dao.AppCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsDao;
import com.lanvirio.mobileauth.otp.dao.IdpCustomerApplicationsDao;
import com.lanvirio.mobileauth.otp.idp.util.XMLUtility;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.dto.WindowMfaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcClientDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.saml.CertificateUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import lombok.Generated;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;
import org.springframework.transaction.annotation.Transactional;

public class AppCredentialsHandler {

	private AppCredentialsDao appCredentialsDao;

	private IdpApplicationsDao idpApplicationsDao;

	private IdpCustomerApplicationsDao idpCustomerApplicationsDao;

	private IdpApplicationsHandler idpApplicationsHandler;

	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	private IdpPolicyHandler idpPolicyHandler;

	private EndUserHandler userHandler;

	private UserGroupHandler userGroupHandler;

	private OidcAuthenticationHandler oidcAuthenticationHandler;

	private static final Logger LOGGER = LogManager.getLogger(AppCredentialsHandler.class.getName());

	private static final String APP_CREDENTIAL_FILE = "classpath:downloads/windows-mfa/mOCredentialProvider.msi";

	public Boolean isAppExistsForCustomer(IdpCustomerApplications idpCustomerApplications) {
		return appCredentialsDao.isAppExistsForCustomer(idpCustomerApplications);
	}

	public List<AppCredentials> getAppCredentialsByAppIdForCustomer(Long customerId, Long appId, String groupName) {
		LOGGER.debug("AppCredentialsHandler getAppCredentialsByAppIdForCustomer " + customerId + appId);
		List<AppCredentials> appCredentialsList = appCredentialsDao.getAppCredentialsByAppIdForCustomer(customerId,
				appId, groupName);
		for (int i = 0; i < appCredentialsList.size(); i++) {
			String decryptPassword = idpCustomerApplicationsHandler
					.decryptPassword(appCredentialsList.get(i).getPassword(), customerId);
			appCredentialsList.get(i).setPassword(decryptPassword);
		}
		return appCredentialsList;
	}

	public AppCredentials getAppCredentialByRowId(Long appId) {
		LOGGER.debug("AppCredentialsHandler getAppCredentialByRowId- appId{}" + appId);
		return appCredentialsDao.getAppCredentials(appId);
	}

	public List<AppCredentials> getConfiguredAppsForUser(final Long superAdminId, final Long customerId,
			final Long userId, final List<Long> userGroupsIds) {

		final List<AppCredentials> credentials = this.appCredentialsDao.getConfiguredAppsForUser(superAdminId,
				customerId, userId, userGroupsIds);
		LOGGER.debug("total credentials for user: {} are: {}", userId, credentials.size());

		return credentials;
	}

	public List<AppCredentials> getAppCredentialsByAppIdandGroup(Long customerId, Long appId, String appName,
			String userName) {
		LOGGER.debug("AppCredentialsHandler getAppCredentialsByAppIdandGroup For User : " + userName
				+ " With AppName : " + appName);
		List<AppCredentials> appCredentialsList = new ArrayList<>();
		List<Long> userGroups = idpPolicyHandler.getPolicyGroupIdByApplicationName(customerId, appName, userName);
		appCredentialsList
				.addAll(appCredentialsDao.getAppCredentialsByAppIdWithGroupsForCustomer(customerId, appId, userGroups));
		LOGGER.debug("All Fetched App Credentials for User: " + userName + " Are : {} " + appCredentialsList);
		return appCredentialsList;
	}

	public String getCredentialFileBytes(WindowMfaConfiguration windowMfaConfiguration) {
		JSONObject winddowMfaJson = new JSONObject(windowMfaConfiguration);
		return winddowMfaJson.toString();
	}

	public byte[] getCredentialApplicationBytes() throws IOException {
		File file = new File(APP_CREDENTIAL_FILE);
		try (FileInputStream fis = new FileInputStream(file)) {
			byte[] bytes = new byte[(int) file.length()];
			fis.read(bytes);
			return bytes;
		}
	}

	public void addAppCredentials(IdpCustomerApplications idpCustomerApplication, AppCredentials appCredentials) {
		LOGGER.debug("AppCredentialsHandler saveIdpApp " + idpCustomerApplication.toString());
		appCredentials.setAppName(idpCustomerApplication.getApplicationName());
		appCredentials.setGroupName(idpCustomerApplication.getGroupName());
		appCredentials.setCustomerId(idpCustomerApplication.getCustomerId());
		appCredentials.setIsSharedAccount(idpCustomerApplication.getIsSharedAccount());
		appCredentials.setCustomAppName(idpCustomerApplication.getCustomApplicationName());
		boolean isAppExists = appCredentialsDao.isAppExistsForCustomer(appCredentials.getCustomerId(),
				appCredentials.getAppName(), appCredentials.getGroupName(), appCredentials.getIsSharedAccount());
		LOGGER.debug("Does IDP App already Exists :" + isAppExists);
		if (isAppExists) {
			throw new BusinessException(Messages.getMessage("error.app.already.exists"),
					BusinessErrorCode.IDP_APPLICATIONS_ERROR);
		}
		Long groupId = userGroupHandler.getGroupIdFromGroupName(idpCustomerApplication.getCustomerId(),
				idpCustomerApplication.getGroupName());
		appCredentials.setGroupId(groupId);
		IdpApplications idpApp = idpApplicationsHandler
				.getIdpApplicationByAppNameOrProviderName(appCredentials.getAppName());
		IdpApplications googleApps = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName("Google Apps");
		LOGGER.debug("AppCredentialsHandler Save app login credentials" + appCredentials);
		if (idpApp.getLinkedAppId() != null
				&& idpApp.getLinkedAppId().longValue() == googleApps.getApplicationId().longValue()
				&& !StringUtils.isEmpty(idpApp.getAcsUrl())) {
			endUserGroupDetailsHandler.getEndUsersInGroup(appCredentials.getCustomerId(), appCredentials.getGroupId());
		}
		LOGGER.debug("Yes. Add the new app:");
		IdpApplications idpApplication = idpApplicationsHandler.getIdpApplication(appCredentials.getAppName(),
				"EXT_SSO");
		if (idpApplication == null) {
			idpApplication = idpApplicationsHandler.getIdpApplication(appCredentials.getAppName(),
					"FORM_POST");
		}
		LOGGER.debug("AppCredentialsHandler saveAppCredentials AppID: " + idpApplication.getApplicationId());
		appCredentials.setAppId(idpApplication.getApplicationId());
		if (appCredentials.getIsSharedAccount() && appCredentials.getUserName() != null) {
			LOGGER.debug("AppCredentialsHandler saveIdpApp- app is shared account type ");
			List<String> userNameList = new ArrayList<>(Arrays.asList(appCredentials.getUserName().trim().split(",")));
			List<String> passwordList = new ArrayList<>(Arrays.asList(appCredentials.getPassword().trim().split(",")));
			LOGGER.debug("UserListSize: " + userNameList.size());
			for (int i = 0; i < userNameList.size(); i++) {
				appCredentials.setUserName(userNameList.get(i).trim());
				String encryptPassword = idpCustomerApplicationsHandler.encryptPassword(passwordList.get(i).trim(),
						appCredentials.getCustomerId());
				appCredentials.setPassword(encryptPassword);
				appCredentialsDao.addAppCredentials(appCredentials);
			}
			idpCustomerApplication.setIsAppConfigured(Boolean.TRUE);
		} else {
			idpCustomerApplication.setIsAppConfigured(Boolean.FALSE);
		}
		idpCustomerApplication.setAppId(appCredentials.getAppId());
		idpCustomerApplication.setGroupId(groupId);
		addIdpCustomerApplication(idpCustomerApplication);
	}

	public IdpCustomerApplications addIdpCustomerApplication(IdpCustomerApplications idpCustomerApplication) {
		LOGGER.debug("IdpCustomerApplicationsHandler addIdpApp " + idpCustomerApplication.toString());
		return idpCustomerApplicationsDao.addIdpCustomerApplication(idpCustomerApplication);
	}

	public void deleteIdpPoliciesForAppByCustomer(Long customerId, String applicationName) {
		idpPolicyHandler.deleteIdpPoliciesForAppByCustomer(customerId, applicationName);
	}

	public void updateAppCredentialsByCustomer(IdpCustomerApplications idpCustomerApplications,
			List<AppCredentials> appCredentialsList) {
		LOGGER.debug("AppCredentialsHandler updateIdpApp " + idpCustomerApplications.toString());
		IdpApplications idpApplication = idpApplicationsDao.getIdpApplication(idpCustomerApplications.getAppId());
		if (idpApplication.getApplicationId() != null) {
			LOGGER.debug("ApplicationID: " + idpApplication.getApplicationId());
			idpCustomerApplications.setAppId(idpApplication.getApplicationId());
			if (idpCustomerApplications.getIsSharedAccount().equals(Boolean.TRUE)) {
				idpCustomerApplications.setIsAppConfigured(Boolean.TRUE);
				AppCredentials appCredentials = new AppCredentials();
				appCredentials.setCustomerId(idpCustomerApplications.getCustomerId());
				appCredentials.setGroupId(idpCustomerApplications.getGroupId());
				appCredentials.setGroupName(idpCustomerApplications.getGroupName());
				appCredentials.setAppName(idpCustomerApplications.getApplicationName());
				appCredentials.setCustomAppName(idpCustomerApplications.getCustomApplicationName());
				appCredentials.setIsSharedAccount(idpCustomerApplications.getIsSharedAccount());
				appCredentials.setAppId(idpCustomerApplications.getAppId());
				for (int i = 0; i < appCredentialsList.size(); i++) {
					LOGGER.debug("updated credentials  are: " + appCredentialsList.get(i).getUserName());
					if (StringUtils.isNotBlank(appCredentialsList.get(i).getUserName())
							&& StringUtils.isNotBlank(appCredentialsList.get(i).getPassword())) {
						appCredentials.setUserName(appCredentialsList.get(i).getUserName());
						appCredentials
								.setPassword(idpCustomerApplicationsHandler.encryptPassword(
										appCredentialsList.get(i).getPassword(), idpCustomerApplications.getCustomerId()));
						appCredentials.setId(appCredentialsList.get(i).getId());
						appCredentials.setDomainName(appCredentialsList.get(i).getDomainName());
						if (appCredentialsList.get(i).getId() != null) {
							LOGGER.debug("updating to shared account credentials " + appCredentials);
							appCredentialsDao.updateAppCredentials(appCredentials);
						} else {
							LOGGER.debug("adding new credential to shared account for this app " + appCredentials);
							appCredentialsDao.addAppCredentials(appCredentials);
						}
					} else {
						appCredentialsDao.deleteAppCredentialsForApp(appCredentialsList.get(i).getId());
					}
				}
			} else {
				LOGGER.debug("updating to individual account ");
				idpCustomerApplications.setIsSharedAccount(Boolean.FALSE);
				idpCustomerApplications.setIsAppConfigured(Boolean.FALSE);
				for (int i = 0; i < appCredentialsList.size(); i++) {
					appCredentialsDao.deleteAppCredentialsForApp(appCredentialsList.get(i).getId());
				}
			}
		}
	}

	// get nameId and subject Attribute value according to selected option
	public String getNameIDOrSubjectAttributeValue(HttpServletRequest request, String nameIdOrSubjectAttribute,
			String appType) {
		String nameIdOrSubjectAttributeValue = "";
		if (appType.equalsIgnoreCase(ApplicationType.SAML.getAppType())
				|| appType.equalsIgnoreCase(ApplicationType.WSFED.getAppType())) {
			if (StringUtils.equals(nameIdOrSubjectAttribute, "CUSTOM_PROFILE_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("nameIdCustomProfileAttributeValue");
			} else if (StringUtils.equals(nameIdOrSubjectAttribute, "CUSTOM_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("nameIdCustomAttributeValue");
			} else if (StringUtils.equals(nameIdOrSubjectAttribute, "EXTERNAL_IDP_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("nameIdExternalIdpAttributeValue");
			}
		} else {
			if (StringUtils.equals(nameIdOrSubjectAttribute, "CUSTOM_PROFILE_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("subjectCustomProfileAttributeValue");
			} else if (StringUtils.equals(nameIdOrSubjectAttribute, "CUSTOM_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("subjectCustomAttributeValue");
			} else if (StringUtils.equals(nameIdOrSubjectAttribute, "EXTERNAL_IDP_ATTRIBUTE")) {
				nameIdOrSubjectAttributeValue = request.getParameter("subjectExternalIdpAttributeValue");
			}

		}
		return nameIdOrSubjectAttributeValue;
	}

	public void deleteAllAppCredentialsByCustomer(IdpCustomerApplications idpCustomerApplications) {
		LOGGER.debug("deleting shared account multiple credentials for this app ");
		appCredentialsDao.deleteAllAppCredentialsForApp(idpCustomerApplications.getCustomerId(),
				idpCustomerApplications.getAppId(), idpCustomerApplications.getId());
	}

	public void deleteSharedOrIndividualBrowserAppCredentials(Long customerId, Long appId) {
		LOGGER.debug("deleting individual account credentials for this browser app");
		IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsDao.getIdpCustomerApp(customerId,
				appId);
		appCredentialsDao.deleteIndividualOrSharedBrowserAppCredentials(idpCustomerApplications.getCustomerId(),
				idpCustomerApplications.getAppId(), idpCustomerApplications.getIsSharedAccount());
	}

	public Boolean isApplicationExists(Long customerId, String appName) {
		return idpApplicationsDao.isApplicationExists(customerId, appName);
	}

	public void deleteAllAppCredentialsForEndUser(Long customerId, Long userId) {
		LOGGER.debug("Deleting allAppCredentials for endUser");
		appCredentialsDao.deleteAllAppCredentialsForEndUser(customerId, userId);
	}

	public void deleteAllAppCredentialsForMultipleEndUsers(List<EndUser> endUsers) {
		LOGGER.debug("Deleting allAppCredentials for multiple endUsers");
		appCredentialsDao.deleteAllAppCredentialsForMultipleEndUsers(endUsers);
	}

	public List<IdpApplications> getAllApplications() {
		LOGGER.debug("AppCredentialsHandler getAllApplicationForFormPostAndExtnSSO");
		return idpApplicationsDao.getAllApplicationTypes();

	}

	public List<IdpApplications> getAllApplicationsForCustomer(Long customerId) {
		LOGGER.debug("AppCredentialsHandler getAllApplicationForCustomerForFormPostAndExtnSSO : " + customerId);
		return idpApplicationsDao.getAllApplicationTypesForCustomer(customerId);
	}

	/*
	 * This function will return all SAML applications configured by given customerId
	 */
	public List<IdpCustomerApplications> getIdpCustomerSAMLApplications(Long customerId) {
		LOGGER.debug("AppCredentialsHandler getAllCustomerApplicationsForCustomer");
		List<IdpCustomerApplications> idpCustomerApplicationsList = idpCustomerApplicationsDao
				.getIdpCustomerSAMLApplications(customerId);
		return idpCustomerApplicationsList;
	}

	/**
	 * This method will return the count of apps associated with the customer matching the given search filter.
	 *
	 * @param customerId
	 * @param superAdminId
	 * @param searchFilter
	 * @return count of apps
	 */
	public Integer getAllAppsCountForCustomer(final Long customerId, final Long superAdminId,
			final String searchFilter) {
		LOGGER.trace("getAllAppsCountForCustomer for: {} , {}", customerId, searchFilter);
		return this.idpCustomerApplicationsDao.getCustomerAppsCount(customerId, superAdminId, searchFilter);
	}

	public List<IdpCustomerApplications> getAdminAppsForPage(final Long customerId, final Long superAdminId,
			final String filter, final int count, final String sortOrder, final String sortByColumn, final int limit,
			final int page) {
		LOGGER.trace("{}, {}, {}, {}, {}, {}, {}, {}", customerId, superAdminId, filter, count, sortOrder,
				sortByColumn, limit, page);
		return this.idpCustomerApplicationsDao.getAdminAppsForPage(customerId, superAdminId, filter, count, sortOrder,
				sortByColumn, limit, page);
	}

	public List<IdpCustomerApplications> getAllCustomerApplicationsForCustomer(Long customerId) {
		LOGGER.debug("getAllCustomerApplicationsForCustomer");
		List<IdpCustomerApplications> idpCustomerApplicationsList = idpCustomerApplicationsDao
				.getIdpCustomerApplications(customerId);
		return formatCertificateValues(idpCustomerApplicationsList);
	}

	/*
	 * This function will return all applications configured by given superAdminId
	 */
	public List<IdpCustomerApplications> getAllCustomerApplicationsForSuperAdmin(Long superAdminId) {
		LOGGER.debug("getAllCustomerApplicationsForSuperAdmin");
		List<IdpCustomerApplications> idpCustomerApplicationsList = idpCustomerApplicationsDao
				.getIdpCustomerApplicationsForSuperAdmin(superAdminId);
		return formatCertificateValues(idpCustomerApplicationsList);
	}

	/*
	 * This function will return all formatted public certificates of given applications
	 */
	public List<IdpCustomerApplications> formatCertificateValues(
			List<IdpCustomerApplications> idpCustomerApplicationsList) {
		LOGGER.debug("Formatting certificate values");
		for (IdpCustomerApplications app : idpCustomerApplicationsList) {
			if (StringUtils.isNotBlank(app.getPublicKey())) {
				LOGGER.debug("AppCredentialsHandler getAllCustomerApplicationsForCustomer app public key not blank.");
				app.setPublicKey(CertificateUtility.formatCertificate(app.getPublicKey()));
			} else if (StringUtils.isNotBlank(app.getCertificateName())) {
				LOGGER.debug("AppCredentialsHandler getAllCustomerApplicationsForCustomer app read default cert.");
				try {
					final String certStr = IOUtils.toString(XMLUtility.getCertificateFile(app.getCertificateName()));
					app.setPublicKey(CertificateUtility.formatCertificate(certStr));
				} catch (Exception e) {
					LOGGER.error(e.getMessage());
				}
			}
		}
		return idpCustomerApplicationsList;
	}

	public IdpApplications getApplicationForFormPostAndExtnSSOByAppName(String appName) {
		LOGGER.debug("AppCredentialsHandler getAllApplicationForFormPostAndExtnSSO");
		return idpApplicationsDao.getApplicationByFormPostAndExtnSSO(appName);
	}

	public void updateAppCredentialsForEndUser(Long customerId, List<AppCredentials> appCredentialsList,
											   IdpCustomerApplications idpCustomerApplications, String username, String secondFactorChoice) {
		LOGGER.debug(
				"AppCredentialsHandler updateAppCredentialsForEndUser - configure or update enduser app credentials: "
						+ username);
		if (idpCustomerApplications.getId() != null) {
			LOGGER.debug("AppCredentialsHandler updateAppCredentialsForEndUser - app exists not null: "
					+ idpCustomerApplications.getCustomerId());
			IdpCustomerApplications idpCustomerApplicationFromDb = idpCustomerApplicationsHandler
					.getIdpApplication(idpCustomerApplications.getId());
			AppCredentials appCredentials = new AppCredentials();
			appCredentials.setAppId(idpCustomerApplicationFromDb.getAppId());
			appCredentials.setAppName(idpCustomerApplicationFromDb.getApplicationName());
			appCredentials.setCustomerId(customerId);
			appCredentials.setGroupId(idpCustomerApplicationFromDb.getGroupId());
			appCredentials.setGroupName(idpCustomerApplicationFromDb.getGroupName());
			appCredentials.setIsSharedAccount(idpCustomerApplicationFromDb.getIsSharedAccount());
			appCredentials.setCustomAppName(idpCustomerApplicationFromDb.getCustomApplicationName());
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
			appCredentials.setUserId(endUser.getUserId());
			for (int i = 0; i < appCredentialsList.size(); i++) {
				LOGGER.debug("AppCredentialsHandler app login credentials from page are: "
						+ appCredentialsList.get(i).getId());
				if (appCredentialsList.get(i).getId() != null) {
					AppCredentials doesAppCredentialsExists = getAppCredentialByRowId(
							appCredentialsList.get(i).getId());
					LOGGER.debug(
							"AppCredentialsHandler app credentials already exists:" + doesAppCredentialsExists.toString());
					if (doesAppCredentialsExists.getId() != null
							&& Objects.equals(doesAppCredentialsExists.getCustomerId(), endUser.getCustomerId())
							&& Objects.equals(doesAppCredentialsExists.getUserId(), endUser.getUserId())) {
						LOGGER.debug("AppCredentialsHandler app credentials already exists:");
						if (appCredentialsList.get(i).getUserName() == null) {
							LOGGER.debug("empty credentials from page delete existing credential for app:"
									+ appCredentialsList.get(i).getId());
							appCredentialsDao.deleteAppCredentialsForApp(appCredentialsList.get(i).getId());
						} else {
							LOGGER.debug("update existing individual account credentials " + doesAppCredentialsExists);
							doesAppCredentialsExists.setUserName(appCredentialsList.get(i).getUserName());
							doesAppCredentialsExists.setPassword(idpCustomerApplicationsHandler.encryptPassword(
									appCredentialsList.get(i).getPassword(), endUser.getCustomerId()));
							doesAppCredentialsExists.setDomainName(getAppDomain(appCredentialsList.get(i)));
							if (appCredentials.getAppName()
									.equals("LocalBitcoins")
									|| (appCredentials.getAppName()
									.equals("Gmail Personal") && StringUtils
									.equalsIgnoreCase(secondFactorChoice, "manual"))) {
								LOGGER.debug(
										"AppCredentialsHandler updateAppCredentialsForEndUser - update second factor secret for gmail personal or localbitcoins");
								doesAppCredentialsExists
										.setSecondFactorSecret(appCredentialsList.get(0).getSecondFactorSecret());
							}
							appCredentialsDao.updateAppCredentials(doesAppCredentialsExists);
						}
					}

				} else {
					if (!appCredentialsList.get(i).getUserName().isEmpty()
							&& !appCredentialsList.get(i).getPassword().isEmpty()) {
						LOGGER.debug("adding new credential to individual account for this user" + appCredentials);
						appCredentials.setUserName(appCredentialsList.get(i).getUserName());
						appCredentials.setPassword(idpCustomerApplicationsHandler.encryptPassword(
								appCredentialsList.get(i).getPassword(), endUser.getCustomerId()));
						appCredentials.setDomainName(getAppDomain(appCredentialsList.get(i)));
						if (appCredentials.getAppName().equals("LocalBitcoins")
								|| (appCredentials.getAppName().equals("Gmail Personal")
								&& StringUtils.equalsIgnoreCase(secondFactorChoice,
								"manual"))) {
							LOGGER.debug(
									"AppCredentialsHandler updateAppCredentialsForEndUser - add second factor secret for gmail personal or localbitcoins");
							appCredentials.setSecondFactorSecret(appCredentialsList.get(0).getSecondFactorSecret());
						}
						appCredentialsDao.addAppCredentials(appCredentials);
					}
				}
			}
		}

	}

	private String getAppDomain(AppCredentials appCredentials) {
		if (appCredentials != null) {
			return StringUtils.isNotBlank(appCredentials.getDomainName()) ? appCredentials.getDomainName() : null;
		}
		return null;
	}

	public List<AppCredentials> getAppCredentialsListForEndUser(Long customerId, Long appId, String groupName,
			String username) {
		LOGGER.debug(
				"AppCredentialsHandler getAppCredentialsListForEndUser - customerId:{},appId:{},groupName:{},currentuser:{}",
				customerId, appId, groupName, username);
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
		List<AppCredentials> appCredentialsList = appCredentialsDao.getAppCredentialsListForEndUser(customerId, appId,
				groupName, endUser.getUserId());
		for (int i = 0; i < appCredentialsList.size(); i++) {
			String decryptPassword = idpCustomerApplicationsHandler
					.decryptPassword(appCredentialsList.get(i).getPassword(), customerId);
			appCredentialsList.get(i).setPassword(decryptPassword);
		}
		return appCredentialsList;
	}

	public List<AppCredentials> getAppCredentialsListForEndUserByAppName(Long customerId, String username, String application) {
		LOGGER.debug("AppCredentialsHandler getAppCredentialsListForEndUserByAppName - username:{},application:{}", username, application);
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
		List<AppCredentials> appCredentialsList = appCredentialsDao.getAppCredentialsListForEndUserByApp(endUser.getCustomerId(), application, endUser.getUserId());
		for (int i = 0; i < appCredentialsList.size(); i++) {
			String decryptPassword = idpCustomerApplicationsHandler
					.decryptPassword(appCredentialsList.get(i).getPassword(), endUser.getCustomerId());
			appCredentialsList.get(i).setPassword(decryptPassword);
		}
		return appCredentialsList;
	}

	public void updateAppCredentials(AppCredentials idpCreds) {
		LOGGER.debug("IdpCustomerApplicationsHandler updateIdpCustomerAppCredentials " + idpCreds.toString());
		if (StringUtils.isNotBlank(idpCreds.getSecondFactorSecret())) {
			String secret = idpCreds.getSecondFactorSecret();
			secret = StringUtils.trim(secret);
			secret = StringUtils.remove(secret, " ");
			secret = StringUtils.upperCase(secret);
			idpCreds.setSecondFactorSecret(secret);
		}
		idpCreds.setPassword(
				idpCustomerApplicationsHandler.encryptPassword(idpCreds.getPassword(), idpCreds.getCustomerId()));
		appCredentialsDao.updateAppCredentials(idpCreds);
	}

	public void mobileInitiatedAppConfig(AppCredentials appCredentials, String userName, Long appId) {
		LOGGER.debug("AppCredentialsHandler mobileInitiatedAppConfig");
		appCredentials.setPassword(
				idpCustomerApplicationsHandler.encryptPassword(appCredentials.getPassword(), appCredentials.getCustomerId()));
		Long userId = userHandler.getEndUserByUsernameOrEmailOrPhone(appCredentials.getCustomerId(), userName, true)
				.getUserId();
		appCredentials.setUserId(userId);
		appCredentialsDao.addAppCredentials(appCredentials);
		IdpCustomerApplications application = idpCustomerApplicationsHandler.getIdpApplication(appId);
		application.setIsAppConfigured(true);
		idpCustomerApplicationsHandler.updateIdpCustomerApplication(application);
	}

	public void updateExistingAppCredentials(AppCredentials appCredentials) {
		LOGGER.debug("AppCrendentialsHandler updateAppCredentials");
		appCredentials.setPassword(
				idpCustomerApplicationsHandler.encryptPassword(appCredentials.getPassword(), appCredentials.getCustomerId()));
		appCredentialsDao.updateAppCredentials(appCredentials);
	}

	public AppCredentials getExistingAppCredentials(Long customerId, Long appId, String applicationName, String userName,
			Long groupId) {
		LOGGER.debug("AppCredentialsHandler getExistingAppCredentials");
		EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, true);
		AppCredentials appCredentials = appCredentialsDao.getExistingAppCredentials(customerId, appId, applicationName,
				endUser.getUserId(), groupId);
		appCredentials
				.setPassword(idpCustomerApplicationsHandler.decryptPassword(appCredentials.getPassword(), customerId));
		return appCredentials;
	}

	public Boolean checkApplicationConfigured(IdpCustomerApplications app, Long customerId, Long userId) {
		Boolean isAppConfigured = appCredentialsDao.checkApplicationConfigured(app, customerId, userId);
		return isAppConfigured;
	}

	public Map<Long, AppCredentials> getAppCredentialsListByAppName(CustomerKeys token,
			List<Long> endUserIds, Long appId) {
		LOGGER.debug("getAppCredentialsListByAppName - application:{} , customerId: {}", appId,token.getCustomerId());

		Map<Long, AppCredentials> appCredentialsList = appCredentialsDao
				.getAppCredentialsListForByApp(token.getCustomerId(), appId, endUserIds);

		appCredentialsList.forEach((userId, appCredentials) -> decryptPassword(appCredentials, token));

		return appCredentialsList;
	}

	@Transactional(rollbackFor = { SystemException.class, SQLException.class })
	public void insertMultipleAppCredentials(Long appId, Long customerId, List<UserAppCredentials> appCredentials,
			CustomerKeys token) {

		appCredentials.forEach(credentials -> encryptPassword(credentials, token));
		appCredentialsDao.deleteMultipleCredentialsForApp(appId, appCredentials);
		appCredentialsDao.insertMultipleCredentials(customerId, appCredentials);
	}

	public void deleteMultipleCredentialsForApp(Long appId, List<UserAppCredentials> appCredentials) {
		appCredentialsDao.deleteMultipleCredentialsForApp(appId, appCredentials);
	}

	private void decryptPassword(AppCredentials appCredentials, CustomerKeys token) {
		if (StringUtils.isNotBlank(appCredentials.getPassword()) && token != null) {
			String decryptedPassword = EncryptionUtils.decrypt(appCredentials.getPassword(), token.getKeyValue());
			LOGGER.debug("AppCredentialsHandler decrypted the password");
			appCredentials.setPassword(decryptedPassword);
		}
	}

	private void encryptPassword(AppCredentials appCredentials, CustomerKeys token) {
		if (StringUtils.isNotBlank(appCredentials.getPassword()) && token != null) {
			String decryptedPassword = EncryptionUtils.encrypt(appCredentials.getPassword(), token.getKeyValue());
			LOGGER.debug("AppCredentialsHandler encrypting the password");
			appCredentials.setPassword(decryptedPassword);
		}
	}

	/**
	 * This method will register the OAuth2 app and also register an IDP Policy.
	 *
	 * @param oidcClientDetails
	 * @param idpCustomerApplications
	 * @param oidcAppResponseAttributes
	 * @param idpPolicy
	 * @return returns true if the app is created successfully.
	 * @throws NoSuchAlgorithmException
	 */
	public boolean saveOAuthApp(OidcClientDetails oidcClientDetails, IdpCustomerApplications idpCustomerApplications,
			OidcAppResponseAttributes oidcAppResponseAttributes, IdpPolicy idpPolicy) throws NoSuchAlgorithmException {
		idpCustomerApplications.setCustomApplicationName(oidcClientDetails.getClientName());
		String clientSecret = oidcAuthenticationHandler.getRandomSecureCode(20);
		String clientId = oidcAuthenticationHandler.getRandomSecureCode(11);
		LOGGER.debug("Client Secret Generated");
		oidcClientDetails.setClientId(clientId);
		oidcClientDetails.setClientSecret(clientSecret);
		return this.registerOauthAppAndPolicy(oidcClientDetails, idpCustomerApplications, oidcAppResponseAttributes,
			idpPolicy);
	}

	/**
	 * Register the OAuth App and then register the policy.
	 *
	 * @param oidcClientDetails
	 * @param idpCustomerApplications
	 * @param oidcAppResponseAttributes
	 * @param idpPolicy
	 * @return the registration status of the OAuth app
	 * @throws NoSuchAlgorithmException
	 */
	private boolean registerOauthAppAndPolicy(OidcClientDetails oidcClientDetails,
											  IdpCustomerApplications idpCustomerApplications,
											  OidcAppResponseAttributes oidcAppResponseAttributes,
											  IdpPolicy idpPolicy) throws NoSuchAlgorithmException {
		oidcClientDetails.setCustomerId(idpCustomerApplications.getCustomerId());
		final Boolean registrationStatus = this.oidcAuthenticationHandler
			.registerOidcClient(idpCustomerApplications, oidcClientDetails, oidcAppResponseAttributes);

		if (registrationStatus) {
			idpPolicy.setApplicationName(oidcClientDetails.getClientName());
			idpPolicy.setCustomerId(idpCustomerApplications.getCustomerId());
			idpPolicy.setAppUuid(idpCustomerApplications.getUuid());
			if (idpPolicy.getGroupId() == null) {
				Long groupId = this.userGroupHandler
					.getGroupIdFromGroupName(idpPolicy.getCustomerId(), idpPolicy.getGroupName());
				LOGGER.debug("Group Id for policy: {}", groupId);
				idpPolicy.setGroupId(groupId);
			}
			LOGGER.debug("IdpPolicy to save : {}", idpPolicy);
			this.idpPolicyHandler.saveIdpPolicy(idpPolicy);
		}

		return registrationStatus;
	}

	/**
	 * This method will create a default OAuth App for the customer, to be used
	 * by the password vault extension and mobile app.
	 *
	 * @param customerId
	 * @param groupId
	 * @throws NoSuchAlgorithmException
	 */
	public void createDefaultOauthAppForExtensionAndMobileApp(final Long customerId, final Long groupId)
		throws NoSuchAlgorithmException {
		this.createDefaultOauthApp(customerId, groupId, "Password Vault Application",
			"PASSWORD_VAULT_SSO_EXTENSION_APP", PropertiesRegistry.getProperty("default.oauth.redirecturi.extension"));

	}

	public void createDefaultOauthApp(final Long customerId, final Long groupId, final String appName,
									  final String clientId, final String redirectUri) throws NoSuchAlgorithmException {
		IdpApplications idpApplications = this.idpApplicationsHandler
			.getIdpApplicationByAppNameOrProviderName("OAuth2/OpenID Connect");
		IdpCustomerApplications idpCustomerApplications = new IdpCustomerApplications();
		idpCustomerApplications.setAppId(idpApplications.getApplicationId());
		idpCustomerApplications.setApplicationName(idpApplications.getApplicationName());
		idpCustomerApplications.setCustomerId(customerId);
		idpCustomerApplications.setAppType(idpApplications.getAppType());
		idpCustomerApplications.setLogoPath(idpApplications.getLogoPath());
		idpCustomerApplications.setShowOnEnduserDashboard(false);
		idpCustomerApplications.setSloEnabled(true);
		idpCustomerApplications.setSsoFlows("idp");

		OidcClientDetails oidcClientDetails = new OidcClientDetails();
		oidcClientDetails.setClientId(clientId);
		oidcClientDetails.setRedirectUri(redirectUri);
		oidcClientDetails.setClientSecret(this.oidcAuthenticationHandler.getRandomSecureCode(20));
		oidcClientDetails.setClientName(appName);
		oidcClientDetails.setScope("");
		oidcClientDetails.setAccessTokenExpiry(1);
		oidcClientDetails.setJwtExpiry(1);
		oidcClientDetails.setRefreshTokenExpiry(14);
		oidcClientDetails.setSubject("USERNAME");
		oidcClientDetails.setForceAuthn(false);
		oidcClientDetails.setCustomerId(customerId);

		IdpPolicy idpPolicy = new IdpPolicy();
		idpPolicy.setCustomerId(customerId);
		idpPolicy.setFirstFactorAuthType(AuthenticationType.PASSWORD.getType());
		idpPolicy.setEnableRbaDevice(false);
		idpPolicy.setEnableRbaLocation(false);
		idpPolicy.setEnableRbaTimeOfAccess(false);
		idpPolicy.setAllowMultipleAccountLogins(false);
		idpPolicy.setApplicationName(oidcClientDetails.getClientName());
		idpPolicy.setPolicyName(appName.concat(" Policy"));
		idpPolicy.setGroupId(groupId);
		idpPolicy.setGroupName("DEFAULT");
		idpPolicy.setIsDefault(false);

		this.registerOauthAppAndPolicy(oidcClientDetails, idpCustomerApplications, new OidcAppResponseAttributes(),
			idpPolicy);
	}

	public List<AppCredentials> getCredentialsToLogin(final Long superAdminId, final Long customerId, final Long userId, final String userEmail) {
		return appCredentialsDao.getCredentialsToLogin(superAdminId,customerId,userId, userEmail);
	}

	public List<BrowserExtCred> getCredentialsToLoginSharedApp(final Long superAdminId, final Long customerId, final Long appId, final String appName, final String userEmail) {
		return appCredentialsDao.getCredentialsOfSharedApp(superAdminId,customerId,appId, appName, userEmail);
	}

	public List<BrowserExtCred> getCredentialsToLoginIndividualApp(final Long userId, final Long appId) {
		return appCredentialsDao.getCredentialsOfIndividualApp(userId, appId);
	}

	public void createAppCredentials(final Long userId, final List<AppCredentials> credList) {
		if(credList.isEmpty()){
			return;
		}
		appCredentialsDao.createAppCredentials(userId, credList);
	}

	public void updateAppCredentials(final Long userId, final List<BrowserExtCred> credList) {
		if(credList.isEmpty()){
			return;
		}
		appCredentialsDao.updateAppCredentials(userId, credList);
	}

	public void deleteAppCredentials(final Long userId, final List<Long> credIdList) {
		if(credIdList.isEmpty()){
			return;
		}
		appCredentialsDao.deleteAppCredentials(userId, credIdList);
	}

	public void setAppCredentialsDao(AppCredentialsDao appCredentialsDao) {
		this.appCredentialsDao = appCredentialsDao;
	}

	public void setIdpApplicationsDao(IdpApplicationsDao idpApplicationsDao) {
		this.idpApplicationsDao = idpApplicationsDao;
	}

	public void setIdpApplicationsHandler(IdpApplicationsHandler idpApplicationsHandler) {
		this.idpApplicationsHandler = idpApplicationsHandler;
	}

	public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
		this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
	}

	public void setIdpCustomerApplicationsHandler(IdpCustomerApplicationsHandler idpCustomerApplicationsHandler) {
		this.idpCustomerApplicationsHandler = idpCustomerApplicationsHandler;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setIdpCustomerApplicationsDao(IdpCustomerApplicationsDao idpCustomerApplicationsDao) {
		this.idpCustomerApplicationsDao = idpCustomerApplicationsDao;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
		this.userGroupHandler = userGroupHandler;
	}

	public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
		this.oidcAuthenticationHandler = oidcAuthenticationHandler;
	}

	@Generated
	public AppCredentialsDao getAppCredentialsDao() {
		return this.appCredentialsDao;
	}

	@Generated
	public IdpApplicationsDao getIdpApplicationsDao() {
		return this.idpApplicationsDao;
	}

	@Generated
	public IdpCustomerApplicationsDao getIdpCustomerApplicationsDao() {
		return this.idpCustomerApplicationsDao;
	}

	@Generated
	public IdpApplicationsHandler getIdpApplicationsHandler() {
		return this.idpApplicationsHandler;
	}

	@Generated
	public EndUserGroupDetailsHandler getEndUserGroupDetailsHandler() {
		return this.endUserGroupDetailsHandler;
	}

	@Generated
	public IdpCustomerApplicationsHandler getIdpCustomerApplicationsHandler() {
		return this.idpCustomerApplicationsHandler;
	}

	@Generated
	public IdpPolicyHandler getIdpPolicyHandler() {
		return this.idpPolicyHandler;
	}

	@Generated
	public EndUserHandler getUserHandler() {
		return this.userHandler;
	}

	@Generated
	public UserGroupHandler getUserGroupHandler() {
		return this.userGroupHandler;
	}

}
