package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PricingDetails;

import java.util.List;

/**
 * None of these methods declares a checked exception, unlike the plugin DAOs that throw
 * SystemException.
 */
public interface PricingDao {

    /**
     * Stores the pricing details in the database.
     *
     * @param pricingDetails The pricing details to be stored.
     */
    void savePricingDetails(PricingDetails pricingDetails);


    /**
     * Updates the pricing details in the database.
     *
     * @param pricingDetails The pricing details to be stored.
     */
    void updatePricingDetails(PricingDetails pricingDetails);

    /**
     * Fetches the pricing details from the database based on the license type and active status.
     *
     * @param licenseType The license type to fetch the pricing details.
     * @param isActive    The active status of the pricing details.
     * @return The pricing details for the given license type and active status.
     */
    List<PricingDetails> getPricingDetailsByLicenseType(LicenseType licenseType, Boolean isActive);


    /**
     * Fetches the pricing details from the database based on the plan name and license type and customer id.
     *
     * @param planName    The plan name to fetch the pricing details.
     * @param licenseType The license type to fetch the pricing details.
     * @param customerId  The customer id to fetch the pricing details.
     * @return The pricing details for the given plan name, license type and customer id.
     */
    PricingDetails getPricingDetails(String planName, LicenseType licenseType, Long customerId);


    /**
     * Deletes the pricing details from the database based on the id.
     *
     * @param id The id of the pricing details to be deleted.
     */
    void deletePricing(Long id);

    /**
     * Fetches the pricing details from the database based on the license type and plugin id.
     *
     * @param licenseType The license type to fetch the pricing details.
     * @param pluginId    The plugin id to fetch the pricing details.
     * @param isActive    The active status of the pricing details.
     * @return The pricing details for the given license type and plugin id.
     */
    PricingDetails getSystemDefaultPrice(LicenseType licenseType, Long pluginId, Boolean isActive);


    /**
     * Updates the pricing details in the database.
     *
     * @param pricingDetails The pricing details to be stored.
     */
    void updateSystemDefaultPricing(PricingDetails pricingDetails);
}
