/*
 * Stores and reads the page-field settings a browser extension uses for an application's login
 * form, through BrowserExtensionAppFieldsDao. The single-record save and update paths tidy the
 * entity in place before the DAO call. Text fields that every form needs are trimmed to empty,
 * optional ones are trimmed to null, the multi-page flag becomes a plain boolean, and the login
 * page number defaults to 1. Lookups by credential go through AppCredentialsHandler to turn a
 * credential row id into an application id. Bulk methods hand their lists to the DAO as they are,
 * without this normalising.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.dao.BrowserExtensionAppFieldsDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BrowserExtensionAppFieldsHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(BrowserExtensionAppFieldsHandler.class.getName());

	/**
	 * Injected through its setter; needed only by getAppFieldsByAppCredentialId.
	 */
	private AppCredentialsHandler appCredentialsHandler;
	private BrowserExtensionAppFieldsDao browserExtensionAppFieldsDao;


	/**
	 * Here appId is a credential row id. It is resolved to the credential's application id, and
	 * then the fields for that application and page are read.
	 */
	public BrowserExtensionAppFields getAppFieldsByAppCredentialId(Long appId, Long pageNumber) {
		LOGGER.debug("BrowserExtensionAppFieldsHandler getAppFieldsByAppId. Credential ID: " + appId
				+ " page number: " + pageNumber);
		AppCredentials appCredentials = appCredentialsHandler.getAppCredentialByRowId(appId);
		return browserExtensionAppFieldsDao.getAppFieldsForApp(appCredentials.getAppId(),pageNumber);
	}

	/**
	 * Reads the fields by application id directly, with no page number.
	 */
	public BrowserExtensionAppFields getAppFieldsByApplicationId(Long appId) {
		LOGGER.debug("BrowserExtensionAppFieldsHandler getAppFieldsByAppId. Application ID: " + appId);
		return browserExtensionAppFieldsDao.getAppFieldsForApp(appId);
	}

	public List<BrowserExtensionAppFields> lookupAllAppFields() {
		return browserExtensionAppFieldsDao.getAllAppFields();
	}

	public void saveExtensionAppFields(BrowserExtensionAppFields extensionAppFields) {
		// trimToEmpty turns null or "  x " into "" or "x", while trimToNull (used for the optional
		// fields) turns "   " into null.
		extensionAppFields.setAppName(StringUtils.trimToEmpty(extensionAppFields.getAppName()));
		extensionAppFields.setAppDomain(StringUtils.trimToEmpty(extensionAppFields.getAppDomain()));
		extensionAppFields.setFormField(StringUtils.trimToNull(extensionAppFields.getFormField()));
		extensionAppFields.setUsernameField(StringUtils.trimToEmpty(extensionAppFields.getUsernameField()));
		extensionAppFields.setPasswordField(StringUtils.trimToEmpty(extensionAppFields.getPasswordField()));
		extensionAppFields.setButtonField(StringUtils.trimToNull(extensionAppFields.getButtonField()));
		extensionAppFields.setDomainNameField(StringUtils.trimToNull(extensionAppFields.getDomainNameField()));
		extensionAppFields.setSecondFactorField(StringUtils.trimToNull(extensionAppFields.getSecondFactorField()));
		extensionAppFields.setPreLoginClickField(StringUtils.trimToNull(extensionAppFields.getPreLoginClickField()));
		// A null flag becomes false.
		extensionAppFields.setIsAppMultiplePages(BooleanUtils.toBoolean(extensionAppFields.getIsAppMultiplePages()));
		// Only null is replaced by 1; any other value, including 0, is kept.
		extensionAppFields
				.setLoginPageNumber(extensionAppFields.getLoginPageNumber() != null ? extensionAppFields.getLoginPageNumber() : 1L);

		browserExtensionAppFieldsDao.insertAppFields(extensionAppFields);
	}

	/**
	 * Uses the same normalising as saveExtensionAppFields and then updates the record the entity
	 * identifies.
	 */
	public void updateAppFields(BrowserExtensionAppFields extensionAppFields) {
		extensionAppFields.setAppName(StringUtils.trimToEmpty(extensionAppFields.getAppName()));
		extensionAppFields.setAppDomain(StringUtils.trimToEmpty(extensionAppFields.getAppDomain()));
		extensionAppFields.setFormField(StringUtils.trimToNull(extensionAppFields.getFormField()));
		extensionAppFields.setUsernameField(StringUtils.trimToEmpty(extensionAppFields.getUsernameField()));
		extensionAppFields.setPasswordField(StringUtils.trimToEmpty(extensionAppFields.getPasswordField()));
		extensionAppFields.setButtonField(StringUtils.trimToNull(extensionAppFields.getButtonField()));
		extensionAppFields.setDomainNameField(StringUtils.trimToNull(extensionAppFields.getDomainNameField()));
		extensionAppFields.setSecondFactorField(StringUtils.trimToNull(extensionAppFields.getSecondFactorField()));
		extensionAppFields.setPreLoginClickField(StringUtils.trimToNull(extensionAppFields.getPreLoginClickField()));
		extensionAppFields.setIsAppMultiplePages(BooleanUtils.toBoolean(extensionAppFields.getIsAppMultiplePages()));
		extensionAppFields
				.setLoginPageNumber(extensionAppFields.getLoginPageNumber() != null ? extensionAppFields.getLoginPageNumber() : 1L);

		browserExtensionAppFieldsDao.updateAppFields(extensionAppFields);
	}

	/**
	 * Unlike the other update, the domain-name and pre-login-click fields are kept only for app
	 * types that use them, and the kept values are not trimmed.
	 */
	public void updateAppFields(Long appId, BrowserExtensionAppFields extensionAppFields) {
		extensionAppFields.setAppName(StringUtils.trimToEmpty(extensionAppFields.getAppName()));
		extensionAppFields.setAppDomain(StringUtils.trimToEmpty(extensionAppFields.getAppDomain()));
		extensionAppFields.setFormField(StringUtils.trimToNull(extensionAppFields.getFormField()));
		extensionAppFields.setUsernameField(StringUtils.trimToEmpty(extensionAppFields.getUsernameField()));
		extensionAppFields.setPasswordField(StringUtils.trimToEmpty(extensionAppFields.getPasswordField()));
		extensionAppFields.setButtonField(StringUtils.trimToNull(extensionAppFields.getButtonField()));
		// The comparison is case-sensitive. Example: appType "LOGIN_WITH_DOMAIN" keeps the domain
		// field as given, while any other type clears it.
		if (!StringUtils.equals(extensionAppFields.getAppType(), "LOGIN_WITH_DOMAIN"))
			extensionAppFields.setDomainNameField(null);
		// The pre-login click field survives only for LOGIN_WITH_PRE_CLICK or LOGIN_AFTER_CLICK.
		if (!StringUtils.equals(extensionAppFields.getAppType(), "LOGIN_WITH_PRE_CLICK")
				&& !StringUtils.equals(extensionAppFields.getAppType(), "LOGIN_AFTER_CLICK"))
			extensionAppFields.setPreLoginClickField(null);
		extensionAppFields.setSecondFactorField(StringUtils.trimToNull(extensionAppFields.getSecondFactorField()));
		extensionAppFields.setIsAppMultiplePages(BooleanUtils.toBoolean(extensionAppFields.getIsAppMultiplePages()));
		extensionAppFields
				.setLoginPageNumber(extensionAppFields.getLoginPageNumber() != null ? extensionAppFields.getLoginPageNumber() : 1L);
		// The application id goes to the DAO apart from the entity.
		browserExtensionAppFieldsDao.updateAppFields(appId, extensionAppFields);
	}

	/**
	 * Deletes by both the application's id and its name.
	 */
	public void deleteAppFields(IdpApplications idpApplications) {
		browserExtensionAppFieldsDao.deleteAppFieldsByApp(idpApplications.getApplicationId(),
				idpApplications.getApplicationName());
	}

	public AppCredentialsHandler getAppCredentialsHandler() {
		return appCredentialsHandler;
	}

	public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
		this.appCredentialsHandler = appCredentialsHandler;
	}

	public BrowserExtensionAppFieldsDao getBrowserExtensionAppFieldsDao() {
		return browserExtensionAppFieldsDao;
	}

	public void setBrowserExtensionAppFieldsDao(BrowserExtensionAppFieldsDao browserExtensionAppFieldsDao) {
		this.browserExtensionAppFieldsDao = browserExtensionAppFieldsDao;
	}

	/**
	 * The list is inserted as given, with no trimming or defaults.
	 */
	public void insertBulkExtensionAppFields(List<BrowserExtensionAppFields> extensionAppList) {
		browserExtensionAppFieldsDao.insertExtensionAppFields(extensionAppList);
	}

	/**
	 * Takes a list of strings and passes it to the DAO's delete unchanged.
	 */
	public void deleteBrowserExtensionApps(List<String> extensionAppList) {
		browserExtensionAppFieldsDao.deleteExtensionAppFields(extensionAppList);
	}

	/**
	 * The list is updated as given, with no trimming or defaults.
	 */
	public void updateBulkExtensionAppFields(List<BrowserExtensionAppFields> extensionAppList) {
		browserExtensionAppFieldsDao.updateBulkExtensionAppFields(extensionAppList);
	}
}
