/*
 * Lets an administrator set up, view and run user provisioning between the current customer and
 * external apps as a Struts 2 action. Request parameters bind into the fields through the Lombok
 * setters, and Preparable lets the prepare interceptor run prepare() first to load the customer id
 * and the user-profile custom fields. Each action method then calls the injected handlers and
 * leaves its results in fields that the view reads back through the getters. save() picks a branch
 * by app name: some branches store credentials and attribute mappings, one checks the default
 * IdP's database queries, and one packs product, plan and group settings into the credentials'
 * request parameters. resolveVimeoAttributes() unpacks those settings for display. Each method
 * returns SUCCESS or INPUT and records an action message or an action error.
 */
package com.lanvirio.mobileauth.otp.provisioning.action;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.URLEncoderUtil;
import com.lanvirio.mobileauth.otp.provisioning.dto.AppProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.ProvisioningTransactionsAuditHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

/**
 * Holds per-request state. Almost every field is both form input and view output, so values bound
 * from the request can be replaced by stored records before the result renders.
 */
public class UserProvisioningAction extends BaseAction implements Preparable {
	private static final Logger LOGGER = LogManager.getLogger(UserProvisioningAction.class.getName());

	/**
	 * Bound from the form for save(). show(), get() and importUsersFromApp() replace it with the
	 * stored record when one exists. Its app name and customer id decide whether
	 * resolveVimeoAttributes() does anything.
	 */
	@Getter
	@Setter
	private AppUserProvisioningDetails appUserProvisioningDetails = new AppUserProvisioningDetails();

	/**
	 * Carries additionalAttributes in both directions: save() reads the product, plan and group
	 * keys from the form, and resolveVimeoAttributes() fills them back for display.
	 * importUsersFromApp() passes it to the handler.
	 */
	@Getter
	@Setter
	private AppProvisioningWrapper appProvisioningWrapper = new AppProvisioningWrapper();

	/**
	 * Request object for createUserInApps() and importUsersInApp(). prepare() stamps the customer
	 * id first, and both methods set it again.
	 */
	@Getter
	@Setter
	private UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();

	@Setter
	@Getter
	private UserProvisioningHandler userProvisioningHandler;

	@Setter
	@Getter
	private AppAuthorizationHandler appAuthorizationHandler;

	/**
	 * Public, and also exposed through Lombok accessors. save() binds it from the form for some
	 * apps, while get(), resolveVimeoAttributes() and save()'s product/plan/group branch replace
	 * it with the stored authorized credentials.
	 */
	@Getter
	@Setter
	public AppAdminCredentials appProvisioningAPIConfig = new AppAdminCredentials();

	@Setter
	@Getter
	private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;

	@Setter
	@Getter
	private ProvisioningCommonUtils provisioningCommonUtils;

	/**
	 * Input to createUserInApps(). It is logged before the try block, and its first element names
	 * the app in the success message, so it must be non-null and non-empty.
	 */
	@Setter
	@Getter
	private List<AppUserProvisioningDetails> appsList;

	/**
	 * Result list written by importUsersFromApp() and showImportedUsers().
	 */
	@Setter
	@Getter
	private List<EndUserProvisioningDetails> usersList;

	/**
	 * Written by importUsersInApp() with the audit rows of the "add" operation for the app.
	 */
	@Setter
	@Getter
	private List<ProvisioningTransactionsAudit> usersStatusList;

	/**
	 * Boxed, so it may be null when the request omits it. Only Boolean.TRUE triggers the password
	 * reset in createUserInApps().
	 */
	@Setter
	@Getter
	private Boolean userAutoRegistered;

	@Getter
	@Setter
	private Boolean bulkUpload;

	@Setter
	@Getter
	private String userPassword;

	@Getter
	@Setter
	private EndUser endUser = new EndUser();

	@Getter
	@Setter
	private Long customerId;

	@Setter
	@Getter
	private String appName;

	@Getter
	@Setter
	private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();

	@Setter
	@Getter
	private List<EnduserCustomAttributesMapping> groupCustomAttributesMappingList = new ArrayList<>();

