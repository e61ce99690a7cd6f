package com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.dao.BigcommerceCustomerGroupMappingDao;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto.BigCommerceCustomerAttributeDto;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto.BigCommerceCustomerAttributeValueDto;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.dto.BigCommerceCustomerDto;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions.BigCommerceApiException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions.BigCommerceCustomerCreationException;
import com.lanvirio.mobileauth.otp.jwt.apps.bigcommerce.exceptions.MissingStoreHashException;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BigcommerceCustomerGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.DisposableBean;

/**
 * Pushes SSO users into BigCommerce: resolves the customer group, looks the customer up, then
 * creates or updates them. The attributes map passed in is changed in place: customer_group may be
 * removed, and customer_group_id and customer_id may be added. Later steps read those keys, so the
 * order of the calls matters.
 */
public class BigCommerceHandler implements DisposableBean {
    private static final Logger LOGGER = LogManager.getLogger(BigCommerceHandler.class.getName());
    /**
     * Each URL property is a String.format template. searchUrl takes the store hash and then the
     * encoded identifier; the others take only the store hash.
     */
    private final String searchUrl = PropertiesRegistry.getProperty("bigcommerce.api.searchUrl");
    private final String addUserUrl = PropertiesRegistry.getProperty("bigcommerce.api.baseUrl");
    private final String getAttributesUrl = PropertiesRegistry.getProperty("bigcommerce.api.attribute.baseUrl");
    private final String updateAttributesValuesUrl = PropertiesRegistry.getProperty("bigcommerce.api.attribute.values.baseUrl");
    private final String customerAddressValuesUrl = PropertiesRegistry.getProperty("bigcommerce.api.address.values.baseUrl");

    private final String customerGroupsUrl = PropertiesRegistry.getProperty("bigcommerce.api.customerGroups.baseUrl");

    /**
     * Must be injected before any async method runs. Every background call and every group-mapping
     * insert is submitted here.
     */
    @Setter
    ExecutorService bigCommerceExecutorService;

    @Setter
    BigcommerceCustomerGroupMappingDao bigcommerceCustomerGroupMappingDao;

    /**
     * Manage customer creation and updates in BigCommerce during SSO flow.
     *
     * Flow:
     * - part of SSO flow, helper method to handle create and update flows
     * - Resolves customer_group to customer_group_id when it is not already present.
     * - If customer does not exist in BigCommerce, create customer.
     * - Else, if update during sso is enabled, update customer basic details and attributes
     *
     * @param subject    Email-ID of customer (also the username)
     * @param attributes Attributes received in the SAML Response
     * @param config     BigCommerce app configuration
     * @throws MissingStoreHashException if the store_hash attribute is missing or blank
     */
    public void executeCustomerOperation(String subject, Map<String, String[]> attributes,
                                         CustomerApiConfig config) {
        LOGGER.debug("In executeCustomerOperation with subject:{}, attributes:{}, configuration:{}", subject, attributes, config);

        // Validate store_hash once at the beginning - required for all BigCommerce operations
        if (attributes == null || !attributes.containsKey("store_hash") ||
                attributes.get("store_hash") == null ||
                attributes.get("store_hash").length == 0 ||
                StringUtils.isBlank(attributes.get("store_hash")[0])) {
            // This check runs before the group lookup, so a missing store hash stops SSO before
            // any DB or HTTP call is made.
            throw new MissingStoreHashException("Missing required store_hash attribute.");
        }

        // Handle customer_group - check DB first, then API, then proceed without it
        if (attributes.get("customer_group") != null) {
            // An explicit customer_group_id wins over customer_group. The name is dropped so no
            // lookup is done for it.
            if (attributes.get("customer_group_id") != null &&
                    attributes.get("customer_group_id").length > 0 &&
                    StringUtils.isNotBlank(attributes.get("customer_group_id")[0])) {
                LOGGER.debug("Removing customer_group attribute for subject {} as customer_group_id already present", subject);
                attributes.remove("customer_group");
            } else {
                if (attributes.get("customer_group").length == 0 ||
                        StringUtils.isBlank(attributes.get("customer_group")[0])) {
                    LOGGER.debug("Removing customer_group attribute for subject {} as value is empty or blank", subject);
                    attributes.remove("customer_group");
                } else {
                    // The group is resolved before the customer search, so the create and update
                    // steps receive customer_group_id in the same map.
                    handleCustomerGroupInBigCommerce(subject, attributes, config);
                }
            }
        }


        // On a match this also puts customer_id into attributes. The create, update and attribute
        // steps below depend on that key being set first.
        boolean customerIsPresent = customerExistInBigCommerce(subject, attributes, config);
        if (!customerIsPresent) {
            autoCreateCustomerInBigCommerce(attributes, config);
        } else if (Boolean.TRUE.equals(config.getUpdateCustomerDuringSso())) {
            // The submitted task reads the same attributes map later on another thread. Changes
            // made to the map after submission may show up in the update.
            asyncUpdateCustomerInBigCommerce(attributes, config);
            asyncUpdateCustomerAttributesInBigCommerce(attributes, config);
        }
    }

