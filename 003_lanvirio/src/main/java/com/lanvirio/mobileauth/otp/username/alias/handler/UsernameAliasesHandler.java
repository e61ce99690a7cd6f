package com.lanvirio.mobileauth.otp.username.alias.handler;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.shiro.util.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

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
    private CustomerOptionsHandler customerOptionsHandler;

    ObjectMapper objectMapper = new ObjectMapper();

    private final String aliasRegex = "^(?! )[a-zA-Z0-9._%+\\- ]+(?<! )(@([a-zA-Z0-9]+(-[a-zA-Z0-9]+)*\\.)+[a-zA-Z]{2,})?$";
    private final Pattern pattern = Pattern.compile(aliasRegex);


    /**
     * Processes and sends username aliases for all users in the provided list if alias is enabled.
     * <p>
     * This method first validates that the customer ID and user list are not null.
     * It then filters users who have non-empty username aliases and sends them to the
     * directory service API if the `ENABLE_USERNAME_ALIASES` customer option is set.
     *
     * If the alias option is disabled, the method exits early without processing.
     *
     * @param customerId Customer for which aliases are to be processed.
     * @param users      List of bulk-uploaded users potentially containing username aliases.
     */
    public void sendAliasesForBulk(Long customerId, List<BulkUploadEndUser> users) {
        // These checks run before the customer options are read, so a null id or an empty list
        // never triggers that lookup.
        if (customerId == null || CollectionUtils.isEmpty(users)) {
            log.warn("Customer id or Users list is null");
            return;
        }

        if (!isUsernameAliasEnabled(customerId)) {
            log.warn("Username Alias not enabled for customer id : {} aborting import", customerId);
            return;
        }

        // Only users whose transient alias map has at least one entry are sent.
        List<BulkUploadEndUser> withAliases = users.stream()
                .filter(u -> !CollectionUtils.isEmpty(u.getTransientUsernameAliases()))
                .collect(Collectors.toList());

        if (withAliases.isEmpty()) {
            log.debug("No username aliases to send for customerId={}", customerId);
            return;
        }

        buildAndSendBulkAliasRequest(customerId, withAliases);
    }

    /**
     * Builds the request structure and sends username aliases to the directory API.
     *
     * This method fetches the required API key for the customer, constructs the request payload,
     * and sends the filtered list of users with aliases to the directory service endpoint.
     *
     * If the API key or the base URL is missing, the method logs a warning and exits without attempting to send data.
     *
     * @param customerId           Customer for whom the alias data is being sent.
     * @param withAliases          List of users who have valid username aliases.
     */
    private void buildAndSendBulkAliasRequest(Long customerId, List<BulkUploadEndUser> withAliases) {
        // Every failure, including a serialization or HTTP error, is logged and swallowed, so the
        // caller cannot tell whether the directory received the aliases.
        try {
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

            String url = Utility.combineBaseUrlWithRelativePath(baseUrl, PropertiesRegistry.getProperty("alias.bulk.path"));
            Map<String, String> headersMap = Utility.getRequestHeaders(customerId, apiKey);

            // Each user becomes {"endUserPrimaryEmail": username, "aliases": [{"aliasConfigUuid":
            // uuid, "alias": value}, ...]}.
            String payload = objectMapper.writeValueAsString(buildAliasRequest(withAliases));

            log.info("Sending {} username alias requests to directory for customerId={} at {}", withAliases.size(), customerId, url);
            String response = Http5Utils.sendPostRequest(
                    url,
                    payload,
                    ContentType.APPLICATION_JSON,
                    new HashMap<>(headersMap)
            );
            log.debug("Username alias bulk response for customerId={}: {}", customerId, response);
        } catch (Exception e) {
            log.error("Failed to send username aliases for customerId={}", customerId, e);
        }
    }

    /**
     * Converts a list of users with non-empty alias maps into a format
     * expected by the directory service for batch processing.
     *
     * Only users with at least one valid alias are included in the result.
     *
     * @param users List of users containing alias maps (configUuid -> aliasValue).
     * @return List of alias request payloads ready for transmission.
     */
    private List<Map<String, Object>> buildAliasRequest(List<BulkUploadEndUser> users) {
        return users.stream()
                .map(u -> {
                    Map<String, Object> req = new HashMap<>();
                    req.put("endUserPrimaryEmail", u.getUsername());
                    List<Map<String, String>> aliasDetails = new ArrayList<>();
                    for (Map.Entry<String, String> entry : u.getTransientUsernameAliases().entrySet()) {
                        // An entry with a blank uuid or a blank alias is dropped. For example,
                        // {"u1": "jdoe", "u2": " "} yields one alias detail.
                        if (StringUtils.isAnyBlank(entry.getKey(), entry.getValue())) continue;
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
     * Updates or creates username aliases for an end user based on the IDP configuration.
     * <p>
     * This method checks for alias attribute mappings from IDP, retrieves attribute values,
     * and compares them to existing aliases stored in the database. New and updated aliases
     * are persisted back to the database. It also checks that alias values are not duplicates
     * before saving; if they are, the sync is aborted.
     *
     * @param idpConfig Identity provider configuration.
     * @param endUserId Unique id of end-user for which aliases are being updated.
     * @param valueProvider Provider capable of returning attribute values from the IDP.
     */
    @Transactional
    public void syncUserAliases(ExternalIdpConfiguration idpConfig, Long endUserId,
                                AttributeValueProvider valueProvider) {
        // idpConfig must not be null; its id also selects the alias attribute mappings.
        Long customerId = idpConfig.getCustomerId();
        log.debug("Starting updateUserAliases for customerId={}, endUser={}", customerId, endUserId);

        // Step 1: Load alias attribute mappings from IDP configuration
        List<IdpAttrMapping> idpAttrMappings = idpAttrMappingHandler.getAttrMapping(idpConfig.getId(), AttrType.ALIAS);
        if (idpAttrMappings.isEmpty()) {
            log.info("No alias attribute mappings found for idpConfigId={}", idpConfig.getId());
            return;
        }

        // Step 2: Convert IDP attributes to alias map (uuid -> alias)
        Map<String, String> uuidToAliasMap = new HashMap<>();
        // attrName holds the alias config uuid and attrValue is the attribute asked of the
        // provider. Values are lowercased before any comparison or storage. If two mappings share
        // a uuid, the later one wins.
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

        // Step 3: Fetch existing aliasConfigs from DB for the given customerId
        List<AliasConfig> aliasConfigs = aliasConfigDao.getAliasConfig(customerId);
        if (aliasConfigs.isEmpty()) {
            log.info("No aliasConfig found for customerId={}", customerId);
            return;
        }

        // Step 4: Map AliasConfig.id -> alias
        Map<Long, String> configIdToAliasMap = new HashMap<>();
        // This keeps only uuids that match a config of this customer; mappings that point at other
        // uuids are ignored.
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

        // Step 5: Get existing username aliases for this end user
        Map<Long, String> existingAliases = usernameAliasesDao.getUsernameAliasesMapForEnduser(customerId, endUserId);

        // Step 5.1: Normalize existing aliases to lowercase for case-insensitive comparison
        Map<Long, String> normalizedExistingAliases = existingAliases.entrySet().stream()
                .filter(entry -> entry.getValue() != null)
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        entry -> entry.getValue().toLowerCase()
                ));

        // Step 6: Compare and categorize into create and update
        List<UsernameAliases> toCreate = new ArrayList<>();
        List<UsernameAliases> toUpdate = new ArrayList<>();
        List<String> newAliasList = new ArrayList<>();

        // An alias that is unchanged after lowercasing produces no record and is left out of
        // newAliasList, so the checks below never see it.
        for (Map.Entry<Long, String> entry : configIdToAliasMap.entrySet()) {
            Long configId = entry.getKey();
            String newAlias = entry.getValue(); // already lowercase
            String existing = normalizedExistingAliases.get(configId);

            if (existing != null) {
                if (!existing.equals(newAlias)) {
                    toUpdate.add(UsernameAliases.builder()
                            .aliasConfigId(configId)
                            .alias(newAlias)
                            .build());
                    newAliasList.add(newAlias);
                }
            } else {
                toCreate.add(UsernameAliases.builder()
                        .aliasConfigId(configId)
                        .alias(newAlias)
                        .build());
                newAliasList.add(newAlias);
            }
        }

        // Step 7: Check for duplicate aliases in the list
        Set<String> uniqueAliases = new HashSet<>(newAliasList);
        if (uniqueAliases.size() < newAliasList.size()) {
            log.error("Duplicate aliases found in newAliasList. Aborting sync for customerId={}", customerId);
            return;
        }

        // Step 8: Check if any alias already exists in the database for this customerId
        if (usernameAliasesDao.anyAliasExistsForCustomer(customerId, newAliasList)) {
            log.error("Alias sync aborted: one or more aliases in newAliasList already exist for customerId={}", customerId);
            return;
        }

        // This holds the same aliases as newAliasList, collected from the records that will be
        // written.
        List<String> nonFilteredCombinedAliasList = Stream.concat(toCreate.stream(), toUpdate.stream())
                .map(UsernameAliases::getAlias)
                .collect(Collectors.toList());

        // A true result means at least one alias is invalid.
        if (validateAliasList(nonFilteredCombinedAliasList)) {
            log.error("Alias sync aborted: {} aliases are invalid customerId={}", nonFilteredCombinedAliasList, customerId);
            return;
        }

        // An alias equal to the username or email of an existing user aborts the sync.
        if (endUserHandler.isExistingUserByUsernameAlias(customerId, nonFilteredCombinedAliasList)) {
            log.error("Alias sync aborted: {} aliases are username or email of existing user customerId={}", nonFilteredCombinedAliasList, customerId);
            return;
        }

        // Step 9: Persist new username aliases
        if (!toCreate.isEmpty()) {
            log.debug("Creating {} new aliases for customerId={}, endUserGuid={}", toCreate.size(), customerId, endUserId);
            usernameAliasesDao.createUsernameAliases(toCreate, customerId, endUserId);
        }

        // Step 10: Update existing aliases if they differ
        if (!toUpdate.isEmpty()) {
            log.debug("Updating {} existing aliases for customerId={}, endUserGuid={}", toUpdate.size(), customerId, endUserId);
            usernameAliasesDao.updateUsernameAliases(toUpdate, customerId, endUserId);
        }

        if (toCreate.isEmpty() && toUpdate.isEmpty()) {
            log.info("No alias records to create or update for customerId={}, endUserGuid={}", customerId, endUserId);
        } else {
            log.info("Completed alias sync with {} insert(s) and {} update(s) for customerId={}, endUserGuid={}",
                    toCreate.size(), toUpdate.size(), customerId, endUserId);
        }
    }

    // Returns true if any alias is null, longer than 255 characters or does not match the alias pattern
    private boolean validateAliasList(List<String> combinedAliasList) {
        // An empty or null list counts as valid.
        if (combinedAliasList == null || combinedAliasList.isEmpty()) {
            return false;
        }
        // The length limit is 255 characters and is checked before the pattern; a null alias
        // always counts as invalid.
        return combinedAliasList.stream().anyMatch(alias -> alias == null || alias.length() > 255 || !pattern.matcher(alias).matches());
    }

    /**
     * Get an endUser using the username alias.
     *
     * @param requestCustomerId         Unique customer id
     * @param usernameAlias             Username alias
     * @param isUsernameAliasesEnabled  Whether username aliases are enabled for the customer
     * @return End user
     */
    public EndUser getPrimaryEndUserUsingUsernameAlias(Long requestCustomerId, String usernameAlias, boolean isUsernameAliasesEnabled) {
        // A disabled option, a null id, or an alias that is blank after trimming returns null
        // without a database lookup. The alias is passed on as given, untrimmed.
        if (isUsernameAliasesEnabled && requestCustomerId != null && usernameAlias != null && !usernameAlias.trim().isEmpty()) {
            log.debug("UsernameAliasesHandler getPrimaryEndUserUsingUsernameAlias username alias enabled");
            UsernameAliases usernameAliases = usernameAliasesDao.fetchPrimaryUserFromUsernameAlias(requestCustomerId, usernameAlias);
            return getEndUserWithAlias(usernameAliases, requestCustomerId);
        } else {
            return null;
        }
    }

    /**
     * Get an endUser using the username alias.
     *
     * @param requestCustomerId Unique customer id
     * @param username          Username alias
     * @param email             Email alias
     * @param phoneNumber       Phone alias
     * @return End user
     */
    public EndUser getEndUserWithEmailUsernamePhoneAsAliases(Long requestCustomerId, String username,
                                                             String email, String phoneNumber) {

        // The lookup proceeds if at least one of username, email or phone is non-blank.
        if (requestCustomerId == null)
            return null;
        else if ((username == null || username.trim().isEmpty()) &&
                (email == null || email.trim().isEmpty()) &&
                (phoneNumber == null || phoneNumber.trim().isEmpty()))
            return null;

        // Unlike the method above, this one reads the alias option from the customer options
        // itself.
        boolean isUsernameAliasesEnabled =
                CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,
                        customerOptionsHandler.getAllCustomerOptions(requestCustomerId));

        if (isUsernameAliasesEnabled) {
            log.debug("UsernameAliasesHandler getPrimaryEndUserUsingUsernameAlias username alias enabled");
            // The DAO takes email before username, which is not the order of this method's
            // parameters.
            return usernameAliasesDao.fetchEndUserWithEmailUsernamePhoneAsAliases(requestCustomerId, email, username, phoneNumber);
        } else {
            return null;
        }
    }

    /**
     * Get a user using the username alias.
     *
     * @param usernameAliases   Username alias's object
     * @param requestCustomerId Unique customer id
     * @return End User
     */
    private EndUser getEndUserWithAlias(UsernameAliases usernameAliases, Long requestCustomerId) {
        // An alias row without an end user id is treated as not found.
        if (usernameAliases != null && usernameAliases.getEndUserId() != null) {
            log.debug("Username alias exists find user with username alias");
            return endUserHandler.getEndUserById(requestCustomerId, usernameAliases.getEndUserId());
        }
        return null;
    }

    /**
     * The customer options are fetched on every call; nothing is cached here.
     */
    private boolean isUsernameAliasEnabled(Long requestCustomerId) {
        return CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,
                customerOptionsHandler.getAllCustomerOptions(requestCustomerId));
    }
}