	/**
	 * Each of these three endpoints is read from the application properties when the action
	 * instance is constructed and is only exposed to the view.
	 */
	@Setter
	@Getter
	private String userProvisionAuthorizeEndPoint = ComponentAccessor.getApplicationProperties()
			.getProvisionAuthorizeEndPoint();

	@Setter
	@Getter
	private String salesforceAuthorizeEndPoint = ComponentAccessor.getApplicationProperties()
			.getSalesforceAuthorizeEndPoint();

	@Setter
	@Getter
	private String googleAuthorizeEndPoint = ComponentAccessor.getApplicationProperties()
			.getGoogleAppsAuthorizeEndPoint();

	/**
	 * Sorted, unique ##token## placeholders found in the default IdP's database queries. It stays
	 * null until preFillUserProvisionListforDatabase() runs; doesDatabaseAttributeMappingExist()
	 * then treats null as "not mapped" through its NPE catch.
	 */
	@Setter
	@Getter
	private List<String> databaseAttributeMapping;

	@Setter
	@Getter
	private boolean databaseAttributeMappingExists = false;

	/**
	 * Filled in prepare(), with each entry relabelled for display.
	 */
	@Setter
	@Getter
	private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();

	@Getter
	@Setter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

	/**
	 * Reads appName from the raw request parameter rather than the bound field. A blank name skips
	 * every lookup and still returns SUCCESS.
	 */
	public String show() {
		appName = getHttpServletRequest().getParameter("appName");
		if (StringUtils.isNotBlank(appName)) {
			LOGGER.debug("AppName: " + appName);
			AppUserProvisioningDetails appProvisioningDetails = userProvisioningHandler
					.getAppProvisioningDetailsByAppName(super.getCurrentCustomerId(), appName);
			// With no stored record, the bound or default-constructed details remain, so the
			// following toString() still has an object to call.
			if (appProvisioningDetails != null) {
				setAppUserProvisioningDetails(appProvisioningDetails);
			}
			LOGGER.debug("AppUserProvisioningDetails: " + appUserProvisioningDetails.toString());
			userProvisioningAttrsMappingList = appAuthorizationHandler.getAPIAttributesMapping(super.getCurrentCustomerId(), appName);
			// Runs after the details are replaced, so it only acts when the stored or bound app
			// name matches.
			resolveVimeoAttributes();
		}
		return SUCCESS;
	}