    /**
     * Handles customer_group attribute during SSO.
     * First checks the database cache, then the BigCommerce API if not found in DB.
     * If found in API, stores the mapping in DB asynchronously.
     */
    public void handleCustomerGroupInBigCommerce(String subject, Map<String, String[]> attributes,
                                                  CustomerApiConfig config) {
        LOGGER.debug("handleCustomerGroupInBigCommerce for subject: {}", subject);
        // The caller is expected to have checked that customer_group and store_hash each hold a
        // non-blank first element.
        String customerGroup = attributes.get("customer_group")[0];
        String storeHash = attributes.get("store_hash")[0];

        try {
            BigcommerceCustomerGroupMapping existingGroupMapping =
                    bigcommerceCustomerGroupMappingDao.fetchByStoreHashAndCustomerGroup(storeHash, customerGroup);

            // A cached id is used as is; the API is not asked again for this store and group name.
            if (existingGroupMapping != null && existingGroupMapping.getCustomerGroupId() != null) {
                LOGGER.debug("Found customer_group_id in DB: {}", existingGroupMapping.getCustomerGroupId());
                attributes.put("customer_group_id",
                        new String[]{String.valueOf(existingGroupMapping.getCustomerGroupId())});
                return;
            }

            Integer customerGroupId = fetchCustomerGroupIdFromBigCommerce(storeHash, customerGroup, config);
            // A group that is not found is not cached, so every login with that name calls the API
            // again.
            if (customerGroupId != null) {
                LOGGER.debug("Fetched customer_group_id from BigCommerce API: {}", customerGroupId);
                attributes.put("customer_group_id",
                        new String[]{String.valueOf(customerGroupId)});
                asyncStoreCustomerGroupMapping(storeHash, customerGroup, customerGroupId, config.getCustomerId());
            }
        } catch (Exception e) {
            // Any failure, including one from the DAO, is only logged. SSO continues without
            // customer_group_id, and customer_group stays in the map.
            LOGGER.error("Error while handling customer group lookup for group: {}. Proceeding with SSO without customer_group_id.", customerGroup, e);
        }
    }

    /**
     * Calls the BigCommerce Customer Groups API to fetch the customer group ID by name.
     */
    private Integer fetchCustomerGroupIdFromBigCommerce(String storeHash, String customerGroup, CustomerApiConfig config) {
        // Only the group name is URL-encoded, not the store hash. For example, "Gold Tier" becomes
        // "Gold+Tier".
        String encodedGroupName = URLEncoder.encode(customerGroup, StandardCharsets.UTF_8);
        String url = customerGroupsUrl.formatted(storeHash) + "?name=" + encodedGroupName;
        Map<String, String> headers = createHeaders(config.getClientToken());

        try {
            // createHeaders always returns a HashMap, so this cast cannot fail.
            String jsonResponse = Http5Utils.sendGetRequestWithHeaders(url, (HashMap<String, String>) headers);
            if (StringUtils.isBlank(jsonResponse)) {
                LOGGER.warn("BigCommerce returned empty response for customer group: {} and storeHash: {}", customerGroup, storeHash);
                return null;
            }

            // This endpoint answers with a top-level JSON array. If several groups match the name,
            // the first one wins.
            JSONArray data = new JSONArray(jsonResponse);
            if (data.length() > 0) {
                JSONObject customerGroupObj = data.optJSONObject(0);
                if (customerGroupObj != null && customerGroupObj.has("id")) {
                    // optInt yields 0 when "id" is not numeric.
                    return customerGroupObj.optInt("id");
                }
            }

            LOGGER.debug("Customer group '{}' does not exist in BigCommerce for storeHash: {}", customerGroup, storeHash);
            return null;
        } catch (JSONException e) {
            LOGGER.error("JSONException while parsing BigCommerce customer group response", e);
            return null;
        } catch (Exception e) {
            LOGGER.error("Exception while fetching customer group from BigCommerce API", e);
            return null;
        }
    }

