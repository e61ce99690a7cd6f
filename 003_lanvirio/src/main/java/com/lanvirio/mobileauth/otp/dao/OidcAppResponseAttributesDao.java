/*
 * Declares storage for OpenID Connect app response attributes: lookup by app id or client id, add,
 * delete per app or for a list of app ids, and a per-customer lookup by type.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcAppResponseAttributes;

import java.util.List;

public interface OidcAppResponseAttributesDao {
    List<OidcAppResponseAttributes> getOidcAppResponseAttributes(Long appId);
    /**
     * Overload selected by argument type: a Long app id or a String client id.
     */
    List<OidcAppResponseAttributes> getOidcAppResponseAttributes(String clientId);
    void addOidcAppResponseAttributes(OidcAppResponseAttributes oidcAppResponseAttributes);
    void deleteOidcAppResponseAttributes(Long appId);
    void deleteAllAttributesForOPENIDAppforCustomer(List<Long> AppIds) ;
    public List<OidcAppResponseAttributes> getOpenidAppAttributesByType(Long customerid, String type);
}
