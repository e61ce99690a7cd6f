/*
 * Resolves a customer's custom attribute label mappings for user profiles and groups, and turns
 * them into field maps, key lists, per-user attribute maps and CustomFields lists. Lookups read
 * the customer's own rows first and fall back to the customer's super admin when none exist. The
 * language-aware USER_PROFILE variants also check whether a language is configured, and may fall
 * back to English or to blank placeholder rows. The i18n list starts from the English fields and
 * overlays translated entries by attribute number. Most methods catch Throwable, log it and return
 * null, so callers must handle null results.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.EnduserCustomAttributesMappingDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcEnduserCustomAttributesMappingDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomAttributesTypeList;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.IntStream;

import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class EnduserCustomAttributesMappingHandler {

	private static final Logger LOGGER = LogManager.getLogger(EnduserCustomAttributesMappingHandler.class.getName());

	@Autowired
	private EnduserCustomAttributesMappingDao enduserCustomAttributesMappingDao;
	@Autowired
	private CustomerHandler customerHandler;

	@Autowired
	private JdbcEnduserCustomAttributesMappingDao jdbcEnduserCustomAttributesMappingDao;

	@Autowired
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

	/**
	 * Returns the English user profile label mapping: the customer's row, else the super admin's,
	 * else an empty mapping object, or null if the lookup threw.
	 */
	public EnduserCustomAttributesMapping getCustomAttributesMappingForCustomer(Long customerId) {
		return getCustomAttrMappingBySubMappingType(customerId, "USER_PROFILE_FIELD_LABELS", Locale.ENGLISH.getLanguage());
	}

	public EnduserCustomAttributesMapping getCustomAttributesMappingForCustomer(Long customerId, String subMappingType) {
		return getCustomAttrMappingBySubMappingType(customerId, subMappingType, Locale.ENGLISH.getLanguage());
	}

	public EnduserCustomAttributesMapping getCustomGroupAttributesMappingForCustomer(Long customerId) {
		return getCustomAttrMappingBySubMappingType(customerId, "GROUP_FIELD_LABELS", Locale.ENGLISH.getLanguage());
	}
	/**
	 * Builds an ordered map from field key to display label, with seven fixed built-in fields
	 * first and then customAttributeN for each configured label. The LinkedHashMap keeps that
	 * order for display. For example, if the mapping's customAttribute3 is "Department", the map
	 * ends with "customAttribute3" -> "Department".
	 */
	public Map<String,String> getUserProfileFields(Long customerId){
		Map<String,String> userProfileFields = new LinkedHashMap<>();
		userProfileFields.put("primaryEmail","Email");
		userProfileFields.put("username","Username");
		userProfileFields.put("fname","First Name");
		userProfileFields.put("lname","Last Name");
		userProfileFields.put("primaryPhone","Phone");
		userProfileFields.put("alternateEmail","Alternate Email");
		userProfileFields.put("groups","Groups");
		EnduserCustomAttributesMapping userCustomFields
				= this.getCustomAttributesMappingForCustomer(customerId);

		// range(1, 51) covers attribute numbers 1 through 50. Blank labels are skipped, so
		// unconfigured attributes do not appear.
		IntStream.range(1,51)
				.forEach(i -> {
					String value = Utility.invokeStringGetter(userCustomFields,"customAttribute" + i,"");
					if(StringUtils.isNotBlank(value)){
						userProfileFields.put("customAttribute" + i,value);
					}
				});

		return userProfileFields;
	}
	/**
	 * Returns keys only, unlike getUserProfileFields: six built-in keys plus all 50 custom
	 * attribute keys, 56 entries in all, whether or not each is configured. "groups" is left out
	 * here.
	 */
	public List<String> getUserProfileFieldsList(){
		List<String> userProfileFields = new ArrayList<>();
		userProfileFields.add("primaryEmail");
		userProfileFields.add("username");
		userProfileFields.add("fname");
		userProfileFields.add("lname");
		userProfileFields.add("primaryPhone");
		userProfileFields.add("alternateEmail");
		IntStream.range(1,51)
				.forEach(i -> {
					userProfileFields.add("customAttribute" + i);
				});
		return userProfileFields;
	}
	/**
	 * Builds a multi-valued attribute map for one user, keyed by names such as email and
	 * first_name. Every value is a one-element array except "groups", which holds one entry per
	 * assigned group.
	 */
	public Map<String,String[]> getEndUserAttributesMap(EndUser existingUser){
		Map<String, String[]> attributes = new HashMap<>();
		attributes.put("username", new String[]{existingUser.getUsername()});
		attributes.put("email", new String[]{existingUser.getPrimaryEmail()});
		attributes.put("first_name", new String[]{existingUser.getFname()});
		attributes.put("last_name", new String[]{existingUser.getLname()});
		attributes.put("phone", new String[]{existingUser.getPrimaryPhone()});
		attributes.put("guid",new String[]{existingUser.getGuid()});

		EnduserCustomAttributesMapping enduserCustomAttributesMapping =
				this.getCustomAttributesMappingForCustomer(existingUser.getCustomerId());
		// Groups are looked up by the user's customer id and primary email.
		List<UserGroup> userGroupList = this.endUserGroupDetailsHandler.getGroupsAssignedToUser(
				existingUser.getCustomerId(),existingUser.getPrimaryEmail()
		);
		// The array is sized to the list, so every slot is filled in list order, and a user with
		// no groups gets an empty array.
		String[] groups = new String[userGroupList.size()];
		int i = 0;
		for (UserGroup group: userGroupList){
			groups[i] = group.getGroupName();
			i++;
		}
		attributes.put("groups", groups);

		// Optional attributes are added only when non-blank, so a missing key means the value is
		// not set.
		if(StringUtils.isNotBlank(existingUser.getPreferredLocale()))
			attributes.put("preferred_locale", new String[]{existingUser.getPreferredLocale()});
		if(StringUtils.isNotBlank(existingUser.getCompanyName()))
			attributes.put("company_name", new String[]{existingUser.getCompanyName()});

		// custom attribute values are keyed by their configured mapping label
		for (i = 1; i < 51; i++) {
			// The loop reuses i from the group loop, reset to 1, and reads customAttribute1
			// through customAttribute50 from the user by reflection.
			String propertyValue = (String) Utility.invokeGetter(existingUser, "customAttribute" + i);
			if (StringUtils.isNotBlank(propertyValue)) {
				String mappingName = (String) Utility.invokeGetter(enduserCustomAttributesMapping, "customAttribute" + i);
				// If two attribute numbers share the same label, the higher number's value
				// overwrites the lower one's in the map.
				attributes.put(mappingName, new String[]{propertyValue});
			}
		}
		return attributes;
	}
	/**
	 * The group counterpart of getUserProfileFields. Labels are read from the customAttributeN
	 * getters of the group mapping but are stored under groupAttributeN keys, with no built-in
	 * fields added.
	 */
	public Map<String,String> getGroupProfileFields(Long customerId){
		Map<String,String> groupProfileFields = new LinkedHashMap<>();
		EnduserCustomAttributesMapping groupCustomFields
				= this.getCustomGroupAttributesMappingForCustomer(customerId);

		IntStream.range(1,51)
				.forEach(i -> {
					String value = Utility.invokeStringGetter(groupCustomFields,"customAttribute" + i,"");
					if(StringUtils.isNotBlank(value)){
						groupProfileFields.put("groupAttribute" + i,value);
					}
				});

		return groupProfileFields;
	}

	/**
	 * Fetches the English rows for a mapping type and re-queries with the super admin id when the
	 * customer has none. There is no further fallback, so the result may be empty. Any Throwable
	 * is logged and null is returned.
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomer(Long customerId, String mappingType) {
		try {
			LOGGER.debug(" getCustomAttributesMappingForCustomer : {} & mappingType : {}", customerId, mappingType);
			List<EnduserCustomAttributesMapping> attrMappings;
			attrMappings = enduserCustomAttributesMappingDao.getCustomAttributesMappingListForCustomer(customerId,
					mappingType, Locale.ENGLISH.getLanguage());
			if (attrMappings.isEmpty()) {
				// The customer handler is called only when the customer has no rows of its own.
				attrMappings = enduserCustomAttributesMappingDao.getCustomAttributesMappingListForCustomer(
						customerHandler.getCustomerDetailsByCustomerId(customerId).getSuperadminId(), mappingType,
						Locale.ENGLISH.getLanguage());
			}
			LOGGER.debug("Is it empty? {}", attrMappings.isEmpty());
			return attrMappings;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * For USER_PROFILE the order is: the customer in the requested language, then the super admin
	 * in that language, then the customer in English, else an empty list. Other mapping types go
	 * to the two-argument version, which ignores languageCode and uses English. Example: customer
	 * 7 asks for "fr" and has no fr rows but has en rows, and its super admin has no fr rows, so
	 * customer 7's en rows are returned.
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomer(Long customerId,
																						  String mappingType, String languageCode) {
		try {
			LOGGER.debug("CustomerId: {} & mappingType: {} & Language expected: {}", customerId, mappingType,
					languageCode);
			if (StringUtils.equals(mappingType, "USER_PROFILE")) {
				List<EnduserCustomAttributesMapping> customAttributesMappings = new ArrayList<>();
				if (jdbcEnduserCustomAttributesMappingDao.checkForlanguageConfiguration(customerId, languageCode)) {
					customAttributesMappings = enduserCustomAttributesMappingDao
							.getCustomAttributesMappingListForCustomerforUserProfile(customerId, languageCode);
					return customAttributesMappings;
				} else {
					// This branch takes the super admin id from CustomerKeysRegistry, whereas the
					// other fallbacks go through customerHandler.
					Long superAdminId = CustomerKeysRegistry.getSuperAdminId(customerId);
					if (jdbcEnduserCustomAttributesMappingDao.checkForlanguageConfiguration(superAdminId, languageCode)) {
						customAttributesMappings = enduserCustomAttributesMappingDao
								.getCustomAttributesMappingListForCustomerforUserProfile(superAdminId, languageCode);
						return customAttributesMappings;
					}
					// The English retry is skipped when English was requested, since the first
					// check already covered it. The super admin is not tried in English.
					if (!StringUtils.equalsIgnoreCase(languageCode, Locale.ENGLISH.getLanguage())) {
						if (jdbcEnduserCustomAttributesMappingDao.checkForlanguageConfiguration(customerId,
								Locale.ENGLISH.getLanguage())) {
							customAttributesMappings = enduserCustomAttributesMappingDao
									.getCustomAttributesMappingListForCustomerforUserProfile(customerId, Locale.ENGLISH.getLanguage());
							return customAttributesMappings;
						}
					}
				}
				// Collections.emptyList is immutable, so callers must not add to the result.
				return Collections.emptyList();
			}
			return getCustomAttributesMappingListForCustomer(customerId, mappingType);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * Same first two steps as the language-aware lookup, but it reads rows with
	 * getCustomAttributesMappingListForLanguageCode. When neither the customer nor the super admin
	 * has the language, it returns blank placeholder rows instead of falling back to English.
	 */
	public List<EnduserCustomAttributesMapping> getCustomAttributesMappingListForCustomerWithDefault(Long customerId,
																									 String mappingType, String languageCode) {
		try {
			LOGGER.debug("CustomerId: {} & mappingType: {} & Language expected: {}", customerId, mappingType,
					languageCode);
			if (StringUtils.equals(mappingType, "USER_PROFILE")) {
				if (jdbcEnduserCustomAttributesMappingDao.checkForlanguageConfiguration(customerId, languageCode)) {
					return getEndUserCustomAttributesMappingForCustomerIdAndLanguage(customerId, languageCode);
				} else {
					Long superAdminId = customerHandler.getCustomerDetailsByCustomerId(customerId).getSuperadminId();
					if (jdbcEnduserCustomAttributesMappingDao.checkForlanguageConfiguration(superAdminId, languageCode)) {
						return getEndUserCustomAttributesMappingForCustomerIdAndLanguage(superAdminId, languageCode);
					}
					return getDefaultListForCustomAttributesMappingi18n(customerId, languageCode);
				}
			}
			return getCustomAttributesMappingListForCustomer(customerId, mappingType);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	public EnduserCustomAttributesMapping getCustomAttributesMappingForCustomer(Long customerId,
			String subMappingType, String language) {
		return getCustomAttrMappingBySubMappingType(customerId, subMappingType, language);
	}

	/**
	 * Returns the mapping for the given sub mapping type and locale, or null if anything throws.
	 * Only the customer id is logged on error, without the stack trace.
	 */
	public EnduserCustomAttributesMapping getCustomAttributesMappingForUserRules(Long customerId, String subMappingType,
			String locale) {
		try {
			LOGGER.debug("CustomerId: {} & subMappingType: {} & locale: {}", customerId, subMappingType, locale);
			EnduserCustomAttributesMapping attributesMapping;
			attributesMapping = getCustomAttributesMappingForCustomer(customerId, subMappingType, locale);
			if (StringUtils.equals(locale, Locale.ENGLISH.getLanguage()) && attributesMapping == null) {
				attributesMapping = getCustomAttributesMappingForCustomer(customerId, subMappingType, locale);
			}
			return attributesMapping;
		} catch (Throwable t) {
			LOGGER.error("Error in getCustomAttributesMappingForUserRules for customer : {}", customerId);
			return null;
		}
	}

	/**
	 * English user profile labels, flattened to a list of strings by
	 * CustomAttributesUtility.convert.
	 */
	public List<String> getCustomAttributesMappingForCustomerInList(Long customerId) {
		return getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS",
				Locale.ENGLISH.getLanguage());
	}

	public List<String> getCustomAttributesMappingForCustomerInList(Long customerId, String subMappingType) {
		try {
			LOGGER.debug(" getCustomAttributesMappingForCustomer : {} & subMappingType: {}", customerId, subMappingType);
			EnduserCustomAttributesMapping attrMapping = getCustomAttrMappingBySubMappingType(customerId, subMappingType,
					Locale.ENGLISH.getLanguage());
			return CustomAttributesUtility.convert(attrMapping);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	public List<String> getCustomAttributesMappingForCustomerInList(Long customerId, String subMappingType,
			String locale) {
		try {
			LOGGER.debug("CustomerId: {} & subMappingType: {} & locale: {}", customerId, subMappingType, locale);
			EnduserCustomAttributesMapping attrMapping = getCustomAttrMappingBySubMappingType(customerId, subMappingType,
					locale);
			return CustomAttributesUtility.convert(attrMapping);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * Chooses update or create by the mapping type of the first element, so every element should
	 * share that type. An empty list throws inside the try, is only logged, and nothing is
	 * written. The caller gets no signal of failure.
	 */
	public void updateCustomAttributesMapping(Long customerId, List<EnduserCustomAttributesMapping> attrMappings) {
		try {
			boolean configExists = isConfigExist(customerId, attrMappings.get(0).getMappingType());
			if (configExists) {
				enduserCustomAttributesMappingDao.updateCustomAttributesMapping(attrMappings, customerId);
			} else {
				enduserCustomAttributesMappingDao.createCustomAttributesMapping(attrMappings, customerId);
			}
		} catch (Throwable t) {
			LOGGER.error("Error updating custom attributes mapping: {}", t.getMessage(), t);
		}
	}

	private boolean isConfigExist(Long customerId, String mappingType) {
		return enduserCustomAttributesMappingDao.isConfigurationExist(customerId, mappingType);
	}

	/**
	 * Batch-updates when the customer already has rows for this language and batch-inserts
	 * otherwise. Errors are logged and swallowed.
	 */
	public void updateCustomAttributesMapping(Long customerId, List<EnduserCustomAttributesMapping> attrMappings,
			String languageCode) {
		try {
			if (enduserCustomAttributesMappingDao.checkForlanguageConfiguration(customerId, languageCode)) {
				enduserCustomAttributesMappingDao.batchUpdateCustomAttributeMapping(attrMappings, customerId);
			} else {
				enduserCustomAttributesMappingDao.batchInsertCustomAttributeMapping(attrMappings, customerId);
			}
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
		}
	}

	/**
	 * Starts from the English field list. For any other language it overlays each translated entry
	 * at index attributeNumber - 1, since attribute numbers are 1-based. Example: a translated
	 * entry with attributeNumber 4 replaces index 3. Every attributeNumber must fall within
	 * 1..enAttrList.size(), or set throws.
	 */
	public List<CustomFields> getCustomAttributesMappingForCustomerListfori18n(@NotNull Long customerId,
			@NotNull String mappingType, @NotNull String currentLanguage) {
		List<CustomFields> enAttrList = getCustomAttributesMappingForCustomerList(customerId, mappingType);
		LOGGER.debug("List of mapping {}", enAttrList);
		LOGGER.debug("Current language {}", currentLanguage);
		if (!StringUtils.equals(currentLanguage, Locale.ENGLISH.getLanguage())) {
			// When the customer has no rows for the language, the helper returns enAttrList
			// itself, so the overlay writes each element back onto itself. A null result from a
			// helper error skips the overlay.
			List<CustomFields> langAttrList = getCustomAttributesMappingForCustomerList(customerId, mappingType,
					currentLanguage, enAttrList);
			if (langAttrList != null) {
				// overlay translated fields onto the English list by attribute number
				for (CustomFields customFields : langAttrList) {
					LOGGER.debug("The attribute value {}", customFields.getAttributeNumber());
					enAttrList.set(customFields.getAttributeNumber() - 1, customFields);
				}
			}
		}
		LOGGER.debug("Default locale {}", enAttrList);
		return enAttrList;
	}

	/**
	 * Removes the customer's mapping rows through the DAO without the error handling used
	 * elsewhere, so exceptions reach the caller.
	 */
	public void deleteEndUserCustomAttributesMapping(Long customerId) {
		enduserCustomAttributesMappingDao.deleteCustomAttributesMappingListForCustomer(customerId);
	}

	/**
	 * Unlike most lookups here, it logs and rethrows instead of returning null.
	 */
	public List<CustomFields> getCustomAttributesMappingForCustomerList(Long customerId, String mappingType) {
		try {
			LOGGER.trace(" getCustomAttributesMappingForCustomerList New : {} & mappingType: {}", customerId,mappingType);
			List<EnduserCustomAttributesMapping> attrMapping = getCustomAttributesMappingListForCustomer(customerId,
					mappingType);
			return getCustomFieldsForCustomAttributeMappingList(customerId, mappingType, attrMapping);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			throw t;
		}
	}

	public List<CustomFields> getCustomAttributesMappingForCustomerList(Long customerId, String mappingType,
			String lang) {
		try {
			LOGGER.debug(" getCustomAttributesMappingForCustomerList New : {} & mappingType: {} & Locale", customerId,mappingType);
			List<EnduserCustomAttributesMapping> attrMapping = getCustomAttributesMappingListForCustomer(customerId,
					mappingType, lang);
			return getCustomFieldsForCustomAttributeMappingList(customerId, mappingType, attrMapping);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			throw t;
		}
	}

	/**
	 * Core single-mapping lookup that validates all three arguments and reads the customer's rows.
	 * The result has three possible forms: the first matching row, a new empty mapping when
	 * neither the customer nor the super admin has rows, or null when validation or the query
	 * throws.
	 */
	private EnduserCustomAttributesMapping getCustomAttrMappingBySubMappingType(@NotNull Long customerId,
			@NotNull String subMappingType, @NotNull String locale) {
		try {
			LOGGER.debug("CustomerId : {} & mappingType : {} & language : {}", customerId, subMappingType, locale);
			ValidationUtils.checkNotNull(customerId);
			ValidationUtils.checkNotNull(subMappingType);
			ValidationUtils.checkNotNull(locale);
			List<EnduserCustomAttributesMapping> attrMappings = enduserCustomAttributesMappingDao
					.getCustomAttrMappingBySubMappingType(customerId, subMappingType, locale);
			// fall back to the super admin's configuration
			if (attrMappings.isEmpty()) {
				attrMappings = enduserCustomAttributesMappingDao.getCustomAttrMappingBySubMappingType(
						customerHandler.getCustomerDetailsByCustomerId(customerId).getSuperadminId(), subMappingType,
						locale);
			}
			LOGGER.debug(" enduserCustomAttributesMapping : {}", attrMappings);
			// Only the first row is used when several match.
			return attrMappings.isEmpty() ? new EnduserCustomAttributesMapping() : attrMappings.get(0);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * Returns the English list unchanged when the customer itself has no rows for the language.
	 * Only the customer is checked here, not the super admin. Otherwise it resolves rows through
	 * the language fallback chain and converts them.
	 */
	private List<CustomFields> getCustomAttributesMappingForCustomerList(Long customerId, String mappingType,
			String languageCode, List<CustomFields> enAttrList) {
		try {
			LOGGER.debug(" getCustomAttributesMappingForCustomerList New : {} & mappingType: {}", customerId,mappingType);
			if (!enduserCustomAttributesMappingDao.checkForlanguageConfiguration(customerId, languageCode)) {
				return enAttrList;
			}
			List<EnduserCustomAttributesMapping> endUserCustomAttributesMappingList = getCustomAttributesMappingListForCustomer(
					customerId, mappingType, languageCode);
			return getCustomFieldsForCustomAttributeMappingList(customerId, mappingType,
					endUserCustomAttributesMappingList);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * Always loads the English rows as well and passes both lists to
	 * CustomAttributesTypeList.getAttrLists. An empty attrMappings gives an empty list. A null
	 * attrMappings from an upstream error makes size() throw, which is caught and turned into
	 * null.
	 */
	private List<CustomFields> getCustomFieldsForCustomAttributeMappingList(Long customerId, String mappingType,
			List<EnduserCustomAttributesMapping> attrMappings) {
		try {
			List<EnduserCustomAttributesMapping> attrMappingsEnglish = getCustomAttributesMappingListForCustomer(
					customerId, mappingType, Locale.ENGLISH.getLanguage());
			CustomAttributesTypeList attrList = getAttrDataList(attrMappings, attrMappingsEnglish, mappingType);
			return attrMappings.size() > 0 ? CustomAttributesUtility.convert(attrList) : new ArrayList<>();
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return null;
		}
	}

	/**
	 * Walks the fields by position, where index i matches customAttribute(i + 1). A field is
	 * checked only when both isRequiredForSignup and isRequired are true. Example: index 2 with
	 * both flags means customAttribute3 must be non-blank. It returns false at the first blank
	 * value, and true for an empty list.
	 */
	public boolean checkAllRequiredAttributeValueSet(List<CustomFields> userCustomAttributesMapping, EndUser endUser) {
		for (int attributeNumber = 0; attributeNumber < userCustomAttributesMapping.size(); attributeNumber++) {
			CustomFields customFields = userCustomAttributesMapping.get(attributeNumber);
			if (customFields.getIsRequiredForSignup() && customFields.getIsRequired()) {
				String attributeName = "customAttribute" + (attributeNumber + 1);
				Object attributeValue = Utility.invokeGetter(endUser, attributeName);
				if (StringUtils.isBlank((String) attributeValue)) {
					return false;
				}
			}
		}
		return true;
	}

	private CustomAttributesTypeList getAttrDataList(List<EnduserCustomAttributesMapping> attrMappings,
			List<EnduserCustomAttributesMapping> attrMappingsEnglish, String mappingType) {
		return CustomAttributesTypeList.getAttrLists(attrMappings, attrMappingsEnglish, mappingType);
	}

	private List<EnduserCustomAttributesMapping> getEndUserCustomAttributesMappingForCustomerIdAndLanguage(Long customerId,
			String languageCode) throws SystemException{
		return enduserCustomAttributesMappingDao.getCustomAttributesMappingListForLanguageCode(customerId, languageCode);
	}

	/**
	 * Builds one blank USER_PROFILE row per sub mapping type in USER_PROFILE_WITH_LANGUAGE, tagged
	 * with the customer and language but with no labels.
	 */
	private List<EnduserCustomAttributesMapping> getDefaultListForCustomAttributesMappingi18n(Long customerId,
			String languageCode) {
		List<EnduserCustomAttributesMapping> attributesMappings = new ArrayList<>();
		for (String subMappingType : Constants.USER_PROFILE_SUB_MAPPING_TYPE.USER_PROFILE_WITH_LANGUAGE) {
			EnduserCustomAttributesMapping enduserCustomAttributesMapping = new EnduserCustomAttributesMapping();
			enduserCustomAttributesMapping.setLanguageCode(languageCode);
			enduserCustomAttributesMapping.setCustomerId(customerId);
			enduserCustomAttributesMapping.setMappingType("USER_PROFILE");
			enduserCustomAttributesMapping.setSubMappingType(subMappingType);
			attributesMappings.add(enduserCustomAttributesMapping);
		}
		// Sorting by subMappingType makes the order alphabetical whatever order the constant lists
		// them in.
		attributesMappings.sort(Comparator.comparing(EnduserCustomAttributesMapping::getSubMappingType));
		return attributesMappings;
	}
}