	// Save user provisioning details
	@HttpPost
	public String save() {
		LOGGER.debug("UserProvisioningAction save initialize ");
		try {
			// Taken from the session again here, although prepare() has already set it.
			customerId = super.getCurrentCustomerId();
			ExternalIdpConfiguration defaultIdpConfiguration = IdpConfigurationHandlerProvider
					.getDefaultdbConfiguration(customerId);
			// Checked before anything is persisted, so a customer without a default IdP saves
			// nothing.
			if (defaultIdpConfiguration == null) { //No default IDP for the customer, return
				addActionError(getText("error.idp.source.not.configured"));
				return INPUT;
			}
			// Overrides any customer id bound from the form, so the record always belongs to the
			// session's customer.
			appUserProvisioningDetails.setCustomerId(customerId);
			LOGGER.debug("UserProvisioningAction save - " + appUserProvisioningDetails.toString());
			// The details are persisted before the per-app branch runs. An INPUT return from a
			// later branch therefore still leaves them stored.
			userProvisioningHandler.saveAppProvisioningDetails(appUserProvisioningDetails);
			if (appUserProvisioningDetails.getAppName().equalsIgnoreCase("CustomApp") ||
					appUserProvisioningDetails.getAppName().equalsIgnoreCase("BigCommerce")) {
				appProvisioningAPIConfig.setAppName(appUserProvisioningDetails.getAppName());
				appProvisioningAPIConfig.setCustomerId(appUserProvisioningDetails.getCustomerId());
				// The credentials bound from the form get the app name and customer id copied from
				// the saved details before creation. The attribute mapping is then sanitized and
				// stored under the same app config id.
				appAuthorizationHandler.createAppAdminCredentials(appProvisioningAPIConfig);
				appAuthorizationHandler.saveUserProvisioningAttrsMapping(
						provisioningCommonUtils.sanitizeBeforeSave(userProvisioningAttrsMappingList), customerId,
						appUserProvisioningDetails.getAppName(), appUserProvisioningDetails.getAppConfigId());

			} else if (appUserProvisioningDetails.getAppName().equalsIgnoreCase("Database")) {
				// Case-insensitive comparison. The "Database" app needs the customer's default IdP
				// to be a database source, because its queries are the mapping source parsed next.
				if (!StringUtils.equalsIgnoreCase(defaultIdpConfiguration.getIdpType(), "DATABASE")) {
					LOGGER.error("Database not set as default IdP; returning error");
					addActionError(getText("msg.database.configuration.set.default"));
					return INPUT;
				}
				// Gson parses the stored JSON object into string keys and string values. The
				// TypeToken requests a HashMap, so the cast holds.
				preFillUserProvisionListforDatabase((HashMap<String, String>) new Gson().fromJson(
						defaultIdpConfiguration.getDatabaseUserProvisioningMap(),
						new TypeToken<HashMap<String, String>>() {
						}.getType()));
				// Each mapping field is cut to its last comma-separated part before the flag is
				// set and the list is saved. This list skips the sanitizeBeforeSave call used by
				// the other branches.
				cleanUserProvisioningAttributeMappingValuesForDatabase();
				databaseAttributeMappingExists = true;
				appAuthorizationHandler.saveUserProvisioningAttrsMapping(userProvisioningAttrsMappingList, customerId,
						"Database", appUserProvisioningDetails.getAppConfigId());

			} else if (appUserProvisioningDetails.getAppName().equalsIgnoreCase("Vimeo")) {
				Map<String, String> vimeoAttributes = appProvisioningWrapper.getAdditionalAttributes();
				// The product/plan/group app needs these form attributes. An absent or empty map
				// stops here before any credentials are touched.
				if (vimeoAttributes == null || vimeoAttributes.isEmpty()) {
					addActionError(getText("error.vimeo.attrs.invalid"));
					return INPUT;
				}
				// A missing key yields null, which is stored in the parameter map unchanged.
				String productId = vimeoAttributes.get("vimeoProductId");
				String planName = vimeoAttributes.get("vimeoPlanName");
				String groupName = vimeoAttributes.get("vimeoGroupName");
				HashMap<String, String> requestParameters = new HashMap<>();
				// The id is stored prefixed with the fixed products URL; resolveVimeoAttributes()
				// strips the same prefix to show the bare id again.
				requestParameters.put("product", "https://api.vhx.tv/products/" + productId);
				requestParameters.put("plan", planName);
				requestParameters.put("groupName", groupName);
				String queryParams = URLEncoderUtil.constructUrlFromMap(requestParameters, "", Boolean.FALSE);
				// The stored authorized credentials are loaded so that only their request
				// parameters are replaced before they are passed back to
				// createAppAdminCredentials().
				appProvisioningAPIConfig = appAuthorizationHandler.getAuthorizedAdminCredentials(
						appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppName());
				appProvisioningAPIConfig.setRequestParameters(queryParams);
				appAuthorizationHandler.createAppAdminCredentials(appProvisioningAPIConfig);
			} else {
				// Every remaining app name goes to the helper, which stores a mapping for two
				// names only and ignores the rest.
				saveUserProvisioningAttributeMappingForApp(appUserProvisioningDetails.getAppName(),
						appUserProvisioningDetails.getAppConfigId());
			}
			addActionMessage(getText("msg.user.provisioning.enabled",
					new String[] { appUserProvisioningDetails.getAppName() }));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error while saving user provisioning details for this app.", e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable t) {
			LOGGER.debug("Error while saving user provisioning details for this app.", t);
			addActionError(getText("error.user.provisioning.enable",
					new String[] { appUserProvisioningDetails.getAppName() }));
			return INPUT;
		}
	}

