package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class EndUserHandler {
	
	/**
	 * Logger instance for this class.
	 */
	private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
	
	private EndUserDao endUserDao;

	private RegistryManager registryManager;
	
	private IdpUserCredentialsDao idpUserCredentialsDao;

	private DisplayHWTokenHandler displayTokenHandler;
	
	private UserGroupHandler userGroupHandler;
	
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    private EndUserWebauthnHandler endUserWebauthnHandler;

	@Autowired
	private GridPatternHandler gridPatternHandler;

	BiometricHandler biometricHandler;
	
	private KbaHandler kbaHandler;

	private MobileAuthenticationHandler mobileAuthenticationHandler;

	@Autowired
	private RsaHandler rsaHandler;

	private AuthenticatorHandler authenticatorHandler;

	private HardwareTokenHandler hardwareTokenHandler;

	DuoIntegrationHandler duoIntegrationHandler;


	private static final Map<String, String> CUSTOM_ATTRIBUTE_MAPPING = new HashMap<>();

	/**
	 * Normalises the name before lookup, so "First Name" becomes "FIRST_NAME"; keys in
	 * CUSTOM_ATTRIBUTE_MAPPING must therefore be stored in this upper-case, underscore form. A
	 * null attrName throws a NullPointerException.
	 */
	public EndUser setAttributeValues(EndUser endUser, String attrName, String value) {
		attrName = attrName.toUpperCase().replaceAll(" ", "_");
		String mappedAttrName = CUSTOM_ATTRIBUTE_MAPPING.get(attrName);
		if (mappedAttrName != null) {
			attrName = mappedAttrName;
		}

		// Names that match no case fall through to default and leave the user unchanged, with no
		// error.
		switch (attrName) {
		case "EMAIL":
			endUser.setPrimaryEmail(value);
			break;
		case "PHONE":
			endUser.setPrimaryPhone(value);
			break;
		case "USERNAME":
			endUser.setUsername(value);
			break;
		case "GUID":
			endUser.setGuid(value);
			break;
		case "LAST_NAME":
			endUser.setLname(value);
			break;
		case "FIRST_NAME":
			endUser.setFname(value);
			break;

		case "CUSTOM_ATTRIBUTE_1":
			endUser.setCustomAttribute1(value);
			break;
		case "CUSTOM_ATTRIBUTE_2":
			endUser.setCustomAttribute2(value);
			break;
		case "CUSTOM_ATTRIBUTE_3":
			endUser.setCustomAttribute3(value);
			break;
		case "CUSTOM_ATTRIBUTE_4":
			endUser.setCustomAttribute4(value);
			break;
		case "CUSTOM_ATTRIBUTE_5":
			endUser.setCustomAttribute5(value);
			break;
		case "CUSTOM_ATTRIBUTE_6":
			endUser.setCustomAttribute6(value);
			break;
		case "CUSTOM_ATTRIBUTE_7":
			endUser.setCustomAttribute7(value);
			break;
		case "CUSTOM_ATTRIBUTE_8":
			endUser.setCustomAttribute8(value);
			break;
		case "CUSTOM_ATTRIBUTE_9":
			endUser.setCustomAttribute9(value);
			break;
		case "CUSTOM_ATTRIBUTE_10":
			endUser.setCustomAttribute10(value);
			break;
		case "CUSTOM_ATTRIBUTE_11":
			endUser.setCustomAttribute11(value);
			break;
		case "CUSTOM_ATTRIBUTE_12":
			endUser.setCustomAttribute12(value);
			break;
		case "CUSTOM_ATTRIBUTE_13":
			endUser.setCustomAttribute13(value);
			break;
		case "CUSTOM_ATTRIBUTE_14":
			endUser.setCustomAttribute14(value);
			break;
		case "CUSTOM_ATTRIBUTE_15":
			endUser.setCustomAttribute15(value);
			break;
		case "CUSTOM_ATTRIBUTE_16":
			endUser.setCustomAttribute16(value);
			break;
		case "CUSTOM_ATTRIBUTE_17":
			endUser.setCustomAttribute17(value);
			break;
		case "CUSTOM_ATTRIBUTE_18":
			endUser.setCustomAttribute18(value);
			break;
		case "CUSTOM_ATTRIBUTE_19":
			endUser.setCustomAttribute19(value);
			break;
		case "CUSTOM_ATTRIBUTE_20":
			endUser.setCustomAttribute20(value);
			break;
		case "CUSTOM_ATTRIBUTE_21":
			endUser.setCustomAttribute21(value);
			break;
		case "CUSTOM_ATTRIBUTE_22":
			endUser.setCustomAttribute22(value);
			break;
		case "CUSTOM_ATTRIBUTE_23":
			endUser.setCustomAttribute23(value);
			break;
		case "CUSTOM_ATTRIBUTE_24":
			endUser.setCustomAttribute24(value);
			break;
		case "CUSTOM_ATTRIBUTE_25":
			endUser.setCustomAttribute25(value);
			break;
		case "CUSTOM_ATTRIBUTE_26":
			endUser.setCustomAttribute26(value);
			break;
		case "CUSTOM_ATTRIBUTE_27":
			endUser.setCustomAttribute27(value);
			break;
		case "CUSTOM_ATTRIBUTE_28":
			endUser.setCustomAttribute28(value);
			break;
		case "CUSTOM_ATTRIBUTE_29":
			endUser.setCustomAttribute29(value);
			break;
		case "CUSTOM_ATTRIBUTE_30":
			endUser.setCustomAttribute30(value);
			break;
		case "CUSTOM_ATTRIBUTE_31":
			endUser.setCustomAttribute31(value);
			break;
		case "CUSTOM_ATTRIBUTE_32":
			endUser.setCustomAttribute32(value);
			break;
		case "CUSTOM_ATTRIBUTE_33":
			endUser.setCustomAttribute33(value);
			break;
		case "CUSTOM_ATTRIBUTE_34":
			endUser.setCustomAttribute34(value);
			break;
		case "CUSTOM_ATTRIBUTE_35":
			endUser.setCustomAttribute35(value);
			break;
		case "CUSTOM_ATTRIBUTE_36":
			endUser.setCustomAttribute36(value);
			break;
		case "CUSTOM_ATTRIBUTE_37":
			endUser.setCustomAttribute37(value);
			break;
		case "CUSTOM_ATTRIBUTE_38":
			endUser.setCustomAttribute38(value);
			break;
		case "CUSTOM_ATTRIBUTE_39":
			endUser.setCustomAttribute39(value);
			break;
		case "CUSTOM_ATTRIBUTE_40":
			endUser.setCustomAttribute40(value);
			break;
		case "CUSTOM_ATTRIBUTE_41":
			endUser.setCustomAttribute41(value);
			break;
		case "CUSTOM_ATTRIBUTE_42":
			endUser.setCustomAttribute42(value);
			break;
		case "CUSTOM_ATTRIBUTE_43":
			endUser.setCustomAttribute43(value);
			break;
		case "CUSTOM_ATTRIBUTE_44":
			endUser.setCustomAttribute44(value);
			break;
		case "CUSTOM_ATTRIBUTE_45":
			endUser.setCustomAttribute45(value);
			break;
		case "CUSTOM_ATTRIBUTE_46":
			endUser.setCustomAttribute46(value);
			break;
		case "CUSTOM_ATTRIBUTE_47":
			endUser.setCustomAttribute47(value);
			break;
		case "CUSTOM_ATTRIBUTE_48":
			endUser.setCustomAttribute48(value);
			break;
		case "CUSTOM_ATTRIBUTE_49":
			endUser.setCustomAttribute49(value);
			break;
		case "CUSTOM_ATTRIBUTE_50":
			endUser.setCustomAttribute50(value);
			break;

		default:
			// nothing to be done
		}
		return endUser;
	}
	
	public EndUser updateGroupsForUser(EndUser endUser, List<IdpAttrMapping> idpAttrMappings,
                                       AttributeValueProvider valueProvider) {
        // Only the first mapping named "groups" is used; findFirst keeps list order even on a
        // parallel stream.
        Optional<IdpAttrMapping> groupMapping = idpAttrMappings.parallelStream()
                                                           .filter(mapping -> "groups".equals(mapping.getAttrName()))
                                                           .findFirst();

        // With no group mapping, or no value for its attribute, group membership is left as it is.
        if (!groupMapping.isEmpty() && valueProvider.isPresent(groupMapping.get().getAttrValue())) {
            Set<String> groups = valueProvider.getAll(groupMapping.get().getAttrValue());

            // An empty value set is treated as "no information", not as "remove from all groups".
            if (groups.isEmpty()) {
                LOGGER.debug("updateGroupsForUser: mapped group attribute has no values from provider");
                return endUser;
            }

            Map<String, UserGroup> groupIdsMap
                    = userGroupHandler.getGroupIdsMapFromGroupNames(endUser.getCustomerId(), groups.toArray(new String[0]));

            // Group names the customer does not have are dropped; if none resolve, membership is
            // left unchanged.
            if (groupIdsMap.isEmpty()) {
                LOGGER.debug("updateGroupsForUser: customer does not have groups sent by provider");
                return endUser;
            }

            Set<Long> newGroupIds = groupIdsMap.values().parallelStream().map(UserGroup::getId).collect(Collectors.toSet());

            LOGGER.trace("updateGroupsForUser: user new group id: {}", newGroupIds);

            Set<Long> userExistingGroupIds
                    = endUserGroupDetailsHandler
                              .getAllUserGroupsForEndUser(endUser.getCustomerId(), endUser.getPrimaryEmail())
                              .parallelStream().map(UserGroup::getId).collect(Collectors.toSet());

            // The default group is taken out of both sets so this sync never adds or removes it,
            // whatever the provider sends.
            Long defaultGroupId = endUserGroupDetailsHandler.getDefaultGroupId(endUser.getCustomerId());

            newGroupIds.remove(defaultGroupId);
            userExistingGroupIds.remove(defaultGroupId);

            // Diff of the two sets. Example: existing {1, 2}, new {2, 3} gives remove {1} and add
            // {3}; group 2 is untouched.
            Set<Long> removeFromGroups = new HashSet<>(userExistingGroupIds);
            removeFromGroups.removeAll(newGroupIds);

            Set<Long> addToGroups = new HashSet<>(newGroupIds);
            addToGroups.removeAll(userExistingGroupIds);

            LOGGER.trace("updateGroupsForUser: user remove from groups: {} and add to groups: {}", removeFromGroups, addToGroups);

            // Removal runs before assignment, and each call is skipped when its set is empty.
            if (!removeFromGroups.isEmpty()) {
                endUserGroupDetailsHandler.removeUserFromGroups(endUser, new ArrayList<>(removeFromGroups));
            }

            if (!addToGroups.isEmpty()) {
                BulkUploadEndUser bulkUser = new BulkUploadEndUser(endUser);
                bulkUser.setGroupIds(new ArrayList<>(addToGroups));
                endUserGroupDetailsHandler.assignGroupsToUsers(endUser.getCustomerId(), Collections.singletonList(bulkUser),
                        null, Boolean.FALSE);
            }
            return endUser;
        }
        LOGGER.debug("updateGroupsForUser: no group mapping present");
        return endUser;

	}
	
	/**
	 * Unlike updateGroupsForUser, this replaces membership wholesale instead of applying a diff.
	 */
	public EndUser updateGroupAssignmentForEndUser(Map<String,String[]> attributes,
			EndUser endUser,
			List<SamlAppAssertionAttributes> samlAppAssertionAttributesList) {

		Boolean assignEndUserToGroup=Boolean.FALSE;
		List<BulkUploadEndUser> bulkUserList = new ArrayList<BulkUploadEndUser>();

		for(SamlAppAssertionAttributes samlAppAssertionAttributes: samlAppAssertionAttributesList){
			// The assertion's value, not its name, marks a group attribute (case-insensitive); its
			// name is the key into attributes.
			if(StringUtils.equalsIgnoreCase(samlAppAssertionAttributes.getAttributeValue(), "GROUPS")){
				if(attributes.get(samlAppAssertionAttributes.getAttributeName())!=null){
					LOGGER.debug("updateGroupAssignmentForEnduser groups received from IDP are {}",Arrays.asList(attributes.get(samlAppAssertionAttributes.getAttributeName())));
					String[] groupNamesFromIDP=attributes.get(samlAppAssertionAttributes.getAttributeName());
					Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(endUser.getCustomerId(), groupNamesFromIDP);
					// Each matching assertion attribute adds its own entry to bulkUserList, so
					// several group attributes lead to several assignments for the same user.
					BulkUploadEndUser bulkUser=new BulkUploadEndUser(endUser);
					List<Long> groupIds=groupIdsMap.values().stream().map(UserGroup::getId).collect(Collectors.toList());
					if(!groupIds.isEmpty()){
						bulkUser.setGroupIds(groupIds);
						bulkUserList.add(bulkUser);
						assignEndUserToGroup=Boolean.TRUE;
					}
				}
			}
		}
		// Nothing changes unless at least one IdP group name resolved to a customer group.
		if(BooleanUtils.isTrue(assignEndUserToGroup)){
			List<Long> enduserGroupIds= endUserGroupDetailsHandler.getGroupsForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), Boolean.FALSE);
			Long defaultGroupId=endUserGroupDetailsHandler.getDefaultGroupId(endUser.getCustomerId());
			// Existing groups are removed only when the user is not in the default group;
			// otherwise the resolved groups are added to the current ones.
			if(!enduserGroupIds.contains(defaultGroupId)){
				endUserGroupDetailsHandler.removeUserFromGroups(endUser, enduserGroupIds);
			}
			endUserGroupDetailsHandler.assignGroupsToUsers(endUser.getCustomerId(), bulkUserList, null, Boolean.FALSE);
		}

		return endUser;
	}

	/**
	 * Returns whether the user has already set up the named second-factor method. The name is
	 * trimmed but matched case-sensitively; unknown names return FALSE. A null method reaches the
	 * switch as null and throws a NullPointerException.
	 */
	public Boolean isStrongConfigured(String method, EndUser endUser) {
		LOGGER.info("in isStrongConfigured");
		LOGGER.debug("StrongAuthMethod To Reset {} , EndUserKey {}", method,endUser);
		method = StringUtils.trim(method);
		switch (method) {
			// These three methods share one mobile-registration check.
			case "PUSH_NOTIFICATIONS":
			case "MOBILE_AUTHENTICATION":
			case "SOFT_TOKEN":
				return mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId());
			case "VOICE_AUTHENTICATION":
				return mobileAuthenticationHandler.isRegisteredForVoiceAuthentication(endUser.getCustomerId(),endUser.getUserId());

			case "SEAMOON_DISPLAY_TOKEN":
				return displayTokenHandler.isRegisteredForSeamoonDisplayToken(endUser.getCustomerId(), endUser.getUserId());
			
			case "HARDWARE_TOKEN":
				return hardwareTokenHandler.isRegisteredForHardwareToken(endUser.getCustomerId(), endUser.getUserId());

			case "KBA":
				return kbaHandler.hasConfiguredKba(endUser.getPrimaryEmail(),endUser.getCustomerId());

			// The authenticator type passed on uses spaces, not the underscores of the method
			// name.
			case "GOOGLE_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"GOOGLE AUTHENTICATOR");
			case "MICROSOFT_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"MICROSOFT AUTHENTICATOR");

			case "AUTHY_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"AUTHY AUTHENTICATOR");
			case "DUO":
				return duoIntegrationHandler.isDuoConfigured(endUser.getCustomerId(),endUser.getPrimaryEmail());
			// Counts as configured when an alternate email is present; no lookup is made.
			case "ALTERNATE_EMAIL":
				return !StringUtils.isBlank(endUser.getAlternateEmail());
			case "FIDO2":
				return endUserWebauthnHandler.isWebauthnCredentialsExist(endUser.getCustomerId(),endUser.getUserId());
			case "GRID_PATTERN":
				return gridPatternHandler.isConfigExists(endUser.getCustomerId(),endUser.getUserId());
			case "DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION":
				return biometricHandler.isBiometricTokenExist(endUser.getCustomerId(), endUser.getUserId());
			case "RSA_MFA":
				return rsaHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail());
			
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Returns an EndUser object if one exists for the given email address and Customer ID, otherwise returns a new
	 * blank EndUser object.
	 * @param customerId the ID of the Customer (organisation)
	 * @param usernameOrEmailOrPhone the username or email of the user.
	 * @param throwException true if an exception should be thrown in case no end-user is found.
	 * @return the EndUser object if one exists, otherwise a new blank EndUser object.
	 */
	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone, boolean throwException) throws BusinessException {
		// Password expiry is not loaded by this overload.
		return getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone, throwException, false);
	}

	public EndUser getEndUserByGuid(Long customerId, String guid) throws BusinessException {
		return endUserDao.getEndUserByGuid(customerId, guid);
	}

	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone, boolean throwException, boolean includePwdExpDttm) throws BusinessException {
		LOGGER.debug("getEndUserByUsernameOrEmailOrPhone for customer: {} {}", customerId, usernameOrEmailOrPhone);
		if (usernameOrEmailOrPhone == null) {
			if (throwException)
				throw new BusinessException("Username Or Email is null", BusinessErrorCode.USERNAME_BLANK);
			else
				return new EndUser();
		}
		// Lookups are made with the lower-cased identifier, so identifiers match
		// case-insensitively.
		usernameOrEmailOrPhone= usernameOrEmailOrPhone.toLowerCase();
		EndUser endUser= endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone);
		// retry if the returned user does not match, due to a wrong entry in the cache
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail()) && !StringUtils.equalsAnyIgnoreCase(usernameOrEmailOrPhone, endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getPrimaryPhone())) {
			LOGGER.warn("invalid entry in cache for user! getting value as {}", endUser);
			LOGGER.debug("evicting invalid cache value and retry getting user");
			// The stale entry is evicted before retrying so the recursive call reads from the DAO
			// again.
			registryManager.evictAllEndUserKeys(customerId, usernameOrEmailOrPhone, "", "");
			endUser = getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone, throwException, includePwdExpDttm);
		}
		// Without throwException a missing user comes back as the blank EndUser from the DAO
		// rather than null.
		if (throwException && StringUtils.isBlank(endUser.getPrimaryEmail()))
			throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);

		// Expiry is copied only when requested, the user has both IDs, and a credential record
		// with a non-null expiry exists; otherwise the field is left as loaded.
		if (includePwdExpDttm && endUser.getCustomerId() != null && endUser.getUserId() != null) {
			IdpUserCredentials idpUserCredentials= idpUserCredentialsDao.getUserCredentials(endUser.getCustomerId(), endUser.getUserId());
			if (idpUserCredentials != null && idpUserCredentials.getPasswordExpiryDate() != null)
		    	endUser.setPasswordExpiryDate(idpUserCredentials.getPasswordExpiryDate());
		}
		LOGGER.debug("getEndUserByUsernameOrEmailOrPhone: {}", endUser);
		return endUser;
	}
	
	public boolean isUserAccountLocked(Long customerId, Long endUserId) throws SystemException {
		// Missing IDs report "not locked" instead of failing.
		if (customerId == null || endUserId == null) {
			LOGGER.debug("isUserAccountLocked for customerId: {}, endUserId: {}", customerId, endUserId);
			return false;
		}
		IdpUserCredentials credentials= idpUserCredentialsDao.getUserCredentials(customerId, endUserId);
		// Locked only when enabled is explicitly FALSE; a missing record or a null flag counts as
		// not locked.
		return (credentials != null && Boolean.FALSE.equals(credentials.getEnabled()));
	}

	public EndUser getEndUserForCustomerTemp(Long customerId, String userIdentifier, boolean enforceExistence) throws BusinessException {
		LOGGER.debug("getEndUserForCustomerTemp - customerID: {}, userIdentifier: {}", customerId, userIdentifier);
		// The identifier is validated before any DAO access.
		validateUserIdentifier(userIdentifier, enforceExistence);
		EndUser endUser= endUserDao.getEndUserForCustomerTemp(customerId, userIdentifier);
		// When enforceExistence is false, whatever the DAO returns is passed back, even if it is
		// not a valid user.
		if (enforceExistence && isInvalidEndUser(endUser))
			throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);
		return endUser;
	}

}
