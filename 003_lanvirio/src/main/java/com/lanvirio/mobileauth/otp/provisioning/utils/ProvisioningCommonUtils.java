/*
 * Helper routines for pushing end users to a provisioning target app. One static method turns a
 * count of successful user syncs into an overall status on the response, and another builds a
 * camel-case lookup key from a space-separated attribute label. The instance methods remove
 * duplicate attribute mappings, split configured header keys and values into a header map, and
 * build per-app user data. That last step fetches admin credentials and attribute mappings through
 * the injected handler, so setAppAuthorizationHandler must be called before getUserData.
 */
package com.lanvirio.mobileauth.otp.provisioning.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds one injected handler; the static methods never touch it.
 */
public class ProvisioningCommonUtils {

    private static final Logger LOGGER = LogManager.getLogger(ProvisioningCommonUtils.class);
    /**
     * Set only by setAppAuthorizationHandler; getUserData and its two private lookups dereference
     * it, so it must be injected first.
     */
    private AppAuthorizationHandler appAuthorizationHandler;

    public static void setOverallProvisioningStatus(SyncUserToAppData request, SyncUserToAppResponse apiResponse, long successResponses) {
        // Compares the count against the request's user count: with 3 users, 3 successes gives
        // SUCCESS, 1 or 2 gives PARTIAL_SUCCESS and 0 gives FAILED; an empty list with 0 successes
        // counts as SUCCESS.
        if (successResponses == request.getUsersList().size()) {
            apiResponse.setStatus(StatusCode.SUCCESS);
        } else if (successResponses > 0) {
            apiResponse.setStatus(StatusCode.PARTIAL_SUCCESS);
        } else {
            apiResponse.setStatus(StatusCode.FAILED);
        }
    }

    /*Sorts out the duplicate attributes from List before saving */
    public List<UserProvisioningAttrsMapping> sanitizeBeforeSave(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList) {
        List<UserProvisioningAttrsMapping> newList = new ArrayList<>();
        Map<String, String> attributeValueMap = new HashMap<>();

        String attributeName = "";

        for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
            attributeName = userProvisioningAttrsMapping.getAttributeName().trim();

            // A mapping is kept only if its trimmed name is new and its value has not been seen
            // under any earlier name, so the first occurrence wins: from [(email, mail), (email ,
            // x), (id, mail)] only the first survives, because the second trims to an existing
            // name and the third reuses the value mail.
            if (!attributeValueMap.containsKey(attributeName) && !attributeValueMap.containsValue(userProvisioningAttrsMapping.getAttributeValue())) {
                String attributeValue = userProvisioningAttrsMapping.getAttributeValue();

                attributeValueMap.put(attributeName, userProvisioningAttrsMapping.getAttributeValue());
                userProvisioningAttrsMapping.setAttributeValue(attributeValue);
                // The stored name is replaced by its trimmed form, so the caller's objects are
                // changed as well as filtered.
                userProvisioningAttrsMapping.setAttributeName(attributeName);
                newList.add(userProvisioningAttrsMapping);
            }
        }

        return newList;
    }

    /**
     * Returns a raw HashMap whose contents are String keys and String values.
     */
    public HashMap getAuthorizationHeader(AppAdminCredentials appProvisioningAPIConfig) {
        LOGGER.info("Add authorization header.");
        HashMap<String, String> map = new HashMap<>();
        // Keys and values are both ';'-separated and paired by position; splitPreserveAllTokens
        // keeps empty tokens, so 'a;;b' yields three keys and positions stay aligned. The value
        // string needs at least as many tokens as the key string.
        List<String> headerKeys = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(appProvisioningAPIConfig.getAuthorizationHeaderKey(), ";")));
        List<String> headerValues = new ArrayList<>(Arrays.asList(StringUtils.splitPreserveAllTokens(appProvisioningAPIConfig.getAuthorizationHeaderValue(), ";")));

        for (int i = 0; i < headerKeys.size(); i++) {
            map.put( headerKeys.get(i), headerValues.get(i) );
        }
        // Only the header names are logged, not their values.
        LOGGER.info("Authorization header keys are- {}", map.keySet());
        return map;
    }

    /*convert search string to custom camel case(first alphabet of each word in search string is converted to capital)
     * eg :: if search string is user name then converted string will be userName
     */
    public static String toCustomCamelCase(String str) {
        String[] words = str.split(" ");
        String modifiedAttribute = "";
        for (String word : words) {
            // Each space-separated word gets its first letter upper-cased, then the next step
            // lowers the very first letter: 'user name' becomes 'UserName' and then 'userName'.
            modifiedAttribute = modifiedAttribute + word.substring(0, 1).toUpperCase() + word.substring(1);
        }
        modifiedAttribute = modifiedAttribute.substring(0, 1).toLowerCase() + modifiedAttribute.substring(1);
        return modifiedAttribute;
    }


    public Map<String, String[]> getUserData(Map<String, String> endUserMap, Long customerId, String appName) {
        LOGGER.info("ProvisioningCommonUtils getUserData");
        // Credentials are looked up first; the mappings are then fetched with the customer id
        // taken from those credentials rather than the passed-in id.
        AppAdminCredentials appProvisioningAPIConfig = getProvisioningConfig(customerId, appName);
        LOGGER.info("App Admin Credentials:: {}", appProvisioningAPIConfig);
        List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = getAPIAttributesMapping(appProvisioningAPIConfig.getCustomerId(), appName);
        Map<String, String[]> userData = new HashMap<>();
        for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
            String attrValue = userProvisioningAttrsMapping.getAttributeValue();
            String attrName = userProvisioningAttrsMapping.getAttributeName();
            // Mappings with a blank value are skipped. For the rest the mapping name becomes the
            // key and the end-user field is found by camel-casing the value, so a value 'first
            // name' reads key 'firstName'; a missing key gives a one-element array holding null.
            if (StringUtils.isNotBlank(attrValue)) {
                userData.put(attrName, new String[]{endUserMap.get(toCustomCamelCase(attrValue))});
            }
        }
        return userData;
    }

    private AppAdminCredentials getProvisioningConfig(Long customerId, String appName) {
        LOGGER.info("ProvisioningCommonUtils getProvisioningConfig: customerID:: {}", customerId, appName);
        return appAuthorizationHandler.getAuthorizedAdminCredentials(customerId, appName);
    }

    private List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId, String appName) {
        LOGGER.info("ProvisioningCommonUtils getAPIAttributesMapping: {}", customerId, appName);
        return appAuthorizationHandler.getAPIAttributesMapping(customerId, appName);
    }

    public void setAppAuthorizationHandler(AppAuthorizationHandler appAuthorizationHandler) {
        this.appAuthorizationHandler = appAuthorizationHandler;
    }
}
