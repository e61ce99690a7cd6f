/*
 * Defines the single step contract for the IDP session state tasks: perform reads and updates the
 * shared IdpSessionContext and may fail with a SystemException or BusinessException.
 */
package com.lanvirio.mobileauth.otp.idp.session.state;

import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;

public interface IIdpSessionStateTask extends Serializable {

    /**
     * Task implementation.
     *
     * @param sessionContext the Idp Session Context
     */

    void perform(IdpSessionContext sessionContext) throws SystemException, BusinessException;

}
