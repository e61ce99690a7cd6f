/*
 * Synchronises end users between the local directory and a BigCommerce store's customer REST API.
 * It handles create, update, delete, password change, enable/disable and bulk import, and passes
 * group operations to a separate handler. The create, update, delete, password and import
 * operations each begin with obtainApiCredentials, which loads the attribute mapping, store hash,
 * identifier and auth headers into instance fields. Every later HTTP call and mapping helper reads
 * those fields. Outgoing customer payloads come from setAttributeValuesForBigcommerce and are sent
 * as one-element JSON arrays, followed by an address call when address fields are mapped. Per-user
 * failures are recorded on each EndUserProvisioningDetails, and the whole list is then audited in
 * one call.
 */
package com.lanvirio.mobileauth.otp.provisioning.apps;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.BulkActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAdminCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncGroupToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppResponse;
import com.lanvirio.mobileauth.otp.provisioning.handler.AppAuthorizationHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.BigCommerceGroupProvisioningHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.ProvisioningTransactionsAuditHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.provisioning.utils.ProvisioningCommonUtils;
import com.lanvirio.mobileauth.otp.provisioning.utils.UserAttributeMappingUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields storeHash, identifier, header and userProvisioningAttrsMappingList are shared by all
 * methods and are rewritten at the start of each operation, so helper methods see whatever the
 * last obtainApiCredentials call loaded.
 */
public class BigCommerce implements ISyncUser2AppActions, ISyncGroup2AppActions {

    private static final Logger LOGGER = LogManager.getLogger(BigCommerce.class.getName());
    private static final String CONTENT_TYPE = "application/json";
    private static final String APP_NAME = "BigCommerce";
    /**
     * These are BigCommerce JSON field names. They serve as keys in outgoing payloads, as keys
     * read from fetched customer and address JSON, and as the set that marks a payload as carrying
     * address data.
     */
    private static final String CUSTOMER_ID="customer_id", FIRST_NAME="first_name",LAST_NAME="last_name",PHONE="phone",EMAIL="email",CITY="city",COUNTRY_CODE="country_code",ADDRESS1="address1",POSTAL_CODE="postal_code",STATE_OR_PROVINCE="state_or_province";
    /**
     * The URL templates are read from properties when the instance is built and filled with
     * String.formatted. The store hash always fills the first placeholder, and the search
     * templates take an email or a customer id as their second argument.
     */
    private  final String addressApiPath = PropertiesRegistry.getProperty("bigcommerce.api.address.baseUrl");
    private  final String addressApiSearchPath = PropertiesRegistry.getProperty("bigcommerce.api.address.searchUrl");
    private  final String apiPath = PropertiesRegistry.getProperty("bigcommerce.api.baseUrl");
    private  final String searchApiPath = PropertiesRegistry.getProperty("bigcommerce.api.searchUrl");
    @Setter
    private UserProvisioningHandler userProvisioningHandler;
    @Setter
    private AppAuthorizationHandler appAuthorizationHandler;
    @Setter
    private EndUserHandler endUserHandler;
    /**
     * In each entry, attributeName is the BigCommerce field and attributeValue names the local
     * attribute. The list stays empty until obtainApiCredentials runs, and mapUserAttributes
     * reloads it for every import page.
     */
    private List<UserProvisioningAttrsMapping> userProvisioningAttrsMappingList = new ArrayList<>();
    /**
     * Holds X-Auth-Token and Accept. It is sent with every request and overwritten entry by entry
     * on each credential load.
     */
    private final HashMap<String, String> header = new HashMap<>();
    /**
     * Filled from the configuration's authentication URL field and substituted into every URL
     * template.
     */
    private String storeHash = "";
    /**
     * Only importUsers writes this field, setting "success" or "error". The other operations
     * report through their responses and audit entries.
     */
    @Getter
    private String status = "";
    /**
     * The external configuration's identifier. It appears in error audit entries and in the source
     * identifier of imported users.
     */
    private String identifier = "";
    @Setter
    private BigCommerceGroupProvisioningHandler bigCommerceGroupProvisioningHandler;
    @Setter
    private ProvisioningTransactionsAuditHandler provisioningTransactionsAuditHandler;

    @Override
    public List<UserProvisioningAttrsMapping> getAPIAttributesMapping(Long customerId) {
        return appAuthorizationHandler.getAPIAttributesMapping(customerId, APP_NAME);
    }

