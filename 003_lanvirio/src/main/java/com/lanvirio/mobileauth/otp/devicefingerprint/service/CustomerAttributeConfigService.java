package com.lanvirio.mobileauth.otp.devicefingerprint.service;

import com.lanvirio.mobileauth.otp.dao.DeviceFingerprintConfigDao;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.AttributeConfig;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.DeviceRegistrationRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DeviceFingerprintAttributesMaster;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * Service for managing customer-specific device attribute configurations.
 *
 * This service dynamically builds attribute configurations from database entities,
 * providing both caching and real-time building capabilities for different use cases.
 *
 */
@Service
@RequiredArgsConstructor
@Slf4j
public class CustomerAttributeConfigService {

  private final DeviceFingerprintConfigDao dao;

  /**
   * Get mandatory attributes with configuration for a customer (cached).
   *
   * @param request the device registration request
   * @return Map of mandatory attribute configurations
   */
  @Cacheable(value = "FPMandatoryAttributesForCustomer", unless = "{#request.sessionContext.customerId==null}", key = "T(String).valueOf(#request.sessionContext.customerId)")
  public Map<String, AttributeConfig> getMandatoryAttributesForCustomer(DeviceRegistrationRequest request) {
    // The cache key is the customer ID alone, while the built map also depends on the policy's RBA
    // configuration ID, so a different configuration ID for the same customer returns the map
    // cached first. Calls with a null customer ID are not cached. The empty map returned after a
    // failure is cached like any other result.
    try {
      log.debug("Building mandatory attributes for customer: {}", request.getSessionContext().getCustomerId());

      // A null isMandatory flag counts as not mandatory.
      Map<String, AttributeConfig> result = buildAttributeConfigs(request,
          master -> master.getIsMandatory() != null && master.getIsMandatory());

      log.info("Built {} mandatory attributes for customer: {}", result.size(), request.getSessionContext().getCustomerId());
      return result;

    } catch (Exception e) {
      log.error("Error building mandatory attributes for customer {}: {}", request.getSessionContext().getCustomerId(),
          e.getMessage(), e);
      return Collections.emptyMap();
    }
  }