    /**
     * Asynchronously stores the customer group mapping through the DAO.
     */
    private void asyncStoreCustomerGroupMapping(String storeHash, String customerGroup, Integer customerGroupId, Long customerId) {
        // Runs after SSO has moved on. A failed insert is only logged, and the next login looks
        // the group up through the API again.
        bigCommerceExecutorService.submit(() -> {
            try {
                BigcommerceCustomerGroupMapping newGroupMapping = new BigcommerceCustomerGroupMapping();
                newGroupMapping.setStoreHash(storeHash);
                newGroupMapping.setCustomerGroupName(customerGroup);
                newGroupMapping.setCustomerGroupId(customerGroupId);
                newGroupMapping.setCustomerId(customerId);

                BigcommerceCustomerGroupMapping insertedMapping = bigcommerceCustomerGroupMappingDao.insertCustomerGroupMapping(newGroupMapping);
                LOGGER.debug("Successfully stored and cached customer group mapping: storeHash={}, customerGroup={}, customerGroupId={}",
                        insertedMapping.getStoreHash(), insertedMapping.getCustomerGroupName(), insertedMapping.getCustomerGroupId());
            } catch (Exception e) {
                LOGGER.error("Failed to store customer group mapping asynchronously: storeHash={}, customerGroup={}, customerGroupId={}",
                        storeHash, customerGroup, customerGroupId, e);
            }
        });
    }

