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

/**
 * The type Idp policy registry.
 */
public class IdpPolicyRegistry extends ApplicationRegistry implements Serializable {

  private static final Logger LOGGER = LogManager.getLogger(IdpPolicyRegistry.class.getName());
  public static IdpPolicyRegistry STATIC_INSTANCE;
  private final IdpPolicyHandler idpPolicyHandler;

  /**
   * Instantiates a new Idp policy registry.
   *
   * @param cacheManager             the cacheDTO manager
   * @param cacheName                the cacheDTO name
   * @param idpPolicyHandler         the idp policy handler
   * @param defaultCacheLifeInMinute the default cacheDTO life in minute
   */
  public IdpPolicyRegistry(
      AppCacheManager cacheManager,
      String cacheName,
      IdpPolicyHandler idpPolicyHandler,
      int defaultCacheLifeInMinute) {
    super(cacheManager, cacheName, defaultCacheLifeInMinute);
    // The most recently constructed registry becomes the shared instance. Every method below reads
    // and writes the cache through it rather than through this object.
    STATIC_INSTANCE = this;
    this.idpPolicyHandler = idpPolicyHandler;
  }

  /**
   * Gets instance.
   *
   * @return the instance
   */
  public static synchronized IdpPolicyRegistry getInstance() {
    // This is null until a registry has been constructed.
    return STATIC_INSTANCE;
  }

  /**
   * Gets idp policies for application. Cache based implementation.
   *
   * @param customerId   the customer id
   * @param appName the application name
   * @return the idp policies of Applications
   */
  public List<IdpPolicy> getIdpPoliciesForApplication(Long customerId, String appName) {

    // The key is (customerId, appName) in that order. Every method must build it the same way to
    // reach the same entry.
    List<IdpPolicy> idpPolicyList = (List<IdpPolicy>) getInstance().get(
        new MultiKey(customerId, appName));
    if (idpPolicyList == null) {
      LOGGER.trace("getIdpPoliciesForApplication: IdpPolicyList for customer: {}, app: {} is null",
          customerId, appName);
      idpPolicyList = addPoliciesOfApplication(idpPolicyHandler.getAllIdpPoliciesByApplicationForCustomer(
          customerId, appName));
    }
    LOGGER.trace("getIdpPoliciesForApplication: IdpPoliciesList for customer: {}, app: {} "
        + "is {}", customerId, appName, idpPolicyList);
    return idpPolicyList;
  }

  /**
   * Gets idp policy list of application for user.
   *
   * @param customerId   the customer id
   * @param appName the application name
   * @param groupIds the groups id
   * @return the idp policy list of application for user
   */
  public List<IdpPolicy> getIdpPolicyListOfApplicationForUser(
      Long customerId, String appName, List<Long> groupIds) {

    // Only policies whose group id is among the given groups are kept. An empty group list yields
    // an empty result. The returned list is newly collected.
    List<IdpPolicy> idpPolicyList = getIdpPoliciesForApplication(customerId, appName)
        .stream().filter(idpPolicy -> groupIds.contains(idpPolicy.getGroupId()))
        .collect(Collectors.toList());
    LOGGER.debug("getIdpPoliciesForApplication: IdpPoliciesList for user with groups: {} is {}",
        groupIds, idpPolicyList);
    return idpPolicyList;
  }

