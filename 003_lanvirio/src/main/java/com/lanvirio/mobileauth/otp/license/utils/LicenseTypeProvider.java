/*
 * Supplies the fixed type names used when looking up and allocating licenses: a primary type, a
 * demo type, and the list of types accepted for allocation.
 */
package com.lanvirio.mobileauth.otp.license.utils;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.license.types.HiddenLicenseType;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Provides the license type names used for license allocation.
 */
@Component
@Slf4j
public class LicenseTypeProvider {


    public String getPrimaryLicenseType() {
        return "MO_CLOUD_IDP";
    }

    /**
     * A new list is built on each call, holding the primary type and the hidden USERS type; DEMO
     * is not among them.
     */
    public List<String> getSupportedLicenseTypes() {
        List<String> types = new ArrayList<>();
        types.add(getPrimaryLicenseType());
        types.add(HiddenLicenseType.USERS.name());
        return types;
    }

    public boolean isValidLicenseType(String licenseType) {
        return StringUtils.isNotBlank(licenseType)
                && getSupportedLicenseTypes().contains(licenseType);
    }

    public String getDemoLicense() {
        return LicenseType.DEMO.name();
    }
}
