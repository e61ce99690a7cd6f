/*
 * Handles password state after an IdP login. It reports whether a user must change their password,
 * and it carries out a password change. Users are resolved by username, email or phone through
 * EndUserHandler, and credentials are then keyed by the user's primary email and customer id.
 * After a change it raises a password-sync event and resets the password in every application with
 * provisioning enabled. All collaborators are set through setters, which must be called before
 * either method is used.
 */
package com.lanvirio.mobileauth.otp.idp.handler;

import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ChangePasswordRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

public class IdpPostAuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(IdpPostAuthenticationHandler.class.getName());

    private IdpUserCredentialsDao idpUserCredentialsDao;
    private EndUserHandler userHandler;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private UserProvisioningHandler userProvisioningHandler;

    public IdpPostAuthenticationHandler() {
        super();
    }

    /**
     * Returns "first_time_login" when the credentials carry the change-password flag, "expired"
     * when the expiry timestamp is before the current UTC time, and null otherwise, including when
     * no credentials exist. The flag is checked first, so a flagged user whose password has also
     * expired gets "first_time_login".
     */
    public String isChangePasswordRequired(Long customerId, String username) throws BusinessException {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);

        IdpUserLogin idpUserLogin = new IdpUserLogin();
        idpUserLogin.setCustomerId(endUser.getCustomerId());
        // Credentials are looked up by the resolved user's primary email, not by the name the
        // caller passed in.
        idpUserLogin.setUsername(endUser.getPrimaryEmail());
        IdpUserCredentials idpUserCredentials = idpUserCredentialsDao.getUserCredentials(idpUserLogin);
        if (idpUserCredentials == null) {
            return null;
        }
        if (BooleanUtils.isTrue(idpUserCredentials.getIsChangePassword())) {
            return "first_time_login";
        }
        if (idpUserCredentials.getPasswordExpiryDate() != null && idpUserCredentials.getPasswordExpiryDate().before(Utility.getCurrentTimestampInUTC())) {
            return "expired";
        }
        return null;
    }

    /**
     * Rolls back on SystemException or BusinessException. The mismatch check throws before any
     * lookup or write, so a mismatch changes nothing.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void changeUserPassword(ChangePasswordRequest changePasswordRequest) {

        LOGGER.debug("IdpPostAuthenticationHandler changeUserPassword ");
        if (!changePasswordRequest.getNewPassword().equals(changePasswordRequest.getConfirmPassword())) {
            throw new BusinessException(Messages.getMessage("error.new.password.previous.match"), BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH);
        }
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(changePasswordRequest.getCustomerId(), changePasswordRequest.getUsername(), true);

        IdpUserLogin idpUserLogin = new IdpUserLogin();
        idpUserLogin.setUsername(endUser.getPrimaryEmail());
        idpUserLogin.setCustomerId(endUser.getCustomerId());
        idpUserLogin.setEndUserId(endUser.getUserId());
        // The change-password flag is passed as false for the stored credentials. This is what
        // stops isChangePasswordRequired from returning "first_time_login" afterwards.
        idpUserLogin.setIsChangePasswordEnabled(false);
        idpUserLogin.setCleartextPassword(changePasswordRequest.getNewPassword());
        LOGGER.debug("UserLogin: " + idpUserLogin.getUsername() + ", customer: " + idpUserLogin.getCustomerId());
        idpAuthenticationHandler.changeUserPassword(idpUserLogin);

        List<AppUserProvisioningDetails> appsList = userProvisioningHandler.getAppsListWithProvisioningEnabled(idpUserLogin.getCustomerId());
        LOGGER.debug("AppsList: " + appsList.toString() );
        // The user is reloaded by id after the password change and passed to the provisioning
        // reset. The sync event instead carries the user resolved earlier, with the new cleartext
        // password attached as a transient value.
        EndUser user = userHandler.getEndUserById(idpUserLogin.getCustomerId(), idpUserLogin.getEndUserId());
        endUser.setTransientUserPassword(idpUserLogin.getCleartextPassword());
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_PASSWORD_SYNC);
        // The same cleartext password goes to both the provisioning wrapper and the reset call, so
        // each application in appsList receives the new password.
        userProvisioningHandler.resetUserPassword(userProvisioningHandler.getUserWrapperForProvisioning(user, appsList, idpUserLogin.getCleartextPassword()),
                idpUserLogin.getCleartextPassword());
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
        this.idpUserCredentialsDao = idpUserCredentialsDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }
}