    /**
     * Check existence of BigCommerce customer.
     * - Use email as search query parameter if it is valid, otherwise the subject
     * - If customer is found (data array non-empty), set Customer`s ID in attribute map, return true
     * - If not found, return false.
     *
     * @param subject    Email-ID of customer (also the username)
     * @param attributes Attributes received in the SAML Response
     * @param config     Configuration for BigCommerce app
     * @return Value indicating if customer exists in BigCommerce
     * @throws BigCommerceApiException if store_hash is missing, JSON parsing fails or API call fails
     */
    public boolean customerExistInBigCommerce(String subject, Map<String, String[]> attributes,
                                              CustomerApiConfig config) {
        LOGGER.debug("Checking customer existence with subject: {}, attributes: {}, config: {}",
                subject, attributes, config);

        // Validate store_hash before use - required for BigCommerce API
        if (attributes == null || !attributes.containsKey("store_hash") ||
                attributes.get("store_hash") == null ||
                attributes.get("store_hash").length == 0 ||
                StringUtils.isBlank(attributes.get("store_hash")[0])) {
            throw new BigCommerceApiException("Missing required store_hash attribute.");
        }

        // The "email" attribute must be present with at least one element. The subject is used
        // only when that email is not a valid address.
        String identifier = Utility.isValidEmailAddress(attributes.get("email")[0]) ? attributes.get("email")[0] : subject;

        // A null identifier, which needs both a null subject and an invalid email, searches with
        // an empty string.
        String encodedIdentifier = Optional.ofNullable(identifier)
                .map(id -> {
                    try {
                        return URLEncoder.encode(id, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        LOGGER.error("Failed to URL-encode identifier: {}", id);
                        throw new RuntimeException(e);
                    }
                })
                .orElse("");

        String url = searchUrl.formatted(attributes.get("store_hash")[0], encodedIdentifier);
        Map<String, String> header = createHeaders(config.getClientToken());

        try {
            String jsonResponse = Http5Utils.sendGetRequestWithHeaders(url, (HashMap<String, String>) header);
            JSONObject response = new JSONObject(jsonResponse);

            JSONArray data = response.optJSONArray("data");
            if (data != null && data.length() > 0) {
                String[] searchChannelIdArr = attributes.get("search_channel_id");
                String searchChannelId = (searchChannelIdArr != null && searchChannelIdArr.length > 0)
                        ? searchChannelIdArr[0] : null;

                // Without search_channel_id, the first customer returned is taken, whatever its
                // channel.
                if (StringUtils.isBlank(searchChannelId)) {
                    return setCustomerIdFromFirstEntry(data, attributes);
                } else {
                    return setCustomerIdFromSearchChannelId(data, searchChannelId, attributes);
                }
            }

            LOGGER.debug("No existing customer found in BigCommerce for identifier: {}", identifier);
            // Returning false makes the caller create a new customer.
            return false;
        } catch (JSONException e) {
            LOGGER.error("JSONException while checking customer existence in BigCommerce", e);
            // Parse errors and transport errors both surface as BigCommerceApiException, with
            // different messages, and this aborts the SSO flow.
            throw new BigCommerceApiException("Invalid response received from BigCommerce while searching customer.", e);
        } catch (Exception e) {
            LOGGER.error("Exception while checking customer existence in BigCommerce", e);
            throw new BigCommerceApiException("Failed to retrieve customer data from BigCommerce.", e);
        }
    }

    private boolean setCustomerIdFromFirstEntry(JSONArray data, Map<String, String[]> attributes) {
        JSONObject customerObj = data.optJSONObject(0);
        if (customerObj != null && customerObj.has("id")) {
            // optString turns a numeric id into text, for example 42 becomes "42". Later steps
            // parse it back to an int.
            String[] id = {customerObj.optString("id")};
            LOGGER.debug("BigCommerce customer_id from FIRST ENTRY fallback: {}", id[0]);
            attributes.put("customer_id", id);
            return true;
        }
        // An entry without an id counts as "not found", so the caller goes on to create a
        // customer.
        return false;
    }

    private boolean setCustomerIdFromSearchChannelId(JSONArray data, String searchChannelId,
                                                     Map<String, String[]> attributes) {
        // First pass: match via channel_ids
        for (int i = 0; i < data.length(); i++) {
            JSONObject customerObj = data.optJSONObject(i);
            if (customerObj != null && customerObj.has("id")) {
                JSONArray channelIds = customerObj.optJSONArray("channel_ids");
                if (channelIds != null && channelIds.length() > 0) {
                    for (int j = 0; j < channelIds.length(); j++) {
                        // Channel ids are compared as text. A numeric 1 matches "1" but not "01".
                        if (searchChannelId.equals(String.valueOf(channelIds.opt(j)))) {
                            String[] id = {customerObj.optString("id")};
                            LOGGER.debug("BigCommerce customer_id matched via channel_ids. searchChannelId={}, customerId={}", searchChannelId, id[0]);
                            attributes.put("customer_id", id);
                            return true;
                        }
                    }
                }
            }
        }
        // Second pass: match via origin_channel_id
        for (int i = 0; i < data.length(); i++) {
            JSONObject customerObj = data.optJSONObject(i);
            if (customerObj != null && customerObj.has("id")) {
                // optString gives "" when the key is missing, and "" never equals a non-blank
                // searchChannelId.
                String originChannelId = customerObj.optString("origin_channel_id");
                if (searchChannelId.equals(originChannelId)) {
                    String[] id = {customerObj.optString("id")};
                    LOGGER.debug("BigCommerce customer_id matched via origin_channel_id. searchChannelId={}, customerId={}", searchChannelId, id[0]);
                    attributes.put("customer_id", id);
                    return true;
                }
            }
        }
        // Fallback to first entry if no specific match found
        return setCustomerIdFromFirstEntry(data, attributes);
    }

    /**
     * Auto-create customer in BigCommerce during SSO flow.
     *
     * @param attributes Attributes received in the SAML Response
     * @param config BigCommerce app configuration
     * @throws BigCommerceCustomerCreationException for create-specific errors
     * @throws BigCommerceApiException for general API errors
     */
    public void autoCreateCustomerInBigCommerce(Map<String, String[]> attributes, CustomerApiConfig config) {
        LOGGER.debug("autoCreateCustomerInBigCommerce for customerId : {} and appName :{}", config.getCustomerId(), config.getAppName());

        // Validate store_hash before use - required for BigCommerce API
        if (attributes == null || !attributes.containsKey("store_hash") ||
                attributes.get("store_hash") == null ||
                attributes.get("store_hash").length == 0 ||
                StringUtils.isBlank(attributes.get("store_hash")[0])) {
            LOGGER.error("Missing or invalid 'store_hash' attribute while asynchronously updating customer in BigCommerce for customerId: {} appName: {}", config.getCustomerId(), config.getAppName());
            // Unlike the existence check, this returns without throwing, so the caller cannot tell
            // that nothing was created.
            return;
        }

        String url = addUserUrl.formatted(attributes.get("store_hash")[0]);
        HashMap<String, String> headers = createHeaders(config.getClientToken());
        BigCommerceCustomerDto bigCommerceCustomerDto = new BigCommerceCustomerDto(attributes);
        try {
            // The request body is a JSON array; this sends a one-element list.
            List<BigCommerceCustomerDto> dtoList = new ArrayList<>();
            dtoList.add(bigCommerceCustomerDto);
            ObjectMapper objectMapper = new ObjectMapper();
            // NON_NULL leaves null DTO fields out of the body.
            objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            String jsonString = objectMapper.writeValueAsString(dtoList);
            JSONObject response = new JSONObject(Http5Utils.sendPostRequest(url, jsonString,
                    ContentType.APPLICATION_JSON, headers, Boolean.TRUE));
            LOGGER.debug("create response : {}", response);
            JSONArray dataArray = response.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                JSONObject customerObj = dataArray.optJSONObject(0);
                // customer_id must be set before handleCustomerAttributes, because
                // parseAttributeValues parses it for every entry.
                if (customerObj != null && StringUtils.isNotBlank(customerObj.optString("id"))) {
                    String[] id = {customerObj.optString("id")};
                    attributes.put("customer_id", id);
                    handleCustomerAttributes(headers, attributes, config);
                } else {
                    throw new BigCommerceCustomerCreationException("Customer ID missing in response from BigCommerce.");
                }
            } else {
                throw new BigCommerceCustomerCreationException("No customer data returned in response from BigCommerce.");
            }
        } catch (JSONException | JsonProcessingException e) {
            LOGGER.error("Error creating customer in BigCommerce", e);
            throw new BigCommerceCustomerCreationException("Failed to create customer in BigCommerce.", e);
        } catch (Exception e) {
            LOGGER.error("API call failed during customer creation in BigCommerce", e);
            throw new BigCommerceApiException("Failed to create customer in BigCommerce", e);
        }
    }

