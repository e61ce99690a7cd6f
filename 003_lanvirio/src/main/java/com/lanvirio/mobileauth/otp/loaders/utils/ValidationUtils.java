package com.lanvirio.mobileauth.otp.loaders.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

/**
 * Turns the unchecked exceptions from the Utility checks into SystemException, each with its own
 * error code. The original exception is kept as the cause.
 */
public class ValidationUtils {

	/**
	 * Validates if the reference is not null. If it's null, throw a SystemException.
	 * 
	 * @param reference
	 * @param <T>
	 * @return
	 * @throws SystemException
	 */
	public static <T> T checkNotNull(final T reference) throws SystemException {
		// Only NullPointerException is translated. Any other exception from the check propagates
		// unchanged.
		try {
			Utility.checkNotNull(reference);
			return reference;
		} catch (final NullPointerException exception) {
			throw new SystemException(exception, SystemErrorCode.NULL_OBJECT);
		}
	}

	/**
	 * Validates if the reference is not null. If it's null, throw a SystemException with additional message.
	 * 
	 * @param reference
	 * @param <T>
	 * @param message
	 * @return
	 * @throws SystemException
	 */
	public static <T> T checkNotNull(final T reference, final String message) throws SystemException {
		try {
			Utility.checkNotNull(reference);
			return reference;
		} catch (final NullPointerException exception) {
			// The caller's message is added. Error code and cause are the same as in the
			// single-argument overload.
			throw new SystemException(message, exception, SystemErrorCode.NULL_OBJECT);
		}
	}

	/**
	 * Ensures the truth of an expression involving a method parameter. If it's false, throw a SystemException, meaning the user
	 * provided an illegal argument.
	 * 
	 * @param expression
	 * @throws SystemException
	 */
	public static void checkArgument(final boolean expression) throws SystemException {
		try {
			// Only IllegalArgumentException is mapped to ILLEGAL_ARGUMENT.
			Utility.checkArgument(expression);
		} catch (final IllegalArgumentException exception) {
			throw new SystemException(exception, SystemErrorCode.ILLEGAL_ARGUMENT);
		}
	}

	/**
	 * Ensures the truth of an expression involving a method parameter. If it's false, throw a SystemException, meaning the user
	 * provided an illegal argument, with additional message.
	 * 
	 * @param expression
	 * @param message
	 * @throws SystemException
	 */
	public static void checkArgument(final boolean expression, final String message) throws SystemException {
		try {
			Utility.checkArgument(expression);
		} catch (final IllegalArgumentException exception) {
			throw new SystemException(message, exception, SystemErrorCode.ILLEGAL_ARGUMENT);
		}
	}

	/**
	 * Ensures the truth of an expression involving the state of the application instead of method parameters. If it's false, throw a
	 * SystemException, meaning that the problem is with the state of the application.
	 * 
	 * @param expression
	 * @throws SystemException
	 */
	public static void checkState(final boolean expression) throws SystemException {
		try {
			// Only IllegalStateException is mapped to ILLEGAL_STATE. This keeps state problems
			// apart from bad arguments for callers.
			Utility.checkState(expression);
		} catch (final IllegalStateException exception) {
			throw new SystemException(exception, SystemErrorCode.ILLEGAL_STATE);
		}
	}

	/**
	 * Ensures the truth of an expression involving the state of the application instead of method parameters. If it's false, throw a
	 * SystemException, meaning that the problem is with the state of the application, with additional message.
	 * 
	 * @param expression
	 * @param message
	 * @throws SystemException
	 */
	public static void checkState(final boolean expression, final String message) throws SystemException {
		try {
			Utility.checkState(expression);
		} catch (final IllegalStateException exception) {
			throw new SystemException(message, exception, SystemErrorCode.ILLEGAL_STATE);
		}
	}
}
