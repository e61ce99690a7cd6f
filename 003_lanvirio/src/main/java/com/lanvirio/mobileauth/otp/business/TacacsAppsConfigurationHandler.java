/*
 * Manages TACACS application configurations, each keyed by client IP. A save rejects any client IP
 * that is already stored, then adds a customer application and links the configuration to it. It
 * encrypts the shared secret with AES-128 CBC, persists the configuration, saves an access policy
 * for the chosen group and adds the configuration to TacacsRegistry. Updates and deletes also
 * write through the DAO and then sync the registry. Reads by host address or by customer and app
 * id decrypt the secret in place before returning it; read failures are logged and become null or
 * empty lists.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.TacacsAppConfigDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.tacacs.TacacsRegistry;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class TacacsAppsConfigurationHandler {

    /* AES-128 key used to encrypt and decrypt the stored shared secret */
    private static final String SAlTEKEY = "REPLACE_ME_16CHR";

    /**
     * Static and resolved when the class is initialized, so StaticContextHolder must already hold
     * the "tacacsAppConfigDao" bean by then; setTacacsAppConfigDao replaces it for every instance.
     */
    private static TacacsAppConfigDao tacacsAppConfigDao = (TacacsAppConfigDao) StaticContextHolder.getBean("tacacsAppConfigDao");

    @Getter
    @Setter
    private AppCredentialsHandler appCredentialsHandler;

    @Getter
    @Setter
    private IdpPolicyHandler idpPolicyHandler;

    @Getter
    @Setter
    private UserGroupHandler userGroupHandler;

    @Getter
    @Setter
    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Overwritten on each successful save with the RBA policies of the saving customer; here it is
     * used only for a size log.
     */
    @Getter
    @Setter
    private List<CustomerRbaConfiguration> customerRbaConfigurations;

    @Getter
    @Setter
    @Autowired
    private CustomVendorHandler customVendorHandler;
    private static final Logger LOGGER = LogManager.getLogger(TacacsAppsConfigurationHandler.class.getName());

    @Setter
    private IdpApplicationsHandler idpApplicationsHandler;

    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    /**
     * Steps run in order: duplicate-IP check, customer application creation, secret encryption,
     * config save, policy save, registry add. Any failure other than BusinessException, including
     * one from encryption or a DAO, is logged and rethrown as a BusinessException with
     * IDP_APPLICATIONS_ERROR.
     */
    public void saveTacacsAppConfig(IdpCustomerApplications idpCustomerApplication,
                                    TacacsAppsConfiguration tacacsAppsConfiguration, IdpPolicy idpPolicy, Long currentCustomerId)
            throws SystemException, BusinessException {
        try {

            LOGGER.debug("CLIENT IP: {}", tacacsAppsConfiguration.getClientIp());

            // Any stored configuration for this IP blocks the save, whichever application owns it.
            TacacsAppsConfiguration existingConfiguration = tacacsAppConfigDao
                    .getTacacsAppsConfiguration(tacacsAppsConfiguration.getClientIp());

            if (existingConfiguration != null) {
                LOGGER.error(
                        "Duplicate Entry : client IP address {} already configured with some other application.",
                        tacacsAppsConfiguration.getClientIp());
                throw new BusinessException(
                        "Client IP address you entered " + tacacsAppsConfiguration.getClientIp()
                                + " is already configured with some other application. Contact us in case this IP belongs to you.",
                        BusinessErrorCode.TACACS_IP_ALREADY_CONFIGURED_ERROR);
            }


            // The application found by name supplies the appId of the new customer application; a
            // null result fails at the next line's dereference and ends in the generic
            // IDP_APPLICATIONS_ERROR.
            IdpApplications idpApplication = idpApplicationsHandler
                    .getIdpApplicationByAppNameOrProviderName(idpCustomerApplication.getApplicationName());

            LOGGER.debug("saveTacacsAppConfig idpApplication: {}", idpApplication.getApplicationId());
            idpCustomerApplication.setAppId(idpApplication.getApplicationId());

            IdpCustomerApplications customerApplication =
                    appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplication);
            LOGGER.debug("Added IdpCustomerApplications Id : {}", customerApplication.getId());
            tacacsAppsConfiguration.setCustomerAppId(customerApplication.getId());
            // Replaces the plain secret on the caller's object with ciphertext, so that object and
            // the registry entry added below both carry the encrypted value.
            tacacsAppsConfiguration.setSharedSecret(
                    EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(SAlTEKEY, tacacsAppsConfiguration.getSharedSecret()));

            /* By default request limit is 5 */
            tacacsAppsConfiguration.setMaxRequestsAllowedCount(5);
            // The vendor name sentinel "Create Default Vendor" makes the customer's default vendor
            // get created before the save; the vendor name field is saved as given.
            if (StringUtils.equals(tacacsAppsConfiguration.getVendorName(), "Create Default Vendor")) {
                customVendorHandler.createDefaultVendor(tacacsAppsConfiguration.getCustomerId());
            }
            Long appId = tacacsAppConfigDao.saveTacacsAppConfig(tacacsAppsConfiguration);
            LOGGER.debug("saveTacacsAppConfig appId : {}", appId);

            // The policy is tied to the application through the uuid on the object passed in, and
            // its group is looked up by name under currentCustomerId.
            idpPolicy.setAppUuid(idpCustomerApplication.getUuid());
            Long groupId = userGroupHandler.getGroupIdFromGroupName(currentCustomerId, idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: {}", groupId);
            idpPolicy.setGroupId(groupId);
            LOGGER.debug("IdpPolicyAction currentCustomerid: {}", idpPolicy);
            idpPolicyHandler.saveIdpPolicy(idpPolicy);
            customerRbaConfigurations = rbaConfigurationHandler.
                    getRbaPoliciesForCustomer(currentCustomerId);
            LOGGER.debug("customerRbaConfigurations : {}", customerRbaConfigurations.size());
            // The registry is updated only after every persistence step has succeeded.
            TacacsRegistry.addTacacsAppsConfigurationToRegistry(tacacsAppsConfiguration);
            LOGGER.debug("Registries refreshed for Tacacs Apps.");
        } catch (BusinessException t) {
            throw t;
        } catch (Throwable t) {
            LOGGER.error("An error occurred while adding the application.", t);
            throw new BusinessException("An error occurred while adding the application.",
                    BusinessErrorCode.IDP_APPLICATIONS_ERROR);
        }
    }


    /**
     * Unlike save, this lets the IP stay with its current owner and does not wrap exceptions.
     */
    public void updateTacacsAppConfig(IdpCustomerApplications idpCustomerApplication,
                                      TacacsAppsConfiguration tacacsAppsConfiguration) throws SystemException {

        LOGGER.debug("updateTacacsAppConfig appId : {}", idpCustomerApplication.getId());

        TacacsAppsConfiguration existingConfiguration = tacacsAppConfigDao
                .getTacacsAppsConfiguration(tacacsAppsConfiguration.getClientIp());
        if (existingConfiguration != null
                && Long.compare(existingConfiguration.getCustomerAppId(), idpCustomerApplication.getId()) != 0) {
            LOGGER.debug(
                    "Duplicate Entry : client IP address {} already configured with some other application.",
                    tacacsAppsConfiguration.getClientIp());
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.TACACS_IP_ALREADY_CONFIGURED_ERROR.getDescription()),
                    BusinessErrorCode.TACACS_IP_ALREADY_CONFIGURED_ERROR);
        }

        tacacsAppsConfiguration.setClientIp(tacacsAppsConfiguration.getClientIp());
        // The secret is encrypted from whatever the caller supplies, so callers must pass the
        // plain secret, not the stored ciphertext, or it ends up encrypted twice.
        tacacsAppsConfiguration
                .setSharedSecret(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(SAlTEKEY, tacacsAppsConfiguration.getSharedSecret()));

        /* By default request limit is 5 */
        tacacsAppsConfiguration.setMaxRequestsAllowedCount(5);
        tacacsAppsConfiguration.setCustomerAppId(idpCustomerApplication.getId());
        // The DAO is written first, then the registry entry under the customer id, then the
        // customer application record.
        tacacsAppConfigDao.updateTacacsAppConfig(idpCustomerApplication, tacacsAppsConfiguration);
        TacacsRegistry.updateTacacsAppsConfigurationToRegistry(idpCustomerApplication.getCustomerId(),
                tacacsAppsConfiguration);
        idpCustomerApplicationsHandler.updateIdpCustomerApplication(idpCustomerApplication.getCustomerId(),
                idpCustomerApplication);
        LOGGER.debug("Registries refreshed for Tacacs Apps.");
    }


    /**
     * Passes the customer's "Default" vendor to the DAO's after-deletion update, creating that
     * vendor first when none is found. All exceptions are logged and swallowed, so callers get no
     * failure signal.
     */
    public void updateTacacsAppVendorAfterDeletion(TacacsAppsConfiguration tacacsAppsConfiguration) {
        try {
            LOGGER.debug("updateTacacsAppVendorAfterDeletion");
            Vendor defaultVendor = getDefaultVendor(tacacsAppsConfiguration);
            if (defaultVendor == null) {
                LOGGER.debug("Default vendor does not exist. Creating default vendor");
                customVendorHandler.createDefaultVendor(tacacsAppsConfiguration.getCustomerId());
                // The vendor is looked up again after creation; if it is still absent, null goes
                // to the DAO.
                defaultVendor = getDefaultVendor(tacacsAppsConfiguration);
            }
            tacacsAppConfigDao.updateTacacsAppVendorAfterDeletion(tacacsAppsConfiguration, defaultVendor);

            // Pushes every configuration of the customer to the registry, not only the one passed
            // in.
            List<TacacsAppsConfiguration> tacacsAppsConfigurationList = tacacsAppConfigDao.getTacacsAppsConfigurationOfCustomer(tacacsAppsConfiguration.getCustomerId());

            for(TacacsAppsConfiguration appsConfiguration : tacacsAppsConfigurationList){
                TacacsRegistry.updateTacacsAppsConfigurationToRegistry(tacacsAppsConfiguration.getCustomerId(), appsConfiguration);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }


    /**
     * Returns the stored configuration with its secret decrypted, or null when nothing matches or
     * any step fails, decryption included.
     */
    public TacacsAppsConfiguration getTacacsAppsConfiguration(String hostAddress) {
        try {
            LOGGER.debug("getTacacsAppsConfiguration hostAddress : {}", hostAddress);
            TacacsAppsConfiguration tacacsAppsConfiguration =
                    tacacsAppConfigDao.getTacacsAppsConfiguration(hostAddress);

            if (tacacsAppsConfiguration != null) {
                tacacsAppsConfiguration
                        .setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(SAlTEKEY, tacacsAppsConfiguration.getSharedSecret()));
            }

            return tacacsAppsConfiguration;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }


    /**
     * Same decrypt-in-place contract as the lookup by host address, keyed by customer and
     * application id.
     */
    public TacacsAppsConfiguration getTacacsAppsConfiguration(Long customerId, Long appId) {
        try {

            LOGGER.debug("getTacacsAppsConfiguration customerId : {}  appID: {}", customerId, appId);

            TacacsAppsConfiguration tacacsAppsConfiguration =
                    tacacsAppConfigDao.getTacacsAppsConfiguration(customerId, appId);

            if (tacacsAppsConfiguration != null) {
                tacacsAppsConfiguration
                        .setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(SAlTEKEY, tacacsAppsConfiguration.getSharedSecret()));
            }

            return tacacsAppsConfiguration;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }


    /**
     * Secrets in these entries are returned as stored, not decrypted; a failure yields an empty
     * list.
     */
    public List<TacacsAppsConfiguration> getAllTacacsAppsConfiguration() {
        try {
            LOGGER.debug("getAllTacacsAppsConfiguration");
            List<TacacsAppsConfiguration> list =
                    tacacsAppConfigDao.getAllTacacsAppsConfiguration();
            return list;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new ArrayList<>();
    }


    /**
     * Secrets come back as stored; DAO failures are logged and give an empty list.
     */
    public List<TacacsAppsConfiguration> getTacacsAppsConfigurationOfCustomer(Long customerId) {
        try {
            LOGGER.debug("getTacacsAppsConfigurationOfCustomer");
            return tacacsAppConfigDao.getTacacsAppsConfigurationOfCustomer(customerId);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return new ArrayList<>();
        }
    }


    /**
     * The client IP is read before the delete because the registry is keyed by IP and the row is
     * gone afterwards. When no configuration exists, getClientIp throws a NullPointerException; it
     * is logged and nothing is deleted.
     */
    public void deleteConfiguration(IdpCustomerApplications idpCustomerApplication) {
        try {
            LOGGER.debug("deleteConfiguration idpCustomerApplication Id : {}", idpCustomerApplication.getId());

            String clientIP = getTacacsAppsConfiguration(idpCustomerApplication.getCustomerId(), idpCustomerApplication.getId()).getClientIp();
            tacacsAppConfigDao.deleteConfiguration(idpCustomerApplication.getId(),
                    idpCustomerApplication.getCustomerId());
            TacacsRegistry.deleteTacacsAppConfigurationFromRegistry(clientIP);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Unlike the other readers, this lets DAO exceptions reach the caller.
     */
    public List<Long> getCustomerIdsOfTacacsCustomers() {
        LOGGER.debug("TacacsAppsConfigurationHandler getCustomerIdsOfTacacsCustomers");
        return tacacsAppConfigDao.getUniqueCustomerIDOfTacacsCustomers();
    }

    public TacacsAppConfigDao getTacacsAppConfigDao() {
        return tacacsAppConfigDao;
    }

    /**
     * Assigns the static field, changing the DAO for all instances.
     */
    public void setTacacsAppConfigDao(TacacsAppConfigDao tacacsAppConfigDao) {
        TacacsAppsConfigurationHandler.tacacsAppConfigDao = tacacsAppConfigDao;
    }

    /**
     * Returns the first vendor named exactly "Default" (case-sensitive), or null when none
     * matches.
     */
    private Vendor getDefaultVendor(TacacsAppsConfiguration tacacsAppsConfiguration) {

        List<Vendor> vendorList = customVendorHandler.getAllVendors(tacacsAppsConfiguration.getCustomerId());
        for (Vendor vendor : vendorList) {
            if (StringUtils.equals(vendor.getVendorName(), "Default")) {
                return vendor;
            }
        }
        return null;
    }

}
