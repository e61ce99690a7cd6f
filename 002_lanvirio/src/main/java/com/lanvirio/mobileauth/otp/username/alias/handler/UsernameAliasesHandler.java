/*
 * Manages username aliases for a customer's end users in three ways: it posts aliases from a bulk
 * upload to a remote directory endpoint as JSON, it syncs aliases read from an external identity
 * provider into the database, and it finds an end user from an alias. Most public entry points
 * first check the customer's ENABLE_USERNAME_ALIASES option and return early without doing
 * anything when it is off; one lookup takes that flag from its caller instead. The sync path maps
 * alias config UUIDs to alias values, then to config ids, compares them with stored aliases, and
 * runs every rejection check before it writes anything. Lookups go through UsernameAliasesDao and
 * then EndUserHandler.
 */
package com.lanvirio.mobileauth.otp.username.alias.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UsernameAliasesResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AliasConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.username.alias.dao.AliasConfigDao;
import com.lanvirio.mobileauth.otp.username.alias.dao.UsernameAliasesDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.shiro.util.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton service, so the ObjectMapper and compiled Pattern fields below are shared by
 * all callers.
 */
@Service
@Slf4j
public class UsernameAliasesHandler {

    @Autowired
    private IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired
    private AliasConfigDao aliasConfigDao;
    @Autowired
    private UsernameAliasesDao usernameAliasesDao;
    @Autowired
    private EndUserHandler endUserHandler;
    @Autowired
    private  CustomerOptionsHandler customerOptionsHandler;

    /**
     * Used only to turn the bulk alias request list into the JSON POST body.
     */
    ObjectMapper objectMapper = new ObjectMapper();


    private final String aliasRegex = "^(?! )[a-zA-Z0-9._%+\\- ]+(?<! )(@([a-zA-Z0-9]+(-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,})?$";
    /**
     * Compiled once and reused by validateAliasList for every alias checked.
     */
    private final Pattern pattern = Pattern.compile(aliasRegex);


    /**
     * Returns without sending when the customer id is null, the list is empty, the option is off
     * or no user carries transient aliases. Only users with a non-empty transient alias map are
     * passed on.
     */
    public void sendAliasesForBulk(Long customerId, List<BulkUploadEndUser> users) {
        if (customerId == null || CollectionUtils.isEmpty(users)) {
            log.warn("Customer id or Users list is null");
            return;
        }

        // Check if username alias option is enabled.
        boolean isUsernameAliasEnabled = isUsernameAliasEnabled(customerId);
        if (!isUsernameAliasEnabled) {
            log.warn("Username Alias not enabled for customer id : {} aborting import", customerId);
            return;
        }

        // Filter users to only those that have transient username alias values
        List<BulkUploadEndUser> withAliases = users.stream().filter(u -> !CollectionUtils.isEmpty(u.getTransientUsernameAliases())).collect(Collectors.toList());
        if (withAliases.isEmpty()) {
            log.debug("No username aliases to send for customerId={}", customerId);
            return;
        }

        // Errors never reach the caller from here, because the send method catches and logs them.
        buildAndSendBulkAliasRequest(customerId, withAliases);
    }

    /**
     * Any failure, whether a missing key, a serialization error or an HTTP error, is logged and
     * swallowed, so the bulk import that calls this keeps going. The URL is the fixed admin
     * dashboard domain joined with the "alias.bulk.path" property.
     */
    private void buildAndSendBulkAliasRequest(Long customerId, List<BulkUploadEndUser> withAliases) {
        try {
            // Resolve authentication and target endpoint
            String apiKey = CustomerKeysRegistry.getKey(customerId, "API");
            if (StringUtils.isBlank(apiKey)) {
                log.warn("API key not found for customerId={}, skipping alias sync", customerId);
                return;
            }

            String baseUrl = Constants.ACKNOWLEDGEMENT_EMAIL.DEFAULT_ADMINDASHBOARD_DOMAIN;
            if (StringUtils.isBlank(baseUrl)) {
                log.warn("Base URL not configured, skipping alias sync");
                return;
            }

            String path = PropertiesRegistry.getProperty("alias.bulk.path");
            String url = Utility.combineBaseUrlWithRelativePath(baseUrl, path);
            // The headers are copied into a new HashMap before being handed to the HTTP call.
            Map<String, String> headersMap = Utility.getRequestHeaders(customerId, apiKey);

            // This list can be shorter than withAliases because users whose alias entries are all
            // blank are dropped, but the log line below reports the withAliases count.
            List<Map<String, Object>> requestList = buildAliasRequest(withAliases);

            String payload = objectMapper.writeValueAsString(requestList);
            log.info("Sending {} username alias requests to directory for customerId={} at {}", withAliases.size(), customerId, url);
            String response = Http5Utils.sendPostRequest(url, payload, ContentType.APPLICATION_JSON, new HashMap<>(headersMap));
            log.debug("Username alias bulk response for customerId={}: {}", customerId, response);
        } catch (Exception e) {
            log.error("Failed to send username aliases for customerId={}", customerId, e);
        }
    }

