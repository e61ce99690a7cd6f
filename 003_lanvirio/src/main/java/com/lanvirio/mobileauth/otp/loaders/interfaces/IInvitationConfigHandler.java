/*
 * Declares per-customer invitation settings: two switches saved together, checks that read them
 * back for a customer or end user, and sending a batch of invitations under an identity-provider
 * configuration id.
 */
package com.lanvirio.mobileauth.otp.loaders.interfaces;

import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.List;

public interface IInvitationConfigHandler {
    void saveInvitationConfiguration(Long customerId, Boolean allUsersCanInvite, Boolean onlyInvitedUsersCanLogin);

    Boolean checkIfAllUsersCanInvite(Long customerId);

    Boolean checkIfEndUserCanInvite(EndUser endUser);

    Boolean checkIfOnlyInvitedUsersCanLogin(Long customerId) ;

    void sendInvite(Long customerId , Long idpConfiguration, List<UserInvitation> userInvitationList);
}
