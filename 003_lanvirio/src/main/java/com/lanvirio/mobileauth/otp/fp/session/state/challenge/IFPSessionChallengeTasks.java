/*
 * Two-step contract for a session challenge: initialize prepares the challenge and authenticate
 * checks the user's response. Each reads the session context and returns its decision result.
 */
package com.lanvirio.mobileauth.otp.fp.session.state.challenge;

import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

public interface IFPSessionChallengeTasks {

	RbaDecisionResult initialize(RbaSessionContext sessionContext) throws SystemException, BusinessException;

	RbaDecisionResult authenticate(RbaSessionContext sessionContext) throws SystemException, BusinessException;
}