    /**
     * Handle and update customer attribute values in BigCommerce.
     *
     * @param headers       HTTP headers for API requests
     * @param attributes    Attributes received in the SAML Response
     * @param config        BigCommerce app configuration
     */
    public void handleCustomerAttributes(HashMap<String, String> headers, Map<String, String[]> attributes, CustomerApiConfig config) {
        String[] storeHashArr = attributes.get("store_hash");
        if (storeHashArr == null || storeHashArr.length == 0 || StringUtils.isBlank(storeHashArr[0])) {
            LOGGER.error("Missing or invalid 'store_hash' attribute");
            return;
        }
        String storeHash = storeHashArr[0];
        String url = getAttributesUrl.formatted(storeHash);
        List<BigCommerceCustomerAttributeDto> allAttributes = fetchAllAttributes(url, headers);
        if (allAttributes.isEmpty()) {
            LOGGER.error("No attributes/addresses found or failed to fetch attributes.");
            return;
        }
        // If two BigCommerce attributes share a name, the one listed later keeps its id.
        Map<String, Integer> attributeNameToIdMap = allAttributes.stream()
                .collect(Collectors.toMap(
                        BigCommerceCustomerAttributeDto::getName,
                        BigCommerceCustomerAttributeDto::getId,
                        (existing, replacement) -> replacement
                ));
        // Every SSO key, store_hash and email included, is tried against the attribute names; only
        // matching names become values.
        List<BigCommerceCustomerAttributeValueDto> attributeValues = parseAttributeValues(attributes, attributeNameToIdMap);
        if (attributeValues.isEmpty()) {
            LOGGER.info("No valid attributes/address found to update.");
            return;
        }
        // Only the submission happens here; the PUT itself runs on the executor.
        asyncUpsertCustomerAttributeValues(attributeValues, config, storeHash);
    }

    /**
     * Asynchronously update customer information in BigCommerce during SSO flow.
     *
     * @param attributes Attributes received in the SAML Response
     * @param config     BigCommerce app configuration
     */
    public void asyncUpdateCustomerInBigCommerce(Map<String, String[]> attributes, CustomerApiConfig config) {
        // Any failure inside the task, including a missing store hash, is only logged and never
        // reaches the SSO caller.
        bigCommerceExecutorService.submit(() -> {
            try {
                // Validate store_hash before use - required for BigCommerce API
                if (attributes == null || !attributes.containsKey("store_hash") ||
                        attributes.get("store_hash") == null ||
                        attributes.get("store_hash").length == 0 ||
                        StringUtils.isBlank(attributes.get("store_hash")[0])) {
                    LOGGER.error("Missing or invalid 'store_hash' attribute while asynchronously updating customer in BigCommerce for customerId: {} appName: {}", config.getCustomerId(), config.getAppName());
                    return;
                }

                String url = addUserUrl.formatted(attributes.get("store_hash")[0]);
                HashMap<String, String> headers = createHeaders(config.getClientToken());
                BigCommerceCustomerDto customerUpdateData = new BigCommerceCustomerDto(attributes);
                List<BigCommerceCustomerDto> dtoList = new ArrayList<>();
                dtoList.add(customerUpdateData);
                LOGGER.debug("asyncUpdateCustomerInBigCommerce for customerId : {} and appName :{}", config.getCustomerId(), config.getAppName());

                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                String jsonString = objectMapper.writeValueAsString(dtoList);
                // Round-tripping through JSONArray lets the addresses key be stripped before the
                // PUT. Addresses are sent on their own through the address endpoint.
                JSONArray jsonArray = new JSONArray(jsonString);
                // remove addresses before sending the update
                jsonArray = removeNonRequiredFields(jsonArray);
                jsonString = jsonArray.toString();
                // The response is parsed only for logging. A body that is not a JSON object raises
                // JSONException, which is caught and logged below.
                JSONObject response = new JSONObject(Http5Utils.sendPutRequest(url, jsonString, ContentType.APPLICATION_JSON, headers, Boolean.TRUE));
                LOGGER.debug("update response : {}", response);
            } catch (Exception e) {
                LOGGER.error("Exception while asynchronously updating customer in BigCommerce for customerId: {} appName: {}", config.getCustomerId(), config.getAppName(), e);
            }
        });
    }