    /**
     * Returns an empty map when the option is off or when there are no users. Otherwise it returns
     * the DAO's alias data, keyed by end user id.
     */
    public Map<Long, List<UsernameAliasesResponse>> fetchAliasesDataForEndUsersForCustomer(long customerId, List<EndUser> endUsers) {
        // Check if username alias option is enabled.

        boolean isEnabled = isUsernameAliasEnabled(customerId);

        if(!isEnabled){
            log.debug("isUsernameAliasEnabled is : {} for customer : {} returning empty map ", isEnabled, customerId);
            return Collections.emptyMap();
        }

        List<Long> endUserIds = endUsers.stream().map(EndUser::getUserId).collect(Collectors.toList());
        if(ObjectUtils.isEmpty(endUserIds)){
            return Collections.emptyMap();
        }
        return usernameAliasesDao.fetchAliasesDataForEndUsers(customerId, endUserIds);
    }

    /**
     * Each user becomes {"endUserPrimaryEmail": username, "aliases": [{"aliasConfigUuid": key,
     * "alias": value}, ...]}. For example, a user with {"u1":"al1","u2":""} sends only the u1
     * entry, because entries with a blank key or value are skipped.
     */
    private List<Map<String, Object>> buildAliasRequest(List<BulkUploadEndUser> users) {

        return users.stream().map(u -> {
                    Map<String, Object> req = new HashMap<>();
                    req.put("endUserPrimaryEmail", u.getUsername());
                    List<Map<String, String>> aliasDetails = new ArrayList<>();
                    for (Map.Entry<String, String> entry : u.getTransientUsernameAliases().entrySet()) {
                        if(StringUtils.isAnyBlank(entry.getKey(), entry.getValue())) {
                            continue;
                        }
                        Map<String, String> detail = new HashMap<>();
                        detail.put("aliasConfigUuid", entry.getKey());
                        detail.put("alias", entry.getValue());
                        aliasDetails.add(detail);
                    }
                    req.put("aliases", aliasDetails);
                    return req;
                })
                .filter(r -> r.get("aliases") != null && !((List<?>) r.get("aliases")).isEmpty())
                .collect(Collectors.toList());
    }

