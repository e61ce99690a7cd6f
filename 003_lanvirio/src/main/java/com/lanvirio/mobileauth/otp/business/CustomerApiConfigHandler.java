/*
 * Keeps customer API (client application) configurations and the JWT response attributes linked to
 * them, and works out attribute values for tokens from an identity-provider response map and an
 * end-user record. saveCustomerAPIConfig first rejects duplicates, then links the request to a
 * known IdP application, stores the customer application and stores the config pointing at it.
 * Reads, updates and deletes pass straight to the DAOs, and some reads turn a missing row into a
 * BusinessException. saveJwtAppResponseAttributes splits comma-joined form values into parallel
 * lists and replaces every stored row for one config with one row per attribute name.
 * Collaborators arrive through setters, and the only other state is the registry singleton used
 * for token lookups.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerApiConfigDao;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.JwtAppResponseAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomerApiConfigHandler {

    private static final Logger LOGGER = LogManager.getLogger(CustomerApiConfigHandler.class.getName());

    /**
     * Collaborators are injected through setters and never created here, so any method that
     * reaches one before it is set throws NullPointerException.
     */
    private CustomerApiConfigDao customerApiConfigDao;
    private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;
    private AppCredentialsHandler appCredentialsHandler;
    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Getter
    @Setter
    private IdpSAMLHandler idpSamlHandler;
    @Setter
    private IdpApplicationsHandler idpApplicationsHandler;
    private IdpPolicyHandler idpPolicyHandler;


    /**
     * Takes the first element stored under key; a missing key or an empty array gives "", and any
     * further elements are ignored.
     */
    private String getResponseAttributeValue(Map<String, String[]> responseAttributes, String key) {
        return responseAttributes.get(key) != null && responseAttributes.get(key).length > 0 ? responseAttributes.get
                (key)[0] : "";
    }

    //map the subject attributes to the user attribute values
    public String getSubjectAttributeValue(String subAttribute, Map<String, String[]> responseAttributes,
                                           String subAttributeValue, EndUser endUser) {
        LOGGER.info("getSubjectAttributeValue: subAttribute: {}", subAttribute);
        String value = "";

        try {
            // Upper-casing makes the match case-insensitive. A null subAttribute stays null, and
            // switching on it throws NullPointerException, which the catch below turns into "".
            switch (StringUtils.upperCase(subAttribute)) {
                case "USERNAME":
                    value = getResponseAttributeValue(responseAttributes, "username");
                    break;
                case "GUID":
                    value = getResponseAttributeValue(responseAttributes, "guid");
                    break;
                case "EMAIL":
                    value = getResponseAttributeValue(responseAttributes, "email");
                    break;
                case "PHONE":
                    value = getResponseAttributeValue(responseAttributes, "phone");
                    break;
                case "FIRST_NAME":
                    value = getResponseAttributeValue(responseAttributes, "first_name");
                    break;
                case "LAST_NAME":
                    value = getResponseAttributeValue(responseAttributes, "last_name");
                    break;
                case "FULL_NAME":
                    String fName = getResponseAttributeValue(responseAttributes, "first_name");
                    String lName = getResponseAttributeValue(responseAttributes, "last_name");
                    // A single space is always added, so with first_name "A" and no last_name the
                    // result is "A ".
                    value = fName + " " + lName;
                    break;
                case "SOURCE_IDP":
                    // The lookup uses subAttribute as passed in, not the upper-cased form. When
                    // that value is blank it falls back to the end user's source type, which needs
                    // a non-null endUser.
                    value = getResponseAttributeValue(responseAttributes, subAttribute);
                    value = StringUtils.isNotBlank(value) ? value : endUser.getSourceType();
                    break;
                case "CUSTOM_ATTRIBUTE":
                case "CUSTOM_ATTRIBUTE_VALUE":
                    // Both custom-attribute cases return the caller's literal value without any
                    // lookup.
                    value = subAttributeValue;
                    break;
                case "CUSTOM_PROFILE":
                case "CUSTOM_PROFILE_ATTRIBUTE":
                    // A blank value leaves the result as "".
                    if (StringUtils.isBlank(subAttributeValue)) {
                        break;
                    }
                    EnduserCustomAttributesMapping enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(endUser.getCustomerId());
                    // Everything from index 17 onward is kept as the attribute number. A
                    // 19-character value gives its last two characters, and a value of 17
                    // characters or fewer gives "".
                    String attributeNumber = StringUtils.substring(subAttributeValue, 17);
                    // "CustomAttribute" plus that suffix is passed to Utility.invokeGetter on the
                    // customer's mapping, and the string it returns is then used as the key into
                    // responseAttributes.
                    String attributeValue = (String) Utility.invokeGetter(enduserCustomAttributesMapping,
                            "CustomAttribute" + attributeNumber);
                    value = getResponseAttributeValue(responseAttributes, attributeValue);
                    break;
                case "EXTERNAL_IDP_ATTRIBUTE":
                    // Here subAttributeValue is itself the key into the response map.
                    value = getResponseAttributeValue(responseAttributes, subAttributeValue);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, including an unknown custom mapping, is logged and yields "", so
            // callers cannot tell a failure apart from an absent attribute.
            LOGGER.error(e.getMessage());
            value = "";
        }
        return value;
    }

    /**
     * Stamps the customer id onto the config, then rejects the request if appCredentialsHandler
     * already knows the app or this customer already has a config with the same app name. Both
     * checks run before anything is written, so a duplicate leaves storage unchanged.
     */
    public CustomerApiConfig saveCustomerAPIConfig(IdpCustomerApplications idpCustomerApplication, CustomerApiConfig customerApiConfig) {
        LOGGER.debug("saveCustomerAPIConfig " + customerApiConfig + "for customer " + idpCustomerApplication.getCustomerId());
        customerApiConfig.setCustomerId(idpCustomerApplication.getCustomerId());
        Boolean isAppExists = Boolean.FALSE;
        if (appCredentialsHandler.isAppExistsForCustomer(idpCustomerApplication)) {
            isAppExists = Boolean.TRUE;
        } else if (getCustomerApiConfigByCustomAppName(idpCustomerApplication.getCustomerId(), customerApiConfig.getAppName()) != null) {
            isAppExists = Boolean.TRUE;
        }
        if (isAppExists) {
            throw new BusinessException(Messages.getMessage("error.api.config.exists"), BusinessErrorCode.IDP_APPLICATIONS_ERROR);
        }

        LOGGER.debug("idpCustomerApplication: {}", idpCustomerApplication.getApplicationName());
        LOGGER.debug("idpCustomerApplication: {}", customerApiConfig.getAppName());
        // The application name must match a known IdP application, because the result is
        // dereferenced on the next lines without a null check.
        IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(idpCustomerApplication.getApplicationName());
        LOGGER.debug("idpApplication: {}", idpApplication.getApplicationId());
        idpCustomerApplication.setAppId(idpApplication.getApplicationId());

        // The customer application must be stored first, because its generated id becomes the
        // config's customerAppId. The config is then saved, and the DAO's returned instance is
        // what the caller gets.
        IdpCustomerApplications idpCustomerApplications = appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplication);
        customerApiConfig.setCustomerAppId(idpCustomerApplications.getId());
        customerApiConfig = customerApiConfigDao.saveCustomerApiConfig(customerApiConfig);
        return customerApiConfig;
    }

    public void updateCustomerAPIConfig(CustomerApiConfig customerApiConfig) {
        LOGGER.debug("updateCustomerAPIConfig {}", customerApiConfig.toString());
        LOGGER.debug("idpCustomerApplication: {}", customerApiConfig.getAppName());
        // No existence or duplicate-name check is made on update, unlike the save path.
        customerApiConfigDao.updateCustomerApiConfig(customerApiConfig);
    }

    public CustomerApiConfig getCustomerApiConfigByAppSecret(Long customerId, String appSecret) {
        LOGGER.debug("getCustomerApiConfigByAppSecret for customer id, appSecret{}", customerId, appSecret);
        // Returns null when nothing matches, whereas the client-id lookup below throws.
        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByAppSecret(customerId, appSecret);
        return customerApiConfig;
    }

    public CustomerApiConfig getCustomerApiConfigByClientId(Long customerId, String clientId) {
        LOGGER.debug("getCustomerApiConfigByClientId for customer ClientId: " + clientId);
        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByClientId(customerId, clientId);
        // A missing config becomes a CLIENT_APPLICATION_NOT_FOUND BusinessException, with the
        // enum's description used as the message key.
        if (customerApiConfig == null) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.CLIENT_APPLICATION_NOT_FOUND.getDescription()),
                    BusinessErrorCode.CLIENT_APPLICATION_NOT_FOUND);
        }
        return customerApiConfig;
    }

    public CustomerApiConfig getCustomerApiConfigByCustomAppName(Long customerId, String appName) {
        LOGGER.debug("getCustomerApiConfigByAppName for customer " + customerId + " & AppName: " + appName);
        // A null return means the name is free, and saveCustomerAPIConfig relies on that.
        CustomerApiConfig customerApiConfig = customerApiConfigDao.getCustomerApiConfigByCustomAppName
                (customerId, appName);
        return customerApiConfig;
    }

    public CustomerApiConfig getApiConfigForCustomerApp(Long customerAppId) throws BusinessException {
        CustomerApiConfig apiConfig = customerApiConfigDao.getApiConfigForCustomerApp(customerAppId);
        // Unlike the by-name lookup, a missing config is an error here.
        if (apiConfig == null) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
                    BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
        }
        return apiConfig;
    }

    public Map<String, String> getCustomerApiConfigForJWTApps(Long customerId) {
        LOGGER.debug("getCustomerApiConfigForJWTApps for customer {} ", customerId);
        Map<String, String> apiConfigDetails = customerApiConfigDao.getCustomerApiConfigForJWTApps(customerId);
        return apiConfigDetails;
    }

    public List<Long> deleteCustomerApiConfigForCustomer(Long customerId) {
        return customerApiConfigDao.deleteCustomerApiConfigForCustomer(customerId);
    }


    public List<JwtAppResponseAttributes> getJwtAppAttributes(CustomerApiConfig customerApiConfig) {
        LOGGER.debug("getJwtAppAttributes for appName {} and app_id {}", customerApiConfig.getAppName(),
                customerApiConfig.getId());
        // Rows are keyed by the config's id, the same id passed as jwtApiConfigId when they are
        // saved.
        return jwtAppResponseAttributesDao.getJwtAppResponseAttributes(customerApiConfig.getId());
    }

    /**
     * Each text field of the input holds a comma-joined list, and position i across the lists
     * forms row i. Precondition: the value list needs at least as many entries as the name list.
     * The four optional lists need either a matching count or, for a single name, may be empty.
     * Otherwise get(i) throws IndexOutOfBoundsException after the old rows are already deleted.
     */
    public void saveJwtAppResponseAttributes(JwtAppResponseAttributes jwtAppResponseAttributes,
                                             long jwtApiConfigId) {

        LOGGER.debug("Saving OpenID App Assertion Attributes " + jwtAppResponseAttributes + "for " +
                jwtApiConfigId);
        LOGGER.debug("AttrName: " + jwtAppResponseAttributes.getAttributeName());
        LOGGER.debug("AttrValue: " + jwtAppResponseAttributes.getAttributeValue());
        LOGGER.debug("CustomAttrValue: " + jwtAppResponseAttributes.getCustomAttributeValue());
        LOGGER.debug("CustomProfileAttributeValue: " + jwtAppResponseAttributes.getCustomProfileAttributeValue());
        LOGGER.debug("CustomGroupAttributeValue: " + jwtAppResponseAttributes.getCustomGroupAttributeValue());
        LOGGER.debug("ExternalIdpAttributeValue: " + jwtAppResponseAttributes.getExternalIdpAttribute());

        try {
            List<String> attributeNameList = new ArrayList<>();
            List<String> attributeValueList = new ArrayList<>();
            List<String> customAttributeValueList = new ArrayList<>();
            List<String> customProfileAttributeValueList = new ArrayList<>();
            List<String> customGroupAttributeValueList = new ArrayList<>();
            List<String> externalIdpAttributeValueList = new ArrayList<>();

            if (jwtAppResponseAttributes.getAttributeName() != null) {
                // splitPreserveAllTokens keeps empty tokens, so "a,,b" gives "a", "", "b" and
                // positions stay aligned with the other lists. An empty string gives no tokens.
                attributeNameList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(
                        jwtAppResponseAttributes.getAttributeName(), ',')));
            }
            if (jwtAppResponseAttributes.getAttributeValue() != null) {
                attributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(
                        jwtAppResponseAttributes.getAttributeValue(), ',')));
            }
            if (jwtAppResponseAttributes.getCustomAttributeValue() != null) {
                List<String> newCustomList = new ArrayList<>();
                // split on commas that are not inside square brackets
                String delimiter = ",(?![^\\[]*\\])";
                // A comma is skipped when a ']' comes before any '[' ahead of it, that is, when it
                // sits inside brackets. So "x,[a,b],y" splits into "x", "[a,b]", "y". Unlike the
                // other fields, String.split drops trailing empty entries, so "x," gives only "x".
                customAttributeValueList = new ArrayList<>(Arrays.asList(jwtAppResponseAttributes.getCustomAttributeValue().split(delimiter)));
                for (String customAttrValue : customAttributeValueList) {
                    // Trimming first lets " [a,b]" still count as bracketed.
                    customAttrValue = customAttrValue.trim();
                    int indexOfOpenBracket = customAttrValue.indexOf("[");
                    int indexOfLastBracket = customAttrValue.lastIndexOf("]");
                    if (indexOfOpenBracket != -1 && indexOfLastBracket != -1) {
                        // Only a value that starts with '[' is unwrapped, up to the last ']':
                        // "[a,b]" becomes "a,b" and "[a]z" becomes "a", while "k[a]" is kept as
                        // is.
                        if (indexOfOpenBracket == 0) {
                            // strip the enclosing brackets
                            customAttrValue = customAttrValue.substring(indexOfOpenBracket + 1, indexOfLastBracket);
                        }
                    }
                    newCustomList.add(customAttrValue);
                }
                // The unwrapped values replace the split results in the same list.
                customAttributeValueList.clear();
                customAttributeValueList.addAll(newCustomList);
            }
            if (jwtAppResponseAttributes.getCustomProfileAttributeValue() != null) {
                customProfileAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(
                        jwtAppResponseAttributes.getCustomProfileAttributeValue(), ',')));
                LOGGER.debug("customprofileattribute not null value is-" +customProfileAttributeValueList);
            }
            if (jwtAppResponseAttributes.getCustomGroupAttributeValue() != null) {
                customGroupAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(
                        jwtAppResponseAttributes.getCustomGroupAttributeValue(), ',')));
            }
            if(jwtAppResponseAttributes.getExternalIdpAttribute() != null) {
                externalIdpAttributeValueList = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(
                        jwtAppResponseAttributes.getExternalIdpAttribute(), ',')));
                LOGGER.debug("externalidpattribute not null value is-" +externalIdpAttributeValueList);
            }
            // Padding an absent or empty field with one "" lets get(0) succeed when a single
            // attribute name is saved.
            if(customAttributeValueList.size() == 0){
                LOGGER.debug("customAttributeValueList size zero.");
                customAttributeValueList.add("");
            }
            if(customProfileAttributeValueList.size() == 0){
                customProfileAttributeValueList.add("");
            }
            if(customGroupAttributeValueList.size() == 0){
                customGroupAttributeValueList.add("");
            }
            if(externalIdpAttributeValueList.size() == 0){
                externalIdpAttributeValueList.add("");
            }
            // Saving is a full replace: every existing row for the config is removed after parsing
            // and before the inserts.
            jwtAppResponseAttributesDao.deleteJwtAppResponseAttributes(jwtApiConfigId);

            for (int i = 0; i < attributeNameList.size(); i++) {
                // The same input instance is overwritten and passed to the DAO on each pass, so
                // after the loop it holds the last row's values.
                jwtAppResponseAttributes.setJwtApiConfigId(jwtApiConfigId);
                jwtAppResponseAttributes.setAttributeName(StringUtils.trimToEmpty(attributeNameList.get(i)));
                jwtAppResponseAttributes.setAttributeValue(StringUtils.trimToEmpty(attributeValueList.get(i)));
                if(customAttributeValueList.size() > 0) {
                    jwtAppResponseAttributes.setCustomAttributeValue(StringUtils.trimToEmpty(customAttributeValueList.get(i)));
                }
                if(customProfileAttributeValueList.size() > 0) {
                    jwtAppResponseAttributes.setCustomProfileAttributeValue(StringUtils.trimToEmpty(customProfileAttributeValueList.get(i)));
                }
                if(customGroupAttributeValueList.size() > 0) {
                    jwtAppResponseAttributes.setCustomGroupAttributeValue(StringUtils.trimToEmpty(customGroupAttributeValueList.get(i)));
                }
                if(externalIdpAttributeValueList.size() > 0) {
                    jwtAppResponseAttributes.setExternalIdpAttribute(StringUtils.trimToEmpty(externalIdpAttributeValueList.get(i)));
                }
                jwtAppResponseAttributesDao.addJwtAppResponseAttributes(jwtAppResponseAttributes);
            }

        } catch (Exception e) {
            LOGGER.debug("JwtAuthenticationHandler : saveJwtAppResponseAttributes");
            // The stack trace is logged and the original exception is rethrown, so the caller
            // still sees the failure.
            LOGGER.error(e.getMessage(), e);
            throw e;
        }
    }

    /**
     * Resolution order: EXTERNAL_IDP_ATTRIBUTE reads the response entry under the configured
     * external key, CUSTOM returns the stored literal, and SOURCE_IDP reads the "SOURCE_IDP"
     * entry. Any other value is computed from the end user, although a response entry named like
     * the attribute overrides that.
     */
    public String[] getJwtResponseAttributes(JwtAppResponseAttributes jwtAppResponseAttributes,
                                                 Map<String, String[]> responseAttributes, EndUser endUser) {
        if (StringUtils.equalsIgnoreCase(jwtAppResponseAttributes.getAttributeValue(), "EXTERNAL_IDP_ATTRIBUTE")) {
            return responseAttributes.getOrDefault(jwtAppResponseAttributes.getExternalIdpAttribute(),
                    new String[0]);
        }

        if (StringUtils.equalsIgnoreCase(jwtAppResponseAttributes.getAttributeValue(), "CUSTOM")) {
            // This returns a one-element array with the stored custom value, which may be null.
            return new String[]{jwtAppResponseAttributes.getCustomAttributeValue()};
        }

        if (StringUtils.equalsIgnoreCase(jwtAppResponseAttributes.getAttributeValue(), "SOURCE_IDP")) {
            return responseAttributes.getOrDefault("SOURCE_IDP", new String[0]);
        }

        String[] value;
        if (endUser != null) {
            // Any error from the SAML handler, or a null endUser, gives an empty array rather than
            // a failure.
            try {
                value = idpSamlHandler.getAttributeValue(jwtAppResponseAttributes.getAttributeValue(), endUser,
                        jwtAppResponseAttributes.getCustomAttributeValue(),
                        jwtAppResponseAttributes.getCustomProfileAttributeValue(),
                        jwtAppResponseAttributes.getCustomGroupAttributeValue());
            } catch (Exception e) {
                value = new String[0];
            }
        } else {
            value = new String[0];
        }
        // The end-user value is computed every time but used only when the response map has no
        // entry under the attribute name.
        return responseAttributes.getOrDefault(jwtAppResponseAttributes.getAttributeName(), value);
    }

    public String getUsernameFromTokenKeyRegistry(String tokenKey) {
        LOGGER.debug("GetUsernameFromTokenKeyRegistry");
        // Reads from the process-wide OidcAuthenticationRegistry singleton rather than from either
        // DAO.
        return OidcAuthenticationRegistry.getInstance().getUsernameByTokenKey(tokenKey);
    }

    public void setCustomerApiConfigDao(CustomerApiConfigDao customerApiConfigDao) {
        this.customerApiConfigDao = customerApiConfigDao;
    }

    public void setAppCredentialsHandler(AppCredentialsHandler appCredentialsHandler) {
        this.appCredentialsHandler = appCredentialsHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setJwtAppResponseAttributesDao(JwtAppResponseAttributesDao jwtAppResponseAttributesDao) {
        this.jwtAppResponseAttributesDao = jwtAppResponseAttributesDao;
    }

}