    // this method removes the addresses object from all the objects
    public JSONArray removeNonRequiredFields(JSONArray jsonArray) {
        // Changes the array in place and returns the same instance. Objects without the key are
        // left as they are.
        String addressesKey = BigCommerceConstants.ADDRESSES.getDescription();
        IntStream.range(0, jsonArray.length())
                .forEach(i -> {
                    try {
                        // getJSONObject throws for an element that is not an object. Such an
                        // element is logged and skipped, and the rest are still processed.
                        JSONObject obj = jsonArray.getJSONObject(i);
                        obj.remove(addressesKey);
                    } catch (JSONException e) {
                        LOGGER.error("Failed to remove non-required fields from JSON object at index " + i,e);
                    }
                });
        return jsonArray;
    }

    // creates header for api requests
    public HashMap<String, String> createHeaders(String clientToken) {
        // A new map is built per call, so callers can pass their own copy along without sharing
        // it.
        HashMap<String, String> header = new HashMap<>();
        header.put("X-Auth-Token", clientToken);
        header.put("Accept", "application/json");
        return header;
    }

    /**
     * Fetches the address for a customer from BigCommerce based on the customer ID.
     *
     * @param headers HTTP headers for API requests
     * @param attributes map containing customer information from SSO
     * @return list of AddressDTO objects if found, empty list if not found or error occurs
     */
    public List<BigCommerceCustomerDto.AddressDTO> fetchAddressForCustomer(HashMap<String, String> headers, Map<String, String[]> attributes) {
        try {
            // Without a customer_id the result is empty, and the caller then treats the customer
            // as having no address.
            if (attributes.get("customer_id") == null || attributes.get("customer_id")[0].isEmpty()) {
                LOGGER.error("Error fetching customer_id or no customer_id is present");
                return Collections.emptyList();
            }

            String customer_id = attributes.get("customer_id")[0];
            String url = customerAddressValuesUrl.formatted(attributes.get("store_hash")[0])
                    + "?customer_id:in=" + customer_id;
            String jsonResponse = Http5Utils.sendGetRequestWithHeaders(url, headers);

            JSONObject response = new JSONObject(jsonResponse);
            // A response without "data" throws and ends in the empty list below.
            JSONArray dataArray = response.getJSONArray("data");
            ObjectMapper objectMapper = new ObjectMapper();

            return objectMapper.readValue(
                    dataArray.toString(),
                    new TypeReference<List<BigCommerceCustomerDto.AddressDTO>>() {
                    }
            );
        } catch (Exception e) {
            LOGGER.error("Error fetching attributes from BigCommerce: {}", e.getMessage(), e);
            // Every failure, including a missing store_hash, yields an empty list.
            // handleCustomerAddress then creates a new address instead of updating the existing
            // one.
            return Collections.emptyList();
        }
    }

    /**
     * Updates customer address and custom attributes in BigCommerce during SSO flow.
     * The address is upserted directly; attribute values are sent asynchronously.
     *
     * @param attributes Customer attributes from SSO that may include address and custom fields
     * @param config BigCommerce app configuration containing client credentials
     */
    public void asyncUpdateCustomerAttributesInBigCommerce(Map<String, String[]> attributes, CustomerApiConfig config) {
        HashMap<String, String> headers = createHeaders(config.getClientToken());
        // The address step runs first and on the caller's thread; only the attribute values are
        // sent in the background.
        handleCustomerAddress(headers, attributes, config);
        handleCustomerAttributes(headers, attributes, config);
    }

    /**
     * Handles address updates for a customer in BigCommerce during SSO flow.
     * This method manages the process of retrieving existing addresses, validating new address data,
     * and performing the necessary create/update operations in BigCommerce.
     *
     * @param headers HTTP headers for API requests containing authentication details
     * @param attributes Customer attributes from SSO that should include address information
     * @param config BigCommerce app configuration
     */
    public void handleCustomerAddress(HashMap<String, String> headers, Map<String, String[]> attributes, CustomerApiConfig config) {
        // An empty result here, whether there is no address or the fetch failed, leads to a create
        // rather than an update.
        List<BigCommerceCustomerDto.AddressDTO> customerAddressInBigCommerce = fetchAddressForCustomer(headers, attributes);
        List<BigCommerceCustomerDto.AddressDTO> addressValues = new ArrayList<>();
        addressValues.add(new BigCommerceCustomerDto.AddressDTO(customerAddressInBigCommerce, attributes));
        // Nothing is sent unless every required address field was mapped.
        if (addressValues.get(0) != null && addressValues.get(0).hasAllRequiredAddressFields()) {
            asyncUpsertCustomerAddressValues(customerAddressInBigCommerce, addressValues, attributes, config);
        } else {
            LOGGER.warn("Required address fields are missing in attribute mapping");
        }
    }

