/*
 * Links each kind of recovery token to the task class that handles it. A caller gets back either
 * the matching constant or a new task instance. Matching compares fully qualified class names for
 * exact equality, so a subclass of a listed token class matches no entry and null is returned.
 */
package com.lanvirio.mobileauth.otp.forgotphone.session;

import com.lanvirio.mobileauth.otp.forgotphone.data.AlternateEmailToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.KBAToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.VerifyPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.state.AlternateEmailTask;
import com.lanvirio.mobileauth.otp.forgotphone.state.ForgotPhoneStateTask;
import com.lanvirio.mobileauth.otp.forgotphone.state.KBATask;
import com.lanvirio.mobileauth.otp.forgotphone.state.VerifyPhoneTask;

public enum ForgotPhoneTokenMapper {

	PHONE_NUMBER(VerifyPhoneToken.class,VerifyPhoneTask.class),

	OTP_OVER_EMAIL(AlternateEmailToken.class,AlternateEmailTask.class),
	
	KBA(KBAToken.class,KBATask.class);



	/**
	 * Raw Class arguments are assigned to these typed fields, and the cast is never checked when
	 * the enum is built.
	 */
	private Class<ForgotPhoneToken> forgotPhoneTokenClass;

	

	private Class<ForgotPhoneStateTask> forgotPhoneTaskClass;

	

	private ForgotPhoneTokenMapper(Class forgotPhoneTokenClass, Class forgotPhoneTaskClass) {

		this.forgotPhoneTokenClass = forgotPhoneTokenClass;

		this.forgotPhoneTaskClass = forgotPhoneTaskClass;

	}

	/**
	 * Returns the first constant, in declaration order, whose token class name equals the runtime
	 * class name of the token, or null if none does; a null token throws NullPointerException.
	 */
	public static ForgotPhoneTokenMapper getForgotPhoneMapper(ForgotPhoneToken forgotPhoneToken) throws Exception {

		for (ForgotPhoneTokenMapper mapper : ForgotPhoneTokenMapper.values()) {

			if (forgotPhoneToken.getClass().getName().equals(mapper.forgotPhoneTokenClass.getName())) {

				return mapper;

			}

		}

		return null;

	}

	/**
	 * Creates a new task on each call through its no-argument constructor, so every task runs the
	 * bean lookups in ForgotPhoneStateTask; a failure there reaches the caller wrapped by
	 * reflection, which is why the method declares Exception.
	 */
	public static ForgotPhoneStateTask getForgotPhoneTask(ForgotPhoneToken forgotPhoneToken) throws Exception {

		for (ForgotPhoneTokenMapper mapper : ForgotPhoneTokenMapper.values()) {

			if (forgotPhoneToken.getClass().getName().equals(mapper.forgotPhoneTokenClass.getName())) {

				return mapper.forgotPhoneTaskClass.getDeclaredConstructor().newInstance();

			}

		}

		// Returns null for unknown token classes, so callers must check the result before using
		// it.
		return null;

	}

}
