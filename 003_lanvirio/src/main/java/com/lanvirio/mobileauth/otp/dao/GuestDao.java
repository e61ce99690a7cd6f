/*
 * Declares guest login audit storage: add an audit built from GuestDetails, fetch one by String
 * customer id, guest email and identifier, and update it. Both writes return a boolean, and all
 * three methods declare SystemException.
 */
package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.dto.GuestDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GuestLoginAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface GuestDao {

    boolean addGuestAuditLogin(GuestDetails guestDetails) throws SystemException;

    GuestLoginAudit getGuestAudit(String customerId, String guestEmail, String identifier) throws SystemException;

    boolean updateGuestAudit(GuestLoginAudit customerGuestLoginAudit) throws SystemException;
}
