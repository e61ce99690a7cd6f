/*
 * Declares storage operations for SAML app config attributes, read either by a string UUID or by a
 * Long id.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppConfigAttributes;

public interface SamlAppConfigAttributesDao {
    SamlAppConfigAttributes getSamlAppConfigAttributes(String configAttributesUUID);
    void saveSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes);
    void deleteSamlAppConfigAttributes(IdpApplications application);
    void updateSamlAppConfigAttributes(SamlAppConfigAttributes samlAppConfigAttributes);

    /**
     * Overloads the string-keyed getter, and Java picks the overload by argument type, so a String
     * argument selects the UUID lookup.
     */
    SamlAppConfigAttributes getSamlAppConfigAttributes(Long id);
}