    /**
     * For each user, this builds the payload and reuses the customer found by email or creates
     * one. It stores the returned BigCommerce id on the local end user through the mapped "id"
     * attribute, then adds an address when address keys are present. The number of users that
     * finish without error feeds setOverallProvisioningStatus.
     */
    @Override
    public SyncUserToAppResponse createUsers(SyncUserToAppData request) {
        LOGGER.info("BigCommerce add user called- {}",request);
        SyncUserToAppResponse appResponse = new SyncUserToAppResponse();
        appResponse.setCustomerId(request.getCustomerId());
        long successResponses=0L;
        try {

            // This check runs before credentials load. The exception lands in the outer Throwable
            // handler, which audits it and rethrows it as USER_PROVISIONING_CREATE_USER_ERROR.
            if (request.getUsersList() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            }
            obtainApiCredentials(request);
            String url = apiPath.formatted(storeHash);
            HashMap<String, Object> userData;
            for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                try {
                    userData = new HashMap<>();
                    // Raw cast: the details map must be a HashMap at runtime. Any other Map type
                    // throws ClassCastException, which the per-user catch records as an error for
                    // that user only.
                    Map<String,String> endUserMap = (HashMap) endUserDetails.getUserDetailsMap();
                    setAttributeValuesForBigcommerce(userData, endUserMap);
                    // The authentication block is added only for a non-blank password.
                    // force_password_reset is false, so BigCommerce does not require a reset on
                    // next login.
                    if (StringUtils.isNotBlank(endUserDetails.getTransientUserPassword())) {
                        Map<String, Object> authentication = new HashMap<>();
                        authentication.put("force_password_reset", false);
                        authentication.put("new_password", endUserDetails.getTransientUserPassword());
                        userData.put("authentication", authentication);
                    }

                    // Reuse the customer found by email; create it only when the search returns nothing
                    String searchurl = searchApiPath.formatted(storeHash,endUserDetails.getEnduserPrimaryEmail());
                    JSONObject response;
                    try {
                        response = new JSONObject(Http5Utils.sendGetRequestWithHeaders(searchurl,header));
                        if(response.getJSONArray("data").length()==0) {
                            response = new JSONObject(Http5Utils.sendPostRequest(url, new JSONArray(Collections.singletonList(userData)).toString(), ContentType.parse(CONTENT_TYPE), header));
                        }
                    }
                    catch (Exception e){
                        throw new SystemException("Invalid Bigcommerce credentials or incorrect attributes configured",SystemErrorCode.HTTP_ERROR);
                    }
                    LOGGER.debug("create user response : {}",response);
                    // The id is read from data[0] whether the customer was found or just created.
                    // A numeric id 42 becomes "42".
                    String id = fetchAttrValFromJsonData(response,"id",0);
                    EndUser createdEndUser=endUserHandler.getEndUserById(endUserDetails.getCustomerId(),endUserDetails.getUserId());

                    // Only the mapping entry named "id" decides which local attribute receives the
                    // BigCommerce id. Without that entry, createdEndUser is saved unchanged.
                    UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                            .filter(upam -> "id".equals(upam.getAttributeName()))
                            .findAny()
                            .orElse(null);

                    if (userProvisioningAttrsMapping != null) {
                        createdEndUser = endUserHandler.setAttributeValues(
                                createdEndUser,
                                userProvisioningAttrsMapping.getAttributeValue(),
                                id
                        );

                    }
                    // A null from either the lookup or setAttributeValues fails this user with
                    // ID_ATTRIBUTE_NOT_CONFIGURED before anything is saved locally.
                    if (createdEndUser == null) {
                        LOGGER.error(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
                        throw new SystemException(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
                    }

                    endUserHandler.updateEndUser(createdEndUser);
                    // The address call fires when any address key is present, even with a null
                    // value. If city is mapped but the user has no city, addUserAddress rejects
                    // the user even though the BigCommerce customer already exists.
                    if (isAddressRequired(userData)) {
                        addUserAddress(endUserMap,id,true);
                    }
                    LOGGER.debug("AutoCreated BigCommerce Customer id: {}", id);
                    endUserDetails.setUserStatus("success");
                    // Counts only users that reach this point. Earlier exceptions skip the
                    // increment.
                    successResponses=successResponses+1;
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    endUserDetails.setUserStatus("error");
                    endUserDetails.setStatusDescription(e.getMessage());
                }

            }
            // Audits every user, both successes and errors, in one call after the loop.
            auditUserProvisioning(request.getUsersList(),"create");
            ProvisioningCommonUtils.setOverallProvisioningStatus(request, appResponse, successResponses);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            provisioningTransactionsAuditHandler.logTransactionStatus(new ProvisioningTransactionsAudit(request.getCustomerId(), APP_NAME, "create", identifier, "error", e.getMessage(), "user"));
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_CREATE_USER_ERROR);
        }

        return appResponse;
    }