	/**
	 * Sanitizes the user provisioning attribute mapping values:
	 * splits each value on commas, trims the parts, drops empty parts
	 * and keeps only the last remaining part.
	 */
	private void cleanUserProvisioningAttributeMappingValuesForDatabase() {
		// The three fields are split independently, so each keeps its own last part. For example,
		// " a, ,b " becomes ["a","b"] and then "b". A value that is blank or only commas leaves an
		// empty list, so get(-1) throws IndexOutOfBoundsException, which save() reports through
		// its Throwable handler.
		for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
			List<String> attributeValues = Arrays.stream(userProvisioningAttrsMapping.getAttributeValue().split(","))
					.map(String::trim)
					.filter(s -> !s.isEmpty()) // Remove it from the list
					.collect(Collectors.toList());
			List<String> attributeNames = Arrays.stream(userProvisioningAttrsMapping.getAttributeName().split(","))
					.map(String::trim)
					.filter(s -> !s.isEmpty())
					.collect(Collectors.toList());
			List<String> attributeType = Arrays.stream(userProvisioningAttrsMapping.getAttributeType().split(","))
					.map(String::trim)
					.filter(s -> !s.isEmpty())
					.collect(Collectors.toList());
			// retrieve last attribute value
			userProvisioningAttrsMapping
					.setAttributeValue(attributeValues.get(attributeValues.size() - 1));
			userProvisioningAttrsMapping
					.setAttributeName(attributeNames.get(attributeNames.size() - 1));
			userProvisioningAttrsMapping
					.setAttributeType(attributeType.get(attributeType.size() - 1));
		}
	}

	/**
	 * Collects every ##word## token across all query values. For example, {q1: "... id=##userId##
	 * AND mail=##email##", q2: "... ##userId##"} gives ["##email##","##userId##"], with the
	 * delimiters kept. \w covers letters, digits and underscore, so "##a-b##" is not matched. A
	 * null map throws NPE at entrySet().
	 */
	public void preFillUserProvisionListforDatabase(HashMap<String, String> databaseQueryAttributesMapping) {
		Pattern pattern = Pattern.compile("##[\\w]+##"); // to retrieve required mappings from queries
		HashSet<String> requiredMapping = new HashSet<>(); // to store unique values
		for (Map.Entry<String, String> databaseQueryAttribute : databaseQueryAttributesMapping.entrySet()) {
			Matcher m = pattern.matcher(databaseQueryAttribute.getValue());
			while (m.find()) {
				requiredMapping.add(m.group());
			}
		}
		// HashSet order is unspecified. Sorting through TreeSet fixes a natural string order,
		// which the index-by-index comparison in doesDatabaseAttributeMappingExist() depends on.
		TreeSet<String> sortedrequiredMapping= new TreeSet<>(requiredMapping);
		databaseAttributeMapping = new ArrayList<>(sortedrequiredMapping);
	}

	//Get user provisioning details
	public String get() {
		LOGGER.debug("UserProvisioningAction get provisioning details for app " + appUserProvisioningDetails.getAppName());
		try {
			appUserProvisioningDetails.setCustomerId(super.getCurrentCustomerId());
			String appName = getHttpServletRequest().getParameter("appName");
			LOGGER.debug("AppName: " + appName);
			appUserProvisioningDetails.setAppName(appName);
			// May return null. The && below short-circuits, so getIdpType() is only called when
			// appName is exactly "Database".
			ExternalIdpConfiguration externalIdpConfiguration = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(super.getCurrentCustomerId());

			userProvisioningAttrsMappingList = appAuthorizationHandler
					.getAPIAttributesMapping(super.getCurrentCustomerId(), appName);
			groupCustomAttributesMappingList = enduserCustomAttributesMappingHandler.
					getCustomAttributesMappingListForCustomer(getCurrentCustomerIdFromSession(), "CUSTOM_GROUP_FIELDS"); // to fill custom attributes

			// Both comparisons are case-sensitive here, unlike the case-insensitive checks in
			// save().
			if (StringUtils.equals(appName, "Database") &&
					StringUtils.equals(externalIdpConfiguration.getIdpType(), "DATABASE")) {
				preFillUserProvisionListforDatabase((HashMap<String, String>) new Gson().fromJson(
						externalIdpConfiguration.getDatabaseUserProvisioningMap(),
						new TypeToken<HashMap<String, String>>() {
						}.getType()));
				// Tells the view whether the stored mapping already covers every placeholder, in
				// sorted order.
				databaseAttributeMappingExists = doesDatabaseAttributeMappingExist();
			}
			// The wrapper's details are used first. The by-name lookup below overrides them when
			// it finds a record.
			setAppProvisioningWrapper(userProvisioningHandler.getAppProvisioningDetails(appUserProvisioningDetails));
			setAppUserProvisioningDetails(getAppProvisioningWrapper().getAppUserProvisioningDetails());
			AppUserProvisioningDetails appProvisioningDetails = userProvisioningHandler
					.getAppProvisioningDetailsByAppName(super.getCurrentCustomerId(), appName);
			if (appProvisioningDetails != null) {
				setAppUserProvisioningDetails(appProvisioningDetails);
				LOGGER.debug("UserProvisioningAction get provisioning details for app "
						+ getAppProvisioningWrapper().toString());
			}
			// Runs after the details are final, so it sees the stored app name. For the
			// product/plan/group app it replaces the wrapper's additionalAttributes.
			resolveVimeoAttributes();
			// Fetched for every app name, overwriting any credentials that
			// resolveVimeoAttributes() just loaded with the same lookup.
			appProvisioningAPIConfig = appAuthorizationHandler.getAuthorizedAdminCredentials(
					super.getCurrentCustomerId(), appName);
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error while fetching user provisioning details for this app.", e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable t) {
			LOGGER.debug("Error while fetching user provisioning details for this app.", t);
			addActionError(getText("error.user.provisioning.get.details",
					new String[] { appUserProvisioningDetails.getAppName() }));
			return INPUT;
		}
	}

	@HttpPost
	public String importUsersFromApp() {
		LOGGER.debug("UserProvisioningAction import users for app " + appUserProvisioningDetails.getAppName());
		LOGGER.debug("appUserProvisioningDetails: " + appUserProvisioningDetails.toString());
		// This lookup sits outside the try block, so its exceptions are not turned into action
		// errors by this method.
		userProvisioningAttrsMappingList = appAuthorizationHandler
				.getAPIAttributesMapping(super.getCurrentCustomerId(), appUserProvisioningDetails.getAppName());
		try {
			appUserProvisioningDetails.setCustomerId(super.getCurrentCustomerId());
			AppUserProvisioningDetails appProvisioningDetails = userProvisioningHandler
					.getAppProvisioningDetailsByAppName(super.getCurrentCustomerId(),
							appUserProvisioningDetails.getAppName());
			// A missing record becomes a BusinessException, so the catch below shows its
			// error-code description as a text key.
			if (appProvisioningDetails == null) {
				throw new BusinessException(Messages.getMessage("error.apps.incorrect.configuration"),
						BusinessErrorCode.APP_NOT_CONFIGURED);
			}
			setAppUserProvisioningDetails(appProvisioningDetails);
			appProvisioningWrapper.setAppUserProvisioningDetails(appProvisioningDetails);
			LOGGER.debug("App Provisioning Wrapper: " + appProvisioningWrapper.toString());
			// The handler returns the user list. The message reports the import as in progress
			// rather than done.
			usersList = userProvisioningHandler.importUsersFromApp(appProvisioningWrapper);
			addActionMessage(getText("msg.import.in.progress"));
			LOGGER.debug("UserProvisioningAction importUsersFromApp complete.");
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error while importing users from this app.", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Throwable t) {
			LOGGER.debug("Error while importing users from this app.", t);
			addActionError(getText("error.user.provisioning.get.details",
					new String[] { appUserProvisioningDetails.getAppName() }));
			return INPUT;
		}
	}

	public String createUserInApps() {
		LOGGER.debug("UserProvisioningAction create users in apps {}", appsList.toString());
		// Both log calls run before the try block, so a null appsList throws from here uncaught.
		LOGGER.debug("Auto register: {}", userAutoRegistered);
		try {
			userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
			endUser.setCustomerId(super.getCurrentCustomerId());
			userProvisioningWrapper.setEndUser(endUser);
			userProvisioningWrapper.setCustomerId(getCurrentCustomerId());
			LOGGER.debug("UserProvisioningWrapper: {}", userProvisioningWrapper.toString());
			userProvisioningHandler.createUsersInApps(userProvisioningWrapper);
			// The password is reset only for users flagged as auto-registered, and only after they
			// exist in the apps.
			if (Boolean.TRUE.equals(userAutoRegistered) && userPassword != null) {
				LOGGER.debug("Auto registered user. Change password in provisioned apps");
				userProvisioningHandler.resetUserPassword(userProvisioningWrapper, userPassword);
			}
			addActionMessage(getText("success.user.provisioning.import.complete", new String[]{appsList.get(0).getAppName()}));
			return SUCCESS;
		} catch (Throwable e) {
			LOGGER.debug("Error while creating users in this app.", e);
			addActionError(getText("error.user.provisioning.import.complete",
					new String[] { appUserProvisioningDetails.getAppName() }));
			return INPUT;
		}
	}

	@HttpPost
	public String importUsersInApp() {
		LOGGER.debug("UserProvisioningAction import users in app ");
		try {
			LOGGER.debug("UserProvisioningAction import users in app " + userProvisioningWrapper.getAppName());
			String[] array = getHttpServletRequest().getParameterValues("userIds");
			// This local array shadows the usersList field, which this method leaves unchanged.
			String[] usersList = array[0].split(",");
			LOGGER.debug("Import users in app userIds" + usersList.length);
			List<Long> endUserIds = new ArrayList<>();
			for (String s : usersList) {
				endUserIds.add(Long.parseLong(s));
			}
			userProvisioningWrapper.setCustomerId(getCurrentCustomerId());
			userProvisioningWrapper.setEndUserIds(endUserIds);
			// Copied so the view's app name matches the one just imported.
			appUserProvisioningDetails.setAppName(userProvisioningWrapper.getAppName());
			userProvisioningHandler.importUsersInApp(userProvisioningWrapper);
			// Read after the import call, so the returned statuses include the rows this request
			// produced.
			usersStatusList = provisioningTransactionsAuditHandler.getUsersSyncStatus(super.getCurrentCustomerId(),
					userProvisioningWrapper.getAppName(), "add");
			addActionMessage(getText("success.user.provisioning.import.complete", new String[]{userProvisioningWrapper.getAppName()}));
			return SUCCESS;
		} catch (Throwable t) {
			LOGGER.debug("Error while creating users in this app.", t);
			addActionError(getText("error.user.provisioning.import.complete"));
			return INPUT;
		}
	}

	@HttpPost
	public String showImportedUsers() {
		LOGGER.debug("UserProvisioningAction show imported users from app ");
		try {
			String appName = getHttpServletRequest().getParameter("appName");
			LOGGER.debug("AppName: " + appName);
			LOGGER.debug("UserProvisioningAction save - " + appUserProvisioningDetails.toString());

			usersList = userProvisioningHandler.getProvisionedUsersForApp(super.getCurrentCustomerId(), appName);
			appUserProvisioningDetails.setAppName(appName);
			addActionMessage(getText("msg.user.provisioning.enabled", new String[] { appName }));
		} catch (BusinessException | SystemException e) {
			LOGGER.debug("Error while fetching imported users from provisioning details for this app.", e);
			addActionError(e.getMessage());
			return INPUT;
		} catch (Throwable t) {
			LOGGER.debug("Error while fetching imported users list for this app.", t);
			// The local appName is scoped to the try block, so this message uses the field, which
			// holds only what the request bound to it.
			addActionError(getText("error.user.provisioning.enable", new String[] { appName }));
			return INPUT;
		}
		return SUCCESS;
	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("UserProvisioning Prepare");
		userProvisioningWrapper.setCustomerId(super.getCurrentCustomerId());
		customerId = super.getCurrentCustomerId();
		userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(super.getCurrentCustomerIdFromSession(), "USER_PROFILE");
		for (CustomFields customFields : userCustomAttributesMapping) {
			customFields.setCustomAttribute("Custom Attribute " + customFields.getAttributeNumber());
		}
		LOGGER.debug("CustomerId: " + customerId);
		LOGGER.debug("UserProvisioning Prepare complete");
	}

	/**
	 * True only when the sizes match and each position has the same name, a non-blank type and a
	 * non-blank value. With required ["##email##","##userId##"], a list ordered userId then email
	 * fails at index 0. A null list or a null element throws NPE, which is caught and yields
	 * false.
	 */
	public boolean doesDatabaseAttributeMappingExist() {
		boolean doesDBMappingExist = true;
		try {
			// every required database attribute must be mapped, in order, with a type and a value
			if (databaseAttributeMapping.size() == userProvisioningAttrsMappingList.size()){
				for (int index = 0; index < databaseAttributeMapping.size(); index++) {
					UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.get(index);
					String databaseAttribute = databaseAttributeMapping.get(index);
					if (!StringUtils.equals(databaseAttribute, userProvisioningAttrsMapping.getAttributeName()) ||
							StringUtils.isBlank(userProvisioningAttrsMapping.getAttributeType()) ||
							StringUtils.isBlank(userProvisioningAttrsMapping.getAttributeValue())){
						doesDBMappingExist = false;
						break;
					}
				}
			} else {
				doesDBMappingExist = false;
			}
		} catch (NullPointerException nullPointerException) {
			doesDBMappingExist = false;
			LOGGER.error("NPE occurred while checking if database attribute mapping exists");
		}
		return doesDBMappingExist;
	}

	// Saves the attribute mapping only for Salesforce and Microsoft365
	private void saveUserProvisioningAttributeMappingForApp(String appName, Long appConfigId) {
		if (appName.equalsIgnoreCase("Salesforce")) {
			appName = "Salesforce";
		} else if (appName.equalsIgnoreCase("Microsoft365")) {
			appName = "Microsoft365";
		} else {
			return;
		}
		appAuthorizationHandler.saveUserProvisioningAttrsMapping(
				provisioningCommonUtils.sanitizeBeforeSave(userProvisioningAttrsMappingList), customerId, appName, appConfigId);
	}

	/**
	 * Only acts for the product/plan/group app. It reloads the authorized credentials and parses
	 * their request parameters, then strips the products URL prefix so the product field shows the
	 * bare id again. A missing "product" key stays null because StringUtils.replace returns null
	 * for null input.
	 */
	private void resolveVimeoAttributes() {
		if (appUserProvisioningDetails == null || !"Vimeo".equalsIgnoreCase(
				appUserProvisioningDetails.getAppName())) {
			return;
		}
		appProvisioningAPIConfig = appAuthorizationHandler.getAuthorizedAdminCredentials(
				appUserProvisioningDetails.getCustomerId(), appUserProvisioningDetails.getAppName());
		HashMap<String, String> vimeoAttributes = new HashMap<>();
		try {
			HashMap<String, String> queryString = URLEncoderUtil
					.getUrlParametersMap(appProvisioningAPIConfig.getRequestParameters());
			vimeoAttributes.put("vimeoProductId", StringUtils.replace(queryString.get("product"),
					"https://api.vhx.tv/products/", ""));
			vimeoAttributes.put("vimeoPlanName", queryString.get("plan"));
			vimeoAttributes.put("vimeoGroupName", queryString.get("groupName"));
		} catch (MalformedURLException e) {
			// A parse failure is only logged, so the wrapper below receives whatever entries were
			// added before the exception.
			LOGGER.error(e.getMessage(), e);
		}
		// Set even when the map is empty, replacing any attributes bound from the form.
		appProvisioningWrapper.setAdditionalAttributes(vimeoAttributes);
	}
}
