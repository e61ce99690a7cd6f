/*
 * Caches each customer's IdP policies per application, keyed by a MultiKey of customer id and
 * application name, with each entry holding the whole list of that application's policies. Reads
 * load a missing list through IdpPolicyHandler and cache it. The add, update, SAML-update and
 * delete methods edit the cached list in place and then put it back under the same key. Every
 * method works through getInstance(), so all of them act on the registry built most recently, not
 * necessarily on the object they are called on.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.AppCacheManager;
import com.lanvirio.mobileauth.otp.business.ApplicationRegistry;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.keyvalue.MultiKey;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IdpPolicyRegistry extends ApplicationRegistry implements Serializable {

    private static final Logger LOGGER = LogManager.getLogger(IdpPolicyRegistry.class.getName());
    /**
     * Each constructor call overwrites this with the new object, so with more than one registry
     * the last one built wins.
     */
    public static IdpPolicyRegistry STATIC_INSTANCE = null;
    private final IdpPolicyHandler idpPolicyHandler;

    public IdpPolicyRegistry(AppCacheManager cacheManager, String cacheName, IdpPolicyHandler idpPolicyHandler, int expiry) {
        super(cacheManager, cacheName, expiry);
        STATIC_INSTANCE = this;
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public static synchronized IdpPolicyRegistry getInstance() {
        return STATIC_INSTANCE;
    }

    /**
     * On a cache miss the policies are loaded from the handler and stored through
     * addPoliciesOfApplication. An empty result is never stored, so an application with no
     * policies reaches the handler on every call.
     */
    public List<IdpPolicy> getIdpPoliciesForApplication(Long customerId, String applicationName){
        List<IdpPolicy> idpPolicyList = getInstance().get(new MultiKey<>(customerId, applicationName));
        if ( idpPolicyList == null){
            LOGGER.trace("getIdpPoliciesForApplication: IdpPolicyList for customer: {}, app: {} is null", customerId, applicationName);
            idpPolicyList = addPoliciesOfApplication(idpPolicyHandler.getAllIdpPoliciesByApplicationForCustomer(customerId,
                    applicationName));
        }
        LOGGER.trace("getIdpPoliciesForApplication: IdpPoliciesList for customer: {}, app: {} is {}", customerId, applicationName, idpPolicyList);
        return idpPolicyList;
    }

    /**
     * Keeps only the policies whose group id is in groupIds. For example, with groupIds [5, 7] and
     * cached policies for groups 5 and 9, only the group 5 policy is returned. An empty groupIds
     * gives an empty list.
     */
    public List<IdpPolicy> getIdpPolicyListOfApplicationForUser(Long customerId, String applicationName, List<Long> groupIds){
        List<IdpPolicy> idpPolicyList = getIdpPoliciesForApplication(customerId, applicationName).stream()
                .filter(it -> groupIds.contains(it.getGroupId()))
                .collect(Collectors.toList());
        LOGGER.debug("getIdpPoliciesForApplication: IdpPoliciesList for user with groups: {} is {}", groupIds, idpPolicyList);
        return idpPolicyList;
    }

    /**
     * Appends the policy only when a list for its customer and application is already cached.
     * Otherwise nothing is stored and the next read loads from the handler. The argument is
     * returned either way.
     */
    public IdpPolicy add(IdpPolicy idpPolicy){
        MultiKey customerIdAppNameMultiKey = new MultiKey<>(idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
        List<IdpPolicy> idpPolicyList = getInstance().get(customerIdAppNameMultiKey);
        if(idpPolicyList != null) {
            LOGGER.debug("add: IdpPolicy: {}", idpPolicy);
            idpPolicyList.add(idpPolicy);
            getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
        }
        LOGGER.debug("add: After adding policy, IdpPoliciesList for customer: {}, app: {} is {}", idpPolicy.getCustomerId(),
                idpPolicy.getApplicationName(), idpPolicyList);
        return idpPolicy;
    }

    /**
     * Unlike the single add, this creates a new list when the key is missing, so policies are
     * cached even for an application that was never read.
     */
    public List<IdpPolicy> add(List<IdpPolicy> idpPolicyList){
        for(IdpPolicy idpPolicy : idpPolicyList) {
            MultiKey customerIdAppNameMultiKey = new MultiKey<>(idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
            List<IdpPolicy> registryIdpPolicyList = getInstance().get(customerIdAppNameMultiKey);
            if (registryIdpPolicyList == null){
                LOGGER.debug("add: IdpPolicyList for customer: {}, app: {} is null", idpPolicy.getCustomerId(),
                        idpPolicy.getApplicationName());
                registryIdpPolicyList = new ArrayList<>();
            }
            registryIdpPolicyList.add(idpPolicy);
            getInstance().put(customerIdAppNameMultiKey, registryIdpPolicyList);
            LOGGER.debug("add: Add policy: {}" , idpPolicy);
        }
        return idpPolicyList;
    }

    /**
     * The key comes from the first element alone, so every policy in the list must share its
     * customer id and application name. An empty list is returned unchanged and not cached.
     */
    public List<IdpPolicy> addPoliciesOfApplication(List<IdpPolicy> idpPolicyList){
        if(!idpPolicyList.isEmpty()) {
            getInstance().put(new MultiKey<>(idpPolicyList.get(0).getCustomerId(), idpPolicyList.get(0).getApplicationName()), idpPolicyList);
            LOGGER.trace("addPoliciesOfApplication: After adding IdpPoliciesList is {}", idpPolicyList);
        }
        return idpPolicyList;
    }

    /**
     * Finds the cached policy with the same policy id and copies the editable fields onto that
     * cached object. The argument itself is never stored. acsUrl and spEntityId are not among the
     * copied fields; updateSamlApp sets those. When nothing matches, or nothing is cached for the
     * key, the list is left as it was.
     */
    public IdpPolicy update(IdpPolicy idpPolicy){
        MultiKey customerIdAppNameMultiKey = new MultiKey<>(idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
        List<IdpPolicy> idpPolicyList = getInstance().get(customerIdAppNameMultiKey);
        if(idpPolicyList != null) {
            for (IdpPolicy policy : idpPolicyList) {
                if (policy.getPolicyId().equals(idpPolicy.getPolicyId())) {
                    LOGGER.debug("update: Updating IdpPolicy: {}", idpPolicy);
                    // Removing and re-adding moves the updated policy to the end of the list, so
                    // [A(1), B(2)] updated with id 1 becomes [B, A']. The break right after is
                    // what stops the loop from going on over the list it just changed.
                    idpPolicyList.remove(policy);
                    policy.setApplicationName(idpPolicy.getApplicationName());
                    policy.setFirstFactorAuthType(idpPolicy.getFirstFactorAuthType());
                    policy.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
                    policy.setIsSecondFactorMandatory(idpPolicy.getIsSecondFactorMandatory());
                    policy.setEnableRbaDevice(idpPolicy.getEnableRbaDevice());
                    policy.setEnableRbaLocation(idpPolicy.getEnableRbaLocation());
                    policy.setEnableRbaTimeOfAccess(idpPolicy.getEnableRbaTimeOfAccess());
                    policy.setCheckDeviceId(idpPolicy.getCheckDeviceId());
                    policy.setCustomerRbaConfigurationId(idpPolicy.getCustomerRbaConfigurationId());
                    policy.setAllowMultipleAccountLogins(idpPolicy.getAllowMultipleAccountLogins());
                    policy.setEnableRbaIp(idpPolicy.getEnableRbaIp());
                    policy.setGroupId(idpPolicy.getGroupId());
                    policy.setGroupName(idpPolicy.getGroupName());
                    policy.setForce_2faOnLogin(idpPolicy.getForce_2faOnLogin());
                    idpPolicyList.add(policy);
                    break;
                }
            }
            getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
        }
        LOGGER.debug("update: Updated IdpPolicyList for customer: {}, app: {} is {}", idpPolicy.getCustomerId(),
                idpPolicy.getApplicationName(), idpPolicyList);
        return idpPolicy;
    }

    public List<IdpPolicy> update(List<IdpPolicy> idpPolicies){
        idpPolicies.forEach(this::update);
        return idpPolicies;
    }

    /**
     * Sets the SAML fields on every cached policy of the application and stores a new list holding
     * the same objects. When nothing is cached for the key, nothing is changed.
     */
    public void updateSamlApp(Long customerId, String applicationName, String acsURL, String spEntityId){
        MultiKey customerIdAppNameMultiKey = new MultiKey(customerId, applicationName);
        List<IdpPolicy> idpPolicyList = getInstance().get(customerIdAppNameMultiKey);
        List<IdpPolicy> updatedIdpPolicyList = new ArrayList<>();
        if(idpPolicyList != null) {
            LOGGER.debug("updateSamlApp: For customer: {}, app: {} with acsUrl: {} and apEntityId: {}", customerId, applicationName, acsURL, spEntityId);
            for(IdpPolicy idpPolicy : idpPolicyList ){
                // A null acsURL keeps the current ACS URL, which the three-argument overload
                // relies on. spEntityId is always overwritten, even with null.
                if (acsURL != null)
                    idpPolicy.setAcsUrl(acsURL);
                idpPolicy.setSpEntityId(spEntityId);
                updatedIdpPolicyList.add(idpPolicy);
            }
            getInstance().put(customerIdAppNameMultiKey, updatedIdpPolicyList);
        }
        LOGGER.debug("update: Updated IdpPolicyList for customer: {}, app: {} is {}", customerId, applicationName, idpPolicyList);
    }

    public void updateSamlApp(Long customerId, String applicationName, String spEntityId){
        updateSamlApp(customerId,applicationName, null, spEntityId);
    }

    /**
     * Returns TRUE after removing the first policy whose id matches. Returns FALSE when no list is
     * cached or no id matches.
     */
    public Boolean delete(Long customerId, String applicationName, Long policyId){
        MultiKey customerIdAppNameMultiKey = new MultiKey(customerId, applicationName);
        List<IdpPolicy> idpPolicyList = getInstance().get(customerIdAppNameMultiKey);
        if(idpPolicyList != null) {
            LOGGER.debug("delete: IdpPolicy for customer: {}, app: {}, policyId {}", customerId, applicationName, policyId);
            for(IdpPolicy policy : idpPolicyList){
                if(policy.getPolicyId().equals(policyId)){
                    idpPolicyList.remove(policy);
                    // Evicting an emptied list, rather than storing it, makes the next read reload
                    // from the handler.
                    if(idpPolicyList.isEmpty())
                        getInstance().evict(customerIdAppNameMultiKey);
                    else
                        getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
                    LOGGER.debug("delete: Deleting IdpPolicy: {}" , policy);
                    return Boolean.TRUE;
                }
            }
        }
        LOGGER.debug("delete: IdpPolicyList for customer: {}, app: {} is null", customerId, applicationName);
        return Boolean.FALSE;
    }

    public void delete(List<IdpPolicy> idpPolicyList){
        for(IdpPolicy idpPolicy : idpPolicyList){
            delete(idpPolicy.getCustomerId(),idpPolicy.getApplicationName(), idpPolicy.getPolicyId());
        }
    }

    /**
     * Each string is used as an application name, and the whole cached entry for that customer and
     * application is evicted.
     */
    public void delete(List<String> idpPolicyList, Long customerId){
        for(String idpPolicy : idpPolicyList){
            delete(customerId,idpPolicy);
        }
    }

    public void delete(Long customerId, String applicationName){
        getInstance().evict(new MultiKey<>(customerId,applicationName));
    }
}
