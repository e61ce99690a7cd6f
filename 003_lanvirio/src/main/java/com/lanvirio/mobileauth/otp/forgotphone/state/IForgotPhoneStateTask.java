package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;

/**
 * Declares the three steps of a forgot-phone task: set up the step, mark the context as waiting
 * for input, then check what the user sent. Each step reports through the context and throws on a
 * business or system failure.
 */
public interface IForgotPhoneStateTask extends Serializable {
	
	public void initialize(ForgotPhoneContext context, ForgotPhoneToken token) throws SystemException, BusinessException;
	
	public void waitForUserInput(ForgotPhoneContext context, ForgotPhoneToken token) throws SystemException, BusinessException;
	
	public void authenticate(ForgotPhoneContext context, ForgotPhoneToken token) throws SystemException, BusinessException;

}
