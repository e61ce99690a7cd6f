package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

/**
 * The IRbaSessionStateTask Interface defines the base structure for each RBA task
 */
public interface IRbaSessionStateTask {

    /**
     * The {@code perform} method should be implemented for every task necessary to handle the state transitions for the rba session.
     *
     * @param sessionContext
     * @throws SystemException
     * @throws BusinessException
     */
    void perform(RbaSessionContext sessionContext) throws SystemException, BusinessException;
}
