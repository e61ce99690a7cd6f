/*
 * Adapts several argument shapes to one Log4j Message. Each constructor asks the shared
 * LogMessageFactory for a concrete message of the matching type and keeps it, and every Message
 * method forwards to that held object. A logger given a LogMessage therefore sees the format,
 * parameters and throwable of the wrapped message.
 */
package com.lanvirio.mobileauth.otp.loaders.log;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LogMessageType;

import java.util.Map;

import org.apache.logging.log4j.message.Message;

public class LogMessage implements Message {

	/**
	 * Set once by whichever constructor runs, and read by all four overrides.
	 */
	Message logMessage;

	// For Simple message
	public LogMessage(String message) {
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.SIMPLE, message);
	}

	// For Parameterized message with single param
	public LogMessage(String messagePattern, Object arg) {
		// Placeholders follow Log4j's {} syntax, so ("id {} failed", 42) formats as "id 42
		// failed".
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.PARAMETERIZED_ONE_ARG, messagePattern,
				arg);
	}

	// For Parameterized message with two param
	public LogMessage(String messagePattern, Object arg1, Object arg2) {
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.PARAMETERIZED_TWO_ARGS, messagePattern,
				arg1, arg2);
	}

	// For Parameterized message with Object[] param
	public LogMessage(String messagePattern, Object[] arguments) {
		// Passing null for the throwable makes this the array form with no attached exception. An
		// Object[] argument binds to this constructor rather than to the single-Object one.
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.PARAMETERIZED_OBJECT_ARRAY_ARGS,
				messagePattern, arguments, null);
	}
	
	//For Parameterized Object[] args with Throwable
	public LogMessage(String messagePattern, Object[] arguments, Throwable throwable) {
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.PARAMETERIZED_OBJECT_ARRAY_ARGS,
				messagePattern, arguments, throwable);
	}
	
	//For Parameterized String[] args with Throwable
	public LogMessage(String messagePattern, String[] arguments, Throwable throwable) {
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.PARAMETERIZED_STRING_ARRAY_ARGS,
				messagePattern, arguments, throwable);
	}
	

	public LogMessage(Map<String, String> map) {
		logMessage = LogMessageFactory.getInstance().getMessage(LogMessageType.MAP, map);
	}

	@Override
	public String getFormat() {
		return logMessage.getFormat();
	}

	@Override
	public String getFormattedMessage() {
		return logMessage.getFormattedMessage();
	}

	@Override
	public Object[] getParameters() {
		return logMessage.getParameters();
	}

	@Override
	public Throwable getThrowable() {
		return logMessage.getThrowable();
	}

}
