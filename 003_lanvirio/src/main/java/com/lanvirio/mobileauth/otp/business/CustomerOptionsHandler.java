/*
 * Manages per-customer option key/value pairs. They are persisted through CustomerOptionsDao and
 * cached in CustomerOptionsRegistry, keyed by the customer id as a string. Reads go through
 * getAllCustomerOptions. It serves the cached map, and on a miss it loads rows from the database,
 * adds derived values (PREVENT_CREDENTIALS_AUTO_SAVE default, decrypted STATIC_PASSWORD,
 * on-premise BASEURL fallback) and caches the result. Writes and deletes hit the DAO first and
 * then either patch the cached map or rebuild it through refreshCustomerOptionsRegistry, which
 * stores the raw database rows. The remaining helpers read single flags, encrypt or decrypt the
 * static password with the customer's TOKEN key, and parse the 2FA methods JSON.
 */
package com.lanvirio.mobileauth.otp.business;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerOptionsDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IOptionsHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomerOptionsHandler implements IOptionsHandler {

	private static final Logger LOGGER = LogManager.getLogger(CustomerOptionsHandler.class.getName());

	@Autowired
	private CustomerOptionsDao customerOptionsDao;

	@Autowired
	private CustomerDao customerDao;

	@Override
	public int deleteCustomerOptions(Long customerId, Set<String> customerOptionsSet) throws SystemException {
		int noOfOptionsDeleted = this.customerOptionsDao.deleteCustomerOptions(customerId, customerOptionsSet);
		this.refreshCustomerOptionsRegistry(customerId);
		return noOfOptionsDeleted;
	}

	@Override
	public String getCustomerOptionValue(Long customerId, String optionName) throws BusinessException {
		HashMap<String, String> customerOptionsMap = this.getAllCustomerOptions(customerId);
		return customerOptionsMap.get(optionName);
	}

	@Override
	public String getDefaultOptionValue(String optionName) throws BusinessException {
		HashMap<String, String> customerOptionsMap = customerOptionsDao.getAllDefaultOptionValueFromDb();
		return customerOptionsMap.get(optionName);
	}

	@Override
	public void updateOnPremiseGeneralSettings(GeneralSettingsDTO generalSettingsDTO) throws BusinessException {
		Long customerId = generalSettingsDTO.getCustomerId();
		String serverBaseURL = generalSettingsDTO.getAuthServerBaseUrl();
		Map<String, String> customerMap = customerOptionsDao.getAllCustomerOptions(customerId);
		// The superadmin's base URL is taken through the cached read path for the default
		// superadmin id.
		String superAdminBaseUrl = this.getCustomerOptionValue(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID, CustomerOptionType.BASEURL.name());

		if (customerMap.containsValue(serverBaseURL) &&
				(StringUtils.equalsIgnoreCase(serverBaseURL, customerMap.get(CustomerOptionType.BASEURL.name())) || StringUtils.equalsIgnoreCase(serverBaseURL, superAdminBaseUrl))) {
			throw new SystemException("Exception during updating Server Base URL: " + serverBaseURL, SystemErrorCode.BASE_URL_NOT_UNIQUE);
		}

		HashMap<String, String> map = new HashMap<>(generalSettingsDTO.toMap());
		LOGGER.debug("updateDefaultOptionValue : {} for customerId : {}", map, customerId);

		// Reached only when the URL is not among this customer's stored values. A URL equal to the
		// superadmin's is then not written as this customer's BASEURL.
		if (StringUtils.equalsIgnoreCase(serverBaseURL, superAdminBaseUrl)){
			map.remove(CustomerOptionType.BASEURL.name());
		}

		map.forEach((optionName, optionValue) -> {
			/* Check the option Name already exist or not for respective customer.
			 * If exist then update the old value in DB else Insert the value.
			 */
			int result = customerOptionsDao.updateCustomerOptionValue(customerId, optionName, optionValue);
			// Zero updated rows means this customer has no row for the option yet, so it is
			// inserted instead. The cache is patched per option in both cases.
			if (result == 0) {
				customerOptionsDao.insertCustomerOptionValue(customerId, optionName, optionValue);
			}
			CustomerOptionsRegistry.updateCustomerOption(String.valueOf(customerId), optionName, optionValue);
		});
	}

	@Override
	public HashMap<String, String> getAllCustomerOptions(Long customerId) throws BusinessException {
		HashMap<String, String> customerOptionsMap = new HashMap<>();
		LOGGER.trace("fetching customer options");
		if (customerId == null) {
			return customerOptionsMap;
		}
		customerOptionsMap = CustomerOptionsRegistry.getCustomerOptions(Long.toString(customerId));
		if (customerOptionsMap.isEmpty()) {
			customerOptionsMap = customerOptionsDao.getAllCustomerOptions(customerId);

			Customer customer = this.customerDao.findCustomerById(customerId);

			// With no rows of its own, a customer whose type is superadmin or admin gets the
			// superadmin's cached map, with PREVENT_CREDENTIALS_AUTO_SAVE defaulted to "false".
			// That map is returned without being cached under this customer's id. Other customer
			// types fall through and get the empty map.
			if (customerOptionsMap.isEmpty()) {
				if (Role.isCustomerSuperAdmin(customer.getCustomerType()) || Role.isCustomerAdmin(customer.getCustomerType())) {
					customerOptionsMap = CustomerOptionsRegistry.getCustomerOptions(Long.toString(customer.getSuperadminId()));
					customerOptionsMap.put(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE.name(),
							CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE, customerOptionsMap, String.valueOf(Boolean.FALSE)));
					// For a superadmin id of 0, IS_MO_IDP_CLOUD_LICENSE_EXPIRED is removed from
					// the returned map.
					if (customer.getSuperadminId().equals(0L)) {
						customerOptionsMap.remove(CustomerOptionType.IS_MO_IDP_CLOUD_LICENSE_EXPIRED.name());
					}
					return customerOptionsMap;
				}
			} else {
				// On on-premise builds, a blank BASEURL is filled from the superadmin's BASEURL
				// row in the database.
				if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && StringUtils.isBlank(customerOptionsMap.get(CustomerOptionType.BASEURL.name()))) {
					customerOptionsMap.put(CustomerOptionType.BASEURL.name(),
							customerOptionsDao.getCustomerOptionValue(customer.getSuperadminId(), CustomerOptionType.BASEURL.name()));
				}

				customerOptionsMap.put(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE.name(),
						CustomerOptionUtils.getOptionWithDefault(CustomerOptionType.PREVENT_CREDENTIALS_AUTO_SAVE, customerOptionsMap, String.valueOf(Boolean.FALSE)));
				// STATIC_PASSWORD is held encrypted in the database, and the cached map keeps the
				// decrypted value so readers get plaintext. A blank value passes through
				// unchanged.
				String decryptedStaticPassword = this.decryptStaticPassword(customerId, customerOptionsMap.get(CustomerOptionType.STATIC_PASSWORD.name()));
				customerOptionsMap.put(CustomerOptionType.STATIC_PASSWORD.name(), decryptedStaticPassword);
				// Only a customer with its own rows is cached, so the admin fallback above is
				// recomputed on every miss.
				CustomerOptionsRegistry.setCustomerOptions(Long.toString(customerId), customerOptionsMap);
			}
			LOGGER.debug("fetching customer options from database for customer: {}", customerId);
		}

		return customerOptionsMap;
	}

	@Override
	public boolean isCustomerOptionExists(Long customerId, String optionName) throws BusinessException {
		return customerOptionsDao.isCustomerOptionExists(customerId, optionName);
	}

	@Override
	public void updateOrInsertCustomerOptionValue(Long customerId, String optionName, String optionValue)
			throws BusinessException {
		LOGGER.debug("updateOrInsertCustomerOptionValue : {}, optionName : {},  optionValue : {}", customerId,
				optionName, optionValue);
		// The existence check decides between update and insert, and the cache entry is patched
		// with the new value afterwards.
		if (isCustomerOptionExists(customerId, optionName)) {
			customerOptionsDao.updateCustomerOptionValue(customerId, optionName, optionValue);
			CustomerOptionsRegistry.updateCustomerOption(customerId.toString(), optionName, optionValue);
		} else {
			customerOptionsDao.insertCustomerOptionValue(customerId, optionName, optionValue);
		}
		final String key = customerId.toString();
		CustomerOptionsRegistry.updateCustomerOption(key, optionName, optionValue);
	}

	@Override
	public void updateOrInsertCustomerOptionValue(Long customerId, HashMap<String, String> customerOptionsMap)
			throws BusinessException {
		LOGGER.debug("updateOrInsertCustomerOptionValue : {},  map size : {}", customerId,
				customerOptionsMap.size());
		// After the bulk upsert, the full set is reread from the database and merged into the
		// cache. Keys cached earlier but absent from the database stay in the cached map.
		customerOptionsDao.bulkUpsertCustomerOptions(customerId, customerOptionsMap);
		customerOptionsMap = (HashMap<String, String>) this.lookupAllCustomerOptions(customerId);
		final String key = customerId.toString();
		CustomerOptionsRegistry.updateCustomerOptions(customerOptionsMap, key);
		LOGGER.debug("Customer Options updated successfully.");
	}

	public Map<Long, Map<String, String>> getAllCustomerOptionsForValue(String optionName, String optionValue) {
		LOGGER.info("Fetching all customers and their options who have the optionName { " + optionName
				+ " } set to " + optionValue);
		return customerOptionsDao.getAllCustomerOptions(optionName, optionValue);
	}

	public EndUserStrongAuthMethods createObjectFromCustomerOptions(Long customerId) throws IOException {
		// A blank or missing option gives a default-constructed object. Otherwise the JSON is
		// parsed with Jackson, and malformed JSON raises an IOException subtype.
		String authMethods = getCustomerOptionValue(customerId,
				CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString());
		ObjectMapper MAPPER = new ObjectMapper();
		EndUserStrongAuthMethods authMethodsObject;
		if (StringUtils.isBlank(authMethods)) {
			authMethodsObject = new EndUserStrongAuthMethods();
		} else {
			authMethodsObject = MAPPER.readValue(authMethods, EndUserStrongAuthMethods.class);
		}
		return authMethodsObject;
	}

	public void refreshOnPremiseRegistry() {
		LOGGER.info("Refreshing CustomerOptions Registry for OnPremise");
		this.refreshCustomerOptionsRegistry(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
	}

	@Override
	public void refreshCustomerOptionsRegistry(Long customerId) {
		LOGGER.info("Refreshing CustomerOptions Registry for customerId: {}", customerId);
		CustomerOptionsRegistry customerOptionsRegistry = ComponentAccessor
				.getComponent(CustomerOptionsRegistry.class);
		customerOptionsRegistry.refreshRegistry(customerId);
	}

	/**
	 * Provides map of all the customer options to customer, read from the database.
	 */
	@Override
	public Map<String, String> lookupAllCustomerOptions(Long customerId) {
		return customerOptionsDao.getAllCustomerOptions(customerId);
	}

	@Override
	public Map<Long, String> getAllCustomerOptions(String optionName) {
		LOGGER.debug("getAllCustomerOptions for option name {}", optionName);
		return customerOptionsDao.getAllCustomerOptions(optionName);
	}

	/**
	 * Blank or null input is returned as is. Otherwise the value is decrypted with AES-128
	 * CBC/PKCS5 using the customer's "TOKEN" key from CustomerKeysRegistry, which must be the same
	 * key encryptStaticPassword used.
	 */
	public String decryptStaticPassword(Long customerId, String encryptedPassword) {
		if (StringUtils.isNotBlank(encryptedPassword)) {
			String decryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
			return EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(decryptionKey, encryptedPassword);
		}
		return encryptedPassword;
	}

	/**
	 * Mirror of decryptStaticPassword. Blank input is returned unencrypted, and otherwise the
	 * value is encrypted with the customer's "TOKEN" key.
	 */
	public String encryptStaticPassword(Long customerId, String decryptedPassword) {
		if (StringUtils.isNotBlank(decryptedPassword)) {
			String encryptionKey = CustomerKeysRegistry.getKey(customerId, "TOKEN");
			return EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(encryptionKey, decryptedPassword);
		}
		return decryptedPassword;
	}

	/**
	 * True only when NUMBER_MATCHING_ENABLED parses as true (Boolean.parseBoolean,
	 * case-insensitive "true") and the transaction type is not "RADIUS". A null id or any
	 * exception during lookup yields false.
	 */
	public boolean isNumberMatchingEnabledForNonRadiusTransaction(Long customerId, String transactionType) {
		if (customerId == null) {
			LOGGER.warn("CustomerId is null for number matching check");
			return false;
		}

		try {
			return Boolean.parseBoolean(this.getCustomerOptionValue(customerId, "NUMBER_MATCHING_ENABLED"))
					&& !Objects.equals(transactionType, "RADIUS");
		} catch (Exception e) {
			LOGGER.warn("Error checking number matching status for customer {}", customerId);
			return false;
		}
	}

	/**
	 * Same check without the transaction-type condition, and likewise false on a null id or any
	 * error.
	 */
	public boolean isNumberMatchingEnabled(Long customerId) {
		if (customerId == null) {
			LOGGER.warn("CustomerId is null for number matching check");
			return false;
		}

		try {
			return Boolean.parseBoolean(this.getCustomerOptionValue(customerId, "NUMBER_MATCHING_ENABLED"));
		} catch (Exception e) {
			LOGGER.warn("Error checking number matching status for customer {}", customerId);
			return false;
		}
	}

	/**
	 * One DAO call deletes the options for all customers, then each customer's cache entry is
	 * rebuilt through OptionsHandlerProvider.
	 */
	public void deleteCustomerOptionsForMultipleCustomers(List<Long> customerIds, Set<String> customerOptions) {
		LOGGER.trace("deleteCustomerOptionsForMultipleCustomers");
		this.customerOptionsDao.deleteCustomerOptionsForMultipleCustomers(customerIds, customerOptions);
		for (Long customerId : customerIds) {
			OptionsHandlerProvider.refreshCustomerOptionsRegistry(customerId);
		}
	}

	@Override
	public void deleteCustomerOptionsForCustomer(Long customerId) {
		LOGGER.trace("deleteCustomerOptionsForCustomer");
		customerOptionsDao.deleteCustomerOptionsForCustomer(customerId);
		refreshCustomerOptionsRegistry(customerId);
	}

	/**
	 * The customer's own value wins, then its superadmin's, and otherwise the result is false.
	 * BooleanUtils.toBoolean also accepts values such as "yes" or "on". A null superadmin id gives
	 * an empty map and so false.
	 */
	public boolean isMfaEnforcedForExistingSession(Long customerId) {
		Map<String, String> customerOptions = getAllCustomerOptions(customerId);
		if (customerOptions != null && customerOptions.containsKey("ENFORCE_MFA_FOR_EXISTING_SESSION")) {
			return BooleanUtils.toBoolean(customerOptions.get("ENFORCE_MFA_FOR_EXISTING_SESSION"));
		}

		Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
		Map<String, String> superAdminOptions = getAllCustomerOptions(superAdminId);
		if (superAdminOptions != null && superAdminOptions.containsKey("ENFORCE_MFA_FOR_EXISTING_SESSION")) {
			return BooleanUtils.toBoolean(superAdminOptions.get("ENFORCE_MFA_FOR_EXISTING_SESSION"));
		}
		return false;
	}
}
