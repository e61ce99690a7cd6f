package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningResourceLinking;

import java.util.List;

import org.jooq.DSLContext;

/**
 * Linkings can be saved one at a time or as a batch. ifProvLinkDetailsExist returns a boxed
 * Boolean.
 */
public interface ProvisioningResourceLinkingDao {
    /**
     * The jOOQ context is supplied by setter. Set it before using the save, check and delete
     * calls.
     */
    void setDslContext(DSLContext dsl);

    /**
     * Batch counterpart of saveProvisioningLinkingDetails.
     */
    void saveMultipleProvisioningLinkingDetails(List<ProvisioningResourceLinking> provisioningResourceLinking);


    /**
     * Save provisioning linking details
     *
     * @param provisioningResourceLinking
     */
    void saveProvisioningLinkingDetails(ProvisioningResourceLinking provisioningResourceLinking);


    /**
     * Check if provisioning linking details exist
     *
     * @param provisioningResourceLinking
     * @return true if exist, false otherwise
     */
    Boolean ifProvLinkDetailsExist(ProvisioningResourceLinking provisioningResourceLinking);

    /**
     * Fetch ids with existing linkings
     *
     * @param customerId
     * @param appId
     * @param resourceType
     */
    List<String> fetchLanvirioIdsWithExistingLinkings(Long customerId, Long appId, String resourceType);


    /**
     * Delete provisioning linking details for the given linking id
     *
     * @param linkingId
     */
    void deleteProvisioningLinkingDetails(Long linkingId);

}
