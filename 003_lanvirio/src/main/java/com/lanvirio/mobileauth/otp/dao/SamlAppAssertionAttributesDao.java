/*
 * Declares storage for SAML assertion attributes, where fetch, add and single delete work by one
 * config id and the bulk delete takes a list of ids.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;

import java.util.List;

public interface SamlAppAssertionAttributesDao {
    List<SamlAppAssertionAttributes> getSamlAppAssertionAttributes(Long configId);
    void addSamlAppAssertionAttributes(SamlAppAssertionAttributes samlAppAssertionAttributes);
    void deleteSamlAppAssertionAttributes(Long configId);
    void deleteAllAttributesForSAMLAppforCustomer(List<Long> ids);
}
