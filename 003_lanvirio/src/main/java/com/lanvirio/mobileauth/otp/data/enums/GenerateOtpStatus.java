/*
 * Models the steps of OTP generation as enum constants, each wrapping one operations object that
 * is built once when the enum loads. Every interface method forwards the context to that object
 * and returns whatever status it yields, so a caller can call the next step on the returned
 * constant and walk the flow step by step. What a given step does on a given constant is decided
 * entirely by the wrapped class, not by this enum. The status name is a separate label that
 * usually matches the constant name.
 */
package com.lanvirio.mobileauth.otp.data.enums;

import com.lanvirio.mobileauth.otp.data.session.CheckCustomerLicense;
import com.lanvirio.mobileauth.otp.data.session.CheckUserTransactions;
import com.lanvirio.mobileauth.otp.data.session.DecrementTransactions;
import com.lanvirio.mobileauth.otp.data.session.DeliverOtp;
import com.lanvirio.mobileauth.otp.data.session.ExpireOtp;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtp;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpOperations;
import com.lanvirio.mobileauth.otp.data.session.InitializeOtpForGenerate;
import com.lanvirio.mobileauth.otp.data.session.UpdateOtpRegistry;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpForGenerate;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.io.Serializable;
import java.util.List;

public enum GenerateOtpStatus implements GenerateOtpOperations, Serializable {
	NEW(new InitializeOtpForGenerate(), "NEW"), 
	/**
	 * The status name here is OTP_GENERATED, not the constant name, so code comparing statusName
	 * must use this string.
	 */
	GENERATE_OTP(new GenerateOtp(), "OTP_GENERATED"), 
	CHECK_LICENSE(new CheckCustomerLicense(), "CHECK_LICENSE"),
	/**
	 * This constant and CHECK_USER_TRANSACTION_ALLOWED each get their own CheckUserTransactions
	 * instance, so they differ only in constant and status name.
	 */
	LOG_USER_TRANSACTION(new CheckUserTransactions(), "LOG_USER_TRANSACTION"),
	CHECK_USER_TRANSACTION_ALLOWED(new CheckUserTransactions(), "CHECK_USER_TRANSACTION_ALLOWED"),
	DELIVER_OTP(new DeliverOtp(), "DELIVER_OTP"),
	DECREMENT_TRANSACTIONS(new DecrementTransactions(), "DECREMENT_TRANSACTIONS"),
	UPDATE_OTP_REGISTRY(new UpdateOtpRegistry(), "UPDATE_OTP_REGISTRY"),
	/**
	 * Reported as OTP_VALIDATED rather than VALIDATE_OTP.
	 */
	VALIDATE_OTP(new ValidateOtpForGenerate(), "OTP_VALIDATED"), 
	EXPIRE_OTP(new ExpireOtp(), "EXPIRE_OTP");

	/**
	 * There is one instance per constant for the life of the class, so any field it kept would be
	 * shared by every generate request.
	 */
	private final GenerateOtpOperations operations;
	private final String statusName;

	GenerateOtpStatus(final GenerateOtpOperations operations, final String statusName) {
		this.operations = operations;
		this.statusName = statusName;
	}
	
	public String getStatusName() {
		return statusName;
	}

	@Override
	public GenerateOtpStatus initializeOtp(final GenerateOtpContext context) throws BusinessException, SystemException {
		// Each override below only forwards the call; the flow continues from the returned
		// constant, not from this one.
		return operations.initializeOtp(context);
	}

	@Override
	public GenerateOtpStatus generateOtp(final GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.generateOtp(context);
	}

	@Override
	public GenerateOtpStatus expireOtp(final GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.expireOtp(context);
	}

	@Override
	public GenerateOtpStatus deliverOtpOverEmail(final GenerateOtpContext context)
			throws BusinessException, SystemException {
		return operations.deliverOtpOverEmail(context);
	}

	@Override
	public GenerateOtpStatus deliverOtpOverPhone(final GenerateOtpContext context)
			throws BusinessException, SystemException {
		return operations.deliverOtpOverPhone(context);
	}

	@Override
	public GenerateOtpStatus validateOtp(final GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.validateOtp(context);
	}

	@Override
	public GenerateOtpStatus deliverOtp(final GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.deliverOtp(context);
	}

	@Override
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.updateOtpRegistry(context);
	}
	
	@Override
	public GenerateOtpStatus updateOtpRegistry(GenerateOtpContext context, final List customAttributes) throws BusinessException, SystemException {
		return operations.updateOtpRegistry(context, customAttributes);
	}

	@Override
	public GenerateOtpStatus checkCustomerLicense(GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.checkCustomerLicense(context);
	}

	@Override
	public GenerateOtpStatus decrementTransactions(GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.decrementTransactions(context);
	}

	@Override
	public void updateContextForAlreadyEnrolledUser(GenerateOtpContext context) throws BusinessException, SystemException {
		// The only step that returns nothing, so the caller's current status stays as it was after
		// this call.
		operations.updateContextForAlreadyEnrolledUser(context);
	}

	@Override
	public GenerateOtpStatus logUserTransaction(GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.logUserTransaction(context);
	}

	@Override
	public GenerateOtpStatus checkIfUserTransactionIsAllowed(GenerateOtpContext context) throws BusinessException, SystemException {
		return operations.checkIfUserTransactionIsAllowed(context);
	}

}
