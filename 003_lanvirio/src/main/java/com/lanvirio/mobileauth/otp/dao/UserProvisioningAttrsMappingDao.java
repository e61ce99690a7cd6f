package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.List;

/**
 * Mappings are keyed by the triple customer id, app id and sync app type.
 * addUserProvisioningAttributes takes these as (customerId, syncAppType, appId), while get and
 * delete use (customerId, appId, syncAppType). The two Long ids are not adjacent in the add call.
 */
public interface UserProvisioningAttrsMappingDao {

    /**
     * Gets user provisioning attributes.
     *
     * @param customerId  the customer id
     * @param appId       the app id
     * @param syncAppType the sync app type
     * @return the user provisioning attributes
     * @throws SystemException the system exception
     */
    List<UserProvisioningAttrsMapping> getUserProvisioningAttributes(Long customerId, Long appId, String syncAppType)
            throws SystemException;

    /**
     * Add user provisioning attributes.
     *
     * @param userProvisioningAttrsMappings the user provisioning attributes mappings
     * @param customerId                    the customer id
     * @param syncAppType                   the sync app type
     * @param appId                         the app id
     * @throws SystemException the system exception
     */
    void addUserProvisioningAttributes(List<UserProvisioningAttrsMapping> userProvisioningAttrsMappings,
                                       Long customerId, String syncAppType, Long appId) throws SystemException;

    /**
     * Delete user provisioning attributes.
     *
     * @param customerId  the customer id
     * @param appId       the app id
     * @param syncAppType the sync app type
     * @throws SystemException the system exception
     */
    void deleteUserProvisioningAttributes(Long customerId, Long appId, String syncAppType) throws SystemException;


}