    /**
     * Creates and updates run in one transaction. Each early return happens before any write, so a
     * rejected sync changes nothing.
     */
    @Transactional
    public void syncUserAliases(ExternalIdpConfiguration idpConfig, Long endUserId, AttributeValueProvider valueProvider) {
        Long customerId = idpConfig.getCustomerId();
        log.debug("Starting updateUserAliases for customerId={}, endUser={}", customerId, endUserId);

        // In each ALIAS mapping, attrName holds an alias config UUID and attrValue names the
        // attribute that is read from valueProvider.
        List<IdpAttrMapping> idpAttrMappings = idpAttrMappingHandler.getAttrMapping(idpConfig.getId(), AttrType.ALIAS);
        if (idpAttrMappings.isEmpty()) {
            log.info("No alias attribute mappings found for idpConfigId={}", idpConfig.getId());
            return;
        }

        // Values are lowercased before they are stored. If two mappings share an attrName, the
        // later mapping's value replaces the earlier one.
        Map<String, String> uuidToAliasMap = new HashMap<>();
        for (IdpAttrMapping mapping : idpAttrMappings) {
            String value = valueProvider.getAttributeValue(mapping.getAttrValue());
            if (value != null && !value.isEmpty()) {
                uuidToAliasMap.put(mapping.getAttrName(), value.toLowerCase());
            }
        }

        if (uuidToAliasMap.isEmpty()) {
            log.info("No non-empty alias values provided by valueProvider for customerId={}, endUserGuid={}", customerId, endUserId);
            return;
        }

        List<AliasConfig> aliasConfigs = aliasConfigDao.getAliasConfig(customerId);
        if (aliasConfigs.isEmpty()) {
            log.info("No aliasConfig found for customerId={}", customerId);
            return;
        }

        // Turns UUID keys into alias config ids. A UUID with no matching config for this customer
        // is silently dropped.
        Map<Long, String> configIdToAliasMap = new HashMap<>();
        for (AliasConfig config : aliasConfigs) {
            String alias = uuidToAliasMap.get(config.getUuid());
            if (alias != null) {
                configIdToAliasMap.put(config.getId(), alias);
            }
        }

        if (configIdToAliasMap.isEmpty()) {
            log.info("No matching aliasConfig UUIDs found in mapping list for customerId={}", customerId);
            return;
        }

        // Stored values are lowercased so the comparison below ignores case. A stored null value
        // is left out of the map, so that config is treated as having no alias and goes to
        // toCreate.
        Map<Long, String> existingAliases = usernameAliasesDao.getUsernameAliasesMapForEnduser(customerId, endUserId);
        Map<Long, String> normalizedExistingAliases = existingAliases.entrySet().stream()
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> entry.getValue().toLowerCase()
                ));

        List<UsernameAliases> toCreate = new ArrayList<>();
        List<UsernameAliases> toUpdate = new ArrayList<>();
        List<String> newAliasList = new ArrayList<>();

        // Unchanged aliases are skipped. For example, stored {1:"bob"} and incoming {1:"bob",
        // 2:"rob"} give toCreate=[2:"rob"], toUpdate empty and newAliasList ["rob"].
        for (Map.Entry<Long, String> entry : configIdToAliasMap.entrySet()) {
            Long configId = entry.getKey();
            String newAlias = entry.getValue();
            String existing = normalizedExistingAliases.get(configId);

            if (existing == null) {
                toCreate.add(UsernameAliases.builder().aliasConfigId(configId).alias(newAlias).build());
                newAliasList.add(newAlias);
            } else if (!existing.equals(newAlias)) {
                toUpdate.add(UsernameAliases.builder().aliasConfigId(configId).alias(newAlias).build());
                newAliasList.add(newAlias);
            }
        }

        // Check for duplicates within newAliasList
        Set<String> uniqueAliases = new HashSet<>(newAliasList);
        // Rejects a sync where two configs would get the same alias, for example {1:"x", 2:"x"}.
        if (uniqueAliases.size() < newAliasList.size()) {
            log.error("Duplicate aliases found in newAliasList. Aborting sync for customerId={}", customerId);
            return;
        }

        // Call DAO to check if any new alias exists in DB
        boolean aliasExists = usernameAliasesDao.anyAliasExistsForCustomer(customerId, newAliasList);
        if (aliasExists) {
            log.error("Alias sync aborted: one or more aliases in newAliasList already exist for customerId={}", customerId);
            return;
        }

        // Holds the same values as newAliasList, with the created aliases first and then the
        // updated ones.
        List<String> combinedAliasList = Stream.concat(toCreate.stream(), toUpdate.stream())
                .map(UsernameAliases::getAlias)
                .collect(Collectors.toList());

        // A true result means at least one alias failed validation.
        boolean aliasListInvalid = validateAliasList(combinedAliasList);
        if (aliasListInvalid) {
            log.error("Alias sync aborted: {} aliases are invalid customerId={}", combinedAliasList, customerId);
            return;
        }

        // Checked last, just before the writes: any alias that the end user handler matches to an
        // existing user aborts the whole sync.
        if (endUserHandler.isExistingUserByUsernameAlias(customerId, combinedAliasList)) {
            log.error("Alias sync aborted: {} aliases are username or email of existing user customerId={}", combinedAliasList, customerId);
            return;
        }

        // Inserts run before updates, and both use the same customer and end user id.
        if (!toCreate.isEmpty()) {
            log.debug("Creating {} new aliases for customerId={}, endUserGuid={}", toCreate.size(), customerId, endUserId);
            usernameAliasesDao.createUsernameAliases(toCreate, customerId, endUserId);
        }

        if (!toUpdate.isEmpty()) {
            log.debug("Updating {} existing aliases for customerId={}, endUserGuid={}", toUpdate.size(), customerId, endUserId);
            usernameAliasesDao.updateUsernameAliases(toUpdate, customerId, endUserId);
        }

        if (toCreate.isEmpty() && toUpdate.isEmpty()) {
            log.info("No alias records to create or update for customerId={}, endUserGuid={}", customerId, endUserId);
        } else {
            log.info("Completed alias sync with {} insert(s) and {} update(s) for customerId={}, endUserGuid={}", toCreate.size(), toUpdate.size(), customerId, endUserId);
        }
    }

    /**
     * Returns true when the list is invalid. An empty or null list counts as valid, and a
     * 256-character alias counts as invalid.
     */
    private boolean validateAliasList(List<String> combinedAliasList) {

        if(combinedAliasList == null || combinedAliasList.isEmpty()){
            return false;
        }

// Returns true if any alias is null, too long, or doesn't match allowed character pattern
        return combinedAliasList.stream()
                .anyMatch(alias ->
                        alias == null ||                             // null not allowed
                                alias.length() > 255 ||                      // exceeds max length
                                !pattern.matcher(alias).matches()            // fails regex (for allowed characters)
                );
    }

    /**
     * Takes the enabled flag from the caller instead of reading the customer option. It returns
     * null when the flag is off or the input is missing or blank. The alias is passed to the DAO
     * without trimming or lowercasing.
     */
    public EndUser getPrimaryEndUserUsingUsernameAlias(Long requestCustomerId, String usernameAlias, boolean isUsernameAliasesEnabled) {
        if(!isUsernameAliasesEnabled || requestCustomerId == null || usernameAlias == null || usernameAlias.trim().isEmpty()) {
            return null;
        }

        log.debug("UsernameAliasesHandler getPrimaryEndUserUsingUsernameAlias username alias enabled");
        // Fetch the username alias record for the given alias and customer
        UsernameAliases usernameAliases = usernameAliasesDao.fetchPrimaryUserFromUsernameAlias(requestCustomerId, usernameAlias);
        // Retrieve the corresponding end user using the username alias
        return getEndUserWithAlias(usernameAliases, requestCustomerId);
    }

    /**
     * Returns null when the customer id is null, when all three values are blank or when the alias
     * option is off. The DAO receives email before username, which is not the order of this
     * method's parameters.
     */
    public EndUser getEndUserWithEmailUsernamePhoneAsAliases(Long requestCustomerId, String username, String email, String phoneNumber) {
        if(requestCustomerId == null) {
            return null;
        }
        if ((username == null || username.trim().isEmpty()) && (email == null || email.trim().isEmpty()) && (phoneNumber == null || phoneNumber.trim().isEmpty())) {
            return null;
        }
        boolean isUsernameAliasesEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(requestCustomerId));
        if(!isUsernameAliasesEnabled) {
            return null;
        }
        log.debug("UsernameAliasesHandler getPrimaryEndUserUsingUsernameAlias username alias enabled");
        // Fetch the end user whose alias matches the given email, username or phone number
        return usernameAliasesDao.fetchEndUserWithEmailUsernamePhoneAsAliases(requestCustomerId, email, username, phoneNumber);
    }

    /**
     * Returns null when there is no alias record or the record has no end user id. Otherwise it
     * loads that user, scoped to the requesting customer.
     */
    private EndUser getEndUserWithAlias(UsernameAliases usernameAliases, Long requestCustomerId) {
        if(usernameAliases != null && usernameAliases.getEndUserId() != null) {
            log.debug("Username alias exists find user with username alias");
            return endUserHandler.getEndUserById(requestCustomerId, usernameAliases.getEndUserId());
        }
        return null;
    }

    /**
     * Loads all of the customer's options on every call and checks only ENABLE_USERNAME_ALIASES.
     */
    public boolean isUsernameAliasEnabled(Long requestCustomerId) {
        boolean isUsernameAliasesEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,customerOptionsHandler.getAllCustomerOptions(requestCustomerId));
        return isUsernameAliasesEnabled;
    }
}
