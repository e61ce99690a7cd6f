/*
 * Records and reads an OauthConsent for a username within a customer.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OauthConsent;

public interface OauthConsentDao {

    void  addConsent(Long customerId, String userName);
    public OauthConsent getConsent(Long customerId, String userName);
}
