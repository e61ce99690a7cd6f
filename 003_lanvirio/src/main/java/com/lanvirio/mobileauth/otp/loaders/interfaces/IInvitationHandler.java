/*
 * Declares the invitation flow: picking an identity-provider configuration for a customer,
 * creating an IdentityBrokerSessionContext and storing it on the request, mailing invitation
 * links, redirecting the browser to the chosen provider, and checking an invitation key. The
 * context type and updateRequestInSession signature match those of the identity broker handler.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface IInvitationHandler {
    ExternalIdpConfiguration getDefaultIdpConfigurationForCustomer(Long customerId);
    IdentityBrokerSessionContext initializeSessionContext(Long idpId, Long customerId, HttpServletRequest request, String referrerUrl);
    void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext requestObj);
    List<ExternalIdpConfiguration> getAllIdpConfigurationsForCustomer(Long customerId);
    void sendInvitationMailWithLink(Long idpId, EndUser endUser, List<UserInvitation> userInvitations);
    void findAndRedirectToIdP(HttpServletRequest request, HttpServletResponse response, Long idpId, Long customerId) throws IOException;
    /**
     * Returns a String rather than a boolean, and takes a transaction id along with the key.
     */
    String verifyInvitationKey(Long customerId, String invitationKey, String transactionId);
}
