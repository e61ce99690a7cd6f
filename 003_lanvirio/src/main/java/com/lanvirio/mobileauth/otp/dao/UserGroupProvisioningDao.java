package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroupProvisioning;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import org.jooq.DSLContext;

/**
 * Stores a group-mapping sync URL per customer. The get and exists methods take a primitive long,
 * so passing a null Long throws NullPointerException at the call site during unboxing.
 * deleteUserGroupProvisioning takes a Long.
 */
public interface UserGroupProvisioningDao {

    /**
     * The jOOQ context is settable through the interface, so holders of this type can replace it.
     */
    void setDslContext(DSLContext dslContext);


    /**
     * Gets user group mapping sync url.
     *
     * @param customerId the customer id
     * @return the user group mapping sync url
     * @throws SystemException the system exception
     */
    UserGroupProvisioning getUserGroupMappingSyncUrl(long customerId) throws SystemException;

    /**
     * Save user group mapping sync url.
     *
     * @param userGroupProvisioning the user group provisioning
     * @throws SystemException the system exception
     */
    void saveUserGroupMappingSyncUrl(UserGroupProvisioning userGroupProvisioning) throws SystemException;

    /**
     * Update user group mapping sync url.
     *
     * @param userGroupProvisioning the user group provisioning
     * @throws SystemException the system exception
     */
    void updateUserGroupMappingSyncUrl(UserGroupProvisioning userGroupProvisioning) throws SystemException;


    /**
     * Is mapping url exists for customer boolean.
     *
     * @param customerId the customer id
     * @return the boolean
     * @throws SystemException the system exception
     */
    Boolean isMappingUrlExistsForCustomer(long customerId) throws SystemException;

	/**
	 * Delete user group provisioning.
	 *
	 * @param customerId the customer id
	 * @throws SystemException the system exception
	 */
    void deleteUserGroupProvisioning(Long customerId)throws SystemException;

}
