/*
 * Manages the RADIUS client configurations tied to customer applications: it creates each one
 * together with its application record, attributes and access policy, and it also updates, reads
 * and deletes them. Shared secrets are encrypted with a fixed AES key before being written, and
 * decrypted on each single-configuration read, so the DAO stores ciphertext while callers of those
 * getters receive plaintext. Before a save or update, the client IP is checked against existing
 * configurations. After an update or delete, the RadiusRegistry entry under the old client IP is
 * removed. Collaborators are set through Lombok-generated setters, except the attributes handler,
 * which is autowired.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.RadiusAppConfigDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.radius.RadiusRegistry;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
@Setter
public class RadiusAppsConfigurationHandler
{

    private AppCredentialsHandler appCredentialsHandler;

    private IdpPolicyHandler idpPolicyHandler;

    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    private UserGroupHandler userGroupHandler;

    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Overwritten by each successful saveRadiusAppConfig with that customer's RBA policies, and
     * shared by every call on this instance.
     */
    private List<CustomerRbaConfiguration> customerRbaConfigurations;

    private RadiusAppConfigDao radiusAppConfigDao;

    private IdpApplicationsHandler idpApplicationsHandler;

    @Autowired
    private RadiusAppAttributesHandler radiusAppAttributesHandler;

    private static final Logger LOGGER = LogManager.getLogger(RadiusAppsConfigurationHandler.class.getName());

    // AES key used to encrypt and decrypt the stored RADIUS shared secrets
    private static final String ENCRYPT_SHARED_SECRET_KEY_FOR_APP = "REPLACE_WITH_KEY";

    /**
     * Written into every saved or updated configuration, replacing whatever value the caller
     * supplied.
     */
    private static final int RADIUS_MAX_REQUESTS_ALLOWED = 5;



    public RadiusAppsConfigurationHandler()
    {
        super();
    }

    /**
     * Writes happen in dependency order: customer application, configuration, attributes, then
     * policy. A BusinessException is rethrown as is; any other failure is logged and wrapped in a
     * generic BusinessException. Writes made before a failure are not undone here.
     */
    public IdpCustomerApplications saveRadiusAppConfig(IdpCustomerApplications idpCustomerApplication, RadiusAppsConfiguration radiusAppsConfiguration,List<RadiusAppAttributes> attributesList , IdpPolicy idpPolicy, Long currentCustomerId) throws SystemException
    {
        try
        {
            //Check For duplicate IP
            RadiusAppsConfiguration existingConfiguration = radiusAppConfigDao.getRadiusAppsConfiguration(radiusAppsConfiguration.getClientIp());
            // Any existing row with this IP blocks the save, because the new application cannot
            // own a configuration yet.
            if (existingConfiguration != null)
            {
                LOGGER.debug("Duplicate Entry : client IP address " + radiusAppsConfiguration.getClientIp() + " already configured with some other application.");
                throw new BusinessException("Client IP address you entered " + radiusAppsConfiguration.getClientIp() + " already configured with some other application. Contact us in case this IP belongs to you.", BusinessErrorCode.IDP_APPLICATIONS_ERROR);
            }
            IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppNameOrProviderName(idpCustomerApplication.getApplicationName());

            LOGGER.debug("saveRadiusAppConfig idpApplication: " + idpApplication.getApplicationId());

            // The catalogue application's id is copied onto the customer application before it is
            // inserted.
            idpCustomerApplication.setAppId(idpApplication.getApplicationId());

            IdpCustomerApplications customerApplication =  appCredentialsHandler.addIdpCustomerApplication(idpCustomerApplication);

            LOGGER.debug("Added IdpCustomerApplications Id : " + customerApplication.getId());

            // This must follow addIdpCustomerApplication, since the id used here comes from the
            // returned record.
            radiusAppsConfiguration.setCustomerAppId(customerApplication.getId());
            // Encrypts in place, so the caller's configuration object holds ciphertext from here
            // on.
            radiusAppsConfiguration.setSharedSecret(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(ENCRYPT_SHARED_SECRET_KEY_FOR_APP, radiusAppsConfiguration.getSharedSecret()));
            radiusAppsConfiguration.setMaxRequestsAllowedCount(RADIUS_MAX_REQUESTS_ALLOWED);
            Long appId = radiusAppConfigDao.saveRadiusAppConfig(radiusAppsConfiguration);

            // attributesList must be non-null, because isEmpty is called on it directly.
            if(!attributesList.isEmpty())
            {
                radiusAppAttributesHandler.saveRadiusAppAttributes(attributesList, customerApplication.getId());
            }

            // The uuid is taken from the argument object, not from the returned
            // customerApplication.
            idpPolicy.setAppUuid(idpCustomerApplication.getUuid());

            LOGGER.debug("saveRadiusAppConfig appId : " + appId);

            // The group name is resolved within the current customer's groups.
            Long groupId = userGroupHandler.getGroupIdFromGroupName(currentCustomerId, idpPolicy.getGroupName());
            LOGGER.debug("Group Id for policy: " + groupId);
            idpPolicy.setGroupId(groupId);

            LOGGER.debug("IdpPolicyAction currentCustomerid: " + idpPolicy);

            idpPolicyHandler.saveIdpPolicy(idpPolicy);


            customerRbaConfigurations = rbaConfigurationHandler.getRbaPoliciesForCustomer(currentCustomerId);
            LOGGER.debug("customerRbaConfigurations : " + customerRbaConfigurations.size());
            return customerApplication;

        }
        catch (BusinessException t)
        {
            // Business errors keep their own message; only unexpected failures get the generic
            // one.
            throw t;
        }
        catch (Throwable t)
        {
            LOGGER.error("An error occurred while adding the application.", t);
            throw new BusinessException("An error occurred while adding the application.", BusinessErrorCode.IDP_APPLICATIONS_ERROR);
        }
    }

    /**
     * There is no try/catch here, so DAO, encryption and registry exceptions reach the caller
     * unwrapped.
     */
    public void updateRadiusAppConfig(IdpCustomerApplications idpCustomerApplication, RadiusAppsConfiguration radiusAppsConfiguration, List<RadiusAppAttributes> attributesList) throws SystemException
        {
            LOGGER.debug("updateRadiusAppConfig appId : " + idpCustomerApplication.getId());

            //Check For duplicate IP
            RadiusAppsConfiguration existingConfiguration = radiusAppConfigDao.getRadiusAppsConfiguration(radiusAppsConfiguration.getClientIp());
            // An IP already owned by this same application is allowed, so an update that keeps its
            // IP is not rejected. The comparison uses longValue because == on Long objects
            // compares references.
            if (existingConfiguration != null && existingConfiguration.getCustomerAppId().longValue() != idpCustomerApplication.getId().longValue())
            {
                LOGGER.debug("Duplicate Entry : client IP address " + radiusAppsConfiguration.getClientIp() + " already configured with some other application.");
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.RADIUS_IP_ALREADY_CONFIGURED_ERROR.getDescription()), BusinessErrorCode.RADIUS_IP_ALREADY_CONFIGURED_ERROR);
            }

            // Read before the update so the old client IP can be removed from the registry
            // afterwards; for example, if the IP changes from A to B, the entry for A is removed.
            RadiusAppsConfiguration oldRadiusAppConfiguration = radiusAppConfigDao.getRadiusAppsConfiguration(idpCustomerApplication.getCustomerId(),idpCustomerApplication.getId());
            // The incoming secret is treated as plaintext and is encrypted again on every update.
            radiusAppsConfiguration.setSharedSecret(EncryptionUtils.encryptUsingAES128BitCBCwithPKCS5Padding(ENCRYPT_SHARED_SECRET_KEY_FOR_APP, radiusAppsConfiguration.getSharedSecret()));
            radiusAppsConfiguration.setMaxRequestsAllowedCount(RADIUS_MAX_REQUESTS_ALLOWED);
            radiusAppsConfiguration.setCustomerAppId(idpCustomerApplication.getId());
            radiusAppConfigDao.updateRadiusAppConfig(idpCustomerApplication,radiusAppsConfiguration);
            // A non-null list, even an empty one, replaces all attributes; a null list just
            // deletes them.
            if(attributesList != null)
            {
                radiusAppAttributesHandler.updateRadiusAppAttributes(attributesList,radiusAppsConfiguration.getCustomerAppId());
            }
            else
            {
                radiusAppAttributesHandler.deleteAllRadiusAppAttributes(idpCustomerApplication.getId());
            }
            // Only the entry under the old IP is removed; the registry is not given the new
            // configuration here.
            RadiusRegistry.deleteRadiusAppConfigurationFromRegistry(oldRadiusAppConfiguration.getClientIp());
            idpCustomerApplicationsHandler.updateIdpCustomerApplication(idpCustomerApplication.getCustomerId(), idpCustomerApplication);
            LOGGER.debug("Registries refreshed for Radius Apps.");
        }

    public RadiusAppsConfiguration getRadiusAppsConfiguration(String hostAddress)
    {
        try
        {
            LOGGER.debug("getRadiusAppsConfiguration hostAddress : " + hostAddress);
            RadiusAppsConfiguration radiusAppsConfiguration =  radiusAppConfigDao.getRadiusAppsConfiguration(hostAddress);
            if(radiusAppsConfiguration != null)
            {
                // Decrypts the object returned by the DAO, so the returned configuration carries
                // the plaintext secret.
                radiusAppsConfiguration.setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(ENCRYPT_SHARED_SECRET_KEY_FOR_APP, radiusAppsConfiguration.getSharedSecret()));
            }
            return radiusAppsConfiguration;
        }
        catch(Exception e)
        {
            LOGGER.error(e.getMessage(),e);
            // Any failure, including a decryption error, returns null, which callers cannot tell
            // apart from "not found".
            return null;
        }

    }

    public RadiusAppsConfiguration getRadiusAppsConfiguration(Long customerId, Long appId)
    {
        try
        {
            LOGGER.debug("getRadiusAppsConfiguration customerId : " + customerId + " appId : " + appId);
            RadiusAppsConfiguration radiusAppsConfiguration =  radiusAppConfigDao.getRadiusAppsConfiguration(customerId, appId);
            if(radiusAppsConfiguration != null)
            {
                radiusAppsConfiguration.setSharedSecret(EncryptionUtils.decryptUsingAES128BitCBCwithPKCS5Padding(ENCRYPT_SHARED_SECRET_KEY_FOR_APP, radiusAppsConfiguration.getSharedSecret()));
            }
            return radiusAppsConfiguration;
        }
        catch(Exception e)
        {
            LOGGER.error(e.getMessage(),e);
            return null;
        }

    }

    public List<RadiusAppsConfiguration> getAllRadiusAppsConfiguration()
    {

        try
        {
            LOGGER.debug("getAllRadiusAppsConfiguration");
            // These configurations are not decrypted, so their shared secrets are still
            // ciphertext.
            List<RadiusAppsConfiguration> list =  radiusAppConfigDao.getAllRadiusAppsConfiguration();
            return list;
        }
        catch(Exception e)
        {
            LOGGER.error(e.getMessage(),e);
        }
        // Reached only after an exception, so null means failure while an empty list means no
        // configurations.
        return null;
    }

    public void deleteConfiguration(IdpCustomerApplications idpCustomerApplication)
    {
        try
        {
            LOGGER.debug("deleteConfiguration idpCustomerApplication Id : " + idpCustomerApplication.getId());
            // Goes through the decrypting getter to capture the client IP before the row is
            // deleted.
            String clientIP = getRadiusAppsConfiguration(idpCustomerApplication.getCustomerId(),idpCustomerApplication.getId()).getClientIp();

            radiusAppConfigDao.deleteConfiguration(idpCustomerApplication.getId());
            radiusAppAttributesHandler.deleteAllRadiusAppAttributes(idpCustomerApplication.getId());

            // The registry entry is removed only after both deletes succeed.
            RadiusRegistry.deleteRadiusAppConfigurationFromRegistry(clientIP);
        }
        catch(Exception e)
        {
            // Failures are logged and swallowed, so the caller gets no signal that deletion
            // failed.
            LOGGER.error(e.getMessage(),e);
        }

    }

    public List<Long> getCustomerIdsOfRadiusCustomers()
    {
        LOGGER.debug("RadiusAppsConfigurationHandler getCustomerIdsOfRadiusCustomers");
        return radiusAppConfigDao.getUniqueCustomerIDOfRadiusCustomers();
    }

    public void setRadiusAppConfigDao(RadiusAppConfigDao radiusAppConfigDao) {
        this.radiusAppConfigDao = radiusAppConfigDao;
    }
}
