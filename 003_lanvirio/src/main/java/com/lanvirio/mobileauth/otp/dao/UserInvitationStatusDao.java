package com.lanvirio.mobileauth.otp.dao;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserInvitationStatus;

import org.jooq.DSLContext;

/**
 * Invitations are looked up by customer id plus email. Unlike most neighbouring DAOs, no method
 * here declares SystemException.
 */
public interface UserInvitationStatusDao {

    /**
     * The jOOQ context is settable through the interface, as on the other DAOs.
     */
    void setDslContext(DSLContext dslContext);
    /**
     * Insert into UserInvitationStatus
     *
     * @param userInvitationStatus the user invitation status
     */
    void initializeUserInvitationStatus(UserInvitationStatus userInvitationStatus);

    /**
     * Update UserInvitationStatus
     *
     * @param userInvitationStatus the user invitation status
     */
    void updateUserInvitationStatus(UserInvitationStatus userInvitationStatus);

    /**
     * Gets user invitation status by email
     *
     * @param customerId
     * @param email
     * @return invitation status by email for customer
     */
    UserInvitationStatus getUserInvitationByEmail(Long customerId, String email);

    /**
     * Gets existing user
     *
     * @param customerId
     * @param email
     * @return existing invitation status
     */
    boolean isExistingInvitedUser( Long customerId, String email);
}