    /**
     * Checks keys only, not values. Keys come from mapping attribute names, so this is true as
     * soon as any of the five address fields is mapped.
     */
    private boolean isAddressRequired(HashMap<String, Object> userData) {
        Set<String> addressFields = new HashSet<>(Arrays.asList(CITY, COUNTRY_CODE,ADDRESS1,POSTAL_CODE,STATE_OR_PROVINCE));
        return userData.keySet().stream().anyMatch(addressFields::contains);
    }

    /**
     * Sends one address for the given BigCommerce customer id: a POST on create, otherwise a PUT
     * to the customer's first existing address. userid must parse as an integer, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void addUserAddress(Map<String,String> endUserMap, String userid, Boolean isCreate) throws JSONException {
        LOGGER.info("BigCommerce add user address called- {}",endUserMap);
        String url = addressApiPath.formatted(storeHash);
        HashMap<String, Object> userData = new HashMap<>();
        JSONObject response;
        // The address body is built from the same mapping as the customer payload, so names,
        // contact fields and address fields travel together, with customer_id added as an integer.
        setAttributeValuesForBigcommerce(userData, endUserMap);
        userData.put(CUSTOMER_ID,Integer.valueOf(userid));
        // All eight fields must be non-null before any request is sent.
        if(isNotValidAddressCredential(userData)){
            var errorDescription = Messages.getMessage(SystemErrorCode.ADDRESS_ATTRIBUTES_NOT_CONFIGURED.getDescription());
            throw new SystemException(errorDescription, SystemErrorCode.ADDRESS_ATTRIBUTES_NOT_CONFIGURED);
        }

        if (isCreate) {
            response = new JSONObject(Http5Utils.sendPostRequest(url, new JSONArray(Collections.singletonList(userData)).toString(), ContentType.parse(CONTENT_TYPE), header));
            LOGGER.debug("BigCommerce create address response : {}" ,response);
        } else {
            // The update path lists the customer's addresses and takes data[0].id. A customer with
            // no address has no data[0], so a JSONException fails the user.
            String searchurl = addressApiSearchPath.formatted(storeHash,userid);
            JSONObject addressList = new JSONObject(Http5Utils.sendGetRequestWithHeaders(searchurl,header));
            String addressId = fetchAttrValFromJsonData(addressList,"id",0);
            userData.put("id",Integer.valueOf(addressId));
            response = new JSONObject(Http5Utils.sendPutRequest(url, new JSONArray(Collections.singletonList(userData)).toString(), ContentType.parse(CONTENT_TYPE), header));
            LOGGER.debug("BigCommerce update address response : {}" ,response);
        }
        // A body status of 422 means BigCommerce rejected fields. Its errors are appended to the
        // localized message.
        if (response != null && response.has("status") && response.getInt("status") == 422) {
            var errorDescription =  Messages.getMessage(SystemErrorCode.ADDRESS_ATTRIBUTES_NOT_CONFIGURED.getDescription()) + response.get("errors").toString();
            throw new SystemException(errorDescription, SystemErrorCode.ADDRESS_ATTRIBUTES_NOT_CONFIGURED);
        }
    }
    /**
     * First and last names are always present as keys but come from firstName/lastName in the user
     * map. A user without names therefore fails this check even with a complete address.
     */
    private boolean isNotValidAddressCredential(Map<String,Object> map){
        return map.get(CUSTOMER_ID) == null || map.get(FIRST_NAME) == null || map.get(LAST_NAME) == null ||
                map.get(CITY) == null  || map.get(COUNTRY_CODE) == null ||map.get(ADDRESS1) == null
                || map.get(POSTAL_CODE) == null || map.get(STATE_OR_PROVINCE) == null;
    }