  /**
   * Get active validation attributes with configuration for a customer (real-time building).
   *
   * @param request the device registration request
   * @return Map of active validation attribute configurations
   */
  public Map<String, AttributeConfig> getActiveForValidationAttributes(DeviceRegistrationRequest request) {
    try {
      log.debug("Building active validation attributes for customer: {}", request.getSessionContext().getCustomerId());

      // All master attributes are built first so that a customer row, when present, decides
      // activity; the filter below keeps only configs whose flag is TRUE, treating null as
      // inactive.
      Map<String, AttributeConfig> allConfigs = buildAttributeConfigs(request, master -> true);

      // Filter for only active validation attributes
      Map<String, AttributeConfig> activeConfigs = allConfigs.entrySet().stream().filter(
          entry -> entry.getValue().isActiveForValidation() != null && entry.getValue().isActiveForValidation()).collect(
          Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

      log.info("Found {} active validation attributes for customer: {}", activeConfigs.size(),
          request.getSessionContext().getCustomerId());
      return activeConfigs;

    } catch (Exception e) {
      log.error("Error building active validation attributes for customer {}: {}", request.getSessionContext().getCustomerId(),
          e.getMessage(), e);
      return Collections.emptyMap();
    }
  }

  /**
   * Get all available attributes with configuration for a customer (fresh data).
   *
   * @param request the device registration request
   * @return Map of all attribute configurations
   */
  public Map<String, AttributeConfig> getAllCustomerAttributes(DeviceRegistrationRequest request) {
    // Not cached: every call reloads master attributes and customer configs from the DAO.
    try {
      log.debug("Building active validation attributes for customer: {}", request.getSessionContext().getCustomerId());

      Map<String, AttributeConfig> result = buildAttributeConfigs(request, master -> true);

      log.info("Built {} all attributes for customer: {}", result.size(), request.getSessionContext().getCustomerId());
      return result;

    } catch (Exception e) {
      log.error("Error building all attributes for customer {}: {}", request.getSessionContext().getCustomerId(),
          e.getMessage(), e);
      return Collections.emptyMap();
    }
  }

  /**
   * Get attribute categories map for a customer (cached).
   *
   * @param request the device registration request
   * @return Map of attribute names to their categories
   */
  @Cacheable(value = "attributeCategories", key = "#request.sessionContext.customerId")
  public Map<String, String> getAttributeCategories(DeviceRegistrationRequest request) {
    // Categories come only from master attributes, so the map is the same for every customer even
    // though entries are cached per customer ID.
    try {
      log.debug("Retrieving attribute categories for customer: {}", request.getSessionContext().getCustomerId());

      // Get all master attributes with their categories
      List<DeviceFingerprintAttributesMaster> masterAttributes = dao.getAllMasterAttributes();

      // Rows with a null name or category are dropped. Two master rows with the same name make
      // toMap throw, and the catch then returns an empty map, which is cached.
      Map<String, String> attributeCategories = masterAttributes.stream()
          .filter(master -> master.getAttributeName() != null && master.getAttributeCategory() != null).collect(
              Collectors.toMap(DeviceFingerprintAttributesMaster::getAttributeName,
                  DeviceFingerprintAttributesMaster::getAttributeCategory));

      log.info("Retrieved {} attribute categories for customer: {}", attributeCategories.size(),
          request.getSessionContext().getCustomerId());
      return attributeCategories;

    } catch (Exception e) {
      log.error("Error retrieving attribute categories for customer {}: {}", request.getSessionContext().getCustomerId(),
          e.getMessage(), e);
      return Collections.emptyMap();
    }
  }

  /**
   * Unified builder that can filter master attributes by a predicate and produce the
   * configuration map used across getters. This centralizes DB loading and mapping.
   */
  private Map<String, AttributeConfig> buildAttributeConfigs(DeviceRegistrationRequest request,
                                                             Predicate<DeviceFingerprintAttributesMaster> filter) {
    // Exceptions here are not caught; each public getter turns them into an empty map.
    List<DeviceFingerprintAttributesMaster> masterAttributes = dao.getAllMasterAttributes();

    List<CustomerDeviceFingerprintConfig> customerConfigs = dao.getCustomerConfigs(
        request.getSessionContext().getCustomerId(),
        request.getSessionContext().getIdpPolicy().getCustomerRbaConfigurationId()
    );

    // Two customer configs for the same attribute ID make toMap throw IllegalStateException, which
    // empties the result of whichever getter called this.
    Map<Long, CustomerDeviceFingerprintConfig> customerConfigMap = customerConfigs.stream()
        .collect(
            Collectors.toMap(CustomerDeviceFingerprintConfig::getDeviceFingerprintAttributeId,
            config -> config));

    // Masters without a matching customer config get master defaults in buildAttributeConfig.
    // Duplicate attribute names among the filtered masters also make toMap throw.
    return masterAttributes.stream()
        .filter(filter)
        .map(master -> buildAttributeConfig(master, customerConfigMap.get(master.getId())))
        .collect(Collectors.toMap(AttributeConfig::getAttributeName, config -> config));
  }

  /**
   * Build AttributeConfig from master and customer configuration entities.
   *
   * @param master the master attribute definition
   * @param customerConfig the customer-specific configuration (can be null)
   * @return built AttributeConfig
   */
  private AttributeConfig buildAttributeConfig(DeviceFingerprintAttributesMaster master,
      CustomerDeviceFingerprintConfig customerConfig) {

    AttributeConfig config = new AttributeConfig();
    config.setAttributeName(master.getAttributeName());
    config.setMandatory(master.getIsMandatory());

    // A customer row replaces all three settings as they stand, nulls included; there is no
    // per-field fallback to master defaults.
    if (customerConfig != null) {
      // Use customer-specific configuration
      config.setActiveForValidation(customerConfig.getIsActiveForValidation());

      config.setRiskPriority(customerConfig.getRiskPriority());
      config.setRiskWeight(customerConfig.getRiskWeight());

    } else {
      // Use defaults from master
      // Mandatory attributes are active for validation by default
      config.setActiveForValidation(master.getIsMandatory());
      config.setRiskPriority(master.getDefaultRiskPriority());
      config.setRiskWeight(master.getDefaultRiskWeight());
    }

    return config;
  }
}
