/*
 * Turns a LogMessageType plus arguments into a Log4j SimpleMessage, ParameterizedMessage or
 * MapMessage. One instance is shared through getInstance. Each public getMessage overload fills
 * the argument slots it lacks with null and passes all of them to a private method, whose switch
 * picks the message class from the type alone.
 */
package com.lanvirio.mobileauth.otp.loaders.log;

import com.lanvirio.mobileauth.otp.loaders.data.enums.LogMessageType;

import java.util.Map;

import org.apache.logging.log4j.message.MapMessage;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.ParameterizedMessage;
import org.apache.logging.log4j.message.SimpleMessage;

public class LogMessageFactory {

	/**
	 * The JVM runs this enum's static initializer once, on first use in getInstance, so the single
	 * factory is created lazily and without explicit locking.
	 */
	private enum Singleton {

		INSTANCE;

		private static final LogMessageFactory singleton;

		static {
			singleton = new LogMessageFactory();

		}

		public LogMessageFactory getSingleton() {
			return singleton;
		}

	}

	private LogMessageFactory() {

	}

	public static LogMessageFactory getInstance() {
		return Singleton.INSTANCE.getSingleton();
	}

	private Message getMessage(LogMessageType messageType, String message, Object arg1, Object arg2,
			Object[] objectArgs, String[] stringArgs, Throwable throwable, Map<String, String> map) {
		// Starting from a SimpleMessage means a type with no case still yields the plain text; a
		// null type throws NullPointerException at the switch.
		Message temp = new SimpleMessage(message);
		// Only the slots read by the chosen case matter, so calling the one-argument overload with
		// SIMPLE drops the argument.
		switch (messageType) {
		case SIMPLE:
			temp = new SimpleMessage(message);
			break;
		case PARAMETERIZED_ONE_ARG:
			temp = new ParameterizedMessage(message, arg1);
			break;
		case PARAMETERIZED_TWO_ARGS:
			temp = new ParameterizedMessage(message, arg1, arg2);
			break;
		case PARAMETERIZED_OBJECT_ARRAY_ARGS:
			temp = new ParameterizedMessage(message, objectArgs, throwable);
			break;
		case PARAMETERIZED_STRING_ARRAY_ARGS:
			temp = new ParameterizedMessage(message, stringArgs, throwable);
			break;
		case MAP:
			temp = new MapMessage(map);
			break;
		}

		return temp;

	}

	public Message getMessage(LogMessageType simple, String message) {
		return getMessage(simple, message, null, null, null, null, null, null);
	}

	public Message getMessage(LogMessageType parameterizedOneArg, String messagePattern, Object arg) {
		return getMessage(parameterizedOneArg, messagePattern, arg, null, null, null, null, null);
	}

	public Message getMessage(LogMessageType parameterizedTwoArgs, String messagePattern, Object arg1, Object arg2) {
		return getMessage(parameterizedTwoArgs, messagePattern, arg1, arg2, null, null, null, null);
	}

	public Message getMessage(LogMessageType parameterizedObjectArrArgs, String messagePattern, Object[] args,
			Throwable throwable) {
		return getMessage(parameterizedObjectArrArgs, messagePattern, null, null, args, null, throwable, null);
	}

	/**
	 * A String[] argument resolves to this overload rather than the Object[] one because it is
	 * more specific; both reach the same ParameterizedMessage constructor.
	 */
	public Message getMessage(LogMessageType parameterizedStringArrArgs, String messagePattern, String[] args,
			Throwable throwable) {
		return getMessage(parameterizedStringArrArgs, messagePattern, null, null, null, args, throwable, null);
	}

	public Message getMessage(LogMessageType mapType, Map<String, String> map) {
		return getMessage(mapType, null, null, null, null, null, null, map);
	}

}
