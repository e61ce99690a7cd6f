/*
 * Session states, each bound to a task object. The state machine's entry action in
 * IdpSessionContext calls perform on the current state, so entering a state runs that state's task
 * with the session context.
 */
package com.lanvirio.mobileauth.otp.idp.session;

import com.lanvirio.mobileauth.otp.idp.session.state.IIdpSessionStateTask;
import com.lanvirio.mobileauth.otp.idp.session.state.IdpDeleteSessionContextTask;
import com.lanvirio.mobileauth.otp.idp.session.state.IdpGenerateSamlResponseTask;
import com.lanvirio.mobileauth.otp.idp.session.state.IdpInitializeSamlRequestTask;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;

public enum IdpState implements IIdpSessionStateTask, Serializable {
    /**
     * Each task is built once when the enum loads, so one task object is shared by every session
     * context.
     */
    INITIALIZED_REQUEST(new IdpInitializeSamlRequestTask(), "INITIALIZED"),
    GENERATE_RESPONSE(new IdpGenerateSamlResponseTask(), "GENERATE_RESPONSE"),
    REMOVED_FROM_SESSION_REGISTRY(new IdpDeleteSessionContextTask(), "REMOVED_FROM_SESSION_REGISTRY");

    private final IIdpSessionStateTask sessionTask;
    private final String stateName;

    IdpState(IIdpSessionStateTask sessionTask, String stateName) {
        this.sessionTask = sessionTask;
        this.stateName = stateName;
    }

    /**
     * Both exception types must be unchecked, since the entry action calls this without a throws
     * clause; they reach the fire caller, which rewraps them.
     */
    @Override
    public void perform(IdpSessionContext sessionContext) throws SystemException, BusinessException {
        this.sessionTask.perform(sessionContext);
    }
}
