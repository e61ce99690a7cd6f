/*
 * Manages a customer's vendors through VendorDao and ties each new vendor to the default
 * privileges built by CustomPrivilegesHandler. getVendorsWithPrivileges joins a vendor list with
 * per-vendor privilege counts fetched in one call. addNewVendor and createDefaultVendor insert the
 * vendor first and then create its admin, end-user and guest privileges.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.VendorDao;
import com.lanvirio.mobileauth.otp.data.dto.VendorListWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Vendor;
import com.lanvirio.mobileauth.otp.loaders.data.enums.VendorEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CustomVendorHandler {

    private static final Logger LOGGER = LogManager.getLogger(CustomVendorHandler.class.getName());
    @Setter
    @Getter
    private VendorDao vendorDao;

    /**
     * getVendorsWithPrivileges and addNewVendor need this handler, so it must be set before either
     * is called.
     */
    @Setter
    @Getter
    private CustomPrivilegesHandler customPrivilegesHandler;

    public List<Vendor> getAllVendors (Long customerId)
    {
        LOGGER.debug("getAllPrivileges for {}", customerId);
        return vendorDao.getVendorsForCustomer(customerId);
    }

    public List<VendorListWrapper>  getVendorsWithPrivileges (List<Vendor> allVendors, Long customerId)
    {
        List<VendorListWrapper> vendorListWrappers = new ArrayList<>();
        // A raw map from the privilege DAO; the loop below reads it with Integer keys and casts
        // each value to Integer.
        HashMap privilegeList  = customPrivilegesHandler.getVendorSpecificPrivilegeCount(allVendors, customerId);
        LOGGER.debug(privilegeList);

        // The loop returns at the "Create Default Vendor" entry rather than skipping it, so every
        // vendor after that entry is left out as well. If that entry comes first, the result is
        // empty.
        for (Vendor vendor : allVendors)
        {
            // Stop at the "Create Default Vendor" entry
            if(StringUtils.equals(vendor.getVendorName(), "Create Default Vendor"))
                return vendorListWrappers;

            VendorListWrapper currentVendor = new  VendorListWrapper();
            currentVendor.setVendor(vendor);
            // The vendor id is narrowed to int and boxed as Integer for the lookup, so a map keyed
            // by Long would not match. A vendor with no entry in the map gets null as its total.
            currentVendor.setTotalPrivileges((Integer) privilegeList.get(vendor.getVendorId().intValue()));
            vendorListWrappers.add(currentVendor);
        }

        return vendorListWrappers;
    }

    public void createDefaultVendor (Long customerId)
    {
        LOGGER.debug("createDefaultVendor: {}", customerId);
        addNewVendor(customerId, VendorEnum.DEFAULT.getVendorName());
    }

    public void addNewVendor (Long customerId, String vendor)
    {
        LOGGER.debug(" addNewVendor for {} , new-vendor : {}", customerId, vendor);
        // The vendor must be inserted first, because the id the DAO returns is what the default
        // privileges are attached to.
        Long vendorId = vendorDao.addNewVendor(customerId, vendor);
        customPrivilegesHandler.createDefaultPrivileges(customerId, vendorId);
    }

    public void updateVendorName (Long customerId, String vendor, Long vendorId)
    {
        LOGGER.debug(" updateVendorName for {} , new-vendor-name : {}, vendorID: {}", customerId, vendor, vendorId);
        vendorDao.updateVendor(customerId, vendor, vendorId);
    }

    public Boolean isValidVendorName(String vendorName) {
        LOGGER.debug("isValidVendorName: {}", vendorName);
        return vendorName.matches("[a-zA-Z0-9-_ ]+") ;
    }

    public void deleteVendor(Long customerId, Long vendorId) {
        LOGGER.debug("deleteVendor {} for {}", vendorId, customerId);
        vendorDao.deleteVendor(customerId, vendorId);
    }

}