    /**
     * For each user, this PUTs the mapped attributes together with the BigCommerce id taken from
     * the details map, then updates the first address when address keys are present. Per-user
     * failures are recorded on the details. Failures outside the loop are audited and rethrown as
     * USER_PROVISIONING_UPDATE_USER_ERROR.
     */
    @Override
    public void updateUsers(SyncUserToAppData request) throws SystemException{
        LOGGER.info("BigCommerce update user called-{}",request);
        try {
            // Here credentials load before the null-list check, so a missing configuration is
            // reported first even when the list is null.
            obtainApiCredentials(request);
            String url = apiPath.formatted(storeHash);

            if (request.getUsersList() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            }
            LOGGER.info("End users details to be updated: {}", request.getUsersList());
            for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                try {
                    HashMap<String, Object> userData = new HashMap<>();
                    Map<String,String> enduserMap = (HashMap) endUserDetails.getUserDetailsMap();
                    setAttributeValuesForBigcommerce(userData, enduserMap);
                    // The id must be present in the details map under the mapped attribute and
                    // must be numeric. Otherwise the exception fails only this user.
                    String stringId = getBigcommerceIdFromRequest(enduserMap);
                    userData.put("id",Integer.valueOf(stringId));
                    try{
                        JSONObject jsonResponse = new JSONObject(Http5Utils.sendPutRequest(url, new JSONArray(Collections.singletonList(userData)).toString(), ContentType.parse(CONTENT_TYPE), header));
                        LOGGER.info("UpdateUser response: {}", jsonResponse);
                    }
                    catch (Exception e){
                        throw new SystemException("Invalid Bigcommerce credentials or incorrect attributes configured",SystemErrorCode.HTTP_ERROR);
                    }

                    if (isAddressRequired(userData)) {
                        // false selects the PUT path, which updates the customer's first existing
                        // address rather than adding one.
                        addUserAddress(enduserMap,stringId,false);
                    }
                    endUserDetails.setUserStatus("success");
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    endUserDetails.setUserStatus("error");
                    endUserDetails.setStatusDescription(e.getMessage());
                }
            }
            auditUserProvisioning(request.getUsersList(),"update");
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            provisioningTransactionsAuditHandler.logTransactionStatus(new ProvisioningTransactionsAudit(request.getCustomerId(), APP_NAME, "update", identifier, "error", e.getMessage(), "user"));
            throw new SystemException(SystemErrorCode.USER_PROVISIONING_UPDATE_USER_ERROR);
        }
    }

    /**
     * Deletes each customer by the id stored on the local end user, not by the request map.
     * Failures outside the loop are logged and audited but not rethrown to the caller.
     */
    @Override
    public void deprovisionUsers(SyncUserToAppData request) {
        LOGGER.info("BigCommerce deprovision user called");
        try {
            obtainApiCredentials(request);
            // "%%3A" survives formatting as an encoded ':' for the "id:in" filter
            String deleteUrl = apiPath + "?id%%3Ain=%s";
            if (request.getUsersList() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            }
            LOGGER.info("End users to be deleted: {}", request.getUsersList());
            for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                try {
                    // The stored end user is read because createUsers saved the BigCommerce id
                    // there through the mapped attribute.
                    EndUser endUser = endUserHandler.getEndUserById(endUserDetails.getCustomerId(),endUserDetails.getUserId());
                    String id = getBigcommerceIdFromRequest(endUser);
                    // The store hash fills apiPath's placeholder, and an id of 42 produces the
                    // query id%3Ain=42.
                    String url = deleteUrl.formatted(storeHash, id);
                    try {
                        // The delete response is not inspected. Only a thrown exception marks the
                        // user as an error.
                        Http5Utils.sendDeleteRequestWithHeaders(url, header);
                    }
                    catch (Exception e){
                        throw new SystemException("Invalid Bigcommerce credentials or incorrect attributes configured",SystemErrorCode.HTTP_ERROR);
                    }
                    endUserDetails.setUserStatus("success");
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    endUserDetails.setUserStatus("error");
                    endUserDetails.setStatusDescription(e.getMessage());
                }
            }
            auditUserProvisioning(request.getUsersList(), "delete");
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            provisioningTransactionsAuditHandler.logTransactionStatus(new ProvisioningTransactionsAudit(request.getCustomerId(), APP_NAME, "delete", identifier, "error", e.getMessage(), "user"));
        }
    }

    /**
     * Runs two paging passes, first addresses and then customers, and splits the customers into
     * create and update lists by email. It then hands both lists to bulk handlers and records the
     * outcome in status.
     */
    @Override
    public SyncUserToAppResponse importUsers(SyncUserToAppData request) {
        LOGGER.debug("Bigcommerce: Import Users called");
        SyncUserToAppResponse response = new SyncUserToAppResponse();

        try {
            obtainApiCredentials(request);
            List<BulkUploadEndUser> createEndUserList = new ArrayList<>();
            List<BulkUploadEndUser> updateEndUserList = new ArrayList<>();
            HashMap<String, JSONObject> addressMap = new HashMap<>();
            JSONObject addressData;
            // Requests 250 records per page for both the address and customer passes.
            int userLimitPerPage = 250;
            long currentPage = 1;
            long pageCount;
            // The do-while always fetches page 1. With total_pages 3 it fetches pages 1, 2 and 3,
            // then stops when currentPage becomes 4.
            do {
                String addressUrl = addressApiPath.formatted(storeHash) + "?limit=" + userLimitPerPage + "&page=" + currentPage;
                addressData = new JSONObject(Http5Utils.sendGetRequestWithHeaders(addressUrl, header));
                pageCount = addressData.getJSONObject("meta").getJSONObject("pagination").getLong("total_pages");
                int dataNumber = addressData.getJSONArray("data").length();
                for (int count = 0; count < dataNumber; count++) {
                    String currentAddressCustomerId = fetchAttrValFromJsonData(addressData,CUSTOMER_ID,count);
                    // Keeps the first address seen for each customer id and ignores any later
                    // addresses for that customer.
                    if (addressMap.get(currentAddressCustomerId) == null) {
                        addressMap.put(currentAddressCustomerId, (JSONObject) addressData.getJSONArray("data").get(count));
                    }
                }
                currentPage++;
            }
            while (pageCount >= currentPage);

            JSONObject userData;
            long customerId = request.getCustomerId();
            // Maps the primary email of every existing local user to that user. mapUserAttributes
            // uses it to choose ADD or UPDATE.
            Map<String, EndUser> emailMap = endUserHandler.getEndUserNamesList(customerId,"primaryEmail");

            currentPage = 1;
            do {
                String url = apiPath.formatted(storeHash) + "?limit=" + userLimitPerPage + "&page=" + currentPage;
                userData = new JSONObject(Http5Utils.sendGetRequestWithHeaders(url, header));
                pageCount = userData.getJSONObject("meta").getJSONObject("pagination").getLong("total_pages");
                // Each page reloads the mapping. An empty page throws
                // IMPORT_USER_LIST_EMPTY_ERROR, a SystemException that the JSONException handler
                // below does not catch, so it propagates to the caller.
                mapUserAttributes(userData, customerId, emailMap, addressMap, createEndUserList, updateEndUserList);
                currentPage++;

            }
            while (pageCount >= currentPage);

            LOGGER.debug("Size of End User List in BigCommerce: {}", createEndUserList.size());
            LOGGER.debug("Size of End User List in BigCommerce: {}", updateEndUserList.size());
            // New users are created in bulk before existing ones are updated, and the update
            // receives emailMap to match the records.
            userProvisioningHandler.createUsersInBulk(createEndUserList);
            userProvisioningHandler.updateUsersInBulk(updateEndUserList, emailMap);
            response.setStatus(StatusCode.SUCCESS);
            status = "success";
        } catch (JSONException e) {
            status = "error";
            response.setStatus(StatusCode.ERROR);
            LOGGER.error(e.getMessage(),e);
        }
        return response;
    }

    /**
     * Sends a payload containing only the authentication block and the BigCommerce id, so no other
     * customer field is touched.
     */
    public SyncUserToAppResponse syncUserPassword(SyncUserToAppData request) {
        LOGGER.debug("Bigcommerce: syncUserPassword called");
        SyncUserToAppResponse apiResponse = new SyncUserToAppResponse();
        apiResponse.setCustomerId(request.getCustomerId());
        long successResponses=0;
        try {
            obtainApiCredentials(request);
            String url = apiPath.formatted(storeHash);
            if (request.getUsersList() == null) {
                LOGGER.error(SystemErrorCode.REQUEST_ERROR.getDescription());
                throw new SystemException(SystemErrorCode.REQUEST_ERROR);
            }
            LOGGER.info("End users details to be updated: {}", request.getUsersList());
            for (EndUserProvisioningDetails endUserDetails : request.getUsersList()) {
                try {
                    Map<String,Object> userData = new HashMap<>();
                    // A blank password fails this user with DIRECTORY_PASSWORD_UPDATE_ERROR before
                    // any request is made.
                    if(StringUtils.isBlank(endUserDetails.getTransientUserPassword())){
                        throw new SystemException(SystemErrorCode.DIRECTORY_PASSWORD_UPDATE_ERROR);
                    }
                    Map<String,String> endUserMap = (HashMap) endUserDetails.getUserDetailsMap();
                    Map<String, Object> authentication = new HashMap<>();
                    authentication.put("force_password_reset", false);
                    authentication.put("new_password", endUserDetails.getTransientUserPassword());
                    userData.put("authentication", authentication);
                    // As in updateUsers, the id comes from the request's details map and must be
                    // numeric.
                    String stringId = getBigcommerceIdFromRequest(endUserMap);
                    userData.put("id",Integer.valueOf(stringId));
                    String response=Http5Utils.sendPutRequest(url, new JSONArray(Collections.singletonList(userData)).toString(), ContentType.parse(CONTENT_TYPE), header);
                    JSONObject jsonResponse =null;
                    // Only a non-blank response marks the user success. Any request that did not
                    // throw still counts toward successResponses.
                    if(StringUtils.isNotBlank(response)){
                        jsonResponse = new JSONObject(response);
                        LOGGER.info("syncUserPassword response: {}", jsonResponse);
                        endUserDetails.setUserStatus("success");
                    }else {
                        LOGGER.warn("syncUserPassword response is blank");
                    }
                    successResponses=successResponses+1;
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    endUserDetails.setUserStatus("error");
                    endUserDetails.setStatusDescription(e.getMessage());
                }
            }
            // Failures outside the loop are audited as "changepassword" and not rethrown, and the
            // response is returned either way.
            auditUserProvisioning(request.getUsersList(),"changepassword");
            ProvisioningCommonUtils.setOverallProvisioningStatus(request, apiResponse, successResponses);
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            provisioningTransactionsAuditHandler.logTransactionStatus(new ProvisioningTransactionsAudit(request.getCustomerId(), APP_NAME, "changepassword", identifier, "error", e.getMessage(), "user"));
        }
        return apiResponse;
    }

    private void auditUserProvisioning(List<EndUserProvisioningDetails> endUserList, String operation) {
        provisioningTransactionsAuditHandler.logUsersStatus(endUserList, operation, APP_NAME, "user");
    }

    /**
     * Finds the mapping entry named "id" and converts its attributeValue with toCustomCamelCase to
     * get the key in the details map. A missing entry, a missing key or a blank value each throw
     * ID_ATTRIBUTE_NOT_CONFIGURED with a localized message.
     */
    public String getBigcommerceIdFromRequest(Map<String, String>  endUserMap) {
        String identifierValue,stringId=null;
        UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                .filter(upam -> "id".equals(upam.getAttributeName()))
                .findAny()
                .orElse(null);

        if (userProvisioningAttrsMapping != null) {
            identifierValue = userProvisioningAttrsMapping.getAttributeValue();
            stringId = endUserMap.get(ProvisioningCommonUtils.toCustomCamelCase(identifierValue));
        }
        if (StringUtils.isBlank(stringId)) {
            var errorMessage = Messages.getMessage(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
            throw new SystemException(errorMessage, SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
        }
        return stringId;
    }

    /**
     * Variant for a stored EndUser. It reads the mapped attribute through
     * UserAttributeMappingUtils using the attribute type and takes the first element of the
     * returned array, failing the same way on a blank result.
     */
    private String getBigcommerceIdFromRequest(EndUser endUser) {
        String identifierValue,stringId=null;
        UserProvisioningAttrsMapping userProvisioningAttrsMapping = userProvisioningAttrsMappingList.stream()
                .filter(upam -> "id".equals(upam.getAttributeName()))
                .findAny()
                .orElse(null);

        if (userProvisioningAttrsMapping != null) {
            identifierValue = userProvisioningAttrsMapping.getAttributeValue();
            String attrType = userProvisioningAttrsMapping.getAttributeType();
            stringId = UserAttributeMappingUtils.getAttributeValue(identifierValue,endUser,attrType)[0];
        }
        if (StringUtils.isBlank(stringId)) {
            var errorMessage = Messages.getMessage(SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED.getDescription());
            throw new SystemException(errorMessage, SystemErrorCode.ID_ATTRIBUTE_NOT_CONFIGURED);
        }
        return stringId;
    }

    @Override
    public Boolean isValidAdminCredential(AppAdminCredentials credentials) {
        return false;
    }

    /**
     * Reuses updateUsers, so enable or disable state reaches BigCommerce only through attributes
     * present in the mapped payload. Exceptions from updateUsers propagate.
     */
    @Override
    public void syncAccountEnableAndDisableStatus(SyncUserToAppData request) {
        updateUsers(request);
    }

    /**
     * Loads the per-customer state into instance fields. Any failure, including a missing
     * "bigcommerce" configuration, becomes CREDENTIAL_CHECK_ERROR, and the original exception is
     * only logged.
     */
    private void obtainApiCredentials(SyncUserToAppData request) {
        try {
            userProvisioningAttrsMappingList = getAPIAttributesMapping(request.getCustomerId());
            ExternalApiConfiguration externalApiConfiguration = IdpConfigurationHandlerProvider.getExternalApiConfigurationByType(request.getCustomerId(), "bigcommerce");

            identifier = externalApiConfiguration.getIdentifier();
            // The store hash is kept in the configuration's authentication URL field, and the
            // access token in its header value field.
            storeHash = externalApiConfiguration.getUserAuthenticationUrl();
            String accessToken = externalApiConfiguration.getUserAuthenticationHeaderValue();
            header.put("X-Auth-Token", accessToken);
            header.put("Accept",CONTENT_TYPE);
        }catch(Exception e){
            LOGGER.error(e.getMessage(),e);
            throw new SystemException("BigCommerce credentials not configured", SystemErrorCode.CREDENTIAL_CHECK_ERROR);
        }
    }

    /**
     * For each mapping with a non-blank attributeValue other than id, puts the BigCommerce field
     * name to the local value found under the camel-cased key, which may be null. The four fixed
     * fields are then written last and override any mapped values for the same keys: a mapping of
     * first_name to another attribute still ends with the firstName value.
     */
    private void setAttributeValuesForBigcommerce(HashMap<String, Object> userData, Map<String,String> endUserMap) {
        for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
            String attrValue = userProvisioningAttrsMapping.getAttributeValue();
            String attrName = userProvisioningAttrsMapping.getAttributeName();
            if (StringUtils.isNotBlank(attrValue) && !StringUtils.equalsIgnoreCase(attrName,"id")) {
                userData.put(attrName, endUserMap.get(ProvisioningCommonUtils.toCustomCamelCase(attrValue)));
            }
        }
        userData.put(FIRST_NAME, endUserMap.get("firstName"));
        userData.put(LAST_NAME, endUserMap.get("lastName"));
        userData.put(EMAIL, endUserMap.get("email"));
        userData.put(PHONE, endUserMap.get("phone"));
    }

    /**
     * Converts one page of customer JSON into bulk-upload users and puts each one on the update
     * list if its email already exists locally, otherwise on the create list. An empty page is
     * treated as an error.
     */
    private void mapUserAttributes(JSONObject userData, long customerId, Map<String, EndUser> emailMap, HashMap<String, JSONObject> addressMap,
                                   List<BulkUploadEndUser> createEndUserList, List<BulkUploadEndUser> updateEndUserList) throws JSONException {
        userProvisioningAttrsMappingList=getAPIAttributesMapping(customerId);
        int dataNumber = userData.getJSONArray("data").length();
        if(dataNumber==0){
            throw new SystemException(SystemErrorCode.IMPORT_USER_LIST_EMPTY_ERROR);
        }
        for (int count = 0; count < dataNumber; count++) {
            BulkUploadEndUser endUser = new BulkUploadEndUser();
            endUser.setCustomerId(customerId);
            endUser.setFname(fetchAttrValFromJsonData(userData,FIRST_NAME,count));
            endUser.setLname(fetchAttrValFromJsonData(userData,LAST_NAME,count));
            endUser.setPrimaryPhone(fetchAttrValFromJsonData(userData,PHONE,count));
            endUser.setPrimaryEmail(fetchAttrValFromJsonData(userData,EMAIL,count));
            // The email doubles as the username, so imported users log in with their BigCommerce
            // email.
            endUser.setUsername(fetchAttrValFromJsonData(userData,EMAIL,count));
            // Built from APP_NAME, a colon and a space, then the configuration identifier, marking
            // where the user came from.
            String sourceIdentifier = APP_NAME + ": " +identifier;
            endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
            endUser.setSourceIdentifier(sourceIdentifier);
            setCustomAttributeValues(endUser, userData, count, addressMap);

            if (emailMap.containsKey(endUser.getPrimaryEmail()))  {
                endUser.setUserAction(BulkActionType.UPDATE.name());
                updateEndUserList.add(endUser);
            } else {
                endUser.setUserAction(BulkActionType.ADD.name());
                createEndUserList.add(endUser);
            }
        }
    }

    /**
     * Copies mapped attributes onto the bulk user. The id mapping receives the BigCommerce id,
     * address fields come from the customer's first address, and all other fields come from the
     * customer JSON.
     */
    private void setCustomAttributeValues(BulkUploadEndUser endUser, JSONObject userData, int i, HashMap<String, JSONObject> addressMap) throws JSONException {
        String bigCommerceUserId = fetchAttrValFromJsonData(userData,"id",i);
        List<String>addressAttributes=Arrays.asList(POSTAL_CODE,STATE_OR_PROVINCE,ADDRESS1, CITY, COUNTRY_CODE);
        for (UserProvisioningAttrsMapping userProvisioningAttrsMapping : userProvisioningAttrsMappingList) {
            String  attrValue = userProvisioningAttrsMapping.getAttributeValue(),
                    attrType = userProvisioningAttrsMapping.getAttributeType(),
                    attrName = userProvisioningAttrsMapping.getAttributeName();
            // Skips group attributes and mappings with a blank local attribute name.
            if (StringUtils.equalsIgnoreCase(attrType, "CUSTOM_GROUP_ATTRIBUTE") || !StringUtils.isNotBlank(attrValue)) {
                continue;
            }
            if (StringUtils.equalsIgnoreCase(attrName,"id")){
                UserAttributeMappingUtils.setAttributeValue(endUser,attrValue,attrType,bigCommerceUserId);
                LOGGER.info("Bigcommerce id is: {}",bigCommerceUserId);
            }
            else {
                String value;
                // Address fields are read from the customer's first stored address. No address
                // gives null. An address missing the key throws JSONException, which ends the
                // whole import.
                if(addressAttributes.contains(attrName)) {
                    value = addressMap.get(bigCommerceUserId)!=null ? addressMap.get(bigCommerceUserId).getString(attrName) : null;
                }
                else {
                     // Other fields are read from the customer JSON itself. A missing key throws
                     // JSONException, and a JSON null arrives as the text "null".
                     value = fetchAttrValFromJsonData(userData,attrName, i);
                }
                UserAttributeMappingUtils.setAttributeValue(endUser, attrValue, attrType, value);
            }
        }
    }


    @Override
    public SyncGroupToAppResponse importGroup(SyncGroupToAppData request) {
        return null;
    }

    @Override
    public SyncGroupToAppResponse createGroup(SyncGroupToAppData request) {
        // Group operations go entirely through the group handler and do not use this class's
        // credentials or fields.
        return bigCommerceGroupProvisioningHandler.createGroup(request);
    }

    @Override
    public SyncGroupToAppResponse deleteGroup(SyncGroupToAppData request) {
        return bigCommerceGroupProvisioningHandler.deleteGroup(request);
    }

    @Override
    public SyncGroupToAppResponse updateGroupMembers(SyncGroupToAppData request) {
        return bigCommerceGroupProvisioningHandler.updateGroupMembers(request);
    }

    /**
     * Reads data[i].attrName and turns it into a string by concatenation, so 42 becomes "42" and a
     * JSON null becomes "null". A missing index or key throws JSONException, and a blank string
     * returns "".
     */
    private String fetchAttrValFromJsonData(JSONObject userData,String attrName,int i) throws JSONException  {
        String value =  ((JSONObject) userData.getJSONArray("data").get(i)).get(attrName)+"";
        return StringUtils.isNotBlank(value) ? value : "";
    }

}