    /**
     * Fetches all available customer attributes from BigCommerce for the given store.
     * This method retrieves the list of all custom fields that have been defined in the BigCommerce store.
     *
     * @param url The BigCommerce API endpoint URL for fetching customer attributes
     * @param headers HTTP headers for API authentication and request specification
     * @return List of BigCommerceCustomerAttributeDto objects containing attribute definitions,
     *         or empty list if the operation fails
     */
    public List<BigCommerceCustomerAttributeDto> fetchAllAttributes(String url, HashMap<String, String> headers) {
        // Any failure, including a response without "data", yields an empty list, which stops the
        // attribute update.
        try {
            String jsonResponse = Http5Utils.sendGetRequestWithHeaders(url, headers);
            JSONObject response = new JSONObject(jsonResponse);
            JSONArray dataArray = response.getJSONArray("data");
            ObjectMapper objectMapper = new ObjectMapper();
            return objectMapper.readValue(dataArray.toString(), new TypeReference<List<BigCommerceCustomerAttributeDto>>() {
            });
        } catch (Exception e) {
            LOGGER.error("Error fetching attributes from BigCommerce: {}", e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * Maps SSO attributes to BigCommerce attribute values based on available attribute definitions.
     * Only creates attribute values for which matching attribute names exist in BigCommerce.
     *
     * @param attributes SSO attributes containing customer data
     * @param attributeNameToIdMap Map of BigCommerce attribute names to their IDs
     * @return List of BigCommerceCustomerAttributeValueDto objects ready for API update
     */
    public List<BigCommerceCustomerAttributeValueDto> parseAttributeValues(Map<String, String[]> attributes,
                                                                           Map<String, Integer> attributeNameToIdMap) {
        return attributes.entrySet().stream()
                .filter(entry -> entry.getValue() != null && entry.getValue().length > 0)
                .map(entry -> {
                    Integer attributeId = attributeNameToIdMap.get(entry.getKey());
                    String[] customerIdArray = attributes.get("customer_id");
                    // Parsed for every non-empty entry, even ones with no matching attribute.
                    // customer_id must be present and fit an int, for example "123" becomes 123;
                    // otherwise the exception goes to the caller.
                    int customer_id = Integer.parseInt(customerIdArray[0]);
                    return attributeId != null
                            ? new BigCommerceCustomerAttributeValueDto(
                            attributeId,
                            entry.getValue()[0],
                            customer_id)
                            : null;
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Upserts customer address information in BigCommerce based on whether the address exists.
     * If the address exists (customerAddress is not empty), it will update the existing address using its ID.
     * If the address doesn't exist (customerAddress is empty), it will create a new address record.
     *
     * @param customerAddress List containing existing customer address(es) from BigCommerce,
     *                       empty if no address exists yet
     * @param addressValues List containing the new/updated address values from SSO attributes
     * @param attributes SSO attributes containing store_hash and customer_id for API calls
     * @param config BigCommerce app configuration containing client credentials and app details
     * @see BigCommerceCustomerDto.AddressDTO
     */
    public void asyncUpsertCustomerAddressValues(List<BigCommerceCustomerDto.AddressDTO> customerAddress,
                                                 List<BigCommerceCustomerDto.AddressDTO> addressValues,
                                                 Map<String, String[]> attributes,
                                                 CustomerApiConfig config) {
        // Only null is checked here. An empty array, or a customer_id that is not numeric, throws
        // to the caller.
        if(attributes.get("store_hash")==null || attributes.get("customer_id")==null){
            LOGGER.error("Error while creating address values in BigCommerce as store_hash or customer_id is missing");
            return;
        }
        String storeHash = attributes.get("store_hash")[0];
        String customerId = attributes.get("customer_id")[0];
        Integer custId = Integer.valueOf(customerId);
        if (addressValues != null && !addressValues.isEmpty()) {
            // The customer id is set on the first address only.
            addressValues.get(0).setCustomerId(custId);
        }
        // The same customer-filtered URL is used for both the POST and the PUT.
        String url = customerAddressValuesUrl.formatted(storeHash) + "?customer_id:in=" + customerId;
        HashMap<String, String> headers = createHeaders(config.getClientToken());

        // No existing address means POST a new one. Otherwise the first existing address's id is
        // copied so that the PUT updates that address; any further addresses are left alone.
        if (customerAddress.isEmpty()) {
            createCustomerAddressValues(addressValues, headers, url);
        } else {
            addressValues.get(0).setId(customerAddress.get(0).getId());
            asyncUpdateCustomerAddressValues(addressValues, headers, url);
        }
    }

    /**
     * Asynchronously upserts multiple customer attribute values to BigCommerce.
     * This method handles the submission of multiple attribute values in a single asynchronous operation.
     *
     * @param attributeValues List of attribute values to be upserted to BigCommerce
     * @param config BigCommerce app configuration containing client credentials
     * @param storeHash BigCommerce store hash for API endpoint
     */
    public void asyncUpsertCustomerAttributeValues(List<BigCommerceCustomerAttributeValueDto> attributeValues, CustomerApiConfig config,
                                                   String storeHash) {
        // The URL and headers are built on the calling thread; the list is serialized later, when
        // the task runs.
        String url = updateAttributesValuesUrl.formatted(storeHash);
        HashMap<String, String> headers = createHeaders(config.getClientToken());

        bigCommerceExecutorService.submit(() -> {
            try {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                String jsonString = objectMapper.writeValueAsString(attributeValues);
                JSONArray jsonArray = new JSONArray(jsonString);
                // Drops any addresses key from each value object before the PUT.
                jsonArray = removeNonRequiredFields(jsonArray);
                jsonString = jsonArray.toString();
                String responseString = Http5Utils.sendPutRequest(url, jsonString, ContentType.APPLICATION_JSON, headers, Boolean.TRUE);
                LOGGER.debug("Successfully updated attribute values in BigCommerce {}", responseString);
            } catch (JsonProcessingException e) {
                LOGGER.error("Error serializing attribute values for BigCommerce: {}", e.getMessage(), e);
            } catch (Exception e) {
                LOGGER.error("Error updating attribute values in BigCommerce: {}", e.getMessage(), e);
            }
        });
    }

    /**
     * Creates new customer address values in BigCommerce.
     * This method handles the actual API call to create the address record.
     *
     * @param addressValues List containing the address values to be created
     * @param headers HTTP headers for API authentication and request specification
     * @param url BigCommerce API endpoint URL for creating addresses
     * @see BigCommerceCustomerDto.AddressDTO
     */
    public void createCustomerAddressValues(List<BigCommerceCustomerDto.AddressDTO> addressValues, HashMap<String, String> headers, String url) {
        try {
            String addressValuesJson = serializeAddressValuesToJson(addressValues);
            // Failures are only logged, so a failed address create does not interrupt SSO.
            String responseString = Http5Utils.sendPostRequest(url, addressValuesJson, ContentType.APPLICATION_JSON, headers, Boolean.TRUE);
            LOGGER.debug("Successfully created address values in BigCommerce {}", responseString);
        } catch (JsonProcessingException e) {
            LOGGER.error("Error serializing address values for BigCommerce: {}", e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error("Error creating address values in BigCommerce: {}", e.getMessage(), e);
        }
    }

    /**
     * Updates existing customer address values in BigCommerce.
     * This method handles the actual API call to update an existing address record.
     *
     * @param addressValues List containing the address values to be updated, including the address ID
     * @param headers HTTP headers for API authentication and request specification
     * @param url BigCommerce API endpoint URL for updating addresses
     * @see BigCommerceCustomerDto.AddressDTO
     */
    public void asyncUpdateCustomerAddressValues(List<BigCommerceCustomerDto.AddressDTO> addressValues, HashMap<String, String> headers, String url) {
        // Runs on the caller's thread; nothing is submitted to the executor here.
        try {
            String addressValuesJson = serializeAddressValuesToJson(addressValues);
            String responseString = Http5Utils.sendPutRequest(url, addressValuesJson, ContentType.APPLICATION_JSON, headers, Boolean.TRUE);
            LOGGER.debug("Successfully updated address values in BigCommerce {}", responseString);
        } catch (JsonProcessingException e) {
            LOGGER.error("Error serializing address values for BigCommerce: {}", e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error("Error updating address values in BigCommerce: {}", e.getMessage(), e);
        }
    }

    /**
     * Serializes customer address values to JSON format.
     * Handles the conversion of the address list to a properly formatted JSON array.
     *
     * @param addressValues List of AddressDTO objects to be serialized
     * @return JSON String representation of the address values
     * @throws JsonProcessingException if there's an error during the JSON serialization
     * @throws JSONException if there's an error during the JSON array creation
     * @see BigCommerceCustomerDto.AddressDTO
     */
    public String serializeAddressValuesToJson(List<BigCommerceCustomerDto.AddressDTO> addressValues) throws JsonProcessingException, JSONException {
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        String jsonString = objectMapper.writeValueAsString(addressValues);
        JSONArray jsonArray = new JSONArray(jsonString);
        jsonString = jsonArray.toString();
        return jsonString;
    }

    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down bigCommerceExecutorService");
        // Spring calls this on context shutdown, so queued background updates and mapping inserts
        // depend on this executor shutting down.
        Utility.shutdownAndAwaitTermination(bigCommerceExecutorService);
    }
}