  /**
   * Add IdpPolicy.
   *
   * @param idpPolicy the idp policy
   * @return idpPolicy
   */
  public IdpPolicy add(IdpPolicy idpPolicy) {
    MultiKey customerIdAppNameMultiKey = new MultiKey(
        idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
    List<IdpPolicy> idpPolicyList = (List<IdpPolicy>) getInstance().get(customerIdAppNameMultiKey);
    // A policy is appended only when the application's list is already cached. Otherwise nothing
    // is cached here, and the next read loads the full list from the handler.
    if (idpPolicyList != null) {
      LOGGER.debug("add: IdpPolicy: {}", idpPolicy);
      idpPolicyList.add(idpPolicy);
      getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
    }

    LOGGER.debug("add: After adding policy, IdpPoliciesList for customer: {}, app: {} is {}",
        idpPolicy.getCustomerId(), idpPolicy.getApplicationName(), idpPolicyList);
    return idpPolicy;
  }

  /**
   * Add IdpPolicy.
   *
   * @param idpPolicyList the list of IdpPolicy
   * @return idpPolicyList
   */
  public List<IdpPolicy> add(List<IdpPolicy> idpPolicyList) {
    for (IdpPolicy idpPolicy : idpPolicyList) {
      MultiKey customerIdAppNameMultiKey = new MultiKey(
          idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
      List<IdpPolicy> registryIdpPolicyList = (List<IdpPolicy>) getInstance().get(
          customerIdAppNameMultiKey);
      // Unlike the single add, a missing list is started fresh. Until it is evicted, the cache
      // then holds only the policies added here.
      if (registryIdpPolicyList == null) {
        LOGGER.debug("add: IdpPolicyList for customer: {}, app: {} is null",
            idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
        registryIdpPolicyList = new ArrayList<IdpPolicy>();
      }
      registryIdpPolicyList.add(idpPolicy);
      getInstance().put(customerIdAppNameMultiKey, registryIdpPolicyList);
      LOGGER.debug("add: Add policy: {}", idpPolicy);
    }

    return idpPolicyList;
  }

  /**
   * Add IdpPolicies of application.
   *
   * @param idpPolicyList the list of IdpPolicy
   * @return idpPolicyList
   */
  public List<IdpPolicy> addPoliciesOfApplication(List<IdpPolicy> idpPolicyList) {

    // The key is taken from the first element, so every policy in the list must share one customer
    // id and application name. An empty result is not cached, so an application without policies
    // reaches the handler on every read.
    if(!idpPolicyList.isEmpty()) {
      getInstance().put(new MultiKey(idpPolicyList.get(0).getCustomerId(),
          idpPolicyList.get(0).getApplicationName()), idpPolicyList);
      LOGGER.trace("addPoliciesOfApplication: After adding IdpPoliciesList is {}",
          idpPolicyList);
      return idpPolicyList;
    }
    return idpPolicyList;

  }


  /**
   * Update IdpPolicy.
   *
   * @param idpPolicy the IdpPolicy
   * @return idpPolicy
   */
  public IdpPolicy update(IdpPolicy idpPolicy) {
    MultiKey customerIdAppNameMultiKey = new MultiKey(
        idpPolicy.getCustomerId(), idpPolicy.getApplicationName());
    List<IdpPolicy> idpPolicyList = (List<IdpPolicy>) getInstance().get(customerIdAppNameMultiKey);
    if (idpPolicyList != null) {
      for (IdpPolicy policy : idpPolicyList) {
        // The loop stops right after the match because the list it is walking has just had an
        // element removed and re-added. The edited policy ends up at the end of the list.
        if (policy.getPolicyId().equals(idpPolicy.getPolicyId())) {
          LOGGER.debug("update: Updating IdpPolicy: {}", idpPolicy);
          idpPolicyList.remove(policy);
          // Fields are copied onto the cached object, never replaced by the caller's instance.
          // Policy id and customer id are not copied, and the application name is the one already
          // in the key, so the entry stays under the same key.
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
          policy.setUseOrCondition(idpPolicy.getUseOrCondition());
          idpPolicyList.add(policy);
          break;
        }
      }
      getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
    }
    LOGGER.debug("update: Updated IdpPolicyList for customer: {}, app: {} is {}",
        idpPolicy.getCustomerId(), idpPolicy.getApplicationName(), idpPolicyList);
    return idpPolicy;
  }

  /**
   * Update IdpPolicies.
   *
   * @param idpPolicies the list of IdpPolicy
   * @return idpPolicyList
   */
  public List<IdpPolicy> update(List<IdpPolicy> idpPolicies) {
    idpPolicies.forEach(this::update);
    return idpPolicies;
  }

  /**
   * Set ACS URL and SP entity id on the cached policies of an application.
   *
   * @param customerId   The customer ID
   * @param appName The application name
   * @param acsURL   The ACS URL, left unchanged when null
   * @param spEntityId The SP entity id
   */
  public void updateSamlApp(Long customerId, String appName,
      String acsURL, String spEntityId) {
    MultiKey customerIdAppNameMultiKey = new MultiKey(
        customerId, appName);
    List<IdpPolicy> idpPolicyList = (List<IdpPolicy>) getInstance().get(customerIdAppNameMultiKey);
    List<IdpPolicy> updatedIdpPolicyList = new ArrayList<>();
    if (idpPolicyList != null) {
      LOGGER.debug("updateSamlApp: For customer: {}, app: {} with acsUrl: {} and apEntityId: {}",
          customerId, appName, acsURL, spEntityId);
      for (IdpPolicy idpPolicy : idpPolicyList) {
        // A null ACS URL keeps each policy's current value, while the SP entity id is always
        // overwritten, even with null.
        if (acsURL != null) {
          idpPolicy.setAcsUrl(acsURL);
        }
        idpPolicy.setSpEntityId(spEntityId);
        updatedIdpPolicyList.add(idpPolicy);
      }
      // A new list holding the same policy objects replaces the cached one.
      getInstance().put(customerIdAppNameMultiKey, updatedIdpPolicyList);
    }
    LOGGER.debug("update: Updated IdpPolicyList for customer: {}, app: {} is {}",
        customerId, appName, idpPolicyList);
  }

  public void updateSamlApp(Long customerId, String appName, String spEntityId) {
    updateSamlApp(customerId,appName,null, spEntityId);
  }
  /**
   * Delete IdpPolicy.
   *
   * @param customerId   the customer ID
   * @param appName the application name
   * @param policyId the policy id
   * @return the boolean
   */
  public Boolean delete(Long customerId, String appName, Long policyId) {
    // returns true if deleted successfully else false
    MultiKey customerIdAppNameMultiKey = new MultiKey(
        customerId, appName);
    List<IdpPolicy> idpPolicyList = (List<IdpPolicy>) getInstance().get(customerIdAppNameMultiKey);
    if (idpPolicyList != null) {
      LOGGER.debug("delete: IdpPolicy for customer: {}, app: {}, policyId {}",
          customerId, appName, policyId);
      for (IdpPolicy policy : idpPolicyList) {
        // The method returns right after removing, so iteration never continues over the changed
        // list. It returns false both when nothing is cached and when no policy has this id.
        if (policy.getPolicyId().equals(policyId)) {
          idpPolicyList.remove(policy);
          // When the last policy goes, the key is evicted rather than left holding an empty list.
          // This matches the rule that an empty list is never cached, so the next read reloads
          // from the handler.
          if (idpPolicyList.isEmpty()) {
            getInstance().evict(customerIdAppNameMultiKey);
          } else {
            getInstance().put(customerIdAppNameMultiKey, idpPolicyList);
          }
          LOGGER.debug("delete: Deleting IdpPolicy: {}", policy);
          return Boolean.TRUE;
        }
      }
    }
    LOGGER.debug("delete: IdpPolicyList for customer: {}, app: {} is null",
        customerId, appName);
    return Boolean.FALSE;
  }

  /**
   * Delete list of IdpPolicy.
   *
   * @param idpPolicyList the list of IdpPolicy
   */
  public void delete(List<IdpPolicy> idpPolicyList) {
    for (IdpPolicy idpPolicy : idpPolicyList) {
      delete(idpPolicy.getCustomerId(), idpPolicy.getApplicationName(), idpPolicy.getPolicyId());
    }
  }

  /**
   * Evict the policies of several applications from the cache.
   *
   * @param idpPolicyList the list of application names
   * @param customerId the customer id
   */
  public void delete(List<String> idpPolicyList, Long customerId) {
    // The strings are application names. Each one has its whole cached list evicted.
    for (String idpPolicy : idpPolicyList) {
      delete(customerId, idpPolicy);
    }
  }

  /**
   * Evict an application policies from the cache.
   *
   * @param customerId the customer id
   * @param appName the application name
   */
  public void delete(Long customerId, String appName) {
    getInstance().evict(new MultiKey(customerId, appName));
  }


}
